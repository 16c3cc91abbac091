/*
 * Shows category entries, each with a name and an icon loaded from a URL, and reports taps by
 * position. During binding, the row's position is stored as the item view's tag. onClick reads it
 * back and forwards it to the registered OnItemClickListener, if there is one.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFaBuMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeClassListBean.DataBean> data = new ArrayList<>();

    public HomeFaBuMenuRvAdapter(Context context, List<HomeClassListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * Fallback icons, used while loading, on load error and for items without an image path. For
     * example, row 12 uses index 12 % 10 = 2, which is R.mipmap.a3.
     */
    private int[] placeholderImgs = {R.mipmap.a1,
            R.mipmap.a2,
            R.mipmap.a3,
            R.mipmap.a4,
            R.mipmap.a5,
            R.mipmap.a6,
            R.mipmap.a7,
            R.mipmap.a8,
            R.mipmap.a9,
            R.mipmap.a10};


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item's layout params come from the
        // RecyclerView, which then attaches the view itself.
        View viewj = LayoutInflater.from(mContext).inflate(R.layout.home_fabumenu_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(viewj);
        // One adapter instance handles clicks for every item view and relies on the tag set in
        // initView.
        viewj.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds the position from the last bind, so tapping the fourth row passes 3.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    private RecyclerView mRecyclerView;

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder mh = (MyHolder) holder;
        mh.itemView.setTag(position);
        String name = data.get(position).getName();
        String img = data.get(position).getImg();
        // Null name and image become empty strings so the equals check below cannot throw.
        if (name == null) {
            name = "";
        }
        if (img == null) {
            img = "";
        }

        mh.tv.setText(name);
        // placeholderImgs has ten entries indexed by position, repeating for longer lists.
        // An empty path shows the fixed icon without loading anything.
        int placeholderImg = placeholderImgs[position % placeholderImgs.length];
        if (img.equals("")) {
            // Cancels any Glide request still attached to this recycled ImageView, so a late image
            // from an earlier row cannot replace the fixed icon.
            Glide.clear(mh.iv);
            mh.iv.setImageResource(placeholderImg);
        } else {
            // Glide loads the full URL from HomeIndexFragment1.getAllUrl and shows the row's
            // fallback icon meanwhile and on failure.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .crossFade()
                    .placeholder(placeholderImg)
                    .error(placeholderImg)
                    .into(mh.iv);
        }


    }


    /**
     * Looks up the item's views once per inflated layout so later binds can reuse them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
