/*
 * Shows the letter-grouped brand list as a "more" page and opens a car listing filtered by the
 * tapped brand. onCreate sets up a pull-to-refresh XRecyclerView backed by a
 * HomeChe2PinPaiContainLetterRvAdapter held as a BaseAdapter. The refresh callback calls
 * get_mm_list_data, whose Gson-parsed result goes to mm_handle_adapter2 for a delayed fill and
 * listener setup. Taps reach jumpPinPaiGoodsQueryPage, which needs a cid extra from the launching
 * Intent and starts HomeChe2ListActivity with that cid and the brand_id. page_now is shared
 * between the loading callbacks and the display methods, and this page stays open after a choice.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.BaseAdapter;
import com.adapter.homePage.HomeChe2PinPaiContainLetterRvAdapter;
import com.adapter.homePage.HomeChe2PinPaiMoreRvAdapter;
import com.app.home_activity.home.HomeChe2ListActivity;
import com.app.index_home.HomeIndexFragment1;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiContainLetterListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

/**
 * 二手车品牌-更多
 */
public class HomeChe2PinPaiMoreActivity extends myBaseActivity {

    private XRecyclerView mRecyclerView;

    private Context context;

    private int page_now = 1;
    /**
     * Declared as BaseAdapter so the display methods can call setListAll and addItemsToLast; each
     * display method casts it to attach its own listener type, and that cast has to match the
     * instance created in onCreate.
     */
    private BaseAdapter mAdapter;

