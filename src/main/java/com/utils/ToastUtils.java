/*
 * Shows a short toast, but first logs and skips when the text is null or empty.
 */
package com.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Description :吐司的工具提示类
 */

public class ToastUtils {

    public static void toastShort(Context mContext,String content){
        if(TextUtils.isEmpty(content)){
            // An empty toast is not shown at all, and the skip is recorded under the
            // "ToastUtils.toastShort" label.
            LogUtils.print_e("ToastUtils.toastShort", "输入信息为空无法toast");
            return;
        }
        Toast.makeText(mContext,content,Toast.LENGTH_SHORT).show();
    }
}
