/*
 * Adapter for a "猜你喜欢" keyword list whose getItemCount returns 3 whatever the list holds, null
 * included, so three rows are always shown. onCreateViewHolder inflates the item layout, and
 * binding only sets a position tag on each row.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */
public class JzscHomeGuessyouloveRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public JzscHomeGuessyouloveRvAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root gives the item no layout params from the RecyclerView, so
        // the layout manager's default params apply to it.
        View view = View.inflate(mContext, R.layout.jzsc_home_guessyoulove_rv_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 3 : 3;
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHold = (MyHolder) holder;
        // The tag records the adapter position at the time of binding.
        myHold.itemView.setTag(position);
        TextUtils.isEmpty("");
    }

    public static class MyHolder extends RecyclerView.ViewHolder {


        private final TextView tv;

        public MyHolder(View view) {
            super(view);
            //获得控件
           tv= (TextView) view.findViewById(R.id.tv_key);
        }
    }
}
