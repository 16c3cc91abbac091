/*
 * Shows one tab's paged list of sign-ups for a job, filtered by the state in the tablayout_bean
 * passed as "data_bean". Page 1 is reloaded on every onResume and on pull-down, while pull-up asks
 * for the next page. getDataList sends page, a fixed page size of 10, the host activity's job_id
 * and the status filter. Its callback clears or appends rows, steps Page back when nothing new
 * arrives, and rebuilds the adapter. Tapping a row opens JzUserSeeJianLiActivity for that
 * applicant. The host must be a JzUserBaoMingInfoActivity, since its fields are read by casting.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adapter.jz.JzUserBaoMingInfoRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.index_home.BaseFragment;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.JzUserBaoMingInfoListBean;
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

public class JzUserBaoMingInfoFragment extends BaseFragment {

    private Context context;
    private View mmView;
    private tablayout_bean data_bean;
    /**
     * Sent as the "status" request parameter, and taken from the tab bean in onActivityCreated.
     */
    private String state;//0全部，1待录用，2已录用，3已完成

    private XRefreshView xRefreshView;
    private RecyclerView rv;


    /**
     * The page number the next request will ask for. The refresh listener, onResume and both
     * network callbacks all read or change it.
     */
    private int Page = 1;
    private List<JzUserBaoMingInfoListBean.DataBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mmView = View.inflate(getActivity(), R.layout.jz_user_baominginfo_fragment, null);

        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        // The fragment must be created with this argument, as the activity's pager adapter does;
        // without it getArguments() returns null and this line throws.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state = data_bean.getState();
        Log.e("--行--", data_bean.getTitle());
        initView();
    }

    private void initView() {
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);//允许 下拉刷新

        xRefreshView.setPullLoadEnable(true);//允许 上拉加载更多

        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);//关闭滑动到最底部自动加载更多
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            //刷新
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Resetting to 1 makes the success callback clear the old rows before adding the
                // fresh first page.
                Page = 1;
                getDataList();

            }

            //加载更多
            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request; the callbacks lower it again when that page
                // turns out empty or the request fails.
                Page++;
                getDataList();
            }
        });


    }


    @Override
    public void onResume() {

        super.onResume();

        // Every resume, including a return from the detail screen, reloads from page 1 and drops
        // any further pages already loaded.
        refreshGetListData();
    }


    /**
     * 从第一页重新加载
     */
    public void refreshGetListData() {
        Page = 1;
        getDataList();
    }


    /**
     * 获取报名信息列表
     */
    private void getDataList() {
        // The page is captured when the request is made, because Page can change before the
        // response arrives. For example, a load-more for page 2 followed by a pull-down refresh
        // leaves Page at 1, so the fault check below will not decrement it.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {


                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gson = new Gson();


                JzUserBaoMingInfoListBean ttBean = gson.fromJson(result, JzUserBaoMingInfoListBean.class);

                // Only a response to a page-1 request replaces the list; later pages are appended.
                if (requestPage == 1) {
                    dataList.clear();
                }
                String toastStr;
                if (Page == 1) {
                    toastStr = "暂无数据";
                } else {
                    toastStr = "暂无更多";
                }
                // With null or empty data, the toast appears only past page 1, and Page-- undoes
                // the increment. For example, an empty page 3 shows 暂无更多 and sets Page back to 2,
                // so the next pull-up asks for page 3 again.
                if (ttBean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    if (ttBean.getData().size() == 0) {
                        if (Page > 1) {
                            Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
                        }
                        Page--;
                    } else {
                        dataList.addAll(ttBean.getData());
                    }
                }

                {
                    // A new adapter is built over the whole accumulated list on every successful
                    // response.
                    rvSetAdapter(dataList);

                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // On failure the increment is undone only for a load-more request whose page is
                // still the current one.
                if (requestPage > 1 && Page == requestPage) {
                    Page--;
                }

            }


        });

        // The raw Map holds mixed value types: page as an Integer and pagesize as the String "10".
        Map map = new HashMap<String, Object>();
        // This cast throws ClassCastException unless the host activity is
        // JzUserBaoMingInfoActivity.
        String job_id = ((JzUserBaoMingInfoActivity) getActivity()).job_id;
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("job_id", job_id);
        if (!TextUtils.isEmpty("0")) {
            map.put("status", state);
        }

        Observable observable = HttpMethods.getInstance().getHttpService().

                jz_userMyZhaoPinBaoMingInfoList(map);

        // The response reaches onSuccessAndFaultSub, which calls onSuccess with the raw JSON
        // string or onFault with an error message.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * 报名信息列表
     *
     * @param dataList
     */
    private void rvSetAdapter(final List<JzUserBaoMingInfoListBean.DataBean> dataList) {
        String work_date = ((JzUserBaoMingInfoActivity) getActivity()).work_date;
        JzUserBaoMingInfoRvAdapter homeIssueTogetherAdapter = new JzUserBaoMingInfoRvAdapter(context,
                dataList, work_date);
        rv.setAdapter(homeIssueTogetherAdapter);

        homeIssueTogetherAdapter.setItemClickListener(new JzUserBaoMingInfoRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same dataList instance the adapter was built on, so it
                // matches the tapped row.
                String user_id = dataList.get(position).getUser_id();

                // A row missing its user id or job id only shows the dialog and does not open the
                // detail screen.
                if (TextUtils.isEmpty(user_id)) {
                    mmdialog.showSuccess("详情信息不存在,请检查您的网络清楚!");
                    return;
                }
                String job_id = dataList.get(position).getJob_id();
                if (TextUtils.isEmpty(job_id)) {
                    mmdialog.showSuccess("详情信息不存在,请检查您的网络清楚!");
                    return;
                }


                Intent intent = new Intent(context, JzUserSeeJianLiActivity.class);
                intent.putExtra("jianLiUserId", user_id);
                intent.putExtra("job_id", job_id);
                // The row's status goes to the detail screen together with the user id (as
                // "jianLiUserId") and the job id.
                intent.putExtra("status", dataList.get(position).getStatus());
                startActivity(intent);
            }
        });
    }
}
