/*
 * Lists the services of one service provider, named by the intent extra "serverp_id". Each row has
 * plus and minus buttons that change a purchase count, and a buy button that returns to the
 * caller. Loading follows the same path as the review list: the refresh listener sets Page,
 * get_mm_list_data sends the provider and user ids, and each returned item is copied into a
 * ServerBean in dataList. A new ServiceNameAdapter is then put on the list. A plus or minus click
 * goes from the adapter's listener to chanpinAddjianNumber. That method sends the new count and
 * updates the row's TextView when the server answers.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ServiceNameAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.details.Jz2FuwushangDetailsBean;
import com.data_bean.details.Jz2FuwushangDetailsMoreproductBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

//服务商 --- 更多服务
public class Jz2FuwushangDetailsMoreproductActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private String serverp_id;//服务商id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_serverpdetails_moreproduct);
        context = this;
        TextView com_title = (TextView) findViewById(R.id.common_title);
        com_title.setText("服务");
        initData();
        // serverp_id must be read before initView attaches the listener that sends requests with
        // it.
        initView();
    }

    private void initData() {
        serverp_id = getIntent().getStringExtra("serverp_id");//服务商id
    }

    private void initView() {
        // Clicks on tv_buy are handled in onClick below.
        findViewById(R.id.tv_buy).setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutmanager = new NoScrollLinearLayoutManager(context);
        layoutmanager.setScrollEnabled(false);
        rv.setLayoutManager(layoutmanager);

        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Page 1 makes onSuccess replace dataList instead of adding to it.
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised here and lowered in onSuccess if the page comes back empty.
                Page += 1;
                get_mm_list_data();
            }
        });

    }


    /**
     * Backing list for ServiceNameAdapter; positions given by the adapter's click listener index
     * into it.
     */
    private List<Jz2FuwushangDetailsBean.DataBean.ServerBean>  dataList = new ArrayList<>();
    /**
     * Written by the refresh listener and read, and possibly lowered, in onSuccess when the
     * response arrives.
     */
    private int Page = 1;

    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // A null data field counts as an empty page.
                List<Jz2FuwushangDetailsMoreproductBean.DataBean> datalist = new Gson().fromJson(result, Jz2FuwushangDetailsMoreproductBean.class).getData();
                if (datalist == null) {
                    datalist = new ArrayList<>();
                }

                if (Page == 1) {
                    dataList.clear();
                }
                String toastText = "暂无数据";
                if (Page != 1) {
                    toastText = "暂无更多";
                }
                // An empty page shows "暂无更多" only when Page is above 1, then lowers Page. For
                // example, an empty page 2 sets Page back to 1, so the next load-more sets it to 2
                // again.
                if (datalist.size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    //请求数据-----获得另一个bean集合
                    List<Jz2FuwushangDetailsBean.DataBean.ServerBean> list = new ArrayList<>();
                    // The fields are copied one by one into the ServerBean type that
                    // ServiceNameAdapter displays.
                    for (int i = 0; i < datalist.size(); i++) {
                        Jz2FuwushangDetailsBean.DataBean.ServerBean bean = new  Jz2FuwushangDetailsBean.DataBean.ServerBean();
                        bean.setAllsales(datalist.get(i).getAllsales());
                        bean.setId(datalist.get(i).getId());
                        bean.setIs_up(datalist.get(i).getIs_up());
                        bean.setMaxsales(datalist.get(i).getMaxsales());
                        bean.setNowsales(datalist.get(i).getNowsales());
                        bean.setProduct_desc(datalist.get(i).getProduct_desc());
                        bean.setProduct_img(datalist.get(i).getProduct_img());
                        bean.setProduct_name(datalist.get(i).getProduct_name());
                        bean.setProduct_num(datalist.get(i).getProduct_num());
                        bean.setProduct_price(datalist.get(i).getProduct_price());
                        bean.setProduct_type(datalist.get(i).getProduct_type());
                        bean.setServerp_id(datalist.get(i).getServerp_id());
                        list.add(bean);
                    }
                    dataList.addAll(list);
                }
                // The adapter is rebuilt on each success, so rvSetAdapter also attaches the plus
                // and minus listener again each time.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                // The error message is shown and both indicators are stopped; Page is not changed
                // on failure.
                mmdialog.showError(errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });


        // The user id is read through SpUtil from store "tcb", key "userId", and is empty when
        // nothing is stored.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        Map<String, String> maps = new HashMap<>();
        maps.put("serverp_id", serverp_id);
        maps.put("user_id", userId);//用户id
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushangdetails_moreproduct(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    ///为recyclerview添加adapter
    private void rvSetAdapter() {
        ServiceNameAdapter adapter = new ServiceNameAdapter(context, dataList);
        rv.setAdapter(adapter);
        //设置adapter 的加减按钮的监听
        adapter.setItemJiajianClickListener(new ServiceNameAdapter.OnItemJiajianClickListener() {
            @Override
            public void onItemJiajianClick(int position, int oldnum, int type, TextView textView) {
                //1为加；其他为减
                String product_id = dataList.get(position).getId();
                // Rows without a product id get an error dialog, and no request is sent for them.
                if (TextUtils.isEmpty(product_id)) {
                    mmdialog.showError("产品的相关信息不存在,无法操作");
                    return;
                }
                //加减
                chanpinAddjianNumber(product_id, oldnum, type, textView);
            }
        });
    }

    ////处理ServiceNameAdapter的点击监听--加减---请求
    private void chanpinAddjianNumber(String product_id, final int oldnum, final int type, final TextView textView) {
        // The user id is read again for each click, so the current stored value is used.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //1为加；其他为减
                if (type == 1) {//为加
                    // After success the TextView shows the same number that was sent as "cut". For
                    // example, oldnum 2 with type 1 sends "3" and shows "3"; any other type sends
                    // "1" and shows "1".
                    textView.setText((oldnum + 1) + "");
                } else {//为减
                    textView.setText((oldnum - 1) + "");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                //部分特别的提示语句进行，按提示操作
                if (errorMsg.contains("选择") || errorMsg.contains("请选择商品") || errorMsg.contains("请选择")) {
                    //1为加；其他为减
                    if (type == 1) {//为加
                        textView.setText((oldnum + 1) + "");
                    } else {//为减
                        textView.setText((oldnum - 1) + "");
                    }
                } else {
                    //提示框提示错误信息
                    mmdialog.showError(errorMsg);
                }
            }
        });

        Map<String, String> maps = new HashMap<>();
        maps.put("serverp_id", serverp_id);//服务商id
        maps.put("user_id", userId);//用户id
        maps.put("product_id", product_id);//产品id
        // "cut" carries the count after the change, not the step, so the server gets the new
        // total.
        maps.put("cut", (type == 1) ? (oldnum + 1) + "" : (oldnum - 1) + "");//加减后数量--购买数量
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceproviderDetails_chanpinnumberChoose(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_buy://查看购物车
                // Result code 1 goes back to the starting activity, then this screen closes.
                this.setResult(1);
                finish();

                break;
        }
    }

}
