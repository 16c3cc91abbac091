/*
 * Shows short-video entries as a thumbnail image with a title below. The adapter keeps the list
 * reference passed in, and getItemCount caps its size at three, so only the first three items are
 * ever bound. Clicks use a tag scheme: initView stores the position in the row's tag, and the
 * adapter, set as every row's click listener, reports that position to the listener given through
 * setItemClickListener.
 */
package com.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;

import java.util.ArrayList;
import java.util.List;

//小视频
public class HomeXiaoShiPin2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements
        View.OnClickListener {

    private Context mContext ;
    private List<HomeXiaoShiPinListBean.DataBean> data = new ArrayList<>() ;
    private  OnItemClickListener mItemClickListener;
    private RecyclerView mRecyclerView;
    public HomeXiaoShiPin2RvAdapter(Context context , List<HomeXiaoShiPinListBean.DataBean> cartGoodsList) {
        mContext = context ;

        this.data = cartGoodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the row root's layout parameters from the XML;
        // RecyclerView supplies its default ones when it attaches the row.
        View view = View.inflate(mContext,R.layout.home_xiaoshipin_rv2_item,null);
        MyHolder holder = new MyHolder(view);
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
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
        //最多只显示 3条
        int count = data == null ? 0 : data.size() ;
        // For example, a list of five items gives 3, a list of two gives 2, and a null list gives
        // 0.
        if (count>3){
            count = 3;
        }
        return count;
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView(RecyclerView.ViewHolder holder , final  int position) {
        MyHolder mHolder = (MyHolder) holder;
        mHolder.itemView.setTag(position);//将position保存在itemView的Tag中，以便点击时进行获取



        String img = data.get(position).getImg();
        if(img == null){
            img = "";
        }
        // Null became empty just above, so this branch covers both cases. Otherwise the
        // placeholder shows while the full URL loads at 200x200, and the same image is used on
        // error.
        if (TextUtils.isEmpty(img)) {
            mHolder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img)).override(200, 200).placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(mHolder.iv);
        }


        String title = data.get(position).getTitle();
        if(title == null){
            title = "";
        }

        mHolder.tv.setText(title);



    }




    /**
     * Holds the thumbnail, title and container views, each found once when the row is created.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final  View rl;
        private final  ImageView iv;
        private   final TextView tv;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            rl = view.findViewById(R.id.rl);
        }
    }


    //define interface
    public static interface OnItemClickListener {
        /**
         * Receives the position saved in the clicked row's tag, which is between 0 and 2 because
         * at most three rows are bound.
         */
        void onItemClick(int position);

    }
}
