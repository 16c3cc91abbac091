/*
 * Shows a paged, filterable list from the GetInfoList service for the category id passed in the
 * starting intent, and opens a details screen for a tapped row. onResume and each filter tap reset
 * to page 1 and call getDataList. Pull-to-refresh and load-more on the XRefreshView reset or
 * advance the shared Page counter before calling it. getDataList sends the page, the category and
 * any ordering or region, then merges the parsed rows into dataList and rebuilds the adapter. The
 * four filter labels share the order, sort and region fields, and the area label's choice arrives
 * through onActivityResult and is loaded by the onResume that follows.
 */
package com.app.home_activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeFang2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.user_activity.UserArea1Activity;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeFang2ListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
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
 * Page, order, sort and region are mutable state that getDataList reads when it builds a request,
 * so each handler sets them before calling it.
 */
public class HomeFang2ListActivity extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    /**
     * Next page to request, starting at 1. Load-more raises it before the request, and an empty or
     * failed load-more lowers it again so the same page is asked for next time.
     */
    private int Page = 1;
    private String cid;
    /**
     * One list reused across pages: a page-1 response clears it, later pages append to it, and the
     * adapter's click handler reads rows from it.
     */
    private List<HomeFang2ListBean.DataBean> dataList = new ArrayList<>();
    private XRefreshView xRefreshView;
    private TextView tv_screen_module_new_label1;
    private TextView tv_screen_module_new_label2;
    private TextView tv_screen_module_new_label3;
    private TextView tv_screen_module_new_label4;
    private ImageView iv_screen_module_new_label2;
    private ImageView iv_screen_module_new_label3;
    private ImageView iv_screen_module_new_label4;
    public static final String[] newScreenModuleScreenLabelTexts = new String[]{"全部", "时间", "价格"};
    /**
     * The time label sets goods_id and the price label sets sell_price; the first label and a
     * chosen area set it back to empty.
     */
    private String order = "";// 排序字段(空为不排序)
    /**
     * Shared by the time and price labels, and each tap on either one flips it, so from the
     * initial "asc" the first tap sends "desc".
     */
    private String sort = "asc";// desc降序；asc升序
    /**
     * Taken from the third part of the area name returned by UserArea1Activity. Nothing in this
     * class clears it, so it stays in every later request, including after a tap on the first
     * label.
     */
    private String region;// 三级联动选择的区域
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fang2_list);
        context = this;
        // cid is read before initView wires the listeners that call getDataList; the first fetch
        // itself comes from onResume.
        initData();
        initView();
    }
    private void initData() {
        // Null when the intent has no "id" extra; it is put into the request map as cid either
        // way.
        cid = getIntent().getStringExtra("id");
        LogUtils.print_e("2房列表分类id=" + cid);
    }
    private void initView() {
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("二手房");
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager lm = new NoScrollLinearLayoutManager(context);
        lm.setScrollEnabled(false);
        rv.setLayoutManager(lm);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down always restarts from the first page, and a successful response then
                // clears dataList before adding rows.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request; the response handler rolls it back if the page comes
                // back empty or the call fails.
                Page++;
                getDataList();
            }
        });
        createSearch();// 创建搜索
        findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {// 消息
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);
            }
        });
        newScreenModuleCreateClickListener();// 新筛选
    }
    private void getDataList() {// 2房列表
        // Captured so the response can tell whether Page changed while the request was in flight,
        // through a refresh, a filter tap or another load-more.
        final int requestPage = Page;
        OnSuccessAndFaultSub listSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A stale reply is dropped without touching the list or stopping the refresh
                // indicators. Example: load-more asks for page 3, a filter tap sets Page to 1, and
                // the page-3 reply then finds requestPage 3 != Page 1.
                if (requestPage != Page) {
                    return;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                HomeFang2ListBean bean = gson.fromJson(result, HomeFang2ListBean.class);
                // The first page replaces the list rather than appending to it.
                if (Page == 1) {
                    dataList.clear();
                }
                String s;
                if (Page == 1) {
                    s = "暂无数据";
                } else {
                    s = "暂无更多";
                }
                // Null and empty data are handled alike: a toast appears only past the first page,
                // and Page steps back one. On an empty first page Page drops to 0, so the next
                // load-more requests page 1 again, and that reply clears the list.
                if (bean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (bean.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(bean.getData());
                }
                // A new adapter is built after every successful response, over the same dataList.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Only a failed load-more for the current page rolls Page back, so a retry asks
                // for that page again; a failed first page leaves Page at 1.
                if (requestPage == Page && Page > 1) {
                    Page--;
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        // Page equals requestPage here, since both are read in the same call.
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", cid);// 商品列表分类ID
        // < 筛选 <
        if (!order.equals("")) {
            map.put("order", order);
            map.put("sort", sort);
        }
        if (!TextUtils.isEmpty(region)) {
            map.put("region", region);
        }
        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);
        // > 筛选 >
        Observable body = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(body, listSubscriber);
    }
    private void rvSetAdapter(final List<HomeFang2ListBean.DataBean> list_) {
        // Recreated for each response; list_ is dataList, so a click position indexes the rows
        // currently shown.
        HomeFang2RvAdapter adapter = new HomeFang2RvAdapter(context, list_);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(position -> {
            String goods_id = list_.get(position).getGoods_id();
            // A row without a goods id shows a dialog message instead of opening the details
            // screen.
            if (TextUtils.isEmpty(goods_id)) {
                mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                return;
            }
            Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
            intent.putExtra("id", goods_id);
            // The details screen receives the id, is_rent set to "0" and the row's head icon.
            intent.putExtra("is_rent", "0");
            intent.putExtra("head_icon", list_.get(position).getHead_ico());// 头像
            startActivity(intent);
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, including after
        // UserArea1Activity. The list is therefore reloaded from page 1 with the current filters
        // each time.
        Page = 1;
        getDataList();
    }
    // < 搜索模块 <
    private void createSearch() {
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        final View ll_search = findViewById(R.id.ll_search);
        // With focus disabled, a tap does not raise the keyboard and goes to the click listener
        // instead.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(new View.OnClickListener() {// 搜索
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {// 搜索
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
    }
    private void createSearch_jumpChooseActivity() {
        // Both search targets end up here, and this only closes the activity.
        finish();
    }
    // > 搜索模块 >
    private void newScreenModuleCreateClickListener() {
        String[] newScreenModuleScreenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;
        // Labels for the four filter slots; index 3 is the area slot, whose text is later replaced
        // by the chosen area name.
        String[] finalScreenLabelTexts = new String[]{"全部", "时间", "价格", "区域"};
        View ll_screen_module_new_label1 = findViewById(R.id.ll_screen_module_new_label1);
        tv_screen_module_new_label1 = (TextView) findViewById(R.id.tv_screen_module_new_label1);
        View ll_screen_module_new_label2 = findViewById(R.id.ll_screen_module_new_label2);
        tv_screen_module_new_label2 = (TextView) findViewById(R.id.tv_screen_module_new_label2);
        View ll_screen_module_new_label3 = findViewById(R.id.ll_screen_module_new_label3);
        tv_screen_module_new_label3 = (TextView) findViewById(R.id.tv_screen_module_new_label3);
        iv_screen_module_new_label2 = (ImageView) findViewById(R.id.iv_screen_module_new_label2);
        iv_screen_module_new_label3 = (ImageView) findViewById(R.id.iv_screen_module_new_label3);
        View ll_screen_module_new_label4 = findViewById(R.id.ll_screen_module_new_label4);
        tv_screen_module_new_label4 = (TextView) findViewById(R.id.tv_screen_module_new_label4);
        iv_screen_module_new_label4 = (ImageView) findViewById(R.id.iv_screen_module_new_label4);
        findViewById(R.id.ll_screen_module_old);
        findViewById(R.id.ll_screen_module_new);
        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);
        tv_screen_module_new_label4.setText(finalScreenLabelTexts[3]);
        ll_screen_module_new_label1.setOnClickListener(new View.OnClickListener() {// 全部
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String tag = finalScreenLabelTexts[0];
                // Clears the ordering and reloads page 1; region is left as it is, so an area
                // filter stays active.
                order = "";
                Page=1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label2.setOnClickListener(new View.OnClickListener() {// 时间
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String tag = finalScreenLabelTexts[1];
                // sort is shared with the price label, so switching from time to price flips it
                // too. For example, with time on "desc", the first price tap sends sell_price with
                // "asc".
                sort = sort.equals("desc") ? "asc" : "desc";// desc降序；asc升序
                order = "goods_id";
                Page=1;
                // Only the active label's arrow shows a direction; the others show the unordered
                // arrow.
                iv_screen_module_new_label2.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label3.setOnClickListener(new View.OnClickListener() {// 价格
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String tag = finalScreenLabelTexts[2];
                // Same toggle as the time label, on the same shared sort value.
                sort = sort.equals("desc") ? "asc" : "desc";// desc降序；asc升序
                order = "sell_price";
                Page=1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label4.setOnClickListener(new View.OnClickListener() {// 区域
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserArea1Activity.class);
                // The chosen area comes back to onActivityResult under request code 0.
                startActivityForResult(intent, 0);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; any other code leaves the filters unchanged.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:// 三级联动
                    // data must be non-null here, and areaName must hold at least three parts
                    // separated by "_", because split[2] is read below.
                    String areaId_ = data.getStringExtra("areaId");
                    String areaName_ = data.getStringExtra("areaName");
                    areaId_ = areaId_.replace("_", ",");
                    String[] split = areaName_.split("_");
                    LogUtils.print_e("商品列表三级联动回调", split[0] + split[1] + split[2]);
                    tv_screen_module_new_label4.setText(split[2]);// 选择的3级标签
                    // Only the third-level name becomes the filter. It is sent, along with the
                    // cleared order, by the getDataList call in the onResume that runs after this
                    // callback.
                    region = split[2];
                    tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc01));
                    order = "";
                    iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                    iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                    // The area arrow shows the direction left in sort by the time or price labels;
                    // with order now empty, sort is not sent.
                    iv_screen_module_new_label4.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                    break;
            }
        }
    }
}
