/*
 * Shows the recommendation-ticket explanation page. It asks the server for an HTML text, sending
 * no parameters. Image tags in that HTML are given a style so the pictures fit the width, and the
 * result is loaded into a WebView. If the reply has no data or no content, the WebView stays blank
 * with no message.
 */
package com.app.jz2_activity;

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

/*
    推荐票说明
 */

public class Jz2TuijianticketExplainActivity extends myBaseActivity
{

    private Context context;
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_tuijianticket_explain);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("说明");
        initData();
        initView();
    }

    private void initView()
    {
        wv = (WebView) findViewById(R.id.wv);
        // JavaScript in the loaded HTML is allowed to run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false lets the WebView load tapped links itself instead of handing
                // them to another app.
                return false;
            }
        });

        // The fetch starts only after wv is bound, because the success callback writes to it.
        bottomContentGet();
    }

    private void bottomContentGet()
    {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override

            public void onSuccess(String result)
            {

                Jz2TuijianticketExplainBean jz2TuijianticketExplainBean = new Gson().fromJson(result, Jz2TuijianticketExplainBean.class);

                // Missing data or empty content returns quietly, leaving the page blank.
                if (jz2TuijianticketExplainBean.getData() == null)
                {
                    return;
                }
                String content = jz2TuijianticketExplainBean.getData().getContent();

                if (TextUtils.isEmpty(content))
                {
                    return;
                }

                // Each image gets a width limit, e.g. "<img src=a>" becomes "<img
                // style='max-width:100%;height:auto;margin-right:0%' src=a>".
                content = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                // The HTML is loaded as a UTF-8 string with an empty base URL.
                wv.loadDataWithBaseURL("", content, "text/html", "utf-8", null);


            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg))
                {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });

        // The request sends an empty parameter map.
        HashMap<String, String> params = new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_tuijianticket_explain(params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void initData()
    {


    }


}
