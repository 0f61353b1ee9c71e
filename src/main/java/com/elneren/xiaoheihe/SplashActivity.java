/*
 * Gates app entry on a stored privacy-consent flag. If the "privacy_agreement" preference already
 * equals "1", the user is routed at once; otherwise a dialog that cannot be cancelled shows the
 * agreement text with a tappable link to the full page. Agreeing stores the flag, runs the
 * application's init calls and then routes. Declining only closes the splash. Routing sends users
 * who are not logged in and have not set "skip_login" to "1" to the login screen, and everyone
 * else to the main screen.
 */
package com.elneren.xiaoheihe;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.constants.ApiConstants;
import com.elneren.xiaoheihe.module.account.RegisterOrLoginActivityV2;
import com.elneren.xiaoheihe.module.ads.AdsActivity;
import com.elneren.xiaoheihe.module.webview.NativeWebActionActivity;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.ColorClickableSpan;
import com.elneren.xiaoheihe.view.CustomDialog;

public class SplashActivity extends com.elneren.xiaoheihe.module.ads.AdsActivity {

    @Override
    public String getAdsPlacement() {
        return "yes";
    }

    @Override
    public void checkPrivacyThenProceed() {
        // Only the exact string "1" counts as consent; a missing or different value shows the
        // dialog.
        if ("1".equals(PrefsUtils.getString("privacy_agreement"))) {
            openNextScreen();
        } else {
            showPrivacyDialog();
        }
    }

    private void openNextScreen() {
        getIntent().getStringExtra("appParameter");
        Intent intent;
        // The login screen is chosen only when both hold: no logged-in user and no "skip_login"
        // value of "1".
        if (!UserUtils.isLoggedIn() && !"1".equals(PrefsUtils.getString("skip_login", ""))) {
            intent = new Intent(SplashActivity.this, RegisterOrLoginActivityV2.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void showPrivacyDialog() {
        // This TextView is the dialog's custom body; its text, size and colour are set after the
        // dialog is built but before it is shown.
        TextView t = new TextView(context);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.topMargin = DisplayUtils.dp2px(context, 20.0F);
        marginLayoutParams.bottomMargin = DisplayUtils.dp2px(context, 20.0F);
        t.setLayoutParams(marginLayoutParams);
        String msg = ResourceUtils.getString(R.string.privacy_dialog_msg);
        // The message must have at least 9 characters, because the span starts at msg.length() -
        // 9; for a 40-character message the link covers indices 31 to 39.
        SpannableString ss = new SpannableString(msg);
        // The last 9 characters of the message link to the privacy agreement page
        ss.setSpan(new ColorClickableSpan(context.getResources().getColor(R.color.light_interactive_color)) {
            @Override
            public void onClick(View v) {
                // The web screen receives the page title and the agreement URL as the "title" and
                // "pageurl" extras.
                Intent webViewIntent = new Intent(context, NativeWebActionActivity.class);
                webViewIntent.putExtra("title", getString(R.string.privacy_agreement));
                webViewIntent.putExtra("pageurl", ApiConstants.PRIVACY_AGREEMENT_URL);
                context.startActivity(webViewIntent);
            }
        }, msg.length() - 9, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CustomDialog dialog = new CustomDialog.DialogBuilder(context)
                .setTitle(ResourceUtils.getString(R.string.privacy_dialog_title))
                .setCustomView(t)
                .setCancelable(false)
                .setStyle(0)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the init calls and navigation, so later
                        // launches skip the dialog.
                        PrefsUtils.putString("privacy_agreement", "1");
                        IxriLinApplication.getInstance().initCoreServices();
                        IxriLinApplication.getInstance().initAnalytics();
                        IxriLinApplication.getInstance().initThirdParty();
                        dialog.dismiss();
                        openNextScreen();
                    }
                }).setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining stores nothing, so the dialog appears again on the next
                        // launch.
                        finish();
                    }
                })
                .create();

        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        t.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        t.setText(ss);
        // Without LinkMovementMethod the clickable span would not receive taps.
        t.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.show();
    }
}
