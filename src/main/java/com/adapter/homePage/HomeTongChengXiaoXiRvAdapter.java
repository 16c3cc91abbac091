/*
 * Binds each local news item in the BaseAdapter list: its title, creation time and a 200 by 200
 * image, plus a tap on click_item that opens HomeTongChengXiaoXiDetailsActivity for the item's id.
 * The bean is read with getData(position) and cast, so the list must hold
 * HomeTongChengKuaiBaoListBean.DataBean objects whatever T is.
 */
package com.adapter.homePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.homePage.HomeTongChengXiaoXiDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeTongChengKuaiBaoListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 同城消息列表
 */
public class HomeTongChengXiaoXiRvAdapter<T> extends BaseAdapter<T> {

    public HomeTongChengXiaoXiRvAdapter(Context context) {
        // BaseAdapter inflates this row layout once for each view holder.
        super(context, R.layout.home_tongchengxiaoxi_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        // Cast from the generic list; an element of any other type throws ClassCastException here.
        HomeTongChengKuaiBaoListBean.DataBean data = (HomeTongChengKuaiBaoListBean.DataBean) getData(position);

        String title = data.getTitle();
        String time = data.getCreate_time();
        // A null title or time is shown as empty text.
        holder.setText(R.id.mm_title, title == null ? "" : title)
                .setText(R.id.mm_time, time == null ? "" : time);

        String img = data.getImg();
        ImageView image = (ImageView) holder.getView(R.id.mm_img);
        // An empty path shows the default image without a network load.
        if (TextUtils.isEmpty(img)) {
            image.setImageResource(R.mipmap.mmdefault);
        } else {
            // override(200, 200) keeps the decoded bitmap small, and error() shows the default
            // image if the load fails.
            Glide.with(context).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(image);
        }

        // The details screen loads the article by the id it gets as extra "id".
        final String id = data.getId();
        holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing id shows an error through BaseAdapter's mmdialog instead of opening
                // the details screen with nothing to load.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showError("详情信息不存在,请检查您的网络情况");
                    return;
                }
                // Started from mContext, the context passed to the constructor.
                Intent intent = new Intent(mContext, HomeTongChengXiaoXiDetailsActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        });
    }
}
