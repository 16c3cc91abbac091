/*
 * Binds a list of comment entries to rows that show a user name, time, star rating, text and
 * avatar image. The adapter keeps a reference to the list it is given, so later changes to that
 * list appear once the adapter is notified. onCreateViewHolder inflates each row and makes the
 * adapter itself the row's click handler. initView stores the row position in the view tag, and
 * onClick reads that tag back to report the position to the listener set through
 * setItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bean.HomeShiFuDetailsPingLunListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**师 傅详情界面 下面的评论列表*/
public class HomeShiFuDetailsPingLunRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements
        View.OnClickListener {

    private Context mContext ;
    /**
     * The constructor replaces this list with its argument, so it can become null; getItemCount
     * treats null as zero rows.
     */
    private List<HomeShiFuDetailsPingLunListBean.DataBean> data = new ArrayList<>() ;
    private  OnItemClickListener mItemClickListener;

    public HomeShiFuDetailsPingLunRvAdapter(Context context , List<HomeShiFuDetailsPingLunListBean.DataBean> cartGoodsList) {
        mContext = context ;

        this.data = cartGoodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView, while the RecyclerView still does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_shifudetails_pinglun_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the Integer written in initView on every bind, so after recycling it
            // holds the row's current position, not the one it was created for.
            mItemClickListener.onItemClick((Integer) view.getTag());

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder , position);
    }
    public  void setItemClickListener(OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;

    }
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size() ;
    }

    /**
     * Each string field is replaced by an empty string when null, so the setText calls and the
     * grade handling below never receive null.
     */
    private void initView(RecyclerView.ViewHolder holder , final  int position) {
        MyHolder mHolder = (MyHolder) holder;
        mHolder.itemView.setTag(position);//将position保存在itemView的Tag中，以便点击时进行获取


        /****
         * 下面的是返回数据可能是空 先判空处理
         */

        String user_name = data.get(position).getUser_name();
        if(user_name == null){
            user_name = "";
        }
        String time = data.get(position).getTime();
        if(time == null){
            time = "";
        }
        String grade = data.get(position).getGrade();
        if(grade == null){
            grade = "";
        }
        String content = data.get(position).getContent();
        if(content == null){
            content = "";
        }
        String img = data.get(position).getImg();
        if(img == null){
            img = "";
        }
        /**下面试图赋值*/

        int level = 1;
        try {
            if (TextUtils.isEmpty(grade)) {
                level = Integer.valueOf("--");
            }
            level = Integer.parseInt(grade);
        } catch (Exception e) {
        }

        mHolder.tv_name.setText(""+user_name);
        mHolder.tv_time.setText(time);
        // Appends ".0" to a raw grade that has no decimal point. For example, "4" becomes "4.0", which is four stars, and
        // an empty grade becomes ".0", which parses as 0.
        float newGrade = new Float(grade.contains(".") ? grade : grade+".0");
        mHolder.rb_score.setRating(newGrade);
        mHolder.tv_content.setText(content);

        // For an empty path, Glide.clear cancels any load still pending on the recycled ImageView
        // before the default face is set, so an earlier row's request cannot replace it. Otherwise
        // the path is expanded to a full URL and shown at 200x200, with a fallback image on error.
        if (TextUtils.isEmpty(img)) {
            Glide.clear(mHolder.iv_userIcon);
            mHolder.iv_userIcon.setImageResource(R.mipmap.defaultface);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(mHolder.iv_userIcon);
        }
    }




    /**
     * Finds the five row views once per inflated row, so binding does not search the layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;
        private final RatingBar rb_score;
        private final TextView tv_content;
        private final ImageView iv_userIcon;

        public MyHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rb_score = (RatingBar) view.findViewById(R.id.rb_score);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            iv_userIcon = (ImageView) view.findViewById(R.id.iv_userIcon);
        }
    }


    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the adapter position stored in the clicked row's tag.
         */
        void onItemClick(int position);

    }
}
