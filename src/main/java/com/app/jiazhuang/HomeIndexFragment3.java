/*
 * Tab fragment that inflates fang_home_fragment_3 and, once the host activity exists, titles the
 * shared header 发布, hides its close control and applies the base class's status-bar setup to the
 * view.
 */
package com.app.jiazhuang;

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

    private Context context;
    private View mmView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fang_home_fragment_3, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ((TextView) mmView.findViewById(R.id.common_title)).setText("发布");
        // The close control is hidden because this screen is shown as a tab.
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        setStatusBar_view(context, mmView);
    }
}
