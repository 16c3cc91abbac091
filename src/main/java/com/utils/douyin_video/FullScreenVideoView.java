/*
 * A VideoView that takes whatever size its parent allows instead of sizing itself to the video's
 * aspect ratio, so the picture stretches to fill it.
 */
package com.utils.douyin_video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏显示VideoView
 */
public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a zero minimum returns the spec's size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED; VideoView's own aspect-fitting measurement is never called.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),getDefaultSize(0, heightMeasureSpec));
    }
}
