/*
 * Loads credit-explanation entries page by page into a RecyclerView wrapped in an XRefreshView.
 * Every onResume resets Page to 1 and reloads, pull-down does the same, and pull-up increments
 * Page before calling getDataList. getDataList sends page, pagesize 10 and cid 1 to GetInfoList;
 * the success callback appends to the shared dataList, clearing it for a first-page request, and
 * rebuilds the adapter from it. Page is shared by the refresh listener and the callbacks, and it
 * is stepped back when a page comes back empty or a later-page request fails.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzUserXinYongShuoMingRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserXinYongShuoMingListBean;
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

 描述：集赚-个人中心-信用说明
 */
public class JzUserCreditScoreExplainActivity extends myBaseActivity{

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_credit_score_explain);
        context=this;
        ((TextView)(findViewById(R.id.common_title))).setText("信用说明");

        // initView only wires the views; the first load happens in onResume, which runs after
        // onCreate.
        initView();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Resetting here makes every return to the screen reload from the first page.
        Page = 1;
        getDataList();
    }


    /**
     * Holds the page number of the latest request; it is raised before a load-more and lowered
     * again when that page brings nothing.
     */
    private  int Page = 1;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager rvlayoutManager = new NoScrollLinearLayoutManager(context);
        // The list's own scrolling is turned off through setScrollEnabled(false), leaving the
        // XRefreshView to handle the pull gestures.
        rvlayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(rvlayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) { // 刷新
                super.onRefresh(isPullDown);

                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) { // 加载更多

                // For example, Page 2 becomes 3 and page 3 is requested; if it comes back empty,
                // Page returns to 2, so the next pull-up asks for 3 again.
                Page = Page +1;
                getDataList();

            }

        });

    }


    private List<JzUserXinYongShuoMingListBean.DataBean> dataList = new ArrayList<>();
    private void getDataList() {
        // Captures the page this request was sent for, because Page can change, for instance
        // through a pull-down refresh, before the response arrives.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped, because the callback cannot tell which gesture
                // started the request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gsonbase = new Gson();
                JzUserXinYongShuoMingListBean bean = gsonbase.fromJson(result, JzUserXinYongShuoMingListBean.class);

                // Only a first-page response clears the list, so later pages are appended to what
                // is already shown.
                if (requestPage == 1) {
                    dataList.clear();
                }

                String tishi ="";
                if (Page == 1){
                    tishi="暂无数据";
                } else{
                    tishi ="暂无更多";
                }
                // A null list and an empty list are handled alike: a toast appears only past page
                // 1, and Page drops by one. For example, page 1 empty sets Page to 0, so the next
                // pull-up requests page 1 again.
                if(bean.getData()==null){
                    if(Page>1){
                        Toast.makeText(context, tishi, Toast.LENGTH_SHORT).show();
                    }
                    Page =Page-1;
                }else if(bean.getData().size()==0){
                    if(Page>1){
                        Toast.makeText(context, tishi, Toast.LENGTH_SHORT).show();
                    }
                    Page =Page-1;
                }else{
                    dataList.addAll(bean.getData());
                }

                // A new adapter is built over the same dataList after every response, including
                // empty ones.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Page steps back only if no newer request has moved it. For example, with
                // requestPage 3 and Page still 3, Page becomes 2; if a refresh has already set
                // Page to 1, it is left alone.
                if (requestPage > 1 && Page == requestPage) {
                    Page = Page - 1;
                }
            }
        });


        Map<String,Object> map = new HashMap<>();
        // The page value is read when the request is built, after any increment by onLoadMore.
        map.put("page",Page);
        map.put("pagesize","10");
        map.put("cid","1");

        Observable observable = HttpMethods.getInstance().getHttpService()
                .GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter(final List<JzUserXinYongShuoMingListBean.DataBean> list) {

        // Each call creates a fresh adapter and attaches a fresh click listener to it.
        JzUserXinYongShuoMingRvAdapter mAdapter = new JzUserXinYongShuoMingRvAdapter(context,list);
        rv.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new JzUserXinYongShuoMingRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Tapping an item with an empty goods_id shows a message and returns; for other
                // items this listener does nothing.
                if (TextUtils.isEmpty(list.get(position).getGoods_id())) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
            }
        });
    }
}
