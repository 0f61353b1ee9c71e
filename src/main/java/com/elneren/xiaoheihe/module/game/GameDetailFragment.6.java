package com.elneren.xiaoheihe.module.game;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.User;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.module.common.component.bottombutton.BottomButtonLeftItemView;
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleFactory;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleView;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionTextView;
import com.elneren.xiaoheihe.module.game.certify.CertifyHelper;
import com.elneren.xiaoheihe.module.game.epic.EvaluateJsActivity;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.AnimationUtils2;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ReportUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.view.CustomDialog;
import java.util.ArrayList;
import java.util.List;

public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {

// <editor-fold defaultstate="collapsed" desc="成员变量">
    public static final int MODE_DEFAULT = 1;
    @BindView(R.id.vg_game_detail_root)
    ViewGroup vg_game_detail_root;

    String gameId;
    private String gameType2;
    private String skuId;
    private LinearLayout dialogContainer;
    View coverContainer;
    HVideoView videoView;
    ImageView coverImage;
    ImageView coverImage2;
    TextView lowestPriceText;
    LinearLayout headerLayout;
    GameDetailsWrapperObj gameDetails;
    private List<FiltersObj> filters;
    private List<FiltersObj> filterCopy;
    private ContentDialog filterDialog;
    private List<LinkInfoObj> linkInfoList = new ArrayList<>();
    private boolean isRefreshing = false;
    private boolean isSorted = false;
    private BubbleView bubbleView = null;
    RecyclerView awardList;
    CardView cardView;
// </editor-fold>

    private void reportAppId(){
        JsonObject json_report=new JsonObject();
        json_report.addProperty("appid",gameId);
        ReportUtils.report("1",json_report.toString());
    }
    /**
     * 是否选择了筛选
     */
    private boolean hasCheckedFilter() {
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                KeyDescObj obj = getCheckedFilter(filtersObj);

                // A checked option with index 0 is not treated as an active filter; only a checked
                // option with another index is.
                if (obj != null && obj.getIndex() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Clears only the live filters. filterCopy keeps its states until the next syncFilterChecks.
     */
    final void clearFilterChecks() {
        if (filters != null) {
            for (FiltersObj filtersObj : filters) {
                for (KeyDescObj k : filtersObj.getFilters()) {
                    k.setChecked(false);
                }
            }
        }
    }

    /**
     * Reports whether the live filters and the dialog's working copy disagree on any checked
     * state. Both lists are walked by position. A group whose option counts differ is skipped, so
     * it never counts as changed.
     */
    final boolean filtersChanged() {
        if (filters != null && filterCopy != null) {
            int filterLen = filters.size();
            if (filterLen == filterCopy.size()) {
                for (int i = 0; i < filterLen; i++) {
                    FiltersObj f = filters.get(i);
                    FiltersObj fc = filterCopy.get(i);

                    List<KeyDescObj> keyDescObjList = f.getFilters();
                    List<KeyDescObj> keyDescObjListCopy = fc.getFilters();

                    int itemLen = keyDescObjList.size();
                    if (itemLen != keyDescObjListCopy.size()) {
                        continue;
                    }

                    for (int j = 0; j < itemLen; j++) {
                        KeyDescObj item = keyDescObjList.get(j);
                        KeyDescObj itemCopy = keyDescObjListCopy.get(j);

                        boolean checked = item.isChecked();
                        boolean checkedCopy = itemCopy.isChecked();

                        if (checked != checkedCopy) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    final void submitGameFeedback(String content) {
        addDisposable(ApiClient.getService().postFeedback(content, null).F5(io.reactivex.w0.b.c()).X3(io.reactivex.q0.d.a.b()).G5(new ResultObserver<Result>() {

            @Override
            public void onNext(Result result) {
                // Results that arrive after the fragment stopped being active are dropped before
                // any toast is shown.
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                // The server message is shown when it is non-empty; otherwise the generic success
                // text is shown.
                if (!StringUtils.isEmpty(result.getMsg())) {
                    ToastUtils.show(result.getMsg());
                } else {
                    ToastUtils.show(getString(R.string.success));
                }
            }
        }));
    }


    /**
     * Argument keys must match the ones read back when the fragment is restored. gameType2 is
     * stored under "game_type".
     */
    public static GameDetailFragment newInstance(String gameId, String gameType2, String platform, String hSrc, String playerId,
                                                 String steamId, String ixriLinId, boolean commentsLazyLoad, GameDetailsWrapperObj gameDetails, String skuId, boolean isDownload) {
        GameDetailFragment fragment = new GameDetailFragment();
        Bundle args = new Bundle();
        args.putString("game_id", gameId);
        args.putString("game_type", gameType2);
        args.putString("platform", platform);
        args.putString("h_src", hSrc);
        args.putString("player_id", playerId);
        args.putString("steam_id", steamId);
        args.putString("hey_box_id", ixriLinId);
        args.putBoolean("comments_lazy_load", commentsLazyLoad);
        args.putSerializable("game_details", gameDetails);
        args.putString("sku_id", skuId);
        args.putBoolean("isdownload", isDownload);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示关注气泡
     */
    private void showFollowBubbleIfNeeded() {
        if (gameDetails != null) {
            if ("unfollowing".equals(gameDetails.getFollow_state())) {
                // 关注后 28 天内不弹
                String followClickTs = PrefsUtils.getString("KEY_CLICK_FOLLOW_GAME_TIME_STAMP", "0");
                long followClickTime = NumberUtils.parseLong(followClickTs);
                long diff28 = System.currentTimeMillis() - followClickTime;
                // 2419200000 ms = 28 × 24 × 3600 × 1000, so 28 days.
                if (diff28 > 2419200000L) {
                    // 上次气泡提示后 7 天内不弹
                    String bubbleShowTs = PrefsUtils.getString("KEY_SHOW_BUBBLE_FOLLOW_GAME_TIME_STAMP", "0");
                    long bubbleShowTime = NumberUtils.parseLong(bubbleShowTs);
                    long diff7 = System.currentTimeMillis() - bubbleShowTime;
                    // 604800000 ms = 7 × 24 × 3600 × 1000, so 7 days. The timestamp is written by
                    // showFollowTip only when the bubble actually fades in.
                    if (diff7 > 604800000L) {
                        showFollowTip();
                        // Hides the bubble after 15000 ms (15 s). This is posted even when
                        // showFollowTip returned early, and it does nothing once the fragment is
                        // inactive.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive()) {
                                    hideBubble();
                                }
                            }
                        }, 15000);
                    }
                }
            }
        }
    }

    private void showFollowTip() {
        // No bubble for mobile games or owned games. It also appears only when both hasFollowState
        // and isPurchasable hold.
        if (gameDetails.isMobile() || isOwned()) {
            return;
        }
        if (hasFollowState() && isPurchasable()) {
            // The bubble view is built once and reused; later calls only fade it in again.
            if (bubbleView == null) {
                TextView label = new ExpressionTextView(activity);
                label.setTextColor(activity.getResources().getColor(R.color.white));
                label.setTextSize(DisplayUtils.scaleTextSize(activity, 12));
                label.setText("点此关注，第一时间获取折扣消息~");
                label.setPadding(DisplayUtils.dp2px(activity, 4), 0, 0, 0);

                ImageView expression = new ImageView(activity);
                expression.setImageResource(R.drawable.expression_heygirl_qiaokaixin);
                int dimen = DisplayUtils.dp2px(activity, 18);
                expression.setLayoutParams(new ViewGroup.LayoutParams(dimen, dimen));

                LinearLayout content = new LinearLayout(activity);
                content.setOrientation(LinearLayout.HORIZONTAL);
                content.setGravity(Gravity.CENTER_VERTICAL);
                content.setPadding(DisplayUtils.dp2px(activity, 16), DisplayUtils.dp2px(activity, 8), DisplayUtils.dp2px(activity, 16), DisplayUtils.dp2px(activity, 8));
                content.addView(expression);
                content.addView(label);

                bubbleView = BubbleFactory.createBubble(activity, content, R.color.text_primary_color_alpha90, 3f, BubbleView.TailDirection.Bottom, 6f, 10f);
                bubbleView.setTailPosition(DisplayUtils.dp2px(activity, 16.5f));

                vg_game_detail_root.addView(bubbleView);
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                p.leftMargin = DisplayUtils.dp2px(activity, 12);
                p.bottomMargin = DisplayUtils.dp2px(activity, 6);
                // Places the bubble just above the bottom bar, which requires the root to be a
                // RelativeLayout, because of the cast above.
                p.addRule(RelativeLayout.ABOVE, R.id.ll_bottom_bar);
                bubbleView.setLayoutParams(p);

                // The empty listener makes taps on the bubble land on it instead of the views
                // underneath.
                bubbleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            AnimationUtils2.fadeView(bubbleView, 500, true);

            PrefsUtils.putString("KEY_SHOW_BUBBLE_FOLLOW_GAME_TIME_STAMP", String.valueOf(System.currentTimeMillis()));
        }
    }


    /**
     * 添加到愿望单
     */
    final void addToWishList() {
        // Any "epic" entry sends the user to the script page instead, with the app id appended
        // when present (e.g. "epic_add_wishlist_123"). That path returns without waiting for a
        // result.
        if (!StringUtils.isListEmpty(gameDetails.getPlatforms())) {
            for (String platform : gameDetails.getPlatforms()) {
                if ("epic".equals(platform)) {
                    String url = "epic_add_wishlist";
                    if (gameDetails.getGameDetailsObj() != null && !StringUtils.isEmpty(gameDetails.getGameDetailsObj().getAppid())) {
                        url += "_" + gameDetails.getGameDetailsObj().getAppid();
                    }
                    startActivity(EvaluateJsActivity.getStartIntent(activity, url));
                    return;
                }
            }
        }
        // Request code 3 identifies this wish-list result when it comes back.
        startActivityForResult(AddToWishListActivity.getStartIntent(activity, gameDetails.getGameDetailsObj() != null ? gameDetails.getGameDetailsObj().getAppid() : null), 3);
    }

    /**
     * The deadline is stored in seconds and compared in milliseconds: "1700000000" becomes
     * 1700000000000 before the comparison. A null deadline means false.
     */
    private boolean isDeadlineFuture() {
        return gameDetails.getDeadline_timestamp() != null
                && NumberUtils.parseLong(gameDetails.getDeadline_timestamp()) * 1000L > System.currentTimeMillis();
    }

    // region 行为
    private boolean isOwned() {
        return "owned".equalsIgnoreCase(gameDetails.getFollow_state());
    }

    final void showFilterDialog(View anchor) {
        if (activity.isFinishing()) {
            return;
        }

        View contentView = layoutInflater.inflate(R.layout.dialog_game_filter, null, false);
        contentView.findViewById(R.id.v_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog.dismiss();
            }
        });

        ScrollView sv = contentView.findViewById(R.id.vg_scroll);
        dialogContainer = new LinearLayout(activity);
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        dialogContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // 拦截容器空白处的点击
        dialogContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sv.addView(dialogContainer);

        int marginSepH12 = DisplayUtils.dp2px(activity, 8f);
        int marginH12 = DisplayUtils.dp2px(activity, 12f);
        int pH12 = DisplayUtils.dp2px(activity, 12f);
        int pV6 = DisplayUtils.dp2px(activity, 6.5f);
        int marginSepH8 = DisplayUtils.dp2px(activity, 8f);

        // With no copy, the dialog shows only the blank area and no complete button.
        if (filterCopy != null) {
            int len = filterCopy.size();

            for (int i = 0; i < len; i++) {
                final FiltersObj filtersObj = filterCopy.get(i);

                TextView tvTitle = new TextView(activity);
                tvTitle.setPadding(marginH12, marginH12, marginH12, 0);
                tvTitle.setTextColor(activity.getResources().getColor(R.color.text_secondary_color));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_13));
                tvTitle.setIncludeFontPadding(false);
                tvTitle.setText(filtersObj.getDesc());
                dialogContainer.addView(tvTitle);

                if (filtersObj.getFilters() != null) {
                    final int optionLen = filtersObj.getFilters().size();
                    final int maxWidth = DisplayUtils.getScreenWidth(activity) - marginH12 * 2;
                    int fullLineWidth = 0;

                    LinearLayout wrapper = new LinearLayout(activity);
                    wrapper.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    p.setMargins(marginH12, marginSepH12, marginH12, marginSepH12);
                    wrapper.setLayoutParams(p);
                    dialogContainer.addView(wrapper);

                    for (int index = 0; index < optionLen; index++) {
                        final KeyDescObj keyDescObj = filtersObj.getFilters().get(index);
                        TextView tv = new TextView(activity);
                        tv.setTag(keyDescObj);

                        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        if (index == 0) {
                            bp.setMargins(0, 0, 0, 0);
                        } else {
                            bp.setMargins(marginSepH8, 0, 0, 0);
                        }
                        tv.setLayoutParams(bp);

                        tv.setGravity(Gravity.CENTER);
                        tv.setPadding(pH12, pV6, pH12, pV6);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
                        tv.setIncludeFontPadding(false);
                        String text = keyDescObj.getDesc();
                        tv.setText(text);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Single choice within one group: tapping a chip checks only that
                                // option and clears the rest of its group.
                                for (KeyDescObj k : filtersObj.getFilters()) {
                                    k.setChecked(k == keyDescObj);
                                }
                                refreshTagColors();
                            }
                        });

                        // Estimated chip width is text width plus padding on both sides, rounded.
                        // With a 3x density, a 100px label gives 100 + 36 × 2 + 0.5 → 172px, plus
                        // 24px separator margin for every chip after the first.
                        int newLineWidth = (int) (DisplayUtils.getTextWidth(tv.getPaint(), text) + pH12 * 2 + 0.5);
                        if (index != 0) {
                            newLineWidth += marginSepH8;
                        }
                        fullLineWidth += newLineWidth;
                        // Once the running width reaches maxWidth (screen width minus 12dp on each
                        // side), this chip starts a new row. The chip loses its left separator
                        // margin, and the running width restarts at the chip's own width without
                        // the margin.
                        if (fullLineWidth >= maxWidth) {
                            wrapper = new LinearLayout(activity);
                            wrapper.setOrientation(LinearLayout.HORIZONTAL);
                            p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            p.setMargins(marginH12, 0, marginH12, marginSepH12);
                            wrapper.setLayoutParams(p);

                            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            wrapper.addView(tv);

                            dialogContainer.addView(wrapper);
                            fullLineWidth = (int) (DisplayUtils.getTextWidth(tv.getPaint(), text) + pH12 * 2 + 0.5);
                        } else {
                            wrapper.addView(tv);
                        }
                    }
                }
            }

            BottomButtonLeftItemView buttonItem = new BottomButtonLeftItemView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = marginSepH12;
            buttonItem.setLayoutParams(lp);
            buttonItem.setShowLeftButton(false);
            buttonItem.setLeftItemVisible(false);
            buttonItem.setRightText(activity.getResources().getString(R.string.complete));
            buttonItem.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite);
            buttonItem.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    syncFilterChecks(false);
                    filterDialog.dismiss();
                }
            });
            dialogContainer.addView(buttonItem);
        }

        refreshTagColors();

        filterDialog = new ContentDialog(activity, true, contentView);
        filterDialog.setCancelable(true);
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether or not the changes were committed.
                refreshFilterView();
            }
        });
        // The dialog only ever edits filterCopy. Edits from an earlier open that was dismissed
        // without pressing complete stay in the copy, so they are thrown away here by resyncing
        // from the live filters before showing.
        if (!filterDialog.isShowing()) {
            if (filtersChanged()) {
                syncFilterChecks(true);
                refreshTagColors();
            }
            filterDialog.show();
        }


    }

    /**
     * Copies checked states position by position. true pushes the live filters into the copy,
     * which resets the dialog; false commits the copy into the live filters, which the complete
     * button does. Groups with different option counts are left untouched in both directions.
     */
    final void syncFilterChecks(boolean isSubmitCopy) {
        if (filters != null && filterCopy != null) {
            int len = filters.size();
            if (len == filterCopy.size()) {
                for (int i = 0; i < len; i++) {
                    FiltersObj f = filters.get(i);
                    FiltersObj fc = filterCopy.get(i);

                    List<KeyDescObj> keyDescObjList = f.getFilters();
                    List<KeyDescObj> keyDescObjListCopy = fc.getFilters();

                    int itemLen = keyDescObjList.size();
                    if (itemLen != keyDescObjListCopy.size()) {
                        continue;
                    }
                    for (int j = 0; j < itemLen; j++) {
                        KeyDescObj item = keyDescObjList.get(j);
                        KeyDescObj itemCopy = keyDescObjListCopy.get(j);
                        if (isSubmitCopy) {
                            itemCopy.setChecked(item.isChecked());
                        } else {
                            item.setChecked(itemCopy.isChecked());
                        }
                    }
                }
            }
        }
    }

    final void checkCertAndPurchase() {
        // The certification check runs only for mobile games and only while the cached user is not
        // certificated. Every other case buys directly.
        if (gameDetails.isMobile() && !UserUtils.getUser().isCertificated()) {
            // 购买移动游戏且未实名时进行实名认证检测
            addDisposable(ApiClient.getService().getCertificationState("1").F5(io.reactivex.w0.b.c()).X3(io.reactivex.q0.d.a.b()).G5(new ResultObserver<Result>() {
                @Override
                public void onNext(Result result) {
                    boolean hasCertificated = (boolean) result.getKeyMap().get("certificated");
                    User user = UserUtils.getUser();
                    // The server's answer is saved on the cached user, so later purchases of
                    // mobile games skip the network check once it is true.
                    user.setCertificated(hasCertificated);
                    UserUtils.saveUser(user);

                    // 如果没有实名认证， 会弹出认证窗口
                    if (!hasCertificated) {
                        CertifyHelper.showCertifyDialog((BaseActivity) activity, new UrlUtils.WebDialogCallback() {
                            @Override
                            public void onSuccess() {
                                startPurchase(gameType2, gameId, null, null, null, skuId);
                            }
                        });
                    } else {
                        startPurchase(gameType2, gameId, null, null, null, skuId);
                    }
                }
            }));
        } else {
            startPurchase(gameType2, gameId, null, null, null, skuId);
        }
    }

    private void showSubscribeDialog(final BaseRecyclerAdapter.ViewHolder holder) {
        // No dialog is shown while isRefreshing is set or before isSorted is set. Setting
        // isRefreshing after show keeps a second dialog from opening until the flag is cleared
        // again.
        if (isRefreshing || !isSorted) {
            return;
        }
        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity)
                .setMessage("预约" + gameDetails.getName() + "，最新资讯一手掌握")
                .setPositiveButton("预约", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        LogUtils.log("cqtest", "预约********");
                        toggleSubscribe(holder, gameDetails.getSubscribe_state());
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
        isRefreshing = true;
    }

    final void loadKeyDesc() {
        addDisposable(ApiClient.getService().getGameKeyDesc(gameId).F5(io.reactivex.w0.b.c()).X3(io.reactivex.q0.d.a.b()).G5(new ResultObserver<Result<KeyDescObj>>() {

            @Override
            public void onNext(Result<KeyDescObj> result) {
                if (!isActive()) {
                    return;
                }
                super.onNext(result);
                // The dialog is shown only when the response carries a result object.
                if (result != null && result.getResult() != null) {
                    showAlertDialog(result.getMsg(), result.getResult().getDesc());
                }
            }

        }));
    }

    private void startPurchase(String type, String game_id, String contacts, String phone_num, String package_id, String sku_id) {
        // Returns quietly when the fragment or its activity is going away, since the cart dialog
        // needs a live host.
        if (!isActive() || activity.isFinishing()) {
            return;
        }
        //buy_game_click
        ResourceUtils.onEvent(activity, "buy_game_click");

        // The purchase source flag is written only for a logged-in user, right before the cart
        // dialog opens, so it describes that purchase.
        if (UserUtils.checkLogin(activity)) {
            PrefsUtils.putString("purchase_src","game_detail");
            CartDialogFactory.newInstance(type, game_id, contacts, phone_num, package_id, sku_id).u5(H1(), "game_purchase");
        }
    }

    // endregion

    final void purchaseProduct(MallProductObj mallProductObj) {
        startPurchase(gameType2, mallProductObj.getGame_info().getAppid(), null, null, mallProductObj.getGame_info().getPackage_id(), mallProductObj.getSku_id());
    }

    private boolean hasFreeLicense() {
        return gameDetails.getFreeLicenseObj() != null;
    }

    final void refreshCover() {
        // The player is reset first so that a new screenshot never shows over a video that is
        // still playing.
        videoView.reset();

        GameScreenshotObj obj = getCheckedScreenshot();
        Log.d("HVideoPlayer", "封面变换");
        if (obj != null) {
            coverContainer.setVisibility(View.VISIBLE);
            // The header is shown again only when it has children and no video is playing.
            if (headerLayout.getChildCount() > 0 && !videoView.isPlaying()) {
                headerLayout.setVisibility(View.VISIBLE);
            }
            ImageLoader.loadImage(obj.getThumbnail(), coverImage);
            if (!StringUtils.isEmpty(obj.getThumbnail())) {
                // For a movie entry the cover container is hidden and the thumbnail becomes the
                // video view's own cover. For any other entry the static cover is brought above
                // the player.
                if (!"movie".equalsIgnoreCase(obj.getType())) {
                    coverContainer.setVisibility(View.VISIBLE);
                    coverContainer.bringToFront();
                    coverImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    Log.d("HVideoPlayer", "设置封面");
                    coverContainer.setVisibility(View.GONE);
                    ImageLoader.loadImage(obj.getThumbnail(), videoView.getCover());
                    videoView.requestLayout();
                }
            } else {
                // An empty thumbnail hides the image view, and nothing in this method makes it
                // visible again.
                coverImage.setVisibility(View.GONE);
            }
        }
    }
}
