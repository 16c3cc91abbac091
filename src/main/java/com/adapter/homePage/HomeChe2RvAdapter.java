/*
 * Lists used cars, each row showing a photo, brand name, spec line and price. The car record holds
 * only a brand id, so the name is found by searching the brand list handed to the constructor.
 * Taps on the row root go to the adapter's onClick. It reads the position that initView stored in
 * the view tag and passes it to the listener from setItemClickListener.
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
import com.data_bean.homePage.HomeChe2ListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车-二手车item内容适配器
 */
public class HomeChe2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeChe2ListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Searched on every bind to turn a brand id into a name. It must not be null, since initView
     * calls size() on it.
     */
    private List<HomeChePinPaiListBean.DataBean> chePinPaiList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HomeChe2RvAdapter(Context mContext, List<HomeChe2ListBean.DataBean> data
    , List<HomeChePinPaiListBean.DataBean> chePinPaiList) {
        this.mContext = mContext;
        this.data = data;
        this.chePinPaiList = chePinPaiList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_ershouche_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // A single listener serves all rows and relies on the position tag set in initView.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            int position = (int) v.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder viewHolder = (MyHolder) holder;
        viewHolder.itemView.setTag(position);

        //加载车图标
        String url = data.get(position).getImg();//用于车辆图片辨认
        // An empty path shows the default image directly. Otherwise Glide loads the full address
        // at 200 by 200, with the default image shown while loading and on failure.
        if (TextUtils.isEmpty(url)) {
            viewHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(url))
                    .override(200, 200)//将会改变你里面想放的任何图的大小
                    .placeholder(R.mipmap.mmdefault)//Glide请求图片未完成时，要显示的图片
                    .error(R.mipmap.mmdefault)//Glide请求失败时，要显示的图片
                    .into(viewHolder.iv);
        }

        //用编号和品牌集合进行名字查询
        String brand = data.get(position).getCar_brand();
        // The brand holds an id, which is compared below against each entry's getBrand_id.
        if (brand == null) {brand = "";}

        String nameBrand = "";
        // Linear scan where the first match wins, and with no match the title stays empty.
        // Example: a car brand "12" and a list entry with id "12" and name N gives the title N.
        for (int i = 0; i < chePinPaiList.size(); i++) {
            String cidi = chePinPaiList.get(i).getBrand_name();
            String cidt = chePinPaiList.get(i).getBrand_id();
            // Empty ids become "" so equals can compare them, which also makes a car with no brand
            // match the first brand whose id is empty too.
            if (TextUtils.isEmpty(cidt)) {cidt = "";}
            if (TextUtils.isEmpty(cidi)) {cidi = "";}
            if (brand.equals(cidt) ) {
                nameBrand = cidi;
                break;
            }
        }
        viewHolder.tv_title.setText(nameBrand);

        String get_time = data.get(position).getGet_time();
        if (get_time == null) {get_time = "";}
        // Keeps the first four characters, so a ten-character value becomes its first four
        // followed by "年". An empty value shows "未知时间".
        if (!TextUtils.isEmpty(get_time) && get_time.length()>4) {
            get_time = get_time.substring(0, 4);
        }
        viewHolder.tv_time.setText(TextUtils.isEmpty(get_time) ? "未知时间" : (get_time + "年"));
        //  购入年份隐藏就行
        viewHolder.tv_time.setVisibility(View.GONE);
        String configuration = data.get(position).getConfiguration();
        if (configuration == null) {configuration = "";}

        String displacement = data.get(position).getDisplacement();
        if (displacement == null) {displacement = "";}

        String grears_type = data.get(position).getGrears_type();
        if (grears_type == null) {grears_type = "";}

        // Missing fields become empty strings, so the separators remain. Example: with no
        // displacement the line reads " | X | Y".
        viewHolder.tv_description.setText(displacement + " | " + configuration + " | " + grears_type);

        String car_price = data.get(position).getCar_price();
        if (car_price == null) {car_price = "";}

        // The price is shown after the yuan sign, and a null price shows the sign alone.
        viewHolder.tv_money.setText("￥" + car_price);
    }

    /**
     * 新车-二手车item内容适配器内部ViewHolder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_money;
        private final TextView tv_time;
        private final TextView tv_description;
        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_title = (TextView) view.findViewById(R.id.tv_title);//二手车品牌名称
            tv_money = (TextView) view.findViewById(R.id.tv_money);//二手车价格
            tv_time = (TextView) view.findViewById(R.id.tv_time);//二手车购入年份
            tv_description = (TextView) view.findViewById(R.id.tv_description);//二手车排量、配置、变速箱
        }
    }
}
