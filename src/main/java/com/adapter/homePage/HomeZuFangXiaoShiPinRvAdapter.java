/*
 * Binds up to the first three HomeZuFangXiaoShiPinListBean.DataBean entries into RecyclerView
 * rows, each showing an image and the entry's title. initView tags each row with its bound
 * position, and the adapter, registered as every row's click handler, passes that tag to the
 * listener set through setItemClickListener. Images load through Glide from the entry's path, with
 * a bundled default image while loading, on failure, or when no path is given.
 */
package com.adapter.homePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class HomeZuFangXiaoShiPinRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private HomeZuFangXiaoShiPinRvAdapter.OnItemClickListener mItemClickListener;
    private List<HomeZuFangXiaoShiPinListBean.DataBean> data = new ArrayList<>();

    public HomeZuFangXiaoShiPinRvAdapter(Context mContext, List<HomeZuFangXiaoShiPinListBean.DataBean> data) {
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
        // View.inflate with a null root inflates without a parent, so the layout root's layout_
        // attributes are not applied and the layout manager supplies the row's layout parameters.
        View view = View.inflate(mContext, R.layout.home_zufang_xiaoshipin_rv_item, null);
        HomeZuFangXiaoShiPinRvAdapter.MyHolder holder = new HomeZuFangXiaoShiPinRvAdapter.MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            Integer integer = (Integer) view.getTag();
            mItemClickListener.onItemClick(integer);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    public void setItemClickListener(HomeZuFangXiaoShiPinRvAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
//对于返回结果为null做的处理，最多显示3条
        int count;
        if (data == null) {
            count = 0;
        } else {
            count = data.size();
        }
        // Caps the row count at three: 5 entries give 3, 2 give 2 and a null list gives 0, so
        // initView only sees positions 0 to 2.
        return count > 3 ? 3 : count;
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        HomeZuFangXiaoShiPinRvAdapter.MyHolder viewHolder = (HomeZuFangXiaoShiPinRvAdapter.MyHolder) holder;
        viewHolder.itemView.setTag(position);

        String img = data.get(position).getImg();
        if (img == null) {
            img = "";
        }
        // Null was already mapped to empty, so this one test sends both cases to the default image
        // without a request.
        if (TextUtils.isEmpty(img)) {
            viewHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // Decodes at 200 by 200 pixels; the default image covers the loading time and a failed
            // load.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(viewHolder.iv);

        }
        String title = data.get(position).getTitle();
        // A null title is shown as empty text, which also clears any text left by a recycled row.
        if (title == null) {
            title = "";
        }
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
