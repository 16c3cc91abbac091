/*
 * A home screen that shows a paged, pull-to-refresh list of BianMin posts for the logged-in user,
 * filtered by the saved city, under a header with the user's avatar, name, grade icon and a
 * background image loaded from the server. Page and pagesize hold the paging state. getDataList
 * sends them, and its callbacks clear or append dataList before handing it to rvSetAdapter.
 * Adapter callbacks store the target post or comment ids in the jump* fields and launch a confirm
 * or input activity for a result. onActivityResult then dispatches on request code (1, 666, 2) to
 * handlers that read those fields, call the server and reload the list. Throughout, login is
 * judged by whether the userId stored in the "tcb" preferences is empty.
 */
package com.app.index_home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeBianMinRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.fabu.jz_fabu_select_ok_bianmin;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.app.home_activity.homePage.JzHomeSearchActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.JzInputTranslucentActivity;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.bianmin.BianminListTopBgmapBean;
import com.data_bean.home.JzHomeBianMinListBean;
import com.data_bean.user.Jz2IsServerpBean;
import com.data_bean.user_info_bean;
import com.global.ApiConfig;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * @功能:首页
 */
public class HomeIndexFragment2_jzBianMin extends BaseFragment implements View.OnClickListener {
    /**
     * Set from getActivity() in onCreateView. Toasts, preferences and Glide use it, and
     * ShareInfoListener reads it directly.
     */
    Context context;
    private View mmView;
    /**
     * One-based page sent by getDataList. A refresh resets it to 1 and load-more adds 1. An empty
     * or keyword-matched failed result subtracts 1, so the next load-more asks for the same page
     * again. For example, if page 3 comes back empty, Page returns to 2 and the next load-more
     * requests 3 again.
     */
    private int Page = 1;
    /**
     * Sent as a string. After a delete or comment, the reload sets it to dataList.size() with Page
     * 1, so one request refetches every row already shown. For example, three loaded pages of 10
     * give a request for page 1 with size 30.
     */
    private int pagesize = 10;                        //默认10 加载替换 置为dataList长度
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Hidden when logged out, when the server returns no data or level 0, and on most request
     * failures.
     */
    private ImageView iv_grade_icon; //服务商头上的标识
    /**
     * Clickable only while logged out, when it opens the login screen. onResume removes the
     * listener once a user id exists.
     */
    private ImageView iv_topCard;
    /**
     * Shared by getInviteUrlData and ShareInfoListener, and shows one toast per outcome. onStart
     * does nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Returns null until initView2 has run inside onCreateView.
     */
    public TextView getTv_address() {
        return tv_address;
    }

