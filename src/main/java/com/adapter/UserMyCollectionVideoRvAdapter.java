/*
 * Fills RecyclerView rows from a list of video entries, showing title, a combined length and likes
 * line, comment count and a cover image. Item taps reach OnItemClickListener in two ways: the root
 * view's tag read in onClick, and the ll_all listener set during binding. A caller-supplied status
 * list parallel to the data holds "0" for unchecked rows. Tapping a row's check icon flips that
 * entry and redraws the shared all-check ImageView.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户--视频--我的收藏
 */
public class UserMyCollectionVideoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<UserPaiSheListBean.DataBean> data = new ArrayList<>();
    private boolean isShowCheckImg;
    /**
     * Must hold an entry for every data position. The caller's own list is stored, so the caller
     * sees each toggle made here.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();
    /**
     * Caller-owned header icon, redrawn after each toggle.
     */
    private ImageView iv_allCheck;

    public UserMyCollectionVideoRvAdapter(Context context, List<UserPaiSheListBean.DataBean> data, boolean isShowCheckImg, List<String> rvItemCheckStatus, ImageView iv_allCheck) {
        this.mContext = context;
        this.data = data;
        this.isShowCheckImg = isShowCheckImg;
        this.rvItemCheckStatus = rvItemCheckStatus;
        this.iv_allCheck = iv_allCheck;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_mycollection_video_rv_item, parent, false);
        holder = new MyHolder(view);
        // The root view reports clicks to this adapter's onClick, which depends on the Integer tag
        // that initView sets on every bind.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Unboxes the tag set in initView. A root view clicked before any bind has no tag, and
            // the cast would fail.
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;
        // Keeps the root view's tag in step with the bound position, so onClick reports the right
        // row.
        myHolder.itemView.setTag(position);

        //标题
        String title = data.get(position).getTitle();
        // Only null values are replaced, so empty strings are kept as they are.
        if (null == title) title = "";
        String url = data.get(position).getImg();
        String goods_id = data.get(position).getUrl();
        //评论
        String pinglun = data.get(position).getPinglun();
        if (null == pinglun) pinglun = "";
        //时长
        String vlength = data.get(position).getVlength();
        if (null == vlength) vlength = "";
        //点赞数
        String zan = data.get(position).getZan();
        if (null == zan) zan = "";

        //标题
        myHolder.tv_userName.setText(title);
        //评分
        myHolder.tv_score.setText("5");
        // The rating is always 5, and both score views are hidden right after.
        myHolder.rb_score.setRating(new Float("5"));
        myHolder.tv_score.setVisibility(View.GONE);
        myHolder.rb_score.setVisibility(View.GONE);

        //时长和点赞数
        myHolder.tv_description.setText("时长 : " + vlength + " | 点赞数 : " + zan);

        //获取评论数
        myHolder.tv_pingLunNumber.setText(pinglun + "条评论");

        // Only iv1 carries the cover, and iv2 is always hidden.
        myHolder.iv1.setVisibility(View.VISIBLE);
        myHolder.iv2.setVisibility(View.GONE);
        //图片
        if (TextUtils.isEmpty(url)) {
            // An empty URL shows the default picture. Otherwise Glide loads the full URL from
            // HomeIndexFragment1.getAllUrl at 200x200, falling back to the same default on error.
            myHolder.iv1.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(url))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv1);
        }

        // Reports the position captured at bind time, while the root listener reads the tag
        // instead.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        //checkimg show
        if (isShowCheckImg) {
            myHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_check.setVisibility(View.GONE);
        }
        // Only the exact string "0" draws the unchecked icon.
        if (rvItemCheckStatus.get(position).equals("0")) {
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
        } else {
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
        }
        myHolder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's status and swaps its icon directly, without a rebind.
                if (rvItemCheckStatus.get(position).equals("0")) {
                    //0--->1
                    rvItemCheckStatus.set(position, "1");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
                } else {
                    //1--->0
                    rvItemCheckStatus.set(position, "0");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
                }

                //判断allImg指向状态
                boolean isAll = true;
                // Stops at the first "0". An empty or fully checked list leaves isAll true, which
                // turns the header checked.
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isAll = false;//只要有一个状态为不选中--->不全选
                        break;
                    }
                }
                iv_allCheck.setImageResource(isAll ?
                        R.mipmap.mycollection_check : R.mipmap.mycollection_check_not);
            }
        });
    }

    /**
     * Caches child views once per inflated row. Each id must exist in
     * user_mycollection_video_rv_item.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_score;
        private final RatingBar rb_score;
        private final ImageView iv_check;
        private final TextView tv_description;
        private final TextView tv_baoXiu;
        private final TextView tv_distance;
        private final TextView tv_userName;
        private final ImageView iv_callTel;
        private final TextView tv_pingLunNumber;
        private final ImageView iv1;
        private final ImageView iv2;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);

            tv_score = (TextView) view.findViewById(R.id.tv_score);
            rb_score = (RatingBar) view.findViewById(R.id.rb_score);
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_baoXiu = (TextView) view.findViewById(R.id.tv_baoXiu);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_pingLunNumber = (TextView) view.findViewById(R.id.tv_pingLunNumber);
            iv_callTel = (ImageView) view.findViewById(R.id.iv_callTel);
            iv1 = (ImageView) view.findViewById(R.id.iv1);
            iv2 = (ImageView) view.findViewById(R.id.iv2);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }

    /**
     * Receives the tapped row's position, from either the root tag or ll_all.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
