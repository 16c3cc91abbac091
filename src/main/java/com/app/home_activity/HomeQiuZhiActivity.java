/*
 * Shows a paged, sortable list of job-seeking entries for one category id, passed in the intent
 * extra "id". Pull-to-refresh, load-more, onResume and the sort labels all reset or advance
 * page_now and call get_mm_list_data, which asks the server for one page. Each reply is parsed
 * with Gson and applied to the adapter one second later. A shared request counter drops replies
 * and delayed updates that belong to a superseded request. A header of dropdown panels is opened
 * and closed by the quyu/jiage/fangxing/gengduo/paixu methods, and a three-label bar sets the
 * order and sort fields.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.HomeQiuZhiRvAdapter;
import com.adapter.shaixuan.ShaiXuanGirdLayoutRvAdapter;
import com.adapter.shaixuan.ShaiXuanLinearLayoutRvAdapter;
import com.base.myBaseActivity;
import com.bean.HomeQiuZhiListBean;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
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

/**
 * 模块名：求职
 */
public class HomeQiuZhiActivity extends myBaseActivity {

    /**
     * Holds this activity so the filter adapters built in shaiXuanCreate can be given a Context.
     */
    private Context context;
    /**
     * Header labels and arrow images for the dropdown filters, looked up in initView1 and reset to
     * the inactive look by hide and hide_quyu.
     */
    private TextView quyu_text, jiage_text, fangxing_text, gengduo_text;
    private ImageView quyu_img, jiage_img, fangxing_img, gengduo_img, paixu_img;
    /**
     * Dropdown panels; at most one is made visible by hide, and hiden_mmmmm closes all of them.
     */
    private LinearLayout quyu, jiage, fangxing, more, paixu;

