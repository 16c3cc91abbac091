/*
 * Shows recommended goods as cards with an image, a name, a selling price and a struck-through
 * market price, and opens the goods detail screen when a card is tapped. Each bind reads one bean
 * from the caller's list and falls back to defaults for missing fields. The tap handler captures
 * the goods id at bind time and passes it to JzscGoodsDetailsActivity under the extra key "id".
 * When that id is empty, it shows a short toast instead.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;

import java.util.ArrayList;
import java.util.List;


public class JzscGoodsDetailsTuiJianRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<JzscGoodsListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;


    public JzscGoodsDetailsTuiJianRvAdapter(Context context, List<JzscGoodsListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root takes the RecyclerView's default layout
        // params rather than those in its XML.
        View view = View.inflate(mContext, R.layout.jzsc_goodsdetails_tuijian_rv_item, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);


        String imgurl = data.get(position).getImg();
        if (TextUtils.isEmpty(imgurl)) {
            // Cancels any load still pending for this recycled ImageView, so an image requested
            // for an earlier row cannot replace the default picture set next.
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The stored path goes through myBaseActivity.netUrlAllPath before loading; the bitmap
            // is decoded at 200 by 200, and a failed load shows the defaultface image.
            Glide
                    .with(mContext)
                    .load(myBaseActivity.netUrlAllPath(imgurl))
                    .override(200, 200)
                    .error(R.mipmap.defaultface)
                    .into(myHolder.iv);
        }


        String title = data.get(position).getName();
        // Only null is replaced, since an empty name already shows as blank.
        if (title == null) {
            title = "";
        }
        myHolder.mm_title.setText(title);


        String sellprice = data.get(position).getSell_price();
        if (TextUtils.isEmpty(sellprice)) {
            sellprice = "";
        }
        // A missing price still shows the leading sign, with nothing after it.
        myHolder.tv_sellprice.setText("\uffe5" + sellprice);

        String yuanJia = data.get(position).getMarket_price();
        if (TextUtils.isEmpty(yuanJia)) {
            yuanJia = "";
        }
        myHolder.tv_yuanJia.setText("\uffe5" + yuanJia);

        // Strike-through is added to the existing paint flags of this view, which are kept.
        Paint mPaint = myHolder.tv_yuanJia.getPaint();
        // Because the flag is OR-ed in, binding the same recycled holder again leaves it set
        // rather than toggling it off.
        mPaint.setFlags(mPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        final String goods_id = data.get(position).getGoods_id();
        // Null and empty ids both become "", which the click handler treats as having no detail to
        // open.
        final String finalGoods_id = TextUtils.isEmpty(goods_id) ? "" : goods_id;

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Shows a fixed short toast and stops, so no activity is started.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    Toast.makeText(mContext, "\u8be6\u60c5\u4fe1\u606f\u4e0d\u5b58\u5728,\u53bb\u522b\u5904\u901b\u901b\u5427!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The goods id string is the only data passed to the detail screen.
                Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", finalGoods_id);
                mContext.startActivity(intent);

            }
        });
    }


    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final TextView tv_yuanJia;
        private final TextView tv_sellprice;
        private final View click_item;
        private final ImageView iv;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            tv_yuanJia = (TextView) itemView.findViewById(R.id.tv_yuanJia);
            tv_sellprice = (TextView) itemView.findViewById(R.id.tv_sellprice);
            click_item = itemView.findViewById(R.id.click_item);
            iv = (ImageView) itemView.findViewById(R.id.iv);

        }
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
