/*
 * Shows a paged list of part-time job entries fetched from the server and lets the user narrow it
 * by a requirement form, a date range or an area. onCreate reads the launch extras and binds the
 * dropdown panel views. It then sets up the pull-to-refresh list and the filter tabs and starts
 * the first load. Each refresh or load-more sets the shared Page counter and calls
 * get_mm_list_data, which uses the plain list endpoint while address, working and salary are all
 * null and the filter endpoint once any of them is set. Responses append into dataList and rebuild
 * the adapter, and filter callbacks write the three fields, recolor the tabs, reset Page to 1 and
 * reload.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzHomeHomeJianZhiRvAdapter;
import com.adapter.shaixuan.ShaiXuanGirdLayoutRvAdapter;
import com.adapter.shaixuan.ShaiXuanLinearLayoutRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.homePage.JzHomeXiuGaiXueQiuActivity;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.JzHomeJianZhiListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 兼职列表
 */
public class HomeZhaoPinActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Current page number sent as "page". It is raised before a load-more and lowered again when a
     * page comes back empty or a later page fails, so it follows the last page actually shown.
     */
    private int Page = 1;
    /**
     * Rows shown by the list. It is cleared only when a page-1 response arrives; every other
     * response is appended.
     */
    private List<JzHomeJianZhiListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Holds whichever picker was built last; the end-date picker replaces the start-date picker
     * here.
     */
    private CustomDatePicker customDatePicker;

    /**
     * Order matters here. initData must run before initView2, which reads the flags it defaults.
     * initView1 must bind the dropdown views before initView2 reaches shaiXuanCreate, which passes
     * jiage_text, fangxing_text and gengduo_text to the adapters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_zhaopin);
        context = this;
        initData();
        initView1();
        initView2();
    }

    /**
     * Launch extras. After initData none of them is null, so the later equals calls on them cannot
     * throw.
     */
    private String pageTitle, isShowScreenTab, isShowXiuGaiXueQiuBtn;
    private String keyword;

    /**
     * Missing or empty extras fall back to defaults: title and keyword become empty, the filter
     * bar is shown ("1") and the requirement button is hidden ("0").
     */
    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        isShowScreenTab = getIntent().getStringExtra("isShowScreenTab");
        isShowXiuGaiXueQiuBtn = getIntent().getStringExtra("isShowXiuGaiXueQiuBtn");
        keyword = getIntent().getStringExtra("keyword");
        if (TextUtils.isEmpty(pageTitle))
            pageTitle = "";
        if (TextUtils.isEmpty(isShowScreenTab))
            isShowScreenTab = "1";
        if (TextUtils.isEmpty(isShowXiuGaiXueQiuBtn))
            isShowXiuGaiXueQiuBtn = "0";
        if (TextUtils.isEmpty(keyword))
            keyword = "";
    }

    /**
     * Applies the launch flags to the title bar and filter bar, sets the list up for
     * pull-to-refresh and manual load-more, and wires both filter UIs.
     */
    private void initView2() {
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("兼职");
        if (!TextUtils.isEmpty(pageTitle))
            common_title.setText(pageTitle);
        // Only the exact value "0" hides the filter bar; any other value keeps it visible.
        if (isShowScreenTab.equals("0")) {
            findViewById(R.id.ll_screen_module).setVisibility(View.GONE);
        }
        // Only "1" shows the requirement button, which opens the same screen as the first filter
        // tab, under request code 666.
        if (isShowXiuGaiXueQiuBtn.equals("1")) {
            TextView guanli = findViewById(R.id.guanli);
            guanli.setText("修改需求");
            guanli.setVisibility(View.VISIBLE);
            guanli.setOnClickListener(this);
        }
        rv = findViewById(R.id.rv);
        xRefreshView = findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Pull-down resets Page to 1 so the response clears the list. Pull-up advances Page before
        // the request, so it asks for the next page, e.g. page 2 after the first load.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page = Page + 1;
                get_mm_list_data();
            }
        });
        // The first load comes through this refresh and its listener, which sets Page to 1.
        xRefreshView.startRefresh();

        //筛选全部
        shaiXuanCreate();
        //新流程的筛选创建
        newScreenModuleCreateClickListener();
    }

    /**
     * Chooses the endpoint by filter state. With address, working and salary all null it builds
     * the plain request here; otherwise it delegates to get_mm_list_data_screen. Once any filter
     * callback sets one of them, even to an empty string, every later refresh and load-more goes
     * to the filter endpoint.
     */
    public void get_mm_list_data() {
        if (address == null && working == null && salary == null) {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    JzHomeJianZhiListBean bean = new Gson().fromJson(result, JzHomeJianZhiListBean.class);
                    // A page-1 response replaces the list. A null or empty data array shows "no
                    // data" on page 1 or "no more" on later pages and steps Page back: a load-more
                    // to page 3 that returns nothing leaves Page at 2 for the next try. An empty
                    // first page leaves Page at 0, so the next load-more asks for page 1 again.
                    if (Page == 1)
                        dataList.clear();
                    String msg = Page == 1 ? "暂无数据" : "暂无更多";
                    if (bean.getData() == null) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        Page = Page - 1;
                    } else if (bean.getData().size() == 0) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        Page = Page - 1;
                    } else
                        dataList.addAll(bean.getData());
                    // The adapter is rebuilt even when nothing was added, so an empty page-1
                    // result also empties the visible list.
                    rvSetAdapter();
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    // On failure only later pages are rolled back. A failed page 1 keeps Page at
                    // 1.
                    if (Page > 1)
                        Page = Page - 1;
                }
            });
            Map<String, Object> map = new HashMap<>();
            // The category id is read from the launching intent again on every request and is left
            // out when absent.
            String id = getIntent().getStringExtra("id");
            map.put("page", Page);
            map.put("pagesize", "10");
            if (!TextUtils.isEmpty(id))
                map.put("cid", id);//一级分类id
            String cc_latitude = SpUtil.spGet(context, "tcb", "latitude", "");  //纬度
            String cc_longitude = SpUtil.spGet(context, "tcb", "longitude", "");  //经度
            // Coordinates are sent only as a pair. If either stored value is empty, neither lon
            // nor lat is added.
            if (!cc_latitude.equals("") && !cc_longitude.equals(""))
                map.put("lon", cc_longitude);
            if (!cc_latitude.equals("") && !cc_longitude.equals(""))
                map.put("lat", cc_latitude);
            // City and keyword go only into the plain request; the filter request below does not
            // send them.
            String p_city = SpUtil.spGet(context, "tcb", "city", "");
            if (!TextUtils.isEmpty(p_city))
                map.put("city", p_city);
            if (!TextUtils.isEmpty(keyword))
                map.put("keyword", keyword);
            // The subscriber built above receives the result. Both of its callbacks stop the
            // refresh and load-more indicators before doing anything else.
            Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiList(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            get_mm_list_data_screen();
        }
    }

    /**
     * Filter variant of the list request. It uses the same paging and response handling as the
     * plain path, but sends user_id and the three filter fields instead of category, city and
     * keyword. Each filter is added only when non-empty, so an empty string set by a callback adds
     * no constraint, yet loading still goes through this endpoint.
     */
    public void get_mm_list_data_screen() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Response handling mirrors get_mm_list_data, so a change to the paging rules has
                // to be made in both places.
                JzHomeJianZhiListBean bean = new Gson().fromJson(result, JzHomeJianZhiListBean.class);
                if (Page == 1)
                    dataList.clear();
                String msg = Page == 1 ? "暂无数据" : "暂无更多";
                if (bean.getData() == null) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else if (bean.getData().size() == 0) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else
                    dataList.addAll(bean.getData());
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page > 1)
                    Page = Page - 1;
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        String cc_latitude = SpUtil.spGet(context, "tcb", "latitude", "");  //纬度
        String cc_longitude = SpUtil.spGet(context, "tcb", "longitude", "");  //经度
        if (!cc_latitude.equals("") && !cc_longitude.equals(""))
            map.put("lon", cc_longitude);
        if (!cc_latitude.equals("") && !cc_longitude.equals(""))
            map.put("lat", cc_latitude);
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        if (!TextUtils.isEmpty(user_id))
            map.put("user_id", user_id);

        if (!TextUtils.isEmpty(address))
            map.put("address", address);
        if (!TextUtils.isEmpty(working))
            map.put("working", working);
        if (!TextUtils.isEmpty(salary))
            map.put("salary", salary);

        LogUtils.print_e("兼职筛选列表入参", new Gson().toJson(map));

        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiList_screen(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Creates a fresh adapter over the shared dataList on every response, rather than notifying
     * the old one.
     */
    private void rvSetAdapter() {
        JzHomeHomeJianZhiRvAdapter adapter = new JzHomeHomeJianZhiRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }


    /**
     * First step of the date-range filter, opened from the second tab. It prompts for a start date
     * in a picker limited to 2010-01-01 through 2100-01-01 and preset to the current time, then
     * passes the date part to initDatePicker_end.
     */
    private void initDatePicker() {
        Toast.makeText(context, "请选择开始日期", Toast.LENGTH_SHORT).show();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Keeps only the text before the first space: "2020-03-01 00:00" becomes
                // "2020-03-01". A value without a space is used as it is.
                int modkStartPos = time.indexOf(" ");

                String modifiedCalender;

                if (modkStartPos != -1) { //如果包含，修改
                    modifiedCalender = time.substring(0, modkStartPos);
                } else {         //如果不包含，不修改
                    modifiedCalender = time;
                }

                initDatePicker_end(modifiedCalender);
            }
        }, "2010-01-01 00:00", "2100-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker.show(now + "");
    }

    /**
     * Second step of the date-range filter. It picks the end date and, if that is not before
     * time_start, stores the range in working, marks the time tab and reloads page 1 through the
     * filter endpoint.
     */
    private void initDatePicker_end(final String time_start) {
        Toast.makeText(context, "请选择结束日期", Toast.LENGTH_SHORT).show();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                int modkStartPos = time.indexOf(" ");

                String modifiedCalender;

                if (modkStartPos != -1) { //如果包含，修改
                    modifiedCalender = time.substring(0, modkStartPos);
                } else {         //如果不包含，不修改
                    modifiedCalender = time;
                }

                // Plain string comparison orders these dates correctly because both are
                // zero-padded yyyy-MM-dd, e.g. "2020-02-28" sorts before "2020-03-01". A refused
                // end date leaves working and the list unchanged.
                if (modifiedCalender.compareTo(time_start) < 0) {
                    Toast.makeText(context, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored as "start,end" with date parts only, e.g. "2020-03-01,2020-03-31". Both
                // dates come from the pickers; an end before the start is refused above.
                working = time_start + "," + modifiedCalender;

                // The time tab gets sccc01 and the other three get sccc02; every filter callback
                // marks its active tab this way.
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                // Page is reset so the response replaces the list instead of appending to it.
                Page = 1;

                get_mm_list_data();

            }
        }, "2010-01-01 00:00", "2100-01-01 00:00"); // 日期格式：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker.show(now + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Handles results from the area picker (request 0, result 1) and from the requirement screen
     * (request 666, result 1). Any other request or result code changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //地区
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    // The area name arrives underscore-joined in three parts. For a name "A_B_C",
                    // the tab shows "C" and the address filter becomes "ABC".
                    String id = data.getStringExtra("areaId");
                    String name = data.getStringExtra("areaName");
                    id = id.replace("_", ",");

                    String[] customName = name.split("_");
                    LogUtils.print_e("商品列表三级联动回调", customName[0] + customName[1] + customName[2]);

                    tv_screen_module_new_label4.setText(customName[2]);

                    tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                    tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc01));

                    Page = 1;

                    // The arrows of tabs two and three are reset. Tab four's arrow follows sort,
                    // which starts as "asc" and so gives the ascending icon.
                    iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                    iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                    iv_screen_module_new_label4.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);

                    address = customName[0] + customName[1] + customName[2];

                    get_mm_list_data();

                    break;
            }
        } else if (requestCode == 666) {
            if (resultCode == 1) {
                // All three filters come from the requirement screen. Missing values become empty
                // strings, which the filter request leaves out but which still route loading to
                // the filter endpoint.
                address = data.getStringExtra("address");
                working = data.getStringExtra("wort_date");
                salary = data.getStringExtra("money");

                if (TextUtils.isEmpty(address)) {
                    address = "";
                }
                if (TextUtils.isEmpty(working)) {
                    working = "";
                }
                if (TextUtils.isEmpty(salary)) {
                    salary = "";
                }

                // The address arrives dash-joined in three parts. For "P-C-D", it is stored as
                // "PCD" and the area tab shows "D"; an empty address puts back the tab's default
                // label.
                if (!TextUtils.isEmpty(address)) {
                    String[] splitAddress = address.split("-");

                    address = splitAddress[0] + splitAddress[1] + splitAddress[2];

                    tv_screen_module_new_label4.setText(splitAddress[2]);
                } else {
                    tv_screen_module_new_label4.setText("地区");
                }

                // The first tab is marked active, because this result comes from the screen that
                // tab opens.
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                Page = 1;

                get_mm_list_data();
            }
        }
    }

    /**
     * Only the requirement button is handled here; its result comes back to onActivityResult under
     * request code 666.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guanli:
                startActivityForResult(new Intent(context, JzHomeXiuGaiXueQiuActivity.class), 666);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the four-tab filter bar. Tab one opens the requirement screen, tab two starts the
     * date-range pickers, tab three reloads with the current filters and tab four opens the area
     * picker. It also binds the tab text and arrow views that the result callbacks later recolor.
     */
    private void newScreenModuleCreateClickListener() {
        String[] newScreenModuleScreenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;

        // These are the labels actually shown; the third tab gets empty text.
        newScreenModuleScreenLabelTexts = new String[]{"筛选", "时间", "", "地区"};

        View newScreenModuleOld = findViewById(R.id.ll_screen_module_new_label1);
        tv_screen_module_new_label1 = findViewById(R.id.tv_screen_module_new_label1);

        View newScreenModule_2 = findViewById(R.id.ll_screen_module_new_label2);
        tv_screen_module_new_label2 = findViewById(R.id.tv_screen_module_new_label2);

        View newScreenModule_3 = findViewById(R.id.ll_screen_module_new_label3);
        tv_screen_module_new_label3 = findViewById(R.id.tv_screen_module_new_label3);
        iv_screen_module_new_label2 = findViewById(R.id.iv_screen_module_new_label2);
        iv_screen_module_new_label3 = findViewById(R.id.iv_screen_module_new_label3);

        View newScreenModule_4 = findViewById(R.id.ll_screen_module_new_label4);
        tv_screen_module_new_label4 = findViewById(R.id.tv_screen_module_new_label4);
        iv_screen_module_new_label4 = findViewById(R.id.iv_screen_module_new_label4);

        View newScreenModuleOld_2 = findViewById(R.id.ll_screen_module_old);
        View newScreenModuleNew = findViewById(R.id.ll_screen_module_new);

        tv_screen_module_new_label1.setText(newScreenModuleScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(newScreenModuleScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(newScreenModuleScreenLabelTexts[2]);
        tv_screen_module_new_label4.setText(newScreenModuleScreenLabelTexts[3]);

        newScreenModuleOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, JzHomeXiuGaiXueQiuActivity.class), 666);
            }
        });

        newScreenModule_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatePicker();
            }
        });

        // Tab three changes no filter field. It only marks itself active and reloads from page 1
        // with whatever filters are already set.
        newScreenModule_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                Page = 1;

                get_mm_list_data();
            }
        });
        // The area result comes back under request code 0 and is accepted only with result code 1.
        newScreenModule_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserArea1Activity.class);
                startActivityForResult(intent, 0);
            }
        });
    }


    /**
     * Closes all five dropdown panels and resets every tab's text color and arrow, then shows the
     * panel with the given id, so only that one panel is left open.
     */
    void hide(int id) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);

        quyu_text.setTextColor(getResources().getColor(R.color.sccc02));
        quyu_img.setImageResource(R.mipmap.xia_san);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc02));
        jiage_img.setImageResource(R.mipmap.xia_san);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc02));
        fangxing_img.setImageResource(R.mipmap.xia_san);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc02));
        gengduo_img.setImageResource(R.mipmap.xia_san);
        paixu_img.setImageResource(R.mipmap.pxixu);
        findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * Same reset as hide, but it opens no panel, so the area tab only highlights itself.
     */
    void hide_quyu(int id) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);

        quyu_text.setTextColor(getResources().getColor(R.color.sccc02));
        quyu_img.setImageResource(R.mipmap.xia_san);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc02));
        jiage_img.setImageResource(R.mipmap.xia_san);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc02));
        fangxing_img.setImageResource(R.mipmap.xia_san);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc02));
        gengduo_img.setImageResource(R.mipmap.xia_san);
        paixu_img.setImageResource(R.mipmap.pxixu);
    }

    /**
     * These public methods take a View, the signature Android needs for layout onClick handlers.
     * Each one resets the panels, then gives its own tab the sccc01 color and the xia_san_2 arrow.
     */
    public void quyu(View view) {
        hide_quyu(R.id.quyu);
        quyu_text.setTextColor(getResources().getColor(R.color.sccc01));
        quyu_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void jiage(View view) {
        hide(R.id.jiage);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc01));
        jiage_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void fangxing(View view) {
        hide(R.id.fangxing);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc01));
        fangxing_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void gengduo(View view) {
        hide(R.id.more);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc01));
        gengduo_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * The sort tab has no text to color; only its icon switches to paixu_2.
     */
    public void paixu(View view) {
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }

    private TextView gengduo_text;
    private ImageView gengduo_img;
    private TextView fangxing_text;
    private ImageView fangxing_img;
    private TextView jiage_text;
    private ImageView jiage_img;
    private TextView quyu_text;
    private ImageView quyu_img;
    private LinearLayout quyu;
    private LinearLayout jiage;
    private LinearLayout fangxing;
    private LinearLayout more;
    private LinearLayout paixu;
    private ImageView paixu_img;


    /**
     * Binds the dropdown panels and their tab labels and icons. It must run before shaiXuanCreate
     * and before any hide call, because both use these fields.
     */
    private void initView1() {
        quyu_text = findViewById(R.id.quyu_text);
        quyu_img = findViewById(R.id.quyu_img);
        jiage_text = findViewById(R.id.jiage_text);
        jiage_img = findViewById(R.id.jiage_img);
        fangxing_text = findViewById(R.id.fangxing_text);
        fangxing_img = findViewById(R.id.fangxing_img);
        gengduo_text = findViewById(R.id.gengduo_text);
        gengduo_img = findViewById(R.id.gengduo_img);
        paixu_img = findViewById(R.id.paixu_img);

        quyu = findViewById(R.id.quyu);
        jiage = findViewById(R.id.jiage);
        fangxing = findViewById(R.id.fangxing);
        paixu = findViewById(R.id.paixu);
        more = findViewById(R.id.more);
    }


    /**
     * Closes every dropdown panel without touching the tab colors. The filter lists call it with
     * null after an item tap.
     */
    public void hiden_mmmmm(View view) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);
    }


    /**
     * Fills the four dropdown lists; the fourth is a four-column grid. Each adapter gets a type
     * constant, an int of 0 or -1 and a tab label (null for the last one), and every item tap just
     * closes the open panel.
     */
    private void shaiXuanCreate() {
        RecyclerView rv_screen2 = (RecyclerView) findViewById(R.id.rv_screen2);
        rv_screen2.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.ZHAOPIN_2_TYPE, 0, jiage_text);
        rv_screen2.setAdapter(adapter);
        adapter.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rv_screen3 = (RecyclerView) findViewById(R.id.rv_screen3);
        rv_screen3.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter_3 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.ZHAOPIN_3_TYPE, -1, fangxing_text);
        rv_screen3.setAdapter(adapter_3);
        adapter_3.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rv_screen4 = (RecyclerView) findViewById(R.id.rv_screen4);
        rv_screen4.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        ShaiXuanGirdLayoutRvAdapter adapter_4 = new ShaiXuanGirdLayoutRvAdapter(context, ShaiXuanGirdLayoutRvAdapter.ZHAOPIN_4_TYPE, -1, gengduo_text);
        rv_screen4.setAdapter(adapter_4);
        adapter_4.setItemClickListener(new ShaiXuanGirdLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rv_screen5 = (RecyclerView) findViewById(R.id.rv_screen5);
        rv_screen5.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter_5 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.ZHAOPIN_5_TYPE, 0, null);
        rv_screen5.setAdapter(adapter_5);
        adapter_5.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });

    }


    //筛选请求参数
    private String address = null;
    /**
     * Together with address above, null in all three fields means no filter has been applied yet.
     * The first non-null value switches get_mm_list_data to the filter endpoint for the rest of
     * the screen's life.
     */
    private String working = null;
    private String salary = null;
    /**
     * Read only to choose tab four's arrow icon after an area result; nothing in this class
     * assigns it again.
     */
    private String sort = "asc";


    public static final String[] newScreenModuleScreenLabelTexts = new String[]{"全部", "时间", "价格"};


    /**
     * Bound in newScreenModuleCreateClickListener. The callbacks that recolor these views rely on
     * that method having run.
     */
    private TextView tv_screen_module_new_label1, tv_screen_module_new_label2, tv_screen_module_new_label3, tv_screen_module_new_label4;
    private ImageView iv_screen_module_new_label2, iv_screen_module_new_label3, iv_screen_module_new_label4;

}
