/*
 * Shows a service card for one order passed in the "data" intent extra as a
 * UserJieDanListBean.DataBean. initData reads the bean first, and initView2 then fills six text
 * views from it, so the two calls must keep this order in onCreate.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJieDanListBean;

public class HomeBaoXiuFuWuKaActivity extends myBaseActivity {

    private Context context;

    private TextView tv_userName;
    private TextView tv_tel;
    private TextView tv_address;
    private TextView tv_yuYueTime;
    private TextView tv_content;
    private TextView tv_money;

    private UserJieDanListBean.DataBean bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_baoxiufuwuka);
        context = this;

        //获取数据
        initData();

        //初始化UI相关
        initView2();
    }

    private void initData() {

        // Null when the extra is missing.
        bean = (UserJieDanListBean.DataBean) getIntent().getSerializableExtra("data");

        // With no bean, the message dialog shows and the screen closes one second later. initView2
        // still runs in the meantime and returns before setting any text, leaving the views as the
        // layout defines them.
        if (bean == null) {
            mmdialog.showSuccess("详情信息不存在,请检查您的网络情况");

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        }

    }

    private void initView2() {

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("服务卡");

        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_yuYueTime = (TextView) findViewById(R.id.tv_yuYueTime);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_money = (TextView) findViewById(R.id.tv_money);

        {//设置数据
            if (bean == null) return;

            String master_name = bean.getMaster_name();
            String master_phone = bean.getMaster_phone();
            String specific_address = bean.getSpecific_address();
            String apppint_time = bean.getApppint_time();
            String service_content = bean.getService_content();
            String service_pay = bean.getService_pay();


            // Each null field becomes an empty string, so a missing value clears its text view
            // instead of passing null to setText.
            master_name = master_name == null ? "" : master_name;
            master_phone = master_phone == null ? "" : master_phone;
            specific_address = specific_address == null ? "" : specific_address ;
            apppint_time = apppint_time == null ? "" : apppint_time;
            service_content = service_content == null ? "" : service_content;
            service_pay = service_pay == null ? "" : service_pay;

            // The name and phone shown come from the master fields of the order bean.
            tv_userName.setText(master_name);
            tv_tel.setText(master_phone);
            tv_address.setText(specific_address);
            tv_yuYueTime.setText(apppint_time);
            tv_content.setText(service_content);
            tv_money.setText(service_pay);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

}
