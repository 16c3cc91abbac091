/*
 * Shows a paged list of home-decoration items fetched from the server for a category id, with
 * pull-to-refresh, load-more, a search box that leaves the screen and a three-label filter bar.
 * The fields Page, order, sort and typeName are shared state that getDataList reads on every
 * request, so click handlers and result callbacks change them and then trigger a reload. onCreate
 * reads the intent extras before building views. The first load comes from onResume, which also
 * reloads from page 1 each time the screen returns. The third label fetches class names for the
 * current type, opens a picker for a result, and stores the chosen name in typeName.
 */
package com.app.home_activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeJiaZhuangRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.HomeQiuZhiActivity;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.data_bean.homePage.HomeJiaZhuangListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeJiaZhuangListActivity extends myBaseActivity {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    private String cid;//分类id
    /**
     * Copy of cid sent as the request's cid parameter; when it is empty getDataList shows an error
     * and sends nothing.
     */
    private String cidParam;
    /**
     * Sent as the type filter when non-empty, and required before class names for the third label
     * can be fetched.
     */
    private String type;
    /**
     * When equal to "1", leaving through the search box sets result code 1 before finishing.
     */
    private String is_search_response;
    /**
     * One-based page number. Load-more increments it before the request; an empty or failed later
     * page steps it back.
     */
    private int Page = 1;
    /**
     * Rows accumulated across pages; cleared when a page-1 response arrives, and shared with the
     * adapter and its click handler.
     */
    private List<HomeJiaZhuangListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Empty means no ordering, and then neither order nor sort is sent.
     */
    private String order = "";//排序
    private String sort = "asc";//默认升序
    private TextView tv_screen_module_new_label1;
    private TextView tv_screen_module_new_label2;
    private TextView tv_screen_module_new_label3;
    public static final String[] newScreenModuleScreenLabelTexts = {"全部", "时间", "价格"};
    private ImageView iv_screen_module_new_label2;
    private ImageView iv_screen_module_new_label3;
    /**
     * Last class list fetched for the third label.
     */
    private List<HomeClassListBean.DataBean> level3ClassDataList = new ArrayList<>();
    /**
     * Chosen class name, sent as typename once non-empty; the 全部 label does not clear it.
     */
    private String typeName = "";
    /**
     * Used as the request code, as the expected result code and, as a string, as an extra for the
     * picker.
     */
    private static final int request_code = 4869;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_jiazhuang_list);
        context = this;
        // initData must run first, because initView sets up listeners that read the fields it
        // fills.
        initData();
        initView();
    }

    /**
     * Null type and flag become "" so later isEmpty and equals("1") calls never meet null.
     */
    private void initData() {
        cid = getIntent().getStringExtra("id");
        LogUtils.print_e("家装列表分类id=" + cid);
        cidParam = cid;
        type = getIntent().getStringExtra("type");
        is_search_response = getIntent().getStringExtra("is_search_response");
        if (type == null) {
            type = "";
        }
        if (is_search_response == null) {
            is_search_response = "";
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.common_title)).setText("家装");
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        // Refresh resets to page 1, and load-more advances one page before requesting, so each
        // gesture issues exactly one request.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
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
        // No data request happens here; the first load comes from onResume, which runs after
        // onCreate.
        call();
    }

    /**
     * Builds the list request from the shared filter fields. The callbacks merge the response into
     * dataList and rebind the adapter.
     */
    private void getDataList() {
        if (TextUtils.isEmpty(cidParam)) {
            mmdialog.showError("该分类信息不存在,请检查您的网络情况");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on every reply, whichever gesture started the
                // request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeJiaZhuangListBean homeJiaZhuangListBean = new Gson().fromJson(result, HomeJiaZhuangListBean.class);
                // Page 1 clears the list so a refresh or filter change replaces rows instead of
                // appending.
                if (Page == 1) {
                    dataList.clear();
                }
                String str = "暂无数据";
                if (Page != 1) {
                    str = "暂无更多";
                }
                // Null and empty data are handled alike: a toast when paging past the first page,
                // and Page stepped back so the next load-more asks for the same number. Example:
                // page 3 empty sets Page to 2, and the next load-more requests 3 again. An empty
                // page 1 leaves Page at 0, so the next load-more requests page 1.
                if (homeJiaZhuangListBean.getData() == null) {
                    if (Page > 1) {
                        //没有更多了
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (homeJiaZhuangListBean.getData().size() == 0) {
                    if (Page > 1) {
                        //没有更多了
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(homeJiaZhuangListBean.getData());
                }
                // A new adapter is built on every reply, holding the whole accumulated list.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failed page 1 keeps Page at 1; a failed later page steps back so a retry asks
                // for the same page.
                if (Page > 1) {
                    Page--;
                }
                mmdialog.showError(errorMsg);
            }
        });
        // Raw map mixing an Integer page with String values; page size is fixed at 10.
        Map map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", cidParam);
        //增加搜索条件
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        // order and sort are sent together only while the time label is active.
        if (!order.equals("")) {
            map.put("order", order);
            map.put("sort", sort);
        }
        if (!TextUtils.isEmpty(typeName)) {
            map.put("typename", typeName);
        }
        LogUtils.print_e("商品列表筛选", "order=" + order + " sort=" + sort);
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * The click handler reads from the list passed in, which is dataList, so positions match the
     * rows shown.
     */
    private void rvSetAdapter(List<HomeJiaZhuangListBean.DataBean> list) {
        HomeJiaZhuangRvAdapter homeJiaZhuangRvAdapter = new HomeJiaZhuangRvAdapter(context, list);
        rv.setAdapter(homeJiaZhuangRvAdapter);
        homeJiaZhuangRvAdapter.setItemClickListener(new HomeJiaZhuangRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                final String goods_id = list.get(position).getGoods_id();
                // An item without goods_id shows a message instead of opening the detail screen.
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent intent = new Intent(context, HomeJiaZhuangDetailsActivity.class);
                intent.putExtra("id", goods_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 1. This is also how a class picked in
        // onActivityResult takes effect, since that callback runs before onResume.
        Page = 1;
        getDataList();
    }

    private void call() {
        //获取打电话权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
            return;
        }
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to PermissionUtil, which matches it by request code.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void createSearch() {
        EditText editText = (EditText) findViewById(R.id.et_search);
        View llSearch = findViewById(R.id.ll_search);
        // The field cannot take focus, so a tap opens no keyboard. Tapping the field or its
        // container leaves this screen instead.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSearch_jumpChooseActivity();
            }
        });
    }

    private void createSearch_jumpChooseActivity() {
        // Result code 1 tells a caller that opened this list from search that the user tapped the
        // search box.
        if (is_search_response.equals("1")) {
            setResult(1);
        }
        finish();
    }

    private void newScreenModuleCreateClickListener() {
        final String[] newScreenModuleScreenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;
        // Labels actually shown: the third one opens a class picker rather than sorting by price.
        final String[] finalScreenLabelTexts = {"全部", "时间", "分类"};
        View llScreenModuleNewLabel1 = findViewById(R.id.ll_screen_module_new_label1);
        tv_screen_module_new_label1 = (TextView) findViewById(R.id.tv_screen_module_new_label1);
        View llScreenModuleNewLabel2 = findViewById(R.id.ll_screen_module_new_label2);
        tv_screen_module_new_label2 = (TextView) findViewById(R.id.tv_screen_module_new_label2);
        View llScreenModuleNewLabel3 = findViewById(R.id.ll_screen_module_new_label3);
        tv_screen_module_new_label3 = (TextView) findViewById(R.id.tv_screen_module_new_label3);
        iv_screen_module_new_label2 = (ImageView) findViewById(R.id.iv_screen_module_new_label2);
        iv_screen_module_new_label3 = (ImageView) findViewById(R.id.iv_screen_module_new_label3);
        findViewById(R.id.ll_screen_module_old);
        findViewById(R.id.ll_screen_module_new);

        //初始化
        tv_screen_module_new_label1.setText(finalScreenLabelTexts[0]);
        tv_screen_module_new_label2.setText(finalScreenLabelTexts[1]);
        tv_screen_module_new_label3.setText(finalScreenLabelTexts[2]);

        //点击事件
        llScreenModuleNewLabel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected label gets colour sccc01 and the other two get sccc02; the other
                // handlers follow the same scheme.
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                String str = finalScreenLabelTexts[0];
                // Clearing order drops both order and sort from the request, but any chosen
                // typeName stays in effect.
                order = "";
                Page = 1;
                iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        llScreenModuleNewLabel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
                tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc01));
                tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc02));
                String str = finalScreenLabelTexts[1];
                // Each tap flips the direction before requesting. From the default "asc", the
                // first tap sends desc and the second sends asc.
                sort = sort.equals("desc") ? "asc" : "desc";
                // Time ordering is done by goods_id on the server request.
                order = "goods_id";
                Page = 1;
                iv_screen_module_new_label2.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
                iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);
                getDataList();
            }
        });
        llScreenModuleNewLabel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectActivity.class);
                // The picker opens only after the class names arrive; a failed or blocked fetch
                // leaves the screen unchanged.
                getLevel3ClassData(type, intent);//先请求被选栏的数据,然后把数据在intent中传入selectActivity,然后跳转

            }
        });
    }

    /**
     * 获取被筛选列表数据,然后把数据添加进intent中
     *
     * @param type
     */
    private void getLevel3ClassData(String type, final Intent intent) {
        // Without a type no class list can be requested, so the picker never opens.
        if (TextUtils.isEmpty(type)) {
            mmdialog.showError("该分类信息不存在无法进行筛选,请检查您的网络情况");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeClassListBean homeClassListBean = new Gson().fromJson(result, HomeClassListBean.class);
                level3ClassDataList = homeClassListBean.getData();
                if (level3ClassDataList == null) {
                    level3ClassDataList = new ArrayList<>();
                }
                //对集合遍历,然后放入string集合
                ArrayList<String> stringList = new ArrayList<>();// 定义一个集合用于存储筛选的数据
                // Null entries and blank names are skipped, so picker positions may not line up
                // with level3ClassDataList.
                for (int i = 0; i < level3ClassDataList.size(); i++) {
                    if (level3ClassDataList.get(i) != null) {
                        String name = level3ClassDataList.get(i).getName();
                        if (!TextUtils.isEmpty(name)) {
                            stringList.add(name);
                        }
                    }
                }
                intent.putExtra("strlist", stringList);
                intent.putExtra("resultCode", request_code + "");
                // The reply is expected back in onActivityResult with the same code as both
                // request and result code.
                startActivityForResult(intent, request_code);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        Observable observable = HttpMethods.getInstance().getHttpService().JiaZhuangScreenClass(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose request and result codes both equal request_code is accepted;
        // anything else leaves the filters unchanged.
        if (requestCode == request_code && resultCode == request_code) {
            // The "str" extra holds the chosen class name. It becomes typename on the reload that
            // onResume performs next.
            String dataList = data.getStringExtra("str");
            //把返回的字符串添加进第三项标签显示
            typeName = dataList;
            tv_screen_module_new_label3.setText(dataList);
            tv_screen_module_new_label1.setTextColor(getResources().getColor(R.color.sccc02));
            tv_screen_module_new_label2.setTextColor(getResources().getColor(R.color.sccc02));
            tv_screen_module_new_label3.setTextColor(getResources().getColor(R.color.sccc01));
            // Choosing a class clears time ordering, so that reload sends the class filter with no
            // order or sort.
            order = "";
            iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
            iv_screen_module_new_label3.setImageResource(sort.equals("desc") ? R.mipmap.screen_arrow_desc : R.mipmap.screen_arrow_asc);
        }
    }
}
