/*
 * Builds a permission-rationale dialog from an inflated layout with an optional title, a message,
 * up to two buttons, a close button and an optional custom view that replaces the whole layout.
 * Setters called before the dialog is created only store values. onCreate reads those values to
 * set text, visibility, margins and click listeners, and setters called afterwards write straight
 * to the views. Button taps go through small listener objects that hand a closure to ClickAspect
 * before calling the positive or negative DialogInterface listener kept in package-private fields.
 * Params collects builder values, and Builder.create picks the theme from the full-screen flag
 * before applying them.
 */
package com.elneren.xiaoheihe.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;

import java.util.List;

public class RationaleDialog extends com.permissionx.guolindev.dialog.RationaleDialog {

    private Context context;
    private LayoutInflater layoutInflater;

    private View bgView;  //背景

    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    /**
     * Pending title, held only until onCreate reads it; once titleView exists, setTitle writes the
     * view directly.
     */
    private CharSequence title;
    private CharSequence message;
    /**
     * Button captions kept for onCreate; an empty or null caption hides that button there.
     */
    private CharSequence positiveText;
    private CharSequence negativeText;
    private List<String> permissions;
    private boolean showClose;
    /**
     * Used by onCreate only when message is empty; a non-empty plain message wins.
     */
    private SpannableStringBuilder messageSpannable;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;//默认居中
    private boolean fullScreen;
    /**
     * Written into the window's animation attribute in onCreate, so changing it after that has no
     * effect.
     */
    private int animationStyle = R.style.IxriLinDialogAnimation;
    private View customView;
    private int customViewLayoutId;
    /**
     * Package-private so the click listener classes can read the current callback at tap time;
     * null means the button gets no click handler.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    public RationaleDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initInflater();
    }

    public RationaleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initInflater();
    }

    protected RationaleDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initInflater();
    }

    private void initInflater() {
        layoutInflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    // negative button handed to the permission request
    @Nullable
    @Override
    public View getNegativeButton() {
        return negativeButton;
    }

    // permissions handed to the permission request
    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    // positive button handed to the permission request
    @NonNull
    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    public View getBgView() {
        return bgView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setMessage(CharSequence message) {
        // Before onCreate the text is stored for it. Afterwards only the view text changes and its
        // visibility stays as onCreate left it, so a dialog built without a message keeps the
        // message view hidden.
        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.message = message;
        }
    }

    public void setMessageGravity(int gravity) {
        // Stored unconditionally, so onCreate also applies it when this is called before creation.
        this.gravity = gravity;
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
    }

    public void setMessageSpannable(SpannableStringBuilder spannableString) {
        // Stored only when the view does not exist yet; onCreate shows it only if no plain message
        // is set.
        if (messageView != null) {
            messageView.setText(spannableString);
        } else {
            messageSpannable = spannableString;
        }
    }

    public void setNegativeButton(CharSequence text) {
        // Passing a null listener means that, once the views exist, any click handler on the
        // button is removed.
        setNegativeButton(text, null);
    }

    public void setNegativeButton(CharSequence text, OnClickListener clickListener) {
        // After onCreate, the caption and the listener go straight to the view, wrapped in
        // NegativeAltClickListener. Before it, both wait for onCreate to wire a
        // NegativeClickListener. Visibility is not changed here.
        if (negativeButton != null) {
            negativeButton.setText(text);
            negativeListener = clickListener;
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new NegativeAltClickListener(RationaleDialog.this));
            } else {
                negativeButton.setOnClickListener(null);
            }
        } else {
            this.negativeText = text;
            negativeListener = clickListener;
        }
    }

    /**
     * The list reference is kept as given and returned by getPermissionsToRequest().
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setPositiveButton(CharSequence text) {
        setPositiveButton(text, null);
    }

    public void setPositiveButton(CharSequence text, OnClickListener clickListener) {
        // Mirrors setNegativeButton: a live view gets PositiveAltClickListener, otherwise onCreate
        // later installs PositiveClickListener from the stored values.
        if (positiveButton != null) {
            positiveButton.setText(text);
            positiveListener = clickListener;
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new PositiveAltClickListener(RationaleDialog.this));
            } else {
                positiveButton.setOnClickListener(null);
            }
        } else {
            this.positiveText = text;
            positiveListener = clickListener;
        }
    }

    public void setShowClose(boolean showClose) {
        // Only read in onCreate, so it must be set before the dialog is first shown.
        this.showClose = showClose;
    }

    public void setFullScreen(boolean fullScreen) {
        // Read by show on every call and by onCreate; it must be set before the first show for the
        // layout to match.
        this.fullScreen = fullScreen;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            this.title = title;
        }
    }

    public void setCustomView(View view) {
        // The two custom-content setters clear each other, so the last one called decides what
        // onCreate uses.
        customView = view;
        customViewLayoutId = 0;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setCustomViewLayoutId(int layoutResId) {
        customView = null;
        customViewLayoutId = layoutResId;
    }

    @Override
    public void show() {
        // Full-screen flags reach the window before super.show(), which is where a dialog that is
        // not yet created runs onCreate.
        if (fullScreen) {
            StatusBarUtils.applyFullScreen(getWindow());
        }
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so size attributes set on the layout's root are not applied.
        RelativeLayout dialogContainer = (RelativeLayout) layoutInflater.inflate(R.layout.lib_permission_dialog_rationale, null);

        titleView = dialogContainer.findViewById(R.id.tv_title);
        messageView = dialogContainer.findViewById(R.id.tv_message);

        View closeButton = dialogContainer.findViewById(R.id.iv_close);

        View root = dialogContainer.findViewById(R.id.cv_bg);
        bgView = dialogContainer.findViewById(R.id.vg_bg);

        View buttonPanel = dialogContainer.findViewById(R.id.vg_button_panel);
        View verticalDivider = dialogContainer.findViewById(R.id.v_btn_divider);
        positiveButton = dialogContainer.findViewById(R.id.tv_positive_button);
        negativeButton = dialogContainer.findViewById(R.id.tv_negative_button);

        // A spannable alone counts as a message, so hasMessage is true when message is empty but
        // messageSpannable is set.
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasMessage = !TextUtils.isEmpty(message) || (messageSpannable != null);

        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
            // The plain message takes priority: with message "Allow?" and a spannable both set,
            // the view shows "Allow?".
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
            } else {
                if (messageSpannable != null) {
                    messageView.setText(messageSpannable);
                }
            }
            messageView.setGravity(gravity);
        } else {
            messageView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams titleViewLP = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        LinearLayout.LayoutParams messageViewLP = (LinearLayout.LayoutParams) messageView.getLayoutParams();

        // Example: with a title only, 26 and 40 are passed through DisplayUtils.dp2px as its top
        // and bottom margins; with both a title and a message, or neither, the layout's margins
        // stay.
        if (hasTitle && !hasMessage) {//只有title 居中加大
            titleViewLP.topMargin = DisplayUtils.dp2px(context, 26);
            titleViewLP.bottomMargin = DisplayUtils.dp2px(context, 40);
            titleView.setLayoutParams(titleViewLP);
        } else if (hasMessage && !hasTitle) {
            messageViewLP.topMargin = DisplayUtils.dp2px(context, 26);
            messageViewLP.bottomMargin = DisplayUtils.dp2px(context, 40);
            messageView.setLayoutParams(messageViewLP);
        }

        closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // Attached regardless of showClose; the visibility above decides whether it can be tapped.
        closeButton.setOnClickListener(new CancelClickListener(RationaleDialog.this));

        // Counts the visible buttons: positive only gives 1, so the panel shows without the
        // divider; both give 2 and show the divider; none hides the panel.
        int btnCount = 0;
        if (!TextUtils.isEmpty(positiveText)) {
            ++btnCount;
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            if (positiveListener != null) {
                positiveButton.setOnClickListener(new PositiveClickListener(RationaleDialog.this));
            } else {
                // A caption without a listener leaves the button visible but with no click
                // handler.
                positiveButton.setOnClickListener(null);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            ++btnCount;
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            if (negativeListener != null) {
                negativeButton.setOnClickListener(new NegativeClickListener(RationaleDialog.this));
            } else {
                negativeButton.setOnClickListener(null);
            }
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        buttonPanel.setVisibility(btnCount > 0 ? View.VISIBLE : View.GONE);
        verticalDivider.setVisibility(btnCount > 1 ? View.VISIBLE : View.GONE);

        // An instance set by setCustomView is used first; otherwise a nonzero layout id is
        // inflated against the container for its layout params but not attached.
        View v = customView;
        if (v == null) {
            int id = customViewLayoutId;
            if (id != 0) {
                v = layoutInflater.inflate(id, dialogContainer, false);
            }
        }
        if (v != null) {
            // The custom view replaces every child of the container, so the title, message and
            // button fields set above still refer to views that are no longer in the layout.
            dialogContainer.removeAllViews();
            dialogContainer.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // viewName joins title and message with no separator: title "Camera" and message "Needed"
        // give "CameraNeeded"; a spannable message adds nothing.
        StringBuilder sb = new StringBuilder();
        if (title != null) {
            sb.append(title.toString());
        }
        if (message != null) {
            sb.append(message.toString());
        }

        String viewName = sb.toString();

        // Tagged on the card view found before any custom view replaced the content.
        root.setTag(R.id.auto_track_tag_view_dialog_root_view, viewName);

        setContentView(dialogContainer);

        Window window = getWindow();
        if (window != null) {
            // Set on the window's live attributes before the window is added, which happens later
            // in show.
            window.getAttributes().windowAnimations = animationStyle;
        }

        // Non-full-screen dialogs span the screen width and wrap their height, centred, with the
        // decor view's padding removed so the content can reach the edges.
        if (!fullScreen && window != null) {
            window.setGravity(Gravity.CENTER);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp2 = window.getAttributes();
            lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp2);
        }
    }

    /**
     * Holds builder input until create; cancelable defaults to true and fullScreen to false.
     */
    public static class Params {
        public final Context context;
        public List<String> permissions;
        public CharSequence title;
        public CharSequence message;
        public SpannableStringBuilder messageSpannable;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public OnCancelListener cancelListener;
        public OnDismissListener dismissListener;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public OnClickListener neutralListener;
        public OnKeyListener keyListener;
        public View customView;
        public int customViewLayoutId;
        public boolean cancelable;
        public boolean showClose;
        public boolean fullScreen;
        public int animationStyle;

