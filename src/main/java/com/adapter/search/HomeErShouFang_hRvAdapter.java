/*
 * Binds one second-hand house listing to a home-list row. It loads the cover image and shows the
 * price, the title, the area with hall count, and the decoration, then opens the house details
 * screen for that listing on tap. Each item from getData is cast to HomeFang2ListBean.DataBean, so
 * the list must hold only that type.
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
import com.data_bean.homePage.HomeFang2ListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

// 主页面二手房
public class HomeErShouFang_hRvAdapter<T> extends BaseAdapter<T> {

    /**
     * 适配数据
     *
     * @param context
     */
    public HomeErShouFang_hRvAdapter(Context context) {
        super(context, R.layout.home_ershoufang_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // Final so the tap listener can still reach this row's data after binding returns.
        final HomeFang2ListBean.DataBean oneData = (HomeFang2ListBean.DataBean) getData(position);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        String completePath = oneData.getImg();
        if (TextUtils.isEmpty(completePath)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The image is resized to 200x200, with the default picture as both placeholder and
            // error image.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(completePath))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }

        String sell_price = oneData.getSell_price();//售价

        oneData.getDescribe(); //房子相关描述
        String house = oneData.getHouse();        //标题
        String area = oneData.getArea();         //面积
        String hall = oneData.getHall();           //个数
        String decoration = oneData.getDecoration(); //装修

        // Null fields become empty strings, so the concatenations below never produce the text
        // "null". A missing price shows only the currency sign.
        if (sell_price == null) {
            sell_price = "";
        }

        if (house == null)
            house = "";

        if (area == null)
            area = "";

        if (hall == null)
            hall = "";

        if (decoration == null)
            decoration = "";

        // Area and hall are joined with a separator, so area "89" and hall "3-2" display as "89 |
        // 3-2".
        holder.setText(R.id.tv_money, "￥"+sell_price)
                .setText(R.id.tv_title, house)
                .setText(R.id.tv_description, area + " | " + hall)
                .setText(R.id.tv_label, decoration);

        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = oneData.getGoods_id();
                // An empty goods id stops here with a message dialog instead of opening details.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }

                Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
                intent.putExtra("id", id);
                // Sends is_rent "0"; the rental adapter opens the same details screen with "1".
                intent.putExtra("is_rent", "0");
                intent.putExtra("head_icon", oneData.getHead_ico());
                mContext.startActivity(intent);
            }
        });
    }
}
