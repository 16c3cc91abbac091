/*
 * Shows car detail images, one per string path in the list. A null or empty path gives the local
 * default image. Otherwise Glide loads the address built by HomeIndexFragment1.getAllUrl and shows
 * the default on failure. Row taps are reported by the position stored in the view tag, which
 * onClick reads back for the listener from setItemClickListener.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 车详情车详情图item内容适配器
 */
public class HomeCheDetailsImgRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Image paths, each expanded to a full address by getAllUrl before loading.
     */
    private List<String> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HomeCheDetailsImgRvAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        // The caller's list is kept as given, and null gives zero rows.
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_car_details_img_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One listener serves every row and identifies each row by the tag written in initView.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored during binding.
            int position = (int) v.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String url = data.get(position);//用于菜单图片辨认
        // A null entry is treated like an empty path, so it gets the default image.
        if (url == null) {url = "";}

        //菜单icon显示控制
        if (url.equals("")) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        }
        else//有图片
        {
            // No placeholder is set, and only a failed load falls back to the default image.
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(url))
                    .crossFade()
                    .error(R.mipmap.mmdefault)//请求失败时，要显示的图片
                    .into(myHolder.iv);
        }

    }
    /**
     * 新车车动态图片item内容适配器内部ViewHolder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
