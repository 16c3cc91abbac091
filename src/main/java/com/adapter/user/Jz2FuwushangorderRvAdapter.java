/*
 * Shows a list of orders. Each row holds a nested, non-scrolling list of the order's services plus
 * a status line worked out from the order's state and pl_state. Binding builds a fresh inner
 * adapter for every row. Taps on an inner item and taps on the row both go to jumpOrderdetails,
 * which opens the order detail screen for the order_id, or shows a toast when the order has no id.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jz2_activity.Jz2FuwushangorderDetailsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyorderListBean;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Jz2FuwushangorderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Jz2MyorderListBean.DataBean> data = new ArrayList<>();
    private Context mContext;

    public Jz2FuwushangorderRvAdapter(Context context, List<Jz2MyorderListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_fuwushangorder_rv_item, parent, false);

        MyHolder myHolder = new MyHolder(view);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {

        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        final Jz2MyorderListBean.DataBean dataBean = data.get(position);

        String lastMoney = dataBean.getLastmoney();
        if (!TextUtils.isEmpty(lastMoney)) {


        }


        // A null or empty id becomes "", so every tap on this row takes the toast branch of
        // jumpOrderdetails instead of opening details.
        String order_id = dataBean.getOrder_id();
        if (TextUtils.isEmpty(order_id)) order_id = "";
        // Final copy so that the anonymous listeners below can capture it.
        final String finalOrder_id = order_id;

        // A null service list is replaced by an empty one, so the inner adapter always receives a
        // list.
        List<Jz2MyorderListBean.DataBean.ServerBean> products = dataBean.getServer();
        if (products == null) {
            products = new ArrayList<>();
        }


        // Scrolling is turned off so the inner list does not scroll on its own inside the outer
        // row.
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(mContext);
        manager.setScrollEnabled(false);
        myHolder.rv.setLayoutManager(manager);

        // A new inner adapter on each bind replaces whatever a recycled holder showed before. Its
        // item taps ignore the tapped position and open this row's order.
        Jz2MyorderlistProductRvAdapter adapter = new Jz2MyorderlistProductRvAdapter(mContext, products);
        myHolder.rv.setAdapter(adapter);
        adapter.setItemClickListener(new Jz2MyorderlistProductRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                jumpOrderdetails(finalOrder_id);
            }
        });


        // Only state "0", state "1", and state "3" with pl_state "0" or "1" set a status text. Any
        // other pair clears the text.
        String state = dataBean.getState();
        String commentStateFlag = dataBean.getPl_state();
        if (state.equals("0")) {
            myHolder.tv_orderStatusText.setText("订单待付款");
        } else if (state.equals("1")) {
            myHolder.tv_orderStatusText.setText("订单待完成");
        } else if (state.equals("3") && commentStateFlag.equals("0")) {
            myHolder.tv_orderStatusText.setText("订单待评价");
        } else if (state.equals("3") && commentStateFlag.equals("1")) {
            myHolder.tv_orderStatusText.setText("交易成功");
        } else {
            myHolder.tv_orderStatusText.setText("");
        }


        myHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpOrderdetails(finalOrder_id);
            }
        });


    }

    /**
     * Opens Jz2FuwushangorderDetailsActivity with the id under the "order_id" extra. An empty id
     * shows a short toast and opens nothing.
     */
    private void jumpOrderdetails(String order_id) {
        if (TextUtils.isEmpty(order_id)) {
            ToastUtils.toastShort(mContext, "详情信息不存在,去别处逛逛吧!");
            return;
        }


        Intent intent = new Intent(mContext, Jz2FuwushangorderDetailsActivity.class);

        intent.putExtra("order_id", order_id);

        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so initView is never reached without a list.
        return data == null ? 0 : data.size();

    }

    /**
     * rv hosts the service list, tv_orderStatusText shows the status, and ll_item receives the row
     * taps.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rv;
        private final TextView tv_orderStatusText;
        private final View ll_item;

        public MyHolder(View view) {
            super(view);
            rv = view.findViewById(R.id.rv);
            tv_orderStatusText = view.findViewById(R.id.tv_orderStatusText);
            ll_item = view.findViewById(R.id.ll_item);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
