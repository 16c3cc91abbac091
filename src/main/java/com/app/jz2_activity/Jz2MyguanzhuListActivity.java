/*
 * Lists the service providers the signed-in user follows and lets the user remove one from its
 * row. onResume resets Page and calls get_mm_list_data, so the list reloads each time the screen
 * comes to the front, including right after onCreate. Load-more raises Page and calls
 * get_mm_list_data again. Both response handlers write the shared dataList and then rebuild the
 * adapter through rvSetAdapter. A row's delete action calls loveEntrance, which sends the follow
 * toggle. When the server reports success, loveEntrance reloads the list from page 1 one second
 * later.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.Jz2MyguanzhuRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyguanzhuListBean;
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
 * 官能作用：我的关注
 */
public class Jz2MyguanzhuListActivity extends myBaseActivity {

    private Context context;

    private RecyclerView rv;
    private XRefreshView xRefreshView;

    /**
     * Local page counter read by the response handlers. The request sends only user_id, so Page
     * only decides clearing, the toast and the step back after an empty page.
     */
    private int Page = 1;
    private List<Jz2MyguanzhuListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_myguanzhu_list);
        context = this;

        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("我的关注");

        initView();
    }

    private void initView() {

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Turns off the RecyclerView's own scrolling through the custom layout manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        //控制下拉刷新
        xRefreshView.setPullRefreshEnable(false);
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
                // Indicators are stopped before parsing, so they reset for both a first load and a
                // load-more.
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                Jz2MyguanzhuListBean jz2MyguanzhuListBean = gson.fromJson(result, Jz2MyguanzhuListBean.class);

                //加载更多,数据无更多判断
                String emptyTip = "";
                if (Page == 1) {
                    emptyTip = "暂无数据";
                } else {
                    emptyTip = "暂无更多";
                }

                // A first-page response replaces dataList; later pages append to it.
                if (Page == 1) {
                    dataList.clear();
                }

                // A null data array and an empty one are handled alike: a toast only beyond page
                // 1, then Page steps back. Example: load-more from page 1 makes Page 2, and an
                // empty reply shows the "no more" toast and returns Page to 1.
                if (jz2MyguanzhuListBean.getData() == null) {
                    if (Page > 1) {//非第一页,提示无更多数据
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    }
                    //page恢复
                    Page--;
                } else if (jz2MyguanzhuListBean.getData().size() == 0) {
                    if (Page > 1) {//非第一页,提示无更多数据
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    }
                    //page恢复
                    Page--;
                } else {
                    dataList.addAll(jz2MyguanzhuListBean.getData());
                }

                // The adapter is rebuilt even for an empty page, so a cleared first page shows as
                // an empty list.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty error message becomes "error", so the contains check below never runs
                // on null.
                String msg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                // A failure whose message contains "没有数据" ("no data") is handled as an empty
                // result. The first page is cleared and redrawn, a later page shows the "no more"
                // toast, and Page steps back. Any other failure is only shown as an error.
                if (msg.contains("没有数据")) {
                    if (Page == 1) {
                        dataList.clear();
                    }
                    if (Page > 1) {//非第一页,提示无更多数据
                        Toast.makeText(context, "暂无更多", Toast.LENGTH_SHORT).show();
                    }
                    //page恢复
                    Page--;

                    rvSetAdapter();
                } else {
                    mmdialog.showError(msg);
                }
                //关闭刷新
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        Map<String, String> map = new HashMap<>();
        // The user id is read from the "tcb" preferences under key "userId", with an empty
        // default.
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myguanzhu_list(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter() {
        // A fresh adapter is built over the shared dataList on each call, so it shows whatever the
        // last response left there.
        Jz2MyguanzhuRvAdapter rvAdapter = new Jz2MyguanzhuRvAdapter(context, dataList);
        rv.setAdapter(rvAdapter);
        // The row's delete action passes that row's serverp_id to loveEntrance.
        rvAdapter.setItemDelClickListener(new Jz2MyguanzhuRvAdapter.ItemDelClickListener() {
            @Override
            public void clickResponse(String serverp_id) {
                loveEntrance(serverp_id);
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Reloading here means returning from another screen shows the current follow state. It
        // also does the first load, since onResume follows onCreate.
        refreshListData();
    }

    private void refreshListData() {
        Page = 1;
        get_mm_list_data();
    }

    /*****************************************************************************************************
     * loveEntrance
     *****************************************************************************************************/
    private void loveEntrance(String serverp_id) {
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if ("1".equals("1")) {
            // Sends serverp_id and user_id to the follow endpoint. A normal success shows the
            // follow message. A failure whose message contains "成功" ("success") is treated as a
            // completed unfollow. Both success cases post refreshListData 1000 ms later, which
            // resets Page to 1.
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    mmdialog.showSuccess("关注成功");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListData();
                        }
                    }, 1000);
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    String msg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                    if (msg.contains("成功")) {
                        mmdialog.showSuccess("取消关注成功");

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListData();
                            }
                        }, 1000);
                        // Returning here keeps the unfollow case from also showing the error
                        // dialog.
                        return;
                    }
                    // Any other failure is shown as an error, and the list is not reloaded.
                    mmdialog.showError(msg);
                }
            });
            Map<String, String> map = new HashMap<>();
            map.put("serverp_id", serverp_id);
            map.put("user_id", userId);
            Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_guanzhu(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            // Same handlers and the same request as the branch above.
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    mmdialog.showSuccess("关注成功");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshListData();
                        }
                    }, 1000);
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    String msg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                    if (msg.contains("成功")) {
                        mmdialog.showSuccess("取消关注成功");
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListData();
                            }
                        }, 1000);
                        return;
                    }
                    mmdialog.showError(msg);
                }
            });
            Map<String, String> map = new HashMap<>();
            map.put("serverp_id", serverp_id);
            map.put("user_id", userId);
            Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_guanzhu(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }
}
