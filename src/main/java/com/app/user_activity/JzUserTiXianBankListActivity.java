/*
 * Lists bank choices for a withdrawal form and returns the tapped bank name to the caller.
 * initView sets up the RecyclerView and the pull-refresh view, whose refresh and load-more
 * callbacks both call getDataList. Each response replaces dataList wholesale, and rvSetAdapter
 * builds a fresh adapter over it, so pages never accumulate. Page is shared state between the
 * callbacks and the response handler. A tap on an item finishes with result code 1 and a
 * "bank_name" extra.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzUserTiXianBankRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserTiXianBankListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzUserTiXianBankListActivity extends myBaseActivity {


    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_tixian_banklist);
        context = this;

        /**
         * setTitle
         */
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("请选择");

        initView();
    }

    private void initView() {

        rv = findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);//设置是否可以下拉刷新
        xRefreshView.setPullLoadEnable(true);//设置是否可以上拉加载
        xRefreshView.setAutoLoadMore(false);//设置是否自动加载更多
        xRefreshView.setMoveForHorizontal(true);//支持RecyclerView左右拉动

        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down resets Page to 1, so an empty answer is reported as no data at all.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request. Here it only decides which empty message is
                // shown; it is not sent with the request.
                Page++;
                getDataList();
            }
        });
    }

    /**
     * Starts at 1; raised by load-more and lowered when that load comes back empty or fails, so an
     * empty load-more leaves it where it was before.
     */
    private int Page = 1;
    /**
     * The same instance is cleared and refilled on each success, handed to the adapter, and read
     * by the item click handler.
     */
    private List<JzUserTiXianBankListBean.DataBean> dataList = new ArrayList<>();

    /**
     * 获取银行卡 集合
     */
    private void getDataList() {

        OnSuccessAndFaultListener onSuccessAndFault = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on every outcome, because one callback serves both
                // refresh and load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                JzUserTiXianBankListBean jzUserTiXianBankListBean = new Gson().fromJson(result, JzUserTiXianBankListBean.class);
                //json解析

                // The response always holds the whole list, so it replaces what is already shown.
                dataList.clear();
                String noData = "";
                // Example: Page 1, load more raises it to 2, an empty list then shows "暂无更多" and
                // sets it back to 1.
                if (Page == 1) {
                    noData = "暂无数据";
                } else {
                    noData = "暂无更多";
                }
                // A null list and an empty list both show the message and lower Page; dataList
                // stays empty, so the adapter below shows no rows.
                if (jzUserTiXianBankListBean.getData() == null) {
                    Toast.makeText(context, noData, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    if (jzUserTiXianBankListBean.getData().size() == 0) {
                        Toast.makeText(context, noData, Toast.LENGTH_SHORT).show();
                        Page--;
                    } else {
                        dataList.addAll(jzUserTiXianBankListBean.getData());
                    }
                }


                /**
                 * adapter
                 */
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Failure lowers Page only above 1, so a failed pull-down keeps it at 1 while a
                // failed load-more undoes its increment.
                if (Page > 1) {
                    Page--;
                }
                mmdialog.showError(errorMsg);

            }
        };


        // The request is sent with an empty map; neither a user nor a page is included.
        HashMap<String, String> mapUserId = new HashMap<>();
        Observable ob = HttpMethods.getInstance().getHttpService().jz_userTiXianBankList(mapUserId);
        HttpMethods.getInstance().toSubscribe(ob, new OnSuccessAndFaultSub(onSuccessAndFault));

    }

    /**
     * rv 的set adapter
     *
     * @param data
     */
    private void rvSetAdapter(final List<JzUserTiXianBankListBean.DataBean> data) {
        // A new adapter is created on every call instead of notifying the previous one.
        JzUserTiXianBankRvAdapter jzUserTiXianBankRvAdapter = new JzUserTiXianBankRvAdapter(context, data);
        rv.setAdapter(jzUserTiXianBankRvAdapter);

        jzUserTiXianBankRvAdapter.setItemClickListener(new JzUserTiXianBankRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list given to the adapter, so it matches the row that
                // was shown.
                String bank_name = data.get(position).getBank_name();
                if (TextUtils.isEmpty(bank_name)) {
                    bank_name = "";
                }
                if (TextUtils.isEmpty(bank_name)) {
                    mmdialog.showError("您选择银行名称不存在请重新选择");
                    return;
                }


                Intent intent = new Intent();
                intent.putExtra("bank_name", bank_name);

                // Result code 1 and the "bank_name" extra are what the starting screen receives in
                // onActivityResult.
                setResult(1, intent);
                finish();

            }
        });
    }


}
