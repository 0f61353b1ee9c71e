/*
 * Shows one player's game statistics for this game inside a fragment, and lets the viewer bind an
 * account, pick a season, request a server-side refresh and share a screenshot. The flow starts in
 * onViewInflated, which reads the arguments, wires the views, the animator and the season menu.
 * Then onFirstLoad or a pull-to-refresh calls loadOverview, which stores the response in
 * playerOverview and hands off to renderOverview. renderOverview fills every card from that one
 * object and starts pollUpdateState when the server reports an update in progress. The small
 * static listener classes hold a reference to the fragment and act on its fields when views are
 * clicked.
 */
package com.elneren.xiaoheihe.module.game.csgob5;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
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

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.ac.AcContentMenuObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZTrendObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5MatchObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5WeaponObj;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGGameModeObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.chart.CSGOB5TrendMarkerView;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.PlayerLeaderboardsActivity;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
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
 * Implements both binding callback interfaces, so the binding child fragment and the
 * account-binding flow report clicks, success and failure back through onBindClick, onBindSuccess
 * and onBindFailed.
 */
public class CSGOB5GameDataFragment extends BaseFragment2 implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {

    private static final String TAG = "EclipseGameDataFragment";
    /**
     * Request code passed to AccountViewUtils.bindGameAccount in onBindClick; onActivityResult
     * reacts only to this code.
     */
    private static final int REQUEST_CODE_BIND = 5;
    static final int REQUEST_CODE_OTHER = 291;
    /**
     * Same key that both factory methods write as a literal, so onViewInflated reads back what
     * newInstance stored.
     */
    private static final String ARG_ACCOUNT_ID = "account_id";
    public static final String ARG_USER_ID = "userid";
    /**
     * Grid of the first four career overview items, which stays visible whether or not the data
     * block is expanded.
     */
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;
    /**
     * Grid of the career overview items from the fifth onward; it sits inside ll_expanded_data,
     * whose height updateExpandState animates.
     */
    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;
    /**
     * Starts as the argument value, which may be null, and is replaced by player_info's account id
     * once an overview with player info arrives; the update, poll and detail-activity calls all
     * read the current value.
     */
    String accountId;

    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;

    @BindView(R.id.rv_fragment_pubg_menu)
    RecyclerView rvMenu;

    /**
     * Spacer shown only when the overview has no career overview list, in place of the player info
     * card.
     */
    @BindView(R.id.v_fragment_pubg_game_data)
    View mVSpace;

    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;

    @BindView(R.id.bottom_space)
    View mBottomSpaceView;

    /**
     * Pull-to-refresh container; loadOverview ends its spinner with finishRefresh(500) in both
     * onComplete and onError.
     */
    @BindView(R.id.srl_fragment_pubg_data)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.vg_pubg_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;

    @BindView(R.id.vg_pubg_data_activity_card)
    ViewGroup mVgActivityCard;

    @BindView(R.id.vg_pubg_data_matches_card)
    ViewGroup mVgMatchesCard;

    @BindView(R.id.vg_weapons_card)
    ViewGroup mVgWeaponsCard;

    @BindView(R.id.vg_fragment_pubg_data_season_wrapper)
    ViewGroup mVgSeason;
    @BindView(R.id.vg_title)
    View mTitleView;

    @BindView(R.id.iv_rating_faq)
    ImageView mRatingFAQImageView;

    @BindView(R.id.iv_fragment_pubg_data_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.iv_fragment_pubg_data_avatar_scrim)
    ImageView mIvAvatarScrim;

    @BindView(R.id.iv_fragment_pubg_data_update_icon)
    ImageView mIvUpdateIcon;

    /**
     * Background image whose height renderOverview sets to the sum of the player info wrapper,
     * expand label and header grid heights.
     */
    @BindView(R.id.iv_pubg_data_head_image)
    ImageView mIvHeadImage;

    /**
     * Update button; it is made non-clickable while a poll is running and clickable again on every
     * terminal state.
     */
    @BindView(R.id.vg_fragment_pubg_data_update)
    ViewGroup mVgUpdate;

    @BindView(R.id.iv_fragment_pubg_data_unbind)
    ImageView mIvUnBind;

    @BindView(R.id.tv_fragment_pubg_data_season)
    TextView mTvSeason;

    @BindView(R.id.tv_fragment_pubg_data_update_text)
    TextView mTvUpdateBtnDesc;

    @BindView(R.id.tv_fragment_pubg_data_ranking_desc)
    TextView mTvRankDesc;

    @BindView(R.id.tv_fragment_pubg_data_ranking)
    TextView mTVRanking;

    @BindView(R.id.tv_fragment_pubg_data_rating_desc)
    TextView mTvRatingDesc;

    @BindView(R.id.tv_fragment_pubg_data_rating)
    TextView mTvRating;

    @BindView(R.id.tv_fragment_pubg_data_nickname)
    TextView mTvNickname;

    /**
     * Expanded or collapsed state of the extra data grid, reset to false on every render and
     * flipped by ExpandToggleListener.
     */
    boolean isExpanded;

    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;
    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;
    @BindView(R.id.tv_update_desc)
    TextView tv_updaet_desc;
    @BindView(R.id.tv_server_desc)
    TextView tv_server_desc;
    @BindView(R.id.tv_steam_id_desc)
    TextView tv_steam_id_desc;
    /**
     * Container whose layout height is set directly (0 when collapsed, measured height when
     * expanded) by updateExpandState.
     */
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;
    /**
     * This container is rendered to a bitmap by onShare, so whatever it holds at click time is
     * what gets shared.
     */
    @BindView(R.id.vg_data_container)
    View vg_data_container;
    @BindView(R.id.ll_mode_stats)
    LinearLayout ll_mode_stats;

    /**
     * Empty means "no season chosen", and loadOverview then sends null for the season parameter;
     * it gets the first season's key after the first successful load.
     */
    String seasonKey = "";
    private final int spanCount = 3;

    private int dpTenPx;
    private CSGOB5PlayerOverviewObj playerOverview;
    private List<KeyDescObj> seasonList;
    private GameBindingFragment bindFragment;
    private ProfileUpdateReceiver profileReceiver;
    PopupMenu seasonMenu;

    /**
     * True until the first overview with seasons is rendered, so only that render resets seasonKey
     * to the first season.
     */
    private boolean isFirstLoad;
    private boolean showBindCard;    // 是否显示绑定卡片
    boolean isManualRefresh = false; // 是否是手动刷新
    /**
     * Read and written by ExpandToggleListener to drop taps that come within 500 ms of the
     * previous tap.
     */
    long lastClickTime; // 记录上一次点击时间

