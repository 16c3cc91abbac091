/*
 * Shows at most three service-provider rows, each with an avatar, name, region and star rating, as
 * a short preview of a possibly longer list. Whole-row clicks go through the adapter, which
 * reports the tag position set in initView to the OnItemClickListener. The inner ll_all area
 * instead opens HomeShiFuDetails2Activity with the row's id and distance. The company line is
 * cleared on each bind, and the row has no phone button or numeric score.
 */
package com.adapter.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.home_activity.details.HomeShiFuDetails2Activity;
import com.app.index_home.HomeIndexFragment1;
import com.bean.HomeTongChengFuWu2ListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFang2JingJiRenRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeTongChengFuWu2ListBean.DataBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * When true, the detail intent also carries isDesignerTypeDesigner set to "1".
     */
    private boolean isDesigner;

    public HomeFang2JingJiRenRvAdapter(Context mContext, List<HomeTongChengFuWu2ListBean.DataBean> data, boolean isDesigner) {
        this.mContext = mContext;
        this.data = data;
        this.isDesigner = isDesigner;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root means the layout root's width and height attributes are
        // not applied. RecyclerView gives the row its default layout params instead.
        View view = View.inflate(mContext, R.layout.home_fang2_jingjiren_rv_item, null);
        MyHolder myHolder = new MyHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }


    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Needs the position tag set in initView, because the tag is unboxed to int.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        int size = data == null ? 0 : data.size();
        // Caps the count at three. Ten beans give 3, two give 2, and a null list gives 0, so
        // positions past 2 are never bound.
        return size > 3 ? 3 : size;
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This tag is the position that onClick reports.
        myHolder.itemView.setTag(position);
        //头像
        String img = data.get(position).getHead_ico();
        img = img == null ? "" : img;
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            //头像路径需要加前缀
            img = HomeIndexFragment1.getAllUrl(img);
            Glide.with(mContext)
                    .load(img)
                    //设置图片的宽高
                    .override(200, 200)
                    .error(R.mipmap.defaultface)//设置imageView设置一个加载错误时的占位图。
                    .into(myHolder.iv);

        }
        //姓名
        String seller_name = data.get(position).getSeller_name();
        seller_name = seller_name == null ? "" : seller_name;
        //等级
        String grade = data.get(position).getGrade();
        grade = grade == null ? "" : grade;
        //区域
        String address = data.get(position).getAddress();
        address = address == null ? "" : address;
        // Strips a leading "中国" only when more text follows. "中国广东" becomes "广东", while a bare
        // "中国" is kept.
        if (address.startsWith("中国") && address.length() > 2) {
            address = address.substring(2);
        }
        myHolder.tv_name.setText(seller_name);
        // Cleared on every bind, so a recycled row does not keep text from an earlier item.
        myHolder.tv_company.setText("");
        myHolder.tv_quYu.setText(address);
        int grade1 = 0;
        try {
            // A grade of "" or "4.5" throws here; the exception is swallowed and the grade stays
            // 0.
            grade1 = Integer.valueOf(grade);
        } catch (Exception e) {
        }
        // Only an upper cap applies. "9" shows 5 stars, while "2" shows 2 stars.
        grade1 = grade1 > 5 ? 5 : grade1;
        myHolder.rb_score.setRating(new Float(grade1 + ""));//需要最终星级

        // Clicks on ll_all land here instead of on the row listener. The position used is the one
        // captured at bind time, so the list must be rebound after it changes.
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = data.get(position).getId();
                // A null or empty id gives a toast and no navigation.
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, HomeShiFuDetails2Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("distance", data.get(position).getDistance());
                intent.putExtra("isDesigner", "1");//在多判断一下是否为硬装设计师
                if (isDesigner) {
                    intent.putExtra("isDesignerTypeDesigner", "1");
                }
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * Caches the row's views once per inflated row. Each id must exist in
     * home_fang2_jingjiren_rv_item, or binding fails on a null field.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;//头像
        private final TextView tv_name;//姓名
        private final TextView tv_quYu;//所属区域
        private final TextView tv_company;//所属公司。
        private final RatingBar rb_score;//等级
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            rb_score = (RatingBar) itemView.findViewById(R.id.rb_score);
            tv_quYu = (TextView) itemView.findViewById(R.id.tv_quYu);
            ll_all = itemView.findViewById(R.id.ll_all);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