        public Params(Context context) {
            this.context = context;
            this.cancelable = true;
            this.fullScreen = false;
            this.animationStyle = R.style.IxriLinDialogAnimation;
        }

        public void apply(RationaleDialog dialog) {
            // When called from create, the dialog's views do not exist yet, so each setter only
            // stores its value for onCreate; null fields are skipped and keep the dialog's
            // defaults.
            if (this.title != null) {
                dialog.setTitle(this.title);
            }
            if (this.message != null) {
                dialog.setMessage(this.message);
            }
            if (this.messageSpannable != null) {
                dialog.setMessageSpannable(this.messageSpannable);
            }
            // A listener is only passed along with its caption; a listener set without text is
            // dropped.
            if (this.positiveText != null) {
                dialog.setPositiveButton(this.positiveText, this.positiveListener);
            }
            if (this.negativeText != null) {
                dialog.setNegativeButton(this.negativeText, this.negativeListener);
            }
            // customView wins over a layout id, which matches the order onCreate uses.
            if (this.customView != null) {
                dialog.setCustomView(this.customView);
            } else if (this.customViewLayoutId != 0) {
                dialog.setCustomViewLayoutId(this.customViewLayoutId);
            }

            if (this.permissions != null) {
                dialog.setPermissions(this.permissions);
            }
            // showClose is always copied, so the builder's false default reaches the dialog.
            dialog.setShowClose(this.showClose);
        }
    }

