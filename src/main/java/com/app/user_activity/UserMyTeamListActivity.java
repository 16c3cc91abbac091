/*
 * Shows a paged list of the team members under the user whose id comes in the "user_id` intent
 * extra. Without that id it shows an error, closes after one second and never requests data. A
 * pull-down sets `Page` to 1, and a pull-up increments `Page` before the request. The response
 * callback then clears or appends to the shared `dataList` and rolls `Page` back when no rows
 * come. Every reply rebuilds the adapter over that same list.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.UserInviteRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.bean.UserInviteRecordListBean;
import com.cc_yizhibao.dd_ck.R;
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

/**
 * <p>
 * 下级团队
 */
public class UserMyTeamListActivity extends myBaseActivity {

    /**
     * `initData` runs before `initView`, so `user_id` is already set, possibly to empty, before
     * any refresh callback can call `getDataList`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_myteamlist);
        context = this;

        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText("下级团队");
        initData();
        initView();
    }

    //上下文
    private Context context;

    //分页
    private int Page = 1;
    //上啦控件
    private XRefreshView xRefreshView;

    //rv控件
    private RecyclerView rv;
    //数据
    private List<UserInviteRecordListBean.DataBean> dataList = new ArrayList<UserInviteRecordListBean.DataBean>();

    //用户id
    private String user_id;


    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        //线性布局管理器
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        //禁止滑动
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);

        xRefreshView.setAutoLoadMore(false);
        // Both gestures change `Page` before requesting, and the response handler relies on `Page`
        // still holding the page that was asked for.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                Page += 1;
                getDataList();
            }
        });

    }

    /**
     * 读取要查看的用户id,没有则提示并关闭页面
     */
    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
        // A missing extra becomes "", so the single emptiness check below covers both null and
        // empty.
        if (TextUtils.isEmpty(user_id)) {
            user_id = "";
        }
        if (TextUtils.isEmpty(user_id)) {
            mmdialog.showError("该用户不存在,无法查看下级");
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //延时要执行操作
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * 获取下级团队数据列表
     */
    private void getDataList() {

        // This guard keeps the refresh gestures from sending requests after the page has shown its
        // error and is closing.
        if (TextUtils.isEmpty(user_id)) {
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped, since this callback cannot tell which gesture
                // started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson g = new Gson();
                UserInviteRecordListBean beanListBean = g.fromJson(result, UserInviteRecordListBean.class);


                // Page 1 replaces the list, and later pages append to it.
                if (Page == 1) {
                    dataList.clear();
                }
                String showStr;
                if (Page == 1) {
                    showStr = "暂无数据";
                } else {
                    showStr = "暂无更多";
                }
                // A null list and an empty list are handled alike. For example, an empty page 3
                // shows "暂无更多" and drops `Page` to 2, so the next pull-up asks for page 3 again.
                // An empty page 1 shows no toast and drops `Page` to 0, so the next pull-up asks
                // for page 1.
                if (beanListBean.getData() == null) {
                    //list is null.
                    if (Page > 1) {
                        Toast toast = Toast.makeText(context, showStr, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    Page = Page - 1;

                } else if (beanListBean.getData().size() == 0) {
                    //list trem count is 0.
                    //无更多信息
                    if (Page > 1) {
                        Toast toast = Toast.makeText(context, showStr, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    Page = Page - 1;

                } else {

                    dataList.addAll(beanListBean.getData());

                }

                // This runs for every reply, including empty ones, so the cleared list on page 1
                // is also shown.
                rvSetAdapter(dataList);
            }


            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                print.string("errorMsg=" + errorMsg);

                // A failed request on page 1 keeps `Page` at 1, and later pages roll back one page
                // so the same page can be retried.
                if (Page > 1) {
                    Page = Page - 1;
                }

                mmdialog.showError(errorMsg);
            }
        });

        // The map is raw, so `Page` goes in as an Integer while the other values are strings.
        Map map_params = new HashMap<>();

        map_params.put("page", Page);
        map_params.put("pagesize", "10");
        map_params.put("user_id", user_id);

        Observable observable = HttpMethods.getInstance().getHttpService().myTeam(map_params);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 创建并设置adapter
     */
    private void rvSetAdapter(List<UserInviteRecordListBean.DataBean> dataList) {
        // A new adapter is made on each call but wraps the same `dataList` instance, so the list
        // is shown again from the top with all loaded rows.
        UserInviteRecordRvAdapter rvAdapter = new UserInviteRecordRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new UserInviteRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }


}
