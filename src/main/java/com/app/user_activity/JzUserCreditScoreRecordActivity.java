/*
 * Loads the user's credit-record entries page by page, using the same RecyclerView and
 * XRefreshView paging as the explanation list but filtered by the stored user id. initView wires
 * the refresh listener and loads page 1 once, and onResume does not reload. getDataList sends
 * page, pagesize 10 and user_id to jz_userMyXinYongRecord. Both callbacks read the shared Page
 * field at the moment the response arrives to decide whether to clear the list, show a toast or
 * step Page back. A failure can be treated as an empty page depending on its message.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzUserXinYongRecordRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserXinYongRecordListBean;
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

 描述：集赚-个人中心-信用记录
 */
public class JzUserCreditScoreRecordActivity extends myBaseActivity{

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_credit_score_record);
        context=this;
        ((TextView)(findViewById(R.id.common_title))).setText("信用记录");

        initView();
    }

    /**
     * Nothing reloads here, so after the first load the list changes only through pull gestures.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Holds the page number of the latest request; it is raised before a load-more and lowered
     * again when that page brings nothing or a later page fails.
     */
    private  int Page = 1;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager rvlayoutManager = new NoScrollLinearLayoutManager(context);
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

                Page = Page +1;
                getDataList();

            }

        });

        // The first load comes last, after rv, xRefreshView and the layout manager are set, so the
        // callbacks never touch an unassigned view.
        Page = 1;
        getDataList();
    }


    private List<JzUserXinYongRecordListBean.DataBean> dataList = new ArrayList<>();
    /**
     * No request page is captured here; both callbacks use Page as it stands when the response
     * comes back.
     */
    private void getDataList() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                Gson gsonbase = new Gson();
                JzUserXinYongRecordListBean bean = gsonbase.fromJson(result, JzUserXinYongRecordListBean.class);

                // A first-page response replaces the list, and any later page is appended to it.
                if (Page == 1) {
                    dataList.clear();
                }

                String tishi ="";
                if (Page == 1){
                    tishi="暂无数据";
                } else{
                    tishi ="暂无更多";
                }
                // Null and empty data are handled alike. For example, page 3 returning no items
                // shows the later-page toast and sets Page back to 2, so the next pull-up requests
                // 3 again.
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

                // The adapter is rebuilt from dataList after every successful response, even when
                // nothing was added.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // A fault whose message contains "无" is handled like an empty page: the list is
                // cleared on page 1, a toast is shown only past page 1, Page is stepped back and
                // the list is redrawn. Any other message goes to the error dialog, and Page is
                // stepped back when it is past page 1.
                if(errorMsg.contains("无")){//data:[]
                    if (Page == 1) {
                        dataList.clear();
                    }
                    String tishi ="";
                    if (Page == 1){
                        tishi="暂无数据";
                    } else{
                        tishi ="暂无更多";
                    }
                    if(Page>1){
                        Toast.makeText(context, tishi, Toast.LENGTH_SHORT).show();
                    }
                    // For example, at page 1 this sets Page to 0, and the next pull-up then
                    // requests page 1.
                    Page =Page-1;

                    rvSetAdapter(dataList);
                }else{
                    // For example, a failed page 3 sets Page to 2, while a failure on page 1 keeps
                    // Page at 1.
                    if(Page>1){
                        Page =Page-1;
                    }
                    mmdialog.showError(errorMsg);
                }


            }
        });

        // The user id is read fresh on every request and sent as user_id.
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");

        Map<String,Object> map = new HashMap<>();
        map.put("page",Page);
        map.put("pagesize","10");
        map.put("user_id",user_id);

        Observable observable = HttpMethods.getInstance().getHttpService()
                .jz_userMyXinYongRecord(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter(final List<JzUserXinYongRecordListBean.DataBean> list) {

        // A new adapter is created on each call, and its item clicks have no effect.
        JzUserXinYongRecordRvAdapter mAdapter = new JzUserXinYongRecordRvAdapter(context,list);
        rv.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new JzUserXinYongRecordRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }
}
