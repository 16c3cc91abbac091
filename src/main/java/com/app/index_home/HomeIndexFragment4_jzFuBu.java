/*
 * Shows the signed-in user's own part-time postings, loaded page by page from the server, with two
 * buttons to start a new posting and per-row view, edit and delete actions. onActivityCreated
 * wires the title, the buttons and the XRefreshView listener. onResume and pull-down reset Page to
 * 1 and call getDataList, while load-more raises Page first. Each response replaces or extends
 * dataList, and rvSetAdapter redraws the list from it. Delete keeps the chosen id, opens a
 * confirmation activity, and onActivityResult then calls delFabu, which reloads from page 1 on
 * success.
 */
package com.app.index_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.UserFaBu_jzRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzHomeMyFaBuListBean;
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
 * 兼职 我要发布
 */

public class HomeIndexFragment4_jzFuBu extends BaseFragment {
    private Context context;
    private View mmView;

    /**
     * Only read in onActivityCreated, so it must be set before then. The default false hides the
     * close button.
     */
    public void setIs_showReturnBtn(boolean is_showReturnBtn) {
        this.is_showReturnBtn = is_showReturnBtn;
    }

    private boolean is_showReturnBtn = false;


    private XRefreshView xRefreshView;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in mmView because onActivityCreated and the later methods look up their child views
        // from it.
        mmView = inflater.inflate(R.layout.mm_home_fragment_4_jz_fabu, null);

        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        TextView classTitle = (TextView) mmView.findViewById(R.id.common_title);
        classTitle.setText("我要发布");
        if(!is_showReturnBtn){
            mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        }

        setStatusBar_view(context,mmView);


        MainActivityOnClickListener listener = new MainActivityOnClickListener();
        mmView.findViewById(R.id.tv_fabuJianZhi).setOnClickListener(listener);
        mmView.findViewById(R.id.tv_fabuJiZhao).setOnClickListener(listener);

        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        rv_faBuInfoList = (RecyclerView) mmView.findViewById(R.id.rv_faBuInfoList);
        NoScrollLinearLayoutManager nslm = new NoScrollLinearLayoutManager(getActivity());
        nslm.setScrollEnabled(false);//是否滑动
        rv_faBuInfoList.setLayoutManager(nslm);


