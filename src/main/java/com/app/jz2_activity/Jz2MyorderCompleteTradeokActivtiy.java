/*
 * Order-completed screen: it shows the service provider's image and offers three actions. The user
 * can go to the home tab, open the evaluation screen for this order, or send a vote for the
 * provider. initData copies the provider and order values from the launching Intent and turns null
 * or empty into "". initView and onClick read those fields afterwards, so initData must run first,
 * as onCreate does. The vote, sent from fuwushangVote, is the only network call.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.mm_TabHome;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.AppManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 官能作用：订单完成
 */
public class Jz2MyorderCompleteTradeokActivtiy extends myBaseActivity implements View.OnClickListener {

    private Context context;

    private ImageView iv_fuwushang_img;
    private String fuwushang_img;
    private String fuwushang_id;
    private String fuwushang_name;
    private String order_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_myorder_complete_tradeok);
        context = this;

        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("我的订单");

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        fuwushang_img = intent.getStringExtra("fuwushang_img");
        fuwushang_id = intent.getStringExtra("fuwushang_id");
        fuwushang_name = intent.getStringExtra("fuwushang_name");
        order_id = intent.getStringExtra("order_id");
        // With every value normalised to "", later putExtra calls and emptiness checks never deal
        // with null.
        fuwushang_img = TextUtils.isEmpty(fuwushang_img) ? "" : fuwushang_img;
        fuwushang_id = TextUtils.isEmpty(fuwushang_id) ? "" : fuwushang_id;
        fuwushang_name = TextUtils.isEmpty(fuwushang_name) ? "" : fuwushang_name;
        order_id = TextUtils.isEmpty(order_id) ? "" : order_id;
    }

    private void initView() {

        findViewById(R.id.tv_gotoHome).setOnClickListener(this);

        findViewById(R.id.tv_evaluate).setOnClickListener(this);

        findViewById(R.id.tv_dashang_btn).setOnClickListener(this);

        iv_fuwushang_img = (ImageView) findViewById(R.id.iv_fuwushang_img);
        // No image request is made when the Intent gave no image path. Otherwise the path goes
        // through netUrlAllPath and the picture loads at 200 by 200 pixels.
        if (!TextUtils.isEmpty(fuwushang_img)){
            Glide.with(context)
                    .load(netUrlAllPath(fuwushang_img))
                    .override(200,200)
                    .into(iv_fuwushang_img);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gotoHome:
                // Starts the home tab, then calls AppManager's finishAllActivity.
                Intent intent = new Intent(context, mm_TabHome.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.tv_evaluate:
                // Forwards the image, name and order id but not the provider id. This screen then
                // finishes, so back navigation skips it.
                Intent intent1 = new Intent(context, Jz2OrderEvaluateActivity.class);
                intent1.putExtra("fuwushang_img", fuwushang_img);
                intent1.putExtra("fuwushang_name", fuwushang_name);
                intent1.putExtra("order_id", order_id);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_dashang_btn:
                fuwushangVote();
                break;
        }
    }

    /**
     * 服务商投票
     */
    private void fuwushangVote() {

        // The vote needs a provider id; when initData left it as "", an error is shown and no
        // request is sent.
        if(TextUtils.isEmpty(fuwushang_id)){
            mmdialog.showError("服务商相关信息不存在,无法打赏");
            return;
        }

        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("成功");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty error text becomes "error" before it is shown.
                String msg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                mmdialog.showError(msg);
            }
        });
        Map<String, String> map = new HashMap<>();
        // The request sends the user id from the "tcb" preferences and the provider id as
        // serverp_id.
        map.put("user_id", userId);
        map.put("serverp_id", fuwushang_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushangVote(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
