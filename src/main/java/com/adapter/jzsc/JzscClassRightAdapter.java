/*
 * Shows a list or grid of category entries, each with an image and a name, and can wrap them in
 * one optional header view and one optional footer view. The header takes position 0, the footer
 * the last position, and data rows sit between them, read from the list at position minus one when
 * a header exists. When the adapter is attached to a RecyclerView with a GridLayoutManager, a span
 * lookup makes the header and footer fill a whole row. A tap on a data row reports its id, its
 * name, the level-one name given at construction and the adapter position to the listener set with
 * setOnItemClickListener.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscClassListBean;

import java.util.List;

public class JzscClassRightAdapter extends RecyclerView.Adapter<JzscClassRightAdapter.MyHolder> {
    /**
     * Set in onAttachedToRecyclerView so that addHeaderView and addFooterView can install the
     * full-row span lookup; while it is null, ifGridLayoutManager does nothing.
     */
    private RecyclerView mRecyclerView;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    private List<JzscClassListBean.DataBean> data;
    private View VIEW_FOOTER;
    private View VIEW_HEADER;
    /**
     * Passed back unchanged as the third argument of every click callback.
     */
    private String level1Name;

    public JzscClassRightAdapter(List<JzscClassListBean.DataBean> dataList, Context mContext, String level_name) {
        this.data = dataList;
        this.mContext = mContext;
        this.level1Name = level_name;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows wrap the single view handed to addHeaderView or addFooterView
        // instead of inflating a new layout.
        if (viewType == TYPE_FOOTER) {
            return new MyHolder(VIEW_FOOTER);
        } else if (viewType == TYPE_HEADER) {
            return new MyHolder(VIEW_HEADER);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jzsc_classright_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Only data rows are bound here; the content of the header and footer views is left to
        // whoever supplied them.
        if (getItemViewType(position) != TYPE_NORMAL) return;
        initViewDate(holder, position);
    }

    //初始化数据
    private void initViewDate(MyHolder holder, int position) {
        // The data item is read at the adapter position less one when a header is present.
        final int index = haveHeaderView() ? position - 1 : position;
        String icon_url = data.get(index).getImg();
        // A blank url first cancels any Glide load still aimed at this recycled ImageView, so an
        // earlier row's image cannot arrive after the default picture is set.
        if (!TextUtils.isEmpty(icon_url)) {
            // The stored path is turned into a full url by netUrlAllPath and decoded at 200x200,
            // with the default picture shown if loading fails.
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(icon_url))
                    .override(200, 200)
                    .crossFade()
                    .error(R.mipmap.mmdefault)
                    .into(holder.iv_goodsImg);
        } else {
            Glide.clear(holder.iv_goodsImg);
            holder.iv_goodsImg.setImageResource(R.mipmap.mmdefault);
        }

        String goodsName = data.get(index).getName();
        // A null name is shown as empty text.
        if (TextUtils.isEmpty(goodsName)) goodsName = "";
        holder.tv_goodsName.setText(goodsName);

        holder.ll_searchItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) return;

                // The name is read again from the list at tap time, using the index worked out
                // when the row was bound.
                String className = data.get(index).getName();
                if (className == null) className = "";

                onItemClickListener.onItemClickListener(data.get(index).getId()
                        , className
                        , level1Name
                        ,position
                     );
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: five items with both header and footer give 7, with the header at 0, data at 1
        // to 5 and the footer at 6.
        int count = (data == null ? 0 : data.size());
        if (VIEW_FOOTER != null) {
            count++;
        }
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;

    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first; with both views and an empty list the count is 2, so
        // position 0 is the header and position 1 the footer.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        } else if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Keeps the first RecyclerView seen, then applies the span lookup in case a header or
            // footer was added before attaching.
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 头部View
     */
    public void addHeaderView(View headerView) {
        // Only one header is allowed; a second call throws IllegalStateException.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full-width, wrap-height params make the header span the list rather than size to its
            // content.
            headerView.setLayoutParams(params);
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            // The header is inserted at position 0, which shifts every data row down by one.
            notifyItemInserted(0);
        }

    }

    public void addFooterView(View mFooterView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            //避免出现宽度自适应
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mFooterView.setLayoutParams(params);
            VIEW_FOOTER = mFooterView;
            ifGridLayoutManager();
            // The count already includes the new footer at this point, so getItemCount() - 1 is
            // the footer's position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            //头部和底部占满一行
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with a span count of 3, the header and footer each take 3 spans and
                    // every data cell takes 1.
                    return isHeaderView(position) || isFooterView(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    /**
     * 是否存在头部布局
     */
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    /**
     * 是否存在底部布局
     */
    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    /**
     * 根据位置描述当前的布局是否是头部
     */
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    /**
     * 根据位置描述当前的布局是否是底部
     */
    private boolean isFooterView(int position) {
        // Uses the current item count, so the footer always sits at the last position as the data
        // grows or shrinks.
        return haveFooterView() && position == getItemCount() - 1;
    }

    /**
     * Looks up the image, name, clickable container and v_top views by id; for header and footer
     * holders these fields are never read, because binding skips those rows.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_goodsImg;
        private final TextView tv_goodsName;
        private final LinearLayout ll_searchItem;
        private final View v_top;

        public MyHolder(View view) {
            super(view);
            iv_goodsImg = view.findViewById(R.id.iv_classImg);
            tv_goodsName = view.findViewById(R.id.tv_className);
            ll_searchItem = view.findViewById(R.id.ll_searchItem);
            v_top = view.findViewById(R.id.v_top);
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClickListener(String id, String className, String level1Name, int position);
    }

    //设置Item的点击事件
    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        onItemClickListener = onClickListener;
    }

    //声明自定义的监听接口
    private OnItemClickListener onItemClickListener;

}
