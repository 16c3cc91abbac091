/*
 * Fills comment rows with an avatar image, a nickname, a score shown on a rating bar, a time and
 * content text. initView reads each field of the CommentBean at the position and substitutes empty
 * strings for nulls. It loads the avatar through Glide when a path is present. Rows are built from
 * the jz2fuwushang_details_pingjia_rvitem layout, and the holder looks up its views once per
 * created row.
 */
package com.adapter.details;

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
import com.data_bean.details.Jz2FuwushangDetailsBean;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class Jz2FuwushangDetailsPingjiaRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Taken from the constructor; a null list yields zero rows in getItemCount.
     */
    private List<Jz2FuwushangDetailsBean.DataBean.CommentBean> data = new ArrayList<>();


    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;
    public Jz2FuwushangDetailsPingjiaRvAdapter(Context mContext, List<Jz2FuwushangDetailsBean.DataBean.CommentBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2fuwushang_details_pingjia_rvitem, viewGroup, false);
        RecyclerView.ViewHolder myHolder = new Jz2FuwushangDetailsPingjiaRvAdapter.MyHolder(view);


        return myHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        initView(viewHolder, position);
    }

    /**
     * 条目点击监听
     *
     * @param mItemClickListener
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;

        myHolder.itemView.setTag(position);
        String img = data.get(position).getHead_img();
        // An empty or null path shows the defaultface resource directly, without starting a load.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            // The path goes through myBaseActivity.netUrlAllPath before loading. The image is
            // requested at 200x200 and center-cropped to fill. It is then rounded with radius 500,
            // which exceeds half the side and so turns the square into a circle. A failed load
            // shows defaultface.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 500, 0, RoundedCornersTransformation.CornerType.ALL)).error(R.mipmap.defaultface).into(myHolder.iv);
        }

        String title = data.get(position).getNickname();
        String score = data.get(position).getScore();
        String leixing = data.get(position).getTime();
        String guige = data.get(position).getContent();

        // Nulls become empty strings, so setText receives a String for each field.
        if (title == null) title = "";
        myHolder.mm_title.setText(title);

        if (score == null) score = "";
        // An empty score gives a rating of 0; "3.5" gives 3.5f. A non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        float floatScore = TextUtils.isEmpty(score) ? 0f : Float.parseFloat(score);
        myHolder.rb_score2.setRating(floatScore);

        if (leixing == null) leixing = "";
        myHolder.tv_time.setText(leixing);

        if (guige == null) guige = "";
        myHolder.tv_content.setText(guige);

        TextUtils.isEmpty("");

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Holds the views of one row, looked up once when the row is created so binding does no
     * findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;//title
        private final TextView tv_time;//leixing
        private final TextView tv_content;//guige
        private final View click_item;
        private final ImageView iv;
        private final RecyclerView rv;
        private final RatingBar rb_score2;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            click_item = itemView.findViewById(R.id.click_item);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            rb_score2 = (RatingBar) itemView.findViewById(R.id.rb_score2);


        }
    }

}
