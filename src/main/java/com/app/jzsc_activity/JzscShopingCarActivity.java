/*
 * Shows the shopping cart of the shop and keeps it in step with the server. Each resume reloads
 * the cart list, replaces the shared dataBeans list, builds a fresh adapter on it and recomputes
 * the total of checked items. A manage toggle swaps the checkout bar for a favourite/delete bar.
 * Favourite and delete walk the list one index at a time, sending one request per checked item and
 * moving on from each callback until the index passes the end. Quantity changes from the adapter
 * are sent as a delete followed by an add with the new count. Checkout sends the unchecked items
 * to an endpoint through plain OkHttp and opens the order confirmation screen when the JSON field
 * "result" is true.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jzsc.JzscShoppingCarRvAdapter;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscShoppingcartListBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

/**
 * Serves as the click listener for every button in the layout and is also passed to the adapter as
 * its third constructor argument.
 */
public class JzscShopingCarActivity extends myBaseActivity implements View.OnClickListener {
    private TextView tv_manage;
    /**
     * Only ever toggles between 0 and 1 in onClick; it decides which bottom bar is visible, not
     * what the list shows.
     */
    private int pageStatus = 0;//0正常模式,1管理模式(收藏、删除)
    private View ll_heji_jiesuan_module;
    private View ll_love_del_module;
    private RecyclerView recyclerView;
    private Context context;
    private View ll_notDataUiModule;
    /**
     * Starts empty, so size checks in onClick see zero items before the first load. Each server
     * response reassigns this field rather than clearing it, which is why createAdapter has to
     * build a new adapter on the new list every time.
     */
    private List<JzscShoppingcartListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
    private JzscShoppingCarRvAdapter adapter;
    private TextView tv_totalMoney;
    private ImageView iv_check_all;
    /**
     * Changed only through setAllCheckBtnCheckAndUi; reloading data and per-item toggles in this
     * class leave it as it is.
     */
    private boolean isAllCheckBtnCheck = false;//所有商品是否全部选中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_shopingcar);
        // Kept so that anonymous callbacks and toasts can reach the activity.
        context = this;
        fullScreen(this);
        initView();
    }

    /**
     * Runs once from onCreate, before any load, so every view field used later by createAdapter
     * and goodsTotalMoneyUiCreate is already set when a response arrives.
     */
    private void initView() {
        findViewById(R.id.tv_kuaiQuGuangGuangBa).setOnClickListener(this);
        findViewById(R.id.tv_settlement).setOnClickListener(this);
        tv_manage = (TextView) findViewById(R.id.tv_manage);
        tv_manage.setOnClickListener(this);
        ll_heji_jiesuan_module = findViewById(R.id.ll_heji_jiesuan_module);
        ll_love_del_module = findViewById(R.id.ll_love_del_module);
        findViewById(R.id.ll_check_all).setOnClickListener(this);
        iv_check_all = (ImageView) findViewById(R.id.iv_check_all);

        recyclerView = (RecyclerView) findViewById(R.id.rv);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        ll_notDataUiModule = findViewById(R.id.ll_notDataUiModule);

        //统计商品总额的界面
        tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        findViewById(R.id.tv_addlove).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
    }

    /**
     * Requests the cart with an empty parameter map. On success the JSON is parsed with Gson, and
     * data.data becomes the new list; on fault the list becomes empty. Both paths end in
     * createAdapter, so the screen is rebuilt either way. It is called from onResume, after a
     * delete walk, after a batch delete and after a failed quantity change.
     */
    private void getGoodsData() {
        /**
         * 订阅者,用于接收订阅信息
         */
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职商城购物车列表=" + result);
                Gson gson = new Gson();
                JzscShoppingcartListBean jzscShoppingcartListBean = gson.fromJson(result, JzscShoppingcartListBean.class);
                dataBeans = jzscShoppingcartListBean.getData().getData();
                // A missing list is turned into an empty one, so createAdapter and the size checks
                // never see null.
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                createAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty message is replaced so the toast is never blank.
                if (TextUtils.isEmpty(errorMsg)) errorMsg = "error";
                ToastUtils.toastShort(context, errorMsg);

                // Previous items are dropped instead of kept, so the page falls back to the
                // empty-cart view.
                dataBeans = new ArrayList<>();
                createAdapter();
            }
        });
        Map<String, String> temp_data = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_seecar(temp_data);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Order matters: the empty view and the total are computed from dataBeans first, then the
     * adapter is created on that same list reference. In-place edits to items, such as check flags
     * or counts, are therefore seen by both the adapter and this activity.
     */
    private void createAdapter() {
        //商品总量的ui创建
        createDataNullOrNotNullPageUi();
        goodsTotalMoneyUiCreate();

        adapter = new JzscShoppingCarRvAdapter(context, dataBeans, this);
        recyclerView.setAdapter(adapter);

        adapter.setmItemNumberChangeClickListener(new JzscShoppingCarRvAdapter.OnItemNumberChangeClickListener() {
            @Override
            public void onItemNumberChangeClick(int pos, final TextView tv_goodsNum, int jianJia_status, String goodstype, String id) {
                // The new count is read back from tv_goodsNum after this call, so the TextView
                // text is what gets stored locally and sent to the server.
                Method.jzscGoodsNumberJiaJian(tv_goodsNum, jianJia_status, context);
                //更新最新数量到数据集合中
                String goodsnum_new_str = tv_goodsNum.getText().toString();
                // The text must parse as an int; the local item is updated before any request, so
                // the total below reflects the new count at once.
                dataBeans.get(pos).setCount(Integer.parseInt(goodsnum_new_str));

                //自动更新购物车那个商品总钱数
                goodsTotalMoneyUiCreate();

                //回调上传服务这个数据到后台
                addcar_pre(goodstype, id, goodsnum_new_str);
            }
        });
    }

    /**
     * Recursive walk from pos to the end of the list. An item counts as checked only when its flag
     * is "1"; an empty flag is treated as "0". A checked item sends one delete request with
     * goods_id set to the cart id and its type, and both success and fault continue at pos+1, so
     * one failure does not stop the walk. An unchecked item continues synchronously. Example:
     * three items with only index 1 checked gives 0 skipped, 1 requested, callback, 2 skipped, 3
     * reaching the end and a reload.
     */
    private void delcar_goods(int pos) {
        if (pos >= dataBeans.size()) {
            //延迟一秒
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    //延时执行的代码
                    //关闭loadding框
                    mmdialog.dismissImmediately();
                }
            }, 1000);
            // The reload starts right away; only the dialog dismissal waits the 1000 ms.
            getGoodsData();
            return;
        }
        JzscShoppingcartListBean.DataBeanX.DataBean dataBean = dataBeans.get(pos);
        String ischeck = dataBean.getIscheck();
        ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
        String id = dataBean.getId();
        final String goodstype = dataBean.getType();

        // Declared final so the callbacks can use it; the dialog text shows it as a 1-based
        // position, so index 0 is reported as item 1.
        final int nextIndex = pos + 1;
        if (ischeck.equals("1")) {
            LogUtils.print_e("商品购物车删除商品", "删除商品goodstype=" + goodstype + ",id=" + id);
            /**
             * 订阅者,用于接收订阅信息
             */
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("购物车删除商品=" + result);
                    //删除成功
                    mmdialog.showLoading("删除购物车第" + nextIndex + "个商品成功");
                    delcar_goods(nextIndex);
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showLoading("删除购物车第" + nextIndex + "个商品失败");
                    delcar_goods(nextIndex);
                }
            });
            Map<String, String> temp_data = new HashMap<>();
            temp_data.put("goods_id", id);
            temp_data.put("type", goodstype);
            Observable observable = HttpMethods.getInstance().getHttpService().jzsc_delcar_goods(temp_data);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
            return;
        } else {
            delcar_goods(nextIndex);
            return;
        }
    }

    //方案2:一次性批量删除购物车选中的商品
    private void delcar_goods_batch() {
        // Collects the cart ids of checked items into one comma-joined string and sends a single
        // batch request. Example: checked ids 5 and 9 give "5,9," and then "5,9" after the last
        // character is cut. Success reloads the cart; fault shows the message in the dialog.
        String ids_str = "";
        for (int i = 0; i < dataBeans.size(); i++) {
            JzscShoppingcartListBean.DataBeanX.DataBean dataBean = dataBeans.get(i);
            String ischeck = dataBean.getIscheck();
            ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
            String id = dataBean.getId();
            final String goodstype = dataBean.getType();
            if (ischeck.equals("1")) {
                ids_str = ids_str + id + ",";
            }
        }
        //切割最后一个逗号
        ids_str = ids_str.substring(0, ids_str.length() - 1);

        LogUtils.print_e("商品购物车删除商品", "删除商品goodstype=" + "" + ",id=" + ids_str);
        /**
         * 订阅者,用于接收订阅信息
         */
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("购物车删除商品=" + result);
                //删除成功
                getGoodsData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showLoading(errorMsg);
            }
        });
        Map<String, String> temp_data = new HashMap<>();
        temp_data.put("goods_id", ids_str);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_delcar_goods_batch(temp_data);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        return;
    }

    /**
     * Same walk pattern as delcar_goods, but it posts gid to the favourite endpoint. The end case
     * only dismisses the dialog after 1 s and does not reload, and a fault moves on without
     * changing the dialog text.
     */
    private void lovecar_goods(int pos) {
        if (pos >= dataBeans.size()) {
            //延迟一秒
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    //延时执行的代码
                    //关闭loadding框
                    mmdialog.dismissImmediately();
                }
            }, 1000);
            return;
        }
        JzscShoppingcartListBean.DataBeanX.DataBean dataBean = dataBeans.get(pos);
        String ischeck = dataBean.getIscheck();
        ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
        // Uses the goods id rather than the cart row id that delete uses.
        String id = dataBean.getGoods_id();

        final int nextIndex = pos + 1;
        if (ischeck.equals("1")) {
            LogUtils.print_e("商品购物车收藏商品", "收藏商品id=" + id);
            /**
             * 订阅者,用于接收订阅信息
             */
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("购物车收藏商品=" + result);
                    //收藏成功
                    mmdialog.showLoading("收藏购物车第" + nextIndex + "个商品成功");
                    lovecar_goods(nextIndex);
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    lovecar_goods(nextIndex);
                }
            });
            Map<String, String> temp_data = new HashMap<>();
            temp_data.put("gid", id);
            Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_love(temp_data);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
            return;
        } else {
            lovecar_goods(nextIndex);
            return;
        }


    }

    /**
     * Updates a quantity in two steps. It first deletes the cart row by id and type, then on
     * success calls addcar with the new count. Example: changing 2 to 3 deletes the row and then
     * adds goods_num "3". If the delete fails, a toast is shown and the cart reloads.
     */
    private void addcar_pre(String goodstype, String id, final String input_data) {
        LogUtils.print_e("商品购物车删除商品", "删除商品goodstype=" + goodstype + ",id=" + id);
        /**
         * 订阅者,用于接收订阅信息
         */
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("购物车删除商品=" + result);
                // Runs only after the delete has succeeded, so the two requests for an item never
                // overlap.
                addcar(goodstype, id, input_data);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, "修改失败");
                getGoodsData();
            }
        });
        Map<String, String> temp_data = new HashMap<>();
        temp_data.put("goods_id", id);
        temp_data.put("type", goodstype);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_delcar_goods(temp_data);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Posts goods_id, goods_num and type. Success only logs, so the locally set count stays as
     * shown. Fault reloads the cart, because the row may already be gone after the earlier delete.
     */
    private void addcar(String goodstype, String id, final String input_data) {
        LogUtils.print_e("商品购物车加车", "加车goodstype=" + goodstype + ",id=" + id);
        /**
         * 订阅者,用于接收订阅信息
         */
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("购物车加车=" + result);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, "修改失败");
                getGoodsData();
            }
        });
        Map<String, String> temp_data = new HashMap<>();
        temp_data.put("goods_id", id);
        temp_data.put("goods_num", input_data);
        temp_data.put("type", goodstype);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_addcar(temp_data);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kuaiQuGuangGuangBa://去光光吧
                Toast.makeText(context, "开发中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_manage://管理
                //管理页面互切
                pageStatus = pageStatus == 0 ? 1 : 0;
                if (pageStatus == 0) {//正常模式(结算)
                    tv_manage.setText("管理");
                    ll_heji_jiesuan_module.setVisibility(View.VISIBLE);
                    ll_love_del_module.setVisibility(View.GONE);
                } else {//管理模式(收藏删除)
                    tv_manage.setText("完成");
                    ll_heji_jiesuan_module.setVisibility(View.GONE);
                    ll_love_del_module.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_settlement://结算
                // Settlement, favourite and delete share the same two guards: an empty list first,
                // then a list with no checked item.
                if (dataBeans.size() == 0) {
                    ToastUtils.toastShort(context, "购买车还没有任何商品");
                    return;
                }
                if (notEmptyDataListIsAllNotCheck()) {
                    ToastUtils.toastShort(context, "您还没有选择任何商品");
                    return;
                }
                //接口排除不结算的商品,并且刷新数据以此判断
                car_paichu_nojiesuan_goods();
                break;
            case R.id.tv_addlove://收藏
                if (dataBeans.size() == 0) {
                    ToastUtils.toastShort(context, "购买车还没有任何商品");
                    return;
                }
                if (notEmptyDataListIsAllNotCheck()) {
                    ToastUtils.toastShort(context, "您还没有选择任何商品");
                    return;
                }
                // The dialog is shown before the 1 s delay and stays up until the walk's end case
                // dismisses it.
                mmdialog.showLoading("商品收藏中,请勿进行其他操作");
                //延迟一秒方式是, handler延迟
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //延时执行的代码
                        lovecar_goods(0);
                    }
                }, 1000);
                break;
            case R.id.tv_del://删除
                if (dataBeans.size() == 0) {
                    ToastUtils.toastShort(context, "购买车还没有任何商品");
                    return;
                }
                if (notEmptyDataListIsAllNotCheck()) {
                    ToastUtils.toastShort(context, "您还没有选择任何商品");
                    return;
                }
                mmdialog.showLoading("商品删除中,请勿进行其他操作");
                //延迟一秒方式是, handler延迟
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        //延时执行的代码
                        delcar_goods(0);
                    }
                }, 1000);
                break;
            case R.id.ll_check_all:
                // The adapter is null until the first load has returned.
                if (adapter == null || dataBeans.size() == 0) {
                    ToastUtils.toastShort(context, "您的购物车为空,快去添加些商品再来操作吧");
                    return;
                }
                //是否全部选中按钮
                setAllCheckBtnCheckAndUi(!isAllCheckBtnCheck);
                //刷新所有状态
                for (int i = 0; i < dataBeans.size(); i++) {
                    //选中就是1,不选中就是0
                    dataBeans.get(i).setIscheck(isAllCheckBtnCheck ? "1" : "0");
                }
                // Needed because only the item flags inside the shared list changed, not the list
                // reference.
                adapter.notifyDataSetChanged();

                //更新界面
                goodsTotalMoneyUiCreate();
                break;
        }
    }

    /**
     * Records the select-all state and swaps the icon; it does not change any item flags itself.
     */
    public void setAllCheckBtnCheckAndUi(boolean input) {
        isAllCheckBtnCheck = input;
        //选中显示勾选图标,不选中直接背景白色
        if (input) {
            iv_check_all.setBackgroundResource(R.mipmap.jzsc_shoppingcar_goodscheck);
        } else {
            iv_check_all.setBackgroundResource(R.drawable.shape_colorwhite_corner50);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so returning from the confirmation screen shows the server's
        // current cart with a fresh adapter.
        getGoodsData();
    }

    /**
     * 判断非空数据集合内部是否全没选中,true表示全是没选中,false表示至少有一个选中
     */
    private boolean notEmptyDataListIsAllNotCheck() {
        // Also returns true for an empty list, which is why callers check size first to choose the
        // right message.
        boolean allNotCheck = true;
        for (int i = 0; i < dataBeans.size(); i++) {
            String ischeck = dataBeans.get(i).getIscheck();
            ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
            if (ischeck.equals("1")) {//选中就是1,不选中就是0
                allNotCheck = false;
            }
        }
        return allNotCheck;
    }

    /**
     * 根据数据是否为空显示或隐藏空数据界面
     */
    private void createDataNullOrNotNullPageUi() {
        if (dataBeans.size() == 0) {
            ll_notDataUiModule.setVisibility(View.VISIBLE);
            // When called through createAdapter, goodsTotalMoneyUiCreate runs next and overwrites
            // this with "0.0".
            tv_totalMoney.setText("0");
        } else {
            ll_notDataUiModule.setVisibility(View.GONE);
        }
    }

    /**
     * 创建购物车商品总钱数的项的view,累加条件是已经选中
     */
    public void goodsTotalMoneyUiCreate() {
        // Sums price times count over checked items only. Price is parsed from its string form,
        // and an item whose price fails to parse is left out. Example: 12.5 × 2 plus 3.333 × 1
        // gives 28.333, which formats to "28.33" and is shown as "28.33". A zero total is shown as
        // "0.0", because a double is concatenated.
        double totalMoney = 0;
        for (int i = 0; i < dataBeans.size(); i++) {
            String ischeck = dataBeans.get(i).getIscheck();
            ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
            if (ischeck.equals("1")) {//选中就是1,不选中就是0
                try {
                    double sell_pice = Double.valueOf(dataBeans.get(i).getSell_price());//单个商品售价
                    int count = dataBeans.get(i).getCount();//单个商品数量
                    totalMoney += sell_pice * count;//累加购物车商品总量
                } catch (Exception e) {
                    //价格无法解析的商品不计入总额
                }
            }
        }
        //格式化,保留最多2位小数
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        // The US symbols keep '.' as the decimal separator, so Double.valueOf can parse the
        // formatted text back into a double.
        totalMoney = Double.valueOf(df.format(totalMoney));

        tv_totalMoney.setText(totalMoney + "");
    }

    //购物车排除不结算的商品
    private void car_paichu_nojiesuan_goods() {
        // Builds a GET URL listing every unchecked item as data[]=goodsId_x, where x is "0" for
        // type goods and the cart id otherwise. Example: unchecked goods 7 of type goods and goods
        // 8 with cart id 21 give "&data[]=7_0&data[]=8_21". Values are appended as they are,
        // without URL encoding.
        final String url0 = HttpMethods.BASE_URL + "index.php?controller=shopapi&action=exceptCartGoodsAjax";
        String url = url0;
        for (int i = 0; i < dataBeans.size(); i++) {
            String ischeck = dataBeans.get(i).getIscheck();
            ischeck = TextUtils.isEmpty(ischeck) ? "0" : ischeck;
            if (!ischeck.equals("1")) {//选中就是1,不选中就是0,这里需要提交不结算的商品数据
                String goodstype = dataBeans.get(i).getType();
                // An empty type is treated as goods, which sends "0" as the second part.
                goodstype = TextUtils.isEmpty(goodstype) ? "goods" : goodstype;

                url = url + "&data[]=" + dataBeans.get(i).getGoods_id()
                        + "_" + (goodstype.equals("goods") ? "0" : dataBeans.get(i).getId());
            }
        }

        // The saved cookie string is set by hand in the header, so the request carries the same
        // session as the Retrofit calls.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().
                get().url(url).
                header("Cookie", SharePreferencesUtils.getString(mmApplication.mmApp,
                        CookiesSaveInterceptor.local_cookie_string, "")).build();
        LogUtils.print_e("购物车", "排除购物车不结算商品接口入参构建 url=" + url);
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e("购物车", "排除购物车不结算商品err");
                // OkHttp callbacks run off the main thread, so the toast is posted to the handler
                // with no delay.
                handler_car_paichu_nojiesuan_goods.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context, "购物车结算商品获取异常");
                    }
                }, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read here on the background thread; OkHttp lets it be read only
                    // once.
                    final String jsonStr = response.body().string();
                    LogUtils.print_e("购物车", "排除购物车不结算商品=" + jsonStr);
                    handler_car_paichu_nojiesuan_goods.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccessful = false;
                            try {
                                // A missing key or invalid JSON leaves the flag false, which leads
                                // to the error toast.
                                isSuccessful = new JSONObject(jsonStr).getBoolean("result");
                            } catch (Exception e) {
                            }
                            if (isSuccessful) {//刷新成功,跳转到结算页面
                                //跳转到订单确认确认界面
                                Intent intent = new Intent(context, JzscConfirmationOrderActivtiy.class);
                                startActivity(intent);
                            } else {
                                ToastUtils.toastShort(context, "购物车结算商品获取异常");
                            }
                        }
                    }, 0);
                } else {
                    // A non-2xx response is closed and then takes the network-failure path; that
                    // path ignores the exception, so passing null is harmless.
                    response.close();
                    onFailure(call, null);
                }
            }
        });
    }

    //购物车排除不结算商品的返回值
    Handler handler_car_paichu_nojiesuan_goods = new Handler() {
        //在主线程上
        @Override
        public void handleMessage(Message msg) {
            // No messages are sent to this handler; it exists so the OkHttp callbacks can post
            // Runnables onto the main thread's looper, the one in use when the activity field was
            // initialised.
            super.handleMessage(msg);
        }
    };
}
