/*
 * Adapter over a list of strings whose rows inflate the receiving-address item layout. Binding
 * only sets the position tag and never reads the strings. MyHolder keeps no view references, and
 * initView's title and tel values are fixed empty strings.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class JzscTestRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> data = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    public JzscTestRvAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own root params are dropped, and the RecyclerView gives
        // the row default params from its layout manager.
        View view = View.inflate(mContext, R.layout.jzsc_receiving_address_rv_item, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    //设置数据
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mHolder = (MyHolder) holder;
        // The tag records the position at bind time.
        mHolder.itemView.setTag(position);

        String title = "";
        String tel = "";

        if (TextUtils.isEmpty(title)) {

        }
        if (TextUtils.isEmpty(tel)) {

        }


    }

    //Holder继承关系
    public static class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no child views; only itemView is kept by the base class.
         */
        public MyHolder(View view) {
            super(view);
        }
    }

}
