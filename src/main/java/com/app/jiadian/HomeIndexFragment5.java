/*
 * Fragment page that only inflates its layout and keeps the root view. Unlike the sibling pages,
 * it sets no header title and skips the status-bar helper.
 */
package com.app.jiadian;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment5 extends BaseFragment {


    private  View mmView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.jiadian_home_fragment_5,null);
        return mmView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the hosting activity is stored as context; nothing else is set up here.
        context = getActivity();

    }

}
