/*
 * Fills the goods rows nested inside one order of the order list, one GoodsDetailBean per row,
 * showing image, name, real price, struck-through original price, spec and quantity.
 * onCreateViewHolder inflates a row and MyHolder caches its views. onBindViewHolder passes the
 * position to initView, which replaces null fields with "" and sets the texts, the image and the
 * spec block's visibility. Tapping the goods area reads the goods id at that position when tapped
 * and opens JzscGoodsDetailsActivity with it under "id", or shows a toast when it is empty. The
 * constructor also receives the owning order's status string and keeps it in a field.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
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
import com.data_bean.jzsc.JzscOrderListBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * jzsc订单列表中商品列表的RvAdapter(orderlistItem2---->rv-item3)
 */

public class JzscOrderListGoodsListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor always replaces this with the caller's list, which may be null; getItemCount
     * then reports zero rows.
     */
    private List<JzscOrderListBean.DataBean.GoodsDetailBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Status string of the order that owns these goods, set once in the constructor.
     */
    private String order_status;

    public JzscOrderListGoodsListRvAdapter(Context context,
                                           List<JzscOrderListBean.DataBean.GoodsDetailBean> data,
                                           String order_status) {
        this.mContext = context;
        this.data = data;
        this.order_status = order_status;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent's
        // layout params still apply.
        View v = LayoutInflater.from(mContext).inflate(R.layout.jzsc_orderlist_goodslist_rv_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * position is final because the click listener below uses it to look up the item when tapped.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Rewritten on every bind since a recycled row view keeps the tag of its previous
        // position.
        myHolder.itemView.setTag(position);


        final JzscOrderListBean.DataBean.GoodsDetailBean map = data.get(position);

        String mm_title_str, tv_sellprice_str, yuanjiaPrice_str, tv_guige_str, jianshu_str;
        String img;

        //原价加删除线
        myHolder.tv_yuanJia.getPaint().setFlags(16);


        // Both prices are later shown with a ￥ prefix and the count with an x prefix, e.g.
        // goods_nums "2" shows as "x2" and real_price "59.9" as "￥59.9"; a null value shows as the
        // bare prefix.
        mm_title_str = map.getName();
        tv_sellprice_str = map.getReal_price();//售价
        yuanjiaPrice_str = map.getGoods_price();//原价
        tv_guige_str = map.getGoods_array().getValue();//商品规格
        jianshu_str = map.getGoods_nums();//商品数量


        // Only null is replaced here, not an empty string; either way the spec check below treats
        // the result as empty.
        if (mm_title_str == null) mm_title_str = "";
        if (tv_sellprice_str == null) tv_sellprice_str = "";
        if (yuanjiaPrice_str == null) yuanjiaPrice_str = "";
        if (tv_guige_str == null) tv_guige_str = "";
        if (jianshu_str == null) jianshu_str = "";


        //商品名
        myHolder.mm_title.setText(mm_title_str);
        //售价
        myHolder.tv_sellprice.setText("￥" + tv_sellprice_str);
        //原价
        myHolder.tv_yuanJia.setText("￥" + yuanjiaPrice_str);

        //商品规格
        myHolder.tv_guiGe.setText(tv_guige_str);
        //商品数量
        myHolder.tv_goodsNumber.setText("x" + jianshu_str);

        img = map.getImg();
        // An empty or null path shows the default picture directly, which also clears a recycled
        // row's old image.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The placeholder shows the default while loading, so the row does not keep the
            // previous item's picture in the meantime; the image is requested at 200 by 200 pixels
            // and the default also shows on error.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }

        //判断是否需要隐藏规格
        if (TextUtils.isEmpty(tv_guige_str)) {//没有数据隐藏掉规格模块
            // Both branches set visibility because a recycled row may carry the previous item's
            // state; INVISIBLE keeps the space, so rows stay the same height with or without a
            // spec.
            myHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            myHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }

        String order_id = data.get(position).getOrder_id();
        String id = data.get(position).getId();

        //点击商品,跳转到商品详情
        myHolder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from data when tapped, not at bind time, so if the list changes
                // without a rebind, the tap uses whatever item now sits at this position.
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
     * Callback type taking a row position, stored through setItemClickListener.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    /**
     * Caches the row's child views once per inflated row, so each bind only sets values and
     * visibility.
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

            mm_title = (TextView) view.findViewById(R.id.mm_title);
            tv_yuanJia = (TextView) view.findViewById(R.id.tv_yuanJia);
            tv_sellprice = (TextView) view.findViewById(R.id.tv_sellprice);
            tv_guiGe = (TextView) view.findViewById(R.id.tv_guiGe);
            tv_goodsNumber = (TextView) view.findViewById(R.id.tv_goodsNumber);
            ll_goodsinfo_module = view.findViewById(R.id.ll_goodsinfo_module);
            ll_guige_module = view.findViewById(R.id.ll_guige_module);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
