// Stand-in for com.chad.library (BaseRecyclerViewAdapterHelper): written for this project from the app's callers; not the library's code.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

/**
 * Lets a BaseQuickAdapter show items of several view types: {@link #getItemType(Object)} decides
 * the type of an item, and {@link #registerItemType(int, int)} pairs each type with its layout.
 */
public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /** The view type of this item. */
    protected abstract int getItemType(T t);

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    /** The view type of the item at position in data (used by the adapter). */
    public final int getDefItemViewType(List<T> data, int position) {
        return getItemType(data.get(position));
    }

    /** The layout registered for viewType, or 0 when none was registered. */
    public final int getLayoutId(int viewType) {
        return layouts.get(viewType, 0);
    }
}
