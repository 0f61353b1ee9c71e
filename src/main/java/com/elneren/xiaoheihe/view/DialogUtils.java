package com.elneren.xiaoheihe.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.callback.InputCallback;

/**
 * Dialogs shown over a page.
 */
public class DialogUtils {
    /** Shows the page's popup message, if it has one; page names where it shows. */
    public static void showPopup(Activity activity, String page, String message) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        new CustomDialog.DialogBuilder(activity).setTitle(message).setCancelable(true).create().show();
    }

    /**
     * A confirm dialog: the title (left out when empty), the message and the two buttons. The
     * callback gets the dialog and decides whether to dismiss it; a null cancel text leaves the
     * cancel button out.
     */
    public static void showConfirmDialog(Context context, String title, String message, String confirmText,
                                         String cancelText, DialogCallback callback) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setCustomView(messageView)
                .setPositiveButton(confirmText, (dialog, which) -> callback.onConfirm((CustomDialog) dialog));
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, (dialog, which) -> callback.onCancel((CustomDialog) dialog));
        }
        builder.create().show();
    }

    /** The progress dialog of a web page's long task (showProgressWaiting), while it shows. */
    private static ProgressDialog coffeeDialog;

    /** Shows the task's title and steps on the screen on top, with a spinner unless loading is "0". */
    public static void showCoffeeDialog(com.elneren.xiaoheihe.bean.game.CoffeeDialogDataObj data) {
        dismissCoffeeDialog();
        Activity activity = com.elneren.hbutils.utils.ActivityStackManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        coffeeDialog = new ProgressDialog(activity);
        coffeeDialog.setCancelable(false);
        updateCoffeeDialog(data);
        coffeeDialog.show();
    }

    public static void updateCoffeeDialog(com.elneren.xiaoheihe.bean.game.CoffeeDialogDataObj data) {
        if (coffeeDialog == null) {
            return;
        }
        coffeeDialog.setTitle(data.getTitle());
        StringBuilder steps = new StringBuilder();
        for (Object step : data.getSteps()) {
            steps.append(step instanceof com.elneren.xiaoheihe.bean.game.CoffeeDialogProgressObj
                    ? ((com.elneren.xiaoheihe.bean.game.CoffeeDialogProgressObj) step).getTitle() : String.valueOf(step)).append('\n');
        }
        coffeeDialog.setMessage(steps.toString().trim());
        coffeeDialog.setIndeterminate(!"0".equals(data.getLoading()));
    }

    public static void dismissCoffeeDialog() {
        if (coffeeDialog != null) {
            coffeeDialog.dismiss();
            coffeeDialog = null;
        }
    }

    /**
     * Shows a spinning progress dialog with the message (and the title, when not empty) and
     * returns it for the caller to dismiss. A touch outside never closes it.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * The server asks for a captcha before it takes a comment: the image and the reason, a box for
     * the characters; confirm hands them on (the dialog's cookie is null: the caller uses the
     * image's), cancel closes it.
     */
    public static void showCaptchaDialog(Context context, String url, String reason, android.graphics.Bitmap bitmap, DialogCallback callback) {
        android.widget.LinearLayout content = new android.widget.LinearLayout(context);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.ImageView image = new android.widget.ImageView(context);
        image.setImageBitmap(bitmap);
        content.addView(image);
        EditText input = new EditText(context);
        content.addView(input);
        CustomDialog[] dialog = new CustomDialog[1];
        dialog[0] = new CustomDialog.DialogBuilder(context).setTitle(reason).setCustomView(content)
                .setPositiveButton(context.getString(R.string.confirm), (d, which) -> callback.onConfirm(dialog[0], input.getText().toString(), null))
                .setNegativeButton(context.getString(R.string.cancel), (d, which) -> {
                    callback.onCancel(dialog[0]);
                    d.dismiss();
                }).show();
    }

    /**
     * Asks for a page number between 1 and totalPage (the current page as the hint); a number in
     * range goes to the callback, which closes the dialog; an empty or out-of-range one is refused
     * with a toast and the dialog stays.
     */
    public static void showPageJump(Context context, int page, int totalPage, InputCallback callback) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint(page + " / " + totalPage);
        new CustomDialog.DialogBuilder(context)
                .setCustomView(input)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    String text = input.getText().toString();
                    int target = NumberUtils.parseInt(text);
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show(R.string.page_empty_msg);
                    } else if (target < 1 || target > totalPage) {
                        ToastUtils.show(R.string.page_out_of_range);
                    } else {
                        callback.onInputConfirmed((Dialog) dialog, text);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * After a comment (type "type_comment"), when the server asks for it: offers to turn on
     * notifications so that replies arrive; 去开启 opens the app's notification settings.
     */
    public static void showPushDialog(Context context, String type, Runnable onDismiss) {
        Dialog pushDialog = new CustomDialog.DialogBuilder(context)
                .setMessage(context.getString(R.string.push_dialog_message))
                .setPositiveButton(R.string.push_dialog_open, (dialog, which) -> {
                    context.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();
        if (onDismiss != null) pushDialog.setOnDismissListener(d -> onDismiss.run());
        pushDialog.show();
    }

    /** Tells the user of a new achievement (the answer's achieve_event). */
    public static void showAchieveEvent(Context context, String event) {
        new CustomDialog.DialogBuilder(context).setMessage(event).setPositiveButton(R.string.confirm, (d, w) -> d.dismiss()).show();
    }

    /** Tells the user of a finished mission (the answer's mission_event). */
    public static void showMissionEvent(Context context, String event) {
        new CustomDialog.DialogBuilder(context).setMessage(event).setPositiveButton(R.string.confirm, (d, w) -> d.dismiss()).show();
    }
}