    /**
     * Optional user id from the arguments, sent with the overview request and used to decide
     * whether the bind card may appear.
     */
    private String userId;

    /**
     * Trend card, shown by showTrend only when the overview carries both trend data and trend
     * attributes.
     */
    @BindView(R.id.vg_trend)
    View mTrendView;

    @BindView(R.id.tl_trend)
    SegmentTabLayout mTrendTabLayout;

    @BindView(R.id.tv_trend_desc)
    TextView mTrendDescTextView;

    @BindView(R.id.line_chart_trend)
    LineChart mTrendLineChart;

    public CSGOB5GameDataFragment() {
    }

    private MultiLayoutRecyclerAdapter<KeyDescObj> overviewAdapter; // 展开后的概览列表
    private MultiLayoutRecyclerAdapter<KeyDescObj> headerAdapter; // 常驻的概览头部列表
    private List<KeyDescObj> extraOverviewItems = new ArrayList<>(); // 额外的概览项（大于4个的部分）
    private List<KeyDescObj> headerOverviewItems = new ArrayList<>(); // 常驻展示的前4个概览项
    /**
     * Must run after ButterKnife.bind, because it dereferences the bound RecyclerViews, and before
     * any renderOverview, which notifies the adapters created here.
     */
    private void initRecyclerViews() { // 初始化RecyclerView
        // Four columns; vertical scrolling is disabled so the grid itself never scrolls, only
        // shows its rows.
        rv_expanded_data.setLayoutManager(new GridLayoutManager(activity, 4){
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_header_data.setLayoutManager(new GridLayoutManager(activity, 4){
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter holds extraOverviewItems by reference; renderOverview clears and refills
        // that same list and then calls notifyDataSetChanged, so the list object must never be
        // replaced.
        overviewAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, extraOverviewItems){
            @Override
            public int getItemLayoutId(int viewType, KeyDescObj item) {
                return R.layout.item_grid_layout;
            }
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj obj) {
                // Every expanded cell gets a fixed 50 dp height and 5 dp margins on all sides, set
                // on each bind because the item layout does not fix them.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.dp2px(getContext(), 50));

                lp.setMargins(
                        DisplayUtils.dp2px(getContext(), 5),
                        DisplayUtils.dp2px(getContext(), 5),
                        DisplayUtils.dp2px(getContext(), 5),
                        DisplayUtils.dp2px(getContext(), 5));
                holder.itemView.setLayoutParams(lp);
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                // Values that StringUtils.isNumeric accepts, such as "1.23", use 18 dp text, while
                // other text, such as a label, uses 14 dp so it fits the cell.
                if (StringUtils.isNumeric(obj.getValue())) {
                    tv_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }else{
                    tv_value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                tv_value.setText(obj.getValue());
                tv_desc.setText(obj.getDesc());
            }
        };
        // Bound to headerOverviewItems, which holds at most four entries, one per grid column.
        headerAdapter = new MultiLayoutRecyclerAdapter<KeyDescObj>(activity, headerOverviewItems){
            @Override
            public int getItemLayoutId(int viewType, KeyDescObj item) {
                return R.layout.item_grid_layout_x;
            }
            @Override
            public void bindItem(BaseRecyclerAdapter.ViewHolder holder, KeyDescObj obj) {
                View v_divider = holder.getView(R.id.v_item_grid_layout_divider);
                v_divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                // Position 3 is the last of the four header columns, so only that cell hides its
                // divider; positions 0 to 2 show it.
                if(holder.getAdapterPosition() == 3){
                    v_divider.setVisibility(View.GONE);
                } else {
                    v_divider.setVisibility(View.VISIBLE);
                }
                TextView tv_value = (TextView) holder.getView(R.id.tv_item_grid_layout_value);
                TextView tv_desc = (TextView) holder.getView(R.id.tv_item_grid_layout_desc);
                tv_value.setText(obj.getValue());
                tv_desc.setText(obj.getDesc());
            }
        };
        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(overviewAdapter);
        // 初始化菜单RecyclerView
        rvMenu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false){
            public boolean canScrollVertically() {
                return false;
            }
        });
        // MenuAdapter shares the menuItems list with renderOverview, which refills it in place
        // before notifying.
        menuAdapter = new MenuAdapter(this,activity, menuItems, R.layout.item_menu);
        rvMenu.setAdapter(menuAdapter);
    }

    /**
     * 以此方法创建实例
     *
     * @param accountId accountid 游戏id
     */
    public static CSGOB5GameDataFragment newInstance(String accountId) {
        // Without a user id, userId stays null and loadOverview sends only the account id and
        // season.
        CSGOB5GameDataFragment fragment = new CSGOB5GameDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_id", accountId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Used when viewing another user's data; both values feed the overview request and the
     * showBindCard check.
     */
    public static CSGOB5GameDataFragment newInstanceWithUserId(String accountId, String userId) {
        CSGOB5GameDataFragment fragment = new CSGOB5GameDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account_id", accountId);
        bundle.putString("userid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onRetry() {
        LogUtils.printLog("pubgbindsteam", "onRefresh");
        loadOverview();
    }

    /**
     * 获取概览数据
     */
    private void loadOverview() {
        // For example, seasonKey "" yields null, so the server picks its default season; after the
        // first load seasonKey holds a real key and that season is requested.
        String params = StringUtils.isEmpty(seasonKey) ? null : seasonKey;
        // Runs the request on the io scheduler and delivers results on the main thread, because
        // every callback touches views.
        addDisposable(ApiClient.getApi().getCsgoB5PlayerOverview(accountId, userId, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<CSGOB5PlayerOverviewObj>>() {

                    @Override
                    public void onNext(Result<CSGOB5PlayerOverviewObj> result) {    // 正常获取到数据的处理逻辑
                        // The response can arrive after the fragment is no longer active; the
                        // guard keeps callbacks from touching views then.
                        if (!isActive()) {
                            return;
                        }
                        // A null wrapper counts as a failure and shows the error view instead of
                        // rendering.
                        if (result == null) {
                            showErrorView();
                            return;
                        }
                        // The whole playerOverview is replaced, and renderOverview redraws every
                        // card from it, so partial updates are not possible.
                        playerOverview = result.getResult();
                        renderOverview();
                    }

                    @Override
                    public void onError(Throwable e) {  // 数据获取错误时的处理逻辑
                        if (!isActive()) {
                            return;
                        }
                        // The base observer's error handling runs first; then the refresh spinner
                        // stops after 500 ms and the error view replaces the content.
                        super.onError(e);
                        mSmartRefreshLayout.finishRefresh(500);
                        showErrorView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {  // 请求完成的处理逻辑
                        if (!isActive()) {
                            return;
                        }
                        // Success path ends the pull-to-refresh spinner here, with the same 500 ms
                        // delay as the error path.
                        mSmartRefreshLayout.finishRefresh(500);

                    }
                }));
    }

    /**
     * Linear search of one trend point for the value whose key matches the selected attribute. For
     * example, with selected key "b" and values [{a,"3"},{b,"1.5"}] it returns 1.5; a null values
     * list or no match gives 0.
     */
    private float getTrendValue(KeyDescObj keyDescObj, CODWZTrendObj CODWZTrendObj) {
        if (CODWZTrendObj.getValues() == null) {
            return 0f;
        }
        for (KeyDescObj item : CODWZTrendObj.getValues()) {
            if (keyDescObj.getKey().equals(item.getKey())) {
                return NumberUtils.parseFloat(item.getValue());
            }
        }
        return 0f;
    }

    /**
     * 轮询查询更新状态
     */
    private void pollUpdateState(final int count) {
        // Count 1 marks a new polling run (from renderOverview or requestUpdate), so the previous
        // chain is disposed first and two runs never recurse side by side.
        if (count == 1 && pollDisposable != null) {
            pollDisposable.dispose();
        }
        // The same subscription goes both into pollDisposable, for the restart above, and into the
        // fragment's disposables.
        addDisposable(pollDisposable = ApiClient.getApi().getCsgoB5UpdatingState(accountId)
                .delaySubscription(count < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {


                    @Override
                    public void onNext(Result<StateObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A null wrapper only shows a toast, and only for a manual refresh; button
                        // state and animation are left as they are.
                        if (result == null) {
                            if (isManualRefresh) {
                                ToastUtils.show("更新数据失败");
                            }
                            return;
                        }
                        StateObj stateObj = result.getResult();
                        // A null state object or a null state string falls into the failed branch,
                        // so the switch never receives null.
                        String state = stateObj == null ? STATE_FAILED : stateObj.getState();
                        if (state == null) {
                            state = STATE_FAILED;
                        }
                        // 判断当前数据获取的状态信息
                        switch (state) {
                            case STATE_FAILED:
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) { // 停止动画
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                            // While updating, the icon keeps spinning and the button stays locked;
                            // each reply schedules the next poll with count + 1.
                            case STATE_UPDATING:    // 持续轮询
                                if (count > 10) {
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) { // 停止动画
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (isManualRefresh) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                } else {
                                    mVgUpdate.setClickable(false);
                                    mIvUpdateIcon.setVisibility(View.VISIBLE);  // 更新icon可见
                                    if (!updateIconAnimator.isRunning()) {  // 若动画还没启动则开启动画
                                        updateIconAnimator.start();
                                    }
                                    pollUpdateState(count + 1);
                                }
                                break;
                            // On success the overview is reloaded; the new render hides the update
                            // button because its state is then "ok" or "blank".
                            case STATE_OK:  // 更新完成
                                mVgUpdate.setClickable(true);
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据成功");
                                }
                                if (updateIconAnimator.isRunning()) { // 停止动画
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                loadOverview();
                                break;
                            // Unknown state strings are handled exactly like "failed".
                            default:
                                mVgUpdate.setClickable(true);
                                if (updateIconAnimator.isRunning()) { // 停止动画
                                    updateIconAnimator.end();
                                    mIvUpdateIcon.setVisibility(View.GONE);
                                }
                                mTvUpdateBtnDesc.setText("更新失败");
                                if (isManualRefresh) {
                                    ToastUtils.show("更新数据失败");
                                }
                                break;
                        }
                    }

                    // Network errors end polling; the button becomes clickable again and shows the
                    // failure text, with no retry.
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        mVgUpdate.setClickable(true);
                        if (updateIconAnimator.isRunning()) { // 停止动画
                            updateIconAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        mTvUpdateBtnDesc.setText("更新失败");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Values compared with both the overview's update_btn_state and the polled state; "blank"
     * appears only in renderOverview, where it hides the button like "ok".
     */
    private static final String STATE_UPDATING = "updating";
    private static final String STATE_OK = "ok";
    private static final String STATE_FAILED = "failed";
    private static final String STATE_BLANK = "blank";

    /**
     * Created in onViewInflated; renderOverview, the poll callbacks and UpdateClickListener all
     * call it, so it must exist before the first response arrives.
     */
    ObjectAnimator updateIconAnimator; // 更新Icon动画
    /**
     * Handle of the latest polling subscription, kept only so that a new run (count 1) can dispose
     * the old one.
     */
    private Disposable pollDisposable;

    /**
     * 同步view内容
     */
    private void renderOverview() {
        showContent();
        // Resizing the head image happens before the null check, so it runs even when there is no
        // overview to show.
        ViewGroup.LayoutParams params = mIvHeadImage.getLayoutParams();
        int height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper)+DisplayUtils.getViewHeight(tv_data_expand)+DisplayUtils.getViewHeight(rv_header_data);
        params.height = height;
        mIvHeadImage.setLayoutParams(params);

        if (playerOverview == null) {
            return;
        }
        // 账号信息卡
        if (playerOverview.getPlayer_info() == null || TextUtils.isEmpty(playerOverview.getPlayer_info().getAccount_id())) {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);

            // 加载绑定Fragment
            if (showBindCard) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);
                // Reuses a binding fragment already in the container, so repeated renders never
                // add a second one.
                bindFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindFragment == null) {
                    bindFragment = GameBindingFragment.newInstance("csgob5");
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.vg_bind_card_container, bindFragment)
                            .commitAllowingStateLoss();
                }
            }

        } else {
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            // From here on, accountId is the server's value, which the steam id label, the update
            // request and the detail screens use.
            accountId = playerOverview.getPlayer_info().getAccount_id();
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        }
        // The unbind control is enabled only for the viewer's own account with a visible card;
        // loadOverview is passed so the screen reloads after unbinding.
        AccountViewUtils.bindUnbindButton(mIvUnBind, showBindCard && mPlayerInfoCardView.getVisibility() == View.VISIBLE, "csgob5", getDisposables(), this::loadOverview);
        // 用户消息处理
        if (hasNewMessage(playerOverview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(playerOverview.getMessage());
            ImageView ivCancel = mVgMessage.findViewById(R.id.iv_cancel);
            final String messageTime = playerOverview.getMessage_time(); // 用户消息时间
            // The message time is captured now, so closing the banner records the time of the
            // message that was actually shown.
            ivCancel.setOnClickListener(new MessageCloseListener(this, messageTime));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        // 刷新绑定Fragment
        if (bindFragment != null && bindFragment.isActive()) {
            bindFragment.refresh();
        }

        // 更新按钮
        if (STATE_UPDATING.equals(playerOverview.getUpdate_btn_state())) {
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
        // "blank" and "ok" hide the update button entirely; any other state, including "updating"
        // or a failure, keeps it visible with the server's description.
        if (STATE_BLANK.equals(playerOverview.getUpdate_btn_state()) || STATE_OK.equals(playerOverview.getUpdate_btn_state())) {
            mVgUpdate.setVisibility(View.GONE);
        } else {
            mVgUpdate.setVisibility(View.VISIBLE);
        }
        mTvUpdateBtnDesc.setVisibility(View.VISIBLE);
        if (playerOverview.getPlayer_info() != null){
            tv_updaet_desc.setText(playerOverview.getPlayer_info().getUpdate_time());
            tv_server_desc.setText(playerOverview.getPlayer_info().getServer());
        }
        mTvUpdateBtnDesc.setText(playerOverview.getUpdate_btn_desc());

        // 赛季概要
        List<KeyDescObj> introList = playerOverview.getCareer() != null ? playerOverview.getCareer().getHeader() : null;
        if (introList != null && introList.size() > 0) {
            mTvRankDesc.setText(introList.get(0).getDesc());
            mTVRanking.setText(introList.get(0).getValue());

            if (introList.size() > 1) {
                mTvRatingDesc.setText(introList.get(1).getDesc());
                mTvRating.setText(introList.get(1).getValue());
            }
        }

        mRatingFAQImageView.setVisibility(View.GONE);

        // 用户信息栏
        if (playerOverview.getPlayer_info() != null) {
            // Uses accountId after it was replaced with the server value a few lines above.
            tv_steam_id_desc.setText(String.format(getString(R.string.steam_id_format),accountId));

            ImageLoader.loadRoundedImage(playerOverview.getPlayer_info().getAvatar(),mIvAvatar,DisplayUtils.dp2px(getContext(), 2),R.drawable.common_default_game_avatar_74x74);
            // Falls back to steam_nickname when nickname is empty.
            String nickName = TextUtils.isEmpty(playerOverview.getPlayer_info().getNickname())?
                    playerOverview.getPlayer_info().getSteam_nickname() : playerOverview.getPlayer_info().getNickname();
            mTvNickname.setText(nickName);
            // A banned flag of "1" draws the overview's shade image over the avatar; other values
            // leave the scrim unchanged.
            if ("1".equals(playerOverview.getPlayer_info().getBanned())){
                ImageLoader.loadImage(playerOverview.getShade(),mIvAvatarScrim);
            }
        }
        // 活动卡片
        ActivityObj activity = playerOverview.getActivity();
        // The local name activity here is the ActivityObj and hides the fragment's activity field
        // for the rest of this method. The card shows unless the per-activity pref was set to "0"
        // by DontDisplayClickListener; the default is "1".
        boolean activityShown = activity != null && "1".equals(PrefsUtils.getString("activity_shown" + activity.getActivity_id(), "1"));
        if (activityShown) {
            mVgActivityCard.setVisibility(View.VISIBLE);
            ((TextView) mVgActivityCard.findViewById(R.id.tv_dont_display)).setOnClickListener(new ActivityCardClickListener(this, activity));
            PubgCardBinder.bindActivityCard(mVgActivityCard, playerOverview.getActivity(), new ActivityClickListener(this, activity));
        } else {
            mVgActivityCard.setVisibility(View.GONE);
        }

        // 近期比赛
        showMatches();

        //游戏趋势
        showTrend();

        // 武器数据
        showWeapons();

        // 模式数据
        showModeStats();

        // 个人数据
        if (playerOverview.getCareer() != null && playerOverview.getCareer().getOverview() != null) {
            extraOverviewItems.clear();
            headerOverviewItems.clear();
            for (int i = 0; i < playerOverview.getCareer().getOverview().size(); i++) {
                if (i < 4) // 常驻展示
                    headerOverviewItems.add(playerOverview.getCareer().getOverview().get(i));
                else // 额外的需要展开时显示
                    extraOverviewItems.add(playerOverview.getCareer().getOverview().get(i));
            }
            // Both lists were refilled in place, so notifying the two adapters is enough to redraw
            // the grids.
            headerAdapter.notifyDataSetChanged();
            overviewAdapter.notifyDataSetChanged();
            // 雷达图
            PubgCardBinder.bindRadarChart(mRadarChartWarpper, playerOverview.getRadar_info());
            //默认收起数据
            isExpanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            // A new toggle listener is attached on each render; it replaces the previous one
            // rather than adding to it.
            tv_data_expand.setOnClickListener(new ExpandToggleListener(this));
            updateExpandState();
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        // 菜单栏
        if (playerOverview.getMenu() != null) {
            menuItems.clear();
            menuItems.addAll(playerOverview.getMenu());
            rvMenu.setVisibility(View.VISIBLE);
            menuAdapter.notifyDataSetChanged();
        } else {
            rvMenu.setVisibility(View.GONE);
        }

        // 获取赛季列表
        seasonList = playerOverview.getSeasons();
        if (seasonList != null && seasonList.size() > 0) {
            mVgSeason.setVisibility(View.VISIBLE);
            // On the first load seasonKey was empty, so the server chose the season; from now on
            // the first season's key is sent explicitly.
            if (isFirstLoad) {
                seasonKey = seasonList.get(0).getKey();
                mTvSeason.setText(seasonList.get(0).getValue());
                isFirstLoad = false;
            }
            // The menu is rebuilt on each render, and each item's order is its season index, which
            // onMenuItemClick reads back with getOrder.
            seasonMenu.getMenu().clear();
            for (int i = 0; i < seasonList.size(); i++) {
                seasonMenu.getMenu().add(0, 0, i, seasonList.get(i).getValue());
            }
            // 对齐选中赛季的状态
            if(selectedSeasonIndex >= seasonList.size()){
                selectedSeasonIndex = 0;
            }
            mTvSeason.setText(seasonList.get(selectedSeasonIndex).getValue());
        } else {
            mVgSeason.setVisibility(View.GONE);
        }
    }
    /**
     * Inflates one row per match into the card's list and binds it through CSGOB5ItemBinder; the
     * card is hidden when there are no matches.
     */
    private void showMatches() {

        if(playerOverview == null){
            mVgMatchesCard.setVisibility(View.GONE);
            return;
        }
        List<CSGOB5MatchObj> matches = playerOverview == null ? null : playerOverview.getMatches();
        if(matches == null || matches.isEmpty()){
            mVgMatchesCard.setVisibility(View.GONE);
            return;
        }

        mVgMatchesCard.setVisibility(View.VISIBLE);
        LinearLayout layout_data = mVgMatchesCard.findViewById(R.id.ll_match_list);
        View vg_all_bottom = mVgMatchesCard.findViewById(R.id.vg_matches_card_layout_all_bottom);
        // Old rows are removed first, so re-rendering after a reload or season change never
        // duplicates matches.
        layout_data.removeAllViews();
        for (int i = 0; i < matches.size(); i++) {
            View matchView = layoutInflater.inflate(R.layout.item_match_csgob5, layout_data, false);
            layout_data.addView(matchView);
            CSGOB5ItemBinder.bindMatch(new BaseRecyclerAdapter.ViewHolder(R.layout.item_match_csgob5, matchView),  matches.get(i));
        }
        // The footer opens the full match list for the current accountId and seasonKey.
        vg_all_bottom.setOnClickListener(new MatchesClickListener(this));
    }

    /**
     * 是否有未读的用户消息需要显示
     */
    private boolean hasNewMessage(CSGOB5PlayerOverviewObj overview) {
        String messageTime = PrefsUtils.getString("csgo_message_time", ""); // 记录的用户阅读消息时间
        long messageTimeLong = !StringUtils.isEmpty(overview.getMessage_time()) ?
                (long) Double.parseDouble(overview.getMessage_time()) : 0;
        long messageTimeStored = !StringUtils.isEmpty(messageTime) ?
                (long) Double.parseDouble(messageTime) : 0;
        return !StringUtils.isEmpty(overview.getMessage()) && messageTimeStored < messageTimeLong;
    }

    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_csgob5_game_data);
        unbinder = ButterKnife.bind(this, view);

        if (null != getArguments()) {
            accountId = getArguments().getString(ARG_ACCOUNT_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }
        // The bind card is allowed when no account or user was given (the viewer's own page), when
        // the account id equals the one UserUtils.getGameAccountId returns for the current user,
        // or when the user id is the current user.
        showBindCard = (StringUtils.isEmpty(accountId) && StringUtils.isEmpty(userId)) ||
                (!StringUtils.isEmpty(accountId) && accountId.equals(UserUtils.getGameAccountId("730", "csgob5"))) ||
                (!StringUtils.isEmpty(userId) && UserUtils.isCurrentUser(userId));

        profileReceiver = new ProfileUpdateReceiver();
        // Registered here and unregistered in onDestroyView, so a profile update reloads the
        // overview only while the view exists.
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        // Pull-to-refresh calls disposeAll before starting a new overview request; the spinner
        // stops in loadOverview's onComplete or onError.
        mSmartRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                disposeAll();
                loadOverview();
            }
        });
        dpTenPx = DisplayUtils.dp2px(activity, 10);

        // 是否第一次加载默认选择第0个赛季
        isFirstLoad = true;

        // 更新按钮点击事件
        mVgUpdate.setOnClickListener(new UpdateClickListener(this));
        // 更新按钮动画
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateIconAnimator);
        // 初始化赛季选择菜单
        seasonMenu = new PopupMenu(getContext(), mVgSeason);
        seasonMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The order bounds check guards against an item whose index no longer matches the
                // current seasonList.
                if (item.getOrder() >= 0 && item.getOrder() < seasonList.size()) {
                    selectedSeasonIndex = item.getOrder();
                    seasonKey = seasonList.get(selectedSeasonIndex).getKey();
                    mTvSeason.setText(seasonList.get(selectedSeasonIndex).getValue());
                    loadOverview();
                }
                return true;
            }
        });
        mVgSeason.setOnClickListener(new SeasonClickListener(this));
        // 初始化数据模块
        initRecyclerViews();

        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Index into seasonList of the chosen season; it survives reloads and is clamped in
     * renderOverview when the list shrinks.
     */
    private int selectedSeasonIndex = 0;

