/*
 * Lists after-sales orders. Each row shows the order number, total amount and a refund status
 * label, plus a nested RecyclerView of the order's goods built with JzscShouHouListGoodsRvAdapter.
 * Status "1" or "2" hides the bottom action bar and makes a row click do nothing; any other status
 * shows the bar and lets the row open the order detail screen. Of the two bottom buttons, revoke
 * hands the row position and order_goods_id to a caller-set listener. Update instead builds a
 * JzscShenQingTuiKaunPageRuCanBean from the order and its goods and starts JzscApplyRefundActivity
 * itself. The caller's list is kept by reference and read again at click time.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jzsc_activity.JzscApplyRefundActivity;
import com.app.jzsc_activity.JzscOrderDetials2Activity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscShenQingTuiKaunPageRuCanBean;
import com.data_bean.jzsc.JzscShouHouListBean;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JzscShouHouListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor argument, which may be null; getItemCount then reports zero
     * rows.
     */
    private List<JzscShouHouListBean.DataBean> data = new ArrayList<>();

    private Context mContext;

    private OnItemClickListener mItemClickListener;
    private OnItemUpdateShenQingClickListener mItemUpdateShenQingClickListener;
    /**
     * While this is null, revoke clicks return without doing anything.
     */
    private OnItemCheXiaoShenQingClickListener mItemCheXiaoShenQingClickListener;

    public JzscShouHouListRvAdapter(Context mContext, List<JzscShouHouListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_shouhoulist_rv_item, parent, false);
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


    //修改售后/退款申请
    public interface OnItemUpdateShenQingClickListener {
        /**
         * fatherItemPosition is the index of the outer order row, not of a goods entry.
         */
        void onItemUpdateShenQingClick(int fatherItemPosition, String goods_order_id, String order_no);
    }

    public void setmItemUpdateShenQingClickListener(OnItemUpdateShenQingClickListener mItemUpdateShenQingClickListener) {
        this.mItemUpdateShenQingClickListener = mItemUpdateShenQingClickListener;
    }

    //撤销售后/退款申请
    public interface OnItemCheXiaoShenQingClickListener {
        /**
         * Receives the outer row position and the order_goods_id read from that row's DataBean.
         */
        void onItemCheXiaoShenQingClick(int fatherItemPosition, String goods_order_id);
    }

    public void setmItemCheXiaoShenQingClickListener(OnItemCheXiaoShenQingClickListener mItemCheXiaoShenQingClickListener) {
        this.mItemCheXiaoShenQingClickListener = mItemCheXiaoShenQingClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    //设置数据
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mHolder = (MyHolder) holder;
        mHolder.itemView.setTag(position);

        JzscShouHouListBean.DataBean fatherBeam = data.get(position);
        String order_no = fatherBeam.getOrder_no();
        String order_amount = fatherBeam.getOrder_amount();
        List<JzscShouHouListBean.DataBean.OrderGoodsBean> goods = fatherBeam.getOrder_goods();
        // A missing goods list becomes empty, so both the nested adapter and the order_id lookup
        // below work with zero goods.
        if (goods == null) {
            goods = new ArrayList<>();
        }
        if (order_amount == null) {
            order_amount = "";
        }
        if (order_no == null) {
            order_no = "";
        }
        mHolder.tv_order_bianhao.setText(order_no + "");
        mHolder.tv_orderTotalMoney.setText(order_amount);


        // Every bind creates a fresh manager and adapter for the nested list, so a recycled row
        // never shows the previous order's goods. Scrolling is switched off through
        // setScrollEnabled(false).
        NoScrollLinearLayoutManager goodsMgr = new NoScrollLinearLayoutManager(mContext);
        goodsMgr.setScrollEnabled(false);
        mHolder.rv_goods.setLayoutManager(goodsMgr);

        final JzscShouHouListGoodsRvAdapter goodsMgrAdapter = new JzscShouHouListGoodsRvAdapter(mContext, goods);
        mHolder.rv_goods.setAdapter(goodsMgrAdapter);


        String status = data.get(position).getStatus();
        //1:已拒绝, 2:已退款, 其他:退款中
        if (TextUtils.isEmpty(status)) {
            status = "";
        }

        // For example, "2" hides the bar and shows the refunded label, while null, "" or "0" all
        // fall to the last branch, which shows the bar and the in-progress label.
        if (status.equals("1")) {
            mHolder.ll_bottom_module.setVisibility(View.GONE);
            mHolder.tv_tuikuan_status.setText("已拒绝");
        } else if (status.equals("2")) {
            mHolder.ll_bottom_module.setVisibility(View.GONE);
            mHolder.tv_tuikuan_status.setText("已退款");
        } else {
            mHolder.ll_bottom_module.setVisibility(View.VISIBLE);
            mHolder.tv_tuikuan_status.setText("退款中");
        }

        // Taken from the first goods entry; an order with no goods gets an empty order_id.
        final String order_id = goods.isEmpty() ? "" : goods.get(0).getOrder_id();
        // status is reassigned above, so the anonymous listener needs this effectively final copy.
        final String finalStatus = status;

        mHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only rows outside statuses "1" and "2" react to a click; for the other rows the
                // click is consumed and ignored.
                if (!finalStatus.equals("1") && !finalStatus.equals("2")) {
                    if (TextUtils.isEmpty(order_id)) {
                        Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(mContext, JzscOrderDetials2Activity.class);
                        // Besides "state", the detail screen gets the first goods entry's order_id
                        // as "id" and the row's rest_time turned into text with + "".
                        intent.putExtra("state", "5");
                        intent.putExtra("id", order_id);
                        intent.putExtra("rest_time", data.get(position).getRest_time() + "");
                        mContext.startActivity(intent);
                    }
                }

            }
        });

        // The bottom buttons are rewired on every bind, replacing the listeners from any earlier
        // row this holder showed.
        bottomBtnClickListener(mHolder, position);

    }

    /**
     * Attaches the revoke and update handlers. Both capture the bind-time position and read the
     * row's data only when clicked.
     */
    private void bottomBtnClickListener(MyHolder mHolder, final int position) {

        mHolder.tv_revoke_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mItemCheXiaoShenQingClickListener == null) {
                    return;
                }

                // This id comes from the order-level DataBean, not from any goods entry.
                String order_goods_id = data.get(position).getOrder_goods_id();

                if (TextUtils.isEmpty(order_goods_id)) {
                    ToastUtils.toastShort(mContext, "售后相关信息不存在无法撤销申请");
                } else {
                    mItemCheXiaoShenQingClickListener.onItemCheXiaoShenQingClick(position, order_goods_id);
                }

            }
        });

        mHolder.tv_update_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                List<JzscShouHouListBean.DataBean.OrderGoodsBean> order_goods = data.get(position).getOrder_goods();
                // As in initView, order_id is taken from the first goods entry.
                String order_id = order_goods.get(0).getOrder_id();
                String order_no = data.get(position).getOrder_no();
                String order_goods_id = data.get(position).getOrder_goods_id();

                // The shipping fee is passed into the refund bean unchanged.
                String real_freight = data.get(position).getReal_freight();//快递费


                List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> jzscShenQingTuiKaunPageRuCanBeans = new ArrayList<>();
                List<JzscShouHouListBean.DataBean.OrderGoodsBean> order_goods_gBean = data.get(position).getOrder_goods();

                // With no goods the loop runs zero times, and the refund bean gets an empty goods
                // list.
                if (order_goods_gBean == null) {
                    order_goods_gBean = new ArrayList<>();
                }
                // Copies each goods entry's id, image, name, spec, paid price, original price and
                // quantity, in the order the GoodsBean constructor takes them.
                for (int i = 0; i < order_goods_gBean.size(); i++) {
                    String goods_id = order_goods_gBean.get(i).getGoods_id();
                    String goods_img = order_goods_gBean.get(i).getImg();
                    String goods_name = order_goods_gBean.get(i).getGoods_array().getName();
                    String guige = order_goods_gBean.get(i).getGoods_array().getValue();
                    String real_price = order_goods_gBean.get(i).getReal_price();
                    String goods_price = order_goods_gBean.get(i).getGoods_price();
                    String goods_nums = order_goods_gBean.get(i).getGoods_nums();

                    jzscShenQingTuiKaunPageRuCanBeans.add(new JzscShenQingTuiKaunPageRuCanBean.GoodsBean(goods_id, goods_img, goods_name, guige, real_price, goods_price, goods_nums));
                }

                //申请退款/售后，原单原数据传递
                JzscShenQingTuiKaunPageRuCanBean bean = new JzscShenQingTuiKaunPageRuCanBean(order_id, order_no, order_goods_id
                        , "", "", "", "", "", "1", real_freight
                        , jzscShenQingTuiKaunPageRuCanBeans);

                // The bean holds order_id, order_no, order_goods_id, five empty strings, "1",
                // real_freight and the goods copies. It is sent under "bean", and this putExtra
                // call compiles only because its type is Serializable or Parcelable.
                Intent intent = new Intent(mContext, JzscApplyRefundActivity.class);
                intent.putExtra("bean", bean);
                mContext.startActivity(intent);

            }
        });
    }

    //Holder继承关系
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_order_bianhao;
        private final TextView tv_orderTotalMoney;
        private final View click_item;
        private final View ll_bottom_module;
        private final TextView tv_revoke_apply;
        private final TextView tv_update_apply;
        private final TextView tv_tuikuan_status;
        private final RecyclerView rv_goods;


        /**
         * Finds each child view once per inflated row, so rebinding does no lookups.
         */
        public MyHolder(View view) {
            super(view);
            tv_order_bianhao = ((TextView) view.findViewById(R.id.tv_order_bianhao));
            tv_orderTotalMoney = ((TextView) view.findViewById(R.id.tv_orderTotalMoney));

            click_item = view.findViewById(R.id.click_item);

            ll_bottom_module = view.findViewById(R.id.ll_bottom_module);

            tv_revoke_apply = ((TextView) view.findViewById(R.id.tv_revoke_apply));
            tv_update_apply = ((TextView) view.findViewById(R.id.tv_update_apply));
            tv_tuikuan_status = ((TextView) view.findViewById(R.id.tv_tuikuan_status));

            rv_goods = ((RecyclerView) view.findViewById(R.id.rv_goods));
        }
    }

}
