/*
 * Binds a list of key/value entries into two-text rows and reports taps by row position.
 * onCreateViewHolder makes the adapter the click listener of every row view. initView stores the
 * bound position as that view's tag, and onClick reads the tag back and hands it to the listener
 * given to setItemClickListener. The list passed to the constructor is read directly on each bind
 * and count.
 */
package com.adapter.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.details.DetailsBasicInfoListBean;

import java.util.ArrayList;
import java.util.List;

public class DetailsBasicInfoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced by the constructor argument; it may end up null, which getItemCount treats as an
     * empty list.
     */
    private List<DetailsBasicInfoListBean.ExtendBean> data = new ArrayList<>();


    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mItemClickListener;
    public DetailsBasicInfoRvAdapter(Context mContext, List<DetailsBasicInfoListBean.ExtendBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still lets the row's layout params be resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.details_basicinfo_rv_item, viewGroup, false);
        RecyclerView.ViewHolder myHolder = new DetailsBasicInfoRvAdapter.MyHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);

        return myHolder;

    }

    /**
     * recyclerView监听按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The cast relies on initView having stored an Integer tag on this row view.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        initView(viewHolder, position);
    }

    /**
     * 条目点击监听
     *
     * @param mItemClickListener
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;

        // Re-set on every bind because a recycled view may have shown another position, e.g. a
        // view first bound at 0 and later at 7 must report 7.
        myHolder.itemView.setTag(position);
        String key = data.get(position).getKey();
        String value = data.get(position).getVal();

        // A null key or value is shown as empty text.
        if (key == null) key = "";
        myHolder.tv_key.setText(key);

        if (value == null) value = "";
        myHolder.tv_value.setText(value);

    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_key;
        private final TextView tv_value;

        public MyHolder(View itemView) {
            super(itemView);
            tv_key = (TextView) itemView.findViewById(R.id.tv_key);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);


        }
    }

}