    @Override
    public void onBindFailed(String step, Throwable e) {
        e.printStackTrace();
        if ("bind_failed".equals(e.getMessage()) || "retry_timeout".equals(e.getMessage())) {
            DialogUtils.showConfirmDialog(activity, "", "绑定失败请稍后再试", ResourceUtils.getString(R.string.confirm), null,
                    new DialogCallback() {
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
    public void onBindSuccess(String steamID) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        User user = UserUtils.getUser();
        user.setIs_bind_csgob5("1");
        user.setCsgob5_account_info(new CSGOB5AccountInfoObj());
        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    public boolean onBindClick(String keycode, View bindView, EditText editText) {
        AccountViewUtils.bindGameAccount("csgob5", getDisposables(), activity, this, false, true, REQUEST_CODE_BIND);
        return true;
    }

    /**
     * 用户资料更新后重新加载数据
     */
    private class ProfileUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored, so only a profile update triggers a reload.
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadOverview();
            }
        }
    }

    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadOverview();
        ClickFilter.reportEvent("10006");
    }

    /**
     * 处理登录绑定等业务
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_BIND://绑定账号
                if(resultCode == Activity.RESULT_OK){
                    GameBindingFragment accountBindFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                    if (accountBindFragment != null) {
                        accountBindFragment.onAccountBound("csgob5");
                    }
                }
                break;
        }
    }

    /**
     * Success, error and cancel all release the share bitmaps; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String str = getString(R.string.share_success);
            ToastUtils.show(str);
            clearShareBitmaps();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(R.string.share_fail);
            clearShareBitmaps();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            clearShareBitmaps();
        }
    };

    /**
     * Bitmaps created by onShare; they stay here until the share listener frees them.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();

    /**
     * Recycles each non-null bitmap that is not already recycled, then empties the list; System.gc
     * is only a hint to the runtime.
     */
    public void clearShareBitmaps() {
        for (Bitmap each : shareBitmaps) {
            if (each != null && !each.isRecycled()) {
                each.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    /**
     * 分享按钮被点击调用
     */
    @Override
    public void onShare() {
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        int containerHeight = vg_data_container.getMeasuredHeight();
        if (containerHeight < 0) {
            containerHeight = vg_data_container.getMeasuredHeight();
        }
        Bitmap containerBitmap = ImageLoader.viewToBitmap(vg_data_container, screenWidth, containerHeight);
        if (containerBitmap != null) {
            shareBitmaps.add(containerBitmap);
            // The content view is passed only for layout params; the share layout is not attached
            // to the screen.
            RelativeLayout shareLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView shareImageView = shareLayout.findViewById(R.id.iv_share_image);
            TextView descView = shareLayout.findViewById(R.id.tv_share_desc);
            shareImageView.setImageBitmap(containerBitmap);
            descView.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_csgo)));

                // UNSPECIFIED specs, so the share layout takes its natural
                // size before being captured.
                shareLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                Bitmap shareContainer = ImageLoader.viewToBitmap(shareLayout, shareLayout.getMeasuredWidth(), shareLayout.getMeasuredHeight());
                // Added even when null, because clearShareBitmaps skips null entries.
                shareBitmaps.add(shareContainer);
                if (shareContainer != null) {
                    // 正常分享

                    UMImage umImage = new UMImage(activity, shareContainer);
                    // The outcome of this dialog comes back through shareListener, which frees
                    // both bitmaps.
                    ShareUtils.showShareDialog(activity,titleBar, true, true, null, null, null, umImage, null, shareListener);
                } else {
                    ToastUtils.show(getString(R.string.fail));
                }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * 关闭用户消息
     */
    private static class MessageCloseListener implements View.OnClickListener {final String messageTime;
        final CSGOB5GameDataFragment fragment;
        MessageCloseListener(CSGOB5GameDataFragment fragment, String messageTime) {
            this.fragment = fragment;
            this.messageTime = messageTime;
        }
        @Override
        public void onClick(View v) {
            // Stores the time with the same double-then-long conversion used in hasNewMessage.
            // After closing, the stored and server times are equal, so the message stays hidden
            // until a newer one arrives. This listener is attached only when hasNewMessage held,
            // so messageTime is non-empty here.
            PrefsUtils.putString("csgo_message_time", String.valueOf((long) Double.parseDouble(messageTime)));
            fragment.mVgMessage.setVisibility(View.GONE);
        }
    }
    /**
     * Handles the "don't display" link on the activity card by asking for confirmation; the dialog
     * buttons receive this listener so they can reach the fragment and the activity object.
     */
    private static class ActivityCardClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        final ActivityObj activity;
        ActivityCardClickListener(CSGOB5GameDataFragment fragment, ActivityObj activity) {
            this.fragment = fragment;
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {
            new CustomDialog.DialogBuilder(fragment.activity)
                    .setTitle(fragment.getString(R.string.prompt))
                    .setMessage(fragment.getString(R.string.do_not_display_activity_tips))
                    .setPositiveButton(R.string.dont_display, new DontDisplayClickListener(this))
                    .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                    .show();
        }
    }
    /**
     * Opens the activity link only if it is non-empty. When login is required,
     * ResourceUtils.needLogin returning true stops here; when a bound game ID is also required,
     * the link opens only if the user has steam id info, and otherwise a toast is shown.
     */
    private static class ActivityClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        final ActivityObj activity;
        ActivityClickListener(CSGOB5GameDataFragment fragment, ActivityObj activity) {
            this.fragment = fragment;
            this.activity = activity;
        }
        @Override
        public void onClick(View v) {

            final String link_url = activity.getMaxjia();
            if (StringUtils.isEmpty(link_url)) {
                ToastUtils.show(fragment.getString(R.string.not_bind_account));
            } else {
                int need_login = activity.getNeed_login();
                int need_bind_steam_id = activity.getNeed_bind_steam_id();
                if (need_login == 1) {
                    if (ResourceUtils.needLogin(fragment.activity)) {
                        return;
                    }
                    if (need_bind_steam_id == 1) {// 需要绑定游戏ID
                        if (UserUtils.getUser().getSteam_id_info() != null) {
                            LinkRouter.openProtocol(fragment.activity, link_url);
                        } else {
                            ToastUtils.show(fragment.getString(R.string.not_bind_account));
                        }
                    } else {
                        LinkRouter.openProtocol(fragment.activity, link_url);
                    }
                } else {
                    LinkRouter.openProtocol(fragment.activity, link_url);
                }
            }
        }
    }
    /**
     * Toggles the data block. A tap within 500 ms of the previous tap is ignored and also resets
     * the timer: taps at 0, 300 and 700 ms toggle only at 0, because 300 − 0 and 700 − 300 are
     * both below 500.
     */
    private static class ExpandToggleListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        ExpandToggleListener(CSGOB5GameDataFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - fragment.lastClickTime < 500) {
                fragment.lastClickTime = System.currentTimeMillis();
                return;
            }
            fragment.lastClickTime = System.currentTimeMillis();
            fragment.isExpanded = !fragment.isExpanded;
            fragment.updateExpandState();
        }
    }
    /**
     * Opens the match list for the fragment's current account and season.
     */
    private static class MatchesClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        MatchesClickListener(CSGOB5GameDataFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.startActivity(CSGOB5MatchesActivity.getStartIntent(fragment.activity, fragment.accountId, fragment.seasonKey, null));
        }
    }
    /**
     * Opens the weapon list for the fragment's current account and season.
     */
    private static class WeaponsClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        WeaponsClickListener(CSGOB5GameDataFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.startActivity(CSGOB5WeaponsActivity.getStartIntent(fragment.activity, fragment.accountId, fragment.seasonKey, null));
        }
    }
    /**
     * 展开/缩回数据模块
     */
    final void updateExpandState() {

            // The full height is measured on every call, so a collapse animates down from the
            // current content height, not from a stale one.
            int height = expandedHeight = DisplayUtils.getViewHeight(ll_expanded_data);
            if (isExpanded) {
                ValueAnimator animator = ValueAnimator.ofInt(0, height);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int currentHeight = (int) animation.getAnimatedValue();
                        // The cast needs the container's parent to be a LinearLayout; the layout
                        // params are rewritten on each animation frame.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        params.height = currentHeight;
                        ll_expanded_data.setLayoutParams(params);
                    }
                });
                animator.setDuration(500);
                animator.start();
                addAnimator(animator);
                // The label switches to the fold text, which the collapse branch later checks.
                tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " " + "\uf0d8");
            } else {
                if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                    ValueAnimator animator = ValueAnimator.ofInt(expandedHeight, 0);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int currentHeight = (int) animation.getAnimatedValue();
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                            params.height = currentHeight;
                            ll_expanded_data.setLayoutParams(params);
                        }
                    });
                    animator.setDuration(500);
                    animator.start();
                    addAnimator(animator);
                } else {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    params.height = 0;
                    ll_expanded_data.setLayoutParams(params);
                }
                tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " " + "\uf0d7");
            }

    }
    /**
     * Shared by reference with menuAdapter and refilled in place by renderOverview.
     */
    private List<AcContentMenuObj> menuItems = new ArrayList<>();
    private BaseRecyclerAdapter<AcContentMenuObj> menuAdapter;
    /**
     * Last height measured by updateExpandState, used as the start of the collapse animation.
     */
    private int expandedHeight;

    /**
     * Inflates one mode card per mode and binds it through PubgCardBinder with the "csgob5" key;
     * without modes the section is hidden.
     */
    private void showModeStats() {
        List<PUBGGameModeObj> modeStats = playerOverview != null && playerOverview.getStats() != null
                ? playerOverview.getStats().getModes() : null;
        if (modeStats != null && modeStats.size() > 0) {
            ll_mode_stats.setVisibility(View.VISIBLE);
            ll_mode_stats.removeAllViews();
            for (PUBGGameModeObj mode : modeStats) {
                ViewGroup mode_layout = (ViewGroup) layoutInflater.inflate(R.layout.view_mode_card, ll_mode_stats, false);
                ll_mode_stats.addView(mode_layout);
                PubgCardBinder.bindModeCard("csgob5",mode_layout, mode, new ModeClickListener(this, mode));
            }
        } else {
            ll_mode_stats.setVisibility(View.GONE);
        }
    }


    /**
     * Opens mode details using the mode's own season value, not the fragment's seasonKey.
     */
    private static class ModeClickListener implements View.OnClickListener{
        final CSGOB5GameDataFragment fragment;
        final PUBGGameModeObj mode;
        ModeClickListener(CSGOB5GameDataFragment fragment, PUBGGameModeObj mode) {
            this.fragment = fragment;
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            fragment.activity.startActivity( CSGOB5ModeDetailActivity.getStartIntent(
                    fragment.activity,
                    fragment.accountId,
                    mode.getMode(),
                    mode.getSeason()));
        }
    }
    /**
     * 显示趋势模块
     */
    private void showTrend() {
        // The trend card shows only when the trend data and attribute lists are non-empty.
        if (playerOverview.getTrend() != null && !StringUtils.isListEmpty(playerOverview.getTrend().getData())
                && !StringUtils.isListEmpty(playerOverview.getTrend().getAttrs())) {
            mTrendView.setVisibility(View.VISIBLE);
        } else {
            mTrendView.setVisibility(View.GONE);
            return;
        }

        // Reached only from renderOverview after the null check, and only with non-empty lists, so
        // attrs.get(0) cannot fail.
        final List<KeyDescObj> attrs = playerOverview.getTrend().getAttrs();
        final List<CODWZTrendObj> trendData = playerOverview.getTrend().getData();
        // Each render marks the first attribute as checked; drawTrendChart reads the checked item
        // back with getCheckedItem.
        ResourceUtils.setCheckedItem(attrs, attrs.get(0));

        ChartStyler.setupLineChart(mTrendLineChart, 6, false, false);
        mTrendLineChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return NumberUtils.formatNumber(value);
            }
        });
        // X labels are blank because each point's time is stored in its Entry data for the marker
        // instead.
        mTrendLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        drawTrendChart(attrs, trendData);

        if (attrs.size() > 0) {
            mTrendTabLayout.setVisibility(View.VISIBLE);
            String[] titleList = new String[attrs.size()];
            for (int i = 0; i < titleList.length; i++) {
                titleList[i] = attrs.get(i).getDesc();
            }

            // Tab titles are the attribute descriptions, in the same order as attrs, so a tab
            // position is also an index into attrs.
            mTrendTabLayout.setTabData(titleList);
            mTrendTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Selecting a tab changes the checked attribute and redraws the chart from the
                    // same trendData.
                    ResourceUtils.setCheckedItem(attrs, attrs.get(position));
                    drawTrendChart(attrs, trendData);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

        } else {
            mTrendTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绘制最近比赛趋势
     */
    private void drawTrendChart(List<KeyDescObj> attrs, List<CODWZTrendObj> trendData) {
        final KeyDescObj curAttr = ResourceUtils.getCheckedItem(attrs);

        // 绘制线图
        mTrendLineChart.clear();

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < trendData.size(); i++) {
            CODWZTrendObj item = trendData.get(i);
            float val = getTrendValue(curAttr, item);

            // Each Entry carries the time, attribute name and value as a KeyDescObj, which the
            // marker view can show when the point is tapped.
            KeyDescObj extraObj = new KeyDescObj();
            extraObj.setKey(item.getTime());
            extraObj.setDesc(curAttr.getDesc());
            extraObj.setValue(val + "");

            values.add(new Entry(i, val, extraObj));
        }

        LineDataSet set1 = new LineDataSet(values, curAttr.getDesc());
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(3.0f);
        set1.setCircleHoleRadius(1.5f);
        set1.setColor(getResources().getColor(R.color.codwz_blue_light));
        set1.setCircleColor(getResources().getColor(R.color.codwz_blue_light));
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        mTrendLineChart.setData(data);
        // 图表点击标记
        CSGOB5TrendMarkerView mv = new CSGOB5TrendMarkerView(activity);
        mv.setChartView(mTrendLineChart); // For bounds control
        mTrendLineChart.setMarker(mv); // Set the marker to the chart
        mTrendLineChart.invalidate();
        mTrendDescTextView.setText(R.string.recent_match_trend);
    }

    // 武器模块
    private void showWeapons() {

        if(playerOverview == null){
            mVgWeaponsCard.setVisibility(View.GONE);
            return;
        }
        List<CSGOB5WeaponObj> weapons = playerOverview == null ? null : playerOverview.getWeapons();
        if(weapons == null ||weapons.isEmpty()){
            mVgWeaponsCard.setVisibility(View.GONE);
            return;
        }

        mVgWeaponsCard.setVisibility(View.VISIBLE);
        LinearLayout layout_weapons = mVgWeaponsCard.findViewById(R.id.ll_weapon_list);
        View vg_all_bottom = mVgWeaponsCard.findViewById(R.id.vg_all_bottom);
        layout_weapons.removeAllViews();
        for (int i = 0; i < weapons.size(); i++) {
            View weaponView = layoutInflater.inflate(R.layout.item_weapons_csgob5, layout_weapons, false);
            layout_weapons.addView(weaponView);
            CSGOB5ItemBinder.bindWeapon(new BaseRecyclerAdapter.ViewHolder(R.layout.item_weapons_csgob5, weaponView),  weapons.get(i));
        }
        vg_all_bottom.setOnClickListener(new WeaponsClickListener(this));
    }

    //菜单栏点击事件
    private static class MenuItemClickListener implements View.OnClickListener{
        final MenuAdapter adapter;
        final long tipsTime;
        final long storedTime;
        final String prefsKey;
        final ImageView tipsView;
        final AcContentMenuObj menuObj;

        MenuItemClickListener(MenuAdapter adapter,  long tipsTime, long storedTime,
                String prefsKey, ImageView tipsView, AcContentMenuObj menuObj) {
            this.adapter = adapter;
            this.tipsTime = tipsTime;
            this.storedTime = storedTime;
            this.prefsKey = prefsKey;
            this.tipsView = tipsView;
            this.menuObj = menuObj;
        }
        @Override
        public void onClick(View v) {
            if (tipsTime > storedTime) {
                PrefsUtils.putString(prefsKey, String.valueOf(tipsTime));
                tipsView.setVisibility(View.INVISIBLE);
            }
            if ("1".equals(menuObj.getEnable()) && "h5".equals(menuObj.getType())) {
                // Links starting with "http" open in the in-app web page with the item's
                // description as title; other links go to LinkRouter.openProtocol.
                if (menuObj.getContent_url().startsWith("http")) {
                    Intent intent = new Intent(adapter.fragment.getContext(), WebActionActivity.class);
                    intent.putExtra("pageurl", menuObj.getContent_url());
                    intent.putExtra("title", menuObj.getDesc());
                    adapter.fragment.startActivity(intent);
                }else{
                    LinkRouter.openProtocol(adapter.fragment.activity, menuObj.getContent_url());
                }
            } else if ("1".equals(menuObj.getEnable()) && "leaderboards".equals(menuObj.getKey())) { // 排行榜
                adapter.fragment.activity.startActivity(PlayerLeaderboardsActivity.getStartIntent(adapter.fragment.activity, "csgob5"));
            } else if ("1".equals(menuObj.getEnable()) && "banned".equals(menuObj.getKey())) { // 封禁榜
                adapter.fragment.activity.startActivity(CSGOB5BansActivity.getStartIntent(adapter.fragment.activity));
            } else if ("1".equals(menuObj.getEnable()) && "search".equals(menuObj.getKey())) { // 搜索
                // Search starts only if UserUtils.checkLogin passes.
                if (UserUtils.checkLogin(adapter.fragment.activity)) { // 登录
                    LinkRouter.buildSearch(adapter.fragment.activity, 25).start();
                }
            } else { // 暂未开放
                ToastUtils.show("敬请期待");
            }
        }
    }

    // 菜单栏适配器
    private static class MenuAdapter extends BaseRecyclerAdapter<AcContentMenuObj>{
        final CSGOB5GameDataFragment fragment;
        MenuAdapter(CSGOB5GameDataFragment fragment ,Context context, List data, int layoutResId) {
            super(context, data, layoutResId);
            this.fragment = fragment;
        }
        @Override
        public void convert(ViewHolder holder, AcContentMenuObj itemObj) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.height = DisplayUtils.dp2px(fragment.getContext(), 74);
            int screenWidth = DisplayUtils.getScreenWidth(fragment.activity);
            // If all items fit at their 74 dp height as width, the width is split evenly: 4 items
            // at 222 px on a 1080 px screen fit (888 < 1080), so each gets 270 px.
            if (screenWidth > lp.height * getItemCount()) {
                lp.width = screenWidth / getItemCount();
            } else {
                // Otherwise, about half an item is left showing at the edge: with 5 items at 222
                // px, 1080 / 222 = 4.86, minus 0.5 truncates to 4, plus 0.5 gives 4.5, and 1080 /
                // 4.5 = 240 px per item.
                lp.width = (int) (screenWidth / ((int) ((float) screenWidth / lp.height - 0.5f) + 0.5f));
            }
            ImageView iv_icon = (ImageView) holder.getView(R.id.iv_item_menu_icon);
            ImageView iv_tips = (ImageView) holder.getView(R.id.iv_tips);
            TextView tv_content = (TextView) holder.getView(R.id.tv_item_menu_content);
            ImageLoader.loadImage(itemObj.getImage_url(), iv_icon);
            tv_content.setText(itemObj.getDesc());
            // The pref key is per menu key; the red dot shows while the server's tips_time is
            // newer than the stored one, and an empty stored value is parsed by
            // NumberUtils.parseLong.
            final String prefsKey = "eclipse_tips_time" + itemObj.getKey();
            long tipsTime = NumberUtils.parseLong(itemObj.getTips_time());
            long storedTime = NumberUtils.parseLong(PrefsUtils.getString(prefsKey, ""));
            if (tipsTime > storedTime) {
                iv_tips.setVisibility(View.VISIBLE);
            } else {
                iv_tips.setVisibility(View.INVISIBLE);
            }
            // 设置点击事件
            holder.itemView.setOnClickListener(new MenuItemClickListener(this,tipsTime, storedTime, prefsKey, iv_tips, itemObj));
        }
    }


    /**
     * Hides the activity card now and stores "0" under the per-activity key, so renderOverview
     * keeps it hidden on later loads.
     */
    private static class DontDisplayClickListener implements DialogInterface.OnClickListener {
        final ActivityCardClickListener listener;
        DontDisplayClickListener(ActivityCardClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            listener.fragment.mVgActivityCard.setVisibility(View.GONE);
            PrefsUtils.putString("activity_shown" + listener.activity.getActivity_id(), "0");
            dialog.dismiss();
        }
    }

    /**
     * Starts the spinner if it is idle and marks the refresh as manual, so poll outcomes show
     * toasts; then it asks the server for an update.
     */
    private static class UpdateClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        UpdateClickListener(CSGOB5GameDataFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            if (!fragment.updateIconAnimator.isRunning()) {
                fragment.updateIconAnimator.start();
                fragment.mIvUpdateIcon.setVisibility(View.VISIBLE);
            }
            fragment.isManualRefresh = true;
            fragment.requestUpdate();
        }
    }

    /**
     * Shows the season popup built in onViewInflated and refilled by renderOverview.
     */
    private static class SeasonClickListener implements View.OnClickListener {
        final CSGOB5GameDataFragment fragment;
        SeasonClickListener(CSGOB5GameDataFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onClick(View v) {
            fragment.seasonMenu.show();
        }
    }
    /**
     * Cancel just closes the dialog; the card stays visible.
     */
    private static class CancelClickListener implements DialogInterface.OnClickListener {
        final ActivityCardClickListener listener;
        CancelClickListener(ActivityCardClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * 请求更新数据，并开始轮询更新状态
     */
    final void requestUpdate() {
        addDisposable(ApiClient.getApi().updateCsgoB5Stats(accountId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {

                    @Override
                    public void onNext(Result result) {
                        pollUpdateState(1);    // 开始轮询更新状态
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        if (updateIconAnimator.isRunning()) { // 停止动画
                            updateIconAnimator.end();
                            mIvUpdateIcon.setVisibility(View.GONE);
                        }
                        ToastUtils.show("更新数据失败");
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Shows a confirm dialog titled with the update-failed text; both buttons only dismiss it.
     */
    private void  showUpdateFailDialog() {
        DialogUtils.showConfirmDialog(activity, ResourceUtils.getString(R.string.update_fail), "", ResourceUtils.getString(R.string.confirm), null,
                new DialogCallback() {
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
}
