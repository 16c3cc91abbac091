/*
 * Binds search results, each cast to HomeSearchResultListbean.DataBean, into a name, a sell price
 * and an image. Tapping the row shows the item's name through the dialog.
 */
package com.adapter.homePage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeSearchResultListbean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class HomeSearchGoodsRvAdapter<T> extends BaseAdapter<T>{
    public HomeSearchGoodsRvAdapter(Context context) {
        super(context, R.layout.home_search_result_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // The cast assumes every item given to this adapter is a
        // HomeSearchResultListbean.DataBean.
        final HomeSearchResultListbean.DataBean oneData=((HomeSearchResultListbean.DataBean)(getData(position)));
        holder.setText(R.id.mm_title,oneData.getName())
              .setText(R.id.price,oneData.getSell_price());

        final ImageView mm_img= holder.getView(R.id.mm_img);
        // The image field goes to Glide unchanged, with no netUrlAllPath and no empty check;
        // mmdefault shows while loading and if the load fails.
        Glide.with(context)
                .load(oneData.getImg())
                .override(200, 200)
                .crossFade()
                .placeholder(R.mipmap.mmdefault)
                .error(R.mipmap.mmdefault)
                .into(mm_img);
        holder.setOnClickListener(R.id.mm_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        })
                .setOnClickListener(R.id.click_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row shows the item's name as a success prompt.
                        mmdialog.showSuccess(oneData.getName());
                    }
                });
    }
}
