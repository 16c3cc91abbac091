/*
 * Renders goods rows with a name, a price prefixed by ￥ and an image, and opens
 * JzscGoodsDetailsActivity for the tapped row. onCreateViewHolder inflates the row, MyHolder
 * caches its views, and initView fills them and attaches a click handler to ll_all. That handler
 * builds an Intent carrying the row's goods_id under the extra key "id" and starts the activity
 * from mContext.
 */
package com.adapter.jz;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsLoveListBean;

import java.util.ArrayList;
import java.util.List;

public class JzscGoodsLoveRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<JzscGoodsLoveListBean.DataBean> data = new ArrayList<>();

    public JzscGoodsLoveRvAdapter(Context context, List<JzscGoodsLoveListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_goodslove_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // No row-level listener is attached here. Taps are handled by the ll_all handler set in
        // initView.
        return holder;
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

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final TextView tv_sellprice;
        private final View ll_all;
        private final ImageView iv;

        public MyHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
            tv_sellprice = (TextView) view.findViewById(R.id.tv_sellprice);
            ll_all = view.findViewById(R.id.ll_all);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String name = data.get(position).getName();
        String sell_price = data.get(position).getSell_price();
        name = TextUtils.isEmpty(name) ? "" : name;
        // Null or empty values become empty strings, so a missing price shows just the ￥ sign.
        sell_price = TextUtils.isEmpty(sell_price) ? "" : sell_price;
        myHolder.tv.setText(name);
        myHolder.tv_sellprice.setText("￥" + sell_price);
        String img = data.get(position).getImg();
        // With no image path the default drawable is set directly. Otherwise the path goes through
        // HomeIndexFragment1.getAllUrl, and Glide fades the image in, showing the same default
        // while loading and on failure.
        if (TextUtils.isEmpty(img))
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        else
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(myHolder.iv);

        // A new handler is attached on each bind, replacing the one a recycled row had, and it
        // captures this bind's position.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                // goods_id is read at tap time from data at the captured position.
                intent.putExtra("id", data.get(position).getGoods_id());
                mContext.startActivity(intent);
            }
        });
    }
}
