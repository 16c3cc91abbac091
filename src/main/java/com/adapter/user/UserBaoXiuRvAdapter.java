/*
 * Binds repair-booking entries into list rows whose behaviour depends on the state string fixed at
 * construction. Each row shows the master name joined with the service content, a fee and time
 * line, and a default avatar. Tapping a row opens the booking card for state "0" or the record
 * card otherwise. For state "2" the action button reads as delete and calls the delete listener,
 * while other states call the cancel listener with the order id.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseAdapter;
import com.app.home_activity.HomeBaoXiuFuWuKaYuYueActivity;
import com.app.home_activity.HomeBaoXiuFuWuRecordBaoXiuKaActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserBaoXiuListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserBaoXiuRvAdapter<T> extends BaseAdapter<T> {

    /**
     * Compared as "0", "2" or anything else; it must be non-null because equals is called on it
     * during binding and clicks.
     */
    private String state;
    private UserBaoXiuRvAdapter.OnItemCancelServiceClickListener onItemCancelServiceClickListener;
    private UserBaoXiuRvAdapter.OnItemDelClickListener onItemDelClickListener;

    public void setOnItemCancelServiceClickListener(UserBaoXiuRvAdapter.OnItemCancelServiceClickListener onItemCancelServiceClickListener) {
        this.onItemCancelServiceClickListener = onItemCancelServiceClickListener;
    }
    public void setOnItemDelClickListener(UserBaoXiuRvAdapter.OnItemDelClickListener onItemDelClickListener) {
        this.onItemDelClickListener = onItemDelClickListener;
    }

    public UserBaoXiuRvAdapter(Context context, String state) {
        super(context, R.layout.user_baoxiu_rv_item);
        this.state = state;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, T itemData) {
        // Items are cast to UserBaoXiuListBean.DataBean whatever T is, so the list must hold that
        // type; final so the click listeners can capture it.
        final UserBaoXiuListBean.DataBean oneData = (UserBaoXiuListBean.DataBean) getData(position);

        String server = oneData.getService_content();
        String price = oneData.getApppint_pay();
        String time = oneData.getApppint_time();
        String name = oneData.getMaster_name(); //mm名

        //判空处理
        if (server == null) {
            server = "";
        }
        if (price == null) {
            price = "";
        }
        if (time == null) {
            time = "";
        }
        if (name == null) {
            name = "";
        }



        // Name and service are joined without a separator, e.g. "Li" and "Repair" give "LiRepair";
        // the time goes through timeReduction before display.
        viewHolder.setText(R.id.tv_title, name + server) //标题
                .setText(R.id.tv_description, "预约费用：" + price +"  预约时间：" + myBaseActivity.timeReduction(time));   //描述


        //图片，
        ImageView iv = viewHolder.getView(R.id.mm_img);
        String mm_img = "";
        if (TextUtils.isEmpty(mm_img)){
            iv.setImageResource(R.mipmap.mmdefault);
        }else {
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(mm_img))
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }



        //点击 进入预约信息卡
        viewHolder.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State "0" opens the booking card with flag "user" and type "1"; any other state
                // opens the record card with the same entry.
                if (state.equals("0")){//预约卡页面
                    Intent intent = new Intent(context, HomeBaoXiuFuWuKaYuYueActivity.class);
                    intent.putExtra("flag","user");
                    intent.putExtra("data",oneData);
                    intent.putExtra("type","1");
                    mContext.startActivity(intent);
                }else{//信息卡页
                    Intent intent = new Intent(context, HomeBaoXiuFuWuRecordBaoXiuKaActivity.class);
                    intent.putExtra("data",oneData);
                    // Only state "2" adds isCancelOrder "1" for the record card.
                    if (state.equals("2")){
                        intent.putExtra("isCancelOrder","1");
                    }
                    mContext.startActivity(intent);
                }
            }
        });


        //取消服务
        viewHolder.setOnClickListener(R.id.tv_cancelService, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button routes by state: "2" calls the delete listener, any other state
                // calls the cancel listener, each with the order id, and a missing listener makes
                // the tap do nothing.
                if (state.equals("2")){
                    if (onItemDelClickListener == null)return;
                    onItemDelClickListener.onItemDelClick(oneData.getOrder_id());
                }else{
                    if (onItemCancelServiceClickListener == null)return;
                    onItemCancelServiceClickListener.onItemCancelServiceClick(oneData.getOrder_id());
                }
            }
        });

        // Since state is the same for every row, all rows get this label and recycled rows need no
        // reset branch.
        if (state.equals("2")){
            TextView textView = viewHolder.getView(R.id.tv_cancelService);
            textView.setText("删除订单");
        }

    }


    /**
     * Receives the order id of the row whose cancel button was tapped in any state other than "2".
     */
    public interface OnItemCancelServiceClickListener{
        void onItemCancelServiceClick(String order_id);
    }
    public interface OnItemDelClickListener{
        void onItemDelClick(String order_id);
    }
}
