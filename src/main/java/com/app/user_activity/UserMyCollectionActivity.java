/*
 * Shows the signed-in user's saved items in three tabs, lets them remove one or many, and opens a
 * details screen when an item is tapped. Tabs 0 and 1 load from the same list endpoint, and tab 0
 * adds type=1. Tab 2 loads saved short videos from a separate endpoint into its own list. Every
 * load goes through getDataList. Its callback rebuilds the shared rvItemCheckStatus list and then
 * builds a new adapter, so the check flags always line up by index with the list of the current
 * tab. Page, labelCheckIndex and is_shiFu are shared state, and every request and every removal
 * reads them.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.UserMyCollectionRvAdapter;
import com.adapter.UserMyCollectionVideoRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.home_activity.details.HomeJobDetailsActivity;
import com.app.home_activity.details.HomeShiFuDetails2Activity;
import com.app.home_activity.details.HomeShiFuDetailsActivity;
import com.app.home_activity.details.HomeWuPin2DetailsActivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bean.UserMyCollectionListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.douyin_video.douyin_activity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

//我的收藏
public class UserMyCollectionActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Bar holding the select-all and delete controls; the edit toggle shows it in edit mode and
     * hides it otherwise.
     */
    private View ll_editModule;
    /**
     * Select-all icon, switched between checked and unchecked images here and also handed to both
     * adapters.
     */
    private ImageView iv_allCheck;
    private XRefreshView xRefreshView;
    private RecyclerView rv;
    /**
     * 1-based page number sent with each list request. Refresh and tab switches reset it to 1 and
     * load-more raises it. It is rolled back when a page comes back empty or fails.
     */
    private int Page = 1;
    //false未处于编辑态，true处于编辑态
    private boolean isEdit = false;
    /**
     * Tab labels for index 0, 1 and 2; createLabelUiAndParam colours the selected one.
     */
    private TextView tv_label1;
    private TextView tv_label2;
    private TextView tv_label3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_my_collection);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("我的收藏");
        initView();
    }


    /**
     * Binds the views and starts on tab 1 with is_shiFu set to "0". It sets up pull refresh and
     * load-more, then asks for the phone permission.
     */
    private void initView() {
        TextView tvEdit = (TextView) findViewById(R.id.guanli);
        tvEdit.setText("编辑");
        tvEdit.setVisibility(View.GONE);
        tvEdit.setOnClickListener(this);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_label2 = (TextView) findViewById(R.id.tv_label2);
        tv_label3 = (TextView) findViewById(R.id.tv_label3);
        tv_label1.setOnClickListener(this);
        tv_label2.setOnClickListener(this);
        tv_label3.setOnClickListener(this);

        //设置默认选中
        createLabelUiAndParam(1);

        //初始默认check
        is_shiFu = "0";

        findViewById(R.id.ll_allCheck).setOnClickListener(this);
        iv_allCheck = (ImageView) findViewById(R.id.iv_allCheck);
        ll_editModule = findViewById(R.id.ll_editModule);
        rv = (RecyclerView) findViewById(R.id.rv);

        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        //*************************** RecyclerView绑定LinearLayoutManager************************
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);
        // Pull-down and pull-up both work, and load-more waits for the user's gesture instead of
        // firing by itself.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Page must be reset before the call, because getDataList reads Page to build the
                // request and to decide whether to clear the list.
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request. If the new page is empty or fails, the callbacks
                // step it back, so the same page is asked for again next time.
                Page++;
                getDataList();
            }
        });

        findViewById(R.id.tv_del).setOnClickListener(this);

        call();
    }


    /**
     * Loads one page for the current tab, appends it (or replaces the list on page 1), then
     * rebuilds the check flags and the adapter. An empty userId from prefs "tcb" means not signed
     * in: a message is shown and the screen closes after 1000 ms.
     */
    private void getDataList() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        // The video tab uses its own endpoint and list, so it branches off before any of the
        // list-request setup.
        if (labelCheckIndex == 2) {
            getMyCollectSmallVideo(userId);
            return;
        }
        // Captures the page this request is for, because Page may change (for example by a
        // refresh) before the response arrives.
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的收藏", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Null data is treated as an empty page so the code below can handle both cases
                // the same way.
                UserMyCollectionListBean userMyCollectionListBean = new Gson().fromJson(result, UserMyCollectionListBean.class);
                List<UserMyCollectionListBean.DataBean> dataBeanList = userMyCollectionListBean.getData();
                if (dataBeanList == null) {
                    dataBeanList = new ArrayList<>();
                }
                // Only a page-1 response replaces the list; later pages are appended.
                if (requestPage == 1) {
                    dataList.clear();
                }

                // Example: load-more moves Page from 2 to 3 and gets zero items. The toast then
                // says "暂无更多", and Page goes back to 2, so the next pull-up asks for page 3 again.
                String s = Page == 1 ? "暂无数据" : "暂无更多";
                if (dataBeanList.size() == 0) {
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else {
                    dataList.addAll(dataBeanList);
                }

                //生成item，check集合默认全不选          全选按钮默认全不选，默认null选中
                rvItemCheckStatusCreateAndAllCheckUi(1);

                // The check flags were just rebuilt to the new list size, so the new adapter gets
                // lists of equal length.
                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String s = Page == 1 ? "暂无数据" : "暂无更多";

                // An error text containing "收藏" is read as "nothing saved". On page 1 it shows
                // nothing and empties the list below. On later pages it shows the "no more"
                // message. Any other error text is shown as it is.
                if (errorMsg.contains("收藏")) {
                    if (Page > 1) {
                        mmdialog.showError(s);
                    }
                } else {
                    mmdialog.showError(errorMsg);
                }

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page == 1) {
                    if (errorMsg.contains("收藏")) {
                        dataList.clear();
                        //生成item，check集合默认全不选          全选按钮默认全不选，默认null选中
                        rvItemCheckStatusCreateAndAllCheckUi(1);
                        rvSetAdapter();
                    }
                }
                // Steps back only when Page still equals the page that was requested. Example:
                // page 3 fails while Page is 3, so Page becomes 2. If a refresh has meanwhile set
                // Page to 1, Page is left alone.
                if (requestPage > 1 && Page == requestPage) {
                    Page = Page - 1;
                }
            }
        });
        // Sends page size 10. Longitude and latitude are added only when both stored values are
        // non-empty.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", Page);
        map.put("pagesize", "10");
        String latitude = SpUtil.spGet(context, "tcb", "latitude", "");
        String longitude = SpUtil.spGet(context, "tcb", "longitude", "");
        if (!latitude.equals("") && !longitude.equals("")) {
            map.put("lon", longitude);
        }
        if (!latitude.equals("") && !longitude.equals("")) {
            map.put("lat", latitude);
        }
        // is_shiFu is "1" only on tab 0, which is the only tab that sends type=1.
        if (is_shiFu.equals("1")) {
            map.put("type", "1");
            LogUtils.print_e("收藏", "师傅");
        }
        Observable observable = HttpMethods.getInstance().getHttpService().getUserLoveList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Rows for tabs 0 and 1; index i matches rvItemCheckStatus entry i.
     */
    private List<UserMyCollectionListBean.DataBean> dataList = new ArrayList<>();


    /**
     * Builds a fresh adapter on each call. This is how edit-mode changes and check changes reach
     * the screen. The shared check list and select-all icon are passed in so the adapter can work
     * with them.
     */
    private void rvSetAdapter() {
        if (labelCheckIndex == 2) {
            rvSetAdapter_smallVideo();
            return;
        }
        UserMyCollectionRvAdapter userMyCollectionRvAdapter = new UserMyCollectionRvAdapter(context, dataList, isEdit, rvItemCheckStatus, iv_allCheck, is_shiFu);
        rv.setAdapter(userMyCollectionRvAdapter);
        userMyCollectionRvAdapter.setItemClickListener(new UserMyCollectionRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //position 为数据集List索引值
                String id = dataList.get(position).getId();
                // On tab 0 a tap opens HomeShiFuDetails2Activity with the row id. An empty id
                // shows a message instead.
                if (is_shiFu.equals("1")) {
                    if (TextUtils.isEmpty(id)) {
                        mmdialog.showSuccess("师傅信息不存在,请检查您的网络情况");
                        return;
                    }
                    Intent intent = new Intent(context, HomeShiFuDetails2Activity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } else {
                    //跳转对应界面
                    String img = dataList.get(position).getImg();
                    // Other tabs route through JumpFaBuDetailsPage, with an empty type string and
                    // the row image.
                    JumpFaBuDetailsPage(id, "", img);
                }
            }
        });

        //取消收藏职位点击
        userMyCollectionRvAdapter.setmItemDelClickListener(new UserMyCollectionRvAdapter.OnItemDelClickListener() {
            // The per-row remove button removes that one item right away, without using the check
            // flags.
            @Override
            public void onItemDelClick(int position, String id) {
                //单个取消收藏
                loveEntrance_jz(id);
            }
        });
    }

    /**
     * One "0"/"1" flag per visible row, by index. Both tabs share it, so it is rebuilt whenever a
     * list loads.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();

    /**
     * Mode 1 rebuilds the flags as all "0", sized to dataList. Mode 2 sets every flag to "1" and
     * mode 3 sets every flag to "0"; neither changes the size. Any other value does nothing. Each
     * mode also sets the select-all icon to match.
     */
    private void rvItemCheckStatusCreateAndAllCheckUi(int index) {
        if (labelCheckIndex == 2) {
            rvItemCheckStatusCreateAndAllCheckUi_video(index);
            return;
        }
        if (index == 1) {
            //生成item，check集合默认全不选    //全选按钮默认全不选，默认null选中
            rvItemCheckStatus.clear();
            for (int i = 0; i < dataList.size(); i++) {
                rvItemCheckStatus.add("0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        } else if (index == 2) {
            //全部check
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "1");
            }

            //全选按钮默认全选，默认null选中
            iv_allCheck.setImageResource(R.mipmap.mycollection_check);
        } else if (index == 3) {
            //全部uncheck
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "0");
            }

            //全选按钮默认全不选，默认null选中
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 every time the screen returns to the foreground, so the list reflects
        // anything changed while away.
        super.onResume();
        Page = 1;
        getDataList();
    }

    /**
     * Current tab, from 0 to 2; 2 selects the video list, endpoints and adapter everywhere in this
     * class.
     */
    private int labelCheckIndex;

    /**
     * Records the tab and colours its label as selected and the other two as not selected. It does
     * not change is_shiFu or Page; the click handler sets those.
     */
    private void createLabelUiAndParam(int index) {
        labelCheckIndex = index;
        //设置选中的颜色
        tv_label1.setTextColor(index == 0 ? getResources().getColor(R.color.myCollectionLabelCheck) : getResources().getColor(R.color.myCollectionLabelNotCheck));
        tv_label2.setTextColor(index == 1 ? getResources().getColor(R.color.myCollectionLabelCheck) : getResources().getColor(R.color.myCollectionLabelNotCheck));
        tv_label3.setTextColor(index == 2 ? getResources().getColor(R.color.myCollectionLabelCheck) : getResources().getColor(R.color.myCollectionLabelNotCheck));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab switch sets the tab, sets is_shiFu ("1" only for tab 0), resets Page to 1
            // and reloads.
            case R.id.tv_label1:
                createLabelUiAndParam(0);
                //设置列表参数
                is_shiFu = "1";
                Page = 1;

                getDataList();
                break;
            case R.id.tv_label2:
                createLabelUiAndParam(1);
                //设置列表参数
                is_shiFu = "0";
                Page = 1;

                getDataList();
                break;
            case R.id.tv_label3:
                createLabelUiAndParam(2);
                //设置列表参数
                is_shiFu = "0";
                Page = 1;

                getDataList();
                break;
            case R.id.guanli:
                // Edit mode can only be toggled when the current tab's list has rows. After
                // toggling, the adapter is rebuilt with the new isEdit value.
                if (dataList.size() == 0 && labelCheckIndex != 2) {
                    return;
                }

                if (dataList_smallVideo.size() == 0 && labelCheckIndex == 2) {
                    return;
                }
                if (isEdit) {
                    isEdit = false;
                    ll_editModule.setVisibility(View.GONE);
                } else {
                    isEdit = true;
                    ll_editModule.setVisibility(View.VISIBLE);
                }
                rvSetAdapter();
                break;
            case R.id.ll_allCheck:
                //全选点击
                //先判断是否全选
                boolean isAllCheck = true;
                // If any flag is "0", every row gets checked (mode 2); otherwise every row gets
                // unchecked (mode 3). An empty list counts as all checked, so mode 3 runs and only
                // the icon changes.
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isAllCheck = false;
                        break;
                    }
                }

                //根据判断结果进行不同操作
                rvItemCheckStatusCreateAndAllCheckUi(isAllCheck ? 3 : 2);
                rvSetAdapter();

                break;
            case R.id.tv_del:
                //取消收藏
                loveEntrance();
                break;
        }
    }

    /**
     * Joins the ids of checked rows with commas. Example: rows with ids 12 and 15 checked give
     * "12,15,", and the trailing comma is trimmed to "12,15". Rows with empty ids are skipped. If
     * nothing is left, a message is shown and no request is sent.
     */
    private void loveEntrance() {
        if (labelCheckIndex == 2) {
            CancelCollectSmallVideo();
            return;
        }
        String jobId = "";
        //根据rvItemCheckStatus集合check判断哪些收藏按入参规则处理
        for (int i = 0; i < rvItemCheckStatus.size(); i++) {
            if (rvItemCheckStatus.get(i).equals("1")) {
                String id = dataList.get(i).getId();
                if (!TextUtils.isEmpty(id)) {
                    jobId += id + ",";
                }
            }
        }

        if (TextUtils.isEmpty(jobId)) {
            mmdialog.showSuccess("您还没有选择任何收藏");
            return;
        }

        String substring = jobId.substring(0, jobId.length() - 1);
        LogUtils.print_e("取消收藏入参", substring);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消收藏", result);
                mmdialog.showSuccess("取消收藏成功");
                // After a successful removal the list reloads from page 1, which also rebuilds the
                // check flags.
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
        map.put("gid", substring);
        // Tab 0 removals carry type=1, matching the type=1 its list request sent.
        if (is_shiFu.equals("1")) {
            map.put("type", "1");
            LogUtils.print_e("取消收藏", "师傅");
        }
        Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Asks for the PHONE permission only when it is not already granted. The result callbacks take
     * no action.
     */
    private void call() {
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
        // Forwards the result so PermissionUtil can fire the listener registered in call().
        PermissionUtil.onResult(requestCode, grantResults);
    }

    //取消收藏小视频
    private void CancelCollectSmallVideo() {
        // Same joining as loveEntrance, but it reads ids from dataList_smallVideo and sends them
        // as video_id together with user_id. The sign-in check runs only after the ids are
        // gathered.
        String jobId = "";
        //根据rvItemCheckStatus集合check判断哪些收藏按入参规则处理
        for (int i = 0; i < rvItemCheckStatus.size(); i++) {
            if (rvItemCheckStatus.get(i).equals("1")) {
                String id = dataList_smallVideo.get(i).getId();
                if (!TextUtils.isEmpty(id)) {
                    jobId += id + ",";
                }
            }
        }

        if (TextUtils.isEmpty(jobId)) {
            mmdialog.showSuccess("您还没有选择任何收藏");
            return;
        }

        String substring = jobId.substring(0, jobId.length() - 1);
        LogUtils.print_e("取消收藏入参", substring);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("小视频取消收藏", result);
                mmdialog.showSuccess("取消收藏成功");
                Page = 1;
                getDataList();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("video_id", substring);
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().smallVideoCancelCollect(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Rows for the video tab; index i matches rvItemCheckStatus entry i while that tab is shown.
     */
    private List<UserPaiSheListBean.DataBean> dataList_smallVideo = new ArrayList<>();

    /**
     * Same paging and rollback rules as getDataList, against the video endpoint. It sends no
     * location or type, and it treats a null data field and an empty one alike as an empty page.
     */
    private void getMyCollectSmallVideo(String userId) {
        final int requestPage = Page;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的收藏_小视频", result);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                UserPaiSheListBean mbean = new Gson().fromJson(result, UserPaiSheListBean.class);
                if (requestPage == 1) {
                    dataList_smallVideo.clear();
                }

                String s = Page == 1 ? "暂无数据" : "暂无更多";
                if (mbean.getData() == null) {
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                    Page = Page - 1;
                } else {
                    if (mbean.getData().size() == 0) {
                        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
                        Page = Page - 1;
                    } else {
                        dataList_smallVideo.addAll(mbean.getData());
                    }
                }

                //生成item，check集合默认全不选          全选按钮默认全不选，默认null选中
                rvItemCheckStatusCreateAndAllCheckUi(1);

                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String s = Page == 1 ? "暂无数据" : "暂无更多";

                if (errorMsg.contains("收藏")) {
                    if (Page > 1) {
                        mmdialog.showError(s);
                    }
                } else {
                    mmdialog.showError(errorMsg);
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if (Page == 1) {
                    if (errorMsg.contains("收藏")) {
                        dataList_smallVideo.clear();
                        //生成item，check集合默认全不选          全选按钮默认全不选，默认null选中
                        rvItemCheckStatusCreateAndAllCheckUi_video(1);
                        rvSetAdapter();
                    }
                }
                if (requestPage > 1 && Page == requestPage) {
                    Page = Page - 1;
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().smallVideoCollect_user(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Video rows are shown by their own adapter, which takes no is_shiFu. A tap opens
     * douyin_activity with request code 2 and passes the list size, the tapped position and type
     * "2", all as strings; the list itself is not passed.
     */
    private void rvSetAdapter_smallVideo() {
        UserMyCollectionVideoRvAdapter userMyCollectionVideoRvAdapter = new UserMyCollectionVideoRvAdapter(context, dataList_smallVideo, isEdit, rvItemCheckStatus, iv_allCheck);
        rv.setAdapter(userMyCollectionVideoRvAdapter);
        userMyCollectionVideoRvAdapter.setItemClickListener(new UserMyCollectionVideoRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                dataList_smallVideo.get(position).getGoods_id();
                int itemCount = dataList_smallVideo.size();

                //douyin_activity(视频列表)
                Intent intent = new Intent(context, douyin_activity.class);
                intent.putExtra("itemCount", "" + itemCount);
                intent.putExtra("position", "" + position);
                intent.putExtra("type", "2");
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Same three modes as rvItemCheckStatusCreateAndAllCheckUi, but mode 1 sizes the flags from
     * dataList_smallVideo.
     */
    private void rvItemCheckStatusCreateAndAllCheckUi_video(int index) {
        if (index == 1) {
            //生成item，check集合默认全不选    //全选按钮默认全不选，默认null选中
            rvItemCheckStatus.clear();
            for (int i = 0; i < dataList_smallVideo.size(); i++) {
                rvItemCheckStatus.add("0");
            }
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        } else if (index == 2) {
            //全部check
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "1");
            }

            //全选按钮默认全选，默认null选中
            iv_allCheck.setImageResource(R.mipmap.mycollection_check);
        } else if (index == 3) {
            //全部uncheck
            for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                rvItemCheckStatus.set(i, "0");
            }

            //全选按钮默认全不选，默认null选中
            iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
        }
    }

    //根据type跳转对应详情界面
    private void JumpFaBuDetailsPage(String id, String typeStr, String img) {
        // Null arguments become "" so the equals checks below cannot throw. An empty id or type
        // then shows the not-found message.
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        if (TextUtils.isEmpty(typeStr)) {
            typeStr = "";
        }
        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(typeStr)) {
            mmdialog.showSuccess("详情信息不存在去别处逛逛吧");
            return;
        }
        Intent jumpIntent = null;
        // Type "1" opens HomeShiFuDetailsActivity with head_icon. Types "2" and "6" open
        // HomeJobDetailsActivity with type "2" and "1". Types "5" and "7" open
        // HomeHouseDetailsActivity with is_rent "0" and "1". Types "3", "4" and "8" open
        // HomeWuPin2DetailsActivity, HomeJiaZhuangDetailsActivity and HomeCarDetailsActivity. Any
        // other value shows the not-found message.
        if (typeStr.equals("1")) {
            jumpIntent = new Intent(context, HomeShiFuDetailsActivity.class);
            jumpIntent.putExtra("head_icon", img);
            jumpIntent.putExtra("id", id);
        } else if (typeStr.equals("2")) {
            jumpIntent = new Intent(context, HomeJobDetailsActivity.class);
            jumpIntent.putExtra("id", id);
            jumpIntent.putExtra("type", "2");
        } else if (typeStr.equals("3")) {
            jumpIntent = new Intent(context, HomeWuPin2DetailsActivity.class);
            jumpIntent.putExtra("id", id);
        } else if (typeStr.equals("4")) {
            jumpIntent = new Intent(context, HomeJiaZhuangDetailsActivity.class);
            jumpIntent.putExtra("id", id);
        } else if (typeStr.equals("5")) {
            jumpIntent = new Intent(context, HomeHouseDetailsActivity.class);
            jumpIntent.putExtra("id", id);
            jumpIntent.putExtra("is_rent", "0");
        } else if (typeStr.equals("6")) {
            jumpIntent = new Intent(context, HomeJobDetailsActivity.class);
            jumpIntent.putExtra("id", id);
            jumpIntent.putExtra("type", "1");
        } else if (typeStr.equals("7")) {
            jumpIntent = new Intent(context, HomeHouseDetailsActivity.class);
            jumpIntent.putExtra("id", id);
            jumpIntent.putExtra("is_rent", "1");
        } else if (typeStr.equals("8")) {
            //二手车
            jumpIntent = new Intent(context, HomeCarDetailsActivity.class);
            jumpIntent.putExtra("id", id);
        } else {
            mmdialog.showSuccess("详情信息不存在去别处逛逛吧");
            return;
        }
        startActivity(jumpIntent);
    }

    /**
     * "1" only while tab 0 is selected; initView sets it to "0" for the default tab 1.
     */
    private String is_shiFu = "1";

    /**
     * Removes a single item by sending job_id and user_id, without any type parameter. When no one
     * is signed in it opens the login screen instead. On success the list reloads from page 1.
     */
    private void loveEntrance_jz(String jobId) {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        LogUtils.print_e("收藏功能入参", "job_id=" + jobId + ",user_id=" + userId);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消收藏", result);

                mmdialog.showSuccess("取消收藏成功");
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
        map.put("job_id", jobId);
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiLoveNo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


}
