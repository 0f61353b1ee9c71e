/*
 * Lets a signed-in user either set a first password or change an existing one, depending on a
 * boolean passed through newIntent. installViews reads that flag, hides the old-password row in
 * set mode and shows the current account. onClick checks the inputs in a fixed order and stops at
 * the first rule that fails, showing a toast. When every rule passes, the matching submit method
 * RSA-encrypts the passwords, sends them to the API and closes the screen once the request
 * completes. noPwdMode and the progress dialog are the state these steps share.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.elneren.xiaoheihe.view.DialogUtils;

public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private TextView accountText;
    private Button updateButton;
    private View oldPwdLayout;
    private View oldDivider;
    private ProgressDialog progressDialog;
    /**
     * True when the user has no password yet; read once in installViews, then used by onClick to
     * skip every old-password rule and to pick submitSetPwd.
     */
    private boolean noPwdMode;

    /**
     * The extra key here must match the one read in installViews, where a missing extra counts as
     * set-password mode.
     */
    public static Intent newIntent(Context context, boolean noPwd) {
        Intent intent = new Intent(context, UpdatePwdActivity.class);
        intent.putExtra("no_pwd", noPwd);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update_pwd:
                // Emptiness is checked before length, so an empty field gets its own message. In
                // set mode the old field is hidden and noPwdMode short-circuits its check. The
                // checks run old, new, confirm, so only the first empty field is reported.
                if ((noPwdMode || !StringUtils.isInputEmpty(this, oldPwdInput, getString(R.string.pwd_empty_msg)))
                        && !StringUtils.isInputEmpty(this, newPwdInput, getString(R.string.new_pwd_empty_msg))
                        && !StringUtils.isInputEmpty(this, confirmPwdInput, getString(R.string.confirm_pwd_empty_msg))) {
                    // Rules run top to bottom and only the first failure is shown. Lengths of 6 to
                    // 20 apply: a 5-character new password gets the minimum message, a
                    // 21-character one the maximum. The confirm field has no upper check because
                    // it must later equal the new password. The simplicity test sees the trimmed
                    // new password, while the request sends it untrimmed.
                    if (!noPwdMode && oldPwdInput.length() < 6)
                        ToastUtils.show(getString(R.string.pwd_min_msg));
                    else if (newPwdInput.length() < 6)
                        ToastUtils.show(getString(R.string.new_pwd_min_msg));
                    else if (confirmPwdInput.length() < 6)
                        ToastUtils.show(getString(R.string.confirm_pwd_min_msg));
                    else if (newPwdInput.length() > 20)
                        ToastUtils.show(getString(R.string.pwd_max_msg));
                    else if (!noPwdMode && oldPwdInput.getText().toString().equals(newPwdInput.getText().toString()))
                        ToastUtils.show(getString(R.string.same_pwd_msg));
                    else if (!confirmPwdInput.getText().toString().equals(newPwdInput.getText().toString()))
                        ToastUtils.show(getString(R.string.diff_pwd_msg));
                    else if (StringUtils.isSimplePassword(newPwdInput.getText().toString().trim()))
                        ToastUtils.show(getString(R.string.pwd_simple_msg));
                    else {
                        // Reached only when every rule above has passed.
                        if (noPwdMode)
                            submitSetPwd();
                        else
                            submitChangePwd();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void submitSetPwd() {
        // The dialog is kept in a field so that onComplete and onError can dismiss it.
        progressDialog = DialogUtils.showProgressDialog(context, "", getString(R.string.setting_pwd), true);
        // The subscription is added to the activity's disposables and bound to its lifecycle, so
        // its callbacks stop when the screen goes away. Only the new password is sent, encrypted
        // with RSA.
        addDisposable(ApiClient.getApi()
                .modifyPasswordWithoutOld(CryptoUtils.encryptRsa(newPwdInput.getText().toString()))
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Each response item sets the shared loading flag; the screen itself
                        // closes only in onComplete.
                        ResourceUtils.setLoading(context, true);
                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.show(R.string.success);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The user goes back to the previous screen only after the request has
                        // completed.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the screen stays open so the
                        // user can try again.
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    private void submitChangePwd() {
        progressDialog = DialogUtils.showProgressDialog(context, "", getString(R.string.changing_pwd), true);
        // Same flow as submitSetPwd, except that the old and new passwords are each RSA-encrypted
        // and sent together.
        addDisposable(ApiClient.getApi()
                .modifyPasswordWithOld(CryptoUtils.encryptRsa(oldPwdInput.getText().toString()), CryptoUtils.encryptRsa(newPwdInput.getText().toString()))
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ResourceUtils.setLoading(context, true);
                    }

                    @Override
                    public void onComplete() {
                        ToastUtils.show(R.string.change_success);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_update_pwd);
        // Defaults to true, so an intent without the extra opens in set-password mode.
        noPwdMode = getIntent().getBooleanExtra("no_pwd", true);
        mTitleBar.setTitle(noPwdMode ? getString(R.string.set_pwd) : getString(R.string.change_pwd));

        oldPwdLayout = findViewById(R.id.vg_old);
        oldDivider = findViewById(R.id.divider_old);
        oldPwdInput = (EditText) findViewById(R.id.et_old);
        newPwdInput = (EditText) findViewById(R.id.et_new);
        confirmPwdInput = (EditText) findViewById(R.id.et_renew);
        accountText = (TextView) findViewById(R.id.tv_current_account);
        updateButton = (Button) findViewById(R.id.bt_update_pwd);
        // Rounded background in the interactive colour with a 4.0 corner value.
        Drawable sbg = DrawableUtils.getRoundRectDrawable(context, R.color.interactive_color, 4.0F);
        updateButton.setBackgroundDrawable(sbg);
        updateButton.setOnClickListener(this);
        // In set mode there is no old password to enter, so its row and divider are removed from
        // the layout.
        if (noPwdMode) {
            oldPwdLayout.setVisibility(View.GONE);
            oldDivider.setVisibility(View.GONE);
            updateButton.setText(R.string.set_pwd);
        }
        // Without a phone number, the numeric user ID is shown instead.
        if (StringUtils.isEmpty(UserUtils.getUser().getPhonenum())) {
            accountText.setText("ID:" + String.valueOf(UserUtils.getUser().getAccount_detail().getUserid()));
        } else {
            StringBuilder phoneStr = new StringBuilder(UserUtils.getUser().getPhonenum());
            // Characters at indices 3 to 6 become asterisks; for example, 12345678901 is shown as
            // 123****8901.
            phoneStr.replace(3, 7, "****");
            accountText.setText(phoneStr);
        }
    }
}
