/*
 * Shows a paged, sortable list of used-car items for one category, with pull-to-refresh,
 * load-more, a brand filter and four filter tabs. Every load runs in two steps: getPinPaiList
 * fetches the brand list, and its success callback calls getDataList with it. getDataList then
 * fetches one page of items using the shared Page, cid, brand_id, order and sort fields and
 * rebuilds the adapter with both lists. onResume, pull-down refresh and the first three tabs reset
 * Page to 1 and start this chain, while load-more increments Page first. The fourth tab opens a
 * brand picker whose result sets brand_id and restyles the tabs, and the reload that applies it
 * comes from onResume when the activity returns.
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

import com.adapter.homePage.HomeChe2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.homePage.HomeChe2PinPaiContainLetterActivity;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChe2ListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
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

public class HomeChe2ListActivity extends myBaseActivity {

    private Context context;
    /**
     * Category id read from the "id" extra and sent as the "cid" parameter on every item request.
     */
    private String cid;
    /**
     * Optional brand filter: an absent extra becomes "", and "brandid" is sent only when this is
     * non-empty, so "" or null means no brand filter. The brand picker result overwrites it.
     */
    private String brand_id;

    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * 1-based page of the item request in flight. Refresh, filter taps and onResume set it to 1,
     * load-more increments it before requesting, and failed or empty responses step it back.
     */
    private int Page = 1;
    /**
     * Items shown so far across pages; cleared when a page-1 response arrives, appended to on
     * later pages, and handed to each new adapter.
     */
    private List<HomeChe2ListBean.DataBean> dataList = new ArrayList<>();
    private TextView tv_screen_module_new_label1, tv_screen_module_new_label2, tv_screen_module_new_label3, tv_screen_module_new_label4;
    private ImageView iv_screen_module_new_label2, iv_screen_module_new_label3, iv_screen_module_new_label4;
    /**
     * Ordering field sent to the server; "" means neither "order" nor "sort" is sent. The time and
     * price tabs set it, and tab one and brand selection clear it.
     */
    private String order = "";
    /**
     * Direction shared by the time and price tabs; each tap on either one flips it before the
     * request is built.
     */
    private String sort = "asc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_che2_list);
        context = this;

        // Extras are read before views are wired; the first request is started by onResume, which
        // runs after onCreate, so cid and brand_id are already set by then.
        initData();
        initView();

    }

    /**
     * A missing "id" extra leaves cid null, and it is still put into the request map as is.
     */
    private void initData() {
        cid = getIntent().getStringExtra("id");
        brand_id = getIntent().getStringExtra("brand_id");
        if (brand_id == null) {
            brand_id = "";
        }
        LogUtils.print_e("二手车列表分类id=" + cid);
    }

    private void initView() {

        ((TextView) findViewById(R.id.common_title)).setText("二手车");

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        // Pull-down restarts from page 1 and load-more asks for the next page; both go through the
        // brand request before any items are requested.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getPinPaiList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                ++Page;
                getPinPaiList();
            }
        });

        createSearch();

        //消息
        findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);
            }
        });
        //筛选模块
        newScreenModuleCreateClickListener();

    }

    /**
     * Requests one page of items and merges it into dataList; pinPaiList is only passed through to
     * the adapter. It is called only from the brand request's success callback.
     */
    private void getDataList(final List<HomeChePinPaiListBean.DataBean> pinPaiList) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because the same callback serves refresh and
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeChe2ListBean bean = new Gson().fromJson(result, HomeChe2ListBean.class);
                // A page-1 response replaces the list, so a refresh or a new sort doesn't append
                // to the old rows.
                if (Page == 1) {
                    dataList.clear();
                }
                String msg = Page == 1 ? "暂无数据" : "暂无更多";
                // Null and empty data are handled the same way: a toast only past page one, then
                // Page steps back so the next load-more asks for the same page again. Example:
                // Page 3 returns [], the toast shows "暂无更多", Page becomes 2, and the next
                // load-more requests page 3 again.
                if (bean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    --Page;
                } else if (bean.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    --Page;
                } else {
                    dataList.addAll(bean.getData());
                }

                // The adapter is rebuilt even on an empty result, so clearing on page 1 shows on
                // screen.
                rvSetAdapter(dataList, pinPaiList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // On failure only a load-more page is undone; a failed page 1 leaves Page at 1.
                if (Page > 1) {
                    --Page;
                }
            }
        });

        // page goes in as an int and pagesize as the string "10"; order and sort are added
        // together only while an ordering tab is active.
        Map map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", cid);
        if (!TextUtils.isEmpty(brand_id)) {
            map.put("brandid", brand_id);
        }
        if (!order.equals("")) {
            map.put("order", order);
            map.put("sort", sort);
        }

        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);

        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Each call creates a fresh adapter over the whole accumulated list instead of updating the
     * existing one.
     */
    private void rvSetAdapter(final List<HomeChe2ListBean.DataBean> dataList, List<HomeChePinPaiListBean.DataBean> pinPaiList) {
        HomeChe2RvAdapter homeChe2RvAdapter = new HomeChe2RvAdapter(context, dataList, pinPaiList);
        rv.setAdapter(homeChe2RvAdapter);

        homeChe2RvAdapter.setItemClickListener(new HomeChe2RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list the adapter shows; an item without goods_id shows
                // a message through mmdialog instead of opening the details screen.
                String goods_id = dataList.get(position).getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent intent = new Intent(context, HomeCarDetailsActivity.class);
                intent.putExtra("head_icon", dataList.get(position).getHead_ico());
                intent.putExtra("id", goods_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 whenever the screen comes back, which is also how a brand chosen in
        // the picker takes effect, since onActivityResult runs before onResume.
        Page = 1;
        getPinPaiList();
    }


    private void createSearch() {
        EditText et_search = (EditText) findViewById(R.id.et_search);
        View ll_search = findViewById(R.id.ll_search);

        // The box can't take focus, so a tap never brings up the keyboard and it acts only as a
        // button.
        et_search.setFocusable(false);
        et_search.setFocusableInTouchMode(false);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSearch_jumpChooseActivity();
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSearch_jumpChooseActivity();
            }
        });

    }

    /**
     * A tap on the search box or its row closes this activity.
     */
    private void createSearch_jumpChooseActivity() {
        finish();
    }

    /**
     * 获取品牌列表数据
     */
    private void getPinPaiList() {
        // Items are requested only after this brand request succeeds. A failure here logs, stops
        // the indicators and steps back a load-more page, so no item request follows.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A missing data array becomes an empty list, so getDataList and the adapter
                // always receive a non-null brand list.
                HomeChePinPaiListBean homeChePinPaiListBean = new Gson().fromJson(result, HomeChePinPaiListBean.class);
                List<HomeChePinPaiListBean.DataBean> pinPaiList = homeChePinPaiListBean.getData();
                if (pinPaiList == null) {
                    pinPaiList = new ArrayList<>();
                }
                pinPaiList.size();
                getDataList(pinPaiList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page > 1) {
                    --Page;
                }
            }
        });

        // The brand request carries no parameters; cid, brand_id and the ordering fields are used
        // only by the item request.
        HashMap<String, String> map = new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService().getHomeChePinPaiList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    public static final String[] newScreenModuleScreenLabelTexts = {"全部", "时间", "价格"};

    private void newScreenModuleCreateClickListener() {
        String[] screenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;
        // Labels for the four tabs; the fourth shows "品牌" until a brand is picked and its name
        // replaces it.
        final String[] finalScreenLabelTexts = {"全部", "时间", "价格", "品牌"};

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
        View ll_screen_module_old = findViewById(R.id.ll_screen_module_old);//老筛选区域
        View ll_screen_module_new = findViewById(R.id.ll_screen_module_new);//新筛选区域


        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);
        tv_screen_module_new_label4.setText(finalScreenLabelTexts[3]);


        /*选项1*/
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // sccc01 marks the selected tab and sccc02 the others; every tab handler and the
                // brand callback recolour all four labels.
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                String labelText = finalScreenLabelTexts[0];

                // Clearing order drops both order and sort from the next request, while sort keeps
                // its value for the next time or price tap.
                order = "";
                Page = 1;

                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);

                getPinPaiList();


            }
        };
        ll_screen_module_new_label1.setOnClickListener(onClickListener1);

        /*选项2*/
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                String labelText = finalScreenLabelTexts[1];

                // sort is flipped before use and is shared with the price tab. Example: starting
                // at "asc", a time tap sends goods_id desc; a following price tap flips it again
                // and sends car_price asc.
                sort = sort.equals("desc") ? "asc" : "desc";

                order = "goods_id";
                Page = 1;

                // Only the active tab shows a direction arrow; the others reset to the neutral
                // icon.
                iv_screen_module_new_label2.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);

                getPinPaiList();


            }
        };
        ll_screen_module_new_label2.setOnClickListener(onClickListener2);

        /*选项3*/
        View.OnClickListener onClickListener3 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc02));

                String labelText = finalScreenLabelTexts[2];

                sort = sort.equals("desc") ? "asc" : "desc";

                order = "car_price";
                Page = 1;

                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label4.setImageResource(R.mipmap.screen_arrow_disorder);

                getPinPaiList();

            }
        };
        ll_screen_module_new_label3.setOnClickListener(onClickListener3);

        /*选项4*/
        View.OnClickListener onClickListener4 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, HomeChe2PinPaiContainLetterActivity.class);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);

            }
        };
        ll_screen_module_new_label4.setOnClickListener(onClickListener4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both codes are 1; otherwise brand_id and the label stay unchanged. No
        // request is sent here, because onResume reloads with the new brand right after.
        if (requestCode == 1 && resultCode == 1) {
            brand_id = data.getStringExtra("brand_id");
            String brand_name = data.getStringExtra("brand_name");
            tv_screen_module_new_label4.setText(brand_name);
            brandScreeningFinishPageCallback();
        }
    }


    /**
     * Marks the brand tab as selected and clears order, so the reload uses the brand filter with
     * default ordering. The brand arrow follows sort even though sort isn't sent while order is
     * empty.
     */
    private void brandScreeningFinishPageCallback() {

        tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
        tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
        tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
        tv_screen_module_new_label4.setTextColor(getResources().getColor(R.color.sccc01));

        order = "";//还原之前筛选的结果

        iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
        iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
        iv_screen_module_new_label4.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);

    }

}
