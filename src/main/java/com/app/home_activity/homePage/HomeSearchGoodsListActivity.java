/*
 * Shows a paged list of search results inside one screen that serves several listing types, chosen
 * by the "flag" intent extra. initData reads flag, cid, keyword and a menu name from the intent;
 * onCreate uses flag to pick the list adapter and starts the first refresh. Each refresh or
 * load-more sends page_now, a page size of 10, cid and keyword to the search service. The reply is
 * parsed into the bean type that matches flag and handed to a per-type method that updates the
 * list after a one-second delay. For flag "7" a brand list is fetched first and is passed along
 * with the car results. page_now is shared by every request and reply path: it is raised before a
 * load-more and lowered again when that load fails or comes back empty.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.BaseAdapter;
import com.adapter.HomeErShouWuPinPageRvAdapter;
import com.adapter.HomeQiuZhiRvAdapter;
import com.adapter.HomeTongChengFuWuRvAdapter;
import com.adapter.HomeZhaoPinRvAdapter;
import com.adapter.homePage.HomeJiaDianRvAdapter;
import com.adapter.search.HomeChe2_hRvAdapter;
import com.adapter.search.HomeErShouFang_hRvAdapter;
import com.adapter.search.HomeFangZu2_hRvAdapter;
import com.adapter.search.HomeJiaZhuang_hRvAdapter;
import com.app.jiadian.HomeJiaDianActivity;
import com.base.myBaseActivity;
import com.bean.HomeQiuZhiListBean;
import com.bean.HomeTongChengFuWuListBean;
import com.bean.HomeZhaoPinListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChe2ListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.data_bean.homePage.HomeErShouWuPageListBean;
import com.data_bean.homePage.HomeFang2ListBean;
import com.data_bean.homePage.HomeFangZuListBean;
import com.data_bean.homePage.HomeJiaDianListbean;
import com.data_bean.homePage.HomeJiaZhuangListBean;
import com.google.gson.Gson;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class HomeSearchGoodsListActivity extends myBaseActivity {
    private Context context;
    private XRecyclerView mRecyclerView;
    /**
     * Set once in onCreate from flag. Every handler method replaces its rows with setListAll on
     * page 1 and appends with addItemsToLast on later pages.
     */
    private BaseAdapter mAdapter;
    /**
     * Page requested or last loaded; 1 means a refresh, so the handlers replace the list instead
     * of appending to it.
     */
    private int page_now=1;

    /**
     * Values "0" to "9" choose the adapter, the bean type used to parse replies, and whether the
     * brand list is loaded first ("7"). After initData it is never null.
     */
    private String flag;
    /**
     * Sent as a request parameter. An empty value makes initData close the screen.
     */
    private String cid;//获取数据分标识
    private String keyword;//搜索关键词
    /**
     * Only used as the title when keyword is empty.
     */
    private String firstLevelMenuName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_goods_list);
        context=this;
        TextView title= (TextView) findViewById(R.id.common_title);
        title.setText("搜索");
        // Runs before the flag checks below, so flag, cid and keyword are already non-null when
        // equals is called on them.
        initData();
        mRecyclerView=findViewById(R.id.mm_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Flags "0" and "4" both use the same adapter with the same "1" argument; they differ only
        // in which handler method later fills it.
        if (flag.equals("0")) {
            mAdapter = new HomeTongChengFuWuRvAdapter(this,"1");
        } else if (flag.equals("1")) {
            mAdapter = new HomeFangZu2_hRvAdapter(this);
        } else if (flag.equals("2")) {
            mAdapter = new HomeErShouFang_hRvAdapter(this);
        } else if (flag.equals("3")) {
            mAdapter = new HomeQiuZhiRvAdapter(this);
        } else if (flag.equals("4")) {
            mAdapter = new HomeTongChengFuWuRvAdapter(this,"1");
        } else if (flag.equals("5")) {
            // For flag "5" with a non-empty cid, the search is handed to HomeJiaDianActivity with
            // isSearch "1", cid and keyword, and this screen finishes.
            mAdapter = new HomeJiaDianRvAdapter(this);
            if(!TextUtils.isEmpty(cid)) {
                Intent intent = new Intent(context, HomeJiaDianActivity.class);
                intent.putExtra("isSearch", "1");
                intent.putExtra("cid",cid);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                finish();
            }

        } else if (flag.equals("6")) {
            mAdapter = new HomeJiaZhuang_hRvAdapter(this);
        } else if (flag.equals("7")) {
            mAdapter = new HomeChe2_hRvAdapter(this);
        } else if (flag.equals("8")) {
            mAdapter = new HomeZhaoPinRvAdapter(this);
        } else if (flag.equals("9")) {
            mAdapter = new HomeErShouWuPinPageRvAdapter(this);
        }

        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        // Flag "5" lists are single-page: pull-to-refresh stays on but load-more is off.
        mRecyclerView.setLoadingMoreEnabled(!flag.equals("5"));

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which tells the handler methods to replace
                // the list rather than append to it.
                page_now=1;
                if (!flag.equals("7")){
                    get_mm_list_data(null);
                }else {
                    // Flag "7" refreshes through the brand request, which then starts the goods
                    // request itself with the brands it received.
                    getPinPaiList();
                }
            }

            @Override
            public void onLoadMore() {
                // Raised before the request so that the request asks for the next page. The
                // handlers or onFault lower it again when nothing is added.
                page_now++;
                if (!flag.equals("7")){
                    get_mm_list_data(null);
                }else {
                    getPinPaiList();
                }
            }
        });

        // Called after the loading listener is set, so the refresh it starts reaches onRefresh and
        // loads page 1 without user action.
        mRecyclerView.setRefreshing(true);

        TextView title_tv= (TextView) findViewById(R.id.common_title);
        // Title order is keyword, then firstLevelMenuName, then the default text. For example,
        // keyword "" with menu name "Phones" shows "Phones".
        title_tv.setText(!TextUtils.isEmpty(keyword)?keyword:!TextUtils.isEmpty(firstLevelMenuName)?firstLevelMenuName:"搜索");

        call();
    }

    /**
     * Copies the four intent extras into fields and turns each missing one into "", so later
     * equals calls never see null. If flag or cid is empty, an error is shown and the activity
     * finishes after 1000 ms. onCreate keeps running in the meantime.
     */
    private void initData() {
        flag = getIntent().getStringExtra("flag");
        cid=getIntent().getStringExtra("cid");
        keyword=getIntent().getStringExtra("keyword");
        if (flag == null) {
            flag = "";
        }
        if (cid == null) {
            cid = "";
        }
        if (keyword==null){
            keyword="";
        }

        firstLevelMenuName=getIntent().getStringExtra("firstLevelMenuName");
        if (firstLevelMenuName==null){
            firstLevelMenuName="";
        }
        // cid is required even though only some flags use it to branch; an empty flag or cid both
        // lead to the delayed finish.
        if (flag.equals("")||cid.equals("")){
            mmdialog.showError("搜索分类不存在,请检查您的网络情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }
    }

    /**
     * Requests one page of search results and routes the reply by flag to the handler for that
     * type. pinPaiList is used only by the flag "7" branch; the other callers pass null.
     */
    public void get_mm_list_data(final List<HomeChePinPaiListBean.DataBean> pinPaiList){
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (flag.equals("0")){
                    Gson gson=new Gson();
                    // Flags "0" and "4" parse the same bean type but go to different handler
                    // methods.
                    List<HomeTongChengFuWuListBean.DataBean> data_list=gson.fromJson(result,HomeTongChengFuWuListBean.class).getData();
                    mm_handle_adapter_tongcheng(data_list);
                }else if (flag.equals("1")){
                    Gson gson=new Gson();
                    List<HomeFangZuListBean.DataBean> data_list=gson.fromJson(result,HomeFangZuListBean.class).getData();
                    mm_handle_adapter_zufang(data_list);
                }else if (flag.equals("2")){
                    Gson gson=new Gson();
                    List<HomeFang2ListBean.DataBean> data_list=gson.fromJson(result,HomeFang2ListBean.class).getData();
                    mm_handle_adapter_fang2(data_list);
                }else if (flag.equals("3")){
                    Gson gson=new Gson();
                    List<HomeQiuZhiListBean.DataBean> data_list=gson.fromJson(result,HomeQiuZhiListBean.class).getData();
                    mm_handle_adapter_qiuzhi(data_list);
                }else if (flag.equals("4")){
                    Gson gson=new Gson();
                    List<HomeTongChengFuWuListBean.DataBean> data_list=gson.fromJson(result,HomeTongChengFuWuListBean.class).getData();
                    mm_handle_adapter_shangwu(data_list);
                }else if (flag.equals("5")){
                    Gson gson=new Gson();
                    List<HomeJiaDianListbean.DataBean> data_list=gson.fromJson(result,HomeJiaDianListbean.class).getData();
                    mm_handle_adapter_jiadian(data_list);
                }else if (flag.equals("6")){
                    Gson gson=new Gson();
                    List<HomeJiaZhuangListBean.DataBean> data_list=gson.fromJson(result,HomeJiaZhuangListBean.class).getData();
                    mm_handle_adapter_jiazhuang(data_list);
                }else if (flag.equals("7")){
                    Gson gson=new Gson();
                    List<HomeChe2ListBean.DataBean> data_list=gson.fromJson(result,HomeChe2ListBean.class).getData();
                    // The brand list captured by this call goes to the car handler together with
                    // the parsed page.
                    mm_handle_adapter_che2(data_list,pinPaiList);
                }else if (flag.equals("8")){
                    Gson gson=new Gson();
                    List<HomeZhaoPinListBean.DataBean> data_list=gson.fromJson(result,HomeZhaoPinListBean.class).getData();
                    mm_handle_adapter_zhaopin(data_list);
                }else if (flag.equals("9")){
                    Gson gson=new Gson();
                    List<HomeErShouWuPageListBean.DataBean> data_list=gson.fromJson(result,HomeErShouWuPageListBean.class).getData();
                    mm_handle_adapter_wu2(data_list);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the message is logged and the refresh or load-more state is ended.
                print.string("errorMsg=" + errorMsg);
                // Only a failed load-more lowers page_now, so the next load-more asks for the same
                // page again. For example, page 3 loaded, load-more raises it to 4, failure
                // returns it to 3.
                if(page_now ==1){
                    mRecyclerView.refreshComplete();
                }else{
                    mRecyclerView.loadMoreComplete();
                    page_now--;
                }
            }
        });
        // The query is the same for every flag: page, a fixed page size sent as the string "10",
        // cid and keyword. flag only decides how the reply is parsed.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page_now);
        map.put("pagesize", "10");
        map.put("cid", cid);
        map.put("keyword", keyword);

        Observable observable = HttpMethods.getInstance().getHttpService().getSearchGoodsList(map);
        // The request is asynchronous; results come back through onSuccess or onFault of the
        // subscriber built above.
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    /**
     * Applies one page of results after a 1000 ms delay. It first hides the empty view. On page 1
     * it replaces all rows, shows the empty view if the page has no items, and ends the refresh.
     * On a later page it appends the items, or, if there are none, ends load-more, shows a short
     * end-of-data notice and lowers page_now. It expects a non-null list.
     */
    void mm_handle_adapter_tongcheng(final List<HomeTongChengFuWuListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // page_now is read when the delayed task runs, not when the reply arrived.
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        // Rolls back the increment from onLoadMore. For example, pages 1 and 2
                        // loaded, load-more asks for 3, gets 0 items, and page_now returns to 2.
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }
    /**
     * Same page handling as the other handler methods, for the flag "1" rental list.
     */
    void mm_handle_adapter_zufang(final List<HomeFangZuListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }
    /**
     * Same page handling as the other handler methods, for the flag "2" list.
     */
    void mm_handle_adapter_fang2(final List<HomeFang2ListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }

    /**
     * Same page handling as the other handler methods, for the flag "3" list.
     */
    void mm_handle_adapter_qiuzhi(final List<HomeQiuZhiListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }

    /**
     * Handles flag "4" replies. They use the same bean type as flag "0" and follow the same page
     * logic.
     */
    void mm_handle_adapter_shangwu(final List<HomeTongChengFuWuListBean.DataBean> mm_mydata){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }

    /**
     * Handles flag "5" replies. Because load-more is off for this flag, in practice only the page
     * 1 branch runs.
     */
    void mm_handle_adapter_jiadian(final List<HomeJiaDianListbean.DataBean> mm_mydata){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }
    /**
     * Same page handling as the other handler methods, for the flag "6" list.
     */
    void mm_handle_adapter_jiazhuang(final List<HomeJiaZhuangListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);
    }
    /**
     * Car results for flag "7". The brand list is set on the adapter right away, before the
     * delayed row update, so the rows bound afterwards can use it. The cast is valid because
     * onCreate created this adapter type for flag "7".
     */
    void mm_handle_adapter_che2(final List<HomeChe2ListBean.DataBean> mm_mydata,List<HomeChePinPaiListBean.DataBean> pinPaiList){

        ((HomeChe2_hRvAdapter)mAdapter).setChePinPaiList(pinPaiList);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);
    }
    /**
     * Same page handling as the other handler methods, for the flag "8" list.
     */
    void mm_handle_adapter_zhaopin(final List<HomeZhaoPinListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }
    /**
     * Same page handling as the other handler methods, for the flag "9" list.
     */
    void mm_handle_adapter_wu2(final List<HomeErShouWuPageListBean.DataBean> mm_mydata ){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now ==1){
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if(mm_mydata.size()==0){
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");
                        page_now--;
                    }else{
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        },1000);

    }

    //电话权限
    private void call() {
        // If phone permission is already granted, nothing is done. Otherwise the system request is
        // made.
        if (PermissionUtil.permissionWhetherAllowed(
                this, PermissionUtil.PHONE)){
        }else {
            PermissionUtil.req(this, PermissionUtil.PHONE);
            // The listener can be set after req because the grant result arrives later, through
            // onRequestPermissionsResult. Both callbacks are empty, so the outcome changes nothing
            // on this screen.
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to PermissionUtil, which is where the listener
        // registered in call() is reached.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flag.equals("5")){
        }
    }

    /**
     * 获取品牌列表
     */

    private void getPinPaiList(){
        // For flag "7" this request runs before every goods request, on both refresh and
        // load-more, and each path then calls get_mm_list_data.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                {
                    Gson gson=new Gson();
                    List<HomeChePinPaiListBean.DataBean> data_list=gson.fromJson(result,HomeChePinPaiListBean.class).getData();
                    // A reply with no data becomes an empty list, so the car handler always gets a
                    // non-null brand list.
                    if (data_list==null){
                        data_list=new ArrayList<>();
                    }
                    int size=data_list.size();
                    // The goods request starts only after the brand list arrives. A failed brand
                    // request loads the car goods list with an empty brand list.
                    get_mm_list_data(data_list);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                get_mm_list_data(new ArrayList<HomeChePinPaiListBean.DataBean>());
            }
        });
        // The brand request sends no parameters, so it does not follow page_now. Only the goods
        // request that follows is paged.
        Map<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().getHomeChePinPaiList(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }
}
