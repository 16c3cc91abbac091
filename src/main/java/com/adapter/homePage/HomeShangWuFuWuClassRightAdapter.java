/*
 * Fills the right grid with the child categories of one left category. Each cell shows the child's
 * image, loaded with Glide through myBaseActivity.netUrlAllPath at 200 by 200, and its name. A tap
 * passes the child's id, its shown name and level2Name to the listener. The list and level2Name
 * are set only in the constructor, so showing another left category's children takes a new
 * adapter.
 */
package com.adapter.homePage;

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
import com.data_bean.home.HomeClassListBean;

import java.util.List;

/**
 * Right grid of the service picker: the children of the selected left category. A tap reports the
 * child's id and name together with the left category's name.
 */
public class HomeShangWuFuWuClassRightAdapter extends RecyclerView.Adapter<HomeShangWuFuWuClassRightAdapter.MyHolder> {

    private List<HomeClassListBean.DataBean> data;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime; it is sent as the category argument of every tap.
     */
    private String level2Name;
    private OnItemClickListener onItemClickListener;

    public HomeShangWuFuWuClassRightAdapter(List<HomeClassListBean.DataBean> dataList, Context mContext, String level2Name) {
        this.data = dataList;
        this.mContext = mContext;
        this.level2Name = level2Name;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jzsc_classright_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        String img = data.get(position).getImg();
        // An empty path shows the default image without a network load.
        if (TextUtils.isEmpty(img)) {
            holder.iv_classImg.setImageResource(R.mipmap.mmdefault);
        } else {
            // override(200, 200) has Glide decode the image at 200 by 200 pixels instead of its
            // full source size, and error() falls back to the default image.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(holder.iv_classImg);
        }
        String name = data.get(position).getName();
        // Final so the click listener can capture it; the tap then reports the same text the cell
        // shows, which is empty when the name is null.
        final String className = name == null ? "" : name;
        holder.tv_className.setText(className);

        holder.ll_searchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding is still used.
                if (onItemClickListener == null) return;
                // The id is looked up in the list when the tap happens, using the position
                // captured at bind time.
                onItemClickListener.onItemClickListener(data.get(position).getId(), className, level2Name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(String id, String name, String category);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_classImg;
        private final TextView tv_className;
        private final View ll_searchItem;

        public MyHolder(View view) {
            super(view);
            iv_classImg = (ImageView) view.findViewById(R.id.iv_classImg);
            tv_className = (TextView) view.findViewById(R.id.tv_className);
            ll_searchItem = view.findViewById(R.id.ll_searchItem);
        }
    }
}
