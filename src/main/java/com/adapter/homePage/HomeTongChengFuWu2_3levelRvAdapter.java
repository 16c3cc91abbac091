/*
 * Lists second-level service categories. Each row shows its title and a nested 4-column grid,
 * built by the inner TypeAdapter from that row's third-level list. Both click paths use the outer
 * adapter's listeners: a row title reports the row position through mItemClickListener, and a grid
 * item reports its id, its name and the row title through mItemItemClickListener. Both listeners
 * are read at tap time, so they may be set after setAdapter. Every bind gives the nested grid a
 * fresh layout manager and adapter, so a recycled row shows only its current children.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeTongChengFuWu2_3levelListBean;
import com.utils.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Second-level service categories, one row each, with a 4-column grid of their third-level
 * categories. A tap on the row title reports the row position; a tap on a grid item reports that
 * item's id and name with the row title as its category.
 */
public class HomeTongChengFuWu2_3levelRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeTongChengFuWu2_3levelListBean.DataBean> data;
    private OnItemClickListener mItemClickListener;
    /**
     * Shared by every nested TypeAdapter; as a non-static inner class, TypeAdapter reads this
     * field directly.
     */
    private OnItemItemClickListener mItemItemClickListener;
    private Context mContext;

    public HomeTongChengFuWu2_3levelRvAdapter(Context mContext, List<HomeTongChengFuWu2_3levelListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_tongchengfuwu2_3level_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder viewHolder = (MyHolder) holder;
        String title = data.get(position).getType_p_title();
        // Empty for a null title. It is captured so every grid item in this row reports the same
        // category text that the title shows.
        final String category = title == null ? "" : title;
        viewHolder.tv.setText(category);
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) return;
                // Reports only the position; the listener has to look up the row in its own copy
                // of the data.
                mItemClickListener.onItemClick(position);
            }
        });

        // Four columns in the nested grid; for example, 9 third-level items fill three grid rows
        // of 4, 4 and 1.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(mContext, 4);
        gridLayoutManager.setScrollEnabled(false);
        viewHolder.rv.setLayoutManager(gridLayoutManager);
        List<HomeTongChengFuWu2_3levelListBean.DataBean.TypeBean> types = data.get(position).getType_list();
        // A null third-level list becomes an empty grid, so TypeAdapter.getItemCount needs no null
        // check.
        viewHolder.rv.setAdapter(new TypeAdapter(types == null ? new ArrayList<HomeTongChengFuWu2_3levelListBean.DataBean.TypeBean>() : types, category));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setmItemItemClickListener(OnItemItemClickListener mItemItemClickListener) {
        this.mItemItemClickListener = mItemItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemItemClickListener {
        void onItemClick(String id, String maintainName, String category);
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final RecyclerView rv;

        public MyHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
            rv = (RecyclerView) view.findViewById(R.id.rv);
        }
    }

    /**
     * The grid of one row's third-level categories.
     */
    private class TypeAdapter extends RecyclerView.Adapter<TypeHolder> {
        /**
         * Never null, because the outer bind substitutes an empty list.
         */
        private final List<HomeTongChengFuWu2_3levelListBean.DataBean.TypeBean> types;
        /**
         * The title of the owning row, passed as the category on every tap in this grid.
         */
        private final String category;

        TypeAdapter(List<HomeTongChengFuWu2_3levelListBean.DataBean.TypeBean> types, String category) {
            this.types = types;
            this.category = category;
        }

        @Override
        public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the outer adapter's context, which this inner class can reach.
            return new TypeHolder(LayoutInflater.from(mContext).inflate(R.layout.home_jiadian_23level_3rvitem, parent, false));
        }

        @Override
        public void onBindViewHolder(TypeHolder holder, final int position) {
            String title = types.get(position).getType_title();
            final String name = title == null ? "" : title;
            holder.tv.setText(name);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemItemClickListener == null) return;
                    // The id is read at tap time; the name and category are the values shown when
                    // the cell was bound.
                    mItemItemClickListener.onItemClick(types.get(position).getType_id(), name, category);
                }
            });
        }

        @Override
        public int getItemCount() {
            // No null check is needed, because the outer onBindViewHolder never passes null.
            return types.size();
        }
    }

    /**
     * Static because, unlike TypeAdapter, it needs nothing from the outer adapter.
     */
    private static class TypeHolder extends RecyclerView.ViewHolder {
        private final TextView tv;

        TypeHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
