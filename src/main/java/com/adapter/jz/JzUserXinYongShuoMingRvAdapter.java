/*
 * Displays each DataBean's title as one text per RecyclerView row. onCreateViewHolder inflates the
 * row and sets the adapter itself as its click listener. initView writes the bound position into
 * the row's tag and fills the title, and onClick reads the tag to call the listener given to
 * setItemClickListener, if any.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserXinYongShuoMingListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserXinYongShuoMingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<JzUserXinYongShuoMingListBean.DataBean> data = new ArrayList<>();

    public JzUserXinYongShuoMingRvAdapter(Context context, List<JzUserXinYongShuoMingListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz_user_xinyong_shuoming_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // The same adapter instance handles clicks for every row and tells rows apart only by
        // their tag.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        int position;
        // Taps made before a listener is set are dropped.
        if (mItemClickListener != null) {

            position = (Integer) v.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * @param mItemClickListener 设置监听器
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds only the title view, and the lookup runs once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;

        public MyHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Set on each bind so a recycled row reports its current position to onClick.
        myHolder.itemView.setTag(position);
        String title = data.get(position).getTitle();
        // A null title shows as empty text.
        title = title == null ? "" : title;
        myHolder.tv_title.setText(title);
    }
}
