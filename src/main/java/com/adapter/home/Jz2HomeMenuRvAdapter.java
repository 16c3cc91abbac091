/*
 * Shows the home-menu entries in a RecyclerView, one inflated row per DataBean with its name and
 * an image loaded by Glide. The caller supplies the list through the constructor, and the adapter
 * keeps that same list reference. Row clicks all go to the adapter's own onClick. Each bind stores
 * the row's position in the item view's tag. onClick reads that tag back and forwards the position
 * to the listener set through setItemClickListener.
 */
package com.adapter.home;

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
import com.data_bean.home.Jz2HomeMenuListBean;

import java.util.ArrayList;
import java.util.List;

/** 首页菜单 的rv适配器 */
public class Jz2HomeMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced by the constructor argument, so it is the caller's list; getItemCount treats a null
     * list as zero rows.
     */
    private List<Jz2HomeMenuListBean.DataBean> data = new ArrayList<>();
    /**
     * Stays null until setItemClickListener is called; while null, onClick drops every row click.
     */
    private OnItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;
    private int[] placeholderImgs = {R.mipmap.fragment_icon1, R.mipmap.fragment_icon2, R.mipmap.fragment_icon3,
                                   R.mipmap.fragment_icon4, R.mipmap.fragment_icon5, R.mipmap.fragment_icon6};

    // 2,传数据
    public Jz2HomeMenuRvAdapter(Context mContext, List<Jz2HomeMenuListBean.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView, which attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_home_menu_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // One listener (the adapter) serves every row, so it cannot know the position from the
        // view alone and relies on the tag written in initView.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        //判断
        if (mItemClickListener != null) {
            //得到item点击位置
            Integer pos = (Integer) v.getTag();
            // The tag holds the position from the row's most recent bind; it is unboxed to int
            // here, so an untagged view would fail.
            mItemClickListener.onItemClick(pos);
        }
    }


    // 2,绑定
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    /**
     * item点击事件
     * @param itemClickListener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    // 1,子条目的点击事件
    public interface OnItemClickListener {
        //回调得到点击的位置
        void onItemClick(int position);
    }




    // 3,出现的条数
    @Override
    public int getItemCount() {
        // A null list yields 0, so no bind is ever requested for it.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Must be rewritten on every bind because holders are recycled across positions; onClick
        // reads this value.
        myHolder.itemView.setTag(position);
        String typeName = data.get(position).getName();
        // A null name shows as an empty label rather than the text "null".
        typeName = typeName == null ? "" : typeName;
        myHolder.tv.setText(typeName);

        //加载图片
        String img = data.get(position).getImg();
        // Only a non-empty path goes through myBaseActivity.netUrlAllPath and Glide, with
        // crossFade animating the swap in.
        if (!TextUtils.isEmpty(img)){
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).crossFade().into(myHolder.iv);
        } else {
            // Clearing cancels any Glide load still pending on this recycled ImageView, so an
            // earlier row's image cannot arrive late; the drawable is then emptied.
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageDrawable(null);
        }
    }



    // 1,找到控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            ll = view.findViewById(R.id.ll);
        }
    }

}
