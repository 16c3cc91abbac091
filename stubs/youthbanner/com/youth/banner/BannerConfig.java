// Stand-in for com.youth.banner (Banner): written for this project from the app's callers; not the library's code.
package com.youth.banner;

/**
 * Values for {@link Banner#setBannerStyle(int)} and {@link Banner#setIndicatorGravity(int)}. The
 * app also passes the plain numbers: style 0 = no indicator, 1 = {@link #CIRCLE_INDICATOR};
 * gravity 6 = {@link #CENTER}.
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
