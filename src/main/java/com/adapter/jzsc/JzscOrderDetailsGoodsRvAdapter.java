/*
 * Binds the goods lines of one order's details to RecyclerView rows, one GoodsInfoBean per row,
 * showing image, name, spec, real price, struck-through original price and quantity.
 * onCreateViewHolder inflates a row and MyHolder looks up its views once. onBindViewHolder hands
 * each position to initView, which reads the bean, replaces empty values with "" and fills the
 * views. Tapping the goods area of a row opens JzscGoodsDetailsActivity with the goods id under
 * the extra "id", or shows a toast when the id is empty. The list is the caller's own object held
 * by reference, so the caller must notify the adapter after changing it.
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
import com.data_bean.jzsc.JzscOrderDetails2Bean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * jzsc-订单详情-商品列表-RvAdapter
 */

public class JzscOrderDetailsGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The constructor always overwrites this with the caller's list, which may be null;
     * getItemCount then reports zero rows.
     */
    private List<JzscOrderDetails2Bean.DataBean.GoodsInfoBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public JzscOrderDetailsGoodsRvAdapter(Context context, List<JzscOrderDetails2Bean.DataBean.GoodsInfoBean> data) {
        this.mContext = context;
        this.data = data;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still apply to the row's root.
        View v = LayoutInflater.from(mContext).inflate(R.layout.jzsc_orderdetails_goodsrv_item, parent, false);
        final MyHolder viewHolder = new MyHolder(v);

        return viewHolder;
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
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The tag is rewritten on every bind because a recycled row view still carries the tag of
        // its previous position.
        myHolder.itemView.setTag(position);

        //原价加删除线
        myHolder.tv_yuanJia.getPaint().setFlags(16);
        // Name and spec value both come from the nested goods array object, the other fields from
        // the bean itself.
        JzscOrderDetails2Bean.DataBean.GoodsInfoBean goodsInfoBean = data.get(position);

        String img = goodsInfoBean.getImg();
        String nameGoods = goodsInfoBean.getGoods_array().getName();
        String guige = goodsInfoBean.getGoods_array().getValue();
        String sellPrice = goodsInfoBean.getReal_price();
        String yuanjiagePrice = goodsInfoBean.getGoods_price();
        String goodsNumber = goodsInfoBean.getGoods_nums();

        final String goods_id = goodsInfoBean.getGoods_id();

        // TextUtils.isEmpty is true for both null and "", so these steps only turn null into ""
        // and no view is given null; a null spec, for example, becomes "" and then hides the spec
        // block below.
        if (TextUtils.isEmpty(img))
            img = "";
        if (TextUtils.isEmpty(nameGoods))
            nameGoods = "";
        if (TextUtils.isEmpty(guige))
            guige = "";
        if (TextUtils.isEmpty(sellPrice))
            sellPrice = "";
        if (TextUtils.isEmpty(yuanjiagePrice))
            yuanjiagePrice = "";
        if (TextUtils.isEmpty(goodsNumber))
            goodsNumber = "";


        myHolder.tv_goodsName.setText(nameGoods);//商品名称


        myHolder.tv_goodsGuiGe.setText(guige);
        // Both branches set visibility because a recycled row may keep the state of an earlier
        // item; INVISIBLE keeps the block's space, so row height is the same with or without a
        // spec.
        if (TextUtils.isEmpty(guige)) {//没有数据隐藏掉规格模块
            myHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            myHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }

        myHolder.tv_sellprice.setText(sellPrice);//售价
        // Only the original price gets the ￥ prefix, e.g. goods_price "99.00" shows as "￥99.00";
        // sell price and quantity are shown as the raw strings.
        myHolder.tv_yuanJia.setText("￥" + yuanjiagePrice);//原价
        myHolder.tv_goodsNumber.setText(goodsNumber);

        // Setting the default picture directly also replaces the image a recycled row showed
        // before; otherwise Glide loads the path returned by myBaseActivity.netUrlAllPath at 200
        // by 200 pixels, with the same default on error.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).error(R.mipmap.mmdefault).into(myHolder.iv_goodsImg);
        }

        //点击商品,跳转到商品详情
        myHolder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(goods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在,无法查看详情");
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
     * Caches the row's child views once per inflated row, so each bind only sets values instead of
     * searching the view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;
        private final TextView tv_goodsName;
        private final TextView tv_goodsGuiGe;
        private final TextView tv_sellprice;
        private final TextView tv_yuanJia;
        private final TextView tv_goodsNumber;
        private final View ll_guige_module;
        private final View ll_goodsinfo_module;

        public MyHolder(View view) {
            super(view);

            iv_goodsImg = (ImageView) view.findViewById(R.id.iv_goodsImg);
            tv_goodsName = (TextView) view.findViewById(R.id.tv_goodsName);
            tv_goodsGuiGe = (TextView) view.findViewById(R.id.tv_goodsGuiGe);
            tv_sellprice = (TextView) view.findViewById(R.id.tv_sellprice);
            tv_yuanJia = (TextView) view.findViewById(R.id.tv_yuanJia);
            tv_goodsNumber = (TextView) view.findViewById(R.id.tv_goodsNumber);
            ll_guige_module = view.findViewById(R.id.ll_guige_module);
            ll_goodsinfo_module = view.findViewById(R.id.ll_goodsinfo_module);
        }
    }
}
