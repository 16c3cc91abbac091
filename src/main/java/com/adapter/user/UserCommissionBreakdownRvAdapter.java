/*
 * Binds commission entries into rows showing description, time and a profit amount prefixed with a
 * plus sign. Each item is cast to UserCommissionBreakdownListBean.DataBean, so the list must hold
 * that type.
 */
package com.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapter.BaseAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserCommissionBreakdownListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserCommissionBreakdownRvAdapter<T> extends BaseAdapter<T> {

    public UserCommissionBreakdownRvAdapter(Context context) {
        super(context, R.layout.user_commission_breakdown_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, T itemData) {
        UserCommissionBreakdownListBean.DataBean data = (UserCommissionBreakdownListBean.DataBean) getData(position);

        String desc  = data.getDesc();
        String money = data.getProfit_amount();
        String create_time = data.getCreate_time();
        //判空处理
        desc =  TextUtils.isEmpty(desc)?"":desc;
        // An empty amount becomes "0" so the row reads "+0" rather than a bare "+"; empty text
        // fields become "".
        money = TextUtils.isEmpty(money)?"0":money;
        create_time = TextUtils.isEmpty(create_time)?"":create_time;

        viewHolder.setText(R.id.tv_title,desc)
                .setText(R.id.tv_time,create_time)
                .setText(R.id.tv_money,"+"+money);
        viewHolder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
