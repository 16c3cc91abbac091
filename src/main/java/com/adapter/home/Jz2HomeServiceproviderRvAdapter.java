/*
 * Lists service providers on the home page, binding cover image, name, tags, price, score, monthly
 * sales and city for each DataBean in a caller-supplied list. Rows have no adapter-wide click
 * routing. Each bind attaches its own listener to the row's click_item view. When tapped, that
 * listener opens the login screen if no stored userId exists, otherwise ServiceDetailsActivity
 * with the provider id as the "id" extra.
 */
package com.adapter.home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jz2_activity.ServiceDetailsActivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.Jz2HomeServiceproviderListBean;
import com.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/** 首页服务商 的rv适配器 */
public class Jz2HomeServiceproviderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        {
    private Context mContext;
    /**
     * Overwritten by the constructor with the caller's list reference; getItemCount treats null as
     * zero rows.
     */
    private List<Jz2HomeServiceproviderListBean.DataBean> data = new ArrayList<>();
    /**
     * Set through setItemClickListener; row taps here are handled by the per-bind listener created
     * in initView.
     */
    private OnItemClickListener mItemClickListener;

    // 2,传数据
    public Jz2HomeServiceproviderRvAdapter(Context mContext, List<Jz2HomeServiceproviderListBean.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row and its parent
        // layout params apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_home_serviceprovider_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;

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
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Records the bound position on the row root, refreshed on every bind since holders are
        // reused.
        myHolder.itemView.setTag(position);
        //加载图片
        String cover_img = data.get(position).getCover_img();
        // An empty or null cover path skips Glide and shows the placeholder mipmap directly.
        if (TextUtils.isEmpty(cover_img)){
            myHolder.iv.setImageResource(R.mipmap.jzsc_placeholder);
        }else {
            // Glide decodes the image at 200x200 pixels and falls back to the same placeholder if
            // the load fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(cover_img))
                    .override(200, 200)
                    .error(R.mipmap.jzsc_placeholder)
                    .into(myHolder.iv);
        }

        //名字
        String mmTitle = data.get(position).getServerp_name();
        // A null name becomes an empty string so setText never shows "null".
        mmTitle = mmTitle == null ? "" : mmTitle;
        myHolder.mm_title.setText(mmTitle);

        //tv_tab1
        String zxjd = data.get(position).getZxjd();
        zxjd = TextUtils.isEmpty(zxjd) ? "" : zxjd;
        myHolder.tv_tab1.setText(zxjd);

        //最低价
        String expiration = data.get(position).getMinprice();
        // For example, a minprice of "99" is shown as "￥ 99起"; an empty value gives "￥ 起".
        expiration = TextUtils.isEmpty(expiration) ? "" : expiration;
        myHolder.tv_money.setText("￥ " + expiration + "起");

        //评分
        String score = data.get(position).getScore();
        score = TextUtils.isEmpty(score) ? "" : score;
        myHolder.tv_score.setText(score);

        //月销量
        String sale3 = data.get(position).getMonthsale();
        sale3 = TextUtils.isEmpty(sale3) ? "" : sale3;
        myHolder.tv_monthSale.setText(sale3);

        //城市
        String city = data.get(position).getCity();
        city = TextUtils.isEmpty(city) ? "" : city;
        myHolder.tv_address.setText(city);

        //跳转 服务详情
        String serverp_id = data.get(position).getServerp_id();
        // Made final so the anonymous listener below can capture it; null collapses to "" so one
        // isEmpty test covers both.
        final String finalServerp_id = TextUtils.isEmpty(serverp_id) ? "" : serverp_id;
        // A fresh listener is set on each bind, replacing the one from the holder's previous
        // position so taps use this row's id.
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no provider id there is nothing to open, so only a short toast is shown.
                if (TextUtils.isEmpty(finalServerp_id)) {
                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                } else {
                    //未登录则去登录页
                    String userId = SpUtil.spGet(mContext, "tcb", "userId", "");
                    if (TextUtils.isEmpty(userId)){
                        mContext.startActivity(new Intent(mContext, login.class));
                    }else {
                        Intent intent = new Intent(mContext, ServiceDetailsActivity.class);
                        // ServiceDetailsActivity receives the provider id under the key "id".
                        intent.putExtra("id",finalServerp_id);
                        mContext.startActivity(intent);
                    }

                }
            }
        });


    }



    // 1,找到控件
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView mm_title;//名字
        private final TextView tv_tab1;
        private final TextView tv_money;
        private final TextView tv_address;
        private final View click_item;//点击
        private final TextView tv_score;//评分
        private final TextView tv_monthSale;//月销量


        public MyHolder(View view) {
            super(view);
            // View lookups happen once per holder, so each bind only sets values on cached
            // references.
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_tab1 = (TextView) view.findViewById(R.id.tv_tab1);
            click_item = view.findViewById(R.id.click_item);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_monthSale = (TextView) view.findViewById(R.id.tv_monthSale);
            tv_address = (TextView) view.findViewById(R.id.tv_address);

        }
    }

}
