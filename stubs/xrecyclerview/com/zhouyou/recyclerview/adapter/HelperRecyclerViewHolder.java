// Stand-in for com.zhouyou.recyclerview (XRecyclerView helper): written for this project from the app's callers; not the library's code.
package com.zhouyou.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A ViewHolder that finds the item's child views by id (caching them) and offers chained setters.
 */
public class HelperRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final int layoutId;

    public HelperRecyclerViewHolder(View itemView) {
        this(itemView, 0);
    }

    /** @param layoutId the layout the item view was inflated from (kept for the adapter; 0 if unknown). */
    public HelperRecyclerViewHolder(View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    /** The child view with this id (or the item view itself when it has that id); null if none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public HelperRecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public HelperRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
