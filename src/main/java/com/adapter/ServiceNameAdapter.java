/*
 * Lists a service provider's server items with image, name, price with "¥", monthly sales with
 * "月销:", description, type tag and an editable count. The list is handed in through the
 * constructor and used directly. The jian and jia buttons read the count shown in the row and
 * forward the row position, that count, a type code (0 for jian, 1 for jia) and the count TextView
 * to the quantity listener. The divider above a row is hidden for the first row only. Tapping the
 * description opens Jz2TextboxActivity with the description text.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jz2_activity.Jz2TextboxActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.details.Jz2FuwushangDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class ServiceNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The initial empty list is replaced by the constructor argument; a null argument leaves the
     * adapter with zero rows.
     */
    private List<Jz2FuwushangDetailsBean.DataBean.ServerBean> data = new ArrayList();
    private Context mContext;

    /**
     * The caller's list is used as is, so later changes to it show up only after the caller calls
     * a notify method.
     */
    public ServiceNameAdapter(Context context, List<Jz2FuwushangDetailsBean.DataBean.ServerBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_service_name_adapter, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public interface OnItemJiajianClickListener {
        /**
         * Reports the row position rather than a product id; type is 0 from jian and 1 from jia,
         * and numberView lets the receiver write the new count into the row.
         */
        void onItemJiajianClick(int position, int number, int type, TextView numberView);
    }

    private OnItemJiajianClickListener mItemJiajianClickListener;

    public void setItemJiajianClickListener(OnItemJiajianClickListener mItemJiajianClickListener) {
        this.mItemJiajianClickListener = mItemJiajianClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String product_img = data.get(position).getProduct_img();

        if (TextUtils.isEmpty(product_img)) {
            // Glide.clear cancels any load still pending on this recycled ImageView. Without it,
            // an image requested for an earlier row could arrive later and replace the default
            // picture.
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // Glide loads the full URL built by myBaseActivity.netUrlAllPath, decoded at 200x200,
            // with the default picture if the load fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(product_img))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }

        String product_name = data.get(position).getProduct_name();
        if (product_name == null) {
            product_name = "";
        }
        myHolder.mm_title.setText(product_name);

        String product_price = data.get(position).getProduct_price();
        if (TextUtils.isEmpty(product_price)) {
            product_price = "";
        }
        myHolder.tv_sellprice.setText("¥" + product_price);

        String maxsales = data.get(position).getMaxsales();
        if (TextUtils.isEmpty(maxsales)) {
            maxsales = "";
        }
        // Missing sales still show the label alone, as "月销:".
        myHolder.sale.setText("月销:" + maxsales);

        String product_desc = data.get(position).getProduct_desc();
        if (TextUtils.isEmpty(product_desc)) {
            product_desc = "";
        }
        // The description goes into tv_yuanJia, which is also the tap target that opens the full
        // text below.
        myHolder.tv_yuanJia.setText(product_desc);

        String product_type = data.get(position).getProduct_type();
        if (TextUtils.isEmpty(product_type)) {
            product_type = "";
        }
        myHolder.tv_tag.setText(product_type);

        String product_num = data.get(position).getProduct_num();
        if (TextUtils.isEmpty(product_num)) {
            product_num = "0";
        }
        // A missing count is shown as 0, so the handlers below can parse it as an int.
        myHolder.tv_goodsNumber.setText(product_num);


        myHolder.iv_goodsNumber_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count comes from the view, so it includes values the listener wrote back
                // earlier; with "3" shown, a tap forwards (position, 3, 0, view).
                int number = Integer.parseInt(myHolder.tv_goodsNumber.getText().toString());

                // jian is forwarded only when the shown count is above zero, so a count of 0
                // ignores the tap.
                if (number > 0) {
                    if (mItemJiajianClickListener == null) {
                        return;
                    }

                    mItemJiajianClickListener.onItemJiajianClick(position, number, 0, myHolder.tv_goodsNumber);
                }
            }
        });

        myHolder.iv_goodsNumber_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jia has no bound check and forwards any shown count, including 0.
                int number = Integer.parseInt(myHolder.tv_goodsNumber.getText().toString());

                if (mItemJiajianClickListener == null) {
                    return;
                }

                mItemJiajianClickListener.onItemJiajianClick(position, number, 1, myHolder.tv_goodsNumber);
            }
        });


        // Both branches are needed because rows are recycled: a view that was first hidden for row
        // 0 would otherwise stay hidden when reused for a later row.
        if (position == 0) {
            myHolder.v_top.setVisibility(View.GONE);
        } else {
            myHolder.v_top.setVisibility(View.VISIBLE);
        }

        myHolder.tv_yuanJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, Jz2TextboxActivity.class);
                // Sends the text as currently shown, so an empty description opens the activity
                // with an empty string under the key "text".
                intent.putExtra("text", myHolder.tv_yuanJia.getText().toString());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the row's child views once per inflated row so rebinding avoids repeated findViewById
     * calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final TextView sale;
        private final TextView tv_yuanJia;
        private final TextView tv_sellprice;
        private final TextView tv_tag;
        private final View click_item;
        private final View v_top;
        private final ImageView iv;
        private final ImageView iv_goodsNumber_jian;
        private final ImageView iv_goodsNumber_jia;
        private final TextView tv_goodsNumber;

        public MyHolder(View view) {
            super(view);
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            sale = (TextView) view.findViewById(R.id.tv_sale);
            tv_yuanJia = (TextView) view.findViewById(R.id.tv_yuanJia);
            tv_sellprice = (TextView) view.findViewById(R.id.tv_sellprice);
            tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            click_item = view.findViewById(R.id.click_item);
            v_top = view.findViewById(R.id.v_top);
            iv = (ImageView) view.findViewById(R.id.iv);
            iv_goodsNumber_jian = (ImageView) view.findViewById(R.id.iv_goodsNumber_jian);
            iv_goodsNumber_jia = (ImageView) view.findViewById(R.id.iv_goodsNumber_jia);
            tv_goodsNumber = (TextView) view.findViewById(R.id.tv_goodsNumber);

        }
    }
}