    //标识符，是否是带字母索引的品牌列表
    private final boolean isListContainLetter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_che2_pinpaimore);

        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("更多");

        initData();

        mRecyclerView =  (XRecyclerView) findViewById(R.id.mm_recyclerview);

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //带字母索引的列表
        mAdapter = new HomeChe2PinPaiContainLetterRvAdapter(HomeChe2PinPaiMoreActivity.this);
        // The letter-grouped adapter fits the HomeChePinPaiContainLetterListBean data and the cast
        // made in mm_handle_adapter2.
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);//是否开启下拉刷新
        mRecyclerView.setLoadingMoreEnabled(false);//是否开启上拉加载更多功能
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the display step replace rows instead of appending
                // them.
                page_now = 1;
                get_mm_list_data();

            }

            @Override
            public void onLoadMore() {
                page_now++;
                get_mm_list_data();


            }
        });

        //设置XRecyclerView自动刷新
        mRecyclerView.setRefreshing(true);
    }



    /**
     * 请求接口获取数据
     */
    public void get_mm_list_data()
    {

        // On success the data goes to mm_handle_adapter2, the variant for the letter-grouped bean;
        // on failure the refresh indicator stops and the existing rows stay.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                List<HomeChePinPaiContainLetterListBean.DataBean> mm_mydata;
                HomeChePinPaiContainLetterListBean get_data_info = new Gson().fromJson(result, HomeChePinPaiContainLetterListBean.class);
                mm_mydata=get_data_info.getData();

                mm_handle_adapter2(mm_mydata);


            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

                mmdialog.showError(errorMsg);
                mRecyclerView.refreshComplete();

            }


        });

        // No parameters are sent and page_now is not among them, so each call returns the same
        // list.
        HashMap<String, String> maps = new HashMap<String, String>();

        Observable observable= HttpMethods.getInstance().getHttpService().getHomeChePinPaiListContainLetter(maps);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);


    }//get_mm_list_data
    //数据展示在RecyclerView中：设置RecyclerView
    void mm_handle_adapter(final List<HomeChePinPaiListBean.DataBean> mm_mydata)
    {
        // The fill is delayed by one second and runs on the Handler's thread.
        new Handler().postDelayed(new Runnable() {//使用handler的postDelayed延时执行
            public void run() {

                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now == 1)					//说明是第一次获取数据
                {
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);     //TODO 注意一定要先有数据，在绑定adapter

                    mRecyclerView.refreshComplete();

                }
                else
                {
                    if(mm_mydata.size() == 0)
                    {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();

                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");

                        page_now--;

                    }
                    else
                    {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                //ListItemView监听
                ((HomeChe2PinPaiMoreRvAdapter) mAdapter).setItemClickListener(new HomeChe2PinPaiMoreRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Guards against a null list and against a position past the last index;
                        // for example, position 5 with 5 items is ignored.
                        if(mm_mydata==null){
                            return;
                        }
                        if(position > mm_mydata.size()-1){
                            return;
                        }
                        String brand_id = mm_mydata.get(position).getBrand_id();
                        // Null is turned into an empty string, so the emptiness check below covers
                        // both missing and blank ids.
                        if(brand_id == null){brand_id = "";}

                        if(TextUtils.isEmpty(brand_id)){
                            mmdialog.showSuccess("品牌信息不存在,去别处看看吧");
                            return;
                        }

                        //跳转到品牌商品查询页面
                        jumpPinPaiGoodsQueryPage(brand_id,mm_mydata.get(position).getBrand_name());
                    }
                });
            }
        },1000);//end handler


    }//mm_handle_adapter
    //数据展示在RecyclerView中：设置RecyclerView
    void mm_handle_adapter2(final List<HomeChePinPaiContainLetterListBean.DataBean> mm_mydata)
    {
        new Handler().postDelayed(new Runnable() {//使用handler的postDelayed延时执行
            public void run() {

                // Hidden first and shown again only when page 1 returns an empty list.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if(page_now == 1)					//说明是第一次获取数据
                {
                    if(mm_mydata.size()==0){
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the adapter's whole list, after which the pull indicator is
                    // stopped.
                    mAdapter.setListAll(mm_mydata);     //TODO 注意一定要先有数据，在绑定adapter

                    mRecyclerView.refreshComplete();

                }
                else
                {
                    if(mm_mydata.size() == 0)
                    {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();

                        MyComFunction.layout_ceng_alert(mRecyclerView,"没有数据了...");

                        // Undoes the increment so a later load-more requests the same page; for
                        // example, an empty page 4 leaves page_now at 3.
                        page_now--;

                    }
                    else
                    {
                        // Later pages that are not empty are appended to the existing rows.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                //ListItemView监听
                ((HomeChe2PinPaiContainLetterRvAdapter) mAdapter).setItemItemClickListener(new HomeChe2PinPaiContainLetterRvAdapter.OnItemItemClickListener() {
                    // Registered again after each load, replacing the previous listener; the
                    // tapped child's brand_id and brand_name go straight to
                    // jumpPinPaiGoodsQueryPage.
                    @Override
                    public void onItemItemClick(int groupPosition, int childPosition, String toString, String brand_name, String brand_id) {

                        // 跳转到品牌商品查询页面
                        jumpPinPaiGoodsQueryPage(brand_id,brand_name);


                    }
                });
            }
        },1000);//end handler


    }//mm_handle_adapter2


    /**
     * 跳转搜索页面
     */
    private void jumpSearchPage(String keyword){

        // A null keyword becomes an empty string, so the keyword extra is never null.
        keyword = TextUtils.isEmpty(keyword)?"":keyword;//关键词，空的搜索全部

        //判断跳转的一级菜单类型
        String flag = getIntent().getStringExtra("flag");
        String cid = getIntent().getStringExtra("cid");//二级类目id
        // Missing extras are turned into empty strings before they are forwarded.
        flag = flag == null ? "" : flag;
        cid = cid == null ? "" : cid;
        Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
        intent.putExtra("flag", "" + flag);
        intent.putExtra("cid", "" + cid);//二级类目id
        intent.putExtra("keyword", ""+keyword);//关键词，空的搜索全部

        if(!TextUtils.isEmpty(flag)){
            // flag is parsed as an index into HomeIndexFragment1.firstLevelMenuNames, and an index
            // past the end sends an empty name; for example, flag 7 with 5 names gives an empty
            // string.
            intent.putExtra("firstLevelMenuName", Integer.valueOf(flag)>HomeIndexFragment1.firstLevelMenuNames.length-1?"":HomeIndexFragment1.firstLevelMenuNames[Integer.valueOf(flag)]);//一级类目名称
        }
        startActivity(intent);
        com.utils.LogUtils.print_e("搜索页面入参", "flag=" + flag+ ",cid=" + cid+",keyword="+keyword);
    }

    private void initData() {


    }

    /**
     * 跳转到品牌商品查询页面
     */
    private void jumpPinPaiGoodsQueryPage(String brand_id, String brand_name) {


        // cid comes from the Intent that opened this page, not from the brand data.
        String cid = getIntent().getStringExtra("cid");//二级类目id
        cid = cid == null ? "" : cid;


        // Without a cid the page shows a message and stays open; no listing is opened.
        if(TextUtils.isEmpty(cid)){
            mmdialog.showSuccess("二手车相关信息不存在无法查询,请检查的网络情况");
            return;
        }
        // HomeChe2ListActivity receives the category under id and the tapped brand under brand_id;
        // finish is not called, so this page stays in the back stack.
        Intent intent = new Intent(context, HomeChe2ListActivity.class);
        intent.putExtra("id", "" + cid);
        intent.putExtra("brand_id", ""+brand_id);//品牌id
        startActivity(intent);
        com.utils.LogUtils.print_e("搜索页面入参", "id=" + cid+ ",brand_id=" + brand_id);

    }


}