    private TextView tv_address;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's XML layout params are not applied.
        // Every later findViewById goes through mmView, so it must be assigned before initView2.
        mmView = inflater.inflate(R.layout.activity_home_bianmin_fragment, null);
        context = getActivity();
        initData();
        initView2();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBar_view(context, mmView);
    }

    private void initView2() {
        // The list is set up first because it may start a refresh at once when logged in, and that
        // refresh's callbacks use xRefreshView and rv assigned here.
        initView_newAdapter();

        mmView.findViewById(R.id.iv_shooting).setOnClickListener(this);
        createSearch();
        tv_address = (TextView) mmView.findViewById(R.id.tv_address);
        iv_grade_icon = (ImageView) mmView.findViewById(R.id.iv_grade_icon);
        iv_topCard = (ImageView) mmView.findViewById(R.id.iv_topCard);

        ((mm_TabHome) getActivity()).addressTextSynManage(null, tv_address, 0);

        mmView.findViewById(R.id.tv_address).setOnClickListener(this);//地址栏修改
        // The background image is requested whether or not a user is logged in.
        getTopBackgroundMap();
        UMConfigure.setLogEnabled(true);
        // The runtime request is made only on API 23 and above. It goes through the activity, so
        // the result for request code 123 is delivered to the activity's permission callback, not
        // to this fragment.
        if (Build.VERSION.SDK_INT >= 23) {
            //读取手机状态等的权限
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟分享 回调
         */
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);

        // Result code 1 means the dialog or input screen confirmed. Request codes 1, 666 and 2
        // match the startActivityForResult calls made on this fragment in rvSetAdapter. The city
        // picker's code 3 is launched from the activity, so it never arrives here.
        if (requestCode == 1 && resultCode == 1) {
            LogUtils.print_e("兼职首页发布列表删除执行");
            delBianMin();//删除便民
        } else if (requestCode == 666 && resultCode == 1) {
            // The text typed in JzInputTranslucentActivity comes back as "inputText". An empty
            // value is rejected in pingLunBianMin.
            pingLunBianMin(data.getStringExtra("inputText"));//评论便民
        } else if (requestCode == 2 && resultCode == 1) {
            pingLunDel();//评论删除
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Login is re-checked on every resume, so the header follows a login or logout made on
        // another screen.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (userId.isEmpty()) {
            ((ImageView) mmView.findViewById(R.id.mmface)).setImageResource(R.mipmap.defaultface);
            ((TextView) mmView.findViewById(R.id.mmxingming)).setText("未登录");
            iv_grade_icon.setVisibility(View.GONE);
            iv_topCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(context, login.class));
                }
            });
        } else {
            iv_topCard.setOnClickListener(null);
            // These two requests run independently, and each updates its own part of the header
            // when it returns.
            get_user_info();
            isServerp();// 判断是否是服务商
        }
    }

    /**
     * 分享
     */
    private void share() {
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is registered statically on ShareSelectPlatformActivity before the activity
        // is launched, and the activity reports the tapped position back through it.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int position) {
                //position 0 微信好友 1 微信朋友圈 -1不是以上的点击的
                if (position == -1) return;
                // Position 0 maps to WEIXIN. Any other position except -1 maps to WEIXIN_CIRCLE.
                SHARE_MEDIA share_media = position == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                getInviteUrlData(share_media);
            }
        });
        startActivity(intent);

    }

    /**
     * 分享下载页链接
     */
    private void getInviteUrlData(final SHARE_MEDIA share_media) {
        // Shares a fixed invite URL with a constant title and description. Because logo is the
        // empty string, the thumbnail is always the app_icon resource.
        String url = ApiConfig.shareInviteDownloadH5Url;
        String title = TextUtils.isEmpty("易职宝") ? "" : "易职宝";
        String content = TextUtils.isEmpty("快来下载吧!") ? "" : "快来下载吧!";
        String logo = "";
        UMImage umImage = TextUtils.isEmpty(logo) ? new UMImage(context, R.mipmap.app_icon) : new UMImage(context, myBaseActivity.netUrlAllPath(logo));
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        umWeb.setDescription(content);
        // The share runs from the host activity, and its outcome is reported through
        // shareListener.
        new ShareAction(HomeIndexFragment2_jzBianMin.this.getActivity()).setPlatform(share_media)
                .withText("易职宝")
                .withMedia(umWeb)
                .setCallback(shareListener)
                .share();
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_shooting:
                startActivity(new Intent(context, jz_fabu_select_ok_bianmin.class));
                break;
            case R.id.tv_address://城市选择
                //判断是否是判断所在地区是否是2级(如市)
                Intent intent = new Intent(getActivity(), UserArea1Activity.class);
                intent.putExtra("isExist2Level", "1");
                getActivity().startActivityForResult(intent, 3);
                break;
        }
    }

    private void initView_newAdapter() {
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        // Scrolling is turned off in the layout manager itself. Refresh and load-more come from
        // the surrounding XRefreshView.
        NoScrollLinearLayoutManager gmLayoutManager = new NoScrollLinearLayoutManager(context);
        gmLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(gmLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // When logged out, both indicators are stopped before returning so the refresh or
                // load-more spinner does not stay visible.
                String userInfo = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(userInfo)) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A pull-down resets paging to page 1 of 10. This also undoes the larger pagesize
                // set after a delete or comment.
                Page = 1;
                pagesize = 10;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                String userInfo = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(userInfo)) {
                    xRefreshView.stopRefresh();
                    xRefreshView.stopLoadMore();
                    Toast.makeText(context, "您还没有登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                Page = Page + 1;
                getDataList();
            }
        });
        //判断此app有没有登录,如果有直接自动刷新
        if (!TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) xRefreshView.startRefresh();
    }

    /**
     * 首页便民列表
     */
    private void getDataList() {
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(user_id)) return;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on success whether the call came from a refresh or a
                // load-more.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                JzHomeBianMinListBean mmbean = new Gson().fromJson(result, JzHomeBianMinListBean.class);
                //1获取数据源成功时 如果当前页为1 先清空数据源
                if (Page == 1) dataList.clear();
                String mm = Page == 1 ? "暂无数据" : "暂无更多";
                if (mmbean.getData() == null) {
                    // The "no more" toast appears only past page 1. An empty first page just shows
                    // an empty list. On page 1, Page-- makes it 0, and the next load-more asks for
                    // page 1 again.
                    if (Page > 1)
                        Toast.makeText(context, mm, Toast.LENGTH_SHORT).show();
                    Page--;
                } else if (mmbean.getData().size() == 0) {
                    if (Page > 1)
                        Toast.makeText(context, mm, Toast.LENGTH_SHORT).show();
                    Page--;
                } else {
                    //数据控刷新
                    dataList.addAll(mmbean.getData());
                }
                // Runs for every outcome, including empty results, so a cleared page-1 list is
                // shown as empty.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // A failure message containing any of these four keywords is handled like an empty
                // result. Page is rolled back and the list is redrawn. Any other failure only
                // shows the error dialog, and Page keeps its value.
                if (errorMsg.contains("动态") || errorMsg.contains("显示") || errorMsg.contains("失败") || errorMsg.contains("无")) {
                    //动态不存在
                    if (Page == 1) dataList.clear();
                    String mm = Page == 1 ? "暂无数据" : "暂无更多";
                    if (Page > 1)
                        Toast.makeText(context, mm, Toast.LENGTH_SHORT).show();
                    Page--;
                    //数据控刷新
                    rvSetAdapter(dataList);
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });
        Map map = new HashMap<>();
        // The page is put as an Integer and the other values as strings.
        map.put("page", Page);
        map.put("pagesize", pagesize + "");
        map.put("user_id", user_id);

        // The saved city is the full name written by addressLevel2LinkageResponse, before any
        // shortening for display. That text is what gets sent as the address filter.
        String pois = SpUtil.spGet(context, "tcb", "city", "");
        if (!TextUtils.isEmpty(pois)) {
            map.put("address", pois);//地址搜索
        }

        // The request is asynchronous. Page is read again inside the callbacks, so a refresh or
        // load-more that changes it in the meantime affects how the response is applied.
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeBianMinList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * The same list instance is given to the adapter, so rows appended here appear after
     * notifyDataSetChanged without a new adapter.
     */
    private List<JzHomeBianMinListBean.DataBean> dataList = new ArrayList<>();
    HomeBianMinRvAdapter adapter = null;

    /**
     * For Page above 1, the adapter built on an earlier page-1 load is reused. For page 1, or 0
     * after a rollback, a new adapter bound to dataList replaces it. The listeners below are set
     * again on every call.
     */
    private void rvSetAdapter(List<JzHomeBianMinListBean.DataBean> dataList) {
        if (Page > 1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new HomeBianMinRvAdapter(context, dataList);
            rv.setAdapter(adapter);
        }

        adapter.setOnItemShareClickListener(new HomeBianMinRvAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick() {
                // The share button on any item starts the same invite-link share; no item data is
                // passed.
                share();
            }
        });
        //item点击
        adapter.setItemClickListener(new HomeBianMinRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        //评论
        adapter.setmItemPinLunClickListener(new HomeBianMinRvAdapter.OnItemPinLunClickListener() {
            @Override
            public void onItemPinLunClick(String itemDynamicId, int position) {
                // A top-level comment clears the comment and reply ids, so pingLunBianMin leaves
                // comment_id and replayu_id out of the request.
                jumpPingLunInputPageDynamicItemId = itemDynamicId;
                jumpPingLunInputPageDynamicItem_commentId = null;
                jumpPingLunInputPageDynamicItem_replayuId = null;

                Intent intent = new Intent(context, JzInputTranslucentActivity.class);//直接回复无参数
                intent.putExtra("inputHint", "请填写评论内容");
                // Started from this fragment, so the result returns to onActivityResult with code
                // 666.
                startActivityForResult(intent, 666);
            }
        });
        //点击删除
        adapter.setmItemDelClickListener(new HomeBianMinRvAdapter.OnItemDelClickListener() {
            @Override
            public void onItemDelClick(String itemDynamicId, String userId) {
                // The post id and its publisher id are kept for delBianMin, which compares the
                // publisher with the current user only after confirmation.
                jumpDelAlertTipsPageDelItemId = itemDynamicId;
                jumpDelAlertTipsPageDelItemUserId = userId;
                Intent intent = new Intent(context, JzDelAlertTipsActivity.class);
                intent.putExtra("title", "删除提醒");
                intent.putExtra("content", "确认删除这条动态？");
                intent.putExtra("okText", "删除");
                startActivityForResult(intent, 1);//删除便民
            }
        });
        //评论列表 界面的点击 回复动作
        adapter.setmItemPinLunListItemClickListener(new HomeBianMinRvAdapter.OnItemPinLunListItemClickListener() {
            @Override
            public void onItemPinLunListItemClick(String itemDynamicId, String commentId, String replayuId, int position) {
                // A reply keeps the comment and replied-user ids. When logged out, the login
                // screen opens instead, and the ids stay stored until the next comment action
                // overwrites them.
                jumpPingLunInputPageDynamicItemId = itemDynamicId;
                jumpPingLunInputPageDynamicItem_commentId = commentId;
                jumpPingLunInputPageDynamicItem_replayuId = replayuId;
                String userId = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(context, login.class));
                } else {
                    Intent intent = new Intent(context, JzInputTranslucentActivity.class);
                    intent.putExtra("inputHint", "请填写回复内容");
                    startActivityForResult(intent, 666);
                }

            }
        });
        //评论列表 删除动作回调
        adapter.setmItemPingLunDelClickListener(new HomeBianMinRvAdapter.OnItemPingLunDelClickListener() {
            @Override
            public void onItemPingLunDelClick(String commentId, String commenruId) {
                // Null or empty ids become "", so the equals check and the emptiness check below
                // never see null.
                jumpDelAlertTipsPageDynamicItem_commentId = commentId;
                jumpDelAlertTipsPageDynamicItem_commentUserId = commenruId;
                if (TextUtils.isEmpty(jumpDelAlertTipsPageDynamicItem_commentId))
                    jumpDelAlertTipsPageDynamicItem_commentId = "";
                if (TextUtils.isEmpty(jumpDelAlertTipsPageDynamicItem_commentUserId))
                    jumpDelAlertTipsPageDynamicItem_commentUserId = "";

                String userId = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(userId))
                    return;
                // A comment by another user is ignored silently, with no message and no dialog.
                if (!userId.equals(jumpDelAlertTipsPageDynamicItem_commentUserId)) return; //不是自己的评论无法删除
                if (TextUtils.isEmpty(jumpDelAlertTipsPageDynamicItem_commentId)) {
                    mmdialog.showError("该评论的相关信息不存在无法进行删除");
                } else {
                    Intent intent = new Intent(context, JzDelAlertTipsActivity.class);
                    intent.putExtra("title", "删除提醒");
                    intent.putExtra("content", "确认删除这条评论？");
                    intent.putExtra("okText", "删除");
                    startActivityForResult(intent, 2);//评论删除
                }
            }
        });
    }

    /**
     * These ids carry context from an adapter callback across the round trip to the confirm or
     * input activity. They are written before the launch and read by the onActivityResult
     * handlers.
     */
    private String jumpDelAlertTipsPageDelItemId;//删除时便民id
    private String jumpDelAlertTipsPageDelItemUserId;//删除时便民发布人id
    private String jumpDelAlertTipsPageDynamicItem_commentId;//删除时评论id
    private String jumpDelAlertTipsPageDynamicItem_commentUserId;//删除时评论的评论人id
    private String jumpPingLunInputPageDynamicItemId;//动态id
    private String jumpPingLunInputPageDynamicItem_commentId;//评论id
    private String jumpPingLunInputPageDynamicItem_replayuId;//评论的人id

    /**
     * 便民删除
     */
    private void delBianMin() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        // A mismatch with the post's publisher shows an error without sending any request. A
        // logged-out "" never equals a real publisher id.
        if (!userId.equals(jumpDelAlertTipsPageDelItemUserId)) {
            mmdialog.showError("该动态不是您发布的,无法删除");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("便民删除", result);
                mmdialog.showSuccess("删除成功");
                // The reload waits 1000 ms after the success message. It then refetches page 1
                // sized to the current row count. For example, 20 visible rows give page 1 with
                // size 20, so the list keeps its length.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Page = 1;
                        pagesize = dataList.size();
                        getDataList();
                    }
                }, 1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("dynamic_id", jumpDelAlertTipsPageDelItemId);
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeBianMinDel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 便民评论
     */
    private void pingLunBianMin(String pinlunTxt) {
        // Empty text is rejected before any request, so a blank submission never reaches the
        // server.
        if (TextUtils.isEmpty(pinlunTxt)) {
            mmdialog.showError("评论内容不能为空");
            return;
        }
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("便民评论", result);
                Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
                Page = 1;
                pagesize = dataList.size();
                getDataList();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("dynamic_id", jumpPingLunInputPageDynamicItemId);//动态id
        // The optional ids are sent only when non-empty. Their presence is what separates a reply
        // from a top-level comment in the request.
        if (!TextUtils.isEmpty(jumpPingLunInputPageDynamicItem_commentId))
            map.put("comment_id", jumpPingLunInputPageDynamicItem_commentId);//评论id
        map.put("content", pinlunTxt);
        if (!TextUtils.isEmpty(jumpPingLunInputPageDynamicItem_replayuId))
            map.put("replayu_id", jumpPingLunInputPageDynamicItem_replayuId);//评论人id
        map.put("user_id", userId);
        LogUtils.print_e("便民评论", new Gson().toJson(map));
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeBianMinAddPingLun(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 便民评论删除
     */
    private void pingLunDel() {
        // The comment id comes from the delete listener, which already checked that the comment
        // belongs to this user. Here the user id is only sent along.
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("便民评论删除", result);
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                Page = 1;
                pagesize = dataList.size();
                getDataList();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        // The comment is identified under the key "id", not "comment_id" as in the add-comment
        // request.
        map.put("id", jumpDelAlertTipsPageDynamicItem_commentId);
        map.put("user_id", userId);
        LogUtils.print_e("便民评论删除", new Gson().toJson(map));
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeBianMinPingLunDel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /*************************************************************
     * function:search
     *************************************************************/
    private void createSearch() {
        mmView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, JzHomeSearchActivity.class));
            }
        });
    }

    /**
     * 城市选择结果回传
     */
    public void addressLevel2LinkageResponse(String address) {
        // Null becomes "". An empty selection shows an error and keeps the previous city and
        // filter.
        address = TextUtils.isEmpty(address) ? "" : address;
        if (address.equals("")) {
            mmdialog.showError("选择地区异常,请检查您的网络情况");
            return;
        }
        // The full name is kept before shortening because only the display text is shortened.
        String fullAddress = address;
        // 长度大于4 截取前3位 尾部接...
        if (address.length() > 4) {
            address = address.substring(0, 3) + "...";
        }
        ((TextView) mmView.findViewById(R.id.tv_address)).setText(address);
        // The list is not reloaded here. The new filter takes effect on the next getDataList call.
        SpUtil.spSave(context, "tcb", "city", fullAddress);//保存用户看的地名
        ((mm_TabHome) getActivity()).addressTextSynManage(address, null, 0);
    }

    /**
     * function:获取用户头像,昵称
     */
    public void get_user_info() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                user_info_bean mmbean = new Gson().fromJson(result, user_info_bean.class);
                ImageView iv = (ImageView) mmView.findViewById(R.id.mmface);
                // An empty avatar path shows the default face. Otherwise Glide loads the full URL
                // at 200 by 200, crops it to a circle and falls back to the default face on error.
                String mmface = mmbean.getData().getHead_ico();
                if (TextUtils.isEmpty(mmface))
                    iv.setImageResource(R.mipmap.defaultface);
                else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(mmface)).override(200, 200).
                            bitmapTransform(new CropCircleTransformation(context)).crossFade().error(R.mipmap.defaultface).into(iv);
                }
                ((TextView) mmView.findViewById(R.id.mmxingming)).setText(mmbean.getData().getTrue_name());
            }

            @Override
            public void onFault(String errorMsg) {
                // A failure is only logged, and the header keeps whatever it showed before.
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * function:判断是否是服务商
     */
    private void isServerp() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2IsServerpBean mm = new Gson().fromJson(result, Jz2IsServerpBean.class);
                Jz2IsServerpBean.DataBean dataBean = mm.getData();
                if (dataBean == null) {
                    iv_grade_icon.setVisibility(View.GONE);
                    return;
                }
                // Levels 1 to 8 get their own icons. Level 0 hides the icon, and any other value
                // uses the grade 9 icon, so a level of 12 or -1 shows grade 9.
                int level = dataBean.getLevel();
                // Made visible before the switch so a previous hide is undone. Case 0 then hides
                // it again.
                iv_grade_icon.setVisibility(View.VISIBLE);
                switch (level) {
                    case 0:
                        iv_grade_icon.setVisibility(View.GONE);
                        break;
                    case 1:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade1icon);
                        break;
                    case 2:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade2icon);
                        break;
                    case 3:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade3icon);
                        break;
                    case 4:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade4icon);
                        break;
                    case 5:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade5icon);
                        break;
                    case 6:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade6icon);
                        break;
                    case 7:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade7icon);
                        break;
                    case 8:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade8icon);
                        break;
                    default:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade9icon);
                        break;
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Null or empty errors become "error". One specific resolution-failure message
                // leaves the icon as it is, and every other failure hides it.
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                if (errorMsg.equals("域名解析失败")) {
                    return;
                } else
                    iv_grade_icon.setVisibility(View.GONE);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_isFuwushang(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 顶部背景图
     */
    private void getTopBackgroundMap() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BianminListTopBgmapBean topBgmapBean = new Gson().fromJson(result, BianminListTopBgmapBean.class);
                BianminListTopBgmapBean.DataBean data = topBgmapBean.getData();
                // With no data or an empty URL, whatever image iv_topCard already had is left in
                // place.
                if (data == null) return;
                String mmUrl = data.getBanner_img();

                if (!TextUtils.isEmpty(mmUrl)) {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(mmUrl)).into(iv_topCard);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failure is only logged, and the top image stays unchanged.
                errorMsg = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
            }
        });
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_bianminListTopBgmap(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
