/*
 * Lets the user rate an order and post a text review for it. initData copies the launching
 * Intent's extras into fields, and initView then checks order_id: if it is missing, the screen
 * shows an error and closes itself. Otherwise initView binds the views, shows the service
 * provider's picture and name, and wires the publish button to submit. submit checks the review
 * text, reads the star rating and sends both with the stored user id through HttpMethods. On
 * success it shows a message and closes the screen one second later.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/*
    订单评价
 */

public class Jz2OrderEvaluateActivity extends myBaseActivity implements View.OnClickListener
{

    private Context context;
    /**
     * Filled from the Intent by initData, which turns a missing extra into "" so the later isEmpty
     * checks and setText calls get a string.
     */
    private String fuwushang_img;
    private String fuwushang_name;
    private String order_id;
    private ImageView iv_fuwushang_img;
    private TextView tv_fuwushang_name;
    private RatingBar rb_score2;
    private EditText et_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_order_evaluate);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("评价订单");
        // initData must run first, because initView decides from order_id whether the screen can
        // be used at all.
        initData();
        initView();
    }

    private void initView()
    {
        //检测必须存在的参数
        if (TextUtils.isEmpty(order_id))
        {
            // The return below skips binding the views and the publish listener, so submit cannot
            // run without an order id.
            mmdialog.showError("订单相关信息不存在,无法评价");
            // The one-second delay keeps the error dialog visible before the activity finishes.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                   finish();
                }
            }, 1000);
            return;
        }

        iv_fuwushang_img = (ImageView) findViewById(R.id.iv_fuwushang_img);
        tv_fuwushang_name = (TextView) findViewById(R.id.tv_fuwushang_name);
        rb_score2 = (RatingBar) findViewById(R.id.rb_score2);
        et_desc = (EditText) findViewById(R.id.et_desc);

        findViewById(R.id.tv_fabu_btn).setOnClickListener(this);

        // An empty path skips loading, so the ImageView keeps its layout content; override asks
        // Glide to decode at 200x200.
        if (!TextUtils.isEmpty(fuwushang_img))
        {
            Glide.with(context).load(netUrlAllPath(fuwushang_img)).override(200, 200).into(iv_fuwushang_img);
        }

        tv_fuwushang_name.setText(fuwushang_name);

    }

    private void initData()
    {
        Intent mintent = getIntent();
        fuwushang_img = mintent.getStringExtra("fuwushang_img");
        fuwushang_name = mintent.getStringExtra("fuwushang_name");
        order_id = mintent.getStringExtra("order_id");


        if (TextUtils.isEmpty(fuwushang_img))
        {
            fuwushang_img = "";
        }

        if (TextUtils.isEmpty(fuwushang_name))
        {
            fuwushang_name = "";
        }

        if (TextUtils.isEmpty(order_id))
        {
            order_id = "";
        }



    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The publish button is the only view registered with this listener.
            case R.id.tv_fabu_btn:


                    submit();

                break;
        }
    }

    private void submit()
    {
        //1.判断输入是否合法
        String content = et_desc.getText().toString().trim();


        // The text is trimmed first, so a review of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content))
        {
            mmdialog.showSuccess("评价内容不能为空");
            return;
        }

        // The cast drops any fraction: a rating of 3.5 is sent as 3.
        int score = (int) rb_score2.getRating();

        //2.成功就请求数据
        //评价
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override

            public void onSuccess(String result)
            {
                mmdialog.showSuccess("成功");

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                       finish();
                    }
                }, 1000);

            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
                // An empty fault message becomes "error" so the dialog has text to show.
                if (TextUtils.isEmpty(errorMsg))
                {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> params = new HashMap<>();
        // The user id comes from SharedPreferences file "tcb", key "userId"; if it is absent, ""
        // is sent.
        params.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        params.put("order_id", order_id);
        params.put("content", content);
        // The score goes as a string, e.g. 4 becomes "4".
        params.put("score", "" + score);
        LogUtils.print_e("评论", new Gson().toJson(params));
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_pinglun(params);

        // toSubscribe runs the request built by jz2_pinglun and passes its result to the listener
        // above.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
