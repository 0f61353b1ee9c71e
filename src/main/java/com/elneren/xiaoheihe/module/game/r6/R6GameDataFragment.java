/*
 * Shows one player's R6 statistics in a fragment by loading a player overview from the API and
 * turning it into a header, per-queue figures, a list of typed content cards and an update button.
 * loadPlayerOverview is the single fetch path; first load, retry, pull-to-refresh, the
 * profile-updated broadcast, a successful bindR6Account call and a finished stats update all go
 * through it. Only a non-null overview reaches renderPlayerData, which keeps it in playerOverview
 * and rebuilds the views from it. The stats update runs as requestAvatarUpdate followed by
 * pollUpdateState, which schedules itself again after a delay until the server reports a final
 * state or the try limit passes. Sharing, the history-rank popup, the expandable details and
 * account binding work on the rendered views and share the fields for account id, selected indexes
 * and pending bitmaps.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.base.adapter.MultiLayoutRecyclerAdapter;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.ActivityObj;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentBaseObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMenuObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentModeObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentTrendObj;
import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
import com.elneren.xiaoheihe.bean.game.r6.R6KVObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOverviewObj;
import com.elneren.xiaoheihe.bean.game.r6.R6RankObj;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.module.common.component.chart.ChartStyler;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.game.pubg.click.PubgCardBinder;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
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
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Receives binding results from a child GameBindingFragment through the two callback interfaces;
 * arguments are read from the bundle that the newInstance factories build.
 */
