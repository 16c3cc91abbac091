/*
 * Shows a seven-day sign-in screen for the points mall and lets the user sign in for the day. On
 * start it reads the stored user id; if it is empty, it shows a toast and closes after one second
 * without touching the server. Otherwise it fetches the current streak and today's status. That
 * response sets the title, lights the first icons and makes exactly one icon area clickable. A
 * successful sign-in re-fetches the status so the screen redraws from server data, and the OK
 * button checks `todayIsSignIn` before calling `signIn`.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserSignInBean;
import com.data_bean.user.UserSignInDay_IsSignInBean;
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

/**
 * <p>
 * 用户积分商城签道
 */
public class UserJiFenShangChengQianDaoActivity extends Activity implements View.OnClickListener {

    /**
     * `context` is set before `initView` because every toast uses it. The cancel button is wired
     * before `initView`, so it still closes the page when the user is not logged in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ji_fen_shang_cheng_qian_dao);
        context = this;

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });

        initView();
    }

    //上下文
    private Context context;

    //签到图标
    private ImageView[] iv_signIns;
    //签到图标的点击区域
    private View[] ll_signIns;
    //标题
    private TextView tv_title;

    //用户id
    private String userId;

    //用户今天是否签到,默认未签到,1=已签到
    private int todayIsSignIn = 0;

    private void initView() {
        // The id is read from the "tcb" preferences with an empty default, and an empty value is
        // treated as not logged in.
        userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Toast toast = Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT);
            toast.show();
            // The 1000 ms delay lets the toast appear before the page closes. The return skips all
            // view wiring and the status request.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        ImageView iv_signIn1 = (ImageView) findViewById(R.id.iv_signIn1);
        ImageView iv_signIn2 = (ImageView) findViewById(R.id.iv_signIn2);
        ImageView iv_signIn3 = (ImageView) findViewById(R.id.iv_signIn3);
        ImageView iv_signIn4 = (ImageView) findViewById(R.id.iv_signIn4);
        ImageView iv_signIn5 = (ImageView) findViewById(R.id.iv_signIn5);
        ImageView iv_signIn6 = (ImageView) findViewById(R.id.iv_signIn6);
        ImageView iv_signIn7 = (ImageView) findViewById(R.id.iv_signIn7);

        View ll_signIn1 = findViewById(R.id.ll_signIn1);
        View ll_signIn2 = findViewById(R.id.ll_signIn2);
        View ll_signIn3 = findViewById(R.id.ll_signIn3);
        View ll_signIn4 = findViewById(R.id.ll_signIn4);
        View ll_signIn5 = findViewById(R.id.ll_signIn5);
        View ll_signIn6 = findViewById(R.id.ll_signIn6);
        View ll_signIn7 = findViewById(R.id.ll_signIn7);

        // Position 0 to 6 in both arrays stands for day 1 to 7. The status callback indexes them
        // by position, so they must be filled before the request below is sent.
        iv_signIns = new ImageView[]{iv_signIn1, iv_signIn2, iv_signIn3, iv_signIn4, iv_signIn5, iv_signIn6, iv_signIn7};
        ll_signIns = new View[]{ll_signIn1, ll_signIn2, ll_signIn3, ll_signIn4, ll_signIn5, ll_signIn6, ll_signIn7};


        tv_title = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        getSignInDay_toDayIsSignIn();
    }

    /**
     * 获取用户签到天数,今日是否签到
     */
    private void getSignInDay_toDayIsSignIn() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserSignInDay_IsSignInBean userSignInDay_isSignInBean = gson.fromJson(result, UserSignInDay_IsSignInBean.class);
                LogUtils.print_e("用户签到天数", result);
                // When `return_message` is missing, nothing is updated: title, icons and click
                // areas stay as they were, and `todayIsSignIn` keeps its previous value.
                if (userSignInDay_isSignInBean.getReturn_message() == null) {
                    return;
                }
                todayIsSignIn = userSignInDay_isSignInBean.getReturn_message().getIs_sign();//0未签到,1=已签到
                int day = userSignInDay_isSignInBean.getReturn_message().getDay();//连续签到的天数,(0表示未开始签到,最少签到1天,最大签到7天)
                // For example, a server day of 3 with `is_sign` 1 becomes 4: the title reads
                // "签到4天", icons 0 to 3 light up and area 4 becomes clickable. A day of 3 with
                // `is_sign` 0 stays 3, so area 3 is clickable.
                if (todayIsSignIn == 1) {
                    day += 1;
                }
                //如果是:1=已签到,则已经签到的第二天可以点击签到,所以day=day+1

