/*
 * Binds one home-decoration listing to a row, showing its title, address, description, and cover
 * image, plus two tap targets. Tapping the phone view opens the dialer with the listing's number
 * once both permission checks pass. Tapping the row opens the decoration details screen when the
 * listing has a goods id. mContext must be an Activity, because the dial handler casts it to one.
 */
package com.adapter.search;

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
import android.widget.Toast;

import com.adapter.BaseAdapter;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaZhuangListBean;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

// 主页面家装
public class HomeJiaZhuang_hRvAdapter<T> extends BaseAdapter<T> {

    /**
     * 适配数据
     *
     * @param context
     */
    public HomeJiaZhuang_hRvAdapter(Context context) {
        super(context, R.layout.home_jiazhuang_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        // The cast assumes every item in the adapter's data is a HomeJiaZhuangListBean.DataBean.
        final HomeJiaZhuangListBean.DataBean oneData = (HomeJiaZhuangListBean.DataBean) getData(position);
        oneData.getUser_name();
        String phone = oneData.getPhone();
        String address = oneData.getAddress();
        String title = oneData.getTitle();
        String describe = oneData.getDescribe();

        // A null phone becomes empty, so the dial URI is a bare "tel:" rather than "tel:null".
        if (phone == null)
            phone = "";
        if (address == null)
            address = "";
        if (describe == null)
            describe = "";

        if (title == null)
            title = "";

        // A missing address still shows the label prefix followed by nothing.
        holder.setText(R.id.tv_title, title)
                .setText(R.id.tv_address, "地址:"+address)
                .setText(R.id.tv_label, describe);


        ImageView iv = (ImageView) holder.getView(R.id.iv);
        String netUrl = oneData.getImg();
        if (TextUtils.isEmpty(netUrl)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            String completePath = myBaseActivity.netUrlAllPath(netUrl);
            // Loaded at 200x200 with a cross-fade. No placeholder is set, only the default picture
            // when loading fails.
            Glide.with(mContext)
                    .load(completePath)
                    .override(200, 200)
                    .crossFade()
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }


        // phone is reassigned above, so it is not effectively final; this copy lets the anonymous
        // listener capture it.
        final String finalPhone = phone;
        holder.setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks through PermissionUtil first; when that reports no permission, a short
                // toast asks the user to enable it in settings.
                if (PermissionUtil.permissionWhetherAllowed((Activity) mContext, PermissionUtil.PHONE)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + finalPhone));
                    // Even when the first check passes, a CALL_PHONE permission that is not
                    // granted ends the tap silently without starting the dialer.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "您取消了拨打电话的权限,需要时您可以自行在设置中开启", Toast.LENGTH_SHORT).show();
                }
            }
        })
        .setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = oneData.getGoods_id();
                // No goods id: an error dialog is shown and no details screen opens.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showError("详情信息不存在,去别处逛逛吧");
                    return;
                }

                Intent intent = new Intent(context, HomeJiaZhuangDetailsActivity.class);
                // Only the id is passed here; the other home adapters also send head_icon.
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        });
    }
}
