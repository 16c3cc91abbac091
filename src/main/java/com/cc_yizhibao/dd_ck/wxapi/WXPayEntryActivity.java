/*
 * Receives the WeChat SDK's result intents and turns each into callbacks on this class through
 * IWXAPI.handleIntent. It passes pay-type results to a single static listener and closes itself
 * after each response.
 */
package com.cc_yizhibao.dd_ck.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.base.myBaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：把结果码（0 成功，-1 失败，-2 取消）交给 setResponseListener 设置的监听
 */
public class WXPayEntryActivity extends myBaseActivity implements IWXAPIEventHandler {
    /**
     * Static, so it is shared by every instance and kept until replaced; when null, results are
     * dropped but the activity still finishes.
     */
    private static ResponseListener responseListener;
    private IWXAPI api;

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // handleIntent reads the launching intent and calls back onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the new one, then handles it,
        // since a reused instance would otherwise miss this result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && responseListener != null) {
            responseListener.resposeListener(resp.errCode);
        }
        finish();
    }

    public interface ResponseListener {
        void resposeListener(int respose);
    }
}
