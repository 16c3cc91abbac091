/*
 * Shows the same short-video rows on top of BaseAdapter and HelperRecyclerViewHolder. Binding
 * reads each item as HomeXiaoShiPinListBean.DataBean, fills in the texts and cover, and sends row,
 * comment and share taps to host listeners, while likes go through videoZan. Messages appear
 * through mmdialog rather than toasts. A successful like changes only the label text, not the
 * item's stored count. Row 0 alone plays its video inline, and vv and isVideoStartFinish let
 * returnPageStartNotFinishVideo resume it.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.index_home.HomeIndexFragment1;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;
import com.utils.LogUtils;
import com.utils.SpUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeXiaoShiPinRvAdapter<T> extends BaseAdapter<T> {
    public interface OnItemClickListener {
        void onItemClick(int position);

    }
    private HomeXiaoShiPinRvAdapter.OnItemClickListener mItemClickListener;
    public void setItemClickListener(HomeXiaoShiPinRvAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }



    public interface OnItemShareClickListener {
        void onItemShareClick(String videoUrl, String videoTitle, String videoPhoto, String videoTime);
    }
    private OnItemShareClickListener onItemShareClickListener;

    public void setOnItemShareClickListener(OnItemShareClickListener listener) {
        this.onItemShareClickListener = listener;
    }


    public interface OnItemPinLunClickListener{
        /**
         * Gets the video id and the comment label so the host can refresh the count; unlike the
         * other adapter, no position is passed.
         */
        void onItemPinLunClick(String video_id,TextView tv_pingLunNumber);
    }
    private OnItemPinLunClickListener mItemPinLunClickListener;
    public OnItemPinLunClickListener getmItemPinLunClickListener() {
        return mItemPinLunClickListener;
    }
    public void setmItemPinLunClickListener(OnItemPinLunClickListener mItemPinLunClickListener) {
        this.mItemPinLunClickListener = mItemPinLunClickListener;
    }






    public HomeXiaoShiPinRvAdapter(Context context) {
        // Every row is inflated from home_xiaoshipin_rv_item.
        super(context, R.layout.home_xiaoshipin_rv_item);
    }

    //数据渲染
    @Override
    protected void HelperBindData(final HelperRecyclerViewHolder viewHolder, final int position, T itemData) {
        // The itemData argument is not used; the item comes from getData(position) and is cast. If
        // the adapter holds anything other than DataBean, the cast throws ClassCastException.
        final HomeXiaoShiPinListBean.DataBean oneData = (HomeXiaoShiPinListBean.DataBean) getData(position);
        String title = oneData.getTitle();
        String vlength = oneData.getVlength();
        final String title2 = (title == null) ? "" : title;
        final String vlength2 = (vlength == null) ? "" : vlength;
        String zan = oneData.getZan();
        String pinglun = oneData.getPinglun();
        // zan becomes "0" when null or empty, but pinglun becomes "0" only when null, so an empty
        // pinglun shows "评论()".
        String zan2 = (zan == null || zan.equals("")) ? "0" : zan;
        String pinglun2 = (pinglun == null) ? "0" : pinglun;
        viewHolder.setText(R.id.tv_time,vlength2).setText(R.id.tv_zanNumber, " 赞(" + zan2 + ")").setText(R.id.tv_pingLunNumber, "评论(" + pinglun2 + ")").setText(R.id.tv_title, title2);

        ImageView iv = viewHolder.getView(R.id.iv);
        String img = oneData.getImg();
        final String img2 = (img == null) ? "" : img;
        if (TextUtils.isEmpty(img2)) {
            // Clearing Glide on the recycled ImageView cancels any pending load, so an earlier
            // row's image cannot replace the default that is set next.
            Glide.clear(iv);
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(HomeIndexFragment1.getAllUrl(img2)).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(iv);
        }


        final TextView tv_zanNumber = (TextView) viewHolder.getView(R.id.tv_zanNumber);
        // The tag records which item the label shows; videoZan compares it later to detect
        // rebinding.
        tv_zanNumber.setTag(oneData);
        final String video_id = oneData.getId();

        viewHolder.setOnClickListener(R.id.ll_all, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickListener == null) return;
                // The position is the one captured at bind time.
                mItemClickListener.onItemClick(position);
            }
        }).setOnClickListener(R.id.ll_zan, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                videoZan(tv_zanNumber, video_id);
            }
        }).setOnClickListener(R.id.ll_pinpai, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断是否登陆
                String spGet = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(spGet)){
                    mContext.startActivity(new Intent(context,login.class));
                    return;
                }

                if (TextUtils.isEmpty(video_id)){
                    mmdialog.showError("该视频不存在,无法查看评论");
                    return;
                }
                if (mItemPinLunClickListener==null)return;
                mItemPinLunClickListener.onItemPinLunClick(video_id, (TextView) viewHolder.getView(R.id.tv_pingLunNumber));
            }
        }).setOnClickListener(R.id.ll_share, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemShareClickListener==null)return;
                // The url is read at click time; an empty url shows an error and sharing is
                // skipped.
                String url = oneData.getUrl();
                if (TextUtils.isEmpty(url)){
                    mmdialog.showError("该视频的视频地址不存在,转发失败");
                    return;
                }
                onItemShareClickListener.onItemShareClick(url,title2,img2,vlength2);
            }
        });


            // Only the first row plays inline and other rows hide rl_vv. A first item without a
            // url hides the player and returns, leaving vv and the flag unchanged.
            if (position == 0) {
            String url = oneData.getUrl();
            if (TextUtils.isEmpty(url)) {
                viewHolder.getView(R.id.rl_vv).setVisibility(View.GONE);
                return;
            }
            viewHolder.getView(R.id.rl_vv).setVisibility(View.VISIBLE);
            String bigVideoPath = myBaseActivity.netUrlAllPath(url);

            // Stores the first row's VideoView in vv for returnPageStartNotFinishVideo; clearing
            // the flag marks playback as unfinished.
            vv = (VideoView) viewHolder.getView(R.id.vv);
            vv.setVideoURI(Uri.parse(bigVideoPath));
            if (!vv.isPlaying()) {
                vv.start();
                isVideoStartFinish = false;
            }

            // On completion the player is hidden and the flag set, so a finished video is not
            // restarted.
            vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    viewHolder.getView(R.id.rl_vv).setVisibility(View.GONE);
                    isVideoStartFinish = true;
                }
            });
        }else{
            viewHolder.getView(R.id.rl_vv).setVisibility(View.GONE);
        }
    }


    //点赞
    private void videoZan(final TextView tv_zanNumber, String s) {
        // Both checks return before any request is made: an empty id shows an error, and a missing
        // userId opens login.
        if (TextUtils.isEmpty(s)){
            mmdialog.showError("该视频不存在,点赞失败");
            return;
        }
        String spGet = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(spGet)){
            mContext.startActivity(new Intent(context,login.class));
            return;
        }
        // Captures the label's bound item when the like is sent, for comparison when the response
        // arrives.
        final Object zanItem = tv_zanNumber.getTag();
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String backData) {
                LogUtils.print_e("视频点赞", backData);
                mmdialog.showSuccess("点赞成功");
                // If the label was rebound to another item while the request was pending, the
                // success message still shows but the count is left alone.
                if (tv_zanNumber.getTag() != zanItem) return;
                // The count is parsed from the label between the first "(" and ")". For example, "
                // 赞(12)" becomes " 赞(13)". The item's zan is not updated, so rebinding this item
                // shows the old count again.
                String string = tv_zanNumber.getText().toString();
                int start = string.indexOf("(");
                int end = string.indexOf(")");
                if (start!=-1&&end!=-1){
                    String s1 = string.substring(start+1, end);
                    int i=0;
                    try {
                        // Text between the brackets that is not an integer throws; the exception
                        // is caught and the label stays as it was.
                        i = Integer.valueOf(s1) + 1;
                        tv_zanNumber.setText(" 赞(" + i + ")");
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        //封装参数
        Map<String, String> params = new HashMap<>();
        // Sends user_id and video_id; toSubscribe routes the response to onSuccess or onFault.
        params.put("user_id", spGet);
        params.put("video_id", s);
        Observable observable = HttpMethods.getInstance().getHttpService().videoZan(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    //===========自动播放视频==============================================
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Holds the first row's VideoView from the last bind whose item had a url; it stays null until
     * then.
     */
    VideoView vv = null;
    /**
     * True before any playback and after completion, false while the started video is unfinished.
     */
    private boolean isVideoStartFinish=true;


    /**
     * Restarts playback only if a video was started, has not completed, and is not currently
     * playing.
     */
    public void returnPageStartNotFinishVideo() {
        if (vv == null) return;
        if (isVideoStartFinish) return;

        if (!vv.isPlaying()) {
            vv.start();
        }
    }


}
