/*
 * Shows a list of entries as rows with two text fields and an image, and reports row taps by
 * position. The adapter is the click listener of every created row view. initView tags the row
 * with its position, and onClick passes that tag to the listener from setItemClickListener. Text
 * fields fall back to empty strings, and the image falls back to a built-in placeholder.
 */
package com.adapter.fabu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuListBean;

import java.util.ArrayList;
import java.util.List;

public class FaBuListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<FaBuListBean.DataBean> data = new ArrayList<>();


    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemClickListener mItemClickListener;
    public FaBuListRvAdapter(Context mContext, List<FaBuListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fabu_info_list_rv_item, viewGroup, false);
        RecyclerView.ViewHolder myHolder = new FaBuListRvAdapter.MyHolder(view);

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
            // The tag is the Integer position written in initView for this view.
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
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;

        // Re-set on every bind, so a recycled view reports the position it now shows rather than
        // an earlier one.
        myHolder.itemView.setTag(position);
        String userName = data.get(position).getUsername();
        String phone = data.get(position).getName();

        if (userName==null) userName = "";
        myHolder.tv.setText(userName);

        if (phone==null) phone = "";
        myHolder.tv2.setText(phone);

        String img = data.get(position).getImg();
        // An empty path shows the cc6363 placeholder without starting a load.
        if (img.equals("")){
            myHolder.iv.setImageResource(R.mipmap.cc6363);
        }else {
            // The path is expanded by HomeIndexFragment1.getAllUrl. The image fades in, and the
            // same placeholder shows if the load fails.
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).crossFade().error(R.mipmap.cc6363).into(myHolder.iv);
        }

    }

    /**
     * Caches tv, tv2 and iv once per created row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final TextView tv2;
        private final ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);


        }
    }

}
