/*
 * Shows one shop order's detail screen, chosen by the "state" intent extra. "4" draws a bean
 * passed in the intent without a request. "5" reloads after-sales data on every onResume and runs
 * a minute countdown from "rest_time". Any other value loads the order by "id" from the server.
 * onCreate runs initData before initView; initView finds views, toggles modules in
 * createUiByOrderStatus and then picks the loader. Action buttons start with this activity as
 * listener, which only shows a loading toast, and each loader swaps in closures over the bean it
 * received. Refund actions open JzscApplyRefundActivity with a JzscShenQingTuiKaunPageRuCanBean,
 * and an address change returns from JzscReceivingAddressList2Activity under request code 1 and
 * then reloads the order.
 */
package com.app.jzsc_activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jzsc.JzscDaiPingDetailsGoodsRvAdapter;
import com.adapter.jzsc.JzscOrderDetailsGoodsRvAdapter;
import com.adapter.jzsc.JzscOrderListRvAdapter;
import com.adapter.jzsc.JzscShouHouDetailsGoodsRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscConfirmationOrderYunFeiBean;
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.data_bean.jzsc.JzscOrderDetails2Bean;
import com.data_bean.jzsc.JzscShenQingTuiKaunPageRuCanBean;
import com.data_bean.jzsc.JzscShouHouDetailsBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/*********************************
 * 订单详情 的相关处理
 */