public class R6GameDataFragment extends BaseFragment2  implements GameBindingFragment.BindingCallback, GameIntentFactory.GameBindingCallback {
    /**
     * Bundle key for the game account id, which onViewInflated copies into accountId; when it is
     * null or empty, loadPlayerOverview falls back to the id of the current user's bound account.
     */
    private static final String ARG_PLAYER_ID = "player_id";
    /**
     * Bundle key for the user id; onViewInflated uses it to compute canBind, and it is sent along
     * with every overview request.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final String TAG = "R6GameDataFragment";

    /**
     * Pull-to-refresh container; every load path ends with finishRefresh(500), both on completion
     * and on error, so the spinner stops either way.
     */
    @BindView(R.id.srl_fragment_r6_data)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.iv_fragment_r6_data_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_fragment_r6_data_nickname)
    TextView mTvNickname;

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.vg_fragment_r6_bind_hint)
    ViewGroup mVgBindHint;

    @BindView(R.id.tv_r6_data_main1)
    TextView tv_r6_data_main1;
    @BindView(R.id.tv_r6_data_main2)
    TextView tv_r6_data_main2;
    @BindView(R.id.tv_r6_data_desc1)
    TextView tv_r6_data_desc1;
    @BindView(R.id.tv_r6_data_desc2)
    TextView tv_r6_data_desc2;

    /**
     * Holds the queue selector that PubgCardBinder.bindGameQueues fills; choosing a queue there
     * re-renders only the queue section.
     */
    @BindView(R.id.vg_fragment_r6_data_queue)
    ViewGroup mVgQueue;

    /**
     * Four-column grid of header key/value items that does not scroll; its height is one of the
     * three heights summed to size the head image.
     */
    @BindView(R.id.rv_header_data)
    RecyclerView rv_header_data;

    @BindView(R.id.tv_data_expand)
    TextView tv_data_expand;

    /**
     * Its height is animated between 0 and its measured content height; its layout params are cast
     * to LinearLayout.LayoutParams, so it must sit inside a LinearLayout.
     */
    @BindView(R.id.ll_expanded_data)
    View ll_expanded_data;

    @BindView(R.id.rv_expanded_data)
    RecyclerView rv_expanded_data;

    /**
     * Shown and hidden together with tvTips by showGameQueue.
     */
    @BindView(R.id.v_blank)
    View vBlank;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;

    /**
     * Spacer whose height is the bind hint's height plus 4dp while the hint is visible, and only
     * 4dp otherwise.
     */
    @BindView(R.id.bottom_space)
    View mBottomSpaceView;

    @BindView(R.id.vg_r6_data_player_info_wrapper)
    ViewGroup mVgPlayerInfoWrapper;

    @BindView(R.id.vg_data_container)
    View vg_data_container;

    /**
     * Stands in for the player card; it is shown when there are no game queues and hidden once a
     * queue is rendered.
     */
    @BindView(R.id.v_fragment_r6_game_data)
    View mVSpace;

    @BindView(R.id.cv_player_info)
    CardView mPlayerInfoCardView;

    /**
     * Header background image; renderPlayerData sets its height to the combined height of the
     * player info wrapper, the expand label and the header grid.
     */
    @BindView(R.id.iv_r6_data_head_image)
    ImageView mIvHeadImage;

    /**
     * Update button; its clickable flag is switched off while a poll chain runs so the user cannot
     * start a second update at the same time.
     */
    @BindView(R.id.vg_fragment_r6_data_update)
    ViewGroup mVgUpdate;

    @BindView(R.id.iv_fragment_r6_data_update_icon)
    ImageView mIvUpdateIcon;

    @BindView(R.id.tv_fragment_r6_data_update_time)
    TextView mTvUpdateDesc;

    @BindView(R.id.tv_fragment_r6_data_update_text)
    TextView mTvUpdateBtnDesc;

    /**
     * Banner for a server message; it is shown only while hasUnreadMessage returns true.
     */
    @BindView(R.id.rl_message)
    ViewGroup mVgMessage;

    /**
     * Container for the typed content cards; renderPlayerData empties and refills it whenever the
     * overview has a non-empty item list.
     */
    @BindView(R.id.vg_content_list)
    ViewGroup vg_content_list;

    @BindView(R.id.view_radar_chart)
    ViewGroup mRadarChartWarpper;

    /**
     * A single adapter serves every "menu" card: each one attaches it and refills menuItems, so
     * after a render all menu rows show the items of the last menu entry.
     */
    private BaseRecyclerAdapter<R6ContentMenuObj> menuAdapter;

    /**
     * Backing list of menuAdapter; it is changed in place and never reassigned, so the adapter
     * keeps seeing the same list.
     */
    private List<R6ContentMenuObj> menuItems = new ArrayList<>();
    //底部游戏队列
    private List<R6KVObj> expandedItems = new ArrayList<>();
    //头部游戏队列
    private List<R6KVObj> headerItems = new ArrayList<>();

    /**
     * Both KV adapters hold the expandedItems and headerItems lists given in initAdapters;
     * showGameQueue clears and refills those lists in place, which only works while the fields
     * keep the same list objects.
     */
    private MultiLayoutRecyclerAdapter<R6KVObj> expandedAdapter;
    private MultiLayoutRecyclerAdapter<R6KVObj> headerAdapter;

    /**
     * Last successfully loaded overview; it stays null until the first non-null result arrives and
     * is replaced on each later success.
     */
    R6PlayerOverviewObj playerOverview;
    /**
     * Controls whether pollUpdateState shows its success and failure toasts; renderPlayerData
     * clears it before starting automatic polls so those polls run without toasts.
     */
    boolean showToast = false;
    /**
     * Survives reloads; renderPlayerData resets it to 0 when the new queue list is shorter than
     * the stored index.
     */
    int selectedQueueIndex = 0; //选中的游戏队列index
    /**
     * Index into the filtered trend list; reset to 0 when out of range and set by the trend radio
     * group.
     */
    private int selectedTrendIndex = 0; //选中的趋势图index
    /**
     * Account whose data is shown; taken from the arguments, or from the user's bound account info
     * when that argument is empty.
     */
    String accountId;
    long lastUpdateTime;
    private String userId;
    /**
     * Turns the update icon forever while an update is in progress and is ended once a final state
     * arrives.
     */
    private ObjectAnimator updateIconAnimator;
    /**
     * Measured again on each updateExpandState call and used as the end or start value of the
     * height animation.
     */
    private int expandedContentHeight;
    /**
     * Cleared at the start of each load and set from the loaded player; the bind hint depends on
     * it, and onBindSuccess stores it as the account name.
     */
    String nickname;
    /**
     * Read by updateExpandState to pick the direction; showGameQueue resets it to false for every
     * queue it shows.
     */
    boolean expanded;
    /**
     * Most recently inflated friends card; onShare measures it to cut it out of the screenshot.
     */
    private View friendsCardView;
    /**
     * Created and registered in onViewInflated and unregistered in onDestroyView, so each view
     * lifetime has one registration.
     */
    private ProfileReceiver profileReceiver;
    /**
     * Decides whether the bind card may appear when the overview has no player.
     */
    private boolean canBind;
    /**
     * Child binding fragment; it is looked up in the child fragment manager before a new one is
     * created, so renders do not stack duplicates.
     */
    private GameBindingFragment bindingFragment;
    /**
     * Keeps the bitmaps made for the current share until recycleShareBitmaps frees them.
     */
    private ArrayList<Bitmap> shareBitmaps = new ArrayList<>();

    /**
     * Puts only the account id in the bundle, so the user id read later is null.
     */
    public static R6GameDataFragment newInstance(String account_id) {

        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, account_id);

        R6GameDataFragment fragment = new R6GameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts both the account id and the user id in the arguments bundle.
     */
    public static R6GameDataFragment newInstance(String account_id, String user_id) {

        Bundle args = new Bundle();
        args.putString(ARG_PLAYER_ID, account_id);
        args.putString(ARG_USER_ID,user_id);

        R6GameDataFragment fragment = new R6GameDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unregisters the receiver that onViewInflated registered before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        unregisterReceiverSafely(profileReceiver);
        super.onDestroyView();
    }

    /**
     * Binds an account by name, platform and extra data. On success it stores a new R6AccountInfo
     * that only has the name set, allows binding, reloads the overview and announces the user
     * change.
     */
    final void bindR6Account(final String name, String platform, String extra) {
        addDisposable(ApiClient.getApi().bindGameId(name, platform, extra)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        // The response can arrive after the fragment is no longer active;
                        // returning here keeps the callback away from views that may be gone.
                        if (!isActive()) {
                            return;
                        }
                        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
                        canBind = true;
                        R6AccountInfo r6AccountInfo = new R6AccountInfo();
                        r6AccountInfo.setName(name);
                        UserUtils.getUser().setR6_account_info(r6AccountInfo);
                        loadPlayerOverview();
                        ResourceUtils.notifyUserInfoChanged(activity);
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
     * Resolves the account id, requests the overview for it and the user id, and on success hands
     * the result to renderPlayerData; errors and null results show the error view.
     */
    private void loadPlayerOverview() {
        // Cleared first, so a name from an earlier load does not outlive a response that has no
        // player.
        nickname = null;
        // The fallback runs only while accountId is empty; once set, the field is not replaced by
        // later loads.
        if (TextUtils.isEmpty(this.accountId)) {
            if (UserUtils.getUser() != null && UserUtils.getUser().getR6_account_info() != null) {
                this.accountId = UserUtils.getUser().getR6_account_info().getId();
            }
        }
        addDisposable(ApiClient.getApi().getR6PlayerOverview(accountId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<R6PlayerOverviewObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        // Also stops the refresh spinner on errors; 500 is the delay in
                        // milliseconds passed to finishRefresh.
                        mSmartRefreshLayout.finishRefresh(500);
                        R6GameDataFragment.this.showErrorView();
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
                    public void onNext(final Result<R6PlayerOverviewObj> result) {
                        if (!isActive()) {
                            return;
                        }
                        // A missing wrapper or missing payload is treated like an error and shows
                        // the error view.
                        if (result == null || result.getResult() == null) {
                            R6GameDataFragment.this.showErrorView();
                        } else {
                            playerOverview = result.getResult();
                            // The nickname is taken only when the overview has a player; otherwise
                            // it stays null from the reset above.
                            if (playerOverview.getPlayer() != null)
                                nickname = playerOverview.getPlayer().getNickname();
                            renderPlayerData();
                        }
                    }
                }));
    }

    /**
     * Captures the data container as a bitmap at screen width, places it in the share layout
     * together with a caption, renders that layout into a second bitmap and opens the share dialog
     * with it. Both bitmaps are added to shareBitmaps so shareListener can free them when sharing
     * ends.
     */
    @Override
    public void onShare() {
        int width = DisplayUtils.getScreenWidth(activity);
        int height = vg_data_container.getMeasuredHeight();

        // Cuts the friends card's height plus a 4dp gap off the bottom of the capture; for a
        // 2400px container, a 300px card and 4dp = 12px this gives 2088px. A card that was never
        // attached has height 0 and is skipped.
        if (friendsCardView != null &&
                friendsCardView.getVisibility() == View.VISIBLE &&
                friendsCardView.getHeight() > 0) {
            height -= friendsCardView.getHeight() + DisplayUtils.dp2px(activity, 4);
        }

        // When the subtraction goes below zero, the full measured height is used instead.
        if (height < 0) {
            height = vg_data_container.getMeasuredHeight();
        }

        Bitmap contentBitmap = ImageLoader.viewToBitmap(vg_data_container, width, height);
        if (contentBitmap != null) {
            // Stored before the share layout is built, so every failure path below can still
            // recycle it.
            shareBitmaps.add(contentBitmap);
            RelativeLayout qrRoot = (RelativeLayout) layoutInflater.inflate(R.layout.layout_share_dac, (ViewGroup) getContentView(), false);
            ImageView ivScreenShot = (ImageView) qrRoot.findViewById(R.id.iv_share_image);
            TextView tvshareDes = (TextView) qrRoot.findViewById(R.id.tv_share_desc);
            ivScreenShot.setImageBitmap(contentBitmap);
            tvshareDes.setText(String.format(ResourceUtils.getString(R.string.share_tips), ResourceUtils.getString(R.string.game_name_r6)));
            // UNSPECIFIED specs, so the share layout takes its own wrap size
            // before it is drawn into a bitmap.
            qrRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            Bitmap shareBitmap = ImageLoader.viewToBitmap(qrRoot, qrRoot.getMeasuredWidth(), qrRoot.getMeasuredHeight());
            shareBitmaps.add(shareBitmap);
            // If the second render fails, the content bitmap is recycled at once and a failure
            // toast is shown.
            if (shareBitmap != null) {
                UMImage imagelocal = new UMImage(activity, shareBitmap);
                ShareUtils.showShareDialog(activity, titleBar, true, true, null, null, null, imagelocal, null, shareListener);
            } else {
                recycleShareBitmaps();
                ToastUtils.show(getString(R.string.fail));
            }
        } else {
            ToastUtils.show(getString(R.string.fail));
        }
    }

    /**
     * Success, error and cancel all recycle the share bitmaps; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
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

    /**
     * Recycles each non-null bitmap that is not yet recycled, empties the list and requests a
     * garbage collection.
     */
    public void recycleShareBitmaps() {
        for (Bitmap bitmap : shareBitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        shareBitmaps.clear();
        System.gc();
    }

    /**
     * Asks for the update state of accountId after a delay of 1 second for tries 1 to 3 and 2
     * seconds from try 4 on, and calls itself with tryCount + 1 while the state stays "updating".
     * Starting at 1, try 11 is the first allowed to stop, so there are at most 11 requests and
     * about 3×1 + 8×2 = 19 seconds of delay before the last answer.
     */
    private void pollUpdateState(final int tryCount) {
        addDisposable(ApiClient.getApi().getR6UpdatingState(accountId)
                .delaySubscription(tryCount < 4 ? 1 : 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!isActive()) {
                            return;
                        }
                        super.onError(e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Result<StateObj> stateObjResult) {
                        if (!isActive()) {
                            return;
                        }
                        // A null wrapper only shows the failure toast, and only when showToast is
                        // set.
                        if (stateObjResult == null) {
                            if (showToast) {
                                ToastUtils.show("更新数据失败");
                            }
                        } else {
                            StateObj stateObj = stateObjResult.getResult();

                            // A missing state object or state string becomes "failed", so the
                            // switch below never gets a null string; switching on a null String
                            // would throw.
                            String state = stateObj == null ? "failed" : stateObj.getState();
                            if (state == null)
                                state = "failed";
                            switch (state) {
                                // Final success: the button works again and the overview is
                                // reloaded, so the button and data are rebuilt from the fresh
                                // server state.
                                case "ok":
                                    mVgUpdate.setClickable(true);
                                    if (showToast) {
                                        ToastUtils.show("更新数据成功");
                                    }
                                    loadPlayerOverview();
                                    // The icon is hidden only when the animator was still running,
                                    // which ends the spin and the icon together.
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    break;
                                case "updating":
                                    // After the tenth retry still reports "updating", polling
                                    // stops and the case is handled like a failure.
                                    if (tryCount > 10) {
                                        mVgUpdate.setClickable(true);
                                        if (updateIconAnimator.isRunning()) {
                                            updateIconAnimator.end();
                                            mIvUpdateIcon.setVisibility(View.GONE);
                                        }
                                        if (showToast) {
                                            ToastUtils.show("更新数据失败");
                                        }
                                    } else {
                                        // Keeps the button locked and the icon turning while
                                        // another poll is scheduled.
                                        mVgUpdate.setClickable(false);
                                        mIvUpdateIcon.setVisibility(View.VISIBLE);
                                        if (!updateIconAnimator.isRunning()) {
                                            updateIconAnimator.start();
                                        }
                                        pollUpdateState(tryCount + 1);
                                    }
                                    break;
                                // Explicit failure and any unknown state go through the same
                                // branch, which unlocks the button and shows a failure label.
                                case "failed":
                                default:
                                    mVgUpdate.setClickable(true);
                                    if (updateIconAnimator.isRunning()) {
                                        updateIconAnimator.end();
                                        mIvUpdateIcon.setVisibility(View.GONE);
                                    }
                                    mTvUpdateBtnDesc.setText("更新失败");
                                    if (showToast) {
                                        ToastUtils.show("更新数据失败");
                                    }
                                    break;
                            }
                        }
                    }

                }));
    }

    /**
     * Unread means there is a non-empty message and its time is later than the last-read time
     * stored under "R6_message_time". The server time is parsed as a double and then truncated, so
     * "12.7" becomes 12. An empty value on either side counts as 0, so an empty message time never
     * counts as unread.
     */
    private boolean hasUnreadMessage(R6PlayerOverviewObj playerOverview) {
        String r6MessageTimeString = PrefsUtils.getString("R6_message_time", "");
        long r6MessageTime = StringUtils.isEmpty(playerOverview.getMessage_time()) ? 0 : (long) Double.parseDouble(playerOverview.getMessage_time());
        // The stored last-read value must be plain integer text; Long.parseLong rejects fractions,
        // unlike the server value, which goes through Double.
        long r6MessageLastReadTime = StringUtils.isEmpty(r6MessageTimeString) ? 0 : Long.parseLong(r6MessageTimeString);
        return !StringUtils.isEmpty(playerOverview.getMessage()) && r6MessageLastReadTime < r6MessageTime;
    }


    /**
     * Sets up two four-column grids with vertical scrolling turned off, so they lay out at full
     * height inside the page, and binds them to the header and detail lists. The menu adapter is
     * only created here and is attached later by each menu card.
     */
    private void initAdapters() {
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

        expandedAdapter = new KvGridAdapter(this, activity, expandedItems);
        headerAdapter = new KvDividerGridAdapter(this, activity, headerItems);

        rv_header_data.setAdapter(headerAdapter);
        rv_expanded_data.setAdapter(expandedAdapter);

        menuAdapter = new MenuAdapter(this, activity, menuItems, R.layout.item_menu);
    }

    /**
     * Shows the loading view, starts the first fetch and reports an event through ClickFilter.
     */
    @Override
    protected void onFirstLoad() {
        showLoadingView();
        loadPlayerOverview();
        ClickFilter.reportEvent("10010");
    }

    /**
     * Retry only repeats the overview fetch; the error and loading views are handled by the load
     * callbacks.
     */
    @Override
    protected void onRetry() {
        loadPlayerOverview();
    }

    /**
     * Inflates and binds the layout, reads the arguments, computes canBind, registers the profile
     * receiver and wires the refresh listener, the update button, the spin animator and the
     * adapters. ButterKnife.bind must run before anything below touches the bound view fields.
     */
    @Override
    public void onViewInflated(View view) {
        setContentLayout(R.layout.fragment_r6_game_data);
        this.unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            accountId = getArguments().getString(ARG_PLAYER_ID);
            userId = getArguments().getString(ARG_USER_ID);
        }

        // Binding is allowed when the shown user is the current user, when no account id was
        // given, or when AccountUtils reports type 1 for the account id.
        canBind = UserUtils.isCurrentUser(userId) || StringUtils.isEmpty(accountId) || AccountUtils.getUserType(accountId) == 1;

        profileReceiver = new ProfileReceiver();
        // The receiver reloads the overview when a broadcast with this same action string arrives.
        registerReceiverSafely(profileReceiver, "com.elneren.xiaoheihe.USER_PROFILE_UPDATED");

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // disposeAll runs right before the new load starts from the pull gesture.
                disposeAll();
                loadPlayerOverview();
            }
        });

        // 10dp is used both as the popup arrow width and as the margin kept from the right screen
        // edge when placing the popup.
        arrowWidth = DisplayUtils.dp2px(activity, 10);
        mVgUpdate.setOnClickListener(new LoadMoreClickListener(this));
        // One full turn per second at constant speed, repeated without end until end() is called.
        updateIconAnimator = ObjectAnimator.ofFloat(mIvUpdateIcon, "rotation", 0f, 360f);
        updateIconAnimator.setRepeatMode(ValueAnimator.RESTART);
        updateIconAnimator.setDuration(1000);
        updateIconAnimator.setInterpolator(new LinearInterpolator());
        updateIconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        addAnimator(updateIconAnimator);

        initAdapters();
        // When the data still needs loading, the loading view is shown as soon as the view exists.
        if (needsLoad) {
            showLoadingView();
        }
    }

    /**
     * Measures the detail block and animates its height over 500ms: from 0 to full when expanded,
     * and from full to 0 when collapsing from an expanded state. The label text tells the previous
     * state apart: only if it currently contains the fold text does collapsing animate; otherwise
     * the height is simply set to 0, as on the first render of a queue.
     */
    final void updateExpandState() {
        expandedContentHeight = DisplayUtils.getViewHeight(ll_expanded_data);
        if (expanded) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, expandedContentHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int val = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                    lp.height = val;
                    ll_expanded_data.setLayoutParams(lp);
                }
            });
            valueAnimator.setDuration(500);
            valueAnimator.start();
            addAnimator(valueAnimator);

            // The fold label plus an icon glyph; the next collapse checks for this text.
            tv_data_expand.setText(ResourceUtils.getString(R.string.fold) + " \uf0d8");
        } else {
            if (tv_data_expand.getText().toString().contains(ResourceUtils.getString(R.string.fold))) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedContentHeight, 0);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                        lp.height = val;
                        ll_expanded_data.setLayoutParams(lp);
                    }
                });
                valueAnimator.setDuration(500);
                valueAnimator.start();
                addAnimator(valueAnimator);
            } else {
                // Snaps to 0 without animation when the block was not shown as expanded before.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_expanded_data.getLayoutParams();
                lp.height = 0;
                ll_expanded_data.setLayoutParams(lp);
            }

            // After either collapse path the label switches to the view-more text, so the next
            // collapse has no fold text to find.
            tv_data_expand.setText(ResourceUtils.getString(R.string.view_more_data) + " \uf0d7");
        }
    }

    /**
     * Shows one queue: fills the four summary texts, replaces the detail and header lists, binds
     * the radar chart and its tips, collapses the details and shows the player card. A null queue
     * leaves everything as it was.
     */
    private void showGameQueue(R6GameQueuesObj r6GameQueuesObj) {
        if (r6GameQueuesObj != null) {
            LogUtils.printLog(TAG, "setGameQueues");
            tv_r6_data_main1.setText(r6GameQueuesObj.getMain1());
            tv_r6_data_main2.setText(r6GameQueuesObj.getMain2());
            tv_r6_data_desc1.setText(r6GameQueuesObj.getDesc1());
            tv_r6_data_desc2.setText(r6GameQueuesObj.getDesc2());

            expandedItems.clear();
            expandedItems.addAll(r6GameQueuesObj.getDetails());

            headerItems.clear();
            headerItems.addAll(r6GameQueuesObj.getHeaders());

            headerAdapter.notifyDataSetChanged();
            expandedAdapter.notifyDataSetChanged();

            PubgCardBinder.bindRadarChart(mRadarChartWarpper, r6GameQueuesObj.getRadar());

            // The tips are only updated when the queue has radar data; without it they keep their
            // previous visibility.
            if (r6GameQueuesObj.getRadar() != null) {
                if (r6GameQueuesObj.getRadar().getTips() != null) {
                    this.tvTips.setText(r6GameQueuesObj.getRadar().getTips());
                    this.tvTips.setVisibility(View.VISIBLE);
                    this.vBlank.setVisibility(View.VISIBLE);
                } else {
                    this.tvTips.setVisibility(View.GONE);
                    this.vBlank.setVisibility(View.GONE);
                }

                if (r6GameQueuesObj.getRadar().getTips_title() != null) {
                    this.tvTipsTitle.setText(r6GameQueuesObj.getRadar().getTips_title());
                    this.tvTipsTitle.setVisibility(View.VISIBLE);
                } else {
                    this.tvTipsTitle.setVisibility(View.GONE);
                }

            }

            // Every queue switch starts in the collapsed state, with a new debounced toggle
            // listener on the label.
            expanded = false;
            ViewUtils.setFont(tv_data_expand, 0);
            tv_data_expand.setOnClickListener(new DebouncedToggleListener(this));

            updateExpandState();
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mVSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the page from playerOverview: the queue section, the head image size, the player
     * header or bind card, the update button state, the typed content cards, the message banner
     * and the bind hint. It runs after every successful load, so each part must cope with being
     * bound again over the previous state.
     */
    private void renderPlayerData() {
        showContent();

        if (!StringUtils.isEmptyList(playerOverview.getGame_queues())) {
            // Keeps the last chosen queue across reloads; if it was index 2 and only two queues
            // come back, it falls back to 0.
            if (selectedQueueIndex >= playerOverview.getGame_queues().size()) {
                selectedQueueIndex = 0;
            }
            // Selecting a queue stores its index and re-renders only the queue section, not the
            // whole page.
            PubgCardBinder.bindGameQueues(mVgQueue, playerOverview.getGame_queues(), selectedQueueIndex, new PubgCardBinder.GameQueueSelectListener<R6GameQueuesObj, Integer>() {
                @Override
                public void onSelected(R6GameQueuesObj queue, Integer index) {
                    selectedQueueIndex = index;
                    showGameQueue(queue);
                }
            });

            showGameQueue(playerOverview.getGame_queues().get(selectedQueueIndex));
        } else {
            // Without queues the player card is hidden and the spacer takes its place.
            mPlayerInfoCardView.setVisibility(View.GONE);
            mVSpace.setVisibility(View.VISIBLE);
        }

        //调整头图高度
        ViewGroup.LayoutParams lp = mIvHeadImage.getLayoutParams();
        // The head image covers exactly the three sections above it; for heights of 120, 40 and
        // 160 px it becomes 320 px tall.
        lp.height = DisplayUtils.getViewHeight(mVgPlayerInfoWrapper) + DisplayUtils.getViewHeight(tv_data_expand) + DisplayUtils.getViewHeight(rv_header_data);
        mIvHeadImage.setLayoutParams(lp);
        if (playerOverview == null)
            return;

        if (playerOverview.getPlayer() != null) {
            // R6 信息
            mPlayerInfoCardView.setVisibility(View.VISIBLE);
            mIvHeadImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundedImage(playerOverview.getPlayer().getAvatar(), mIvAvatar, DisplayUtils.dp2px(getContext(), 2), R.drawable.common_default_game_avatar_74x74);
            mTvNickname.setText(playerOverview.getPlayer().getNickname());
            tv_level.setText(playerOverview.getPlayer().getLevel());

            // A loaded player hides the bind card.
            rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.GONE);
        } else {
            mPlayerInfoCardView.setVisibility(View.GONE);
            mIvHeadImage.setVisibility(View.GONE);
            if (canBind) {
                rootView.findViewById(R.id.vg_bind_card_container).setVisibility(View.VISIBLE);

                // An existing child fragment in the container is reused. The commit allows state
                // loss because a render can follow an async response after the state has been
                // saved.
                bindingFragment = (GameBindingFragment) getChildFragmentManager().findFragmentById(R.id.vg_bind_card_container);
                if (bindingFragment == null) {
                    bindingFragment = GameBindingFragment.newInstance("r6");
                    getChildFragmentManager().beginTransaction().add(R.id.vg_bind_card_container, bindingFragment).commitAllowingStateLoss();
                }
            }
        }

        // The binding fragment, whether new or reused, is refreshed only while it reports itself
        // active.
        if (bindingFragment != null && bindingFragment.isActive()) {
            bindingFragment.refresh();
        }

        //更新按钮
        if (playerOverview.getPlayer() != null) {
            // A server-side update already in progress starts a silent poll from try 1 and locks
            // the button.
            if ("updating".equals(playerOverview.getPlayer().getAvatar_btn_state())) {
                mIvUpdateIcon.setVisibility(View.VISIBLE);
                if (!updateIconAnimator.isRunning()) {
                    updateIconAnimator.start();
                }
                showToast = false;
                pollUpdateState(1);
                mVgUpdate.setClickable(false);
            } else {
                mIvUpdateIcon.setVisibility(View.GONE);
                if (updateIconAnimator.isRunning())
                    updateIconAnimator.end();
                mVgUpdate.setClickable(true);
            }

            // "blank" and "ok" hide the update button; every other state, including a null state,
            // keeps it visible.
            if ("blank".equals(playerOverview.getPlayer().getAvatar_btn_state()) || "ok".equals(playerOverview.getPlayer().getAvatar_btn_state())) {
                mVgUpdate.setVisibility(View.GONE);
            } else {
                mVgUpdate.setVisibility(View.VISIBLE);
            }

            // "can_update" starts a new update right away without waiting for a tap, again with
            // toasts turned off.
            if ("can_update".equals(playerOverview.getPlayer().getAvatar_btn_state())) {
                if (!updateIconAnimator.isRunning()) {
                    updateIconAnimator.start();
                    mIvUpdateIcon.setVisibility(View.VISIBLE);
                }
                showToast = false;
                requestAvatarUpdate();
            }

            mTvUpdateBtnDesc.setVisibility(View.VISIBLE);

            mTvUpdateDesc.setText(playerOverview.getPlayer().getUpdate_desc());

            mTvUpdateBtnDesc.setText(playerOverview.getPlayer().getAvatar_desc());
        }

        // The card container is cleared only when new items exist; an empty or missing item list
        // leaves the previous cards in place.
        if (!StringUtils.isEmptyList(playerOverview.getItems())) {
            vg_content_list.removeAllViews();
            for (R6ContentObj content : playerOverview.getItems()) {
                // Cards are built in server order according to the type string; types not listed
                // here are skipped.
                if ("menu".equals(content.getType())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.layout_list_content_cardview, vg_content_list, false);
                    RecyclerView oprRv = (RecyclerView) view.findViewById(R.id.rv);

                    oprRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });

                    oprRv.setAdapter(menuAdapter);

                    menuItems.clear();
                    // Every element of a menu entry is cast to R6ContentMenuObj, so a menu entry
                    // must hold only menu objects or the cast throws.
                    for (R6ContentBaseObj baseObj : content.getContent()) {
                        menuItems.add((R6ContentMenuObj) baseObj);
                    }

                    menuAdapter.notifyDataSetChanged();

                    vg_content_list.addView(view);
                } else if ("matches".equals(content.getType())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_matches_card, vg_content_list, false);

                    PubgCardBinder.bindMatchesCard(view, content.getContent(), new MatchesClickListener(this), accountId);

                    vg_content_list.addView(view);
                } else if ("operators".equals(content.getType())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_operators_card, vg_content_list, false);

                    PubgCardBinder.bindOperatorsCard(view, content.getContent(), content.getTitle(), new OperatorsClickListener(this), accountId);

                    vg_content_list.addView(view);
                } else if ("trend".equals(content.getType())) {
                    // Only R6ContentTrendObj elements are kept, and the stored trend index is
                    // reset to 0 when it points past the kept list.
                    List<R6ContentTrendObj> trends = new ArrayList<>();
                    if (!StringUtils.isEmptyList(content.getContent())) {
                        for (R6ContentBaseObj baseObj : content.getContent()) {
                            if (baseObj instanceof R6ContentTrendObj) {
                                trends.add((R6ContentTrendObj) baseObj);
                            }
                        }
                        if (selectedTrendIndex >= trends.size()) {
                            selectedTrendIndex = 0;
                        }

                        View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_trend_card, vg_content_list, false);

                        RadioGroup rgFilter = (RadioGroup) view.findViewById(R.id.rg_trend_filter);
                        LineChart lineChart = (LineChart) view.findViewById(R.id.line_chart_trend);

                        rgFilter.removeAllViews();
                        for (int i = 0; i < trends.size(); i++) {
                            R6ContentTrendObj obj = trends.get(i);
                            RadioButton button = (RadioButton) layoutInflater.inflate(R.layout.item_rect_radio_button, rgFilter, false);

                            // Only the first five buttons get a fixed id, and the change listener
                            // maps only these five ids back to a trend index.
                            if (i == 0) {
                                button.setId(R.id.rb_0);
                            } else if (i == 1) {
                                button.setId(R.id.rb_1);
                            } else if (i == 2) {
                                button.setId(R.id.rb_2);
                            } else if (i == 3) {
                                button.setId(R.id.rb_3);
                            } else if (i == 4) {
                                button.setId(R.id.rb_4);
                            }

                            button.setText(obj.getDesc());
                            rgFilter.addView(button);

                            if (i == selectedTrendIndex) {
                                button.setChecked(true);
                            }

                            // A 1×16dp divider follows each button except the last, so buttons sit
                            // at even child positions 2i and dividers at the odd positions between
                            // them.
                            if (i != trends.size() - 1) {
                                View divider = new View(activity);
                                RadioGroup.LayoutParams lp1 = new RadioGroup.LayoutParams(DisplayUtils.dp2px(activity, 1), DisplayUtils.dp2px(activity, 16));
                                lp1.gravity = Gravity.CENTER;
                                divider.setLayoutParams(lp1);
                                divider.setBackgroundColor(activity.getResources().getColor(R.color.tab_layout_divider_color));
                                rgFilter.addView(divider);
                            }
                        }

                        // At first render the dividers beside the selected button are hidden. This
                        // matches the current selectedTrendIndex.
                        if (rgFilter.getChildCount() > 1) {
                            for (int c = 0; c < rgFilter.getChildCount(); c++) {
                                View divider = rgFilter.getChildAt(c);
                                // With selectedTrendIndex 2 the button is child 4, so the dividers
                                // at children 3 and 5 are hidden.
                                if (!(divider instanceof RadioButton) && Math.abs(c - selectedTrendIndex * 2) == 1) {
                                    divider.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                // checkedIndex is a child position that counts dividers, not a
                                // trend index; the third button gives 4, and that value is used
                                // only for hiding dividers.
                                int childCount = group.getChildCount();
                                int checkedIndex = 0;
                                for (int i = 0; i < childCount; i++) {
                                    View view = group.getChildAt(i);
                                    if ((view instanceof RadioButton) && view.getId() == checkedId) {
                                        checkedIndex = i;
                                        break;
                                    }
                                }

                                for (int i = 0; i < childCount; i++) {
                                    View view = group.getChildAt(i);
                                    if (!(view instanceof RadioButton)) {
                                        if (i == checkedIndex - 1 || i == checkedIndex + 1) {
                                            view.setVisibility(View.INVISIBLE);
                                        } else {
                                            view.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                // The selected trend index is derived from the button id, not from
                                // the child position found above.
                                if (checkedId == R.id.rb_0) {
                                    selectedTrendIndex = 0;
                                } else if (checkedId == R.id.rb_1) {
                                    selectedTrendIndex = 1;
                                } else if (checkedId == R.id.rb_2) {
                                    selectedTrendIndex = 2;
                                } else if (checkedId == R.id.rb_3) {
                                    selectedTrendIndex = 3;
                                } else if (checkedId == R.id.rb_4) {
                                    selectedTrendIndex = 4;
                                }

                                // The chart is redrawn from the trend list captured when this card
                                // was built.
                                bindTrendChart(lineChart, trends.get(selectedTrendIndex).getContent(), trends.get(selectedTrendIndex).getType());
                            }
                        });

                        ChartStyler.setupLineChart(lineChart, 6, false, false);
                        // The chart is styled once and then drawn with the trend chosen at render
                        // time.
                        bindTrendChart(lineChart, trends.get(selectedTrendIndex).getContent(), trends.get(selectedTrendIndex).getType());

                        vg_content_list.addView(view);
                    }
                } else if ("activities".equals(content.getType())) {
                    ActivityObj item = null;

                    // Only the first element is used, and only when it is an ActivityObj.
                    if (!StringUtils.isEmptyList(content.getContent()) && content.getContent().get(0) instanceof ActivityObj) {
                        item = (ActivityObj) content.getContent().get(0);
                    }

                    // The card shows unless the stored flag for this activity id holds something
                    // other than "1"; the default of "1" keeps a never-dismissed card visible.
                    if (item != null && "1".equals(PrefsUtils.getString("activity_shown" + item.getActivity_id(), "1"))) {
                        final ViewGroup dacLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_game_data_activity_card, vg_content_list, false);
                        final TextView tvDontAsk = (TextView) dacLayout.findViewById(R.id.tv_dont_display);
                        tvDontAsk.setOnClickListener(new ActivityTipClickListener(this, dacLayout, item));
                        PubgCardBinder.bindActivityCard(dacLayout, item, new ActivityLinkClickListener(this, item));
                        vg_content_list.addView(dacLayout);
                    }
                } else if ("weapons".equals(content.getType())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_weapons_card, vg_content_list, false);

                    PubgCardBinder.bindWeaponsCard(view, content.getContent(), content.getTitle(), accountId, new WeaponsClickListener(this));

                    vg_content_list.addView(view);
                } else if ("maps".equals(content.getType())) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_maps_card, vg_content_list, false);

                    PubgCardBinder.bindMapsCard(view, content.getContent(), content.getTitle(), accountId, new MapsClickListener(this));

                    vg_content_list.addView(view);
                } else if ("modes".equals(content.getType())) {
                    // Each mode object gets its own card; other element types in the list are
                    // skipped.
                    List<R6ContentBaseObj> objs = content.getContent();
                    if (!StringUtils.isEmptyList(objs)) {
                        for (R6ContentBaseObj obj : objs) {
                            if (obj instanceof R6ContentModeObj) {
                                R6ContentModeObj modeObj = (R6ContentModeObj) obj;
                                View view = LayoutInflater.from(activity).inflate(R.layout.view_r6_mode_card, vg_content_list, false);

                                PubgCardBinder.bindModeCard(view, modeObj);

                                vg_content_list.addView(view);
                            }
                        }
                    }
                } else if ("friends".equals(content.getType())) {

                    // The card is inflated even for an empty list but then not added; onShare then
                    // sees a height of 0 and subtracts nothing.
                    friendsCardView = LayoutInflater.from(activity).inflate(R.layout.view_r6_friends_card, vg_content_list, false);

                    if (!StringUtils.isEmptyList(content.getContent())) {

                        List<R6ContentBaseObj> objs = new ArrayList<>();

                        // At most five friends are passed on; a list of 8 shows its first 5.
                        if (content.getContent().size() <= 5) {
                            objs.addAll(content.getContent());
                        } else {
                            for (int i = 0; i < 5; i++) {
                                objs.add(content.getContent().get(i));
                            }
                        }

                        PubgCardBinder.bindFriendsCard(friendsCardView, objs, new FriendRankClickListener(this), accountId);

                        vg_content_list.addView(friendsCardView);
                    }
                }
            }
        }

        // The dismiss listener gets the message time so it can be compared against the last-read
        // time on later renders.
        if (hasUnreadMessage(playerOverview)) {
            mVgMessage.setVisibility(View.VISIBLE);
            ((TextView) mVgMessage.findViewById(R.id.tv_content)).setText(playerOverview.getMessage());
            ImageView ivCancel = mVgMessage.findViewById(R.id.iv_cancel);
            String messageTimeStr = playerOverview.getMessage_time();
            ivCancel.setOnClickListener(new DismissMessageClickListener(this, messageTimeStr));
        } else {
            mVgMessage.setVisibility(View.GONE);
        }

        // The bind hint appears when a nickname was loaded, a player exists and the current user
        // has no R6 account info.
        if (!StringUtils.isEmpty(nickname) && playerOverview.getPlayer() != null && UserUtils.getUser().getR6_account_info() == null) {
            mVgBindHint.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp1 = mBottomSpaceView.getLayoutParams();
            // The bottom spacer grows to the hint's height plus 4dp, leaving that much room below
            // the content.
            lp1.height = DisplayUtils.getViewHeight(mVgBindHint) + DisplayUtils.dp2px(activity, 4);
            mBottomSpaceView.setLayoutParams(lp1);

            mVgBindHint.setOnClickListener(new PlayerIdClickListener(this));
        } else {
            // INVISIBLE, not GONE, so the hint still has a measured height.
            mVgBindHint.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams lp1 = mBottomSpaceView.getLayoutParams();
            lp1.height = DisplayUtils.dp2px(activity, 4);
            mBottomSpaceView.setLayoutParams(lp1);
        }
    }

    /**
     * Replaces the chart data with one line from the given points, using x = 0..n-1 and the parsed
     * values as y. "mmr" gives whole-number left-axis labels and "win_rate" or "kd" two decimals
     * ("##0.00" turns 0.5 into "0.50" and 1.234 into "1.23"); any other type leaves the axis
     * formatter as it was.
     */
    private void bindTrendChart(LineChart chart, final List<R6KVObj> datas, String type) {
        chart.clear();

        AxisBase leftAxis = chart.getAxisLeft();
        if ("mmr".equals(type)) {
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return String.valueOf((int) value);
                }
            });
        } else if ("win_rate".equals(type) || "kd".equals(type)) {
            leftAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return new DecimalFormat("##0.00").format(value);
                }
            });
        }

        AxisBase xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // X-axis labels are the keys of the points, found by truncating the axis value to
                // an index into datas.
                return datas.get((int) value).getK();
            }
        });

        ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();

        ArrayList<Entry> yValues1 = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // Each value string goes through NumberUtils.parseFloat, and the point's x is its list
            // position.
            float v = NumberUtils.parseFloat(datas.get(i).getV());
            yValues1.add(new Entry(i, v, lineDataSets));
        }

        // A single styled line without value labels or highlight lines; invalidate below redraws
        // the chart with it.
        LineDataSet set = new LineDataSet(yValues1, "solo");
        set.setLineWidth(1.5f);
        set.setColor(ResourceUtils.getColor(R.color.pubg_solo_color));
        set.setCircleColor(ResourceUtils.getColor(R.color.pubg_solo_color));
        set.setCircleRadius(3f);
        set.setCircleHoleRadius(1.5f);
        set.setDrawValues(false);
        set.setDrawHighlightIndicators(false);
        lineDataSets.add(set);

        LineData data = new LineData(lineDataSets);

        chart.setData(data);

        chart.invalidate();
    }

    /**
     * Asks the server to update the stats of accountId and starts polling from try 1 once any
     * response arrives.
     */
    final void requestAvatarUpdate() {
        addDisposable(ApiClient.getApi().updateR6Stats(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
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
                        pollUpdateState(1);
                    }
                }));
    }


    /**
     * The popup is cached together with its measured size, its arrow view and the queue it was
     * built for.
     */
    private PopupWindow popupWindow;
    private int popupWidth;
    private int popupHeight;
    private int arrowWidth;
    private ImageView arrowView;
    private R6GameQueuesObj popupQueue;

    /**
     * Shows the season rank history of a queue below anchorView. The content is a title, one
     * 222dp-wide row per rank and optional tips, with a triangle arrow on top. Nothing happens
     * when the activity is gone, or when the queue is null or has no history ranks.
     */
    final void showHistoryRanksPopup(R6GameQueuesObj obj, View anchorView) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (obj == null || StringUtils.isEmptyList(obj.getHistory_ranks())) {
            return;
        }

        // The popup is built on the first call and then kept. Later calls reuse it while the obj
        // is the same, and rebuild it for a different obj.
        if (popupWindow == null || popupQueue != obj) {
            popupQueue = obj;
            LinearLayout containerView = new LinearLayout(activity);
            containerView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            containerView.setOrientation(LinearLayout.VERTICAL);
            containerView.setOnClickListener(new RetryClickListener(this));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                containerView.setElevation(DisplayUtils.dp2px(activity, 2));
            }

            arrowView = new ImageView(activity);
            arrowView.setLayoutParams(new LinearLayout.LayoutParams(
                    arrowWidth, DisplayUtils.dp2px(activity, 6)));
            arrowView.setImageDrawable(DisplayUtils.getTriangleDrawable(arrowWidth, DisplayUtils.dp2px(activity, 6), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            containerView.addView(arrowView);

            LinearLayout contentView = new LinearLayout(activity);
            contentView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            contentView.setOrientation(LinearLayout.VERTICAL);
            contentView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(activity, 4), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            containerView.addView(contentView);

            View titleLayout = layoutInflater.inflate(R.layout.item_r6_history_ranks_title, null);
            contentView.addView(titleLayout);

            int count = obj.getHistory_ranks().size();
            for (int i = 0; i < count; i++) {
                R6RankObj r6RankObj = obj.getHistory_ranks().get(i);
                View item = layoutInflater.inflate(R.layout.item_r6_history_ranks, null);
                item.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 222), LinearLayout.LayoutParams.WRAP_CONTENT));

                TextView tvSeasonName = item.findViewById(R.id.tv_season_name);
                TextView tvSeason = item.findViewById(R.id.tv_season);
                TextView tvMmr = item.findViewById(R.id.tv_mmr);
                TextView tvMedal = item.findViewById(R.id.tv_medal);
                ImageView ivMedal = item.findViewById(R.id.iv_medal);

                tvSeasonName.setText(r6RankObj.getDesc());
                tvSeason.setText(r6RankObj.getSeason());
                tvMedal.setText(r6RankObj.getMedal());
                ImageLoader.loadImage(r6RankObj.getIcon(), ivMedal);
                tvMmr.setText(r6RankObj.getMmr());

                contentView.addView(item);
            }

            if (!StringUtils.isEmpty(obj.getHistory_rank_tips())) {
                View item = layoutInflater.inflate(R.layout.item_r6_history_ranks_tips, null);
                ((TextView) item.findViewById(R.id.tv_tips)).setText(obj.getHistory_rank_tips());
                contentView.addView(item);
            }

            // The height adds 6dp for the arrow row, which is 6dp tall, on top of the content's
            // height.
            popupWidth = DisplayUtils.getViewWidth(contentView);
            popupHeight = DisplayUtils.getViewHeight(contentView) + DisplayUtils.dp2px(activity, 6);

            popupWindow = new PopupWindow(containerView, popupWidth, popupHeight, true);
            popupWindow.setTouchable(true);
            // A background drawable is set because PopupWindow on older Android versions needs one
            // to close on outside touches and back presses.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }

        // An already visible popup is left as it is; otherwise it is placed again relative to the
        // current anchor.
        if (!popupWindow.isShowing()) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);

            int screenWidth = DisplayUtils.getScreenWidth(activity);

            int anchorWidth = DisplayUtils.getViewWidth(anchorView);
            int anchorHeight = DisplayUtils.getViewHeight(anchorView);

            int arrowViewWidth = DisplayUtils.getViewWidth(arrowView);
            int arrowHeight = DisplayUtils.getViewHeight(arrowView);

            int x = location[0];
            int y = 0;

            // Shifts the popup left so its right edge keeps arrowWidth from the screen edge; with
            // a 1080 screen, a 666 popup, a 30 arrow and an anchor at 600, 1266 > 1050 gives x =
            // 384.
            if (x + popupWidth > screenWidth - arrowWidth) {
                x = screenWidth - arrowWidth - popupWidth;
            }

            // The popup opens 3dp below the anchor's bottom edge.
            y = location[1] + anchorHeight + DisplayUtils.dp2px(activity, 3);

            // Moves the arrow under the anchor's center; for the example, a 200-wide anchor and a
            // 30-wide arrow give 600 - 384 + 85 = 301.
            arrowView.setTranslationX(location[0] - x + (anchorWidth - arrowViewWidth) / 2f);

            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Closes the popup if it is showing; the cached window is kept for reuse.
     */
    public void dismissHistoryRanksPopup() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private class ProfileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string is checked again because the receiver only reacts to this one
            // broadcast.
            if ("com.elneren.xiaoheihe.USER_PROFILE_UPDATED".equals(intent.getAction())) {
                loadPlayerOverview();
            }
        }
    }

    @Override
    public boolean onBindClick(String tag, View view, EditText et) {
        // Returns false for every tag and ignores the view and text field.
        return false;
    }

    /**
     * Marks the current user as bound and stores an account info named after the loaded nickname,
     * which is null if no player was loaded, then announces the user change; it does not reload
     * the overview.
     */
    @Override
    public void onBindSuccess(String accountId) {
        ToastUtils.show(ResourceUtils.getString(R.string.logging_data_succuess));
        canBind = true;

        User user = UserUtils.getUser();
        user.setIs_bind_r6("1");
        R6AccountInfo r6AccountInfo = new R6AccountInfo();
        r6AccountInfo.setName(nickname);
        user.setR6_account_info(r6AccountInfo);

        ResourceUtils.notifyUserInfoChanged(activity);
    }

    @Override
    public void onBindFailed(String tag, Throwable t) {
        t.printStackTrace();
        // The two known failure messages get a confirm dialog whose buttons only close it; any
        // other failure shows a short toast.
        if ("bind_failed".equals(t.getMessage()) || "retry_timeout".equals(t.getMessage())) {
            DialogUtils.showConfirmDialog(activity, "", ResourceUtils.getString(R.string.bind_pubg_fail_message), ResourceUtils.getString(R.string.confirm), null, new DialogCallback() {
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
}
