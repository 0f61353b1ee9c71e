package com.elneren.xiaoheihe.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.utils.DisplayUtils;

/**
 * The app's dialog: an optional title, a custom view and up to two buttons, built by
 * DialogBuilder.
 */
public class CustomDialog extends Dialog {

    /** The row the buttons sit in; buttons set on the shown dialog are added to it. */
    private LinearLayout buttonBar;

    CustomDialog(Context context, int style) {
        super(context, style);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        addButton(buttonBar, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /** The negative button stands left of the positive one. */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        addButton(buttonBar, text, listener, DialogInterface.BUTTON_NEGATIVE);
        if (buttonBar.getChildCount() > 1) {
            View button = buttonBar.getChildAt(buttonBar.getChildCount() - 1);
            buttonBar.removeView(button);
            buttonBar.addView(button, 0);
        }
    }

    /** A button without a listener just closes the dialog. */
    private void addButton(LinearLayout parent, String text, DialogInterface.OnClickListener listener, int which) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
        parent.addView(button);
    }

    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private String message;
        private View customView;
        private boolean cancelable = true;
        private int animationStyle;
        private boolean canceledOnTouchOutside = true;
        private int style;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private int gravity = Gravity.CENTER;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        /** Text under the title. */
        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessage(int messageRes) {
            return setMessage(context.getString(messageRes));
        }

        public DialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /** The window animations (a style with windowEnterAnimation / windowExitAnimation). */
        public DialogBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /** A theme resource for the dialog window; 0 is the context's default dialog theme. */
        public DialogBuilder setStyle(int style) {
            this.style = style;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Where the dialog's window sits on the screen (Gravity.CENTER unless set). */
        public DialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context, style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = DisplayUtils.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad / 2);
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(17);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                root.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setPadding(0, pad / 2, 0, pad / 2);
                root.addView(messageView);
            }
            if (customView != null) {
                root.addView(customView);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            dialog.buttonBar = buttons;
            dialog.addButton(buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            dialog.addButton(buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setOnCancelListener(cancelListener);
            dialog.setOnDismissListener(dismissListener);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(gravity);
            }
            if (animationStyle != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(animationStyle);
            }
            return dialog;
        }

        /** Creates the dialog and shows it. */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