public class JzscOrderDetials2Activity extends myBaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate; toasts, adapters and intents throughout use it, including
     * those inside network callbacks.
     */
    private Context context;
    /**
     * Order state from the intent, turned into "" when missing so every later state.equals call
     * works on a non-null string.
     */
    private String state;
    /**
     * Order id from the intent. The order loader sends it as "id", the after-sales loader as
     * "order_id", and both refund forms receive it as their first argument.
     */
    private String id;
    private RecyclerView rv_goods;
    private TextView tv_shouhuo_address_person,tv_shouhuo_address_tel,tv_shouhuo_address_address;//地址 1_4
    private TextView tv_goodsTotalMoney,tv_yunFei,tv_accountsPayable,tv_order_number,tv_getJiFenNumber,tv_payType,tv_createTime;//商品价格，运费，应付款，订单号，获取积分数，支付方式，下单时间

    /**
     * Filled once a minute by handler_wait_time with the text from
     * miaoConversionIntoDayHourMinuteFormat, and cleared once fewer than 60 seconds remain.
     */
    private TextView tv_shouhou_wait_time;//售后详情中，提交申请到审核的等待时间
    private TextView tv_tuikuan_shuoming,tv_tuikuan_money,tv_tuikuan_shenqing_time,tv_tuikuan_bianhao;
    private TextView tv_shenQingTuiKuan;
    private TextView tv_bottomBtn_buy_again,tv_bottomBtn_chexiao_shenqing;
    private View tv_pingjia_goods,tv_bottomBtn_update_shenqing,tv_bottomBtn_cuifahuo,tv_bottomBtn_update_address;


    private View ll_refundApplyTips_module;//退款申请说明模块，售后详情
    private View ll_bottom_module;//底部按钮模块


    /**
     * Read only when state is "4". It replaces a network request as the source of the whole detail
     * view, so a null here makes the screen close.
     */
    JzscDaiPingjiaListBean.DataBean daiPingjiaBean=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.jzsc_activity_order_details2);
        context=this;
        TextView textView= (TextView) findViewById(R.id.common_title);
        textView.setText("订单详情");

        // initData must run first, because initView reads state and id straight away.
        initData();
        initView();
    }

    private void initData() {
        state=getIntent().getStringExtra("state");
        if (TextUtils.isEmpty(state)) {
            state="";
        }


        id=getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id="";
        }

        // May be null when the caller did not pass it. getOrderDetailsData_daiPingjia checks for
        // that case before using it.
        daiPingjiaBean= (JzscDaiPingjiaListBean.DataBean) getIntent().getSerializableExtra("daiPingjiaBean");
    }


    private void initView() {
        // Only state "4" may arrive without an id, because its data travels inside daiPingjiaBean.
        // Every other state, "5" included, closes at once when the id is empty.
        if (TextUtils.isEmpty(id)&&!state.equals("4")) {
            ToastUtils.toastShort(context,"订单相关信息不存在,无法查看详情");
            finish();
            return;
        }


        tv_shenQingTuiKuan=((TextView) findViewById(R.id.tv_shenQingTuiKuan));//申请退款
        // This placeholder listener sends clicks to onClick, which shows a loading toast.
        // getOrderDetailsData_net replaces it after a successful load, so if the load fails the
        // toast is all the button ever does.
        tv_shenQingTuiKuan.setOnClickListener(this);



        tv_order_number=((TextView) findViewById(R.id.tv_order_number));//订单编号
        findViewById(R.id.tv_copy_ordernumber).setOnClickListener(this);//复制订单编号
        findViewById(R.id.ll_lianXiKeFu).setOnClickListener(this);//联系客服



        ll_refundApplyTips_module=findViewById(R.id.ll_refundApplyTips_module);//售后详情中,申请退款的提示模块
        // In state "5" getOrderDetailsData_net_shouhou replaces this listener so the click opens
        // the refund form. Until then, clicks only show the loading toast.
        ll_refundApplyTips_module.setOnClickListener(this);


        tv_bottomBtn_buy_again=(TextView)findViewById(R.id.tv_bottomBtn_buy_again);//再次购买
        tv_bottomBtn_buy_again.setOnClickListener(this);


        tv_bottomBtn_chexiao_shenqing=(TextView)findViewById(R.id.tv_bottomBtn_chexiao_shenqing);//撤销申请
        tv_bottomBtn_chexiao_shenqing.setOnClickListener(this);

        tv_pingjia_goods=findViewById(R.id.tv_pingjia_goods);//评价商品
        tv_pingjia_goods.setOnClickListener(this);

        tv_bottomBtn_update_shenqing= findViewById(R.id.tv_bottomBtn_update_shenqing);//修改申请
        tv_bottomBtn_update_shenqing.setOnClickListener(this);

        tv_bottomBtn_cuifahuo= findViewById(R.id.tv_bottomBtn_cuifahuo);//催发货
        tv_bottomBtn_cuifahuo.setOnClickListener(this);

        tv_bottomBtn_update_address=findViewById(R.id.tv_bottomBtn_update_address);//修改地址
        tv_bottomBtn_update_address.setOnClickListener(this);

        // Must be assigned before createUiByOrderStatus runs, because state "4" hides it there.
        ll_bottom_module=findViewById(R.id.ll_bottom_module);//底部操作模块总模块



        tv_shouhuo_address_person=(TextView)findViewById(R.id.tv_shouhuo_address_person);
        tv_shouhuo_address_tel=(TextView)findViewById(R.id.tv_shouhuo_address_tel);
        tv_shouhuo_address_address=(TextView)findViewById(R.id.tv_shouhuo_address_address);
        tv_goodsTotalMoney=(TextView)findViewById(R.id.tv_goodsTotalMoney);
        tv_yunFei=(TextView)findViewById(R.id.tv_yunFei);
        tv_accountsPayable=(TextView)findViewById(R.id.tv_accountsPayable);
        tv_payType=(TextView)findViewById(R.id.tv_payType);
        tv_getJiFenNumber=(TextView)findViewById(R.id.tv_getJiFenNumber);
        tv_createTime=(TextView)findViewById(R.id.tv_createTime);

        tv_tuikuan_shuoming=(TextView)findViewById(R.id.tv_tuikuan_shuoming);
        tv_tuikuan_money=(TextView)findViewById(R.id.tv_tuikuan_money);
        tv_tuikuan_shenqing_time=(TextView)findViewById(R.id.tv_tuikuan_shenqing_time);
        tv_tuikuan_bianhao=(TextView)findViewById(R.id.tv_tuikuan_bianhao);

        tv_shouhou_wait_time=(TextView)findViewById(R.id.tv_shouhou_wait_time);



        NoScrollLinearLayoutManager linearLayoutManager=new NoScrollLinearLayoutManager(context);
        // Turns off the list's own scrolling. The goods rows are then laid out inside the page
        // rather than scrolled on their own.
        linearLayoutManager.setScrollEnabled(false);
        rv_goods=(RecyclerView)findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(linearLayoutManager);


        // Relies on every view field above already being found, so it has to stay after the
        // lookups.
        createUiByOrderStatus();//根据订单状态，构建相应的UI状态
        bottomBtnClickListener();//底部按钮的点击监听


        // Picks the data source. "4" uses the intent bean, "5" is loaded in onResume, and every
        // other state, including values that createUiByOrderStatus rejects, requests the order
        // from the server.
        if (state.equals("4")) {//待评价
            getOrderDetailsData_daiPingjia();//订单详情--待评价的数据
        }else if (!state.equals("5")) {//待付款，待发货，待收货
            getOrderDetailsData_net();//订单详情的数据
        }

        if (state.equals("5")) {
            // Only the countdown starts here. The after-sales data itself comes from onResume,
            // which also runs right after onCreate.
            shouhou_wait_time_entrance();//售后详情等待审核的倒计时--进入界面
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the screen shows the updated application after
        // JzscApplyRefundActivity returns. It also performs the first load, since onResume always
        // follows onCreate.
        if (state.equals("5")) {//售后详情
            getOrderDetailsData_net_shouhou();//订单详情--售后详情数据
        }
    }

    /***************
     * 根据订单状态，构建相应的UI状态
     */
    private void createUiByOrderStatus() {

        View ll_shenqingtuikuan_module_status1_4=findViewById(R.id.ll_shenqingtuikuan_module_status1_4);//申请退款模块（待付款，待发货，待收货）
        View ll_shenqingtuikuan_module_status5=findViewById(R.id.ll_shenqingtuikuan_module_status5);//申请退款模块(服务类型,审核状态)
        View ll_bottom_module_status2=findViewById(R.id.ll_bottom_module_status2);//底部按钮模块，状态2待发货
        View ll_bottom_module_status3=findViewById(R.id.ll_bottom_module_status3);//底部按钮模块，状态3待收货
        View ll_bottom_module_status4=findViewById(R.id.ll_bottom_module_status4);//底部按钮模块，状态4待评价
        View ll_bottom_module_status5=findViewById(R.id.ll_bottom_module_status5);//底部按钮模块，状态5售后详情


        // All four status button rows are hidden first, so at most one of them ends up visible for
        // a given state.
        ll_bottom_module_status2.setVisibility(View.GONE);
        ll_bottom_module_status3.setVisibility(View.GONE);
        ll_bottom_module_status4.setVisibility(View.GONE);
        ll_bottom_module_status5.setVisibility(View.GONE);

        // State "5" shows its own top and info modules and leaves both refund modules at their
        // layout defaults.
        if (state.equals("5")) {//售后详情
            findViewById(R.id.ll_top_module_status5).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_orderinfo_status5).setVisibility(View.VISIBLE);//售后详情
            ll_bottom_module_status5.setVisibility(View.VISIBLE);


        } else if(state.equals("2")||state.equals("3")||state.equals("4")){

            findViewById(R.id.ll_top_module_status1_4).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_goods_money_module).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_orderinfo_status1_4).setVisibility(View.VISIBLE);//包括 1待付款，2待发货，3待收货，4待评价

            TextView tv_status1_4_text=((TextView)findViewById(R.id.tv_status1_4_text));

            if(state.equals("2")){
                tv_status1_4_text.setText("待发货");
                ll_shenqingtuikuan_module_status1_4.setVisibility(View.VISIBLE);
                ll_shenqingtuikuan_module_status5.setVisibility(View.GONE);
                ll_bottom_module_status2.setVisibility(View.VISIBLE);

            }
            else if(state.equals("3")){
                tv_status1_4_text.setText("待收货");
                ll_shenqingtuikuan_module_status1_4.setVisibility(View.VISIBLE);
                ll_shenqingtuikuan_module_status5.setVisibility(View.GONE);
                ll_bottom_module_status3.setVisibility(View.VISIBLE);
            }

            else if(state.equals("4")){
                tv_status1_4_text.setText("待评价");

                // For "4" the whole bottom container is hidden rather than only a status row. The
                // buy-again and review buttons still get listeners in
                // getOrderDetailsData_daiPingjia.
                ll_bottom_module.setVisibility(View.GONE);
            }




        }


        else {
            // For any state outside "2" to "5", none of the top modules is shown here and only
            // this toast appears. The order request still goes out from initView.
            ToastUtils.toastShort(context,"订单状态获取失败");
        }
    }


    /*******************
     * 底部按钮的点击监听
     */
    private void bottomBtnClickListener() {
        findViewById(R.id.tv_bottomBtn_queren_shouhuo).setOnClickListener(new View.OnClickListener() {//确认收货
            @Override
            public void onClick(View v) {
                // Type 1 makes querenOrder send op "confirm", and the screen closes once the
                // server accepts it.
                querenOrder(id,1);
            }
        });
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ll_lianXiKeFu:

                intent=new Intent(context,JzscContactKeFuActivity.class);
                startActivity(intent);

                break;
            case R.id.tv_copy_ordernumber://复制订单编号
                copyOrderNumber();
                break;
            // These ids share one placeholder branch. It is reached only while a button still
            // carries this activity as its listener, because the loaders install dedicated
            // listeners on success.
            case R.id.tv_shenQingTuiKuan://申请退款;
            case R.id.ll_refundApplyTips_module://售后详情中,申请退款的提示模块
            case R.id.tv_bottomBtn_buy_again://再次购买
            case R.id.tv_bottomBtn_chexiao_shenqing://撤销申请
            case R.id.tv_pingjia_goods://评价商品
            case R.id.tv_bottomBtn_update_shenqing://修改申请
            case R.id.tv_bottomBtn_cuifahuo://催发货
            case R.id.tv_bottomBtn_update_address://修改地址
                ToastUtils.toastShort(context,"数据加载中..");
                break;

        }
    }

    /*************
     * 复制订单编号
     */
    private void copyOrderNumber() {
        // Reads the number shown on screen rather than a bean, so it works for both the network
        // loader and the state "4" loader. Before any data arrives the text is empty, and the
        // early return handles that.
        String ordernumber=tv_order_number.getText().toString().trim();
        if (TextUtils.isEmpty(ordernumber)) {
            Toast.makeText(context,"订单号不存在获取失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses android.content.ClipboardManager, whose setText stores plain text on the system
        // clipboard.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(ordernumber);
        Toast.makeText(context,"订单编号已保存至剪切板",Toast.LENGTH_SHORT).show();
    }




    /*******
     * 订单详情的数据
     */
    private void getOrderDetailsData_net(){

        // The callback parses the order JSON, fills the address, price and info views, sets the
        // goods adapter, and binds the refund, urge-shipping and change-address buttons to this
        // order.
        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情","result="+result);

                JzscOrderDetails2Bean bean=new Gson().fromJson(result,JzscOrderDetails2Bean.class);
                if (bean.getData()==null) {
                    ToastUtils.toastShort(context,"订单详情信息获取失败");
                    // Closes one second later so the failure toast stays visible before the screen
                    // goes away.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);
                    return;
                }


                // order_info is read without a null check. Only a missing data object leads to the
                // close path above.
                JzscOrderDetails2Bean.DataBean.OrderInfoBean order_info_Bean=bean.getData().getOrder_info();//订单详情的数据order_info
                String accept_name=order_info_Bean.getAccept_name();//收货人
                String telphone=order_info_Bean.getTelphone();//收货人电话
                String province_str=order_info_Bean.getProvince_str();//省
                String city_str=order_info_Bean.getCity_str();//市
                String area_str=order_info_Bean.getArea_str();//区
                String address=order_info_Bean.getAddress();//详细地址


                // Every missing field becomes "", so the texts set below never contain "null".
                if (TextUtils.isEmpty(accept_name)) {
                    accept_name="";
                }if (TextUtils.isEmpty(telphone)) {
                    telphone="";
                }if (TextUtils.isEmpty(province_str)) {
                    province_str="";
                }if (TextUtils.isEmpty(city_str)) {
                    city_str="";
                }if (TextUtils.isEmpty(area_str)) {
                    area_str="";
                }if (TextUtils.isEmpty(address)) {
                    address="";
                }

                tv_shouhuo_address_person.setText("收货人："+accept_name);
                tv_shouhuo_address_tel.setText(telphone);
                // The address parts are joined with no separators, and any part that is missing
                // just drops out.
                tv_shouhuo_address_address.setText(province_str+city_str+area_str+address);



                String real_amount=order_info_Bean.getReal_amount();//货款
                String real_freight=order_info_Bean.getReal_freight();//运费
                String order_amount=order_info_Bean.getOrder_amount();//应付款
                String order_no=order_info_Bean.getOrder_no();//订单号
                String point=order_info_Bean.getPoint();//获取积分数
                String pay_type=order_info_Bean.getPay_type();//支付方式
                String create_time=order_info_Bean.getCreate_time();//下单时间

                if (TextUtils.isEmpty(real_amount)) {
                    real_amount="";
                } if (TextUtils.isEmpty(real_freight)) {
                    real_freight="";
                } if (TextUtils.isEmpty(order_amount)) {
                    order_amount="";
                } if (TextUtils.isEmpty(order_no)) {
                    order_no="";
                } if (TextUtils.isEmpty(point)) {
                    point="";
                } if (TextUtils.isEmpty(pay_type)) {
                    pay_type="";
                } if (TextUtils.isEmpty(create_time)) {
                    create_time="";
                }

                tv_goodsTotalMoney.setText(real_amount);
                // The freight is parsed as a double. "0" or "0.00" shows "免邮", and "12.5" shows
                // "￥12.5".
                tv_yunFei.setText((Double.valueOf(real_freight)==0)?"免邮":"￥"+real_freight);
                tv_accountsPayable.setText(order_amount);
                tv_order_number.setText(order_no);
                // A point value of "20" shows "20积分", and a missing value leaves the view empty.
                tv_getJiFenNumber.setText(TextUtils.isEmpty(point)?"":point+"积分");
                // Payment codes are mapped by hand. "1" shows 预付款, "14" shows 微信支付, and any other
                // code shows nothing.
                tv_payType.setText(pay_type.equals("1")?"预付款":(pay_type.equals("14")?"微信支付":""));
                tv_createTime.setText(create_time);


                List<JzscOrderDetails2Bean.DataBean.GoodsInfoBean> goodsListTemp=bean.getData().getGoods_info();//商品列表goods_info
                List<JzscOrderDetails2Bean.DataBean.GoodsInfoBean> goodsList;
                // A missing goods list becomes an empty list, so the adapter always receives a
                // non-null list.
                if (goodsListTemp == null) {
                    goodsList=new ArrayList<>();
                } else {
                    goodsList=goodsListTemp;
                }

                JzscOrderDetailsGoodsRvAdapter adapter=new JzscOrderDetailsGoodsRvAdapter(context,goodsList);
                rv_goods.setAdapter(adapter);


                // The closure keeps this response's bean, so the refund form is built from the
                // order as it was loaded. A later reload replaces the listener with one holding
                // the newer bean.
                tv_shenQingTuiKuan.setOnClickListener(new View.OnClickListener() {//申请退款
                    @Override
                    public void onClick(View v) {
                        orderDetailsShenqingTuikuan(bean.getData());
                    }
                });



                tv_bottomBtn_cuifahuo.setOnClickListener(new View.OnClickListener() {//催发货
                    @Override
                    public void onClick(View v) {
                        // Passes this order's number and the context to the static urge-shipping
                        // helper in JzscOrderListRvAdapter.
                        JzscOrderListRvAdapter.cuiFaHuo(order_info_Bean.getOrder_no(),context);
                    }
                });


                tv_bottomBtn_update_address.setOnClickListener(new View.OnClickListener() {//修改地址
                    @Override
                    public void onClick(View v) {
                        // The order number is saved in a field because onActivityResult only
                        // receives the chosen address id. updateAddress reads the number back and
                        // refuses to continue when it is empty.
                        jump_addresslist_orderno=order_info_Bean.getOrder_no();
                        Intent intent=new Intent(context,JzscReceivingAddressList2Activity.class);
                        intent.putExtra("flag","order_update_address");
                        // Request code 1 is the value that onActivityResult checks for before
                        // changing the address.
                        startActivityForResult(intent,1);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // An empty server message is replaced with "error" so the toast is never blank.
                errorMsg=TextUtils.isEmpty(errorMsg)?"error":errorMsg;

                ToastUtils.toastShort(context,errorMsg);


            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String,Object> map=new HashMap<>();
        map.put("id",id);


        Observable observable=HttpMethods.getInstance().getHttpService().jzsc_order_details1(map);
        // toSubscribe runs the request and delivers the result to onSuccess or onFault of the
        // listener above.
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);

    }



    /*******
     * 订单详情--售后详情,的数据
     */
    private void getOrderDetailsData_net_shouhou(){

        // The callback fills the refund explanation, amount, time and number, shows the returned
        // goods, and binds the tip module, the modify button and the withdraw button to the loaded
        // application.
        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情","result="+result);
                JzscShouHouDetailsBean bean=new Gson().fromJson(result,JzscShouHouDetailsBean.class);
                // Same rule as the order loader: without a data object the screen shows a toast
                // and closes after one second.
                if (bean.getData()==null) {
                    ToastUtils.toastShort(context,"售后详情信息获取失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);
                    return;
                }


                List<JzscShouHouDetailsBean.DataBean.GoodsBean> temp=bean.getData().getGoods();
                List<JzscShouHouDetailsBean.DataBean.GoodsBean> goodsList;
                if (temp == null) {
                    goodsList=new ArrayList<>();
                } else {
                    goodsList=temp;
                }



                String content=bean.getData().getContent();//退款说明
                String order_amount=bean.getData().getOrder_amount();//退款费用
                String time=bean.getData().getTime();//退款申请时间
                // This local id hides the activity's order id for the rest of this callback only.
                // The refund methods called below still read the field.
                String id=bean.getData().getId();//售后编号

                if (TextUtils.isEmpty(content)) {
                    content="";
                }
                if (TextUtils.isEmpty(order_amount)) {
                    order_amount="";
                }
                if (TextUtils.isEmpty(time)) {
                    time="";
                }
                if (TextUtils.isEmpty(id)) {
                    id="";
                }

                tv_tuikuan_shuoming.setText(content);
                // The yuan sign is always added, so a missing amount shows as "￥" alone.
                tv_tuikuan_money.setText("￥"+order_amount);
                tv_tuikuan_shenqing_time.setText(time);
                tv_tuikuan_bianhao.setText(id);

                JzscShouHouDetailsGoodsRvAdapter adapter=new JzscShouHouDetailsGoodsRvAdapter(context,goodsList);
                rv_goods.setAdapter(adapter);


                ll_refundApplyTips_module.setOnClickListener(new View.OnClickListener() {//退款申请说明模块，申请退款
                    @Override
                    public void onClick(View v) {
                        // Both this tip module and the modify button open the same prefilled form
                        // through shouhouDetailsShenqingTuikuan.
                        shouhouDetailsShenqingTuikuan(bean.getData());
                    }
                });

                tv_bottomBtn_update_shenqing.setOnClickListener(new View.OnClickListener() {//修改申请
                    @Override
                    public void onClick(View v) {
                        shouhouDetailsShenqingTuikuan(bean.getData());
                    }
                });

                tv_bottomBtn_chexiao_shenqing.setOnClickListener(new View.OnClickListener() {//撤销申请
                    @Override
                    public void onClick(View v) {
                        // The order-goods id from the response is what cancel_tuikuan sends as the
                        // id of the refund to withdraw.
                        String order_goods_id=bean.getData().getOrder_goods_id();//订单中购物商品的id
                        cancel_tuikuan(order_goods_id);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                errorMsg=TextUtils.isEmpty(errorMsg)?"error":errorMsg;

                ToastUtils.toastShort(context,errorMsg);

            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String,String> map=new HashMap<>();
        // The after-sales request takes the order id under "order_id", unlike the order detail
        // request, which uses "id".
        map.put("order_id",id);


        Observable observable=HttpMethods.getInstance().getHttpService().jzsc_shouhou_details(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);

    }





    /*******
     * 订单详情--待评价数据
     */
    private void getOrderDetailsData_daiPingjia(){
        // Without the intent bean there is nothing to show, so the screen shows a toast and closes
        // one second later, as the network loaders do.
        if (daiPingjiaBean == null) {
            ToastUtils.toastShort(context,"详情信息获取失败");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }


        String accept_name=daiPingjiaBean.getAccept_name();//收货人
        String telphone=daiPingjiaBean.getTelphone();//收货人电话
        String province=daiPingjiaBean.getProvince();//省
        String city=daiPingjiaBean.getCity();//市
        String area=daiPingjiaBean.getArea();//区
        String address=daiPingjiaBean.getAddress();//详细地址
        String real_freight=daiPingjiaBean.getReal_freight();//运费
        String real_amount=daiPingjiaBean.getReal_amount();//货款
        String order_no=daiPingjiaBean.getOrder_no();//订单号
        String point=daiPingjiaBean.getPoint();//获取积分数
        String pay_type=daiPingjiaBean.getPay_type();//支付方式
        String create_time=daiPingjiaBean.getCreate_time();//下单时间

        if (TextUtils.isEmpty(accept_name)) {
            accept_name="";
        }
        if (TextUtils.isEmpty(telphone)) {
            telphone="";
        }
        if (TextUtils.isEmpty(province)) {
            province="";
        }
        if (TextUtils.isEmpty(city)) {
            city="";
        }
        if (TextUtils.isEmpty(area)) {
            area="";
        }
        if (TextUtils.isEmpty(address)) {
            address="";
        }

        if (TextUtils.isEmpty(real_freight)) {
            real_freight="";
        }
        if (TextUtils.isEmpty(real_amount)) {
            real_amount="";
        }

        if (TextUtils.isEmpty(order_no)) {
            order_no="";
        }
        if (TextUtils.isEmpty(point)) {
            point="";
        }
        if (TextUtils.isEmpty(pay_type)) {
            pay_type="";
        }
        if (TextUtils.isEmpty(create_time)) {
            create_time="";
        }

        // Unlike getOrderDetailsData_net, this path shows the receiver name without the "收货人："
        // prefix.
        tv_shouhuo_address_person.setText(accept_name);
        tv_shouhuo_address_tel.setText(telphone);
        tv_shouhuo_address_address.setText(province+city+area+address);
        tv_yunFei.setText((Double.valueOf(real_freight)==0)?"免邮":"￥"+real_freight);
        tv_goodsTotalMoney.setText(real_amount);
        // The amount payable is computed locally as freight plus goods amount, both parsed as
        // doubles. For example, "10" and "89.5" show "99.5".
        tv_accountsPayable.setText(Double.valueOf(real_freight)+Double.valueOf(real_amount)+"");//货款 + 运费 = 实付金额
        tv_order_number.setText(order_no);
        tv_getJiFenNumber.setText(TextUtils.isEmpty(point)?"":point+"积分");
        tv_payType.setText(pay_type.equals("1")?"预付款":(pay_type.equals("14")?"微信支付":""));
        tv_createTime.setText(create_time);



        // In this state the comment entries act as the goods rows, and
        // JzscDaiPingDetailsGoodsRvAdapter draws them.
        List<JzscDaiPingjiaListBean.DataBean.CommentBean> commentTemp=daiPingjiaBean.getComment();//商品列表
        List<JzscDaiPingjiaListBean.DataBean.CommentBean> commentList;
        if (commentTemp == null) {
            commentList=new ArrayList<>();
        } else {
            commentList=commentTemp;
        }

        JzscDaiPingDetailsGoodsRvAdapter adapter=new JzscDaiPingDetailsGoodsRvAdapter(context,commentList);
        rv_goods.setAdapter(adapter);


        // These two buttons only show hints. Buying again and reviewing happen from the individual
        // goods rows.
        tv_bottomBtn_buy_again.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort(context,"点击商品进入详情可加车购买");
            }
        });

        tv_pingjia_goods.setOnClickListener(new View.OnClickListener() {//评价商品
            @Override
            public void onClick(View v) {
                ToastUtils.toastShort(context,"点击商品评价商品可对商品进行评价");
            }
        });







    }



    /*********
     * 确认签收订单,或者取消订单
     * @param orderId 订单id
     * @param type 1 确认订单 其他取消订单
     */
    private void querenOrder(String orderId, final int type){
        // Only type 1 does anything on success: it shows a toast and closes the screen. Other
        // types finish without visible feedback.
        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单",result);

                if (type == 1) {
                    ToastUtils.toastShort(context,"提交成功");
                    finish();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);

                // Unlike the loaders, this handler does not replace an empty message, so the toast
                // shows whatever errorMsg holds.
                ToastUtils.toastShort(context,errorMsg);

            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String,String> map=new HashMap<>();
        map.put("order_id",orderId);
        // Any type other than 1 is sent as "cancel".
        map.put("op",type == 1 ? "confirm":"cancel");

        Observable observable=HttpMethods.getInstance().getHttpService().jzsc_goods_order_queren(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);



    }



    /*******
     * 撤销退款申请
     */
    private void cancel_tuikuan(String tuikuanId){
        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消退款",result);
                // On success the screen closes instead of reloading, so the caller's screen shows
                // the result.
                ToastUtils.toastShort(context,"提交成功");
                finish();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);

                ToastUtils.toastShort(context,errorMsg);

            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String,String> map=new HashMap<>();
        // The refund is identified by the order-goods id from the after-sales response, sent under
        // "id".
        map.put("id",tuikuanId);


        Observable observable=HttpMethods.getInstance().getHttpService().jzsc_shouhou_cancel(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);



    }





    /***************
     * 订单详情--申请退款事件，1待付款，2待发货，3待收货
     * @param bean
     */
    private void orderDetailsShenqingTuikuan(JzscOrderDetails2Bean.DataBean bean){
        // The order number and freight come from order_info of the same bean whose goods list is
        // copied below.
        String order_no=bean.getOrder_info().getOrder_no();//订单号
        String real_freight=bean.getOrder_info().getReal_freight();//运费

        List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> goodsList=new ArrayList<>();
        List<JzscOrderDetails2Bean.DataBean.GoodsInfoBean> goodsInfoBean=bean.getGoods_info();
        if (goodsInfoBean == null) {
            goodsInfoBean=new ArrayList<>();
        }
        String order_goods_id="";
        // Joins every goods line id with a trailing comma, so ids 11 and 12 give "11,12,". The
        // substring after the loop removes the final comma, leaving "11,12".
        for (int i = 0; i < goodsInfoBean.size(); i++) {
            order_goods_id=order_goods_id+goodsInfoBean.get(i).getId()+",";

            String goods_id=bean.getGoods_info().get(i).getGoods_id();//商品id
            String goodsPhotoUrl=bean.getGoods_info().get(i).getImg();//商品照片
            String goodsName=bean.getGoods_info().get(i).getGoods_array().getName();//商品名字
            String goodsTuiKuanShuXing=bean.getGoods_info().get(i).getGoods_array().getValue();//退款商品属性
            String goodsDanJiaPrice=bean.getGoods_info().get(i).getReal_price();//商品的单价
            String goodsOriginalPrice=bean.getGoods_info().get(i).getGoods_price();//商品原价
            String goodsShuLiang=bean.getGoods_info().get(i).getGoods_nums();//当前商品数量
            // Copies the fields the refund form needs from each goods line. The name and attribute
            // come from that line's goods_array.
            JzscShenQingTuiKaunPageRuCanBean.GoodsBean goodsBean=new JzscShenQingTuiKaunPageRuCanBean.GoodsBean(goods_id,goodsPhotoUrl,goodsName,goodsTuiKuanShuXing,
                    goodsDanJiaPrice,goodsOriginalPrice,goodsShuLiang);
            goodsList.add(goodsBean);
        }
        String order_goods_id_final=order_goods_id.substring(0,order_goods_id.length()-1);




        // Starts a fresh application. The refund type, reason, status, explanation, images and add
        // type are all left empty, and the first argument is the activity's order id.
        JzscShenQingTuiKaunPageRuCanBean front_bean=new JzscShenQingTuiKaunPageRuCanBean(id,
                order_no,//订单编号
                order_goods_id_final,//订单中购物商品的id
                "",//退款类型
                "",//退款原因
                "",//退款状态
                "",//退款说明
                "",//退款图片
                "",//添加类型
                real_freight,//当前订单运费
                goodsList
        );


        Intent intent=new Intent(context,JzscApplyRefundActivity.class);
        intent.putExtra("bean",front_bean);
        startActivity(intent);

    }


    /***********
     * 售后详情--审核中退款，申请退款
     * @param bean
     */
    private void shouhouDetailsShenqingTuikuan(JzscShouHouDetailsBean.DataBean bean){
        String order_no=bean.getOrder_no();//订单号
        // The after-sales response already carries the order-goods id, so nothing is joined here,
        // unlike the order detail variant.
        String order_goods_id=bean.getOrder_goods_id();//订单中购物商品的id
        String real_freight=bean.getReal_freight();//运费


        List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> goodsList=new ArrayList<>();
        List<JzscShouHouDetailsBean.DataBean.GoodsBean> goodsInfoBean=bean.getGoods();
        if (goodsInfoBean == null) {
            goodsInfoBean=new ArrayList<>();
        }

        for (int i = 0; i < goodsInfoBean.size(); i++) {
            String goods_id=bean.getGoods().get(i).getGoods_id();//商品id
            String goodsPhotoUrl=bean.getGoods().get(i).getImg();//商品照片
            String goodsName=bean.getGoods().get(i).getGoods_array().getName();//商品名字
            String goodsTuiKuanShuXing=bean.getGoods().get(i).getGoods_array().getValue();//退款商品属性
            String goodsDanJiaPrice=bean.getGoods().get(i).getReal_price();//商品的单价
            String goodsOriginalPrice=bean.getGoods().get(i).getGoods_price();//商品原价
            String goodsShuLiang=bean.getGoods().get(i).getGoods_nums();//当前商品数量
            JzscShenQingTuiKaunPageRuCanBean.GoodsBean goodsBean=new JzscShenQingTuiKaunPageRuCanBean.GoodsBean(goods_id,goodsPhotoUrl,goodsName,goodsTuiKuanShuXing,
                    goodsDanJiaPrice,goodsOriginalPrice,goodsShuLiang);
            goodsList.add(goodsBean);
        }



        // These existing refund values are passed on so the form opens prefilled with the earlier
        // application.
        String back_type=bean.getBack_type();//退款类型
        String reason=bean.getReason();//退款原因
        String goods_status=bean.getGoods_status();//退款状态
        String content=bean.getContent();//退款说明
        String img_list=bean.getImg_list();//退款图片


        // Differs from orderDetailsShenqingTuikuan only in the prefilled refund fields and the add
        // type "1".
        JzscShenQingTuiKaunPageRuCanBean front_bean=new JzscShenQingTuiKaunPageRuCanBean(id,
                order_no,//订单编号
                order_goods_id,//订单中购物商品的id
                back_type,//退款类型
                reason,//退款原因
                goods_status,//退款状态
                content,//退款说明
                img_list,//退款图片
                "1",//添加类型
                real_freight,//当前订单运费
                goodsList
        );


        Intent intent=new Intent(context,JzscApplyRefundActivity.class);
        intent.putExtra("bean",front_bean);
        startActivity(intent);


    }











    /**
     * Set by the change-address click in getOrderDetailsData_net and read by updateAddress once
     * the address list returns.
     */
    private String jump_addresslist_orderno;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with result code 1, which the address list returns when an
        // address has been chosen. The chosen address id is read from its "id" extra.
        if (requestCode==1 && resultCode==1) {

            String addressId=data.getStringExtra("id");
            updateAddress(addressId);
        }
    }





    /*********
     * 修改该订单的收货地址为  选择的地址
     */
    private void updateAddress(String addressId){
        // Protects against a result arriving with no stored order number, for example when the
        // address list was opened some other way.
        if (TextUtils.isEmpty(jump_addresslist_orderno)) {
            ToastUtils.toastShort(context,"订单相关信息不存在无法修改地址");
            return;
        }

        Map<String,String> map=new HashMap<>();
        map.put("id",addressId);
        // The server receives the new address id as "id" and the order as "order_no".
        map.put("order_no",jump_addresslist_orderno);


        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情修改地址="+result);

                ToastUtils.toastShort(context,"修改成功");
                // Reloads the order so the address header shows the newly saved address.
                getOrderDetailsData_net();//订单详情的数据

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                errorMsg=TextUtils.isEmpty(errorMsg)?"error":errorMsg;

                Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();


            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Observable observable=HttpMethods.getInstance().getHttpService().jzsc_order_details_updateaddress(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }






    /********************售后详情中，提交申请到审核状态中间的等待时间*********/

    /*******
     * 售后详情中，提交的申请到审核的中间时间入口
     */
    private void shouhou_wait_time_entrance(){

        // Remaining waiting time in seconds, passed by the caller.
        String rest_time=getIntent().getStringExtra("rest_time");//剩余秒数
        if (TextUtils.isEmpty(rest_time)) {
            rest_time="";
        }
        LogUtils.print_e("售后详情等待时间rest_time="+rest_time);
        try {
            // An empty or non-numeric value makes Integer.valueOf throw. The exception is
            // swallowed, so the countdown never starts and the view keeps its layout text.
            rest_time_num=Integer.valueOf(rest_time);
            // The first tick is sent with no delay, so the text appears as soon as the screen
            // opens.
            handler_wait_time.sendEmptyMessage(1);
        }catch (Exception e){

        }


    }
    /**
     * Counts down in steps of 60 seconds, one step per tick of handler_wait_time.
     */
    private int rest_time_num=0;//秒为单位
    /**
     * Built when the activity object is created on the main thread, so its ticks run on the main
     * looper and may touch views.
     */
    Handler handler_wait_time=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){

                // Below one minute the text is cleared and no further tick is posted, which ends
                // the countdown. From 3700 seconds the display goes "1小时1分", then "1小时" at 3640,
                // then "59分" at 3580.
                if (rest_time_num<60) {
                    tv_shouhou_wait_time.setText("");
                }else {
                    String rest_time=miaoConversionIntoDayHourMinuteFormat(rest_time_num);
                    tv_shouhou_wait_time.setText(rest_time);
                    rest_time_num=rest_time_num-60;
                    // Reschedules itself every 60000 ms. The chain runs until the time falls below
                    // 60 or onDestroy removes the pending tick.
                    handler_wait_time.sendEmptyMessageDelayed(1,1000*60);//每一分钟更新数据
                }

            }

        }
    };




    /*****************************
     * 将秒数转换成    xx天xx小时xx分   格式
     *
     * @param time 秒数
     * @return 格式化后的字符串
     */
    private String miaoConversionIntoDayHourMinuteFormat(int time)
    {
        // Appending "000" turns seconds into milliseconds: 90061 becomes 90061000. The lines below
        // then split this into whole days, hours, minutes and seconds.
        long mi = Long.valueOf(time + "000");
        Integer cons = 1000;
        Integer mi2 = cons * 60;
        Integer mi3 = mi2 * 60;
        Integer mi4 = mi3 * 24;
        Long day = mi / mi4;
        Long hour = (mi - day * mi4) / mi3;
        Long minute = (mi - day * mi4 - hour * mi3) / mi2;
        Long second = (mi - day * mi4 - hour * mi3 - minute * mi2) / cons;
        // Seconds and the leftover milliseconds are computed, but only days, hours and minutes are
        // appended below.
        Long leven = mi - day * mi4 - hour * mi3 - minute * mi2 - second * cons;

        StringBuffer sb = new StringBuffer();

        // Zero-valued parts are left out. 90061 seconds gives "1天1小时1分", and 3600 gives "1小时".
        if (day > 0)
            sb.append(day + "天");
        if (hour > 0)
            sb.append(hour + "小时");
        if (minute > 0)
            sb.append(minute + "分");
        return sb.toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the countdown stops posting after the activity is gone.
        handler_wait_time.removeMessages(1);
    }





    /**************购物方式为加车购买的模块**********************/

    /*******
     * 获取运费,总额+运费
     */
    private void getSimpleGoods_yunfei(String productOrGoodsId,String shengId,String addressId,final int num,final double danjia,
                                       String skuId, final TextView tv_yunfei, final TextView tv_simpleGoodsTotalPriceAddYunfei){
        // "#.##" keeps at most two decimals and drops trailing zeros. US symbols guarantee a '.'
        // separator, which Double.valueOf below can parse: 3 × 19.99 gives "59.97".
        final DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        // Writes to the activity's goods-total view, not to the views passed in. Turning the text
        // back into a double adds ".0" to whole numbers: 3 × 20 shows "60.0".
        tv_goodsTotalMoney.setText(Double.valueOf(df.format(num*danjia))+"");//初始商品总额


        OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("订单详情构建运费="+result);

                JzscConfirmationOrderYunFeiBean bean=new Gson().fromJson(result,JzscConfirmationOrderYunFeiBean.class);

                if (bean.getData() == null) {
                    ToastUtils.toastShort(context,"获取运费失败");
                    // When data is missing, the freight and total views keep whatever they showed
                    // before.
                    return;
                }

                //获取运费成功
                double yunfei=bean.getData().getPrice();//运费
                LogUtils.print_e("订单详情构建运费="+yunfei);


                // A freight of 0 shows "免邮", and any other value shows the double with a "￥"
                // prefix.
                String yunfei_str=yunfei==0?"免邮":"￥"+yunfei;
                tv_yunfei.setText(yunfei_str);

                // The total is the rounded sum of goods and freight: 59.97 + 8.0 gives "67.97".
                String totalPriceAddYunfei=df.format(danjia*num+yunfei);//商品总额+运费
                tv_simpleGoodsTotalPriceAddYunfei.setText(Double.valueOf(totalPriceAddYunfei)+"");




            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                ToastUtils.toastShort(context,"获取运费失败");
            }
        };

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String,Object> map=new HashMap<>();
        map.put("province",shengId);// int 省份id。
        // addressId is sent under the "distribution" key.
        map.put("distribution",addressId);//int 运送方式
        // The id goes under "goodsId" when no skuId is given and under "productId" otherwise.
        map.put(TextUtils.isEmpty(skuId)?"goodsId":"productId",productOrGoodsId);//int 产品id或商品id
        map.put("num",num);


        Observable observable= HttpMethods.getInstance().getHttpService().jzsc_queren_order_jisuan_yunfei(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);


    }






}
