/*
 * Shows "新品上架" goods and treats every three positions as one visual row. Binding fills in the
 * name, the price with its unit and the image, gives position 0 a different corner badge, and
 * hides the divider lines on the last column and the last row. The divider choice depends on
 * data.size() as well as position, so items already bound keep their old lines until they are
 * rebound after the list changes. Tapping a row opens goods details.
 */
package com.adapter.jz;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品上架
 */
public class JzscHomeNewGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<JzscGoodsListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public JzscHomeNewGoodsRvAdapter(Context context, List<JzscGoodsListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_home_newgoods_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHold = (MyHolder) holder;
        myHold.itemView.setTag(position);
        String name = data.get(position).getName();
        String sell_price = data.get(position).getSell_price();
        // An empty unit falls back to " 个", so price "9.9" with no unit shows "￥9.9/ 个".
        String unit = data.get(position).getUnit();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(sell_price)) {
            sell_price = "";
        }
        if (TextUtils.isEmpty(unit)) {
            unit = " 个";
        }
        myHold.tv.setText(name);
        myHold.tv_sellprice.setText("￥" + sell_price+"/"+unit);
        String img = data.get(position).getImg();
        if (TextUtils.isEmpty(img)) {
            myHold.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(myHold.iv);
        }
        // Position 0 gets texticon2 and every other position gets texticon. Both branches set an
        // image, so a recycled holder never keeps the wrong badge.
        if (position == 0) {
            myHold.iv_left_top.setImageResource(R.mipmap.jzsc_home_xinpin_texticon2);
        } else{
            myHold.iv_left_top.setImageResource(R.mipmap.jzsc_home_xinpin_texticon);
        }
        // Positions 2, 5, 8 … end a three-wide row, so their right divider is hidden. The else
        // branch restores it on recycled holders.
        if ((position+1)%3 == 0) {
            myHold.v_right_line.setVisibility(View.GONE);
        } else{
            myHold.v_right_line.setVisibility(View.VISIBLE);
        }
        // Integer division gives the row index. With 7 items the last row is (7-1)/3 = 2, so only
        // position 6 hides its bottom line. With 6 items it is 5/3 = 1, so positions 3, 4 and 5
        // hide it.
        if (position/3 == (data.size()-1)/3){
            myHold.v_bottom_line.setVisibility(View.GONE);
        } else {
            myHold.v_bottom_line.setVisibility(View.VISIBLE);
        }

        myHold.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, JzscGoodsDetailsActivity.class);
                // The details screen receives goods_id here, not id.
                intent.putExtra("id", data.get(position).getGoods_id());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * v_right_line and v_bottom_line are the divider views that are shown or hidden for each
     * position, and rl_all takes the click.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {


        private final TextView tv;
        private final TextView tv_sellprice;
        private final ImageView iv_left_top;
        private final ImageView iv;
        private final View v_right_line;
        private final View v_bottom_line;
        private final View rl_all;

        public MyHolder(View view) {
            super(view);
            //获得控件
           tv = (TextView) view.findViewById(R.id.tv);
           tv_sellprice= (TextView) view.findViewById(R.id.tv_sellprice);
           iv_left_top= (ImageView) view.findViewById(R.id.iv_left_top);
           iv = (ImageView) view.findViewById(R.id.iv);
           v_right_line=view.findViewById(R.id.v_right_line);
           v_bottom_line=view.findViewById(R.id.v_bottom_line);
           rl_all=view.findViewById(R.id.rl_all);
        }
    }
}
