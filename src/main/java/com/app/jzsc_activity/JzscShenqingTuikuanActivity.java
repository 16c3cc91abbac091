package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.user_activity.SelectActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.SpUtil;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 申请退款 for one goods row of a shop order. The order details screen passes the row as "data"
 * (tuiKuanShenQingBean), the amount paid for it as "realTotalMoney" and the order number as
 * "orderNo". The request goes to the same route as JzscApplyRefundActivity's new application.
 */
public class JzscShenqingTuikuanActivity extends myBaseActivity implements View.OnClickListener {

    private static final int RESULT_HUOWU_STATUS = 4871;
    private static final int RESULT_TUIKUAN_YUANYIN = 4872;

    private Context context;
    private tuiKuanShenQingBean bean;
    private ImageView iv_tuiKuanType1;
    private ImageView iv_tuiKuanType2;
    private TextView tv_huowu_status;
    private TextView tv_tuikuan_yuanyin;
    private EditText et_tuikuan_shuoming;

    private String[] huoWuStatusStrs = {"已收到货", "未收到货"};
    private String[] tuiKuanYuanStrs = {"7天无理由退换", "缺少件", "商品与描述不符", "质量问题", "拍错", "不想要了"};
    /**
     * Sent as back_type, "0" or "1"; the first way is chosen from the start.
     */
    private int tuiKuanType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_shenqing_tuikuan);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("申请退款");

        bean = (tuiKuanShenQingBean) getIntent().getSerializableExtra("data");
        // The request needs both the order and the order goods row.
        if (bean == null || TextUtils.isEmpty(bean.getOrder_id()) || TextUtils.isEmpty(bean.getOrder_goods_id())) {
            ToastUtils.toastShort(context, "订单相关信息不存在,无法申请退款");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        String goodsImg = bean.getGoodsImg();
        ImageView iv_goodsImg = (ImageView) findViewById(R.id.iv_goodsImg);
        if (TextUtils.isEmpty(goodsImg)) {
            iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(myBaseActivity.netUrlAllPath(goodsImg)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(iv_goodsImg);
        }
        ((TextView) findViewById(R.id.tv_goodsName)).setText(emptyToString(bean.getGoodsName()));
        ((TextView) findViewById(R.id.tv_goodsSpec)).setText(emptyToString(bean.getGoodsSpec()));
        ((TextView) findViewById(R.id.tv_goodsPrice)).setText("￥" + emptyToString(bean.getGoodsPrice()));
        ((TextView) findViewById(R.id.tv_goodsNumber)).setText("x" + emptyToString(bean.getGoodsNumber()));
        ((TextView) findViewById(R.id.tv_orderNo)).setText(emptyToString(getIntent().getStringExtra("orderNo")));

        // The amount arrives as a plain double string, e.g. "0.30000000000000004", and is shown
        // with at most two decimals ("0.3").
        String realTotalMoney = getIntent().getStringExtra("realTotalMoney");
        TextView tv_tuikuan_money = (TextView) findViewById(R.id.tv_tuikuan_money);
        try {
            tv_tuikuan_money.setText("￥" + new DecimalFormat("#.##").format(Double.valueOf(realTotalMoney)));
        } catch (Exception e) {
            tv_tuikuan_money.setText("");
        }

        iv_tuiKuanType1 = (ImageView) findViewById(R.id.iv_tuiKuanType1);
        iv_tuiKuanType2 = (ImageView) findViewById(R.id.iv_tuiKuanType2);
        tv_huowu_status = (TextView) findViewById(R.id.tv_huowu_status);
        tv_tuikuan_yuanyin = (TextView) findViewById(R.id.tv_tuikuan_yuanyin);
        et_tuikuan_shuoming = (EditText) findViewById(R.id.et_tuikuan_shuoming);
        findViewById(R.id.ll_tuiKuanType1).setOnClickListener(this);
        findViewById(R.id.ll_tuiKuanType2).setOnClickListener(this);
        findViewById(R.id.ll_huowu_status).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        createTuiKuanTypeUi(0);
    }

    private String emptyToString(String s) {
        return s == null ? "" : s;
    }

    private void createTuiKuanTypeUi(int index) {
        tuiKuanType = index;
        iv_tuiKuanType1.setImageResource(index == 0 ? R.mipmap.jzsc_orderdetails_checkicon : R.mipmap.jzsc_orderdetails_checknoicon);
        iv_tuiKuanType2.setImageResource(index == 1 ? R.mipmap.jzsc_orderdetails_checkicon : R.mipmap.jzsc_orderdetails_checknoicon);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tuiKuanType1:
                createTuiKuanTypeUi(0);
                break;
            case R.id.ll_tuiKuanType2:
                createTuiKuanTypeUi(1);
                break;
            case R.id.ll_huowu_status:
                select(huoWuStatusStrs, RESULT_HUOWU_STATUS);
                break;
            case R.id.ll_tuikuan_yuanyin:
                select(tuiKuanYuanStrs, RESULT_TUIKUAN_YUANYIN);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Opens the option picker, which answers with the chosen text under the given result code.
     */
    private void select(String[] options, int resultCode) {
        Intent intent = new Intent(context, SelectActivity.class);
        intent.putExtra("strlist", new ArrayList<>(Arrays.asList(options)));
        intent.putExtra("resultCode", "" + resultCode);
        startActivityForResult(intent, resultCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String str = data.getStringExtra(SelectActivity.AfterIntentPutKey);
        if (resultCode == RESULT_HUOWU_STATUS) {
            tv_huowu_status.setText(emptyToString(str));
        } else if (resultCode == RESULT_TUIKUAN_YUANYIN) {
            tv_tuikuan_yuanyin.setText(emptyToString(str));
        }
    }

    private void submit() {
        String content = et_tuikuan_shuoming.getText().toString().trim();
        String reason = tv_tuikuan_yuanyin.getText().toString().trim();
        String huoWuStatus = tv_huowu_status.getText().toString().trim();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(reason) || TextUtils.isEmpty(huoWuStatus)) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showError("提交失败,用户信息不存在,请重新登录");
            return;
        }

        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    String return_code = new JSONObject(result).getString("return_code");
                    if ("success".equals(return_code)) {
                        mmdialog.showSuccess("提交成功");
                        // The delay keeps the message visible before the screen closes.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mmdialog.showError("err");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError("您已提交申请,或检查您的网络情况");
            }
        });

        Map<String, String> maps = new HashMap<>();
        maps.put("order_goods_id", bean.getOrder_goods_id());
        maps.put("order_id", bean.getOrder_id());
        maps.put("_imgList", "");
        maps.put("content", content);
        maps.put("type", "refunds");
        maps.put("back_type", tuiKuanType + "");
        maps.put("reason", reason);
        // "1" means the goods were received, "0" that they were not.
        maps.put("goods_status", huoWuStatus.equals(huoWuStatusStrs[0]) ? "1" : "0");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_shenqing_tuikuan(maps);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * The order goods row a refund is asked for.
     */
    public static class tuiKuanShenQingBean implements Serializable {
        private String order_goods_id;
        private String order_id;
        private String goods_id;
        private String product_id;
        private String goodsImg;
        private String goodsName;
        private String goodsSpec;
        private String goodsPrice;
        private String goodsNumber;

        public String getOrder_goods_id() {
            return order_goods_id;
        }

        public void setOrder_goods_id(String order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsNumber() {
            return goodsNumber;
        }

        public void setGoodsNumber(String goodsNumber) {
            this.goodsNumber = goodsNumber;
        }
    }
}
