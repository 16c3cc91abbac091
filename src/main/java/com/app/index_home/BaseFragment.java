/*
 * Base fragment that prepares a PromptDialog for subclasses and can size a status bar placeholder
 * inside their layouts. The dialog is built only in onActivityCreated, so mmdialog is null before
 * that point.
 */
package com.app.index_home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cc_yizhibao.dd_ck.R;

import me.leefeng.promptlibrary.PromptDialog;

import zsapp.myConfig.MyComFunction;

public class BaseFragment extends Fragment {
    public PromptDialog mmdialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defers to Fragment's default, which returns null, so a subclass has to supply its own
        // view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mmdialog = new PromptDialog(getActivity());
        mmdialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);
    }

    protected void setStatusBar_view(Context context, View m_view)
    {
        // On API 21 and up, the placeholder with id status_barr is shown at the height from
        // MyComFunction.getStatusBarHeight. Below that it keeps whatever the layout declares.
        if (Build.VERSION.SDK_INT >= 21 )//5.0以上透明状态栏
        {
            // The placeholder must be a LinearLayout whose parent is a LinearLayout. A missing
            // view or another type throws, and the empty catch leaves the layout as it was, except
            // that a failed params cast comes after the view was made visible.
            try
            {
                LinearLayout statusBarrLinearLayout = (LinearLayout) m_view.findViewById(R.id.status_barr);
                statusBarrLinearLayout.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams statusBarrLayoutParams2 = (LinearLayout.LayoutParams) statusBarrLinearLayout.getLayoutParams();
                statusBarrLayoutParams2.height = MyComFunction.getStatusBarHeight(context);
                statusBarrLinearLayout.setLayoutParams(statusBarrLayoutParams2);
            }catch (Exception e)
            {
            }
        }
    }
}
