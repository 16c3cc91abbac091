/*
 * Fills each row of home_zhaopin_rv_item from a job listing: company, address, the job title
 * prefixed with "招聘", and salary, with missing values shown as empty text. Tapping the phone view
 * opens the dialer with the listing's number. It does so only when the PermissionUtil check passes
 * and CALL_PHONE is granted; if the PermissionUtil check fails it shows a prompt instead. Tapping
 * the whole row shows a prompt when the listing has no goods id. mContext, context and mmdialog
 * are inherited from BaseAdapter.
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

import com.bean.HomeZhaoPinListBean;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeZhaoPinRvAdapter<T> extends BaseAdapter<T> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public HomeZhaoPinRvAdapter(Context mContext) {
        super(mContext, R.layout.home_zhaopin_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, final int position, T itemData) {
        // The item is fetched again by position and cast, so the adapter's list must hold
        // HomeZhaoPinListBean.DataBean items; anything else throws ClassCastException here.
        final HomeZhaoPinListBean.DataBean oneData = (HomeZhaoPinListBean.DataBean) getData(position);
        String company = oneData.getCompany();
        String job = oneData.getJob();
        String address = oneData.getAddress();
        String salary = oneData.getSalary();
        String mobile = oneData.getMobile();

        // Each null becomes an empty string so no view shows the word null; without this a null
        // job would display as "招聘null".
        if (company == null) {
            company = "";
        }
        if (job == null) {
            job = "";
        }
        if (address == null) {
            address = "";
        }
        if (salary == null) {
            salary = "";
        }
        if (mobile == null) {
            mobile = "";
        }

        // The anonymous click listener can only capture an effectively final local, so the
        // defaulted number is copied here.
        final String finalMobile = mobile;
        helperHolder.setText(R.id.tv_title_bottom, company)
                .setText(R.id.tv_address, address)
                .setText(R.id.tv_title, "招聘" + job)
                .setText(R.id.tv_money, salary)
                .setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 有申请权限
                        if (PermissionUtil.permissionWhetherAllowed((Activity) mContext, PermissionUtil.PHONE)) {

                            // ACTION_DIAL only opens the dialer with the number filled in; an
                            // empty number gives the URI "tel:" and an empty dialer.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + finalMobile));

                            // Even after the PermissionUtil check passes, the tap is dropped
                            // silently unless CALL_PHONE is actually granted.
                            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                // 没有拨打电话权限时不跳转
                                return;
                            }

                            context.startActivity(intent);
                        } else {
                            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
                        }
                    }
                })
                .setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listing without a goods id shows a prompt and stops here.
                        if (TextUtils.isEmpty(oneData.getGoods_id())) {
                            mmdialog.showSuccess("详情信息不存在,去别处看看吧");
                            return;
                        }
                    }
                });
    }
}
