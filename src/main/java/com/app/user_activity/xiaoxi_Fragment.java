/*
 * Shows a paged message list for one tab. The tab's tablayout_bean argument supplies a state that
 * is passed on to the adapter. Pulling down reloads page 1, pulling up asks for the next page, and
 * getDataList fetches ten messages per page for the stored userId. Each reply rebuilds
 * rvItemCheckStatus, one "0" or "1" entry per item of dataList by index, and sets a fresh
 * UserMsg2RvAdapter. pageEdit toggles the edit bar, ll_allCheck toggles select-all, and tv_del
 * gathers the ids of the checked rows.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.adapter.user.UserMsg2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.UserMsgListBean;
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
 * 我的消息
 */
public class xiaoxi_Fragment extends BaseFragment implements View.OnClickListener {

    private Context context;

    private View mmView;

    private RecyclerView rv;

    private XRefreshView xRefreshView;

    /**
     * Page of the last request. It is package-visible so that DeletePublishListener can reset it
     * to 1 before reloading.
     */
    int Page=1;

    /**
     * Items gathered across pages. Index i here matches index i in rvItemCheckStatus.
     */
    List<UserMsgListBean.DataBean> dataList = new ArrayList<>();


    private tablayout_bean data_bean;

    //用于存储item的选择状态，根据点击的index改变
    private List<String> rvItemCheckStatus = new ArrayList<>();

    //全选图标
    private ImageView iv_allCheck;

    private View ll_editModule;

    /**
     * Set from the tab argument in onActivityCreated. getDataList calls equals on it, so it must
     * be non-null by then.
     */
    private String state;//跳转状态

    /**
     * Handed to each new adapter, so a change only takes effect after rvSetAdapter runs.
     */
    private boolean isEdit = false;//是否进入编辑状态

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = View.inflate(getActivity(), R.layout.xiaoxi_fragment, null);
        return mmView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();

        // The arguments must carry a tablayout_bean under the key data_bean; both state and the
        // logged title are read from it.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state=data_bean.getState();

