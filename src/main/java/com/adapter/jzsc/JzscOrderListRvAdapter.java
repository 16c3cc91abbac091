/*
 * Binds one row per mall order into a RecyclerView list. Each bind maps the order's server status
 * to a display state, shows the matching status text and bottom buttons, and fills a nested goods
 * list. It also wires taps to the detail screen, to the pay and confirm callbacks, or to a
 * remind-shipping request. Unpaid rows run an auto-close countdown: two position-indexed lists
 * hold each row's countdown TextView and its remaining seconds, and a Handler ticks once a second
 * with the row position as the message code. When the RecyclerView detaches from its window the
 * ticks pause; on reattach the elapsed seconds are subtracted from every counter before the ticks
 * restart.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jzsc_activity.JzscOrderDetials2Activity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscOrderListBean;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 兼职商城订单列表适配器
 */

public class JzscOrderListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<JzscOrderListBean.DataBean> data = new ArrayList<>();
    /**
     * List-wide state code. "0" makes each row derive its own display state from the order's
     * status fields; any other value is used as the display state for every row.
     */
    private String state;
    /**
     * Indexed by row position and filled with nulls in the constructor, so set(position) works for
     * each row present at construction.
     */
    private List<TextView> daipay_close_time_tvs = new ArrayList<>();//待支付自动关闭倒计时文本控件 集合
    /**
     * A null entry means the row's counter has not yet been seeded from the server value; once
     * seeded, rebinding keeps counting from it instead of re-reading rest_time.
     */
    private List<Integer> rest_time_nums = new ArrayList<>();//待支付自动关闭倒计时 集合

    /**
     * Keeps the caller's list itself rather than a copy, and pads both countdown lists to its
     * current size; this is the only place they are sized.
     */
    public JzscOrderListRvAdapter(Context mContext, List<JzscOrderListBean.DataBean> dataList, String state_value) {
        this.mContext = mContext;
        this.data = dataList;
        this.state = state_value;

        daipay_close_time_tvs.clear();
        rest_time_nums.clear();
        for (int i = 0; i < data.size(); i++) {
            daipay_close_time_tvs.add(null);
            rest_time_nums.add(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //布局文件
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_orderlist_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        initView(holder1, position);
    }


    /*
     * item 条目点击事件接口
     * */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /*
     * 去支付 按钮点击
     * */
    public interface OnItemPayClickListener {
        void onItemPayClick(int position, String order_id, String pay_type, String order_amount);
    }

    private OnItemPayClickListener mItemPayClickListener;

    public void setmItemPayClickListener(OnItemPayClickListener mItemClickListener) {
        this.mItemPayClickListener = mItemClickListener;
    }

    /*
     * 确认订单
     * */
    public interface OnItemQueRenClickListener {
        void onItemQueRenClick(int position, String order_id);
    }

    private OnItemQueRenClickListener mItemQueRenClickListener;

    public void setmItemQueRenClickListener(OnItemQueRenClickListener mItemClickListener) {
        this.mItemQueRenClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Runs on every bind, including when a recycled holder is reused for another position, so
     * every view it touches is reset or overwritten here.
     */
    private void initView(RecyclerView.ViewHolder holder1, final int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);

        //--------------订单状态状态码 筛选转换 start--------------------
        String order_state = state;
        // Example: status "2" with distribution_status "0" gives "2", and with any other
        // distribution status gives "3". An unlisted status leaves order_state at "0", which shows
        // no status text and no bottom buttons. States "4" and "5" never come from this mapping,
        // only from a list-wide state.
        if (state.equals("0")) {
            String status_code_string = data.get(position).getStatus();//订单状态码
            String distribution_status = data.get(position).getDistribution_status();//订单发货状态(0=未发货)

            if (status_code_string.equals("1")) {
                order_state = "1";//待付款
            } else if (status_code_string.equals("2")) {
                if (distribution_status.equals("0")) {
                    order_state = "2";//待发货
                } else {
                    order_state = "3";//待收货
                }
            } else if (status_code_string.equals("3")) {
                order_state = "6";//取消订单
            } else if (status_code_string.equals("4")) {
                order_state = "7";//关闭订单
            } else if (status_code_string.equals("5")) {
                order_state = "8";//完成订单
            } else if (status_code_string.equals("6")) {
                order_state = "9";//已退款
            } else if (status_code_string.equals("7")) {
                order_state = "10";//部分退款
            }
        }
        //--------------订单状态状态码 筛选转换 end--------------------

        bottomBtnAndTextByOrderStatusShowAndHide(holder, order_state);

        String order_no = data.get(position).getOrder_no();
        String order_amount = data.get(position).getOrder_amount();

        // Null number or amount becomes empty text, so a recycled holder never keeps the previous
        // order's values.
        String order_idText = order_no == null ? "" : order_no;
        String order_amountText = order_amount == null ? "" : order_amount;


        holder.tv_order_bianhao.setText(order_idText + "");
        holder.tv_orderTotalMoney.setText(order_amountText + "");


        // A new layout manager and goods adapter are built on every bind, so a recycled holder
        // drops the previous order's goods.
        NoScrollLinearLayoutManager ll = new NoScrollLinearLayoutManager(mContext);
        ll.setScrollEnabled(false);
        //rv 布局管理器
        holder.rv_goods.setLayoutManager(ll);
        List<JzscOrderListBean.DataBean.GoodsDetailBean> goodsList = data.get(position).getGoods_detail();
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        // The goods adapter receives the same derived state as the row.
        JzscOrderListGoodsListRvAdapter rvAdapter = new JzscOrderListGoodsListRvAdapter(mContext, goodsList, order_state);
        holder.rv_goods.setAdapter(rvAdapter);


        final String order_id = data.get(position).getId();
        // Final copies are needed because the click listener captures them.
        final String finalOrder_status = order_state;
        holder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 2 to 5 open the detail screen, passing the display state and order
                // id. Unpaid "1", the closed or refunded states 6 to 10, and "0" all ignore the
                // tap.
                if (finalOrder_status.equals("1")) {
                    //待付款不进入详情
                } else if (finalOrder_status.equals("2") || finalOrder_status.equals("3")
                        || finalOrder_status.equals("4") || finalOrder_status.equals("5")) {
                    if (TextUtils.isEmpty(order_id)) {
                        Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent orderDetailsActivity = new Intent(mContext, JzscOrderDetials2Activity.class);
                    orderDetailsActivity.putExtra("state", finalOrder_status);
                    orderDetailsActivity.putExtra("id", order_id);
                    mContext.startActivity(orderDetailsActivity);
                }
            }
        });

        //按钮点击监听
        bottomBtnClickListener(holder, position);

        // A recycled holder may still be registered under its old position. Clearing every slot
        // that points at this holder's countdown view stops that old position's ticks from writing
        // into the row now shown; the old counter keeps decrementing with no view.
        for (int i = 0; i < daipay_close_time_tvs.size(); i++) {
            if (daipay_close_time_tvs.get(i) == holder.tv_status1_left_bottom) {
                daipay_close_time_tvs.set(i, null);
            }
        }


        //待支付,开启自动关闭消息队列时间
        if (order_state.equals("1")) {
            // The message code is the row position. Dropping any pending tick before posting again
            // keeps one tick chain on this counter; the server value is read only on first bind.
            try {
                //清除旧的定时器
                handler_close_time.removeMessages(position);
            } catch (Exception e) {
            }

            // Registers this row's left status-1 text as the countdown target for the position,
            // after the loop above removed it from any other slot.
            daipay_close_time_tvs.set(position, holder.tv_status1_left_bottom);
            LogUtils.print_e("兼职商城订单列表适配器", "daipay_close_time_tvs.set,position=" + position);

            String rest_time = "";
            // The seconds come from the first goods entry. A null or empty goods list throws, the
            // exception is swallowed, and rest_time stays empty.
            try {
                //剩余自动关闭的秒时间
                rest_time = data.get(position).getGoods_detail().get(0).getRest_time();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(rest_time)) {
                rest_time = "";
            }
            LogUtils.print_e("待支付自动关闭时间rest_time=" + rest_time);
            // If the counter is unseeded, an empty or non-numeric rest_time makes Integer.valueOf
            // throw. The catch then skips the send, so no countdown starts for that row. Example:
            // "3725" seeds 3725, and the first tick shows 1小时2分5秒后自动关闭.
            try {
                // An already seeded counter skips parsing and restarts ticking from its current
                // value.
                if (rest_time_nums.get(position) == null) {
                    int rest_time_i = Integer.valueOf(rest_time);
                    rest_time_nums.set(position, rest_time_i);
                }
                //发送开始消息
                handler_close_time.sendEmptyMessage(position);
            } catch (Exception e) {
            }
        }
    }


    /**
     * 底部栏 按钮和文字隐藏显示 根据订单状态
     *
     * @param holder
     * @param order_state
     */
    private void bottomBtnAndTextByOrderStatusShowAndHide(MyHolder holder, String order_state) {
        //控件隐藏全部初始化
        holder.tv_status1_left_bottom.setVisibility(View.GONE);
        holder.tv_status1_right_bottom.setVisibility(View.GONE);
        holder.tv_status2_bottom.setVisibility(View.GONE);
        holder.tv_status3_bottom.setVisibility(View.GONE);
        holder.tv_status4_bottom_module.setVisibility(View.GONE);
        holder.tv_status5_bottom_module.setVisibility(View.GONE);
        holder.tv_status5_in_refund.setVisibility(View.GONE);
        // Clearing the label matters for recycled holders. States 4 and 5 set no status text, so
        // they show blank rather than a previous row's label.
        holder.tv_order_status.setText("");

        // Each state then reveals only its own controls. State 1 shows both the countdown text and
        // the pay button.
        if (order_state.equals("1")) {
            //状态1 ： “待付款”
            holder.tv_order_status.setText("待付款");
            holder.tv_status1_left_bottom.setVisibility(View.VISIBLE);
            holder.tv_status1_right_bottom.setVisibility(View.VISIBLE);
        } else if (order_state.equals("2")) {
            //状态2 ： “待发货”
            holder.tv_order_status.setText("待发货");
            holder.tv_status2_bottom.setVisibility(View.VISIBLE);

        } else if (order_state.equals("3")) {
            //状态3 ： “待收货”
            holder.tv_order_status.setText("待收货");
            holder.tv_status3_bottom.setVisibility(View.VISIBLE);
        } else if (order_state.equals("4")) {
            //状态4 ： 显示状态4底部模块
            holder.tv_status4_bottom_module.setVisibility(View.VISIBLE);
        } else if (order_state.equals("5")) {
            //状态5 ： 显示退款中和状态5底部模块
            holder.tv_status5_in_refund.setVisibility(View.VISIBLE);
            holder.tv_status5_bottom_module.setVisibility(View.VISIBLE);
        } else if (order_state.equals("6")) {
            //状态6 ： “取消订单” 文字显示取消订单
            holder.tv_order_status.setText("取消订单");
        } else if (order_state.equals("7")) {
            //状态7 ： “关闭订单” 文字显示关闭订单
            holder.tv_order_status.setText("关闭订单");
        } else if (order_state.equals("8")) {
            //状态8 ： “完成订单” 文字显示完成订单
            holder.tv_order_status.setText("完成订单");
        } else if (order_state.equals("9")) {
            // States 9 and 10 only change the label and show no buttons.
            holder.tv_order_status.setText("已退款");
        } else if (order_state.equals("10")) {
            holder.tv_order_status.setText("部分退款");
        }

    }


    /**
     * Listeners are re-attached on every bind. Each one reads data at the captured position when
     * tapped, so it uses the list contents at tap time rather than at bind time.
     */
    private void bottomBtnClickListener(MyHolder holder, final int position) {

        holder.tv_status1_right_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pay listener set, the tap does nothing. An empty order id shows a toast
                // instead of calling it, and pay_type and order_amount are passed as they are,
                // possibly null.
                if (mItemPayClickListener == null) {
                    return;
                }
                //去支付 按钮 点击
                String order_id = data.get(position).getId();
                String pay_type = data.get(position).getPay_type();
                String order_amount = data.get(position).getOrder_amount();
                if (TextUtils.isEmpty(order_id)) {
                    ToastUtils.toastShort(mContext, "订单相关信息不存在,无法支付");
                    return;
                }
                mItemPayClickListener.onItemPayClick(position, order_id, pay_type, order_amount);
            }
        });

        holder.tv_status2_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the order number, not the id that pay and confirm use, to the
                // remind-shipping request.
                cuiFaHuo(data.get(position).getOrder_no(), mContext);
            }
        });

        holder.tv_status3_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guards as pay: no listener means no action, and an empty id shows a toast
                // instead of calling back.
                if (mItemQueRenClickListener == null) {
                    return;
                }
                String order_id = data.get(position).getId();
                if (TextUtils.isEmpty(order_id)) {
                    ToastUtils.toastShort(mContext, "订单相关信息不存在无法确认订单");
                    return;
                }
                mItemQueRenClickListener.onItemQueRenClick(position, order_id);
            }
        });

        holder.tv_buy_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tv_evaluate_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tv_revoke_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tv_update_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    //催发货接口
    public static void cuiFaHuo(String id, Context mContext) {
        // Builds the result callback first, then a one-entry request map keyed "order_no", and
        // hands the observable to the shared HttpMethods subscriber. Success shows a fixed toast;
        // failure shows the error text, or "error" when that text is empty.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("催发货=" + result);
                ToastUtils.toastShort(mContext, "催发货成功");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String error = TextUtils.isEmpty(errorMsg) ? "error" : errorMsg;
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("order_no", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_order_cuiFuHuo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    //自动关闭倒计时
    Handler handler_close_time = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the row position and indexes both lists. At zero or below, the text is
            // cleared and no further tick is queued. Otherwise the current value is shown, then
            // decremented, then the next tick is queued. Example: 2 shows 2秒后自动关闭, then 1 shows
            // 1秒后自动关闭, then 0 clears the text and stops.
            if (rest_time_nums.get(msg.what) < 1) {
                LogUtils.print_e("兼职商城订单列表适配器", "daipay_close_time_tvs.get,msg.what=" + msg.what);
                if (daipay_close_time_tvs.get(msg.what) != null) {
                    daipay_close_time_tvs.get(msg.what).setText("");
                }
            } else {

                if (daipay_close_time_tvs.get(msg.what) != null) {
                    daipay_close_time_tvs.get(msg.what).setText(miaoConversionIntoDayHourMinuteSecondFormat(rest_time_nums.get(msg.what)) + "后自动关闭");
                }
                rest_time_nums.set(msg.what, rest_time_nums.get(msg.what) - 1);
                // The fixed 1000 ms delay counts only time while ticks are queued; resumeCloseTime
                // makes up the seconds lost while paused.
                handler_close_time.sendEmptyMessageDelayed(msg.what, 1000);
            }
        }
    };

    /**
     * 0 means running; any other value is the elapsedRealtime when ticks were paused. This makes
     * pause and resume each act only once per cycle.
     */
    private long close_time_paused_at = 0;//倒计时暂停时刻

    /**
     * Follows the RecyclerView's own window attachment, so the countdown stops while the list is
     * off screen.
     */
    private final View.OnAttachStateChangeListener close_time_attach_listener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            resumeCloseTime();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            pauseCloseTime();
        }
    };

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnAttachStateChangeListener(close_time_attach_listener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(close_time_attach_listener);
        // Pausing here matters because the listener has just been removed, so no later detach
        // event would reach it.
        pauseCloseTime();
    }

    private void pauseCloseTime() {
        if (close_time_paused_at != 0) {
            return;
        }
        // Passing null drops every pending tick for all rows at once; the counters keep their
        // current values.
        handler_close_time.removeCallbacksAndMessages(null);
        close_time_paused_at = SystemClock.elapsedRealtime();
    }

    private void resumeCloseTime() {
        if (close_time_paused_at == 0) {
            return;
        }
        // Example: paused at 10000 ms and resumed at 13500 ms gives passed = 3 by integer
        // division, so a counter of 60 becomes 57. A counter pushed below 1 has its text cleared
        // by the immediate tick.
        int passed = (int) ((SystemClock.elapsedRealtime() - close_time_paused_at) / 1000);
        close_time_paused_at = 0;
        for (int i = 0; i < rest_time_nums.size(); i++) {
            if (rest_time_nums.get(i) != null) {
                rest_time_nums.set(i, rest_time_nums.get(i) - passed);
                // Removing before sending keeps a single tick chain per position.
                handler_close_time.removeMessages(i);
                handler_close_time.sendEmptyMessage(i);
            }
        }
    }

    /**
     * Appending "000" to the decimal text multiplies by 1000 to get milliseconds. Each unit is the
     * remainder after the larger units, and zero units are left out. Example: 90061 gives
     * 1天1小时1分1秒, 3600 gives 1小时, and 0 gives an empty string.
     */
    private String miaoConversionIntoDayHourMinuteSecondFormat(int miaoNumber) {
        long miaoConform = Long.valueOf(miaoNumber + "000");
        Integer ONE_SECOND = 1000;
        Integer ONE_MINUTE = 60 * ONE_SECOND;
        Integer ONE_HOUR = 60 * ONE_MINUTE;
        Integer ONE_DAY = 24 * ONE_HOUR;

        /**
         * 转换天数
         */
        Long csDay = miaoConform / ONE_DAY;// 天
        /**
         * 转换小时数
         */
        Long csHour = ((miaoConform - csDay * ONE_DAY) / ONE_HOUR);// 小时
        /**
         * 转换分钟数
         */
        Long csMinute = ((miaoConform - csDay * ONE_DAY - csHour * ONE_HOUR) / ONE_MINUTE);// 分钟
        /**
         * 转换秒数
         */
        Long csSecond = ((miaoConform - csDay * ONE_DAY - csHour * ONE_HOUR - csMinute * ONE_MINUTE) / ONE_SECOND);// 秒
        /**
         * 转换毫秒数
         */
        Long csMillisecond = (miaoConform - csDay * ONE_DAY - csHour * ONE_HOUR - csMinute * ONE_MINUTE - csSecond * ONE_SECOND);// 毫秒

        StringBuffer stringBuffer = new StringBuffer();
        if (csDay > 0) {
            stringBuffer.append(csDay + "天");
        }
        if (csHour > 0) {
            stringBuffer.append(csHour + "小时");
        }
        if (csMinute > 0) {
            stringBuffer.append(csMinute + "分");
        }
        if (csSecond > 0) {
            stringBuffer.append(csSecond + "秒");
        }
        return stringBuffer.toString();
    }

    /**
     * Looks up every view once, when the holder is created; the binding code only reads these
     * fields.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_order_bianhao, tv_orderTotalMoney;
        private final View click_item;
        private final RecyclerView rv_goods;
        private final TextView tv_status1_left_bottom, tv_status1_right_bottom, tv_status2_bottom;
        private final TextView tv_order_status;
        private final TextView tv_status3_bottom;
        /**
         * The status 4 and 5 bottom blocks are plain Views shown or hidden as whole groups; the
         * buttons inside them are separate fields.
         */
        private final View tv_status4_bottom_module;
        private final TextView tv_buy_again, tv_evaluate_goods;
        private final View tv_status5_bottom_module;
        private final TextView tv_revoke_apply, tv_update_apply;
        private final TextView tv_status5_in_refund;


        public MyHolder(View itemView) {
            super(itemView);
            tv_order_bianhao = (TextView) itemView.findViewById(R.id.tv_order_bianhao);
            tv_orderTotalMoney = (TextView) itemView.findViewById(R.id.tv_orderTotalMoney);
            click_item = itemView.findViewById(R.id.click_item);
            rv_goods = (RecyclerView) itemView.findViewById(R.id.rv_goods);
            tv_order_status = (TextView) itemView.findViewById(R.id.tv_order_status);
            tv_status1_left_bottom = (TextView) itemView.findViewById(R.id.tv_status1_left_bottom);
            tv_status1_right_bottom = (TextView) itemView.findViewById(R.id.tv_status1_right_bottom);
            tv_status2_bottom = (TextView) itemView.findViewById(R.id.tv_status2_bottom);
            tv_status3_bottom = (TextView) itemView.findViewById(R.id.tv_status3_bottom);
            tv_status4_bottom_module = itemView.findViewById(R.id.tv_status4_bottom_module);
            tv_buy_again = (TextView) itemView.findViewById(R.id.tv_buy_again);
            tv_evaluate_goods = (TextView) itemView.findViewById(R.id.tv_evaluate_goods);
            tv_status5_bottom_module = itemView.findViewById(R.id.tv_status5_bottom_module);
            tv_revoke_apply = (TextView) itemView.findViewById(R.id.tv_revoke_apply);
            tv_update_apply = (TextView) itemView.findViewById(R.id.tv_update_apply);
            tv_status5_in_refund = (TextView) itemView.findViewById(R.id.tv_status5_in_refund);

        }
    }

}
