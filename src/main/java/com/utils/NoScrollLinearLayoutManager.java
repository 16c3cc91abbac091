package com.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Description :自定义的LinearLayoutManager
 *              禁止控制是否可以滚动 (same pattern as NoScrollGridLayoutManager)
 */

public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * 是否可滚动
     */
    private boolean isScrollEnabled = true;

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is gated, as in NoScrollGridLayoutManager.
        return isScrollEnabled && super.canScrollVertically();
    }
}
