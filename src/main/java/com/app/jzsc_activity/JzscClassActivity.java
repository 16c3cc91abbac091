/*
 * Shows a two-pane shop category browser: a list of top-level categories and a three-column grid
 * of the selected category's subcategories. initLeft loads the top-level list and selects its
 * first entry. Each selection calls updaRightGridView, which requests that category's children by
 * id and puts the parent itself at the head of the grid. rightRequestSeq is bumped for every
 * selection, and each reply checks it, so only the latest selection updates the grid. Tapping a
 * grid item opens JzscClassDetailsActivity; the search field's Enter key and the search icon both
 * go to Method.jumpGoodsSearchResultPage.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.adapter.jzsc.JzscClassLeftAdapter;
import com.adapter.jzsc.JzscClassRightAdapter;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscClassListBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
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
 * 商城分类页面:左侧一级分类,右侧二级分类
 */
public class JzscClassActivity extends myBaseActivity implements View.OnClickListener {


    private RecyclerView lv_search;
    private Context context;
    private EditText et_search;
    private RecyclerView rv_searchGrid;
    private TextView tv_rightlist_toptitle;
    /**
     * Incremented once per right-hand load; each request keeps its own copy to tell whether it is
     * still the newest.
     */
    private int rightRequestSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_class);
        context = this;
        initData();
        initView();
        initLeft();

    }

    private void initView() {
        tv_rightlist_toptitle = (TextView) findViewById(R.id.tv_rightlist_toptitle);
        et_search = (EditText) findViewById(R.id.et_search);
        findViewById(R.id.iv_search).setOnClickListener(this);

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter starts a search, so one press searches once;
                // returning true consumes the key.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Method.jumpGoodsSearchResultPage(context, et_search);
                    return true;
                }
                return false;
            }
        });


        lv_search = (RecyclerView) findViewById(R.id.lv_search);
        rv_searchGrid = (RecyclerView) findViewById(R.id.rv_searchGrid);


        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        lv_search.setLayoutManager(linearLayoutManager);

        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
        rv_searchGrid.setLayoutManager(gridLayoutManager);

    }


    //初始化左侧分类列表
    private void initLeft() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JzscClassListBean jzscClassListBean = gson.fromJson(result, JzscClassListBean.class);
                List<JzscClassListBean.DataBean> dataBeans = jzscClassListBean.getData();
                // A null list becomes empty, so the left pane shows nothing and no category is
                // auto-selected.
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                final JzscClassLeftAdapter leftAdapter = new JzscClassLeftAdapter(dataBeans, context);
                lv_search.setAdapter(leftAdapter);
                // Captured as a final local so the click listener reads the same list the adapter
                // shows, and clicked positions index into it directly.
                final List<JzscClassListBean.DataBean> finalDataBeans = dataBeans;
                leftAdapter.setItemClickListener(new JzscClassLeftAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        leftAdapter.setSelectedIndex(position);
                        updaRightGridView(finalDataBeans.get(position).getId(), finalDataBeans.get(position).getName(), finalDataBeans.get(position));
                    }
                });
                // Auto-selects the first category so the grid is filled without a tap; the left
                // highlight is not set for it here.
                if (dataBeans.size() > 0) {
                    updaRightGridView(dataBeans.get(0).getId(), dataBeans.get(0).getName(), dataBeans.get(0));
                }

            }

            @Override
            public void onFault(String errorMsg2) {
                // A failed top-level load is only logged; both panes stay empty.
                print.string("errorMsg=" + errorMsg2);
            }
        });


        // The top-level request carries no parameters, unlike the child request, which sends the
        // parent's id.
        HashMap<String, String> map = new HashMap<>();
        Observable observable1 = HttpMethods.getInstance().getHttpService().jzsc_classlist(map);
        HttpMethods.getInstance().toSubscribe(observable1, onSuccessAndFaultSub);
    }

    private void updaRightGridView(final String level1Id, String level1Name, final JzscClassListBean.DataBean level1DataBean) {
        level1Name = TextUtils.isEmpty(level1Name) ? "" : level1Name;
        tv_rightlist_toptitle.setText(level1Name);
        // Example: tapping A takes seq 1 and tapping B takes seq 2. If A's reply arrives after
        // that, it sees 1 != 2 and is dropped, so B's grid is not overwritten.
        final int requestSeq = ++rightRequestSeq;

        // With no id, an empty grid is shown at once and no request is sent. The counter was
        // already bumped, so any reply still pending is ignored.
        if (TextUtils.isEmpty(level1Id)) {
            ArrayList<JzscClassListBean.DataBean> marginTopList = new ArrayList<>();
            JzscClassRightAdapter rightAdapter1 = new JzscClassRightAdapter(marginTopList, context, level1Name);
            rv_searchGrid.setAdapter(rightAdapter1);
            return;
        }
        String finalLevel1Name = level1Name;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JzscClassListBean jzscClassListBean = gson.fromJson(result, JzscClassListBean.class);
                List<JzscClassListBean.DataBean> dataBeans = jzscClassListBean.getData();
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                // Parsing happens before the staleness check, but only the newest request reaches
                // the adapter.
                if (requestSeq != rightRequestSeq) {
                    return;
                }

                //列表首项放入一级分类本身
                dataBeans.add(0, level1DataBean);

                // With the parent at index 0, child k sits at grid position k+1. That grid
                // position is what becomes level2Index, matching the tab list in
                // JzscClassDetailsActivity, which also puts the parent first.
                final JzscClassRightAdapter rightAdapter = new JzscClassRightAdapter(dataBeans, context, finalLevel1Name);
                rv_searchGrid.setAdapter(rightAdapter);

                // Passes the parent id and bean along so a tap can hand them to the details page.
                rightAdapterSetItemClickListener(rightAdapter, level1Id, level1DataBean);


            }

            @Override
            public void onFault(String errorMsg2) {
                print.string("errorMsg=" + errorMsg2);
                // A stale failure is ignored. Otherwise the grid is emptied so the previous
                // category's items are not left under the new title.
                if (requestSeq != rightRequestSeq) {
                    return;
                }
                ArrayList<JzscClassListBean.DataBean> marginTopList = new ArrayList<>();
                JzscClassRightAdapter rightAdapter = new JzscClassRightAdapter(marginTopList, context, finalLevel1Name);
                rv_searchGrid.setAdapter(rightAdapter);

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", level1Id);
        Observable observable1 = HttpMethods.getInstance().getHttpService().jzsc_classlist(map);
        HttpMethods.getInstance().toSubscribe(observable1, onSuccessAndFaultSub);
    }


    private void rightAdapterSetItemClickListener(JzscClassRightAdapter rightAdapter, final String level1Cid, final JzscClassListBean.DataBean level1DataBean) {
        rightAdapter.setOnItemClickListener(new JzscClassRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String id, String name, String level1Name, int position) {
                LogUtils.print_e("兼职商城用点点分类页面用户单击右侧项", "id=" + id + " name=" + name + " level1Name=" + level1Name);
                itemOnclickResult(id, name, level1Name, position, level1Cid, level1DataBean);

            }
        });
    }

    /**
     * The position is sent as a string, and the details page parses it back with Integer.valueOf.
     * The parent bean goes as a Serializable extra, which the details page reads with
     * getSerializableExtra.
     */
    private void itemOnclickResult(String id, String name, String level1Name, int position, String level1Cid, JzscClassListBean.DataBean level1DataBean) {

        //跳转二级,依旧跳转到多级表页面
        Intent intent = new Intent(context, JzscClassDetailsActivity.class);
        intent.putExtra("pageTitle", level1Name);
        intent.putExtra("level1Cid", level1Cid);
        intent.putExtra("level2Index", position + "");
        intent.putExtra("level1DataBean", level1DataBean);
        startActivity(intent);
    }


    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                Method.jumpGoodsSearchResultPage(context, et_search);

                break;
        }

    }

}
