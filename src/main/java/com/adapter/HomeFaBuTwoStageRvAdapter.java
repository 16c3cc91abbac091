/*
 * Lists second-level category names as text rows and reports a tapped row's position to one
 * OnItemClickListener. Two paths lead there. The whole item view goes through the tag set at bind
 * time and the adapter's own onClick. The ll_all view uses a listener created on each bind that
 * captures that bind's position.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFaBuTwoStageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeClassListBean.DataBean> data = new ArrayList<>();

    public HomeFaBuTwoStageRvAdapter(Context context, List<HomeClassListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewj = LayoutInflater.from(mContext).inflate(R.layout.fabutwostage_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(viewj);
        // The adapter itself handles whole-item clicks and reads the position back from the tag.
        viewj.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored in initView.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    private RecyclerView mRecyclerView;

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mh = (MyHolder) holder;
        mh.itemView.setTag(position);
        String name = data.get(position).getName();
        // A null name becomes an empty string so the row shows blank text, not "null".
        if (name == null) {
            name = "";
        }


        mh.tv.setText(name);


        // Each bind attaches a new listener, replacing the one from the previous row that used
        // this holder, so the captured position is that of the row last bound.
        mh.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no listener is registered, the tap is ignored.
                if (mItemClickListener == null) {
                    return;
                }
                mItemClickListener.onItemClick(position);
            }
        });
    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
