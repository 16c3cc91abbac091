/*
 * Shows a two-column grid of goods for one category, whose id comes from the "data_bean"
 * argument's state and is sent as "cid". Three tabs choose the order of the list: tab 0 uses the
 * server's default order, tab 1 sorts by sales descending, and tab 2 sorts by price in a direction
 * that flips on each click. Pull-to-refresh resets Page to 1 and load-more raises it. Every fetch
 * goes through get_mm_list_data, whose callback clears or extends dataList and then rebuilds the
 * adapter. onCreateView must run first, because every view lookup reads mmView.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jzsc.JzscClassDetailsGoodsRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.index_home.BaseFragment;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;
import com.data_bean.tablayout_bean;
import com.google.gson.Gson;
import com.utils.NoScrollGridLayoutManager;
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
 * 分类的详情
 */

public class JzscClassDetialsFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView; initView and initView_xrv both look up children through
     * it, so it must exist before onActivityCreated runs.
     */
    private View mmView;
    /**
     * Page number sent with each request, starting at 1; load-more raises it before asking and the
     * result handlers lower it again when nothing came back, so a retry asks for the same page.
     */
    private int Page = 1;
    //list
    private List<JzscGoodsListBean.DataBean> dataList = new ArrayList<>();

    //列表
    private RecyclerView rv;
    //刷新
    private XRefreshView xRefreshView;


    private Context context;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


        }
    };


    /**
     * Read from the arguments under "data_bean"; its state is sent as the "cid" parameter of every
     * list request.
     */
    private tablayout_bean data_bean;
    private String state;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        mmView = inflater.inflate(R.layout.jzsc_fragment_class_details, null);
        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setStatusBar_view(context, mmView);


        // The creator of this fragment must put a Serializable tablayout_bean under "data_bean",
        // since it is cast and used straight away.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state = data_bean.getState();


        // Runs after state is set because each list request built from here sends it as "cid".
        initView_xrv();


    }


    private void initView_xrv() {
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);


        // Two items per row, with the manager's own scrolling switched off through
        // setScrollEnabled(false).
        NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(context, 2);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);


        // Both pull-down refresh and pull-up load-more are enabled; with auto-load off, the next
        // page is fetched only on an explicit pull.
        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        // Refresh restarts at page 1 and load-more asks for the next page; both rely on
        // get_mm_list_data reading Page when it builds the request.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                get_mm_list_data();
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                get_mm_list_data();
            }
        });

    }


    /**
     * 获取列表数据
     */
    public void get_mm_list_data() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped first, so the spinner ends whatever the payload
                // holds.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzscGoodsListBean bean = new Gson().fromJson(result, JzscGoodsListBean.class);


                // Page 1 means a fresh list, so old items are dropped before the new page is
                // added; later pages append instead.
                if (Page == 1) {
                    dataList.clear();
                }


                // The message is shown only for later pages, so an empty first page just leaves an
                // empty grid with no toast.
                String remint = "暂无数据";
                if (Page != 1) {
                    remint = "暂无更多";
                }
                // Null and empty data are treated alike: Page steps back, e.g. page 3 returns
                // nothing, Page becomes 2, and the next pull asks for 3 again.
                if (bean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, remint, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (bean.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, remint, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(bean.getData());
                }


                // A new adapter over dataList is set on every response, including empty ones, so
                // the grid matches the current list.
                rvSetAdapter();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Only a failed later page shows the error and steps Page back; a failed page 1
                // keeps Page at 1 and leaves the earlier items showing.
                if (Page > 1) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    Page--;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });

        // Fixed page size of 10; tab 1 adds sale/desc and tab 2 adds sell_price with the direction
        // in screenSort, while tab 0 sends no order at all.
        Map map = new HashMap<>();
        map.put("page", Page + "");
        map.put("pagesize", "10");
        map.put("cid", state);
        if (tabCheckIndex != 0) {
            if (tabCheckIndex == 1) {
                map.put("order", "sale");
                map.put("by", "desc");
            } else if (tabCheckIndex == 2) {
                map.put("order", "sell_price");
                map.put("by", screenSort);
            }
        }


        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Used by tab clicks so that the newly ordered results replace the list from its first page.
     */
    private void refresh_list_data() {
        Page = 1;
        get_mm_list_data();

    }


    private void rvSetAdapter() {
        JzscClassDetailsGoodsRvAdapter adapter = new JzscClassDetailsGoodsRvAdapter(context, dataList);
        rv.setAdapter(adapter);
    }

    private TextView tv_tab1, tv_tab2, tv_tab3;
    private ImageView iv_tab3;
