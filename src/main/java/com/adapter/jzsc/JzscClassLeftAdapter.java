/*
 * Left-hand category list with an optional single header and footer view. getItemCount adds one
 * slot for each one present, getItemViewType marks position 0 as header and the last slot as
 * footer, and onCreateViewHolder wraps the stored view for these instead of inflating. Normal rows
 * show a category name, shifted by one index when a header exists, and are highlighted when their
 * adapter position equals selectedIndex. Row clicks go through the adapter itself, which reads the
 * row's position tag and passes it to the registered listener. Under a GridLayoutManager, header
 * and footer span a full row.
 */
package com.adapter.jzsc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscClassListBean;

import java.util.List;

/**
 * The adapter itself is the click listener of every normal row view, attached once per holder in
 * onCreateViewHolder.
 */
public class JzscClassLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<JzscClassListBean.DataBean> data;
    private Context mContext;

    private OnItemClickListener mItemClickListener;
    /**
     * Null means absent. Each is set once through addHeaderView or addFooterView, and its presence
     * shifts positions and the item count.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    private RecyclerView mRecyclerView;
    /**
     * Compared with adapter positions, header included. It starts at 0, which is the header slot
     * when a header exists.
     */
    private int selectedIndex = 0;

    public JzscClassLeftAdapter(List<JzscClassListBean.DataBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Header and footer holders wrap the single stored view, so that view is shown at
            // exactly one position.
            return new RecyclerView.ViewHolder(VIEW_HEADER) {};
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(VIEW_FOOTER) {};
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_classleft_rv_item, parent,false);
        MyHolder holder = new MyHolder(view);
        // The listener is attached once at creation. The reported position comes from the tag set
        // at bind time, so a recycled row reports its current position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Passes the adapter position, which includes the header offset, not the data index.
            mItemClickListener.onItemClick((int)v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer contents come from the caller, so binding skips them.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        initViewDate(holder, position);
    }

    //点击接口
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }
    /**
     * These are instance fields, set when the adapter is constructed and before any view-type
     * call.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;
    @Override
    public int getItemCount() {
        // For example, 5 categories plus a header and a footer gives 7 slots, with the footer at
        // position 6.
        int begin = data == null ? 0 : data.size();
        if (VIEW_FOOTER != null) {
            begin++;
        }
        return  VIEW_HEADER != null ? begin + 1: begin;
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // The condition comes down to mRecyclerView == null, so only the first RecyclerView
            // attached is kept.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // This covers a header or footer added before attachment, when ifGridLayoutManager
            // returned early because no RecyclerView was known.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //添加头布局
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            // A second header throws IllegalStateException instead of replacing the first.
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //设置宽度填充父窗体
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            // The header always occupies position 0.
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            // getItemCount already counts the new footer, so getItemCount() - 1 is its position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 解决GridLayoutManager添加头部和底部不占用一行的问题
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // With 3 spans, the header and footer each take 3 spans and every category row takes
            // 1.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (isHeaderView(position) || isFooterView(position)) ?
                            ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
            gridManager.getSpanSizeLookup();
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    private boolean isFooterView(int position) {
        // Depends on getItemCount, so only the last slot matches, and only while a footer is set.
        return haveFooterView() && position == getItemCount() - 1;
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
        // Rebinding every row redraws both the previously selected row and the newly selected one.
        notifyDataSetChanged();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_list;
        private final LinearLayout ll_item;
        private final View v_left_green;

        public MyHolder(View view) {
            super(view);
            //获得控件
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
            tv_list = (TextView) view.findViewById(R.id.tv_list);
            v_left_green = view.findViewById(R.id.v_left_green);
        }
    }



    //判断选择了的布局
    @SuppressLint("ResourceAsColor")
    private void initViewDate(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHold = (MyHolder) holder;
        myHold.itemView.setTag(position);
        // Selection shows through the text colour and the left marker. Both branches set the
        // background, colour and marker so recycled holders are reset.
        if (this.selectedIndex == position) {
            myHold.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mm_white));
            myHold.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.jzsc_class_leftrv_item_checktextcolor));
            myHold.v_left_green.setVisibility(View.VISIBLE);
        } else {
            myHold.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mm_white));
            myHold.tv_list.setTextColor(ContextCompat.getColor(mContext, R.color.jzsc_class_leftrv_item_checknotextcolor));
            myHold.v_left_green.setVisibility(View.GONE);
        }
        // When a header exists, one is subtracted to map the adapter position to a list index; for
        // example, position 1 reads data.get(0).
        myHold.tv_list.setText(data.get(haveHeaderView() ? position - 1 : position).getName());
    }


}
