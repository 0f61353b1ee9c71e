package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.ViewHolder;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment;
import com.elneren.xiaoheihe.module.mall.callback.MallOrderCallback;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.network.ToastObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.image.BitmapUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.view.DialogBuilder;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameDetailFragment extends BaseFragment2 implements MallOrderCallback {

    public interface GameDetailCallback {
        void loadGameData(boolean needLoadPrice, String os_type, String game_type);

        boolean canHandleBack();

        void onAccountChanged(ShareImageDialogFragment shareDialog);

        void onVideoAttached(HVideoView videoView, ViewGroup parent);

        void onBackPressed();
    }

    public static final int MODE_DEFAULT = 1;

    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;

    CardView subscribeAwardsCard;
    RecyclerView awardList;
    CardView priceCard;
    View priceDivider;
    LinearLayout headerDataContainer;
    LinearLayout platformPriceContainer;

    View commentEntryView;

    String gameId;
    ViewGroup videoContainer;
    HVideoView videoView;
    LinearLayout headerLayout;

    String platform;

    private PopupWindow filterPopup;

    private String gameTitle;
    GameDetailsWrapperObj gameDetails;

    GameDetailCallback callback;

    /**
     * 用于控制是否展示评论
     */
    boolean commentHidden = true;

    /**
     * This stays at -1 until a follow or developer test state change resets it to 0.
     */
    int commentsPage = -1;

    private List<LinkInfoObj> linkInfoList = new ArrayList<>();

    String followState = "0";

    private String developerTestState = null;
    ImageView coverImage2;

    /**
     * 分享游戏评价。
     */
    final void shareGameReview() {
        // The current user and comment stats are dereferenced without checks, so this needs a
        // logged-in user and non-null comment stats.
        if (gameDetails == null || gameDetails.getUser_comment() == null) {
            return;
        }
        User user = UserUtils.getCurrentUser();
        final String avatar = user.getAccount_detail().getAvartar();
        final String username = user.getAccount_detail().getUsername();
        final String score = gameDetails.getUser_comment().getScore();
        final String description = gameDetails.getUser_comment().getDescription();
        final String scoreComment = gameDetails.getComment_stats().getScore_comment();
        final ShareImageDialogFragment shareDialog = ShareImageDialogFragment.newInstance();
        // The screenshot is taken before the dialog opens, so the page itself is the background.
        shareDialog.setBackgroundBitmap(BitmapUtils.getScreenshot(activity));
        shareDialog.setCustomViewProvider(new ShareImageDialogFragment.CustomViewProvider() {
            @Override
            public View createCustomView(ViewGroup parent) {
                // Name, image and score are read from gameDetails when the view is created, not
                // when sharing starts.
                return ShareUtils.createGameCommentShareView(activity, parent, gameDetails.getImage(), gameDetails.getScore(), gameDetails.getScore_desc(), gameDetails.getName(), scoreComment, avatar, username, score, gameTitle, description);
            }
        });
        shareDialog.setShareListener(new UMShareListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful share is tracked.
                ResourceUtils.trackEvent(activity, "game_gamereview_share_success");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        // Without a callback, the prepared dialog goes nowhere.
        if (callback != null) {
            callback.onAccountChanged(shareDialog);
        }
    }

    private boolean hasMobileGameCenter() {
        // All three conditions must hold, including the preference flag being exactly "1".
        return gameDetails.isMobile() && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getDownload_url_android())
                && "1".equals(PrefsUtils.getPref("show_mobile_game_center_icon"));
    }

    /**
     * Null-safe change check. Null to null counts as no change, while any other change, including
     * to null, resets comments to page 0 and reloads them.
     */
    final void setFollowState(String state) {
        boolean needRefresh = false;
        if (followState != null) {
            if (!followState.equals(state)) {
                followState = state;
                needRefresh = true;
            }
        } else if (state != null) {
            followState = state;
            needRefresh = true;
        }
        if (needRefresh) {
            commentsPage = 0;
            loadComments();
        }
    }

    private void showReserveDialog(final ViewHolder viewHolder) {
        final EditText input = new EditText(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = DisplayUtils.dp2px(activity, 10f);
        lp.setMargins(0, padding, 0, padding * 2);
        input.setLayoutParams(lp);

        input.setPadding(padding, padding, padding, padding);
        input.setGravity(Gravity.CENTER);
        input.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_dialog_edit));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        input.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        String phone = GameCardBinder.getSubscribeDefault(gameDetails.getMobileGameDetailsObj());
        if (StringUtils.isNotEmpty(phone)) {
            input.setText(phone);
        }
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(getString(R.string.confirm_your_cell_phone_number))
                .setMessage(getString(R.string.game_reserve_desc))
                .setView(input)
                .setPositiveButton(getString(R.string.commit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String s = input.getText().toString();
                        // Only emptiness is checked. Skipping sends a null phone number.
                        if (StringUtils.isNotEmpty(s)) {
                            // The button shows the subscribing state before the request returns.
                            bindSubscribeButton(viewHolder, "subscribing");
                            updateSubscription("subscribing", s);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showToast(getString(R.string.input_right_phonenum));
                        }
                    }
                })
                .setNegativeButton(getString(R.string.skip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        bindSubscribeButton(viewHolder, "subscribing");
                        updateSubscription("subscribing", null);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private boolean hasFollowState() {
        return !StringUtils.isEmpty(gameDetails.getFollow_state());
    }

    /**
     * Same change rule as setFollowState, applied to the developer test state.
     */
    private void setDeveloperTestState(String state) {
        boolean needRefresh = false;
        if (developerTestState != null) {
            if (!developerTestState.equals(state)) {
                developerTestState = state;
                needRefresh = true;
            }
        } else if (state != null) {
            developerTestState = state;
            needRefresh = true;
        }
        if (needRefresh) {
            commentsPage = 0;
            loadComments();
        }
    }

    private void showAlertDialog(String title, String msg) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(title).setMessage(msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 判断游戏是否是可购买的
     *
     * @return 可购买返回true，否则返回false。
     */
    private boolean isPurchasable() {
        boolean ret;
        // Mobile games also need a purchased state other than "1". Other platforms need only a
        // purchase URL.
        if (gameDetails.isMobile()) {
            ret = !StringUtils.isEmpty(gameDetails.getPurchase_url())
                    && !("1".equals(gameDetails.getMobileGameDetailsObj().getPurchased_state()));
        } else {
            ret = !StringUtils.isEmpty(gameDetails.getPurchase_url());
        }
        return ret;
    }

    private void playTrailer(String traUrl) {
        // A null URL leaves the header and player untouched.
        if (traUrl == null) {
            return;
        }
        // INVISIBLE keeps the header's space, so the layout does not jump when playback starts.
        headerLayout.setVisibility(View.INVISIBLE);
        videoView.setDataResource(traUrl, null, false);
        videoView.start();
    }


    /**
     * 显示 popup
     *
     * @param tipString 要显示的内容
     */
    final void showTipPopup(View v, String tipString) {
        // Showing a window on an activity that is finishing would fail, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (StringUtils.isEmpty(tipString)) {
            return;
        }
        ImageView imgTriangle = new ImageView(activity);
        int triangleWidth = DisplayUtils.dp2px(activity, 10f);
        // The popup is built only once. Later calls reuse it, so its text and size come from the
        // first call.
        if (filterPopup == null) {
            LinearLayout layout = new LinearLayout(activity);

            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            layout.setOrientation(LinearLayout.VERTICAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layout.setElevation(DisplayUtils.dp2px(activity, 2f));
            }

            imgTriangle.setLayoutParams(new LinearLayout.LayoutParams(triangleWidth, DisplayUtils.dp2px(activity, 6f)));
            imgTriangle.setImageDrawable(DisplayUtils.createTriangleDrawable(triangleWidth, DisplayUtils.dp2px(activity, 6f), 1, getResources().getColor(R.color.text_primary_color_alpha90)));
            layout.addView(imgTriangle);

            TextView tvTip = new TextView(activity);
            tvTip.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTip.setPadding(triangleWidth, triangleWidth, triangleWidth, triangleWidth);
            tvTip.setBackgroundDrawable(DisplayUtils.createRoundRectDrawable(DisplayUtils.dp2px(activity, 4f), getResources().getColor(R.color.text_primary_color_alpha90), getResources().getColor(R.color.text_primary_color_alpha90)));
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_11));
            tvTip.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
            tvTip.setText(tipString);
            layout.addView(tvTip);
            // 点击窗外消失
            filterPopup = new PopupWindow(layout, DisplayUtils.getViewWidth(tvTip), DisplayUtils.getViewHeight(tvTip) + DisplayUtils.dp2px(activity, 6f), true);
            filterPopup.setTouchable(true);
            // A non-null background lets the popup receive outside touches and the back key on
            // older platform versions.
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setAnimationStyle(R.style.DropDownPopupWindowAnimation);
        }
        if (!filterPopup.isShowing()) {
            int xy_on_screen[] = new int[2];
            v.getLocationOnScreen(xy_on_screen);

            int width = DisplayUtils.getViewWidth(v);
            int height = DisplayUtils.getViewHeight(v);
            // The popup's left edge sits 3 triangle widths plus 12dp left of the anchor's right
            // edge. Its top sits 2dp below the anchor's bottom.
            int popupX = xy_on_screen[0] + width - 3 * triangleWidth - DisplayUtils.dp2px(activity, 12f);
            int popupY = xy_on_screen[1] + height + DisplayUtils.dp2px(activity, 2f);
            // The arrow then starts 12dp in from the anchor's right edge. With its 10dp width it
            // ends 2dp short of that edge.
            imgTriangle.setTranslationX(3 * triangleWidth);
            filterPopup.showAtLocation(v, Gravity.NO_GRAVITY, popupX, popupY);
        }
    }

    private boolean hasSubscribeState() {
        return !StringUtils.isEmpty(gameDetails.getSubscribe_state());
    }

    /**
     * 跳转相关商品的页面
     */
    final void openRelatedGoods() {
        Intent intentApp = new Intent(activity, WebActionActivity.class);
        // The Steam-style appid fills the placeholder in the related goods URL.
        String url = String.format(UrlConstants.RELATED_GOODS_URL, gameDetails.getGameDetailsObj().getAppid());
        intentApp.putExtra("pageurl", url);
        intentApp.putExtra("title", getString(R.string.related_goods));
        activity.startActivity(intentApp);
    }

    private void updateSubscription(String action, String phone_num) {
        Observable result = null;
        // Actions match case-insensitively. Any other action sends no request.
        if ("unsubscribing".equalsIgnoreCase(action)) {
            result = ApiClient.getInstance().unsubscribeGame(gameId);
        } else if ("subscribing".equalsIgnoreCase(action)) {
            result = ApiClient.getInstance().subscribeGame(gameId, phone_num);
        }
        if (result != null) {
            addDisposable((Disposable) result.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ToastObserver()));
        }
    }

    private boolean hasDeveloperTestState() {
        return !StringUtils.isEmpty(gameDetails.getDeveloper_test_state());
    }

    /**
     * 初始化柱状图，第一组数据向上，第二组数据向下。
     *
     * @param bar_chart 图表控件。
     */
    private void setupPriceChart(final ImageView desc, final BarChart bar_chart, final ArrayList<KeyDescObj> upList, final ArrayList<KeyDescObj> downList) {
        int color_divider = activity.getResources().getColor(R.color.divider_color_concept);
        int color_text = activity.getResources().getColor(R.color.text_secondary_color);

        YAxis rightAxis = bar_chart.getAxisRight();
        YAxis leftAxis = bar_chart.getAxisLeft();
        XAxis xAxisBottom = bar_chart.getXAxis();

        List<BarEntry> upEntries = new ArrayList<>();
        List<BarEntry> downEntries = new ArrayList<>();
        // The maximum starts at 0, so negative up values never lower it. The minimum below
        // likewise starts at 0, so positive down values are ignored.
        int maxValue = 0;
        for (int i = 0; i < upList.size(); i++) {
            // Each value must be an integer string, or parseInt throws NumberFormatException. Bar
            // x positions are list indexes, so both lists share one x scale.
            int current = Integer.parseInt(upList.get(i).getValue());
            if (maxValue < current) {
                maxValue = current;
            }
            upEntries.add(new BarEntry(i, current));
        }
        int minValue = 0;
        for (int j = 0; j < downList.size(); j++) {
            int current = Integer.parseInt(downList.get(j).getValue());
            if (minValue > current) {
                minValue = current;
            }
            downEntries.add(new BarEntry(j, current));
        }
        IAxisValueFormatter xAxisFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int i = (int) value;
                // Only indexes 2, 6, 10 and so on within upList get a tag. Every other slot
                // returns an empty label, so the 24 requested labels show as a sparse row.
                if (i < upList.size() && i % 4 == 2) {
                    return String.valueOf(upList.get(i).getTag());
                }
                return "";
            }
        };
        IAxisValueFormatter yAxisFormatter = new DefaultAxisValueFormatter(0) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Down bars hold negative values; removing the minus sign shows both halves of the
                // chart as magnitudes.
                return super.getFormattedValue(value, axis).replace("-", "");
            }
        };
        BarDataSet set1 = new BarDataSet(upEntries, null);
        BarDataSet set2 = new BarDataSet(downEntries, null);
        // An empty string hides the value text drawn above each bar, for both data sets.
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        set2.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        leftAxis.setAxisLineColor(color_divider);
        leftAxis.setTextColor(color_text);
        leftAxis.setGridColor(color_divider);
        leftAxis.setTextSize(10f);
        leftAxis.setZeroLineColor(-2433568);
        leftAxis.setValueFormatter(yAxisFormatter);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        rightAxis.setEnabled(false);
        set1.setColor(-688059);
        // The down set uses the same color as the zero line.
        set2.setColor(-2433568);
        BarData data = new BarData(set1);
        data.addDataSet(set2);
        // Each bar takes two thirds of the one-unit x spacing, leaving a gap between neighbours.
        data.setBarWidth(0.6666667f);
        bar_chart.setData(data);
        // zeroCount is taken before rounding. It counts the sides that have no bar beyond zero,
        // and each such side removes one label.
        int zeroCount = 0;
        if (maxValue == 0) {
            zeroCount++;
        }
        if (minValue == 0) {
            zeroCount++;
        }
        // These bounds only feed the label count below and are never set on the axis. The maximum
        // always rises to the next multiple of 100 above it, so 250 gives 300 and 300 gives 400.
        // Java division truncates toward zero, so a minimum of -180 gives (-1 - 1) * 100 = -200,
        // and 0 gives -100.
        maxValue = (maxValue / 100 + 1) * 100;
        minValue = (minValue / 100 - 1) * 100;
        int range = (maxValue - minValue) / 100;
        // With 300 and -200 the range is 5, so 5 labels are used. With all values zero the range
        // is 2 and zeroCount is 2, so 2 - 2 + 1 = 1 label.
        leftAxis.setLabelCount(range < 5 ? range - zeroCount + 1 : 5, false);
        xAxisBottom.setAxisLineColor(color_divider);
        xAxisBottom.setDrawGridLines(false);
        xAxisBottom.setTextColor(color_text);
        xAxisBottom.setTextSize(10f);
        xAxisBottom.setLabelCount(24);
        xAxisBottom.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisBottom.setValueFormatter(xAxisFormatter);
        // The view port offsets exist only after the chart has been laid out, so the overlay is
        // placed in a posted task. isActive stops this from touching views after the fragment has
        // gone.
        bar_chart.post(new Runnable() {
            @Override
            public void run() {
                if (!isActive()) {
                    return;
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) desc.getLayoutParams();
                ViewPortHandler handler = bar_chart.getViewPortHandler();
                int left = DisplayUtils.dp2px(activity, 12f);
                lp.leftMargin = (int) handler.offsetLeft() + left;
                // This is a raw pixel value, not converted from dp.
                lp.topMargin = 14;
                lp.width = DisplayUtils.getScreenWidth(activity) - lp.leftMargin - left;
                // The overlay spans the plot area from the top down to the bottom axis offset.
                lp.height = (int) (handler.contentHeight() - handler.offsetBottom());
                desc.setLayoutParams(lp);
                desc.requestLayout();
            }
        });
        bar_chart.setHighlightFullBarEnabled(false);
        bar_chart.setHighlightPerTapEnabled(false);
        bar_chart.getDescription().setEnabled(false);
        bar_chart.getLegend().setEnabled(false);
        bar_chart.setScaleEnabled(false);
        bar_chart.setDragEnabled(false);
        bar_chart.notifyDataSetChanged();
        bar_chart.invalidate();
    }

    /**
     * 同步愿望单
     */
    private void syncWishList() {
        addDisposable(ApiClient.getInstance().fetchWishState(gameId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        LogUtils.logDebug("cqtest", "syncWishList");
                        // The bottom bar is refreshed before the result is passed on to the base
                        // observer.
                        refreshContent();
                        super.onNext(result);
                    }
                }));
    }

    /**
     * 设置是否展示评论
     *
     * @param alwaysHide true隐藏评论
     */
    private void updateCommentVisibility(boolean alwaysHide) {
        // Passing true hides comments regardless of platform.
        if (alwaysHide) {
            commentHidden = alwaysHide;
        } else {
            // On console platforms, comments show only when the user has written one. On every
            // other platform they always show.
            if ("ps4".equals(platform) || "switch".equals(platform) || "xbox".equals(platform)) {
                commentHidden = gameDetails == null || gameDetails.getUser_comment() == null;
            } else {
                commentHidden = false;
            }
        }
        if (commentEntryView != null) {
            if (commentHidden) {
                commentEntryView.setVisibility(View.GONE);
            } else {
                commentEntryView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshContent() {
        updateBottomBar();
    }

    /**
     * 播放全屏，或者退出全屏
     *
     * @param fullScreen 是否全屏
     */
    private void setVideoFullscreen(boolean fullScreen) {
        // Both entering and leaving full screen are delegated to the callback. With no callback,
        // nothing happens.
        if (fullScreen) {
            if (callback != null) {
                callback.onVideoAttached(videoView, videoContainer);
            }
        } else {
            if (callback != null) {
                callback.onBackPressed();
            }
        }
    }

    private void refreshBottomBar() {
        // The bar is rebuilt from scratch on every call, so repeated refreshes do not stack
        // buttons.
        mBottomBarLinearLayout.removeAllViews();
        View leftBtn = null, rightBtn = null;
        View midBtn = null;
        if (gameDetails.isMobile()) {
            if (hasMobileGameCenter()) {
                if (hasFollowState()) {
                    leftBtn = createFollowButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                } else if (hasSubscribeState()) {
                    leftBtn = createSubscribeButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                }
                // On mobile with a game center, the right slot is purchase when the game can be
                // bought, otherwise the mobile game button.
                if (isPurchasable() && !"1".equals(gameDetails.getMobileGameDetailsObj().getPurchased_state())) {
                    rightBtn = createPurchaseButton2();
                } else {
                    rightBtn = createMobileGameButton();
                }
                mBottomBarLinearLayout.addView(rightBtn);
            } else if (hasDeveloperTestState() && hasSubscribeState()) {
                leftBtn = createSubscribeButton();
                rightBtn = createDeveloperTestButton();
                mBottomBarLinearLayout.addView(leftBtn);
                mBottomBarLinearLayout.addView(rightBtn);
            } else {
                if (hasFollowState()) {
                    leftBtn = createFollowButton();
                    mBottomBarLinearLayout.addView(leftBtn);
                }
                if (hasDeveloperTestState()) {
                    rightBtn = createDeveloperTestButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                } else if (hasSubscribeState()) {
                    rightBtn = createSubscribeButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                } else if (hasBottomBtn()) {
                    rightBtn = createBottomButton();
                    mBottomBarLinearLayout.addView(rightBtn);
                }
            }

            // With no button at all, the bar is hidden and the margin step is skipped.
            if (leftBtn == null && rightBtn == null) {
                mBottomBarLinearLayout.setVisibility(View.GONE);
                return;
            } else {
                if (leftBtn != null && rightBtn != null) {
                    // Every create*Button method must return a view with MarginLayoutParams
                    // already set, or this cast fails.
                    ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) rightBtn.getLayoutParams());
                    params.leftMargin = DisplayUtils.dp2px(activity, 9f);
                    rightBtn.setLayoutParams(params);
                }
                mBottomBarLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Owned games get no follow button. Other games always start with the follow button,
            // and the cassette button is added only when cassette info exists.
            if (isOwned()) {
                midBtn = createOwnedButton();
                leftBtn = getPrimaryBottomButton(true);
            } else if (hasSubscribeState() && hasDeveloperTestState()) {
                midBtn = createSubscribeButton();
                leftBtn = createDeveloperTestButton();
            } else {
                midBtn = canAddWishlist() ? createWishlistButton() : null;
                leftBtn = getPrimaryBottomButton(false);
            }
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
            if (midBtn != null || leftBtn != null) {
                if (!isOwned()) {
                    mBottomBarLinearLayout.addView(createSingleFollowButton());
                    if (gameDetails.getCassette_info() != null) {
                        mBottomBarLinearLayout.addView(createSingleBottomButton());
                    }
                    if (midBtn != null && leftBtn != null) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) midBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        // When both buttons are shown, the negative right margin pulls the spacer
                        // 2dp closer to midBtn.
                        params.rightMargin = -DisplayUtils.dp2px(activity, 2f);
                        midBtn.setLayoutParams(params);
                    } else if (midBtn != null) {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) midBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        midBtn.setLayoutParams(params);
                    } else {
                        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) leftBtn.getLayoutParams());
                        params.leftMargin = DisplayUtils.dp2px(activity, 24f);
                        leftBtn.setLayoutParams(params);
                    }


                    mBottomBarLinearLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // When neither button exists, the follow button is shown alone in the middle slot.
                midBtn = createFollowButton();
            }
            if (midBtn != null) {
                mBottomBarLinearLayout.addView(midBtn);
            }
            // Children are added in order: the follow and cassette buttons, then midBtn, then a
            // 10dp spacer, then leftBtn. So leftBtn always ends up rightmost.
            if (midBtn != null && leftBtn != null) {
                View divider = new View(activity);
                divider.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dp2px(activity, 10f), DisplayUtils.dp2px(activity, 40f)));
                mBottomBarLinearLayout.addView(divider);
            }
            if (leftBtn != null) {
                mBottomBarLinearLayout.addView(leftBtn);
            }
        }
    }
}
