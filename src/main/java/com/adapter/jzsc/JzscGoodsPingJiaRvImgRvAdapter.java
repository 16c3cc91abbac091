/*
 * Fills the photo grid of one comment from a list of image paths, one cell per path. Each bind
 * loads the path through myBaseActivity.netUrlAllPath with Glide, showing a placeholder while it
 * loads, and toggles a top spacer view so that only rows after the first get a gap above them. The
 * three-position cutoff for that spacer relies on the three-column layout
 * JzscGoodsPingJiaRvAdapter gives this grid.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class JzscGoodsPingJiaRvImgRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;


    public JzscGoodsPingJiaRvImgRvAdapter(Context context, List<String> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_goods_pingjiarv_img_rvitem, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of failing.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String imgurl = data.get(position);
        // A null or empty path shows the default image without starting a request.
        if (TextUtils.isEmpty(imgurl)) {
            myHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            // mmdefault shows while the image loads, and defaultface replaces it if the load
            // fails.
            Glide
                    .with(mContext)
                    .load(myBaseActivity.netUrlAllPath(imgurl))
                    .override(200, 200)
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.defaultface)
                    .into(myHolder.iv);
        }


        // no top spacing for the first row of the 3-column grid
        if (position <= 2) {
            myHolder.v_top.setVisibility(View.GONE);
        } else {
            // Position 3 is the first cell of the second row, so it and every later cell get the
            // spacer; visibility is set in both branches because holders are recycled.
            myHolder.v_top.setVisibility(View.VISIBLE);
        }


        String extent_status = "";

        if (TextUtils.isEmpty(extent_status)) {

        }

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }




    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final View click_item;
        private final ImageView iv;
        private final View v_top;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            click_item = itemView.findViewById(R.id.click_item);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            v_top = itemView.findViewById(R.id.v_top);

        }
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
