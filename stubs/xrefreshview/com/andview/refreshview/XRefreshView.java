// Stand-in for com.andview.refreshview (XRefreshView): written for this project from the app's callers; not the library's code.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh / pull-to-load-more container around the content view(s) declared inside it
 * in the layout (usually one scrolling view).
 * <p>
 * Dragging down while the content is at its top pulls the content down; releasing it far enough
 * starts a refresh ({@code onRefresh(true)}). Dragging up while the content is at its bottom does
 * the same for load-more ({@code onLoadMore(false)}), when load-more is enabled and not marked
 * complete. With auto load-more on, scrolling the content to its bottom starts load-more by
 * itself. While refreshing / loading, the content stays shifted and a status line is drawn in the
 * gap until {@link #stopRefresh()} / {@link #stopLoadMore()}. {@link #startRefresh()} starts a
 * refresh from code; the listener is told on the next main-loop turn, so it may be set after the
 * call.
 */
public class XRefreshView extends LinearLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_LOADING = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final int indicatorHeight;

    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean autoLoadMore = false;
    private boolean loadComplete = false;
    private boolean moveForHorizontal = false;

    private int state = STATE_IDLE;
    /** Current shift of the content: > 0 header shown (pull down), < 0 footer shown (pull up). */
    private float offset;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean horizontalGesture;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore && canLoadMore() && state == STATE_IDLE) {
                View content = getContentView();
                if (content != null && !content.canScrollVertically(1) && content.canScrollVertically(-1)) {
                    beginLoadMore(true);
                }
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorHeight = dp(50);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /** true: reaching the bottom of the content starts load-more without a pull. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true: there is no more to load; load-more is not offered until set back to false. */
    public void setLoadComplete(boolean complete) {
        this.loadComplete = complete;
        if (complete && state == STATE_LOADING) {
            stopLoadMore();
        }
        invalidate();
    }

    /** true: a mostly horizontal drag is left to the content and never pulls. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** Shows the refresh header and tells the listener onRefresh(false) on the next main-loop turn. */
    public void startRefresh() {
        if (state == STATE_REFRESHING) {
            return;
        }
        state = STATE_REFRESHING;
        setOffset(indicatorHeight);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING && listener != null) {
                    listener.onRefresh(false);
                }
            }
        });
    }

    public void stopRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_IDLE;
            setOffset(0);
        }
    }

    public void stopLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_IDLE;
            setOffset(0);
        }
    }

    // ------------------------------------------------------------------ gestures

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watchForPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            if (state == STATE_REFRESHING || state == STATE_LOADING) {
                return super.onTouchEvent(ev);
            }
            // Keep the gesture (also when the content did not take it), so a pull can start.
            if (!watchForPull(ev)) {
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                float next = offset + dy / 2f;
                // A pull never crosses from header to footer within one drag.
                if ((offset > 0 && next < 0) || (offset < 0 && next > 0)) {
                    next = 0;
                }
                if (next > 0 && !pullRefreshEnable) {
                    next = 0;
                }
                if (next < 0 && !canLoadMore()) {
                    next = 0;
                }
                setOffset(next);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && offset >= indicatorHeight) {
                    state = STATE_REFRESHING;
                    setOffset(indicatorHeight);
                    if (listener != null) {
                        listener.onRefresh(true);
                    }
                } else if (released && offset <= -indicatorHeight) {
                    beginLoadMore(false);
                } else {
                    state = STATE_IDLE;
                    setOffset(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Follows a gesture until it turns into a pull: a mostly vertical move beyond the touch slop,
     * down while the content is at its top (refresh) or up while it is at its bottom (load-more).
     * Returns true (and sets dragging) once it has.
     */
    private boolean watchForPull(MotionEvent ev) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                horizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return true;
                }
                if (horizontalGesture) {
                    return false;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (moveForHorizontal && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    horizontalGesture = true;
                    return false;
                }
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View content = getContentView();
                    boolean atTop = content == null || !content.canScrollVertically(-1);
                    boolean atBottom = content == null || !content.canScrollVertically(1);
                    if ((dy > 0 && pullRefreshEnable && atTop) || (dy < 0 && canLoadMore() && atBottom)) {
                        dragging = true;
                        state = STATE_PULLING;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canLoadMore() {
        return pullLoadEnable && !loadComplete;
    }

    private void beginLoadMore(boolean silence) {
        state = STATE_LOADING;
        setOffset(-indicatorHeight);
        if (listener != null) {
            listener.onLoadMore(silence);
        }
    }

    // ------------------------------------------------------------------ drawing

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(value);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset == 0) {
            return;
        }
        String text;
        float baseline;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textCentre = (metrics.ascent + metrics.descent) / 2f;
        if (offset > 0) {
            if (state == STATE_REFRESHING) {
                text = "\u6b63\u5728\u5237\u65b0...";              // 正在刷新...
            } else if (offset >= indicatorHeight) {
                text = "\u677e\u5f00\u5237\u65b0";                 // 松开刷新
            } else {
                text = "\u4e0b\u62c9\u5237\u65b0";                 // 下拉刷新
            }
            baseline = offset / 2f - textCentre;
        } else {
            if (state == STATE_LOADING) {
                text = "\u6b63\u5728\u52a0\u8f7d...";              // 正在加载...
            } else if (-offset >= indicatorHeight) {
                text = "\u677e\u5f00\u52a0\u8f7d\u66f4\u591a";     // 松开加载更多
            } else {
                text = "\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a";     // 上拉加载更多
            }
            baseline = getHeight() + offset / 2f - textCentre;
        }
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }

    // ------------------------------------------------------------------ helpers

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    /** The view whose scroll position decides whether a pull may start: the first visible child. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * Listener for refresh and load-more; override the calls needed.
     */
    public static class SimpleXRefreshListener {

        /** @param isPullDown true when the user pulled, false when started by startRefresh(). */
        public void onRefresh(boolean isPullDown) {
        }

        /** @param isSilence true when started without a pull (auto load-more at the bottom). */
        public void onLoadMore(boolean isSilence) {
        }
    }
}
