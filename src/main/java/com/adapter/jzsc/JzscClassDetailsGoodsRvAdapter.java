/*
 * Lists the goods of a category. Each row shows an image, title, sold count, sale price and
 * struck-through market price, and tapping its click_item view opens JzscGoodsDetailsActivity with
 * the bean's id. Views are created in onCreateViewHolder, cached in MyHolder and filled in
 * initView on every bind. The list given to the constructor is held by reference, and a null list
 * yields no rows.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  分类详情的商品列表
 */
public class JzscClassDetailsGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument; getItemCount reads a null list as empty.
     */
    private List<JzscGoodsListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public JzscClassDetailsGoodsRvAdapter(Context context, List<JzscGoodsListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_classdetails_goods_rv_item, parent, false);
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
        String img = data.get(position).getImg();
        // An empty path shows defaultface directly. Otherwise the full URL from
        // myBaseActivity.netUrlAllPath is loaded at a 200×200 override size, with defaultface
        // shown on error.
        if (TextUtils.isEmpty(img)) {
            myHold.iv.setImageResource(R.mipmap.defaultface);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).error(R.mipmap.defaultface).into(myHold.iv);
        }
        String name = data.get(position).getName();
        String sale = data.get(position).getSale();
        String sell_price = data.get(position).getSell_price();
        String market_price = data.get(position).getMarket_price();
        // Only null is replaced here; an empty string passes through, and both produce the same
        // text. For example, a null sale shows "已售件".
        if (name == null) {
            name = "";
        }
        if (sale == null) {
            sale = "";
        }
        if (sell_price == null) {
            sell_price = "";
        }
        if (market_price == null) {
            market_price = "";
        }
        myHold.mm_title.setText(name);
        // A sale of "15" shows "已售15件", and the market price "29" shows "￥29" with a
        // strike-through.
        myHold.tv_sale.setText("已售" + sale+"件");
        myHold.tv_sellprice.setText("￥" + sell_price);
        myHold.tv_yuanJia.setText("￥" + market_price);
        // Set on every bind because holders are recycled. Strike-through is added to the paint's
        // existing flags, which are kept.
        myHold.tv_yuanJia.getPaint().setFlags(myHold.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        TextUtils.isEmpty("");
        myHold.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mContext, JzscGoodsDetailsActivity.class);
                // The id field, not goods_id, identifies the goods for the details screen.
                intent2.putExtra("id", data.get(position).getId());
                mContext.startActivity(intent2);
            }
        });
    }

    /**
     * click_item is the view that receives the row click, and tv_yuanJia shows the struck-through
     * market price.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private final View click_item;
        private final TextView mm_title;
        private final ImageView iv;
        private final TextView tv_sale;
        private final TextView tv_sellprice;
        private final TextView tv_yuanJia;

        public MyHolder(View view) {
            super(view);
            //获得控件
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            tv_sale = (TextView) view.findViewById(R.id.tv_sale);
            tv_sellprice = (TextView) view.findViewById(R.id.tv_sellprice);
            tv_yuanJia = (TextView) view.findViewById(R.id.tv_yuanJia);
            click_item = view.findViewById(R.id.click_item);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
