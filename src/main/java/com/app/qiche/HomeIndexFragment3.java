/*
 * Third home tab, built like the second one: the root inflated in onCreateView is kept in mmView
 * so that onActivityCreated can later set the header title, hide the close control and apply the
 * base fragment's status bar layout.
 */
package com.app.qiche;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment3 extends BaseFragment{
    private Context context;
    private View mmView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fang_home_fragment_3, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is the hosting activity; it is needed by setStatusBar_view below.
        context = getActivity();

        TextView paiTitle = (TextView) mmView.findViewById(R.id.common_title);
        paiTitle.setText("发布");
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);

        setStatusBar_view(context, mmView);   //透明状态栏，状态栏下部分布局
    }
}
