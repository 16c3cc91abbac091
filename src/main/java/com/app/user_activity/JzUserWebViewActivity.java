/*
 * Shows a title and an HTML body passed in the "pageTitle" and "content" extras. initData must run
 * before initView_, because initView_ sets the title from pageTitle and loadData reads content.
 * Missing extras become empty strings, and an empty body leaves the web view blank.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * 兼职 web view
 */
public class JzUserWebViewActivity extends myBaseActivity {

    private Context context;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_webview);
        context = this;

        initData();
        initView_();
    }

    /**
     * view init
     */
    private void initView_() {
        /**
         * setTitle
         */
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText(pageTitle);
        webView = (WebView) findViewById(R.id.wv);
        // JavaScript is switched on so scripts inside the supplied HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        loadData();

    }

    private String pageTitle;
    private String content;

    private void initData() {

        pageTitle = getIntent().getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }

        content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Every img tag gets an inline width limit, e.g. <img src=... becomes <img
        // style='max-width:100%;height:auto;margin-right:0%' src=..., so wide images scale down to
        // the view width.
        content = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
        // No base URL is given, so image paths must already be absolute. JzUserSetActivity
        // prefixes them with BASE_URL.
        webView.loadDataWithBaseURL(null, "" + content, "text/html", "UTF-8", null);

    }
}
