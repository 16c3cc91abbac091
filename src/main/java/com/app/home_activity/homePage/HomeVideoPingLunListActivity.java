/*
 * Lists the comments on one video and reports their count back to the screen that opened it.
 * get_mm_list_data sends only video_id and runs on every onResume and on pull-to-refresh. The
 * reply is stored in mm_mydata, and parent_id is taken from the last item. While parent_id is null
 * a load is in progress, and the guanli button refuses to open the compose screen. Otherwise it
 * opens HomeVideoPingLunActivity with parent_id and video_id, and coming back triggers onResume,
 * which reloads the list. The back key and OnClickCloseMe both return result code 1 with
 * pinLunNumber set to the number of loaded comments.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adapter.homePage.HomeVideoPingLunRvAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeVideoPingLunListBean;
import com.google.gson.Gson;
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

public class HomeVideoPingLunListActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private XRecyclerView mRecyclerView;
    private HomeVideoPingLunRvAdapter mAdapter;
    private int page_now = 1;
    private String video_id;
    /**
     * Has three states: null while a request is running, "" when there are no comments, and
     * otherwise the parent_id of the last loaded comment.
     */
    String parent_id = null;
    /**
     * The most recently loaded list. It stays null until the first response or handled fault, and
     * its size is the count returned to the caller.
     */
    private List<HomeVideoPingLunListBean.DataBean> mm_mydata = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_video_pinglun_list);
        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("评论列表");
        TextView guanli = (TextView) findViewById(R.id.guanli);
        guanli.setText("评论");
        guanli.setVisibility(View.VISIBLE);
        guanli.setOnClickListener(this);
        initData();
        initView();
    }

    private void initData() {
        video_id = getIntent().getStringExtra("video_id");
        if (null == video_id) {
            video_id = "";
        }
        if ((TextUtils.isEmpty(video_id))) {
            mmdialog.showSuccess("该视频不存在,无法查看评论");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }


    }

    private void initView() {
        mRecyclerView = findViewById(R.id.mm_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直滚动
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeVideoPingLunRvAdapter<HomeVideoPingLunListBean.DataBean>(this);
        mRecyclerView.setAdapter(mAdapter);
        /**** 开启下拉刷新, 关闭上拉加载 ****/
        mRecyclerView.setPullRefreshEnabled(true);
        // Load-more is off because the request has no page parameter, so one response holds the
        // whole list.
        mRecyclerView.setLoadingMoreEnabled(false);

        /**** 设置刷新监听事件 ****/
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page_now = 1;
                // Set back to null so the compose button stays blocked until this request has
                // finished.
                parent_id = null;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                page_now++;
                parent_id = null;
                get_mm_list_data();
            }
        });
        //评论列表数据显示到列表
        mRecyclerView.setRefreshing(true);


    }


    public void get_mm_list_data() {

        //视频评论列表数据
        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeVideoPingLunListBean mBean = gson.fromJson(result, HomeVideoPingLunListBean.class);
                mm_mydata = mBean.getData();
                if (null == mm_mydata) {
                    mm_mydata = new ArrayList<HomeVideoPingLunListBean.DataBean>();
                }
                if (mm_mydata.size() == 0) {
                    parent_id = "";
                } else {
                    // Taken from the last item: with three comments, the third comment's parent_id
                    // is what the compose button passes on; a missing value becomes "".
                    parent_id = mm_mydata.get(mm_mydata.size() - 1).getParent_id();
                    if (null == parent_id) {
                        parent_id = "";
                    }
                }

                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault message containing either of these words is shown as an empty list
                // instead of an error dialog, and it also unblocks the compose button by setting
                // parent_id to "".
                if (errorMsg.contains("评论") || errorMsg.contains("无")) {
                    mm_mydata = new ArrayList<HomeVideoPingLunListBean.DataBean>();
                    parent_id = "";
                    mm_handle_adapter(mm_mydata);
                } else {
                    mmdialog.showError(errorMsg);
                    // Only the refresh state is closed, since load-more is switched off for this
                    // list.
                    mRecyclerView.refreshComplete();
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("video_id", "" + video_id);
        Observable mObservable = HttpMethods.getInstance().getHttpService()
                .videoPingLunList(map);
        HttpMethods.getInstance().toSubscribe(mObservable, mOnSuccessAndFaultSub);

    }


    void mm_handle_adapter(final List<HomeVideoPingLunListBean.DataBean> mm_mydata) {

        new Handler().postDelayed(new Runnable() {
            public void run() {
                findViewById(R.id.no_data).setVisibility(View.GONE);
                // Refresh and onResume both set page_now to 1 before loading, so their responses
                // take this branch and replace the whole list.
                if (page_now == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        }, 1000); // 延迟1秒处理

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanli://发表评论
                // Null means the list has not loaded yet, so there is no parent_id to hand to the
                // compose screen.
                if (null == parent_id) {
                    mmdialog.showSuccess("数据加载中请稍后再试");
                    return;
                } else {
                    Intent intent = new Intent(context, HomeVideoPingLunActivity.class);
                    intent.putExtra("parent_id", parent_id);
                    intent.putExtra("video_id", video_id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from the compose screen, so a newly
        // posted comment shows without a manual refresh.
        page_now = 1;
        parent_id = null;
        get_mm_list_data();
    }


    //返回键：回传评论数量并关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            // With no response yet, the screen closes without setting a result.
            if (null == mm_mydata) {
                finish();
            } else {
                Intent mIntent = new Intent();
                // The count is the size of the last loaded list sent as text: five comments give
                // "5".
                mIntent.putExtra("pinLunNumber", "" + mm_mydata.size());
                setResult(1, mIntent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void OnClickCloseMe(View v) {
        if (null == mm_mydata) {
            finish();
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("pinLunNumber", "" + mm_mydata.size());
            setResult(1, mIntent);
            finish();
        }
    }
}
