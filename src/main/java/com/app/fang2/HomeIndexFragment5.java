/*
 * Inflates the fang_home_fragment_5 layout with no parent as this fragment's view. Once the
 * hosting activity is created, it keeps that activity as its context; both the view and the
 * context are only stored here.
 */
package com.app.fang2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment5 extends BaseFragment {

    private Context context;

    private View mmView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fang_home_fragment_5, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }

}
