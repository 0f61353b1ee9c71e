/*
 * Shows a player's overview screen: player info, two stats grids, a paged list of games, an
 * optional activity card and a stats-update button. installViews binds the views, wires the
 * listeners, builds the adapters and the icon animator, then starts the overview and games
 * requests side by side. loadOverview feeds bindOverview, which can start requestUpdate or
 * pollUpdateState depending on the player's avatar_btn_state. loadGames feeds bindGames, where
 * gamesOffset decides whether a page replaces the list or is appended to it. Polling shares
 * pollingUpdate, manualRefresh and iconRotator with bindOverview and UpdateClickListener, and
 * shareCard keeps its bitmaps until shareListener recycles them.
 */
package com.elneren.xiaoheihe.module.game.psn;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.RVHeaderFooterAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNGameObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerGameObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNPlayerOverviewObj;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.CircleProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PSNPlayerOverViewActivity extends BaseActivity {
    private final static String TAG = PSNPlayerOverViewActivity.class.getSimpleName();
    /**
     * Intent extra key written by newIntent and read back in installViews; both must use this
     * constant.
     */
    private final static String EXTRA_PLAYER_ID = "playerId";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tb_steam_detail_activity)
    Toolbar mToolbar;
    @BindView(R.id.iv_steam_detail_activity_head)
    ImageView mIvHeadImage;

    @BindView(R.id.iv_steam_detail_activity_toolbar_back)
    ImageView mIvBack;
    @BindView(R.id.ll_info_wrapper)
    LinearLayout mLlInfoWrapper;
    @BindView(R.id.tv_steam_detail_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_steam_detail_level)
    TextView mTvLevel;
    @BindView(R.id.iv_steam_detail_update_icon)
    ImageView mIvUpdateIcon;
    @BindView(R.id.tv_update)
    TextView mTvUpdateTime;
    @BindView(R.id.tv_steam_detail_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_steam_detail_update_text)
    TextView mTvUpdateBtnDesc;
    @BindView(R.id.vg_steam_detail_update)
    ViewGroup mVgUpdate;
    /**
     * Inner adapter over games; it is wrapped by mergedAdapter, and bindGames notifies through the
     * wrapper so the header rows are counted.
     */
    private BaseRecyclerAdapter<PSNGameObj> gamesAdapter;

    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.cpv_view_circle_process)
    CircleProgressView cpv_view_circle_process;
    @BindView(R.id.tv_open_stats)
    TextView tv_open_stats;
    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;
    @BindView(R.id.vg_cl)
    ViewGroup vg_cl;
    @BindView(R.id.vg_rank)
    ViewGroup vg_rank;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /**
     * Taken from the inflated games header in initGamesList rather than bound by ButterKnife, so
     * it stays null until that method runs; bindGames checks for this.
     */
    TextView countView;
    @BindView(R.id.srl_steam_detail)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Replaced from the intent in installViews and sent with every request, and
     * TrophyClickListener reads it too; getStringExtra can return null when the extra is absent.
     */
    String playerId = "-1";
    private MultiLayoutRecyclerAdapter<KeyDescObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter;
    /**
     * The adapters hold these same list objects, so the lists are cleared and refilled in place
     * and never reassigned.
     */
    private List<KeyDescObj> expandedData = new ArrayList<>();
    private List<KeyDescObj> headerData = new ArrayList<>();
    private List<PSNGameObj> games = new ArrayList<>();
    /**
     * Latest overview result; loadOverview sets it just before bindOverview reads it.
     */
    private PSNPlayerOverviewObj overview;
    private GridLayoutHelper dataHelper = new GridLayoutHelper();
    /**
     * True only after the user taps the update button; bindOverview sets it false when it starts
     * an update itself. It controls only whether polling shows success or failure toasts.
     */
    boolean manualRefresh = false;
    /**
     * Created in installViews before the first request goes out, because the response callbacks
     * call isRunning on it.
     */
    private ObjectAnimator iconRotator;
    /**
     * True while a state request from pollUpdateState is pending.
     */
    private boolean pollingUpdate = false;
    private RVHeaderFooterAdapter mergedAdapter;
    /**
     * Paging offset in steps of 30; 0 means the first page, which bindGames treats as a full
     * replacement.
     */
    private int gamesOffset = 0;
    /**
     * Holds both bitmaps made by shareCard until recycleShareBitmaps runs after the share ends.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();

    public static Intent newIntent(Context context, String playerId) {
        Intent intent = new Intent(context, PSNPlayerOverViewActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        return intent;
    }

    /**
     * Unlike the pull-to-refresh listener, this leaves gamesOffset as it is, so bindGames appends
     * unless the offset is already 0.
     */
    @Override
    protected void reloadData() {
        showLoading();
        loadOverview();
        loadGames();
    }

    /**
     * Each "updating" reply calls this again with times + 1. Trace: attempts 1 to 3 wait 1 s each
     * and attempts 4 onward wait 2 s. Attempt 11 is the first where times <= 10 fails, so there
     * are at most 11 requests and about 19 s of delay before giving up.
     */
    private void pollUpdateState(final int times) {
        // Set before subscribing so that bindOverview does not start a second polling chain.
        // onNext clears it and then calls this method again, so it stays true for the whole chain.
        pollingUpdate = true;
        // poll faster for the first few attempts
        addDisposable(ApiClient.getApi().getPsnUpdatingState(playerId)
                .delaySubscription(times < 4 ? 1L : 2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        // Cleared before the isActive check, so the flag resets even when the
                        // screen is gone.
                        pollingUpdate = false;
                        if (!isActive()) {
                            return;
                        }
                        // A null result only toasts on a manual refresh; the button and the icon
                        // keep their current state.
                        if (result == null) {
                            if (manualRefresh) {
                                ToastUtils.show("更新数据失败");
                            }
                            return;
                        }
                        // Starts as "failed", so a missing result object or a null state falls
                        // into the failure branch; the switch below would throw on a null string.
                        String state = "failed";

                        StateObj stateObj = result.getResult();
                        if (stateObj != null) {
                            state = stateObj.getState();
                        }
                        if (state == null) {
                            state = "failed";
                        }
                        switch (state) {
                            case "ok":
                                mVgUpdate.setClickable(true);
                                if (manualRefresh) {
                                    ToastUtils.show("更新数据成功");
                                }
                                // Resets paging so loadGames fetches the first page and bindGames
                                // replaces the list with the refreshed games; the overview itself
                                // is not reloaded here.
                                gamesOffset = 0;
                                loadGames();
                                if (iconRotator.isRunning()) {
                                    iconRotator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                break;
                            case "updating":
                                // While times <= 10, the button stays unclickable so a tap cannot
                                // start a second update, and the spinning icon stays visible.
                                if (times <= 10) {
                                    mVgUpdate.setClickable(false);
                                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                                    if (!iconRotator.isRunning()) {
                                        iconRotator.start();
                                    }
                                    pollUpdateState(times + 1);
                                } else {
                                    mVgUpdate.setClickable(true);
                                    if (iconRotator.isRunning()) {
                                        iconRotator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    if (manualRefresh) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                }
                                break;
                            // Any state other than "ok" or "updating" lands here. It overwrites
                            // the avatar_desc label that bindOverview set with the failure text.
                            case "failed":
                            default:
                                mVgUpdate.setClickable(true);
                                if (iconRotator.isRunning()) {
                                    iconRotator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (manualRefresh) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                        }
                    }

                    // Network or parse errors end the chain with no retry; the button is enabled
                    // again and the icon is stopped.
                    @Override
                    public void onError(Throwable e) {
                        pollingUpdate = false;
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mVgUpdate.setClickable(true);
                        if (iconRotator.isRunning()) {
                            iconRotator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The games list shows a header with the game count and a divider above the game rows, both
     * added as header views of mergedAdapter.
     */
    private void initGamesList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setClipToPadding(true);
        gamesAdapter = new GamesAdapter(this, mContext, games, R.layout.item_psn_player_game);
        mergedAdapter = new RVHeaderFooterAdapter(gamesAdapter);
        View header = layoutInflater.inflate(R.layout.layout_psn_player_games_header, mRecyclerView, false);
        View divider = layoutInflater.inflate(R.layout.divider, mRecyclerView, false);
        // The count view is taken from the header before the header is handed to the adapter, so
        // bindGames can update it.
        countView = header.findViewById(R.id.tv_count);
        // tv_open_stats is shown by bindPlayerInfo only when is_open is not "1", and tapping it
        // opens the FAQ page.
        tv_open_stats.setOnClickListener(new FaqClickListener(this));
        mergedAdapter.addHeaderView(R.layout.layout_psn_player_games_header, header);
        mergedAdapter.addHeaderView(R.layout.divider, divider);
        mRecyclerView.setAdapter(mergedAdapter);
    }

    /**
     * Builds two 4-column grids whose layout managers refuse vertical scrolling, so each grid
     * shows all its cells and does not scroll on its own.
     */
    private void initDataGrids() {
        rv_expanded_data.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_header_data.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Details grid. Positions 0 to 3 get the platinum, gold, silver and bronze trophy icons in
        // that order, and any later position hides its icon. For example, with 6 items cells 4 and
        // 5 have no icon.
        expandedAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(mContext, expandedData) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                Context context = PSNPlayerOverViewActivity.this.mContext;
                // Every cell is forced to 50dp high with 5dp margins, and its icon to 16dp square,
                // which overrides the sizes in the item layout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 50f));
                layoutParams.setMargins(DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 5f), DisplayUtils.dp2px(context, 5f));
                holder.itemView.setLayoutParams(layoutParams);
                TextView valueView = holder.getView(R.id.tv_item_grid_layout_value);
                TextView descView = holder.getView(R.id.tv_item_grid_layout_desc);
                TextView rank = holder.getView(R.id.tv_score);
                ImageView icon = holder.getView(R.id.iv_item_grid_layout_icon);
                RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) icon.getLayoutParams());
                lp.width = DisplayUtils.dp2px(context, 16f);
                lp.height = DisplayUtils.dp2px(context, 16f);
                icon.setLayoutParams(lp);
                ImageView tips = holder.getView(R.id.iv_item_grid_layout_tips);
                String value = item.getValue();
                String desc = item.getDesc();
                String rank_desc = item.getRank_desc();
                valueView.setText(value);
                descView.setText(desc);
                if (!StringUtils.isEmpty(rank_desc)) {
                    rank.setVisibility(View.VISIBLE);
                    rank.setText(rank_desc);
                } else {
                    rank.setVisibility(View.GONE);
                }
                // The icon depends only on the adapter position, not on the item's content.
                if (holder.getAdapterPosition() == 0) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.psn_trophy_platinum);
                } else if (holder.getAdapterPosition() == 1) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.psn_trophy_gold);
                } else if (holder.getAdapterPosition() == 2) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.psn_trophy_silver);
                } else if (holder.getAdapterPosition() == 3) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.psn_trophy_bronze);
                } else {
                    icon.setVisibility(View.GONE);
                }
                // Hidden and cleared on every bind because cell views are recycled and could keep
                // an old state.
                tips.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }
        };
        // Header grid. Each cell has a divider, which is hidden at position 3, the last cell of a
        // 4-wide row. With 4 headers, dividers show after cells 0, 1 and 2.
        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(mContext, headerData) {
            @Override
            public int getItemLayoutId(int position, KeyDescObj item) {
                return R.layout.item_grid_layout_x;
            }

            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj item) {
                View divider = holder.getView(R.id.v_item_grid_layout_divider);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                if (holder.getAdapterPosition() == 3) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
                TextView valueView = holder.getView(R.id.tv_item_grid_layout_value);
                TextView descView = holder.getView(R.id.tv_item_grid_layout_desc);
                TextView secondaryValueView = holder.getView(R.id.tv_item_grid_layout_secondary_value);
                ImageView icon = holder.getView(R.id.iv_item_grid_layout_icon);
                ImageView tips = holder.getView(R.id.iv_item_grid_layout_tips);
                valueView.setText(item.getValue());
                descView.setText(item.getDesc());
                if (!StringUtils.isEmpty(item.getRank_desc())) {
                    secondaryValueView.setVisibility(View.VISIBLE);
                    secondaryValueView.setText(item.getRank_desc());
                } else {
                    secondaryValueView.setVisibility(View.GONE);
                }
                // The icon is loaded from the item's URL when one is present and hidden otherwise;
                // secondaryValueView follows rank_desc in the same way.
                if (!StringUtils.isEmpty(item.getIcon())) {
                    icon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(item.getIcon(), icon);
                } else {
                    icon.setVisibility(View.GONE);
                }
                tips.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(null);
            }
        };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);
    }

    /**
     * A null player returns at once and leaves the previous info on screen.
     */
    private void bindPlayerInfo(PSNPlayerObj player) {
        if (player == null) {
            return;
        }
        // Only the exact string "1" hides the open-stats prompt; any other value, null included,
        // shows it.
        if ("1".equals(player.getIs_open())) {
            tv_open_stats.setVisibility(View.GONE);
        } else {
            tv_open_stats.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadRoundedImage(player.getAvatar(), mIvAvatar, DisplayUtils.dp2px(this, 2f));
        mTvNickname.setText(player.getNickname());
        mTvLevel.setText("" + player.getLevel());
        mTvUpdateTime.setText(player.getUpdate_desc());
        if (!StringUtils.isEmpty(player.getRank_desc())) {
            vg_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(player.getRank_desc());
        } else {
            vg_rank.setVisibility(View.GONE);
        }
        // Progress is a percentage string and must parse as a float. For example "37.5" becomes a
        // fraction of 0.375 on the circle and the label "(37.5%)". An empty value leaves the
        // circle and the label as they were.
        if (!StringUtils.isEmpty(player.getProgress())) {
            cpv_view_circle_process.setStrokeWidth(DisplayUtils.dp2px(mContext, 2.0f));
            cpv_view_circle_process.setProgressColor(ResourceUtils.getColor(R.color.interactive_color));
            cpv_view_circle_process.setProgress(Float.parseFloat(player.getProgress()) / 100f);
            tv_progress.setText("(" + player.getProgress() + "%)");
        }
    }

    /**
     * At offset 0 the list is cleared before the page is added; otherwise the page is appended.
     * For example, a 30-game first page followed by a load-more at offset 30 gives 60 rows.
     */
    private void bindGames(PSNPlayerGameObj game) {
        // The count gets a unit suffix and is set only when both the count and the header view
        // exist.
        if (game.getGame_count() != null && countView != null) {
            countView.setText(game.getGame_count() + "款");
        }
        if (gamesOffset == 0) {
            games.clear();
        }
        // An empty or missing page adds nothing, but the adapter is still notified.
        if (!StringUtils.isEmpty(game.getGames())) {
            games.addAll(game.getGames());
        }
        mergedAdapter.notifyDataSetChanged();
    }

    /**
     * Binds the overview in this order: background, player info, grids, update button and activity
     * card. It expects overview to be non-null, which loadOverview ensures.
     */
    private void bindOverview() {
        showContentView();
        // The background is replaced only when a URL is present; otherwise the layout's own image
        // stays.
        if (!StringUtils.isEmpty(overview.getBg_img())) {
            ImageLoader.loadImageWithPlaceholder(overview.getBg_img(), mIvHeadImage, R.drawable.psn_game_data_bg);
        }
        bindPlayerInfo(overview.getPlayer());
        // Details and headers are replaced only when non-empty, so an empty list from the server
        // leaves the previous grid content.
        if (!StringUtils.isEmpty(overview.getDetails())) {
            expandedData.clear();
            expandedData.addAll(overview.getDetails());
            expandedAdapter.notifyDataSetChanged();
        }
        if (!StringUtils.isEmpty(overview.getHeaders())) {
            headerData.clear();
            headerData.addAll(overview.getHeaders());
            headerAdapter.notifyDataSetChanged();
        }
        dataHelper.refresh();
        if (overview.getPlayer() != null) {
            // The state "updating" spins the icon, disables the button and joins or starts
            // polling. Any other state stops the spin and enables the button. Visibility is
            // handled apart from this below.
            if ("updating".equals(overview.getPlayer().getAvatar_btn_state())) {
                mIvUpdateIcon.setVisibility(View.VISIBLE);
                if (!iconRotator.isRunning()) {
                    iconRotator.start();
                }
                // Updates started by the server state are not manual, so they show no success or
                // failure toasts.
                manualRefresh = false;
                // Skips polling when a chain is already running, for example when pull-to-refresh
                // reloads the overview during an update.
                if (!pollingUpdate) {
                    pollUpdateState(1);
                }
                mVgUpdate.setClickable(false);
            } else {
                mIvUpdateIcon.setVisibility(View.GONE);
                if (iconRotator.isRunning()) {
                    iconRotator.end();
                }
                mVgUpdate.setClickable(true);
            }
            // "blank" and "ok" hide the update button; any other state shows it. "can_update" also
            // starts an update on its own, with no tap needed.
            if ("blank".equals(overview.getPlayer().getAvatar_btn_state())
                    || "ok".equals(overview.getPlayer().getAvatar_btn_state())) {
                mVgUpdate.setVisibility(View.GONE);
            } else {
                mVgUpdate.setVisibility(View.VISIBLE);
                if ("can_update".equals(overview.getPlayer().getAvatar_btn_state())) {
                    // The icon is made visible only when the animator was not already running.
                    if (!iconRotator.isRunning()) {
                        iconRotator.start();
                        mIvUpdateIcon.setVisibility(View.VISIBLE);
                    }
                    manualRefresh = false;
                    requestUpdate();
                }
            }
            // The label always shows avatar_desc here; a later polling failure replaces it with
            // the failure text.
            mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
            mTvUpdateBtnDesc.setText(overview.getPlayer().getAvatar_desc());
        }

        // 活动卡片
        ActivityObj activityObj = overview.getActivity();
        // The preference key includes the activity id, so hiding one activity does not hide
        // another. The default "1" shows a new activity, and DontDisplayConfirmListener writes "0"
        // to hide it.
        boolean activityShow = activityObj != null && "1".equals(PrefsUtils.getString("activity_shown" + activityObj.getActivity_id(), "1"));

        if (activityShow && activityObj != null) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            // The don't-display text inside the card opens the confirmation dialog; the rest of
            // the card is bound by PubgCardBinder with the link listener.
            TextView tv_dont_display = mVgActivityCard.findViewById(R.id.tv_dont_display);
            tv_dont_display.setOnClickListener(new ActivityCardClickListener(this, activityObj));
            PubgCardBinder.bindActivityCard(mVgActivityCard, overview.getActivity(), new ActivityLinkClickListener(PSNPlayerOverViewActivity.this, activityObj));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to start an update and begins polling from attempt 1 on any reply. It is
     * package-visible so UpdateClickListener can call it. On error it only logs, and the button
     * state is left as it is.
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updatePsnStats(playerId)
                .subscribeOn(Schedulers.io())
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

    /**
     * Either pull-to-refresh or load-more may have started this, so both indicators are finished
     * with no delay on success and on error. A null result shows the error view instead of
     * binding.
     */
    public void loadOverview() {
        addDisposable(ApiClient.getApi().getPsnPlayerOverview(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PSNPlayerOverviewObj>>() {
                    @Override
                    public void onNext(Result<PSNPlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        super.onNext(result);
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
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
                        mSmartRefreshLayout.finishLoadMore(0);
                        showError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * The order matters: ButterKnife binding must come before any view access, the intent id
     * before any request, and iconRotator must exist before showLoading and the first requests go
     * out.
     */
    @Override
    public void installViews() {
        setContentView(R.layout.activity_psn_player_overview);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            playerId = getIntent().getStringExtra(EXTRA_PLAYER_ID);
        }

        // Above KITKAT the toolbar area becomes translucent, and a status-bar-sized view is
        // inserted at index 0 of the info wrapper so the content starts below the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(mContext, 0, mToolbar);
            View statusCompat = StatusBarUtils.createStatusBarView(this, 0);
            mLlInfoWrapper.addView(statusCompat, 0);
            StatusBarUtils.setLightMode(this, false);
        }
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging so the games list is replaced rather than
                // extended.
                gamesOffset = 0;
                loadOverview();
                loadGames();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances by the page size of 30 that loadGames requests, so successive pages use
                // offsets 0, 30, 60 and so on.
                gamesOffset += 30;
                loadGames();
            }
        });
        mVgUpdate.setOnClickListener(new UpdateClickListener(this));
        mIvBack.setOnClickListener(new BackClickListener(this));
        initGamesList();
        initDataGrids();
        iv_share.setOnClickListener(new PlayerOverviewShareClickListener(this));
        // One full turn every 1000 ms at a constant speed, repeating without end until end() is
        // called.
        iconRotator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        iconRotator.setRepeatMode(ObjectAnimator.RESTART);
        iconRotator.setRepeatCount(ObjectAnimator.INFINITE);
        iconRotator.setInterpolator(new LinearInterpolator());
        iconRotator.setDuration(1000);
        showLoading();
        loadOverview();
        loadGames();
        ClickFilter.reportEvent("10002");
    }

    @Override
    public void bindListeners() {

    }

    /**
     * Requests 30 games starting at gamesOffset. The refresh indicators are finished in onComplete
     * on success and in onError on failure; a null result shows the error view.
     */
    public void loadGames() {
        addDisposable(ApiClient.getApi().getPsnPlayerGames(playerId, gamesOffset, 30)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<PSNPlayerGameObj>>() {
                    @Override
                    public void onNext(Result<PSNPlayerGameObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        if (result.getResult() != null) {
                            bindGames(result.getResult());
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isActive()) {
                            return;
                        }
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(0);
                        mSmartRefreshLayout.finishLoadMore(0);
                        showError();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Renders vg_cl at screen width into a bitmap, places it in the share layout with a
     * description, then renders that layout into a second bitmap to share. Both go into
     * shareBitmaps so shareListener can recycle them. A null bitmap at either step shows a failure
     * toast.
     */
    public void shareCard() {
        int width = DisplayUtils.getScreenWidth(mContext);
        // The measured height is 0 until vg_cl has been laid out, so this relies on the screen
        // already being shown.
        int height = vg_cl.getMeasuredHeight();
        Bitmap bitmap = ImageLoader.viewToBitmap(vg_cl, width, height);
        if (bitmap == null) {
            ToastUtils.show(getString(R.string.fail));
        } else {
            shareBitmaps.add(bitmap);
            RelativeLayout contentView = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView imageShare = contentView.findViewById(R.id.iv_share_image);
            TextView tvDesc = contentView.findViewById(R.id.tv_share_desc);
            imageShare.setImageBitmap(bitmap);
            String platform = "PS4主机";
            // share_tips is a format string whose placeholder receives the platform label.
            tvDesc.setText(String.format(ResourceUtils.getString(R.string.share_tips), platform));

            // UNSPECIFIED in both dimensions, so the composed view takes its
            // content size before it is rendered.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap shareBitmap = ImageLoader.viewToBitmap(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            shareBitmaps.add(shareBitmap);
            if (shareBitmap != null) {
                UMImage image = new UMImage(mContext, shareBitmap);
                ShareUtils.showShareDialog(mContext, getRootView(), true, true, null, null, null, image, null, shareListener);
            } else {
                ToastUtils.show(getString(R.string.fail));
            }
        }
    }

    /**
     * Every ending callback (result, error, cancel) recycles the share bitmaps; onStart does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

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
    };


    /**
     * Skips null and already-recycled entries, so the null that shareCard can add is harmless. It
     * then empties the list so the next share starts fresh; System.gc is only a hint to the
     * runtime.
     */
    public void recycleShareBitmaps() {
        for (Bitmap bp : shareBitmaps) {
            if (bp != null && !bp.isRecycled()) {
                bp.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

}