    /**
     * One-based page number sent with each request; load-more raises it, and a failed or empty
     * later page lowers it again.
     */
    private int page_now = 1;
    private String cid;
    /**
     * An empty order means neither order nor sort is sent; the sort labels set it to "goods_id" or
     * "salary", and the first label clears it.
     */
    private String order = "";
    /**
     * Toggled by both sort labels, so the first tap on either label switches from "asc" to "desc".
     */
    private String sort = "asc";
    /**
     * Incremented for every request; callbacks compare the value they captured with this field and
     * ignore themselves when a newer request has started.
     */
    private int mm_request_seq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_qiuzhi);
        context = this;
        // initView1 must run before initView2, because shaiXuanCreate hands the jiage_text,
        // fangxing_text and gengduo_text fields to its adapters and these would still be null
        // otherwise.
        initData();
        initView1();
        initView2();
    }

    private void initData() {
        //获取分类id
        cid = getIntent().getStringExtra("id");
        // With a missing or empty id, a message is shown and the activity finishes after 1000 ms,
        // but the views are still built and onResume still runs in the meantime.
        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("分类不存在,请检查您的网络情况");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    HomeQiuZhiActivity.this.finish();
                }
            }, 1000);
        } else {
            LogUtils.print_e("首页求职商品列表页面分类id=" + cid);
        }
    }

    private void initView2() {
        //设置标题
        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText("求职");
        //设置数据适配器
        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new HomeQiuZhiRvAdapter(HomeQiuZhiActivity.this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Both gestures go through get_mm_list_data. Refresh restarts at page 1, and load-more
        // asks for the page after the current one.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }

            public void onLoadMore() {
                page_now = page_now + 1;
                get_mm_list_data();
            }

        });
        mRecyclerView.setRefreshing(true);
        shaiXuanCreate();
        newScreenModuleCreateClickListener();
        // Asks for the phone permission on entry if it has not been granted yet.
        call();
    }

    /**
     * Builds the query from page_now, cid, order and sort, then subscribes; the result is handled
     * in the listener below.
     */
    public void get_mm_list_data() {
        // Pre-increment then capture. For example, a refresh takes seq 3 and a label tap takes seq
        // 4 before reply 3 arrives; reply 3 compares 3 with 4 and is discarded.
        final int seq = ++mm_request_seq;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                if (seq != mm_request_seq) {
                    return;
                }
                // The reply is parsed into HomeQiuZhiListBean, and only its data list is used.
                HomeQiuZhiListBean bean = new Gson().fromJson(result, HomeQiuZhiListBean.class);
                List<HomeQiuZhiListBean.DataBean> mm_mydata = bean.getData();
                mm_handle_adapter(mm_mydata); //处理数据适配器信息
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (seq != mm_request_seq) {
                    return;
                }
                // A failed first page only stops the refresh indicator. A failed later page rolls
                // page_now back, so if page 3 fails, page_now returns to 2 and the next load-more
                // asks for page 3 again.
                if (page_now == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    page_now--;
                }
                // Called for every failure, so the load-more footer never stays spinning.
                mRecyclerView.loadMoreComplete();
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", page_now);
        // Page size is fixed at 10 items per request.
        map.put("pagesize", "10");
        map.put("cid", cid);
        // order and sort are sent only as a pair. After the "全部" label clears order, the stored
        // sort value stays but is not sent.
        if (!order.equals("")){
            map.put("order", order);
            map.put("sort", sort);
        }
        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call makes the first load and reloads
        // page 1 each time the activity comes back to the foreground.
        page_now = 1;
        get_mm_list_data();
    }

    /**
     * 处理数据适配器信息
     */
    void mm_handle_adapter(final List<HomeQiuZhiListBean.DataBean> mm_mydata) {
        // The list update is delayed by 1000 ms. If a newer request starts in that second, this
        // update is dropped, so page_now still belongs to this reply when the runnable runs.
        final int seq = mm_request_seq;
        // The captured seq is compared again when the runnable runs, so a newer request started
        // during the one-second delay cancels this update.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (seq != mm_request_seq) {
                    return;
                }
                // The empty-state view is hidden first and shown again only when a first page
                // comes back with no items.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page_now == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the whole list and ends both the refresh and load-more
                    // indicators.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                } else {
                    // An empty later page means the end of the data. For example, with pages 1 and
                    // 2 loaded, an empty page 3 shows "没有数据了..." and sets page_now back to 2, so
                    // another load-more asks for page 3 again.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        // A non-empty later page is appended after the items already shown.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }
            }
        }, 1000);
    }


    /**
     * 检测打电话权限
     */
    private void call() {
        // When the phone permission is already granted, nothing is done. Otherwise it is
        // requested, and both result callbacks are left empty.
        boolean whetherAllowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (whetherAllowed) {
            return;
        } else {
            PermissionUtil.req(this, PermissionUtil.PHONE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onRefuse() {
                }

            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to PermissionUtil, which is what lets it notify the listener
        // set in call.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * 隐藏所有的信息
     */
    void hide(int id) {
        // Collapses all five panels, resets every header label to the inactive colour and arrow,
        // then shows only the panel with the given id; the calling click method then highlights
        // its own header.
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
     * 隐藏所有的信息
     */
    void hide_quyu(int id) {
        // Same reset as hide, but no panel is shown afterwards; the id argument is ignored.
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
     * 区域
     */
    public void quyu(View view) {
        // Because hide_quyu opens no panel, this only highlights the area header while the area
        // panel stays hidden.
        hide_quyu(R.id.quyu);
        quyu_text.setTextColor(getResources().getColor(R.color.sccc01));
        quyu_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * 价格
     */
    public void jiage(View view) {
        hide(R.id.jiage);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc01));
        jiage_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * 方型
     */
    public void fangxing(View view) {
        hide(R.id.fangxing);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc01));
        fangxing_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * 更多
     */
    public void gengduo(View view) {
        hide(R.id.more);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc01));
        gengduo_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * 排序
     */
    public void paixu(View view) {
        // The sort header has no label field, so only its image is switched to the active one.
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }

    private void initView1() {
        quyu_text = (TextView) findViewById(R.id.quyu_text);
        quyu_img = (ImageView) findViewById(R.id.quyu_img);
        jiage_text = (TextView) findViewById(R.id.jiage_text);
        jiage_img = (ImageView) findViewById(R.id.jiage_img);
        fangxing_text = (TextView) findViewById(R.id.fangxing_text);
        fangxing_img = (ImageView) findViewById(R.id.fangxing_img);
        gengduo_text = (TextView) findViewById(R.id.gengduo_text);
        gengduo_img = (ImageView) findViewById(R.id.gengduo_img);
        paixu_img = (ImageView) findViewById(R.id.paixu_img);
        quyu = (LinearLayout) findViewById(R.id.quyu);
        jiage = (LinearLayout) findViewById(R.id.jiage);
        fangxing = (LinearLayout) findViewById(R.id.fangxing);
        paixu = (LinearLayout) findViewById(R.id.paixu);
        more = (LinearLayout) findViewById(R.id.more);
    }

    /**
     * Closes every dropdown panel but leaves the header colours as they are. The item listeners
     * call it with null because the view is not used.
     */
    public void hiden_mmmmm(View view) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);
    }


    private HomeQiuZhiRvAdapter mAdapter;
    private XRecyclerView mRecyclerView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds four filter lists. Each adapter gets a type constant, an initial int (0 or -1) and,
     * except the last one, the header TextView it belongs to. Every item click here only closes
     * the panels and does not reload the list.
     */
    private void shaiXuanCreate() {
        // 筛选条件2
        RecyclerView rv_screen2 = (RecyclerView) findViewById(R.id.rv_screen2);
        rv_screen2.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter2 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.QIUZHI_2_TYPE, 0, jiage_text);
        rv_screen2.setAdapter(adapter2);
        adapter2.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                hiden_mmmmm(null);
            }
        });

        // 筛选条件3
        RecyclerView rv_screen3 = (RecyclerView) findViewById(R.id.rv_screen3);
        rv_screen3.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter3 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.QIUZHI_3_TYPE, -1, fangxing_text);
        rv_screen3.setAdapter(adapter3);
        adapter3.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                hiden_mmmmm(null);
            }
        });

        // 筛选条件4
        RecyclerView rv_screen4 = (RecyclerView) findViewById(R.id.rv_screen4);
        // The "more" filter is laid out as a grid with four columns.
        rv_screen4.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        ShaiXuanGirdLayoutRvAdapter adapter4 = new ShaiXuanGirdLayoutRvAdapter(context, ShaiXuanGirdLayoutRvAdapter.QIUZHI_4_TYPE, -1, gengduo_text);
        rv_screen4.setAdapter(adapter4);
        adapter4.setItemClickListener(new ShaiXuanGirdLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                hiden_mmmmm(null);
            }
        });

        // 筛选条件5
        RecyclerView rv_screen5 = (RecyclerView) findViewById(R.id.rv_screen5);
        rv_screen5.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter adapter5 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.QIUZHI_5_TYPE, 0, null);
        rv_screen5.setAdapter(adapter5);
        adapter5.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                hiden_mmmmm(null);
            }
        });

    }

    public static final String []newScreenModuleScreenLabelTexts={"全部","时间","价格"};
    /**
     * 新的筛选标题点击事件
     */
    private void newScreenModuleCreateClickListener() {
        // These texts are shown on the three labels; indexes 0 to 2 match label1 to label3.
        final String []finalScreenLabelTexts={"全部","时间","薪资"};
        // 绑定筛选标题数据
        final View llLabel1= findViewById(R.id.ll_screen_module_new_label1);
        final TextView tv_screen_module_new_label1=(TextView)findViewById(R.id.tv_screen_module_new_label1);
        final View llLabel2= findViewById(R.id.ll_screen_module_new_label2);
        final TextView tv_screen_module_new_label2=(TextView)findViewById(R.id.tv_screen_module_new_label2);
        final View llLabel3=findViewById(R.id.ll_screen_module_new_label3);
        final TextView tv_screen_module_new_label3=(TextView)findViewById(R.id.tv_screen_module_new_label3);
        final ImageView iv_screen_module_new_label2=(ImageView)findViewById(R.id.iv_screen_module_new_label2);
        final ImageView iv_screen_module_new_label3=(ImageView)findViewById(R.id.iv_screen_module_new_label3);
        final View ll_screen_module_old=findViewById(R.id.ll_screen_module_old);
        final View ll_screen_module_new=findViewById(R.id.ll_screen_module_new);

        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);


        // "全部": highlights label1, clears order so the request is sent without sorting, resets
        // both arrows to the unsorted icon and reloads from page 1.
        llLabel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击变色
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));

                String text=finalScreenLabelTexts[0];
                order = "";
                page_now = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                get_mm_list_data();
            }
        });

        llLabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击变色
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                String text=finalScreenLabelTexts[1];
                // 切换升序/降序
                sort = sort.equals("desc")?"asc":"desc";
                order = "goods_id";
                page_now = 1;
                // The arrow shows the new direction, while the other sortable label's arrow goes
                // back to unsorted.
                iv_screen_module_new_label2.setImageResource(sort.equals("desc")?R.mipmap.screen_arrow_desc:R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                get_mm_list_data();
            }
        });
        llLabel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击变色
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));

                String text=finalScreenLabelTexts[2];

                // 切换升序/降序
                sort = sort.equals("desc") ? "asc" : "desc";
                // Same as label2, but sorts by salary; page_now goes back to 1 so the reply
                // replaces the list instead of being appended.
                order = "salary";
                page_now = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(sort.equals("desc")?R.mipmap.screen_arrow_desc:R.mipmap.screen_arrow_asc);
                get_mm_list_data();
            }
        });
    }
}
