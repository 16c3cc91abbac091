/*
 * Shows one row per entry, with a name and a two-state collection label whose text, text color and
 * background depend on is_shoucang. The adapter itself is the click listener for every row, and
 * initView stores each row's position as the row view's tag. onClick reads that tag back to tell
 * the registered listener which row was tapped.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bean.HomeDaiJiaListBean;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeDaiJiaRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<HomeDaiJiaListBean.DataBean> data = new ArrayList<>();
    private Context mContext;

    public HomeDaiJiaRvAdapter(Context mContext, List<HomeDaiJiaListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_daijia_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // One shared listener is attached once per inflated view; the position comes from the tag
        // rather than from a captured variable.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position stored by the latest bind, so a recycled view reports the row it
        // currently shows.
        if (mItemClickListener != null) mItemClickListener.onItemClick((int) view.getTag());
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
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        //设置tag值
        myHolder.itemView.setTag(position);

        String name = data.get(position).getName();
        // A null name is shown as an empty string.
        if (name == null) name = "";
        int is_shoucang = data.get(position).getIs_shoucang();

        myHolder.tv_userName.setText(name);
        // Only 0 counts as not collected. Any other value, such as 1 or 2, gets the collected text
        // and colors.
        myHolder.tv_shoucang.setText(is_shoucang == 0 ? "收藏" : "已收藏");
        myHolder.tv_shoucang.setTextColor(is_shoucang == 0 ? mContext.getResources().getColor(R.color.daiJiaShouCang) : mContext.getResources().getColor(R.color.daiJiaYiShouCang));
        myHolder.tv_shoucang.setBackgroundResource(is_shoucang == 0 ? R.color.daiJiaShouCangBg : R.color.daiJiaYiShouCangBg);

    }


    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_userName;
        private final TextView tv_shoucang;

        public MyHolder(View itemView) {
            super(itemView);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
            tv_shoucang = (TextView) itemView.findViewById(R.id.tv_shoucang);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