    public static class Builder {
        private final Params P;

        public Builder(Context context) {
            P = new Params(context);
        }

        public RationaleDialog create() {
            RationaleDialog dialog;
            // The theme is fixed at construction, so fullScreen must be chosen on the builder
            // before create.
            if (P.fullScreen) {
                dialog = new RationaleDialog(P.context, R.style.FullScreenDialog);
            } else {
                dialog = new RationaleDialog(P.context, R.style.IxriLinDialog);
            }
            dialog.setFullScreen(P.fullScreen);
            dialog.setAnimationStyle(P.animationStyle);
            P.apply(dialog);
            dialog.setCancelable(P.cancelable);
            // Only a cancelable dialog is made to cancel on an outside touch; when it is false,
            // the dialog's own outside-touch setting is left as is.
            if (P.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(P.cancelListener);
            dialog.setOnDismissListener(P.dismissListener);
            if (P.keyListener != null) {
                dialog.setOnKeyListener(P.keyListener);
            }
            return dialog;
        }

        public Context getContext() {
            return P.context;
        }

        public Builder setCancelable(boolean cancelable) {
            P.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            // Resolved at once with the builder's context, so the text is fixed here.
            P.message = P.context.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.message = message;
            return this;
        }

        /**
         * A SpannableStringBuilder argument picks this overload over the CharSequence one at
         * compile time. It goes to messageSpannable, and onCreate shows it only if no plain
         * message is set.
         */
        public Builder setMessage(SpannableStringBuilder spannableStringBuilder) {
            P.messageSpannable = spannableStringBuilder;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textId, final OnClickListener listener) {
            P.negativeText = P.context.getText(textId);
            P.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            P.negativeText = text;
            P.negativeListener = listener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            P.cancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            P.dismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            P.keyListener = onKeyListener;
            return this;
        }

        public Builder setPermissions(List<String> permissions) {
            P.permissions = permissions;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, final OnClickListener listener) {
            P.positiveText = P.context.getText(textId);
            P.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            P.positiveText = text;
            P.positiveListener = listener;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            P.showClose = showClose;
            return this;
        }


        public Builder setTitle(@StringRes int titleId) {
            P.title = P.context.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.title = title;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            P.fullScreen = fullScreen;
            return this;
        }

        public Builder setCustomViewLayoutId(int layoutId) {
            // Clears any custom view so the layout id is the one create passes on.
            P.customView = null;
            P.customViewLayoutId = layoutId;
            return this;
        }

        public Builder setCustomView(View customView) {
            P.customView = customView;
            P.customViewLayoutId = 0;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            P.animationStyle = animationStyle;
            return this;
        }

        @SuppressWarnings("UnusedReturnValue")
        public RationaleDialog show() {
            // Creates and shows in one step; the dialog is returned so the caller can dismiss it
            // later.
            RationaleDialog mAlertDialog = create();
            mAlertDialog.show();
            return mAlertDialog;
        }
    }
}
