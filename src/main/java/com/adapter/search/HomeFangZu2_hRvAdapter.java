/*
 * Binds one rental house listing to a home-list row. It shows the title, decoration, rent, and
 * area with room layout, loads the cover image, and opens the house details screen on tap. Each
 * item from getData is cast to HomeFangZuListBean.DataBean, so the list must hold only that type.
 */
package com.adapter.search;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeFangZuListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

// 主页面房租-租房
public class HomeFangZu2_hRvAdapter<T> extends BaseAdapter<T> {

    /**
     * 适配数据
     *
     * @param context
     */
    public HomeFangZu2_hRvAdapter(Context context) {
        super(context, R.layout.home_fangzu_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // Final so the anonymous click listener can still use this row's data after binding
        // finishes.
        final HomeFangZuListBean.DataBean oneData = (HomeFangZuListBean.DataBean) getData(position);
        String house = oneData.getHouse();        //标题
        String area = oneData.getArea();         //面积
        String hall = oneData.getHall();           //几室几厅
        oneData.getConfiguration(); //配置
        String decoration = oneData.getDecoration(); //装修
        String rent = oneData.getRent();          //出租价格
        oneData.getDescribe(); //房子相关描述

        // Null texts are replaced with empty strings so the concatenations below do not show
        // "null"; decoration is passed to setText as it comes.
        if (house == null)
            house = "";

        if (area == null)
            area = "";

        if (hall == null)
            hall = "";

        if (rent == null)
            rent = "";

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        String netUrl = oneData.getImg();
        if (TextUtils.isEmpty(netUrl)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The full image path comes from myBaseActivity.netUrlAllPath. The image is then
            // loaded at 200x200 with a cross-fade and the default picture while loading; no error
            // image is set.
            String completePath = myBaseActivity.netUrlAllPath(netUrl);
            Glide.with(mContext)
                    .load(completePath)
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .into(iv);
        }

        // A missing rent shows only the currency sign, and area "89" with hall "3-2" display as
        // "89 | 3-2".
        holder.setText(R.id.tv_title, house)
                .setText(R.id.tv_label, decoration)
                .setText(R.id.tv_money, "￥" + rent)
                .setText(R.id.tv_description, area + " | " + hall);

        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = oneData.getGoods_id();
                // Tapping a listing without a goods id shows a message and opens nothing.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }

                Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
                intent.putExtra("id", id);
                // Sends is_rent "1" to HomeHouseDetailsActivity, which the second-hand house
                // adapter opens with "0".
                intent.putExtra("is_rent", "1");
                intent.putExtra("head_icon", oneData.getHead_ico());
                mContext.startActivity(intent);
            }
        });
    }
}
