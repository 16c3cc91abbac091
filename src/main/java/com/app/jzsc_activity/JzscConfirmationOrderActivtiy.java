/*
 * Shows an order confirmation screen for the part-time shop, creates the order and starts payment.
 * Each time the screen resumes it loads goods, addresses and delivery options, shows the first
 * address, then asks the server for shipping on all items in one request and shows goods plus
 * shipping as the amount to pay. The pay button opens a payment-type chooser; its result triggers
 * order creation, and the returned order id goes to a balance, WeChat or Alipay payment routine.
 * jzscConfirmationOrderBean is shared by loading and submitting, and the pay-money text stays
 * empty until shipping is known, which blocks payment. An empty gid means cart checkout; otherwise
 * gid, num and type from the intent describe a direct purchase.
 */
package com.app.jzsc_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adapter.jzsc.JzscQueRenOrderGoodsRvAdapter;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscConfirmationOrderBean;
import com.data_bean.jzsc.JzscConfirmationOrderYunFeiBean;
import com.data_bean.jzsc.JzscCreateOrderBean;
import com.data_bean.jzsc.JzscYuePayResponseBean;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

/**
 * Implements OnClickListener so the address block and the pay button share one onClick.
 */
public class JzscConfirmationOrderActivtiy extends myBaseActivity implements View.OnClickListener {

    /**
     * Request code for the payment-type chooser; onActivityResult acts only when this code comes
     * back together with resultCode 1.
     */
    private static final int request_code = 4869;

    private Context context;
    /**
     * Turned into an empty string in initData when missing; empty selects cart checkout, which
     * changes the load request, the order parameters and whether the screen closes right after
     * order creation.
     */
    private String gid;   //兼职商城订单页商品gid
    /**
     * Like goods_num, sent to the server only when gid is non-empty, both when loading and as
     * direct_type on order creation.
     */
    private String goods_type;
    private String goods_num;
    /**
     * Latest load result, replaced on every resume; null until the first successful load, which
     * submit_pre and submit report as no address chosen.
     */
    private JzscConfirmationOrderBean jzscConfirmationOrderBean;

