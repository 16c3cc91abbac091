/*
 * Shows the goods rows nested inside each order card of the awaiting-review order list, bound from
 * the comment beans handed over by that list's adapter. Each row shows name, sale price and
 * struck-through original price prefixed with ￥, spec, and quantity prefixed with x, and loads the
 * image from its full url. Tapping the goods area opens the goods details page for that row's
 * goods id, or shows a toast when the id is missing.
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
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JzscDaiPingJiaListGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * The empty default is replaced by the constructor argument; a null list gives zero rows in
     * getItemCount.
     */
    private List<JzscDaiPingjiaListBean.DataBean.CommentBean> data = new ArrayList<>();

    public JzscDaiPingJiaListGoodsRvAdapter(Context mContext, List<JzscDaiPingjiaListBean.DataBean.CommentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_daipingjialist_goods_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    //设置Item的点击监听
    public void setItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        int count = (data == null ? 0 : data.size());
        return count;
    }

    //初始化View
    private void initView(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);

        JzscDaiPingjiaListBean.DataBean.CommentBean commentBean = data.get(position);
        // Adds strike-through to the original price while keeping the other paint flags, so
        // rebinding a recycled holder is harmless.
        holder.tv_yuanJia.getPaint().setFlags(holder.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String goodsName = commentBean.getName();
        String sell_price = commentBean.getSell_price();
        String goods_price = commentBean.getGoods_price();
        // The image url is not defaulted; TextUtils.isEmpty below covers both null and empty.
        String iconUrl = commentBean.getImg();
        String guiGe = commentBean.getValue();
        String goodsNumber = commentBean.getGoods_nums();

        // Null fields become "", so a missing quantity shows just "x" and a missing price just
        // "￥".
        if (goodsName == null) goodsName = "";
        if (sell_price == null) sell_price = "";
        if (goods_price == null) goods_price = "";
        if (guiGe == null) guiGe = "";
        if (goodsNumber == null) goodsNumber = "";

        holder.mm_title.setText(goodsName);
        holder.tv_sellprice.setText("￥" + sell_price);
        holder.tv_yuanJia.setText("￥" + goods_price);
        holder.tv_guiGe.setText(guiGe);
        holder.tv_goodsNumber.setText("x" + goodsNumber);

        if (TextUtils.isEmpty(iconUrl)) {
            holder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The default picture is shown while loading and again if the load fails.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(iconUrl))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(holder.iv);
        }

        //规格是否存在
        if (TextUtils.isEmpty(guiGe)) {
            holder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_guige_module.setVisibility(View.VISIBLE);
        }

        holder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情页面,需要商品id
                String goods_id = data.get(position).getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在,去别处逛逛吧");
                    return;
                }

                Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", goods_id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final TextView tv_yuanJia;
        private final TextView tv_sellprice;
        private final TextView tv_guiGe;
        private final TextView tv_goodsNumber;
        private final View ll_goodsinfo_module;
        private final View ll_guige_module;
        private final ImageView iv;

        public MyHolder(View view) {
            super(view);
            mm_title = view.findViewById(R.id.mm_title);
            tv_yuanJia = view.findViewById(R.id.tv_yuanJia);
            tv_sellprice = view.findViewById(R.id.tv_sellprice);
            tv_guiGe = view.findViewById(R.id.tv_guiGe);
            tv_goodsNumber = view.findViewById(R.id.tv_goodsNumber);
            ll_goodsinfo_module = view.findViewById(R.id.ll_goodsinfo_module);
            ll_guige_module = view.findViewById(R.id.ll_guige_module);
            iv = view.findViewById(R.id.iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
