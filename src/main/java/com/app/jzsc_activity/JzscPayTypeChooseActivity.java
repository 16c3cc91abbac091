/*
 * Lets the user pick one of three payment methods and confirm an amount, then returns both to the
 * calling activity. A selection index drives both the highlighted row and the code taken from
 * pay_types. A payMoney extra, when present, fills and locks the amount field. Confirming checks
 * that the amount parses as a number and finishes with result code 1, carrying "pay_type" and
 * "money".
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class JzscPayTypeChooseActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private View ll_payType_wechat;
    private View ll_payType_alipay;
    private View ll_payType_yue;
    private String payMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_paytype_choose);
        context = this;

        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("支付方式");

        initData();
        initView();

    }

    private void initData() {
        payMoney = getIntent().getStringExtra("payMoney");
        if (TextUtils.isEmpty(payMoney)){
            payMoney = "";
        }
    }

    private void initView() {
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        ll_payType_wechat = findViewById(R.id.ll_payType_wechat);
        ll_payType_wechat.setOnClickListener(this);
        ll_payType_alipay = findViewById(R.id.ll_payType_alipay);
        ll_payType_alipay.setOnClickListener(this);
        ll_payType_yue = findViewById(R.id.ll_payType_yue);
        ll_payType_yue.setOnClickListener(this);

        // Starts with the first option selected, so confirming without tapping a row sends
        // pay_types[0].
        createPayTypeCheckItemFlagAndUi(0);

        // A preset amount cannot be edited, and its input prompt is hidden.
        if (!TextUtils.isEmpty(payMoney)){
            findViewById(R.id.et_money).setFocusable(false);
            findViewById(R.id.et_money).setFocusableInTouchMode(false);
            ((TextView)(findViewById(R.id.et_money))).setText(payMoney);
            findViewById(R.id.tv_money_prompt).setVisibility(View.GONE);
        }
    }



    /**
     * 支付方式, 微信0, 支付宝1, 余额2
     */
    private int moneyPayTypeCheckItemIndex = 0;

    /**
     * Codes sent back per index: 0 gives "14", 1 gives "19", 2 gives "1". The order must match the
     * indexes passed by the three row clicks.
     */
    private String [] pay_types = {"14", "19", "1"};
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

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
        }

    }

    private void submit() {
        String pay_type = pay_types[moneyPayTypeCheckItemIndex];

        String money = ((TextView)findViewById(R.id.et_money)).getText().toString();
        try{
            // Parsing only checks the text. For example, "12.50" passes and is returned exactly as
            // typed, while "" or "abc" throws and shows an error instead.
            Double aDouble = Double.valueOf(money);
        }catch (Exception e){
            mmdialog.showError("支付金额输入异常,请重新输入");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("pay_type",pay_type);
        intent.putExtra("money",money);
        // The result code is 1, not RESULT_OK, so the caller has to test for 1 to read the extras.
        setResult(1,intent);
        finish();

    }

    /**
     * Stores the choice and gives only the chosen row the checked background; the other two get
     * the unchecked one.
     */
    private void createPayTypeCheckItemFlagAndUi(int index) {
        moneyPayTypeCheckItemIndex = index;
        ll_payType_wechat.setBackgroundResource(index == 0 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_alipay.setBackgroundResource(index == 1 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_yue.setBackgroundResource(index == 2 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
    }


}
