/*
 * Presents a choice of share targets and reports the tap through a static listener that callers
 * register before launching this activity. A tap on ll_wechat reports index 0 and a tap on
 * ll_wechat_circle reports 1. Tapping v_other or tv_cancel, or pressing the back key, reports -1.
 * Every one of these paths calls the listener only if one is set, then finishes the activity.
 */
package com.app.user_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.cc_yizhibao.dd_ck.R;

public class ShareSelectPlatformActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so it is shared by every instance and stays set after finish; each selection goes to
     * whichever listener was registered last.
     */
    private static OnSelectPlatformListener onSelectPlatformListener;

    public static void setOnSelectPlatformListener(OnSelectPlatformListener onSelectPlatformListener) {
        ShareSelectPlatformActivity.onSelectPlatformListener = onSelectPlatformListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                if (onSelectPlatformListener != null) onSelectPlatformListener.onSelectPlatformListener(0);
                finish();
                break;
            case R.id.ll_wechat_circle:
                if (onSelectPlatformListener != null) onSelectPlatformListener.onSelectPlatformListener(1);
                finish();
                break;
            case R.id.v_other:
            case R.id.tv_cancel:
                if (onSelectPlatformListener != null) onSelectPlatformListener.onSelectPlatformListener(-1);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_select_platform);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.ll_wechat).setOnClickListener(this);
        findViewById(R.id.ll_wechat_circle).setOnClickListener(this);
        findViewById(R.id.v_other).setOnClickListener(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the task behind others, reports -1 as a cancel and finishes; returning true
        // keeps the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            if (onSelectPlatformListener != null) onSelectPlatformListener.onSelectPlatformListener(-1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnSelectPlatformListener {
        void onSelectPlatformListener(int index);
    }
}
