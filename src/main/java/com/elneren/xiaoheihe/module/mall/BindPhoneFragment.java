/*
 * Binds a phone number to the signed-in account in two server steps, with a resend countdown.
 * Get-code sends the RSA-encrypted area code plus number; on success it starts a daemon Timer
 * whose task posts a message each second to countdownHandler, which updates the button and finally
 * re-enables it. Finish asks the server for a session id from the number and code, then runs the
 * account-state check. On confirmation it sends the bind request with that id; success stores the
 * number on the cached user and, inside BecomeSellerActivity, sets step 0.
 */
package com.elneren.xiaoheihe.module.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.AccountStateChecker;
import com.elneren.xiaoheihe.utils.CryptoUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneFragment extends BaseFragment2 {
    /**
     * Seconds still shown on the resend button; startCountdown resets it to 60 and only
     * countdownHandler lowers it.
     */
    private int countdownSeconds = 60;
    private static final int REQUEST_AREA_CODE = 1;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Prefix put in front of the typed number for both the code request and the verification;
     * onActivityResult replaces it with the picker's choice.
     */
    private String areaCode = "+86";
    /**
     * Session id taken from verifyPhoneCode's reply; bindPhone sends it, so it stays null until a
     * verification has succeeded.
     */
    private String sessionId;
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count and shows it: starting from 60, the label reads 59s, 58s
            // and so on down to 1s. The tick after that finds 1, cancels the task and re-enables
            // the button, about 60 seconds after the send.
            if (countdownSeconds > 1) {
                countdownSeconds--;
                tvGetCode.setText(countdownSeconds + "s重新发送");
                setResendEnabled(false);
            } else {
                countdownTask.cancel();
                tvGetCode.setText(getString(R.string.resend));
                setResendEnabled(true);
            }
        }
    };
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.vg_area_code)
    ViewGroup vgAreaCode;

    private void bindPhone(String phone) {
        // The phone argument already carries the area code, prefixed by verifyPhoneCode's callback
        // before the account check.
        addDisposable(ApiClient.getApi().bindPhoneNumber(CryptoUtils.encryptRsa(phone), null, sessionId)
                .compose(RxLifecycle.bindToLifecycle(this)).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!BindPhoneFragment.this.isActive())
                    return;
                ToastUtils.show("成功");
                User user = UserUtils.getUser();
                // The number saved on the user is the field text alone, without areaCode.
                user.setPhonenum(etPhone.getText().toString().trim());
                PrefsUtils.saveUser(user );

                if (BindPhoneFragment.this.getActivity() instanceof BecomeSellerActivity) {
                    ((BecomeSellerActivity)BindPhoneFragment.this.getActivity()).setStep(0);
                }
            }
        }));
    }

    private void confirmPhoneNumber(String phone) {

        AccountStateChecker.checkAccountState(this, getDisposables (), null, phone , new AccountStateChecker.ConfirmCallback() {
            @Override
            public void onConfirm() {
                bindPhone(phone );
            }
        });
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_bind_phone);

        // Binding must follow setting the layout so the fields exist before the initial label,
        // enabled state and area code are written.
        unbinder = ButterKnife.bind(this, view);
        tvGetCode.setText(getString(R.string.get_verification_code));
        setResendEnabled(true);
        tvAreaCode.setText(areaCode);
    }

    @Override
    public void onBindViews() {
        tvFinish.setOnClickListener(new FinishClickListener(this));
        tvGetCode.setOnClickListener(new GetCodeClickListener(this));
        vgAreaCode.setOnClickListener(new AreaCodeClickListener(this));
    }

    final void sendVerificationCode(String phone) {
        addDisposable(ApiClient.getApi().getPhoneNumCode(CryptoUtils.encryptRsa(areaCode + phone))
                .compose(RxLifecycle.bindToLifecycle(this)).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                if (!BindPhoneFragment.this.isActive())
                    return;
                super.onNext(result);
                ToastUtils.show("验证码已经发送");
                startCountdown();
            }
        }));
    }

    final void verifyPhoneCode(String phone, String code) {
        addDisposable(ApiClient.getApi()
                .getPhoneNumSid(CryptoUtils.encryptRsa(areaCode + phone), code)
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!BindPhoneFragment.this.isActive())
                            return;
                        // The sid must be present in the reply's key map; it is kept for
                        // bindPhone, which runs only after the account check confirms.
                        sessionId = (String) result.getKeyMap().get("sid");
                        confirmPhoneNumber(areaCode + etPhone.getText().toString().trim());
                    }
                }));
    }

    private void startCountdown() {
        // Stops any earlier timer, so a second send does not leave two tickers lowering the same
        // count.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = 60;
        // A daemon timer does not keep the process alive; its thread only posts messages and
        // leaves the view updates to the handler's thread.
        countdownTimer = new Timer(true);
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                countdownHandler.sendMessage(message);
            }
        };
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    /**
     * The two states differ only in whether the view takes clicks and whether its text and stroke
     * use the primary colour or the hint colour.
     */
    private void setResendEnabled(boolean enabled) {
        if (enabled) {
            tvGetCode.setEnabled(true);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            tvGetCode.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(activity, R.color.transparent, 2.0F),
                    activity, R.color.text_primary_color, 1.0F));
        } else {
            tvGetCode.setEnabled(false);
            tvGetCode.setTextColor(ResourceUtils.getColor(R.color.text_hint_color));
            tvGetCode.setBackgroundDrawable(DrawableUtils.addStroke(DrawableUtils.getRoundRectDrawable(activity, R.color.transparent, 2.0F),
                    activity, R.color.text_hint_color, 1.0F));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_AREA_CODE && resultCode == Activity.RESULT_OK) {
            // An OK result is expected to carry a non-null Intent with an area_code extra.
            areaCode = data.getStringExtra("area_code");
            tvAreaCode.setText(areaCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks and cancelling the timer and task keeps a late tick from touching
        // views after destruction.
        countdownHandler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }
}
