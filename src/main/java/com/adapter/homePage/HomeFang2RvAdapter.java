/*
 * Lists property-sale entries from HomeFang2ListBean items, each with a picture, price, title, an
 * area-and-hall line and a decoration label. initView does all binding and tags the row with its
 * position. The row's click, routed through the adapter as listener, passes that position to the
 * OnItemClickListener. Picture paths go through myBaseActivity.netUrlAllPath before Glide loads
 * them.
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
import com.data_bean.homePage.HomeFang2ListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeFang2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeFang2ListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public HomeFang2RvAdapter(Context mContext, List<HomeFang2ListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout's root size
        // params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_ershoufang_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }


    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag set in initView is unboxed to int, so the row must be bound before it is
            // clicked.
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
        String img = data.get(position).getImg();
        // TextUtils.isEmpty covers both null and empty, so either case shows mmdefault without a
        // network request.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            img = myBaseActivity.netUrlAllPath(img);
            // The picture is decoded at a fixed 200 by 200, and mmdefault covers both the loading
            // state and failure.
            Glide.with(mContext)
                    .load(img)
                    //设置图片的宽高
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)//设置loading的时候的图片
                    .error(R.mipmap.mmdefault)//设置imageView设置一个加载错误时的占位图。
                    .into(myHolder.iv);
        }

        String sell_price = data.get(position).getSell_price();
        sell_price = sell_price == null ? "" : sell_price;
        // A null price becomes empty, so the row shows just "￥".
        myHolder.tv_money.setText("￥" + sell_price);
        data.get(position).getDescribe();

        String house = data.get(position).getHouse();
        String area = data.get(position).getArea();
        String hall = data.get(position).getHall();
        String decoration = data.get(position).getDecoration();
        house = house == null ? "" : house;
        area = area == null ? "" : area;
        hall = hall == null ? "" : hall;
        decoration = decoration == null ? "" : decoration;
        myHolder.tv_title.setText(house);
        // The two parts are joined with " | ". Area "89" and hall "2" give "89 | 2", and two null
        // values give " | ".
        myHolder.tv_description.setText(area + " | " + hall);
        myHolder.tv_label.setText(decoration);

    }


    /**
     * Caches the picture and text views of home_ershoufang_rv_item once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_money;
        private final TextView tv_title;
        private final TextView tv_description;
        private final TextView tv_label;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
