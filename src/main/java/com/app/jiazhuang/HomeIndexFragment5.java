/*
 * Tab fragment that inflates jiazhuang_home_fragment_5 and keeps the view. Once the host activity
 * exists, it only stores that activity as context, with no header or status-bar setup.
 */
package com.app.jiazhuang;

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
        mmView = inflater.inflate(R.layout.jiazhuang_home_fragment_5, null);
        return mmView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context is available only from this point, not during onCreateView.
        context=getActivity();
    }
}
