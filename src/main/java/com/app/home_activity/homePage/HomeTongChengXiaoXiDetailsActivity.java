/*
 * Displays one local news article whose id comes from the "id" extra. onCreate reads the id,
 * prepares a WebView with JavaScript enabled, and requests the article by sending the id as
 * "articleid" to getArticleDetails. The returned HTML content is changed so that images fit the
 * view width. The result is then loaded directly into the WebView.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeTongChengKuaiBaoDetailsBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeTongChengXiaoXiDetailsActivity extends myBaseActivity {

    private Context context;
    private WebView webView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongchengxiaoxi_details);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("同城消息");
        // initData must run first because the request started from initView_ reads id.
        initData();
        initView_();
    }

    private void initView_() {
        webView = (WebView) findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);

        getTongChengXiaoXiDetailsInfo();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
    }

    private void getTongChengXiaoXiDetailsInfo() {
        // With no id nothing is requested and the WebView stays blank; this screen does not close
        // itself in that case.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                String htmlStr = "";

                HomeTongChengKuaiBaoDetailsBean bean = new Gson().fromJson(result, HomeTongChengKuaiBaoDetailsBean.class);
                // The null check at each level leaves htmlStr empty when the reply lacks data or
                // content, and an empty string loads nothing.
                if (bean != null) {
                    if (bean.getData() != null) {
                        htmlStr = bean.getData().getContent();
                    }
                }

                if (TextUtils.isEmpty(htmlStr)) {
                    return;
                }

                // Every "<img" tag gets an inline style that caps its width at 100% and keeps its
                // height proportional, so wide images shrink to the view width.
                htmlStr = htmlStr.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                // The HTML is passed in as a UTF-8 string rather than fetched, so the page needs
                // no URL of its own.
                webView.loadDataWithBaseURL(null, htmlStr + "", "text/html", "UTF-8", null);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Failures are both printed and shown to the user in an error dialog.
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("articleid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().getArticleDetails(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
