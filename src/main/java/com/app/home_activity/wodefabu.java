/*
 * Screen listing the logged-in user's own posts, loaded page by page from a server list call into
 * dataList and shown through an adapter that is rebuilt after every change. A pull-to-refresh view
 * drives paging: refresh sets Page to 1, load-more increments it, and getDataList decrements it
 * again when a page comes back empty or fails. rvItemCheckStatus holds one "0"/"1" flag per row in
 * dataList order, is reset whenever a page arrives, and feeds both select-all and batch delete.
 * Single delete, batch delete and per-post refresh each call the server and then reload from page
 * 1. A separate member-level call fills the description text once at start.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.user.UserFaBu2RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.fabu.FaBuMenuActivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserFaBuListBean;
import com.data_bean.user.UserMemberLevelBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Serves as the click listener for the title buttons, the select-all row and the delete button,
 * all dispatched in onClick by view id.
 */
public class wodefabu extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * 1-based page number sent to the server; it is moved before each request and decremented when
     * a request returns nothing or a load-more fails.
     */
    private int Page = 1;
    /**
     * Rows shown in the list, in server order; cleared on a page-1 result and appended to on later
     * pages. Index i here must match index i in rvItemCheckStatus.
     */
    List<UserFaBuListBean.DataBean> dataList = new ArrayList<>();

    private TextView tv_description;


    /**
     * Read from the launching intent in initData, where null becomes "" so the equals checks never
     * throw; any non-empty type also raises the page size to 100.
     */
    private String type;//为"0"时按data筛选列表
    private String data;//条件
    private String pageTitle;//定制页面标题

    /**
     * Select-all indicator; its image is set by rvItemCheckStatusCreateAndAllCheckUi and the view
     * is also passed to each new adapter.
     */
    private ImageView iv_allCheck;
    /**
     * Bar holding select-all and delete, made visible only while isEdit is true.
     */
    private View ll_editModule;

    //记录每个item的check状态
    private List<String> rvItemCheckStatus = new ArrayList<>();

    //是管理模式还是默认模式
    private boolean isEdit = false;

    //非会员
    private String[] descrptionStrCombination_notVip = {"您当前是", "，每年有5次发布机会，升级VIP会员后不限制发布次数，已发布的信息每3个月需要刷新一次，否则会自动取消"};
    //会员
    private String[] descrptionStrCombination_vip = {"您当前是", "，不限制发布次数，已发布的信息每3个月需要刷新一次，否则会自动取消"};

    /**
     * Title buttons are set up before initData so a pageTitle extra can overwrite the default
     * title; initData runs before initView because list loading started from there reads type and
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wodefabu);

        context = this;

        //默认模式
        ((TextView) findViewById(R.id.common_title)).setText("我的发布");
        ((TextView) findViewById(R.id.guanli)).setText("发布信息");
        // The post button is hidden but keeps its listener; onClick opens FaBuMenuActivity for it.
        findViewById(R.id.guanli).setVisibility(View.GONE);
        findViewById(R.id.guanli).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_function2)).setText("编辑");
        // tv_function2 toggles edit mode, see onClick.
        findViewById(R.id.tv_function2).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_function2).setOnClickListener(this);


        initData();
        initView();

    }

    //初始化数据
    private void initData() {
        // Missing extras become empty strings: type "" means normal paging with 10 rows per page,
        // type "0" keeps only rows whose model_id equals data.
        type = getIntent().getStringExtra("type");
        data = getIntent().getStringExtra("data");
        if (type == null) {
            type = "";
        }
        if (data == null) {
            data = "";
        }

        // Only a non-empty pageTitle replaces the default title set in onCreate.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
        }
    }

    private void initView() {
        //友情提示
        tv_description = (TextView) findViewById(R.id.tv_description);

        //全选相关
        findViewById(R.id.ll_allCheck).setOnClickListener(this);
        iv_allCheck = (ImageView) findViewById(R.id.iv_allCheck);

        //编辑模块
        ll_editModule = findViewById(R.id.ll_editModule);
        //编辑模块-删除
        findViewById(R.id.tv_del).setOnClickListener(this);

        //列表
        initXrv();
        //初始化友情提示
        getMemberLevel();

    }

    private void initXrv() {

        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        // The layout manager has its own scrolling turned off; paging is driven by the refresh
        // view's pull gestures.
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);


        xRefreshView.startRefresh();
        xRefreshView.setPullRefreshEnable(true);
        // Auto load-more is off, so a new page is requested only when the user pulls up.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);

                // A pull-down restarts from page 1; onSuccess then clears dataList before adding
                // the result.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is incremented before the request; onSuccess or onFault decrement it again
                // if nothing new arrives, so the next pull asks for the same page number.
                Page++;
                getDataList();
            }
        });
    }


    //获取数据
    private void getDataList() {

        // The callbacks are built first, but the request is sent only after the login check below;
        // without a stored userId nothing is requested and the screen closes.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的发布", result);
                // Both stop calls are made because this one callback answers pull-down refresh and
                // load-more alike.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Gson maps the response to UserFaBuListBean; a null data list is treated as an
                // empty page.
                UserFaBuListBean bean = new Gson().fromJson(result, UserFaBuListBean.class);
                List<UserFaBuListBean.DataBean> dataBeanList = bean.getData();
                if (dataBeanList == null) {
                    dataBeanList = new ArrayList<>();
                }
                //type为"0"时只保留model_id与data匹配的数据
                dataBeanList = individualFaBuDataGet_notInterface(dataBeanList);
                //刷新
                if (Page == 1) {
                    // Page 1 replaces the list instead of appending, so reloads after delete or
                    // post refresh show the current server state.
                    dataList.clear();
                }
                // Example: an empty page 1 shows "暂无数据" (no data), while an empty page 3 shows
                // "暂无更多" (no more) and Page goes back to 2.
                String toastStr = Page == 1 ? "暂无数据" : "暂无更多";
                if (dataBeanList.size() == 0) {
                    Toast.makeText(context, toastStr, Toast.LENGTH_SHORT).show();
                    // This runs on page 1 too: an empty first page leaves Page at 0, and a
                    // following load-more asks for page 1 again.
                    Page--;
                } else {
                    dataList.addAll(dataBeanList);
                }
                //这里需要初始化每条发布的选择状态
                rvItemCheckStatusCreateAndAllCheckUi(1);
                //adapter
                rvSetAdapter();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Only a failed load-more rolls Page back; a failed page 1 keeps Page at 1 and
                // leaves dataList as it was.
                if (Page > 1) {
                    Page--;
                }
            }
        });

        // A raw Map is used because page is stored as an Integer while the other values are
        // Strings.
        Map map = new HashMap<>();
        // userId is read through SpUtil from the tcb store; an empty value is treated as not
        // logged in.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            // A notice is shown and the activity finishes after 1000 ms; no request is sent.
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        } else {
            map.put("user_id", userId);
        }
        map.put("page", Page);
        //没有type时每页10条分页加载,有type时一次取100条
        String pagesize = type.equals("") ? "10" : "100";
        map.put("pagesize", pagesize);

        // HttpMethods subscribes the request and reports the result through the onSuccess/onFault
        // listener built above.
        Observable observable = HttpMethods.getInstance().getHttpService().myFaBuList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    //初始化适配器
    private void rvSetAdapter() {
        // A new adapter is created on every call, so changes to dataList, isEdit or
        // rvItemCheckStatus are shown by calling this method again; the check list and iv_allCheck
        // are handed to the adapter with them.
        UserFaBu2RvAdapter adapter = new UserFaBu2RvAdapter(context, dataList, isEdit, rvItemCheckStatus, iv_allCheck, mmdialog);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new UserFaBu2RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                //点击item不做处理
            }
        });
        adapter.setOnItemRefreshClickListener(new UserFaBu2RvAdapter.OnItemRefreshClickListener() {
            @Override
            public void onItemRefreshClick(int postion) {
                // postion indexes dataList, the list the adapter was built from; a row without
                // goods_id gets an error message instead of a request.
                final String goods_id = dataList.get(postion).getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showError("该发布相关信息不存在无法刷新,请检查您的网络情况");
                    return;
                } else {
                    fabuRefresh(goods_id);
                }
            }
        });
        adapter.setOnItemCancelClickListener(new UserFaBu2RvAdapter.OnItemCancelClickListener() {
            @Override
            public void onItemCancelClick(int postion) {
                final String goods_id = dataList.get(postion).getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showError("该发布相关信息不存在无法取消,请检查您的网络情况");
                    return;
                } else {
                    // Deletion runs only after the user confirms in the warning dialog; the cancel
                    // button's handler does nothing.
                    PromptButton stopTransaction = new PromptButton("确定", new PromptButtonListener() {

                        @Override
                        public void onClick(PromptButton button) {
                            del(goods_id);
                        }
                    });
                    PromptButton cancel = new PromptButton("取消", new PromptButtonListener() {

                        @Override
                        public void onClick(PromptButton button) {
                        }
                    });
                    stopTransaction.setTextSize(13);
                    stopTransaction.setTextColor(Color.GRAY);
                    cancel.setTextSize(13);
                    cancel.setTextColor(Color.GRAY);
                    mmdialog.showWarnAlert("确定删除该发布吗?", stopTransaction, cancel);
                }
            }
        });
    }

    //删除
    final void del(final String goodsId) {
        // ids starts as the single goods id; for a null or empty goodsId it is replaced by the
        // checked rows' ids joined by commas.
        String ids = goodsId;
        //null是批量删除选中的发布
        if (TextUtils.isEmpty(goodsId)) {
            String goodsIds = "";
            // Flags and rows are read with the same index i, so both lists must have the same
            // length, which rvItemCheckStatusCreateAndAllCheckUi(1) sets after each page load.
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                if (rvItemCheckStatus.get(i).equals("1")) {
                    String id = dataList.get(i).getGoods_id();
                    if (!TextUtils.isEmpty(id)) {
                        //以英文，分隔,
                        //拼接后的格式类似value1,value2,
                        goodsIds += id + ",";
                    }
                }
            }
            //没有选择删除源
            if (TextUtils.isEmpty(goodsIds)) {
                // Reached when nothing is checked, or only rows without ids: a message is shown
                // and no request is sent.
                mmdialog.showSuccess("您还没有选择任何发布");
                return;
            }
            //去最后一个
            goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
            ids = goodsIds;
        }
        LogUtils.print_e("删除入参", ids);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除发布", result);
                //单个删除延迟消失
                int delay = TextUtils.isEmpty(goodsId) ? 0 : 1000;
                // A single delete delays the success message by 1000 ms, a batch delete shows it
                // at once; either way the list reloads from page 1, which also resets every check
                // flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mmdialog.showSuccess("删除成功");
                    }
                }, delay);
                Page = 1;
                getDataList();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        // The login check sits after the empty-selection check and before sending; without userId
        // the login screen opens and nothing is deleted.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The server gets either one id or a comma-separated list under the same goods_id key.
        map.put("goods_id", ids);
        Observable observable = HttpMethods.getInstance().getHttpService().userFabuDel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    //创建并初始化rvItemCheckStatus（第一次进来用于初始化），根据传进来初始化是取消全部还是全部,1:初始化，2：全选，3：取消全选
    private void rvItemCheckStatusCreateAndAllCheckUi(int i) {
        // Mode 1 rebuilds the list with one "0" per dataList row; modes 2 and 3 only overwrite
        // existing flags, so they change nothing while the list is empty, and any other value does
        // nothing.
        if (i == 1) {
            rvItemCheckStatus.clear();
            for (int j = 0; j < dataList.size(); j++) {
                rvItemCheckStatus.add("0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        } else if (i == 2) {
            for (int j = 0; j < rvItemCheckStatus.size(); j++) {
                rvItemCheckStatus.set(j, "1");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check);
        } else if (i == 3) {
            for (int j = 0; j < rvItemCheckStatus.size(); j++) {
                rvItemCheckStatus.set(j, "0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_allCheck:
                // Select-all toggles: if every flag is "1" all are cleared, otherwise all are set.
                // With no rows the loop finds no "0", so allCheck stays true and mode 3 runs on an
                // empty list.
                boolean allCheck = true;
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        allCheck = false;
                        break;
                    }
                }
                if (allCheck) {
                    rvItemCheckStatusCreateAndAllCheckUi(3);
                } else {
                    rvItemCheckStatusCreateAndAllCheckUi(2);
                }
                // The adapter is rebuilt so each row shows its new flag.
                rvSetAdapter();
                break;
            case R.id.tv_del:
                // null puts del into batch mode over the checked rows.
                del(null);
                break;
            case R.id.guanli:
                startActivity(new Intent(context, FaBuMenuActivity.class));
                break;
            case R.id.tv_function2:
                // With no rows the toggle is ignored, whether edit mode is on or off.
                if (dataList.size() == 0) {
                    return;
                }
                // Rebuilding the adapter passes the new isEdit value to it.
                if (isEdit) {
                    isEdit = false;
                    ll_editModule.setVisibility(View.GONE);
                    rvSetAdapter();
                } else {
                    isEdit = true;
                    ll_editModule.setVisibility(View.VISIBLE);
                    rvSetAdapter();
                }
                break;
            default:
                break;
        }
    }

    //初始化我的发布文字说明
    private void getMemberLevel() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                // Gson maps the response to UserMemberLevelBean; missing data or an empty vipname
                // shows the "--" placeholder.
                UserMemberLevelBean bean = new Gson().fromJson(result, UserMemberLevelBean.class);
                UserMemberLevelBean.DataBean dataBean = bean.getData();
                //vip是否正常返回
                if (dataBean == null || TextUtils.isEmpty(dataBean.getVipname())) {
                    tv_description.setText("--");
                } else {
                    String vip = dataBean.getVip();
                    // A missing vip flag counts as "0" (non-member); any other value picks the
                    // member text. Example: vip "0" with vipName V gives notVip[0] + V +
                    // notVip[1].
                    vip = TextUtils.isEmpty(vip) ? "0" : vip;
                    String vipName = dataBean.getVipname();
                    String descriptionStr = vip.equals("0") ? descrptionStrCombination_notVip[0] + vipName + descrptionStrCombination_notVip[1] :
                            descrptionStrCombination_vip[0] + vipName + descrptionStrCombination_vip[1];
                    tv_description.setText(descriptionStr);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the placeholder is shown so the text never stays blank.
                tv_description.setText("--");
                print.string("errorMsg=" + errorMsg);
            }
        });


        Map<String, String> map = new HashMap<>();
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        // Without a stored userId the placeholder is shown and no request is sent.
        if (TextUtils.isEmpty(userId)) {
            tv_description.setText("--");
            return;
        } else {
            map.put("user_id", userId);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().getMemberLevel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //刷新
    private void fabuRefresh(String goodsId) {

        LogUtils.print_e("我的发布刷新", "goods_id=" + goodsId);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的发布刷新", result);
                // On success the list reloads from page 1, so the refreshed post shows its new
                // state.
                mmdialog.showSuccess("刷新成功");
                Page = 1;
                getDataList();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        Observable observable = HttpMethods.getInstance().getHttpService().fabuRefresh(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //type为"0"时只返回model_id等于data的数据,否则原样返回
    private List<UserFaBuListBean.DataBean> individualFaBuDataGet_notInterface(List<UserFaBuListBean.DataBean> dataBeanList) {
        // Any type other than "0", including "", returns the list unchanged.
        if (!type.equals("0")) {
            return dataBeanList;
        }
        //防止其为空引发java.lang.NullPointerException
        dataBeanList = dataBeanList == null ? new ArrayList<UserFaBuListBean.DataBean>() : dataBeanList;
        // tag collects matches in their original order; null rows and rows with a null model_id
        // are dropped. Example: data "3" with model_ids "3", "5" and null keeps only the first
        // row.
        List<UserFaBuListBean.DataBean> tag = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            UserFaBuListBean.DataBean werewolf = dataBeanList.get(i);
            if (werewolf != null) {
                String model_id = werewolf.getModel_id();
                if (model_id != null && model_id.equals(data)) {
                    tag.add(werewolf);
                }
            }
        }
        // Filtering runs on each fetched page, so a page with no matching rows counts as empty in
        // getDataList even when the server returned rows.
        return tag;
    }


    private void initXRecyclerView() {
    }

    public void get_mm_list_data() {
    }

    void mm_handle_adapter(List<UserFaBuListBean.DataBean> data) {
    }
}
