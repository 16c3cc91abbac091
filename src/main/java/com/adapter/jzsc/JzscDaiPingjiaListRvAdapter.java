/*
 * Lists orders awaiting review as cards, each with an order number, a total amount and a nested,
 * non-scrolling list of its goods. On every bind the nested list gets a fresh
 * JzscDaiPingJiaListGoodsRvAdapter over that order's comment beans. The card body and both bottom
 * buttons all open the same order details page, passing state "4" and the whole order bean.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jzsc_activity.JzscOrderDetials2Activity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.utils.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class JzscDaiPingjiaListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * The empty default is replaced by the constructor argument; a null list gives zero cards in
     * getItemCount.
     */
    private List<JzscDaiPingjiaListBean.DataBean> data = new ArrayList<>();

    public JzscDaiPingjiaListRvAdapter(Context mContext, List<JzscDaiPingjiaListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_dai_pingjia_list_rvitem, parent, false);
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

        //订单编号
        String order_bianhao = "";
        //订单总额(订单总额=实际金额+运费)
        String orderTotalMoney = "";

        //订单编号
        order_bianhao = data.get(position).getOrder_no();

        try {
            // The total is real_amount plus real_freight, both parsed as doubles; for example,
            // "100" and "8" give 108.0, which is shown as "108.0". If either value is missing or
            // not a number, the exception is swallowed and the total stays "".
            double freight = Double.valueOf(data.get(position).getReal_amount())
                    + Double.valueOf(data.get(position).getReal_freight());
            orderTotalMoney = freight + "";
        } catch (Exception e) {
        }

        // A null order number is shown as empty text.
        if (order_bianhao == null) order_bianhao = "";

        holder.tv_order_bianhao.setText(order_bianhao + "");
        holder.tv_orderTotalMoney.setText(orderTotalMoney);

        // A new layout manager is made on every bind, with scrolling turned off so the goods rows
        // do not scroll on their own inside the card.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(mContext);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        holder.rv_goods.setLayoutManager(noScrollLinearLayoutManager);

        List<JzscDaiPingjiaListBean.DataBean.CommentBean> comment = data.get(position).getComment();
        // A null comment list becomes an empty one, so the card shows no goods rows.
        if (comment == null) comment = new ArrayList<>();

        JzscDaiPingJiaListGoodsRvAdapter goodsRvAdapter = new JzscDaiPingJiaListGoodsRvAdapter(mContext, comment);
        holder.rv_goods.setAdapter(goodsRvAdapter);

        //点击条目跳转到待评价详情页
        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDaiPingJiaDetailsPage(position);
            }
        });

        //底部的按钮(再次购买,评价商品)
        bottomBtnClickListener(holder, position);
    }

    //底部的按钮(再次购买,评价商品)的点击事件处理
    private void bottomBtnClickListener(MyHolder holder, int position) {
        // Both bottom buttons lead to the same details page as a tap on the card body.
        holder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDaiPingJiaDetailsPage(position);
            }
        });

        holder.tv_evaluate_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDaiPingJiaDetailsPage(position);
            }
        });
    }

    //跳转到待评价详情页
    private void jumpDaiPingJiaDetailsPage(int position) {
        Intent intent = new Intent(mContext, JzscOrderDetials2Activity.class);
        // State "4" and the order bean, stored under "daiPingjiaBean", are read by the details
        // page; the bean is looked up at tap time from the position the card was bound with.
        intent.putExtra("state", "4");
        intent.putExtra("daiPingjiaBean", data.get(position));
        mContext.startActivity(intent);
    }

    /**
     * Holds the card's views, including the nested goods RecyclerView, looked up once by id.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_order_bianhao;
        private final TextView tv_orderTotalMoney;
        private final View click_item;
        private final TextView tv_buy_again;
        private final TextView tv_evaluate_goods;
        private final RecyclerView rv_goods;

        public MyHolder(View view) {
            super(view);
            tv_order_bianhao = view.findViewById(R.id.tv_order_bianhao);
            tv_orderTotalMoney = view.findViewById(R.id.tv_orderTotalMoney);
            click_item = view.findViewById(R.id.click_item);
            tv_buy_again = view.findViewById(R.id.tv_buy_again);
            tv_evaluate_goods = view.findViewById(R.id.tv_evaluate_goods);
            rv_goods = view.findViewById(R.id.rv_goods);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
