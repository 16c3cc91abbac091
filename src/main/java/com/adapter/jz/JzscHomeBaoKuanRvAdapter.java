/*
 * Shows a list of goods beans as "爆款" rows. onCreateViewHolder inflates the item layout and
 * MyHolder caches its views; onBindViewHolder then passes each position to initView, which fills
 * in the name, price, keywords and image and sets up the row click. The list given to the
 * constructor is kept by reference, so callers that change it must notify the adapter. Tapping a
 * row opens JzscGoodsDetailsActivity with an id read from the bean at that position.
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
import com.data_bean.jzsc.JzscGoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆款商品
 */
public class JzscHomeBaoKuanRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    private List<JzscGoodsListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public JzscHomeBaoKuanRvAdapter(Context context, List<JzscGoodsListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item layout params from the
        // RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_home_baokuan_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHold = (MyHolder) holder;
        myHold.itemView.setTag(position);
        // Null or empty fields become "" so a recycled holder never keeps the previous item's
        // text. An empty price shows just "￥", and the keywords field fills the description line.
        String name = data.get(position).getName();
        String sell_price = data.get(position).getSell_price();
        String description = data.get(position).getKeywords();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(sell_price)) {
            sell_price = "";
        }
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        myHold.tv.setText(name);
        myHold.tv_sellprice.setText("￥" + sell_price);
        myHold.tv_description.setText(description);
        String img = data.get(position).getImg();
        // With no image path the default image is set directly, replacing any image left on a
        // recycled holder. Otherwise Glide loads the full URL from HomeIndexFragment1.getAllUrl
        // and shows the same default while loading and on error.
        if (TextUtils.isEmpty(img)) {
            myHold.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(myHold.iv);
        }
        myHold.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goods_id is used when it is non-empty, otherwise id. For example, id "12" with
                // goods_id "" sends "12", while goods_id "40" sends "40".
                String tempId = data.get(position).getId();
                tempId = !TextUtils.isEmpty(data.get(position).getGoods_id()) ? data.get(position).getGoods_id() : tempId;
                Intent intent2 = new Intent(mContext, JzscGoodsDetailsActivity.class);
                intent2.putExtra("id", tempId);
                mContext.startActivity(intent2);
            }
        });
    }

    /**
     * Looks up the item's views once per holder, so binding needs no findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private final View ll_all;
        private final TextView tv;
        private final TextView tv_sellprice;
        private final TextView tv_description;
        private final ImageView iv;

        public MyHolder(View view) {
            super(view);
            //获得控件
           tv= (TextView) view.findViewById(R.id.tv);
           tv_sellprice= (TextView) view.findViewById(R.id.tv_sellprice);
           tv_description= (TextView) view.findViewById(R.id.tv_description);
           ll_all=view.findViewById(R.id.ll_all);
           iv= (ImageView) view.findViewById(R.id.iv);
        }
    }
}
