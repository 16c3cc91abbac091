/*
 * Binds each shopping-cart entry to a row showing image, name, price, quantity and a spec line
 * built from the entry's spec JSON. The minus and plus buttons only forward to the registered
 * number-change listener, with 0 or 1 as the change type. Tapping the row body opens the goods
 * detail page. The check icon flips the entry's ischeck flag in the list shared with the host
 * activity, then asks the activity to recompute the total. Every bind also re-derives whether all
 * entries are checked and pushes that state to the activity's select-all button.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.app.jzsc_activity.JzscShopingCarActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscCarGuiGeListBean;
import com.data_bean.jzsc.JzscShoppingcartListBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.utils.LogUtils;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 - 购物车列表适配器
 */
public class JzscShoppingCarRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Replaced by the constructor argument; if the caller passes null, getItemCount reports zero
     * rows.
     */
    private List<JzscShoppingcartListBean.DataBeanX.DataBean> data = new ArrayList<>();
    private JzscShopingCarActivity jzscShopingCarActivity;

    /**
     * The list reference is kept rather than copied, so setIscheck writes in the check handler are
     * visible to the activity when it recomputes totals. The activity must be non-null, because
     * every bind and every check tap calls back into it.
     */
    public JzscShoppingCarRvAdapter(Context mContext, List<JzscShoppingcartListBean.DataBeanX.DataBean> data, JzscShopingCarActivity jzscShopingCarActivity) {
        this.mContext = mContext;
        this.data = data;
        this.jzscShopingCarActivity = jzscShopingCarActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.jzsc_shoppingcar_rv_item, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All binding lives in initView, which also re-attaches every click listener, so recycled
        // holders never keep handlers for an old position.
        initView(holder, position);
    }


    //----------------------------------------------------------------------------------------------
    // 设置事件监听setter方法
    //----------------------------------------------------------------------------------------------
    private OnItemClickListener mItemClickListener;
    public void setItemClickListener(JzscShoppingCarRvAdapter.OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    private OnItemNumberChangeClickListener mItemNumberChangeClickListener;
    /**
     * Until this is set, taps on the minus and plus buttons are silently ignored.
     */
    public void setmItemNumberChangeClickListener(JzscShoppingCarRvAdapter.OnItemNumberChangeClickListener mItemNumberChangeClickListener) {
        this.mItemNumberChangeClickListener = mItemNumberChangeClickListener;
    }

    public interface OnItemNumberChangeClickListener {
        /**
         * type is 0 for decrease and 1 for increase; type_goods gets the item type ("goods" or a
         * spec type); the last argument receives the cart entry's getId value, not getGoods_id.
         * The count TextView is passed so the listener can update the shown number directly.
         */
        void onItemNumberChangeClick(int position, TextView tv_goodsNumber, int type, String type_goods, String goods_id);
    }


    @Override
    public int getItemCount() {
        return (data != null) ? data.size(): 0 ;
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates MyHolder.
        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        // 初始化数据
        String img = this.data.get(position).getImg();
        // Glide.clear cancels any load still pending for a recycled row, so the old image cannot
        // arrive after the default is set.
        if (TextUtils.isEmpty(img)) {
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The stored path goes through netUrlAllPath before loading; the image is decoded at
            // 200x200 and falls back to the default on error.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).error(R.mipmap.mmdefault).into(myHolder.iv);
        }
        String name= this.data.get(position).getName();
        if (name == null) {
            name = "";
        }
        myHolder.mm_title.setText(name);
        String sell_price = this.data.get(position).getSell_price();
        if (TextUtils.isEmpty(sell_price)) {
            sell_price = "";
        }
        myHolder.tv_sellprice.setText("￥" + sell_price);
        String count = this.data.get(position).getCount() + "";
        if (TextUtils.isEmpty(count)) {
            count = "";
        }
        myHolder.tv_goodsNumber.setText(count);

        // 商品类型：默认goods
        String type = this.data.get(position).getType();
        // An empty or null type counts as plain "goods"; finalType keeps the resolved value for
        // the button handlers.
        final String type_goods = "goods";  // 默认类型
        if (TextUtils.isEmpty(type)) {
            type = type_goods;
        }
        final String finalType = type;
        // Plain goods hide the spec row with INVISIBLE rather than GONE, so it keeps its space and
        // row height stays the same.
        if (type.equals(type_goods)) {  // 商品
            myHolder.tv_guiGe.setText("");
            myHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {  // 带规格的商品
            myHolder.ll_guige_module.setVisibility(View.VISIBLE);
            // 解析规格列表数据
            String spec = this.data.get(position).getSpec();
            Gson gson = new Gson();
            JzscCarGuiGeListBean jzscCarGuiGeListBean = null;
            try {
                // spec is expected to be a JSON array, so it is wrapped as {"data": ...} to map
                // onto the bean's data list. Malformed JSON leaves the bean null, and a null spec
                // yields {"data":null}; both end as an empty list and a blank spec line.
                jzscCarGuiGeListBean = gson.fromJson("{\"data\":" + spec + "}", JzscCarGuiGeListBean.class);
            } catch (JsonSyntaxException e) {
                jzscCarGuiGeListBean = null;
            }
            List<JzscCarGuiGeListBean.DataBean> data_list = (jzscCarGuiGeListBean != null) ? jzscCarGuiGeListBean.getData() : null;
            if (data_list == null) {
                data_list = new ArrayList<>();
            }
            // 设置数据
            String guige_text = "";
            // Joins name:value pairs with single spaces and no trailing space; for example
            // [{"name":"color","value":"red"},{"name":"size","value":"L"}] gives "color:red
            // size:L". A missing name or value becomes empty, e.g. ":red".
            for (int i = 0; i < data_list.size(); i++) {
                String jzscCarGuiGeList_tv1 = data_list.get(i).getName();
                String jzscCarGuiGeList_tv2 = data_list.get(i).getValue();
                if (TextUtils.isEmpty(jzscCarGuiGeList_tv1)) {
                    jzscCarGuiGeList_tv1 = "";
                }
                if (TextUtils.isEmpty(jzscCarGuiGeList_tv2)) {
                    jzscCarGuiGeList_tv2 = "";
                }
                guige_text += jzscCarGuiGeList_tv1 + ":" + jzscCarGuiGeList_tv2;
                if (i < data_list.size() - 1) {
                    guige_text += " ";
                }
            }
            myHolder.tv_guiGe.setText(guige_text);
        }

        // goods_id is used to open the detail page, while id (the cart entry) is sent for quantity
        // changes.
        String goods_id = this.data.get(position).getGoods_id();
        String id = this.data.get(position).getId();
        if (TextUtils.isEmpty(goods_id)) {
            goods_id = "";
        }
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        final String finalGoods_id = goods_id;
        final String finalId = id;
        // 数量减少
        myHolder.iv_goodsNumber_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener means the tap does nothing; an empty cart id shows a toast instead
                // of calling out.
                if (mItemNumberChangeClickListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(finalId)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在无法操作");
                    return;
                }
                mItemNumberChangeClickListener.onItemNumberChangeClick(position, myHolder.tv_goodsNumber, 0, finalType, finalId);   // 0减少
            }
        });
        // 数量增加
        myHolder.iv_goodsNumber_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemNumberChangeClickListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(finalId)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在无法操作");
                    return;
                }
                mItemNumberChangeClickListener.onItemNumberChangeClick(position, myHolder.tv_goodsNumber, 1, finalType, finalId);   // 1增加
            }
        });
        // 跳转商品详情
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page receives goods_id under the extra key "id"; without it only a
                // toast is shown.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    ToastUtils.toastShort(mContext, "商品相关信息不存在无法操作");
                    return;
                }
                Intent intent = new Intent(mContext, JzscGoodsDetailsActivity.class);
                intent.putExtra("id", finalGoods_id);
                mContext.startActivity(intent);
            }
        });

        // 最后一条item底部显示间距条
        if (position == this.data.size() - 1) {
            myHolder.v_lastItemBottom.setVisibility(View.VISIBLE);
        } else {
            myHolder.v_lastItemBottom.setVisibility(View.GONE);
        }

        // 选中按钮操作
        String ischeck = this.data.get(position).getIscheck();
        // Only "1" shows as checked; empty or null is treated as "0".
        if (TextUtils.isEmpty(ischeck)) {
            ischeck = "0";
        }
        if (ischeck.equals("1")) {
            myHolder.iv_check_icon.setImageResource(R.mipmap.jzsc_shoppingcar_goodscheck);
        } else {
            myHolder.iv_check_icon.setImageResource(R.mipmap.jzsc_shoppingcar_goodscheckno);
        }
        myHolder.iv_check_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read from the list at click time, not taken from the bind-time
                // value, so repeated taps alternate correctly.
                String ischeck = data.get(position).getIscheck();
                if (TextUtils.isEmpty(ischeck)) {
                    ischeck = "0";
                }
                if (ischeck.equals("1")) {
                    ischeck = "0";
                } else {
                    ischeck = "1";
                }
                data.get(position).setIscheck(ischeck);
                if (ischeck.equals("1")) {
                    myHolder.iv_check_icon.setImageResource(R.mipmap.jzsc_shoppingcar_goodscheck);
                } else {
                    myHolder.iv_check_icon.setImageResource(R.mipmap.jzsc_shoppingcar_goodscheckno);
                }
                // Rebinding every row also re-runs activityAllPartRestructure, which refreshes the
                // select-all button; the activity then recomputes the bottom total.
                notifyDataSetChanged();
                // 刷新底部的总金额
                jzscShopingCarActivity.goodsTotalMoneyUiCreate();
            }
        });

        // 如果全部的商品都被选中，全选按钮也应该被选中
        activityAllPartRestructure();
    }


    // 重构购物车小区 全选按钮状态数据
    private void activityAllPartRestructure() {
        // Starts true, and any entry whose flag is "0" or empty clears it; with zero entries the
        // loop does nothing and true is sent.
        boolean isAll = true;
        for (int i = 0; i < data.size(); i++) {
            String ischeck = data.get(i).getIscheck();
            if (TextUtils.isEmpty(ischeck)) {
                ischeck = "0";
            }
            if (ischeck.equals("0")) {
                isAll = false;
            }
            LogUtils.print_e("购物车列表适配器全选部分重构", "isAll1=" + isAll);
        }
        // 更新全选按钮状态数据
        jzscShopingCarActivity.setAllCheckBtnCheckAndUi(isAll);
    }


    /**
     * Looks up each child view once per holder so rebinding does not search the view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final TextView tv_goodsNumber;
        private final TextView tv_sellprice;
        private final TextView tv_guiGe;
        private final View ll_guige_module;
        private final View click_item;
        private final ImageView iv;
        private final ImageView iv_goodsNumber_jian;
        private final ImageView iv_goodsNumber_jia;
        private final ImageView iv_check_icon;
        private final View v_lastItemBottom;

        public MyHolder(View v) {
            super(v);
            mm_title = (TextView) v.findViewById(R.id.mm_title);
            tv_goodsNumber = (TextView) v.findViewById(R.id.tv_goodsNumber);
            tv_sellprice = (TextView) v.findViewById(R.id.tv_sellprice);
            tv_guiGe = (TextView) v.findViewById(R.id.tv_guiGe);
            click_item = v.findViewById(R.id.click_item);
            iv = (ImageView) v.findViewById(R.id.iv);
            iv_goodsNumber_jian = (ImageView) v.findViewById(R.id.iv_goodsNumber_jian);
            iv_goodsNumber_jia = (ImageView) v.findViewById(R.id.iv_goodsNumber_jia);
            iv_check_icon = (ImageView) v.findViewById(R.id.iv_check_icon);
            v_lastItemBottom = v.findViewById(R.id.v_lastItemBottom);
            ll_guige_module = v.findViewById(R.id.ll_guige_module);
        }
    }


}
