/*
 * Shows a paged list of agents fetched from designerList, with pull-to-refresh and load-more.
 * initData reads type, pageTitle and isDesigner from the launching Intent. initView then wires
 * XRefreshView so that refresh resets Page to 1 and load-more increments it, and both call
 * getListData. Results build up in dataList, and jingJiRenUiCreate rebuilds the adapter from the
 * whole list after each response. On start the page also asks for the phone permission through
 * PermissionUtil, and the system's answer is forwarded in onRequestPermissionsResult.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeFang2JingJiRenMoreRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWu2ListBean;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;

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
 * 首页-房屋经纪人
 */
public class HomeFangAgentActivity extends myBaseActivity {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * Page number sent as the page parameter; it is rolled back when a request brings nothing, so
     * a retry asks for the same page.
     */
    private int Page = 1;
    private String type;
    private String pageTitle;
    private String isDesigner;//判断是否是设计师
    /**
     * Holds every page received since the last refresh and is cleared only when a page-1 response
     * arrives.
     */
    private List<HomeTongChengFuWu2ListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fang_agent);
        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("房屋经纪人更多");

        // Runs after the default title is set, so a pageTitle extra can replace it.
        initData();

        //1. 初始化View
        initView();
    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        if(type==null){type = "";}

        pageTitle = getIntent().getStringExtra("pageTitle");
        if(pageTitle==null){pageTitle = "";}
        if(!TextUtils.isEmpty(pageTitle)){
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }

        isDesigner = getIntent().getStringExtra("isDesigner");//判断是否是设计师
        if(TextUtils.isEmpty(isDesigner)){
            // A missing or empty value counts as false; only the exact string true turns on
            // designer mode in the adapter.
            isDesigner = "false";
        }

    }

    private void initView() {
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);//没有更多数据的时候，整个上拉加载的尾部将设置为不可用

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                Page = 1;
                getListData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                getListData();
            }
        });

        // Loads page 1 directly rather than through the refresh listener.
        Page = 1;
        getListData();
        call();
    }

    private void getListData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeTongChengFuWu2ListBean dataInfo = new Gson().fromJson(result, HomeTongChengFuWu2ListBean.class);
                // Clearing happens only once a page-1 response arrives, so old rows stay visible
                // while a refresh is running.
                if (Page == 1) {
                    dataList.clear();
                }
                String againClicked = Page == 1 ? "暂无数据" : "暂无更多";
                // Null and empty data are handled the same way: the toast shows only on later
                // pages and Page goes back one. For example, an empty page 3 shows 暂无更多 and sets
                // Page to 2, so the next load-more asks for 3 again; an empty page 1 leaves Page
                // at 0, so the next load-more asks for 1.
                if (dataInfo.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, againClicked, Toast.LENGTH_SHORT).show();
                    }
                    Page = Page - 1;
                } else if (dataInfo.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, againClicked, Toast.LENGTH_SHORT).show();
                    }
                    Page = Page - 1;
                } else {//说明有数据
                    dataList.addAll(dataInfo.getData());
                }

                // Called even when nothing was added, so an empty first page still installs an
                // empty adapter.
                jingJiRenUiCreate(dataList);//首页-房屋经纪人

            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed load-more is rolled back so it can be retried; a failed page 1 keeps
                // Page at 1.
                if (Page > 1) {
                    Page = Page - 1;
                }
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map maps = new HashMap<>();
        // page is put in as an Integer while pagesize is the string 10; the raw Map accepts both.
        maps.put("page", Page);
        maps.put("pagesize", "10");
        // initData already turns a missing type into an empty string, so both a missing and an
        // empty type fall back to 2.
        if(TextUtils.isEmpty(type)){
            maps.put("type", "2");//房屋经纪人-type
        }else {
            maps.put("type", type);//房屋经纪人-type
        }

        Observable observable = HttpMethods.getInstance().getHttpService().designerList(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }//getListData

    /**
     * 首页-房屋经纪人UI加载
     */
    private void jingJiRenUiCreate(List<HomeTongChengFuWu2ListBean.DataBean> dataList) {

        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        // A new adapter over the accumulated dataList is created and attached on every response;
        // isDesigner cannot be null here because initData gives it a default.
        HomeFang2JingJiRenMoreRvAdapter mRvAdapter = new HomeFang2JingJiRenMoreRvAdapter(context,
                dataList,
                mmdialog,
                isDesigner.equals("true"));
        rv.setAdapter(mRvAdapter);

        mRvAdapter.setItemClickListener(new HomeFang2JingJiRenMoreRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * 主动触发申请权限
     */
    private void call() {
        //已有权限则直接返回
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
            // Nothing is requested when the phone permission is already granted.
            return;
        }
        PermissionUtil.req(this, PermissionUtil.PHONE);
        // The agree and refuse callbacks do nothing, so the user's answer has no effect on this
        // page.
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
            }
            @Override
            public void onRefuse() {
            }
        });
    }

    //权限申请回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer to PermissionUtil, the counterpart of the request started in
        // call().
        PermissionUtil.onResult(requestCode, grantResults);/*call方法的回调*/
    }


}
