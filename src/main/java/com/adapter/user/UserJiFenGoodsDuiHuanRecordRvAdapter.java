/*
 * Shows a list of records as rows, each with the goods name, the payable amount and creation time
 * after fixed labels, and an image loaded through Glide. onCreateViewHolder inflates each row and
 * makes the adapter itself the row's click handler. initView stores the row's position as the
 * view's tag on every bind. onClick reads that tag back and passes it to the listener given to
 * setItemClickListener. Until a listener is set, row clicks are ignored.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenGoodsDuiHuanRecordListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class UserJiFenGoodsDuiHuanRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Replaced by the caller's list in the constructor, so changes the caller makes show up on the
     * next notify; a null list counts as zero rows.
     */
    private List<UserJiFenGoodsDuiHuanRecordListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private PromptDialog mmdialog;

    public UserJiFenGoodsDuiHuanRecordRvAdapter(Context mContext, List<UserJiFenGoodsDuiHuanRecordListBean.DataBean> data, PromptDialog mmdialog) {
        this.mContext = mContext;
        this.data = data;
        this.mmdialog = mmdialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_jifengoods_duihuanrecord_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One listener object serves every row, so the position can only come from the tag that
        // initView writes at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        // The cast works because initView tags each item view before it can be shown or clicked;
        // with no listener set, the click is dropped.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        MyHolder holder = (MyHolder) viewHolder;
        // Rewritten on every bind because holders are reused; a recycled row then reports its new
        // position, not the one it was created for.
        holder.itemView.setTag(position);
        String text_title = data.get(position).getGoods_name();
        // Null fields become "" so the labels never show the text "null"; a null amount gives just
        // the label with nothing after it.
        if (text_title == null) {
            text_title = "";
        }
        String score = data.get(position).getPayable_amount();
        if (score == null) {
            score = "";
        }
        String time = data.get(position).getCreate_time();
        if (time == null) {
            time = "";
        }
        holder.tv_title.setText(text_title);
        holder.tv_score.setText("消费积分：" + score);
        holder.tv_time.setText("兑换时间：" + time);

        String iv_img = data.get(position).getImg();
        if (iv_img == null) {
            iv_img = "";
        }
        // A null or empty image path skips Glide and shows the default picture. Otherwise
        // getAllUrl turns the path into the full URL, and the image is requested at 200x200 with
        // the default picture shown while it loads and if it fails.
        if (TextUtils.isEmpty(iv_img)) {
            holder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(iv_img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(holder.iv);
        }
        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Looks up the row's child views once by id when the holder is created, so binding does not
     * search the layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_time;
        private final TextView tv_score;
        private final TextView tv_title;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_score = itemView.findViewById(R.id.tv_score);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv = itemView.findViewById(R.id.iv);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    /**
     * Receives the position taken from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
