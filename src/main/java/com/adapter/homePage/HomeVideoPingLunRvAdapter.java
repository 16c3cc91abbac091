/*
 * Binds each video comment in the BaseAdapter list: the commenter's name, text and time, and a
 * head image loaded with Glide at 200 by 200, or the default face. The bean is read with
 * getData(position) and cast, so the list must hold HomeVideoPingLunListBean.DataBean objects.
 */
package com.adapter.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeVideoPingLunListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 视频评论列表
 */
public class HomeVideoPingLunRvAdapter<T> extends BaseAdapter<T> {

    public HomeVideoPingLunRvAdapter(Context context) {
        super(context, R.layout.home_video_pinglun_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        // A list element of any other type throws ClassCastException here.
        HomeVideoPingLunListBean.DataBean data = (HomeVideoPingLunListBean.DataBean) getData(position);

        String userName = data.getUser_name();
        String content = data.getContent();
        String time = data.getCreate_time();
        // Each null field is shown as empty text.
        holder.setText(R.id.tv_name, userName == null ? "" : userName)
                .setText(R.id.tv_content, content == null ? "" : content)
                .setText(R.id.tv_time, time == null ? "" : time);

        String headIco = data.getHead_ico();
        ImageView iv_userIcon = (ImageView) holder.getView(R.id.iv_userIcon);
        // No head image shows the default face without a network load.
        if (TextUtils.isEmpty(headIco)) {
            iv_userIcon.setImageResource(R.mipmap.defaultface);
        } else {
            // error() falls back to the same default face when the load fails.
            Glide.with(context).load(myBaseActivity.netUrlAllPath(headIco)).override(200, 200).crossFade().error(R.mipmap.defaultface).into(iv_userIcon);
        }
    }
}
