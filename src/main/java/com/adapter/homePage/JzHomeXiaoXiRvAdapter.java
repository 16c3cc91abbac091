/*
 * Binds a list of JzHomeXiaoXiListBean.DataBean entries into RecyclerView rows, each showing a
 * head image and a username. initView stores the bound position as the row's view tag, and
 * onClick, registered on every row, hands that position to the listener set through
 * setItemClickListener.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.JzHomeXiaoXiListBean;

import java.util.ArrayList;
import java.util.List;

public class JzHomeXiaoXiRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context mContext;
    private JzHomeXiaoXiRvAdapter.OnItemClickListener mItemClickListener;
    /**
     * Replaced by the caller's list reference in the constructor; a null list yields zero rows in
     * getItemCount.
     */
    private List<JzHomeXiaoXiListBean.DataBean> data = new ArrayList<>();


    public JzHomeXiaoXiRvAdapter(Context mContext, List<JzHomeXiaoXiListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz_home_xiaoxi_rv_item, parent, false);

        JzHomeXiaoXiRvAdapter.MyHolder holder = new JzHomeXiaoXiRvAdapter.MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // Reads the position written by the row's latest bind; no call is made while no
            // listener is set.
            Integer integer = (Integer) view.getTag();
            mItemClickListener.onItemClick(integer);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }


    /**
     * Setting null turns clicks back into no-ops, because onClick checks the listener first.
     */
    public void setItemClickListener(JzHomeXiaoXiRvAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
//对于返回结果为null做的处理
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        JzHomeXiaoXiRvAdapter.MyHolder viewHolder = (JzHomeXiaoXiRvAdapter.MyHolder) holder;
        viewHolder.itemView.setTag(position);

        String head_ico = data.get(position).getHead_ico();
        // TextUtils.isEmpty is true for both null and empty, so one test routes a missing head
        // image to the default image.
        if (TextUtils.isEmpty(head_ico)) {
            viewHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The path is expanded by myBaseActivity.netUrlAllPath and decoded at 200 by 200
            // pixels; only an error image is set, with no placeholder for the loading time.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(head_ico))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(viewHolder.iv);

        }
        String title = data.get(position).getUsername();
        // A null or empty username is shown as empty text, so a recycled row does not keep an
        // earlier name.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        viewHolder.tv_title.setText(title);



    }


    /**
     * 添加点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv_title;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            ll_all =  view.findViewById(R.id.ll_all);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