        xRefreshView.setPullRefreshEnable(true); // 下啦刷新是否启用
        xRefreshView.setPullLoadEnable(true); // 上啦加载更多数据是否启用
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // 下啦刷新上啦加载更多的监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Refresh and load-more both check the stored userId first. With none, both
                // indicators are stopped so the spinner does not hang, a toast says the user is
                // not logged in, and no request is sent.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Page is raised before the request. getDataList's callbacks lower it again when
                // the page comes back empty or with a "无" error, so a later load-more asks for the
                // same page again.
                Page = Page + 1;
                getDataList();
            }
        });


    }

    private RecyclerView rv_faBuInfoList;

    /**
     * 1-based number of the page last requested. It is sent as "page" with a fixed pagesize of
     * "10".
     */
    private int Page = 1;

    /**
     * Rows gathered across pages. The adapter and the item listeners index into this same list by
     * position.
     */
    List<JzHomeMyFaBuListBean.DataBean> dataList = new ArrayList<>();
    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的发布",result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gson = new Gson();
                // A null data field is treated as an empty page, so the code below never has to
                // handle null.
                List<JzHomeMyFaBuListBean.DataBean> listTemp = gson.fromJson(result, JzHomeMyFaBuListBean.class).getData();
                if (listTemp == null) {
                    listTemp = new ArrayList<>();
                }
                // Example: Page 3 returns zero rows; the list is kept, the toast "暂无更多" shows, and
                // Page drops to 2. On page 1 the list is cleared first and no toast is shown.
                if (Page == 1) dataList.clear();
                String toastInfo = (Page == 1) ? "暂无数据" : "暂无更多";

                if (listTemp.size() == 0) {
                    if (Page > 1) Toast.makeText(context, toastInfo, Toast.LENGTH_SHORT).show();
                    // An empty first page leaves Page at 0, so the next load-more adds one and
                    // asks for page 1 again.
                    Page--;
                } else {
                    dataList.addAll(listTemp);
                }
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // The message "无" is handled like an empty page: clear on page 1, a toast beyond
                // page 1, roll back Page, redraw. Any other error rolls back Page and shows a
                // dialog only when Page is above 1. A page-1 failure leaves the list as it was.
                if (errorMsg.equals("无")) {
                    if (Page == 1) dataList.clear();
                    String toastInfo = (Page == 1) ? "暂无数据" : "暂无更多";

                    if (Page > 1) Toast.makeText(context, toastInfo, Toast.LENGTH_SHORT).show();
                    Page--;
                    rvSetAdapter();
                } else if(Page>1){
                    Page--;
                    mmdialog.showError(errorMsg);
                }
            }
        });
        // With no userId the list is emptied and redrawn, and no request is made.
        Map params = new HashMap<>();
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            dataList.clear();
            rvSetAdapter();
            return;
        }
        params.put("user_id", userId);
        params.put("page", Page);
        params.put("pagesize", "10");


        Observable observable = HttpMethods.getInstance().getHttpService().jz_myFaBuList(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    private void rvSetAdapter() {
        // A new adapter is built on every call instead of updating the old one, so the three
        // listeners below are registered again each time.
        UserFaBu_jzRvAdapter userFaBuRvAdapter = new UserFaBu_jzRvAdapter(context, dataList,mmdialog);//adapter 填充的是dataList
        rv_faBuInfoList.setAdapter(userFaBuRvAdapter);

        userFaBuRvAdapter.setOnItemCancelClickListener(new UserFaBu_jzRvAdapter.OnItemCancelClickListener() {
            @Override
            public void onItemCancelClick(int position) {
                // The position indexes dataList, the list the adapter was given. A row without an
                // id is not deleted.
                String id_temp = dataList.get(position).getId();
                if (TextUtils.isEmpty(id_temp)) {
                    mmdialog.showError("该发布相关信息不存在无法取消,请检查您的网络情况");
                    return;
                }
                // Kept in a field because the confirmation result arrives later in
                // onActivityResult, where delFabu reads it.
                jumpDelAlertTipsPageDelItemId = id_temp;
                Intent intent = new Intent(context, JzDelAlertTipsActivity.class);
                intent.putExtra("title", "删除提醒");
                intent.putExtra("content", "确认删除这条发布？");
                intent.putExtra("okText", "删除");
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);

            }
        });
        userFaBuRvAdapter.setOnItemEditClickListener(new UserFaBu_jzRvAdapter.OnItemEditClickListener() {
            @Override
            public void onItemEditClick(int position) {
                Intent intent = new Intent(context, jz_fabu_select_ok_jianzhi.class);
                intent.putExtra("isUpdate", "1");
                intent.putExtra("data", dataList.get(position));

                startActivity(intent);
            }
        });

        userFaBuRvAdapter.setItemClickListener(new UserFaBu_jzRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the same activity as edit, with isUpdate "1" and the row bean as "data".
                // The extra isEdit_isUpdate1 "0" and the page title "查看兼职" mark it as viewing
                // only.
                Intent intent = new Intent(context, jz_fabu_select_ok_jianzhi.class);
                intent.putExtra("isUpdate", "1");
                intent.putExtra("isEdit_isUpdate1","0");
                intent.putExtra("pageTitle", "查看兼职");
                intent.putExtra("data", dataList.get(position));
                startActivity(intent);
            }
        });
    }

    private String jumpDelAlertTipsPageDelItemId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deletion runs only when the confirmation activity returns result code 1 for request code
        // 1. Any other result leaves the stored id unused.
        if (requestCode == 1 && resultCode == 1) {
            LogUtils.print_e("兼职首页发布列表删除执行");
            delFabu();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The list reloads from page 1 each time the fragment resumes, so it shows any changes
        // made in the posting activities on return.
        refreshListData();
    }

    /**
     * Public so the host can force a reload. Resetting Page first makes getDataList clear dataList
     * on success.
     */
    public void refreshListData(){
        Page =1;
        getDataList();
    }
    private void delFabu() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的发布删除",result);
                mmdialog.showSuccess("删除成功");
                // Reloads from page 1 so the list and its positions match the server after the
                // removal.
                refreshListData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> params = new HashMap<>();
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            // The not-logged-in notice goes through showSuccess, and no request is sent.
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        params.put("user_id", userId);
        params.put("id", jumpDelAlertTipsPageDelItemId);

        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeDelJianZhiFaBu(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    class MainActivityOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;

            switch (v.getId()) {
                // Both buttons open the same posting activity and differ only in the "id" extra:
                // "1" for recruitment and "0" for part-time work.
                case R.id.tv_fabuJiZhao:
                    intent = new Intent(context, jz_fabu_select_ok_jianzhi.class);
                    intent.putExtra("id", "1");//招工
                    startActivity(intent);
                    break;
                case R.id.tv_fabuJianZhi:
                    intent = new Intent(context,jz_fabu_select_ok_jianzhi.class);
                    intent.putExtra("id", "0");//兼职
                    startActivity(intent);
                    break;
            }
        }
    }


}
