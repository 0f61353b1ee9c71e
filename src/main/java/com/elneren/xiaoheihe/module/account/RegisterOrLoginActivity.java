/*
 * Drives a single-screen account flow in which several panels (main buttons, password login, phone
 * entry, code verification, password reset, registration, set password) live in one layout and are
 * swapped with horizontal slide animations. bindViews wires every panel, its listeners and a
 * PageHelper per input panel. Transitions go through forwardCallback, so they wait for the current
 * page's PageHelper before the sliding starts. The animating flag, set by PageHelper and by the
 * animation listeners, blocks back navigation while a slide is running. Password, WeChat and phone
 * flows end in onLoginSuccess or skipLogin, which both hand off to MainActivity and finish this
 * activity.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.util.EncodeUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterOrLoginActivity extends BaseActivity implements View.OnClickListener, PageHelper.TransitionListener {
    public static final int PAGE_PASSWORD_LOGIN = 1;
    public static final int PAGE_REGISTER = 2;
    public static final int PAGE_PHONE_LOGIN = 3;
    public static final int PAGE_CODE_VERIFY = 4;
    public static final int PAGE_RESET_PASSWORD = 5;
    public static final int PAGE_MAIN = 6;
    /**
     * Intent extra read once in onResume; its value is one of the PAGE_ constants and picks the
     * panel shown at start.
     */
    public static final String EXTRA_SELECT_VIEW = "slectview";
    /**
     * Same 500 ms value that createSlideAnimation passes as a literal; changing one does not
     * change the other.
     */
    private static final int ANIMATION_DURATION = 500;
    /**
     * Static description of the onClick method, built once in the static initializer and reused by
     * every onClick call to build its JoinPoint.
     */
    private static JoinPoint.StaticPart JOIN_POINT_ON_CLICK;
    private ImageView removePwdIcon;
    private ImageView removePwdAgainIcon;
    Button resetPwdSubmitButton;
    private String pendingNick;
    ProgressDialog pendingDialog;
    private View.OnClickListener loginClickListener;
    private View.OnClickListener pageSwitchListener;
    private EditText extraNumberEdit;
    private View.OnClickListener registerSubmitListener;
    private EditText extraCodeEdit;
    private View.OnClickListener agreementClickListener;
    private Button extraSubmitButton;
    private View.OnClickListener phoneSubmitListener;
    private String pendingNickname;
    private View.OnClickListener codeClickListener;
    private View.OnClickListener resetPwdSubmitListener;
    private CompoundButton.OnCheckedChangeListener agreementCheckListener;
    private ProgressDialog socialDialog;
    EditText loginNumberEdit;
    ProgressDialog loginDialog;
    EditText loginPwdEdit;
    Button sendCodeButton;
    private TextView findPwdText;
    private TextView agreementText;
    private Button loginButton;
    private CheckBox agreementCheckBox;
    ProgressDialog loginingDialog;
    private String pendingOpenId;
    ProgressDialog uploadDialog;
    private String pendingPkey;
    EditText referNumberEdit;
    private ViewGroup weixinLoginGroup;
    EditText achieveCodeEdit;
    EditText codeEdit;
    EditText phoneNumberEdit;
    EditText regNumberEdit;
    Button phoneSubmitButton;
    private String pendingRegion;
    Timer codeTimer;
    TimerTask codeTimerTask;
    ProgressDialog bindDialog;
    String pendingRegionCode;
    String pendingSecret;
    EditText registerPwdEdit;
    String pendingNumber;
    EditText registerPwdAgainEdit;
    private Button registerSubmitButton;
    private TextView noCodeText;
    private String pendingAvatar;
    private TextView sendNumberText;
    EditText codeInput;
    Activity activity;
    EditText achieveCodeInput;
    private Button loginBtn;
    ImageView removeCodeIcon;
    ProgressDialog registerDialog;
    private Button registerBtn;
    Button checkCodeButton;
    private View welcomeImage;
    View mainPanel;
    private String pendingCode;
    View registerPanel;
    private String pendingType;
    View setPasswordPanel;
    View phonePanel;
    View codeVerifyPanel;
    View resetPasswordPanel;
    View loginPanel;
    private View buttonsAndImageGroup;
    Timer countdownTimer;
    private View frameContent;
    TimerTask countdownTask;
    private TextView passLoginText;
    ProgressDialog resetPasswordDialog;
    ImageView backIcon;
    /**
     * Holds a panel's view id (R.id value), not a PAGE_ constant; revertCurrentView and
     * onBackPressed compare it against view ids.
     */
    int currentPageId;
    EditText resetPwdEdit;
    int previousPageId;
    EditText resetPwdAgainEdit;
    /**
     * True while a page transition runs; goBackPage and revertCurrentView do nothing while it is
     * set, so a second back press cannot start an overlapping slide.
     */
    boolean animating = false;
    private boolean firstResume = true;
    private int animationOffset = 0;
    private final int phoneLength;
    /**
     * Keyed by panel view id, so currentPageHelper can look up the helper for currentPageId;
     * mainPanel has no entry.
     */
    private Map<Integer, PageHelper> pageHelpers;
    private final int codeLength;
    String savedNumber;
    String savedRegionCode;
    UMShareAPI shareApi;
    String savedRegion;
    private final int verifyCodeLength;
    String sentNumber;
    String sentRegion;
    private String sentRegionCode;
    private String sentToken;
    int countdownSeconds;
    private final int maxPasswordLength;
    final Handler mainHandler;
    private String pendingSmsKey;
    private String pendingToken;
    private String pendingUid;
    String tempNumber;
    String tempPassword;
    String tempCode;
    int totalCountdown;
    final Handler codeHandler;
    private final int maxRegPwdLength;
    String committedNumber;
    String committedPassword;
    String committedCode;
    boolean passLoginHidden;
    Map<String, String> extraParams;

    /**
     * Loops over the join point's arguments, which for onClick is just the clicked view. It
     * dispatches to handleBackClick only when ClickFilter.isClickAllowed accepts that view. For an
     * EZTabLayout.TabItem argument, the tab's own view is checked instead.
     */
    private static final void aroundOnClick(RegisterOrLoginActivity activity, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        Object[] args = joinPoint2.getArgs();
        for (Object arg : args) {
            if (arg instanceof View && ClickFilter.isClickAllowed((View) arg)) {
                handleBackClick(activity, v, joinPoint2);
            } else if (arg instanceof EZTabLayout.TabItem) {
                View tabView = ((EZTabLayout.TabItem) arg).view;
                if (ClickFilter.isClickAllowed(tabView)) {
                    handleBackClick(activity, v, joinPoint2);
                }
            }
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RegisterOrLoginActivity.java", RegisterOrLoginActivity.class);
        // The signature mirrors public void onClick(View v), so the aspect sees the same method
        // name, parameter type and return type.
        JOIN_POINT_ON_CLICK = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.RegisterOrLoginActivity", "android.view.View", "v", "", "void"), 1180);
    }

    @Override
    public void onClick(View v) {
        // Every click routed to this activity is wrapped in a JoinPoint and passed through the
        // click filter in aroundOnClick instead of being handled here directly.
        JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_ON_CLICK, this, this, v);
        aroundOnClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }

    /**
     * Sets the fixed limits used by the flow: 11-digit phone numbers, 6- and 4-character codes,
     * 20-character passwords and a 60-second resend countdown. String fields start empty rather
     * than null, so later comparisons and concatenations need no null checks.
     */
    public RegisterOrLoginActivity() {
        phoneLength = 11;
        pageHelpers = new HashMap<>();
        codeLength = 6;
        savedNumber = "";
        savedRegionCode = "";
        shareApi = null;
        savedRegion = "";
        verifyCodeLength = 4;
        sentNumber = "";
        sentRegion = "";
        sentRegionCode = "";
        sentToken = "";
        countdownSeconds = 60;
        maxPasswordLength = 20;
        mainHandler = new MainHandler(this);
        pendingSmsKey = "";
        pendingToken = "";
        pendingUid = "";
        tempNumber = "";
        tempPassword = "";
        tempCode = "";
        totalCountdown = 60;
        codeHandler = new CodeHandler(this);
        maxRegPwdLength = 20;
        committedNumber = "";
        committedPassword = "";
        committedCode = "";
        passLoginHidden = false;
        extraParams = new HashMap<>();
    }

    @Override
    public void onTransitionStart() {
        animating = true;
    }

    @Override
    public void onTransitionEnd() {
        animating = false;
    }

    final void skipLogin() {
        // Stores "1" under "skip_login" before leaving, so the choice to skip is persisted in
        // preferences.
        PrefsUtils.putString("skip_login", "1");
        goToMain();
    }

    /**
     * Starts the once-per-second countdown shown after a code is sent. Any running countdown timer
     * is cancelled first, so only one ticks at a time. It also copies the pending number, region
     * code and secret into the sent* fields that belong to that send.
     */
    final void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownSeconds = 60;
        sentNumber = pendingNumber;
        sentRegionCode = pendingRegionCode;
        sentToken = pendingSecret;
        // Masks the middle digits for display: "12345678901" becomes "123****8901". sentNumber
        // must have at least 11 characters, or substring throws.
        String maskedNumber = sentNumber.substring(0, 3)
                + "****"
                + sentNumber.substring(7, 11);
        sendNumberText.setText(getString(R.string.verification_code_send) + maskedNumber);
        // The true argument makes the Timer a daemon thread. CountdownTask runs on that thread,
        // not the UI thread. The first tick comes after one second and later ticks follow every
        // second.
        countdownTimer = new Timer(true);
        countdownTask = new CountdownTask(this);
        countdownTimer.schedule(countdownTask, 1000L, 1000L);
    }

    /**
     * Maps the current panel to the one before it in the flow and slides back to it. Main has no
     * predecessor, so it only hides the back icon. Returning from login also hides the back icon,
     * because main is shown again.
     */
    final void revertCurrentView() {
        if (animating) {
            return;
        }
        switch (currentPageId) {
            case R.id.ll_btn:
                backIcon.setVisibility(View.GONE);
                break;
            case R.id.ll_2:
                changePage(loginPanel, mainPanel);
                backIcon.setVisibility(View.GONE);
                break;
            case R.id.ll_3:
                changePage(phonePanel, loginPanel);
                break;
            case R.id.ll_5:
                changePage(registerPanel, mainPanel);
                break;
            case R.id.ll_7:
                changePage(codeVerifyPanel, phonePanel);
                break;
            case R.id.ll_8:
                changePage(resetPasswordPanel, codeVerifyPanel);
                break;
            case R.id.ll_9:
                changePage(setPasswordPanel, registerPanel);
                break;
        }
    }

    private PageHelper currentPageHelper() {
        return pageHelpers.get(currentPageId);
    }

    /**
     * The back step is wrapped in BackPageCallback and passed through forwardCallback, so it runs
     * only after the current PageHelper has hidden the keyboard.
     */
    private void goBackPage() {
        if (!animating) {
            forwardCallback(new BackPageCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any panel other than main steps back one panel; only on main does the system
        // back close the activity.
        if (currentPageId != mainPanel.getId()) {
            goBackPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed so no handler callback reaches the activity after it is
        // destroyed. The timers and tasks are then cancelled and cleared.
        codeHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (codeTimerTask != null) {
            codeTimerTask.cancel();
            codeTimerTask = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareApi != null) {
            // UMShareAPI needs the activity result to finish an OAuth flow started by authorize;
            // without this forwarding the AuthListener would get no result.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_login);
        // shareApi is set here; authorize and onActivityResult check it for null, because they may
        // run before onCreate completes.
        shareApi = UMShareAPI.get(this);
        StatusBarUtils.setTranslucent(this, 0, null);
        StatusBarUtils.setLightMode(this, false);
        activity = this;
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on the first resume. The 200 ms offset delays the opening slide created by
        // showPage. currentPageId is still main at that point, so forwardCallback runs the
        // transition at once and the offset is reset to 0 only afterwards, leaving later
        // transitions undelayed.
        if (firstResume) {
            animationOffset = 200;
            int selectedPage = getIntent().getIntExtra(EXTRA_SELECT_VIEW, 0);
            showPage(selectedPage);
            animationOffset = 0;
            firstResume = false;
        }
    }

    /**
     * Backward transition: the old panel slides out to the right while the new one slides in from
     * the left, both started together. Reaching main hides the back icon and clears
     * passLoginHidden, so the register panel's pass_login link shows again on the next forward
     * transition.
     */
    void changePage(View from, View to) {
        currentPageId = to.getId();
        previousPageId = from.getId();
        if (currentPageId == R.id.ll_btn) {
            backIcon.setVisibility(View.GONE);
            passLoginHidden = false;
        }
        slideOutToRight(from);
        slideInFromLeft(to);
    }

    private void animateTo(View from, View to) {
        prepareTransition(from, to);
    }

    /**
     * Pages with a PageHelper run the callback through runAfterKeyboardHidden. Main has no helper,
     * so the callback runs immediately. A null callback is skipped when there is no helper but is
     * still passed to the helper otherwise.
     */
    void forwardCallback(PageHelper.PageCallback callback) {
        PageHelper helper = currentPageHelper();
        if (helper != null) {
            helper.runAfterKeyboardHidden(callback);
        } else if (callback != null) {
            callback.run();
        }
    }

    @NonNull
    private Animation createSlideAnimation(int fromDelta, int toDelta) {
        // Deltas are multiples of the screen width in ABSOLUTE pixels on the X axis only. On a
        // 1080-pixel-wide screen, (0, 1) moves from 0 to 1080 and (-1, 0) moves from -1080 to 0.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        float startDelta = fromDelta * screenWidth;
        float endDelta = toDelta * screenWidth;
        Animation anim = new TranslateAnimation(0, startDelta, 0, endDelta, 0, 0.0F, 0, 0.0F);
        anim.setDuration(500L);
        // animationOffset is 200 only during the first onResume, and 0 for every other transition.
        anim.setStartOffset(animationOffset);
        return anim;
    }

    public Animation slideInFromRight(View view) {
        Animation animation = createSlideAnimation(1, 0);
        animation.setAnimationListener(new VisibilityAnimationListener(view, false, true));
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
        return animation;
    }

    public Animation slideOutToLeft(View view) {
        Animation animation = createSlideAnimation(0, -1);
        animation.setAnimationListener(new VisibilityAnimationListener(view, true, false));
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
        return animation;
    }

    public Animation slideOutToRight(View view) {
        Animation animation = createSlideAnimation(0, 1);
        animation.setAnimationListener(new VisibilityAnimationListener(view, true, false));
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        return animation;
    }

    public Animation slideInFromLeft(View view) {
        Animation animation = createSlideAnimation(-1, 0);
        animation.setAnimationListener(new VisibilityAnimationListener(view, false, true));
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        return animation;
    }

    /**
     * Inner, non-static class, so the animating it clears in onAnimationEnd is the activity's own
     * field. It also toggles the static PageHelper.animating. Incoming views are made visible when
     * their slide starts, and outgoing views are set GONE when theirs ends. Both slides of one
     * transition set these flags, and the first to end clears them.
     */
    class VisibilityAnimationListener implements Animation.AnimationListener {
        private final View targetView;
        private boolean hideOnEnd;
        private boolean showOnStart;

        VisibilityAnimationListener(View view, boolean hideOnEnd, boolean showOnStart) {
            this.hideOnEnd = hideOnEnd;
            this.showOnStart = showOnStart;
            this.targetView = view;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            PageHelper.animating = false;
            if (hideOnEnd) {
                targetView.setVisibility(View.GONE);
            }
            if (animating) {
                animating = false;
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            PageHelper.animating = true;
            if (showOnStart) {
                targetView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideKeyboard() {
        // Any attached view in the window gives the same window token; buttonsAndImageGroup is
        // used only as a source of that token.
        IBinder token = buttonsAndImageGroup.getWindowToken();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
    }

    private void bindViews() {
        welcomeImage = findViewById(R.id.welcome_img);
        mainPanel = findViewById(R.id.ll_btn);
        loginPanel = findViewById(R.id.ll_2);
        phonePanel = findViewById(R.id.ll_3);
        codeVerifyPanel = findViewById(R.id.ll_7);
        resetPasswordPanel = findViewById(R.id.ll_8);
        registerPanel = findViewById(R.id.ll_5);
        setPasswordPanel = findViewById(R.id.ll_9);
        buttonsAndImageGroup = findViewById(R.id.ll_btn_and_image);
        frameContent = findViewById(R.id.frame_content);
        // The activity starts on the main panel. forwardCallback therefore finds no helper until
        // the first transition changes currentPageId.
        currentPageId = mainPanel.getId();
        // Listener objects must exist before the bind* methods run, because those methods attach
        // these fields to views; reordering would attach null listeners.
        initListeners();
        bindTopViews();
        bindLoginViews();
        bindPhoneViews();
        bindCodeViews();
        bindResetPwdViews();
        bindRegisterViews();
        bindSetPwdViews();
        bindClickListeners();
    }

    private void initListeners() {
        registerSubmitListener = new SetPasswordSubmitListener(this);
        resetPwdSubmitListener = new ResetPasswordSubmitListener(this);
        phoneSubmitListener = new PhoneSubmitListener(this);
        codeClickListener = new CodeClickListener(this);
        pageSwitchListener = new PageSwitchListener(this);
        loginClickListener = new LoginClickListener(this);
        agreementClickListener = new RegisterClickListener(this);
        agreementCheckListener = new AgreementCheckListener(this);
    }

    /**
     * Handles only the two views bound to this in bindClickListeners. Tapping the content frame
     * hides the keyboard, and the back icon steps back one panel. Other ids are ignored.
     */
    private static final void handleBackClick(RegisterOrLoginActivity activity, View v, JoinPoint joinPoint) {
        int id = v.getId();
        switch (id) {
            case R.id.frame_content:
                activity.hideKeyboard();
                break;
            case R.id.ib_icon_back:
                activity.goBackPage();
                break;
        }
    }

    /**
     * Copies the temp* values into the committed* fields in one step, so the committed set is
     * updated together.
     */
    public void commitTempValues() {
        committedNumber = tempNumber;
        committedCode = tempCode;
        committedPassword = tempPassword;
    }

    void performLogin(String number, String password) {
        // The progress dialog is kept in loginingDialog so the observer can close it when the
        // request ends.
        loginingDialog = DialogUtils.showProgressDialog(activity, "", getString(R.string.logining), false);
        // Number and password are passed through EncodeUtils before the request. The call runs on
        // the io scheduler and delivers on the main thread. The subscription is registered with
        // addDisposable, and LoginObserver receives the raw number.
        addDisposable(ApiClient.getApi().loginAccount(EncodeUtils.encode(number), EncodeUtils.encode(password))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LoginObserver(this, number)));
    }

    void authorize(SHARE_MEDIA media) {
        if (shareApi != null) {
            // No-op until onCreate has set shareApi. The OAuth result reaches AuthListener, which
            // also receives the platform it was started for.
            shareApi.doOauthVerify(this, media, new AuthListener(this, media));
        }
    }

    void loginByWechat(String wechatId, String openId, String accessToken, String avatar, String name, String gender) {
        LogUtils.printLog("zzzzphone", "wechat_id==" + wechatId);
        Map<String, String> params = new HashMap<>();
        params.put("wechat_id", wechatId);
        params.put("open_id", openId);
        params.put("access_token", accessToken);
        params.put("avatar", avatar);
        params.put("name", name);
        params.put("gender", gender);
        // The same params map and display name are passed to WechatLoginObserver, so the response
        // handler can reuse what was sent.
        addDisposable(ApiClient.getApi().loginWithWechat(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new WechatLoginObserver(this, params, name)));
    }

    /**
     * Builds the PageHelper for one input panel and stores it under the panel's id. Calling this
     * twice for the same panel replaces the earlier helper. The offset is passed with contentView
     * as the scroll target; only the register panel uses a non-zero value (50).
     */
    private void setupPageHelper(View panel, View previousView, int offset, EditText... edits) {
        View activePart = panel.findViewById(R.id.activePart);
        PageHelper helper = new PageHelper();
        helper.bind(this, activePart, panel, edits);
        helper.setPreviousView(previousView);
        helper.setTransitionListener(this);
        helper.setScrollTarget(contentView, offset);
        helper.setWelcomeView(welcomeImage);
        pageHelpers.put(panel.getId(), helper);
    }

    private void bindTopViews() {
        loginBtn = findViewById(R.id.bt_login);
        registerBtn = findViewById(R.id.bt_register);
        passLoginText = findViewById(R.id.tv_pass_login);
        backIcon = findViewById(R.id.ib_icon_back);
        weixinLoginGroup = findViewById(R.id.vg_login_by_weixin);
        weixinLoginGroup.setVisibility(StringUtils.isEmpty("") ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindSetPwdViews() {
        registerPwdEdit = setPasswordPanel.findViewById(R.id.et_pwd);
        registerPwdAgainEdit = setPasswordPanel.findViewById(R.id.et_pwd_again);
        registerSubmitButton = setPasswordPanel.findViewById(R.id.bt_submit);
        registerSubmitButton.setOnClickListener(registerSubmitListener);
        setupPageHelper(setPasswordPanel, null, 0, registerPwdEdit, registerPwdAgainEdit);
    }

    /**
     * Merges the server user into the stored one instead of replacing it. pkey is overwritten only
     * when non-empty, and account detail and profile only when non-null. The login flag is set and
     * the user is saved before moving to MainActivity.
     */
    void onLoginSuccess(User user) {
        ToastUtils.show(R.string.login_success);
        User currentUser = UserUtils.getUser();
        currentUser.setLoginFlag(true);
        if (!StringUtils.isEmpty(user.getPkey())) {
            currentUser.setPkey(user.getPkey());
        }
        if (user.getAccount_detail() != null) {
            currentUser.setAccount_detail(user.getAccount_detail());
        }
        if (user.getProfile() != null) {
            currentUser.setProfile(user.getProfile());
        }
        PrefsUtils.saveUser(currentUser);
        goToMain();
    }

    private void bindClickListeners() {
        loginBtn.setOnClickListener(pageSwitchListener);
        registerBtn.setOnClickListener(pageSwitchListener);
        weixinLoginGroup.setOnClickListener(pageSwitchListener);
        passLoginText.setOnClickListener(new PassLoginClickListener(this));
        // Only the back icon and the content frame go through onClick and the click filter; the
        // other views use their own listeners directly.
        backIcon.setOnClickListener(this);
        frameContent.setOnClickListener(this);
    }

    /**
     * mainPanel is hidden first. PAGE_MAIN or an absent or unknown EXTRA_SELECT_VIEW value (0 by
     * default) shows it again, so the activity opens on the main panel.
     */
    private void showPage(int pageId) {
        mainPanel.setVisibility(View.GONE);
        switch (pageId) {
            case PAGE_PASSWORD_LOGIN:
                // Panels after the first step use their predecessor in the flow as the outgoing
                // view of the slide.
                animateTo(mainPanel, loginPanel);
                break;
            case PAGE_REGISTER:
                animateTo(mainPanel, registerPanel);
                break;
            case PAGE_PHONE_LOGIN:
                animateTo(loginPanel, phonePanel);
                break;
            case PAGE_CODE_VERIFY:
                animateTo(phonePanel, codeVerifyPanel);
                break;
            case PAGE_RESET_PASSWORD:
                animateTo(codeVerifyPanel, resetPasswordPanel);
                break;
            case PAGE_MAIN:
            default:
                mainPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onPageReady() {
    }

    private void onPageHidden() {
    }

    void onFrameTapped(View view) {
    }

    void prepareTransition(View fromView, View toView) {
        // The register panel's pass_login link is shown or hidden from passLoginHidden before each
        // forward transition. Because the transition goes through forwardCallback, it waits for
        // the current page's keyboard handling.
        registerPanel.findViewById(R.id.pass_login).setVisibility(passLoginHidden ? View.GONE : View.VISIBLE);
        forwardCallback(new TransitionCallback(this, fromView, toView));
    }

    private void bindLoginViews() {
        loginNumberEdit = loginPanel.findViewById(R.id.et_number);
        loginPwdEdit = loginPanel.findViewById(R.id.et_pwd);
        loginButton = loginPanel.findViewById(R.id.bt_click_login);
        findPwdText = loginPanel.findViewById(R.id.tv_find_pwd);
        TextView passLoginBtn = loginPanel.findViewById(R.id.pass_login);
        // The password-login link and find-password text share pageSwitchListener, which receives
        // the clicked view to tell them apart.
        passLoginBtn.setOnClickListener(pageSwitchListener);
        loginButton.setOnClickListener(loginClickListener);
        findPwdText.setOnClickListener(pageSwitchListener);
        setupPageHelper(loginPanel, null, 0, loginNumberEdit, loginPwdEdit);
    }

    private void goToMain() {
        // finish follows startActivity, so back from MainActivity does not return to the login
        // screen.
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void bindPhoneViews() {
        phoneNumberEdit = phonePanel.findViewById(R.id.et_number);
        phoneSubmitButton = phonePanel.findViewById(R.id.bt_submit);
        phoneSubmitButton.setOnClickListener(phoneSubmitListener);
        // PhoneNumberWatcher gets the activity so it can react to edits of the phone field.
        phoneNumberEdit.addTextChangedListener(new PhoneNumberWatcher(this));
        setupPageHelper(phonePanel, null, 0, phoneNumberEdit);
    }

    private void bindRegisterViews() {
        agreementText = registerPanel.findViewById(R.id.tv_agreement);
        regNumberEdit = registerPanel.findViewById(R.id.et_reg_number);
        referNumberEdit = registerPanel.findViewById(R.id.et_refer_number);
        sendCodeButton = registerPanel.findViewById(R.id.bt_click_code);
        achieveCodeEdit = registerPanel.findViewById(R.id.bt_achieve_code);
        agreementCheckBox = registerPanel.findViewById(R.id.ck_agreement);
        codeEdit = registerPanel.findViewById(R.id.et_code);
        TextView passLoginBtn = registerPanel.findViewById(R.id.pass_login);
        passLoginBtn.setOnClickListener(pageSwitchListener);
        agreementText.setOnClickListener(agreementClickListener);
        // The agreement text, send-code button and code field all share agreementClickListener,
        // which gets the clicked view.
        sendCodeButton.setOnClickListener(agreementClickListener);
        achieveCodeEdit.setOnClickListener(agreementClickListener);
        agreementCheckBox.setOnCheckedChangeListener(agreementCheckListener);
        codeEdit.addTextChangedListener(new RegisterCodeWatcher(this));
        setupPageHelper(registerPanel, null, 50, regNumberEdit, referNumberEdit, codeEdit);
    }

    private void bindCodeViews() {
        // Looked up from the activity root rather than codeVerifyPanel; startCountdown writes the
        // masked number into this view.
        sendNumberText = findViewById(R.id.tv_send_number);
        noCodeText = codeVerifyPanel.findViewById(R.id.tv_no_code);
        noCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        codeInput = codeVerifyPanel.findViewById(R.id.et_code);
        removeCodeIcon = codeVerifyPanel.findViewById(R.id.remove_code);
        checkCodeButton = codeVerifyPanel.findViewById(R.id.bt_check_code);
        achieveCodeInput = codeVerifyPanel.findViewById(R.id.bt_achieve_code);
        codeInput.addTextChangedListener(new VerifyCodeWatcher(this));
        // The 4 here matches verifyCodeLength.
        StringUtils.bindClearIcon(codeInput, removeCodeIcon, 4, false);
        achieveCodeInput.setOnClickListener(codeClickListener);
        checkCodeButton.setOnClickListener(codeClickListener);
        noCodeText.setOnClickListener(codeClickListener);
        setupPageHelper(codeVerifyPanel, null, 0, codeInput);
    }

    private void bindResetPwdViews() {
        resetPwdEdit = resetPasswordPanel.findViewById(R.id.et_pwd);
        removePwdIcon = resetPasswordPanel.findViewById(R.id.remove_pwd);
        resetPwdAgainEdit = resetPasswordPanel.findViewById(R.id.et_pwd_again);
        removePwdAgainIcon = resetPasswordPanel.findViewById(R.id.remove_pwd_again);
        resetPwdSubmitButton = resetPasswordPanel.findViewById(R.id.bt_submit);
        // The 20 here matches maxPasswordLength. Both reset-password fields get a clear icon, but
        // only the first has a ResetPasswordWatcher.
        StringUtils.bindClearIcon(resetPwdEdit, removePwdIcon, 20, false);
        StringUtils.bindClearIcon(resetPwdAgainEdit, removePwdAgainIcon, 20, false);
        resetPwdEdit.addTextChangedListener(new ResetPasswordWatcher(this));
        resetPwdSubmitButton.setOnClickListener(resetPwdSubmitListener);
        setupPageHelper(resetPasswordPanel, null, 0, resetPwdEdit, resetPwdAgainEdit);
    }

}
