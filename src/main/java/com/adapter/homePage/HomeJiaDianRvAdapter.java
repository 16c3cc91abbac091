/*
 * Binds each row, cast to HomeJiaDianListbean.DataBean, into a title, a deposit, stock and sales
 * text, and a Glide image. It also wires two actions. The rent button needs a stored userId,
 * opening login otherwise. It resolves the id from goods_id or id and opens gongxiangjiadian_chuzu
 * with the rent, deposit and name. Tapping the whole row opens HomeAppliancesDetailsActivity with
 * the id and the bean itself.
 */
package com.adapter.homePage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.details.HomeAppliancesDetailsActivity;
import com.app.home_activity.gongxiangjiadian_chuzu;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaDianListbean;
import com.utils.SpUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeJiaDianRvAdapter<T> extends BaseAdapter<T> {
    public HomeJiaDianRvAdapter(Context context) {
        super(context, R.layout.home_jiadian_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // The cast assumes every item given to this adapter is a HomeJiaDianListbean.DataBean.
        final HomeJiaDianListbean.DataBean oneData = ((HomeJiaDianListbean.DataBean) getData(position));

        String contentimg, title, price, yajin, stock, sold, prupose;

        contentimg = oneData.getImg();
        title = oneData.getName();
        //租赁价格
        price = oneData.getSell_price();
        //押金
        yajin = oneData.getMarket_price();
        //库存
        stock = oneData.getStore_nums();
        //销量
        sold = oneData.getSale();
        //用途
        prupose = oneData.getCategory_name();


        // Null or empty fields become "" so the joined text never shows "null". For example, stock
        // null and sold "5" display as "储存量 | 销量5".
        title = TextUtils.isEmpty(title) ? "" : title;
        price = TextUtils.isEmpty(price) ? "" : price;
        yajin = TextUtils.isEmpty(yajin) ? "" : yajin;
        stock = TextUtils.isEmpty(stock) ? "" : stock;
        sold = TextUtils.isEmpty(sold) ? "" : sold;
        prupose = TextUtils.isEmpty(prupose) ? "" : prupose;


        // Both label views are set to "" on every bind, so a recycled row never keeps earlier
        // label text.
        holder.setText(R.id.tv_title, title)//title
                .setText(R.id.tv_label2, "")
                .setText(R.id.tv_label, "")
                .setText(R.id.tv_money, "押金" + yajin)//押金
                .setText(R.id.tv_description, "储存量" + stock + " | " + "销量" + sold);


        ImageView iv = holder.getView(R.id.mm_img);

        if (TextUtils.isEmpty(contentimg)) {
            iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(contentimg))
                    .override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(iv);
        }

        // Final copies so the anonymous click listener can capture the normalized values.
        final String finalPrice = price;
        final String finalYajin = yajin;
        holder.setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty userId under the "tcb" preferences (the default "" when absent) is
                // treated as not logged in, and the login screen opens instead.
                if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {
                    mContext.startActivity(new Intent(context, login.class));
                    return;
                }

                String id = oneData.getGoods_id();
                String newid = oneData.getId();
                // Same fallback as the details tap: goods_id first, then id; if both are empty,
                // the message is shown and nothing opens.
                if (TextUtils.isEmpty(id)) id = newid;
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("该共享商品不存在,无法进行租赁");
                    return;
                }

                Intent intent = new Intent(context, gongxiangjiadian_chuzu.class);
                intent.putExtra("id", id);
                intent.putExtra("rent", finalPrice);
                intent.putExtra("deposit", finalYajin);
                intent.putExtra("goodsName", oneData.getName());
                context.startActivity(intent);
            }
        })
                .setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String id = oneData.getGoods_id();
                        String newid = oneData.getId();
                        if (TextUtils.isEmpty(id)) id = newid;
                        if (TextUtils.isEmpty(id)) {
                            mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                            return;
                        }

                        //跳转到详情页面
                        Intent intent = new Intent(context, HomeAppliancesDetailsActivity.class);
                        intent.putExtra("id", id);
                        // The whole bean is put in the intent, so it has to be a type putExtra
                        // accepts, such as Serializable or Parcelable.
                        intent.putExtra("data", oneData);
                        mContext.startActivity(intent);

                    }
                });
    }
}
