// Stand-in for com.youth.banner (Banner): written for this project from the app's callers; not the library's code.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: a ViewPager of ImageViews filled by the caller's {@link ImageLoader}, with a
 * row of dots at the bottom.
 * <p>
 * Configure it with the setters, then call {@link #start()}. With more than one image the pager
 * loops: it holds a copy of the last image before the first and a copy of the first after the
 * last (pager positions 0 .. n+1, the real images at 1 .. n), and jumps from a copy to the
 * matching real page once the scroll settles. The listener given to
 * {@link #setOnPageChangeListener} receives these pager positions unchanged; the
 * {@link OnBannerListener} receives the index in the image list (0 .. n-1). With auto play on, the
 * pages advance every {@link #setDelayTime delay} ms, pausing while the banner is touched.
 */
public class Banner extends FrameLayout {

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean started;
    private int count;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(10);
        indicatorParams.leftMargin = indicatorParams.rightMargin = dp(10);
        addView(indicator, indicatorParams);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealIndex(position));
                if (pageChangeListener != null) {
                    // Unlike this stub, which forwards the raw pager position, the library's
                    // Banner hands its page-change listener the list index (0 .. n-1) in
                    // onPageSelected.
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 1) {
                    int current = pager.getCurrentItem();
                    if (current == 0) {
                        pager.setCurrentItem(count, false);
                    } else if (current == count + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** 1 ({@link BannerConfig#CIRCLE_INDICATOR}) shows the dots; 0 shows none. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /** 6 ({@link BannerConfig#CENTER}) centres the dots; any other value puts them at the right. */
    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            // The library's Banner catches a failed instantiation, only logs it and returns
            // normally; this stub throws IllegalArgumentException instead.
            throw new IllegalArgumentException("cannot create " + transformer, e);
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Builds the pages from the images set so far and starts auto play when it is on. */
    public Banner start() {
        stopAutoPlay();
        count = images.size();
        pager.setAdapter(new BannerPagerAdapter());
        pager.setCurrentItem(count > 1 ? 1 : 0, false);
        buildIndicator();
        started = true;
        startAutoPlay();
        return this;
    }

    // ------------------------------------------------------------------ paging

    private int toRealIndex(int pagerPosition) {
        if (count <= 1) {
            return pagerPosition;
        }
        return ((pagerPosition - 1) % count + count) % count;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(advance);
        if (started && autoPlay && count > 1) {
            handler.postDelayed(advance, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(advance);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    // ------------------------------------------------------------------ indicator

    private void buildIndicator() {
        indicator.removeAllViews();
        // Any style other than 1 hides the dots in this stub, while the library shows a number or
        // title indicator for its other styles (2 and up).
        if (bannerStyle != BannerConfig.CIRCLE_INDICATOR || count <= 1) {
            indicator.setVisibility(GONE);
            return;
        }
        indicator.setVisibility(VISIBLE);
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // In the library, 5 (LEFT) puts the dots at the left; this stub sends every non-centre
        // value, 5 included, to the end.
        params.gravity = Gravity.BOTTOM | (indicatorGravity == BannerConfig.CENTER
                ? Gravity.CENTER_HORIZONTAL : Gravity.END);
        indicator.setLayoutParams(params);
        int size = dp(7);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            indicator.addView(dot, dotParams);
        }
        updateIndicator(toRealIndex(pager.getCurrentItem()));
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? 0xFFFFFFFF : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return count > 1 ? count + 2 : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = toRealIndex(position);
            // Each page here is a plain ImageView built by the Banner itself; the library instead
            // asks the loader's createImageView for the page view, so a loader that overrides that
            // method gets a different view only in the library.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(index), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(index);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
