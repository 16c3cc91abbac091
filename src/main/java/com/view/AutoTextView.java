package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * Text view for a rotating headline. next() plays a short animation in which the text slides up
 * from below while fading in; the caller sets the next text right after calling it.
 */
public class AutoTextView extends TextView {

    private static final long DURATION_MS = 400;

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the slide-in animation for the text that is set next.
     */
    public void next() {
        float distance = getHeight() > 0 ? getHeight() : getTextSize() * 1.5f;
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(new TranslateAnimation(0, 0, distance, 0));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION_MS);
        startAnimation(set);
    }
}
