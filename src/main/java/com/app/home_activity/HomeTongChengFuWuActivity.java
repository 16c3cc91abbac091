/*
 * Shows a paged, pull-to-refresh list of items for one category id taken from the launching
 * Intent, under a row of five filter drop-down panels. onCreate reads the Intent extras first,
 * then binds the filter views, then builds the list, starts a refresh, fills the filter panels and
 * checks the phone permission. Refresh and load-more share the page_now counter: get_mm_list_data
 * sends it with the category id, and mm_handle_adapter applies each reply one second later,
 * replacing the list for page 1 and appending otherwise. Only one filter panel is open at a time:
 * hide closes all five and opens one, and any item click closes all five.
 */
package com.app.home_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.HomeTongChengFuWuRvAdapter;
import com.adapter.shaixuan.ShaiXuanGirdLayoutRvAdapter;
import com.adapter.shaixuan.ShaiXuanLinearLayoutRvAdapter;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWuListBean;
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
 * 首页=》同城服务模块的商品列表页
 */
public class HomeTongChengFuWuActivity extends myBaseActivity {

    //————筛选开始————
    private LinearLayout quyu, jiage, fangxing, paixu, more;
    /**
     * Arrow icons and labels of the filter tabs; hide puts them back to the grey colour and down
     * arrow, and each tab handler then highlights its own.
     */
    private ImageView quyu_img, jiage_img, fangxing_img, paixu_img, gengduo_img;
    private TextView quyu_text, jiage_text, fangxing_text, gengduo_text;
    //————筛选结束——————
    private Context context;
    private HomeTongChengFuWuRvAdapter mAdapter;
    private XRecyclerView mRecyclerView;
    /**
     * Toolbar title; falls back to a fixed title when the Intent gives none.
     */
    private String pageTitle;
    /**
     * Category id sent as "cid" with every page request.
     */
    private String cid;
    /**
     * "1" hides the ll_shiFuShowModule block and is also handed to the list adapter; any other
     * value keeps that block visible.
     */
    private String isStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_tongchengfuwu);
        context = this;

        // Order matters: initView2 reads isStore and pageTitle set by initData, and shaiXuanCreate
        // inside initView2 hands the label views bound by initView1 to the filter adapters, so
        // those would be null if the calls were swapped.
        initData();
        initView1();
        initView2();
    }

    /**
     * 初始化初始数据
     */
    private void initData() {
        isStore = getIntent().getStringExtra("isStore");
        // Defaulting to "0" keeps isStore non-null, so isStore.equals("1") in initView2 cannot
        // throw.
        if (TextUtils.isEmpty(isStore)) {
            isStore = "0";
        }
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "同城服务";
        }
        cid = getIntent().getStringExtra("cid");
        // The return only skips the log line below; onCreate still goes on to build the screen and
        // start loading.
        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("商品列表不存在,请检查您的网络情况");
            return;
        }
        LogUtils.print_e("首页同城服务商品列表页面分类id=" + cid);


    }


    private void initView2() {
        if (isStore.equals("1")) {
            findViewById(R.id.ll_shiFuShowModule).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(pageTitle);

        mRecyclerView = findViewById(R.id.mm_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        mAdapter = new HomeTongChengFuWuRvAdapter<HomeTongChengFuWuListBean.DataBean>(this, isStore);
        mRecyclerView.setAdapter(mAdapter);


        // Both gestures go through the same listener and change page_now before calling
        // get_mm_list_data, so the request always carries the page just chosen.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {  //下拉刷新
                page_now = 1;
                get_mm_list_data();
            }

            @Override
            public void onLoadMore() {  //上拉加载更多
                // Moving forward before the request means a failed or empty page must be undone:
                // from page 3, pulling up asks for 4, and if page 4 fails or comes back empty
                // page_now drops back to 3, so the next pull asks for 4 again.
                page_now++;
                get_mm_list_data();
            }
        });

        //提前设置刷新状态
        mRecyclerView.setRefreshing(true);


        findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);

            }
        });


        shaiXuanCreate();

        // Requests the phone permission only if it is not granted yet; nothing else on this screen
        // waits for the answer.
        call();

    }


    /**
     * Shared by the loading listener, the request, the failure handler and the delayed runnable; 1
     * means the next reply replaces the list.
     */
    private int page_now = 1;

    public void get_mm_list_data() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeTongChengFuWuListBean homeTongChengFuWuListBean = new Gson().fromJson(result, HomeTongChengFuWuListBean.class);
                List<HomeTongChengFuWuListBean.DataBean> mm_mydata = homeTongChengFuWuListBean.getData();
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // On page 1 only the refresh spinner is stopped; on a later page the load-more
                // footer is stopped and the page step is taken back so a retry asks for the same
                // page.
                if (page_now == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    page_now--;
                }
            }
        });
        Map<String, Object> mm_map = new HashMap<String, Object>();
        mm_map.put("page", page_now);
        // Each page holds 10 items; page goes as an int, the size as a string.
        mm_map.put("pagesize", "10");
        mm_map.put("cid", cid);//商品列表的,分类id
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(mm_map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }


    void mm_handle_adapter(final List<HomeTongChengFuWuListBean.DataBean> mm_mydata) {
        // Taken when the reply arrives, not when the request was sent, so the runnable can see
        // whether a refresh reset page_now during the one-second wait.
        final int mm_page = page_now;
        // Example: a page 3 reply arrives, so mm_page is 3; if the user pulls down within the
        // second, page_now becomes 1 and the check below drops page 3 instead of appending it to
        // the fresh list.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mm_page != 1 && page_now == 1) {
                    // A refresh started after this later page arrived, so this page is dropped.
                    mRecyclerView.loadMoreComplete();
                    return;
                }
                // Hidden on every reply and shown again only for an empty first page, so a later
                // empty page never brings the empty view back.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page_now == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // Page 1 replaces the whole list, so a refresh clears any pages loaded before.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();

                } else {
                    // An empty later page means the end was reached: the user sees a "no more
                    // data" note and page_now steps back so the empty page is not counted.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        page_now--;
                    } else {
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

            }
        }, 1000);   //1秒后执行Runnable中的run方法

    }


    private void call() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
        } else {
            PermissionUtil.req(this, PermissionUtil.PHONE);
            // The listener is set right after the request; the answer reaches it later through
            // onRequestPermissionsResult, and both branches do nothing.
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
        // Forwarding is needed for PermissionUtil to see the answer to the request made in call.
        PermissionUtil.onResult(requestCode, grantResults);
    }


    /**
     * Callers pass one of the five panel ids; after every panel is closed and every tab is reset
     * to grey with a down arrow, only the chosen panel is shown.
     */
    void hide(int id) {//隐藏其他，显示当前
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
        // The sort tab has no label, so only its icon is reset, and it uses its own icon pair.
        paixu_img.setImageResource(R.mipmap.pxixu);

        findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * Public with a single View parameter, the form Android uses for handlers named in a layout's
     * onClick; no code in this class calls these five.
     */
    public void quyu(View view) {
        hide(R.id.quyu);
        // The highlight is set after hide, because hide resets every tab to grey.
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

    public void paixu(View view) {
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }

    /**
     * Must run before hide, hiden_mmmmm or shaiXuanCreate, all of which use these fields without
     * null checks.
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
     * Unlike hide it only closes the panels and leaves the tab colours and arrows alone, so the
     * last opened tab stays highlighted; the item listeners call it with a null view.
     */
    public void hiden_mmmmm(View view) {
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);
    }


    //筛选布局生成
    private void shaiXuanCreate() {


        // Each panel gets its own list with a type constant, an int of 0 or -1, and the label of
        // its tab.
        RecyclerView rvScreen1 = findViewById(R.id.rv_screen1);
        rvScreen1.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter screenAdapter1 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.TONGCHENGFUWU_1_TYPE, 0, quyu_text);
        rvScreen1.setAdapter(screenAdapter1);
        screenAdapter1.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeID, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rvScreen2 = findViewById(R.id.rv_screen2);
        rvScreen2.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter screenAdapter2 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.TONGCHENGFUWU_2_TYPE, 0, jiage_text);
        rvScreen2.setAdapter(screenAdapter2);
        screenAdapter2.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeID, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rvScreen3 = findViewById(R.id.rv_screen3);
        rvScreen3.setLayoutManager(new NoScrollLinearLayoutManager(context));
        ShaiXuanLinearLayoutRvAdapter screenAdapter3 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.TONGCHENGFUWU_3_TYPE, -1, fangxing_text);
        rvScreen3.setAdapter(screenAdapter3);
        screenAdapter3.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeID, int position) {
                hiden_mmmmm(null);
            }
        });

        RecyclerView rvScreen4 = findViewById(R.id.rv_screen4);
        // The "more" panel lays its options out in a grid of four columns instead of a single
        // column.
        rvScreen4.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
        ShaiXuanGirdLayoutRvAdapter screenAdapter4 = new ShaiXuanGirdLayoutRvAdapter(context, ShaiXuanGirdLayoutRvAdapter.TONGCHENGFUWU_4_TYPE, -1, gengduo_text);
        rvScreen4.setAdapter(screenAdapter4);
        screenAdapter4.setItemClickListener(new ShaiXuanGirdLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeID, int position) {
                hiden_mmmmm(null);
            }
        });


        RecyclerView rvScreen5 = findViewById(R.id.rv_screen5);
        rvScreen5.setLayoutManager(new NoScrollLinearLayoutManager(context));
        // The sort tab has no text label, so null is passed where the other panels pass one.
        ShaiXuanLinearLayoutRvAdapter screenAdapter5 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.TONGCHENGFUWU_5_TYPE, 0, null);
        rvScreen5.setAdapter(screenAdapter5);
        screenAdapter5.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String typeID, int position) {
                hiden_mmmmm(null);
            }
        });


    }

}
