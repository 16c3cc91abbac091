/*
 * Screen, resource, unit-conversion and font helpers. Most methods reach resources through the
 * application context returned by getContext, so callers need no Context of their own. The dp
 * helpers use display density, while the sp helpers use scaledDensity from a caller-supplied
 * context. All four conversions round by adding 0.5 and truncating to int.
 */
package com.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.base.mmApplication;

/**
 * Description :UI的页面工具类
 */

public class UIUtils {
    /**
     * 获取屏幕的宽度
     * @return 屏幕宽度
     */
    public static int getScreenWidth() {
        // Reads the pixel width of the default display from the WindowManager system service.
        return ((WindowManager) UIUtils.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度-返回像素值
     *
     * @return 屏幕高度-像素
     */
    public static int getScreenHeight() {
        // Reads the pixel height of the default display.
        return ((WindowManager) UIUtils.getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 获取颜色
     *
     * @param color res里面的id
     * @return 颜色
     */
    public static int getColor(int color) {
        return UIUtils.getContext().getResources().getColor(color);
    }

    /**
     * 加载xml文件
     *
     * @param layoutId 布局layoutId文件
     * @return view对象
     */
    public static View getXmlView(int layoutId) {
        // Inflates with no parent view, so layout parameters from the XML root are not applied to
        // the returned view.
        return View.inflate(UIUtils.getContext(), layoutId, null);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px( int dp) {
        final float scale = UIUtils.getContext().getResources()
                .getDisplayMetrics().density;
        // For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5 px. Adding 0.5
        // rounds halves up for non-negative values.
        return (int) (dp * scale + 0.5);//四舍五入运算
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dp( int px) {
        final float scale = UIUtils.getContext().getResources()
                .getDisplayMetrics().density;
        // For example, 5 px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3 dp.
        return (int) (px / scale + 0.5);
    }

    //根据手机的分辨率从px(像素)转成为sp
    public static int px2sp(Context context, float px) {
        //得到手机的分辨率
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so the result follows text scaling
        // as well as screen density.
        return (int) (px / scale + 0.5f);
    }

    //根据手机的分辨率从sp转成为px(像素)
    public static int sp2px(Context context, float spValue) {
        //得到手机的分辨率
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取string.xml中的string 字符数组
     *
     * @return 字符数组
     */
    public static String[] getStringArr(int stringId) {
        return UIUtils.getContext().getResources().getStringArray(stringId);
    }

    /**
     * 获取上下文对象
     *
     * @return 上下文对象
     */
    public static Context getContext() {
        // Every helper that calls getContext uses the application-level context returned here.
        return mmApplication.getInstance();
    }

    /**
     * toast提示
     *
     * @param content 提示的内容
     * @param isLong  true 长时间显示 false 短时间
     */
    public static void Toast(String content, boolean isLong) {
        // Uses the application context, so the toast does not depend on a live Activity.
        if (isLong) {
            Toast.makeText(getContext(),
                    content, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(),
                    content, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 获取颜色状态列表
     */
    public static ColorStateList getColorStateList(int resId) {
        return UIUtils.getContext().getResources().getColorStateList(resId);
    }

    /**
     *获取drawable
     */
    public static Drawable getDrawable(int resId) {
        return UIUtils.getContext().getResources().getDrawable(resId);
    }

    //获取手机状态栏的高度
    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the system status_bar_height dimension by name. getIdentifier returns 0 when no
        // such resource exists.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the lookup finds nothing, the height stays 0.
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Typeface getTypeFace() {
        // Loads a new Typeface from the app's assets on every call, so callers that need it
        // repeatedly should keep the returned object.
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/arial.ttf");
    }

    public static Typeface getBoldTypeFace() {
        // Same loading as getTypeFace but reads the bold font file.
        return Typeface.createFromAsset(getContext().getAssets(), "fonts/arialbd.ttf");
    }
}
