/*
 * Shows every review of one service provider, whose id comes in as the intent extra "serverp_id".
 * Pull-down refresh and load-more both set the Page field and then call get_mm_list_data. That
 * method sends the provider id to the review endpoint and copies each returned item into the
 * CommentBean type the adapter takes. It then clears or extends dataList and puts a new adapter on
 * the list. Page is read only when the response arrives, so its value at that time decides whether
 * the list is replaced or extended and which message is shown.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.details.Jz2FuwushangDetailsPingjiaRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.details.Jz2FuwushangDetailsBean;
import com.data_bean.details.Jz2FuwushangDetailsMorepingjiaBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

//服务商 --- 全部评价
public class Jz2FuwushangDetailsMorepingjiaActivity extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private String serverp_id;//服务商id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_serverpdetails_morepingjia);
        context = this;
        TextView com_title = (TextView) findViewById(R.id.common_title);
        com_title.setText("全部评价");
        // initData runs before initView so serverp_id is already set before the refresh listener
        // can send any request.
        initData();
        initView();
    }

    private void initData() {
        serverp_id = getIntent().getStringExtra("serverp_id");//服务商id
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutmanager = new NoScrollLinearLayoutManager(context);
        // NoScrollLinearLayoutManager has scrolling switched off here, so the RecyclerView does
        // not scroll by itself inside the XRefreshView.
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
                // Resetting Page to 1 makes onSuccess clear dataList and replace its content
                // instead of adding to it.
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request, and onSuccess lowers it again if the response
                // holds no items.
                Page += 1;
                get_mm_list_data();
            }
        });

    }

    /**
     * Backing list for the adapter; it keeps the reviews from every page loaded since the last
     * refresh.
     */
    private List<Jz2FuwushangDetailsBean.DataBean.CommentBean> dataList = new ArrayList<>();
    /**
     * Page index that starts at 1; the refresh listener and onSuccess both read and write it.
     */
    private int Page = 1;

    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // A null data field is treated as an empty page, so the code below only needs to
                // handle an empty list.
                List<Jz2FuwushangDetailsMorepingjiaBean.DataBean> datalist = new Gson().fromJson(result, Jz2FuwushangDetailsMorepingjiaBean.class).getData();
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
                // On an empty page a toast appears only when Page is above 1, and then Page is
                // lowered. For example, an empty page 3 shows "暂无更多" and sets Page to 2, so the
                // next load-more sets it to 3 again. An empty first page shows no toast and leaves
                // Page at 0.
                if (datalist.size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    //请求数据-----获得另一个bean集合
                    List<Jz2FuwushangDetailsBean.DataBean.CommentBean> list = new ArrayList<>();
                    // The fields are copied one by one to turn each item into the CommentBean type
                    // the adapter takes.
                    for (int i = 0; i < datalist.size(); i++) {
                        Jz2FuwushangDetailsBean.DataBean.CommentBean bean = new Jz2FuwushangDetailsBean.DataBean.CommentBean();
                        bean.setContent(datalist.get(i).getContent());
                        bean.setHead_img(datalist.get(i).getHead_img());
                        bean.setId(datalist.get(i).getId());
                        bean.setNickname(datalist.get(i).getNickname());
                        bean.setScore(datalist.get(i).getScore());
                        bean.setServerp_id(datalist.get(i).getServerp_id());
                        bean.setTime(datalist.get(i).getTime());
                        bean.setUser_id(datalist.get(i).getUser_id());
                        list.add(bean);
                    }
                    dataList.addAll(list);
                }
                // A new adapter is built over dataList on every successful response, even an empty
                // one.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the error is logged and an empty message becomes "error" before it is
                // shown; Page is not changed here.
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        // Only serverp_id goes into the request parameters.
        Map<String, String> maps = new HashMap<>();
        maps.put("serverp_id", serverp_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushangdetails_morepinglun(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    ///为recyclerview添加adapter
    private void rvSetAdapter() {
        Jz2FuwushangDetailsPingjiaRvAdapter adapter = new Jz2FuwushangDetailsPingjiaRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }

}
