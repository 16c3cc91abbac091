/*
 * Binds each post in a list to a card showing text, avatar, a grid of images with an optional
 * video, a list of comments and a grade icon. onBindViewHolder hands each row to initView, which
 * fills the views and builds two nested adapters each time a row is bound. Most clicks are handed
 * to listeners the host registers through the setters; the listener fields are read at click time,
 * so a setter can be called at any time. The thumbup request is the exception: videoZan sends it
 * from here and updates both the count label and the post's bean itself.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.jz.JzHomeBianMinImgRvAdapter;
import com.adapter.jz.JzHomeBianMinPingLunRvAdapter;
import com.app.index_home.HomeIndexFragment1;
import com.app.reglogin_activity.login;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.JzBianMinZanResponseBean;
import com.data_bean.home.JzHomeBianMinListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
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

public class HomeBianMinRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, since the constructor assigns it without copying, so
     * the host can change the list and then notify the adapter.
     */
    private List<JzHomeBianMinListBean.DataBean> data = new ArrayList<>();
    private Context mContext;

    public HomeBianMinRvAdapter(Context mContext, List<JzHomeBianMinListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * All six listeners are optional, and every handler that uses one returns quietly when it is
     * null.
     */
    private OnItemClickListener mItemClickListener;
    private OnItemShareClickListener onItemShareClickListener;
    private OnItemPinLunClickListener mItemPinLunClickListener;
    private OnItemPinLunListItemClickListener mItemPinLunListItemClickListener;
    private OnItemDelClickListener mItemDelClickListener;
    private OnItemPingLunDelClickListener mItemPingLunDelClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemShareClickListener(OnItemShareClickListener onItemShareClickListener) {
        this.onItemShareClickListener = onItemShareClickListener;
    }

    public void setmItemPinLunClickListener(OnItemPinLunClickListener mItemPinLunClickListener) {
        this.mItemPinLunClickListener = mItemPinLunClickListener;
    }

    public void setmItemPinLunListItemClickListener(OnItemPinLunListItemClickListener mItemPinLunListItemClickListener) {
        this.mItemPinLunListItemClickListener = mItemPinLunListItemClickListener;
    }

    public void setmItemDelClickListener(OnItemDelClickListener mItemDelClickListener) {
        this.mItemDelClickListener = mItemDelClickListener;
    }

    public void setmItemPingLunDelClickListener(OnItemPingLunDelClickListener mItemPingLunDelClickListener) {
        this.mItemPingLunDelClickListener = mItemPingLunDelClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_bianmin_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        //设置tag值
        myHolder.itemView.setTag(position);

        JzHomeBianMinListBean.DataBean dataBean = data.get(position);
        String dynamicUserId = dataBean.getUser_id();
        String dynamicUserName = dataBean.getUser_name();
        String dynamicTips = dataBean.getContent();
        String create_time = dataBean.getCreate_time();
        String thumbup = dataBean.getThumbup();
        String commentnum = dataBean.getCommentnum();
        List<String> imgs = dataBean.getImgs();
        List<JzHomeBianMinListBean.DataBean.CommentBean> commentBeans = dataBean.getComment();

        // Blank fields get defaults, so a post with no counts shows "(0)" in both count labels.
        if (TextUtils.isEmpty(dynamicUserName)) dynamicUserName = "";
        if (TextUtils.isEmpty(dynamicUserId)) dynamicUserId = "";
        if (TextUtils.isEmpty(dynamicTips)) dynamicTips = "";
        if (TextUtils.isEmpty(create_time)) create_time = "";
        if (TextUtils.isEmpty(thumbup)) thumbup = "0";
        if (TextUtils.isEmpty(commentnum)) commentnum = "0";
        if (imgs == null) imgs = new ArrayList<>();
        if (commentBeans == null) commentBeans = new ArrayList<>();


        myHolder.tv_time.setText(create_time);
        myHolder.tv_content.setText(dynamicTips);
        myHolder.tv_zanNumber.setText("(" + thumbup + ")");
        myHolder.tv_pingLunNumber.setText("(" + commentnum + ")");
        myHolder.tv_title.setText(dynamicUserName);

        String userPic = dataBean.getHead_ico();
        // Clearing Glide first cancels any load still pending for a recycled holder, so an earlier
        // post's avatar cannot overwrite the default face.
        if (TextUtils.isEmpty(userPic)) {
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(userPic)).crossFade().
                    error(R.mipmap.defaultface).into(myHolder.iv);
        }

        String dynamic_id = dataBean.getId();
        if (TextUtils.isEmpty(dynamic_id)) dynamic_id = "";

        TextView tv_zanNumber = myHolder.tv_zanNumber;
        // The label is tagged with this post's bean so that videoZan can find the bean at click
        // time and its callback can tell whether the label has since been rebound to another post.
        tv_zanNumber.setTag(dataBean);

        // Listeners are replaced on every bind and capture the position at bind time.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) return;
                mItemClickListener.onItemClick(position);
            }
        });

        // A final copy is needed so the anonymous click handlers can capture the id.
        String finalDynamic_id = dynamic_id;
        myHolder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点赞取消点赞
                videoZan(tv_zanNumber, finalDynamic_id);
            }
        });

        // The comment action first requires a stored user id, opening the login screen if there is
        // none. It then requires a post id before calling the listener.
        myHolder.ll_pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SpUtil.spGet(mContext, "tcb", "userId", "");
                if (TextUtils.isEmpty(userId)) {
                    mContext.startActivity(new Intent(mContext, login.class));
                    return;
                }
                if (TextUtils.isEmpty(finalDynamic_id)) {
                    Toast.makeText(mContext, "该动态相关信息不存在,无法评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mItemPinLunClickListener == null) return;
                mItemPinLunClickListener.onItemPinLunClick(finalDynamic_id, position);
            }
        });

        myHolder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemShareClickListener == null) return;
                onItemShareClickListener.onItemShareClick();
            }
        });


        /***该动态发布者可以删除动态***/
        String finalDynamicUserId = dynamicUserId;
        // The delete handler checks the listener before the ids, so with no listener set it shows
        // no messages at all.
        myHolder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDelClickListener == null) return;
                if (TextUtils.isEmpty(finalDynamic_id)) {
                    Toast.makeText(mContext, "该动态相关信息不存在,无法删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(finalDynamicUserId)) {
                    Toast.makeText(mContext, "该动态不是您发布的,无法删除", Toast.LENGTH_SHORT).show();
                    return;
                }

                mItemDelClickListener.onItemDelClick(finalDynamic_id, finalDynamicUserId);
            }
        });

        String userId = SpUtil.spGet(mContext, "tcb", "userId", "");
        // The delete icon is shown only when a stored user id exists and equals the post's
        // user_id. An empty id never matches, because it is checked first.
        if (!TextUtils.isEmpty(userId) && userId.equals(dynamicUserId)) {
            myHolder.iv_del.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_del.setVisibility(View.GONE);
        }


        //------------------------图片与视频适配器
        List<String> imgUrl = new ArrayList<>();
        List<String> videoDuration = new ArrayList<>();
        List<String> videoUrl = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            if (!TextUtils.isEmpty(imgs.get(i))) {
                imgUrl.add(imgs.get(i));
                videoDuration.add("0");
                videoUrl.add("0");
            }
        }
        String video = data.get(position).getVideo();
        String video_img = data.get(position).getVideo_img();
        if (TextUtils.isEmpty(video)) video = "";
        if (TextUtils.isEmpty(video_img)) video_img = "";
        // If either the video or its cover is present, it is put at index 0. For example, imgs [a,
        // "", b] with video v and cover c gives imgUrl [c, a, b], videoDuration ["1", "0", "0"]
        // and videoUrl [v, "0", "0"].
        if (!TextUtils.isEmpty(video) || !TextUtils.isEmpty(video_img)) {
            imgUrl.add(0, video_img);
            videoDuration.add(0, "1");
            videoUrl.add(0, video);
        }

        // A three-column grid with scrolling turned off. A new layout manager and adapter are
        // created on every bind.
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(mContext, 3);
        layoutManager.setScrollEnabled(false);
        myHolder.rv_img.setLayoutManager(layoutManager);
        JzHomeBianMinImgRvAdapter bianMinImgRvAdapter = new JzHomeBianMinImgRvAdapter(mContext, imgUrl, videoDuration, videoUrl);
        myHolder.rv_img.setAdapter(bianMinImgRvAdapter);
