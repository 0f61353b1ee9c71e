package com.elneren.xiaoheihe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.DialogCallback;

/** The device's network and install state, and the confirmations that downloads and installs need. */
public class DeviceUtils {
    /** Told whether the user went on. */
    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** On Wi-Fi the download goes on at once; on mobile data the user confirms first. */
    public static void confirmDownload(Activity activity, ConfirmCallback callback) {
        if (isWifiConnected(activity)) {
            callback.onConfirm();
            return;
        }
        confirm(activity, activity.getString(R.string.download_without_wifi), callback);
    }

    /**
     * Installing needs the right to install apps: with it the callback goes on at once; without it
     * the user is asked, and confirming opens the settings page that grants it.
     */
    public static void requestInstallPermission(final Activity activity, final ConfirmCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
            callback.onConfirm();
            return;
        }
        confirm(activity, activity.getString(R.string.install_permission_needed), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + activity.getPackageName())));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    private static void confirm(Activity activity, String message, final ConfirmCallback callback) {
        DialogUtils.showConfirmDialog(activity, null, message, activity.getString(R.string.confirm),
                activity.getString(R.string.cancel), new DialogCallback() {
                    @Override
                    public void onConfirm(android.app.Dialog dialog) {
                        dialog.dismiss();
                        callback.onConfirm();
                    }

                    @Override
                    public void onCancel(android.app.Dialog dialog) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                });
    }
}
