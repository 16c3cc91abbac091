/*
 * Plays one video from the "url" extra in a VideoView with a MediaController, and shows uploader,
 * like, comment and favorite controls for an optional DataBean passed as "dataBean". onCreate runs
 * initData before initView, because initView reads the url, isVideoUploadedByUser and dataBean
 * fields that initData fills. Like and favorite requests go through HttpMethods, and on success
 * they update both the views and the shared dataBean. The comment button opens a list screen for a
 * result, and onActivityResult copies back the new comment count and restarts playback. Leaving by
 * the back key or the close handler returns dataBean with result code 1, so the caller sees the
 * changed state.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.home_activity.homePage.HomeVideoPingLunListActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.UserPaiSheActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class VideoPlayActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private String url;
    /**
     * initData sets this to "0" when the extra is missing, and "0" makes initView hide every
     * uploader and interaction view; any other value keeps them shown.
     */
    private String isVideoUploadedByUser;
    /**
     * May be null when no "dataBean" extra was sent. The like, favorite and comment callbacks
     * change it in place, and pageResponse hands it back to the caller.
     */
    private UserPaiSheListBean.DataBean dataBean;
    private TextView tv_userName;
    private ImageView iv_userIcon;
    private TextView tv_zanNumber;
    private TextView tv_pingLunNumber;

    /**
     * Matched in onActivityResult so the comment screen's result is told apart from other results,
     * such as the UMShareAPI callbacks.
     */
    private int activityJumpRequestCode = 4869;
    private int activityJumpVideoIndex;
    private int activityJumpVideoCount;
    /**
     * Set by videoPingLun so onActivityResult can restart playback; if it is null,
     * onActivityResult looks the view up again by id.
     */
    private VideoView activityJumpVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        context = this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("视频详情");

        initData();

        initView();
    }

    private void initView() {
        // Declared final so the comment button's listener can capture it and hand it to
        // videoPingLun.
        final VideoView videoView = (VideoView) findViewById(R.id.vv);
        videoView.setVideoURI(Uri.parse(url));
        MediaController mediaController = new MediaController(context);
        // Controller and VideoView are linked both ways: the view gets the controller here, and
        // the next call gives the controller the view as its player.
        videoView.setMediaController(mediaController);
        //然后将这个VideoView设置给MediaController,并且MediaController通过show(),hide()来显示和隐藏。
        mediaController.setMediaPlayer(videoView);
        videoView.start();
        // The completion callback does nothing, so playback just stops at the end, with no looping
        // and no auto-close.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        tv_userName = (TextView) findViewById(R.id.tv_userName);
        TextView news_title = (TextView) findViewById(R.id.news_title);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        ImageView iv_like = (ImageView) findViewById(R.id.iv_like);
        final ImageView iv_zhan = (ImageView) findViewById(R.id.iv_zhan);
        final ImageView iv_pingLun = (ImageView) findViewById(R.id.iv_pingLun);
        tv_zanNumber = (TextView) findViewById(R.id.tv_zanNumber);
        tv_pingLunNumber = (TextView) findViewById(R.id.tv_pingLunNumber);

        // equals cannot hit null here because initData always replaces a missing or empty extra
        // with "0".
        if (isVideoUploadedByUser.equals("0")) {
            tv_userName.setVisibility(View.GONE);
            news_title.setVisibility(View.GONE);
            iv_userIcon.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
            iv_zhan.setVisibility(View.GONE);
            iv_pingLun.setVisibility(View.GONE);
            tv_zanNumber.setVisibility(View.GONE);
            tv_pingLunNumber.setVisibility(View.GONE);
        }

        iv_zhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no dataBean an empty id is passed, and videoZan rejects it with an error
                // instead of sending a request.
                videoZan(dataBean != null ? dataBean.getId() : "", iv_zhan);
            }
        });

        iv_pingLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPingLun(dataBean != null ? dataBean.getId() : "", videoView);
            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean == null) {
                    mmdialog.showError("视频相关信息不存在,无法进行收藏");
                    return;
                }
                // Passes the current is_fav flag so loveEntrance can choose between collect and
                // cancel, plus the bean and view it updates on success.
                loveEntrance(dataBean.getIs_fav(), dataBean.getId(), dataBean, iv_like);
            }
        });

        // Without dataBean the texts and icons keep whatever the layout defines, and only the
        // click handlers are active.
        if (dataBean != null) {
            String tv_userNameText = "";
            String news_titleText = dataBean.getTitle();
            if (news_titleText == null) {
                news_titleText = "";
            }
            tv_userName.setText("");
            news_title.setText(news_titleText);
            if (TextUtils.isEmpty("")) {
                iv_userIcon.setImageResource(R.mipmap.defaultface);
            } else {
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(""))
                        .override(200, 200)
                        .error(R.mipmap.defaultface)
                        .into(iv_userIcon);
            }
            // Null or empty counts show as "0"; for example, getZan() returning null gives "0" in
            // tv_zanNumber, which videoZan later parses and increments.
            String tv_zanNumberText = dataBean.getZan();
            if (tv_zanNumberText == null || tv_zanNumberText.equals("")) {
                tv_zanNumberText = "0";
            }
            tv_zanNumber.setText(tv_zanNumberText);


            // Only "1" selects the filled like icon; null, empty or any other value shows the
            // outline icon. The favorite flag below follows the same rule.
            String is_zan = dataBean.getIs_zan();
            if (TextUtils.isEmpty(is_zan)) {
                is_zan = "0";
            }
            if (is_zan.equals("1")) {
                iv_zhan.setImageResource(R.mipmap.video_details_zhan2);
            } else {
                iv_zhan.setImageResource(R.mipmap.video_details_zhan);
            }

            String smallVideoIsfavThis = dataBean.getIs_fav();
            if (TextUtils.isEmpty(smallVideoIsfavThis)) {
                smallVideoIsfavThis = "0";
            }
            if (smallVideoIsfavThis.equals("1")) {
                iv_like.setImageResource(R.mipmap.small_video_like);
            } else {
                iv_like.setImageResource(R.mipmap.small_video_nolike);
            }

            String pinglun = dataBean.getPinglun();
            if (TextUtils.isEmpty(pinglun)) {
                pinglun = "0";
            }
            tv_pingLunNumber.setText(pinglun);

            // The uploader's name comes from the nested userinfo object, while the avatar path
            // comes from the bean's own head_ico.
            if (dataBean.getUserinfo() != null) {
                tv_userNameText = dataBean.getUserinfo().getTrue_name();
            }
            String iv_userIconText = dataBean.getHead_ico();

            if (TextUtils.isEmpty(tv_userNameText)) {
                tv_userNameText = "";
            }
            tv_userName.setText(tv_userNameText);
            // An empty avatar path shows the default face. Otherwise Glide loads the path given by
            // netUrlAllPath at 200x200 and falls back to the default face on error.
            if (TextUtils.isEmpty(iv_userIconText)) {
                iv_userIcon.setImageResource(R.mipmap.defaultface);
            } else {
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(iv_userIconText))
                        .override(200, 200)
                        .error(R.mipmap.defaultface)
                        .into(iv_userIcon);
            }
        }

        // Avatar clicks go to this activity's onClick, which opens that uploader's video list.
        iv_userIcon.setOnClickListener(this);
    }

    private void initData() {
        // A missing url becomes "", a missing isVideoUploadedByUser becomes "0", and dataBean may
        // stay null.
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "";
        }
        isVideoUploadedByUser = getIntent().getStringExtra("isVideoUploadedByUser");
        if (TextUtils.isEmpty(isVideoUploadedByUser)) {
            isVideoUploadedByUser = "0";
        }
        dataBean = (UserPaiSheListBean.DataBean) getIntent().getSerializableExtra("dataBean");
        // An empty url shows a message and schedules finish after 1000 ms, skipping the path
        // conversion. initView still runs right after onCreate calls this, using the empty url.
        if (TextUtils.isEmpty(url)) {
            mmdialog.showSuccess("该视频资源不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        // A non-empty url is passed through netUrlAllPath before initView parses it into a Uri.
        url = netUrlAllPath(url);
    }

    //视频点赞
    private void videoZan(String videoId, ImageView iv_zhan) {
        // Checks the video id first, then login; only when both are present is the like request
        // sent.
        if (TextUtils.isEmpty(videoId)) {
            mmdialog.showError("该视频不存在,点赞失败");
            return;
        }
        // An empty userId from the "tcb" store counts as not logged in, so the login screen opens
        // and no request is made.
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            //进入登录界面
            context.startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("视频点赞", result);
                mmdialog.showSuccess("点赞成功");
                // On success the icon switches to filled and the bean's is_zan becomes "1", so
                // pageResponse reports the like.
                iv_zhan.setImageResource(R.mipmap.video_details_zhan2);

                if (dataBean != null) {
                    dataBean.setIs_zan("1");
                }

                String tv_zanNumberText = tv_zanNumber.getText().toString();
                int startPosition = tv_zanNumberText.indexOf("(");
                int endPosition = tv_zanNumberText.indexOf(")");
                try {
                    // Parses the shown count and adds one, for example "12" becomes "13", written
                    // to both the view and dataBean. Text that is not a number throws, the
                    // exception is caught, and the count stays unchanged.
                    int num = Integer.valueOf(tv_zanNumberText);
                    int i = num + 1;
                    tv_zanNumberText = i + "";
                    tv_zanNumber.setText(tv_zanNumberText);

                    if (dataBean != null) {
                        dataBean.setZan(tv_zanNumberText);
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
        // The request carries user_id and video_id; toSubscribe runs it and delivers the outcome
        // to the callback above.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("video_id", videoId);
        Observable observable = HttpMethods.getInstance().getHttpService()
                .videoZan(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View view) {
        // Only the avatar id is handled; any other view passed here does nothing.
        switch (view.getId()) {
            case R.id.iv_userIcon:
                //进入查看用户动态信息
                if (dataBean == null || dataBean.getUserinfo() == null || TextUtils.isEmpty(dataBean.getUserinfo().getUser_id())) {
                    mmdialog.showError("用户相关信息不存在无法查看该用户视频");
                    return;
                }
                Intent intent = new Intent(context, UserPaiSheActivity.class);
                intent.putExtra("user_id", dataBean.getUserinfo().getUser_id());
                intent.putExtra("pageTitle", "拍摄");
                // Opens UserPaiSheActivity for that user, with the page title and isHideEdit "1"
                // passed as extras.
                intent.putExtra("isHideEdit", "1");
                startActivity(intent);
                break;
        }
    }

    //视频评论
    private void videoPingLun(String videoId, VideoView videoView) {
        // Checks login before the video id, the reverse of videoZan's order.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            //进入登录界面
            context.startActivity(new Intent(context, login.class));
            return;
        }
        if (TextUtils.isEmpty(videoId)) {
            mmdialog.showSuccess("该视频不存在,无法查看评论");
            return;
        }
        // Remembers the playing view so onActivityResult can restart it after the comment list
        // closes.
        this.activityJumpVideoView = videoView;
        Intent intent = new Intent(context, HomeVideoPingLunListActivity.class);
        intent.putExtra("video_id", videoId);
        startActivityForResult(intent, activityJumpRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//分享，登录，支付回调

        if (requestCode == activityJumpRequestCode) {
            // Only result code 1 from the comment screen is acted on; other codes leave the count
            // and playback untouched.
            if (resultCode == 1) {
                if (data != null) {
                    String pinLunNumber = data.getStringExtra("pinLunNumber");
                    // An empty count returns before the restart below, so playback resumes only
                    // when data is null or carries a count.
                    if (TextUtils.isEmpty(pinLunNumber)) {
                        return;
                    }
                    tv_pingLunNumber.setText(pinLunNumber);

                    if (dataBean != null) {
                        dataBean.setPinglun("" + pinLunNumber);
                    }
                }
                if (activityJumpVideoView == null) {
                    activityJumpVideoView = (VideoView) findViewById(R.id.vv);
                }
                // Restarts playback after any accepted comment result.
                activityJumpVideoView.start();
            }
        }

    }

    //视频收藏
    private void loveEntrance(final String smallVideoIsfavThis, final String smallVideoId, final UserPaiSheListBean.DataBean oneData,
                              final ImageView iv_like) {
        // Login is checked before the id; a missing userId opens the login screen.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            context.startActivity(new Intent(context, login.class));
            return;
        }
        if (TextUtils.isEmpty(smallVideoId)) {
            mmdialog.showSuccess("该视频信息不存在,无法进行收藏操作");
            return;
        }
        // An empty or missing flag counts as "0", so a video with no is_fav value goes down the
        // collect branch.
        String isFav = smallVideoIsfavThis;
        if (TextUtils.isEmpty(isFav)) {
            isFav = "0";
        }
        if (isFav.equals("1")) {
            //取消收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");
                    // A successful cancel sets is_fav to "0" and shows the outline icon, so the
                    // next tap collects again. On failure both stay as they were.
                    oneData.setIs_fav("0");
                    iv_like.setImageResource(R.mipmap.small_video_nolike);
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });
            Map<String, String> map = new HashMap<>();
            map.put("video_id", smallVideoId);
            map.put("user_id", userId);
            Observable observable = HttpMethods.getInstance().getHttpService()
                    .smallVideoCancelCollect(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏", result);
                    mmdialog.showSuccess("收藏成功");
                    // A successful collect sets is_fav to "1" and shows the filled icon, so the
                    // next tap cancels.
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
            map.put("video_id", smallVideoId);
            map.put("user_id", userId);
            Observable observable = HttpMethods.getInstance().getHttpService()
                    .smallVideoCollect(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    /**
     * Requests the profile with empty params, then shows its head_ico as a circle-cropped avatar
     * and its true_name in tv_userName. A failure is only logged.
     */
    public void get_user_info() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                user_info_bean user_info_bean = new Gson().fromJson(result, user_info_bean.class);
                // Both fields are read from getData() of the parsed response; an empty avatar
                // falls back to the default face and an empty name to "".
                String head_ico = user_info_bean.getData().getHead_ico();
                if (TextUtils.isEmpty(head_ico)) {
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                } else {
                    Glide.with(context)
                            .load(myBaseActivity.netUrlAllPath(head_ico))
                            .override(200, 200)
                            .bitmapTransform(new CropCircleTransformation(context))//应用圆角效果
                            .crossFade()
                            .error(R.mipmap.defaultface)
                            .into(iv_userIcon);
                }
                String true_name = user_info_bean.getData().getTrue_name();
                if (TextUtils.isEmpty(true_name)) {
                    true_name = "";
                }
                tv_userName.setText(true_name);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService()
                .cc_get_user_info(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before finish so the caller still receives dataBean. Returning
            // true consumes the back key.
            moveTaskToBack(false);
            pageResponse();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnClickCloseMe(View view) {
        // Same result as the back key, but without moving the task to the back.
        pageResponse();
        finish();
    }

    private void pageResponse() {
        Intent intent = new Intent();
        // The "data" extra holds the possibly updated dataBean, or null when none was passed in.
        intent.putExtra("data", dataBean);
        setResult(1, intent);
    }
}