                for (int i = 0; i < 7; i++) {
                    if (i == day) {
                        LogUtils.print_e("签到图标设置监听" + i);
                        ll_signIns[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                signIn();
                            }
                        });
                    } else {
                        ll_signIns[i].setOnClickListener(null);
                        LogUtils.print_e("签到图标设置监听null" + i);
                    }
                }


                //获取签到的次数
                tv_title.setText("签到" + day + "天");

                //点亮前day个签到图标
                switch (day) {
                    case 0:
                        break;
                    default:
                        iv_signIns[6].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 6:
                        iv_signIns[5].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 5:
                        iv_signIns[4].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 4:
                        iv_signIns[3].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 3:
                        iv_signIns[2].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 2:
                        iv_signIns[1].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                    case 1:
                        iv_signIns[0].setImageResource(R.mipmap.user_jifenshangcheng_qiandao_bright);
                        break;
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the toast is the only effect, and the screen keeps its earlier state.
                Toast toast = Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map_params = new HashMap<>();

        // The parameter map is sent empty, so this request does not carry `userId`.
        Observable observable = HttpMethods.getInstance().getHttpService().getSignInDay_toDayIsSignIn(map_params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 用户签到
     */
    private void signIn() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserSignInBean userSignInBean = gson.fromJson(result, UserSignInBean.class);
                LogUtils.print_e("签到", result);
                // The status is fetched again so that `todayIsSignIn`, the title, the icons and
                // the clickable area follow the new server state. The toast below shows without
                // waiting for that reply.
                getSignInDay_toDayIsSignIn();

                String value = "";
                // Both `return_message` and its value are null-checked. For example, a value of
                // "5" gives "签到成功,增加5积分", while a missing or empty value gives just "签到成功".
                if (userSignInBean.getReturn_message() != null && userSignInBean.getReturn_message().getValue() != null) {
                    value = userSignInBean.getReturn_message().getValue();
                }
                String showStr;
                if (!TextUtils.isEmpty(value)) {
                    showStr = "签到成功,增加" + value + "积分";
                } else {
                    showStr = "签到成功";
                }


                Toast toast = Toast.makeText(context, showStr, Toast.LENGTH_SHORT);
                toast.show();
            }


            @Override
            public void onFault(String errorMsg) {
                // A failed sign-in leaves `todayIsSignIn` unchanged, so the OK button still allows
                // another attempt.
                Toast toast = Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map_params = new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService().signIn(map_params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 根据用户id增加积分_签到
     * userid
     */
    private void signIn_addScore(final String score) {
        // Sends the user id to the add-points endpoint. On success it shows `score` in the same
        // format as `signIn`. On failure it prefixes the server message with text saying the
        // sign-in worked but the points were not added.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("根据用户id增加积分_签到", result);

                String showStr;
                if (!TextUtils.isEmpty(score)) {
                    showStr = "签到成功,增加" + score + "积分";
                } else {
                    showStr = "签到成功";
                }


                Toast toast = Toast.makeText(context, showStr, Toast.LENGTH_SHORT);
                toast.show();
            }


            @Override
            public void onFault(String errorMsg) {
                Toast toast = Toast.makeText(context, "签到成功,增加积分失败," + errorMsg, Toast.LENGTH_SHORT);
                toast.show();
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map_params = new HashMap<>();
        // Unlike the other two requests in this class, this map carries the stored user id, under
        // the key "userid".
        map_params.put("userid", userId);

        Observable observable = HttpMethods.getInstance().getHttpService().signIn_addScore(map_params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {
        // Only `tv_ok` has this activity as its listener, so that id is the only case handled.
        switch (v.getId()) {
            //签到
            case R.id.tv_ok:
                // `todayIsSignIn` stays 0 until the status reply arrives, so a tap before then
                // still calls `signIn`.
                if (todayIsSignIn == 0) {
                    signIn();
                } else {
                    Toast toast = Toast.makeText(context, "今天您已经签到了,明天再来吧!", Toast.LENGTH_SHORT);
                    toast.show();
                }
                break;
        }
    }
}
