/*
 * Debounces clicks with one shared timestamp: isSlowClick returns true only when at least 500 ms
 * have passed since the previous call, whatever that call returned.
 */
package com.utils;

/**
 * Description :点击的快慢
 * 点击速度过快的话就无效
 * [暂支持一个界面点击速度相同的情况]
 */

public class FastClickUtil {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = 0;

    /**
     *  是否慢点击
     */
    public static boolean isSlowClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The timestamp is updated even on a rejected call. Taps every 300 ms therefore all fail
        // after the first, because each one restarts the 500 ms window.
        lastClickTime = curClickTime;
        return flag;
    }

}
