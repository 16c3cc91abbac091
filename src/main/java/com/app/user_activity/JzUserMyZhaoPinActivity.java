/*
 * Shows the signed-in user's own job postings as a paged list with pull-to-refresh and load-more,
 * and lets them open a posting, view its sign-ups, delete it, or confirm it complete. The Page
 * counter is shared by the refresh listener, getDataList and its callbacks. Each request captures
 * the page it asked for, and a reply with no items steps Page back by one so the next load-more
 * asks for the same page again. Every reply rebuilds the adapter over the shared dataList.
 * Deleting goes through a confirmation screen: the chosen id is parked in a field and that screen
 * is started for result with request code 1. onActivityResult sends the delete only when result
 * code 1 comes back, and a successful delete or completion reloads from page 1.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzUserMyZhaoPinRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.details.JzHomeJianZhiDetailsActivity;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyZhaoPinListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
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

//我的招聘列表页面
public class JzUserMyZhaoPinActivity extends myBaseActivity {
    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * 1-based page of the latest request: reset to 1 on refresh, raised on load-more, lowered when
     * a page comes back empty or a load-more fails.
     */
    private int Page = 1;
    /**
     * Rows gathered across pages; cleared only when a page-1 reply arrives, and this same list
     * instance is handed to every adapter.
     */
    private List<JzUserMyZhaoPinListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Id chosen for deletion, held while the confirmation screen is open and read by delFabu when
     * it returns; each later delete click overwrites it.
     */
    private String jumpDelAlertTipsPageDelItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_my_zhaopin);
        context = this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("我的招聘");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate does no fetch of its own; the first load and every return to this screen reload
        // page 1 here, so changes made on the detail or sign-up screens show up.
        refreshListData();
    }

    public void refreshListData() {
        Page = 1;
        getDataList();
    }


    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        //rv设置布局管理器
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);//禁止滑动
        rv.setLayoutManager(noScrollLinearLayoutManager);
        //开启下拉刷新和上拉加载更多
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setAutoLoadMore(false);
        //触摸拦截控制
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is advanced before the request goes out; if the reply is empty or fails,
                // getDataList's callbacks step it back so the same page is requested next time.
                Page += 1;
                getDataList();
            }
        });

    }


    private void getDataList() {
        // Captured so the callbacks know which page this reply belongs to even if Page moves
        // first; e.g. a refresh during an in-flight load-more of page 3 sets Page to 1, and a
        // failure of that page-3 request then leaves Page alone.
        final int requestPage = Page;
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //刷新状态
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                JzUserMyZhaoPinListBean bean = new Gson().fromJson(result, JzUserMyZhaoPinListBean.class);

                //第一页时清空旧数据
                if (requestPage == 1) {
                    // Old rows are cleared only once page 1 has actually arrived, so they stay on
                    // screen while the refresh is running.
                    dataList.clear();
                }

                String msg = "";
                if (Page == 1) {
                    msg = "暂无数据";
                } else {
                    msg = "暂无更多";
                }

                // A null or empty page shows the toast only beyond page 1 and then steps Page
                // back; e.g. an empty page 3 shows "暂无更多" and sets Page to 2, so the next
                // load-more asks for page 3 again. An empty page 1 shows no toast and leaves Page
                // at 0.
                if (bean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    Page -= 1;
                } else {
                    if (bean.getData().size() == 0) {
                        if (Page > 1) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                        Page -= 1;
                    } else {
                        dataList.addAll(bean.getData());
                    }
                }
                // The adapter is rebuilt on every successful reply, even an empty one, so a
                // cleared list shows as empty.
                rvSetAdapter(dataList);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Only a failed load-more rolls back, and only if no other request has changed
                // Page since; a failed page 1 keeps Page at 1.
                if (requestPage > 1 && Page == requestPage) {
                    Page -= 1;
                }
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        // Fixed at 10 rows per page.
        map.put("pagesize", "10");
        map.put("user_id", userId);

        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


    }


    /**
     * Builds a fresh adapter over list and wires four row callbacks. Every caller here passes
     * dataList, so the handlers that read list and those that read dataList index the same rows by
     * adapter position.
     */
    private void rvSetAdapter(List<JzUserMyZhaoPinListBean.DataBean> list) {
        JzUserMyZhaoPinRvAdapter adapter = new JzUserMyZhaoPinRvAdapter(context, list);
        rv.setAdapter(adapter);

        adapter.setItemClickListener(new JzUserMyZhaoPinRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String id = list.get(position).getId();
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                } else {
                    Intent intent = new Intent(JzUserMyZhaoPinActivity.this.context, JzHomeJianZhiDetailsActivity.class);
                    intent.putExtra("id", id);
                    JzUserMyZhaoPinActivity.this.startActivity(intent);
                }
            }
        });

        adapter.setmItemBaoMingInfoClickListener(new JzUserMyZhaoPinRvAdapter.OnItemBaoMingInfoClickListener() {
            @Override
            public void onBaoMingInfoItemClick(int position) {
                String id = list.get(position).getId();
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("该招聘相关信息不存在,无法查看报名信息!");
                } else {
                    Intent intent = new Intent(JzUserMyZhaoPinActivity.this.context, JzUserBaoMingInfoActivity.class);
                    // The sign-up screen receives the posting id under "job_id" together with that
                    // row's work date.
                    intent.putExtra("job_id", id);
                    intent.putExtra("work_date", list.get(position).getWork_date());
                    JzUserMyZhaoPinActivity.this. startActivity(intent);
                }
            }
        });

        adapter.setmItemDelClickListener(new JzUserMyZhaoPinRvAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDelClick(int position) {
                String itemId = dataList.get(position).getId();
                if (TextUtils.isEmpty(itemId)) {
                    mmdialog.showError("该招聘相关信息不存在,无法取消");
                } else {
                    // Kept in a field because the confirmation screen reports back only a result
                    // code; delFabu reads it after onActivityResult.
                    jumpDelAlertTipsPageDelItemId = itemId;

                    Intent intent = new Intent(context, JzDelAlertTipsActivity.class);
                    intent.putExtra("title", "删除提醒");
                    intent.putExtra("content", "确认删除这条发布？");
                    intent.putExtra("okText", "删除");
                    // Request code 1 matches the case handled in onActivityResult.
                    startActivityForResult(intent, 1);

                }
            }
        });

        adapter.setmItemConfirmCompleteClickListener(new JzUserMyZhaoPinRvAdapter.OnItemConfirmCompleteClickListener() {
            @Override
            public void onItemConfirmCompleteClick(int position) {
                String itemId = dataList.get(position).getId();
                if (TextUtils.isEmpty(itemId)) {
                    mmdialog.showError("该招聘相关信息不存在,无法确认完成");
                } else {
                    jianZhiCompleteReturnDeposit(itemId);
                }
            }
        });


    }


    /**
     * Deletes the posting whose id is in jumpDelAlertTipsPageDelItemId. Login is checked before
     * sending; on success it shows a message and reloads page 1 so the removed row disappears.
     */
    private void delFabu() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的发布删除", result);
                mmdialog.showSuccess("删除成功");
                refreshListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String, String> map = new HashMap<>();
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        map.put("user_id", userId);
        map.put("id", jumpDelAlertTipsPageDelItemId);

        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeDelJianZhiFaBu(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);

    }

    /**
     * 跳转到"删除提醒"弹窗的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 1 triggers the delete; any other result, such as backing out,
                // leaves the posting in place.
                if (resultCode == 1) {
                    LogUtils.print_e("兼职首页发布列表删除执行");
                    delFabu();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Confirms completion for jobId, sending only job_id. The stored user id is read just to
     * require a login first, and on success page 1 is reloaded so the row's state updates.
     */
    private void jianZhiCompleteReturnDeposit(String jobId) {

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的招聘_兼职完成退押金", result);
                mmdialog.showSuccess("提交成功");
                refreshListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener);

        Map<String, String> map = new HashMap<>();
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        map.put("job_id", jobId);


        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyZhaoPinJianZhiCompleteReturnDeposit(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);


    }

}
