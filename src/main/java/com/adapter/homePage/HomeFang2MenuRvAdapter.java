/*
 * Fills a menu of category entries from HomeClassListBean items, each with an icon and a name. The
 * name selects a bundled fallback icon. When the bean has no image URL, that icon is shown
 * directly. Otherwise the URL is resolved through getAllUrl and loaded by Glide, with the fallback
 * icon used while loading and on failure. Whole-row clicks report the tagged position to the
 * OnItemClickListener.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFang2MenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeClassListBean.DataBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    /**
     * Order matters, because initView picks these by index from the category name. Index 2 is the
     * fallback for any name that matches nothing.
     */
    private int[] placeholderImgs = {R.mipmap.fang_menu_icon3, R.mipmap.fang_menu_icon1, R.mipmap.fang_menu_icon4, R.mipmap.fang_menu_icon5, R.mipmap.k5};

    public HomeFang2MenuRvAdapter(Context mContext, List<HomeClassListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_menu_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }


    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag was set to the position in initView and is unboxed to int here.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);
        String name = data.get(position).getName();
        // A null name becomes empty, which matches no category and so falls back to index 2.
        name = name == null ? "" : name;
        String img = data.get(position).getImg();
        img = img == null ? "" : img;
        myHolder.tv.setText(name);
        int placeholderImg;
        // 商铺 uses index 0, 新房 uses 1, 厂房仓库 uses 3 and 卖房 uses 4. Any other name uses 2.
        if (name.equals("商铺")) {
            placeholderImg = placeholderImgs[0];
        } else if (name.equals("新房")) {
            placeholderImg = placeholderImgs[1];
        } else if (name.equals("厂房仓库")) {
            placeholderImg = placeholderImgs[3];
        } else if (name.equals("卖房")) {
            placeholderImg = placeholderImgs[4];
        } else {
            placeholderImg = placeholderImgs[2];
        }
        // An empty URL skips Glide and shows the fallback icon at once.
        if (img.equals("")) {
            myHolder.iv.setImageResource(placeholderImg);
        } else {
            img = HomeIndexFragment1.getAllUrl(img);
            // The same icon serves as both the loading image and the error image, and crossFade
            // fades the loaded picture in.
            Glide.with(mContext)
                    .load(img)
                    .crossFade()
                    .placeholder(placeholderImg)//占位符
                    .error(placeholderImg)
                    .into(myHolder.iv);

        }
    }


    /**
     * Caches the icon and label views once per inflated row of home_menu_rv_item.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
