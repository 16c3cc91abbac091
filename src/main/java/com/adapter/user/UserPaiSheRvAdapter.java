/*
 * Binds video rows through the shared base adapter. Each row shows the item's title and length and
 * a thumbnail loaded from the item's image path, and a tap on the row opens the video player with
 * the item's url. Items are read with getData, so every stored element must be a video list bean.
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
import com.app.home_activity.VideoPlayActivity;
import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserPaiSheRvAdapter<T> extends BaseAdapter<T> {

    private UserPaiSheRvAdapter.OnItemClickListener mItemClickListener;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void setItemClickListener(UserPaiSheRvAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public UserPaiSheRvAdapter(Context context) {
        super(context, R.layout.user_paishe_rv_item);
    }


    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        final UserPaiSheListBean.DataBean data = (UserPaiSheListBean.DataBean) getData(position);

        String title = data.getTitle();
        String length = data.getVlength();

        // A null title or length shows as empty text instead of being passed to the view.
        if (title == null) {
            title = "";
        }

        if (length == null) {
            length = "";
        }

        holder.setText(R.id.tv_time, length)
                .setText(R.id.tv_title, title);

        ImageView mm_img = holder.getView(R.id.iv);

        String img = data.getImg();

        // An empty path shows the default picture; otherwise the default also stands in while
        // loading and after a failed load.
        if (TextUtils.isEmpty(img)) {
            mm_img.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context).load(HomeIndexFragment1.getAllUrl(img))
                    .crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(mm_img);
        }
        // The bean is captured at bind time, so the player gets the url of the item this row last
        // showed.
        holder.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, VideoPlayActivity.class);
                mIntent.putExtra("url", data.getUrl());
                mContext.startActivity(mIntent);
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(int postion);
    }


}
