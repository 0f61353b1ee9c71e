/*
 * Shows a Steam profile page. loadOverview fetches a player overview by ixrilinId, and
 * bindOverview uses it to fill the header and the game, inventory, achievement, badge and activity
 * cards, then starts the friend-rank load and the update-state handling. Friend ranks arrive in
 * stages: loadFriendRank fills friendRanks and topFriends, loadPlayers merges live player
 * summaries from each summary URL into them, and loadGameNames fills the shared game-name map that
 * is mirrored in SharedPreferences. requestUpdate and checkUpdateState form a send-then-poll cycle
 * guarded by canRequestUpdate, and they share refreshAnimator with the friend load. installViews
 * must run first, because it binds the views, reads the ids and builds refreshAnimator, which the
 * later callbacks use; the click handling lives in static listener classes that each hold the
 * activity.
 */
package com.elneren.xiaoheihe.module.account;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.Resultx;
import com.elneren.xiaoheihe.bean.SteamNativeListObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.FriendRankResultObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.account.SteamIdInfoObj;
import com.elneren.xiaoheihe.bean.account.SteamNativeObj;
import com.elneren.xiaoheihe.bean.account.UpdateObj;
import com.elneren.xiaoheihe.bean.account.steaminfo.SteamFriendRequestShareToken;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.SteamPlayerOverviewObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleUtils;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ClipboardUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.image.BitmapUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Steam profile page for ixrilinId. isSelf switches between the owner's view (share, message,
 * private-inventory hints) and a visitor's view (add friend).
 */
public class SteamDetailActivity extends BaseActivity {
    private static final String TAG = "SteamDetailActivity";
    /**
     * Fragment tag under which showShareDialog shows the share dialog.
     */
    private static final String SHARE_IMAGE_TAG = "share_image";
    /**
     * Intent extra keys that installViews reads back; when an extra is missing, its field falls
     * back to "-1".
     */
    private static final String EXTRA_IXRILIN_ID = "ixrilinId";
    private static final String EXTRA_STEAM_ID = "steamId";
    private static final String EXTRA_HOME_DATA = "homeData";
    /**
     * Request code checked in onActivityResult; a result carrying it closes this page with the
     * exit animation.
     */
    static final int REQUEST_CODE_EXIT = 291;

