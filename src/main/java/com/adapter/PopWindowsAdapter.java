/*
 * Lists service products in a popup and reports quantity taps to a listener. setList swaps in a
 * new list and redraws everything. Each row shows the product image, name, price with "¥",
 * description, type tag and count. The plus and reduce buttons read the current count from the
 * row's count TextView. They forward the product id, that count, a type code (0 for plus, 1 for
 * reduce) and the TextView itself. The listener can then write the new count straight into the
 * row. Taps are ignored until setItemJiajianClickListener has been called.
 */
package com.adapter;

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
import com.data_bean.details.Jz2FuwushangDetailsFuwulist2Bean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PopWindowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setList is called.
     */
    private List<Jz2FuwushangDetailsFuwulist2Bean.DataBeanX.DataBean> data = new ArrayList();

    private Context context;

    public PopWindowsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every row; passing null leaves the adapter showing
     * no rows.
     */
    public void setList(List<Jz2FuwushangDetailsFuwulist2Bean.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_popwindow_layout, parent, false);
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
         * type is 0 from the plus button and 1 from the reduce button; numberView is the row's
         * count view, so the receiver can show the updated count without rebinding.
         */
        void onItemJiajianClick(String productId, int number, int type, TextView numberView);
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

        // Rows without an image show the default picture. Otherwise Glide loads the full URL built
        // by myBaseActivity.netUrlAllPath, decoded at 200x200, and falls back to the default
        // picture if the load fails.
        if (TextUtils.isEmpty(product_img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(product_img))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }

        String product_name = data.get(position).getProduct_name();
        if (product_name == null) {
            product_name = "";
        }
        myHolder.name.setText(product_name);

        String product_price = data.get(position).getProduct_price();
        if (TextUtils.isEmpty(product_price)) {
            product_price = "";
        }
        // An empty price still shows the currency sign, as "¥".
        myHolder.price.setText("¥" + product_price);

        String product_desc = data.get(position).getProduct_desc();
        if (TextUtils.isEmpty(product_desc)) {
            product_desc = "";
        }
        myHolder.introduce.setText(product_desc);

        String product_type = data.get(position).getProduct_type();
        if (TextUtils.isEmpty(product_type)) {
            product_type = "";
        }
        myHolder.tvTag.setText(product_type);

        // The click handlers parse this text with Integer.parseInt, so the count must be numeric
        // text; anything else makes them throw NumberFormatException.
        String product_num = data.get(position).getProduct_num();
        myHolder.number.setText("" + product_num);


        myHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the view, not from the data, so it includes any value the
                // listener wrote back into numberView after an earlier tap.
                int number = Integer.parseInt(myHolder.number.getText().toString());

                // Plus is forwarded only when the shown count is above zero; with "0" shown the
                // tap does nothing, with "2" it forwards 2.
                if (number > 0) {
                    String product_id = data.get(position).getProduct_id();


                    // Without a product id the listener cannot identify the product, so the user
                    // gets a toast and nothing is forwarded.
                    if (TextUtils.isEmpty(product_id)) {
                        ToastUtils.toastShort(context, "产品的相关信息不存在,无法操作");
                        return;
                    }

                    if (mItemJiajianClickListener == null) {
                        return;
                    }

                    // Type 0 marks a plus tap.
                    mItemJiajianClickListener.onItemJiajianClick(product_id, number, 0, myHolder.number);
                }
            }
        });

        myHolder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike plus, reduce has no lower bound check, so a count of 0 is forwarded too.
                int number = Integer.parseInt(myHolder.number.getText().toString());

                String product_id = data.get(position).getProduct_id();

                if (TextUtils.isEmpty(product_id)) {
                    ToastUtils.toastShort(context, "产品的相关信息不存在,无法操作");
                    return;
                }

                if (mItemJiajianClickListener == null) {
                    return;
                }

                // Type 1 marks a reduce tap.
                mItemJiajianClickListener.onItemJiajianClick(product_id, number, 1, myHolder.number);
            }
        });
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding a recycled row does not
     * repeat findViewById.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView name;
        private final TextView introduce;
        private final TextView price;
        private final TextView tvTag;
        private final View plus;
        private final TextView number;
        private final View reduce;
        private final View clickItem;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            name = (TextView) view.findViewById(R.id.name);
            introduce = (TextView) view.findViewById(R.id.introduce);
            price = (TextView) view.findViewById(R.id.price);
            tvTag = (TextView) view.findViewById(R.id.tv_tag);
            plus = view.findViewById(R.id.plus);
            number = (TextView) view.findViewById(R.id.number);
            reduce = view.findViewById(R.id.reduce);
            clickItem = view.findViewById(R.id.click_item);

        }
    }
}
