/*
 * Shows the returned goods on an after-sale detail page as read-only rows. Each row has spec
 * value, paid price, struck-through goods price, quantity and image. Tapping the info block opens
 * the goods detail page when a goods id is present. The nested goods_array object supplies the
 * spec text. No state is changed and nothing is reported back to the host.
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
import com.data_bean.jzsc.JzscShouHouDetailsBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 - 售后详情页中的退货商品列表适配器
 */
public class JzscShouHouDetailsGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Replaced by the constructor argument; getItemCount treats null as zero rows.
     */
    private List<JzscShouHouDetailsBean.DataBean.GoodsBean> data = new ArrayList<>();

    public JzscShouHouDetailsGoodsRvAdapter(Context mContext, List<JzscShouHouDetailsBean.DataBean.GoodsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can attach the inflated row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.jzsc_shouhoudetails_goodsrv_item, parent, false);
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
    public void setItemClickListener(JzscShouHouDetailsGoodsRvAdapter.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (data != null) ? data.size(): 0 ;

    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder mMyHolder = (MyHolder) holder;
        mMyHolder.itemView.setTag(position);
        // 中划线
        mMyHolder.tv_yuanJia.setPaintFlags(mMyHolder.tv_yuanJia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        JzscShouHouDetailsBean.DataBean.GoodsBean goodsBean = data.get(position);
        String img = goodsBean.getImg();
        // getGoods_array() is dereferenced without a check, so every item needs a non-null
        // goods_array or binding throws.
        String name = goodsBean.getGoods_array().getName();
        String value = goodsBean.getGoods_array().getValue();
        String real_price = goodsBean.getReal_price();
        String goods_price = goodsBean.getGoods_price();
        String goods_nums = goodsBean.getGoods_nums();
        final String goods_id = goodsBean.getGoods_id();
        
        // Null or empty values become "" so setText never receives null.
        if (TextUtils.isEmpty(img)) {
            img = "";
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (TextUtils.isEmpty(real_price)) {
            real_price = "";
        }
        if (TextUtils.isEmpty(goods_price)) {
            goods_price = "";
        }
        if (TextUtils.isEmpty(goods_nums)) {
            goods_nums = "";
        }

        mMyHolder.tv_goodsName.setText(name);
        mMyHolder.tv_goodsGuiGe.setText(value);
        // With no spec value the block becomes INVISIBLE and keeps its space in the row.
        if (TextUtils.isEmpty(value)) {  // 无规格时规格小区不显示
            mMyHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            mMyHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }
        // real_price is shown as stored, while goods_price gets a "￥" prefix and is the
        // struck-through figure.
        mMyHolder.tv_sellprice.setText(real_price);
        mMyHolder.tv_yuanJia.setText("￥" + goods_price);
        mMyHolder.tv_goodsNumber.setText(goods_nums);

        if (TextUtils.isEmpty(img)) {
            // Clearing Glide first stops a pending load for a recycled row from overwriting the
            // default image.
            Glide.clear(mMyHolder.iv_goodsImg);
            mMyHolder.iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).error(R.mipmap.mmdefault).into(mMyHolder.iv_goodsImg);
        }


        // goods_id is tested when tapped; when it is empty a toast appears instead of opening the
        // detail page.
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
     * Holds the row's child views, found once when the holder is created.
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
