/*
 * Binds one used-car listing to a row of the home list. Each row looks up its brand name in a
 * brand list set from outside, trims the year, builds a description line, loads the cover image
 * with Glide, and opens the car details screen on tap. setChePinPaiList must be called before any
 * row is bound, because HelperBindData walks that list on every bind. Each item from getData is
 * cast to HomeChe2ListBean.DataBean, so the adapter's data must hold only that type.
 */
package com.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChe2ListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.List;

// 主页面二手车
public class HomeChe2_hRvAdapter<T> extends BaseAdapter<T> {
    /**
     * Brand entries shared by all rows; each car's brand id is matched against their ids to find
     * the name shown as the title.
     */
    private List<HomeChePinPaiListBean.DataBean> chePinPaiList;
    /**
     * 适配数据
     *
     * @param context
     */
    public HomeChe2_hRvAdapter(Context context) {
        super(context, R.layout.home_ershouche_rv_item);
    }

    public void setChePinPaiList(List<HomeChePinPaiListBean.DataBean> chePinPaiList) {
        this.chePinPaiList = chePinPaiList;
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        // Declared final so the click listener below can still read this row's data after binding
        // returns.
        final HomeChe2ListBean.DataBean oneData = (HomeChe2ListBean.DataBean) getData(position);
        String car_brand = oneData.getCar_brand();    //品牌
        if (car_brand == null)
            car_brand = "";
        String brand_name = "";
        // Linear scan: when an id matches, brand_name keeps that entry's name and the loop stops;
        // otherwise it is cleared. It therefore ends empty when nothing matches or the list is
        // empty. Example: car_brand "3" with ids "1","3" breaks at index 1 holding the second
        // entry's name. A car with no brand matches the first entry whose id is null or empty.
        for (int i = 0; i < chePinPaiList.size(); i++) {
            brand_name = chePinPaiList.get(i).getBrand_name();
            String id = chePinPaiList.get(i).getBrand_id();

            if (TextUtils.isEmpty(id))
                id = "";
            if (TextUtils.isEmpty(brand_name))
                brand_name = "";

            if (car_brand.equals(id)) {
                break;
            }else {
                brand_name = "";
            }
        }


        String get_time = oneData.getGet_time();//年代
        if (get_time == null)
            get_time = "";
        // Keeps only the first four characters, so "2015-06-01" becomes "2015", and the text below
        // then appends the year suffix.
        if (!TextUtils.isEmpty(get_time)) {
            if (get_time.length()>4)
                get_time = get_time.substring(0, 4);
        }
        String configuration = oneData.getConfiguration();      //配置
        if (configuration == null)
            configuration = "";
        String displacement = oneData.getDisplacement();          //排量
        if (displacement == null)
            displacement = "";
        String grears_type = oneData.getGrears_type();           //手 自
        if (grears_type == null)
            grears_type = "";
        String car_price = oneData.getCar_price();
        if (car_price == null) {
            car_price = "";
        }
        // Missing parts become empty strings, so a car with only a displacement of "1.6L" shows
        // "1.6L |  | ".
        holder.setText(R.id.tv_title, brand_name)
                .setText(R.id.tv_time, TextUtils.isEmpty(get_time) ? "未知时间" : get_time + "年")
                .setText(R.id.tv_description, displacement + " | " + configuration + " | " + grears_type)
                .setText(R.id.tv_money, "￥" + car_price);
        // The year text is set above, but this hides its view, so the year does not appear in the
        // row.
        holder.getView(R.id.tv_time).setVisibility(View.GONE);

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        String netUrl = oneData.getImg();
        if (TextUtils.isEmpty(netUrl)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // Requests a 200x200 image and shows the default picture both while loading and when
            // loading fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(netUrl))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }

        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = oneData.getGoods_id();
                // Without a goods id, no details screen is opened and a message dialog is shown
                // instead.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }

                Intent intent = new Intent(context, HomeCarDetailsActivity.class);
                intent.putExtra("head_icon", oneData.getHead_ico());
                intent.putExtra("id", id);

                mContext.startActivity(intent);
            }
        });
    }
}
