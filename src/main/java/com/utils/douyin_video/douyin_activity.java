/*
 * Shows a vertical, one-page-at-a-time feed of short videos, picking one of three list requests by
 * the "type" intent extra and playing whichever item fills the screen. After a successful fetch
 * the list goes to init_myview_player, which builds the adapter, scrolls to the requested start
 * index and plays through a message posted to the main thread. Likes, favourites and comment
 * counts change the same DataBean objects held in dataList, and pageResponse hands that list back
 * to the caller on close. Views saved in fields before a login, profile or comment screen opens
 * let onResume and onActivityResult restart that item's video.
 */
package com.utils.douyin_video;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.home_activity.homePage.HomeVideoPingLunListActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.UserPaiSheActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;
import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Function:
 *          小视频
 */
public class douyin_activity extends myBaseActivity {

    private static final String TAG = "ViewPagerActivity";
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private Context context;
    /**
     * Page size sent with every list request; it falls back to "0" when the extra is missing or
     * empty.
     */
    private String itemCount;
    /**
     * Start index as a string; parsed in init_myview_player, where "-1" skips the initial scroll.
     */
    private String position;
    /**
     * The same list instance goes to the adapter, so changes made in the click handlers and in
     * onActivityResult are what pageResponse returns.
     */
    private List<HomeXiaoShiPinListBean.DataBean> dataList = new ArrayList<HomeXiaoShiPinListBean.DataBean>();
    /**
     * Picks the request: "1" is the general feed, "2" the signed-in user's favourites, "3" the
     * videos of the user named by the "user_id" extra.
     */
    private String type;
    /**
     * Read only for type "1" and sent as the "type" request parameter when it is not empty.
     */
    private String smallVideoType;
    // 返回上一页传递的参数
    private TextView activityJumpPinLunTv;
    /**
     * Adapter position of the item whose comment screen was opened, used to update that entry's
     * comment count when the result comes back.
     */
    private int activityJumpItemIndex;
    private int activityJumpRequestCode;
    private VideoView activityJumpVideoView;
    private ImageView activityJumpVideoViewPlayBtn;
    private int activityJumpVideoCount;
    private int activityJumpVideoIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.douyin_activity);
        // Request code for the comment screen; onActivityResult only handles results that carry
        // it.
        activityJumpRequestCode = 4869;
        context = this;
        // initData must run first, because get_video_data reads type, itemCount and
        // smallVideoType.
        initData();
        handle_video_cat();
    }

    private ViewPagerLayoutManager mLayoutManager;

    private void initData() {
        itemCount = getIntent().getStringExtra("itemCount");
        if (TextUtils.isEmpty(itemCount)) {
            itemCount = "0";
        }
        position = getIntent().getStringExtra("position");
        if (TextUtils.isEmpty(position)) {
            position = "0";
        }

        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // smallVideoType stays null for types "2" and "3"; get_video_data reads it only in the
        // type "1" branch.
        if (type.equals("1")) {
            smallVideoType = getIntent().getStringExtra("smallVideoType");
            if (TextUtils.isEmpty(smallVideoType)) {
                smallVideoType = "";
            }
        }
    }

    /**
     * Video and play button of the item the user left to log in or open a profile; onResume
     * restarts it and then clears this field.
     */
    private VideoView currentPlayVideo;
    private ImageView currentPlayVideoPlayBtn;

    /**
     * ui thread
     */
    private Handler handler = new Handler() {
        // Message code 1009 is the one relay_face_show sends; it plays the item currently on
        // screen.
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1009) {
                playVideo(0);
            }
        }
    };

    /**
     * 通过子线程通知主线程开始播放
     */
    private void relay_face_show() {
        // The message is sent from a worker thread but handled on the main thread, so playVideo
        // runs after work already queued there, such as the RecyclerView's first layout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(0);// 延时执行
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = handler.obtainMessage();
                message.what = 1009;
                message.obj = "";
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * 获取视频列表
     */
    void handle_video_cat() {
        get_video_data();
    }

    void get_video_data() {


        // Parses the JSON into HomeXiaoShiPinListBean and builds the pager; a missing data array
        // becomes an empty list, so the adapter gets a non-null list.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {


                HomeXiaoShiPinListBean homeXiaoShiPinListBean = new Gson().fromJson(result, HomeXiaoShiPinListBean.class);
                dataList = homeXiaoShiPinListBean.getData();
                if (dataList == null) {
                    dataList = new ArrayList<HomeXiaoShiPinListBean.DataBean>();
                }
                init_myview_player(dataList);

            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request only prints the error, so the pager is never built and the
                // screen stays empty.
                print.string("errorMsg=" + errorMsg);

            }
        });
        Map<String, Object> map = new HashMap<>();
        Observable observable = null;
        // All three branches ask for page "1" with itemCount items, so every video comes in one
        // request and nothing loads more later.
        if (type.equals("1")) {
            map.put("page", "1");
            map.put("pagesize", itemCount);
            // 用户id,未登录为空字符串
            String userId = SpUtil.spGet(context, "tcb", "userId", "");
            // A guest has an empty stored user id, so the parameter is left out rather than sent
            // empty.
            if (!TextUtils.isEmpty(userId)) {
                map.put("user_id", userId);
            }
            // 短视频分类
            if (!TextUtils.isEmpty(smallVideoType)) {
                map.put("type", smallVideoType);
            }
            observable = HttpMethods.getInstance().getHttpService().tcbGetXiaoShiPin(map);
        } else if (type.equals("2")) {
            // 收藏的视频
            map.put("page", "1");
            map.put("pagesize", itemCount);
            // 用户id,未登录为空字符串
            String userId = SpUtil.spGet(context, "tcb", "userId", "");
            // Favourites need a signed-in user: the dialog shows, the screen closes after 1000 ms,
            // and the early return skips the subscribe below.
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
            map.put("user_id", userId);
            observable = HttpMethods.getInstance().getHttpService().smallVideoCollect_user(map);
        } else if (type.equals("3")) {
            // 用户拍摄的视频
            map.put("page", "1");
            map.put("pagesize", itemCount);
            // 传入的用户id
            String userId = getIntent().getStringExtra("user_id");
            // Without a "user_id" extra there is nothing to look up, so the screen closes after
            // the same 1000 ms delay.
            if (TextUtils.isEmpty(userId)) {
                mmdialog.showSuccess("用户信息不存在,请检查您的网络情况");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                return;
            }
            map.put("user_id", userId);
            observable = HttpMethods.getInstance().getHttpService().getUserPaiSheList(map);
        }
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 手动触发的
     *
     * @param v
     */
    public void video_start(View v) {
        playVideo(0);
    }

    private void init_myview_player(List<HomeXiaoShiPinListBean.DataBean> list) {

        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        // The pager layout manager shows one full-height item at a time and reports page changes
        // through the listener set below.
        mLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        mAdapter = new MyAdapter(list);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Each page change stops the item that left and starts the one now attached as child 0.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }


            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Picks which attached child to stop: 0 when paging forward, 1 when paging back.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);

                // The position argument is not read; playVideo always works on the first attached
                // child view.
                playVideo(0);
            }

            public void onLayoutComplete() {
                playVideo(0);
            }


        });

        // Integer.valueOf throws NumberFormatException on a non-numeric extra. For example, "3"
        // scrolls so item 3 sits flush at the top with offset 0.
        if (Integer.valueOf(position) != -1) {
            mRecyclerView.scrollToPosition(Integer.valueOf(position));
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(Integer.valueOf(position), 0);
        }

        // Playback starts through the handler message, not by calling playVideo directly here.
        relay_face_show();
    }

    private void playVideo(int position) {
        try {
            // Child 0 is the page on screen. With no child attached, such as an empty list or
            // before layout, the lookups throw and the catch below ignores it.
            View itemView = mRecyclerView.getChildAt(0);
            VideoView videoView = itemView.findViewById(R.id.video_view);
            ImageView imgPlay = itemView.findViewById(R.id.img_play);
            ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
            RelativeLayout rootView = itemView.findViewById(R.id.root_view);
            // One-element array so the anonymous listener can store the player, since captured
            // locals must be effectively final.
            MediaPlayer[] mediaPlayer = new MediaPlayer[1];
            videoView.start();
            // On the first info event the player is set to loop and the thumbnail fades out over
            // 200 ms.
            videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    mediaPlayer[0] = mp;
                    Log.e(TAG, "onInfo");
                    mp.setLooping(true);
                    //当设置为播放状态的时候，缩略图消失
                    imgThumb.animate().alpha(0).setDuration(200).start();
                    return false;
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e(TAG, "onPrepared");


                }
            });
            // Toggles playback: pausing fades the play icon in to alpha 1, resuming fades it out
            // to 0.
            imgPlay.setOnClickListener(new View.OnClickListener() {
                boolean isPlaying = true;

                @Override
                public void onClick(View v) {
                    if (videoView.isPlaying()) {
                        Log.e(TAG, "isPlaying:" + videoView.isPlaying());
                        imgPlay.animate().alpha(1f).start();
                        videoView.pause();
                        isPlaying = false;
                    } else {
                        Log.e(TAG, "isPlaying:" + videoView.isPlaying());
                        imgPlay.animate().alpha(0f).start();
                        videoView.start();
                        isPlaying = true;
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 释放资源的处理
     *
     * @param position
     */
    private void releaseVideo(int position) {
        // Index is the child's place among attached views, not the adapter position; unlike
        // playVideo there is no try block here.
        View itemView = mRecyclerView.getChildAt(position);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);


        // Stopping frees the player; showing the thumbnail again and hiding the play icon resets
        // the item's look before it is reused.
        videoView.stopPlayback();
        //当列表中的Item释放的时候，缩略图重新显示
        imgThumb.animate().alpha(1f).start();
        imgPlay.animate().alpha(0f).start();
    }


    //---------------------------------------------------------------------
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<HomeXiaoShiPinListBean.DataBean> videos_data;

        public MyAdapter(List<HomeXiaoShiPinListBean.DataBean> data) {
            videos_data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.douyin_item_view_pager, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The modulo keeps the index inside the list. With getItemCount equal to the list
            // size, positions 0 to 4 of a 5-item list map to themselves.
            int index = position % videos_data.size();
            Log.e("----------------", "" + index);
            final HomeXiaoShiPinListBean.DataBean oneData = videos_data.get(index);
            //------------ 内容赋值  --------------
            Glide.with(context)
                    .load(oneData.getImg())
                    .crossFade()
                    .into(holder.img_thumb);
            holder.news_title.setText(oneData.getTitle());
            // The URI is only set here; playback starts later when playVideo or a click handler
            // calls start on this view.
            Uri uri = Uri.parse(oneData.getUrl());
            holder.videoView.setVideoURI(uri);
            //------------  分享功能点击分享   ---------------
            holder.s_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_news(1, oneData.getUrl(), oneData.getTitle(), oneData);
                }
            });
            holder.s_pyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_news(2, oneData.getUrl(), oneData.getTitle(), oneData);
                }
            });
            holder.s_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_news(0, oneData.getUrl(), oneData.getTitle(), oneData);
                }
            });

            // 初始化视频的收藏状态
            String is_fav = oneData.getIs_fav();
            // An empty favourite flag counts as "0"; only "1" shows the liked icon.
            if (TextUtils.isEmpty(is_fav)) {
                is_fav = "0";
            }
            if (is_fav.equals("1")) {
                holder.iv_like.setImageResource(R.mipmap.small_video_like);
            } else {
                holder.iv_like.setImageResource(R.mipmap.small_video_nolike);
            }
            // Reads the flag when clicked rather than at bind time, so a toggle just made by
            // loveEntrance is seen by the next click.
            holder.iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loveEntrance(oneData.getIs_fav(), oneData.getId(), oneData, holder.iv_like,
                            holder.videoView, holder.img_play);
                }
            });

            // 视频评论数量初始化
            String pinglun = oneData.getPinglun();
            if (TextUtils.isEmpty(pinglun)) {
                pinglun = "0";
            }
            holder.tv_pingLunNumber.setText(pinglun);
            holder.iv_pingLun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A guest is sent to login, and the item's video and button are saved first so
                    // onResume can restart playback.
                    String tcbUserId = SpUtil.spGet(context, "tcb", "userId", "");
                    if (TextUtils.isEmpty(tcbUserId)) {
                        // 没有登陆
                        currentPlayVideo = holder.videoView;
                        currentPlayVideoPlayBtn = holder.img_play;
                        context.startActivity(new Intent(context, login.class));
                        return;
                    }
                    String videoId = oneData.getId();
                    if (TextUtils.isEmpty(videoId)) {
                        mmdialog.showSuccess("该视频不存在,无法查看评论");
                        return;
                    }
                    // These fields tie the comment screen's result back to this item's count
                    // label, list entry and video.
                    activityJumpPinLunTv = holder.tv_pingLunNumber;
                    activityJumpItemIndex = position;
                    activityJumpVideoView = holder.videoView;
                    activityJumpVideoViewPlayBtn = holder.img_play;

                    Intent intent = new Intent(context, HomeVideoPingLunListActivity.class);
                    intent.putExtra("video_id", videoId);
                    startActivityForResult(intent, activityJumpRequestCode);
                }
            });

            // 视频创作者姓名和头像
            String userName = "";
            // Missing userinfo or an empty name leaves the name label blank.
            if (oneData.getUserinfo() != null) {
                userName = oneData.getUserinfo().getTrue_name();
            }
            String userIcon = oneData.getHead_ico();
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            holder.tv_userName.setText(userName);
            if (TextUtils.isEmpty(userIcon)) {
                holder.iv_userIcon.setImageResource(R.mipmap.defaultface);
            } else {
                // The stored icon path goes through netUrlAllPath and loads at 200 by 200, with
                // the default face shown on error.
                Glide.with(context).load(myBaseActivity.netUrlAllPath(userIcon))
                        .override(200, 200)
                        .error(R.mipmap.defaultface)
                        .into(holder.iv_userIcon);
            }

            // 点赞数量初始化
            String zanNumber = oneData.getZan();
            // A null or empty like count shows as "0", so videoZan can add 1 to it.
            if (zanNumber == null || zanNumber.equals("")) {
                zanNumber = "0";
            }
            holder.tv_zanNumber.setText(zanNumber);

            // 点赞初始化
            String isZan = oneData.getIs_zan();
            if (TextUtils.isEmpty(isZan)) {
                isZan = "0";
            }
            if (isZan.equals("1")) {
                holder.iv_zhan.setImageResource(R.mipmap.video_details_zhan2);
            } else {
                holder.iv_zhan.setImageResource(R.mipmap.video_details_zhan);
            }
            // Passes the adapter's list, the same instance as dataList, so a successful like
            // updates what pageResponse returns.
            holder.iv_zhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 视频点赞
                    videoZan(holder.tv_zanNumber,
                            oneData.getId(), position, videos_data,
                            holder.videoView, holder.iv_zhan,
                            holder.img_play);

                }
            });

            holder.iv_userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看该用户的视频
                    currentPlayVideo = holder.videoView;
                    currentPlayVideoPlayBtn = holder.img_play;

                    if (oneData.getUserinfo() == null || TextUtils.isEmpty(oneData.
                            getUserinfo().getUser_id())) {
                        mmdialog.showError("用户相关信息不存在无法查看该用户视频");
                        return;
                    }
                    Intent intent = new Intent(context, UserPaiSheActivity.class);
                    intent.putExtra("user_id", oneData.
                            getUserinfo().getUser_id());
                    intent.putExtra("pageTitle", "拍摄");
                    intent.putExtra("isHideEdit", "1");
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {

            // A null list gives zero items instead of an exception.
            return videos_data == null ? 0 : videos_data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            ImageView img_play;
            TextView news_title;
            RelativeLayout rootView;
            VideoView videoView;
            ImageView s_wx, s_pyq, s_all;// 分享
            ImageView iv_like;
            ImageView iv_pingLun; // 视频评论
            ImageView iv_userIcon; // 发布者图标
            TextView tv_userName;  // 发布者姓名
            ImageView iv_zhan;     // 视频点赞
            TextView tv_zanNumber; // 视频点赞数: 每点一次赞 数量加1
            TextView tv_pingLunNumber; // 评论数量

            public ViewHolder(View itemView) {
                super(itemView);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                img_play = itemView.findViewById(R.id.img_play);
                rootView = itemView.findViewById(R.id.root_view);
                news_title = itemView.findViewById(R.id.news_title);
                s_wx = itemView.findViewById(R.id.s_wx);
                s_pyq = itemView.findViewById(R.id.s_pyq);
                s_all = itemView.findViewById(R.id.s_all);
                iv_like = itemView.findViewById(R.id.iv_like);
                iv_pingLun = itemView.findViewById(R.id.iv_pingLun);
                tv_userName = itemView.findViewById(R.id.tv_userName);
                iv_userIcon = itemView.findViewById(R.id.iv_userIcon);
                iv_zhan = itemView.findViewById(R.id.iv_zhan);
                tv_zanNumber = itemView.findViewById(R.id.tv_zanNumber);
                tv_pingLunNumber = itemView.findViewById(R.id.tv_pingLunNumber);
            }
        }
    }

    void share_news(int type, String web_url, String share_desp, HomeXiaoShiPinListBean.DataBean dataBean) {
    }


    // 处理app 爱心的点击
    private void loveEntrance(String isFav, String videoId, HomeXiaoShiPinListBean.DataBean oneData, ImageView iv_like, VideoView videoView, ImageView imgPlay) {
        // Same guest check as the comment button: save the video views, open login, and return
        // without a request.
        String tcbUserId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(tcbUserId)) {
            // 没有登陆
            currentPlayVideo = videoView;
            currentPlayVideoPlayBtn = imgPlay;
            context.startActivity(new Intent(context, login.class));
            return;
        } else {
            // 判断当前视频是否可以进行收藏 或者取消关注 视频id
            if (TextUtils.isEmpty(videoId)) {
                mmdialog.showSuccess("该视频信息不存在,无法进行收藏操作");
                return;
            }
            if (TextUtils.isEmpty(isFav)) {
                isFav = "0";
            }
            // The flag read when the button was clicked picks the call: "1" cancels the favourite,
            // anything else adds it.
            if (isFav.equals("1")) {
                // 取消收藏   isFav is_fav 1是,0否
                OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("取消收藏", result);
                        mmdialog.showSuccess("取消收藏成功");
                        // The bean and icon change only after the server confirms, so a failed
                        // call leaves both as they were.
                        oneData.setIs_fav("0");
                        iv_like.setImageResource(R.mipmap.small_video_nolike);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        print.string("errorMsg=" + errorMsg);
                        mmdialog.showError(errorMsg);
                    }
                });
                // Both calls send the same two parameters: the video id and the signed-in user id.
                Map<String, String> map = new HashMap<>();
                map.put("video_id", videoId);
                map.put("user_id", tcbUserId);
                Observable observable = HttpMethods.getInstance().getHttpService().smallVideoCancelCollect(map);
                HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
            } else {
                // 收藏
                OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.print_e("收藏", result);
                        mmdialog.showSuccess("收藏成功");
                        oneData.setIs_fav("1");
                        iv_like.setImageResource(R.mipmap.small_video_like);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        print.string("errorMsg=" + errorMsg);
                        mmdialog.showError(errorMsg);
                    }
                });
                Map<String, String> map = new HashMap<>();
                map.put("video_id", videoId);
                map.put("user_id", tcbUserId);
                Observable observable = HttpMethods.getInstance().getHttpService().smallVideoCollect(map);
                HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result to UMShareAPI first, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == activityJumpRequestCode) {
            // Only result code 1 from the comment screen is handled; other codes leave the count
            // and the paused video as they are.
            if (resultCode == 1) {
                // 返回说给页面传递的参数
                if (data != null) {
                    String number = data.getStringExtra("pinLunNumber");
                    if (TextUtils.isEmpty(number)) {
                        return;
                    }
                    activityJumpPinLunTv.setText(number);
                    // Bounds check so a position past the end of dataList does not throw; the
                    // label above is updated either way.
                    if (activityJumpItemIndex <= dataList.size() - 1) {
                        dataList.get(activityJumpItemIndex).setPinglun("" + number);
                    }

                }
                // Runs when data is null, but an empty count returns before this line and leaves
                // the video paused.
                activityJumpVideoView.start();
                if (activityJumpVideoViewPlayBtn != null) {
                    activityJumpVideoViewPlayBtn.animate().alpha(0f).start();
                }

            }
        }
    }


    // 处理手机随着按下按键而退出后的操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background, sets the result and finishes; returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //程序     退到后台执行
            moveTaskToBack(false);
            //把结果返回给上一个页面
            pageResponse();
            // setResult is already called inside pageResponse, so the caller receives the updated
            // list when this finish runs.
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 处理关闭按钮的点击事件
    public void OnClickCloseMe(View v) {
        //把结果返回给上一个页面
        pageResponse();
        this.finish();
    }


    /**
     * Sends dataList as a Serializable "data" extra with result code 1, so the caller gets any
     * like, favourite and comment changes.
     */
    private void pageResponse() {
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) dataList);
        setResult(1, intent);
    }

    // 视频点赞
    private void videoZan(TextView tv_zanNumber, String videoId, int position, List<HomeXiaoShiPinListBean.DataBean> dataList, VideoView videoView, ImageView iv_zhan, ImageView imgPlay) {
        // The video id is checked before login, so an item without an id shows an error even for
        // guests.
        if (TextUtils.isEmpty(videoId)) {
            mmdialog.showError("该视频不存在,点赞失败");
            return;
        }
        String tcbUserId = SpUtil.spGet(context, "tcb", "userId", "");
        // A guest gets the login screen with the video saved for onResume; no request is sent.
        if (TextUtils.isEmpty(tcbUserId)) {
            // 没有登陆
            currentPlayVideo = videoView;
            currentPlayVideoPlayBtn = imgPlay;
            context.startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("视频点赞", result);
                mmdialog.showSuccess("点赞成功");
                iv_zhan.setImageResource(R.mipmap.video_details_zhan2);

                // 更改 视频点赞数量
                // 更改dataList 对应数量添加1
                if (position <= dataList.size() - 1) {
                    dataList.get(position).setIs_zan("1");
                }
                String number = tv_zanNumber.getText().toString();
                int startIndex = number.indexOf("(");
                int endIndex = number.indexOf(")");
                try {
                    String itemNum = number;

                    // The label must hold a plain integer: "12" becomes "13" in both the label and
                    // the bean, while text such as "1.2k" throws and the catch leaves both
                    // unchanged.
                    int tt = (Integer.valueOf(itemNum) + 1);
                    tv_zanNumber.setText("" + tt);

                    if (position <= dataList.size() - 1) {
                        dataList.get(position).setZan("" + tt);
                    }


                } catch (Exception e) {

                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id", tcbUserId);
        map.put("video_id", videoId);
        Observable observable = HttpMethods.getInstance().getHttpService().videoZan(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing to do unless a login or profile screen was opened from an item; a video already
        // playing is left alone.
        if (currentPlayVideo == null) {
            return;
        } else {
            if (currentPlayVideo.isPlaying()) {
                return;
            }
            try {
                currentPlayVideo.start();
                // Cleared only after start succeeds, so if start throws the saved views are kept
                // and the next onResume tries again.
                currentPlayVideo = null;
                if (currentPlayVideoPlayBtn != null) {
                    currentPlayVideoPlayBtn.animate().alpha(0f).start();
                }
            } catch (Exception e) {

            }
        }


    }
}