        Log.e("--行--", data_bean.getTitle());
        intiView2();
    }

    private void intiView() {

    }


    private void intiView2() {
        mmView.findViewById(R.id.ll_allCheck).setOnClickListener(this);
        iv_allCheck = mmView.findViewById(R.id.iv_allCheck);
        ll_editModule = mmView.findViewById(R.id.ll_editModule);

        mmView.findViewById(R.id.tv_del).setOnClickListener(this);

        initView3();
    }

    private void initView3() {
        rv = mmView.findViewById(R.id.rv);
        xRefreshView = mmView.findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager3 = new NoScrollLinearLayoutManager(context);
        layoutManager3.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager3);


        //下拉加载自动刷新
        xRefreshView.startRefresh();


        // 设置是否可以下拉刷新
        xRefreshView.setPullRefreshEnable(true);
        // 设置是否可以上拉加载
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);//解决rv的item横滑与下拉回弹冲突
        xRefreshView.setAutoLoadMore(false);
        // Pull-down resets Page to 1 and pull-up increments it before loading. The callbacks in
        // getDataList step the increment back when a page comes back empty or fails.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilent) {
                Page++;
                getDataList();
            }
        });
    }


    final void getDataList() {
        // Returns without sending a request when no userId is stored under tcb.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String json) {
                LogUtils.print_e("我的消息", json);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                UserMsgListBean bean = new Gson().fromJson(json, UserMsgListBean.class);
                List<UserMsgListBean.DataBean> tempList = bean.getData();
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }

                // Page 1 replaces the list and later pages append to it. An empty reply keeps the
                // list and steps Page back: an empty page 3 goes back to 2, so the next pull-up
                // asks for 3 again, and an empty page 1 drops to 0, so the next pull-up asks for
                // 1.
                if (Page == 1) {
                    dataList.clear();
                }

                String empty_str = Page == 1 ? "暂无数据" : "暂无更多";
                if (tempList.size() == 0) {
                    Toast.makeText(context, empty_str, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    dataList.addAll(tempList);
                }

                // The check list is rebuilt as all zeros after every load, so any selection is
                // cleared whenever the data changes.
                rvItemCheckStatusCreateAndAllCheckUi(1);
                rvSetAdapter();
            }


            @Override
            public void onFault(String errorMsg) {
                //请求失败后的错误信息
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed load-more asks for the same page again next time.
                if (Page > 1) {
                    Page--;
                }
            }
        });


        Map<String, Object> map = new HashMap<>();
        if (state.equals("0")) {

        } else if (state.equals("1")) {

        }

        // page is sent as a number, while pagesize is the string 10.
        map.put("page",Page);
        map.put("user_id", userId);
        map.put("pagesize", "10");

        Observable observable = HttpMethods.getInstance().getHttpService().getUserMsgList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    public void get_mm_list_data() {

    }

    void mm_handle_adapter(List<UserMsgListBean.DataBean> dataList) {


    }


    /**
     * A new adapter is built each time with the current list, edit flag, check states and state,
     * so any change to these shows only after this call.
     */
    private void rvSetAdapter() {
        UserMsg2RvAdapter adapter = new UserMsg2RvAdapter(context, dataList, isEdit, rvItemCheckStatus, iv_allCheck, mmdialog,state);
        rv.setAdapter(adapter);
    }

    /**
     * With null or empty ids, it joins the ids of the checked rows by index and skips empty ones.
     * For example, checked rows 0 and 2 with ids 5 and 9 give 5,9 once the trailing comma is cut
     * off.
     */
    private void del(String ids) {
        if (TextUtils.isEmpty(ids)) {
            String idList = "";
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                if (rvItemCheckStatus.get(i).equals("1")) {
                    String id = dataList.get(i).getId();
                    if (!TextUtils.isEmpty(id)) {
                        idList += id + ",";
                    }
                }
            }

            if (TextUtils.isEmpty(idList)) {
                this.mmdialog.showSuccess("您还没有选择任何消息");
                return;
            }
            ids = idList.substring(0, idList.length() - 1);
        }

        LogUtils.print_e("删除入参", ids);

        mmdialog.showSuccess("功能开发中");

    }


    //根据点击的index改变list，支持全选，全不选，判断改变图片

    //flag,1.初始或删除,2.全选,3.全不选
    private void rvItemCheckStatusCreateAndAllCheckUi(int flag) {
        // Flag 1 resizes the list to match dataList. Flags 2 and 3 only overwrite existing
        // entries, so they rely on an earlier flag 1 call.
        if (flag == 1) {
            rvItemCheckStatus.clear();
            for (int i = 0; i < dataList.size(); i++) {
                rvItemCheckStatus.add("0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        } else if (flag == 2) {
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "1");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check);
        } else if (flag == 3) {
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        }
    }


    public void pageEdit() {
        // Edit mode can be neither entered nor left while the list is empty.
        if (dataList.size() == 0) {
            return;
        }

        if (isEdit) {
            isEdit = false;
            ll_editModule.setVisibility(View.GONE);
            rvSetAdapter();
        } else {
            isEdit = true;
            ll_editModule.setVisibility(View.VISIBLE);
            rvSetAdapter();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_allCheck:
                int tempIndex = 0;
                boolean isCheck = true;
                // Any unchecked row makes the tap check every row (flag 2). Only when every row is
                // already checked, or there are no rows, does the tap clear them all (flag 3).
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isCheck = false;
                        tempIndex = 1;
                        break;
                    }
                }

                if (isCheck) {
                    tempIndex = 3;
                } else {
                    tempIndex = 2;
                }
                rvItemCheckStatusCreateAndAllCheckUi(tempIndex);
                rvSetAdapter();
                break;
            case R.id.tv_del:
                // Passing null makes del build the id list from the checked rows.
                del(null);
                break;
        }
    }
}
