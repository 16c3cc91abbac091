/*
 * Makes the image view always measure as a square whose side is the width it was given, by
 * measuring itself first and then asking ImageView to measure with an exact width-by-width spec.
 */
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A default size of 0 means an UNSPECIFIED spec yields 0, while AT_MOST or EXACTLY yields
        // the spec's size.
        int widthMeasureSpec2 = getDefaultSize(0, widthMeasureSpec);
        int heightMeasureSpec2 = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec2, heightMeasureSpec2);
        // 以测得的宽度作为宽高，保持正方形
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        // Both specs are the EXACTLY width spec, so a 300-wide, 500-high slot measures 300 by 300.
        super.onMeasure(childWidthMeasureSpec, childWidthMeasureSpec);
    }

}
