/*
 * Shows a static page from fang_home_fragment_3 whose shared title bar reads "发布", with its close
 * control hidden. After inflating, it only sets that title and applies the base fragment's status
 * bar setup. Nothing is loaded and no state is kept beyond the view and context.
 */
package com.app.zufang;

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
    private View mmView;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fang_home_fragment_3, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ((TextView)mmView.findViewById(R.id.common_title)).setText("发布");
        // With the close control gone, the title bar offers no way to dismiss this page.
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        setStatusBar_view(context, mmView);
    }

}
