package com.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.utils.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.leefeng.promptlibrary.PromptDialog;
import zalreno.HttpMethods;

/**
 * 所有页面的基类
 */
public class myBaseActivity extends AppCompatActivity {
    public PromptDialog mmdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mmdialog = new PromptDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 服务器返回的相对路径 -> 完整地址
     */
    public static String netUrlAllPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return HttpMethods.BASE_URL + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * 完整地址 -> 服务器保存的相对路径
     */
    public String netUrlHalfPath(String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith(HttpMethods.BASE_URL)) {
            return path.substring(HttpMethods.BASE_URL.length());
        }
        return path;
    }

    public static boolean checkTel(String tel) {
        return !TextUtils.isEmpty(tel) && tel.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 时间还原：秒或毫秒的时间戳转成 yyyy-MM-dd HH:mm:ss，其它原样返回
     */
    public static String timeReduction(String time) {
        if (TextUtils.isEmpty(time) || !time.matches("\\d+")) {
            return time;
        }
        long millis = Long.parseLong(time);
        if (time.length() <= 10) {
            millis = millis * 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    public String findEditString(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    public void OnClickCloseMe(View v) {
        finish();
    }

    /**
     * 内容延伸到状态栏下，状态栏透明
     */
    public void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    public void setStatusBar_chen() {
        fullScreen(this);
    }

    /**
     * 状态栏文字图标：true 深色，false 浅色
     */
    public void createStatusBarTextIconColorDepth(boolean depth) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (depth) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }
}
