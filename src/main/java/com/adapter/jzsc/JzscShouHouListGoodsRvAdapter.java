/*
 * Binds each goods entry of one after-sales order into a row showing name, paid price,
 * struck-through original price, spec value, quantity and a Glide-loaded thumbnail. The
 * constructor keeps the caller's list, and every bind and click reads from it directly;
 * getItemCount treats a null list as empty. onCreateViewHolder inflates a row and MyHolder finds
 * its views once. onBindViewHolder hands off to initView, which fills the views and sets a click
 * handler that opens the goods detail screen with the entry's goods id.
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
import com.data_bean.jzsc.JzscShouHouListBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JzscShouHouListGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty default is always replaced by the constructor argument, which may be null;
     * getItemCount guards that case.
     */
    private List<JzscShouHouListBean.DataBean.OrderGoodsBean> data = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mItemClickListener;

    /**
     * Stores the given list reference, so later changes the caller makes are seen on the next
     * bind.
     */
    public JzscShouHouListGoodsRvAdapter(Context mContext, List<JzscShouHouListBean.DataBean.OrderGoodsBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the parent here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_shouhoulist_goods_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    //设置数据
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mHolder = (MyHolder) holder;
        // The tag records the position at bind time.
        mHolder.itemView.setTag(position);

        JzscShouHouListBean.DataBean.OrderGoodsBean goodsBean = data.get(position);
        //中划线设置
        mHolder.tv_yuanJia.getPaint().setFlags(mHolder.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // getGoods_array() is used twice without a null check, so each goods entry is expected to
        // carry it.
        String goods_name = goodsBean.getGoods_array().getName();
        String real_price = goodsBean.getReal_price();
        String goods_price = goodsBean.getGoods_price();
        String goods_array_name = goodsBean.getGoods_array().getValue();
        String goods_nums = goodsBean.getGoods_nums();

        // Null fields become empty strings so the text below shows "￥" or "x" with nothing after
        // it instead of "null".
        if (goods_name == null) {
            goods_name = "";
        }
        if (real_price == null) {
            real_price = "";
        }
        if (goods_price == null) {
            goods_price = "";
        }
        if (goods_array_name == null) {
            goods_array_name = "";
        }
        if (goods_nums == null) {
            goods_nums = "";
        }
        mHolder.mm_title.setText(goods_name);
        // For example, a real_price of "12.50" shows as "￥12.50" and a goods_nums of "3" shows as
        // "x3".
        mHolder.tv_sellprice.setText("￥" + real_price);
        mHolder.tv_yuanJia.setText("￥" + goods_price);
        mHolder.tv_guiGe.setText(goods_array_name);
        mHolder.tv_goodsNumber.setText("x" + goods_nums);

        String imgUrl = goodsBean.getImg();
        // A recycled holder may still have a pending load from an earlier row; clearing it first
        // stops that load from later replacing the default image set here.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.clear(mHolder.iv);
            mHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The stored path is passed through myBaseActivity.netUrlAllPath before loading. The
            // image is decoded at 200x200 px, and the default mipmap is shown while loading and on
            // error.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(imgUrl)).override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(mHolder.iv);
        }

        //规格
        if (TextUtils.isEmpty(goods_array_name)) {
            // INVISIBLE keeps the spec block's space in the layout, unlike GONE, so the row keeps
            // its shape when no spec is present.
            mHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            mHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }

        // The listener captures the bind-time position and reads the entry at that index when
        // clicked.
        mHolder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //商品相关信息，跳入详情中页面
                String goods_id = data.get(position).getGoods_id();

                // A null or empty goods id shows a toast instead of opening the detail screen.
                if (TextUtils.isEmpty(goods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在,去别处逛逛吧");
                } else {
                    Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                    // The detail screen receives the goods id under the key "id".
                    intent.putExtra("id", goods_id);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    //Holder继承关系
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_yuanJia;
        private final TextView tv_sellprice;
        private final TextView tv_guiGe;
        private final TextView tv_goodsNumber;
        private final TextView mm_title;
        private final ImageView iv;
        private final View ll_guige_module;
        private final View ll_goodsinfo_module;

        /**
         * Finds each child view once per inflated row, so rebinding a recycled row does no
         * lookups.
         */
        public MyHolder(View view) {
            super(view);
            mm_title = ((TextView) view.findViewById(R.id.mm_title));
            tv_yuanJia = ((TextView) view.findViewById(R.id.tv_yuanJia));
            tv_sellprice = ((TextView) view.findViewById(R.id.tv_sellprice));
            tv_guiGe = ((TextView) view.findViewById(R.id.tv_guiGe));
            tv_goodsNumber = ((TextView) view.findViewById(R.id.tv_goodsNumber));

            ll_goodsinfo_module = view.findViewById(R.id.ll_goodsinfo_module);
            ll_guige_module = view.findViewById(R.id.ll_guige_module);

            iv = ((ImageView) view.findViewById(R.id.iv));

        }
    }

}
