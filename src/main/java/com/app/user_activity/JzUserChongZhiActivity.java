/*
 * Lets the user choose a recharge amount from four tiles and a payment method, WeChat or Alipay,
 * and shows the current balance loaded from the server. The choices are kept as two indexes,
 * changed only through the two createXxxCheckItemFlagAndUi methods, which also restyle the tiles.
 * submit does not pay by itself. It reads the chosen tile's text, cleans it into a plain number,
 * and returns it with the pay-type code as result code 1 for the caller to act on. Loading the
 * balance needs a stored userId; without one the screen shows a dialog and closes after one
 * second.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserWealthBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 类描述：用户充值
 */

public class JzUserChongZhiActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;

    /**
     * Index into chooseMoneyVs, from 0 to 3. Tile 3 gets extra numeric formatting in submit.
     */
    private int moneyCheckItemIndex = 0;//默认第一个充值金额
    /**
     * Index into pay_types: 0 is WeChat and 1 is Alipay, matching the two layout rows.
     */
    private int moneyPayTypeCheckItemIndex = 0;//默认微信，微信是第一个
    /**
     * Parameter values returned as "pay_type", at the same positions as the pay-type index (WeChat
     * first).
     */
    private String[] pay_types = new String[]{"14", "19"};//微信 支付宝 的参数

    private View ll_payType_wechat;
    private View ll_payType_alipay;
    /**
     * Empty until initView fills it, so submit and createMoneyCheckItemFlagAndUi rely on initView
     * having run.
     */
    private TextView[] chooseMoneyVs = new TextView[]{};//存放充值金额
    private TextView tv_money;//我的余额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jz_activity_user_chongzhi);
        context = JzUserChongZhiActivity.this;

        ((TextView) findViewById(R.id.common_title)).setText("充值");

        initView();
    }


    /**
     * 初始化view
     */
    private void initView() {
        findViewById(R.id.tv_title_underline).setVisibility(View.GONE);//隐藏下划线
        findViewById(R.id.tv_ok).setOnClickListener(this);//确定

        TextView tv_chooseMoney1 = (TextView) findViewById(R.id.tv_chooseMoney1);
        TextView tv_chooseMoney2 = (TextView) findViewById(R.id.tv_chooseMoney2);
        TextView tv_chooseMoney3 = (TextView) findViewById(R.id.tv_chooseMoney3);
        TextView tv_chooseMoney4 = (TextView) findViewById(R.id.tv_chooseMoney4);
        tv_chooseMoney1.setOnClickListener(this);
        tv_chooseMoney2.setOnClickListener(this);
        tv_chooseMoney3.setOnClickListener(this);
        tv_chooseMoney4.setOnClickListener(this);
        // The array order must match the indexes 0–3 that onClick passes for tiles 1–4.
        chooseMoneyVs = new TextView[]{
                tv_chooseMoney1, tv_chooseMoney2, tv_chooseMoney3, tv_chooseMoney4
        };

        ll_payType_wechat = findViewById(R.id.ll_payType_wechat);//微信
        ll_payType_wechat.setOnClickListener(this);

        ll_payType_alipay = findViewById(R.id.ll_payType_alipay);//支付宝
        ll_payType_alipay.setOnClickListener(this);

        tv_money = (TextView) findViewById(R.id.tv_money);
        getMyWealthData();//获取我的信息
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_ok:
                submit();
                break;

            case R.id.tv_chooseMoney1:
                createMoneyCheckItemFlagAndUi(0);
                break;

            case R.id.tv_chooseMoney2:
                createMoneyCheckItemFlagAndUi(1);

                break;

            case R.id.tv_chooseMoney3:
                createMoneyCheckItemFlagAndUi(2);

                break;

            case R.id.tv_chooseMoney4:
                createMoneyCheckItemFlagAndUi(3);
                break;

            case R.id.ll_payType_wechat:
                createPayTypeCheckItemFlagAndUi(0);
                break;

            case R.id.ll_payType_alipay:
                createPayTypeCheckItemFlagAndUi(1);
                break;

        }


    }

    /**
     * 提交
     */
    private void submit() {


        String pay_type = pay_types[moneyPayTypeCheckItemIndex];//支付类型 微信 支付宝
        // The amount is the tile's displayed text, which may carry a 元 suffix; that suffix is
        // removed further down.
        String money = chooseMoneyVs[moneyCheckItemIndex].getText().toString();//金额
        if (TextUtils.isEmpty(money)) {
            mmdialog.showSuccess("充值金额不能为空!");
            return;
        }

        // Only the fourth tile's text is parsed and rounded to at most two decimals. For example,
        // "10.129" becomes "10.13", and "10" becomes "10.0" through Double's string form. Text
        // that fails to parse, such as text that still carries 元, shows the format error instead.
        if (moneyCheckItemIndex == 3) {
            try {
                double dd_money = Double.valueOf(money);
                // Locale.US keeps '.' as the decimal separator, so Double.valueOf can parse the
                // formatted string back in any device locale.
                String df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(dd_money);
                dd_money = Double.valueOf(df);
                money = dd_money + "";
            } catch (Exception e) {

                mmdialog.showSuccess("充值金额格式不对!");
                return;
            }
        }
        // Strips the currency suffix, so "50元" becomes "50".
        money = money.replace("元", "");

        // This catches tile text that was nothing but "元" and is now empty.
        if (TextUtils.isEmpty(money)) {
            mmdialog.showSuccess("充值金额不能为空!");
            return;
        }


        Intent intent = new Intent();
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("money", money);

        // Result code 1, not RESULT_OK, carries "pay_type" and "money" back to the caller.
        setResult(1, intent);
        finish();
    }

    /**
     * Stores the new index and restyles every tile, giving the selected one the checked background
     * and colour and resetting all the others.
     */
    private void createMoneyCheckItemFlagAndUi(int selectIndex) {
        this.moneyCheckItemIndex = selectIndex;

        for (int i = 0; i < chooseMoneyVs.length; i++) {
            chooseMoneyVs[i].setBackgroundResource(selectIndex == i ? R.drawable.shape_jz_user_chongzhi_money_checkbg : R.drawable.shape_jz_user_chongzhi_money_checknobg);

            int moneyTvColor;
            if (selectIndex == i) {
                moneyTvColor = R.color.jzUserChongZhiCheckMoneyItemTvColor;
            } else {

                moneyTvColor = R.color.jzUserChongZhiCheckNoMoneyItemTvColor;
            }
            chooseMoneyVs[i].setTextColor(getResources().getColor(moneyTvColor));
        }

    }


    /**
     * Only two payment rows exist, so each gets the checked background exactly when its index
     * matches.
     */
    private void createPayTypeCheckItemFlagAndUi(int selectIndex) {
        this.moneyPayTypeCheckItemIndex = selectIndex;
        ll_payType_wechat.setBackgroundResource(selectIndex == 0 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);
        ll_payType_alipay.setBackgroundResource(selectIndex == 1 ? R.drawable.shape_jz_user_chongzhi_paytype_checkbg : R.drawable.shape_jz_user_chongzhi_paytype_checknobg);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 获取我的财富信息（余额）
     */
    private void getMyWealthData() {

        // The user id comes from the "tcb" preferences; an empty value is treated as not logged
        // in.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            // The one-second delay leaves the dialog visible before the screen closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("我的财富", result);
                UserWealthBean userWealthBean = new Gson().fromJson(result, UserWealthBean.class);
                // With a null bean or null data, the balance label keeps its layout text.
                if (userWealthBean == null) {
                    return;
                }
                if (userWealthBean.getData() == null) {
                    return;
                }

                // 余额
                String wealthBalance = userWealthBean.getData().getBalance();
                if (TextUtils.isEmpty(wealthBalance)) {
                    // A missing balance is shown as "￥0.0".
                    wealthBalance = "0.0";
                }
                tv_money.setText("￥" + wealthBalance);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

                mmdialog.showError(errorMsg);

            }


        });

        // The wealth request sends only the user id.
        Map<String, String> map = new HashMap<String, String>();

        map.put("user_id", userId);


        Observable observable = HttpMethods.getInstance().getHttpService().

                getMyWealthData(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
