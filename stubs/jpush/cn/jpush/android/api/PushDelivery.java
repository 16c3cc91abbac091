// Stand-in for JPush (cn.jpush.*): written for this project from the app's callers; not the library's code.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import org.json.JSONObject;

import java.util.List;

/**
 * What the SDK does on the phone with what the push service sends: it shows a notification (icon and
 * defaults from the default builder), and broadcasts the JPush actions with their extras to the
 * app's receivers that declare them in the manifest (intent-filter action, category = package);
 * a tap on its notification broadcasts NOTIFICATION_OPENED the same way.
 */
class PushDelivery {

    private static final String CHANNEL = "jpush_standin";

    static void registered(Context context, String regId) {
        Intent i = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        i.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, regId);
        broadcast(context, i);
    }

    static void connection(Context context, boolean connected) {
        Intent i = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        i.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, connected);
        broadcast(context, i);
    }

    /** One push frame from the service: {"id","title","alert","extras"} or {"id","message","title","extras"}. */
    static void deliver(Context context, String frame) {
        JSONObject push;
        try {
            push = new JSONObject(frame);
        } catch (Exception e) {
            return;
        }
        int id = push.optInt("id");
        String extras = push.optString("extras", "{}");
        if (push.has("message")) {
            Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
            i.putExtra(JPushInterface.EXTRA_MESSAGE, push.optString("message"));
            i.putExtra(JPushInterface.EXTRA_TITLE, push.optString("title"));
            i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
            i.putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id));
            broadcast(context, i);
            return;
        }
        Intent i = new Intent();
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id);
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, push.optString("title"));
        i.putExtra(JPushInterface.EXTRA_ALERT, push.optString("alert"));
        i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        i.putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id));
        notify(context, id, new Intent(i).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED), push);
        broadcast(context, new Intent(i).setAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
    }

    private static void notify(Context context, int id, Intent opened, JSONObject push) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BasicPushNotificationBuilder b = JPushInterface.getDefaultBuilder();
        Notification.Builder n;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
            n = new Notification.Builder(context, CHANNEL);
        } else {
            n = new Notification.Builder(context);
        }
        n.setContentTitle(push.optString("title"))
                .setContentText(push.optString("alert"))
                .setSmallIcon(b != null && b.statusBarDrawable != 0 ? b.statusBarDrawable : context.getApplicationInfo().icon)
                .setDefaults(b != null ? b.notificationDefaults : Notification.DEFAULT_ALL)
                .setAutoCancel(true);
        List<Intent> targets = targets(context, opened);
        if (!targets.isEmpty()) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
            n.setContentIntent(PendingIntent.getBroadcast(context, id, targets.get(0), flags));
        }
        nm.notify(id, n.build());
    }

    /** Sends the intent to each receiver of the app that declares its action. */
    static void broadcast(Context context, Intent intent) {
        for (Intent target : targets(context, intent)) {
            context.sendBroadcast(target);
        }
    }

    private static List<Intent> targets(Context context, Intent intent) {
        Intent query = new Intent(intent.getAction()).addCategory(context.getPackageName()).setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(query, 0);
        List<Intent> out = new java.util.ArrayList<>();
        for (ResolveInfo r : receivers) {
            Intent target = new Intent(intent).addCategory(context.getPackageName());
            target.setComponent(new ComponentName(r.activityInfo.packageName, r.activityInfo.name));
            out.add(target);
        }
        return out;
    }
}
