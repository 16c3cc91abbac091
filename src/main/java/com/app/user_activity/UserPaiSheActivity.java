/*
 * Shows one user's videos as a paged list loaded from the server by user id, with an edit mode for
 * checking videos and deleting them. onCreate reads the intent extras, wires the title-bar edit
 * button, the select-all row and the delete button, and starts a refresh whose listener calls
 * getDataList. Each reply updates dataList, rebuilds rvItemCheckStatus with one "0" per item and
 * creates a new adapter that is handed both lists, the edit flag and the select-all icon. Deleting
 * sends the checked ids and reloads from page 1. Page, dataList and rvItemCheckStatus are shared
 * by every callback, and the two lists must stay the same size because del reads them by the same
 * index.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.UserPaiShe2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.douyin_video.douyin_activity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserPaiSheActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Taken from the intent and set to "" when missing; getDataList returns at once while it is
     * empty, so no list is ever loaded for such a screen.
     */
    private String user_id;
    private String pageTitle;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private UserPaiShe2RvAdapter adapter;
    private boolean isEdit = false;//是否在编辑状态
    private View ll_editModule;
    /**
     * Pages are appended here, and it is cleared only when a page-1 reply arrives, so old items
     * stay visible until the new first page comes in.
     */
    List<UserPaiSheListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Only the value "1" keeps the edit button from being made visible; a missing extra becomes
     * "0".
     */
    private String isHideEdit;
    /**
     * Index in dataList that onActivityResult overwrites when a request-code-1 result comes back.
     */
    private int jumpDetailsJumpSourceIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_paishe);
        context = this;

        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("我的拍摄");

        initData();
        initView2();
    }

    private void initData() {
        user_id = getIntent().getStringExtra("user_id");
        if (user_id == null) user_id = "";
        // After the error the screen finishes one second later, but this method does not return,
        // so the title and isHideEdit are still read and initView2 still runs.
        if (TextUtils.isEmpty(user_id)) {
            mmdialog.showError("用户信息不存在,请检查您的网络情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

        //获取title设置
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
        }
        isHideEdit = getIntent().getStringExtra("isHideEdit");
        if (TextUtils.isEmpty(isHideEdit)) {
            isHideEdit = "0";
        }
    }


    /**
     * Holds "0" for unchecked and "1" for checked, and position i describes dataList item i.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();//记录item选中状态

    private void initView2() {
        TextView tv_noda = (TextView) findViewById(R.id.guanli);
        tv_noda.setText("编辑");
        // When isHideEdit is "1" the visibility is left as the layout sets it.
        if (!isHideEdit.equals("1")) {
            tv_noda.setVisibility(View.VISIBLE);
        }
        tv_noda.setOnClickListener(this);

        findViewById(R.id.ll_allCheck).setOnClickListener(this);
        // Must be found before initView4 starts the refresh, because every reply sets this icon's
        // image.
        iv_allCheck = (ImageView) findViewById(R.id.iv_allCheck);
        ll_editModule = findViewById(R.id.ll_editModule);

        findViewById(R.id.tv_del).setOnClickListener(this);

        initView4();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView3() {
    }

    private void initView4() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        // No other call in onCreate requests the list, so the first load depends on this refresh
        // reaching the onRefresh listener set below.
        xRefreshView.startRefresh();

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to 1 makes the reply clear dataList instead of appending to it.
                Page = 1;
                getDataList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request. An empty or failed reply lowers it again, so a
                // failed page 3 leaves Page at 2 and the next load more asks for 3 again.
                Page++;
                getDataList();
            }
        });
    }

    /**
     * One-based page number sent as "page"; the page size is fixed at 10.
     */
    private int Page = 1;

    private void getDataList() {

        // Returning here leaves the refresh and load-more indicators running, since they are
        // stopped only in the callbacks.
        if( TextUtils.isEmpty( user_id ))return;

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的收藏", result);

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                final Gson gson = new Gson();
                UserPaiSheListBean videoClassify = gson.fromJson(result, UserPaiSheListBean.class);
                List<UserPaiSheListBean.DataBean> list = videoClassify.getData();
                if (list == null) list = new ArrayList<>();

                if (Page == 1) {
                    dataList.clear();
                }

                String msg = "暂无数据";
                if (Page != 1) msg = "暂无更多";
                // An empty page lowers Page even on the first page: an empty page 1 leaves Page at
                // 0, and the next load more asks for page 1 again, whose reply clears the list.
                if (list.size() == 0) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    dataList.addAll(list);
                }
                // Every reply resets all check marks and the select-all icon, so selections made
                // before a new page arrives are lost.
                rvItemCheckStatusCreateAndAllCheckUi(1);//根据dataList个数初始化rvItem选中状态集合
                // The adapter is recreated rather than notified, so the list is redrawn from
                // scratch on each reply.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);


                String msg = "暂无数据";
                if (Page != 1) msg = "暂无更多";
                // Messages containing "暂无" or "数据" are treated as no data: on page 1 nothing is
                // shown but the list is emptied below, while later pages show "暂无更多". Any other
                // message is shown as it is.
                if (errorMsg.contains("暂无") || errorMsg.contains("数据")) {
                    if (Page > 1) {
                        mmdialog.showError(msg);
                    }
                } else {
                    mmdialog.showError(errorMsg);
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page == 1 && (errorMsg.contains("暂无") || errorMsg.contains("数据"))) {
                    dataList.clear();
                    rvItemCheckStatusCreateAndAllCheckUi(1);//根据dataList个数初始化rvItem选中状态集合
                    rvSetAdapter();
                }
                // Unlike an empty reply, a failure never takes Page below 1.
                if (Page > 1) Page--;
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("page", Page);
        map.put("pagesize", "10");
        Observable observable = HttpMethods.getInstance().getHttpService().getUserPaiSheList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 重新创建列表适配器，条目点击进入视频播放界面
     */
    private void rvSetAdapter() {
        // The same list objects are passed on every rebuild, so the adapter and this activity read
        // and write one shared check-status list.
        adapter = new UserPaiShe2RvAdapter(context, dataList, isEdit, rvItemCheckStatus, iv_allCheck);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new UserPaiShe2RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int viewId) {
                // The player receives the list size and the tapped position as strings, with type
                // "3" and request code 2.
                final int size = dataList.size();
                Intent intent = new Intent(context, douyin_activity.class);
                intent.putExtra("itemCount", "" + size);
                intent.putExtra("position", "" + viewId);
                intent.putExtra("type", "3");
                intent.putExtra("user_id", user_id);
                startActivityForResult(intent, 2);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 with result code 1: the returned bean replaces the entry at
        // jumpDetailsJumpSourceIndex when that index is inside dataList.
        if (requestCode == 1 && resultCode == 1) {
            UserPaiSheListBean.DataBean dataBean = (UserPaiSheListBean.DataBean) data.getSerializableExtra("data");
            if (jumpDetailsJumpSourceIndex <= dataList.size() - 1) {
                dataList.set(jumpDetailsJumpSourceIndex, dataBean);
            }

            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public void getDataList_old() {
    }

    void mm_handle_adapter(List<UserPaiSheListBean.DataBean> list) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanli:
                // Editing cannot be toggled while the list is empty; both branches rebuild the
                // adapter so rows are redrawn with or without check boxes.
                if (dataList.size() == 0) return;
                if (isEdit) {//当前在编辑状态
                    isEdit = false;
                    ll_editModule.setVisibility(View.GONE);
                    rvSetAdapter();
                } else {//当前在非编辑状态
                    isEdit = true;
                    ll_editModule.setVisibility(View.VISIBLE);
                    rvSetAdapter();
                }
                break;
            case R.id.ll_allCheck:
                // The list counts as fully checked when no entry is "0", so an empty status list
                // takes the unselect-all branch.
                boolean isAllCheck = true;
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isAllCheck = false;
                        break;
                    }
                }
                if (isAllCheck) {//当前已经全部选择，取消全选
                    rvItemCheckStatusCreateAndAllCheckUi( 3);//取消全选
                } else {//当前还未全选，全部设为选中
                    rvItemCheckStatusCreateAndAllCheckUi( 2);//全选中
                }
                rvSetAdapter();
                break;
            case R.id.tv_del:
                del();
                break;
        }
    }

    private ImageView iv_allCheck;

    /**
     * 删除条目
     */
    private void del() {
        // Builds a comma-separated list of the checked rows' ids and skips rows whose id is empty;
        // checked ids 5 and 9 give "5,9," which the trim below turns into "5,9".
        String ids = "";
        for (int i = 0; i < rvItemCheckStatus.size(); i++) {
            if (rvItemCheckStatus.get(i).equals("1")) {//选中
                String id = dataList.get(i).getId();
                if (!TextUtils.isEmpty(id)) {
                    ids += id + ",";
                }
            }
        }
        if (TextUtils.isEmpty(ids)) {
            mmdialog.showSuccess("您还没有选择任何视频");
            return;
        } else {
            ids = ids.substring(0, ids.length() - 1);//去除末尾一个","
        }
        LogUtils.print_e("删除入参", ids);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除视频", result);
                mmdialog.showSuccess("删除成功");

                // Reloads from page 1, which rebuilds the check states; edit mode stays on.
                Page= 1; getDataList();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        // The delete request uses the stored login id, not the user_id extra; with no stored id
        // the login screen opens and nothing is deleted.
        String userId= SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("video_id", ids);
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().userPaiSheVideoDel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }


    /**
     * init和全选按钮状态改变的方法
     *
     * @param checkStatus 1=所有条目重置为未选中状态并且底部全选按钮也设置为未选中状态,2=所有条目选中并且底部全选按钮设置为选中
     *                    3=所有条目为未选中并且底部全选按钮设置为未选中
     */
    private void rvItemCheckStatusCreateAndAllCheckUi(int checkStatus) {
        // Mode 1 is the only one that resizes the status list to match dataList; modes 2 and 3
        // only overwrite entries that already exist.
        if (checkStatus == 1) {
            rvItemCheckStatus.clear();//根据dataList个数初始化rvItem选中状态集合,并且重置底部全选按钮选中状态为未选中
            for (int i = 0; i < dataList.size(); i++) {
                rvItemCheckStatus.add("0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        } else if (checkStatus == 2) {
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "1");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check);
        } else if (checkStatus == 3) {
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        }
    }
}
