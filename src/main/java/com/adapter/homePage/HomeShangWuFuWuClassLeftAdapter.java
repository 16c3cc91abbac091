/*
 * Shows the left column of category names. The row whose position equals selectedIndex gets the
 * checked text colour and the green marker, and every other row gets the unchecked colour with the
 * marker hidden. Taps go through this adapter's own onClick, which reads the position stored as
 * the row's tag and passes it to the listener. A tap alone does not change selectedIndex; only
 * setSelectedIndex moves the highlight.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;

import java.util.List;

/**
 * Left category list of the service picker. The row at selectedIndex is highlighted, and a tap
 * reports the row position.
 */
public class HomeShangWuFuWuClassLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<HomeClassListBean.DataBean> data;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Starts at 0, so the first category is highlighted before any tap; an index outside the list
     * highlights no row.
     */
    private int selectedIndex = 0;

    public HomeShangWuFuWuClassLeftAdapter(List<HomeClassListBean.DataBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_classleft_rv_item, parent, false);
        // One listener for every row; the row is told by the position tag set while binding.
        view.setOnClickListener(this);
        return new MyHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds the Integer stored in onBindViewHolder, so this reports the position
            // from the row's latest bind.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHold = (MyHolder) holder;
        // Set on every bind, so a recycled row reports its current position, not the one it had
        // when created.
        myHold.itemView.setTag(position);
        boolean selected = selectedIndex == position;
        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // showed before.
        myHold.tv_list.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.jzsc_class_leftrv_item_checktextcolor : R.color.jzsc_class_leftrv_item_checknotextcolor));
        myHold.v_left_green.setVisibility(selected ? View.VISIBLE : View.GONE);
        String name = data.get(position).getName();
        // A null name is shown as empty text.
        myHold.tv_list.setText(name == null ? "" : name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Rebinds every row so both the old and the new selection repaint.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_list;
        private final View v_left_green;

        public MyHolder(View view) {
            super(view);
            tv_list = (TextView) view.findViewById(R.id.tv_list);
            v_left_green = view.findViewById(R.id.v_left_green);
        }
    }
}
