/*
 * Handles JPush broadcast intents and reacts to notifications using the JSON carried in the EXTRA
 * extra. Registration, custom-message and connection events are only logged. When a notification
 * arrives, type "order" with an order_id and extrasparam 2 posts the app's own notification, with
 * a raw-resource sound, that opens the order details screen. Type "1" broadcasts
 * msgRedDotShowhideCreate instead. When a notification is opened, an order id opens the details
 * screen and anything else opens the home tab. Local notifications use a NotificationChannel on
 * API 26+ and a compat builder below that.
 */
package com.utils.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.app.index_home.mm_TabHome;
import com.app.jz2_activity.Jz2FuwushangorderDetailsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// 自定义接收器
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer try catches everything, including the NullPointerException thrown when the
        // intent has no extras, so a bad broadcast is only logged.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before dispatch. It expands the EXTRA JSON into
            // one log line per field.
            Logger.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


            //判断系统版本
            int i = android.os.Build.VERSION.SDK_INT;
            // Dispatch compares action strings, so exactly one branch runs, and unknown actions
            // are only logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                Logger.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                // If EXTRA is absent, toString below throws and the inner catch logs it, so
                // neither type branch runs.
                String poen_string = bundle.getString("cn.jpush.android.EXTRA");

                //处理附加字段
                try {
                    JSONObject poen_jsonobj = new JSONObject(poen_string.toString());
                    LogUtils.print_e(TAG, "用户接收了通知附加字段=" + poen_string);
                    String type = "";
                    // getString throws when the "type" key is absent, so such pushes end in the
                    // inner catch with no action taken.
                    type = poen_jsonobj.getString("type");
                    if (TextUtils.isEmpty(type)) type = "";
                    //判断type
                    if (type.equals("order")) {
                        //预约订单type
                        //获取 order_id值
                        String order_id = "";
                        order_id = poen_jsonobj.getString("order_id");
                        // extrasparam must be present and numeric, or the catch skips everything.
                        // E.g. {type:"order", order_id:"42", extrasparam:2} posts the custom
                        // notification, while extrasparam 1 does nothing.
                        int order_status = poen_jsonobj.getInt("extrasparam");
                        if (!TextUtils.isEmpty(order_id) && order_status == 2) {
                            serverpOrderCustomNotify(context, bundle);//订制通知处理
                        }
                    } else if (type.equals("1")) {
                        //消息红点处理
                        Intent intent_inborl_msg = new Intent();
                        // Any receiver registered for this action name gets flag=true.
                        intent_inborl_msg.setAction("msgRedDotShowhideCreate");
                        intent_inborl_msg.putExtra("flag", true);
                        context.sendBroadcast(intent_inborl_msg);
                    }
                } catch (Exception e) {
                    LogUtils.print_e(TAG, "用户接收了通知附加字段err");
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.e(TAG, "[MyReceiver] 用户点击打开了通知");
                //获取到附加字段flag的值后可以跳转到指定页面
                String poen_string = bundle.getString("cn.jpush.android.EXTRA");

                //处理附加字段
                //这里的附件字段以json格式传入
                try {
                    JSONObject poen_jsonobj = new JSONObject(poen_string.toString());
                    LogUtils.print_e(TAG, "用户点击打开了通知附加字段=" + poen_string);
                    String type = "";
                    type = poen_jsonobj.getString("type");
                    if (TextUtils.isEmpty(type)) type = "";
                    //判断type
                    if (type.equals("order")) {
                        //预约订单type
                        //获取 order_id值
                        String order_id = "";
                        order_id = poen_jsonobj.getString("order_id");
                        // A non-empty order_id opens the details page, and return skips the
                        // home-tab fallback; e.g. type "order" with order_id "42" opens details
                        // for 42, while type "1" opens home.
                        if (!TextUtils.isEmpty(order_id)) {
                            jumpAppointPage(1, context, order_id);
                            return;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.print_e(TAG, "用户点击打开了通知附加字段err");
                }

                //打开自定义的Activity
                jumpAppointPage(0, context, null);

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection state arrives as a boolean extra and reads false when absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] onReceive error", e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Known JPush keys are read with their typed getters (an int id and a boolean connection
        // flag), and every other key uses the generic get; a null bundle throws here and is caught
        // in onReceive.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent EXTRA is logged and skipped rather than parsed.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON field gets its own line labelled with the EXTRA key; e.g.
                        // {"type":"order"} yields "key:cn.jpush.android.EXTRA, value: [type -
                        // order]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // The parse error is logged, and the remaining bundle keys are still appended.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 跳转到指定页面
     *
     * @param activity_type 跳转到的页面
     * @param context
     * @param order_id      用于第三方推送
     */
    private void jumpAppointPage(int activity_type, Context context, String order_id) {
        // activity_type 0 opens the home tab and 1 opens order details; any other value starts
        // nothing.
        if (activity_type == 0) {
            Intent intent = new Intent(context, mm_TabHome.class);
            // NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP reuses
            // an existing home instance by removing the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果该Activity在栈中已经存在，则在栈中将其上面的activity清除
            context.startActivity(intent);
        } else if (activity_type == 1) {
            Intent intent = new Intent(context, Jz2FuwushangorderDetailsActivity.class);
            intent.putExtra("order_id", order_id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 极光推送自定义通知处理
     * 用于处理推送自定义的声音
     *
     * @param context
     * @param bundle
     */
    private void serverpOrderCustomNotify(Context context, Bundle bundle) {
        //android版本号为8.0及以上时
        if (Build.VERSION.SDK_INT >= 26) {//8.0版本处理通知
            // API 26+ needs a notification channel, so that case is handed off; the branch below
            // sets sound, vibration and lights directly on the Notification.
            serverpOrderCustomNotify2(context, bundle);
        } else {
            //8.0以下版本处理
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setTicker(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            builder.setContentTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            builder.setContentText(bundle.getString("cn.jpush.android.ALERT"));
            //点击自动消失
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.mipmap.app_icon);


            //兼容8.0以下版本
            Notification notification = builder.build();
            //声音通知(关键代码)声音文件必须至于raw文件夹中
            //服务商销单 android版本
            notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.finish_send_order_sound);
            //震动和闪光
            notification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;

            //点击通知后处理跳转
            notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后自动消失

            //极光推送跳转处理
            Intent push_intent = new Intent(context, Jz2FuwushangorderDetailsActivity.class);
            // NEW_TASK lets the PendingIntent start the details screen from outside any activity
            // task.
            push_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //获取跳转附加字段
            try {
                // order_id is read again from EXTRA. If parsing fails, the intent goes out without
                // it and the notification is still posted.
                JSONObject poen_jsonobj = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String order_id = poen_jsonobj.getString("order_id");
                push_intent.putExtra("order_id", order_id);
            } catch (Exception e) {

            }

            // getInt returns 0 when the id is absent. The same value serves as the PendingIntent
            // request code and the notify id, so a repeated id replaces the earlier notification.
            int notifycationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so a repeated id carries the newest order_id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notifycationId, push_intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.contentIntent = pendingIntent;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifycationId, notification);
        }
    }

    /**
     * android 8.0及以上发送通知
     * 极光推送自定义通知处理
     * 用于处理推送自定义的声音
     */
    private void serverpOrderCustomNotify2(Context context, Bundle bundle) {
        // Guards the API 26 calls below; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Log.e(TAG, "极光推送8.0处理");

            // 创建一个NotificationManager的引用
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // 通知渠道的id
            String id = context.getPackageName();

            //通知渠道的名称（给用户看的）
            String name = "消息推送";

            // The channel id is the package name. Re-creating an existing channel does not change
            // its importance, sound or vibration, so edits to these settings do not reach devices
            // where the channel already exists.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);


            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);//显示角标
            // Values alternate off and on durations in milliseconds, starting with a delay: wait
            // 100, vibrate 200, wait 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //声音通知
            mChannel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.finish_send_order_sound), null);


            // 最后在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);


            //属性设置---------
            //创建一个Notification.Builder
            Notification.Builder builder = new Notification.Builder(context, id);

            //通知图标
            builder.setSmallIcon(R.mipmap.app_icon);

            //通知标题
            builder.setContentTitle(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            //通知的主题部分
            builder.setContentText(bundle.getString("cn.jpush.android.ALERT"));
            //设置锁屏显示的新消息
            builder.setTicker(bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
            //通知的显示时间：开始时间
            builder.setShowWhen(true);
            //设置点击通知时是否自动取消（默认false）
            builder.setAutoCancel(true);

            //给builder设置一个PendingIntent
            //创建一个PendingIntent对象
            //跳转
            Intent intent_xc = new Intent(context, Jz2FuwushangorderDetailsActivity.class);
            intent_xc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //获取跳转附加字段
            try {
                // Same extraction as the pre-O path: on any failure the details screen opens
                // without an order_id extra.
                JSONObject poen_jsonobj = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                String order_id = poen_jsonobj.getString("order_id");
                intent_xc.putExtra("order_id", order_id);
            } catch (Exception e) {

            }

            // As in the pre-O path, the bundle's notification id (0 if absent) is both the request
            // code and the notify id, so pushes with the same id replace each other.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, bundle.getInt("cn.jpush.android.NOTIFICATION_ID"),
                    intent_xc, PendingIntent.FLAG_UPDATE_CURRENT);


            //点击通知跳转（关键代码）
            builder.setContentIntent(pendingIntent);

            //创建Notification
            Notification notification = builder.build();

            // 将通知显示出来
            notificationManager.notify(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"), notification);

        }
    }


}
