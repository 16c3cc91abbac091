/*
 * Shows a vertical list of short videos that the server returns ten per page, with pull-to-refresh
 * resetting to page 1 and load-more moving page_now forward. get_mm_list_data sends a request for
 * page_now, drops stale load-more replies, and hands the rest to mm_handle_adapter, which applies
 * them one second later and rebinds the item listeners. A tap on a comment button opens the
 * comment list for a result, and the returned count is written into the TextView kept in
 * activityJumpPinLunTv. A tap on share opens a platform picker whose callback builds a UMVideo and
 * shares it through Umeng.
 */
package com.app.home_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeXiaoShiPinRvAdapter;
import com.app.home_activity.homePage.HomeVideoPingLunListActivity;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.utils.SpUtil;
import com.utils.douyin_video.douyin_activity;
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

/*
*
* 小视频页面
* */
public class HomeXiaoShiPinActivity extends myBaseActivity {

    private XRecyclerView mRecyclerView;
    private Context context;
    private HomeXiaoShiPinRvAdapter mAdapter;
    /**
     * A 1-based page number that is sent as "page"; refresh sets it to 1, load-more increments it,
     * and an empty or failed later page rolls it back.
     */
    private int page_now = 1;
    private TextView activityJumpPinLunTv;
    private int activityJumpVideoCount, activityJumpVideoIndex;
    /**
     * Passed to startActivityForResult for the comment list and matched in onActivityResult, so
     * only that screen's reply updates a comment count.
     */
    private int activityJumpRequestCode = 4869;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_xiaoshipin);
        context = this;
        initView2();

    }

    // 实例化布局
    private void initView2() {
        ((TextView) findViewById(R.id.common_title)).setText("小视频");
        TextView fabuTv = (TextView) findViewById(R.id.guanli);
        fabuTv.setVisibility(View.GONE);
        fabuTv.setText("抖音");
        fabuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HomeXiaoShiPinRvAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // Both callbacks change page_now before fetching, because get_mm_list_data reads page_now
        // as the page to request.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            // 下拉刷新
            @Override
            public void onRefresh() {
                page_now = 1;
                get_mm_list_data();
            }

            // 上拉加载
            @Override
            public void onLoadMore() {
                page_now++;
                get_mm_list_data();
            }
        });

        // 初始化数据
        page_now = 1;
        get_mm_list_data();

        // 开启友盟日志
        UMConfigure.setLogEnabled(true);
        //判断当前系统的版本
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 123;
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 获取列表数据
    public void get_mm_list_data() {
        // Failures are logged and end the loading indicator, and the list keeps what it already shows.
        final int page = page_now;
        // The listener compares the page captured above with the current page_now, so it can tell
        // whether a refresh or another load started while this request was in flight.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeXiaoShiPinListBean jsonBean = gson.fromJson(result, HomeXiaoShiPinListBean.class);
                final List<HomeXiaoShiPinListBean.DataBean> mm_mydata = jsonBean.getData();
                // Drops a stale load-more reply. For example, page 3 is requested, then a refresh
                // sets page_now to 1; when page 3 arrives, 3 != 1, so only the loading indicator
                // is ended. Page 1 replies are always applied.
                if (page != 1 && page != page_now) {
                    mRecyclerView.loadMoreComplete();
                    return;
                }
                mm_handle_adapter(mm_mydata);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (page == 1) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                    // Rolls the page back only if nothing has moved it since the request was sent.
                    // For example, a failure on page 3 sets it to 2, so the next load-more asks
                    // for page 3 again.
                    if (page_now == page) {
                        page_now--;
                    }
                }
            }
        });

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("page", page_now);
        // The page size is sent as the string "10", which matches the ten rows a page is expected
        // to hold.
        paramsMap.put("pagesize", "10");
        // Reads userId from the "tcb" preferences; when it is empty the "user_id" parameter is
        // left out of the request.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (!TextUtils.isEmpty(userId)) {
            paramsMap.put("user_id", userId);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetXiaoShiPin(paramsMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share flow returns through this activity result, so forwarding it lets
        // shareListener receive the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);     //友盟第三方登入和分享
        //接收首页小视频评论列表返回的评论数据
        if (requestCode == activityJumpRequestCode && resultCode == 1) {
            if (data == null) {
                return;
            }
            String pinLunNumber = data.getStringExtra("pinLunNumber");
            if (TextUtils.isEmpty(pinLunNumber)) {
                return;
            }

            // Updates only the TextView from the most recent comment tap, which onItemPinLunClick
            // stored before opening the list.
            activityJumpPinLunTv.setText("评论(" + pinLunNumber + ")");
        }

    }

    /**
     * The list is applied one second after the response arrives. page_now is read when the
     * response arrives, not when the request was sent.
     */
    void mm_handle_adapter(final List<HomeXiaoShiPinListBean.DataBean> mm_mydata) {
        // Saved so the delayed code below can tell whether a refresh or another load changed
        // page_now during the one-second wait.
        final int page = page_now;
        //刷新必须得需要一定的时间
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The no_data view is hidden first, so it ends up visible only when a refresh
                // returns an empty list.
                findViewById(R.id.no_data).setVisibility(View.GONE);
                if (page == 1) {
                    if (mm_mydata.size() == 0) {
                        findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                    }
                    // A refresh replaces the whole list, even with an empty one, which clears any
                    // rows loaded before it.
                    mAdapter.setListAll(mm_mydata);
                    mRecyclerView.refreshComplete();
                } else {
                    // An empty later page means the server has no more rows. The page counter is
                    // rolled back so the next load-more asks for the same page again instead of
                    // moving past it.
                    if (mm_mydata.size() == 0) {
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.loadMoreComplete();
                        MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
                        if (page_now == page) {
                            page_now--;//请求数据为0,则当前页数减一,避免没有数据之后,还是会刷新数据
                        }
                    } else {
                        // A non-empty later page is appended after the rows already shown.
                        mAdapter.addItemsToLast(mm_mydata);
                        mRecyclerView.loadMoreComplete();
                    }
                }

                Integer mItemCount = mAdapter.getItemCount() - 1 < 0 ? mAdapter.getItemCount() - 1 : 0;

                // 分享点击事件
                mAdapter.setOnItemShareClickListener(new HomeXiaoShiPinRvAdapter.OnItemShareClickListener() {
                    @Override
                    public void onItemShareClick(String video_url, String title, String poster_url, String v_length) {
                        share(video_url, title, poster_url, v_length);
                    }
                });

                // 条目点击事件
                mAdapter.setItemClickListener(new HomeXiaoShiPinRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        int count = mAdapter.getItemCount();
                        Intent intent = new Intent(context, douyin_activity.class);
                        // Both the count and the position are passed as strings, so the receiving
                        // screen has to parse them as text.
                        intent.putExtra("itemCount", "" + count);
                        intent.putExtra("position", "" + position);
                        startActivity(intent);
                    }
                });

                // 条目评论按钮点击事件
                mAdapter.setmItemPinLunClickListener(new HomeXiaoShiPinRvAdapter.OnItemPinLunClickListener() {
                    @Override
                    public void onItemPinLunClick(String video_id, TextView xiaoshipinPinlunTv) {
                        // Keeps the tapped row's comment label so onActivityResult can write the
                        // new count into it after the comment list closes.
                        activityJumpPinLunTv = xiaoshipinPinlunTv;
                        // 跳转视频评论列表activity
                        Intent intent = new Intent(context, HomeVideoPingLunListActivity.class);
                        intent.putExtra("video_id", video_id);
                        startActivityForResult(intent, activityJumpRequestCode);
                    }
                });
            }
        }, 1000);//1秒后
    }

    // 分享视频
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(HomeXiaoShiPinActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(HomeXiaoShiPinActivity.this, "失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(HomeXiaoShiPinActivity.this, "取消", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    private void share(final String videoUrl, final String title, final String img, final String vlength) {
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The picker reports its choice through a static listener, so the listener has to be set
        // before the picker is started at the end of this method.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int type) {
                // A type of -1 shares nothing. A type of 0 picks WEIXIN, and any other value picks
                // WEIXIN_CIRCLE.
                if (type == -1) {
                    return;
                }

                SHARE_MEDIA shareMeidia = type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                // The video URL and the thumbnail URL both pass through netUrlAllPath before Umeng
                // receives them.
                UMVideo startvideo = new UMVideo(netUrlAllPath(videoUrl));
                startvideo.setTitle(TextUtils.isEmpty(title) ? "同城帮小视频" : title);// 视频的标题
                // If there is no poster URL, the app icon resource is used as the thumbnail.
                startvideo.setThumb(TextUtils.isEmpty(img) ? new UMImage(context, R.mipmap.app_icon) : new UMImage(context, netUrlAllPath(img)));// 视频的缩略图
                // The description shows the duration when one is given, and a fixed fallback text
                // when it is empty.
                startvideo.setDescription(TextUtils.isEmpty(vlength) ? "该小视频无描述" : "时长:" + vlength);// 视频的描述

                // The chosen platform, the fixed text and the video are sent together, and
                // shareListener shows a toast for success, error or cancel.
                new ShareAction(HomeXiaoShiPinActivity.this).setPlatform(shareMeidia).withText("同城帮手")
                        .withMedia(startvideo).setCallback(shareListener).share();
            }
        });
        startActivity(intent);
    }


}
