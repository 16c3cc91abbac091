/*
 * Payment screen opened from the resume screen to pay wages: the user picks one of three payment
 * methods and enters an amount. Tapping a method row records its index and redraws all three row
 * backgrounds. Submitting checks that the amount parses as a number, then returns result code 1
 * with the "money" and "pay_type" extras and closes the screen.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

/**
 * @descs: 普通用户,查看简历,点击发放工资按钮,跳转界面
 */
public class JzUserSeeJianLiFaFangGongZiActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Indexed by moneyPayTypeCheckItemIndex, so its order must match the 0/1/2 indexes used by
     * onClick.
     */
    private String[] pay_types = {"14", "10", "1"};//微信 14,支付宝 10,余额 1
    private View ll_payType_wechat, ll_payType_alipay, ll_payType_yue;// 3种支付布局,点击事件会改变背景资源
    /**
     * Index 2 maps to "1", so balance is sent when no row is tapped.
     */
    private int moneyPayTypeCheckItemIndex = 2;//默认选择支付方式为  "余额"

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_seejianli_fafanggongzi);
        this.context = this;
        ((TextView) findViewById(R.id.common_title)).setText("发放工资");
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_ok:
                submit();
                break;

            case R.id.ll_payType_wechat:
                createPayTypeCheckItemFlagAndUi(0);
                break;
            case R.id.ll_payType_alipay:
                createPayTypeCheckItemFlagAndUi(1);
                break;
            case R.id.ll_payType_yue:
                createPayTypeCheckItemFlagAndUi(2);
                break;
        }//end switch
    }

    private void initView() {
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);
        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        ll_payType_wechat = findViewById(R.id.ll_payType_wechat);
        ll_payType_wechat.setOnClickListener(this);
        ll_payType_alipay = findViewById(R.id.ll_payType_alipay);
        ll_payType_alipay.setOnClickListener(this);
        ll_payType_yue = findViewById(R.id.ll_payType_yue);
        ll_payType_yue.setOnClickListener(this);
    }

    /***
     * 作用:选中后的背景设置
     *
     * @param index 微信 0,支付宝 1,余额 2
     */
    private void createPayTypeCheckItemFlagAndUi(int index) {
        // Each row gets the checked background only when its index matches, so exactly one row
        // appears selected.
        moneyPayTypeCheckItemIndex = index;
        ll_payType_wechat.setBackgroundResource(index == 0 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_alipay.setBackgroundResource(index == 1 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_yue.setBackgroundResource(index == 2 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
    }


    /***
     * 作用:完成按钮
     */
    private void submit() {

        // For example, index 0 gives "14" and the default index 2 gives "1".
        String pay_type = pay_types[moneyPayTypeCheckItemIndex];//微信 14,支付宝 10,余额 1
        TextView et_money = findViewById(R.id.et_money);
        String money = et_money.getText().toString();
        try {
            // Only a validity check: empty or non-numeric text throws, shows the error and keeps
            // the screen open; the amount is returned as the string the user typed.
            Double aDouble = Double.valueOf(money);
        } catch (Exception e) {
            mmdialog.showError("发放金额输入异常,请重新输入");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("money", money);
        // Result code 1 is what the caller's 667 branch requires before it reads the extras.
        setResult(1, intent);
        finish();
    }
}
