/*
 * Shows a page with only a shared header: onCreateView inflates fang_home_fragment_2, and
 * onActivityCreated, which runs afterwards, stores the activity as context, sets the header title
 * to the video-shooting text, hides the close button and passes the view to setStatusBar_view. The
 * header views exist only after inflation, which is why the setup waits for this later callback.
 */
package com.app.fang2;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;

public class HomeIndexFragment2 extends BaseFragment {

    private View mmView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.fang_home_fragment_2, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ((TextView) mmView.findViewById(R.id.common_title)).setText("拍摄视频");
        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        setStatusBar_view(context, mmView);
    }
}
