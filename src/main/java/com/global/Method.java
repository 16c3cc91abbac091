/*
 * Groups static helpers: opening the goods list for a typed keyword, stepping a quantity shown in
 * a TextView, sending the push registration id for the stored user, and converting between epoch
 * milliseconds and formatted time strings. The push binding and the notify card time read or write
 * SpUtil under the same "tcb" group.
 */
package com.global;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jzsc_activity.JzscGoodsListActivity;
import com.utils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Observable;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zsapp.myTools.print;

/**
 * 公共方法
 */
public class Method {

    /**
     * 商城搜索：输入框的关键字 -> 商品列表
     */
    public static void jumpGoodsSearchResultPage(Context context, EditText et_search) {
        // Trimming first means input made only of spaces counts as empty and shows the prompt
        // instead of opening the list.
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Toast.makeText(context, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, JzscGoodsListActivity.class);
        // The keyword doubles as the page title, so both extras carry the same text.
        intent.putExtra("pageTitle", keyword);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", JzscGoodsListActivity.TYPE_TONGYONG);
        context.startActivity(intent);
    }

    /**
     * 商品数量加减：status 0 减，1 加；最少 1
     */
    public static void jzscGoodsNumberJiaJian(TextView tv_goodsNumber, int status, Context context) {
        int number;
        try {
            number = Integer.parseInt(tv_goodsNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Text that is not a whole number, including an empty view, falls back to 1: with
            // status 0 this shows the prompt, and otherwise the view becomes 2.
            number = 1;
        }
        // Any status other than 0 counts as adding; for example, "3" with status 0 becomes "2",
        // while "1" with status 0 stays "1" and shows the prompt.
        if (status == 0) {
            if (number <= 1) {
                Toast.makeText(context, "不能再少了", Toast.LENGTH_SHORT).show();
                return;
            }
            number--;
        } else {
            number++;
        }
        tv_goodsNumber.setText(number + "");
    }

    /**
     * 登录后把推送id绑定到用户
     */
    public static void userBindJphshId(Context context) {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        String jPushId = JPushInterface.getRegistrationID(context);
        // If either the stored user id or the registration id is empty, no request is sent.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(jPushId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("jpushId", jPushId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_userBindJphshId(map);
        // The result is only logged; a failure is neither retried nor shown to the user.
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                print.string("userBindJphshId=" + result);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("userBindJphshId errorMsg=" + errorMsg);
            }
        }));
    }

    public static String longTimeTurntoFormattime(long time, String pattern) {
        // Creating a new formatter on each call means no SimpleDateFormat instance, which is not
        // thread-safe, is shared; the time is rendered in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * yyyy-MM-dd HH:mm:ss -> 毫秒；解析不了为 0
     */
    public static long paseDateTomillise(String date) {
        try {
            // Only ParseException maps to 0; other exceptions, such as the one thrown for a null
            // date, propagate to the caller.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 系统通知卡片的时间：第一次打开时记下，之后一直显示它
     */
    public static void createSystemNotifyCardTime(TextView tv, Context context) {
        // The saved value is text at minute precision and is never refreshed, so the card keeps
        // its first-open time across launches until the stored entry is removed.
        String time = SpUtil.spGet(context, "tcb", "systemNotifyCardTime", "");
        if (TextUtils.isEmpty(time)) {
            time = longTimeTurntoFormattime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
            SpUtil.spSave(context, "tcb", "systemNotifyCardTime", time);
        }
        tv.setText(time);
    }
}
