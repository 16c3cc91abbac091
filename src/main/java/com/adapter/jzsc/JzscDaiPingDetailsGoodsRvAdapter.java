/*
 * Lists the goods of one order awaiting review, each row showing image, name, spec, sale price,
 * struck-through original price and quantity. Tapping the goods area opens the goods details page
 * with the goods id. Rows whose status is "0" also show an evaluate button, which opens the
 * review-posting page with the comment id, goods name and image. The list passed to the
 * constructor is kept as the field, so later changes to it appear after a notify call.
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

import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.app.jzsc_activity.JzscOrderFaBiaoPingJiaActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class JzscDaiPingDetailsGoodsRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * The empty default is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    private List<JzscDaiPingjiaListBean.DataBean.CommentBean> data = new ArrayList<>();

    public JzscDaiPingDetailsGoodsRvAdapter(Context mContext, List<JzscDaiPingjiaListBean.DataBean.CommentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_daipingdetails_goodsrv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    //设置Item的点击监听
    public void setItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        int count = (data == null ? 0 : data.size());
        return count;
    }

    //初始化View
    private void initView(RecyclerView.ViewHolder holder1, int position) {
        MyHolder holder = (MyHolder) holder1;
        // The bound position is stored as the row view's tag.
        holder.itemView.setTag(position);
        // OR-ing adds the strike-through flag while keeping the other paint flags; repeating this
        // on a recycled holder changes nothing.
        holder.tv_yuanJia.getPaint().setFlags(holder.tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        JzscDaiPingjiaListBean.DataBean.CommentBean commentBean = data.get(position);

        //商品图片
        String goods_img;
        //商品名称
        String goodsName;
        //商品规格
        String value;
        //销售价格,商城价格
        String sell_price;
        //原价,市场价格,划线价格
        String goods_price;
        //商品数量
        String goods_nums;
        //跳转商品详情页需要
        String goods_id;

        // Null fields become "" so that setText never receives null; goods_id is kept as is, and
        // the tap handler treats null and empty alike through isEmpty.
        goods_img = commentBean.getImg() == null ? "" : commentBean.getImg();
        goodsName = commentBean.getName() == null ? "" : commentBean.getName();
        value = commentBean.getValue() == null ? "" : commentBean.getValue();
        sell_price = commentBean.getSell_price() == null ? "" : commentBean.getSell_price();
        goods_price = commentBean.getGoods_price() == null ? "" : commentBean.getGoods_price();
        goods_nums = commentBean.getGoods_nums() == null ? "" : commentBean.getGoods_nums();
        goods_id = commentBean.getGoods_id();

        holder.tv_goodsName.setText(goodsName);
        holder.tv_goodsGuiGe.setText(value);
        // INVISIBLE rather than GONE keeps the spec area's space, so rows without a spec keep the
        // same layout.
        if (TextUtils.isEmpty(value)) {
            holder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            holder.ll_guige_module.setVisibility(View.VISIBLE);
        }
        holder.tv_sellprice.setText(sell_price);
        // An empty original price shows just "￥".
        holder.tv_yuanJia.setText("￥" + goods_price);
        holder.tv_goodsNumber.setText(goods_nums);

        // Rows without an image url show the default picture; the others load the full url at
        // 200x200, with the default shown on error.
        if (TextUtils.isEmpty(goods_img)) {
            holder.iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(goods_img))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(holder.iv_goodsImg);
        }

        holder.ll_goodsinfo_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a goods id a short toast is shown and no page is opened.
                if (TextUtils.isEmpty(goods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在,无法查看详情");
                    return;
                }

                Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", goods_id);
                mContext.startActivity(intent);
            }
        });

        // Only status "0" shows the evaluate button; any other value, null included, hides it with
        // GONE.
        if ("0".equals(data.get(position).getStatus())) {
            holder.tv_pingjia_goods.setVisibility(View.VISIBLE);
        } else {
            holder.tv_pingjia_goods.setVisibility(View.GONE);
        }

        // These values travel to the review page as the goods_name and goods_img extras.
        String finalGoodsName = goodsName;
        String finalGoodsImg = goods_img;
        holder.tv_pingjia_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id is read from the list when tapped; if it is null or empty, a
                // toast is shown instead of opening the page.
                String id = data.get(position).getId();
                if(TextUtils.isEmpty(id)){
                    ToastUtils.toastShort(mContext, "相关信息不存在,无法进行评价");
                    return;
                }

                Intent intent = new Intent(mContext, JzscOrderFaBiaoPingJiaActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("goods_name", finalGoodsName);
                intent.putExtra("goods_img", finalGoodsImg );
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Holds the row's views, looked up once by id when the holder is created.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;
        private final TextView tv_goodsName;
        private final TextView tv_goodsGuiGe;
        private final TextView tv_sellprice;
        private final TextView tv_yuanJia;
        private final TextView tv_goodsNumber;
        private final View ll_guige_module;
        private final View ll_goodsinfo_module;
        private final View tv_pingjia_goods;

        public MyHolder(View view) {
            super(view);
            iv_goodsImg = view.findViewById(R.id.iv_goodsImg);
            tv_goodsName = view.findViewById(R.id.tv_goodsName);
            tv_goodsGuiGe = view.findViewById(R.id.tv_goodsGuiGe);
            tv_sellprice = view.findViewById(R.id.tv_sellprice);
            tv_yuanJia = view.findViewById(R.id.tv_yuanJia);
            tv_goodsNumber = view.findViewById(R.id.tv_goodsNumber);
            ll_guige_module = view.findViewById(R.id.ll_guige_module);
            ll_goodsinfo_module = view.findViewById(R.id.ll_goodsinfo_module);
            tv_pingjia_goods = view.findViewById(R.id.tv_pingjia_goods);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
