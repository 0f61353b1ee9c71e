package com.elneren.xiaoheihe.module.account;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.AccountDetailObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import butterknife.ButterKnife;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Edit my profile (the web protocol openUserInfo, the home page's nickname and signature): nickname,
 * signature, gender, birthday, email, education and career, sent with account/update_profile/; the
 * pickers are UpdateAccountDialogFragment's. The extra "prefer" names the field to focus.
 */
public class UpdateAccountActivity extends BaseActivity {
    static final String EXTRA_PREFER = "prefer";

    RelativeLayout rlSetNick;
    ImageView ivIcon;
    RelativeLayout rlSetIcon;
    EditText etNick;
    EditText etSignature;
    RelativeLayout rlSetGender;
    TextView tvGender;
    RelativeLayout rlSetBirthday;
    TextView tvBirthday;
    RelativeLayout rlSetEmail;
    EditText etEmail;
    RelativeLayout rlSetEducation;
    TextView tvEducation;
    RelativeLayout rlSetCareer;
    TextView tvCareer;

    public static Intent getIntent(Context context, String prefer) {
        return new Intent(context, UpdateAccountActivity.class).putExtra(EXTRA_PREFER, prefer);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_update_account);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.profile_editor_title);
        mTitleBar.setAction(R.string.save);
        User user = UserUtils.getUser();
        AccountDetailObj detail = user != null ? user.getAccount_detail() : null;
        if (detail != null) {
            etNick.setText(detail.getUsername());
            ImageLoader.loadImage(detail.getAvartar(), ivIcon);
        }
        String prefer = getIntent().getStringExtra(EXTRA_PREFER);
        if ("prefer_nickname".equals(prefer)) {
            etNick.requestFocus();
        } else if ("prefer_signature".equals(prefer)) {
            etSignature.requestFocus();
        }
    }

    @Override
    public void bindListeners() {
        rlSetGender.setOnClickListener(v -> pick(UpdateAccountDialogFragment.TYPE_GENDER, tvGender));
        rlSetEducation.setOnClickListener(v -> pick(UpdateAccountDialogFragment.TYPE_EDUCATION, tvEducation));
        rlSetCareer.setOnClickListener(v -> pick(UpdateAccountDialogFragment.TYPE_OCCUPATION, tvCareer));
        rlSetBirthday.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            new DatePickerDialog(this, (picker, year, month, day) ->
                    tvBirthday.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                    now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
        });
        mTitleBar.setActionOnClickListener(v -> save());
    }

    private void pick(int type, TextView target) {
        UpdateAccountDialogFragment.newInstance(type, target::setText).show(getSupportFragmentManager(), "update_account_" + type);
    }

    void save() {
        Map<String, RequestBody> options = new LinkedHashMap<>();
        put(options, "nickname", etNick);
        put(options, "signature", etSignature);
        put(options, "gender", tvGender);
        put(options, "birthday", tvBirthday);
        put(options, "email", etEmail);
        put(options, "education", tvEducation);
        put(options, "career", tvCareer);
        addDisposable(ApiClient.getApi().updateProfile(options)
                .compose(RxLifecycle.bindToLifecycle(this))
                .subscribeWith(new ResultObserver<Result<User>>() {
                    @Override
                    public void onNext(Result<User> result) {
                        // The answer's account is kept as the stored user's.
                        User user = UserUtils.getUser();
                        if (user != null && result.getResult() != null && result.getResult().getAccount_detail() != null) {
                            user.setAccount_detail(result.getResult().getAccount_detail());
                            PrefsUtils.saveUser(user);
                        }
                        ToastUtils.show(getString(R.string.profile_editor_saved));
                        finish();
                    }
                }));
    }

    /** An empty field is left out, so the server keeps its value. */
    private static void put(Map<String, RequestBody> options, String key, TextView view) {
        String value = view.getText().toString().trim();
        if (!value.isEmpty()) {
            options.put(key, RequestBody.create(MediaType.parse("text/plain"), value));
        }
    }
}
