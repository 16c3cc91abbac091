/*
 * Binds a list of HomeClassListBean.DataBean entries into RecyclerView rows that each show a
 * caption and an icon. onCreateViewHolder registers the adapter as every row's click handler,
 * initView stores the bound position as the row's view tag, and onClick reads that tag back for
 * the listener set through setItemClickListener. Icons load through Glide from the entry's image
 * path, and a bundled icon chosen by the entry's name stands in when there is no path.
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

public class HomeZuFangMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private HomeZuFangMenuRvAdapter.OnItemClickListener mItemClickListener;
    /**
     * The constructor swaps in the caller's list itself, which may be null; getItemCount then
     * reports zero rows.
     */
    private List<HomeClassListBean.DataBean> data = new ArrayList<>();

    /**
     * Fallback icons: index 0 is for any unmatched name, and 1 to 4 are for the four names tested
     * in initView.
     */
    private int[] placeholderImgs = {R.mipmap.fang_menu_icon1, R.mipmap.fang_menu_icon2, R.mipmap.fang_menu_icon3,
            R.mipmap.fang_menu_icon4, R.mipmap.fang_menu_icon5};

    public HomeZuFangMenuRvAdapter(Context mContext, List<HomeClassListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_menu_rv_item, parent, false);
        HomeZuFangMenuRvAdapter.MyHolder holder = new HomeZuFangMenuRvAdapter.MyHolder(view);
        // One adapter-wide listener serves every row; the tag set in initView tells the rows
        // apart.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            Integer integer = (Integer) view.getTag();
            mItemClickListener.onItemClick(integer);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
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
        HomeZuFangMenuRvAdapter.MyHolder viewHolder = (HomeZuFangMenuRvAdapter.MyHolder) holder;
        // Rebinding a recycled row overwrites this tag, so a click reports the entry the row
        // currently shows.
        viewHolder.itemView.setTag(position);
        String name = data.get(position).getName();
        // A null name or path becomes an empty string, so the text is blank and the equals calls
        // below cannot throw.
        if (name == null) {
            name = "";
        }
        String img = data.get(position).getImg();
        if (img == null) {
            img = "";
        }
        viewHolder.tv.setText(name);

        // An exact match on the name picks the icon; for example, a null name becomes empty,
        // matches none of the four and gets placeholderImgs[0].
        int placeholderImg;
        if (name.equals("合租")) {
            placeholderImg = placeholderImgs[1];
        } else if (name.equals("商租")) {
            placeholderImg = placeholderImgs[2];
        } else if (name.equals("写字楼")) {
            placeholderImg = placeholderImgs[3];
        } else if (name.equals("厂房车位")) {
            placeholderImg = placeholderImgs[4];
        } else {
            placeholderImg = placeholderImgs[0];
        }
        if (img.equals("")) {
            viewHolder.iv.setImageResource(placeholderImg);
        } else {
            // The same icon shows while loading and after a failed load; crossFade fades the
            // loaded image in.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .crossFade()
                    .placeholder(placeholderImg)
                    .error(placeholderImg)
                    .into(viewHolder.iv);
        }
    }

    /**
     * 添加点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(HomeZuFangMenuRvAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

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
