/*
 * Redeems one goods item priced in points. It reads the goods id, name, score and icon from the
 * launching Intent, shows them, and on each resume fetches the user's delivery addresses and keeps
 * the first entry's id as radio_address. Tapping either address block opens
 * UserHarvestAddressActivity for result with request code 1. Tapping tv_ok posts the redemption
 * with id and radio_address, shows the server's message or a default one, and closes the screen
 * one second later. With no id the screen shows an error and closes itself after one second.
 */
package com.app.user_activity.jifenshangcheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.user_activity.UserHarvestAddressActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.HarvestAddressAllBean;
import com.data_bean.user.UserJiFenDuiHuanGoodsResponseBean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 积分商品兑换
 */
public class UserJiFenGoodsDuiHuanActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;

    private ImageView iv;
    private TextView tv_goodsName, tv_score,tv_score2;

    private View ll_address, ll_address_add;
    private TextView tv_userName, tv_phone, tv_address;

    /**
     * Goods details taken from the launching Intent. initData replaces any missing extra with an
     * empty string, so later code such as goodsIcon.equals can run without a null check.
     */
    private String id, goodsName, goodsScore, goodsIcon;

    //choiceAddress
    private String radio_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifengoods_duihuan);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("积分兑换");
        // initData must run before initView, because initView reads the goodsIcon, goodsName and
        // goodsScore that initData fills in.
        initData();
        initView();
    }


    private void initData() {

        //跳转默认填充信息
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        goodsName = getIntent().getStringExtra("goodsName");
        if (goodsName == null) {
            goodsName = "";
        }
        goodsScore = getIntent().getStringExtra("goodsScore");
        if (goodsScore == null) {
            goodsScore = "";
        }
        goodsIcon = getIntent().getStringExtra("goodsIcon");
        if (goodsIcon == null) {
            goodsIcon = "";
        }

        LogUtils.print_e("积分商品兑换商品id=" + id);
        // An empty id means there is nothing to redeem. The error is shown and the activity
        // finishes after 1000 ms, while initView still runs in the meantime with the empty
        // defaults.
        if (TextUtils.isEmpty(id)) {
            this.mmdialog.showError("该商品相关信息不存在,无法进行兑换");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserJiFenGoodsDuiHuanActivity.this.finish();
                }
            }, 1000);
            return;
        }
    }


    private void initView() {

        iv = (ImageView) findViewById(R.id.iv);
        tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score2= (TextView) findViewById(R.id.tv_score2);

        ll_address = findViewById(R.id.ll_address);
        ll_address_add = findViewById(R.id.ll_address_add);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);

        ll_address.setOnClickListener(this);
        ll_address_add.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        // An empty icon path shows the bundled default image. Otherwise Glide loads the path
        // passed through netUrlAllPath at 200x200, with the same default image as placeholder and
        // as error image.
        if (goodsIcon.equals("")) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(netUrlAllPath(goodsIcon)).override(200, 200).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(iv);
        }


        tv_goodsName.setText(goodsName);
        // The score is shown twice: for example, a goodsScore of 50 gives 消费积分：50 here and 50积分
        // below.
        tv_score.setText("消费积分：" + goodsScore);
        tv_score2.setText(goodsScore+"积分");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The address list is fetched on every resume, so after coming back from the address
        // screen the first entry of the fresh list is shown and stored in radio_address again.
        network_get_user_harvest_addressList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the filled address block and the add-address block open the same address
            // screen, passing id and flag ConfirmationOfOrdersActivity. The result comes back to
            // onActivityResult with request code 1.
            case R.id.ll_address://点击跳转选择地址
            case R.id.ll_address_add:
                // With an empty id the tap is ignored, since initData has already scheduled the
                // screen to close.
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                Intent intent = new Intent(context, UserHarvestAddressActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("flag", "ConfirmationOfOrdersActivity");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }

    }

    private void submit() {
        // Passes the current fields as they are; the checks for an empty id and an empty address
        // are done inside jiFenDuiHuanGoods.
        jiFenDuiHuanGoods(id, radio_address);


    }

    private void jiFenDuiHuanGoods(String id, String radio_address) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // radio_address is null until the address list loads and empty when the list has no
        // entries. In either case the user is told to pick an address and no request is sent.
        if (TextUtils.isEmpty(radio_address)) {
            this.mmdialog.showError("用户没有选择收货地址,无法进行兑换");
            return;
        }

        OnSuccessAndFaultSub onSubscriber =
                new OnSuccessAndFaultSub(
                        new OnSuccessAndFaultListener() {

                            @Override
                            public void onSuccess(String json) {
                                LogUtils.print_e("积分兑换商品", json);
                                // The reply's data field carries the server's message. When it is
                                // empty or missing, the default 兑换成功 is shown instead.
                                String message = new Gson().fromJson(json, UserJiFenDuiHuanGoodsResponseBean.class).getData();
                                if (TextUtils.isEmpty(message)) {
                                    UserJiFenGoodsDuiHuanActivity.this.mmdialog.showSuccess("兑换成功");
                                } else {
                                    UserJiFenGoodsDuiHuanActivity.this.mmdialog.showSuccess(message);
                                }
                                // Finishing after 1000 ms keeps the success message on screen for
                                // a moment before the activity closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        UserJiFenGoodsDuiHuanActivity.this.finish();
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                //请求失败后的错误信息
                                print.string("errorMsg=" + errorMsg);
                                // Only the exact text json parse err is replaced with a friendly
                                // message; any other error text is shown unchanged.
                                if (errorMsg.equals("json parse err")) {
                                    //表示err:gid不存在或已下架
                                    UserJiFenGoodsDuiHuanActivity.this.mmdialog.showError("该商品不存在或已下架");
                                } else {
                                    UserJiFenGoodsDuiHuanActivity.this.mmdialog.showError(errorMsg);
                                }
                            }
                        });

        // Most request fields are fixed: delivery_id and payment are 1, direct_num is 1 and
        // direct_type is goods. Only radio_address and direct_gid change from call to call.
        Map<String, String> map = new HashMap<>();
        map.put("radio_address", radio_address);
        map.put("delivery_id", "1");
        map.put("payment", "1");
        map.put("direct_gid", id);
        map.put("direct_num", "1");
        map.put("direct_type", "goods");


        // The log repeats the same parameters in query-string form, for example
        // radio_address=7&delivery_id=1&payment=1&direct_gid=12&direct_num=1&direct_type=goods.
        LogUtils.print_e("积分兑换商品入参", "radio_address=" + radio_address + "&delivery_id=1&payment=1" + "&direct_gid=" + id + "&direct_num=1&direct_type=goods");
        Observable observable = HttpMethods.getInstance().
                getHttpService().
                jiFenDuiHuanGoods(map);
        HttpMethods.getInstance().toSubscribe(observable, onSubscriber);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the address screen opened from onClick, together with result code 1
        // is handled here. An empty radio_address extra shows an error.
        if (requestCode == 1 && resultCode == 1) {
            String id = data.getStringExtra("id");
            String radio_address = data.getStringExtra("radio_address");
            if (TextUtils.isEmpty(radio_address)) {
                this.mmdialog.showError("用户选择收货地址异常");
            }
        }
    }

    //获取收货地址列表
    private void network_get_user_harvest_addressList() {
        OnSuccessAndFaultSub onSubscriber =
                new OnSuccessAndFaultSub(
                        new OnSuccessAndFaultListener() {


                            @Override
                            public void onSuccess(String json) {
                                LogUtils.print_e("收货地址列表", json);
                                // An empty or missing list shows only the add-address entry and
                                // clears radio_address, so submit refuses to send until an address
                                // exists.
                                HarvestAddressAllBean mHarvestAddressAllBean = new Gson().fromJson(json, HarvestAddressAllBean.class);
                                List<HarvestAddressAllBean.DataBean> dataList = mHarvestAddressAllBean.getData();
                                if (dataList == null) {
                                    dataList = new ArrayList<>();
                                }
                                //无地址则显示新增入口，有则加载第一条
                                if (dataList.size() < 1) {
                                    ll_address.setVisibility(View.GONE);
                                    ll_address_add.setVisibility(View.VISIBLE);
                                    radio_address = "";
                                    LogUtils.print_e("积分商品兑换收货地址id", radio_address);
                                    return;
                                } else {
                                    ll_address.setVisibility(View.VISIBLE);
                                    ll_address_add.setVisibility(View.GONE);
                                }

                                // Only the first address is used. If that entry is null, the
                                // visibility has already switched to ll_address, but the earlier
                                // radio_address and label texts are kept.
                                HarvestAddressAllBean.DataBean mdataBean = dataList.get(0);
                                if (mdataBean == null) {
                                    return;
                                }

                                radio_address = mdataBean.getId();
                                String accept_name = mdataBean.getAccept_name();
                                String telphone = mdataBean.getTelphone();
                                String address = mdataBean.getAddress();
                                String province = "";
                                String city = "";
                                String area = "";

                                // Province, city and area stay empty when the entry has no chinese
                                // part.
                                HarvestAddressAllBean.DataBean.ChineseBean mChineseBean = mdataBean.getChinese();
                                if (mChineseBean != null) {
                                    province = mChineseBean.getProvince();
                                    city = mChineseBean.getCity();
                                    area = mChineseBean.getArea();
                                }


                                // Each missing value becomes an empty string, so the labels never
                                // show the text null from string concatenation.
                                if (TextUtils.isEmpty(radio_address)) {
                                    radio_address = "";
                                }

                                if (TextUtils.isEmpty(accept_name)) {
                                    accept_name = "";
                                }
                                if (TextUtils.isEmpty(telphone)) {
                                    telphone = "";
                                }
                                if (TextUtils.isEmpty(address)) {
                                    address = "";
                                }
                                if (TextUtils.isEmpty(province)) {
                                    province = "";
                                }
                                if (TextUtils.isEmpty(city)) {
                                    city = "";
                                }
                                if (TextUtils.isEmpty(area)) {
                                    area = "";
                                }


                                tv_userName.setText("收货人：" + accept_name);

                                tv_phone.setText("" + telphone);

                                // The region parts and the street are joined with no separators:
                                // province A, city B, area C and address D give 收货地址：ABCD.
                                tv_address.setText("收货地址：" + province + city + area + address);
                                LogUtils.print_e("积分商品兑换收货地址id", radio_address);
                            }

                            @Override
                            public void onFault(String errorMsg) {
                                //请求失败后的错误信息
                                print.string("errorMsg=" + errorMsg);
                                UserJiFenGoodsDuiHuanActivity.this.mmdialog.showError(errorMsg);
                            }
                        });


        // The address list request sends an empty parameter map.
        Map<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().
                getHttpService().
                shouHuoAddressList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSubscriber);
    }


}
