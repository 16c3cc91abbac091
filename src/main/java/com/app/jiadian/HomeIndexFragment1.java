/*
 * Shows a pull-to-refresh product list with a search box, a row of dropdown filter tabs and a
 * three-label sort bar, all looked up in one inflated layout held in mmView. onCreateView inflates
 * that layout, and onActivityCreated then wires the filter tabs (initView1) before the list,
 * search and sort controls (initView), so the tab labels already exist when the filter adapters
 * receive them. Requests go through get_mm_list_data, which reads the shared order and sort
 * fields, and results reach mm_handle_adapter, which uses page_now to decide between replacing and
 * appending. Pull-to-refresh, the sort labels and onResume each set page_now to 1 before fetching.
 */
package com.app.jiadian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.homePage.HomeJiaDianRvAdapter;
import com.adapter.shaixuan.ShaiXuanGirdLayoutRvAdapter;
import com.adapter.shaixuan.ShaiXuanLinearLayoutRvAdapter;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.xiaoxi;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaDianListbean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class HomeIndexFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Root view from onCreateView; every findViewById in this class goes through it, so it must be
     * set before initView1 or initView run.
     */
    private View mmView;
    private XRecyclerView mRecyclerView;
    private HomeJiaDianRvAdapter mAdapter;

    /**
     * Called from onActivityCreated after initView1, because shaiXuanCreate below passes
     * quyu_text, jiage_text and the other labels to the filter adapters; if the order were swapped
     * those adapters would get null labels.
     */
    private void initView() {
        mRecyclerView = (XRecyclerView) mmView.findViewById(R.id.mm_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new HomeJiaDianRvAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Pull-down refresh is on and scroll-to-bottom loading is off, so in normal use only
        // onRefresh below fires.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page, which makes mm_handle_adapter
                // replace the list instead of appending to it.
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {
                // page_now is raised before the request; if that page comes back empty,
                // mm_handle_adapter lowers it again so the next load-more asks for the same page.
                page_now++;
                get_mm_list_data();
            }
        });
        mRecyclerView.setRefreshing(true);
        mmView.findViewById(R.id.ll_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        createSearch();

        mmView.findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on context being the host Activity, which onActivityCreated sets
                // with getActivity().
                xiaoxi.JumpMe((Activity) context);
            }
        });
        shaiXuanCreate();
        newScreenModuleCreateClickListener();
    }

    /**
     * Page counter shared by the refresh listener, the sort labels, onResume and
     * mm_handle_adapter; 1 means the next result replaces the list.
     */
    private int page_now = 1;
    /**
     * An empty order means no ordering is sent; sort starts at "asc" so the first tap on a price
     * or volume label toggles it to "desc".
     */
    private String order = "", sort = "asc";

    /**
     * Fetches the list with the current sort state and hands the parsed items to
     * mm_handle_adapter. A failure ends the refresh and shows the error, so the list keeps its old
     * contents.
     */
    public void get_mm_list_data() {
        // Both callbacks are bundled here and handed to toSubscribe below, so the outcome of the
        // request arrives through one of these two methods.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeJiaDianListbean data = new Gson().fromJson(result, HomeJiaDianListbean.class);
                // The parsed list goes straight to mm_handle_adapter, which does the UI work after
                // a delay.
                List<HomeJiaDianListbean.DataBean> mm_mydata = data.getData();
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Ending the refresh here stops the pull-down spinner even though no data arrived.
                mRecyclerView.refreshComplete();
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, Object> params = new HashMap<>();
        // Only when a sort label other than "全部" was chosen are both keys added; with order "" the
        // map stays empty and the request carries no ordering.
        if (!order.equals("")) {
            params.put("order", order);
            params.put("sort", sort);
        }
        //order，sort：排序
        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);
        Observable observable = HttpMethods.getInstance().getHttpService().homeMenuGongXiangGoodsList(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }


    @Override
    public void onResume() {
        // Every time the fragment returns to the foreground the list is reloaded from page one
        // with the current sort state.
        super.onResume();
        page_now = 1;
        get_mm_list_data();
    }

    public static final String[] newScreenModuleScreenLabelTexts = {"全部", "时间", "价格"};

    /**
     * Applies a result one second later through a Handler on the calling thread's looper. The
     * branch reads page_now when the runnable runs, not when the request was sent, so a reset to 1
     * in between makes the result replace the list.
     */
    void mm_handle_adapter(final List<HomeJiaDianListbean.DataBean> mm_mydata) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared first so the empty-state view only stays up when this result is again an
                // empty first page.
                mmView.findViewById(R.id.no_data).setVisibility(View.GONE);
                // First page: an empty list shows no_data and still calls setListAll, so old items
                // are replaced by nothing.
                if (page_now == 1) {
                    if (mm_mydata.size() == 0) {

                        mmView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    // Later page that came back empty: the user is told there is no more data and
                    // page_now steps back, e.g. 3 falls back to 2, so the next load-more requests
                    // 3 again rather than 4.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();

                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        // Non-empty later page is appended after the current items instead of
                        // replacing them.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }
        }, 1000);

    }

    /**
     * Five dropdown panels, one per filter tab; hide keeps at most one of them visible.
     */
    private LinearLayout quyu, jiage, fangxing, more, paixu;
    /**
     * Labels of the first four tabs; they are also handed to the filter adapters in
     * shaiXuanCreate.
     */
    private TextView quyu_text, jiage_text, fangxing_text, gengduo_text;
    /**
     * Arrow icons of the tabs; the paixu tab has an arrow but no label.
     */
    private ImageView quyu_img, jiage_img, fangxing_img, gengduo_img, paixu_img;

    /**
     * Closes all five panels and restores every tab to its unselected color and arrow, then shows
     * only the panel with the given id. Callers then highlight their own tab, so tapping an open
     * tab again leaves it open rather than closing it.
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
        // The paixu tab uses its own idle icon, not the shared downward arrow.
        paixu_img.setImageResource(R.mipmap.pxixu);
        mmView.findViewById(id).setVisibility(View.VISIBLE);
    }


    /**
     * Each of the five tab handlers below follows the same pattern: reset everything through hide,
     * then mark its own tab as selected. The View argument is not read, so the click listeners
     * pass null.
     */
    public void quyu(View view) {
        hide(R.id.quyu);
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
     * Only the arrow changes here, since the paixu tab has no label to recolor.
     */
    public void paixu(View view) {
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }

    /**
     * Must run before initView: it fills the tab fields that hide and shaiXuanCreate use.
     */
    private void initView1() {
        quyu_text = (TextView) mmView.findViewById(R.id.quyu_text);
        quyu_img = (ImageView) mmView.findViewById(R.id.quyu_img);
        jiage_text = (TextView) mmView.findViewById(R.id.jiage_text);
        jiage_img = (ImageView) mmView.findViewById(R.id.jiage_img);
        fangxing_text = (TextView) mmView.findViewById(R.id.fangxing_text);
        fangxing_img = (ImageView) mmView.findViewById(R.id.fangxing_img);
        gengduo_text = (TextView) mmView.findViewById(R.id.gengduo_text);
        gengduo_img = (ImageView) mmView.findViewById(R.id.gengduo_img);
        paixu_img = (ImageView) mmView.findViewById(R.id.paixu_img);

        quyu = (LinearLayout) mmView.findViewById(R.id.quyu);
        jiage = (LinearLayout) mmView.findViewById(R.id.jiage);
        fangxing = (LinearLayout) mmView.findViewById(R.id.fangxing);
        paixu = (LinearLayout) mmView.findViewById(R.id.paixu);
        more = (LinearLayout) mmView.findViewById(R.id.more);

        mmView.findViewById(R.id.ll_quyu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quyu(null);
            }
        });
        mmView.findViewById(R.id.ll_jiage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiage(null);
            }
        });
        mmView.findViewById(R.id.ll_fangxing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fangxing(null);
            }
        });
        mmView.findViewById(R.id.ll_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gengduo(null);
            }
        });
        mmView.findViewById(R.id.ll_paixu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paixu(null);
            }
        });

        // All ten of these views share this fragment's onClick, which just closes every open
        // panel.
        mmView.findViewById(R.id.ll_alpha_module1).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alpha_module2).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alpha_module3).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alpha_module4).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alpha_module5).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alphaTop_module1).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alphaTop_module2).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alphaTop_module3).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alphaTop_module4).setOnClickListener(this);
        mmView.findViewById(R.id.ll_alphaTop_module5).setOnClickListener(this);
    }

    /**
     * Hides the panels without touching tab colors or arrows, so the last highlighted tab stays
     * highlighted after a panel closes this way.
     */
    public void hiden_mmmmm(View view) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // The listed ids all lead to the same action; any other id that reaches this method does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_alpha_module1:
            case R.id.ll_alpha_module2:
            case R.id.ll_alpha_module3:
            case R.id.ll_alpha_module4:
            case R.id.ll_alpha_module5:
            case R.id.ll_alphaTop_module1:
            case R.id.ll_alphaTop_module2:
            case R.id.ll_alphaTop_module3:
            case R.id.ll_alphaTop_module4:
            case R.id.ll_alphaTop_module5:
                hiden_mmmmm(null);
                break;
        }

    }

    /**
     * Looks up the search box and attaches the Enter-key handler from createSearch2.
     */
    private void createSearch() {
        EditText et_search = (EditText) mmView.findViewById(R.id.et_search);
        createSearch2(et_search);
    }

    /**
     * Reads flag, id and p_id from the host Activity's intent, turning missing extras into "".
     * When p_id differs from id the host Activity is closed instead of opening the chooser; e.g.
     * id "5" with p_id "5" starts HomeSecondaryClassChooseActivity with all three extras, while id
     * "7" with p_id "5" calls finish().
     */
    final void createSearch_jumpChooseActivity() {
        Intent it = new Intent(context, HomeSecondaryClassChooseActivity.class);
        String flag = getActivity().getIntent().getStringExtra("flag");
        String id = getActivity().getIntent().getStringExtra("id");
        String p_id = getActivity().getIntent().getStringExtra("p_id");
        if (flag == null) flag = "";
        if (id == null) id = "";
        if (p_id == null) p_id = "";
        it.putExtra("flag", flag);
        it.putExtra("id", id);
        it.putExtra("p_id", p_id);
        if (!p_id.equals(id)) {
            getActivity().finish();
        } else {
            startActivity(it);
        }
    }

    /**
     * Starts a search on Enter, provided the host intent carries a category id and a first-level
     * menu index.
     */
    private void createSearch2(final EditText et_search) {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so one press launches one search;
                // other keys and the key-up return false and are left to the EditText.
                if ((KeyEvent.KEYCODE_ENTER == keyCode) &&
                        (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // The trimmed keyword is passed on even when empty; only flag and id are
                    // checked.
                    String keyword = et_search.getText().toString().trim();
                    String flag = getActivity().getIntent().getStringExtra("flag");
                    String id = getActivity().getIntent().getStringExtra("id");
                    if (flag == null) flag = "";
                    if (id == null) id = "";
                    // Stays -1 when flag is not a number, since the parse exception is swallowed;
                    // the range check below then rejects it.
                    int firstLevelMenuIndex = -1;
                    try {
                        firstLevelMenuIndex = Integer.valueOf(flag);
                    } catch (Exception e) {

                    }
                    // flag must parse to 0 through 9 and id must be non-empty; e.g. flag "3" with
                    // id "12" passes, while flag "x" or "-2" shows the error.
                    if (flag.equals("") || id.equals("") || firstLevelMenuIndex < 0 || firstLevelMenuIndex > 9) {
                        mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                    } else {
                        Intent it = new Intent(context, HomeSearchGoodsListActivity.class);
                        it.putExtra("flag", "" + flag);
                        it.putExtra("cid", "" + id);
                        it.putExtra("keyword", "" + keyword);
                        // The index is also checked against the length of the menu-name array in
                        // com.app.index_home.HomeIndexFragment1; if that array had 8 entries, flag
                        // "9" would send an empty name instead of throwing.
                        it.putExtra("firstLevelMenuName", firstLevelMenuIndex > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" : com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[firstLevelMenuIndex]);
                        startActivity(it);
                    }

                    // Returning true consumes the Enter press whether the search started or the
                    // error was shown.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds the content of the five dropdown panels. Panels 1 to 3 and 5 are non-scrolling
     * vertical lists, panel 4 a non-scrolling four-column grid; each adapter gets its type
     * constant, a starting selection (0, or -1 for the grid) and the tab label it belongs to.
     */
    private void shaiXuanCreate() {
        RecyclerView rv_screen1 = (RecyclerView) mmView.findViewById(R.id.rv_screen1);
        RecyclerView rv_screen2 = (RecyclerView) mmView.findViewById(R.id.rv_screen2);
        RecyclerView rv_screen3 = (RecyclerView) mmView.findViewById(R.id.rv_screen3);
        RecyclerView rv_screen4 = (RecyclerView) mmView.findViewById(R.id.rv_screen4);
        RecyclerView rv_screen5 = (RecyclerView) mmView.findViewById(R.id.rv_screen5);
        rv_screen1.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.JIADIAN_1_TYPE, 0, quyu_text);
        rv_screen1.setAdapter(adapter);
        adapter.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                // Picking any item in any panel closes all panels, leaving the tab highlight as it
                // was.
                hiden_mmmmm(null);
            }
        });
        rv_screen2.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter2 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.JIADIAN_2_TYPE, 0, jiage_text);
        rv_screen2.setAdapter(adapter2);
        adapter2.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });
        rv_screen3.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter3 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.JIADIAN_3_TYPE, 0, fangxing_text);
        rv_screen3.setAdapter(adapter3);
        adapter3.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });
        rv_screen4.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        ShaiXuanGirdLayoutRvAdapter adapter4 = new ShaiXuanGirdLayoutRvAdapter(context, ShaiXuanGirdLayoutRvAdapter.JIADIAN_4_TYPE, -1, gengduo_text);
        rv_screen4.setAdapter(adapter4);
        adapter4.setItemClickListener(new ShaiXuanGirdLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });
        rv_screen5.setLayoutManager(new NoScrollLinearLayoutManager(context));
        // The fifth panel belongs to the paixu tab, which has no label, so null is passed.
        ShaiXuanLinearLayoutRvAdapter adapter5 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.JIADIAN_5_TYPE, 0, null);
        rv_screen5.setAdapter(adapter5);
        adapter5.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String name, int position) {
                hiden_mmmmm(null);
            }
        });


    }

    /**
     * Wires the three-label sort bar. Label 1 clears ordering, label 2 orders by "sell_price" and
     * label 3 by "sale"; each reloads page one. Labels 2 and 3 share one sort field and each flips
     * it, so switching columns inherits the last direction: starting at "asc", tapping label 2
     * gives "desc", then tapping label 3 flips it back to "asc".
     */
    private void newScreenModuleCreateClickListener() {
        final String[] newScreenModuleScreenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;
        final String[] finalScreenLabelTexts = new String[]{"全部", "价格", "成交量"};
        View ll_screen_module_new_label1 = mmView.findViewById(R.id.ll_screen_module_new_label1);
        final TextView tv_screen_module_new_label1 = (TextView) mmView.findViewById(R.id.tv_screen_module_new_label1);
        final View ll_screen_module_new_label2 = mmView.findViewById(R.id.ll_screen_module_new_label2);
        final TextView tv_screen_module_new_label2 = (TextView) mmView.findViewById(R.id.tv_screen_module_new_label2);
        final View ll_screen_module_new_label3 = mmView.findViewById(R.id.ll_screen_module_new_label3);
        final TextView tv_screen_module_new_label3 = (TextView) mmView.findViewById(R.id.tv_screen_module_new_label3);
        final ImageView iv_screen_module_new_label2 = (ImageView) mmView.findViewById(R.id.iv_screen_module_new_label2);
        final ImageView iv_screen_module_new_label3 = (ImageView) mmView.findViewById(R.id.iv_screen_module_new_label3);

        final View ll_screen_module_old = mmView.findViewById(R.id.ll_screen_module_old);
        final View ll_screen_module_new = mmView.findViewById(R.id.ll_screen_module_new);
        // The labels always show these three fixed texts from finalScreenLabelTexts.
        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);

        ll_screen_module_new_label1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                String shaixuan = finalScreenLabelTexts[0];
                // With order empty, get_mm_list_data sends neither order nor sort; sort keeps its
                // last value and is used again on the next price or volume tap.
                order = "";
                page_now = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);

                get_mm_list_data();
            }
        });

        ll_screen_module_new_label2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                String shaixuan = finalScreenLabelTexts[1];
                // Flipped before order changes, so repeated taps on this label alternate desc,
                // asc, desc from the starting "asc".
                sort = sort.equals("desc") ? "asc" : "desc";
                order = "sell_price";
                page_now = 1;
                // The arrow follows the new direction, and the other column's arrow goes back to
                // neutral so only one column looks sorted.
                iv_screen_module_new_label2.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                get_mm_list_data();
            }
        });

        ll_screen_module_new_label3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
                String shaixuan = finalScreenLabelTexts[2];
                // Same toggle as the price label, on the shared sort field, so the direction here
                // depends on earlier taps of either label.
                sort = sort.equals("desc") ? "asc" : "desc";
                order = "sale";
                page_now = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                get_mm_list_data();


            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores the layout_ attributes on the layout's root
        // element; the view is kept in mmView for all later lookups.
        mmView = inflater.inflate(R.layout.jiadian_home_fragment_1, null);
        return mmView;
    }

    /**
     * Host Activity, set in onActivityCreated and used for adapters, intents and the cast in the
     * message-icon click.
     */
    private Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setStatusBar_view(context, mmView);
        initView1();
        initView();

    }


}
