/*
 * Shows the goods lines of an order being confirmed. Each row displays the sale price, a
 * struck-through market price, name, quantity, an optional spec line and a picture. Tapping the
 * goods block opens the goods detail screen with the goods id. The spec field arrives as a JSON
 * array string, which is wrapped into an object, parsed with Gson into name and value pairs, and
 * joined into one line.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscConfirmationOrderBean;
import com.data_bean.jzsc.JzscConfirmationOrderGuiGeListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职商城 确认订单 商品的适配器
 */

public class JzscQueRenOrderGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<JzscConfirmationOrderBean.DataBean.GoodsBean.GoodsListBean> data = new ArrayList<>();

    public JzscQueRenOrderGoodsRvAdapter(Context mContext, List<JzscConfirmationOrderBean.DataBean.GoodsBean.GoodsListBean> data_goodsList) {
        this.mContext = mContext;
        // Keeps the caller's list itself; a null list shows zero rows.
        this.data = data_goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //布局文件
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflate = inflater.inflate(R.layout.jzsc_queren_order_goods_rv_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        initView(holder1, position);
    }


    /*
     * item 条目点击事件接口
     * */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder1, final int position) {
        MyHolder holder = (MyHolder) holder1;
        holder.itemView.setTag(position);
        // The strike-through flag is OR-ed into the existing paint flags so the other flags stay;
        // repeating this on a recycled holder changes nothing.
        holder.tv_yuanJia.getPaint().setFlags(holder.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        String sell_price = data.get(position).getSell_price();//商品售价
        String market_price = data.get(position).getMarket_price();//商品 市场价
        String name = data.get(position).getName();
        String spec_array = data.get(position).getSpec_array();//商品规格数组 若存在 则显示 规格名:规格value 空格拼接
        String count = "" + data.get(position).getCount();//购买数量

        // Missing fields become empty, so a row shows a bare "￥" rather than null text.
        sell_price = sell_price == null ? "" : sell_price;
        market_price = market_price == null ? "" : market_price;
        name = name == null ? "" : name;
        spec_array = spec_array == null ? "" : spec_array;
        count = count == null ? "" : count;

        holder.tv_sellprice.setText("￥" + sell_price);
        holder.tv_yuanJia.setText("￥" + market_price);
        holder.tv_name.setText(name);
        holder.tv_goodsNumber.setText("X" + count + "");

        // An empty spec hides the block with INVISIBLE, so it still keeps its layout space.
        if (TextUtils.isEmpty(spec_array)) {
            holder.tv_guiGe.setText("");
            holder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {

            //规格数据显示
            String spec_array_json = "{\"data\":" + spec_array + "}";
            JzscConfirmationOrderGuiGeListBean jzscConfirmationOrderGuiGeListBean = null;
            try {
                // Malformed JSON is swallowed and treated as having no specs, so the block stays
                // visible with empty text.
                jzscConfirmationOrderGuiGeListBean = new Gson().fromJson(spec_array_json, JzscConfirmationOrderGuiGeListBean.class);
            } catch (JsonSyntaxException e) {
            }
            List<JzscConfirmationOrderGuiGeListBean.DataBean> dataBeanList = null;
            if (jzscConfirmationOrderGuiGeListBean != null && jzscConfirmationOrderGuiGeListBean.getData() != null) {
                dataBeanList = jzscConfirmationOrderGuiGeListBean.getData();
            }
            dataBeanList = dataBeanList == null ? new ArrayList<JzscConfirmationOrderGuiGeListBean.DataBean>() : dataBeanList;
            String guiGeString = "";
            for (int i = 0; i < dataBeanList.size(); i++) {
                String guiGeName_i = dataBeanList.get(i).getName();
                String guiGeValue_i = dataBeanList.get(i).getValue();
                // An empty name or value still prints its colon, so each pair keeps the name:value
                // shape.
                guiGeName_i = TextUtils.isEmpty(guiGeName_i) ? "" : guiGeName_i;
                guiGeValue_i = TextUtils.isEmpty(guiGeValue_i) ? "" : guiGeValue_i;
                guiGeString += guiGeName_i + ":" + guiGeValue_i;
                // The separator goes only between entries, with none after the last.
                if (i < dataBeanList.size() - 1) {
                    guiGeString += " ";
                }
            }//拼接 空格隔开每个规格的格式

            holder.tv_guiGe.setText(guiGeString);
            holder.ll_guige_module.setVisibility(View.VISIBLE);
        }


        String img = data.get(position).getImg();
        if (TextUtils.isEmpty(img)) {

            // Glide.clear stops any load still aimed at this recycled ImageView, so an earlier
            // row's picture cannot replace the default after it is set.
            Glide.clear(holder.iv);
            holder.iv.setImageResource(R.mipmap.mmdefault);
        } else {

            // img is passed through myBaseActivity.netUrlAllPath before loading. The decode is
            // sized 200 by 200, with the default picture shown while loading and on error.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(holder.iv);
        }

        String goods_id = data.get(position).getGoods_id();
        // A missing id becomes empty, so the tap shows a toast instead of opening the detail
        // screen.
        goods_id = TextUtils.isEmpty(goods_id) ? "" : goods_id;
        final String finalGoods_id = goods_id;
        holder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(finalGoods_id)) {

                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent orderDetailsActivity = new Intent(mContext, JzscGoodsDetailsActivity.class);
                orderDetailsActivity.putExtra("id", finalGoods_id);
                mContext.startActivity(orderDetailsActivity);
            }
        });
    }

    /**
     * Looks up the views once, when the holder is created, so each bind only sets values and
     * visibility.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name, tv_guiGe;//商品名称 规格名称
        private final TextView tv_sellprice;//商品售价
        private final TextView tv_yuanJia;//商品原价
        private final TextView tv_goodsNumber;//商品数量
        private final ImageView iv;//商品图片

        private final View ll_goodsinfo_module;//商品信息布局模块
        private final View ll_guige_module;//规格信息布局模块

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_goodsNumber = (TextView) itemView.findViewById(R.id.tv_goodsNumber);
            tv_yuanJia = (TextView) itemView.findViewById(R.id.tv_yuanJia);
            tv_sellprice = (TextView) itemView.findViewById(R.id.tv_sellprice);

            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_guiGe = (TextView) itemView.findViewById(R.id.tv_guiGe);

            ll_goodsinfo_module = itemView.findViewById(R.id.ll_goodsinfo_module);
            ll_guige_module = itemView.findViewById(R.id.ll_guige_module);


        }
    }

}
