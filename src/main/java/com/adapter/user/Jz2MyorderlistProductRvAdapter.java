/*
 * Shows the products of an order as RecyclerView rows. onCreateViewHolder inflates the row layout
 * and MyHolder looks up its child views once. onBindViewHolder hands each row to initView, which
 * loads the product image, fills the text fields, wires the click area to an optional listener and
 * shows the top view only on the first row. The constructor keeps the caller's list, and a null
 * list yields zero rows.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyorderListBean;

import java.util.ArrayList;
import java.util.List;

public class Jz2MyorderlistProductRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The empty default is replaced by whatever the constructor receives, which may be null;
     * getItemCount guards that case.
     */
    private List<Jz2MyorderListBean.DataBean.ServerBean> data = new ArrayList<>();


    public Jz2MyorderlistProductRvAdapter(Context mContext, List<Jz2MyorderListBean.DataBean.ServerBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_myorderlist_product_rvitem, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    /**
     * Optional and read at click time, so setting it after rows are bound still reaches the
     * already bound rows.
     */
    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final TextView tv_price;
        private final TextView tv_desc;
        private final TextView tv_number;
        private final TextView tv_tab;
        private final View click_item;
        private final View v_top;
        private final ImageView iv;

        public MyHolder(View itemview) {
            super(itemview);
            mm_title = (TextView) itemview.findViewById(R.id.mm_title);
            tv_price = (TextView) itemview.findViewById(R.id.tv_price);
            tv_desc = (TextView) itemview.findViewById(R.id.tv_desc);
            tv_number = (TextView) itemview.findViewById(R.id.tv_number);
            tv_tab = (TextView) itemview.findViewById(R.id.tv_tab);
            click_item = itemview.findViewById(R.id.click_item);
            v_top = itemview.findViewById(R.id.v_top);
            iv = (ImageView) itemview.findViewById(R.id.iv);

        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myholder = (MyHolder) holder;

        // Each bind overwrites the tag, so a recycled row always carries its current position.
        myholder.itemView.setTag(position);


        //图片
        String product_img = data.get(position).getProduct_img();
        // A null or empty path skips Glide and sets the placeholder directly, which also replaces
        // an image left over from a recycled row.
        if (TextUtils.isEmpty(product_img)) {
            myholder.iv.setImageResource(R.mipmap.jzsc_placeholder);
        } else {
            // The stored path is turned into a full URL by netUrlAllPath and decoded at 200x200,
            // with the placeholder shown while loading and on failure.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(product_img))
                    .override(200, 200)
                    .placeholder(R.mipmap.jzsc_placeholder)
                    .error(R.mipmap.jzsc_placeholder)
                    .into(myholder.iv);
        }
        //值
        String product_num = data.get(position).getProduct_num();
        String product_price = data.get(position).getProduct_price();
        String product_name = data.get(position).getProduct_name();
        String product_type = data.get(position).getProduct_type();
        String product_desc = data.get(position).getProduct_desc();
        //判空
        if (product_num == null) {
            product_num = "";
        }
        if (product_price == null) {
            product_price = "";
        }
        if (product_name == null) {
            product_name = "";
        }
        if (product_type == null) {
            product_type = "";
        }
        if (product_desc == null) {
            product_desc = "";
        }

        //赋值
        myholder.mm_title.setText(product_name);
        myholder.tv_price.setText(product_price);
        myholder.tv_desc.setText(product_desc);
        myholder.tv_number.setText(product_num);
        myholder.tv_tab.setText(product_type);

        // A new listener is set on each bind and replaces the old one; it reports the position
        // captured at bind time and does nothing while no listener is set.
        myholder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) return;
                int pp = position;
                mItemClickListener.onItemClick(pp);
            }
        });

        // Both branches are needed because a recycled holder that was once row 0 would otherwise
        // keep the top view visible.
        if (position == 0) {
            myholder.v_top.setVisibility(View.VISIBLE);
        } else {
            myholder.v_top.setVisibility(View.GONE);
        }

    }
}