    @BindView(R.id.ctl_toolbar_wrapper)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.abl_steam_detail_activity)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tb_steam_detail_activity)
    Toolbar mToolbar;
    @BindView(R.id.iv_steam_detail_activity_toolbar_back)
    ImageView mIvBack;
    @BindView(R.id.iv_steam_detail_activity_toolbar_msg)
    ImageView mIvMsg;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_friend_code)
    TextView tv_friend_code;
    @BindView(R.id.ll_info_wrapper)
    LinearLayout mLlInfoWrapper;
    @BindView(R.id.iv_steam_detail_activity_head)
    ImageView mIvHeadImage;
    @BindView(R.id.tv_steam_detail_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.vg_avatar_frame)
    ImageView vg_avatar_frame;
    @BindView(R.id.tv_steam_detail_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_steam_detail_level)
    TextView mTvLevel;
    @BindView(R.id.vg_steam_level_icon)
    RelativeLayout vgLevelIconContainer;
    @BindView(R.id.vg_account_info)
    ViewGroup vg_account_info;
    @BindView(R.id.tv_steam_detail_activity_update_time)
    TextView mTvUpdateTime;
    @BindView(R.id.vg_steam_detail_value)
    ViewGroup mVgSteamValue;
    /**
     * Update row whose text, icon and clickability follow update_state from the overview and the
     * answers of the polling cycle.
     */
    @BindView(R.id.vg_steam_detail_update)
    ViewGroup mVgUpdate;
    @BindView(R.id.tv_steam_detail_update_text)
    TextView mTvUpdateDesc;
    @BindView(R.id.iv_steam_detail_update_icon)
    ImageView mIvUpdateIcon;
    /**
     * Tip shown when the profile's personal information is not open; tapping it opens
     * SteamPrivacyActivity.
     */
    @BindView(R.id.vg_privacy_tips)
    ViewGroup vg_privacy_tips;

    @BindView(R.id.vg_steam_detail_game_distribution)
    ViewGroup mVgGameDistribution;
    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;
    @BindView(R.id.vg_steam_detail_my_game_card)
    ViewGroup mVgMyGameCard;
    @BindView(R.id.vg_steam_detail_my_inventory_card)
    ViewGroup mVgInventoryCard;
    @BindView(R.id.tv_vac_stats)
    TextView tv_vac_stats;
    /**
     * For the owner, this card replaces mVgInventoryCard when the inventory is not open.
     */
    @BindView(R.id.vg_steam_detail_inventory_private_card)
    ViewGroup mVgPrivateInventoryCard;
    @BindView(R.id.vg_steam_detail_my_achieve_card)
    ViewGroup mVgAchievementCard;
    @BindView(R.id.vg_steam_detail_my_badge_card)
    ViewGroup mVgBadgeCard;
    @BindView(R.id.vg_my_friend_card)
    View mMyFriendsCardView;
    @BindView(R.id.rv_my_friend_card_list)
    RecyclerView mRvFriendList;

    @BindView(R.id.tv_friend_code_action)
    TextView tv_friend_code_action;
    @BindView(R.id.tv_friend_code_copy)
    TextView tv_friend_code_copy;
    @BindView(R.id.iv_friend_code_action)
    ImageView iv_friend_code_action;
    @BindView(R.id.vg_friend_code)
    ViewGroup vg_friend_code;
    @BindView(R.id.vg_friend_code_action)
    ViewGroup vg_friend_code_action;
    /**
     * Spinner shown while the player summaries for the friend card load.
     */
    @BindView(R.id.iv_refreshing)
    ImageView iv_refreshing;
    @BindView(R.id.srl_steam_detail)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created on the first online-state result and kept across binds; bindSteamInfo clears
     * vg_account_info, so loadOnlineState adds it back with a divider whenever it is no longer a
     * child.
     */
    private TextView onlineStateView;

    /**
     * Turns mIvUpdateIcon once per second with no end; both the update flow and the friend-summary
     * load start and end it, and every start or end first checks isRunning.
     */
    private ObjectAnimator refreshAnimator;

    /**
     * Latest overview stored by loadOverview; bindOverview, setLevelIcon and the share view all
     * read it, so it must be non-null before any of them run.
     */
    private SteamPlayerOverviewObj overview;

    /**
     * Set in installViews to whether AccountUtils.getUserType(ixrilinId) returns 1; it chooses
     * between owner and visitor actions and tracking event names.
     */
    boolean isSelf;
    /**
     * Both ids default to "-1" and keep that value when the intent lacks them; bindSteamInfo later
     * replaces steamId with the steamid of the bound profile.
     */
    String ixrilinId = "-1";
    private String steamId = "-1";

    /**
     * bindOverview fills this helper through AccountViewUtils.bindSteamValue and then calls
     * refresh on it.
     */
    private GridLayoutHelper steamPageRenderer = new GridLayoutHelper();
    /**
     * Starts true, so the first requestUpdate call sends its request.
     */
    private boolean canRequestUpdate = true;

    /**
     * Holds the count from the last friends response that had a non-empty count; an empty count
     * leaves the previous value in place.
     */
    private String friendsCount;
    /**
     * friendRanks holds every ranked friend, and topFriends holds at most its first five;
     * topFriends is rebuilt after each load and re-sort and is what the friend card shows.
     */
    List<PlayerRankObj> friendRanks = new ArrayList<>();
    List<PlayerRankObj> topFriends = new ArrayList<>();

    /**
     * Builds the launch intent; installViews reads both extras back and derives isSelf from
     * ixrilinId.
     */
    public static Intent createIntent(Context context, String ixrilinId, String steamId) {
        Intent intent = new Intent(context, SteamDetailActivity.class);
        intent.putExtra(EXTRA_IXRILIN_ID, ixrilinId);
        intent.putExtra(EXTRA_STEAM_ID, steamId);
        return intent;
    }

    /**
     * Adds a HomeDataObj extra on top of the two id extras that createIntent puts in.
     */
    public static Intent createIntentWithData(Context context, String ixrilinId, String steamId, HomeDataObj homeData) {
        Intent intent = createIntent(context, ixrilinId, steamId);
        intent.putExtra(EXTRA_HOME_DATA, homeData);
        return intent;
    }

    /**
     * Expects last_update as epoch seconds, hence the multiplication by 1000. Null or empty input
     * gives an empty string, and a non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private String formatLastUpdate(String last_update) {
        if (last_update != null && !TextUtils.isEmpty(last_update)) {
            long updateTime = Long.parseLong(last_update);
            long diffTime = System.currentTimeMillis() - updateTime * 1000;
            // The elapsed milliseconds become a Date counted from the epoch, so its fields are
            // read as elapsed amounts: getYear() counts from 1900, so subtracting 70 gives whole
            // years past 1970, and getDate() is 1-based, so subtracting 1 gives days.
            Date date = new Date(diffTime);
            String desc = "";
            // The checks run from the largest unit down, and the first positive one wins; these
            // deprecated Date getters use the default time zone.
            if (date.getYear() - 70 > 0) {
                desc = date.getYear() - 70 + "年前";
            } else if (date.getMonth() > 0) {
                desc = date.getMonth() + "个月前";
            } else if (date.getDate() > 1) {
                desc = date.getDate() - 1 + "天前";
            } else if (date.getMinutes() > 0) {
                desc = date.getMinutes() + "分钟前";
            } else {
                desc = "刚刚";
            }
            return "上次更新：" + desc;
        } else {
            return "";
        }
    }

    /**
     * Shortens a number to one decimal, with w for tens of thousands and k for thousands. The
     * bounds are strict: 10000 gives "10.0k", 12345 gives "1.2w", 1500 gives "1.5k", and 999.9 is
     * cut by the int cast to "999".
     */
    private String formatCount(float value) {
        if (value > 10000f) {
            return String.format("%.1fw", value / 10000f);
        } else if (value > 1000f) {
            return String.format("%.1fk", value / 1000f);
        } else {
            return (int) value + "";
        }
    }

    /**
     * Strips a ¥ or h marker, formats the rest with formatCount and puts the marker back: "¥12345"
     * gives "¥1.2w" and "1500h" gives "1.5kh". ¥ is tested before h, and null, empty or unparsable
     * input yields an empty string.
     */
    private String formatCountText(String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            try {
                if (text.contains("¥")) {
                    return "¥" + formatCount(Float.parseFloat(text.replace("¥", "")));
                } else if (text.contains("h")) {
                    return formatCount(Float.parseFloat(text.replace("h", ""))) + "h";
                } else {
                    return formatCount(Float.parseFloat(text));
                }
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Clears both lists first because every bindOverview calls this again, and addAll would
     * otherwise add a second copy of the previous friends.
     */
    private void loadFriendRank() {
        friendRanks.clear();
        topFriends.clear();
        addDisposable(ApiClient.getApi().getSteamFriends(ixrilinId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<FriendRankResultObj>>() {
                    @Override
                    public void onNext(Result<FriendRankResultObj> result) {
                        // Callbacks can arrive after the page has gone; returning when isActive()
                        // is false keeps them from touching views.
                        if (!isActive()){
                            return;
                        }
                        // result.getResult() is read without a null check, so the response is
                        // expected to carry a result object.
                        if (!StringUtils.isEmpty(result.getResult().getFriends_count())) {
                            friendsCount = result.getResult().getFriends_count();
                        }
                        if (StringUtils.getSize(result.getResult().getFriends()) > 0) {
                            friendRanks.addAll(result.getResult().getFriends());
                        }
                        if (StringUtils.getSize(friendRanks) > 0) {
                            // Copies at most the first five ranked friends: 8 friends give indices
                            // 0 to 4, and 3 friends give 0 to 2.
                            for (int i = 0; i < Math.min(5, StringUtils.getSize(friendRanks)); ++i) {
                                topFriends.add(friendRanks.get(i));
                            }
                        }
                        // Shows the ranks at once; loadPlayers later re-sorts them and redraws the
                        // card again when its request ends.
                        refreshFriendCard();
                        // Each summary URL is fetched by its own loadPlayers call; the spinner and
                        // the animator start here, and loadPlayers stops them on completion or
                        // error.
                        if (StringUtils.getSize(result.getResult().getSummary_url()) > 0) {
                            // 查询玩家及其所玩游戏
                            iv_refreshing.setVisibility(View.VISIBLE);
                            if (!refreshAnimator.isRunning()) {
                                refreshAnimator.start();
                            }
                            // 准备游戏名称对应Map
                            Map map = PrefsUtils.getPreferences("game_id_name_map").getAll();
                            // Reloads the in-memory game-name map from the "game_id_name_map"
                            // preferences when the two sizes differ, so names saved by earlier
                            // loadGameNames calls are known before loadPlayers decides which ids
                            // to look up.
                            if (map != null && map.size() != AccountViewUtils.gameNameMap.size()) {
                                AccountViewUtils.gameNameMap.clear();
                                AccountViewUtils.gameNameMap.putAll(map);
                            }

                            for (String url : result.getResult().getSummary_url()) {
                                loadPlayers(url);
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches live player summaries from a URL given by the server and merges them into
     * friendRanks; each call handles one URL, and all calls share the two lists.
     */
    private void loadPlayers(String url) {
        addDisposable(ApiClient.getSteamApi(false).getDynamicSteamNativeList(url)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Resultx<SteamNativeListObj>>() {
                    @Override
                    public void onNext(Resultx<SteamNativeListObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // Skips the merge unless the response has a player list and friendRanks is
                        // non-empty.
                        if (result != null && result.getResponse() != null && result.getResponse().getPlayers() != null) {
                            if (StringUtils.getSize(friendRanks) > 0) {
                                List<SteamNativeObj> players = result.getResponse().getPlayers();
                                StringBuilder gameNamesBuilder = new StringBuilder("");
                                for (SteamNativeObj native_ : players) {
                                    String gameId = native_.getGameid();
                                    // Collects the game ids not yet in gameNameMap into a
                                    // comma-joined string. For example, players in games 570 and
                                    // 730, with 570 already known, give "730". Empty ids are
                                    // skipped, and an unknown id shared by two players appears
                                    // twice.
                                    if (!StringUtils.isEmpty(gameId) && !AccountViewUtils.gameNameMap.containsKey(gameId)) {
                                        if (gameNamesBuilder.toString().length() > 0) {
                                            gameNamesBuilder.append(",");
                                        }
                                        gameNamesBuilder.append(gameId);
                                    }
                                }
                                // Names are requested only when at least one id is unknown; that
                                // lookup runs separately, and the merge below does not wait for
                                // it.
                                if (gameNamesBuilder.toString().length() > 0) {
                                    loadGameNames(gameNamesBuilder.toString());
                                }
                                // After the merge, friendRanks is re-sorted and topFriends is
                                // rebuilt from its first five, so the card shows the new order;
                                // onComplete redraws the card itself.
                                AccountViewUtils.mergePlayerSummaries(players, friendRanks, 0);
                                AccountViewUtils.sortFriends(friendRanks);
                                topFriends.clear();
                                for (int i = 0; i < Math.min(5, StringUtils.getSize(friendRanks)); ++i) {
                                    topFriends.add(friendRanks.get(i));
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        // Redraws the friend card from the merged lists, then stops the animator
                        // and hides the spinner.
                        refreshFriendCard();
                        if (refreshAnimator.isRunning()) {
                            refreshAnimator.end();
                        }
                        iv_refreshing.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        // super.onError runs the base error handling first; the card is still
                        // redrawn from whatever friendRanks holds.
                        super.onError(e);
                        refreshFriendCard();
                        if (refreshAnimator.isRunning()) {
                            refreshAnimator.end();
                        }
                        iv_refreshing.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Looks up names for a comma-joined id list, stores them in AccountViewUtils.gameNameMap keyed
     * by steam_appid, and saves the map so loadFriendRank can restore it on a later bind.
     */
    private void loadGameNames(String gameIds) {
        addDisposable(ApiClient.getApi().getGameNames(gameIds)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<List<GameObj>>>() {

                    @Override
                    public void onNext(Result<List<GameObj>> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        List<GameObj> games = result.getResult();
                        if (games != null) {
                            for (GameObj game : games) {
                                AccountViewUtils.gameNameMap.put(game.getSteam_appid(), game.getName());
                            }
                            // Writes every entry of the map, not just the new ones; apply() saves
                            // to disk in the background.
                            SharedPreferences.Editor editor = PrefsUtils.getPreferences("game_id_name_map").edit();
                            for (Map.Entry<String, String> entry : AccountViewUtils.gameNameMap.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            editor.apply();
                        }
                    }
                }));
    }

    /**
     * Checks the state of the update that requestUpdate started; retryCount starts at 1, and each
     * waiting or updating answer schedules the next check with retryCount + 1.
     */
    private void checkUpdateState(int retryCount) {
        // Polls the update state for up to five attempts. The first argument to delaySubscription is (retryCount
        // - 1) * 2 in seconds: 0 for the first check, 2 for the second and 8 for the fifth, which
        // adds up to 20 seconds over all five.
        addDisposable(ApiClient.getApi().getRefreshingState("info", null, ixrilinId)
                .delaySubscription((retryCount - 1) * 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<UpdateObj>>() {

                    @Override
                    public void onNext(Result<UpdateObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        UpdateObj updateObj = result.getResult();
                        // A missing UpdateObj counts as a failure: a toast, requests re-enabled,
                        // and the icon hidden only if the animator was running.
                        if (updateObj == null) {
                            showUpdateFailed();
                            canRequestUpdate = true;
                            if (refreshAnimator.isRunning()) {
                                refreshAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                        } else {
                            // A null state maps to "" and so falls into the default failure
                            // branch.
                            String state = updateObj.getState() == null ? "" : updateObj.getState();
                            switch (state) {
                                // On success the overview is reloaded, and its bindOverview
                                // redraws every card and reads the new update_state.
                                case "ok":
                                    mTvUpdateDesc.setText(ResourceUtils.getString(R.string.update_success));
                                    ToastUtils.show(R.string.update_success);
                                    canRequestUpdate = true;
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                    if (refreshAnimator.isRunning()) {
                                        refreshAnimator.end();
                                    }
                                    loadOverview();
                                    break;
                                case "waiting":
                                case "updating":
                                    // With retryCount 1 to 4 another check is scheduled; a waiting
                                    // or updating answer to check 5 ends the cycle as a failure.
                                    if (retryCount < 5) {
                                        mTvUpdateDesc.setText(ResourceUtils.getString(R.string.updating));
                                        mIvUpdateIcon.setVisibility(View.VISIBLE);
                                        if (!refreshAnimator.isRunning()) {
                                            refreshAnimator.start();
                                        }
                                        checkUpdateState(retryCount + 1);
                                    } else {
                                        mTvUpdateDesc.setText(ResourceUtils.getString(R.string.update_fail));
                                        showUpdateFailed();
                                        canRequestUpdate = true;
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                        if (refreshAnimator.isRunning()) {
                                            refreshAnimator.end();
                                        }
                                    }
                                    break;
                                // Any other state, the empty string included, ends the cycle as a
                                // failure.
                                default:
                                    mTvUpdateDesc.setText(ResourceUtils.getString(R.string.update_fail));
                                    showUpdateFailed();
                                    canRequestUpdate = true;
                                    if (refreshAnimator.isRunning()) {
                                        refreshAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // A network or parse error ends the cycle the same way as a failed state.
                        showUpdateFailed();
                        canRequestUpdate = true;
                        if (refreshAnimator.isRunning()) {
                            refreshAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Every failure path calls this, so they all show the same toast text.
     */
    private void showUpdateFailed() {
        ToastUtils.show(R.string.update_fail);
    }

    /**
     * Called from PrivateInventoryClickListener on the private-inventory card.
     */
    final void openPrivacySettings() {
        mActivity.startActivity(SteamPrivacyActivity.createIntent(mActivity));
    }

    /**
     * Does nothing when info is null or has no steamid, which leaves the header as it was;
     * otherwise it fills the avatar, frame, name, level, header image, info row and friend code.
     */
    private void bindSteamInfo(SteamIdInfoObj info) {
        if (info != null && !TextUtils.isEmpty(info.getSteamid())) {
            ImageLoader.loadRoundedImage(info.getAvatar(), mIvAvatar, DisplayUtils.dp2px(this, 2));
            if (!StringUtils.isEmpty(info.getAvatar_frame())) {
                vg_avatar_frame.setVisibility(View.VISIBLE);
                AccountViewUtils.loadAvatarFrame(getActiveContext(), info.getAvatar_frame(), vg_avatar_frame);
            } else {
                vg_avatar_frame.setVisibility(View.GONE);
            }
            mTvNickname.setText(info.getNickname());
            mTvLevel.setText(String.valueOf(info.getLevel()));
            // The level icon index is the tens digit of the level: level 37 gives 3, and level 123
            // gives (123 / 10) % 10 = 2.
            setLevelIcon((info.getLevel() / 10) % 10);
            ImageLoader.loadImageWithPlaceholder(info.getHead_image(), mIvHeadImage, R.color.dark_blue);
            if (!StringUtils.isEmpty(info.getSteamid())) {
                // Replaces the steamId from the intent. bindOverview needs this to run before
                // bindGameCard, and later clicks use it for the inventory, badges and friend
                // requests.
                steamId = info.getSteamid();
            }

            // The info row is rebuilt on each bind: a divider and the flag, then the country code,
            // then a divider and the account year, each added only when its field is non-empty.
            // loadOnlineState appends the online state later.
            vg_account_info.removeAllViews();
            // A single params object, 0.5dp by 12dp with a 6.5dp start margin, is shared by both
            // divider views below.
            LinearLayout.LayoutParams splitLineLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 0.5f), DisplayUtils.dp2px(mActivity, 12));
            splitLineLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
            if (!StringUtils.isEmpty(info.getCountry_flag())) {
                View line = new View(mActivity);
                line.setBackgroundResource(R.color.divider_color_alpha_20);
                line.setLayoutParams(splitLineLayoutParams);
                vg_account_info.addView(line);
                ImageView ivCountryFlag = new ImageView(mActivity);
                LinearLayout.LayoutParams countryFlagLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 18), DisplayUtils.dp2px(mActivity, 12));
                countryFlagLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
                ivCountryFlag.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivCountryFlag.setLayoutParams(countryFlagLayoutParams);
                ImageLoader.loadImage(info.getCountry_flag(), ivCountryFlag);
                vg_account_info.addView(ivCountryFlag);
            }
            if (!StringUtils.isEmpty(info.getCountry_code())) {
                TextView tvCountryCode = new TextView(mActivity);
                LinearLayout.LayoutParams countryCodeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                countryCodeLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
                tvCountryCode.setLayoutParams(countryCodeLayoutParams);
                tvCountryCode.setIncludeFontPadding(false);
                tvCountryCode.setText(info.getCountry_code());
                tvCountryCode.setTextColor(mActivity.getResources().getColor(R.color.text_secondary_color));
                tvCountryCode.setTextSize(12);
                vg_account_info.addView(tvCountryCode);
            }
            if (!StringUtils.isEmpty(info.getAccount_year())) {
                View line = new View(mActivity);
                line.setBackgroundResource(R.color.divider_color_alpha_20);
                line.setLayoutParams(splitLineLayoutParams);
                vg_account_info.addView(line);
                TextView tvAccountYear = new TextView(mActivity);
                LinearLayout.LayoutParams accountYearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                accountYearLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
                tvAccountYear.setLayoutParams(accountYearLayoutParams);
                tvAccountYear.setIncludeFontPadding(false);
                tvAccountYear.setText(info.getAccount_year());
                tvAccountYear.setTextColor(mActivity.getResources().getColor(R.color.text_secondary_color));
                tvAccountYear.setTextSize(12);
                vg_account_info.addView(tvAccountYear);
            }
            loadOnlineState(info);
            // The friend code shows when it is non-empty and either this is the owner or
            // friend_code_show is empty or "1"; a visitor looking at a profile whose
            // friend_code_show is "0" sees no code.
            if (!StringUtils.isEmpty(info.getFriend_code()) && (isSelf || StringUtils.isEmpty(info.getFriend_code_show()) || "1".equals(info.getFriend_code_show()))) {
                tv_friend_code.setText(info.getFriend_code());
                vg_friend_code.setVisibility(View.VISIBLE);
            } else {
                vg_friend_code.setVisibility(View.GONE);
            }
        }
    }

    /** Hides the parts that only some overviews show, before a bind shows them again. */
    private void resetViews() {
        tvSignature.setVisibility(View.GONE);
        mVgActivityCard.setVisibility(View.GONE);
        mVgPrivateInventoryCard.setVisibility(View.GONE);
    }

    /**
     * Passes the computed index together with level_icon from the overview's steam info, so
     * overview must already be set, as it is when called through bindOverview.
     */
    private void setLevelIcon(int levelIcon) {
        AccountViewUtils.showLevelIcon(mActivity, levelIcon, overview.getSteam_id_info().getLevel_icon(), vgLevelIconContainer);
    }

    /**
     * Returns without touching the card while topFriends is empty, so the card keeps its previous
     * content; tapping a friend opens a chat with that friend's user id and steamid.
     */
    private void refreshFriendCard() {
        if (StringUtils.getSize(topFriends) <= 0) return;
        AccountViewUtils.bindFriendCard((ViewGroup) mMyFriendsCardView,
                topFriends, friendsCount, isSelf, new FriendListClickListener(this), new AccountViewUtils.OnFilterSelectedListener<PlayerRankObj>() {
                    @Override
                    public void onSelected(PlayerRankObj item) {
                        openChat(item.getIxrilin_info().getUserid(), item.getSteamid());
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindOverview() {
        showContentView();
        resetViews();
        // Runs before the cards because it sets steamId, which bindGameCard receives below.
        bindSteamInfo(overview.getSteam_id_info());
        // The owner gets the message icon and a share action. A visitor gets the icon set
        // INVISIBLE, which keeps its layout space, and an add-friend action unless already a Steam
        // friend.
        if (isSelf) {
            mIvMsg.setVisibility(View.VISIBLE);
            tv_friend_code_action.setText(R.string.share_my_friend_code);
            iv_friend_code_action.setVisibility(View.VISIBLE);
            vg_friend_code_action.setOnClickListener(new ShareClickListener(this));
        } else {
            mIvMsg.setVisibility(View.INVISIBLE);
            iv_friend_code_action.setVisibility(View.GONE);
            if (!overview.isIs_my_steam_friend()) {
                tv_friend_code_action.setText(R.string.quick_add_steam_friend);
                vg_friend_code_action.setOnClickListener(new AddFriendClickListener(this));
            } else {
                tv_friend_code_action.setText(R.string.already_setam_friend);
            }
        }
        // bindSteamValue fills the grid helper, and refresh() then draws it.
        AccountViewUtils.bindSteamValue(mActivity, mVgSteamValue, steamPageRenderer, overview);
        steamPageRenderer.refresh();

        // Game
        mVgMyGameCard.setVisibility(View.VISIBLE);
        // 我的更新时间
        mTvUpdateTime.setText(overview.getUpdate_desc());
        if (overview.getSteam_id_info() != null) {
            // The signature and the privacy tip exclude each other: "1" hides the tip and shows
            // the signature if there is one, and any other value shows the tip.
            if ("1".equals(overview.getSteam_id_info().getPersonal_infomation_open())) {
                vg_privacy_tips.setVisibility(View.GONE);
                String signature = overview.getSteam_id_info().getIndividuality_signature();
                if (signature != null) {
                    // The status bar height goes to SignatureClickListener so it can shift the
                    // bubble from window coordinates.
                    int offset = DisplayUtils.getStatusBarHeight();
                    tvSignature.setVisibility(View.VISIBLE);
                    tvSignature.setText(signature);
                    tvSignature.setOnClickListener(new SignatureClickListener(this, signature, offset));
                }
            } else {
                vg_privacy_tips.setVisibility(View.VISIBLE);
            }
            // Game Distribution 游戏分布
            AccountViewUtils.bindGameDistribution(mVgGameDistribution,
                    overview.getSteam_id_info().getDistribute_play_time(), overview.getSteam_id_info().getDistribute_price());
        }

        // vac封禁信息
        if (overview.getVac_stats() == null ||
                StringUtils.isAnyEmpty(overview.getVac_stats().getDaysSinceLastBan(), overview.getVac_stats().getNumberOfVACBans())) {
            // The VAC line is hidden when the stats object is missing or either field is empty;
            // otherwise the vac_stats string is formatted with the ban count first and the days
            // since the last ban second.
            tv_vac_stats.setVisibility(View.GONE);
        } else {
            tv_vac_stats.setVisibility(View.VISIBLE);
            tv_vac_stats.setText(String.format(ResourceUtils.getString(R.string.vac_stats), overview.getVac_stats().getNumberOfVACBans(),
                    overview.getVac_stats().getDaysSinceLastBan()));
        }

        // Activity
        ActivityObj activityObj = overview.getActivity();
        // The card shows unless the preference "activity_shown" plus the activity id was set to
        // "0" by ConfirmHideActivityListener; a missing key defaults to "1".
        boolean canShowActivityCard = activityObj != null && "1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"));
        if (canShowActivityCard && activityObj != null) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            ((TextView) mVgActivityCard.findViewById(R.id.tv_dont_display))
                    .setOnClickListener(new DontDisplayClickListener(this, activityObj));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(),
                    new ActivityCardClickListener(this, activityObj));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }
        AccountViewUtils.bindGameCard(mVgMyGameCard, overview, new GameListClickListener(this), isSelf, steamId, ixrilinId);

        // Inventory
        AccountViewUtils.bindInventoryCard(mVgInventoryCard, overview, new InventoryClickListener(this), isSelf);

        // Achievement
        AccountViewUtils.bindAchievementCard(mVgAchievementCard, overview, new AchievementClickListener(this), isSelf);

        // Badge
        AccountViewUtils.bindBadgeCard(mVgBadgeCard, overview, new BadgeClickListener(this), isSelf);

        // For the owner with a closed inventory, the private-inventory card takes the place of the
        // inventory card and offers the privacy settings and a retry of the update.
        if (isSelf && overview.getSteam_id_info() != null && !"1".equals(overview.getSteam_id_info().getInventory_open())) {
            AccountViewUtils.bindPrivateInventoryCard(mVgPrivateInventoryCard, new PrivateInventoryClickListener(this), new RetryUpdateClickListener(this));
            mVgPrivateInventoryCard.setVisibility(View.VISIBLE);
            mVgInventoryCard.setVisibility(View.GONE);
        } else {
            mVgPrivateInventoryCard.setVisibility(View.GONE);
        }

        // 我的好友加载
        loadFriendRank();

        // A null update_state is treated as "failed".
        String updateState = overview.getUpdate_state() == null ? "failed" : overview.getUpdate_state();
        switch (updateState) {
            // can_update makes the row clickable, so UpdateClickListener can call requestUpdate.
            case "can_update":  //可更新
                mTvUpdateDesc.setText(ResourceUtils.getString(R.string.click_update));
                mVgUpdate.setVisibility(View.VISIBLE);
                mVgUpdate.setClickable(true);
                mIvUpdateIcon.setVisibility(View.GONE);
                if (refreshAnimator.isRunning()) {
                    refreshAnimator.end();
                }
                break;
            case "updating":    //更新中
            case "waiting":      //在更新队列中
                mTvUpdateDesc.setText(ResourceUtils.getString(R.string.updating));
                mVgUpdate.setVisibility(View.VISIBLE);
                // While the server already reports updating or waiting, the row is not clickable
                // and requestUpdate is called directly; canRequestUpdate stops a second send while
                // one is still running.
                mVgUpdate.setClickable(false);
                mIvUpdateIcon.setVisibility(View.VISIBLE);
                if (!refreshAnimator.isRunning()) {
                    refreshAnimator.start();
                }
                //执行更新请求
                requestUpdate();
                break;
            case "failed":  //更新失败
                mTvUpdateDesc.setText(ResourceUtils.getString(R.string.update_fail));
                showUpdateFailed();
                mVgUpdate.setVisibility(View.VISIBLE);
                mVgUpdate.setClickable(true);
                if (refreshAnimator.isRunning()) {
                    refreshAnimator.end();
                }
                break;
            case "blank":
                // blank hides the row but keeps its space; an unknown state leaves the row as it
                // was.
                mVgUpdate.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Opens MineActivity on the given tab with both ids: games from GameListClickListener,
     * achievement from AchievementClickListener.
     */
    final void openMineFragment(MineActivity.FragmentType type) {
        startActivity(MineActivity.createIntent(this, type, ixrilinId, steamId));
    }

    private void openChat(String userId, String friendSteamId) {
        LinkRouter.createChat(mActivity, userId, friendSteamId).start();
    }

    /**
     * Opens the inventory page in WebActionActivity, with steamId put into STEAM_INVENTORY_URL
     * through String.format.
     */
    final void openInventory() {
        Intent inventoryIntent = new Intent(this, WebActionActivity.class);
        inventoryIntent.putExtra("pageurl", String.format(UrlConstants.STEAM_INVENTORY_URL, steamId));
        inventoryIntent.putExtra("title", ResourceUtils.getString(R.string.inventory));
        startActivity(inventoryIntent);
    }

    final void openBadges() {
        startActivity(BadgesListActivity.createIntent(this, ixrilinId, steamId));
    }

    /**
     * Uses a capture of the current screen as the dialog background and builds the share card from
     * overview when the dialog asks for it; the copy-URL action fetches a friend token through
     * copyFriendToken.
     */
    final void showShareDialog() {
        ShareImageDialogFragment shareDialog = ShareImageDialogFragment.newInstance();
        shareDialog.setBackgroundBitmap(BitmapUtils.captureScreen(mActivity));
        shareDialog.setCustomViewProvider(new ShareImageDialogFragment.CustomViewProvider() {
            @Override
            public View createCustomView(ViewGroup parent) {
                return ShareUtils.createSteamFriendShareView(mActivity, parent, overview);
            }
        });
        shareDialog.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful share is tracked; start, error and cancel are ignored.
                ResourceUtils.trackEvent(mActivity, "game_gamereview_share_success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        shareDialog.setCopyUrlListener(new ShareImageDialogFragment.CopyUrlListener() {
            @Override
            public void onCopyUrl() {
                copyFriendToken();
            }
        });
        shareDialog.showDialog(getSupportFragmentManager(), SHARE_IMAGE_TAG);
    }

    final void requestUpdate() {
        // One update request at a time. The flag is cleared here and set again only on send
        // failure, on "ok", on an unknown state, on exhausted retries, on a poll error or when
        // the poll returns no UpdateObj.
        if (canRequestUpdate) {
            canRequestUpdate = false;
            addDisposable(ApiClient.getApi().refreshSteamStats("info", "-1", ixrilinId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result<UpdateObj>>() {
                        // The response body is not read; onNext only starts the checks at
                        // retryCount 1, which has no delay.
                        @Override
                        public void onNext(Result<UpdateObj> result) {
                            //开始检查更新状态
                            checkUpdateState(1);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A send failure re-enables requests without touching the animator or
                            // the update text.
                            super.onError(e);
                            canRequestUpdate = true;
                        }
                    }));
        }
    }

    /**
     * Does nothing without an online_state_url; otherwise it uses the first entry of the returned
     * list for the persona state and the current game.
     */
    private void loadOnlineState(SteamIdInfoObj info) {
        if (!StringUtils.isEmpty(info.getOnline_state_url())) {
            AccountViewUtils.fetchOnlineState(getActiveContext(), info.getOnline_state_url(),
                    new AccountViewUtils.OnFilterSelectedListener<List<SteamNativeObj>>() {
                        @Override
                        public void onSelected(List<SteamNativeObj> obj) {
                            if (obj != null && obj.size() > 0) {
                                // Created once and reused; later results only update its text and
                                // status.
                                if (onlineStateView == null) {
                                    onlineStateView = new TextView(mActivity);
                                    LinearLayout.LayoutParams accountYearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    accountYearLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
                                    onlineStateView.setLayoutParams(accountYearLayoutParams);
                                    onlineStateView.setIncludeFontPadding(false);
                                    onlineStateView.setTextSize(12);
                                }
                                AccountViewUtils.setUserStatus(onlineStateView, obj.get(0).getPersonastate(), obj.get(0).getGameextrainfo());
                                // removeAllViews in bindSteamInfo detaches this view on each bind,
                                // so this check adds it back with a new divider, while a repeat
                                // result within the same bind only updates it.
                                if (vg_account_info.indexOfChild(onlineStateView) == -1) {
                                    LinearLayout.LayoutParams splitLineLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mActivity, 0.5f), DisplayUtils.dp2px(mActivity, 12));
                                    splitLineLayoutParams.setMarginStart(DisplayUtils.dp2px(mActivity, 6.5f));
                                    View view = new View(mActivity);
                                    view.setBackgroundResource(R.color.divider_color_alpha_20);
                                    view.setLayoutParams(splitLineLayoutParams);
                                    vg_account_info.addView(view);
                                    vg_account_info.addView(onlineStateView);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void reloadData() {
        showLoading();
        loadOverview();
    }

    @Override
    public void bindListeners() {
        vg_privacy_tips.setOnClickListener(new PrivacyTipsClickListener(this));
    }

    /**
     * Fetches the overview by ixrilinId: a non-null result is stored and bound, and a null result
     * or an error shows the error view. finishRefresh(0) ends a pull-to-refresh without delay in
     * both cases.
     */
    public void loadOverview() {
        addDisposable(ApiClient.getApi().getSteamPlayerOverview(ixrilinId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SteamPlayerOverviewObj>>() {

                    @Override
                    public void onNext(Result<SteamPlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        mSmartRefreshLayout.finishRefresh(0);
                        overview = result.getResult();
                        if (overview != null) {
                            bindOverview();
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(0);
                        showError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Fetches a friend-request share token and copies it to the clipboard with a confirmation
     * text; getResult().getToken() is read directly, so the response must carry a result.
     */
    public void copyFriendToken() {
        addDisposable(ApiClient.getApi().getSteamFriendRequestToken()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<SteamFriendRequestShareToken>>() {


                    @Override
                    public void onNext(Result<SteamFriendRequestShareToken> result) {
                        super.onNext(result);
                        ClipboardUtils.copyText(mActivity, result.getResult().getToken(), mActivity.getResources().getString(R.string.token_is_copy));
                    }
                }));
    }

    /**
     * Opens the friend-request page for this profile with both ids.
     */
    public void openFriendRequest() {
        startActivity(SteamFriendRequestActivity.newIntent(mActivity, ixrilinId, steamId, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_EXIT closes this page and plays the exit animation.
        if (requestCode == REQUEST_CODE_EXIT) {
            finish();
            ResourceUtils.playExitAnimation(mActivity);
        }
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_steam_detail);
        // Must run before any bound field is used.
        ButterKnife.bind(this);
        if (getIntent() != null) {
            ixrilinId = getIntent().getStringExtra(EXTRA_IXRILIN_ID);
            steamId = getIntent().getStringExtra(EXTRA_STEAM_ID);
            ixrilinId = ixrilinId == null ? "-1" : ixrilinId;
            steamId = steamId == null ? "-1" : steamId;
        }
        // isSelf is fixed here from the id and is not recomputed on a refresh.
        isSelf = AccountUtils.getUserType(ixrilinId) == 1;
        mRvFriendList.setFocusable(false);
        // On API levels above KITKAT the status bar is made translucent over the toolbar, and a
        // view the size of the status bar is inserted at the top of the info wrapper so the header
        // content starts below it.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mActivity, 0, mToolbar);
            View statusBar = StatusBarUtils.createStatusBarView(this, 0);
            mLlInfoWrapper.addView(statusBar, 0);
            StatusBarUtils.setLightMode(this, false);
        }
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Pull-to-refresh resets the update row to its default text and hides the icon
                // before reloading; bindOverview then sets them from the new state.
                mTvUpdateDesc.setText(getString(R.string.click_update));
                mIvUpdateIcon.setVisibility(View.GONE);
                loadOverview();
            }
        });
        mVgUpdate.setOnClickListener(new UpdateClickListener(this));
        mIvBack.setOnClickListener(new BackClickListener(this));
        mIvMsg.setOnClickListener(new FriendRequestHistoryClickListener(this));
        ViewUtils.setFont(tv_friend_code, 5);
        tv_friend_code_copy.setOnClickListener(new CopyFriendCodeClickListener(this));
        // refreshAnimator has to exist before loadOverview's callbacks run, since they call
        // isRunning on it.
        refreshAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0.0f, 360.0f);
        refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        refreshAnimator.setDuration(1000);
        // With no overview yet, shows loading and fetches one; otherwise binds the data already
        // held.
        if (overview == null) {
            showLoading();
            loadOverview();
        } else {
            bindOverview();
        }
        ClickFilter.reportEvent("10001");
    }

    /**
     * Copies the friend code currently shown in tv_friend_code.
     */
    private static class CopyFriendCodeClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        CopyFriendCodeClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ClipboardUtils.copyText(activity.mActivity, activity.tv_friend_code.getText().toString());
        }
    }

    /**
     * Opens the friend-request history; the message icon carrying this listener is shown only for
     * the owner.
     */
    private static class FriendRequestHistoryClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        FriendRequestHistoryClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity.mActivity, SteamFriendRequestHistoryActivity.class));
        }
    }

    /**
     * The back arrow acts like the system back action.
     */
    private static class BackClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        BackClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.onBackPressed();
        }
    }

    /**
     * The update row and RetryUpdateClickListener both go through requestUpdate, so
     * canRequestUpdate limits them to one request at a time.
     */
    private static class UpdateClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        UpdateClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.requestUpdate();
        }
    }

    /**
     * Tracks an owner or visitor event, then opens the full friend list for this ixrilinId.
     */
    private static class FriendListClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        FriendListClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.isSelf) {
                ResourceUtils.trackEvent(activity.mActivity, "me_ixrilin_friendlist_click");
            } else {
                ResourceUtils.trackEvent(activity.mActivity, "ta_ixrilin_friend_click");
            }
            activity.mActivity.startActivity(SteamFriendsActivity.createIntent(activity.mActivity, activity.ixrilinId));
        }
    }

    private static class RetryUpdateClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        RetryUpdateClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.requestUpdate();
        }
    }

    /**
     * Opens the privacy settings from the private-inventory card.
     */
    private static class PrivateInventoryClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        PrivateInventoryClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openPrivacySettings();
        }
    }

    /**
     * Tracks an event chosen by isSelf, then opens the badge list.
     */
    private static class BadgeClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        BadgeClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.isSelf) {
                ResourceUtils.trackEvent(activity.mActivity, "me_steambadge_click");
            } else {
                ResourceUtils.trackEvent(activity.mActivity, "ta_steamachievement_click");
            }
            activity.openBadges();
        }
    }

    /**
     * Tracks an event chosen by isSelf, then opens MineActivity on the achievement tab.
     */
    private static class AchievementClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        AchievementClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.isSelf) {
                ResourceUtils.trackEvent(activity.mActivity, "me_steamachievement_click");
            } else {
                ResourceUtils.trackEvent(activity.mActivity, "ta_steamachievement_click");
            }
            activity.openMineFragment(MineActivity.FragmentType.achievement);
        }
    }

    /**
     * Tracks an event chosen by isSelf, then opens the inventory web page.
     */
    private static class InventoryClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        InventoryClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.isSelf) {
                ResourceUtils.trackEvent(activity.mActivity, "me_steamiventory_click");
            } else {
                ResourceUtils.trackEvent(activity.mActivity, "ta_steamiventory_click");
            }
            activity.openInventory();
        }
    }

    /**
     * Tracks an event chosen by isSelf, then opens MineActivity on the games tab.
     */
    private static class GameListClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        GameListClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.isSelf) {
                ResourceUtils.trackEvent(activity.mActivity, "me_steam_game_click");
            } else {
                ResourceUtils.trackEvent(activity.mActivity, "ta_game_list_click");
            }
            activity.openMineFragment(MineActivity.FragmentType.games);
        }
    }

    /**
     * Opens the maxjia link of the activity through LinkRouter.openProtocol, subject to its login
     * and binding flags.
     */
    private static class ActivityCardClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;
        final ActivityObj activityObj;

        ActivityCardClickListener(SteamDetailActivity activity, ActivityObj activityObj) {
            this.activity = activity;
            this.activityObj = activityObj;
        }

        @Override
        public void onClick(View v) {
            String url = activityObj.getMaxjia();
            // An empty link shows the not-bound toast instead.
            if (!StringUtils.isEmpty(url)) {
                int needLogin = activityObj.getNeed_login();
                int needBindSteam = activityObj.getNeed_bind_steam_id();
                // need_login 1 goes on only when ResourceUtils.needLogin returns false, and
                // need_bind_steam_id 1 also requires the current user's steam_id_info; with
                // need_login 0 the link opens whatever need_bind_steam_id holds.
                if (needLogin == 1) {
                    if (!ResourceUtils.needLogin(activity.mActivity)) {
                        if (needBindSteam == 1) {
                            if (UserUtils.getUser().getSteam_id_info() != null) {
                                LinkRouter.openProtocol(activity.mActivity, url);
                            } else {
                                ToastUtils.show(activity.getString(R.string.not_bind_account));
                            }
                        } else {
                            LinkRouter.openProtocol(activity.mActivity, url);
                        }
                    }
                } else {
                    LinkRouter.openProtocol(activity.mActivity, url);
                }
            } else {
                ToastUtils.show(activity.getString(R.string.not_bind_account));
            }
        }
    }

    /**
     * Asks for confirmation before hiding the activity card.
     */
    private static class DontDisplayClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;
        final ActivityObj activityObj;

        DontDisplayClickListener(SteamDetailActivity activity, ActivityObj activityObj) {
            this.activity = activity;
            this.activityObj = activityObj;
        }

        @Override
        public void onClick(View v) {
            new CustomDialog.DialogBuilder(activity.mActivity)
                    .setTitle(activity.getString(R.string.prompt))
                    .setMessage(activity.getString(R.string.do_not_display_activity_tips))
                    .setPositiveButton(R.string.dont_display, new ConfirmHideActivityListener(this))
                    .setNegativeButton(R.string.cancel, new CancelHideActivityListener(this))
                    .show();
        }
    }

    /**
     * Shows the full signature in a bubble under the tapped text.
     */
    private static class SignatureClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;
        final String signature;
        final int offset;

        SignatureClickListener(SteamDetailActivity activity, String signature, int offset) {
            this.activity = activity;
            this.signature = signature;
            this.offset = offset;
        }

        @Override
        public void onClick(View v) {
            int[] positions = new int[2];
            v.getLocationInWindow(positions);
            TextView rv_content = new TextView(activity.mActivity);
            rv_content.setTextSize(12);
            rv_content.setTextColor(Color.WHITE);
            rv_content.setText(signature);
            int padding = DisplayUtils.dp2px(activity.mActivity, 2.0f);
            rv_content.setPadding(padding, 0, padding, 0);
            // The anchor is the view's horizontal centre and its bottom edge: its window y minus
            // the status bar offset plus its height, so y 300, offset 24 and height 40 give 316.
            BubbleUtils.showBubble(activity.mActivity, positions[0] + v.getWidth() / 2, positions[1] - offset + v.getHeight(),
                    BubbleUtils.createBubble(activity.mActivity, rv_content));
        }
    }

    /**
     * Visitor action that opens the friend-request page.
     */
    private static class AddFriendClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        AddFriendClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openFriendRequest();
        }
    }

    /**
     * Owner action that opens the share dialog.
     */
    private static class ShareClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        ShareClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showShareDialog();
        }
    }

    /**
     * Hides the card at once and stores "0" under "activity_shown" plus the activity id, which
     * bindOverview reads to keep the card hidden on later binds.
     */
    private static class ConfirmHideActivityListener implements DialogInterface.OnClickListener {
        final DontDisplayClickListener listener;

        ConfirmHideActivityListener(DontDisplayClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.activity.mVgActivityCard.setVisibility(View.GONE);
            PrefsUtils.putString("activity_shown" + listener.activityObj.getActivity_id(), "0");
            dialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog without changing the preference.
     */
    private static class CancelHideActivityListener implements DialogInterface.OnClickListener {
        final DontDisplayClickListener listener;

        CancelHideActivityListener(DontDisplayClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the privacy settings page from the privacy tip; it starts the same page as
     * openPrivacySettings.
     */
    private static class PrivacyTipsClickListener implements View.OnClickListener {
        final SteamDetailActivity activity;

        PrivacyTipsClickListener(SteamDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.mActivity.startActivity(SteamPrivacyActivity.createIntent(activity.mActivity));
        }
    }
}
