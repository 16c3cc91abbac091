/*
 * Binds one job-seeker row from BaseAdapter's list. Name, sex, age, job, salary, address and
 * description go to text views. A phone icon opens the dialer with the person's number after
 * permission checks, and tapping the row opens HomeJobDetailsActivity with the id, a type of "1"
 * and the head icon. The context, mContext, mmdialog and getData members it uses come from
 * BaseAdapter.
 */
package com.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.app.home_activity.details.HomeJobDetailsActivity;
import com.bean.HomeQiuZhiListBean;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeQiuZhiRvAdapter<T> extends BaseAdapter<T> {

    public HomeQiuZhiRvAdapter(Context context) {
        super(context, R.layout.home_qiuzhi_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        // The item argument is not used; the bean is read again by position and cast, so the list
        // must hold HomeQiuZhiListBean.DataBean objects whatever T is.
        final HomeQiuZhiListBean.DataBean oneData = (HomeQiuZhiListBean.DataBean) getData(position);
        String user_name = oneData.getUser_name();
        String sex = oneData.getSex();
        String age = oneData.getAge();
        String job = oneData.getJob();
        String salary = oneData.getSalary();
        String address = oneData.getAddress();
        String describe = oneData.getDescribe();
        String user_phone = oneData.getUser_phone();

        // TextUtils.isEmpty is true for both null and "", so these checks turn null into "" and
        // leave "" unchanged; the views never show "null".
        if (TextUtils.isEmpty(user_name)) {
            user_name = "";
        }
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        }
        if (TextUtils.isEmpty(age)) {
            age = "";
        }
        if (TextUtils.isEmpty(job)) {
            job = "";
        }
        if (TextUtils.isEmpty(salary)) {
            salary = "";
        }
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        if (TextUtils.isEmpty(describe)) {
            describe = "";
        }
        if (TextUtils.isEmpty(user_phone)) {
            user_phone = "";
        }
        // A final copy lets the anonymous listener capture the number.
        final String finalUser_phone = user_phone;


        holder.setText(R.id.tv_userName, user_name);
        holder.setText(R.id.tv_sex, sex);
        holder.setText(R.id.tv_age, age);
        holder.setText(R.id.tv_job, job);
        holder.setText(R.id.tv_money, salary);
        holder.setText(R.id.tv_address, address);
        holder.setText(R.id.tv_description, describe);

        holder.setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //打电话
                // The dialer opens only when PermissionUtil reports the phone permission allowed
                // and CALL_PHONE is also granted. If the CALL_PHONE check fails, the tap returns
                // without a message. mContext must be an Activity for this cast.
                if (PermissionUtil.permissionWhetherAllowed(((Activity) mContext), PermissionUtil.PHONE)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + finalUser_phone));
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                } else {
                    mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
                }
            }
        });
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //调转详情
                // The id is read from the captured bean at tap time; an empty id shows an error
                // message instead of opening the detail page.
                String goods_id = oneData.getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showError("详情信息不存在,去别处看看吧");
                } else {
                    Intent intent = new Intent(context, HomeJobDetailsActivity.class);
                    intent.putExtra("id", goods_id);
                    // The detail screen receives the id, a fixed type of "1" and the head icon as
                    // extras.
                    intent.putExtra("type", "1");
                    intent.putExtra("head_icon", oneData.getHead_ico());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


}