//-------------------评论适配器
        List<String> comments = new ArrayList<>();
        for (int i = 0; i < commentBeans.size(); i++) {

            String u_name = commentBeans.get(i).getU_name();
            String content = commentBeans.get(i).getContent();
            String re_name = commentBeans.get(i).getRe_name();
            if (TextUtils.isEmpty(u_name)) u_name = "";
            if (TextUtils.isEmpty(content)) content = "";
            if (TextUtils.isEmpty(re_name)) re_name = "";

            if (TextUtils.isEmpty(re_name)) {
                comments.add(u_name + "：" + content);
            } else {
                comments.add(u_name + " 回复 " + re_name + "：" + content);

            }
        }


        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(mContext);
        linearLayoutManager.setScrollEnabled(false);
        myHolder.rv.setLayoutManager(linearLayoutManager);
        JzHomeBianMinPingLunRvAdapter jzHomeBianMinPingLunRvAdapter = new JzHomeBianMinPingLunRvAdapter(mContext, comments);
        myHolder.rv.setAdapter(jzHomeBianMinPingLunRvAdapter);
        List<JzHomeBianMinListBean.DataBean.CommentBean> finalCommentBeans = commentBeans;
        // position1 is the index inside the comment list, not the post's position. A reply needs
        // both the comment's id and its user_id, and it passes along the post id captured at bind
        // time.
        jzHomeBianMinPingLunRvAdapter.setItemClickListener(new JzHomeBianMinPingLunRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position1) {
                //回复
                String id = finalCommentBeans.get(position1).getId();
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(mContext, "您要回复的评论相关信息不存在,无法进行评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                String user_id = finalCommentBeans.get(position1).getUser_id();
                if (TextUtils.isEmpty(user_id)) {
                    Toast.makeText(mContext, "您要回复的评论相关信息不存在,无法进行评论", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mItemPinLunListItemClickListener == null) return;
                mItemPinLunListItemClickListener.onItemPinLunListItemClick(finalDynamic_id, id, user_id, position1);
            }
        });
        // A long press forwards the comment's id and user_id without checking them, so either may
        // be empty or null.
        jzHomeBianMinPingLunRvAdapter.setmItemLongClickListener(new JzHomeBianMinPingLunRvAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position1) {
                //删除
                String id = finalCommentBeans.get(position1).getId();
                String user_id = finalCommentBeans.get(position1).getUser_id();
                if (mItemPingLunDelClickListener == null) return;
                mItemPingLunDelClickListener.onItemPingLunDelClick(id, user_id);
            }
        });


