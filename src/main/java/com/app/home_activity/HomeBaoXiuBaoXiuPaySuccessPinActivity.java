/*
 * Shows a payment-success screen with a two-column grid of items and links to the points history.
 * Each onResume resets to page 1 and reloads through getDataList. That method parses a fixed JSON
 * string into HomeBaoXiuPaySuccessListBean, clears or appends to dataList depending on the page,
 * and rebuilds the adapter. Pull-to-refresh and load-more in XRefreshView feed the same method and
 * share Page and dataList.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeBaoXiuPaySuccessRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.user_activity.UserJiFenDetailsListActivity;
import com.base.myBaseActivity;
import com.bean.HomeBaoXiuPaySuccessListBean;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
import com.utils.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeBaoXiuBaoXiuPaySuccessPinActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;

    /**
     * The page currently loaded, starting at 1; it steps back by one when a load returns no items,
     * so the next load-more asks for the same page again.
     */
    private int Page = 1;
    private List<HomeBaoXiuPaySuccessListBean.DataBean> dataList = new ArrayList<>();
    private XRefreshView xRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_baoxiubaoxiupaysuccess);
        context = this;


        //初始化UI相关
        initView2();
    }

    private void initView2() {


        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("支付成功");
        findViewById(R.id.tv_returnHomePage).setOnClickListener(this);
        findViewById(R.id.tv_jiFenDetailsListSee).setOnClickListener(this);

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        // A grid of two columns with scrolling turned off on the layout manager, so the
        // RecyclerView itself does not scroll.
        NoScrollGridLayoutManager linearLayoutManager = new NoScrollGridLayoutManager(context, 2); //创建布局管理
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                // The list is cleared here and again inside getDataList for page 1, so it is empty
                // before new data is added.
                dataList.clear();//清除列表
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }


    private void getDataList() {
        // Both indicators are stopped before parsing because the data is read synchronously from
        // the string below.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();


        String testJSON = "{\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"title\": \"空调上门维修1次\",\n" +
                "            \"score\": \"1000\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"title\": \"家电上门维修1次\",\n" +
                "            \"score\": \"1500\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson gson = new Gson();
        HomeBaoXiuPaySuccessListBean listBean = gson.fromJson(testJSON, HomeBaoXiuPaySuccessListBean.class);

        String message;
        // The toast wording depends on whether the first page or a later page came back empty.
        if (Page == 1) {
            message = "暂无数据";
        } else {
            message = "暂无更多";
        }
        if (Page == 1) {
            dataList.clear();//清数据
        }

        // Null and empty data take the same path: the message is shown and the page step is
        // undone.
        if (listBean.getData() == null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Page--;
        } else if (listBean.getData().size() == 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            Page--;
        } else {
            // Example: the string holds two items, so the first load shows 2, and one load-more
            // brings Page to 2 and the list to 4.
            dataList.addAll(listBean.getData());//加数据
        }

        rvSetAdapter(dataList);

    }

    private void rvSetAdapter(List<HomeBaoXiuPaySuccessListBean.DataBean> dataList) {
        // A new adapter is built on every load, so the grid redraws from the start rather than
        // being notified of changes.
        HomeBaoXiuPaySuccessRvAdapter adapter = new HomeBaoXiuPaySuccessRvAdapter(context, dataList);
        rv.setAdapter(adapter);
        {//点击后事件
            adapter.setItemClickListener(new HomeBaoXiuPaySuccessRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int postion) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to this screen always starts over from page 1.
        Page = 1;
        getDataList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jiFenDetailsListSee:
                // Opening the points list also finishes this screen, so Back from there skips it.
                startActivity(new Intent(context, UserJiFenDetailsListActivity.class));
                finish();
                break;
            case R.id.tv_returnHomePage:
                finish();
                break;
        }
    }

}
