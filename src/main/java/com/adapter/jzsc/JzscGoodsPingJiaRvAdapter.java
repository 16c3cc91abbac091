/*
 * Renders the buyer comments of a goods item: avatar, user name, star rating, time, text, the
 * chosen specification and a nested three-column grid of attached photos. Each field read from the
 * bean is replaced by an empty value when missing, and a missing photo list by an empty list,
 * before anything is set on the views. The specification block is hidden but keeps its space when
 * there is no specification text. The photo grid gets a fresh JzscGoodsPingJiaRvImgRvAdapter on
 * every bind, so a recycled row never shows the photos of the comment it held before.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsPingJiaListBean;
import com.utils.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;


public class JzscGoodsPingJiaRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<JzscGoodsPingJiaListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;


    public JzscGoodsPingJiaRvAdapter(Context context, List<JzscGoodsPingJiaListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_goods_pingjia_rvitem, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);


        String imgurl = data.get(position).getHead_ico();
        if (TextUtils.isEmpty(imgurl)) {
            // No Glide request is made for an empty avatar path; the view gets the defaultface
            // image directly.
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            // The image is center-cropped, then its corners are rounded with a radius of 500,
            // larger than the 200 by 200 target, so the corners meet and the avatar's edges are
            // fully rounded.
            Glide
                    .with(mContext)
                    .load(myBaseActivity.netUrlAllPath(imgurl))
                    .override(200, 200)
                    .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 500, 0, RoundedCornersTransformation.CornerType.ALL))
                    .error(R.mipmap.defaultface)
                    .into(myHolder.iv);
        }

        String username = data.get(position).getUsername();
        String point = data.get(position).getPoint();
        String comment_time = data.get(position).getComment_time();
        String contents = data.get(position).getContents();
        String goods_array = "";

        // If getGoods_array() returns null, calling getValue throws, and the catch leaves
        // goods_array as ""; any other failure inside this call has the same result.
        try {
            goods_array = data.get(position).getGoods_array().getValue();
        } catch (Exception e) {
            // no specification attached to this comment
        }

        List<String> imgae_list = data.get(position).getImg_list();

        if (username == null) {
            username = "";
        }

        if (point == null) {
            point = "";
        }

        if (comment_time == null) {
            comment_time = "";
        }

        if (contents == null) {
            contents = "";
        }

        // Covers a null returned by getValue, which the catch above does not see.
        if (goods_array == null) {
            goods_array = "";
        }

        // The photo grid is then built over an empty list and shows no cells.
        if (imgae_list == null) {
            imgae_list = new ArrayList<>();
        }


        myHolder.mm_title.setText(username);
        // An empty point gives a rating of 0; otherwise the text is parsed, so "4.5" sets 4.5.
        // Null was already turned into "" above, which keeps isEmpty from failing.
        myHolder.rb_score2.setRating(point.isEmpty() ? 0f : Float.parseFloat(point));
        myHolder.tv_time.setText(comment_time);
        myHolder.tv_content.setText(contents);
        myHolder.tv_guiGe.setText(goods_array);

        if (TextUtils.isEmpty(goods_array)) {
            // INVISIBLE rather than GONE, so the row keeps the height of the specification block
            // even when it is empty.
            myHolder.ll_guige_module.setVisibility(View.INVISIBLE);
        } else {
            myHolder.ll_guige_module.setVisibility(View.VISIBLE);
        }
        // Three columns here match the first-row check in JzscGoodsPingJiaRvImgRvAdapter, which
        // treats positions 0 to 2 as the top row.
        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(mContext, 3);
        layoutManager.setScrollEnabled(false);
        myHolder.rv.setLayoutManager(layoutManager);

        // A new adapter per bind ties the grid to this comment's list; a recycled row drops the
        // previous comment's photos.
        JzscGoodsPingJiaRvImgRvAdapter adapter = new JzscGoodsPingJiaRvImgRvAdapter(mContext, imgae_list);
        myHolder.rv.setAdapter(adapter);

        String extent_status = "";

        if (TextUtils.isEmpty(extent_status)) {

        }

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }




    /**
     * Looks up each child view once per inflated row, so later binds only set values.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final TextView tv_time;
        private final TextView tv_content;
        private final TextView tv_guiGe;
        private final View click_item;
        private final View ll_guige_module;
        private final ImageView iv;
        private final RecyclerView rv;
        private final RatingBar rb_score2;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_guiGe = (TextView) itemView.findViewById(R.id.tv_guiGe);
            click_item = itemView.findViewById(R.id.click_item);
            ll_guige_module = itemView.findViewById(R.id.ll_guige_module);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            rb_score2 = (RatingBar) itemView.findViewById(R.id.rb_score2);

        }
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
