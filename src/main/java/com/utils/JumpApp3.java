package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Jumps from the customer-service screen to another app.
 * <p>
 * type {@link #TYPE_WECHAT} (29) opens WeChat's start screen; data is not used. Any other type
 * opens the dialer with data as the phone number.
 */
public class JumpApp3 {

    public static final int TYPE_WECHAT = 29;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void jump_app3(Activity activity, int type, String data) {
        if (type == TYPE_WECHAT) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(data)) {
                Toast.makeText(activity, "联系方式不存在", Toast.LENGTH_SHORT).show();
                return;
            }
            // ACTION_DIAL only fills in the number, so it needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
            activity.startActivity(intent);
        }
    }
}
