/*
 * Binds short-video list items into a RecyclerView. Each row shows a title, a length, like and
 * comment counts and a cover image. Taps on the row, the comment area and the share area go to
 * listener interfaces set by the host. Likes are handled inside the adapter: videoZan checks the
 * video id and a stored user id, then sends a like request through HttpMethods. On success it
 * raises the count held in the item, and also in the label if the label still shows that item.
 * Only the row at position 0 plays its video inline; the adapter keeps that VideoView and a
 * completion flag so returnPageStartNotFinishVideo can resume playback when the host page returns.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.app.index_home.HomeIndexFragment1;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeXiaoShiPin3RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads the caller's list directly and may receive null, which getItemCount handles.
     */
    private List<HomeXiaoShiPinListBean.DataBean> data = new ArrayList<>();

    public HomeXiaoShiPin3RvAdapter(Context context, List<HomeXiaoShiPinListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Receives the position captured when the tapped row's ll_all area was last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }



    /**
     * Called only when the item's url is non-empty. The title and image arguments are "" rather
     * than null, and the time argument is the item's length text.
     */
    public interface OnItemShareClickListener {
        void onItemShareClick(String videoUrl, String videoTitle, String videoPhoto, String videoTime);
    }
    private OnItemShareClickListener onItemShareClickListener;

    public void setOnItemShareClickListener(OnItemShareClickListener listener) {
        this.onItemShareClickListener = listener;
    }


    /**
     * Gets the comment label and the row position so the host can refresh the comment count after
     * a comment is posted.
     */
    public interface OnItemPinLunClickListener{
        void onItemPinLunClick(String video_id,TextView tv_pingLunNumber,int position);
    }
    private OnItemPinLunClickListener mItemPinLunClickListener;
    public void setmItemPinLunClickListener(OnItemPinLunClickListener mItemPinLunClickListener) {
        this.mItemPinLunClickListener = mItemPinLunClickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_xiaoshipin_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up every child view of home_xiaoshipin_rv_item once per inflated row, so rebinding a
     * recycled row needs no findViewById.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
         private final TextView tv_time;
         private final TextView tv_zanNumber;
         private final TextView tv_pingLunNumber;
         private final TextView tv_title;
         private final ImageView iv;
         private final View ll_all;
         private final View ll_zan;
         private final View ll_pinpai;
         private final View ll_share;
         private final View rl_vv;
         private final VideoView vv;

        public MyHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_zanNumber=view.findViewById(R.id.tv_zanNumber);
            tv_pingLunNumber=view.findViewById(R.id.tv_pingLunNumber);
            tv_title=view.findViewById(R.id.tv_title);
            iv = view.findViewById(R.id.iv);
            ll_all= view.findViewById(R.id.ll_all);
            ll_zan= view.findViewById(R.id.ll_zan);
            ll_pinpai= view.findViewById(R.id.ll_pinpai);
            ll_share= view.findViewById(R.id.ll_share);
            rl_vv= view.findViewById(R.id.rl_vv);
            vv=view.findViewById(R.id.vv);
        }
    }

    //数据渲染
    private void initView(RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        HomeXiaoShiPinListBean.DataBean oneData = data.get(position);
        String title = oneData.getTitle();
        String vlength = oneData.getVlength();
        // Null fields become display-safe text. Title and length become "". zan becomes "0" when
        // null or empty, but pinglun becomes "0" only when null, so an empty pinglun shows "评论()".
        final String title2 = (title == null) ? "" : title;
        final String vlength2 = (vlength == null) ? "" : vlength;
        String zan = oneData.getZan();
        String pinglun = oneData.getPinglun();
        final String zan2 = (zan == null || zan.equals("")) ? "0" : zan;
        final String pinglun2 = (pinglun == null) ? "0" : pinglun;
        myHolder.tv_time.setText(vlength2);
        myHolder.tv_zanNumber.setText(" 赞(" + zan2 + ")");
        myHolder.tv_pingLunNumber.setText("评论(" + pinglun2 + ")");
        myHolder.tv_title.setText(title2);

        String img = oneData.getImg();
        final String img2 = (img == null) ? "" : img;
        // A null or empty image path shows the default mipmap directly. Otherwise Glide loads the
        // full URL from HomeIndexFragment1.getAllUrl, and the same default serves as placeholder
        // and error image.
        if (TextUtils.isEmpty(img2)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img2)).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(myHolder.iv);
        }


        final TextView tv_zanNumber = myHolder.tv_zanNumber;
        // The like label carries its bound item as a tag. videoZan reads it to know which item a
        // like belongs to, and later to check whether the label has since been rebound to another
        // item.
        tv_zanNumber.setTag(oneData);
        final String video_id = oneData.getId();

        myHolder.ll_all.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemClickListener == null) return;
                // Passes the position captured in this bind, not a position read at click time.
                mItemClickListener.onItemClick(position);
            }
        });
        myHolder.ll_zan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                videoZan(tv_zanNumber, video_id);
            }
        });
        myHolder.ll_pinpai.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断是否登陆
                String spGet = SpUtil.spGet(mContext, "tcb", "userId", "");
                if (TextUtils.isEmpty(spGet)){
                    mContext.startActivity(new Intent(mContext,login.class));
                    return;
                }

                if (TextUtils.isEmpty(video_id)){
                    Toast.makeText(mContext, "该视频不存在,无法查看评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mItemPinLunClickListener==null)return;
                mItemPinLunClickListener.onItemPinLunClick(video_id,myHolder.tv_pingLunNumber,position);
            }
        });

        final String finalVlength = vlength2;
        myHolder.ll_share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (onItemShareClickListener==null)return;
                // The url is read from the item at click time. An empty url shows a toast and the
                // share listener is not called.
                String url = oneData.getUrl();
                if (TextUtils.isEmpty(url)){
                    Toast.makeText(mContext, "该视频的视频地址不存在,转发失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                onItemShareClickListener.onItemShareClick(url,title2,img2,finalVlength);
            }
        });

            // Only the first row gets inline playback; every other row hides rl_vv. If the first
            // item has no url, the container is hidden and binding ends early, so vv and
            // isVideoStartFinish keep their previous values.
            if (position == 0) {
            String url = oneData.getUrl();
            if (TextUtils.isEmpty(url)) {
                myHolder.rl_vv.setVisibility(View.GONE);
                return;
            }
            myHolder.rl_vv.setVisibility(View.VISIBLE);
            String bigVideoPath = myBaseActivity.netUrlAllPath(url);

            // Points the shared vv field at this row's VideoView so returnPageStartNotFinishVideo
            // can resume it. Clearing isVideoStartFinish marks playback as started but not
            // completed.
            vv = myHolder.vv;
            vv.setVideoURI(Uri.parse(bigVideoPath));
            if (!vv.isPlaying()) {
                vv.start();
                isVideoStartFinish = false;
            }

            // When playback ends, the inline player is hidden and the flag is set, so returning to
            // the page does not replay a finished video.
            vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    myHolder.rl_vv.setVisibility(View.GONE);
                    isVideoStartFinish = true;
                }
            });
        }else{
            myHolder.rl_vv.setVisibility(View.GONE);
        }
    }


    //点赞
    private void videoZan(final TextView tv_zanNumber, String s) {
        // An empty video id shows a toast and a missing userId opens login; both checks return
        // before any request is sent.
        if (TextUtils.isEmpty(s)){
            Toast.makeText(mContext, "该视频不存在,点赞失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String spGet = SpUtil.spGet(mContext, "tcb", "userId", "");
        if (TextUtils.isEmpty(spGet)){
            mContext.startActivity(new Intent(mContext,login.class));
            return;
        }
        // The tag set during binding is the DataBean whose count this like will raise.
        final HomeXiaoShiPinListBean.DataBean zanBean = (HomeXiaoShiPinListBean.DataBean) tv_zanNumber.getTag();
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String backData) {
                LogUtils.print_e("视频点赞", backData);
                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                String string = " 赞(" + (TextUtils.isEmpty(zanBean.getZan()) ? "0" : zanBean.getZan()) + ")";
                // The count is read from the item the label was bound to when the like was sent.
                // For example, zan "12" gives " 赞(13)". The label is only updated while it is
                // still bound to that item.
                int start = string.indexOf("(");
                int end = string.indexOf(")");
                if (start!=-1&&end!=-1){
                    String s1 = string.substring(start+1, end);
                    // A count that is not an integer makes Integer.valueOf throw; the exception is
                    // swallowed, so neither the label nor the item changes.
                    try {
                        int i = Integer.valueOf(s1) + 1;
                        if (tv_zanNumber.getTag() == zanBean) tv_zanNumber.setText(" 赞(" + i + ")");
                        //赞赋值
                        zanBean.setZan(""+i);
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        //封装参数
        Map<String, String> params = new HashMap<>();
        // The request carries user_id and video_id. toSubscribe delivers the response to onSuccess
        // or onFault of onSuccessAndFaultSub.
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
     * Holds the first row's VideoView from the last bind where that item had a url; it stays null
     * until then.
     */
    VideoView vv = null;
    /**
     * True before any playback and after the video completes; false from start until completion.
     */
    private boolean isVideoStartFinish=true;

    /**
     * Resumes the inline video only if one was started, has not completed, and is not playing now;
     * otherwise it does nothing.
     */
    public void returnPageStartNotFinishVideo() {
        if (vv == null) return;
        if (isVideoStartFinish) return;

        if (!vv.isPlaying()) {
            vv.start();
        }
    }

}
