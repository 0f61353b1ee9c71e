/*
 * Shows the user's quest page: a header with avatar, name, level and experience bar, a task list
 * wrapped with a coin-progress header and a rules footer, and a sign-in calendar. installViews
 * builds the views, fills them from the cached user and reports the notification state if it
 * changed. It then starts the user, task-list and sign-list requests, each delivered on the main
 * thread to an observer object built with this activity. applyTaskResult flattens task groups into
 * band rows plus task rows and redraws the coin and level bars. applySignList styles the sign
 * dates into the calendar. The steps share fields such as coin, user and signDates.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.basebbs.bean.LevelInfoObj;
import com.elneren.xiaoheihe.bean.account.SignDateObj;
import com.elneren.xiaoheihe.bean.account.TaskInfoObj;
import com.elneren.xiaoheihe.bean.account.TaskListObj;
import com.elneren.xiaoheihe.bean.account.TaskResultObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.account.steaminfo.SignListResultObj;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.Rotate3dAnimation;
import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RouterUri(path = RouterPaths.ME_DATA_TASK)
public class QuestCenterActivity extends BaseActivity{
    /**
     * Task groups from the last task result; applyTaskResult replaces its contents and
     * updateMcoinProgress sums over it.
     */
    private ArrayList<TaskListObj> taskLists = new ArrayList<>();
    /**
     * Flat rows for the task adapter: for each non-empty group, one band row with the group title
     * followed by that group's tasks.
     */
    private ArrayList<TaskInfoObj> taskInfos = new ArrayList<>();
    /**
     * While true, applySignList keeps the sign hint hidden; reloadData sets it back to false.
     */
    boolean signHintDismissed = false;
    ArrayList<SignDateObj> signDates = new ArrayList<>();
    /**
     * Set to true each time the task list is requested; checkPushState re-sends an enabled push
     * state only while it is false.
     */
    boolean isFirstLoad = true;
    String protocolUrl;
    String expRuleProtocol;
    @BindView(R.id.xrv_base)
    RecyclerView    mRecyclerView;
    // headerview items
    private ImageView backButton;
    ImageView avatarView;
    private TextView usernameText, expText, maxExpText, mcoinText, earnedText, totalText, checkQuestRuleText, checkExpRuleText,
            levelText;
    private ProgressBar mcoinProgress, levelProgress;
    private RelativeLayout exchangeLayout;
    private LinearLayout earnedBar, exchangeButton;
    /**
     * Strings taken from the level info and sign list; coin is what mcoinText shows and is set in
     * applyTaskResult from the new level info.
     */
    private String exp, level, maxExp, coin, avatarUrl, replenishDesc;
    User user;
    private LevelInfoObj levelInfo;

    /**
     * The task adapter draws the rows; the wrapper adds the coin header and rules footer around
     * them and is the adapter the list uses, so refreshes go through it.
     */
    private BaseRecyclerAdapter<TaskInfoObj> taskAdapter;
    private RVHeaderFooterAdapter wrapperAdapter;

    /**
     * The intent carries no extras; the page reads everything from the cached user and the
     * network.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, QuestCenterActivity.class);
        return intent;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_quest_center);
        // Binding must follow setContentView so the list view already exists; the returned
        // unbinder is kept in the unbinder field.
        unbinder = ButterKnife.bind(this);

        // Inflated with no parent, so its root layout params are not applied until setTitleView
        // attaches it.
        View headerView = getLayoutInflater().inflate(R.layout.layout_title_quest, null, false);

        StatusBarUtils.setTranslucent(this, 0, null);
        StatusBarUtils.setLightMode(this, false);
        setTitleView(headerView);
        avatarView = headerView.findViewById(R.id.iv_user_icon);
        expText = headerView.findViewById(R.id.tv_exp);
        maxExpText = headerView.findViewById(R.id.tv_max_exp);
        usernameText = headerView.findViewById(R.id.tv_user_name);
        levelText = headerView.findViewById(R.id.tv_level);
        levelProgress = headerView.findViewById(R.id.pb_level);
        backButton = headerView.findViewById(R.id.iv_back);

        backButton.setOnClickListener(v -> onBackPressed());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Header and footer are inflated against the list for correct layout params but not
        // attached; the wrapper adapter adds them as rows.
        View taskListHeaderView = getLayoutInflater().inflate(R.layout.layout_tasklist_header, mRecyclerView, false);
        View taskListFooterView = getLayoutInflater().inflate(R.layout.layout_tasklist_footer, mRecyclerView, false);

        exchangeLayout = taskListHeaderView.findViewById(R.id.rl_exchange);
        exchangeButton = taskListHeaderView.findViewById(R.id.ll_exchange);
        mcoinText = taskListHeaderView.findViewById(R.id.tv_mcoin);
        earnedText = taskListHeaderView.findViewById(R.id.tv_earned);
        totalText = taskListHeaderView.findViewById(R.id.tv_total);
        mcoinProgress = taskListHeaderView.findViewById(R.id.pb_mcoin);
        earnedBar = taskListHeaderView.findViewById(R.id.ll_earned);

        exchangeButton.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(context, R.color.interactive_color, 4.0f));
        checkQuestRuleText = taskListFooterView.findViewById(R.id.tv_check_1);
        checkExpRuleText = taskListFooterView.findViewById(R.id.tv_check_2);
        setBoldRuleText(checkQuestRuleText, R.string.check_quest_rule);
        setBoldRuleText(checkExpRuleText, R.string.check_exp_rule);

        // The adapter gets taskInfos once; applyTaskResult refills this field's list in place
        // rather than assigning a new one.
        taskAdapter = new TaskListAdapter(this, context, taskInfos);

        wrapperAdapter = new RVHeaderFooterAdapter(taskAdapter);
        wrapperAdapter.addHeaderView(R.layout.layout_tasklist_header, taskListHeaderView);
        wrapperAdapter.addFooterView(R.layout.layout_tasklist_footer, taskListFooterView);
        mRecyclerView.setAdapter(wrapperAdapter);
        // The cached user must be loaded before updateLevelInfo below, which reads its level info;
        // a user without account detail would throw here.
        user = UserUtils.getUser();
        avatarUrl = user.getAccount_detail().getAvartar();

        usernameText.setText(user.getAccount_detail().getUsername());
        mcoinText.setText(coin);
        com.elneren.xiaoheihe.utils.ImageLoader.loadImageWithPlaceholder(avatarUrl, avatarView, R.drawable.default_avatar);

        String pushOpen;
        if (com.elneren.xiaoheihe.util.AppUtils.isNotificationEnabled(context)) {
            pushOpen = "1";
        } else {
            pushOpen = "0";
        }
        // On first run nothing is stored, so the default never matches and the state is saved and
        // sent; after that it is sent only when it differs from the saved value.
        if (!pushOpen.equals(com.elneren.xiaoheihe.utils.PrefsUtils.getString("push_open_state", ""))) {
            com.elneren.xiaoheihe.utils.PrefsUtils.putString("push_open_state", pushOpen);
            uploadPushState(pushOpen);
        }

        // Draws level and experience from the cached user before any network reply arrives.
        updateLevelInfo();

        // The three requests run independently, so their replies may arrive in any order.
        refreshData();
        loadTaskList();
        loadSignList();

    }

    @Override
    public void reloadData() {
        // Reloading fetches user info and tasks again and lets the sign hint show again; the sign
        // list itself is not requested again here.
        refreshData();
        signHintDismissed = false;
        loadTaskList();
    }

    private void loadTaskList() {
        // Reset before the request so checkPushState treats the page as freshly loaded.
        isFirstLoad = true;
        // The request runs on the io scheduler, the observer gets results on the main thread, and
        // addDisposable registers the subscription with the base class.
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getTaskList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TaskListObserver(this)));
    }

    final void loadUserInfo() {
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getAccountHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UserInfoObserver(this)));
    }

    final void loadSignList() {
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getSignList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SignListObserver(this)));
    }

    @Override
    public void bindListeners() {
        // Relies on installViews having assigned these views, or setting the listeners throws
        // NullPointerException.
        exchangeLayout.setOnClickListener(new ExchangeClickListener(this));

        checkQuestRuleText.setOnClickListener(new QuestRuleClickListener(this));

        checkExpRuleText.setOnClickListener(new ExpRuleClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is also passed to the share SDK so it receives results of screens it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the share SDK's hold on this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so switching notifications on or off in system
        // settings is noticed.
        checkPushState();
    }

    final void checkPushState() {
        String pushOpen;
        if (com.elneren.xiaoheihe.util.AppUtils.isNotificationEnabled(context)) {
            pushOpen = "1";
        } else {
            pushOpen = "0";
        }
        // 推送状态变化时，或非首次加载且推送已开启时上报
        if (!pushOpen.equals(com.elneren.xiaoheihe.utils.PrefsUtils.getString("push_open_state", "")) || (!isFirstLoad && "1".equals(pushOpen))) {
            com.elneren.xiaoheihe.utils.PrefsUtils.putString("push_open_state", pushOpen);
            uploadPushState(pushOpen);
        }
    }

    private void loadTaskResult(String taskId) {
        addDisposable(com.elneren.xiaoheihe.network.ApiClient.getApi().getTaskResult(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TaskResultObserver(this)));
    }

    private void uploadPushState(String pushType) {
        Map<String, String> params = new HashMap<>(16);
        params.put("push_open", pushType);

        // Both subscribe and observe run on the io scheduler, so the observer is not called on the
        // main thread.
        addDisposable((Disposable) com.elneren.xiaoheihe.network.ApiClient.getApi().reportDataGet("7", params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new PushStateObserver(this)));
    }

    void updateLevelInfo() {
        // Requires user to be set and its account detail and level info to be non-null.
        exp = user.getAccount_detail().getLevel_info().getExp();
        level = user.getAccount_detail().getLevel_info().getLevel();
        maxExp = user.getAccount_detail().getLevel_info().getMax_exp();
        mcoinText.setText(coin);
        // A missing level shows as Lv 1 rather than an empty label.
        if (!StringUtils.isEmpty(level)) {
            levelText.setText("Lv " + level);
        } else {
            levelText.setText("Lv 1");
        }
        // If either number is missing, both labels show dashes and the bar is emptied, so no parse
        // is attempted.
        if (StringUtils.isEmpty(maxExp) || StringUtils.isEmpty(exp)) {
            expText.setText("-");
            maxExpText.setText(" / -");
            levelProgress.setProgress(0);
        } else {
            expText.setText(exp);
            maxExpText.setText(" / " + maxExp);
            // Both strings must be whole numbers or parseInt throws NumberFormatException.
            // Example: exp "150" and maxExp "300" show "150" and " / 300" with the bar half full.
            levelProgress.setMax(Integer.parseInt(maxExp));
            levelProgress.setProgress(Integer.parseInt(exp));
        }
    }

    public void claimReward(String taskId) {
        ToastUtils.show("领取");
    }

    void applyTaskResult(TaskResultObj taskResult) {
        // A null result leaves lists, level and UI untouched, including the loading state.
        if (taskResult == null) {
            return;
        }
        expRuleProtocol = taskResult.getExp_rule_protocol();
        // A result without a user leaves levelInfo null, which skips the level update below.
        levelInfo = taskResult.getUser() != null ? taskResult.getUser().getLevel_info() : null;
        List<TaskListObj> taskResultList = taskResult.getTask_list();
        // Clearing before adding means an empty or null task list from the server wipes stale
        // groups.
        taskLists.clear();
        if (!StringUtils.isEmptyList(taskResultList)) {
            taskLists.addAll(taskResultList);
        }

        if (levelInfo != null) {
            // The new level info is written into the shared user object, saved to preferences and
            // redrawn; coin is set here so updateLevelInfo and updateUi show it.
            user.getAccount_detail().setLevel_info(levelInfo);
            coin = levelInfo.getCoin();
            com.elneren.xiaoheihe.utils.PrefsUtils.saveUser(user);
            updateLevelInfo();
        }

        // With no groups, the old rows and coin bar stay as they were and the adapter is not
        // refreshed.
        if (!StringUtils.isEmptyList(taskLists)) {
            updateMcoinProgress();
            taskInfos.clear();
            // Example: groups A with two tasks, B with none and C with one give rows bandA, a1,
            // a2, bandC, c1; empty groups get no band.
            for (int i = 0; i < taskLists.size(); i++) {
                List<TaskInfoObj> t = taskLists.get(i).getTasks();
                if (!StringUtils.isEmptyList(t)) {
                    TaskInfoObj taskInfoObj = new TaskInfoObj();
                    // The band row is a plain TaskInfoObj marked by the string "true" and carrying
                    // only the group title.
                    taskInfoObj.setIs_band("true");
                    taskInfoObj.setTitle(taskLists.get(i).getTitle());
                    taskInfos.add(taskInfoObj);
                    taskInfos.addAll(taskLists.get(i).getTasks());
                }
            }
            wrapperAdapter.refresh();
        }
        // A new rotation animation is built on each result, replacing any earlier one; it is not
        // started here.
        setupRotateAnimation();
        updateUi();
    }

    private void updateMcoinProgress() {
        int total = 0;
        int earned = 0;
        // Totals award_mcoin over all tasks, and the earned sum over tasks whose state is exactly
        // "finish"; tasks without an award count toward neither, and a non-numeric award throws
        // NumberFormatException.
        for (int i = 0; i < taskLists.size(); i++) {
            List<TaskInfoObj> tasks = taskLists.get(i).getTasks();
            if (!StringUtils.isEmptyList(tasks)) {
                for (int j = 0; j < tasks.size(); j++) {
                    if (!StringUtils.isEmpty(tasks.get(j).getAward_mcoin())) {
                        total += Integer.parseInt(tasks.get(j).getAward_mcoin());
                        if (!StringUtils.isEmpty(tasks.get(j).getState()) && tasks.get(j).getState().equals("finish")) {
                            earned += Integer.parseInt(tasks.get(j).getAward_mcoin());
                        }
                    }
                }
            }
        }
        // Labels show the true sums before the zero guard below changes total.
        earnedText.setText(String.valueOf(earned));
        totalText.setText(String.valueOf(total));

        // A zero total becomes 100, which gives the bar a usable maximum and keeps the margin
        // division below from dividing by zero.
        if (total == 0) {
            total = 100;
        }

        mcoinProgress.setMax(total);
        mcoinProgress.setProgress(earned);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) earnedBar.getLayoutParams();
        // The earned marker moves along the usable width in proportion to earned over total, and
        // multiplying before dividing keeps integer precision. Example: 1080 px screen, 20 dp as
        // 60 px, earned 10 of 30 gives 1020 * 10 / 30 = 340 px.
        int leftMargin = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 20.0f)) * earned / total;
        // With nothing earned, the marker is pushed 10 dp in from the left edge.
        if (earned == 0) {
            leftMargin += DisplayUtils.dp2px(context, 10.0f);
        }
        lp.setMargins(leftMargin, 0, 0, 0);
        earnedBar.setLayoutParams(lp);
    }

    void applySignList(SignListResultObj signListResult) {
        // signListResult must not be null; replenishDesc is kept for the calendar's rule text.
        replenishDesc = signListResult.getReplenish_desc();
        signDates.clear();
        if (!StringUtils.isEmptyList(signListResult.getSign_list())) {
            signDates.addAll(signListResult.getSign_list());
        }
        // signHintView may not be set yet; when it is, it shows only if not dismissed and there is
        // at least one sign date.
        if (signHintView != null) {
            signHintView.setVisibility((signHintDismissed || StringUtils.isEmptyList(signDates)) ? View.GONE : View.VISIBLE);
        }
        // Redraws the calendar from the new dates; this does nothing until calendarContainer is
        // set.
        updateCalendar();

    }

    /**
     * Holds the calendar layout; updateCalendar skips all work while it is null.
     */
    View calendarContainer;

    final void updateCalendar() {
        if (calendarContainer != null && !StringUtils.isEmptyList(signDates)) {

            EZCalendarView calendarView = (EZCalendarView) calendarContainer.findViewById(R.id.calendarView);
            final TextView currentMonth = (TextView) calendarContainer.findViewById(R.id.tv_current_month);
            TextView ruleText = (TextView) calendarContainer.findViewById(R.id.tv_rule_desc);
            // Without a description, the rule text keeps whatever it already shows.
            if (!StringUtils.isEmpty(replenishDesc))
                ruleText.setText(replenishDesc);
            // Dates arrive as seconds and are scaled to milliseconds; the first entry sets the
            // earliest selectable day and the current time the latest. Example: "1000" becomes
            // 1000000 ms.
            calendarView.setMinDate(NumberUtils.parseLong(signDates.get(0).getDate()) * 1000L);
            calendarView.setMaxDate(System.currentTimeMillis());
            calendarView.setOnDaySelectedListener(new DaySelectedListener(this));
            calendarView.setOnMonthChangedListener(new MonthChangedListener(this, currentMonth));

            // Old styles are cleared first so days missing from the new list lose their marks.
            calendarView.clearDayStyles();

            for (SignDateObj signDateObj : signDates) {
                Bundle bundle = new Bundle();
                // Signed days get style 5; unsigned days get style 6 and also carry their raw date
                // string, which signed days do not.
                if ("true".equals(signDateObj.getIs_sign())) {
                    bundle.putInt("style", 5);
                    bundle.putInt("style_color", context.getResources().getColor(R.color.interactive_color));
                } else {
                    bundle.putInt("style", 6);
                    bundle.putInt("style_color", context.getResources().getColor(R.color.interactive_color));
                    bundle.putString("date", signDateObj.getDate());
                }
                calendarView.setDayStyle(NumberUtils.parseLong(signDateObj.getDate()) * 1000L, bundle);
            }
            // The month label starts at the current month, formatted as year and month in the
            // device locale.
            currentMonth.setText(new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(System.currentTimeMillis()));
        }

    }

    /**
     * Sign hint view, shown or hidden by applySignList once set.
     */
    View signHintView;

    Rotate3dAnimation rotateAnimation;

    private void setupRotateAnimation() {
        int width = DisplayUtils.dp2px(context, 15.0f);
        int height = DisplayUtils.dp2px(context, 15.0f);
        rotateAnimation = new Rotate3dAnimation(0f, 360f, width, height, 0, false);
        rotateAnimation.setDuration(1000);
        // A repeat count of 2 gives three runs of 1000 ms, about three seconds in all; fillAfter
        // keeps the last frame.
        rotateAnimation.setRepeatCount(2);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setAnimationListener(new RotateAnimationListener(this));
    }

    void showReplenishDialog(Double replenish_cost) {
        // Coins are read from the cached user at call time, not from the coin field; account
        // detail and level info must be non-null.
        String current_mcoin = UserUtils.getUser().getAccount_detail().getLevel_info().getCoin();
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(context);
        // replenish_cost must not be null, since the comparison unboxes it. Example: cost 5.0 with
        // "3" coins shows the not-enough dialog; with "5" coins it shows the confirm dialog, since
        // an equal amount is enough.
        if (replenish_cost > NumberUtils.parseDouble(current_mcoin)) {
            builder.setTitle(ResourceUtils.getString(R.string.mcoin_not_avaliable));
            builder.setMessage(ResourceUtils.getString(R.string.current_mcoin) + current_mcoin);
            CustomDialog dialog = builder.create();
            dialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new CoinNotEnoughClickListener(this));
            dialog.show();
        } else {
            String hintText = ResourceUtils.getString(R.string.replenish_cost) + replenish_cost + "H币";
            SpannableString ss = new SpannableString(hintText);
            // Colors the text after the prefix, so only the cost and its suffix stand out; the
            // start index depends on the prefix being the same resource string used to build
            // hintText.
            ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.interactive_color)), ResourceUtils.getString(R.string.replenish_cost).length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.setTitle(ss);
            builder.setMessage(ResourceUtils.getString(R.string.current_mcoin) + current_mcoin);
            CustomDialog dialog = builder.create();
            dialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new ReplenishConfirmClickListener(this));
            dialog.show();
        }
    }

    /**
     * Created with the field so it exists before any share starts; it holds this activity.
     */
    UMShareListener shareListener = new QuestShareListener(this);

    /** The unsigned day picked in the calendar, to be signed late. */
    String replenishDate;

    /** Reloads the account's level and coins. */
    final void refreshData() {
        loadUserInfo();
    }

    /** Shows the page once the task list is in, with the coins the user has. */
    final void updateUi() {
        showContentView();
        mcoinText.setText(coin);
    }

    /**
     * Bolds the characters at index 2 and 3 (end 4 is exclusive); the resource string must be at
     * least four characters long or setSpan throws IndexOutOfBoundsException.
     */
    private void setBoldRuleText(TextView textView, int resource) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        String source = getResources().getString(resource);
        SpannableStringBuilder stylisedString = new SpannableStringBuilder(source);
        stylisedString.setSpan(boldSpan, 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(stylisedString);

    }
}
