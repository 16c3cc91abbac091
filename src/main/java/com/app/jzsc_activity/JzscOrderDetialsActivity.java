/*
 * Shows the detail of one ordered item in one of four statuses, picked by the "state" Intent
 * extra: "2" awaiting shipment, "3" awaiting receipt, "4" awaiting review and "5" after-sales.
 * onCreate runs initData to read the extras, then initView to bind views, toggle the status
 * modules and start loading. State "4" is filled from a bean passed in the Intent, "5" is fetched
 * in onResume along with a minute countdown, and any other state is fetched from the order-detail
 * endpoint. The two order loaders then chain a shipping-fee request that fills the fee and payable
 * totals. The fields id, order_goods_id and state are shared by every request, and
 * jump_addresslist_orderno carries the order number from the address button to the address-update
 * call made in onActivityResult.
 */
package com.app.jzsc_activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jzsc.JzscOrderListRvAdapter;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscConfirmationOrderYunFeiBean;
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.data_bean.jzsc.JzscOrderDetailsBean;
import com.data_bean.jzsc.JzscShouHouDetailsBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

//订单详情（待发货，待收货，待评价，售后中）
public class JzscOrderDetialsActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Status code read from the Intent, never null after initData. Only "2" to "5" get their own
     * layout, and every branch below compares against these strings.
     */
    private String state;
    /**
     * Order id sent with the detail request. An empty value makes initView finish the screen.
     */
    private String id;
    /**
     * Order-item id. It keys the after-sales request, the refund form and the cancel-refund call,
     * and initView finishes the screen if it is empty.
     */
    private String order_goods_id;
    private TextView tv_shenQingTuiKuan;
    private TextView tv_yuanJia;
    private TextView tv_order_number;
    private View ll_goodsinfo_module;
    private View tv_pingjia_goods;
    private TextView tv_bottomBtn_buy_again;
    private TextView tv_bottomBtn_chexiao_shenqing;
    private View tv_bottomBtn_update_shenqing;
    private TextView tv_getJiFenNumber;
    private ImageView iv_goodsImg;
    private View ll_refundApplyTips_module;
    private TextView tv_shouhou_wait_time;

    /**
     * Row passed in by the caller for the awaiting-review state. It stays null when the extra is
     * missing.
     */
    JzscDaiPingjiaListBean.DataBean daiPingjiaBean = null;
    private TextView tv_shouhuo_address_person;
    private TextView tv_shouhuo_address_tel;
    private TextView tv_shouhuo_address_address;
    private TextView tv_goodsName;
    private TextView tv_goodsGuiGe;
    private View ll_guige_module;
    private TextView tv_sellprice;
    private TextView tv_goodsNumber;
    private TextView tv_tuikuan_shuoming;
    private TextView tv_tuikuan_money;
    private TextView tv_tuikuan_shenqing_time;
    private TextView tv_tuikuan_bianhao;
    private TextView tv_payType;
    private TextView tv_createTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_order_details);
        // Assigned before initData and initView because their toasts and navigation use context.
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("订单详情");
        // Must run before initView, which checks id and order_goods_id and branches on state.
        initData();
        initView();
    }

    private void initData() {
        //订单状态 2=>待发货;3=>待收货;4=>待评价;5=>售后
        state = getIntent().getStringExtra("state");
        // Missing extras are turned into "" so that the later state.equals calls never see null.
        if (TextUtils.isEmpty(state)) state = "";
        id = getIntent().getStringExtra("id");//订单id
        if (TextUtils.isEmpty(id)) id = "";//订单id
        order_goods_id = getIntent().getStringExtra("order_goods_id");//订单商品id
        if (TextUtils.isEmpty(order_goods_id)) order_goods_id = "";

        // Only a non-null extra is kept, and it must really be a JzscDaiPingjiaListBean.DataBean
        // or the cast throws ClassCastException.
        Serializable tempData = getIntent().getSerializableExtra("daiPingjiaBean");
        if (tempData != null) {
            daiPingjiaBean = (JzscDaiPingjiaListBean.DataBean) tempData;
        }

    }

    private void initView() {
        // Both ids are required for every state, including "4", which reads its data from the
        // bean. Returning right after finish() leaves every view unbound and no request sent.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(order_goods_id)) {
            ToastUtils.toastShort(context, "订单相关信息不存在,无法查看详情");
            finish();
            return;
        }

        tv_shenQingTuiKuan = (TextView) findViewById(R.id.tv_shenQingTuiKuan);
        tv_shenQingTuiKuan.setOnClickListener(this);
        tv_yuanJia = (TextView) findViewById(R.id.tv_yuanJia);
        // Strike-through is added to the paint's existing flags, which are kept.
        tv_yuanJia.getPaint().setFlags(tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        findViewById(R.id.tv_copy_ordernumber).setOnClickListener(this);
        findViewById(R.id.ll_lianXiKeFu).setOnClickListener(this);
        ll_goodsinfo_module = findViewById(R.id.ll_goodsinfo_module);
        ll_goodsinfo_module.setOnClickListener(this);
        ll_refundApplyTips_module = findViewById(R.id.ll_refundApplyTips_module);
        ll_refundApplyTips_module.setOnClickListener(this);
        tv_bottomBtn_buy_again = (TextView) findViewById(R.id.tv_bottomBtn_buy_again);
        tv_bottomBtn_buy_again.setOnClickListener(this);
        tv_bottomBtn_chexiao_shenqing = (TextView) findViewById(R.id.tv_bottomBtn_chexiao_shenqing);
        tv_bottomBtn_chexiao_shenqing.setOnClickListener(this);
        tv_pingjia_goods = findViewById(R.id.tv_pingjia_goods);
        tv_pingjia_goods.setOnClickListener(this);
        tv_bottomBtn_update_shenqing = findViewById(R.id.tv_bottomBtn_update_shenqing);
        tv_bottomBtn_update_shenqing.setOnClickListener(this);
        // This field and tv_bottomBtn_update_address are declared further down, beside the other
        // fields used by the loaders.
        tv_bottomBtn_cuifahuo = findViewById(R.id.tv_bottomBtn_cuifahuo);
        tv_bottomBtn_cuifahuo.setOnClickListener(this);
        tv_bottomBtn_update_address = findViewById(R.id.tv_bottomBtn_update_address);
        tv_bottomBtn_update_address.setOnClickListener(this);

        tv_shouhuo_address_person = (TextView) findViewById(R.id.tv_shouhuo_address_person);
        tv_shouhuo_address_tel = (TextView) findViewById(R.id.tv_shouhuo_address_tel);
        tv_shouhuo_address_address = (TextView) findViewById(R.id.tv_shouhuo_address_address);

        iv_goodsImg = (ImageView) findViewById(R.id.iv_goodsImg);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        tv_goodsGuiGe = (TextView) findViewById(R.id.tv_goodsGuiGe);
        ll_guige_module = findViewById(R.id.ll_guige_module);
        tv_sellprice = (TextView) findViewById(R.id.tv_sellprice);
        tv_goodsNumber = (TextView) findViewById(R.id.tv_goodsNumber);

        tv_goodsTotalMoney = (TextView) findViewById(R.id.tv_goodsTotalMoney);
        tv_yunFei = (TextView) findViewById(R.id.tv_yunFei);
        tv_accountsPayable = (TextView) findViewById(R.id.tv_accountsPayable);
        tv_payType = (TextView) findViewById(R.id.tv_payType);
        tv_getJiFenNumber = (TextView) findViewById(R.id.tv_getJiFenNumber);
        tv_createTime = (TextView) findViewById(R.id.tv_createTime);

        tv_tuikuan_shuoming = (TextView) findViewById(R.id.tv_tuikuan_shuoming);
        tv_tuikuan_money = (TextView) findViewById(R.id.tv_tuikuan_money);
        tv_tuikuan_shenqing_time = (TextView) findViewById(R.id.tv_tuikuan_shenqing_time);
        tv_tuikuan_bianhao = (TextView) findViewById(R.id.tv_tuikuan_bianhao);
        tv_shouhou_wait_time = (TextView) findViewById(R.id.tv_shouhou_wait_time);

        // Has to come after tv_shenQingTuiKuan is bound at the top of this method, because it sets
        // that button's visibility.
        createUiByOrderStatus();

        bottomBtnClickListener();

        // "4" is filled locally from the Intent bean. "5" is skipped here because onResume loads
        // it, and any other value, including an unrecognised one, goes to the order-detail
        // request.
        if (state.equals("4")) {//待评价
            getOrderDetailsData_daiPingjia();
        } else {
            if (!state.equals("5")) {//非售后的
                getOrderDetailsData_net(id, order_goods_id);
            }
        }

        //售后的进入的模块
        if (state.equals("5")) {
            // Only after-sales screens start the remaining-time countdown, which is taken from the
            // "rest_time" extra.
            shouhou_wait_time_entrance();
        }

    }

    /**
     * onResume also runs right after onCreate, so the after-sales detail is requested on first
     * display and again each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //售后重新加载
        if (state.equals("5")) {
            getOrderDetailsData_net_shouhou(order_goods_id);
        }
    }

    /**
     * Hides all four bottom bars, then shows the one that matches state. The status-5 branch shows
     * its own top module and order-info module and leaves the 1_4 modules as the layout defines
     * them.
     */
    private void createUiByOrderStatus() {
        View ll_shenqingtuikuan_module_status1_4 = findViewById(R.id.ll_shenqingtuikuan_module_status1_4);
        View ll_shenqingtuikuan_module_status5 = findViewById(R.id.ll_shenqingtuikuan_module_status5);

        View ll_bottom_module_status2 = findViewById(R.id.ll_bottom_module_status2);
        View ll_bottom_module_status3 = findViewById(R.id.ll_bottom_module_status3);
        View ll_bottom_module_status4 = findViewById(R.id.ll_bottom_module_status4);
        View ll_bottom_module_status5 = findViewById(R.id.ll_bottom_module_status5);

        ll_bottom_module_status2.setVisibility(View.GONE);
        ll_bottom_module_status3.setVisibility(View.GONE);
        ll_bottom_module_status4.setVisibility(View.GONE);
        ll_bottom_module_status5.setVisibility(View.GONE);

        // After-sales keeps the refund-button module hidden by not touching it, so only the
        // status-5 bottom bar and info modules appear.
        if (state.equals("5")) {
            findViewById(R.id.ll_top_module_status5).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_orderinfo_status5).setVisibility(View.VISIBLE);
            ll_bottom_module_status5.setVisibility(View.VISIBLE);

        } else if (state.equals("2") || state.equals("3") || state.equals("4")) {
            findViewById(R.id.ll_top_module_status1_4).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_goods_money_module).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_orderinfo_status1_4).setVisibility(View.VISIBLE);

            ll_shenqingtuikuan_module_status1_4.setVisibility(View.VISIBLE);
            ll_shenqingtuikuan_module_status5.setVisibility(View.GONE);

            TextView tv_status1_4_text = (TextView) findViewById(R.id.tv_status1_4_text);
            // The refund button shows for awaiting shipment and awaiting receipt and is hidden for
            // awaiting review.
            if (state.equals("2")) {
                tv_status1_4_text.setText("待发货");
                tv_shenQingTuiKuan.setVisibility(View.VISIBLE);
                ll_bottom_module_status2.setVisibility(View.VISIBLE);
            } else if (state.equals("3")) {
                tv_status1_4_text.setText("待收货");
                tv_shenQingTuiKuan.setVisibility(View.VISIBLE);
                ll_bottom_module_status3.setVisibility(View.VISIBLE);
            } else if (state.equals("4")) {
                tv_status1_4_text.setText("待评价");
                tv_shenQingTuiKuan.setVisibility(View.GONE);
                ll_bottom_module_status4.setVisibility(View.VISIBLE);
            }
        } else {
            // With an unknown state every bottom bar stays hidden, and initView still sends the
            // order-detail request.
            ToastUtils.toastShort(context, "订单状态获取失败");
            return;
        }
    }

    /**
     * Wires the confirm-receipt button. Type 1 makes querenOrder send op=confirm and finish the
     * screen on success.
     */
    private void bottomBtnClickListener() {
        //确认收货
        findViewById(R.id.tv_bottomBtn_queren_shouhuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //order_id     op=confirm/cancel
                querenOrder(id, 1);
            }
        });

    }

    /**
     * Shared handler for the views bound in initView. The loaders later call setOnClickListener on
     * most of these views with their own listeners, which replace this one, so the loading toast
     * appears only while data is still missing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Copies whatever order number is currently displayed.
            case R.id.tv_copy_ordernumber:
                copyOrderNumber();
                break;
            case R.id.ll_lianXiKeFu:
                intent = new Intent(context, JzscContactKeFuActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_goodsinfo_module://商品模块
            case R.id.ll_refundApplyTips_module:
            case R.id.tv_bottomBtn_buy_again:
            case R.id.tv_shenQingTuiKuan:
            case R.id.tv_pingjia_goods:
            case R.id.tv_bottomBtn_update_shenqing:

            // Urge-shipment and edit-address fall through to the same loading toast until the
            // order data is bound.
            case R.id.tv_bottomBtn_cuifahuo:
            case R.id.tv_bottomBtn_update_address:
                ToastUtils.toastShort(context, "数据加载中..");

                break;
            // Cancelling a refund is handled here for every state and never rebound. It sends
            // order_goods_id as the refund id.
            case R.id.tv_bottomBtn_chexiao_shenqing:
                cancel_tuikuan(order_goods_id);
                break;
        }
    }

    //复制订单号
    private void copyOrderNumber() {
        // Reads the on-screen text rather than a field, so it only works after a loader has filled
        // tv_order_number. Until then the empty check shows a failure toast.
        String orderNumber = tv_order_number.getText().toString().trim();
        if (TextUtils.isEmpty(orderNumber)) {
            Toast.makeText(context, "订单号不存在获取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses the platform clipboard service, and setText replaces the current clip with the
        // plain-text order number.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(orderNumber);
        Toast.makeText(context, "订单编号已保存至剪切板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Total payable, set only by the shipping-fee callback as goods total plus freight.
     */
    private TextView tv_accountsPayable;
    private TextView tv_yunFei;
    /**
     * Goods subtotal, set before the freight request is sent.
     */
    private TextView tv_goodsTotalMoney;
    private View tv_bottomBtn_cuifahuo;
    private View tv_bottomBtn_update_address;

    /**
     * Fetches the detail by order id and item id. On success it fills the address, goods and order
     * sections, replaces the placeholder click listeners with ones bound to the loaded data, and
     * then chains the shipping-fee request.
     */
    private void getOrderDetailsData_net(String id, String order_goods_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情", "result=" + result);

                // The whole response is mapped with Gson. A null data block stands for a failed
                // lookup.
                final JzscOrderDetailsBean mm_Listdata = new Gson().fromJson(result, JzscOrderDetailsBean.class);
                if (mm_Listdata.getData() == null) {
                    ToastUtils.toastShort(context, "订单详情信息获取失败");
                    // Leaves the failure toast visible for one second before closing the screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    return;
                }
                // Both sub-objects are used without null checks, so the response must carry
                // order_info and goods_info with goods_array.
                final JzscOrderDetailsBean.DataBean.OrderInfoBean orderInfoBean = mm_Listdata.getData().getOrder_info();
                final JzscOrderDetailsBean.DataBean.GoodsInfoBean goodsInfoBean = mm_Listdata.getData().getGoods_info();
                String accept_name = orderInfoBean.getAccept_name();
                String telphone = orderInfoBean.getTelphone();
                String province_str = orderInfoBean.getProvince_str();
                String city_str = orderInfoBean.getCity_str();
                String area_str = orderInfoBean.getArea_str();
                String address = orderInfoBean.getAddress();
                String img = goodsInfoBean.getImg();
                String name = goodsInfoBean.getGoods_array().getName();
                String value = goodsInfoBean.getGoods_array().getValue();
                String real_price = goodsInfoBean.getReal_price();
                String goods_nums = goodsInfoBean.getGoods_nums();
                String order_no = orderInfoBean.getOrder_no();
                String pay_money = "";
                String pay_type = orderInfoBean.getPay_type();
                String create_time = orderInfoBean.getCreate_time();
                final String goods_id = goodsInfoBean.getGoods_id();
                final String order_id = goodsInfoBean.getOrder_id();

                // Empty or null values become "" so that string concatenation below never prints
                // "null", for example when city_str is missing from the address.
                if (TextUtils.isEmpty(accept_name)) accept_name = "";
                if (TextUtils.isEmpty(telphone)) telphone = "";
                if (TextUtils.isEmpty(province_str)) province_str = "";
                if (TextUtils.isEmpty(city_str)) city_str = "";
                if (TextUtils.isEmpty(area_str)) area_str = "";
                if (TextUtils.isEmpty(address)) address = "";
                if (TextUtils.isEmpty(img)) img = "";
                if (TextUtils.isEmpty(name)) name = "";
                if (TextUtils.isEmpty(value)) value = "";
                if (TextUtils.isEmpty(real_price)) real_price = "";
                if (TextUtils.isEmpty(pay_money)) pay_money = "";
                if (TextUtils.isEmpty(goods_nums)) goods_nums = "";
                if (TextUtils.isEmpty(order_no)) order_no = "";
                if (TextUtils.isEmpty(pay_money)) pay_money = "";
                if (TextUtils.isEmpty(pay_type)) pay_type = "";
                if (TextUtils.isEmpty(create_time)) create_time = "";

                tv_shouhuo_address_person.setText("收货人：" + accept_name);
                tv_shouhuo_address_tel.setText(telphone);//收货人手机号
                // The address parts are joined with no separator, province first.
                tv_shouhuo_address_address.setText(province_str + city_str + area_str + address);//收货人地址

                tv_goodsName.setText(name);//商品标题
                tv_goodsGuiGe.setText(value);//商品规格

                // INVISIBLE keeps the spec row's space in the layout, whereas GONE would collapse
                // it.
                if (TextUtils.isEmpty(value)) {
                    findViewById(R.id.ll_guige_module).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.ll_guige_module).setVisibility(View.VISIBLE);
                }

                tv_sellprice.setText(real_price);//商品售价
                tv_yuanJia.setText("￥" + pay_money);//商品原价
                tv_goodsNumber.setText(goods_nums);//商品数量

                tv_order_number.setText(order_no);//订单编号

                tv_getJiFenNumber.setText("");//获取积分

                // Maps the payment code "1" to prepayment and "14" to WeChat Pay. Any other code
                // shows an empty label.
                tv_payType.setText(pay_type.equals("1") ? "预付款" : pay_type.equals("14") ? "微信支付" : "");
                tv_createTime.setText(create_time);//创建时间

                if (TextUtils.isEmpty(img)) {
                    iv_goodsImg.setImageResource(R.mipmap.mmdefault);
                } else {
                    // Loads the image through netUrlAllPath, downscaled to 200x200, and falls back
                    // to the default image if the load fails.
                    Glide.with(context).load(netUrlAllPath(img)).override(200, 200).error(R.mipmap.mmdefault).into(iv_goodsImg);
                }


                // Replaces the activity-level placeholder listener. goods_id is captured from this
                // response and checked on each click.
                ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(goods_id)) {
                            ToastUtils.toastShort(context, "商品相关信息不存在,无法查看详情");
                            return;
                        }

                        Intent intent = new Intent(context, JzscGoodsDetailsActivity.class);
                        intent.putExtra("id", goods_id);
                        startActivity(intent);
                    }
                });

                // "Buy again" opens the same goods detail page as tapping the goods module.
                tv_bottomBtn_buy_again.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(goods_id)) {
                            ToastUtils.toastShort(context, "商品相关信息不存在,无法查看详情");
                            return;
                        }

                        Intent intent = new Intent(context, JzscGoodsDetailsActivity.class);
                        intent.putExtra("id", goods_id);
                        startActivity(intent);
                    }
                });

                // img and name are reassigned above, so they are not effectively final. These
                // copies let the anonymous listener capture them.
                final String finalImg = img;
                final String finalName = name;
                tv_pingjia_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The review screen is keyed by the goods_info order_id, not by the
                        // activity's id field.
                        if (TextUtils.isEmpty(order_id)) {
                            ToastUtils.toastShort(context, "商品相关信息不存在,无法进行评价");
                            return;
                        }

                        Intent intent = new Intent(context, JzscOrderFaBiaoPingJiaActivity.class);
                        intent.putExtra("id", order_id);
                        intent.putExtra("goods_name", finalName);
                        intent.putExtra("goods_img", finalImg);
                        startActivity(intent);
                    }
                });

                tv_shenQingTuiKuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reuses this response's data to prefill the refund form.
                        orderDetailsShenqingTuikuan(mm_Listdata.getData());
                    }
                });

                tv_bottomBtn_cuifahuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Delegates urge-shipment to a static helper on the list adapter, keyed by
                        // order number.
                        JzscOrderListRvAdapter.cuiFaHuo(orderInfoBean.getOrder_no(), context);
                    }
                });

                //修改收货地址,order_no  id
                tv_bottomBtn_update_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in a field because the address picker returns later, through
                        // onActivityResult, where this listener's locals are out of scope.
                        jump_addresslist_orderno = orderInfoBean.getOrder_no();
                        Intent intent = new Intent(context, JzscReceivingAddressList2Activity.class);
                        intent.putExtra("flag", "order_update_address");
                        // Request code 1 is the only one onActivityResult accepts.
                        startActivityForResult(intent, 1);
                    }
                });

                //计算运费
                String goods_id1 = goods_id;
                String province = orderInfoBean.getProvince();//省id
                String distribution = orderInfoBean.getDistribution();//配送id

                String productId = goodsInfoBean.getProduct_id();

                // Both strings must parse as numbers here, or Integer.valueOf and Double.valueOf
                // throw NumberFormatException.
                int num = Integer.valueOf(goods_nums);
                double price = Double.valueOf(real_price);

                // An item with a spec is priced by its product id, and one without by goods_id.
                // The freight request picks the matching key from the same value test.
                if (!TextUtils.isEmpty(value)) {
                    goods_id1 = productId;//有规格就取规格id，否则就取goods_id
                }
                getOrderDetailsData_yunfei(goods_id1, province, distribution, num, price, value);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    // An empty error message is replaced with "error" so the toast still shows
                    // text.
                    errorMsg = "error";
                }
                ToastUtils.toastShort(context, errorMsg);
            }
        });

        // Object values are allowed here, although both parameters are Strings.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("order_goods_id", order_goods_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_order_details(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Shows the locally computed goods subtotal at once, then asks the server for freight and
     * fills the freight and payable fields when it answers. A failed freight call leaves the
     * subtotal showing.
     */
    private void getOrderDetailsData_yunfei(String goods_id1, String province, String distribution, int num, final double price, String value) {
        // Locale.US fixes '.' as the decimal separator so Double.valueOf can read the formatted
        // text back. For example, 19.9 * 3 = 59.699999999999996 formats as "59.7" and is shown as
        // 59.7, while 10 * 2 formats as "20" and is shown as "20.0".
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        tv_goodsTotalMoney.setText("" + Double.valueOf(df.format(price * num)));

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情构建运费=" + result);

                JzscConfirmationOrderYunFeiBean mm_Listdata = new Gson().fromJson(result, JzscConfirmationOrderYunFeiBean.class);
                if (mm_Listdata.getData() == null) {
                    ToastUtils.toastShort(context, "获取运费失败");
                    return;
                }
                double kPrice = mm_Listdata.getData().getPrice();
                LogUtils.print_e("订单详情构建运费=" + kPrice);
                // A zero fee shows the free-shipping label, and any other fee is shown with a ￥
                // prefix.
                tv_yunFei.setText(kPrice == 0 ? "免邮" : "￥" + kPrice);
                // Rounded the same way as the subtotal. For example, 59.699999999999996 + 8.0
                // gives "67.7".
                tv_accountsPayable.setText("" + Double.valueOf(df.format(price * num + kPrice)));
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, "获取运费失败");
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("distribution", distribution);
        // The key follows the same rule the caller used to choose the id: an empty spec sends
        // goodsId, and a non-empty one sends productId.
        map.put(TextUtils.isEmpty(value) ? "goodsId" : "productId", goods_id1);
        map.put("num", num);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_queren_order_jisuan_yunfei(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Packs the loaded goods fields into the refund form's bean and opens that form. It then
     * finishes this screen, so the user returns to the previous one.
     */
    private void orderDetailsShenqingTuikuan(JzscOrderDetailsBean.DataBean data) {
        JzscShenqingTuikuanActivity.tuiKuanShenQingBean shenqingTuikuan = new JzscShenqingTuikuanActivity.tuiKuanShenQingBean();

        shenqingTuikuan.setOrder_goods_id(order_goods_id);//订单商品表id
        shenqingTuikuan.setGoodsImg(data.getGoods_info().getImg());//商品图片
        shenqingTuikuan.setGoodsName(data.getGoods_info().getGoods_array().getName());//商品标题
        shenqingTuikuan.setGoodsSpec(data.getGoods_info().getGoods_array().getValue());//商品规格
        shenqingTuikuan.setGoodsPrice(data.getGoods_info().getReal_price());//商品单价
        shenqingTuikuan.setGoodsNumber(data.getGoods_info().getGoods_nums());//商品数量
        shenqingTuikuan.setOrder_id(data.getGoods_info().getOrder_id());//订单id
        shenqingTuikuan.setGoods_id(data.getGoods_info().getGoods_id());//商品id
        shenqingTuikuan.setProduct_id(data.getGoods_info().getProduct_id());//规格id

        String orderNo = data.getOrder_info().getOrder_no();//订单编号

        // The amount is unit price times quantity, unformatted. For example, "12.5" and "2" give
        // "25.0". Both strings must be numeric.
        String realTotalMoney = "" + (Double.valueOf(shenqingTuikuan.getGoodsPrice()) * Double.valueOf(shenqingTuikuan.getGoodsNumber()));

        Intent intent = new Intent(context, JzscShenqingTuikuanActivity.class);
        intent.putExtra("data", shenqingTuikuan);
        intent.putExtra("realTotalMoney", realTotalMoney);//实付款
        intent.putExtra("orderNo", orderNo);//订单编号
        startActivity(intent);
        finish();

    }

    /**
     * Loads the after-sales record for this order item. It fills the goods section and the refund
     * amount, reason, time and number, and then rebinds the goods and refund-edit listeners.
     */
    private void getOrderDetailsData_net_shouhou(String order_goods_id) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情", "result=" + result);

                final JzscShouHouDetailsBean mm_Listdata = new Gson().fromJson(result, JzscShouHouDetailsBean.class);
                if (mm_Listdata.getData() == null) {
                    ToastUtils.toastShort(context, "售后详情信息获取失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    return;
                }
                // Only the first goods entry is shown, and the list must contain at least one
                // entry for get(0) to succeed.
                JzscShouHouDetailsBean.DataBean.GoodsBean goodsInfoBean = mm_Listdata.getData().getGoods().get(0);

                String img = goodsInfoBean.getImg();
                String name = goodsInfoBean.getGoods_array().getName();
                String value = goodsInfoBean.getGoods_array().getValue();
                String real_price = goodsInfoBean.getReal_price();
                String goods_nums = goodsInfoBean.getGoods_nums();
                String pay_money = "";
                String shuoming = mm_Listdata.getData().getContent();//退款说明
                // Computed before the empty-value checks, so real_price and goods_nums must
                // already be numeric. For example, "12.5" and "2" give "25.0".
                String money = "" + Double.valueOf(real_price) * Double.valueOf(goods_nums);//退款金额
                String time = mm_Listdata.getData().getTime();//申请时间
                // This local shadows the activity's order id field. It holds the record's own id,
                // which is shown as the refund number.
                String id = mm_Listdata.getData().getId();//退款编号
                final String goods_id = goodsInfoBean.getGoods_id();

                if (TextUtils.isEmpty(img)) img = "";
                if (TextUtils.isEmpty(name)) name = "";
                if (TextUtils.isEmpty(value)) value = "";
                if (TextUtils.isEmpty(real_price)) real_price = "";
                if (TextUtils.isEmpty(pay_money)) pay_money = "";
                if (TextUtils.isEmpty(goods_nums)) goods_nums = "";
                if (TextUtils.isEmpty(shuoming)) shuoming = "";
                if (TextUtils.isEmpty(money)) money = "";
                if (TextUtils.isEmpty(time)) {
                    time = "";
                }
                if (TextUtils.isEmpty(id)) {
                    id = "";
                }


                tv_goodsName.setText(name);//商品标题
                tv_goodsGuiGe.setText(value);//商品规格

                // Same spec-row rule as the order view: an empty spec hides the row but keeps its
                // space.
                if (TextUtils.isEmpty(value)) {
                    findViewById(R.id.ll_guige_module).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.ll_guige_module).setVisibility(View.VISIBLE);
                }

                tv_sellprice.setText(real_price);//商品售价
                tv_yuanJia.setText("￥" + pay_money);//商品原价
                tv_goodsNumber.setText(goods_nums);//商品数量

                tv_tuikuan_shuoming.setText(shuoming);
                tv_tuikuan_money.setText("￥" + money);
                tv_tuikuan_shenqing_time.setText(time);//申请时间
                tv_tuikuan_bianhao.setText(id);//退款编号

                if (TextUtils.isEmpty(img)) {
                    iv_goodsImg.setImageResource(R.mipmap.mmdefault);
                } else {
                    Glide.with(context).load(netUrlAllPath(img)).override(200, 200).error(R.mipmap.mmdefault).into(iv_goodsImg);
                }

                ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (TextUtils.isEmpty(goods_id)) {
                            ToastUtils.toastShort(context, "商品相关信息不存在,无法查看详情");
                            return;
                        }

                        Intent intent = new Intent(context, JzscGoodsDetailsActivity.class);
                        intent.putExtra("id", goods_id);
                        startActivity(intent);
                    }
                });

                // The refund tip area and the edit-application button both reopen the refund form,
                // prefilled from this after-sales record.
                ll_refundApplyTips_module.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shouhouDetailsShenqingTuikuan(mm_Listdata.getData());
                    }
                });

                tv_bottomBtn_update_shenqing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shouhouDetailsShenqingTuikuan(mm_Listdata.getData());
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                ToastUtils.toastShort(context, errorMsg);
            }
        });

        // The record is looked up by order-item id alone.
        Map<String, String> map = new HashMap<>();
        map.put("order_goods_id", order_goods_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_shouhou_details(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Builds the refund form from the after-sales record's goods_info and order_info, not from the
     * goods list used for display. It then finishes this screen just as the order version does.
     */
    private void shouhouDetailsShenqingTuikuan(JzscShouHouDetailsBean.DataBean data) {
        JzscShenqingTuikuanActivity.tuiKuanShenQingBean shenqingTuikuan = new JzscShenqingTuikuanActivity.tuiKuanShenQingBean();

        shenqingTuikuan.setOrder_goods_id(order_goods_id);//订单商品表id
        shenqingTuikuan.setGoodsImg(data.getGoods_info().getImg());//商品图片
        shenqingTuikuan.setGoodsName(data.getGoods_info().getGoods_array().getName());//商品标题
        shenqingTuikuan.setGoodsSpec(data.getGoods_info().getGoods_array().getValue());//商品规格
        shenqingTuikuan.setGoodsPrice(data.getGoods_info().getReal_price());//商品单价
        shenqingTuikuan.setGoodsNumber(data.getGoods_info().getGoods_nums());//商品数量
        shenqingTuikuan.setOrder_id(data.getGoods_info().getOrder_id());//订单id
        shenqingTuikuan.setGoods_id(data.getGoods_info().getGoods_id());//商品id
        shenqingTuikuan.setProduct_id(data.getGoods_info().getProduct_id());//规格id

        // The orderNo extra here is filled from order_info's getOrder_id value.
        String orderNo = data.getOrder_info().getOrder_id();//订单编号

        String realTotalMoney = "" + (Double.valueOf(shenqingTuikuan.getGoodsPrice()) * Double.valueOf(shenqingTuikuan.getGoodsNumber()));

        Intent intent = new Intent(context, JzscShenqingTuikuanActivity.class);
        intent.putExtra("data", shenqingTuikuan);
        intent.putExtra("realTotalMoney", realTotalMoney);//实付款
        intent.putExtra("orderNo", orderNo);//订单编号
        startActivity(intent);
        finish();

    }

    //op=cancel/confirm
    private void querenOrder(String order_id, final int type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单", result);
                if (type == 1) {
                    ToastUtils.toastShort(context, "提交成功");
                    finish();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);

            }
        });

        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", order_id);//订单id
        map.put("op", type == 1 ? "confirm" : "cancel");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_order_queren(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //取消退款申请
    private void cancel_tuikuan(String order_goods_id) {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消退款", result);
                ToastUtils.toastShort(context, "提交成功");
                finish();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);

            }
        });

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", order_goods_id);//退款申请id
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_shouhou_cancel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Order number handed from the edit-address buttons to updateAddress. It stays null until one
     * of those buttons is pressed.
     */
    private String jump_addresslist_orderno;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address picker launched with request code 1 is handled, and it must return
        // result code 1 with the chosen address id in the "id" extra.
        if (requestCode == 1 && resultCode == 1) {
            String address_id = data.getStringExtra("id");

            updateAddress(address_id);
        }
    }

    //修改收货地址
    private void updateAddress(String address_id) {
        // Without an order number recorded by an edit-address button, no request is sent.
        if (TextUtils.isEmpty(jump_addresslist_orderno)) {
            ToastUtils.toastShort(context, "订单相关信息不存在无法修改地址");
            return;
        }

        // On success the detail is reloaded from the order-detail endpoint whatever the state, so
        // an awaiting-review screen is then redrawn from network data.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情修改地址=" + result);

                ToastUtils.toastShort(context, "修改成功");
                //重新获取订单详情
                getOrderDetailsData_net(id, order_goods_id);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("id", address_id);
        // The address is changed by order number, not by order id.
        map.put("order_no", jump_addresslist_orderno);

        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_order_details_updateaddress(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Minute countdown of the after-sales waiting time held in rest_time_num, in seconds. Each
     * tick shows the remaining time, subtracts 60 and schedules the next tick 60 s later. Below 60
     * s the text is cleared and no further tick is scheduled. For example, 3700 shows "1小时1分" and
     * the next tick, at 3640, shows "1小时" because zero minutes are omitted.
     */
    Handler handler_wait_time = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (rest_time_num < 60) {
                    tv_shouhou_wait_time.setText("");
                    return;
                }

                tv_shouhou_wait_time.setText(miaoConversionIntoDayHourMinuteFormat(rest_time_num));
                rest_time_num = rest_time_num - 60;//60秒
                handler_wait_time.sendEmptyMessageDelayed(1, 60 * 1000);
            }
        }
    };
    /**
     * Remaining seconds. It is set once from the Intent and then decremented only by the handler.
     */
    private int rest_time_num = 0;

    private void shouhou_wait_time_entrance() {
        // A missing, empty or non-numeric extra makes Integer.valueOf throw. The catch swallows
        // that, so no countdown starts and the text keeps its layout value.
        String rest_time = getIntent().getStringExtra("rest_time");
        if (TextUtils.isEmpty(rest_time)) rest_time = "";
        LogUtils.print_e("售后详情等待时间rest_time=" + rest_time);
        try {
            rest_time_num = Integer.valueOf(rest_time);
            handler_wait_time.sendEmptyMessage(1);
        } catch (Exception e) {
        }


    }

    /**
     * Converts seconds to a days/hours/minutes label and drops leftover seconds. Appending "000"
     * and parsing multiplies by 1000 as a long. For example, 90061 becomes 90061000 ms and then
     * "1天1小时1分". Zero units are omitted, and a total under one minute yields "".
     */
    private String miaoConversionIntoDayHourMinuteFormat(int mimiao) {
        long millisecond = Long.valueOf(mimiao + "000");
        Integer ss = 1000;//1000毫秒为 1 秒.
        Integer mi = ss * 60;//1分钟为多长的毫秒
        Integer hh = mi * 60;//1小时为多长的毫秒
        // 86,400,000 ms per day, which still fits in an int.
        Integer dd = hh * 24;//1天为多长的毫秒

        Long day = millisecond / dd;//获取 day 几天
        Long hour = (millisecond - day * dd) / hh;//获取 day hour 几天零 hour 小时
        Long minute = (millisecond - day * dd - hour * hh) / mi;//几天几小时，多少 minute 分(分钟)
        Long second = (millisecond - day * dd - hour * hh - minute * mi) / ss;//获取 xx day xx hour xx 分钟多少 second 秒
        Long milliSecond = millisecond - day * dd - hour * hh - minute * mi - second * ss;//毫秒，一般不用

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler does not update views after the screen is
        // destroyed.
        handler_wait_time.removeMessages(1);

    }


    //待评价数据
    private void getOrderDetailsData_daiPingjia() {

        // Reads the field into a local that the listeners below capture. The bean must have been
        // supplied, because every call below dereferences it.
        JzscDaiPingjiaListBean.DataBean daiPingjiaBean = this.daiPingjiaBean;
        System.out.println("daiPingjiaBean=" + daiPingjiaBean);

        TextView zhengli = (TextView) findViewById(R.id.tv_status1_4_text);
        zhengli.setText("待评价");
        // Hides the refund module again, which createUiByOrderStatus had made visible for state
        // "4".
        findViewById(R.id.ll_shenqingtuikuan_module_status1_4).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_module_status4).setVisibility(View.VISIBLE);

        // Any distribution value other than "1", including an empty one, is overwritten with "1"
        // on the bean itself, so the freight request always sends "1".
        if (TextUtils.isEmpty(daiPingjiaBean.getDistribution()) || !daiPingjiaBean.getDistribution().equals("1")) {
            daiPingjiaBean.setDistribution("1");//物流
        }

        tv_shouhuo_address_person.setText("收货人：" + daiPingjiaBean.getTname());//收货人名字
        tv_shouhuo_address_tel.setText(daiPingjiaBean.getTel());//收货人手机号
        // Unlike the network loader, the parts are separated by three spaces and are not checked
        // for null.
        String address = daiPingjiaBean.getProvince() + "   " + daiPingjiaBean.getCity() + "   " + daiPingjiaBean.getArea() + "   " + daiPingjiaBean.getAddress();
        tv_shouhuo_address_address.setText(address);//收货人地址

        tv_goodsName.setText(daiPingjiaBean.getGoods_name());//商品标题
        tv_goodsGuiGe.setText(daiPingjiaBean.getValue());//商品规格
        if (TextUtils.isEmpty(daiPingjiaBean.getValue())) {
            findViewById(R.id.ll_guige_module).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ll_guige_module).setVisibility(View.VISIBLE);
        }

        tv_sellprice.setText(daiPingjiaBean.getPrice());//商品售价
        // The struck-through label receives the bean's real_price.
        tv_yuanJia.setText(daiPingjiaBean.getReal_price());//商品原价
        tv_goodsNumber.setText(daiPingjiaBean.getNumber());//商品数量
        String orderNumber = daiPingjiaBean.getOrder_no();
        if (TextUtils.isEmpty(orderNumber)) {
            orderNumber = "";
        }
        tv_order_number.setText(orderNumber);//订单编号
        String pointNum = daiPingjiaBean.getPoint();
        if (TextUtils.isEmpty(pointNum)) {
            pointNum = "";
        }
        tv_getJiFenNumber.setText(pointNum);//获取积分
        // Same payment-code mapping as the network loader, but getPay_type must be non-null here
        // because equals is called on it directly.
        tv_payType.setText(daiPingjiaBean.getPay_type().equals("1") ? "预付款" : daiPingjiaBean.getPay_type().equals("14") ? "微信支付" : "");
        tv_createTime.setText(daiPingjiaBean.getCreate_time());//创建时间
        String goods_img = daiPingjiaBean.getImg();
        if (TextUtils.isEmpty(goods_img)) {
            iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(netUrlAllPath(goods_img)).override(200, 200).error(R.mipmap.mmdefault).into(iv_goodsImg);
        }


        ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(daiPingjiaBean.getGoods_id())) {
                    ToastUtils.toastShort(context, "商品相关信息不存在,无法查看详情");
                    return;
                }

                Intent intent = new Intent(context, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", daiPingjiaBean.getGoods_id());
                startActivity(intent);
            }
        });

        tv_bottomBtn_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(daiPingjiaBean.getGoods_id())) {
                    ToastUtils.toastShort(context, "商品相关信息不存在,无法查看详情");
                    return;
                }

                Intent intent = new Intent(context, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", daiPingjiaBean.getGoods_id());
                startActivity(intent);
            }
        });

        tv_pingjia_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The review screen is keyed by the bean's own id.
                if (TextUtils.isEmpty(daiPingjiaBean.getId())) {
                    ToastUtils.toastShort(context, "商品相关信息不存在,无法进行评价");
                    return;
                }

                Intent intent = new Intent(context, JzscOrderFaBiaoPingJiaActivity.class);
                intent.putExtra("id", daiPingjiaBean.getId());
                intent.putExtra("goods_name", daiPingjiaBean.getGoods_name());
                intent.putExtra("goods_img", daiPingjiaBean.getImg());
                startActivity(intent);
            }
        });

        // The refund button is hidden for state "4" by createUiByOrderStatus, so this listener is
        // not reachable from the layout as configured.
        tv_shenQingTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderDetailsShenqingTuikuan(null);
            }
        });

        tv_bottomBtn_cuifahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same static urge-shipment helper as the network path, with the bean's
                // order number.
                JzscOrderListRvAdapter.cuiFaHuo(daiPingjiaBean.getOrder_no(), context);
            }
        });

        //修改收货地址
        tv_bottomBtn_update_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the order number for updateAddress before opening the picker, as the
                // network path does.
                jump_addresslist_orderno = daiPingjiaBean.getOrder_no();
                Intent intent = new Intent(context, JzscReceivingAddressList2Activity.class);
                intent.putExtra("flag", "order_update_address");
                startActivityForResult(intent, 1);
            }
        });

        //计算运费
        String goods_id = daiPingjiaBean.getGoods_id();
        String province = daiPingjiaBean.getProvince();//省id
        String distribution = daiPingjiaBean.getDistribution();//配送id

        String productId = daiPingjiaBean.getProduct_id();

        // getNumber and getReal_price must be numeric strings, or valueOf throws. The freight
        // total here is priced from real_price.
        int num = Integer.valueOf(daiPingjiaBean.getNumber());
        double price = Double.valueOf(daiPingjiaBean.getReal_price());

        String value = daiPingjiaBean.getValue();
        // Same rule as the network path: a non-empty spec switches the id to the product id, and
        // the freight request then sends it under the productId key.
        if (!TextUtils.isEmpty(value)) {
            goods_id = productId;//有规格就取规格id，否则就取goods_id
        }
        getOrderDetailsData_yunfei(goods_id, province, distribution, num, price, value);


    }


}