//---------------------------星级
        String level = dataBean.getLevel();
        // Missing level means 0, which hides the icon. Levels 1 to 8 map to their own icons, and
        // any other number, for example 12 or -1, shows the grade 9 icon.
        if (TextUtils.isEmpty(level)) level = "0";
        myHolder.iv_grade_icon.setVisibility(View.VISIBLE);
        switch (Integer.valueOf(level)) {
            case 1:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade1icon);
                break;
            case 2:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade2icon);
                break;
            case 3:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade3icon);
                break;
            case 4:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade4icon);
                break;
            case 5:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade5icon);
                break;
            case 6:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade6icon);
                break;
            case 7:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade7icon);
                break;
            case 8:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade8icon);
                break;
            case 0:
                myHolder.iv_grade_icon.setVisibility(View.GONE);
                break;
            default:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade9icon);
                break;
        }

    }

    /**
     * Sends a thumbup request for one post and then adjusts the shown count by one. A missing post
     * id shows a message. A missing stored user id opens login before any request is made.
     */
    private void videoZan(TextView tv_zanNumber, String dynamicId) {
        if (TextUtils.isEmpty(dynamicId)) {
            Toast.makeText(mContext, "该动态不存在,点赞失败", Toast.LENGTH_SHORT).show();
            return;
        }
        String userId = SpUtil.spGet(mContext, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mContext.startActivity(new Intent(mContext, login.class));
            return;
        }


        // The bean is taken from the label's tag when the click happens. The callbacks therefore
        // adjust that post even if the row is rebound before the reply arrives.
        JzHomeBianMinListBean.DataBean zanBean = (JzHomeBianMinListBean.DataBean) tv_zanNumber.getTag();
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("便民点赞", result);
                JzBianMinZanResponseBean bean = new Gson().fromJson(result, JzBianMinZanResponseBean.class);
                String msg = bean.getReturn_message();
                if (TextUtils.isEmpty(msg)) msg = "";
                // A success message containing 取消 means the count goes down; any other message,
                // including an empty one, means it goes up.
                boolean isZan = true;
                if (msg.contains("取消")) {
                    isZan = false;
                }

                if (isZan) {
                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "取消点赞成功", Toast.LENGTH_SHORT).show();
                }

                //点赞数加1或减1
                String text = "(" + (TextUtils.isEmpty(zanBean.getThumbup()) ? "0" : zanBean.getThumbup()) + ")";
                int num1 = text.indexOf("(");
                int num2 = text.indexOf(")");

                if (num1 != -1 && num2 != -1) {
                    String number = text.substring(num1 + 1, num2);
                    int num = 0;
                    // A count that does not parse as an integer throws here, and the catch leaves
                    // both the label and the bean unchanged.
                    try {
                        num = Integer.valueOf(number);

                        if (isZan) num = num + 1;
                        else num = num - 1;

                        if (tv_zanNumber.getTag() == zanBean) tv_zanNumber.setText("(" + num + ")");

                        // The new count is also written to the bean, so a later rebind shows it.
                        // The label is only updated while it is still bound to the same post.
                        zanBean.setThumbup("" + num);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                // A failure message containing both 取消 and 成功 is handled as a completed removal.
                // The count is lowered exactly as on the success path, and with the same check on
                // the label's tag.
                if (errorMsg.contains("取消") && errorMsg.contains("成功")) {
                    String text = "(" + (TextUtils.isEmpty(zanBean.getThumbup()) ? "0" : zanBean.getThumbup()) + ")";
                    int num1 = text.indexOf("(");
                    int num2 = text.indexOf(")");

                    if (num1 != -1 && num2 != -1) {
                        String number = text.substring(num1 + 1, num2);

                        try {
                            int num = Integer.valueOf(number);
                            num = num - 1;

                            if (tv_zanNumber.getTag() == zanBean) tv_zanNumber.setText("(" + num + ")");

                            zanBean.setThumbup("" + num);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // The request carries only the stored user id and the post id. toSubscribe then delivers
        // the reply to one of the two callbacks above.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("dynamic_id", dynamicId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeBianMinZan(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Looks up every view of the row once when it is inflated, so binding only sets values and
     * listeners.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_time;
        private final TextView tv_content;
        private final TextView tv_zanNumber;
        private final TextView tv_pingLunNumber;
        private final TextView tv_title;
        private final ImageView iv;
        private final View ll_all;
        private final View ll_zan;
        private final View ll_pinpai;
        private final View ll_share;
        private final RecyclerView rv;
        private final ImageView iv_del;
        private final ImageView iv_grade_icon;
        private final RecyclerView rv_img;

        public MyHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_zanNumber = (TextView) itemView.findViewById(R.id.tv_zanNumber);
            tv_pingLunNumber = (TextView) itemView.findViewById(R.id.tv_pingLunNumber);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_zan = itemView.findViewById(R.id.ll_zan);
            ll_pinpai = itemView.findViewById(R.id.ll_pinpai);
            ll_share = itemView.findViewById(R.id.ll_share);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            rv_img = (RecyclerView) itemView.findViewById(R.id.rv_img);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            iv_grade_icon = (ImageView) itemView.findViewById(R.id.iv_grade_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemShareClickListener {
        void onItemShareClick();
    }

    public interface OnItemPinLunClickListener {
        void onItemPinLunClick(String dynamicId, int position);
    }

    /**
     * Receives the post id, the replied comment's id and author id, and that comment's index in
     * the row's comment list.
     */
    public interface OnItemPinLunListItemClickListener {
        void onItemPinLunListItemClick(String dynamicId, String commentId, String userId, int position);
    }

    /**
     * Called only when both the post id and its publisher's id are non-empty.
     */
    public interface OnItemDelClickListener {
        void onItemDelClick(String dynamicId, String dynamicUserId);
    }

    /**
     * Arguments come straight from the comment bean and can be empty or null.
     */
    public interface OnItemPingLunDelClickListener {
        void onItemPingLunDelClick(String commentId, String commentUserId);
    }

}
