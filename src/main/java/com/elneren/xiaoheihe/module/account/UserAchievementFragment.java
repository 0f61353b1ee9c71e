/*
 * Shows one user's achievement badges as a refreshable list: a profile header with unlocked and
 * total counts, a tab header of badge groups with an aggregate "All" tab first, one row per
 * achievement of the selected group, and a rule footer. loadAchieves fetches the data;
 * showAchieves counts and marks levels, adds headers and footer, and picks a group. selectGroup
 * then refills the achieves list, which UserAchievementAdapter renders through convert. Loads
 * start on first display, on retry, on pull to refresh and on an ACHIEVE_BADGE_UPDATED broadcast,
 * whose receiver lives between onViewInflated and onDestroyView.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeDescObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgeSingleObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgesObj;
import com.elneren.xiaoheihe.bean.bbs.AchieveBadgesWrapperObj;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UserAchievementFragment extends BaseFragment2 {
    /**
     * Argument key under which newInstance stores the user id that loadAchieves requests.
     */
    private static final String HEY_BOX_ID_KEY = "hey_box_id";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private RVHeaderFooterAdapter adapter;
    /**
     * Handed to the UserAchievementAdapter constructor and refilled in place by selectGroup, which
     * clears it and adds the chosen group's achievements.
     */
    private List<AchieveBadgeSingleObj> achieves = new ArrayList<>();
    /**
     * Counts as decimal strings, set by showAchieves before it adds the profile header, whose
     * binder measures their lengths.
     */
    private String achievedCount;
    private String totalCount;
    private String ixriLinId;
    /**
     * Compared by reference in selectGroup and by name in showAchieves, so a reload re-selects the
     * group that has the same name.
     */
    private AchieveBadgesObj selectedGroup;
    private AchieveBadgeReceiver achieveReceiver;

    public static UserAchievementFragment newInstance(String ixriLinId) {
        UserAchievementFragment fragment = new UserAchievementFragment();

        Bundle args = new Bundle();
        args.putString(HEY_BOX_ID_KEY, ixriLinId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void onRetry() {
        // Retry shows the loading view again before requesting, while pull to refresh calls
        // loadAchieves without it.
        showLoadingView();
        loadAchieves();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onViewInflated, so each inflated view registers one
        // receiver and drops it along with the view.
        unregisterReceiverSafely(achieveReceiver);

        super.onDestroyView();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadAchieves();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments ixriLinId stays null, and that null is what loadAchieves sends.
        if (getArguments() != null) {
            ixriLinId = getArguments().getString(HEY_BOX_ID_KEY);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(activity));
        // Only the profile header needs binding here; the tab header and FAQ footer views are
        // fully set up when they are added.
        adapter = new RVHeaderFooterAdapter(new UserAchievementAdapter()) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object data) {
                if (holder.getLayoutId() == R.layout.item_user_achievement_profile_header) {
                    BBSUserInfoObj user = (BBSUserInfoObj) data;
                    IxriLinAvatarView avatarView = (IxriLinAvatarView) holder.getView(R.id.avatar);
                    TextView tvName = (TextView) holder.getView(R.id.tv_user_name);
                    RelativeLayout rlMedal = (RelativeLayout) holder.getView(R.id.rl_medal_level);
                    TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
                    avatarView.setAvatar(user.getAvartar(), user.getAvatar_decoration());
                    tvName.setText(user.getUsername());
                    ResourceUtils.setupMedalLevel(rlMedal, user.getMedal(), user.getMedals(), user.getLevel_info(), user.getUserid(), 16);
                    SpannableString ss = new SpannableString(String.format(getString(R.string.achievement_desc_format), achievedCount, totalCount));
                    // Colors the achievedCount digits, assuming the formatted text ends with
                    // achievedCount, three more characters and then totalCount: with "12" and "40"
                    // and a text length L, the span runs from L-7 to L-5.
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_secondary_color)), ss.length() - totalCount.length() - 3 - achievedCount.length(),
                            ss.length() - totalCount.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvDesc.setText(ss);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);

        // A refresh reloads without the loading view; onComplete or onError ends the refresh
        // animation.
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadAchieves();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);

        achieveReceiver = new AchieveBadgeReceiver();
        // The broadcast reloads the data while the view exists.
        registerReceiverSafely(achieveReceiver, "com.elneren.xiaoheihe.ACHIEVE_BADGE_UPDATED");
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * 加载成就数据
     */
    private void loadAchieves() {
        // The request runs on the IO scheduler and delivers on the main thread, and the
        // subscription is kept through addDisposable. Every callback returns before calling super
        // or touching views when isActive() is false.
        addDisposable(ApiClient.getApi().getAchieveBadges(ixriLinId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<AchieveBadgesWrapperObj>>() {
                    @Override
                    public void onNext(Result<AchieveBadgesWrapperObj> result) {
                        if (!isActive()) {
                            return;
                        }

                        super.onNext(result);
                        // getResult may be null; showAchieves then shows the content and returns
                        // without rebuilding the list.
                        showAchieves(result.getResult());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }

                        super.onError(e);
                        showErrorView();
                        // finishRefresh(0) and finishLoadMore(0) stop the indicators without delay
                        // on failure; on success the same happens in onComplete, after
                        // showAchieves has run in onNext.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }

                        super.onComplete();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    /**
     * 添加header 和footer
     */
    private void addHeaderViews(AchieveBadgesWrapperObj wrapperObj) {
        BBSUserInfoObj user = wrapperObj.getUser();
        // The profile header is added only when the response has a user and the adapter does not
        // already hold one for this layout and user.
        if (user != null && !adapter.containsHeader(R.layout.item_user_achievement_profile_header, user)) {
            View view = layoutInflater.inflate(R.layout.item_user_achievement_profile_header, mRecyclerView, false);
            adapter.addHeader(R.layout.item_user_achievement_profile_header, view, user);
        }

        // A non-empty FAQ field only switches the footer on: its text shows the fixed
        // check_achieve_rule string, and a tap opens the rule page through
        // AchievementRuleClickListener.
        if (!StringUtils.isEmpty(wrapperObj.getFaq()) && !adapter.containsFooter(R.layout.item_faq_footer, null)) {
            View view = layoutInflater.inflate(R.layout.item_faq_footer, mRecyclerView, false);
            TextView tvFaq = (TextView) view.findViewById(R.id.tv_faq);
            tvFaq.setText(getString(R.string.check_achieve_rule));
            tvFaq.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_faq_gray), null);
            tvFaq.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 2.0f));
            tvFaq.setOnClickListener(new AchievementRuleClickListener(UserAchievementFragment.this));
            adapter.addFooter(R.layout.item_faq_footer, view, null);
        }
    }

    /**
     * 选择要展示的成就组
     */
    private void selectGroup(AchieveBadgesObj g) {
        // Reselecting the same object is a no-op; a reload builds new group objects, so the
        // same-named group is applied again.
        if (g == selectedGroup) return;

        selectedGroup = g;
        achieves.clear();
        // A group without achievements leaves the list empty.
        if (selectedGroup.getAchieves() != null) {
            achieves.addAll(selectedGroup.getAchieves());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reacts only to the ACHIEVE_BADGE_UPDATED action, so any other intent delivered to it is
     * ignored.
     */
    private class AchieveBadgeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.ACHIEVE_BADGE_UPDATED".equals(intent.getAction())) {
                loadAchieves();
            }
        }
    }

    /**
     * 展示成就
     */
    private void showAchieves(AchieveBadgesWrapperObj wrapperObj) {
        // Content is shown before the null check, so an empty result still replaces the loading
        // view.
        showContent();
        AchieveBadgesWrapperObj obj = wrapperObj;
        if (obj == null) {
            return;
        }

        //统计成就总数与已解锁成就数，并选中每个成就已达成的最高等级
        int achieveCount = 0;
        int totalCount = 0;
        List<AchieveBadgesObj> groups = obj.getGroups();
        if (groups != null) {
            for (AchieveBadgesObj group : groups) {
                List<AchieveBadgeSingleObj> achieves = group.getAchieves();
                if (achieves != null) {
                    for (AchieveBadgeSingleObj a : achieves) {
                        totalCount++;
                        List<AchieveBadgeDescObj> levels = a.getLevels();
                        // l counts achieved levels, and the level at index l-1 is then marked
                        // checked; e.g. achieved flags [1, 1, 0] give l = 2 and check levels[1].
                        // levels is non-null whenever l > 0.
                        int l = 0;
                        if (levels != null) {
                            for (AchieveBadgeDescObj level : levels) {
                                if (level.getAchieved() == 1) {
                                    l++;
                                }
                            }
                        }

                        if (l > 0) {
                            achieveCount++;
                            levels.get(l - 1).setChecked(true);
                        }
                    }
                }
            }
        }

        this.achievedCount = "" + achieveCount;
        this.totalCount = "" + totalCount;

        // Runs after the counts are stored, because the profile header binder reads them.
        addHeaderViews(obj);

        List<AchieveBadgesObj> badgesObjs = obj.getGroups();
        if (badgesObjs != null && badgesObjs.size() > 0) {
            // The "All" group holds every group's achievements in response order and is inserted
            // at index 0 of the response list, so it becomes the first tab and the default
            // selection.
            AchieveBadgesObj groupAll = new AchieveBadgesObj();
            groupAll.setName(getString(R.string.all));
            List<AchieveBadgeSingleObj> achieveDescObjList = new ArrayList<>();
            for (AchieveBadgesObj g : badgesObjs) {
                if (g.getAchieves() != null) {
                    achieveDescObjList.addAll(g.getAchieves());
                }
            }
            groupAll.setAchieves(achieveDescObjList);
            badgesObjs.add(0, groupAll);

            // Each tab carries its group as its tag, and selecting a tab routes that group to
            // selectGroup; reselection and unselection do nothing.
            if (!adapter.containsHeader(R.layout.layout_sample_tab_layout, badgesObjs)) {
                TabLayout mTabLayout = (TabLayout) layoutInflater.inflate(R.layout.layout_sample_tab_layout, mRecyclerView, false);
                mTabLayout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                for (AchieveBadgesObj group : badgesObjs) {
                    mTabLayout.addTab(mTabLayout.newTab().setTag(group).setText(group.getName()));
                }
                mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getTag() instanceof AchieveBadgesObj) {
                            selectGroup((AchieveBadgesObj) tab.getTag());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                adapter.addHeader(R.layout.layout_sample_tab_layout, mTabLayout, badgesObjs);
            }
            // "All" is chosen when no group has been selected yet; later loads pick the new group
            // with the same name as the current selection, or "All" if none matches.
            AchieveBadgesObj target = badgesObjs.get(0);
            if (selectedGroup != null && selectedGroup.getName() != null) {
                for (AchieveBadgesObj g : badgesObjs) {
                    if (selectedGroup.getName().equals(g.getName())) {
                        target = g;
                        break;
                    }
                }
            }
            selectGroup(target);
        }
        // Notifies again because the headers and footer may have been added even when no groups
        // arrived.
        adapter.notifyDataSetChanged();
    }

    class UserAchievementAdapter extends BaseRecyclerAdapter<AchieveBadgeSingleObj> {

        /**
         * Pixel sizes converted from dp: 28dp for unselected level icons, 38dp for the selected
         * one, and a 10dp left margin before each icon.
         */
        int smallIconSize = DisplayUtils.dp2px(activity, 28);
        int largeIconSize = DisplayUtils.dp2px(activity, 38);
        int itemMargin = DisplayUtils.dp2px(activity, 10);

        public UserAchievementAdapter() {
            // Renders the fragment's achieves list, using the item_user_achievement_progress
            // layout for each row.
            super(activity, achieves, R.layout.item_user_achievement_progress);
        }

        @Override
        public void convert(final ViewHolder holder, final AchieveBadgeSingleObj obj) {
            // level counts achieved levels; below, it only decides whether the row can expand.
            List<AchieveBadgeDescObj> levels = obj.getLevels();
            int level = 0;
            if (levels != null) {
                for (AchieveBadgeDescObj l : levels) {
                    if (l.getAchieved() == 1) {
                        level++;
                    }
                }
            }
            View preview = holder.getView(R.id.vg_preview);
            final ImageView arrow = (ImageView) holder.getView(R.id.iv_expand);
            final HorizontalScrollView gallery = (HorizontalScrollView) holder.getView(R.id.hsc_gallery);
            final LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_gallery);

            // Current experience as text, used both for the progress fraction and for the colored
            // part of "current / needed".
            final String currentExp = obj.getCurrent_exp() + "";
            final String name = obj.getName();
            final String limitNote = obj.getLimit_note();

            if (levels != null) {
                // The gallery is rebuilt on each bind with one icon per level in list order, which
                // is the index mapping GalleryLevelClickListener uses to find the previous
                // selection.
                layout.removeAllViews();
                for (int i = 0; i < levels.size(); i++) {
                    final AchieveBadgeDescObj currentLevelObj = levels.get(i);
                    ImageView image = new ImageView(activity);
                    // The checked level, set by showAchieves or by a gallery tap, gets the large
                    // icon and fills the row's detail views.
                    if (currentLevelObj.isChecked()) {
                        updateIconSize(image, true);
                        bindLevelInfo(currentExp, name, limitNote, currentLevelObj, holder);
                    } else {
                        updateIconSize(image, false);
                    }
                    ImageLoader.loadImage(currentLevelObj.getImg(), image);
                    // Unachieved levels are drawn at 30% opacity.
                    if (currentLevelObj.getAchieved() == 1) {
                        image.setAlpha(1f);
                    } else {
                        image.setAlpha(0.3f);
                    }
                    // Each icon gets its own listener that captures this row's level list, layout
                    // and texts, so a tap changes the selection within this row only.
                    image.setOnClickListener(new GalleryLevelClickListener(UserAchievementAdapter.this, currentLevelObj, levels, layout, image, currentExp, name, limitNote, holder));
                    layout.addView(image);
                }
            }

            // Views are reused across rows, so each bind starts collapsed.
            arrow.setRotation(0);
            gallery.setVisibility(View.GONE);
            // Only rows with at least one achieved level get the expand toggle; the others are not
            // clickable and show zero_level details when present.
            if (level > 0) {
                preview.setOnClickListener(new ExpandToggleClickListener(UserAchievementAdapter.this, arrow, gallery));
            } else {
                preview.setClickable(false);
                if (obj.getZero_level() != null) {
                    bindLevelInfo(currentExp, name, limitNote, obj.getZero_level(), holder);
                }
            }
        }

        /**
         * 绑定（展示）单个成就层级详细信息
         */
        final void bindLevelInfo(String currentExp, String name, String limitNote, AchieveBadgeDescObj currentLevelObj, ViewHolder holder) {
            ImageView imgLevel = (ImageView) holder.getView(R.id.iv_img);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvLimitNote = (TextView) holder.getView(R.id.tv_limit_note);
            TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
            ProgressBar pbExp = (ProgressBar) holder.getView(R.id.pb_progress);
            TextView tvExpDesc = (TextView) holder.getView(R.id.tv_progress_desc);
            TextView tvAwardDesc = (TextView) holder.getView(R.id.tv_award_desc);

            //绑定数据
            ImageLoader.loadImage(currentLevelObj.getImg(), imgLevel);
            tvName.setText(name + " Lv." + currentLevelObj.getLevel());
            // Percentage rounded to the nearest whole number: a current "50" of a needed "120"
            // gives 50*100/120 = 41.67, plus 0.5 is 42.17, truncated to 42.
            int progress = (int) (NumberUtils.parseFloat(currentExp) * 100 / NumberUtils.parseFloat(currentLevelObj.getExp()) + 0.5f);
            pbExp.setProgress(progress);
            SpannableString ss = new SpannableString(String.format("%s / %s", currentExp, currentLevelObj.getExp()));
            // Colors only the current-experience prefix of the "current / needed" text.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_primary_color)), 0, currentExp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDesc.setText(currentLevelObj.getDesc());
            tvExpDesc.setText(ss);
            tvAwardDesc.setText(currentLevelObj.getAward_desc());
            // The limit note is wrapped in full-width parentheses, and it is cleared when empty so
            // a reused row drops an earlier note.
            if (!StringUtils.isEmpty(limitNote)) {
                tvLimitNote.setText("（" + limitNote + "）");
            } else {
                tvLimitNote.setText("");
            }
        }

        /**
         * 如果icon当前状态为选中状态，放大
         */
        final void updateIconSize(ImageView icon, boolean isChecked) {
            // Replaces the icon's layout params entirely, keeping the 10dp left margin for both
            // sizes.
            int size = isChecked ? largeIconSize : smallIconSize;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = itemMargin;
            icon.setLayoutParams(params);
        }
    }
}
