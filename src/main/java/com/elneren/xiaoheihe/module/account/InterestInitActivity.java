/*
 * Runs an interest questionnaire: a welcome text, then one page of checkable options per profile,
 * then a grid of topics to follow. The int state picks which views are shown; transitionTo
 * animates a change of state and updateViews applies it. profiles and profileIndex track the pages
 * visited, with child i of vg_rg holding page i. The click listeners and adapter in this package
 * read and change these fields directly. Each accepted Next tap sends the selection to the server,
 * whose reply adds another options page or opens the topic grid; submitting the topics, or any
 * failed request, opens the main page.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.InterestProfileObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.xiaoheihe.module.news.adapter.ConceptTopicsAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.ObliqueSlide;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InterestInitActivity extends BaseActivity {
    private final static String ARG_PROFILE = "arg_profile";

    /**
     * STATE_OPTIONS shows the current profile page; the other three constants hide it.
     */
    public static final int STATE_OPTIONS = 0;

    public static final int STATE_HIDDEN = 99;
    public static final int STATE_WELCOME = 100;
    public static final int STATE_TOPICS = 101;
    /**
     * Posts the delayed welcome steps onto the looper of the thread that builds the activity.
     */
    Handler handler = new Handler();
    @BindView(R.id.fl_root)
    FrameLayout fl_root;

    @BindView(R.id.tv_action)
    TextView tv_action;

    @BindView(R.id.vg_rg)
    ViewGroup vg_rg;

    @BindView(R.id.tv_welcome)
    TextView tv_welcome;

    /**
     * Holds one of the STATE_ constants; BackClickListener and NextClickListener also read and
     * write it.
     */
    int state;

    @BindView(R.id.cl_root)
    CoordinatorLayout cl_root;

    @BindView(R.id.tb_channel_title)
    Toolbar tb_channel_title;

    @BindView(R.id.iv_back_icon)
    ImageView iv_back_icon;

    @BindView(R.id.tv_channel_desc)
    TextView tv_channel_desc;

    @BindView(R.id.rv_channel)
    RecyclerView rv_channel;

    private UMShareAPI shareApi = null;
    private BaseRecyclerAdapter<BBSTopicObj> topicAdapter;
    private List<BBSTopicObj> topics = new ArrayList<>();
    /**
     * Topics ticked in the grid. The reply prefills it with topics already followed,
     * TopicClickListener toggles entries, and TopicAdapter reads it to draw the check mark.
     */
    List<BBSTopicObj> selectedTopics = new ArrayList<>();
    /**
     * Option ids ticked on the current page only; showCurrentOptions clears it whenever a page is
     * bound.
     */
    List<String> selectedOptions = new ArrayList<>();

    private ProgressDialog progressDialog;

    /**
     * One entry per options page visited so far, the first read from the intent; entry i is bound
     * into child i of vg_rg.
     */
    List<InterestProfileObj> profiles = new ArrayList<>();

    /**
     * Index of the page on screen, both in profiles and in vg_rg. At 0, back closes the activity
     * and the back icon is hidden.
     */
    int profileIndex = 0;

    /**
     * The profile is stored as a Serializable extra, which installViews reads back with
     * getSerializableExtra.
     */
    public static Intent newIntent(Context context, InterestProfileObj profileObj) {
        Intent intent = new Intent(context, InterestInitActivity.class);
        intent.putExtra(ARG_PROFILE, profileObj);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (state == STATE_TOPICS) {
            state = STATE_OPTIONS;
            transitionTo(true);
        } else if (profileIndex != 0) {
            profiles.remove(profileIndex);
            profileIndex--;
            showCurrentOptions();

            animateSwitch(false);
        } else {
            finish();
        }
    }


    @Override
    public void installViews() {
        setContentView(R.layout.activity_interest_init);
        shareApi = UMShareAPI.get(this);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this, 0, null);
        StatusBarUtils.setLightMode(mActivity, true);

        // profiles needs an entry here, because showCurrentOptions below reads profiles.get(0).
        if (getIntent() != null) {
            InterestProfileObj profile = (InterestProfileObj) getIntent().getSerializableExtra(ARG_PROFILE);
            profiles.add(profile);
        }

        // Starts with every view hidden. The posted steps show the welcome text after 400 ms, then
        // switch to the options page 900 ms later, 1300 ms in all.
        state = STATE_HIDDEN;
        setupRecycler();
        showCurrentOptions();

        handler.postDelayed(() -> {
            state = STATE_WELCOME;
            transitionTo(false);

            handler.postDelayed(() -> {
                state = STATE_OPTIONS;
                transitionTo(false);
            }, 900);
        }, 400);
    }


    @Override
    public void bindListeners() {
        tv_action.setOnClickListener(new NextClickListener(this));
        iv_back_icon.setOnClickListener(new BackClickListener(this));
    }

    /**
     * type picks the list to send. The value topic joins the topic ids of selectedTopics; any
     * other value joins the option ids of selectedOptions. Items are comma separated, so options a
     * and b give a,b. The request runs on the io scheduler, its reply is handled on the main
     * thread, and the subscription goes to addDisposable.
     */
    final void submitSelection(String type) {
        StringBuilder selection = new StringBuilder();
        if ("topic".equals(type)) {
            for (BBSTopicObj topicObj : selectedTopics) {
                // A comma goes before every item except the first, judged by whether anything has
                // been appended yet.
                if (selection.length() != 0) {
                    selection.append(",");
                }

                selection.append(topicObj.getTopic_id());
            }
        } else {
            for (String option : selectedOptions) {
                if (selection.length() != 0) {
                    selection.append(",");
                }

                selection.append(option);
            }
        }

        progressDialog = DialogUtils.showProgressDialog(this, "", "", false);
        addDisposable(ApiClient.getApi().setInterestPreference(selection.toString(), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<InterestProfileObj>>() {
            @Override
            public void onNext(Result<InterestProfileObj> result) {
                // Each callback returns at once when isActive reports the activity is no longer
                // active.
                if (!isActive()) {
                    return;
                }

                // The request type is checked first: after a topic submit, setup is marked done in
                // preferences and the main page opens, whatever the reply holds.
                if ("topic".equals(type)) {
                    // last profile; finish
                    PrefsUtils.putString("interest_profile", "1");

                    openMain();
                } else if (result == null || result.getResult() == null) {
                    // An empty reply leaves the current step as it is.
                    return;
                } else if ("topic".equals(result.getResult().getType())) {
                    // push topics
                    state = STATE_TOPICS;
                    // The grid's list is refilled from the reply, and topics already followed
                    // (is_follow equal to 1) start out selected. The toolbar title and description
                    // are then set and the adapter redraws.
                    if (result != null && result.getResult() != null) {
                        topics.clear();
                        topics.addAll(result.getResult().getTopic_options());

                        selectedTopics.clear();
                        if (!StringUtils.isEmpty(topics)) {
                            for (BBSTopicObj topicObj : topics) {
                                if (topicObj.getIs_follow() == 1) {
                                    selectedTopics.add(topicObj);
                                }
                            }
                        }

                        tb_channel_title.setTitle(result.getResult().getTitle());
                        tv_channel_desc.setText(result.getResult().getDescription());
                        topicAdapter.notifyDataSetChanged();
                    }

                    // state is already STATE_TOPICS, so this takes the last branch of
                    // transitionTo: the options slide out left and the grid slides in from the
                    // right.
                    transitionTo(false);
                } else {
                    // Any other reply type adds an options page: the profile is appended and
                    // profileIndex advances. A page view is inflated only when vg_rg has no child
                    // at the new index, so a page left by going back is reused. Example: with
                    // profileIndex now 1 and one child, a second child is added.
                    profiles.add(result.getResult());
                    profileIndex++;

                    if (vg_rg.getChildCount() < profileIndex + 1) {
                        View newOption = layoutInflater.inflate(R.layout.layout_interest_init_radiogroup, vg_rg, false);
                        vg_rg.addView(newOption);
                    }

                    // Must follow the inflate so that getChildAt(profileIndex) finds the page.
                    showCurrentOptions();

                    animateSwitch(true);
                }
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }

                // Closes the progress dialog opened in submitSelection once the request ends.
                super.onComplete();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }

                super.onError(e);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // A failed request ends the questionnaire and opens the main page.
                openMain();
            }
        }));
    }

    /**
     * Animates into the value already stored in state. back matters only for STATE_OPTIONS. With
     * false, the welcome text leaves and the page group enters 700 ms later. With true, the group
     * slides back from the left while the topic grid leaves to the right. Any other state gets the
     * topic-entry animation.
     */
    final void transitionTo(boolean back) {
        TransitionSet set = new TransitionSet();

        if (state == STATE_WELCOME) {
            final Transition slide = new ObliqueSlide(1, 0, DisplayUtils.dp2px(mActivity, 40));
            slide.addTarget(tv_welcome);

            final Transition fade = new Fade();
            fade.addTarget(tv_welcome);

            set.addTransition(fade).addTransition(slide).setDuration(500L);
        } else if (state == STATE_OPTIONS) {
            if (!back) {
                final Transition slideWelcome = new ObliqueSlide(2, 0, DisplayUtils.dp2px(mActivity, 40));
                slideWelcome.addTarget(tv_welcome);
                slideWelcome.setDuration(700L);

                final Transition slideGroup = new ObliqueSlide(1, 0, DisplayUtils.dp2px(mActivity, 40));
                slideGroup.addTarget(vg_rg);
                slideGroup.setStartDelay(700L);
                slideGroup.setDuration(500L);

                final Transition fadeWelcome = new Fade();
                fadeWelcome.addTarget(tv_welcome);
                fadeWelcome.setDuration(700L);

                final Transition fadeWelcomeGone = new Fade();
                // Covers every view except the welcome text and starts after its 700 ms exit.
                fadeWelcomeGone.excludeTarget(tv_welcome, true);
                fadeWelcomeGone.setStartDelay(700L);

                set.addTransition(fadeWelcomeGone).addTransition(fadeWelcome).addTransition(slideWelcome).addTransition(slideGroup);
            } else {
                final Transition slideGroup = new Slide(Gravity.LEFT);
                slideGroup.addTarget(vg_rg);
                // The group waits 250 ms so the grid starts leaving first; in the topic-entry
                // branch below, the delay is on the grid instead.
                slideGroup.setStartDelay(250L);

                final Transition topicRecyclerSlide = new Slide(Gravity.RIGHT);
                topicRecyclerSlide.addTarget(cl_root);

                set.addTransition(slideGroup).addTransition(topicRecyclerSlide).setDuration(500L);
            }
        } else {
            final Transition slideGroup = new Slide(Gravity.LEFT);
            slideGroup.addTarget(vg_rg);

            final Transition topicRecyclerSlide = new Slide(Gravity.RIGHT);
            topicRecyclerSlide.addTarget(cl_root);
            topicRecyclerSlide.setStartDelay(250L);

            set.addTransition(slideGroup).addTransition(topicRecyclerSlide).setDuration(500L);
        }

        // Must come before updateViews so that the visibility changes made there are the ones
        // animated.
        TransitionManager.beginDelayedTransition(fl_root, set);

        updateViews(state);
    }

    private void setupRecycler() {
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets only a 4 dp bottom gap, whatever its position.
                int position = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter().getItemCount();
                outRect.set(0, 0, 0, DisplayUtils.dp2px(mActivity, 4));
            }
        };
        // The column count comes from ConceptTopicsAdapter.getSpanCount for this activity.
        rv_channel.setLayoutManager(new GridLayoutManager(mActivity, ConceptTopicsAdapter.getSpanCount(mActivity)));
        rv_channel.addItemDecoration(itemDecoration);
        // The adapter is built over the topics list, which submitSelection refills.
        topicAdapter = new TopicAdapter(this, mActivity, topics, R.layout.item_concept_topic);
        rv_channel.setAdapter(topicAdapter);

        updateViews(state);
    }

    /**
     * Shows the views of one state and hides the rest. The action text is fully opaque only while
     * something is selected, otherwise at half, and its label is set per state. The back icon is
     * always shown on the topic step, and on an options page only past the first.
     */
    private void updateViews(int state) {
        switch (state) {
            case STATE_HIDDEN: {
                tv_welcome.setVisibility(View.GONE);
                vg_rg.setVisibility(View.GONE);
                cl_root.setVisibility(View.GONE);
                tv_action.setVisibility(View.GONE);
                iv_back_icon.setVisibility(View.GONE);
                break;
            }

            case STATE_WELCOME: {
                tv_welcome.setVisibility(View.VISIBLE);
                vg_rg.setVisibility(View.GONE);
                cl_root.setVisibility(View.GONE);
                tv_action.setVisibility(View.GONE);
                iv_back_icon.setVisibility(View.GONE);
                break;
            }

            case STATE_OPTIONS: {
                tv_welcome.setVisibility(View.GONE);
                vg_rg.setVisibility(View.VISIBLE);
                cl_root.setVisibility(View.GONE);
                tv_action.setVisibility(View.VISIBLE);
                if (profileIndex != 0) {
                    iv_back_icon.setVisibility(View.VISIBLE);
                } else {
                    iv_back_icon.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(selectedOptions)) {
                    tv_action.setAlpha(1.0f);
                } else {
                    tv_action.setAlpha(0.5f);
                }

                tv_action.setText("下一步");
                break;
            }

            case STATE_TOPICS: {
                tv_welcome.setVisibility(View.GONE);
                vg_rg.setVisibility(View.GONE);
                cl_root.setVisibility(View.VISIBLE);
                tv_action.setVisibility(View.VISIBLE);
                iv_back_icon.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(selectedTopics)) {
                    tv_action.setAlpha(1.0f);
                } else {
                    tv_action.setAlpha(0.5f);
                }

                tv_action.setText("完成");
                break;
            }
        }
    }

    /**
     * Binds profiles entry profileIndex into child profileIndex of vg_rg, so that child must
     * already exist. Options are rebuilt unchecked and selectedOptions is cleared. Returning to a
     * page therefore forgets what was ticked there, and the action text dims to half opacity.
     */
    final void showCurrentOptions() {
        final TextView tv_type_title = vg_rg.getChildAt(profileIndex).findViewById(R.id.tv_type_title);
        final TextView tv_type_desc = vg_rg.getChildAt(profileIndex).findViewById(R.id.tv_type_desc);
        final ViewGroup vg_options = vg_rg.getChildAt(profileIndex).findViewById(R.id.vg_options);

        tv_type_title.setText(profiles.get(profileIndex).getTitle());
        tv_type_desc.setText(profiles.get(profileIndex).getDescription());
        tv_action.setAlpha(0.5f);

        vg_options.removeAllViews();
        selectedOptions.clear();

        if (profileIndex != 0) {
            iv_back_icon.setVisibility(View.VISIBLE);
        } else {
            iv_back_icon.setVisibility(View.GONE);
        }

        for (KeyDescObj option : profiles.get(profileIndex).getOptions()) {
            final CheckBox cb_option = new CheckBox(mActivity);
            cb_option.setButtonDrawable(null);
            cb_option.setBackgroundResource(R.drawable.bg_cb_primary_white);
            cb_option.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16));
            cb_option.setTextColor(mActivity.getResources().getColorStateList(R.color.cb_primary_white_color));
            cb_option.setText(option.getText());
            cb_option.setChecked(false);
            cb_option.setGravity(Gravity.CENTER);

            // Each option is a fixed 196 by 60 dp box with a 16 dp gap below, converted to pixels
            // for the screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 196), DisplayUtils.dp2px(mActivity, 60));
            lp.bottomMargin = DisplayUtils.dp2px(mActivity, 16);
            cb_option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ids are added on check and removed on uncheck, so selectedOptions mirrors
                    // the boxes on this page. The action text brightens while at least one box is
                    // ticked.
                    if (isChecked) {
                        selectedOptions.add(option.getId());
                    } else {
                        selectedOptions.remove(option.getId());
                    }

                    if (!StringUtils.isEmpty(selectedOptions)) {
                        tv_action.setAlpha(1.0f);
                    } else {
                        tv_action.setAlpha(0.5f);
                    }
                }
            });
            vg_options.addView(cb_option, lp);
        }
    }

    /**
     * Slides between the page at profileIndex and its neighbour, so it must run after profileIndex
     * has changed. Forward: the page at profileIndex enters from the right, and the previous page
     * leaves left and is hidden at the end. Backward: the page at profileIndex + 1 leaves right
     * and is hidden, and the page at profileIndex enters from the left. Both pages are made
     * visible first so both show while animating.
     */
    final void animateSwitch(boolean forward) {
        final View newCurrent;
        final View oldCurrent;
        if (forward) {
            newCurrent = vg_rg.getChildAt(profileIndex);
            oldCurrent = vg_rg.getChildAt(profileIndex - 1);
        } else {
            oldCurrent = vg_rg.getChildAt(profileIndex);
            newCurrent = vg_rg.getChildAt(profileIndex + 1);
        }
        newCurrent.setVisibility(View.VISIBLE);
        oldCurrent.setVisibility(View.VISIBLE);

        if (forward) {
            final Animation newIn = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_right);
            final Animation oldOut = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
            oldOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    oldCurrent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            newCurrent.startAnimation(newIn);
            oldCurrent.startAnimation(oldOut);
        } else {
            final Animation newIn = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);
            final Animation oldOut = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_right);
            oldOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    newCurrent.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            newCurrent.startAnimation(oldOut);
            oldCurrent.startAnimation(newIn);
        }
    }

    /**
     * Reached after the topic step and after any failed request.
     */
    private void openMain() {
        ResourceUtils.goToMainPage(this);
    }
}
