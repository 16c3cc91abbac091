/*
 * Shows the user's coupons in rows of the jz2_mycoupon_rv_item layout with amount, description and
 * end date. The state given at construction sets every row's look: expired coupons get a gray
 * background and a fixed "已过期" button, while valid ones get a blue background. For valid ones,
 * callerType picks the button text. Tapping the button of a valid coupon reports the row position
 * to OnItemGotouseClickListener.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MycouponListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器
 */
public class Jz2MycouponRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemGotouseClickListener mItemGotouseClickListener;
    private List<Jz2MycouponListBean.DataBean> data = new ArrayList<>();
    private int state;//状态 0-未过期的优惠券 1-过期的优惠券
    private int callerType;//0时按钮显示"可使用",其它显示"去使用"

    public Jz2MycouponRvAdapter(Context context, List<Jz2MycouponListBean.DataBean> data, int state, int callerType) {
        this.mContext = context;
        this.data = data;
        this.state = state;
        this.callerType = callerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_mycoupon_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setItemGotouseClickListener(OnItemGotouseClickListener listener) {
        this.mItemGotouseClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Tags the row view with its position so other code can map a view back to its item.
        myHolder.itemView.setTag(position);
        String descriptions = data.get(position).getDescriptions();
        String dmoney = data.get(position).getDmoney();
        String etime = data.get(position).getEtime();//结束时间
        if (descriptions == null) {
            descriptions = "";
        }
        if (dmoney == null) {
            dmoney = "";
        }
        if (etime == null) {
            etime = "";
        }
        // Keeps only the text before the first space, so "A B" shows as "A" and a date-plus-time
        // value shows just its date part; values without a space are shown whole.
        if (etime.contains(" ")) {
            String[] split = etime.split(" ");
            etime = split[0];
        }
        myHolder.tv_money.setText(dmoney);
        myHolder.tv_desc.setText(descriptions);
        myHolder.tv_endTime.setText(etime);
        // State is fixed for the whole adapter, so every row takes the same branch; any value
        // other than 0 or 1 leaves the background and button as the layout defines them.
        if (state == 1) {
            myHolder.ll_tophelf_module.setBackgroundResource(R.mipmap.jz2_mycouponlist_itemgraybg);
            myHolder.tv_rightbottom_btn.setText("已过期");
            myHolder.tv_rightbottom_btn.setBackgroundResource(R.drawable.jz2_mycouponlist_item_graybtnbg);
        } else if (state == 0) {
            myHolder.ll_tophelf_module.setBackgroundResource(R.mipmap.jz2_mycouponlist_itembluebg);
            String btnText = "去使用";
            if (callerType == 0) {
                btnText = "可使用";
            } else {
                btnText = "去使用";
            }
            myHolder.tv_rightbottom_btn.setText(btnText);
            myHolder.tv_rightbottom_btn.setBackgroundResource(R.drawable.shape_color548ff2_corner5);
        }

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The button callback runs only for valid coupons with a listener set, and it receives the
        // position captured at this bind.
        myHolder.tv_rightbottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    return;
                }

                if (mItemGotouseClickListener == null) {
                    return;
                }
                mItemGotouseClickListener.onItemGotouseClick(position);

            }
        });
    }

    /**
     * Holds the child views of one coupon row, looked up once when the row is inflated.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_money;
        private final TextView tv_desc;
        private final TextView tv_endTime;
        private final View click_item;
        private final View ll_tophelf_module;
        private final TextView tv_rightbottom_btn;

        public MyHolder(View itemView) {
            super(itemView);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_endTime = (TextView) itemView.findViewById(R.id.tv_endTime);
            click_item = itemView.findViewById(R.id.click_item);
            ll_tophelf_module = itemView.findViewById(R.id.ll_tophelf_module);
            tv_rightbottom_btn = (TextView) itemView.findViewById(R.id.tv_rightbottom_btn);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Called with the row position when the button of a non-expired coupon is tapped.
     */
    public interface OnItemGotouseClickListener {
        void onItemGotouseClick(int positon);
    }
}
