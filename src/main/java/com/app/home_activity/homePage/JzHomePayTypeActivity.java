/*
 * Lets the user pick one of three payment methods and confirm an amount, then returns both to the
 * caller. The chosen index is kept in moneyPayTypeCheckItemIndex, and
 * createPayTypeCheckItemFlagAndUi keeps it in step with the row backgrounds. submit maps the index
 * to a code in pay_types by position, checks that the amount parses as a number, and returns
 * result code 1 with pay_type and money. When a payMoney extra is given, the amount field is
 * filled with it and locked.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class JzHomePayTypeActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private View ll_payType_alipay, ll_payType_wechat, ll_payType_yue;
    private String payMoney;
    private int moneyPayTypeCheckItemIndex = 0;
    /**
     * Codes by position: index 0 for the WeChat row, 1 for the Alipay row and 2 for the balance
     * row. The order must match the indices used in onClick.
     */
    private String[] pay_types = {"14", "19","1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_paytype_choose);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("支付方式");
        initData();
        initView();
    }

    private void initData() {
        payMoney = getIntent().getStringExtra("payMoney");
        if(TextUtils.isEmpty(payMoney)){
            payMoney = "";
        }
    }

    private void initView() {
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);
        TextView tv_submit = findViewById(R.id.tv_ok);
        tv_submit.setOnClickListener(this);
        ll_payType_wechat = findViewById(R.id.ll_payType_wechat);
        ll_payType_wechat.setOnClickListener(this);
        ll_payType_alipay = findViewById(R.id.ll_payType_alipay);
        ll_payType_alipay.setOnClickListener(this);
        ll_payType_yue=findViewById(R.id.ll_payType_yue);
        ll_payType_yue.setOnClickListener(this);
        // The first method is selected by default, so submit always has a valid index.
        createPayTypeCheckItemFlagAndUi(0);
        if(!TextUtils.isEmpty(payMoney)){
            // A passed-in amount cannot be edited, and the prompt text is hidden.
            findViewById(R.id.et_money).setFocusable(false);
            findViewById(R.id.et_money).setFocusableInTouchMode(false);
            ((TextView)findViewById(R.id.et_money)).setText(payMoney);
            findViewById(R.id.tv_money_prompt).setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_payType_wechat:
                //微信支付
                createPayTypeCheckItemFlagAndUi(0);
                break;

            case R.id.ll_payType_alipay:
                //支付宝支付
                createPayTypeCheckItemFlagAndUi(1);
                break;
            case R.id.ll_payType_yue:
                //余额支付
                createPayTypeCheckItemFlagAndUi(2);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }

    }

    private void submit() {
        String pay_type = pay_types[moneyPayTypeCheckItemIndex];
        String money = ((TextView) findViewById(R.id.et_money)).getText().toString();
        try {
            // The parse serves only as a check; the typed text itself is returned. "12.5" passes,
            // while "" or "abc" shows the error and keeps the screen open.
            Double.valueOf(money);
        } catch (Exception e) {
            mmdialog.showError("支付金额输入异常,请重新输入");
            return;
        }

        Intent mIntent = new Intent();
        mIntent.putExtra("pay_type", pay_type);
        mIntent.putExtra("money", money);
        setResult(1, mIntent);
        finish();
    }

    private void createPayTypeCheckItemFlagAndUi(int index) {
        moneyPayTypeCheckItemIndex = index;

        // Exactly one row gets the checked background, the one whose position equals index.
        ll_payType_wechat.setBackgroundResource((index == 0) ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_alipay.setBackgroundResource((index == 1) ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_yue.setBackgroundResource(( index == 2) ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
    }


}
