package com.elneren.xiaoheihe.utils;

import com.elneren.xiaoheihe.bean.account.User;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2;

/**
 * Resources read through the application, for callers without a Context.
 */
public class ResourceUtils {
    /** Whether the device has a network connection. */
    public static boolean isNetworkAvailable(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A phone number with its middle four digits hidden ("138****5678"); a shorter one as it is. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Uploaded images' addresses as one field: joined with ";", empty ones left out. */
    public static String joinUrls(String[] urls) {
        StringBuilder joined = new StringBuilder();
        for (String url : urls) {
            if (!StringUtils.isEmpty(url)) {
                joined.append(joined.length() > 0 ? ";" : "").append(url);
            }
        }
        return joined.toString();
    }

    public static String getString(int resId) {
        return IxriLinApplication.getInstance().getString(resId);
    }

    public static float getDimension(int resId) {
        return IxriLinApplication.getInstance().getResources().getDimension(resId);
    }

    /** A search keyword as it is sent: the typed text without surrounding blanks. */
    public static String normalizeKeyword(String text) {
        return text.trim();
    }

    public static int getColor(int resId) {
        return IxriLinApplication.getInstance().getResources().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return IxriLinApplication.getInstance().getResources().getDrawable(resId);
    }

    /** The waiting dialog a web page shows and hides (showWaiting). */
    public static android.app.Dialog waitingDialog;

    /** Starts the page for a result from an Activity; from another context as startActivity does. */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startActivity(context, intent);
        }
    }

    /** The web views' cookies are removed (a page logging out). */
    public static void clearCookie(Context context) {
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }

    public static String getVersionName() {
        Context context = IxriLinApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A value of the application's meta-data in the manifest, or null. */
    public static String getMetaDataValue(Context context, String key) {
        try {
            android.os.Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A platform's free games' state changed on a page: the screens showing them hear it. */
    public static void refreshFreeGameStatus(Context context, String platform, String allChecked, String hidden) {
        context.sendBroadcast(new Intent("com.elneren.xiaoheihe.BROADCAST_REFRESH_FREE_GAME_STATE")
                .putExtra("platform", platform).putExtra("all_checked", allChecked).putExtra("hidden", hidden));
    }

    /**
     * Starts the page; from a context that is not an Activity it opens in a new task. A null
     * intent (a page the caller has none for) starts nothing.
     */
    public static void startActivity(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** A user action for the analytics log. */
    public static void trackEvent(Context context, String event) {
        LogUtils.printLog("event", event);
    }

    /** The messages need an account: without one the login screen opens instead. */
    public static void openMessageCenter(Activity activity) {
        if (!UserUtils.isLoggedIn()) {
            activity.startActivity(new Intent(activity, RegisterOrLoginActivityV2.class));
        } else {
            activity.startActivity(com.elneren.xiaoheihe.module.bbs.UserMessageActivity.createIntent(activity));
        }
    }

    /** Whether pages follow topic updates; a server switch kept in the settings, off by default. */
    public static boolean isTopicUpdateEnabled() {
        return "1".equals(PrefsUtils.getString("topic_update_enabled"));
    }

    /** A colour such as "#FF5F6570"; transparent when the text is empty or not a colour. */
    /** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    /** The first checked item of a filter list; null when none is checked or there is no list. */
    public static KeyDescObj getCheckedItem(List<KeyDescObj> items) {
        if (items != null) {
            for (KeyDescObj item : items) {
                if (item.isChecked()) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Checks item and unchecks every other entry, so one filter is checked at a time. */
    public static void setCheckedItem(List<KeyDescObj> items, KeyDescObj checked) {
        for (KeyDescObj item : items) {
            item.setChecked(item == checked);
        }
    }

    /** Tells the open pages that the account changed (a game account bound): they reload. */
    public static void notifyUserInfoChanged(Context context) {
        context.sendBroadcast(new Intent("com.elneren.xiaoheihe.USER_PROFILE_UPDATED"));
    }

    /**
     * After the password was set or changed: with reload true, the open pages are told that the
     * account changed, so they load it again.
     */
    public static void setLoading(Context context, boolean reload) {
        if (reload) {
            notifyUserInfoChanged(context);
        }
    }

    /** Forgets the stored account (and its queued pop-ups) and opens the login screen on a new task. */
    public static void logout(Context context) {
        PrefsUtils.saveUser(new User());
        // The account pop-ups queued for this user are dropped.
        com.elneren.feature.feeds.FeedsInjector.INSTANCE.create(com.elneren.common.common.hbdomainevent.DomainEventMonitor.class, null)
                .notifyDomainEvent(com.elneren.common.common.hbdomainevent.CommonDomainEvent.LogoutEvent.INSTANCE);
        context.startActivity(new Intent(context, RegisterOrLoginActivityV2.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, RegisterOrLoginActivityV2.class));
    }

    /** A user name as shown in a line of text: empty for none. */
    public static String getDisplayName(String username) {
        return username == null ? "" : username;
    }

    /** True when there is no account; the login screen is then opened. */
    public static boolean needLogin(Context context) {
        return !UserUtils.checkLogin(context);
    }

    /** True when there is no context, or its activity is finishing or gone. */
    public static boolean isInvalidContext(Context context) {
        return context == null || context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    /** Readies the web views before a sign-in page shows: they keep the site's cookies. */
    public static void prepare(Context context) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
    }

    /** Closes the soft keyboard of the context's activity. */
    public static void dismissMenu(Context context) {
        if (context instanceof Activity) hideKeyboard((Activity) context);
    }

    /** A link without a scheme (a path the server gave) resolved against the app server's address. */
    public static String resolveUrl(String url) {
        return java.net.URI.create(com.elneren.xiaoheihe.network.ApiClient.getBaseUrl()).resolve(url).toString();
    }

    /**
     * A ratio as a percentage with the given number of decimals, e.g. ("0.523", 0, false) gives
     * "52%"; inPercent says that the value is already a percentage. Unreadable text gives "-".
     */
    public static String formatPercent(String value, int decimals, boolean inPercent) {
        try {
            float v = Float.parseFloat(value.trim()) * (inPercent ? 1 : 100);
            return String.format(java.util.Locale.US, "%." + decimals + "f%%", v);
        } catch (RuntimeException e) {
            return "-";
        }
    }

    /** The closing page slides down, as pages opened from the bottom do. */
    public static void playExitAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_stay, R.anim.activity_bottom_out);
    }

    /** Where saved images go: the pictures folder of the app. */
    public static String getImageSavePath() {
        java.io.File dir = IxriLinApplication.getInstance().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        return (dir != null ? dir : IxriLinApplication.getInstance().getFilesDir()).getAbsolutePath();
    }

    public static String getSaveSuccessText() {
        return getString(R.string.save_success);
    }

    /** A QR code of text, width x height px, black on white; null when text is empty or too long. */
    public static android.graphics.Bitmap createQrBitmap(String text, int width, int height) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return android.graphics.Bitmap.createBitmap(pixels, width, height, android.graphics.Bitmap.Config.ARGB_8888);
        } catch (com.google.zxing.WriterException e) {
            return null;
        }
    }

    /** Hides the soft keyboard that the view (an input) opened. */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The user's medal beside the name: its image when the user has one, else nothing. */
    public static void setMedalLevel(android.widget.RelativeLayout layout, User user) {
        setMedal(layout, user != null ? user.getMedal() : null);
    }

    public static void setMedalLevel(android.widget.RelativeLayout layout, com.elneren.basebbs.bean.BBSUserInfoObj user) {
        setMedal(layout, user != null ? user.getMedal() : null);
    }

    /** The same medal at the given size (dp), in a header that has room for it. */
    public static void setupMedalLevel(android.widget.RelativeLayout layout, String medal, List<?> medals, com.elneren.basebbs.bean.LevelInfoObj levelInfo, String userId, int sizeDp) {
        setMedal(layout, medal, sizeDp);
    }

    /**
     * A user's medal in a popup over the page at (x, y) (the web protocol showUserMedal); a tap opens
     * the user's achievements (UserAchieveActivity).
     */
    public static void showUserMedal(Context context, View parent, int x, int y, String medal, List<?> medals, com.elneren.basebbs.bean.LevelInfoObj levelInfo, String userId) {
        android.widget.RelativeLayout layout = new android.widget.RelativeLayout(context);
        setupMedalLevel(layout, medal, medals, levelInfo, userId, 20);
        android.widget.PopupWindow popup = new android.widget.PopupWindow(layout, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        layout.setOnClickListener(v -> {
            popup.dismiss();
            context.startActivity(com.elneren.xiaoheihe.module.bbs.UserAchieveActivity.createIntent(context, userId));
        });
        popup.showAtLocation(parent, android.view.Gravity.TOP | android.view.Gravity.START, x, y);
    }

    private static void setMedal(android.widget.RelativeLayout layout, String medal) {
        setMedal(layout, medal, 16);
    }

    private static void setMedal(android.widget.RelativeLayout layout, String medal, int sizeDp) {
        layout.removeAllViews();
        if (medal == null || medal.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        android.widget.ImageView image = new android.widget.ImageView(layout.getContext());
        int size = DisplayUtils.dp2px(layout.getContext(), sizeDp);
        layout.addView(image, new android.widget.RelativeLayout.LayoutParams(size, size));
        ImageLoader.loadImage(medal, image);
    }

    /** Opens the system installer on a downloaded apk. */
    public static void installApk(Activity activity, String filePath) {
        if (filePath == null || !new java.io.File(filePath).exists()) {
            return;
        }
        android.net.Uri uri = androidx.core.content.FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new java.io.File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(activity, intent);
    }

    /** Before installing, the task's game joins the installed games that the downloads page lists. */
    public static void prepareInstall(Activity activity, String taskTag) {
        com.lzy.okserver.download.DownloadTask task = com.lzy.okserver.OkDownload.getInstance().getTask(taskTag);
        if (task != null && task.progress.extra1 instanceof com.elneren.xiaoheihe.bean.game.GameObj) {
            DownloadUtils.addToList("download_installed", (com.elneren.xiaoheihe.bean.game.GameObj) task.progress.extra1,
                    com.elneren.xiaoheihe.bean.game.GameObj.class);
        }
    }

    /** The downloaded game is being installed: it moves to the installed games and its task is forgotten (the file stays for the installer). */
    public static void removeDownloadTask(Activity activity, String taskTag) {
        prepareInstall(activity, taskTag);
        com.lzy.okserver.OkDownload.getInstance().getTaskMap().remove(taskTag);
    }

    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(activity, intent);
        }
    }

    /** Whether an app with the package name is installed on the device. */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void uninstallApp(Activity activity, String packageName) {
        startActivity(activity, new Intent(Intent.ACTION_DELETE, android.net.Uri.parse("package:" + packageName)));
    }

    /** Whether a colour is light (its luminance over one half), so dark text and icons go on it. */
    public static boolean isLightColor(int color) {
        return (0.299 * android.graphics.Color.red(color) + 0.587 * android.graphics.Color.green(color)
                + 0.114 * android.graphics.Color.blue(color)) / 255 > 0.5;
    }

    /** Puts the focus in the input and shows the soft keyboard for it. */
    public static void focusAndShowKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens the main screen and closes the given page (the end of the interest start-up). */
    public static void goToMainPage(Activity activity) {
        activity.startActivity(new Intent(activity, com.elneren.xiaoheihe.MainActivity.class));
        activity.finish();
    }

    /** A content URI of the app's file provider for a file of the app (to hand to another app). */
    public static android.net.Uri getFileUri(Context context, java.io.File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, "com.elneren.xiaoheihe.fileprovider", file);
    }

    /** The folder for images the app makes for a while (rotated copies before an upload). */
    public static String getTempDir() {
        return new java.io.File(IxriLinApplication.getInstance().getCacheDir(), "temp").getAbsolutePath();
    }

    /** The folder where the crop and camera pages write their pictures. */
    public static String getCameraDir() {
        return new java.io.File(IxriLinApplication.getInstance().getCacheDir(), "camera").getAbsolutePath();
    }

    /** Shows the soft keyboard for the page's focused view. */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Tells the page that opened the editor with these extra parameters that its post was sent (EXTRA_PARAMS_SENT). */
    public static void sendExtraParams(Context context, java.util.HashMap<String, String> extraParams) {
        context.sendBroadcast(new Intent(EXTRA_PARAMS_SENT).putExtra("extra_params", extraParams));
    }

    /** The broadcast of sendExtraParams (a chosen name: no file gives one). */
    public static final String EXTRA_PARAMS_SENT = "com.elneren.xiaoheihe.POST_EXTRA_PARAMS_SENT";
}
