/*
 * Shows the signed-in user's invite screen: their invite code, invite count and total commission,
 * and a paged list of invited users that can be refreshed. onCreate reads the userId from
 * preferences, wires the views and starts the user-info request. onResume resets paging and
 * fetches the totals and page 1. getDataList adds each response to the shared dataList, moves Page
 * back when nothing arrives, and rebuilds the adapter. Clicks open commission details, poster
 * creation, the activity rules or an invited user's team, or copy the code to the clipboard.
 */
package com.app.user_activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.UserInviteRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.yaoqinghaoyou;
import com.base.myBaseActivity;
import com.bean.UserInviteRecordListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserInviteRenShuAndLeiJiYongJinBean;
import com.data_bean.user_info_bean;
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

/**
 * 邀请好友
 * */
public class UserYaoQingHaoYouActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Read once from preferences in initData; while it is empty, the list and totals requests
     * return without calling the server.
     */
    private String userId;
    //分页加载
    private int Page = 1;
    private RecyclerView rv;
    /**
     * Holds every row loaded since the last page-1 response; each rvSetAdapter call hands this
     * same list to a new adapter.
     */
    private List<UserInviteRecordListBean.DataBean> dataList = new ArrayList<>();
    private XRefreshView xRefreshView;

    private TextView tv_inviteCode, tv_invitePersonNumber, tv_cumulativeCommission, tv_inviteCode_copy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_yaoqinghaoyou);

        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("邀请好友");

        ((TextView) findViewById(R.id.guanli)).setText("佣金明细");
        findViewById(R.id.guanli).setVisibility(View.VISIBLE);
        findViewById(R.id.guanli).setOnClickListener(this);

        // initData must run first so userId is set before initView2 and onResume start requests.
        initData();
        initView2();
    }

    private void initData() {
        userId = SpUtil.spGet(context, "tcb", "userId", "");
        // The return only leaves initData: onCreate still builds the views, and the list and
        // totals requests skip themselves because userId stays empty.
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

    }

    private void initView2() {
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
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to 1 makes the response clear dataList before adding the new rows.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page advances before the request; the response and fault handlers step it back
                // when nothing comes.
                Page++;
                getDataList();
            }
        });

        findViewById(R.id.tv_createPoster).setOnClickListener(this);
        findViewById(R.id.tv_activityRule).setOnClickListener(this);
        tv_invitePersonNumber = findViewById(R.id.tv_invitePersonNumber);
        tv_cumulativeCommission = findViewById(R.id.tv_cumulativeCommission);
        tv_inviteCode = findViewById(R.id.tv_inviteCode);
        tv_inviteCode_copy = findViewById(R.id.tv_inviteCode_copy);
        tv_inviteCode_copy.setOnClickListener(this);
        get_user_info();
    }

    private void getDataList() { //获取列表
        if (TextUtils.isEmpty(userId)) return;
        // Page may change, through a refresh or another load-more, before the response arrives.
        // Clearing the list and the rollback on fault use this captured value.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped, whichever gesture started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                UserInviteRecordListBean bean = new Gson().fromJson(result, UserInviteRecordListBean.class);

                //下拉刷新
                if (requestPage == 1) dataList.clear();
                String jianYaTips = Page == 1 ? "暂无数据" : "暂无更多";

                // With no rows, the decrement undoes the load-more increment, so the next
                // load-more asks for the same page again: page 3 empty gives Page 2, and the next
                // pull asks for 3. The toast shows only past page 1.
                if (bean.getData() == null) {
                    if (Page > 1)
                        Toast.makeText(context, jianYaTips, Toast.LENGTH_SHORT).show();
                    --Page;
                } else if (bean.getData().size() == 0) {
                    if (Page > 1)
                        Toast.makeText(context, jianYaTips, Toast.LENGTH_SHORT).show();
                    --Page;
                } else {
                    dataList.addAll(bean.getData());
                }
                // The adapter is rebuilt even when nothing was added, so an empty page-1 result
                // leaves the list blank.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                // Rolls back only a failed load-more that is still the latest page: page 3 failing
                // sets Page to 2. If a refresh has set Page to 1 in the meantime, Page is left
                // alone.
                if (requestPage > 1 && Page == requestPage) --Page;
            }
        });

        Map<String, Object> map = new HashMap<>();
        // Page is read when the request is sent, so it equals requestPage.
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().myTeam(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * list is the shared dataList, so the click handler looks up rows by adapter position.
     */
    private void rvSetAdapter(final List<UserInviteRecordListBean.DataBean> list) {
        UserInviteRecordRvAdapter adapter = new UserInviteRecordRvAdapter(context, list);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new UserInviteRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a position past the end of the list.
                if (position > list.size() - 1) return;
                String user_id = list.get(position).getUser_id();
                if (TextUtils.isEmpty(user_id)) {
                    mmdialog.showError("该用户不存在,无法查看下级");
                    return;
                }
                Intent intent = new Intent(context, UserMyTeamListActivity.class);
                intent.putExtra("user_id",user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page and the totals load here.
        // Coming back from another screen reloads from page 1.
        Page = 1;
        invitePersonNumberAndCumulativeCommission();
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanli: //佣金明细
                startActivity(new Intent(context, UserCommissionBreakdownActivity.class));
                break;
            case R.id.tv_createPoster: //创建海报
                startActivity(new Intent(context, yaoqinghaoyou.class));
                break;
            case R.id.tv_activityRule: //活动规则
                startActivity(new Intent(context, UserInviteActivityRuleActivity.class));
                break;
            case R.id.tv_inviteCode_copy:  //复制邀请码
                copyInviteCode();
                break;
        }
    }

    private void invitePersonNumberAndCumulativeCommission() { //邀请人数与累计佣金
        if (TextUtils.isEmpty(userId)) return;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("邀请人数与累计佣金", result);
                UserInviteRenShuAndLeiJiYongJinBean bean = new Gson().fromJson(result, UserInviteRenShuAndLeiJiYongJinBean.class);

                // Missing data shows placeholders, and empty fields show zero: count "3" with an
                // empty sum shows "3人" and "0元".
                if (bean.getData() == null) {
                    tv_invitePersonNumber.setText("--人");
                    tv_cumulativeCommission.setText("--元");
                    return;
                }
                String count = bean.getData().getCount();
                String sum = bean.getData().getSum();
                count = TextUtils.isEmpty(count) ? "0" : count;
                sum = TextUtils.isEmpty(sum) ? "0" : sum;
                tv_invitePersonNumber.setText(count + "人");
                tv_cumulativeCommission.setText(sum + "元");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failed request shows the same placeholders as missing data.
                tv_invitePersonNumber.setText("--人");
                tv_cumulativeCommission.setText("--元");
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().invitePersonNumberAndCumulativeCommission(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    public void get_user_info() { //获取用户信息,手机号作为邀请码
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                user_info_bean data = new Gson().fromJson(result, user_info_bean.class);
                // A missing data object or mobile leaves the code text empty, which copyInviteCode
                // then refuses to copy.
                String mobile = data.getData() != null ? data.getData().getMobile() : null;
                mobile = TextUtils.isEmpty(mobile) ? "" : mobile;
                tv_inviteCode.setText(mobile);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        // This request checks no userId and sends an empty map.
        HashMap<String, Object> hashMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void copyInviteCode() {
        // The code is read back from the text view, so copying works only after get_user_info has
        // filled it.
        String inviteCode = tv_inviteCode.getText().toString().trim();
        if(TextUtils.isEmpty(inviteCode)){
            mmdialog.showError("邀请码不存在无法复制");
            return;
        }
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将邀请码放到系统剪贴板里。
        cm.setText(inviteCode);
        mmdialog.showSuccess("复制成功");
    }
}
