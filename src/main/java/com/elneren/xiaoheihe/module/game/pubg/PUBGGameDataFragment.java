package com.elneren.xiaoheihe.module.game.pubg;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGMenuObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGPlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGRatingDistributionObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGStatsObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.MineActivity;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.ezcalendarview.EZCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A PUBG player's data page (game/pubg/get_player_overview/, by nickname, else by Steam id, else
 * the signed-in user's): the player with the rating popup, the season menu, the page's menu, the
 * stats of each mode, the match calendar, the achievements, a message and an activity card; the
 * update button asks game/pubg/update_stats/ and polls the updating state. With no player, the
 * signed-in user gets the bind card. Its buttons are the listeners of this folder.
 */
public class PUBGGameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback {
    private static final String ARG_STEAM_ID = "steam_id";
    private static final String ARG_NICKNAME = "nickname";
    private static final String PUBG_APPID = "578080";

    String nickname;
    String steamId;
    String seasonKey;
    String regionKey;
    String perspectiveMode = "fpp";
    boolean isSelf;
    PUBGPlayerOverviewObj overview;
    ObjectAnimator refreshAnimator;
    PopupMenu seasonMenu;
    EZCalendarView mCalendarView;
    boolean animateCalendar;
    boolean showUpdateToast;
    boolean inventoryUpdateDone = true;
    ViewGroup mVgMessage;
    ViewGroup mVgPlayerAchievements;
    ViewGroup mVgActivityCard;

    private SmartRefreshLayout refreshLayout;
    private View calendarContainer;
    private PopupWindow ratingPopup;
    private final List<PUBGMenuObj> menuItems = new ArrayList<>();
    private final List<PUBGStatsObj> statsItems = new ArrayList<>();
    private MenuAdapter menuAdapter;
    private BaseRecyclerAdapter<PUBGStatsObj> statsAdapter;

    public static PUBGGameDataFragment newInstance(String steamId, String nickname) {
        Bundle args = new Bundle();
        args.putString(ARG_STEAM_ID, steamId);
        args.putString(ARG_NICKNAME, nickname);
        PUBGGameDataFragment fragment = new PUBGGameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_pubg_game_data);
        if (getArguments() != null) {
            steamId = getArguments().getString(ARG_STEAM_ID);
            nickname = getArguments().getString(ARG_NICKNAME);
        }
        isSelf = TextUtils.isEmpty(nickname) && TextUtils.isEmpty(steamId);
        View root = getContentView();
        refreshLayout = root.findViewById(R.id.srl_pubg_data);
        refreshLayout.setOnRefreshListener(layout -> loadOverview());
        mVgMessage = root.findViewById(R.id.rl_message);
        mVgPlayerAchievements = root.findViewById(R.id.vg_player_achievements);
        calendarContainer = root.findViewById(R.id.vg_calendar_container);
        mCalendarView = root.findViewById(R.id.calendar);

        RecyclerView rvMenu = root.findViewById(R.id.rv_menu);
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
        RecyclerView rvStats = root.findViewById(R.id.rv_stats);
        rvStats.setLayoutManager(new LinearLayoutManager(activity));
        statsAdapter = new BaseRecyclerAdapter<PUBGStatsObj>(activity, statsItems, R.layout.item_pubg_stats) {
            @Override
            public void convert(ViewHolder holder, PUBGStatsObj item) {
                RecyclerView rvData = holder.getView(R.id.rv_data);
                if (rvData.getLayoutManager() == null) {
                    rvData.setLayoutManager(new GridLayoutManager(activity, 3));
                }
                rvData.setAdapter(new PUBGDataAdapter(activity, item.getOverview(), -1));
                ((TextView) holder.getView(R.id.tv_desc)).setText(item.getDesc());
                ((TextView) holder.getView(R.id.tv_score)).setText(item.getScore_value());
            }
        };
        rvStats.setAdapter(statsAdapter);

