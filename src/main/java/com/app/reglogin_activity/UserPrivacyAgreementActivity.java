/*
 * Shows the privacy agreement: after the header is titled, initView sets up a WebView and at once
 * requests the agreement through the shared HttpMethods service. A successful reply is parsed with
 * Gson and its HTML content is loaded into the WebView. A reply without content leaves the page
 * blank, and a failure shows an error dialog.
 */
package com.app.reglogin_activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2TuijianticketExplainBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserPrivacyAgreementActivity extends myBaseActivity
{
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_privacy_agreement);
        context = this;
        TextView t = (TextView) findViewById(R.id.common_title);
        t.setText("用户隐私协议");
        initData();
        initView();
    }

    private void initData()
    {
    }
    private WebView wv;
    private void initView()
    {
        wv = (WebView) findViewById(R.id.wv);
        // JavaScript is enabled so that scripts inside the agreement HTML can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                return false;
            }
        });
        bottomContentGet();

    }

    //获取隐私协议
    private void bottomContentGet()
    {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Jz2TuijianticketExplainBean t = new Gson().fromJson(result, Jz2TuijianticketExplainBean.class);
                // A reply without data, or with empty content, is ignored and the WebView stays
                // empty.
                if (t.getData()==null)
                {
                    return;
                }
                String content = t.getData().getContent();
                if (TextUtils.isEmpty(content))
                {
                    return;
                }else
                {
                    // Adds an inline style to each img tag so images shrink to the page width and
                    // keep their aspect ratio; for example, a 1200-pixel-wide image on a narrower
                    // screen is scaled down.
                    content = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                    wv.loadDataWithBaseURL("","" + content, "text/html", "utf-8",null);

                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // An empty message is replaced by "error" so the dialog never shows blank text.
                if (TextUtils.isEmpty(errorMsg)){
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });

        // The request carries no parameters.
        HashMap<String,String> stringMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_userPrivacyAgreement(stringMap);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }
}
