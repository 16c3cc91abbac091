/*
 * Lists home-decoration entries, each with an image, title, description, address and a call
 * button. The adapter itself is the click listener for every row. onCreateViewHolder registers it,
 * initView stores the row position as the view's tag, and onClick reads that tag back to report
 * the position to the OnItemClickListener. The call button opens the dialer with the row's phone
 * number only when both permission checks pass; if PermissionUtil reports the phone permission as
 * not allowed, it shows a toast instead.
 */
package com.adapter.homePage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaZhuangListBean;
import com.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 家装的列表
 */
public class HomeJiaZhuangRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<HomeJiaZhuangListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;   //ItemClick监听
    private Context mContext;

    public HomeJiaZhuangRvAdapter(Context mContext, List<HomeJiaZhuangListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载一个视图对象 , 回调出view对象, 使用MyHolder的包装类
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_jiazhuang_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One listener is set once per created view; the position is not captured here because a
        // recycled view shows different rows, so onClick relies on the tag set at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position written in initView; without a registered listener
            // the click is ignored.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);   //初始化控件
    }

    //向外提供点击的方法(这使得向外点击的关键)
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        HomeJiaZhuangRvAdapter.this.mItemClickListener = itemClickListener;
    }

    //ItemClick的回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder viewHolder = (MyHolder) holder;
        // This tag is what onClick reads, so it must be refreshed on every bind for recycled views
        // to report the right row.
        viewHolder.itemView.setTag(position);

        String title, describe, address, phone;

        data.get(position).getUser_name();
        phone = data.get(position).getPhone();
        address = data.get(position).getAddress();
        title = data.get(position).getTitle();
        describe = data.get(position).getDescribe();

        // Null fields become "" so the address shows as "地址:" rather than with "null".
        phone = phone == null ? "" : phone;
        address = address == null ? "" : address;
        title = title == null ? "" : title;
        describe = describe == null ? "" : describe;

        viewHolder.tv_title.setText(title);
        viewHolder.tv_address.setText("地址:" + address);
        viewHolder.tv_label.setText(describe);

        final String finalPhone = phone;




        String img = data.get(position).getImg();

        if (TextUtils.isEmpty(img)){
            viewHolder.iv.setImageResource(R.mipmap.mmdefault);
        }else{
            // Only an error image is set here, so mmdefault appears when the load fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .crossFade()
                    .error(R.mipmap.mmdefault)
                    .into(viewHolder.iv);
        }

        viewHolder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException on tap.
                if (PermissionUtil.permissionWhetherAllowed((Activity) mContext, PermissionUtil.PHONE)) {
                    //直接跳转到拨号界面
                    Intent intent = new Intent();
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing a
                    // call; phone "123" becomes "tel:123", and an empty phone gives "tel:".
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + finalPhone));

                    // When CALL_PHONE is not granted, the tap returns silently without opening the
                    // dialer, even though the PermissionUtil check passed.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    mContext.startActivity(intent);

                } else {
                    //提示 去设置中开启权限
                    Toast.makeText(mContext, "您取消了拨打电话的权限,需要时您可以自行在设置中开启", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_label;
        private final TextView tv_address;
        private final TextView tv_tel;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_tel = (TextView) view.findViewById(R.id.tv_tel);
        }
    }
}
