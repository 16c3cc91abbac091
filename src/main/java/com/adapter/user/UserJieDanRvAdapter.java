/*
 * Binds order rows for a list kept by BaseAdapter, with the text and buttons chosen by the state
 * string given at construction. State "0" shows a cancel button and the appointment fee and time.
 * State "1" hides the cancel button and shows the service fee and warranty time. Any other state
 * turns the button into delete and the call button into withdrawal. Clicks are handled inside each
 * bind: the call button either opens UserTiXianActivity or dials the customer after permission
 * checks. The cancel/delete button forwards order ids to whichever listener the caller has set.
 */
package com.adapter.user;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.BaseAdapter;
import com.app.user_activity.UserTiXianActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJieDanListBean;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserJieDanRvAdapter<T> extends BaseAdapter<T> {


    /**
     * Set once in the constructor and read on every bind and click; it must not be null, since
     * equals is called on it directly.
     */
    String state;
    private OnItemCancelServiceClickListener onItemCancelServiceClickListener;
    private OnItemDelClickListener onItemDelClickListener;

    public void setOnItemCancelServiceClickListener(OnItemCancelServiceClickListener onItemCancelServiceClickListener) {
        this.onItemCancelServiceClickListener = onItemCancelServiceClickListener;
    }

    public void setOnItemDelClickListener(OnItemDelClickListener onItemDelClickListener) {
        this.onItemDelClickListener = onItemDelClickListener;
    }

    public UserJieDanRvAdapter(Context context, String State) {
        super(context, R.layout.user_jiedan_rv_item);
        this.state = State;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T str) {
        // The row is read through getData and cast, so the list must hold
        // UserJieDanListBean.DataBean items whatever T is.
        final UserJieDanListBean.DataBean oneData = (UserJieDanListBean.DataBean) getData(position);
        String appoint_description = oneData.getService_content();
        // Each nullable field becomes "" so the joined labels below print blanks instead of
        // "null".
        if (appoint_description == null) {
            appoint_description = "";
        }
        String appoint_pay = oneData.getApppint_pay();
        if (appoint_pay == null) {
            appoint_pay = "";
        }
        String appoint_time = oneData.getApppint_time();
        if (appoint_time == null) {
            appoint_time = "";
        }
        String keHuTel = oneData.getUser_phone();
        if (keHuTel == null) {
            keHuTel = "";
        }
        String pay_money = oneData.getService_pay();
        if (pay_money == null) {
            pay_money = "";
        }
        // Despite the variable name, this holds the warranty time shown in state "1".
        String create_time = oneData.getGuarantee_time();
        if (create_time == null) {
            create_time = "";
        }
        String masterName = oneData.getMaster_name();
        /**
         * 标题：用户名+订单描述
         */
        String userName = oneData.getUser_name();
        if (userName == null) {
            userName = "";
        }
        // Name and description are joined with no separator, so "A" and "fix sink" show as "Afix
        // sink".
        holder.setText(R.id.tv_title, userName + appoint_description);

        // Left empty here, so the check below always shows the default image and the Glide branch
        // is not reached.
        String order_icon = "";//订单图片

        ImageView iv = holder.getView(R.id.mm_img);
        if (TextUtils.isEmpty(order_icon)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(order_icon))
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }


        TextView tv_cancel_order = holder.getView(R.id.tv_cancel_order);
        // Reset to the cancel text on each bind because the last branch changes it to delete and
        // holders are reused across states.
        tv_cancel_order.setText("取消订单");
        if (state.equals("0")) {
            tv_cancel_order.setVisibility(View.VISIBLE);
            // In state "0" the appointment time goes through timeReduction before display; the fee
            // is shown as received.
            holder.setText(R.id.tv_callTel, "联系客户")
                    .setText(R.id.tv_description, "预约费用：" + appoint_pay + "  预约时间：" + myBaseActivity.timeReduction(appoint_time));
        } else if (state.equals("1")) {
            tv_cancel_order.setVisibility(View.GONE);
            holder.setText(R.id.tv_callTel, "联系客户")
                    .setText(R.id.tv_description, "服务费用：" + pay_money + "  保修时间：" + create_time);
        } else {
            tv_cancel_order.setVisibility(View.VISIBLE);
            tv_cancel_order.setText("删除订单");
            holder.setText(R.id.tv_callTel, "提现")
                    .setText(R.id.tv_description, "服务费用：" + pay_money);
        }
        // A final copy so the anonymous click listener below can capture the cleaned phone number.
        final String finalKeHuTel = keHuTel;
        holder
                .setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setOnClickListener(R.id.tv_callTel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "2" and "3" open the withdrawal screen. Any other state outside "0"
                        // and "1" shows the withdrawal label but takes the dialling path below.
                        if (state.equals("2") || state.equals("3")) {// 状态2、3时按钮为提现
                            mContext.startActivity(new Intent(mContext, UserTiXianActivity.class));
                        } else {
                            // An empty number, including one that was null, shows a message
                            // through mmdialog and stops before any permission check.
                            if (finalKeHuTel.equals("")) {
                                mmdialog.showSuccess("客户的联系方式不存在");
                                return;
                            }
                            //检测权限
                            if (PermissionUtil.permissionWhetherAllowed((Activity) mContext,
                                    PermissionUtil.PHONE)) {
                                Intent intentSimple = new Intent();
                                intentSimple.setAction(Intent.ACTION_DIAL);
                                Uri data1 = Uri.parse("tel:" + finalKeHuTel);
                                intentSimple.setData(data1);
                                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(intentSimple);
                            } else {
                                mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
                            }
                        }
                    }
                })
                .setOnClickListener(R.id.tv_cancel_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no cancel listener set, the button does nothing in the cancel
                        // states.
                        if (onItemCancelServiceClickListener == null && (state.equals("0") || state.equals("1"))) {
                            return;
                        }
                        // States "0" and "1" send only the order id to cancel; other states send
                        // the order id plus the row id to the delete listener.
                        if (state.equals("0") || state.equals("1")) {// 状态0、1时为取消订单
                            onItemCancelServiceClickListener.onItemCancelServiceClick(oneData.getOrder_id());
                        } else {
                            // With no delete listener set, the delete button does nothing.
                            if (onItemDelClickListener == null) {
                                return;
                            }
                            onItemDelClickListener.onItemDelClick(oneData.getOrder_id(),oneData.getId());
                        }
                    }
                });
        state.equals("3");
    }

    /**
     * Gets the order id of the row whose cancel button was tapped.
     */
    public interface OnItemCancelServiceClickListener {
        void onItemCancelServiceClick(String index);
    }

    /**
     * Gets the order id and the row's own id, in that order.
     */
    public interface OnItemDelClickListener {
        void onItemDelClick(String order_id,String id);
    }

}
