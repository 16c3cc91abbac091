/*
 * Binds balance-history rows. Each row shows event and note as the title, the creation time, and
 * an amount. When the amount carries no sign, the sign is inferred from the note, and the amount
 * is colored by whether it reads as a decrease.
 */
package com.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.BaseAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserYuEDetailsListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserYuEDetailsRvAdapter<T> extends BaseAdapter<T> {
    public UserYuEDetailsRvAdapter(Context context) {
        super(context, R.layout.user_yu_e_details_rv_item);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        UserYuEDetailsListBean.DataBean data = (UserYuEDetailsListBean.DataBean) getData(position);

        String notesStr = data.getNote();
        String eventStr = data.getEvent();
        String moneyStr = data.getAmount();
        String createTimeStr = data.getTime();


        // Null and empty values both become empty text, so the string checks below never see null.
        if (TextUtils.isEmpty(notesStr)) {
            notesStr = "";
        }

        if (TextUtils.isEmpty(eventStr)) {
            eventStr = "";
        }

        if (TextUtils.isEmpty(moneyStr)) {
            moneyStr = "";
        }

        if (TextUtils.isEmpty(createTimeStr)) {
            createTimeStr = "";
        }


        // Signed amounts are kept as given. The two specific note keywords are checked before the
        // general one because the second of them contains it. An amount "10" whose note has only
        // the general keyword stays "10", and with no keyword it becomes "+10".
        if (!moneyStr.contains("-") && !moneyStr.contains("+")) {
            if (notesStr.contains("兼职发布") || notesStr.contains("余额支付")) {
                moneyStr = "-" + moneyStr;
            } else if (notesStr.contains("支付")) {
                moneyStr = "" + moneyStr;
            } else {
                moneyStr = "+" + moneyStr;
            }
        }


        holder.setText(R.id.tv_title, eventStr + " " + notesStr)
                .setText(R.id.tv_time, "创建时间:" + createTimeStr)
                .setText(R.id.tv_money, moneyStr);

        TextView tv_money = holder.getView(R.id.tv_money);

        // Any "-" in the amount picks the decrease color; unsigned amounts such as "10" get the
        // increase color.
        if (moneyStr.contains("-")) {
            tv_money.setTextColor(context.getResources().getColor(R.color.jzUserQianBaoMingXiJianMoneyMoneyColor));
        } else {
            tv_money.setTextColor(context.getResources().getColor(R.color.jzUserQianBaoMingXiAddMoneyMoneyColor));
        }

        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
