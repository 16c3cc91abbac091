/*
 * Fifth home tab in this package: onCreateView inflates qiche_home_fragment_5 and keeps the root
 * in mmView, and onActivityCreated only records the hosting activity as context. Unlike the other
 * tabs here, it sets no header title and no status bar layout.
 */
package com.app.qiche;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment5 extends BaseFragment{
    private Context context;
    private View mmView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.qiche_home_fragment_5, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
    }
}
