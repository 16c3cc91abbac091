/*
 * Shows the goods attached to an after-sale or refund request as read-only rows. Each row has
 * name, spec, sell price, a struck-through original price, quantity and image. Tapping a row's
 * info block opens the goods detail page by goods id. Nothing is written back to the list, and the
 * adapter never calls back to its host.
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
import com.data_bean.jzsc.JzscShenQingTuiKaunPageRuCanBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 - 售后申请/退款商品列表适配器
 */
public class JzscShouHouApplyGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Replaced by the constructor argument; a null list gives zero rows through getItemCount.
     */
    private List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> data = new ArrayList<>();

    public JzscShouHouApplyGoodsRvAdapter(Context mContext, List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent supplies the layout
        // params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.jzsc_shouhouapply_goodsrv_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    //----------------------------------------------------------------------------------------------
    // 设置事件监听setter方法
    //----------------------------------------------------------------------------------------------
    private OnItemClickListener mItemClickListener;
    /**
     * Stores the listener for the caller.
     */
    public void setItemClickListener(JzscShouHouApplyGoodsRvAdapter.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    

    @Override
    public int getItemCount() {
        // Null-safe count, so a null list shows an empty list instead of failing.
        return (data != null) ? data.size(): 0 ;

    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder mMyHolder = (MyHolder) holder;
        mMyHolder.itemView.setTag(position);
        // ORs the strike-through flag into the existing paint flags, so repeating it on every bind
        // leaves the text unchanged.
        mMyHolder.tv_yuanJia.getPaint().setFlags(mMyHolder.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);  // 中划线

        // Every field is read from this one bean and normalized before any view is touched.
        final JzscShenQingTuiKaunPageRuCanBean.GoodsBean myOwnerHasGoodsBean = data.get(position);

        String goods_img = myOwnerHasGoodsBean.getGoods_img();
        String goods_name = myOwnerHasGoodsBean.getGoods_name();
        String goods_guige = myOwnerHasGoodsBean.getGoods_guige();
        String goods_sellprice = myOwnerHasGoodsBean.getGoods_sellprice();
        String goods_yuanjia = myOwnerHasGoodsBean.getGoods_yuanjia();
        String goods_num = myOwnerHasGoodsBean.getGoods_num();
        final String goods_id = myOwnerHasGoodsBean.getGoods_id();

        // Null or empty fields become "" so every setText below gets a real string.
        if (TextUtils.isEmpty(goods_img)) {
            goods_img = "";
        }
        if (TextUtils.isEmpty(goods_name)) {
            goods_name = "";
        }
        if (TextUtils.isEmpty(goods_guige)) {
            goods_guige = "";
        }
        if (TextUtils.isEmpty(goods_sellprice)) {
            goods_sellprice = "";
        }
        if (TextUtils.isEmpty(goods_yuanjia)) {
            goods_yuanjia = "";
        }
        if (TextUtils.isEmpty(goods_num)) {
            goods_num = "";
        }
        final String goods_img_final = goods_img;
        final String goods_name_final = goods_name;
        final String goods_guige_final = goods_guige;
        final String goods_sellprice_final = goods_sellprice;
        final String goods_yuanjia_final = goods_yuanjia;
        final String goods_num_final = goods_num;

        mMyHolder.tv_goodsName.setText(goods_name_final);
        mMyHolder.tv_goodsGuiGe.setText(goods_guige_final);
        // With no spec text the spec block is made INVISIBLE, which keeps its space so row layout
        // stays aligned.
        if (TextUtils.isEmpty(goods_guige_final)) {  // 无规格时规格小区不显示
            mMyHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            mMyHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }
        // The sell price is shown as stored, while the original price below gets a "￥" prefix; an
        // empty original price shows just "￥".
        mMyHolder.tv_sellprice.setText(goods_sellprice_final);
        mMyHolder.tv_yuanJia.setText("￥" + goods_yuanjia_final);
        mMyHolder.tv_goodsNumber.setText(goods_num_final);

        // An empty image path shows the default picture; otherwise the full URL is loaded at
        // 200x200 with the same default on error.
        if (TextUtils.isEmpty(goods_img_final)) {
            mMyHolder.iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(goods_img_final)).override(200, 200).error(R.mipmap.mmdefault).into(mMyHolder.iv_goodsImg);
        }


        // goods_id is checked at tap time; when it is empty a toast appears instead of navigation.
        mMyHolder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商品id不是空，才能查看详情，否则提示不能查看
                if (TextUtils.isEmpty(goods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在,无法查看详情");
                } else {
                    Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                    intent.putExtra("id", goods_id);
                    mContext.startActivity(intent);
                }
            }
        });

    }


    /**
     * Caches the row's child views once so later binds reuse them.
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

        public MyHolder(View v) {
            super(v);
            iv_goodsImg = (ImageView) v.findViewById(R.id.iv_goodsImg);
            tv_goodsName = (TextView) v.findViewById(R.id.tv_goodsName);
            tv_goodsGuiGe = (TextView) v.findViewById(R.id.tv_goodsGuiGe);
            tv_sellprice = (TextView) v.findViewById(R.id.tv_sellprice);
            tv_yuanJia = (TextView) v.findViewById(R.id.tv_yuanJia);
            tv_goodsNumber = (TextView) v.findViewById(R.id.tv_goodsNumber);
            ll_guige_module = v.findViewById(R.id.ll_guige_module);
            ll_goodsinfo_module = v.findViewById(R.id.ll_goodsinfo_module);
        }
    }

}
