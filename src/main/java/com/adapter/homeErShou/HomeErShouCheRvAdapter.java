/*
 * Lists used cars on the home page, binding a thumbnail, brand, year, a three-part spec line and
 * price for each DataBean. Rows route clicks through the adapter's onClick. Each bind stores the
 * position in the row's tag, and onClick reads it back for the listener set via
 * setItemClickListener. The list is the caller's own reference, held as given.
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
import com.bean.homeErShou.HomeErShouCheListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/** 首页二手车 的rv适配器 */
public class HomeErShouCheRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    /**
     * Holds the caller's list after construction; getItemCount reports 0 when it is null.
     */
    private List<HomeErShouCheListBean.DataBeanX.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    // 2,传数据
    public HomeErShouCheRvAdapter(Context mContext, List<HomeErShouCheListBean.DataBeanX.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_ershouche_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // All rows share the adapter as their click listener; the position travels in the view tag
        // written by initView.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        //判断
        if (mItemClickListener != null) {
            //得到item点击位置
            Integer pos = (Integer) v.getTag();
            // Forwards the position from the row's latest bind; clicks are dropped while no
            // listener is set.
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
        // Null-safe count: a null list produces no rows and so no binds.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Rewritten on every bind because recycled holders move between positions.
        myHolder.itemView.setTag(position);
        //加载图片
        String img = data.get(position).getImg();
        // Empty or null paths show the default mipmap without starting a Glide load.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // Loads at 200x200 pixels, showing mmdefault while loading and again if the load
            // fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }


        //title
        String title = data.get(position).getCar_brand();
        title = title == null ? "" : title;
        myHolder.tv_title.setText(title);

        //年份
        String year = data.get(position).getGet_time();
        year = year == null ? "" : year;
        // Keeps only the first four characters, so "2015-06-01" becomes "2015"; values of four
        // characters or fewer are left whole.
        if (!TextUtils.isEmpty(year)&&year.length()>4){
            year=year.substring(0,4);
        }
        // "2015" is shown as "2015年", and an empty value as "未知时间".
        year = TextUtils.isEmpty(year) ? "未知时间" : year+"年";
        myHolder.tv_time.setText(year);
        // The year text is filled in but the view is hidden on every bind, so it takes no layout
        // space.
        myHolder.tv_time.setVisibility(View.GONE);

        //描述：排量 | 配置 | 变速类型
        String tv_labeltv_tab2tv_tab3 = data.get(position).getConfiguration();
        tv_labeltv_tab2tv_tab3 = tv_labeltv_tab2tv_tab3 == null ? "" : tv_labeltv_tab2tv_tab3;
        String tv_labeltv_tab2tv_tab333 = data.get(position).getDisplacement();
        tv_labeltv_tab2tv_tab333 = tv_labeltv_tab2tv_tab333 == null ? "" : tv_labeltv_tab2tv_tab333;
        String tv_labeltv_tab2tv_tab3333 = data.get(position).getGrears_type();
        tv_labeltv_tab2tv_tab3333 = tv_labeltv_tab2tv_tab3333 == null ? "" : tv_labeltv_tab2tv_tab3333;
        // Order is displacement, then configuration, then gearbox type, e.g. "1.6L | 手动 | 自动";
        // null parts leave empty slots between the bars.
        myHolder.tv_description.setText(tv_labeltv_tab2tv_tab333 + " | " + tv_labeltv_tab2tv_tab3 + " | " + tv_labeltv_tab2tv_tab3333);


        //money
        String money = data.get(position).getCar_price();
        money = money == null ? "" : money;
        // A null price still shows the currency sign alone, "￥".
        myHolder.tv_money.setText("￥"+money);

    }



    // 1,找到控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_money;
        private final TextView tv_time;
        private final TextView tv_description;
        /**
         * Caches the row's views once per holder so binding does no lookups.
         */
        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_description = (TextView) view.findViewById(R.id.tv_description);

        }
    }

}
