/*
 * Daily check-in screen. initView reads the user id, collects the seven day cards and asks the
 * server for the check-in status: day count, whether today is done and the reward. Until that
 * status arrives, the check-in button only shows a loading message. The status callback repaints
 * the cards and installs a button listener that holds that response's values. A successful
 * check-in reloads the status, which repaints the cards and replaces the listener with one holding
 * the new values.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2SigninSituationBean;
import com.google.gson.Gson;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/*
    签到
 */

public class Jz2SigninActivtiy extends myBaseActivity implements View.OnClickListener
{

    private Context context;
    /**
     * Read from SharedPreferences file "tcb", key "userId", in initView before any request is
     * made.
     */
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_signin);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("签到");
        initData();
        initView();
    }

    private void initView()
    {
        user_id = SpUtil.spGet(context, "tcb", "userId", "");

        // Placeholder listener; signinSituation swaps it out once the status has loaded.
        findViewById(R.id.tv_signin).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //无效点击
                mmdialog.showSuccess("签到信息数据加载中");
            }
        });

        //收集卡片的view
        signinCardsVsInit();
        // Runs after signinCardsVsInit because its callback indexes the card lists.
        signinSituation();

    }

    /**
     * Parallel lists: index i holds the card for day i+1 in both, added in the same order by
     * signinCardsVsInit.
     */
    private List<View> signCardsvs = new ArrayList<>();
    private List<TextView> signCardstvs = new ArrayList<>();

    private void signinSituation()
    {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
        {
            @Override

            public void onSuccess(String result)
            {
                // The whole response body is mapped by Gson onto Jz2SigninSituationBean; its data
                // member holds the status values.
                Jz2SigninSituationBean jz2SigninSituationBean = new Gson().fromJson(result, Jz2SigninSituationBean.class);

                Jz2SigninSituationBean.DataBean dataBean = jz2SigninSituationBean.getData();
                if (dataBean == null)
                {
                    mmdialog.showError("获取签到信息失败");
                    return;
                }
                // The count of signed days; it sets how many cards look signed and is the base for
                // the count sent on the next check-in.
                int times = dataBean.getTimes();
                int todaysign = dataBean.getTodaysign();//今天是否签到,1:已签到
                int exp = dataBean.getExp();//每日奖励的经验


                // Each status load sets a new listener, so the values it passes to signin are
                // those of the latest response.
                findViewById(R.id.tv_signin).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //点击签到
                        signin("" + times, "" + exp, todaysign);
                    }
                });

                //更新view
                signinCardsUicreate(times);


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

        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_signinSituation(params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void signin(String times, String exp, int todaysign)
    {

        // A todaysign of 1 only shows a message and sends nothing; any other value starts a
        // check-in request.
        if (todaysign == 1)
        {
            mmdialog.showSuccess("您今天已经签到了,明天再来吧!");
        }
        else
        {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener()
            {
                @Override

                public void onSuccess(String result)
                {
                    mmdialog.showSuccess("成功");
                    // Reloading the status repaints the cards and re-binds the button with the new
                    // count and flag.
                    signinSituation();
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

            // The raw Map lets times go as an Integer while the other values are strings.
            Map params = new HashMap<>();
            // The next count is sent, e.g. times "3" is sent as 4.
            params.put("times", Integer.parseInt(times) + 1);
            params.put("exp", exp);
            params.put("user_id", user_id);


            Observable observable = HttpMethods.getInstance().getHttpService().jz2_signin(params);

            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }

    }


    private void initData()
    {
    }


    @Override
    public void onClick(View v)
    {
        // No ids are handled; the check-in button has its own listener.
        switch (v.getId())
        {

        }
    }

    /**
     * Must run before the first status response, which indexes both lists by day.
     */
    private void signinCardsVsInit()
    {
        signCardsvs.add(findViewById(R.id.ll_firstday_card));
        signCardsvs.add(findViewById(R.id.ll_secondday_card));
        signCardsvs.add(findViewById(R.id.ll_3day_card));
        signCardsvs.add(findViewById(R.id.ll_4day_card));
        signCardsvs.add(findViewById(R.id.ll_5day_card));
        signCardsvs.add(findViewById(R.id.ll_6day_card));
        signCardsvs.add(findViewById(R.id.ll_7day_card));

        signCardstvs.add((TextView) findViewById(R.id.tv_firstday_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_secondday_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_3day_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_4day_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_5day_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_6day_card));
        signCardstvs.add((TextView) findViewById(R.id.tv_7day_card));
    }

    /**
     * Cards with index below days look signed (white text), the rest unsigned (grey). For days =
     * 3, cards 0-2 are signed and cards 3-6 unsigned. A count of 7 or more marks all cards, and 0
     * or less marks none.
     */
    private void signinCardsUicreate(int days)
    {
        for (int i = 0; i < signCardsvs.size(); i++)
        {
            if (i >= days)
            {
                // The last card (index 6) uses the "2" variant of each background.
                signCardsvs.get(i).setBackgroundResource(i == signCardsvs.size() - 1 ? R.mipmap.jz2_signin_unsignedbg2 : R.mipmap.jz2_signin_unsignedbg);
                signCardstvs.get(i).setTextColor(Color.parseColor("#888888"));
            }
            else
            {
                signCardsvs.get(i).setBackgroundResource(i == signCardsvs.size() - 1 ? R.mipmap.jz2_signin_signedbg2 : R.mipmap.jz2_signin_signedbg);
                signCardstvs.get(i).setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
