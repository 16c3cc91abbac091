/*
 * Lists goods in the points mall, showing each item's name, its price followed by "积分", and its
 * image. Rows have two tap paths. A tap on the row view goes through the adapter's onClick, which
 * reads the row's position tag and passes it to the item listener. A tap on ll_all opens
 * UserJiFenGoodsDetailsActivity with the item's id and the item itself. If the id is empty it
 * shows an error in the PromptDialog that the caller supplied.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.details.UserJiFenGoodsDetailsActivity;
import com.app.index_home.HomeIndexFragment1;
import com.bean.UserJiFenShangChengListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class UserJiFenShangChengRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Replaced by the constructor argument; a null list gives zero rows.
     */
    private List<UserJiFenShangChengListBean.ReturnMessageBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Supplied by the caller and used only for the missing-id error on tap.
     */
    private PromptDialog mmdialog;

    public UserJiFenShangChengRvAdapter(Context mContext, List<UserJiFenShangChengListBean.ReturnMessageBean> data, PromptDialog mmdialog) {
        this.mContext = mContext;
        this.data = data;
        this.mmdialog = mmdialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_jifenshangcheng_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // The adapter is the shared row listener; the tapped row is identified by the position tag
        // set in initView.
        view.setOnClickListener(this);
        return holder;

    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Unboxes the Integer tag written during binding; taps are ignored while no item
            // listener is set.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String name = data.get(position).getName();
        if (name == null) {
            name = "";
        }

        String sell_price = data.get(position).getSell_price();
        if (sell_price == null) {
            // A missing price is shown as zero, so the row reads "0积分" rather than "null积分".
            sell_price = "0";
        }

        myHolder.tv_title.setText(name);
        myHolder.tv_score.setText(sell_price + "积分");

        String img = data.get(position).getImg();

        if (img == null) {
            img = "";
        }

        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // The default picture shows while the image loads and again if the load fails; the
            // full URL comes from HomeIndexFragment1.getAllUrl, decoded at 200x200.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv);
        }

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by its bound position when the tap happens, so the tap
                // uses whatever item sits at that index at that moment.
                String s = data.get(position).getId();

                if (TextUtils.isEmpty(s)) {
                    mmdialog.showError("详情信息不存在,去别处逛逛吧");
                    return;
                }

                Intent intent = new Intent(mContext, UserJiFenGoodsDetailsActivity.class);
                intent.putExtra("id", s);
                // The bean is cast to Serializable to go into the intent, so ReturnMessageBean
                // must implement Serializable or this tap throws ClassCastException; it travels
                // under "data" alongside the id under "id".
                intent.putExtra("data", (Serializable) data.get(position));

                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Caches the title, score, image and tap-target views once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;
        private final TextView tv_score;
        private final ImageView iv;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            iv = (ImageView) view.findViewById(R.id.iv);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }
}
