/*
 * Fills RecyclerView rows with a record's intro, datetime and signed value, one DataBean per row.
 * The adapter registers itself as every row's click listener in onCreateViewHolder, and initView
 * tags the row with its position on each bind. onClick forwards that tag to the listener set via
 * setItemClickListener and does nothing while none is set.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserXinYongRecordListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserXinYongRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<JzUserXinYongRecordListBean.DataBean> data = new ArrayList<>();

    public JzUserXinYongRecordRvAdapter(Context context, List<JzUserXinYongRecordListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz_user_xinyongrecord_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // Registered once at creation. Clicks resolve the row through the tag written at bind
        // time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        int position;
        if (mItemClickListener != null) {

            // Cast back from the Integer stored by initView.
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

        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_time;
        private final TextView tv_score;

        public MyHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String intro = data.get(position).getIntro();
        String datetime = data.get(position).getDatetime();
        String value = data.get(position).getValue();
        // intro is replaced only when null, the other two when null or empty. Each ends as a
        // non-null string, so the contains checks below always have a string to test.
        intro = intro == null ? "" : intro;
        datetime = TextUtils.isEmpty(datetime) ? "" : datetime;
        value = TextUtils.isEmpty(value) ? "" : value;

        myHolder.tv_title.setText(intro);
        // The time is prefixed with a fixed label, so an empty datetime still shows the label
        // alone.
        myHolder.tv_time.setText("达成时间：" + datetime);
        // Values already carrying a sign keep it, and others get a plus. "5" gives "+5", "-3"
        // stays "-3", and an empty value becomes "+". A minus or plus anywhere in the text, not
        // only at the front, counts as a sign.
        if (!value.contains("-") && !value.contains("+"))
            value = "+" + value;
        myHolder.tv_score.setText(value);
    }
}
