package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Log-in screen: mode 1 logs in with an SMS code, mode 2 with the password. Other modes
 * (4 from $SwitchModeClickListener) have no page in this screen.
 */
public class RegisterOrLoginActivityV2 extends BaseActivity {
    public static Intent getIntent(Context context) {
        return new Intent(context, RegisterOrLoginActivityV2.class);
    }
    int mode = 1;
    String phoneNumber = "";
    String areaCode = "+86";
    EditText etNumber;
    EditText etPwd;
    CheckBox cb_privacy;
    ImageView iv_tips_privacy;
    private TextView tvTitle;
    private TextView tvAreaCode;
    private TextView tvSwitchMode;
    private View tvGetCode;
    private View tvWeixin;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_login_v2);
        etNumber = findViewById(R.id.et_number);
        etPwd = findViewById(R.id.et_pwd);
        cb_privacy = findViewById(R.id.cb_privacy);
        iv_tips_privacy = findViewById(R.id.iv_tips_privacy);
        tvTitle = findViewById(R.id.tv_title);
        tvAreaCode = findViewById(R.id.tv_area_code);
        tvSwitchMode = findViewById(R.id.tv_switch_mode);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvWeixin = findViewById(R.id.tv_weixin);
        tvAreaCode.setText(areaCode);
        findViewById(R.id.iv_back).setOnClickListener(new NavigationClickListener(this));
        findViewById(R.id.tv_skip).setOnClickListener(new SwitchClickListener(this));
        tvAreaCode.setOnClickListener(new RegisterOrLoginActivityV2$AreaCodeClickListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new RegisterOrLoginActivityV2$ClearInputClickListener(this));
        tvGetCode.setOnClickListener(new RegisterOrLoginActivityV2$SubmitClickListener(this));
        findViewById(R.id.bt_submit).setOnClickListener(new LoginOrRegisterClickListener(this));
        findViewById(R.id.tv_privacy_prefix).setOnClickListener(new PrivacyCheckToggleClickListener(this));
        findViewById(R.id.tv_privacy).setOnClickListener(new PrivacyAgreementClickListener(this));
        tvSwitchMode.setOnClickListener(new ModeToggleClickListener(this));
        findViewById(R.id.tv_help).setOnClickListener(new HelpClickListener(this));
        findViewById(R.id.tv_other_login).setOnClickListener(new AlternateLoginClickListener(this));
        tvWeixin.setOnClickListener(new WeixinShareClickListener(this));
        refreshModeViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the area-code picker's request code.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            areaCode = data.getStringExtra("area_code");
            tvAreaCode.setText(areaCode);
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    void refreshModeViews() {
        boolean byCode = mode == 1;
        tvTitle.setText(byCode ? R.string.login_by_code : R.string.login_by_pwd);
        tvSwitchMode.setText(byCode ? R.string.login_by_pwd : R.string.login_by_code);
        tvGetCode.setVisibility(byCode ? View.VISIBLE : View.GONE);
        etPwd.setText("");
        etPwd.setHint(byCode ? R.string.login_code_hint : R.string.login_pwd_hint);
        etPwd.setInputType(byCode ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /** Shows page m with the number kept in phoneNumber. */
    void switchMode(int m) {
        mode = m;
        etNumber.setText(phoneNumber);
        refreshModeViews();
    }

    /** Asks the server to text a log-in code to phoneNumber. */
    void submitPhoneNumber() {
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getString(R.string.phonenum_empty_msg));
            return;
        }
        disposables.add(ApiClient.getApi().getLoginCode(areaCode + phoneNumber)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.show(getString(R.string.login_code_sent));
                    }
                }));
    }

    /** Logs in with the number and the code (mode 1) or the password (mode 2). */
    void submitLoginOrRegister() {
        String number = areaCode + etNumber.getText().toString();
        String secret = etPwd.getText().toString();
        Observable<Result<User>> login = mode == 1
                ? ApiClient.getApi().loginWithCode(number, secret, null)
                : ApiClient.getApi().loginAccount(number, secret);
        disposables.add(login.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<User>>() {
                    @Override
                    public void onNext(Result<User> result) {
                        onUserConfirmed(result.getResult());
                    }
                }));
    }

    void submitOtherMode() {
        ToastUtils.show(getString(R.string.login_mode_unavailable));
    }

    /** The WeChat/Umeng sign-in SDK is not in this build, so it never signs in. */
    void thirdPartyLogin(SHARE_MEDIA media) {
        ToastUtils.show(getString(R.string.login_unavailable));
    }

    /**
     * Merges the logged-in account into the stored user, saves it and opens the main screen.
     */
    void onUserConfirmed(User user) {
        ToastUtils.show(getString(R.string.login_success));
        User current = UserUtils.getUser();
        current.setLoginFlag(true);
        if (!StringUtils.isEmpty(user.getPkey())) {
            current.setPkey(user.getPkey());
        }
        if (!StringUtils.isEmpty(user.getUserid())) {
            current.setUserid(user.getUserid());
        }
        if (user.getAccount_detail() != null) {
            current.setAccount_detail(user.getAccount_detail());
        }
        if (user.getProfile() != null) {
            current.setProfile(user.getProfile());
        }
        if (user.getPermission() != null) {
            current.setPermission(user.getPermission());
        }
        if (!StringUtils.isEmpty(user.getPhonenum())) {
            current.setPhonenum(user.getPhonenum());
        }
        PrefsUtils.saveUser(current);
        goToMain();
    }

    /** Shows or hides the other ways to log in. */
    void handleAlternateLoginClick() {
        tvWeixin.setVisibility(tvWeixin.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void handleHelpClick() {
        new AlertDialog.Builder(this).setMessage(R.string.login_help_msg).setPositiveButton(R.string.login_ok, null).show();
    }

    void handleNavigationClick() {
        finish();
    }

    /** "Skip": on to the main screen without an account. */
    void handleSwitchClick() {
        skipLogin();
    }

    void skipLogin() {
        PrefsUtils.putString("skip_login", "1");
        goToMain();
    }

    /** finish() so that Back on the main screen does not return here. */
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
