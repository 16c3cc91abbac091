/*
 * Shows a paged list of rental listings for the category id passed in the starting intent, fetched
 * from the server through GetInfoList and drawn in a RecyclerView inside an XRefreshView.
 * Pull-down refresh, pull-up load-more, onResume and the filter tabs all reset or advance the
 * shared Page counter and then call getDataList, which builds the query from the shared order,
 * sort, region and cid fields. Each response either replaces or extends dataList before
 * rvSetAdapter binds a fresh adapter whose item taps open the house details screen. The area tab
 * opens an area picker whose result updates region and the tab state, and the reload happens when
 * onResume runs after that result is delivered.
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

import com.adapter.homePage.HomeFangZu2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.user_activity.UserArea1Activity;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeFangZuListBean;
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

public class HomeZuFangListActivity extends myBaseActivity {

    public static final String[] newScreenModuleScreenLabelTexts = {"全部", "时间", "价格"};
    /**
     * Category id from the starting intent's "id" extra, sent as the cid parameter; it is null if
     * the extra is absent.
     */
    private String cid;
    private Context context;
    /**
     * Current 1-based page to request; an empty or failed load rolls it back, so it can drop to 0
     * after an empty first page, and the next load-more then asks for page 1 again.
     */
    private int Page = 1;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * Rows gathered across pages; cleared only when a page-1 response arrives, and handed by
     * reference to each new adapter.
     */
    private List<HomeFangZuListBean.DataBean> dataList = new ArrayList<>();

    private TextView tv_screen_module_new_label1;
    private TextView tv_screen_module_new_label2;
    private ImageView iv_screen_module_new_label2;
    private TextView tv_screen_module_new_label3;
    private ImageView iv_screen_module_new_label3;
    private TextView tv_screen_module_new_label4;
    private ImageView iv_screen_module_new_label4;

    /**
     * Server sort field; empty means no ordering, and then neither order nor sort is sent. The
     * time tab sets it to goods_id and the price tab to rent.
     */
    private String order = "";
    /**
     * Direction shared by the time and price tabs; each tap on either flips it, so from asc the
     * first tap sends desc, and a later tap on the other tab flips it again rather than starting
     * fresh.
     */
    private String sort = "asc";
    /**
     * Region name from the area picker; sent only when non-empty and kept until another area is
     * picked, since the all tab clears only order.
     */
    private String region;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_zu_fang_list);
        context = this;
        // initData must run before any fetch so cid is set; the first fetch comes from onResume,
        // which the system calls after onCreate.
        initData();
        initView();
    }

    private void initData() {
        cid = getIntent().getStringExtra("id");
        LogUtils.print_e("租房列表分类id=" + cid);
    }

    private void initView() {
        TextView title = findViewById(R.id.common_title);
        title.setText("租房");

        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling in the list's layout manager is switched off; paging is driven by the
        // XRefreshView pull callbacks.
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Pull-down restarts from page 1; the page-1 response clears dataList before
                // adding rows.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Advance first so the request asks for the next page; the response handler undoes
                // this if the page is empty or the call fails.
                Page++;
                getDataList();
            }
        });
        createSearch();
        findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);
            }
        });

        newScreenModuleCreateClickListener();
    }

    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped whichever action started the load.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                Gson gson = new Gson();
                HomeFangZuListBean jsonBean = gson.fromJson(result, HomeFangZuListBean.class);
                // Clearing waits for the page-1 response, so the old rows stay visible while a
                // refresh is in flight.
                if (Page == 1) dataList.clear();
                String pullEndTip = Page == 1 ? "暂无数据" : "暂无更多";
                // A null or empty data list means the page had nothing: a tip shows only past page
                // 1, and Page steps back, e.g. an empty page 3 returns Page to 2 so the next
                // pull-up asks for page 3 again.
                if (jsonBean.getData() == null) {
                    if (Page > 1) Toast.makeText(context, pullEndTip, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    if (jsonBean.getData().size() == 0) {
                        if (Page > 1)
                            Toast.makeText(context, pullEndTip, Toast.LENGTH_SHORT).show();
                        Page--;
                    } else {
                        dataList.addAll(jsonBean.getData());
                    }
                }
                // The adapter is rebuilt on every response, empty ones included, so the list
                // always shows the current dataList.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // On failure Page steps back only above 1, so a failed first page stays at 1
                // instead of dropping to 0 as an empty one does.
                if (Page > 1) Page--;
            }
        });

        // Page size is fixed at 10; order and sort go together only when a sort tab is active, and
        // region only when an area was picked. Example: after one tap on the price tab the map
        // holds page 1, pagesize 10, cid, order rent and sort desc.
        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", cid);
        if (!order.equals("")) {
            map.put("order", order);
            map.put("sort", sort);
        }
        if (!TextUtils.isEmpty(region)) {
            map.put("region", region);
        }
        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);
        // The observable is subscribed through HttpMethods, which routes the result to the success
        // or fault callback above.
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter(List<HomeFangZuListBean.DataBean> list1) {
        HomeFangZu2RvAdapter adapter = new HomeFangZu2RvAdapter(context, list1);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new HomeFangZu2RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // list1 is dataList itself, so position indexes the rows as they are at tap time;
                // an empty goods id shows a message instead of opening details.
                String goods_id = list1.get(position).getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent houseDetails = new Intent(context, HomeHouseDetailsActivity.class);
                houseDetails.putExtra("id", goods_id);
                // Marks the details screen as a rental and passes the poster's head icon along
                // with the goods id.
                houseDetails.putExtra("is_rent", "1");
                houseDetails.putExtra("head_icon", list1.get(position).getHead_ico());
                startActivity(houseDetails);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1, which is also how the first load and
        // the reload after the area picker happen.
        Page = 1;
        getDataList();
    }

    private void createSearch() {
        EditText et_search = findViewById(R.id.et_search);
        View ll_search = findViewById(R.id.ll_search);
        // With both focus flags off the keyboard does not open, so a tap reaches the click
        // listener instead.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
    }

    // Tapping the search box closes this screen
    private void createSearch_jumpChooseActivity() {
        finish();
    }


    private void newScreenModuleCreateClickListener() {
        String[] screenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;
        // Four tab captions (all, time, price, area), applied to the label views in that order.
        String[] finalScreenLabelTexts = {"全部", "时间", "价格", "区域"};
        final View ll_screen_module_new_label1 = findViewById(R.id.ll_screen_module_new_label1);
        tv_screen_module_new_label1 = findViewById(R.id.tv_screen_module_new_label1);
        final View ll_screen_module_new_label2 = findViewById(R.id.ll_screen_module_new_label2);
        tv_screen_module_new_label2 = findViewById(R.id.tv_screen_module_new_label2);
        final View ll_screen_module_new_label3 = findViewById(R.id.ll_screen_module_new_label3);
        tv_screen_module_new_label3 = findViewById(R.id.tv_screen_module_new_label3);
        iv_screen_module_new_label2 = findViewById(R.id.iv_screen_module_new_label2);
        iv_screen_module_new_label3 = findViewById(R.id.iv_screen_module_new_label3);
        final View ll_screen_module_new_label4 = findViewById(R.id.ll_screen_module_new_label4);
        tv_screen_module_new_label4 = findViewById(R.id.tv_screen_module_new_label4);
        iv_screen_module_new_label4 = findViewById(R.id.iv_screen_module_new_label4);
        View ll_screen_module_old = findViewById(R.id.ll_screen_module_old);
        View ll_screen_module_new = findViewById(R.id.ll_screen_module_new);

        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);
        tv_screen_module_new_label4.setText(finalScreenLabelTexts[3]);
        ll_screen_module_new_label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sccc01 colours the selected tab and sccc02 the others; each tab handler repeats
                // this pattern for its own label.
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String line1line2_arr = finalScreenLabelTexts[0];

                // The all tab drops ordering so sort is not sent, resets every arrow and reloads
                // from page 1; region is left as it is.
                order = "";
                Page = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String line2 = finalScreenLabelTexts[1];
                // Flip before setting order so the arrow and the request both use the new
                // direction.
                sort = sort.equals("desc") ? "asc" : "desc";
                order = "goods_id";
                Page = 1;
                iv_screen_module_new_label2.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));
                String line3 = finalScreenLabelTexts[2];
                sort = sort.equals("desc") ? "asc" : "desc";
                // The price tab orders by the rent field, using the same sort value the time tab
                // flips.
                order = "rent";
                Page = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        ll_screen_module_new_label4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent area = new Intent(context, UserArea1Activity.class);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(area, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only result code 1 from the area picker is handled; any other result leaves the
                // filters unchanged.
                switch (resultCode) {
                    case 1:
                        String area_id = data.getStringExtra("areaId");
                        String area_name = data.getStringExtra("areaName");
                        area_id.replace("_", ",");
                        // The area name is underscore-separated and three parts are read; the
                        // third becomes the tab caption and the region filter, e.g. a name A_B_C
                        // sets region to C.
                        String[] areas = area_name.split("_");
                        LogUtils.print_e("商品列表三级联动回调", areas[0] + areas[1] + areas[2]);
                        tv_screen_module_new_label4.setText(areas[2]);
                        region = areas[2];
                        tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                        tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                        tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                        tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc01));

                        // Ordering is cleared so the list is filtered by region alone; no fetch
                        // starts here because onResume runs after this callback and reloads page
                        // 1.
                        order = "";
                        iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                        iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                        iv_screen_module_new_label4.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                        break;
                }
                break;
        }
    }
}
