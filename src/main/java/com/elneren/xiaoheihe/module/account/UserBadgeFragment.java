/*
 * Shows a user's badges in a pull-to-refresh list: a profile header with achieved and total
 * counts, one row per badge bound by AchieveAdapter, and an optional rules footer. newInstance
 * stores the user id in the arguments. onViewInflated reads that id, then wires the list, spacing,
 * header/footer adapter, refresh listener and an update broadcast receiver. loadBadges fetches on
 * the io scheduler and delivers to handleResult on the main thread. Wear changes from row buttons
 * come back through setBadgeWear, which updates the badge's flag and rebinds the list.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.base.adapter.SpacingItemDecoration;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveObj;
import com.elneren.xiaoheihe.bean.bbs.BBSAchieveResult;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class UserBadgeFragment extends BaseFragment2 {
    /**
     * Argument key written by newInstance and read back in onViewInflated.
     */
    private final static String HEY_BOX_ID_KEY = "hey_box_id";
    /**
     * Read by AchieveAdapter's constructor to decide isSelf, and sent as-is in every badge list
     * request.
     */
    String ixriLinId;
    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to AchieveAdapter. handleResult replaces its contents in place so the
     * adapter keeps the same reference.
     */
    private List<BBSAchieveObj> achieves = new ArrayList<>();
    private RVHeaderFooterAdapter adapter;
    /**
     * Set by handleResult and read by the header binding, which calls length() on both counts, so
     * they must be non-null by the time the header binds.
     */
    private String achieveCount;
    private String totalCount;
    /**
     * A new receiver is created and registered on each onViewInflated and unregistered in
     * onDestroyView.
     */
    private BadgeUpdateReceiver badgeReceiver;

    /**
     * ixriLinId may be null; it is stored as is and later sent to the badges request.
     */
    public static UserBadgeFragment newInstance(String ixriLinId) {
        UserBadgeFragment fragment = new UserBadgeFragment();
        Bundle args = new Bundle();
        args.putString(HEY_BOX_ID_KEY, ixriLinId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(badgeReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onFirstLoad() {
        // The loading view stays until handleResult calls showContent, or until onError swaps in
        // the error view.
        showLoadingView();
        loadBadges();
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.layout_sample_refresh_rv);
        unbinder = ButterKnife.bind(this, view);
        // Without arguments ixriLinId stays null. It must be read before the AchieveAdapter below
        // is built, because that constructor computes isSelf from it.
        if (getArguments() != null) {
            ixriLinId = getArguments().getString(HEY_BOX_ID_KEY);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Spacing by adapter position: the header at 0 gets 4dp below it, the last two positions
        // get none, and every other row gets the divider height. Example: a header, three badges
        // and the footer make 5 items. Positions 1 and 2 get the divider; positions 3 and 4 get
        // nothing.
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(activity, DisplayUtils.dp2px(activity, 12.0F), 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                int childCount = adapter != null ? adapter.getItemCount() : 0;
                if (position == 0) {
                    // header
                    outRect.set(0, 0, 0, DisplayUtils.dp2px(activity, 4.0F));
                } else if (position == childCount - 2 || position == childCount - 1) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, UserBadgeFragment.this.getResources().getDimensionPixelSize(R.dimen.divider_height));
                }
            }
        });
        AchieveAdapter achieveAdapter = new AchieveAdapter(this, activity, achieves, R.layout.item_user_badge);
        // Wraps the badge adapter so headers and footers share positions with badge rows. Only the
        // profile header needs binding here; the FAQ footer is fully set up when
        // addHeaderAndFooter inflates it.
        adapter = new RVHeaderFooterAdapter(achieveAdapter) {
            @Override
            public void onBindHeaderFooter(BaseRecyclerAdapter.ViewHolder holder, Object item) {
                if (holder.getLayoutId() == R.layout.item_user_badge_profile_header) {
                    // The item is the user object passed to addHeader in addHeaderAndFooter.
                    BBSUserInfoObj user = (BBSUserInfoObj) item;
                    IxriLinAvatarView hbavAvatar = (IxriLinAvatarView) holder.getView(R.id.avatar);
                    TextView tvUserName = (TextView) holder.getView(R.id.tv_user_name);
                    RelativeLayout rlMedalLevel = (RelativeLayout) holder.getView(R.id.rl_medal_level);
                    TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);

                    hbavAvatar.setAvatar(user.getAvartar(), user.getAvatar_decoration());
                    tvUserName.setText(user.getUsername());
                    ResourceUtils.setupMedalLevel(rlMedalLevel, user.getMedal(), user.getMedals(), user.getLevel_info(), user.getUserid(), 16);
                    // highlights the achieved count, which sits right before the total count in the formatted text
                    SpannableString desc = new SpannableString(String.format(UserBadgeFragment.this.getString(R.string.achieved_badge_desc_format), achieveCount, totalCount));
                    // The offsets rely on the formatted text ending with the total count, three
                    // characters after the achieved count. Example: a 20-character text with
                    // achieveCount "5" and totalCount "12" gives start 20-2-3-1 = 14 and end 15,
                    // coloring one character.
                    desc.setSpan(new ForegroundColorSpan(UserBadgeFragment.this.getResources().getColor(R.color.text_secondary_color)), desc.length() - totalCount.length() - 3 - achieveCount.length(), desc.length() - totalCount.length() - 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvDesc.setText(desc);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadBadges();
            }
        });
        // Load-more is off; each refresh refetches the whole list.
        mRefreshLayout.setEnableLoadMore(false);
        badgeReceiver = new BadgeUpdateReceiver();
        // Any broadcast with this action reloads the list while the view exists.
        registerReceiverSafely(badgeReceiver, "com.elneren.xiaoheihe.ACHIEVE_BADGE_UPDATED");
        if (needsLoad) {
            showLoadingView();
        }
    }

    private void loadBadges() {
        // Shared by first load, pull-to-refresh, retry and the update broadcast. Each callback
        // returns early once isActive() is false, so a late response leaves the views untouched.
        addDisposable(ApiClient.getApi().getBbsAchieveList(ixriLinId, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<BBSAchieveResult>>() {
                    @Override
                    public void onNext(Result<BBSAchieveResult> result) {
                        if (!UserBadgeFragment.this.isActive()) return;
                        super.onNext(result);
                        handleResult(result.getResult());
                    }

                    @Override
                    public void onComplete() {
                        if (!UserBadgeFragment.this.isActive()) return;
                        super.onComplete();
                        // Success and error both stop the refresh indicator immediately.
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!UserBadgeFragment.this.isActive()) return;
                        super.onError(e);
                        showErrorView();
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMore(0);
                    }
                }));
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoadingView();
        loadBadges();
    }

    private void handleResult(BBSAchieveResult result) {
        // showContent runs even for a null result, which leaves the previous list and header in
        // place.
        showContent();
        if (result == null) return;

        // Stored before addHeaderAndFooter because the header binding formats these counts.
        achieveCount = result.getAchieve_count();
        totalCount = result.getTotal_count();

        addHeaderAndFooter(result);

        // A null list keeps the previous badges, while an empty list clears them.
        if (result.getAchieves() != null) {
            achieves.clear();
            achieves.addAll(result.getAchieves());
            adapter.notifyDataSetChanged();
        }
    }

    private void addHeaderAndFooter(BBSAchieveResult result) {
        BBSUserInfoObj user = result.getUser();
        // The contains checks keep repeated loads from stacking a second header or footer.
        if (user != null && !adapter.containsHeader(R.layout.item_user_badge_profile_header, user)) {
            View header = layoutInflater.inflate(R.layout.item_user_badge_profile_header, mRecyclerView, false);
            adapter.addHeader(R.layout.item_user_badge_profile_header, header, user);
        }

        // The FAQ text is only checked for presence. The footer shows a fixed rules label, and its
        // click goes to UserBadgeFaqClickListener.
        if (!StringUtils.isEmpty(result.getFaq()) && !adapter.containsFooter(R.layout.item_faq_footer, null)) {
            View footer = layoutInflater.inflate(R.layout.item_faq_footer, mRecyclerView, false);
            TextView tvFaq = (TextView) footer.findViewById(R.id.tv_faq);
            tvFaq.setText(getString(R.string.check_badge_rule));
            tvFaq.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_faq_gray), null);
            tvFaq.setCompoundDrawablePadding(DisplayUtils.dp2px(activity, 2.0F));

            tvFaq.setOnClickListener(new UserBadgeFaqClickListener(this));

            adapter.addFooter(R.layout.item_faq_footer, footer, null);
        }
    }

    /**
     * Called by the row wear and unwear listeners after they restyle the button, with wear as
     * "wear" or "unload". Success stores "1" for "wear" and "0" otherwise, then rebinds. Error
     * only rebinds, so rows redraw from the unchanged flag and the optimistic button state is
     * dropped.
     */
    final void setBadgeWear(BBSAchieveObj achieve, String wear) {
        addDisposable(ApiClient.getApi().setMedalSettings(achieve.getMedal_id(), wear)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (!UserBadgeFragment.this.isActive()) return;
                        super.onNext(result);

                        // The server message is shown when present; the generic success text is
                        // the fallback.
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.show(result.getMsg());
                        } else {
                            ToastUtils.show(UserBadgeFragment.this.getString(R.string.success));
                        }

                        achieve.setWear("wear".equals(wear) ? "1" : "0");
                        adapter.notifyDataSetChanged();

                        ResourceUtils.notifyUserInfoChanged(activity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!UserBadgeFragment.this.isActive()) return;
                        super.onError(e);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    private class BadgeUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the action filter given at registration before reloading.
            if ("com.elneren.xiaoheihe.ACHIEVE_BADGE_UPDATED".equals(intent.getAction())) {
                loadBadges();
            }
        }
    }
}
