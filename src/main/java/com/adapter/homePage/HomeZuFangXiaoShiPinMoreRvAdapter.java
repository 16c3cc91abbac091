/*
 * Binds every HomeZuFangXiaoShiPinListBean.DataBean entry into a RecyclerView row showing an image
 * and an empty caption. Each row gets the adapter as its click handler, and initView stores the
 * bound position as the row's tag so onClick can pass it to the listener set through
 * setItemClickListener. Images load through Glide from the entry's path, with a bundled default
 * image while loading, on failure, or when the path is absent.
 */
package com.adapter.homePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeZuFangXiaoShiPinListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeZuFangXiaoShiPinMoreRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private HomeZuFangXiaoShiPinMoreRvAdapter.OnItemClickListener mItemClickListener;
    /**
     * Holds the caller's list reference from the constructor; it may be null, which getItemCount
     * reports as zero rows.
     */
    private List<HomeZuFangXiaoShiPinListBean.DataBean> data = new ArrayList<>();

    public HomeZuFangXiaoShiPinMoreRvAdapter(Context mContext, List<HomeZuFangXiaoShiPinListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the layout's root size attributes
        // apply, while RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_zufang_xiaoshipin_more_rv_item, parent, false);
        HomeZuFangXiaoShiPinMoreRvAdapter.MyHolder holder = new HomeZuFangXiaoShiPinMoreRvAdapter.MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Reads the position stored on this row by its latest bind.
            Integer integer = (Integer) view.getTag();
            mItemClickListener.onItemClick(integer);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    public void setItemClickListener(HomeZuFangXiaoShiPinMoreRvAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
//对于返回结果为null做的处理
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        HomeZuFangXiaoShiPinMoreRvAdapter.MyHolder viewHolder = (HomeZuFangXiaoShiPinMoreRvAdapter.MyHolder) holder;
        viewHolder.itemView.setTag(position);

        String img = data.get(position).getImg();
        if (img == null) {
            img = "";
        }
        // A null path was turned into an empty string above, so this one test covers both cases
        // and skips the network request.
        if (TextUtils.isEmpty(img)) {
            viewHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // override(200, 200) has Glide decode the image at 200 by 200 pixels instead of the
            // view's measured size.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(viewHolder.iv);

        }
        String title = "";
        // The caption is set on every bind, so a recycled row never keeps text from an earlier
        // entry.
        viewHolder.tv.setText(title);

    }


    /**
     * 添加点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv;
        private final View rl;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            rl = view.findViewById(R.id.rl);
        }
    }
}
