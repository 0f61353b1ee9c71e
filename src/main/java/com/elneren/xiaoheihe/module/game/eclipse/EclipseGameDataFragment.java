/*
 * Shows a player's game data: loadOverview fetches an overview for accountId, userId and the
 * selected season, and renderOverview fills the page's cards from it (bind card, message banner,
 * update button, rating, avatar, activity, matches, heroes, friend ranking, two mode cards, career
 * grids, menu, season picker). The update button runs triggerUpdate, then pollUpdateState, which
 * re-polls while the server reports updating and reloads the overview once it reports ok.
 * renderOverview and pollUpdateState depend on what onViewInflated builds: updateIconAnimator,
 * seasonMenu, radarChartView and the adapters. Package-private listener classes keep a reference
 * to this fragment and read or change its package-visible fields such as accountId,
 * selectedSeason, isExpanded and isManualRefresh.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipsePlayerRankObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Eclipse 游戏数据页面：
 * 查看自己且未绑定时显示绑定入口；
 * 浏览他人则不显示绑定入口；
 * 展示评分、赛季、头像、模式、比赛、英雄等数据。
 */
public class EclipseGameDataFragment extends BaseFragment2
        implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    /**
     * Argument key for the account id, read back in onViewInflated.
     */
    private static final String ARG_ACCOUNT_ID = "account_id";
    public static final String ARG_USER_ID = "userid";
    /**
     * Account whose data is shown; sent with each overview, update and poll request.
     * renderOverview replaces it with the player_info account id whenever an overview carries one,
     * and onBindSuccess replaces it with pendingAccountId.
     */
    String accountId;
    private String userId;
    /**
     * Endlessly repeating one-second rotation of the update icon, created in onViewInflated;
     * UpdateClickListener and the poll handlers test isRunning before starting or ending it.
     */
    ObjectAnimator updateIconAnimator;
    /**
     * True when the page shows the signed-in user's own data; only then is the bind card offered,
     * and it is part of the flag passed for the unbind button.
     */
    private boolean isSelfProfile;
    /**
     * Adapter over extraCareerItems, the career entries after the first four, shown in the
     * collapsible grid.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedAdapter;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    /**
     * Adapter over headerItems, at most the first four career entries.
     */
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    /**
     * 用户头像
     */
    @BindView(R.id.iv_fragment_pubg_data_avatar)
    ImageView mIvAvatar;
    /**
     * 更新标志
     */
    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;
    /**
     * 解绑按钮
     */
    @BindView(R.id.iv_fragment_pubg_data_unbind)
    ImageView mIvUnBind;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;

    @BindView(R.id.iv_rating_faq)
    ImageView mRatingFAQImageView;
    @BindView(R.id.srl_fragment_pubg_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_fragment_pubg_data_ranking)
    TextView mTVRanking;
    /**
     * 更新文字
     */
    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.tv_fragment_pubg_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_fragment_pubg_data_ranking_desc)
    TextView mTvRankDesc;
    @BindView(R.id.tv_fragment_pubg_data_rating)
    TextView mTvRating;
    @BindView(R.id.v_fragment_pubg_game_data)
    View mVSpace;
    @BindView(R.id.tv_fragment_pubg_data_rating_desc)
    TextView mTvRatingDesc;
    @BindView(R.id.tv_fragment_pubg_data_season)
    TextView mTvSeason;
    @BindView(R.id.rv_fragment_pubg_menu)
    RecyclerView rvMenu;
    @BindView(R.id.vg_data_container)
    View vg_data_container;
    private List<KeyDescObj> extraCareerItems;
    private List<KeyDescObj> headerItems;
    @BindView(R.id.vg_title)
    View mTitleView;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.vg_eclipse_friend_ranking_card)
    ViewGroup mVgFriendRanking;
    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;
    @BindView(R.id.vg_pubg_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.vg_pubg_data_mode_card_solo)
    ViewGroup mVgModeSolo;
    @BindView(R.id.vg_pubg_data_mode_card_team)
    ViewGroup mVgModeTeam;
    @BindView(R.id.vg_pubg_data_matches_card)
    ViewGroup mVgMatchesCard;
    @BindView(R.id.vg_heroed_card)
    ViewGroup mVgHeroesCard;
    @BindView(R.id.vg_fragment_pubg_data_season_wrapper)
    ViewGroup mVgSeason;
    /**
     * Inflated with no parent in inflateRadarChart; renderOverview sets it to GONE on each render.
     */
    ViewGroup radarChartView;
    @BindView(R.id.iv_pubg_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.tv_server_desc)
    TextView tv_server_desc;
    @BindView(R.id.tv_update_desc)
    TextView tv_updaet_desc;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    /**
     * Whether the extra career grid should be open; ExpandClickListener flips it and
     * renderOverview resets it to false on each render.
     */
    boolean isExpanded;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    /**
     * Season picker anchored to mVgSeason; each item's order is its index into seasons.
     */
    PopupMenu seasonMenu;
    private int gapPx;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    /**
     * Height of ll_expanded_data measured at the start of each toggle and used as the animation's
     * open height.
     */
    private int expandedHeight;
    /**
     * Time of the last expand tap in milliseconds; ExpandClickListener ignores taps less than 500
     * ms after it.
     */
    long lastToggleTime;
    private static final String TAG = "EclipseGameDataFragment";
    private UserProfileReceiver profileReceiver;
    private GameBindingFragment bindFragment;
    /**
     * Set by onBindClick and copied into accountId only when binding succeeds.
     */
    private String pendingAccountId;
    /**
     * Set true in onViewInflated and cleared by the first render that has seasons, which then
     * takes the first season as selectedSeason.
     */
    private boolean isFirstLoad;
    /**
     * Latest overview result; null when the server reply carried no result.
     */
    private EclipsePlayerOverviewObj overview;
    /**
     * Key of the chosen season; loadOverview sends an empty value as null.
     */
    String selectedSeason = "";
    /**
     * Season list from the latest overview; the season popup's click handler indexes into it by
     * item order.
     */
    private List<KeyDescObj> seasons;

    /**
     * Runs before any view exists, so it only sets up lists and the share listener.
     */
    public EclipseGameDataFragment() {
        spanCount = 3;
        isManualRefresh = false;
        extraCareerItems = new ArrayList<>();
        headerItems = new ArrayList<>();
        menuItems = new ArrayList<>();
        friendRanks = new ArrayList<>();
        selectedSeasonIndex = 0;
        shareBitmaps = new ArrayList<>();
        // Every share outcome except onStart recycles the share bitmaps, so the screenshots from
        // onShare are freed whether the share succeeds, fails or is cancelled.
        shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(getString(R.string.share_success));
                recycleShareBitmaps();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(R.string.share_fail);
                recycleShareBitmaps();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                recycleShareBitmaps();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        };
    }

    /**
     * Fetches the overview on the io scheduler and handles it on the main thread; each callback
     * returns early when isActive() is false, so a late reply changes no views.
     */
    private void loadOverview() {
        String season = StringUtils.isEmpty(selectedSeason) ? null : selectedSeason;
        addDisposable(ApiClient.getApi().getEclipsePlayerOverview(accountId, userId,  season)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<EclipsePlayerOverviewObj>>() {
                    @Override
                    public void onError(Throwable e) {

                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // finishRefresh(500) ends the pull-to-refresh animation after 500 ms so
                        // the spinner stops after a failure as well as after onComplete.
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<EclipsePlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null wrapper shows the error view; a wrapper whose result is null
                        // still reaches renderOverview, which shows the content and returns before
                        // binding any card.
                        if (result == null) {
                            showErrorView();
                            return;
                        }
                        overview = result.getResult();
                        renderOverview();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(500);
                    }
                }));
    }

    /**
     * Latest poll request; a call with retryCount 1 disposes it first, so a fresh chain from
     * triggerUpdate or renderOverview replaces one still pending.
     */
    private Disposable pollDisposable;

    /**
     * Polls the update state once after a delay and, while the server reports updating, calls
     * itself with retryCount + 1. The delay is 1 s for retryCount 1 to 3 and 2 s from 4 on; an
     * updating reply at retryCount 11 ends the chain as failed, after 3 × 1 + 8 × 2 = 19 s of
     * delays in total.
     */
    private void pollUpdateState(int retryCount) {
        long delay = retryCount < 4 ? 1 : 2;
        if (retryCount == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        addDisposable(pollDisposable = ApiClient.getApi().getEclipseUpdatingState(accountId)
                .delaySubscription(delay, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {

                        if (!isActive()) {
                            return;
                        }
                        // A null wrapper only shows a toast on a manual refresh and returns
                        // without changing the button or the icon.
                        if (result == null) {

                            if (isManualRefresh) {
                                ToastUtils.show("更新数据失败");
                            }
                            return;
                        }
                        StateObj data = result.getResult();
                        // A missing result or a missing state string both take the failed branch.
                        String state = data == null ? "failed" : data.getState();
                        if (state == null) {
                            state = "failed";
                        }
                        switch (state) {
                            case "ok":
                                // Stops the spinner, re-enables the button and reloads the
                                // overview so the updated data shows.
                                mVgUpdate.setClickable(true);
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据成功");
                                }
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                loadOverview();
                                break;
                            case "failed":
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                            case "updating":
                                // Once retryCount passes 10 the updating reply is treated like
                                // failed: button enabled, spinner stopped, failure text shown.
                                if (retryCount > 10) {
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (isManualRefresh) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                } else {
                                    // Keeps the button disabled and the icon spinning while the
                                    // next poll is scheduled.
                                    mVgUpdate.setClickable(false);
                                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                                    if (!updateIconAnimator.isRunning()) {
                                        updateIconAnimator.start();
                                    }
                                    pollUpdateState(retryCount + 1);
                                }
                                break;
                            default:
                                // Any state other than ok, failed or updating is handled the same
                                // way as failed.
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) {
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据失败");
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // A request error re-enables the button and stops the spinner but leaves
                        // the button text as it was.
                        mVgUpdate.setClickable(true);
                        if (updateIconAnimator.isRunning()) {
                            updateIconAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Compares the message time with the last one the user closed, which MessageCloseListener
     * stores. A message shows only if its text is non-empty and its time is strictly newer; an
     * empty time counts as 0. Example: stored "100" and message_time "250.0" give 100 < 250, so it
     * shows; after closing, both are 250 and it stays hidden. A non-numeric time makes
     * Double.parseDouble throw NumberFormatException.
     */
    private boolean hasUnreadMessage(EclipsePlayerOverviewObj overview) {
        String saveTime = PrefsUtils.getString("eclipse_message_time", "");
        // 时间戳按 double 解析，避免 float 精度丢失
        long msgTime = !StringUtils.isEmpty(overview.getMessage_time()) ?
                (long) Double.parseDouble(overview.getMessage_time()) : 0L;
        long lastSavedTime = !StringUtils.isEmpty(saveTime) ? (long) Double.parseDouble(saveTime) : 0L;

        return !StringUtils.isEmpty(overview.getMessage()) && lastSavedTime < msgTime;
    }

    /**
     * Inflated with a null parent, so the layout root's layout params are not applied.
     */
    private void inflateRadarChart() {
        radarChartView = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.view_radar_chart_view, null);
    }

    /**
     * Builds the two four-column career grids and the horizontal menu strip, each with vertical
     * scrolling turned off. The adapters wrap extraCareerItems, headerItems and menuItems
     * directly, so renderOverview refills those lists in place and calls notifyDataSetChanged
     * instead of building new adapters.
     */
    private void setupRecyclerViews() {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        GridLayoutManager headerLayoutManager = new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_expanded_data.setLayoutManager(layoutManager);
        rv_header_data.setLayoutManager(headerLayoutManager);
        expandedAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, extraCareerItems) {
            @Override
            public void bindItem(ViewHolder holder, KeyDescObj item) {
                // Each expanded cell is 50 dp high with a 5 dp margin on every side.
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 50));
                layoutParams.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5),DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(layoutParams);
                TextView tvValue = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tvDesc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                // Numeric values use 18 dp text and any other value 14 dp.
                if (StringUtils.isNumeric(item.getValue())){
                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                }else {
                    tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                tvValue.setText(item.getValue());
                tvDesc.setText(item.getDesc());
            }

            @Override
            public int getItemLayoutId(int pos, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }
        };
        headerAdapter =
                new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerItems) {
                    @Override
                    public void bindItem(ViewHolder holder, KeyDescObj item) {
                        View divider = holder.getView(R.id.v_item_grid_layout_divider);
                        divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                        // The header grid holds at most four items in one row, so position 3 is
                        // the last cell and hides its divider.
                        if (holder.getAdapterPosition() == 3) {
                            divider.setVisibility(View.GONE);
                        } else {
                            divider.setVisibility(View.VISIBLE);
                        }
                        TextView tvValue =
                                (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                                TextView tvDesc =
                                (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                        tvValue.setText(item.getValue());
                        tvDesc.setText(item.getDesc());
                    }
                    @Override
                    public int getItemLayoutId(int pos, KeyDescObj item) {
                        return R.layout.item_grid_layout_x;
                    }
                };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The menu adapter reads the fragment for context and screen width when sizing items.
        menuAdapter = new EclipseMenuAdapter(this, activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * 获取实例
     *
     * @param accountId 账号 id
     */
    public static EclipseGameDataFragment newInstance(String accountId) {
        EclipseGameDataFragment fragment = new EclipseGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取实例（带 userId）。
     * Params: accountId 平台账号 / userId 用户 id
     */
    public static EclipseGameDataFragment newInstanceWithUserId(String accountId, String userId) {
        EclipseGameDataFragment fragment = new EclipseGameDataFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT_ID, accountId);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the friend ranking card from friendRanks, which renderOverview refills just before the
     * call; an empty or null list hides the card. A new adapter is set on each call, and each row
     * is bound by PubgCardBinder with flags marking the first and last positions.
     */
    private void setupFriendRanking() {
        if (StringUtils.isEmptyList(friendRanks)) {
            mVgFriendRanking.setVisibility(View.GONE);
            return;
        }
        mVgFriendRanking.setVisibility(View.VISIBLE);
        Activity a = activity;
        mVgFriendRanking.findViewById(R.id.vg_friend_ranking_title);
        RecyclerView rvFriendRanking = mVgFriendRanking.findViewById(R.id.rv_friend_ranking_card);
        View vgAllBottom = mVgFriendRanking.findViewById(R.id.vg_friend_ranking_layout_all_bottom);
        rvFriendRanking.setLayoutManager(new LinearLayoutManager(a) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvFriendRanking.setAdapter(
                new BaseRecyclerAdapter<EclipsePlayerRankObj>(a, friendRanks, R.layout.item_eclipse_friend_ranking) {
                    @Override
                    public void convert(ViewHolder holder, EclipsePlayerRankObj obj) {
                        PubgCardBinder.bindFriendRankItem(holder, obj, holder.getAdapterPosition() == 0,
                                holder.getAdapterPosition() == getItemCount() - 1);
                    }
                });
        if (friendRanks.size() > 0) {
            // The see-all row opens the friends page through FriendsClickListener.
            vgAllBottom.setVisibility(View.VISIBLE);
            vgAllBottom.setOnClickListener(new FriendsClickListener(this));
        } else {
            vgAllBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the page from overview after each successful load. Because it runs again for every
     * reload and season change, each branch sets visibility both ways instead of only showing
     * views.
     */
    private void renderOverview() {
        showContent();

        // The header background image is sized to the sum of the heights
        // DisplayUtils.getViewHeight reports for the player info wrapper, the expand toggle and
        // the header grid, taken before this load's data is bound.
        ViewGroup.LayoutParams layoutParams = mIvHeadImage.getLayoutParams();
        layoutParams.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) +
                DisplayUtils.getViewHeight(tv_data_expand) +
                DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(layoutParams);

        // A null result stops here, after the content is shown, leaving earlier card contents in
        // place.
        if (overview == null) {
            return;
        }

        // No player_info or an empty account id means no bound account: the player card and header
        // image hide and, on the user's own page, the bind card appears.
        if (overview.getPlayer_info() == null || TextUtils.isEmpty(overview.getPlayer_info().getAccount_id())) {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            if (isSelfProfile) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                // Reuses a GameBindingFragment already in the container so a reload does not add a
                // second one; commitAllowingStateLoss lets the add proceed even after state has
                // been saved.
                bindFragment = (GameBindingFragment) getChildFragmentManager()
                        .findFragmentById(R.id.vg_bind_card_container);
                if (bindFragment == null) {
                    bindFragment = GameBindingFragment.newInstance("eclipse");
                    getChildFragmentManager()
                            .beginTransaction()
                            .add(R.id.vg_bind_card_container, bindFragment)
                            .commitAllowingStateLoss();
                }
            }
        } else {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            // The page adopts the server's account id, so later update, poll and detail requests
            // use it.
            accountId = overview.getPlayer_info().getAccount_id();
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        }
        // Passes loadOverview as the callback, together with a flag that is true only on the
        // user's own page with a visible player card.
        AccountViewUtils.bindUnbindButton(mIvUnBind, isSelfProfile && mPlayerInfoCardView.getVisibility() == View.VISIBLE, "eclipse", getDisposables(), this::loadOverview);

        if (hasUnreadMessage(overview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            TextView tvContent = mVgMessage.findViewById(R.id.tv_content);
            tvContent.setText(overview.getMessage());

            ImageView ivCancel = mVgMessage.findViewById(R.id.iv_cancel);
            String messageTime = overview.getMessage_time();
            // The close button records this message's time so hasUnreadMessage hides it until a
            // newer message arrives.
            ivCancel.setOnClickListener(new MessageCloseListener(this, messageTime));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        if (bindFragment != null && bindFragment.isActive()) {
            bindFragment.refresh();
        }

        // When the server reports an update already running, polling restarts at retryCount 1 with
        // isManualRefresh set to false, so its outcomes show no toasts.
        if ("updating".equals(overview.getUpdate_btn_state())) {
            mIvUpdateIcon.setVisibility(View.VISIBLE);
            if (!updateIconAnimator.isRunning()) {
                updateIconAnimator.start();
            }
            isManualRefresh = false;
            pollUpdateState(1);
            mVgUpdate.setClickable(false);
        } else {
            mIvUpdateIcon.setVisibility(View.GONE);
            if (updateIconAnimator.isRunning()) {
                updateIconAnimator.end();
            }
            mVgUpdate.setClickable(true);
        }

        // The state "blank" hides the update button entirely; any other state shows it.
        if ("blank".equals(overview.getUpdate_btn_state())) {
            mVgUpdate.setVisibility(View.GONE);
        } else {
            mVgUpdate.setVisibility(View.VISIBLE);
        }

        mTvUpdateBtnDesc.setVisibility(View.VISIBLE);

        if (overview.getPlayer_info() != null) {
            tv_updaet_desc.setText(overview.getPlayer_info().getUpdate_time());
            tv_server_desc.setText(overview.getPlayer_info().getServer());
        }

        mTvUpdateBtnDesc.setText(overview.getUpdate_btn_desc());
        mTvRating.setText(overview.getRating());
        mTVRanking.setText(overview.getRating_desc());

        if (!StringUtils.isEmpty(overview.getRating_img())) {
            mRatingFAQImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(overview.getRating_img(), mRatingFAQImageView);
        } else {
            mRatingFAQImageView.setVisibility(View.GONE);
        }

        if (overview.getPlayer_info() != null) {
            ImageLoader.loadRoundedImage(overview.getPlayer_info().getAvatar(), mIvAvatar,
                    DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            // Falls back to the Steam nickname when the nickname is empty.
            String name = TextUtils.isEmpty(overview.getPlayer_info().getNickname()) ?
                    overview.getPlayer_info().getSteam_nickname() : overview.getPlayer_info().getNickname();
            mTvNickname.setText(name);
        }

        ActivityObj activityObj = overview.getActivity();
        // The card shows unless "activity_shown" plus the activity id holds something other than
        // "1"; the default "1" means an activity never dismissed shows. DontDisplayDialogListener
        // writes "0".
        boolean shouldShowActivity = activityObj != null &&
                "1".equals(
                        PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(),
                                "1"));
        if (shouldShowActivity) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            TextView tvDontDisplay = mVgActivityCard.findViewById(R.id.tv_dont_display);
            tvDontDisplay.setOnClickListener(new ActivityCardClickListener(this, activityObj));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(),
                    new ActivityClickListener(this, activityObj));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }

        PubgCardBinder.bindMatchesCard(mVgMatchesCard, overview.getMatch(), overview.getDownload_url(),
                new MatchesClickListener(this));
        PubgCardBinder.bindHeroesCard(mVgHeroesCard, overview.getHeroes(),
                new HeroesClickListener(this));

        // Cleared first so rows from an earlier load or season do not remain.
        friendRanks.clear();
        if (overview.getFriends() != null) {
            friendRanks.addAll(overview.getFriends());
        }
        setupFriendRanking();

        // There are two mode cards; the first two modes fill them in order and a missing mode
        // hides its card. Example: a list with one mode shows the solo card and hides the team
        // card; extra modes beyond two are not shown.
        ViewGroup[] modeViews = {mVgModeSolo, mVgModeTeam};
        if (overview.getStats() != null && overview.getStats().getModes() != null) {
            for (int i = 0; i < 2; i++) {
                if (i < overview.getStats().getModes().size()) {
                    modeViews[i].setVisibility(View.VISIBLE);
                    String mode = overview.getStats().getModes().get(i).getMode();
                    String season = overview.getStats().getModes().get(i).getSeason();
                    PubgCardBinder.bindModeCard("eclipse", modeViews[i],
                            overview.getStats().getModes().get(i),
                            new ModeClickListener(this, mode, season));
                } else {
                    modeViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < 2; i++) {
                modeViews[i].setVisibility(View.GONE);
            }
        }

        // Career items 0 to 3 go to the header grid and the rest to the expandable grid; for
        // example, 10 items give 4 header cells and 6 extra cells. Without career data both lists
        // keep their previous contents.
        if (overview.getCareer() != null && overview.getCareer().getOverview() != null) {
            extraCareerItems.clear();
            headerItems.clear();
            for (int i = 0; i < overview.getCareer().getOverview().size(); i++) {
                if (i < 4) {
                    headerItems.add(overview.getCareer().getOverview().get(i));
                } else {
                    extraCareerItems.add(overview.getCareer().getOverview().get(i));
                }
            }
            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();
            // Each load starts folded: isExpanded is reset and toggleExpandedData collapses the
            // grid, animating only if the toggle text showed the fold label.
            isExpanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new ExpandClickListener(this));
            toggleExpandedData();
            // The player card visibility set here overrides the earlier choice based on
            // player_info: with no career data the card hides and the spacer shows.
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        if (overview.getMenu() != null) {
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            rvMenu.setVisibility(View.VISIBLE);
            menuAdapter.notifyDataSetChanged();
        } else {
            rvMenu.setVisibility(View.GONE);
        }

        // seasons is replaced on each load and is what the popup's click handler indexes into.
        seasons = overview.getSeasons();
        if (seasons == null || seasons.size() <= 0) {
            mVgSeason.setVisibility(View.GONE);
        } else {
            mVgSeason.setVisibility(View.VISIBLE);
            // On the first load with seasons, the first season becomes selectedSeason; later loads
            // keep the user's choice.
            if (isFirstLoad) {
                selectedSeason = seasons.get(0).getKey();
                mTvSeason.setText(seasons.get(0).getValue());
                isFirstLoad = false;
            }
            seasonMenu.getMenu().clear();
            for (int i = 0; i < seasons.size(); i++) {
                // Item order i lets the click handler map the item back to seasons.get(i).
                seasonMenu.getMenu().add(0, 0, i, seasons.get(i).getValue());
            }
            // If the new list is shorter than the saved index, the label falls back to the first
            // season; for example, index 3 with 2 seasons becomes 0.
            if (selectedSeasonIndex >= seasons.size()) {
                selectedSeasonIndex = 0;
            }
            mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
        }

        radarChartView.setVisibility(View.GONE);
    }

    /**
     * Single-button dialog; both callbacks only dismiss it.
     */
    private void showUpdateFailDialog() {
        DialogUtils.showConfirmDialog(activity, ResourceUtils.getString(R.string.update_fail),
                "", ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Fetches the account home data and, when it carries a non-empty Steam id, stores that info on
     * the current user, reloads through onRetry and calls ResourceUtils.notifyUserInfoChanged.
     */
    private void refreshSteamInfo() {
        addDisposable(ApiClient.getApi().getAccountHomeData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new ResultObserver<Result<HomeDataObj>>() {
                    @Override
                    public void onNext(Result<HomeDataObj> result) {
                        LogUtils.printLog("pubgbindsteam", "updateAccountInfo");
                        if (result.getResult().getSteam_id_info() != null &&
                                !StringUtils.isEmpty(result.getResult().getSteam_id_info().getSteamid())) {
                            UserUtils.getUser().setSteam_id_info(result.getResult().getSteam_id_info());
                            onRetry();
                            ResourceUtils.notifyUserInfoChanged(activity);
                        }
                    }
                }));
    }

    /**
     * Asks the server to start updating this account's stats and, on any reply, starts a fresh
     * poll chain at retryCount 1. UpdateClickListener sets isManualRefresh before calling this, so
     * that chain's outcomes show toasts.
     */
    final void triggerUpdate() {
        addDisposable(ApiClient.getApi().updateEclipseStats(accountId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        pollUpdateState(1);
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void onBindFailed(String bindInfo, Throwable e) {
        e.printStackTrace();
        // Errors whose message is "bind_failed" or "retry_timeout" get a confirm dialog; any other
        // error, including one with a null message, gets a toast.
        if ("bind_failed".equals(e.getMessage()) || "retry_timeout".equals(e.getMessage())) {
            String alertTitle = "";
            String alertMessage = "绑定失败请稍后再试";
            DialogUtils.showConfirmDialog(activity, alertTitle, alertMessage,
                    ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            ToastUtils.show(ResourceUtils.getString(R.string.logging_data_fail));
        }
    }

    @Override
    public void onBindSuccess(String bindInfo) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        // Marks the user as bound, then copies pendingAccountId, set by onBindClick, into
        // accountId and stores it as the user's account info before calling
        // ResourceUtils.notifyUserInfoChanged.
        user.setIs_bind_ecl("1");
        accountId = pendingAccountId;

        EclipseAccountInfo eclInfo = new EclipseAccountInfo();
        eclInfo.setAccount_id(accountId);
        user.setEcl_account_info(eclInfo);

        ResourceUtils.notifyUserInfoChanged(activity);
    }

    /**
     * Opens or closes the extra career grid to match isExpanded by animating ll_expanded_data's
     * height over 500 ms between 0 and its measured height. When folding, it animates only if the
     * toggle text contains the fold label, meaning the grid was open; otherwise, as on a reload,
     * it sets the height to 0 at once. The toggle text is set last so that check sees the previous
     * state.
     */
    final void toggleExpandedData() {
        int extra = DisplayUtils.getViewHeight(ll_expanded_data);
        expandedHeight = extra;
        if (isExpanded) {
            ValueAnimator va = ValueAnimator.ofInt(0, expandedHeight);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    lp.height = value;
                    ll_expanded_data.setLayoutParams(lp);
                }
            });
            va.setDuration(500);
            va.start();
            addAnimator(va);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " " + "\uf0d8");
        } else {
            if (!tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                lp.height = 0;
                ll_expanded_data.setLayoutParams(lp);
            } else {
                ValueAnimator va = ValueAnimator.ofInt(expandedHeight, 0);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        lp.height = value;
                        ll_expanded_data.setLayoutParams(lp);
                    }
                });
                va.setDuration(500);
                va.start();
                addAnimator(va);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " " + "\uf0d7");
        }
    }

    /**
     * Recycles each bitmap made for sharing, skipping nulls and ones already recycled, then
     * empties the list; the share listener calls this for each result, error and cancel.
     */
    public void recycleShareBitmaps() {
        for (Bitmap bmp : shareBitmaps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_BIND results refresh the Steam info; the result code is not checked.
        if (requestCode == REQUEST_BIND) {
            LogUtils.printLog("pubgbindsteam", "bind onActivityResult ");
            refreshSteamInfo();
        }
    }

    /**
     * 分享数据截图。
     */
    @Override
    public void onShare() {
        // Renders the data container at screen width and its measured height into a bitmap, places
        // it in the share template and renders that again. Both bitmaps go into shareBitmaps so
        // the share listener can recycle them.
        int width = DisplayUtils.getScreenWidth(activity);
        int measuredHeight = vg_data_container.getMeasuredHeight();
        int height = measuredHeight < 0 ? vg_data_container.getMeasuredHeight() : measuredHeight;
        Bitmap shareImage = ImageLoader.viewToBitmap(vg_data_container, width, height);

        if (shareImage != null) {
            shareBitmaps.add(shareImage);
            RelativeLayout vgShareView = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView ivShareImage = vgShareView.findViewById(R.id.iv_share_image);
            TextView tvShareDesc = vgShareView.findViewById(R.id.tv_share_desc);
            ivShareImage.setImageBitmap(shareImage);
            tvShareDesc.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_pubg)));

            // UNSPECIFIED, so the share view takes its wrap-content size.
            vgShareView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap bmp = ImageLoader.viewToBitmap(vgShareView,
                    vgShareView.getMeasuredWidth(), vgShareView.getMeasuredHeight());
            // Added even when null; recycleShareBitmaps skips nulls.
            shareBitmaps.add(bmp);
            if (bmp != null) {
                UMImage thumb = new UMImage(activity, bmp);
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, thumb, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    @Override
    public boolean onBindClick(String inputText, View dialogView, EditText edtError) {
        // Builds "<input>.server<tag>", e.g. input "abc" with tag 2 gives "abc.server2". The typed
        // input is the text of the EditText (EclipseBindClickListener passes the game type
        // "eclipse" as the first argument). The value is used only after binding succeeds.
        pendingAccountId = edtError.getText().toString() + ".server" + dialogView.getTag();
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver registered in onViewInflated before the view is torn down.
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadOverview();
    }

    /**
     * Binds views, reads arguments, decides isSelfProfile and builds the animator, season popup,
     * radar view and adapters that every later load depends on.
     */
    @Override
    public void onViewInflated(View rootView) {
        setContentLayout(R.layout.fragment_eclipse_game_data);
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            accountId = getArguments().getString(ARG_ACCOUNT_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }

        // The page is the user's own when no account id and no user id are given, when
        // AccountUtils.getUserType returns 1 for the account id, or when the user id is the
        // current user.
        isSelfProfile = (StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId)) ||
                (!StringUtils.isEmpty(accountId) && AccountUtils.getUserType(accountId) == 1) ||
                (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        profileReceiver = new UserProfileReceiver();
        // A USER_PROFILE_UPDATED broadcast reloads the overview through UserProfileReceiver.
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                disposeAll();
                loadOverview();
            }
        });

        gapPx = DisplayUtils.dp2px(activity, 10);
        isFirstLoad = true;

        mVgUpdate.setOnClickListener(new UpdateClickListener(this));

        // One full turn per second at constant speed, repeating until ended; registered with
        // addAnimator.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateIconAnimator);

        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // An item order outside the seasons list is ignored; a valid pick updates the
                // index, key and label, then reloads.
                if (item.getOrder() >= 0 && item.getOrder() < seasons.size()) {
                    selectedSeasonIndex = item.getOrder();
                    selectedSeason = seasons.get(selectedSeasonIndex).getKey();
                    mTvSeason.setText(seasons.get(selectedSeasonIndex).getValue());
                    loadOverview();
                }
                return true;
            }
        });

        mVgSeason.setOnClickListener(new SeasonClickListener(this));

        inflateRadarChart();
        setupRecyclerViews();

        if (needsLoad) {
            showLoadingView();
        }
    }

    static final int REQUEST_BIND = 291;
    private final int spanCount;
    private List<AcContentMenuObj> menuItems;
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    private List<EclipsePlayerRankObj> friendRanks;

    @Override
    protected void onRetry() {
        LogUtils.printLog("pubgbindsteam", "onRefresh");
        loadOverview();
    }

    /**
     * Reloads the overview only for the profile-updated action.
     */
    private class UserProfileReceiver extends BroadcastReceiver {
        UserProfileReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadOverview();
            }
        }
    }

    private int selectedSeasonIndex;
    /**
     * True when the update came from the button; only then do poll outcomes show toasts.
     * renderOverview clears it when it resumes polling on its own.
     */
    boolean isManualRefresh;
    /**
     * Bitmaps created by onShare, kept until the share listener recycles them.
     */
    private ArrayList<Bitmap> shareBitmaps;
    private UMShareListener shareListener;
}
