/*
 * Lists second-hand houses on the home page, binding thumbnail, price, layout, area with hall, and
 * decoration for each DataBean in the caller's list. Every row's root uses the adapter as its
 * click listener. The position stored in the tag at bind time is what onClick passes to the
 * listener set through setItemClickListener.
 */
package com.adapter.homeErShou;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bean.homeErShou.HomeErShouFangListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/** 首页二手房 的rv适配器 */
public class HomeErShouFangRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    /**
     * Replaced by the constructor's list reference; a null list counts as zero rows.
     */
    private List<HomeErShouFangListBean.DataBeanX.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    // 2,传数据
    public HomeErShouFangRvAdapter(Context mContext, List<HomeErShouFangListBean.DataBeanX.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_ershoufang_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // One shared listener for all rows; position comes from the tag set in initView, not from
        // the view itself.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        //判断
        if (mItemClickListener != null) {
            //得到item点击位置
            Integer pos = (Integer) v.getTag();
            // Sends the position recorded at the row's last bind; no-op when no listener is
            // registered.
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
        // A null list gives 0 rows, so initView is never asked to index it.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Set on every bind so a reused holder reports its current position when clicked.
        myHolder.itemView.setTag(position);
        //加载图片
        String img = data.get(position).getImg();
        // No path means no Glide request; the default mipmap is shown directly.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // 200x200 decode, with mmdefault shown both while loading and on failure.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }


        //money
        String money = data.get(position).getSell_price();
        money = money == null ? "" : money;
        // A null price is shown as just "￥".
        myHolder.tv_money.setText("￥"+money);


        //description
        String describe = data.get(position).getDescribe();
        String house = data.get(position).getHouse();
        String area = data.get(position).getArea();
        String hall = data.get(position).getHall();
        String decoration = data.get(position).getDecoration();
        // Each field is defaulted from null to "" before being shown, so no view displays "null".
        house = house == null ? "" : house;
        area = area == null ? "" : area;
        hall = hall == null ? "" : hall;
        decoration = decoration == null ? "" : decoration;
        // The house value is used as the row title.
        myHolder.tv_title.setText(house);
        // For example, an area of "89㎡" and a hall of "2厅" show as "89㎡ | 2厅".
        myHolder.tv_description.setText(area + " | " + hall);
        myHolder.tv_label.setText(decoration);

    }



    // 1,找到控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_money;
        private final TextView tv_description;
        private final TextView tv_label;
        /**
         * Looks up the five views once when the holder is created.
         */
        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_label = (TextView) view.findViewById(R.id.tv_label);
        }
    }

}
