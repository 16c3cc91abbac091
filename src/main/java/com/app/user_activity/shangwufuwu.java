/*
 * Shows a two-level category picker and opens a follow-up screen when a leaf is tapped. On create
 * it reads the intent extras, sets up both lists, then asks tcbGetClass for the children of p_id
 * and fills the left list. Tapping a left item loads that item's children into a three-column grid
 * on the right. The first item is loaded automatically. rightRequestSeq is shared by every grid
 * request so that only the newest reply can replace the grid. A grid tap goes through
 * itemOnclickResult, which picks the target activity from flag and flag2.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.adapter.homePage.HomeShangWuFuWuClassLeftAdapter;
import com.adapter.homePage.HomeShangWuFuWuClassRightAdapter;
import com.app.home_activity.HomeTongChengFuWu2Activity;
import com.app.home_activity.fabu.fabu_select_ok_tongchengfuwu;
import com.app.home_activity.shifu_renzheng;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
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

public class shangwufuwu extends myBaseActivity {
    private RecyclerView lv_search;
    private RecyclerView rv_searchGrid;
    private Context context;
    private RecyclerView rv;
    private String p_id;
    /**
     * Chooses the destination in itemOnclickResult ("user", "home" or "fabu"). Like flag2, it is
     * never null after initData, so the equals calls on it cannot throw.
     */
    private String flag;
    private String flag2;
    /**
     * Counts right-grid loads. Each request captures the incremented value, and its callbacks act
     * only if that value is still current. Example: tapping A takes seq 1 and tapping B takes seq
     * 2; if A's reply arrives last, it sees 1 != 2 and is dropped.
     */
    private int rightRequestSeq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_class_shangwufuwu);
        context = shangwufuwu.this;
        ((TextView) findViewById(R.id.common_title)).setText("同城服务");
        // initData must run first because initLeft reads p_id. initView2 must also run before
        // initLeft, since initLeft's callbacks set adapters on the RecyclerViews it looks up.
        initData();
        initView2();
        initLeft();
    }


    private void initData() {
        p_id = getIntent().getStringExtra("p_id");
        // With no p_id the message is shown and finish is posted 1000 ms later. The activity keeps
        // running in the meantime, but initLeft returns early, so no request is sent.
        if (TextUtils.isEmpty(p_id)) {
            mmdialog.showSuccess("同城服务信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        flag = getIntent().getStringExtra("flag");
        // Null or empty extras are turned into "", so every comparison later simply fails to match
        // rather than throwing.
        if (TextUtils.isEmpty(flag)) {
            flag = "";
        }
        flag2 = getIntent().getStringExtra("flag2");
        if (TextUtils.isEmpty(flag2)) {
            flag2 = "";
        }
    }

    private void initView() {

    }

    /**
     * Turns a grid tap into navigation. An empty cid only shows a message. flag "user" and "home"
     * fall through to the shared cid/start step at the end, while "fabu" and any other value
     * return inside the chain.
     */
    private void itemOnclickResult(String cid, String name, String category) {
        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("该分类不存在,请检查您的网络情况");
            return;
        }
        Intent intent1 = null;
        // For "user" the certification screen is opened with cid, and this activity is then
        // finished.
        if (flag.equals("user")) {
            intent1 = new Intent(context, shifu_renzheng.class);
        } else if (flag.equals("home")) {

            intent1 = new Intent(context, HomeTongChengFuWu2Activity.class);
            String pageTitle = "同城服务";
            String isStore = "";
            if (flag2.equals("shangWu")) {
                pageTitle = "商务服务";
            }
            // isStore becomes "1" when the category is one of the two named categories or flag2 is
            // "shangWu"; every other case gives "0".
            if (category.equals("同城生活") || category.equals("家政服务") || flag2.equals("shangWu")) {
                isStore = "1";
            } else {
                isStore = "0";
            }
            intent1.putExtra("pageTitle", pageTitle);

            intent1.putExtra("isStore", isStore);
            intent1.putExtra("maintainType", name);

        } else if (flag.equals("fabu")) {
            // For "fabu" the publishing screen gets the id under "id" rather than "cid". When
            // flag2 is "shangWu" nothing is opened. Either way the method returns, so this screen
            // stays open.
            if (!flag2.equals("shangWu")) {
                intent1 = new Intent(context, fabu_select_ok_tongchengfuwu.class);
                intent1.putExtra("id", "" + cid);
                if (!TextUtils.isEmpty(name)) {
                    intent1.putExtra("pageTitle", "发布" + name);
                }
                startActivity(intent1);
            }
            return;
        } else {
            // Any other flag value makes the tap do nothing.
            return;
        }

        // Reached only for "user" and "home", where intent1 has been set.
        intent1.putExtra("cid", cid);
        startActivity(intent1);
        if (flag.equals("user")) {
            finish();
        }
    }

    public void getData() {

    }


    private void initView2() {
        lv_search = (RecyclerView) findViewById(R.id.lv_search);
        rv_searchGrid = (RecyclerView) findViewById(R.id.rv_searchGrid);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        lv_search.setLayoutManager(layoutManager);
        // Three columns per row in the right grid.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
        rv_searchGrid.setLayoutManager(gridLayoutManager);
    }

    private void initLeft() {
        if (TextUtils.isEmpty(p_id)) {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub_cache = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Missing data becomes an empty list so that the adapter always receives a list.
                List<HomeClassListBean.DataBean> dataBeans = gson.fromJson(result, HomeClassListBean.class).getData();

                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                HomeShangWuFuWuClassLeftAdapter adapter = new HomeShangWuFuWuClassLeftAdapter(dataBeans, context);
                lv_search.setAdapter(adapter);
                // An effectively final copy is kept so the click listener can index the same list
                // the adapter shows.
                List<HomeClassListBean.DataBean> finalCacheDataBeans = dataBeans;
                adapter.setItemClickListener(new HomeShangWuFuWuClassLeftAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // The tapped row is highlighted before its children are requested.
                        adapter.setSelectedIndex(position);
                        updaRightGridView(finalCacheDataBeans.get(position).getId(), finalCacheDataBeans.get(position).getName());
                    }
                });
                // The first category is loaded without a tap. An empty result leaves the grid
                // without an adapter.
                if (dataBeans.size() > 0) {
                    updaRightGridView(dataBeans.get(0).getId(), dataBeans.get(0).getName());
                }
            }

            // On failure the error is printed and shown, and the left list is left without an adapter.
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", p_id);
        Observable observable_cache = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        HttpMethods.getInstance().toSubscribe(observable_cache, onSuccessAndFaultSub_cache);
    }


    private void updaRightGridView(String id, String level2Name) {
        if (TextUtils.isEmpty(level2Name)) {
            level2Name = "";
        }
        // The counter is bumped before the empty-id branch, so showing an empty grid also cancels
        // any reply still pending.
        final int requestSeq = ++rightRequestSeq;
        // With no id, an empty grid is shown at once and no request is made.
        if (TextUtils.isEmpty(id)) {
            List<HomeClassListBean.DataBean> dataBeans2 = new ArrayList<>();
            HomeShangWuFuWuClassRightAdapter HomeShangWuFuWuClassRightAdapter_ = new HomeShangWuFuWuClassRightAdapter(dataBeans2, context, level2Name);
            rv_searchGrid.setAdapter(HomeShangWuFuWuClassRightAdapter_);
        } else {
            String finalLevel2Name = level2Name;
            OnSuccessAndFaultSub onSuccessAndFaultSub_cache2 = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    if (requestSeq != rightRequestSeq) {
                        return;
                    }
                    Gson gson = new Gson();
                    List<HomeClassListBean.DataBean> dataBeans = gson.fromJson(result, HomeClassListBean.class).getData();

                    if (dataBeans == null) {
                        dataBeans = new ArrayList<>();
                    }
                    HomeShangWuFuWuClassRightAdapter mHomeClassRightAdapter_ = new HomeShangWuFuWuClassRightAdapter(dataBeans, context, finalLevel2Name);
                    rv_searchGrid.setAdapter(mHomeClassRightAdapter_);
                    // Only a successful load gets a click listener. The empty adapters set in the
                    // other branches have none.
                    rightAdapterSetItemClickListener(mHomeClassRightAdapter_);
                }

                @Override
                public void onFault(String errorMsg) {
                    // Every failure is logged, even stale ones, before the sequence check decides
                    // whether to clear the grid.
                    print.string("errorMsg=" + errorMsg);
                    if (requestSeq != rightRequestSeq) {
                        return;
                    }
                    List<HomeClassListBean.DataBean> dataBeans2 = new ArrayList<>();
                    HomeShangWuFuWuClassRightAdapter HomeShangWuFuWuClassRightAdapter_ = new HomeShangWuFuWuClassRightAdapter(dataBeans2, context, finalLevel2Name);
                    rv_searchGrid.setAdapter(HomeShangWuFuWuClassRightAdapter_);
                }
            });
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            Observable observable_cache2 = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
            HttpMethods.getInstance().toSubscribe(observable_cache2, onSuccessAndFaultSub_cache2);
        }
    }

    /**
     * Routes each grid tap, with its id, name and category, into itemOnclickResult.
     */
    private void rightAdapterSetItemClickListener(HomeShangWuFuWuClassRightAdapter mHomeClassRightAdapter_) {
        mHomeClassRightAdapter_.setOnItemClickListener(new HomeShangWuFuWuClassRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(String id, String name, String category) {
                LogUtils.print_e("商务服务用点点分类页面用户单击右侧项", "id=" + id + " name=" + name);
                itemOnclickResult(id, name, category);
            }
        });
    }

}
