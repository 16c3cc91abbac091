package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Base of the paged list adapters: holds the item list, inflates one row layout per item and
 * hands each row to {@link #HelperBindData}.
 * <p>
 * setListAll replaces the list and addItemsToLast appends to it; both refresh the list themselves,
 * so callers only add notifyDataSetChanged for their own reasons.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<HelperRecyclerViewHolder> {

    /**
     * Both hold the context passed to the constructor; subclasses use either name.
     */
    protected Context context;
    protected Context mContext;
    /**
     * Notice dialog for the rows. It is created when the context is an Activity (every caller
     * passes its screen); for any other context it stays null.
     */
    protected PromptDialog mmdialog;

    private final int layoutId;
    private final List<T> mList = new ArrayList<>();

    public BaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.mContext = context;
        this.layoutId = layoutId;
        if (context instanceof Activity) {
            mmdialog = new PromptDialog((Activity) context);
        }
    }

    /**
     * Binds the item at position to the row held by holder.
     */
    protected abstract void HelperBindData(HelperRecyclerViewHolder holder, int position, T item);

    /**
     * Replaces all items with a copy of list. A null list empties the adapter.
     */
    public void setListAll(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends list after the current items.
     */
    public void addItemsToLast(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.addAll(list);
        // A full refresh rather than a range insert, so wrapping adapters (header/footer
        // rows of XRecyclerView) need no position mapping.
        notifyDataSetChanged();
    }

    /**
     * Returns the item at position.
     */
    public T getData(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new HelperRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HelperRecyclerViewHolder holder, int position) {
        HelperBindData(holder, position, mList.get(position));
    }
}
