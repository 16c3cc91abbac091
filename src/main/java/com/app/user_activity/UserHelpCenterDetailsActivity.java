/*
 * Shows one help-center article. initData reads the id extra, and initView requests the article by
 * that id under the key articleid. The reply's name, when present, replaces the title, and its
 * HTML content is shown in a WebView. A reply with no data shows an error and closes the screen
 * after one second.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserHelpCenterDetailsBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserHelpCenterDetailsActivity extends myBaseActivity {
    private Context context;
    private String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_help_center_details);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("帮助中心");
        // initData must come first, because initView builds the request map from id.
        initData();
        initView();
    }

    private void initView() {
        final WebView wv = (WebView) findViewById(R.id.wv);
        // JavaScript is turned on so that scripts inside the article HTML can run.
        wv.getSettings().setJavaScriptEnabled(true);

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                String content="";
                UserHelpCenterDetailsBean userHelpCenterDetailsBean = new Gson().fromJson(result, UserHelpCenterDetailsBean.class);
                // A null bean or a null data object goes to the error branch; a null content alone
                // is shown as an empty page.
                if(userHelpCenterDetailsBean!=null&&userHelpCenterDetailsBean.getData()!=null){
                    String name = userHelpCenterDetailsBean.getData().getName();
                    content= userHelpCenterDetailsBean.getData().getContent();
                    if (content == null) {
                        content="";
                    }
                    // The title keeps its default text unless the article has a non-empty name.
                    if(!TextUtils.isEmpty(name)){
                        TextView common_title = (TextView) findViewById(R.id.common_title);
                        common_title.setText(name);
                    }
                    // Adds a style to every img tag, so that <img src="a.png"> becomes <img
                    // style='max-width:100%;height:auto;' src="a.png"> and images shrink to the
                    // WebView's width.
                    content = content.replace("<img",
                            "<img style='max-width:100%;height:auto;'");

                    // Loaded with a null base URL as UTF-8 text/html.
                    wv.loadDataWithBaseURL(null, "" + content, "text/html", "UTF-8", null);

                }else{
                    mmdialog.showError("详情获取失败,请检查您的网络情况");
                    // The one-second delay lets the error message show before the screen closes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A network fault shows the error but keeps the screen open, unlike the
                // missing-data case.
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("articleid", id);


        Observable observable = HttpMethods.getInstance().getHttpService().getUserHelpCenterDetails(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    private void initData() {
        id = getIntent().getStringExtra("id");
    }

    /**
     * Used only to post the delayed finish; handleMessage does nothing beyond the base class.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

}
