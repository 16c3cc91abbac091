/*
 * Shows a list of entries as a title and a score followed by the 积分 suffix, and passes taps on an
 * item to an optional listener with that item's position. The position travels through the item
 * view's tag: initView sets it on each bind, and onClick casts it back to Integer.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bean.HomeBaoXiuPaySuccessListBean;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBaoXiuPaySuccessRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<HomeBaoXiuPaySuccessListBean.DataBean> data = new ArrayList<>();

    public HomeBaoXiuPaySuccessRvAdapter(Context mContext, List<HomeBaoXiuPaySuccessListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the item layout's own size
        // parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_baoxiupaysuccess_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holderd, int position) {
        MyHolder myHolder = (MyHolder) holderd;
        myHolder.itemView.setTag(position);
        String title = data.get(position).getTitle();
        // Missing values get defaults: a null title shows as empty text and a null score as "0",
        // so a null score renders as "0积分".
        title = title == null ? "" : title;
        String score = data.get(position).getScore();
        score = score == null ? "0" : score;
        myHolder.tv_title.setText(title);
        myHolder.tv_score.setText(score + "积分");
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_score;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
