/*
 * Shows a page with a fixed header title and a hidden header close control. The root view inflated
 * in onCreateView is kept in mmView. onActivityCreated runs later, so it can search that view for
 * the header widgets before handing it to the base class status-bar helper.
 */
package com.app.jiadian;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment3 extends BaseFragment {


    private  View mmView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout attributes are not applied
        // against the container.
        mmView = inflater.inflate(R.layout.fang_home_fragment_3,null);
        return mmView;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        TextView common_title = (TextView) mmView.findViewById(R.id.common_title)   ;
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        common_title.setText("发布");
        setStatusBar_view(context, mmView);

    }

}
