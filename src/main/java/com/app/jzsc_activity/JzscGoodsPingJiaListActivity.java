/*
 * Shows all reviews for one product, whose id comes from the launching Intent's "id" extra.
 * Pull-down refresh resets Page to 1 and load-more advances it. Either one calls get_mm_list_data,
 * which sends page, a page size of 10 and the product id. Its callbacks then replace or append
 * rows in dataList and rebuild the adapter. Page and dataList are shared between the listener and
 * the asynchronous callbacks, so each response is handled against the Page value current when it
 * arrives.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jzsc.JzscGoodsPingJiaRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsPingJiaListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzscGoodsPingJiaListActivity extends myBaseActivity {


    private Context context;
    private RecyclerView rv;

    private XRefreshView xRefreshView;
    //加载更多
    private int Page = 1;
    /**
     * Rows behind the adapter. They survive failures and are cleared only by a successful page-1
     * response.
     */
    private List<JzscGoodsPingJiaListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_goods_pingjia_list);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("全部评价");
        initView();
    }


    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager;
        manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.startRefresh();

        // Unlike the favourites list, both pull-down refresh and load-more are enabled here.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                get_mm_list_data();
            }
        });
    }

    public void get_mm_list_data() {

        Intent intent = getIntent();
        // The id is read again from the Intent on every load rather than kept in a field.
        String id = intent.getStringExtra("id");
        // Without an id no request is sent and a toast says the reviews cannot be shown. Page
        // keeps whatever value the caller already set.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.toastShort(context, "商品相关信息不存在无法查看评价");
            return;
        }
        //监听
        OnSuccessAndFaultSub onSuccAndFailOper = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("商品评价列表=" + result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzscGoodsPingJiaListBean bean = new Gson().fromJson(result, JzscGoodsPingJiaListBean.class);
                String toastHint;
                // A page-1 response replaces the rows and later pages append. Besides that, only
                // the hint text for an empty result depends on this check.
                if (Page == 1) {
                    dataList.clear();
                    toastHint = "暂无数据";
                } else {
                    toastHint = "暂无更多";
                }
                if (bean.getData() == null) {
                    Toast.makeText(context, toastHint, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else if (bean.getData().size() == 0) {
                    Toast.makeText(context, toastHint, Toast.LENGTH_SHORT).show();
                    // Rolls back the load-more increment so the same page is requested next time.
                    // For example, if Page 4 comes back empty it drops to 3, and the next
                    // load-more asks for 4 again.
                    Page = Page - 1;
                } else {
                    dataList.addAll(bean.getData());
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Unlike the favourites screen, a failure keeps the rows already shown and steps
                // Page back after a failed load-more. A toast is shown, with "error" if the message is empty.
                if (Page > 1) {
                    Page = Page - 1;
                }
                String toastHint = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                ToastUtils.toastShort(context, toastHint);
            }
        });


        //数据
        Map<String, Object> hashMap = new HashMap<>();
        // page goes in as an Integer, while pagesize and goods_id go in as strings, all in one map
        // passed to the service call.
        hashMap.put("page", Page);
        hashMap.put("pagesize", 10 + "");
        hashMap.put("goods_id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_details_pinglun(hashMap);


        HttpMethods.getInstance().toSubscribe(observable, onSuccAndFailOper);
    }

    private void rvSetAdapter() {
        // Rebuilt on each success over the same dataList instance. Failures leave the previous
        // adapter in place.
        JzscGoodsPingJiaRvAdapter adapter = new JzscGoodsPingJiaRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }
}
