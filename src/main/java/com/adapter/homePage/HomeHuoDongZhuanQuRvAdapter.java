/*
 * Shows one picture per row. Each row's item is cast to HomeHuoDongZhuanQuListBean.DataBean, and
 * its content path is passed through myBaseActivity.netUrlAllPath and loaded by Glide into the
 * row's ImageView. When the path is empty, the default picture is set directly instead.
 */
package com.adapter.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeHuoDongZhuanQuListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeHuoDongZhuanQuRvAdapter<T> extends BaseAdapter<T> {
    public HomeHuoDongZhuanQuRvAdapter(Context context) {
        super(context, R.layout.home_huodongzhuanqu_page_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
          // The cast assumes every item given to this adapter is a
          // HomeHuoDongZhuanQuListBean.DataBean; any other type throws ClassCastException when the
          // row is bound.
          String content= ((HomeHuoDongZhuanQuListBean.DataBean)(getData(position))).getContent();
            ImageView iv = holder.getView(R.id.iv);
            if (TextUtils.isEmpty(content)) {
                iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // The placeholder and error image are both mmdefault, so a slow or failed load
                // still shows the default picture, and override decodes the image at 200 by 200.
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(content))
                        .override(200, 200)
                        .crossFade()
                        .placeholder(R.mipmap.mmdefault)
                        .error(R.mipmap.mmdefault)
                        .into(iv);
            }

            holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
    }
}
