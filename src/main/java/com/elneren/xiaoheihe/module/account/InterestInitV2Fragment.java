/*
 * One step of an interest setup flow, shown in one of two modes chosen by arguments: picking
 * topics (0) or picking recommended users to follow (1). In topic mode the profile's topics are
 * split into selected and unselected lists, the adapter callback keeps them in step, and
 * submitTopics posts both. After that succeeds, a logged-in user gets recommended users fetched
 * for the chosen topics and handed to the host activity's second page, while others go to the main
 * page. In user mode, followUsers posts the checked users and marks the profile done. Requests run
 * on the io scheduler, results arrive on the main thread, and each subscription is passed to
 * addDisposable.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.InterestProfileV2ListObj;
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.bbs.RecUsersResult;
import com.elneren.xiaoheihe.module.bbs.adapter.RecommendUserAdapter;
import com.elneren.xiaoheihe.module.account.gamedatacard.InterestTopicGroupAdapter;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class InterestInitV2Fragment extends BaseFragment2 {
    /**
     * Bundle key for the serializable topic profile that onViewInflated reads back.
     */
    private static final String ARG_PROFILE = "arg_profile";
    /**
     * Values of viewStatus: 0 shows the topic picker and 1 shows the recommended-user picker.
     * setupViews and refreshAdapter branch on them.
     */
    public static final int STATUS_TOPICS = 0;
    public static final int STATUS_USERS = 1;
    /**
     * Same text as the literal key that newInstance and onViewInflated use for the mode.
     */
    private static final String VIEW_STATUS = "view_status";
    /**
     * Shared by submitTopics and followUsers. Each request replaces it, and its callbacks dismiss
     * whichever dialog is current.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.iv_arrow_back)
    ImageView iv_arrow_back;
    @BindView(R.id.iv_heygirl)
    ImageView iv_heygirl;
    private InterestProfileV2ListObj profileList;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_action)
    TextView tv_action;
    @BindView(R.id.tv_action_state)
    TextView tv_action_state;
    @BindView(R.id.tv_desc_content)
    TextView tv_desc_content;
    @BindView(R.id.tv_desc_title)
    TextView tv_desc_title;
    @BindView(R.id.vg_action)
    ViewGroup vg_action;
    @BindView(R.id.vg_loading)
    View vg_loading;
    @BindView(R.id.vg_top_content)
    ViewGroup vg_top_content;
    private InterestTopicGroupAdapter topicAdapter;
    /**
     * Topics currently checked. splitTopics fills it, and the adapter callback in setupViews moves
     * a toggled topic between this list and unselectedTopics.
     */
    List<BBSTopicObj> selectedTopics = new ArrayList<>();
    private List<BBSTopicObj> unselectedTopics = new ArrayList<>();
    /**
     * Recommended users. The user adapter shares this list and writes each user's checked flag,
     * which followUsers reads.
     */
    private List<BBSUserInfoObj> recUsers = new ArrayList<>();
    /**
     * Starts true. submitTopics clears it when it sends a request, and it is set true again on a
     * failed request or on any topic toggle.
     */
    boolean pendingSubmit = true;
    private RecommendUserAdapter userAdapter;
    /**
     * Mode taken from the arguments; it stays 0 when there are none.
     */
    int viewStatus;

    /**
     * The int becomes the view mode. A value other than 0 or 1 leaves setupViews setting only a
     * layout manager.
     */
    public static InterestInitV2Fragment newInstance(InterestProfileV2ListObj interestProfileV2ListObj, int i) {
        InterestInitV2Fragment interestInitV2Fragment = new InterestInitV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PROFILE, interestProfileV2ListObj);
        bundle.putInt("view_status", i);
        interestInitV2Fragment.setArguments(bundle);
        return interestInitV2Fragment;
    }

    /**
     * Joins the ids of checked users into a bracketed list and follows them all in one request.
     * For example, checked ids 12 and 34 give "[12,34]".
     */
    final void followUsers() {
        StringBuilder sb2 = new StringBuilder();
        for (BBSUserInfoObj bBSUserInfoObj : this.recUsers) {
            if (bBSUserInfoObj.isChecked()) {
                if (sb2.length() != 0) {
                    sb2.append(",");
                }
                sb2.append(bBSUserInfoObj.getUserid());
            }
        }
        if (sb2.length() > 0) {
            String str = "[" + sb2.toString() + "]";
            // A non-cancelable progress dialog stays up until the response or the error arrives.
            this.progressDialog = DialogUtils.showProgressDialog(this.activity, "", "", false);
            addDisposable(ApiClient.getApi().followUser(null, str).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
                @Override
                public void onNext(Result result) {
                    // Marks the interest profile as done before leaving for the main page.
                    PrefsUtils.putString("interest_profile", "1");
                    ProgressDialog progressDialog = InterestInitV2Fragment.this.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    InterestInitV2Fragment.this.goToMain();
                }

                // On failure the dialog closes but the fragment stays, so the user can press the
                // action again.
                @Override
                public void onError(Throwable th) {
                    super.onError(th);
                    ProgressDialog progressDialog = InterestInitV2Fragment.this.progressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }));
            return;
        }
        // With nobody checked, no request is sent, but the profile is still marked done.
        PrefsUtils.putString("interest_profile", "1");
        goToMain();
    }

    /**
     * Sends the checked and unchecked topic ids as two comma-separated strings. For example,
     * selected ids 3 and 7 give "3,7", and an empty list gives an empty string.
     */
    final void submitTopics() {
        StringBuilder sb2 = new StringBuilder();
        for (BBSTopicObj bBSTopicObj : this.selectedTopics) {
            if (sb2.length() != 0) {
                sb2.append(",");
            }
            sb2.append(bBSTopicObj.getTopic_id());
        }
        StringBuilder sb3 = new StringBuilder();
        for (BBSTopicObj bBSTopicObj2 : this.unselectedTopics) {
            if (sb3.length() != 0) {
                sb3.append(",");
            }
            sb3.append(bBSTopicObj2.getTopic_id());
        }
        // Cleared before the request. onError sets it back to true.
        this.pendingSubmit = false;
        this.progressDialog = DialogUtils.showProgressDialog(this.activity, "", "", false);
        addDisposable(ApiClient.getApi().savePreference(sb2.toString(), sb3.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onNext(Result result) {
                // Only logged-in users get the recommended-user step; others go straight to the
                // main page.
                if (UserUtils.isLoggedIn()) {
                    InterestInitV2Fragment.this.loadRecUsers();
                } else {
                    InterestInitV2Fragment.this.goToMain();
                }
            }

            @Override
            public void onComplete() {
                // When isActive() is false, the callback returns without touching the dialog.
                if (!InterestInitV2Fragment.this.isActive()) {
                    return;
                }
                // onComplete follows onNext, so the dialog is dismissed even while loadRecUsers is
                // still fetching.
                super.onComplete();
                ProgressDialog progressDialog = InterestInitV2Fragment.this.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable th) {
                if (!InterestInitV2Fragment.this.isActive()) {
                    return;
                }
                super.onError(th);
                ProgressDialog progressDialog = InterestInitV2Fragment.this.progressDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                InterestInitV2Fragment.this.pendingSubmit = true;
            }
        }));
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the fragment's
     * selection.
     */
    public List<BBSTopicObj> getSelectedTopics() {
        return this.selectedTopics;
    }

    public void refreshAdapter() {
        // Only the adapter for the current mode is notified. A null adapter, as before setupViews
        // has run, is skipped.
        if (this.viewStatus == 0) {
            RecyclerView.Adapter adapter = this.topicAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        RecyclerView.Adapter adapter2 = this.userAdapter;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    private void updateActionButton() {
        // A non-empty selection gets the primary background. The state label shows only for
        // logged-in users, matching the label that setupViews picks for them.
        if (!StringUtils.isEmpty(this.selectedTopics)) {
            this.vg_action.setBackground(getResources().getDrawable(R.drawable.text_primary_2dp));
            if (UserUtils.isLoggedIn()) {
                this.tv_action_state.setVisibility(View.VISIBLE);
                return;
            } else {
                this.tv_action_state.setVisibility(View.GONE);
                return;
            }
        }
        this.vg_action.setBackground(getResources().getDrawable(R.drawable.divider_color_concept_2dp));
        this.tv_action_state.setVisibility(View.GONE);
    }

    @Override
    public void onBindViews() {
        this.vg_action.setOnClickListener(new InterestInitActionClickListener(this));
    }

    /**
     * Walks every topic of every option group and files it by its checked flag. With no profile,
     * both lists stay empty and the button shows its empty state.
     */
    private void splitTopics() {
        if (this.profileList != null) {
            for (int i = 0; i < this.profileList.getTopic_options().size(); i++) {
                for (int i2 = 0; i2 < this.profileList.getTopic_options().get(i).getTopics().size(); i2++) {
                    if (this.profileList.getTopic_options().get(i).getTopics().get(i2).isChecked()) {
                        this.selectedTopics.add(this.profileList.getTopic_options().get(i).getTopics().get(i2));
                    } else {
                        this.unselectedTopics.add(this.profileList.getTopic_options().get(i).getTopics().get(i2));
                    }
                }
            }
        }
        updateActionButton();
    }

    public List<BBSUserInfoObj> getRecUsers() {
        return this.recUsers;
    }

    /**
     * Builds the same comma-separated id string as submitTopics, but from the selected topics
     * only.
     */
    private void loadRecUsers() {
        StringBuilder sb2 = new StringBuilder();
        for (BBSTopicObj bBSTopicObj : this.selectedTopics) {
            if (sb2.length() != 0) {
                sb2.append(",");
            }
            sb2.append(bBSTopicObj.getTopic_id());
        }
        addDisposable(ApiClient.getApi().getRecommendedUsers(sb2.toString()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<RecUsersResult>>() {
            @Override
            public void onNext(Result<RecUsersResult> result) {
                super.onNext(result);
                InterestInitV2Fragment.this.showRecUsers(result.getResult());
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                InterestInitV2Fragment.this.pendingSubmit = true;
            }
        }));
    }

    private void showRecUsers(RecUsersResult recUsersResult) {
        // An absent or empty recommendation list skips the user step and opens the main page.
        if (recUsersResult == null || StringUtils.isEmpty(recUsersResult.getRecommend_list())) {
            goToMain();
        } else if (this.viewStatus == 0) {
            this.recUsers.clear();
            this.recUsers.addAll(recUsersResult.getRecommend_list());
            ((InterestInitV2Activity) this.activity).showSecondPage(true);
        } else {
            // In user mode the shared list is refilled in place so the existing adapter sees the
            // new users, then the loading overlay is hidden.
            this.recUsers.clear();
            this.recUsers.addAll(recUsersResult.getRecommend_list());
            this.userAdapter.notifyDataSetChanged();
            this.vg_loading.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        // Set in both modes, before any adapter is attached.
        this.rv.setLayoutManager(new LinearLayoutManager(this.activity));
        int i = this.viewStatus;
        if (i == 0) {
            if (UserUtils.isLoggedIn()) {
                // Logged-in users see the next-step label because submitTopics continues to
                // recommended users for them. Others see the label for entering the main app.
                this.tv_action.setText("下一步");
                this.tv_action_state.setVisibility(View.VISIBLE);
            } else {
                this.tv_action.setText("进入小黑盒");
                this.tv_action_state.setVisibility(View.GONE);
            }
            this.tv_desc_title.setText(R.string.interest_topics_title);
            this.tv_desc_content.setText(R.string.interest_topics_content);
            this.iv_heygirl.setImageResource(R.drawable.ic_interest_topics);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            this.iv_arrow_back.setVisibility(View.INVISIBLE);
            InterestTopicGroupAdapter interestTopicGroupAdapter = new InterestTopicGroupAdapter(this.activity, this.profileList.getTopic_options(), new InterestTopicGroupAdapter.OnTopicChecked() {
                @Override
                @NonNull
                public void onChecked(boolean z, @NonNull BBSTopicObj bBSTopicObj) {
                    if (z) {
                        InterestInitV2Fragment.this.selectedTopics.add(bBSTopicObj);
                        InterestInitV2Fragment.this.unselectedTopics.remove(bBSTopicObj);
                    } else {
                        InterestInitV2Fragment.this.selectedTopics.remove(bBSTopicObj);
                        InterestInitV2Fragment.this.unselectedTopics.add(bBSTopicObj);
                    }
                    // Any toggle marks the selection as unsent again.
                    InterestInitV2Fragment.this.pendingSubmit = true;
                    InterestInitV2Fragment.this.updateActionButton();
                }
            });
            this.topicAdapter = interestTopicGroupAdapter;
            this.rv.setAdapter(interestTopicGroupAdapter);
            // Runs after the adapter is attached, so the initial checked states become the
            // starting selection. It then refreshes the action button.
            splitTopics();
        } else if (i == 1) {
            this.tv_action.setText("进入小黑盒");
            this.tv_action_state.setVisibility(View.GONE);
            this.tv_desc_title.setText(R.string.interest_user_title);
            this.tv_desc_content.setText(R.string.interest_user_content);
            this.iv_heygirl.setImageResource(R.drawable.ic_interest_users);
            this.iv_arrow_back.setVisibility(View.VISIBLE);
            this.iv_arrow_back.setOnClickListener(new InterestInitV2BackClickListener(this));
            // The callback only stores the checked flag on the user object; followUsers later
            // reads it from recUsers.
            RecommendUserAdapter userAdapter = new RecommendUserAdapter(this.activity, this.recUsers, (user, checked) -> user.setChecked(checked));
            this.userAdapter = userAdapter;
            this.rv.setAdapter(userAdapter);
        }
    }

    private void showLoading() {
        this.vg_loading.setVisibility(View.VISIBLE);
        // The overlay may lack the progress image. When the image is present, its drawable is cast
        // to AnimationDrawable and started only if it is not already running.
        ImageView imageView = (ImageView) this.vg_loading.findViewById(R.id.img_progress);
        if (imageView != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    @Override
    public void onViewInflated(View view) {
        super.onViewInflated(view);
        // Views are bound and then the arguments are read, both before setupViews, which needs
        // both.
        setContentLayout(R.layout.fragment_interest_init_v2);
        this.unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            this.profileList = (InterestProfileV2ListObj) getArguments().getSerializable(ARG_PROFILE);
            this.viewStatus = getArguments().getInt("view_status", 0);
        }
        setupViews();
    }

    /**
     * Shared exit to the main page for followUsers, submitTopics and showRecUsers.
     */
    private void goToMain() {
        ResourceUtils.goToMainPage((BaseActivity) this.activity);
    }

}
