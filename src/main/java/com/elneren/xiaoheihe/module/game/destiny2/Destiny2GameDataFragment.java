/*
 * Shows a player's game statistics page. loadOverview fetches an overview on an RxJava io thread
 * and hands it to refreshViews on the main thread, which rebuilds the header stats, queue tabs,
 * play-mode menu and content cards. A stats update goes from requestUpdate into a chain of
 * pollUpdateStatus calls, and that chain reloads the overview once the server reports "ok". The
 * package's listener classes read and write package-private fields such as playerId, isExpanded,
 * lastClickTime, isManualRefresh and playModeMenu. onViewInflated must build the animator, popup
 * menu and grid adapters before the first load, because refreshViews uses all of them.
 */
package com.elneren.xiaoheihe.module.game.destiny2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.apex.ApexContentMenuObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2GuardianObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2MatchObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
import com.elneren.xiaoheihe.bean.game.r6.R6KVObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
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

public class Destiny2GameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    private static final String TAG = "Destiny2GameDataFragment";
    private static final String PLAYER_ID_KEY = "player_id";
    public static final String USER_ID_KEY = "userid";
    /**
     * Views bound by ButterKnife in onViewInflated; none of them are usable before that call.
     */
    @BindView(R.id.v_fragment_r6_game_data)
    View mVSpace;
    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;
    @BindView(R.id.iv_fragment_r6_data_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_fragment_r6_data_nickname)
    TextView mTvNickname;
    @BindView(R.id.vg_fragment_r6_data_queue)
    ViewGroup mVgQueue;
    @BindView(R.id.srl_fragment_r6_data)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;
    @BindView(R.id.vg_fragment_r6_bind_hint)
    ViewGroup mVgBindHint;
    @BindView(R.id.vg_fragment_destiny2_play_mode_wrapper)
    ViewGroup mVgPlayMode;
    @BindView(R.id.tv_fragment_destiny2_mode)
    TextView mTvPlayMode;
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;
    @BindView(R.id.vg_r6_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;
    @BindView(R.id.iv_fragment_r6_data_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.tv_fragment_r6_data_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.iv_r6_data_head_image)
    ImageView mIvHeadImage;
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_r6_data_main1)
    TextView tv_r6_data_main1;
    @BindView(R.id.tv_r6_data_main2)
    TextView tv_r6_data_main2;

    @BindView(R.id.tv_r6_data_desc1)
    TextView tv_r6_data_desc1;
    @BindView(R.id.tv_r6_data_desc2)
    TextView tv_r6_data_desc2;

    @BindView(R.id.vg_data_container)
    View vg_data_container;
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;

    @BindView(R.id.vg_fragment_r6_data_update)
    ViewGroup mVgUpdate;

    /**
     * Registered in onViewInflated and unregistered in onDestroyView. It reloads the overview
     * whenever the profile-updated broadcast arrives.
     */
    private UserProfileReceiver profileReceiver;
    /**
     * Replaced by a new MenuAdapter on every refreshViews that has menu entries.
     */
    private BaseRecyclerAdapter<ApexContentMenuObj> menuAdapter;
    /**
     * Backing list shared by every menu adapter. refreshViews clears and refills it in place, so
     * the adapter it just attached sees the new entries.
     */
    private ArrayList<ApexContentMenuObj> menuItems = new ArrayList<>();
    /**
     * Play modes from the last overview. The popup menu handler uses a menu item's order as an
     * index into this list.
     */
    private List<KeyDescObj> playModes;
    /**
     * Backing list of the expanded grid. setGameQueues refills it from the selected queue's
     * details.
     */
    private ArrayList<R6KVObj> detailItems = new ArrayList<>();
    /**
     * Backing list of the header grid. setGameQueues refills it from the selected queue's headers.
     */
    private ArrayList<R6KVObj> headerItems = new ArrayList<>();
    /**
     * Package-private so the match-list and mode-detail listeners can read it. loadOverview fills
     * it from the user's bound account when it is empty.
     */
    String playerId;
    private String userId;
    private Destiny2PlayerOverviewObj overview;
    /**
     * Sent with every overview request. It stays null until the first load with play modes or
     * until the user picks a mode.
     */
    private String playModeKey;
    /**
     * Decides whether refreshViews shows the binding card when the overview has no player.
     */
    private boolean isBound;
    /**
     * Set in onViewInflated. The first refreshViews that has play modes selects mode 0 and clears
     * the flag. That first key is not reloaded right away; it only affects later requests.
     */
    private boolean isFirstLoad;
    /**
     * Cleared at the start of each load and set from the response's player. onBindSuccess stores
     * it in the new account info.
     */
    private String nickname;
    PopupMenu playModeMenu;
    /**
     * Spins the update icon while a server-side update is in progress.
     */
    private ObjectAnimator refreshAnimator;
    /**
     * True only after the user taps the update button. It decides whether the poll results show
     * toasts.
     */
    boolean isManualRefresh = false;
    /**
     * Both indexes are reset to 0 by refreshViews when a reload returns a shorter list.
     */
    private int selectedQueueIndex = 0;
    private int selectedPlayModeIndex = 0;

    /**
     * Written by updateExpandState each time it measures the expanded grid.
     */
    private int collapsedHeight;
    private MultiLayoutRecyclerAdapter<R6KVObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<R6KVObj> headerAdapter;

    private GameBindingFragment bindingFragment;
    /**
     * Screenshots made by onShare. They are kept until the share finishes and then recycled.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Every share outcome except start recycles the screenshots, so the bitmaps live only for the
     * length of the share dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show(getString(R.string.share_success));
            recycleBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show(R.string.share_fail);
            recycleBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            recycleBitmaps();
        }
    };

    /**
     * Sends a bind request. On success it marks the page as bound, puts new account info holding
     * only the player id on the cached user, reloads the overview and notifies listeners that user
     * info changed.
     */
    private void bindAccount(final String playerId, String userId) {
        Destiny2GameDataFragment.this.addDisposable(ApiClient.getApi().bindDestiny2Account(playerId, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onError(Throwable e) {
                // Drops the callback once the fragment is no longer active, so no views are
                // touched after teardown.
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Result<StateObj> result) {
                if (!isActive()) {
                    return;
                }
                ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
                isBound = true;
                Destiny2AccountInfo account = new Destiny2AccountInfo();
                account.setPlayer_id(playerId);
                UserUtils.getUser().setDestiny2_account_info(account);
                loadOverview();
                ResourceUtils.notifyUserInfoChanged(activity);
            }
        }));
    }

    /**
     * Requests player overview from the backend.
     */
    private void loadOverview() {
        // Reset so a response without a player does not leave the previous name in place.
        nickname = null;
        // With no player id from the arguments, it falls back to the logged-in user's bound
        // account, so the page shows that user's own data.
        if ((TextUtils.isEmpty(playerId)) && UserUtils.getUser() != null && UserUtils.getUser().getDestiny2_account_info() != null) {
            playerId = UserUtils.getUser().getDestiny2_account_info().getPlayer_id();
        }
        // The disposable is tracked, so disposeAll during pull-to-refresh cancels this request
        // before a new one starts.
        addDisposable(ApiClient.getApi().getDestiny2PlayerOverview(playerId, userId, playModeKey).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<Destiny2PlayerOverviewObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // Closes the pull-to-refresh indicator after a 500 ms delay, on both the
                        // error path and the completion path.
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(500);
                    }

                    @Override
                    public void onNext(Result<Destiny2PlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null result or body shows the error view. The previous overview value
                        // stays in the field.
                        if (result == null || result.getResult() == null) {
                            showErrorView();
                        } else {
                            overview = result.getResult();
                            if (overview.getPlayer() != null) {
                                nickname = overview.getPlayer().getNickname();
                            }
                            refreshViews();

                        }
                    }
                }));
    }

    /**
     * The newest polling request, kept so a new chain can cancel one still in flight.
     */
    private Disposable pollDisposable;

    /**
     * Polls the update state of the player until success or fail.
     */
    private void pollUpdateStatus(final int retry) {
        // Only the first step of a chain disposes the old request; later steps belong to the same
        // chain.
        if (retry == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        // Polls 1 to 3 wait 1 s and later polls wait 2 s. The chain gives up at poll 11, so a
        // state stuck on "updating" is abandoned after 3 × 1 + 8 × 2 = 19 s of delays.
        addDisposable(pollDisposable = ApiClient.getApi().getDestiny2UpdatingState(playerId).delaySubscription(retry < 4 ? 1 : 2, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                mVgUpdate.setClickable(true);
                // The animator is ended and the icon hidden only if it is still running, so
                // repeated failures do not touch an idle icon.
                if (refreshAnimator.isRunning()) {
                    refreshAnimator.end();
                    mIvUpdateIcon.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }

            @Override
            public void onNext(Result<StateObj> result) {
                if (!isActive()) {
                    return;
                }
                // A null result leaves the button and animation as they are; at most a toast
                // appears.
                if (result == null) {
                    if (isManualRefresh) {
                        ToastUtils.show("更新数据失败");
                    }
                    return;
                }
                StateObj obj = result.getResult();
                // A missing body or state is treated as "failed" and lands in the default branch.
                String status = obj == null ? "failed" : obj.getState();
                if (status == null) {
                    status = "failed";
                }
                switch (status) {
                    case "updating":
                        // Poll 11 that still reports "updating" ends the chain and re-enables the
                        // button. Earlier polls keep the button disabled and schedule the next
                        // one.
                        if (retry > 10) {
                            mVgUpdate.setClickable(true);
                            if (refreshAnimator.isRunning()) {
                                refreshAnimator.end();
                                mIvUpdateIcon.setVisibility(View.GONE);
                            }
                            mTvUpdateBtnDesc.setText("更新失败");
                            if (isManualRefresh) {
                                ToastUtils.show("更新数据失败");
                            }
                        } else {
                            mVgUpdate.setClickable(false);
                            mIvUpdateIcon.setVisibility(View.VISIBLE);
                            if (!refreshAnimator.isRunning()) {
                                refreshAnimator.start();
                            }
                            pollUpdateStatus(retry + 1);
                        }
                        break;
                    // Success re-enables the button and reloads the overview so the fresh stats
                    // appear.
                    case "ok":
                        mVgUpdate.setClickable(true);
                        if (isManualRefresh) {
                            ToastUtils.show("更新数据成功");
                        }

                        loadOverview();
                        if (refreshAnimator.isRunning()) {
                            refreshAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        break;
                    // Any state other than "updating" or "ok" counts as a failure.
                    default:
                        mVgUpdate.setClickable(true);
                        if (refreshAnimator.isRunning()) {
                            refreshAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        mTvUpdateBtnDesc.setText("更新失败");
                        if (isManualRefresh) {
                            ToastUtils.show("更新数据失败");
                        }
                }
            }
        }));
    }

    /**
     * Check if the overview carries a message newer than the last dismissed one.
     *
     * @param overview view model
     * @return {@code true} if the message is newer, {@code false} otherwise
     */
    private boolean shouldShowMessage(Destiny2PlayerOverviewObj overview) {
        // The key holds the time string of the message the user last closed, written by
        // MessageCloseClickListener.
        String recentMessageTime = PrefsUtils.getString("destiny2_message_time", "");
        // The server time is parsed as a float and truncated, so "100.9" becomes 100. An empty
        // value becomes 0. Double.parseDouble throws on non-numeric text.
        long messageTime = (!StringUtils.isEmpty(overview.getMessage_time())) ? (long) Double.parseDouble(overview.getMessage_time()) : 0;
        // Parsed the same way as messageTime, so a dismissed message compares equal
        long prevMessageTime = (!StringUtils.isEmpty(recentMessageTime)) ? (long) Double.parseDouble(recentMessageTime) : 0;
        // Shown only when there is text and the time is strictly later. For example, stored 100
        // with server 100 hides the message, while server 101 shows it. With nothing stored, the
        // previous time is 0, so any positive time shows.
        return !StringUtils.isEmpty(overview.getMessage()) && prevMessageTime < messageTime;
    }

    /**
     * Both grids have four columns and refuse vertical scrolling, so they never scroll on their
     * own.
     */
    private void initRecyclerViews() {
        rv_expanded_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_header_data.setLayoutManager(new GridLayoutManager(activity, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        expandedAdapter = new MultiLayoutRecyclerAdapter<R6KVObj>(activity, detailItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, R6KVObj item) {
                // Each detail cell is 50 dp tall with 5 dp margins on every side.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dp2px(getContext(), 50));
                lp.setMargins(DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5), DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(lp);
                TextView v = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView k = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                v.setText(item.getV());
                k.setText(item.getK());
            }

            @Override
            public int getItemLayoutId(int viewType, R6KVObj item) {
                return R.layout.item_grid_layout;
            }
        };

        headerAdapter = new MultiLayoutRecyclerAdapter<R6KVObj>(activity, headerItems) {
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, R6KVObj item) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the last cell of the first row in the four-column grid, so its
                // divider is hidden.
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                TextView v = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView k = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                v.setText(item.getV());
                k.setText(item.getK());
            }

            @Override
            public int getItemLayoutId(int viewType, R6KVObj item) {
                return R.layout.item_grid_layout_x;
            }
        };
        // The adapters hold detailItems and headerItems directly, so setGameQueues only refills
        // those lists and notifies.
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);

        // The menu adapter is built here and again on every reload, where refreshViews attaches
        // it to a fresh RecyclerView and refills menuItems in place.
        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    /**
     * The arguments are read back in onViewInflated. A null or empty id makes the page fall back
     * to the user's own bound account.
     */
    public static Destiny2GameDataFragment newInstance(String playerId) {
        Destiny2GameDataFragment fragment = new Destiny2GameDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLAYER_ID_KEY, playerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds a user id, which is sent with the overview request and takes part in the isBound check.
     */
    public static Destiny2GameDataFragment newInstance(String playerId, String userId) {
        Destiny2GameDataFragment fragment = new Destiny2GameDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PLAYER_ID_KEY, playerId);
        bundle.putString(USER_ID_KEY, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds one card per mode to the content list. refreshViews calls it last, after clearing that
     * list, so the mode cards follow the other cards.
     */
    private void addModeCards() {
        List<PUBGGameModeObj> modes = overview != null ? overview.getModes() : null;
        if (modes != null && modes.size() > 0) {
            for (PUBGGameModeObj gameModeObj : modes) {
                ViewGroup mode_card = (ViewGroup) layoutInflater.inflate(R.layout.view_mode_card, vg_content_list, false);
                vg_content_list.addView(mode_card);
                PubgCardBinder.bindModeCard("destiny2", mode_card, gameModeObj, new ModeDetailClickListener(Destiny2GameDataFragment.this, gameModeObj));
            }
        }
    }

    /**
     * Fills the four main texts and both grids from one queue. A null queue changes nothing.
     */
    private void setGameQueues(R6GameQueuesObj queue) {
        if (queue != null) {
            LogUtils.printLog(TAG, "setGameQueues");
            tv_r6_data_main1.setText(queue.getMain1());
            tv_r6_data_main2.setText(queue.getMain2());
            tv_r6_data_desc1.setText(queue.getDesc1());
            tv_r6_data_desc2.setText(queue.getDesc2());
            detailItems.clear();
            if (!StringUtils.isEmptyList(queue.getDetails())) {
                detailItems.addAll(queue.getDetails());
            }
            headerItems.clear();
            headerItems.addAll(queue.getHeaders());

            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();

            // Every bind or queue switch starts out collapsed. updateExpandState animates the
            // collapse only if the label still reads as expanded.
            isExpanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            // A new toggle listener is attached on each call, replacing the previous one.
            tv_data_expand.setOnClickListener(new ExpandToggleClickListener(this));
            updateExpandState();
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page from overview in a fixed order: queues, play modes, header image height,
     * player info, update button, then the content cards in display order, and finally the message
     * banner.
     */
    private void refreshViews() {
        // Both the queue-switch listener and the play-mode list read fields of overview, so it
        // must be non-null by this point.
        showContent();

        if (!StringUtils.isEmptyList(overview.getStats())) {
            // A reload can return fewer queues than before, so an index past the end falls back
            // to the first queue.
            if (selectedQueueIndex >= overview.getStats().size()) {
                selectedQueueIndex = 0;
            }
            // With fewer than two queues the selector is hidden, but the single queue is still
            // bound below.
            if (overview.getStats().size() < 2) {
                mVgQueue.setVisibility(View.GONE);
            } else {
                PubgCardBinder.bindGameQueues(mVgQueue, overview.getStats(), selectedQueueIndex, new PubgCardBinder.GameQueueSelectListener<R6GameQueuesObj, Integer>() {
                    @Override
                    public void onSelected(R6GameQueuesObj queue, Integer index) {
                        // The chosen index is remembered so a later reload reopens the same queue,
                        // unless the queue list has shrunk.
                        selectedQueueIndex = index;
                        setGameQueues(queue);
                    }
                }, R.color.destiny2_blue);
            }
            setGameQueues((R6GameQueuesObj) overview.getStats().get(selectedQueueIndex));
        } else {
            // Without stats the card is hidden and the spacer view is shown in its place.
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        // Play mode
        playModes = overview.getPlay_mode();
        // An empty or missing play-mode list hides the selector.
        if (playModes != null && playModes.size() > 0) {
            mVgPlayMode.setVisibility(View.VISIBLE);
            // On the first load the first mode's key becomes playModeKey.
            if (isFirstLoad) {
                playModeKey = playModes.get(0).getK();
                mTvPlayMode.setText(playModes.get(0).getV());
                isFirstLoad = false;
            }
            // Play modes
            playModeMenu.getMenu().clear();
            // Each item has id 0 and order i. onMenuItemClick reads the order back as the index
            // into playModes.
            for (int i = 0; i < playModes.size(); ++i) {
                playModeMenu.getMenu().add(0, 0, i, playModes.get(i).getV());
            }
            // Same fallback as for queues. For example, index 2 with a reload returning two modes
            // goes back to 0.
            if (selectedPlayModeIndex >= playModes.size()) {
                selectedPlayModeIndex = 0;
            }
            // The label always follows the selected index, so after a mode change it shows the
            // chosen mode.
            mTvPlayMode.setText(playModes.get(selectedPlayModeIndex).getV());
        } else {
            mVgPlayMode.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = mIvHeadImage.getLayoutParams();
        // The header image is sized to the combined height of the player info, expand label and
        // header grid so it sits behind all three.
        int top = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        layoutParams.height = top;
        mIvHeadImage.setLayoutParams(layoutParams);

        if (overview == null) {
            return;
        }

        // Player info
        if (overview.getPlayer() != null) {
            // A player hides the binding container, because the stats are shown instead.
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(overview.getPlayer().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            mTvNickname.setText(overview.getPlayer().getNickname());
            // A level of 12 shows as "Lv.12". An empty level clears the text so the old value does
            // not remain.
            if (!StringUtils.isEmpty(overview.getPlayer().getLevel())) {
                tv_level.setText("Lv." + overview.getPlayer().getLevel());
            } else {
                tv_level.setText("");
            }
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            // Without a player, the binding card appears only for a bound page. An existing child
            // fragment found by the container id is reused, so reloads never add a second one.
            if (isBound) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("destiny2");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }
        // Refreshes the binding fragment whenever one exists and is active, whichever branch above
        // ran.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }

        if (overview.getPlayer() != null) {
            // "updating" means the server is already updating, so an automatic poll chain starts
            // at 1 and no toasts are shown.
            if ("updating".equals(overview.getPlayer().getAvatar_btn_state())) {
                mIvUpdateIcon.setVisibility(View.VISIBLE);
                if (!refreshAnimator.isRunning()) {
                    refreshAnimator.start();
                }
                isManualRefresh = false;
                pollUpdateStatus(1);
                mVgUpdate.setClickable(false);
            } else {
                mIvUpdateIcon.setVisibility(View.GONE);
                if (refreshAnimator.isRunning()) {
                    refreshAnimator.end();
                }
                mVgUpdate.setClickable(true);
            }

            // Update button
            if ("blank".equals(overview.getPlayer().getAvatar_btn_state()) || "ok".equals(overview.getPlayer().getAvatar_btn_state())) {
                // The button is hidden for "blank" and "ok" and shown for every other state.
                mVgUpdate.setVisibility(View.GONE);
            } else {
                mVgUpdate.setVisibility(View.VISIBLE);
            }
            // "can_update" starts an update on its own. requestUpdate then starts polling.
            if ("can_update".equals(overview.getPlayer().getAvatar_btn_state())) {
                if (!refreshAnimator.isRunning()) {
                    refreshAnimator.start();
                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                }

                isManualRefresh = false;
                requestUpdate();
            }

            // The button text comes from the server for every state.
            mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
            mTvUpdateBtnDesc.setText(overview.getPlayer().getAvatar_desc());
        }

        // Menu entries
        vg_content_list.removeAllViews();
        // The content list was emptied just above, so each reload rebuilds its cards instead of
        // appending duplicates.
        if (!StringUtils.isEmptyList(overview.getMenu())) {
            View content = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
            RecyclerView rv = (RecyclerView) content.findViewById(R.id.rv);
            rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A fresh adapter is built for the fresh RecyclerView. It shares the menuItems list,
            // which is refilled next.
            menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
            rv.setAdapter(menuAdapter);
            menuItems.clear();
            menuItems.addAll(overview.getMenu());
            menuAdapter.notifyDataSetChanged();
            vg_content_list.addView(content);
        }

        // The guardian card is added only when there is at least one guardian.
        if (overview.getGuardian() != null && overview.getGuardian().size() > 0) {
            List<Destiny2GuardianObj> guardians = overview.getGuardian();
            View guardianView = LayoutInflater.from(activity).inflate(R.layout.view_destiny2_guardian_card, vg_content_list, false);
            // Three fixed slots. Slots past the list size are hidden, and the divider is hidden on
            // the last filled slot. For example, with two guardians slot 0 keeps its divider, slot
            // 1 hides it and slot 2 is hidden.
            int[] l_item_ids = {R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2};
            ViewGroup[] containers = new ViewGroup[3];
            for (int i = 0; i < 3; i++) {
                containers[i] = (ViewGroup) guardianView.findViewById(l_item_ids[i]);
                if (i >= guardians.size()) {
                    containers[i].setVisibility(View.GONE);
                    continue;
                }
                containers[i].setVisibility(View.VISIBLE);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_destiny_guardian, containers[i]);
                holder.getView(R.id.v_divider).setVisibility(i == 2 || i == guardians.size() - 1 ? View.GONE : View.VISIBLE);
                Destiny2Links.bindGuardian(holder, guardians.get(i));
            }
            vg_content_list.addView(guardianView);
        }

        if (overview.getActivity() != null) {
            ActivityObj activity = overview.getActivity();
            // Defaults to "1", so a new activity id shows. Only a stored "0", written when the
            // user chooses not to display it, hides that activity.
            boolean show = activity != null && "1".equals(PrefsUtils.getString("activity_shown" + activity.getActivity_id(), "1"));
            if (show) {
                final ViewGroup activityCard = (ViewGroup) LayoutInflater.from(Destiny2GameDataFragment.this.activity).inflate(R.layout.item_game_data_activity_card, vg_content_list, false);
                TextView tv_dont_display = (TextView) activityCard.findViewById(R.id.tv_dont_display);
                tv_dont_display.setOnClickListener(new ActivityCardClickListener(this, activityCard, activity));
                PubgCardBinder.bindActivityCard(activityCard, activity, new ActivityLinkClickListener(this, activity));
                vg_content_list.addView(activityCard);
            }
        }

        // The match card is added only when there is at least one match.
        if (overview.getMatch() != null && overview.getMatch().size() > 0) {
            List<Destiny2MatchObj> matches = overview.getMatch();
            View matchView = LayoutInflater.from(activity).inflate(R.layout.view_destiny2_match_card, vg_content_list, false);
            // Five fixed slots, filled and hidden with the same rules as the guardian slots, with
            // the divider hidden at slot 4 or at the last match.
            int[] l_item_ids = {R.id.vg_operators_card_item_0, R.id.vg_operators_card_item_1, R.id.vg_operators_card_item_2, R.id.vg_operators_card_item_3, R.id.vg_operators_card_item_4};
            ViewGroup[] containers = new ViewGroup[5];
            for (int i = 0; i < 5; i++) {
                containers[i] = (ViewGroup) matchView.findViewById(l_item_ids[i]);
                if (i >= matches.size()) {
                    containers[i].setVisibility(View.GONE);
                    continue;
                }
                containers[i].setVisibility(View.VISIBLE);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_destiny2_match_preview, containers[i]);
                holder.getView(R.id.v_divider).setVisibility(i == 4 || i == matches.size() - 1 ? View.GONE : View.VISIBLE);
                Destiny2Links.bindMatch(holder, matches.get(i));
            }
            View bottom = matchView.findViewById(R.id.vg_all_bottom);
            // The bottom bar opens the full match list for playerId.
            bottom.setOnClickListener(new MatchListClickListener(this));
            vg_content_list.addView(matchView);
        }

        addModeCards();

        // Message
        if (shouldShowMessage(overview)) {
            // A shown banner gets the message text and a close button that records this message's
            // time.
            mVgMessage.setVisibility(View.VISIBLE);
            TextView tv_content = (TextView) mVgMessage.findViewById(R.id.tv_content);
            tv_content.setText(overview.getMessage());
            ImageView iv_cancel = (ImageView) mVgMessage.findViewById(R.id.iv_cancel);
            String time = overview.getMessage_time();
            iv_cancel.setOnClickListener(new MessageCloseClickListener(this, time));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        // The bind hint stays INVISIBLE, so it keeps its space, and the bottom spacer is set to 4
        // dp.
        mVgBindHint.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams lp = mBottomSpaceView.getLayoutParams();
        lp.height = DisplayUtils.dp2px(activity, 4);
        mBottomSpaceView.setLayoutParams(lp);
    }

    /**
     * Package-private so the update button listener can call it.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updateDestiny2Stats(playerId).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result>() {
            @Override
            public void onError(Throwable e) {
                if (!isActive()) {
                    return;
                }
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onNext(Result result) {
                // Any response at all starts a new poll chain at 1. The response body is not read.
                pollUpdateStatus(1);
            }
        }));
    }

    /**
     * Both fields are shared with ExpandToggleClickListener, which flips isExpanded and debounces
     * clicks with lastClickTime.
     */
    boolean isExpanded;
    long lastClickTime;

    /**
     * Measures the expanded grid and animates its height over 500 ms, from 0 up when expanding or
     * from the measured height down when collapsing. The label text records whether the grid is
     * currently open.
     */
    final void updateExpandState() {
        int height = collapsedHeight = DisplayUtils.getViewHeight(ll_expanded_data);

        // Expanding animates from 0 to the measured height.
        if (isExpanded) {
            ValueAnimator animator = ValueAnimator.ofInt(0, height);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    layoutParams.height = animatedValue;
                    ll_expanded_data.setLayoutParams(layoutParams);
                }
            });
            animator.setDuration(500);
            animator.start();
            addAnimator(animator);
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uF0D8");
        } else {
            // Collapsing animates only if the label still shows the fold text, meaning the grid
            // was open.
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator animator = ValueAnimator.ofInt(collapsedHeight, 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        layoutParams.height = animatedValue;
                        ll_expanded_data.setLayoutParams(layoutParams);
                    }
                });
                animator.setDuration(500);
                animator.start();
                addAnimator(animator);
            } else {
                // When the grid was not open, as on a first bind, its height is set straight to 0
                // with no animation.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                layoutParams.height = 0;
                ll_expanded_data.setLayoutParams(layoutParams);
            }
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uF0D7");
        }
    }

    /**
     * Recycles every screenshot still held and empties the list. The share listener calls it for
     * each finished share.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
        System.gc();
    }

    /**
     * Renders the data container at screen width and its measured height, puts that image into a
     * share layout with a caption, renders the layout to a second bitmap and opens the share
     * dialog. Both bitmaps stay in bitmaps until the share ends. A failed render shows a failure
     * toast.
     */
    @Override
    public void onShare() {
        int contentWidth = DisplayUtils.getScreenWidth(activity);
        int contentHeight = vg_data_container.getMeasuredHeight();

        if (contentHeight < 0) {
            contentHeight = vg_data_container.getMeasuredHeight();
        }
        Bitmap screenShot = ImageLoader.viewToBitmap(vg_data_container, contentWidth, contentHeight);
        if (screenShot != null) {
            bitmaps.add(screenShot);
            RelativeLayout shareDataViewsLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView iv_share_image = (ImageView) shareDataViewsLayout.findViewById(R.id.iv_share_image);
            TextView tv_share_desc = (TextView) shareDataViewsLayout.findViewById(R.id.tv_share_desc);
            iv_share_image.setImageBitmap(screenShot);
            // The share caption is the share_tips format string filled with the game's name
            // resource.
            tv_share_desc.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_destiny2)));
            // UNSPECIFIED, so the share layout takes its natural size
            // before it is drawn to a bitmap.
            shareDataViewsLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap bitmap = ImageLoader.viewToBitmap(shareDataViewsLayout, shareDataViewsLayout.getMeasuredWidth(), shareDataViewsLayout.getMeasuredHeight());
            bitmaps.add(bitmap);
            if (bitmap != null) {
                UMImage image = new UMImage(activity, bitmap);
                // shareListener receives the outcome and frees the bitmaps.
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }


    @Override
    public void onDestroyView() {
        // The receiver is unregistered before the base class tears the view down.
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onFirstLoad() {
        // The first load shows the loading view until the overview arrives or fails.
        showLoadingView();
        loadOverview();
        ClickFilter.reportEvent("10011");
    }

    @Override
    public void onViewInflated(View view) {
        // The content layout is set before ButterKnife binds, so the bound views come from it.
        setContentLayout(R.layout.fragment_destiny_game_data);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            playerId = getArguments().getString(PLAYER_ID_KEY);
            userId = getArguments().getString(USER_ID_KEY);
        }
        // && binds tighter than ||, so the page counts as bound in three cases. There may be no
        // ids at all, meaning the user's own page. The player id may have user type 1 according to
        // AccountUtils. Or the user id may be the current user.
        isBound = StringUtils.isEmpty(playerId) && StringUtils.isEmpty(userId) || !StringUtils.isEmpty(playerId) && AccountUtils.getUserType(playerId) == 1 || !StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId);

        registerReceiverSafely(profileReceiver = new UserProfileReceiver(), "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Cancels in-flight requests, including a running poll chain, before the reload.
                disposeAll();
                loadOverview();
            }
        });
        isFirstLoad = true;
        mVgUpdate.setOnClickListener(new UpdateClickListener(this));
        // One full turn per second with a linear interpolator. INFINITE repeats it
        // forever until it is ended.
        refreshAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0, 360);
        // Built before the first load because refreshViews and the poll callbacks start and end
        // it.
        refreshAnimator.setRepeatMode(ValueAnimator.RESTART);
        refreshAnimator.setDuration(1000);
        refreshAnimator.setInterpolator(new LinearInterpolator());
        refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(refreshAnimator);

        // The popup is anchored to the play-mode wrapper. refreshViews fills its items.
        playModeMenu = new PopupMenu(getContext(), mVgPlayMode);
        playModeMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The order is checked against playModes before it is used as an index.
                if (item.getOrder() >= 0 && item.getOrder() < playModes.size()) {
                    selectedPlayModeIndex = item.getOrder();
                    playModeKey = playModes.get(selectedPlayModeIndex).getK();
                    mTvPlayMode.setText(playModes.get(selectedPlayModeIndex).getV());

                    // A new play mode resets the queue to the first one and reloads with the new
                    // key.
                    selectedQueueIndex = 0;
                    loadOverview();
                }
                return true;
            }
        });
        mVgPlayMode.setOnClickListener(new PlayModeClickListener(this));
        initRecyclerViews();
        // The loading view shows immediately when the base class reports that a load is pending.
        if (needsLoad) {
            showLoadingView();
        }
    }

    @Override
    public boolean onBindClick(String input, View clicked, EditText et) {
        return false;
    }

    /**
     * Marks the cached user as bound, sets a fresh account info that holds only the current
     * nickname, and notifies listeners that user info changed. The overview is not reloaded here.
     */
    @Override
    public void onBindSuccess(String input) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        isBound = true;
        User user = UserUtils.getUser();
        user.setIs_bind_destiny2("1");
        Destiny2AccountInfo account = new Destiny2AccountInfo();
        account.setName(nickname);
        user.setDestiny2_account_info(account);
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    protected void onRetry() {
        loadOverview();
    }

    /**
     * The "bind_failed" and "retry_timeout" messages show the bind-timeout dialog, whose two
     * buttons only dismiss it. Every other error shows the bind-failed toast.
     */
    @Override
    public void onBindFailed(String input, Throwable e) {
        e.printStackTrace();
        if ("bind_failed".equals(e.getMessage()) || "retry_timeout".equals(e.getMessage())) {
            DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_destiny_timeout), ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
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

    /**
     * Reloads the overview on the profile-updated action. The action is checked again here before
     * reloading.
     */
    private class UserProfileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadOverview();
            }
        }
    }
}
