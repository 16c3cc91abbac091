/*
 * Shows the signed-in user's coupons in a two-tab list and, when opened from order submission,
 * lets the user pick one and hand it back to the caller. onCreate reads callerType, wires the tabs
 * and the refresh view, and starts two separate requests. get_mm_list_data fills the shared
 * dataList for the selected tab, and bottomContentGet loads an HTML notice into the WebView. Tab
 * clicks, pull-down and load-more all lead to get_mm_list_data, whose success handler rebuilds the
 * adapter from dataList through rvSetAdapter. Page and tabCheckItemIndex are shared state that the
 * handlers read when the response arrives, not when the request was sent.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.Jz2MycouponRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2CouponReminderBean;
import com.data_bean.user.Jz2MycouponListBean;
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

/**
 * 官能作用：我的优惠券列表
 */
public class Jz2MycouponListActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;

    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * Local page counter: it is set to 1 on refresh or tab switch, raised on load-more and lowered
     * again when a page comes back empty. It is not sent with the request; it only decides whether
     * dataList is cleared and which tip is shown.
     */
    private int Page = 1;
    /**
     * Accumulated rows for the current tab. The adapter is built over this same list, so clearing
     * or appending here decides what the next rvSetAdapter call shows.
     */
    private List<Jz2MycouponListBean.DataBean> dataList = new ArrayList<>();

    private TextView tv_tab1;
    private TextView tv_tab2;
    private View v_tab1_underline;
    private View v_tab2_underline;

    private WebView wv;

    /**
     * Index 0 is the first tab and is sent as type 1; index 1 is the second tab and is sent as
     * type 2.
     */
    private int tabCheckItemIndex = 0;     //tab点击位置
    /**
     * Only value 1 makes a row's use button return a coupon; 0 or any other value leaves the tap
     * with no effect.
     */
    private int callerType;//callerType 0 default 优惠券管理   1 提交订单优惠券使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_mycoupon_list);
        context = this;

        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("优惠券");

        initData();
        initView();
    }

    private void initData() {
        // Defaults to 0 when the extra is absent, so opening the screen without it gives
        // management mode.
        callerType = getIntent().getIntExtra("callerType",0);//如果callerType非0   代表是从提交订单过来的使用优惠券
    }

    private void initView() {

        tv_tab1 = findViewById(R.id.tv_tab1);
        tv_tab2 = findViewById(R.id.tv_tab2);
        v_tab1_underline = findViewById(R.id.v_tab1_underline);
        v_tab2_underline = findViewById(R.id.v_tab2_underline);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Turns off the RecyclerView's own scrolling through the custom layout manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        xRefreshView.startRefresh();
        //控制下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        //控制上拉加载
        xRefreshView.setPullLoadEnable(true);
        //关闭自动上拉加载
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Pull-down restarts from the first page, so the success handler clears dataList
                // before adding rows.
                Page = 1;
                //列表数据请求
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                //列表数据请求
                get_mm_list_data();
            }
        });

        wv = (WebView) findViewById(R.id.wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load clicked links itself instead of handing
                // them to another app.
                return false;
            }
        });

        // The notice request runs once at startup and does not depend on the selected tab.
        bottomContentGet();
    }

    /*****************************************************************************************************
     * get_mm_list_data
     *****************************************************************************************************/
    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //关闭刷新
                xRefreshView.stopRefresh();
                // Both indicators are stopped first, so the refresh view resets whether the call
                // came from a pull-down or a load-more.
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                Jz2MycouponListBean jz2MycouponListBean = gson.fromJson(result, Jz2MycouponListBean.class);

                List<Jz2MycouponListBean.DataBean> data1 = jz2MycouponListBean.getData();
                // A missing data array is treated like an empty page, so the size check below
                // never sees null.
                if (data1 == null) {
                    data1 = new ArrayList<>();
                }

                // A first-page response replaces the list; later pages append to it.
                if (Page == 1) {
                    dataList.clear();
                }

                //加载更多,数据无更多判断
                String emptyTip = "";
                if (Page == 1) {
                    emptyTip = "暂无数据";
                } else {
                    emptyTip = "暂无更多";
                }

                // Example: an empty reply on page 3 shows the "no more" toast and Page returns to
                // 2, so the next load-more asks for page 3 again. On page 1 no toast is shown and
                // the list stays empty.
                if (data1.size() == 0) { //无更多
                    if (Page > 1) {//非第一页,提示无更多数据
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    }
                    //page恢复
                    Page--;
                } else {//有数据
                    dataList.addAll(data1);
                }

                // A fresh adapter is built from dataList on every response, including empty ones,
                // so the view shows the cleared or extended data.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failure leaves dataList unchanged; it only shows the error and stops the
                // indicators.
                String msg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                mmdialog.showError(msg);
                //关闭刷新
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        Map map = new HashMap<>();
        // The user id is read from the "tcb" preferences under key "userId", with an empty
        // default.
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        map.put("type", tabCheckItemIndex == 0 ? 1 : 2);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_mycoupon_list(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter() {
        Jz2MycouponRvAdapter rvAdapter = new Jz2MycouponRvAdapter(context, dataList, tabCheckItemIndex, callerType);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemGotouseClickListener(new Jz2MycouponRvAdapter.OnItemGotouseClickListener() {
            @Override
            public void onItemGotouseClick(final int position) {
                // In management mode the use button does nothing here.
                if(callerType == 0) return;
                if(callerType == 1){
                    // position indexes dataList, the same list the adapter was built with.
                    final String myquan_id = dataList.get(position).getMyquan_id();
                    // Without a coupon id there is nothing to return, so an error is shown and the
                    // screen stays open.
                    if(TextUtils.isEmpty(myquan_id)){
                        mmdialog.showError("优惠券相关信息不存在无法使用");
                        return;
                    }
                    //返回所选优惠券
                    Intent intent = new Intent();
                    intent.putExtra("myquan_id",myquan_id);
                    // The opening screen receives result code 1 with extra "myquan_id" once finish
                    // runs.
                    setResult(1,intent);

                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                // The tab index is updated first because the request reads it for its type; the
                // list then reloads from page 1.
                createTabCheckItemIndexAndTabui(0);
                refreshListData();
                break;
            case R.id.tv_tab2:
                createTabCheckItemIndexAndTabui(1);
                refreshListData();
                break;
        }
    }

    private void refreshListData() {
        Page = 1;
        get_mm_list_data();
    }

    /**
     * tab切换处理
     *
     * @param checkItemIndex
     */
    private void createTabCheckItemIndexAndTabui(int checkItemIndex) {
        tabCheckItemIndex = checkItemIndex;
        // The selected tab gets text colour #548FF2 and a visible underline. The other tab gets
        // #333333 and an INVISIBLE underline, which still keeps its space in the layout.
        int tab01color = Color.parseColor("#548FF2");
        int tab02color = Color.parseColor("#333333");
        tv_tab1.setTextColor(tabCheckItemIndex == 0 ? tab01color : tab02color);
        tv_tab2.setTextColor(tabCheckItemIndex == 1 ? tab01color : tab02color);
        v_tab1_underline.setVisibility(tabCheckItemIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        v_tab2_underline.setVisibility(tabCheckItemIndex == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /*****************************************************************************************************
     * bottomContentGet
     *****************************************************************************************************/
    private void bottomContentGet(){
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2CouponReminderBean jz2CouponReminderBean = new Gson().fromJson(result, Jz2CouponReminderBean.class);
                // The notice is optional: missing data or empty content leaves the WebView as it
                // is.
                if (jz2CouponReminderBean.getData() == null) return;
                String content = jz2CouponReminderBean.getData().getContent();
                if (TextUtils.isEmpty(content)) return;

                //图片宽度自适应
                String htmlData = content.replace("<img", "<img style='max-width:100%;height:auto;margin-right:0%'");
                // The content is loaded as inline UTF-8 HTML, not fetched from a URL.
                wv.loadDataWithBaseURL("", htmlData, "text/html", "utf-8", null);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String msg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
            }
        });
        // The notice request carries no parameters.
        Map<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_coupon_reminder(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