//--tab部分-------------------------------------------

    private void initView() {
        View ll_tab1 = mmView.findViewById(R.id.ll_tab1);
        View ll_tab2 = mmView.findViewById(R.id.ll_tab2);
        View ll_tab3 = mmView.findViewById(R.id.ll_tab3);
        tv_tab1 = (TextView) mmView.findViewById(R.id.tv_tab1);
        tv_tab2 = (TextView) mmView.findViewById(R.id.tv_tab2);
        tv_tab3 = (TextView) mmView.findViewById(R.id.tv_tab3);
        iv_tab3 = (ImageView) mmView.findViewById(R.id.iv_tab3);


        ll_tab1.setOnClickListener(this);
        ll_tab2.setOnClickListener(this);
        ll_tab3.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each tab stores its index and updates the tab UI before reloading, because
        // get_mm_list_data reads tabCheckIndex and screenSort while it builds the request.
        switch (v.getId()) {
            case R.id.ll_tab1:
                createTabCheckIndexAndUi(0);
                refresh_list_data();
                break;
            case R.id.ll_tab2:
                createTabCheckIndexAndUi(1);
                refresh_list_data();
                break;
            case R.id.ll_tab3:
                createTabCheckIndexAndUi(2);
                refresh_list_data();
                break;


        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    private CustomDatePicker customDatePicker;

    /**
     * 根据setIsLoop()方法的参数来决定时间是否滚动
     */
    private void initDatePicker() {
        // The picker spans from the current minute up to 2100-01-01 00:00, both in the yyyy-MM-dd
        // HH:mm form the picker expects.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());//获取当前时间
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，可获得选中的时间
                // The picked time has no seconds, so ":00" is appended before it is passed to
                // timeReduction.
                myBaseActivity.timeReduction(time + ":00");
            }
        }, now, "2100-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true);
        customDatePicker.show(now + "");
    }


    /**
     * 接口模板
     */
    private void interfaceTemplate() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        Observable observable = HttpMethods.getInstance().getHttpService().baoXiuApplyForYuYuePayMoneyGet(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Selected tab: 0 default, 1 sales, 2 price. It is read by get_mm_list_data.
     */
    private int tabCheckIndex = 0;
    /**
     * Starts at "asc", so the first click on the price tab sends "desc".
     */
    private String screenSort = "asc";//筛选的升降排序

    /**
     * 记录选中的tab，
     * 创建tab的点击后ui
     *
     * @param tabCheckIndex
     */
    private void createTabCheckIndexAndUi(int tabCheckIndex) {
        this.tabCheckIndex = tabCheckIndex;
        // Selected and unselected text colours; exactly one of the three tab labels receives the
        // selected colour.
        int checkTextColor = getResources().getColor(R.color.jzsc_classDetails_tab_checktextColor);
        int checkNoTextColor = getResources().getColor(R.color.jzsc_classDetails_tab_checknotextColor);

        tv_tab1.setTextColor(tabCheckIndex == 0 ? checkTextColor : checkNoTextColor);
        tv_tab2.setTextColor(tabCheckIndex == 1 ? checkTextColor : checkNoTextColor);
        tv_tab3.setTextColor(tabCheckIndex == 2 ? checkTextColor : checkNoTextColor);


        //动态切换排序的箭头
        if (tabCheckIndex == 2) {
            // Flips on every click of tab 2, repeats included: asc to desc, then back to asc. The
            // other tabs keep the last direction but show the unsorted arrow.
            screenSort = screenSort.equals("asc") ? "desc" : "asc";
            if (screenSort.equals("asc")) {
                iv_tab3.setImageResource(R.mipmap.screen_arrow_asc);
            } else {
                iv_tab3.setImageResource(R.mipmap.screen_arrow_desc);
            }
        } else {
            iv_tab3.setImageResource(R.mipmap.screen_arrow_disorder);
        }

    }


}