    private RecyclerView recyclerView_goods;
    private TextView tv_shouhuo_address_person, tv_shouhuo_address_tel, tv_shouhuo_address_address;
    private EditText et_liuYan;
    /**
     * The text of tv_pay_money works as a readiness flag: createGoodsListUi clears it and only a
     * successful shipping response fills it, so submit_pre and submit refuse to go on while it is
     * empty.
     */
    private TextView tv_goodsTotalMoney,tv_yunFei,tv_pay_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_confirmation_order);
        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("确认订单");

        // Only intent extras and view binding happen here; the network load starts in onResume, so
        // the views exist before any response arrives.
        initData();
        initView();
    }

    private void initData() {
        gid = getIntent().getStringExtra("gid");
        goods_type = getIntent().getStringExtra("type");
        goods_num = getIntent().getStringExtra("num");
        // Missing extras become empty strings so later map values and log concatenation never hold
        // null.
        if(TextUtils.isEmpty(gid)){
            gid = "";
        }
        if(TextUtils.isEmpty(goods_type)){
            goods_type = "";
        }
        if(TextUtils.isEmpty(goods_num)){
            goods_num = "";
        }
        LogUtils.print_e("兼职商城确认订单","gid="+gid+",goods_type="+goods_type+",goods_num="+goods_num);
        //gid为空为购物车结算
        if(TextUtils.isEmpty(gid)){
            LogUtils.print_e("兼职商城确认订单","购物车结算");
        }
    }

    private void initView() {
        et_liuYan = (EditText)findViewById(R.id.et_liuYan);
        tv_goodsTotalMoney = (TextView)findViewById(R.id.tv_goodsTotalMoney);
        tv_yunFei = (TextView)findViewById(R.id.tv_yunFei);
        tv_pay_money = (TextView)findViewById(R.id.tv_pay_money);
        recyclerView_goods = (RecyclerView)findViewById(R.id.rv);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        // setScrollEnabled(false) turns off the goods list's own scrolling.
        noScrollLinearLayoutManager.setScrollEnabled(false);
        recyclerView_goods.setLayoutManager(noScrollLinearLayoutManager);

        tv_shouhuo_address_person = (TextView)findViewById(R.id.tv_shouhuo_address_person);
        tv_shouhuo_address_tel = (TextView)findViewById(R.id.tv_shouhuo_address_tel);
        tv_shouhuo_address_address = (TextView)findViewById(R.id.tv_shouhuo_address_address);

        // Tapping the address block opens the address list; on return onResume reloads goods,
        // address and shipping.
        findViewById(R.id.ll_receiving_address_module).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, from the address list or the payment chooser,
        // so the bean and every shown total are rebuilt each time.
        querenOrderNetGetGoodsData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_receiving_address_module:    //收货地址模块
                Intent intent = new Intent(context,JzscReceivingAddressList2Activity.class);
                // The address list is started without a result request, so a change of address
                // only reaches this screen through the reload in onResume.
                intent.putExtra("flag","ConfirmationOfOrdersActivity");
                startActivity(intent);
                break;

            case R.id.tv_ok:   //支付
                submit_pre();
                break;
        }
    }

    /**
     * 确认订单从后台网络获取商品数据
     */
    private void querenOrderNetGetGoodsData() {
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单接口获取商品数据="+result);
                // Replaces the shared bean; submit_pre and submit later read its first address and
                // first delivery option.
                jzscConfirmationOrderBean = new Gson().fromJson(result, JzscConfirmationOrderBean.class);

                // A response without data closes the screen after a toast instead of showing
                // partial information.
                if(jzscConfirmationOrderBean.getData() == null){
                    ToastUtils.toastShort(context,"商品等相关信息获取失败,请重新提交");
                    finish();
                    return;
                }

                // The address is drawn first; createGoodsListUi then reads the same bean and
                // starts the shipping request.
                createShouHuoAddressUi();
                createGoodsListUi();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // The failure toast appears only for a direct purchase; a failed cart load is only
                // logged.
                if(!TextUtils.isEmpty(gid)){
                    ToastUtils.toastShort(context, "获取商品数据失败");
                }
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);

        // For cart checkout the request goes out with an empty map.
        Map<String,String> map = new HashMap<>();
        //gid不为空为直接购买
        if(!TextUtils.isEmpty(gid)){
            map.put("gid",gid);
            map.put("num",goods_num);
            map.put("type",goods_type);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_queren_order(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    private void createShouHuoAddressUi(){
        // Only the first address is shown, and the same entry is later used for shipping and as
        // the order address.
        List<JzscConfirmationOrderBean.DataBean.AddressListBean> address_list = jzscConfirmationOrderBean.getData().getAddressList();
        if(address_list == null){
            address_list = new ArrayList<>();
        }

        // With no address, placeholders are shown and createGoodsListUi will not request shipping,
        // so the pay total stays empty.
        if(address_list.size() == 0){
            tv_shouhuo_address_person.setText("您还没有添加收货地址");
            tv_shouhuo_address_address.setText("请添加收货地址");
            tv_shouhuo_address_tel.setText("");
        }else{
            String accept_name = address_list.get(0).getAccept_name();
            String telphone = address_list.get(0).getTelphone();
            String address = address_list.get(0).getAddress();
            String province_val = address_list.get(0).getProvince_val();
            String city_val = address_list.get(0).getCity_val();
            String area_val = address_list.get(0).getArea_val();
            // Each part falls back to an empty string so the concatenation below never prints
            // null.
            accept_name = TextUtils.isEmpty(accept_name)?"":accept_name;
            telphone = TextUtils.isEmpty(telphone)?"":telphone;
            address = TextUtils.isEmpty(address)?"":address;
            province_val = TextUtils.isEmpty(province_val)?"":province_val;
            city_val = TextUtils.isEmpty(city_val)?"":city_val;
            area_val = TextUtils.isEmpty(area_val)?"":area_val;

            tv_shouhuo_address_person.setText("收货人："+accept_name);
            // Parts are joined with no separator, e.g. province A, city B, area C and address D 1
            // give 收货地址：ABCD 1.
            tv_shouhuo_address_address.setText("收货地址："+province_val + city_val + area_val + address);
            tv_shouhuo_address_tel.setText(telphone);
        }
    }

    private void createGoodsListUi(){
        // Cleared first so that, until shipping returns, submit_pre sees an empty total; every
        // early return below leaves it empty.
        tv_pay_money.setText("");
        // Missing goods or a missing goods list stops here before the adapter or the goods total
        // is updated.
        if(jzscConfirmationOrderBean.getData().getGoods() == null) return;
        if(jzscConfirmationOrderBean.getData().getGoods().getGoodsList() == null) return;
        List<JzscConfirmationOrderBean.DataBean.GoodsBean.GoodsListBean> goodsDataList = jzscConfirmationOrderBean.getData().getGoods().getGoodsList();
        if(goodsDataList == null){
            goodsDataList = new ArrayList<>();
        }
        JzscQueRenOrderGoodsRvAdapter adapter = new JzscQueRenOrderGoodsRvAdapter(context,goodsDataList);
        recyclerView_goods.setAdapter(adapter);
        // Final_sum is turned into text by concatenation; Double.parseDouble below reads the same
        // text back, so it has to be a plain decimal number.
        String goodsTotalMoney = ""+jzscConfirmationOrderBean.getData().getGoods().getFinal_sum();
        tv_goodsTotalMoney.setText(goodsTotalMoney);

        // An empty list still shows the goods total but requests no shipping, so payment stays
        // blocked.
        if(goodsDataList.size()==0){
            ToastUtils.toastShort(context,"确认订单无商品信息异常");
            return;
        }
        List<JzscConfirmationOrderBean.DataBean.AddressListBean> address_list = jzscConfirmationOrderBean.getData().getAddressList();
        if(address_list == null){
            address_list = new ArrayList<>();
        }
        // Without an address no shipping is requested; submit_pre then reports the missing
        // address.
        if(address_list.size() == 0){
            return;
        }
        // Shipping uses the province field of the first address, not its display text
        // province_val.
        String province = address_list.get(0).getProvince();
        if(TextUtils.isEmpty(province)){
            ToastUtils.toastShort(context,"收货地址相关信息获取失败,无法获取运费,请重新选择收货地址");
            return;
        }
        List<JzscConfirmationOrderBean.DataBean.DeliveryListBean> delivery_list = jzscConfirmationOrderBean.getData().getDeliveryList();
        if(delivery_list == null){
            delivery_list = new ArrayList<>();
        }
        // Only the first delivery option is used, here for shipping and again in submit as
        // delivery_id.
        if(delivery_list.size()==0){
            ToastUtils.toastShort(context,"配送方式获取失败,无法获取运费,请重新购买");
            return;
        }
        // Uses the single-request variant; the goods total is passed as the double parsed from its
        // own display text.
        createYunFei2(province,delivery_list.get(0).getId(),Double.parseDouble(goodsTotalMoney),goodsDataList);
    }

    /**
     * 计算运费(根据商品数量多次调用接口计算运费)
     * @param province
     * @param index
     */
    private void createYunFei(final String province, final String distribution, int index, final double yunfeiDouble, final double goodsTotalMoney, final List<JzscConfirmationOrderBean.DataBean.GoodsBean.GoodsListBean> goodsDataList){
        // Recursive chain: each call asks for the shipping of the item at index and, on success,
        // calls itself with index+1 and the running sum; at index == size the totals are shown.
        // Example: two items costing 5 and 0 in shipping lead to calls with index 0, 1 and 2, and
        // 运费：￥5.0 is shown. An empty list shows 免邮 at once.
        if(index == goodsDataList.size()){    //遍历完商品列表，跳出方法
            tv_yunFei.setText(yunfeiDouble==0?"免邮":"运费：￥"+yunfeiDouble);
            // Goods total and shipping are added here as doubles.
            tv_pay_money.setText(""+(yunfeiDouble+goodsTotalMoney));
            return;
        }
        String spec_array = goodsDataList.get(index).getSpec_array();
        int count = goodsDataList.get(index).getCount();
        String goods_id = goodsDataList.get(index).getGoods_id();
        String product_id = goodsDataList.get(index).getProduct_id();
        // Held in a final local so the anonymous listener can pass the next index.
        final int createYunFeiCountFinal = index + 1;

        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单构建运费="+result);
                JzscConfirmationOrderYunFeiBean jzscConfirmationOrderYunFeiBean = new Gson().fromJson(result, JzscConfirmationOrderYunFeiBean.class);
                // A response without data, like a network fault, ends the chain with no totals
                // set, so the pay text stays empty.
                if(jzscConfirmationOrderYunFeiBean.getData() == null){
                    ToastUtils.toastShort(context,"获取运费失败");
                    return;
                }
                double price = jzscConfirmationOrderYunFeiBean.getData().getPrice();
                double currYunFeiDouble = yunfeiDouble + price; //当前运费
                LogUtils.print_e("确认订单构建运费="+currYunFeiDouble);
                createYunFei(province,distribution,createYunFeiCountFinal,currYunFeiDouble,goodsTotalMoney,goodsDataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                LogUtils.print_e("确认订单构建运费err="+(TextUtils.isEmpty(errorMsg)?"error":errorMsg));
                ToastUtils.toastShort(context, "获取运费失败");
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);
        Map<String,Object> map = new HashMap<>();
        map.put("province",province);  //收货地址id省id
        map.put("distribution",distribution);    //配送方式id
        // Items without spec_array are priced by goodsId, the others by productId; only one of the
        // two keys is sent per item.
        map.put(TextUtils.isEmpty(spec_array)?"goodsId":"productId",TextUtils.isEmpty(spec_array)?goods_id:product_id);    //商品id
        map.put("num",count);  //商品数量
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_queren_order_jisuan_yunfei(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * 计算运费(多商品一次性接口请求计算运费)
     * @param province
     * @param distributionId
     */
    private void createYunFei2(String province, String distributionId, final double goodsTotalMoney, final List<JzscConfirmationOrderBean.DataBean.GoodsBean.GoodsListBean> goodsDataList){
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单构建运费="+result);
                JzscConfirmationOrderYunFeiBean jzscConfirmationOrderYunFeiBean = new Gson().fromJson(result, JzscConfirmationOrderYunFeiBean.class);
                // On missing data the shipping line is left as it was and the pay text stays
                // empty.
                if(jzscConfirmationOrderYunFeiBean.getData() == null){
                    ToastUtils.toastShort(context,"获取运费失败");
                    return;
                }
                double price = jzscConfirmationOrderYunFeiBean.getData().getPrice();
                LogUtils.print_e("确认订单构建运费="+price);
                // Zero shows as 免邮; otherwise the double's text follows, e.g. 8.0 gives 运费：￥8.0.
                tv_yunFei.setText(price==0?"免邮":"运费：￥"+price);
                // Both doubles go through String.valueOf before BigDecimal, so their short decimal
                // text is added: price 0.1 and goods 0.2 give 0.3, while adding the doubles
                // directly gives 0.30000000000000004. This text is later handed to the chooser as
                // payMoney.
                tv_pay_money.setText(new BigDecimal(String.valueOf(price)).add(new BigDecimal(String.valueOf(goodsTotalMoney))).toPlainString());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                LogUtils.print_e("确认订单构建运费err="+(TextUtils.isEmpty(errorMsg)?"error":errorMsg));
                ToastUtils.toastShort(context, "获取运费失败");
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);
        Map<String,Object> map = new HashMap<>();
        map.put("province",province);  //收货地址id省id
        map.put("distribution",distributionId);    //配送方式id
        //商品id,商品规格id,商品数量各自以逗号拼接(去掉最后一个逗号)
        String numStr = "";
        String goodsIdStr = "";
        String productIdStr = "";
        // The three strings stay parallel, position i in each belonging to one item: items (goods
        // 7, product 70, count 2) and (goods 8, product 80, count 1) give goodsId 7,8, productId
        // 70,80 and num 2,1.
        for(int i=0;i<goodsDataList.size();i++){
            int count = goodsDataList.get(i).getCount();
            String goods_id = goodsDataList.get(i).getGoods_id();
            String product_id = goodsDataList.get(i).getProduct_id();
            numStr += count+",";
            goodsIdStr += goods_id+",";
            productIdStr += product_id+",";
        }
        // Dropping the trailing comma needs at least one item; createGoodsListUi returns before
        // this call when the list is empty, so the length is at least 2 here.
        numStr = numStr.substring(0,numStr.length()-1);
        goodsIdStr = goodsIdStr.substring(0,goodsIdStr.length()-1);
        productIdStr = productIdStr.substring(0,productIdStr.length()-1);
        map.put("goodsId",goodsIdStr);    //商品id
        map.put("productId",productIdStr);    //商品规格id
        map.put("num",numStr);  //商品数量
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_queren_order_jisuan_yunfei(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * 支付(选择支付方式)
     */
    private void submit_pre(){
        // 若收货地址为空，不让提交订单
        if(jzscConfirmationOrderBean == null){
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }
        if(jzscConfirmationOrderBean.getData() == null){
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }
        // A null address list counts as zero addresses.
        int addressListSize = jzscConfirmationOrderBean.getData().getAddressList()==null?0:jzscConfirmationOrderBean.getData().getAddressList().size();
        if(addressListSize<=0){
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }else{
            // Only the id of the first address is checked; the same id is sent later as
            // radio_address.
            String id = jzscConfirmationOrderBean.getData().getAddressList().get(0).getId();
            if(TextUtils.isEmpty(id)){
                ToastUtils.toastShort(context,"您的收货地址异常,请重新选择收货地址");
                return;
            }
            String pay_money = tv_pay_money.getText().toString();
            // Empty means shipping has not been computed yet or failed, so the chooser is not
            // opened.
            if(TextUtils.isEmpty(pay_money)){
                ToastUtils.toastShort(context, "数据加载中");
                return;
            }
            Intent intent = new Intent(context,JzscPayTypeChooseActivity.class);
            // The chooser gets the displayed total text as payMoney; its answer comes back through
            // onActivityResult.
            intent.putExtra("payMoney",tv_pay_money.getText().toString());
            startActivityForResult(intent,request_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android calls this before onResume, so submit checks the bean and pay text of the
        // earlier load before the reload started by onResume clears the pay text. pay_type from
        // the result data is passed straight to submit.
        if(requestCode==request_code&&resultCode==1){
            String pay_type = data.getStringExtra("pay_type");
            submit(pay_type);
        }
    }

    /**
     * 支付
     */
    private void submit(final String pay_type) {
        // 若收货地址为空，不让提交订单
        if(jzscConfirmationOrderBean == null){
            // The checks of submit_pre are repeated here because the bean and the pay text are
            // read again at order time.
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }
        if(jzscConfirmationOrderBean.getData() == null){
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }
        int addressListSize = jzscConfirmationOrderBean.getData().getAddressList()==null?0:jzscConfirmationOrderBean.getData().getAddressList().size();
        if(addressListSize<=0){
            ToastUtils.toastShort(context, "您还没有选择收货地址");
            return;
        }else{
            String id = jzscConfirmationOrderBean.getData().getAddressList().get(0).getId();
            if(TextUtils.isEmpty(id)){
                ToastUtils.toastShort(context,"您的收货地址异常,请重新选择收货地址");
                return;
            }
        }
        if(TextUtils.isEmpty(tv_pay_money.getText().toString())){
            ToastUtils.toastShort(context, "数据加载中");
            return;
        }

        List<JzscConfirmationOrderBean.DataBean.DeliveryListBean> delivery_list = jzscConfirmationOrderBean.getData().getDeliveryList();
        if(delivery_list == null){
            delivery_list = new ArrayList<>();
        }
        // Delivery id from the first option; a missing list or empty id stops before any request
        // is made.
        String distribution_id = "";
        if(delivery_list.size()>0){
            distribution_id = delivery_list.get(0).getId();
        }
        if(TextUtils.isEmpty(distribution_id)){
            ToastUtils.toastShort(context,"配送方式不存在无法生成订单");
            return;
        }

        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // For cart checkout the screen closes as soon as the order request succeeds;
                // finish() does not stop this method, so parsing and payment dispatch below still
                // run. For a direct purchase the screen stays until a payment path closes it.
                if(TextUtils.isEmpty(gid)){
                    finish(); //生成订单退出当当前界面不重新加载数据了
                }
                LogUtils.print_e("确认订单生成订单="+result);
                JzscCreateOrderBean jzscCreateOrderBean = new Gson().fromJson(result, JzscCreateOrderBean.class);
                if(jzscCreateOrderBean.getData() == null){
                    ToastUtils.toastShort(context,"获取订单信息失败,无法进行支付");
                    return;
                }

                String order_id = jzscCreateOrderBean.getData().getOrder_id();
                // pay_type picks the route as the comments below say; any other value creates the
                // order but starts no payment.
                if(!TextUtils.isEmpty(order_id)){
                    //余额支付
                    if(pay_type.equals("1")){
                        pay_net_yu_e(order_id,pay_type);
                    }else if(pay_type.equals("14")){
                        //微信支付
                        pay_net_wechat(order_id,pay_type);
                    }else if(pay_type.equals("19")){
                        //支付宝支付
                        pay_net_alipay(order_id,pay_type);
                    }
                }else{
                    ToastUtils.toastShort(context,"订单相关信息获取失败,无法进行支付");
                    return;
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                ToastUtils.toastShort(context, "生成订单异常");
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);
        Map<String ,Object> map = new HashMap<> ();
        map.put("delivery_id",distribution_id);  //配送方式id
        map.put("payment",pay_type);   //支付类型
        map.put("message",et_liuYan.getText().toString());    //留言
        // invoice_id and ticket_id are always sent as 0, and radio_address is the first address
        // whose id was checked above.
        map.put("invoice_id","0");    //发票id
        map.put("radio_address",jzscConfirmationOrderBean.getData().getAddressList().get(0).getId());    //地址id
        map.put("ticket_id","0");    //电子券id
        // Direct purchase forwards the intent's gid, type and num; cart checkout sends only
        // direct_num, taken from the goods count in the loaded bean.
        if(!TextUtils.isEmpty(gid)){
            map.put("direct_gid",gid);  //直接购买商品gid
            map.put("direct_type",goods_type);
            map.put("direct_num",goods_num);
        }else{
            //商品数量
            if(jzscConfirmationOrderBean.getData().getGoods()==null){
                ToastUtils.toastShort(context,"订单商品信息获取异常无法支付");
                return;
            }else{
                map.put("direct_num",jzscConfirmationOrderBean.getData().getGoods().getCount());
            }
        }

        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_create_order(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * 唤醒微信支付
     */
    private void pay_net_wechat(String order_id, String payment_id){
        // Fetches payment parameters for the created order and hands them to
        // UserThirdPartyPayActivity.wechat_pay_public; the outcome arrives later through the
        // response listener registered right after.
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单","唤醒微信支付="+result);
                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean,(Activity)context);
                //设置第三方支付回调
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType);
                        // Only responseType 0 counts as success and closes this screen one second
                        // later through handler_pay; any other value leaves it open.
                        if(responseType == 0){
                            //支付成功处理流程
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                String toast_msg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                ToastUtils.toastShort(context, toast_msg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);
        Map<String,Object> map = new HashMap<>();
        map.put("order_id",order_id);  //订单id
        map.put("payment_id",payment_id);   //支付类型
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_pay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * 唤醒支付宝支付
     */
    private void pay_net_alipay(String order_id, String payment_id){
        // Same flow as pay_net_wechat, but the parameters are a single order string taken from
        // getData.
        OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单","唤醒支付宝支付="+result);
                AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                String orderString = alipayPayParamBean.getData();
                // An empty order string stops before the payment is launched and before a response
                // listener is registered.
                if(TextUtils.isEmpty(orderString)){
                    ToastUtils.toastShort(context, "支付参数获取失败(支付参数空异常)");
                    return;
                }

                UserThirdPartyPayActivity.aliPay_public(orderString,(Activity) context);
                //设置第三方支付回调
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应","responseType="+responseType);
                        // As in the WeChat path, only 0 closes the screen, one second later.
                        if(responseType == 0){
                            //支付成功处理流程
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                String toast_msg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                ToastUtils.toastShort(context, toast_msg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(listener);
        Map<String,Object> map = new HashMap<>();
        map.put("order_id",order_id);  //订单id
        map.put("payment_id",payment_id);   //支付类型
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_pay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * Pays from balance with a direct OkHttp GET outside HttpMethods, attaching the stored cookie
     * text by hand. OkHttp runs enqueue callbacks off the UI thread, so every toast and finish is
     * posted to handler_pay.
     */
    private void pay_net_yu_e(String order_id,String payment_id){
        LogUtils.print_e("确认订单","请求余额支付接口order_id="+order_id+",payment_id="+payment_id);
        // The query is appended to HttpMethods.BASE_URL, so that value has to end with a slash for
        // index.php to join correctly.
        String url = HttpMethods.BASE_URL+"index.php?controller=shopapi&action=pay_new&order_id="+order_id+"&payment_id="+payment_id;
        LogUtils.print_e("确认订单","余额支付url=\n"+url);
        // Cookie text saved under CookiesSaveInterceptor.local_cookie_string, with an empty
        // default when nothing is stored.
        String cookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string,"");
        // A new client is created for each call.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).header("Cookie",cookie).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e("确认订单","余额支付接口异常");
                // A delay of 0 only moves the toast onto the UI thread.
                handler_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context,"余额支付失败");
                    }
                },0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are parsed; body().string() reads the whole body and closes
                // it.
                if(response.isSuccessful()){
                    String jsonData = response.body().string();
                    LogUtils.print_e("确认订单","余额支付="+jsonData);
                    // Copied into a final local so the Runnable can capture it.
                    final String jsonSyn = jsonData + "";
                    handler_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                JzscYuePayResponseBean jzscYuePayResponseBean = new Gson().fromJson(jsonSyn, JzscYuePayResponseBean.class);
                                String return_code = jzscYuePayResponseBean.getReturn_code();
                                String return_message = jzscYuePayResponseBean.getReturn_message();
                                return_code = TextUtils.isEmpty(return_code)?"":return_code;
                                // Only the exact text success counts; a null code becomes empty
                                // and falls to the failure branch, which shows return_message or
                                // error.
                                if(return_code.equals("success")){
                                    ToastUtils.toastShort(context,"支付成功");
                                    finish();
                                }else{
                                    return_message = TextUtils.isEmpty(return_message)?"error":return_message;
                                    ToastUtils.toastShort(context,return_message);
                                }
                            }catch (Exception e){
                                ToastUtils.toastShort(context,"余额支付异常,请联系客服");
                            }
                        }
                    },0);
                }else{
                    // On a non-2xx response the unread body is closed before the failure toast is
                    // posted.
                    response.body().close();
                    handler_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toastShort(context,"余额支付失败");
                        }
                    },0);
                }
            }
        });
    }

    /**
     * Built during field initialisation with the no-argument constructor, so it is bound to the
     * looper of the thread that creates the activity, the main thread; handleMessage adds nothing,
     * and the handler is used only to post Runnables.
     */
    Handler handler_pay = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
