/*
 * Shows home menu entries, each with a name and an icon, and reports taps by position. During
 * binding, the position is stored as the item view's tag, and onClick reads it back for the
 * registered OnItemClickListener. Items without an image path get a fixed icon chosen by position.
 * For items with a path, that same icon serves as Glide's placeholder and error image.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeMenuListBean;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeMenuListBean.DataBean> data = new ArrayList<>();

    public HomeMenuRvAdapter(Context context, List<HomeMenuListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }


    /**
     * Ten fallback icons indexed directly by position below: row 0 uses a1_2 and row 9 uses a10_2.
     */
    private int[] placeholderImgs = {R.mipmap.a1_2,
            R.mipmap.a2_2,
            R.mipmap.a3_2,
            R.mipmap.a4_2,
            R.mipmap.a5_2,
            R.mipmap.a6_2,
            R.mipmap.a7_2,
            R.mipmap.a8_2,
            R.mipmap.a9_2,
            R.mipmap.a10_2};


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item view is built without the RecyclerView's
        // layout params, and the RecyclerView attaches it later.
        View viewj = View.inflate(mContext, R.layout.home_menu_rv_item, null);
        MyHolder myHolder = new MyHolder(viewj);
        // The adapter itself handles item clicks and relies on the tag set in initView.
        viewj.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position from the last bind of this view.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    private RecyclerView mRecyclerView;

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder mh = (MyHolder) holder;
        mh.itemView.setTag(position);
        String name = data.get(position).getName();
        String img = data.get(position).getImg();
        // Null name and image become empty strings so the equals check below cannot throw.
        if (name == null) {
            name = "";
        }
        if (img == null) {
            img = "";
        }

        mh.tv.setText(name);
        // An empty path shows the position's fallback icon without loading. Otherwise Glide loads
        // the full URL from HomeIndexFragment1.getAllUrl.
        if (img.equals("")) {
            mh.iv.setImageResource(placeholderImgs[position]);
        } else {
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(img))
                    .crossFade()
                    .placeholder(placeholderImgs[position])
                    .error(placeholderImgs[position])
                    .into(mh.iv);
        }
    }


    /**
     * Looks up the item's views once per inflated layout so later binds can reuse them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
