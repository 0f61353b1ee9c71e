/*
 * Shows a user's achievements. installViews binds the views, picks the title from whether the user
 * is the signed-in account, wires the help icon, and sets up the RecyclerView with an
 * AchieveAdapter over the achieves list before starting the first load. loadAchieves fetches the
 * list on the io scheduler and handles the result on the main thread. A result refills the list
 * and may open one event dialog; an error switches to the error view. The adapter calls back into
 * setExpProgress and addRuleViews to draw progress bars and rule rows.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveExpObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveResult;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveRuleObj;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class UserAchieveActivity extends BaseActivity {
    /**
     * The key written by createIntent and read in installViews.
     */
    private static final String EXTRA_USER_ID = "user_id";
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private BaseRecyclerAdapter<BBSAchieveObj> adapter;
    /**
     * updateAchieves refills this list in place and then notifies the adapter, instead of
     * assigning a new list.
     */
    private List<BBSAchieveObj> achieves = new ArrayList<>();

    private String userId;
    private boolean isSelf;

    /**
     * 创建用户成就页面的 Intent
     */
    public static Intent createIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserAchieveActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadAchieves();
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this);

        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // A user type of 1 is treated as the signed-in user, which selects one of the two fixed
        // titles below.
        isSelf = AccountUtils.getUserType(userId) == 1;
        if (isSelf) {
            mTitleBar.setTitle("\u6211\u7684\u6210\u5c31");
        } else {
            mTitleBar.setTitle("TA\u7684\u6210\u5c31");
        }
        mTitleBar.setActionIcon(R.drawable.common_question);
        mTitleBar.setActionIconOnClickListener(new HelpClickListener(this));

        // Pull-to-refresh and load-more are both off; data arrives only from installViews and
        // reloadData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        // With clipping off and a 4dp top padding, the first item starts 4dp down but can scroll
        // up through the padding area.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setPadding(0, DisplayUtils.dp2px(context, 4), 0, 0);
        adapter = new AchieveAdapter(this, context, achieves, R.layout.item_bbs_achieve);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(context));
        mRecyclerView.setAdapter(adapter);

        // The same showLoading-then-load pair runs in reloadData.
        showLoading();
        loadAchieves();
    }

    @Override
    public void bindListeners() {
    }

    private void loadAchieves() {
        // The request runs on the io scheduler while all callbacks run on the main thread, where
        // they touch views.
        addDisposable(ApiClient.getApi().getBbsAchieveList(userId, null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<BBSAchieveResult>>() {
            @Override
            public void onNext(Result<BBSAchieveResult> result) {
                // A response that arrives after the activity is no longer active is dropped before
                // any view is touched.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                updateAchieves(result.getResult().getAchieves());
                // Called after the list is refreshed, so a dialog appears over the updated
                // content.
                showEvent(result.getResult());
            }

            @Override
            public void onComplete() {
                if (!isActive()) {
                    return;
                }
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                // The base observer handles the error first; then the page switches to its error
                // view.
                super.onError(e);
                showError();
            }
        }));
    }

    final void setExpProgress(ProgressBar progressBar, int startColor, int endColor, BBSAchieveExpObj exp) {
        try {
            // If the bar's drawable is not a LayerDrawable, the cast throws and the exception is
            // swallowed, so the bar keeps its default look but still gets its max and progress
            // below.
            LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            // With scaleWidth 1.0 the width follows the level from the left edge, and -1 leaves
            // the height unscaled; at total 100 and current 40 the gradient fills 40% of the
            // width.
            ScaleDrawable scaleDrawable = new ScaleDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}), Gravity.LEFT, 1.0f, -1);
            progressDrawable.setDrawableByLayerId(android.R.id.progress, scaleDrawable);
            progressBar.setProgressDrawable(progressDrawable);
        } catch (Exception e) {
        }
        // Max must be set before progress, so the progress is not clamped against the previous
        // max.
        progressBar.setMax(NumberUtils.parseInt(exp.getTotal()));
        progressBar.setProgress(NumberUtils.parseInt(exp.getCurrent()));
    }

    /**
     * 显示成就或任务事件弹窗
     */
    private void showEvent(BBSAchieveResult result) {
        // At most one dialog opens, and an achievement event takes priority; a mission event shows
        // only when there is no achievement event.
        if (result.getAchieve_event() != null) {
            DialogUtils.showAchieveEvent(context, result.getAchieve_event());
        } else if (result.getMission_event() != null) {
            DialogUtils.showMissionEvent(context, result.getMission_event());
        }
    }

    private void updateAchieves(List<BBSAchieveObj> newList) {
        // The content view is shown even for an empty or null list, and in that case the previous
        // items stay unchanged.
        showContentView();
        if (!StringUtils.isListEmpty(newList)) {
            achieves.clear();
            achieves.addAll(newList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to parent without clearing it; three rules give three rule rows plus two dividers,
     * so five children.
     */
    final void addRuleViews(ViewGroup parent, List<BBSAchieveRuleObj> rules) {
        for (int i = 0; i < rules.size(); i++) {
            BBSAchieveRuleObj rule = rules.get(i);
            View itemView = layoutInflater.inflate(R.layout.item_achieve_rule, parent, false);
            ImageView imgView = itemView.findViewById(R.id.iv_img);
            TextView tvRuleDesc = itemView.findViewById(R.id.tv_rule_desc);
            TextView tvExpDesc = itemView.findViewById(R.id.tv_exp_desc);
            TextView tvRuleExp = itemView.findViewById(R.id.tv_rule_exp);
            ProgressBar pbExp = itemView.findViewById(R.id.pb_rule_exp);
            float alpha = 1.0f;
            int progressStartColor = ResourceUtils.parseColor(rule.getStart_color());
            int textColor = ResourceUtils.parseColor(rule.getEnd_color());
            int progressEndColor = ResourceUtils.parseColor(rule.getEnd_color());
            // When color_enabled is "1", the icon keeps full opacity and the text keeps end_color;
            // otherwise the icon drops to 20% and the text uses the hint colour.
            if ("1".equals(rule.getColor_enabled())) {
            } else {
                alpha = 0.2f;
                textColor = ResourceUtils.getColor(R.color.text_hint_color);
            }
            ImageLoader.loadImage(rule.getImg(), imgView);
            imgView.setAlpha(alpha);

            tvRuleDesc.setText(rule.getDesc());
            tvExpDesc.setText(rule.getExp_desc());
            tvExpDesc.setTextColor(textColor);
            // Each rule needs a non-null exp, both here and in setExpProgress.
            tvRuleExp.setText(rule.getExp().getCurrent() + "/" + rule.getExp().getTotal());
            setExpProgress(pbExp, progressStartColor, progressEndColor, rule.getExp());
            parent.addView(itemView);
            // A divider goes only between rows, never after the last one.
            if (i != rules.size() - 1) {
                parent.addView(layoutInflater.inflate(R.layout.divider, parent, false));
            }
        }
    }
}
