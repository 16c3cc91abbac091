/*
 * Lists rental entries from HomeFangZuListBean items, each with a title, an area-and-hall line, a
 * decoration label, a rent amount and a picture. initView tags each row with its position. The
 * adapter's own row click handler then passes that position to the OnItemClickListener. Text is
 * filled before the picture, whose path is resolved through myBaseActivity.netUrlAllPath and
 * loaded by Glide.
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
import com.data_bean.homePage.HomeFangZuListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFangZu2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeFangZuListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public HomeFangZu2RvAdapter(Context mContext, List<HomeFangZuListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's root size
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_fangzu_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }


    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Depends on the position tag set in initView, which is unboxed to int.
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
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This position tag is what onClick reports.
        myHolder.itemView.setTag(position);
        String house = data.get(position).getHouse();
        String area = data.get(position).getArea();
        String hall = data.get(position).getHall();
        data.get(position).getConfiguration();
        String decoration = data.get(position).getDecoration();
        String rent = data.get(position).getRent();
        data.get(position).getDescribe();
        // house, area, hall and rent are defaulted to empty here. decoration is not, and TextView
        // shows a null text as empty.
        house = house == null ? "" : house;
        area = area == null ? "" : area;
        hall = hall == null ? "" : hall;
        rent = rent == null ? "" : rent;
        myHolder.tv_title.setText(house);
        myHolder.tv_label.setText(decoration);
        // A null rent gives just "￥".
        myHolder.tv_money.setText("￥" + rent);
        // Area "56" and hall "1" give "56 | 1", and two null values give " | ".
        myHolder.tv_description.setText(area + " | " + hall);

        String img = data.get(position).getImg();
        // A null or empty path shows mmdefault without starting a Glide request.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            img = myBaseActivity.netUrlAllPath(img);
            // Only a loading placeholder is configured here, with no separate error image. The
            // picture is decoded at 200 by 200 and faded in.
            Glide.with(mContext)
                    .load(img)
                    //设置图片的宽高
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)//设置loading的时候的图片
                    .into(myHolder.iv);

        }
    }

    /**
     * Caches the views of home_fangzu_rv_item once per inflated row. A missing id leaves its field
     * null and binding then fails.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_description;
        private final TextView tv_label;
        private final TextView tv_money;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
