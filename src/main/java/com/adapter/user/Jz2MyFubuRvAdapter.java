/*
 * Lists the user's published products in rows of the item_service_my_list layout, each showing
 * name, monthly sales, description, price, type tag and image. onBindViewHolder passes each row to
 * initView, which copies the DataBean's strings into the views and attaches delete and edit
 * handlers. Delete reports the product id to OnItemDelClickListener, and edit hands the whole bean
 * to OnItemEditClickListener. Both listeners are set by the caller after construction; until then,
 * taps do nothing.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyFabuListBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器
 */
public class Jz2MyFubuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemDelClickListener onItemDelClickListener;
    private OnItemEditClickListener onItemEditClickListener;
    /**
     * Overwritten by the list passed to the constructor and kept by reference; a null list yields
     * zero rows.
     */
    private List<Jz2MyFabuListBean.DataBean> data = new ArrayList<>();

    public Jz2MyFubuRvAdapter(Context mContext, List<Jz2MyFabuListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemDelClickListener(OnItemDelClickListener listener) {
        this.onItemDelClickListener = listener;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener listener) {
        this.onItemEditClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_my_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        // The bean is captured as final, so the delete and edit handlers act on the item bound to
        // this row rather than reading the list again by position.
        final Jz2MyFabuListBean.DataBean dataBean = data.get(position);
        String id = dataBean.getId();
        String serverp_id = dataBean.getServerp_id();
        String product_name = dataBean.getProduct_name();
        String product_price = dataBean.getProduct_price();
        String product_type = dataBean.getProduct_type();
        String product_desc = dataBean.getProduct_desc();
        String product_img = dataBean.getProduct_img();
        String sale = dataBean.getMaxsales();
        if (TextUtils.isEmpty(id)) {
        }
        if (TextUtils.isEmpty(serverp_id)) {
        }
        // Empty or null fields become empty strings, so a recycled row is cleared and the
        // concatenations below never render the text "null".
        if (TextUtils.isEmpty(product_name)) {
            product_name = "";
        }
        if (TextUtils.isEmpty(product_price)) {
            product_price = "";
        }
        if (TextUtils.isEmpty(product_type)) {
            product_type = "";
        }
        if (TextUtils.isEmpty(product_desc)) {
            product_desc = "";
        }
        if (TextUtils.isEmpty(product_img)) {
            product_img = "";
        }
        if (TextUtils.isEmpty(sale)) {
            sale = "";
        }
        myHolder.mm_title.setText(product_name);
        // Prefixes are added to the field text, e.g. sale "12" and price "30" show as "月销：12" and
        // "￥30"; an empty value leaves only the prefix.
        myHolder.tv_sale.setText("月销：" + sale);
        myHolder.tv_yuanJia.setText(product_desc);
        myHolder.tv_sellprice.setText("￥" + product_price);
        myHolder.tv_tag.setText(product_type);

        // With no image path, the placeholder is set directly. Otherwise Glide loads the full URL
        // at 200x200 and falls back to the same placeholder if the load fails.
        if (TextUtils.isEmpty(product_img)) {
            myHolder.iv.setImageResource(R.mipmap.jzsc_placeholder);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(product_img))
                    .override(200, 200).error(R.mipmap.jzsc_placeholder).into(myHolder.iv);
        }
        // Delete does nothing without a listener, shows a short toast and stops when the product
        // id is empty, and otherwise passes the id.
        myHolder.shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemDelClickListener == null) {
                    return;
                }
                String id = dataBean.getId();
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.toastShort(mContext, "产品相关信息不存在无法操作");
                    return;
                }
                onItemDelClickListener.clickResponse(id);
            }
        });
        // Edit passes the complete bean, so the listener gets every product field, not just the
        // id.
        myHolder.bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemEditClickListener == null) {
                    return;
                }
                onItemEditClickListener.clickResponse(dataBean);
            }
        });

    }

    /**
     * Caches the row's child views, including the two action views, once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView mm_title;
        private final TextView tv_sale;
        private final TextView tv_yuanJia;
        private final TextView tv_sellprice;
        private final TextView tv_tag;
        private final View shanchu;
        private final View bianji;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_yuanJia = (TextView) itemView.findViewById(R.id.tv_yuanJia);
            tv_sellprice = (TextView) itemView.findViewById(R.id.tv_sellprice);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            shanchu = itemView.findViewById(R.id.shanchu);
            bianji = itemView.findViewById(R.id.bianji);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Receives the non-empty id of the product whose delete control was tapped.
     */
    public interface OnItemDelClickListener {
        void clickResponse(String delId);
    }

    /**
     * Receives the bound DataBean of the product whose edit control was tapped.
     */
    public interface OnItemEditClickListener {
        void clickResponse(Jz2MyFabuListBean.DataBean bean);
    }
}
