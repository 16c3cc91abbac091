/*
 * Binds one second-hand goods row from BaseAdapter's list. It reads the bean at the row's position
 * and shows the name, description, original price, selling price and a thumbnail. It also wires
 * two taps: the call button opens the dialer with the seller's phone after permission checks, and
 * the whole row opens HomeWuPin2DetailsActivity with the goods id and head icon. The context,
 * mContext, mmdialog and getData members it uses come from BaseAdapter.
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
import android.widget.ImageView;

import com.app.home_activity.details.HomeWuPin2DetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeErShouWuPageListBean;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeErShouWuPinPageRvAdapter<T> extends BaseAdapter<T> {

    public HomeErShouWuPinPageRvAdapter(Context context) {
        super(context, R.layout.home_ershouwupin_page_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // The item argument is not used; the bean is read again by position and cast, so the list
        // must hold HomeErShouWuPageListBean.DataBean objects whatever T is, or the cast throws.
        final HomeErShouWuPageListBean.DataBean oneData = (HomeErShouWuPageListBean.DataBean) getData(position);
        String img = oneData.getImg();
        String good_name = oneData.getGood_name();
        String describe = oneData.getDescribe();   //描述
        String sell_price = oneData.getSell_price();
        String original_price = oneData.getOriginal_price();
        String phone = oneData.getPhone();

        // Null fields become empty strings so setText never shows "null"; a missing price then
        // reads as just "￥".
        if (good_name == null) {
            good_name = "";
        }
        if (describe == null) {
            describe = "";
        }
        if (sell_price == null) {
            sell_price = "";
        }
        if (original_price == null) {
            original_price = "";
        }
        if (phone == null) {
            phone = "";
        }

        holder.setText(R.id.tv_title, good_name);
        holder.setText(R.id.tv_description, describe);
        holder.setText(R.id.tv_money, "￥" + original_price);  //原价

        holder.setText(R.id.tv_label, "￥" + sell_price); //价格


        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // A null or empty path shows the default icon at once. Otherwise Glide loads the full URL
        // built by netUrlAllPath, resized to 200 by 200, with the same icon as placeholder and on
        // error.
        if (TextUtils.isEmpty(img)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }
        // A final copy lets the anonymous listener capture the number, since phone is reassigned
        // above.
        final String finalTel = phone;


        holder.setOnClickListener(R.id.tv_callTel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty number shows a message instead of opening the dialer.
                if (TextUtils.isEmpty(finalTel)) {
                    mmdialog.showSuccess("该卖家的联系方式不存在");
                } else {
                    // The dialer opens only when PermissionUtil reports the phone permission
                    // allowed and CALL_PHONE is also granted. If the second check fails, the tap
                    // returns silently. mContext must be an Activity for this cast.
                    if (PermissionUtil.permissionWhetherAllowed(((Activity) mContext), PermissionUtil.PHONE)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + finalTel));
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);
                    } else {
                        mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
                    }
                }
            }
        });

        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {  //详情信息

            @Override
            public void onClick(View view) {  //调转详情
                // The id is read from the captured bean at tap time; an empty id shows a message
                // instead of opening the detail page.
                String goods_id = oneData.getGoods_id();
                if (TextUtils.isEmpty(goods_id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处看看吧");
                } else {
                    Intent intent = new Intent(context, HomeWuPin2DetailsActivity.class);
                    intent.putExtra("id", goods_id);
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
