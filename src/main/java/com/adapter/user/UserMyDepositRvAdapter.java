/*
 * Binds each deposit-order row of a rental list. It reads one bean per position and turns null
 * fields into display text. It then fills the title, deposit and lease-period views, loads the
 * thumbnail, and shows or hides the refund and renewal buttons by order status. Clicking the row
 * opens the rental screen when the item has a spec; otherwise it shows an error and, after a delay
 * posted through the adapter's handler, opens the appliance home screen. The refund and renewal
 * buttons each start their own screen carrying the whole bean.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.gongxiangjiadian_chuzu;
import com.app.home_activity.gongxiangjiadian_tuizu;
import com.app.home_activity.gongxiangjiadian_xuzu;
import com.app.jiadian.HomeJiaDianActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMyDepositListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserMyDepositRvAdapter<T> extends BaseAdapter<T> {


    /**
     * Hands the row layout to the base adapter, which uses it for every item.
     */
    public UserMyDepositRvAdapter(Context context) {
        super(context, R.layout.user_my_deposit_rv_item);
    }

    /**
     * Created together with the adapter, so it runs on the constructing thread's looper; the
     * delayed navigation in the row click is posted here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, final T item) {
        // Reads the row through getData instead of the item argument, so every stored element must
        // be this bean type or the cast fails.
        final UserMyDepositListBean.DataBean oneData = (UserMyDepositListBean.DataBean) getData(position);
        final String goodsName = oneData.getName();
        final String deposit = oneData.getDeposit(); //保证金
        final String startTime = oneData.getStart_time();
        final String endTime = oneData.getEnd_time();
        final String status = oneData.getStatus(); //状态： 1未支付，2使用中，3退租中，4，已完成，5已取消
        final String extend_value = oneData.getExtend();

        String goodsName2 = "";
        String deposit2 = "";
        String startTime2 = "";
        String endTime2 = "";
        String status2 = "";
        String extend_value2 = "";
        String leaseTimeStr2 = "";


        if (goodsName == null) {
            goodsName2 = "";
        } else {
            goodsName2 = goodsName;
        }

        if (deposit == null) {
            deposit2 = "";
        } else {
            deposit2 = deposit;
        }

        if (startTime == null) {
            startTime2 = "";
        } else {
            startTime2 = startTime;
        }

        if (endTime == null) {
            endTime2 = "";
        } else {
            endTime2 = endTime;
        }

        // A missing status becomes "5", which the visibility block below treats like a cancelled
        // order, hiding both buttons.
        if (status == null) {
            status2 = "5";
        } else {
            status2 = status;
        }

        if (extend_value == null) {
            extend_value2 = "";
        } else {
            extend_value2 = extend_value;
        }

        // The separator is always kept, so a missing end time gives "start~" and two missing times
        // give just "~".
        leaseTimeStr2 = startTime2 + "~" + endTime2;

        // The spec follows the name after one space; with no spec the title is the name plus a
        // trailing space.
        holder.setText(R.id.mm_title, goodsName2 + " " + extend_value2)
                .setText(R.id.tv_deposit, " ￥" + deposit2)
                .setText(R.id.tv_leaseTime, "租赁时间：" + leaseTimeStr2);


        String img = oneData.getImg();
        ImageView mm_img = holder.getView(R.id.mm_img);
        // A null or empty image path shows the default picture directly. Otherwise the path is
        // expanded to a full address and loaded at 200 by 200 pixels with a fade, and the default
        // is shown if the load fails.
        if (TextUtils.isEmpty(img)) {
            mm_img.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200).crossFade().error(R.mipmap.mmdefault).into(mm_img);
        }


        // The display strings above are reassigned, so the click listeners capture these final
        // copies instead.
        final String finalExtend_value = extend_value2;
        final String finalGoodsName = goodsName2;
        final String finalStatus = status2;
        holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The goods id is read when the row is clicked, not at bind time, and an empty id
                // stops with a message before any screen opens.
                String goods_id = oneData.getGoods_id();

                if (TextUtils.isEmpty(goods_id)) { //商品不存在
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }

                // Only an item with a spec goes to the rental screen, which gets the id, display
                // name and spec as extras.
                if (!TextUtils.isEmpty(finalExtend_value)) { //规格存在
                    Intent mIntent = new Intent(mContext, gongxiangjiadian_chuzu.class);
                    mIntent.putExtra("id", goods_id);
                    mIntent.putExtra("goodsName", finalGoodsName);
                    mIntent.putExtra("extend", finalExtend_value);
                    mContext.startActivity(mIntent);
                } else { //规格不存在
                    mmdialog.showError("该商品规格不存在,请重新选择规格进行租赁");
                    // The one-second delay lets the error message be seen before the appliance
                    // home screen opens.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent mIntent = new Intent(context, HomeJiaDianActivity.class);
                            mContext.startActivity(mIntent);
                        }
                    }, 1000);
                }


            }
        }).setOnClickListener(R.id.tv_refundOfRent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund screen receives the whole bean; "statusStr" is added only for status
                // "2", so for every other status the extra is absent.
                Intent mIntent = new Intent(context, gongxiangjiadian_tuizu.class);
                mIntent.putExtra("data", oneData);
                if (finalStatus.equals("2")) {//只有状态2的时候传递
                    mIntent.putExtra("statusStr", "1");
                }
                mContext.startActivity(mIntent);
            }
        }).setOnClickListener(R.id.tv_renewal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(context, gongxiangjiadian_xuzu.class);
                mIntent.putExtra("data", oneData);
                mContext.startActivity(mIntent);
            }
        });


        // Statuses "1" and "2" show both buttons, "3" shows only renewal, and "4" and "5" hide
        // both. Any other value leaves both buttons as the reused row view last had them.
        if (status2.equals("1")) {
            holder.getView(R.id.tv_refundOfRent).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_renewal).setVisibility(View.VISIBLE);
        } else if (status2.equals("2")) {
            holder.getView(R.id.tv_refundOfRent).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_renewal).setVisibility(View.VISIBLE);
        } else if (status2.equals("3")) {
            holder.getView(R.id.tv_refundOfRent).setVisibility(View.GONE);
            holder.getView(R.id.tv_renewal).setVisibility(View.VISIBLE);
        } else if (status2.equals("4")) {
            holder.getView(R.id.tv_refundOfRent).setVisibility(View.GONE);
            holder.getView(R.id.tv_renewal).setVisibility(View.GONE);
        } else if (status2.equals("5")) {
            holder.getView(R.id.tv_refundOfRent).setVisibility(View.GONE);
            holder.getView(R.id.tv_renewal).setVisibility(View.GONE);
        }

    }


}
