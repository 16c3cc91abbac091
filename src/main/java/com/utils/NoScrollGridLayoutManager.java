/*
 * A GridLayoutManager whose vertical scrolling can be switched off at runtime, so a grid can sit
 * inside another scrolling parent or stay fixed. Turning the switch off makes canScrollVertically
 * report false. Horizontal scrolling is not affected.
 */
package com.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Description :自定义的gridlaout 布局
 *              禁止控制是否可以滚动
 */

public class NoScrollGridLayoutManager extends GridLayoutManager {
    /**
     * 是否可滚动
     */
    private boolean isScrollEnabled = true;

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    /**
     * Scrolling needs both the flag and the parent's own answer, so enabling the flag never allows
     * scrolling on an orientation the parent rules out.
     */
    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
