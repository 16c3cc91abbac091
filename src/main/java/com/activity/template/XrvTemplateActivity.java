/*
 * Shows a pull-to-refresh, load-more list whose items come from a fixed JSON literal parsed with
 * Gson. initView wires an XRefreshView around a RecyclerView whose own scrolling is turned off.
 * Its refresh callback resets Page to 1 and its load-more callback increments it, and both call
 * get_mm_list_data. That method ends both loading indicators, clears dataList on page 1, then
 * either appends the parsed items or rolls Page back when none arrive, and finally rebuilds the
 * adapter over the shared dataList.
 */
package com.activity.template;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.XrvTemplateRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.XrvTemplateListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class XrvTemplateActivity extends myBaseActivity {
    private Context context;
    /**
     * Page being shown; 1 means the next fetch replaces the list, and any larger value appends to
     * it.
     */
    private int Page = 1;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * Items from all loaded pages; the adapter built in rvSetAdapter reads this same list.
     */
    private List<XrvTemplateListBean.DataBean> dataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xrv_template);
        context = XrvTemplateActivity.this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("XrefreshView模板页面");
        initView();
    }

    private void initView() {
        //获取控件
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        //给RV设置布局管理器
        //如果内部RV滚动行为和外部ScrollView出现冲突，可以启用自定义LayoutManager，重写其canScrollHorizontally()与canScrollVertically()方法自行控制
        NoScrollLinearLayoutManager lm = new NoScrollLinearLayoutManager(context);
        lm.setScrollEnabled(false);//禁用RV自身滑动事件
        rv.setLayoutManager(lm);
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);//允许下拉刷新
        xRefreshView.setPullLoadEnable(true); //允许上拉加载更多
        xRefreshView.setAutoLoadMore(false);//是否自动加载更多，true 不会有加载更多事件回调了
        xRefreshView.setMoveForHorizontal(true);//设置为true  解决下拉刷新和RV左右滑动的冲突问题
        xRefreshView.setAutoLoadMore(false);
        //添加事件监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                get_mm_list_data();//添加数据
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                get_mm_list_data();//添加数据
            }
        });
    }

    /**
     * 获取数据并调用方法处理数据
     */
    public void get_mm_list_data() {
        // Both indicators are stopped up front because the list is filled synchronously below, so
        // whichever gesture started this call is already over.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        String data = "{\n" +
                "    \"return_code\": \"\",\n" +
                "    \"return_message\": \"\",\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"id\": \"\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson gson = new Gson();
        XrvTemplateListBean xrvTemplateListBean = gson.fromJson(data, XrvTemplateListBean.class);
        // Only a fresh first page discards what was loaded before.
        if (Page == 1) {
            dataList.clear();
        }
        String dataState;
        if (Page == 1) {
            dataState = "暂无数据";
        } else {
            dataState = "暂无更多";
        }
        // A null and an empty data array are handled alike: a toast, then the page step is undone.
        // For example, load-more moves Page from 2 to 3 and nothing comes back, so the toast says
        // "暂无更多", Page returns to 2, and the next load-more asks for page 3 again.
        if (xrvTemplateListBean.getData() == null) {
            Toast.makeText(context, dataState, Toast.LENGTH_SHORT).show();
            Page--;
        } else if (xrvTemplateListBean.getData().size() == 0) {
            Toast.makeText(context, dataState, Toast.LENGTH_SHORT).show();
            Page--;
        } else {
            dataList.addAll(xrvTemplateListBean.getData());
        }
        rvSetAdapter();

    }

    /**
     * Builds a new adapter on every fetch instead of notifying the old one, so the whole list is
     * redrawn from dataList.
     */
    private void rvSetAdapter() {
        XrvTemplateRvAdapter adapter = new XrvTemplateRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }
}