        ImageView refreshIcon = root.findViewById(R.id.iv_refresh);
        refreshIcon.setOnClickListener(new RotateIconClickListener(this, refreshIcon));
        root.findViewById(R.id.tv_rating).setOnClickListener(new RefreshClickListener(this));
        root.findViewById(R.id.tv_season).setOnClickListener(new SeasonClickListener(this));
        root.findViewById(R.id.tv_update).setOnClickListener(new FilterClickListener(this));
        root.findViewById(R.id.tv_all_data).setOnClickListener(new AllDataClickListener(this));
        root.findViewById(R.id.tv_friend_rank).setOnClickListener(new FriendRankClickListener(this));
        root.findViewById(R.id.tv_compare).setOnClickListener(new PUBGCompareClickListener(this));
        root.findViewById(R.id.tv_inventory).setOnClickListener(new PUBGInventoryClickListener(this));
        root.findViewById(R.id.tv_inventory_refresh).setOnClickListener(new PUBGRefreshClickListener(this));
        root.findViewById(R.id.tv_weapons).setOnClickListener(new PUBGWeaponsClickListener(this));
        root.findViewById(R.id.tv_certify).setOnClickListener(new PUBGCertifyClickListener(this));
        root.findViewById(R.id.tv_make_public).setOnClickListener(new PUBGMoreActionClickListener(this));
        root.findViewById(R.id.tv_more_data).setOnClickListener(new PUBGMoreDataClickListener(this));
        root.findViewById(R.id.tv_login).setOnClickListener(new PUBGLoginClickListener(this));
        root.findViewById(R.id.prev_month).setOnClickListener(new PreviousMonthClickListener(this));
        root.findViewById(R.id.next_month).setOnClickListener(new NextMonthClickListener(this));
        root.findViewById(R.id.tv_calendar_expand).setOnClickListener(new ToggleClickListener(this));
        animateCalendarExpand();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadOverview();
    }

    @Override
    protected void onRetry() {
        loadOverview();
    }

    private Observable<Result<PUBGPlayerOverviewObj>> overviewRequest() {
        if (!TextUtils.isEmpty(nickname)) {
            return ApiClient.getApi().getPubgPlayerOverview(nickname, regionKey, seasonKey, perspectiveMode);
        } else if (!TextUtils.isEmpty(steamId)) {
            return ApiClient.getApi().getPubgPlayerOverviewBySteamId(steamId, regionKey, seasonKey, perspectiveMode);
        }
        String userId = UserUtils.getUser() != null ? UserUtils.getUser().getUserid() : null;
        return ApiClient.getApi().getPubgPlayerOverviewByUserId(userId, regionKey, seasonKey, perspectiveMode);
    }

    void loadOverview() {
        addDisposable(overviewRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PUBGPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<PUBGPlayerOverviewObj> result) {
                        if (!isActive()) return;
                        refreshLayout.finishRefresh();
                        if (result == null || result.getResult() == null) {
                            showErrorView();
                            return;
                        }
                        overview = result.getResult();
                        render();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        showErrorView();
                    }
                }));
    }

    private void render() {
        showContent();
        View root = getContentView();
        View bindCard = root.findViewById(R.id.vg_bind_card_container);
        View playerCard = root.findViewById(R.id.vg_player);
        if (overview.getPlayer() == null) {
            playerCard.setVisibility(View.GONE);
            bindCard.setVisibility(isSelf ? View.VISIBLE : View.GONE);
            if (isSelf && getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container) == null) {
                getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, GameBindingFragment.newInstance("pubg")).commitAllowingStateLoss();
            }
        } else {
            bindCard.setVisibility(View.GONE);
            playerCard.setVisibility(View.VISIBLE);
            nickname = overview.getPlayer().getNickname();
            ImageLoader.loadImage(overview.getPlayer().getAvatar(), root.findViewById(R.id.iv_avatar));
            ((TextView) root.findViewById(R.id.tv_nickname)).setText(nickname);
            ((TextView) root.findViewById(R.id.tv_rating)).setText(overview.getPlayer().getRating());
        }
        if (!TextUtils.isEmpty(overview.getSteam_id())) {
            steamId = overview.getSteam_id();
        }
        seasonKey = checkedKey(overview.getSeasons(), seasonKey);
        regionKey = checkedKey(overview.getRegions(), regionKey);
        buildSeasonMenu(root.findViewById(R.id.tv_season));

        menuItems.clear();
        if (overview.getMenu() != null) menuItems.addAll(overview.getMenu());
        menuAdapter.notifyDataSetChanged();
        statsItems.clear();
        if (overview.getStats() != null) statsItems.addAll(overview.getStats());
        statsAdapter.notifyDataSetChanged();

        String messageTime = overview.getMessage_time();
        boolean dismissed = messageTime != null && messageTime.equals(PrefsUtils.getString("PUBG_message_time"));
        mVgMessage.setVisibility(TextUtils.isEmpty(overview.getMessage()) || dismissed ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.tv_message)).setText(overview.getMessage());
        root.findViewById(R.id.iv_message_close).setOnClickListener(new PUBGDismissMessageListener(this, messageTime));

        mVgActivityCard = root.findViewById(R.id.vg_activity_card);
        PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(), overview.getActivity() == null ? null : new ActivityLinkClickListener(this, overview.getActivity()));
        if (overview.getActivity() != null) {
            root.findViewById(R.id.iv_activity_close).setOnClickListener(new ActivityCardClickListener(this, overview.getActivity()));
        }

        if (!TextUtils.isEmpty(steamId)) {
            addDisposable(ApiClient.getApi().getGamePlayerStats(steamId, PUBG_APPID, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new AchievementSubscriber(this)));
        }
    }

    /** The key of the checked option, else the one kept, else the first one's. */
    private static String checkedKey(List<KeyDescObj> options, String kept) {
        if (options == null || options.isEmpty()) return kept;
        for (KeyDescObj option : options) {
            if (option.isChecked()) return option.getKey();
        }
        return kept != null ? kept : options.get(0).getKey();
    }

    private void buildSeasonMenu(TextView anchor) {
        seasonMenu = new PopupMenu(activity, anchor);
        List<KeyDescObj> seasons = overview.getSeasons() != null ? overview.getSeasons() : new ArrayList<>();
        for (int i = 0; i < seasons.size(); i++) {
            seasonMenu.getMenu().add(0, i, i, seasons.get(i).getValue());
            if (seasons.get(i).getKey() != null && seasons.get(i).getKey().equals(seasonKey)) {
                anchor.setText(seasons.get(i).getValue());
            }
        }
        seasonMenu.setOnMenuItemClickListener((MenuItem item) -> {
            seasonKey = seasons.get(item.getItemId()).getKey();
            loadOverview();
            return true;
        });
    }

    /** Shows or hides the month calendar by animateCalendar. */
    void animateCalendarExpand() {
        calendarContainer.setVisibility(animateCalendar ? View.VISIBLE : View.GONE);
    }

    /** Asks the server to update the player's stats, polls until it is done, then reloads. */
    void requestUpdate() {
        addDisposable(ApiClient.getApi().updatePubgStats(nickname, regionKey, seasonKey, perspectiveMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (isActive()) pollUpdateState(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        endRefresh();
                    }
                }));
    }

    private void pollUpdateState(final int tries) {
        addDisposable(ApiClient.getApi().getPubgUpdatingState(nickname, regionKey, seasonKey, perspectiveMode)
                .delaySubscription(tries == 0 ? 0 : 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (!isActive()) return;
                        StateObj state = result.getResult();
                        if (state != null && "updating".equals(state.getState()) && tries < 10) {
                            pollUpdateState(tries + 1);
                            return;
                        }
                        if (showUpdateToast) {
                            ToastUtils.show(getString(R.string.update_success));
                            showUpdateToast = false;
                        }
                        endRefresh();
                        loadOverview();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) return;
                        super.onError(e);
                        endRefresh();
                    }
                }));
    }

    private void endRefresh() {
        if (refreshAnimator != null && refreshAnimator.isRunning()) refreshAnimator.end();
    }

    /** The spinning refresh icon's work: the player's stats are updated. */
    void refreshAccountData() {
        requestUpdate();
    }

    /** Asks the server to take in the inventory again; one request at a time. */
    void requestInventoryUpdate() {
        inventoryUpdateDone = false;
        addDisposable(ApiClient.getApi().getPubgInjectData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        inventoryUpdateDone = true;
                        if (isActive()) ToastUtils.show(getString(R.string.update_success));
                    }

                    @Override
                    public void onError(Throwable e) {
                        inventoryUpdateDone = true;
                        super.onError(e);
                    }
                }));
    }

    void openCompareData() {
        LinkRouter.openProtocol(activity, ApiClient.getBaseUrl() + "/game/pubg/compare?nickname=" + nickname);
    }

    void openInventory() {
        LinkRouter.openProtocol(activity, ApiClient.getBaseUrl() + "/game/pubg/inventory?nickname=" + nickname);
    }

    void openMakePublic() {
        LinkRouter.openProtocol(activity, ApiClient.getBaseUrl() + "/game/pubg/make_public");
    }

    /** Binds the nickname as the user's PUBG account and reloads the page. */
    void bindPubgAccount(String name, String gameType) {
        addDisposable(ApiClient.getApi().bindGameId(name, gameType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (isActive()) onBindSuccess(gameType);
                    }
                }));
    }

    /** The rating popup: how the players' ratings spread, one row a range. */
    void showRatingPopup(PUBGPlayerOverviewObj data) {
        if (data == null || data.getRating_distribution() == null) return;
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(getResources().getColor(R.color.white));
        rows.setOnClickListener(new ReloadDataClickListener(this));
        for (PUBGRatingDistributionObj range : data.getRating_distribution()) {
            TextView row = new TextView(activity);
            row.setText(range.getStart() + "-" + range.getEnd() + "  " + range.getPercentile());
            rows.addView(row);
        }
        dismissRatingPopup();
        ratingPopup = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ratingPopup.showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
    }

    void dismissRatingPopup() {
        if (ratingPopup != null && ratingPopup.isShowing()) ratingPopup.dismiss();
    }

    void startIntent(Intent intent) {
        startActivity(intent);
    }

    /** Opens a page of MineActivity with the player, season and region. */
    void startMineFragmentWithExtras(MineActivity.FragmentType type, String userId, String steamId, String name, String season, String region) {
        Intent intent = MineActivity.createIntent(activity, type, userId, steamId);
        intent.putExtra("nickname", name);
        intent.putExtra("season", season);
        intent.putExtra("region", region);
        startActivity(intent);
    }

    @Override
    public boolean onBindClick(String gameType, View view, EditText editText) {
        return false;
    }

    @Override
    public void onBindSuccess(String gameType) {
        ToastUtils.show(getString(R.string.logging_data_succuess));
        loadOverview();
    }

    @Override
    public void onBindFailed(String gameType, Throwable t) {
        ToastUtils.show(getString(R.string.logging_data_fail));
    }
}
