/*
 * Shows a brand list grouped by letter so the user can pick a brand, then returns that choice to
 * the caller. onCreate sets up a pull-to-refresh XRecyclerView with load-more turned off, and its
 * refresh callback calls get_mm_list_data. The network result is parsed with Gson and handed to
 * mm_handle_adapter, which fills the adapter after a one-second delay and registers the click
 * listener. A click ends in brandScreeningFinishPage, which sets result code 1 with brand_id and
 * brand_name and closes the page. page_now is the state shared by the loading callbacks and the
 * display step.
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

import com.adapter.homePage.HomeChe2PinPaiContainLetterRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiContainLetterListBean;
import com.google.gson.Gson;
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
 * 二手车品牌列表，带字母索引
 */
public class HomeChe2PinPaiContainLetterActivity extends myBaseActivity {

    private XRecyclerView mRecyclerView;

    private Context context;

    /**
     * Page counter that mm_handle_adapter reads to choose between replacing the list (value 1) and
     * appending to it (above 1); it is not sent with the request.
     */
    private int page_now = 1;
    private HomeChe2PinPaiContainLetterRvAdapter mAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_che2_pinpai_containletter);

        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("选择");

        initData();

        mRecyclerView =  (XRecyclerView) findViewById(R.id.mm_recyclerview);

        // 设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; rows arrive only through setListAll or addItemsToLast in
        // mm_handle_adapter.
        mAdapter = new HomeChe2PinPaiContainLetterRvAdapter(HomeChe2PinPaiContainLetterActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);//是否开启下拉刷新
        mRecyclerView.setLoadingMoreEnabled(false);//是否开启上拉加载更多功能
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next result replace the list instead of being appended
                // to it.
                page_now = 1;
                get_mm_list_data();

            }

            @Override
            public void onLoadMore() {
                // Load-more is switched off above, so this path runs only if that setting is
                // changed.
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

        // On success the parsed list goes to mm_handle_adapter; on failure only the refresh
        // indicator is stopped, so the rows already shown stay in place.
        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                List<HomeChePinPaiContainLetterListBean.DataBean> mm_mydata;
                HomeChePinPaiContainLetterListBean get_data_info = new Gson().fromJson(result, HomeChePinPaiContainLetterListBean.class);
                mm_mydata=get_data_info.getData();

                mm_handle_adapter(mm_mydata);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

                mmdialog.showError(errorMsg);
                mRecyclerView.refreshComplete();

            }


        });

        // The request map stays empty, so every refresh fetches the same full brand list.
        HashMap<String, String> maps = new HashMap<String, String>();

        Observable observable= HttpMethods.getInstance().getHttpService().getHomeChePinPaiListContainLetter(maps);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);


    }//get_mm_list_data
    //数据展示在RecyclerView中：设置RecyclerView
    void mm_handle_adapter(final List<HomeChePinPaiContainLetterListBean.DataBean> mm_mydata)
    {
        // The Runnable runs one second later on the Handler's thread, so both the list fill and
        // refreshComplete wait for that pause.
        new Handler().postDelayed(new Runnable() {//使用handler的postDelayed延时执行
            public void run() {

                // The empty-state view is hidden first and shown again only when a first page
                // comes back empty.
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

                        // Rolling the counter back makes the next load-more ask for the same page
                        // again; for example, if page 3 comes back empty, page_now returns to 2
                        // and the next onLoadMore asks for 3 again.
                        page_now--;

                    }
                    else
                    {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                //ListItemView监听
                mAdapter.setItemItemClickListener(new HomeChe2PinPaiContainLetterRvAdapter.OnItemItemClickListener() {
                    // The listener is set again after every load and replaces the previous one;
                    // only brand_id and brand_name of the tapped child are used.
                    @Override
                    public void onItemItemClick(int groupPosition, int childPosition, String toString, String brand_name, String brand_id) {

                        //点击完成，关闭本页并返回上一页数据
                        brandScreeningFinishPage(brand_id,brand_name);

                    }
                });
            }
        },1000);//end handler


    }//mm_handle_adapter


    /**
     * 品牌筛选完成，关闭本页并返回上一页数据
     */
    private void brandScreeningFinishPage(String brand_id, String brand_name) {

        // A missing id keeps the page open with an error, so the caller never receives an empty
        // brand_id.
        if(TextUtils.isEmpty(brand_id)){
            mmdialog.showError("品牌相关信息不存在无法选取");
            return;
        }
        // A null name becomes an empty string, so the extra never holds the text null.
        brand_name = TextUtils.isEmpty(brand_name) ? "" : brand_name;

        Intent intent = new Intent();
        // Concatenating with an empty string stores both extras as Strings.
        intent.putExtra("brand_id", "" + brand_id);
        intent.putExtra("brand_name", "" + brand_name);
        // Result code 1 is used rather than RESULT_OK, so the caller must compare against 1 when
        // it reads brand_id and brand_name.
        setResult(1, intent);
        finish();
    }

    private void initData() {


    }




}
