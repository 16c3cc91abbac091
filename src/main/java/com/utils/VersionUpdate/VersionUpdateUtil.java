package com.utils.VersionUpdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.pm.PackageInfoCompat;
import android.text.TextUtils;

import com.utils.LogUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Start-up update check.
 * <p>
 * versionUpdate waits the given delay, then sends a GET to the update url. The update host
 * answers with one JSON object:
 * <pre>
 * {
 *   "version_code": 12,                       // int, compared with the installed versionCode
 *   "version_name": "1.2.0",                  // text shown in the dialog title
 *   "download_url": "http://host/app.apk",    // opened with ACTION_VIEW by the update button
 *   "description": "更新内容..."               // dialog message, may be empty or absent
 * }
 * </pre>
 * When version_code is greater than the installed versionCode, an AlertDialog offers the update.
 * Any failure (host unreachable, non-2xx status, malformed JSON, missing version_code or
 * download_url) is only logged; the user sees nothing.
 * <p>
 * The update button starts the download page with startActivityForResult and the request code
 * given to versionUpdate; the host activity forwards its results to onActivityResult.
 */
public class VersionUpdateUtil {

    private static final String TAG = "VersionUpdateUtil";
    private static VersionUpdateUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private Activity activity;
    private Runnable pendingCheck;
    private Call call;
    private AlertDialog dialog;
    private int requestCode;
    /**
     * The version_code of the update last offered, or -1 when none is pending.
     */
    private long offeredVersionCode = -1;

    private VersionUpdateUtil() {
    }

    public static synchronized VersionUpdateUtil getInstance() {
        if (instance == null) {
            instance = new VersionUpdateUtil();
        }
        return instance;
    }

    /**
     * Checks for an update delayMs after this call.
     *
     * @param requestCode    request code used when the update button opens the download page
     * @param activity       the activity whose installed version is read and that shows the dialog
     * @param url            the update url (GET)
     * @param resultActivity the activity that starts the download page and so receives its result
     */
    public void versionUpdate(long delayMs, int requestCode, final Activity activity, final String url,
                              final Activity resultActivity) {
        cancelPending();
        this.activity = activity;
        this.requestCode = requestCode;
        pendingCheck = new Runnable() {
            @Override
            public void run() {
                pendingCheck = null;
                requestUpdateInfo(activity, url, resultActivity);
            }
        };
        mainHandler.postDelayed(pendingCheck, delayMs);
    }

    /**
     * Called from the host's onActivityResult. A result for the download page ends the pending
     * offer; whether the installed version has caught up is logged.
     */
    public void onActivityResult(Activity activity, int requestCode) {
        if (requestCode != this.requestCode || offeredVersionCode < 0) {
            return;
        }
        long installed = installedVersionCode(activity);
        LogUtils.print_e(TAG, "back from download page, installed=" + installed
                + " offered=" + offeredVersionCode);
        offeredVersionCode = -1;
    }

    /**
     * Called from the host's onDestroy: cancels a check that has not finished and closes the
     * dialog, so nothing keeps or touches the destroyed activity.
     */
    public void destory(Activity activity) {
        if (this.activity != activity) {
            return;
        }
        cancelPending();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        this.activity = null;
    }

    private void cancelPending() {
        if (pendingCheck != null) {
            mainHandler.removeCallbacks(pendingCheck);
            pendingCheck = null;
        }
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void requestUpdateInfo(final Activity activity, String url, final Activity resultActivity) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            LogUtils.print_e(TAG, "bad update url: " + url);
            return;
        }
        final Call newCall = client.newCall(request);
        call = newCall;
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                LogUtils.print_e(TAG, "update check failed: " + e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        LogUtils.print_e(TAG, "update check http " + response.code());
                        return;
                    }
                    JSONObject json = new JSONObject(body.string());
                    final long versionCode = json.getLong("version_code");
                    final String versionName = json.optString("version_name", "");
                    final String downloadUrl = json.getString("download_url");
                    final String description = json.optString("description", "");
                    long installed = installedVersionCode(activity);
                    if (installed < 0 || versionCode <= installed) {
                        LogUtils.print_e(TAG, "no update: installed=" + installed + " server=" + versionCode);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (call == newCall) {
                                call = null;
                            }
                            showUpdateDialog(activity, resultActivity, versionCode, versionName,
                                    downloadUrl, description);
                        }
                    });
                } catch (Exception e) {
                    LogUtils.print_e(TAG, "update reply not usable: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void showUpdateDialog(Activity activity, final Activity resultActivity, long versionCode,
                                  String versionName, final String downloadUrl, String description) {
        // destory() or a newer versionUpdate() call has replaced this check, or the screen closed.
        if (this.activity != activity || activity.isFinishing()) {
            return;
        }
        offeredVersionCode = versionCode;
        String title = TextUtils.isEmpty(versionName) ? "发现新版本" : "发现新版本 " + versionName;
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(description) ? "是否更新到最新版本?" : description)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                        try {
                            resultActivity.startActivityForResult(intent, requestCode);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.print_e(TAG, "no app opens " + downloadUrl);
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        dialog.show();
    }

    /**
     * The installed versionCode of the activity's package, or -1 when it cannot be read.
     */
    private static long installedVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.print_e(TAG, e.toString());
            return -1;
        }
    }
}
