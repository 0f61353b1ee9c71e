/*
 * Binds game, price, score, tag and game-account data into Android views for list rows and profile
 * cards, and builds the intents, fragments and click listeners those views open. Every method is
 * static: a caller hands over a ViewHolder or an inflated view plus a data object, and the method
 * finds child views by id, fills them and sets listeners. The shared state read and written here
 * lives in PrefsUtils, under "profile_prefer_platform" and "hide_platforms", and in UserUtils for
 * the logged-in user. Platform cards flow from showPlatformCards through populatePlatformCard to
 * the per-platform binders; the radio group saves the tapped platform and rebuilds the card.
 * Account binding starts in pollBindStatus, which hands a "waiting" state to pollBindState until
 * "ok", "failed" or a timeout.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PlatformBindStatus;
import com.elneren.xiaoheihe.bean.game.GameBundleObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.SteamAcceptGameParams;
import com.elneren.xiaoheihe.bean.game.apex.ApexAccountInfo;
import com.elneren.xiaoheihe.bean.game.epic.EpicOrderGameObj;
import com.elneren.xiaoheihe.module.account.SteamDetailActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import java.util.List;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.CommonAccountInfo;
import com.elneren.xiaoheihe.bean.game.RecommendGameListItemObj;
import com.elneren.xiaoheihe.module.common.component.IxriLinAvatarView;
import com.elneren.xiaoheihe.module.common.component.shinebuttonlib.ShineButton;
import com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment;
import com.elneren.xiaoheihe.module.game.ac.DACPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.aco.ACOGameDataFragment;
import com.elneren.xiaoheihe.module.game.aco.ACOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment;
import com.elneren.xiaoheihe.module.game.apex.ApexPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.blstar.BLStarPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.blstar.BLStarPlayerOverViewFragment;
import com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment;
import com.elneren.xiaoheihe.module.game.codwz.CODWZPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.component.GameRateStarView;
import com.elneren.xiaoheihe.module.game.csgo.CSGOGameDataFragment;
import com.elneren.xiaoheihe.module.game.csgo.CSGOPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EGameDataFragment;
import com.elneren.xiaoheihe.module.game.csgo5e.CSGO5EPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5GameDataFragment;
import com.elneren.xiaoheihe.module.game.csgob5.CSGOB5PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2GameDataFragment;
import com.elneren.xiaoheihe.module.game.destiny2.Destiny2PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.eclipse.EclipseGameDataFragment;
import com.elneren.xiaoheihe.module.game.eclipse.EclipsePlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.epic.EpicDetailActivity;
import com.elneren.xiaoheihe.module.game.fn.FnGameDataFragment;
import com.elneren.xiaoheihe.module.game.fn.FnPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity;
import com.elneren.xiaoheihe.module.game.ow.OWGameDataFragment;
import com.elneren.xiaoheihe.module.game.ow.OWPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.pubg.PUBGGameDataFragment;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment;
import com.elneren.xiaoheihe.module.game.r6.R6PlayerOverViewActivity;
import com.elneren.xiaoheihe.module.game.xbox.XboxDetailActivity;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.view.TagSpan;
import com.elneren.xiaoheihe.view.TagStyle;
import com.elneren.xiaoheihe.bean.PlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.ac.DACAccountInfo;
import com.elneren.xiaoheihe.bean.game.blstar.BLStarAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZAccountInfoObj;
import com.elneren.xiaoheihe.bean.game.csgob5.CSGOB5AccountInfoObj;
import com.elneren.xiaoheihe.bean.game.destiny2.Destiny2AccountInfo;
import com.elneren.xiaoheihe.bean.game.eclipse.EclipseAccountInfo;
import com.elneren.xiaoheihe.bean.game.fn.FnAccountInfo;
import com.elneren.xiaoheihe.bean.game.pubg.PUBGAccountInfo;
import com.elneren.xiaoheihe.bean.game.r6.R6AccountInfo;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.bean.game.GameDeveloperObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillStoreObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.game.ow.OWAccountInfo;
import android.view.LayoutInflater;
import android.widget.EditText;
import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.bean.account.GameOverviewObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameStoreItemObj;
import com.elneren.xiaoheihe.bean.recommend.GameSetObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.module.account.SteamFriendsActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.account.utils.GridLayoutHelper;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomHorizontalScrollView;
import java.util.LinkedList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.bean.game.GameMonthlyPlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePeakValueObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNAccountInfo;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Locale;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.account.PlayerRankObj;
import com.elneren.xiaoheihe.bean.game.GameListHeaderObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.game.GameStoreOrderObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ToastUtils;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Typeface;
import android.widget.LinearLayout.LayoutParams;
import com.google.gson.Gson;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.bean.mall.SteamWalletJsObj;
import com.elneren.xiaoheihe.module.account.SteamPrivacyActivity;
import com.elneren.xiaoheihe.module.game.component.GamePriceView;
import com.elneren.xiaoheihe.module.game.epic.EvaluateJsActivity;
import com.elneren.xiaoheihe.module.mall.EpicAddFreeGamesActivity;
import com.elneren.xiaoheihe.utils.JsonUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import java.util.HashMap;
import java.util.Map;
import android.app.Dialog;
import com.elneren.basebbs.bean.BBSUserInfoObj;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo;
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxShortAccountInfo;
import com.elneren.xiaoheihe.module.account.GameBindingFragment.BindingCallback;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import com.elneren.xiaoheihe.bean.account.TaskInfoObj;
import com.elneren.xiaoheihe.bean.game.epic.EpicAccountInfo;
import com.elneren.xiaoheihe.bean.game.epic.EpicFriendInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo;
import com.elneren.xiaoheihe.bean.game.xbox.XboxPresenceInfo;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import java.math.BigDecimal;

/**
 * 游戏卡片数据绑定工具类。
 */
public class GameCardBinder {

    /**
     * 用游戏名替换 URL 中的占位 key（捆绑包使用单独的 URL）
     */
    private static String getEpicOrderUrl(SteamAcceptGameParams params, EpicOrderGameObj obj) {
        // The type "bundle" picks getUrl_bundle(); any other type, null included, picks getUrl().
        // replaceAll reads getKey() as a regular expression and the game name as a replacement
        // string, so a '$' or '\' in the name has replacement meaning, and a null URL, key or name
        // throws. Example: URL "/store/KEY", key "KEY" and name "Foo" give "/store/Foo".
        return ("bundle".equals(obj.getType()) ? params.getUrl_bundle() : params.getUrl())
                .replaceAll(params.getKey(), obj.getName());
    }

    /**
     * 绑定游戏区列表项
     */
    public static void bindGameItem(BaseRecyclerAdapter.ViewHolder holder, GameObj obj, String peakUserTag) {
        // Same as bindGameItemDetailed with isCompact false, so a mobile game keeps the 120 by 56
        // dp banner image rather than switching to the square app icon.
        bindGameItemDetailed(holder, obj, peakUserTag, false);
    }

    static void startSteamDetail(android.content.Context context, String steamId, String gameId, HomeDataObj accountDetail) {
        // Only an Activity context starts the Steam page; any other context makes the call return
        // without doing anything and without any error.
        if (context instanceof Activity) {
            Intent intent = SteamDetailActivity.createIntentWithData(context, steamId, gameId, accountDetail);
            context.startActivity(intent);
        }
    }

    /**
     * 根据平台绑定信息选择首选平台（写入 PrefsUtils）。
     *
     * @param bindStatus    平台绑定状态
     * @param accountDetail 账号详情（含隐私设置）
     * @return 首选平台标识字符串，若无可用平台则为 null
     */
    public static String choosePreferredPlatform(PlatformBindStatus bindStatus, HomeDataObj accountDetail) {
        // The checks run one after another and a later match overwrites an earlier one, so the
        // last matching check decides. Example: Steam bound together with a visible bound Switch
        // gives "switch"; Steam bound alone gives "platform_steam", because Epic, Switch and
        // hardware all fail and leave it in place.
        String preferPlatform = null;

        // PSN and Xbox count only when their account info isn't hidden; Steam is taken on its
        // bound flag alone, with no hidden flag to check.
        if (bindStatus.isBindSteam()) {
            preferPlatform = "platform_steam";
        } else if (bindStatus.isBindPSN() && !accountDetail.isPsn_account_info_hidden()) {
            preferPlatform = "platform_ps";
        } else if (bindStatus.isBindXbox() && !accountDetail.isXbox_account_info_hidden()) {
            preferPlatform = "platform_xbox";
        }
        // Epic is skipped whenever the "hide_platforms" pref string contains "epic" anywhere.
        // getFirstUnboundPlatform, showPlatformCards and bindPlatformRadios read the same pref the
        // same way, so all four agree on whether Epic exists for this user.
        if (!PrefsUtils.getString("hide_platforms", "").contains("epic") && bindStatus.isBindEpic() && !accountDetail.isEpic_account_info_hidden()) {
            preferPlatform = "epic";
        }
        // This if/else runs after the Epic check, so a visible bound Switch, or failing that bound
        // hardware, replaces any choice made above, Epic included.
        if (bindStatus.isBindSwitch() && !accountDetail.isSwitch_account_info_hidden()) {
            preferPlatform = "switch";
        } else if (bindStatus.isBindHardware()) {
            preferPlatform = "platform_hardware";
        }

        // Only a non-null choice is saved under "profile_prefer_platform". With nothing usable the
        // old pref stays and null is returned, which makes showPlatformCards hide the whole card
        // block.
        if (preferPlatform != null) {
            PrefsUtils.putString("profile_prefer_platform", preferPlatform);
        }
        return preferPlatform;
    }

    /**
     * 绑定游戏区列表项（紧凑模式下手游使用方形图标）
     */
    public static void bindGameItemDetailed(BaseRecyclerAdapter.ViewHolder holder, GameObj obj, String peakUserTag, boolean isCompact) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        CardView cvGameImg = (CardView) holder.getView(R.id.cv_game_img);
        LinearLayout llName = (LinearLayout) holder.getView(R.id.vg_name);
        View vgOwnedIcon = holder.getView(R.id.vg_is_owned);
        TextView tvDiscount = (TextView) holder.getView(R.id.tv_discount);
        TextView tvPeakUserNum = (TextView) holder.getView(R.id.tv_peak_user_num);
        TextView tvReleaseDate = (TextView) holder.getView(R.id.tv_release_date);
        LinearLayout llScoreLayout = (LinearLayout) holder.getView(R.id.vg_score);
        TextView tvFollowState = (TextView) holder.getView(R.id.tv_follow_state);
        // Some row layouts have no price view, so gpView is null-checked before use; the other
        // views here are used without checks and must exist in the layout.
        View gpView = holder.getView(R.id.gpv);
        LinearLayout llGenres = (LinearLayout) holder.getView(R.id.ll_genres);

        Context mContext = ivImg.getContext();

        // Sizes are fixed in dp and converted per device density: the banner is 120 by 56 dp, and
        // compact mobile rows use 56 by 56 dp.
        int height = DisplayUtils.dp2px(mContext, 56f);
        int width = DisplayUtils.dp2px(mContext, 120f);
        if ("mobile".equals(obj.getGame_type())) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cvGameImg.getLayoutParams();
            int currentWidth = isCompact ? height : width; // 紧凑模式下使用 56dp 正方形
            // The params are only reassigned when they differ, because recycled rows usually
            // already hold the right size and setLayoutParams asks for a new layout pass.
            if (rl.width != currentWidth || rl.height != height) {
                rl.width = currentWidth;
                rl.height = height;
                cvGameImg.setLayoutParams(rl);
            }
            // Compact mobile rows show the square app icon and others the wide image; both get 6dp
            // rounded corners and the 375x210 placeholder while loading.
            ImageLoader.loadRoundedImage(isCompact ? obj.getAppicon() : obj.getImage(), ivImg, DisplayUtils.dp2px(mContext, 6f), R.drawable.common_default_placeholder_375x210);
        } else {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cvGameImg.getLayoutParams();
            if (rl.width != width || rl.height != height) {
                rl.width = width;
                rl.height = height;
                cvGameImg.setLayoutParams(rl);
            }
            // Non-mobile games always use the 120 dp banner, loaded without rounding.
            ImageLoader.loadImageWithPlaceholder(obj.getImage(), ivImg, R.drawable.common_default_placeholder_375x210);
        }

        // is_owned
        if ("1".equals(obj.getIs_owned())) {
            // Only the exact string "1" marks the game as owned; null, "0" or any other value
            // hides the owned badge.
            vgOwnedIcon.setVisibility(View.VISIBLE);
        } else {
            vgOwnedIcon.setVisibility(View.GONE);
        }

        // No prefix is passed, so the badge holds only the percentage. bindGameDiscount reads the
        // discount as a whole percent off: "40" shows "-40%", and zero or a missing price hides
        // the badge.
        bindGameDiscount(tvDiscount, obj.getIxrilin_price(), null);


        // The name view is rebuilt on every bind because a recycled row keeps its old children;
        // clearing first keeps exactly one name per row. Weight 1 lets the name take the free
        // width and ellipsize at its end.
        llName.removeAllViews();
        TextView tvName = new TextView(mContext);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1.0f;
        tvName.setLayoutParams(nameParams);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        tvName.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setText(obj.getName());
        llName.addView(tvName);

        // price / genre
        if ("mobile".equals(obj.getGame_type())) {
            // Free mobile games hide the price view instead of showing a zero price; paid ones go
            // through bindPrice like any other game.
            if (obj.isIs_free()) {
                if (gpView != null) gpView.setVisibility(View.GONE);
            } else {
                bindPrice(holder, obj);
            }
            // Only the first three genres are shown. subList returns a view over the list rather
            // than a new list, and nothing here writes to it, so the game's own list is left as it
            // was.
            if (obj.getGenres_v2() != null && obj.getGenres_v2().size() > 0) {
                List<KeyDescObj> genres = obj.getGenres_v2();
                if (genres.size() > 3) {
                    genres = genres.subList(0, 3);
                }
                llGenres.setVisibility(View.VISIBLE);
                llGenres.removeAllViews();
                for (int i = 0; i < genres.size(); i++) {
                    String label = genres.get(i).getName();
                    TextView tvGenres = new TextView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first genre chip has no left margin and each later one gets 4dp, so the
                    // chips start flush with the row's left edge.
                    if (i == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(DisplayUtils.dp2px(mContext, 4f), 0, 0, 0);
                    }
                    tvGenres.setLayoutParams(lp);
                    tvGenres.setPadding(DisplayUtils.dp2px(mContext, 4f), DisplayUtils.dp2px(mContext, 2f), DisplayUtils.dp2px(mContext, 4f), DisplayUtils.dp2px(mContext, 2f));
                    tvGenres.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mContext, 1f),
                            mContext.getResources().getColor(R.color.window_bg_color),
                            mContext.getResources().getColor(R.color.window_bg_color)));
                    tvGenres.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvGenres.setTextColor(mContext.getResources().getColor(R.color.text_primary_color));
                    tvGenres.setIncludeFontPadding(false);
                    tvGenres.setText(label);
                    llGenres.addView(tvGenres);
                }
            } else {
                llGenres.setVisibility(View.GONE);
            }
        } else {
            // Non-mobile games always bind the price and never show genres.
            bindPrice(holder, obj);
            llGenres.setVisibility(View.GONE);
        }

        // peak_user, release date, score, follow_state
        tvPeakUserNum.setVisibility(View.GONE);
        tvReleaseDate.setVisibility(View.GONE);
        llScoreLayout.setVisibility(View.GONE);
        tvFollowState.setVisibility(View.GONE);

        // peak_user
        if ("peak_user_num".equalsIgnoreCase(peakUserTag) && !TextUtils.isEmpty(obj.getOnline_player())) {
            String onlineCountNum = obj.getOnline_player();
            // The online count is the span target. With the label plus two spaces as prefix and a
            // count of "12345", all three spans cover the last 5 characters, so only the number is
            // primary-colored, size 13 and bold.
            String prefix = mContext.getResources().getString(R.string.current_online) + "  ";
            SpannableString sp = new SpannableString(prefix + onlineCountNum);
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_primary_color)), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13)), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPeakUserNum.setText(sp);
            tvPeakUserNum.setVisibility(View.VISIBLE);
        } else if ("release_date".equalsIgnoreCase(peakUserTag) && !TextUtils.isEmpty(obj.getRelease_date())) {
            tvReleaseDate.setText(obj.getRelease_date());
            tvReleaseDate.setVisibility(View.VISIBLE);
        } else if ("follow_state".equalsIgnoreCase(peakUserTag) && !StringUtils.isEmpty(obj.getDownload_url_android())) {
            // A mobile download URL wins over follow state: the button reads download on a
            // primary-colored fill, and the score is bound next to it.
            tvFollowState.setVisibility(View.VISIBLE);

            bindScore(holder, obj.getScore_desc(), obj.getScore());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScoreLayout.getLayoutParams();
            // Passing 0 as the subject clears the ALIGN_PARENT_RIGHT rule on the score's
            // RelativeLayout params, so the score stops pinning itself to the right edge while the
            // button is shown.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            tvFollowState.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mContext, 2f),
                    mContext.getResources().getColor(R.color.text_primary_color),
                    mContext.getResources().getColor(R.color.text_primary_color)));
            tvFollowState.setText(mContext.getResources().getText(R.string.download));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if ("follow_state".equalsIgnoreCase(peakUserTag) && !TextUtils.isEmpty(obj.getFollow_state())) {
            tvFollowState.setVisibility(View.VISIBLE);

            bindScore(holder, obj.getScore_desc(), obj.getScore());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScoreLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // A game with a store price that isn't owned gets a purchase button instead of its
            // follow state; owned games and games without a store price go to bindFollowButton
            // with isNoPrice true.
            if (obj.getIxrilin_price() != null && !"owned".equalsIgnoreCase(obj.getFollow_state())) {
                tvFollowState.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(mContext, 2f),
                        mContext.getResources().getColor(R.color.text_primary_color),
                        mContext.getResources().getColor(R.color.text_primary_color)));
                tvFollowState.setText(mContext.getResources().getText(R.string.purchase));
                tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // follow_state
                bindFollowButton(tvFollowState, obj.getFollow_state(), true);
            }
        } else {
            // Default case: no extra line, just the score badge, which bindScore hides when there
            // is no score at all.
            bindScore(holder, obj.getScore_desc(), obj.getScore());

        }
    }

    /**
     * 绑定游戏关注按钮（follow_state）
     */
    public static void bindFollowButton(TextView tvFollowState, String followState, boolean isNoPrice) {
        Context mContext = tvFollowState.getContext();
        // Five states are recognized, ignoring case: "unfollowing" and "unsubscribing" show the
        // action label on a primary fill; "following" and "subscribing" show the done label in
        // secondary text; "owned" shows in stock. Any other value, null included, hides the
        // button. isNoPrice false swaps each background for btn_white_alpha20_2dp.
        if ("unfollowing".equalsIgnoreCase(followState)) {
            tvFollowState.setVisibility(View.VISIBLE);
            if (isNoPrice) {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_primary_2dp));
            } else {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            }
            tvFollowState.setText(mContext.getResources().getText(R.string.follow));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if ("following".equalsIgnoreCase(followState)) {
            tvFollowState.setVisibility(View.VISIBLE);
            if (isNoPrice) {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_divider_concept_2dp));
            } else {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            }
            tvFollowState.setText(mContext.getResources().getText(R.string.has_followed));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.text_secondary_color));
        } else if ("unsubscribing".equalsIgnoreCase(followState)) {
            tvFollowState.setVisibility(View.VISIBLE);
            if (isNoPrice) {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_primary_2dp));
            } else {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            }
            tvFollowState.setText(mContext.getResources().getText(R.string.reserve));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if ("subscribing".equalsIgnoreCase(followState)) {
            tvFollowState.setVisibility(View.VISIBLE);
            if (isNoPrice) {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_divider_concept_2dp));
            } else {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            }
            tvFollowState.setText(mContext.getResources().getText(R.string.reserved));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.text_secondary_color));
        } else if ("owned".equalsIgnoreCase(followState)) {
            tvFollowState.setVisibility(View.VISIBLE);
            if (isNoPrice) {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_text_hint_2dp));
            } else {
                tvFollowState.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_alpha20_2dp));
            }
            tvFollowState.setText(mContext.getResources().getText(R.string.in_stock));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvFollowState.setVisibility(View.GONE);
        }
    }

    /**
     * 获取第一个未绑定的平台，用于绑定卡片显示
     */
    public static String getFirstUnboundPlatform(PlatformBindStatus bindStatus, HomeDataObj accountDetail) {
        // The order here is Steam, PSN, Epic, Xbox, Switch, hardware, returning the first platform
        // that is unbound, whose info isn't hidden, and, for Epic, that the "hide_platforms" pref
        // doesn't exclude. Example: Steam bound, PSN hidden and Epic bound give "platform_xbox"
        // when Xbox is unbound and visible.
        if (!bindStatus.isBindSteam()) {
            return "platform_steam";
        }
        if (!bindStatus.isBindPSN() && !accountDetail.isPsn_account_info_hidden()) {
            return "platform_ps";
        }
        if (!PrefsUtils.getString("hide_platforms", "").contains("epic") && !bindStatus.isBindEpic() && !accountDetail.isEpic_account_info_hidden()) {
            return "epic";
        }
        if (!bindStatus.isBindXbox() && !accountDetail.isXbox_account_info_hidden()) {
            return "platform_xbox";
        }
        if (!bindStatus.isBindSwitch() && !accountDetail.isSwitch_account_info_hidden()) {
            return "switch";
        }
        if (!bindStatus.isBindHardware()) {
            return "platform_hardware";
        }
        // When every platform is bound or hidden there is nothing to offer, and null is returned.
        return null;
    }

    /**
     * 绑定 Apex 账号卡片
     *
     * @param cardView  卡片根 View
     * @param data      HomeDataObj
     * @param highlight 是否高亮
     */
    public static void bindApexAccountCard(View cardView, HomeDataObj data, boolean highlight,
                                           String gameId, String desc, String h5Url) {
        // The card's child views are looked up by the same ids bindGameCard uses, so both methods
        // work on one shared game data card layout.
        Context ctx = cardView.getContext();

        // 背景图
        ImageView ivBg = cardView.findViewById(R.id.iv_game_data_card_bg);
        // 数据图标
        ImageView ivDataImg0 = cardView.findViewById(R.id.iv_img0);
        TextView tvData0 = cardView.findViewById(R.id.tv_data0);
        TextView tvDesc0 = cardView.findViewById(R.id.tv_desc0);
        ImageView ivDataImg1 = cardView.findViewById(R.id.iv_img1);
        TextView tvData1 = cardView.findViewById(R.id.tv_data1);
        TextView tvDesc1 = cardView.findViewById(R.id.tv_desc1);
        ImageView ivDataImg2 = cardView.findViewById(R.id.iv_img2);
        TextView tvData2 = cardView.findViewById(R.id.tv_data2);
        TextView tvDesc2 = cardView.findViewById(R.id.tv_desc2);
        // 底部游戏信息区
        LinearLayout llCardDesc = cardView.findViewById(R.id.ll_card_desc);
        ImageView ivGameDataCardRole = cardView.findViewById(R.id.iv_game_data_card_role);
        ApexAccountInfo apexAccountInfo = data.getApex_account_info();
        // highlight only changes the fourth argument of loadRoundedResource, 5 when set and 0
        // otherwise; bindGameCard passes its isLeft flag here.
        Integer bgRes = R.drawable.game_data_card_bg_apex;
        // 设置背景
        if (highlight) {
            ImageLoader.loadRoundedResource(bgRes, ivBg,
                    DisplayUtils.dp2px(ctx, 2f), 5, -1);
        } else {
            ImageLoader.loadRoundedResource(bgRes, ivBg,
                    DisplayUtils.dp2px(ctx, 2f), 0, -1);
        }

        // 加载角色图片
        if (apexAccountInfo != null && !StringUtils.isEmpty(apexAccountInfo.getImage())) {
            ImageLoader.loadImageWithSize(apexAccountInfo.getImage(), ivGameDataCardRole, DisplayUtils.getViewWidth(ivGameDataCardRole), DisplayUtils.getViewHeight(ivGameDataCardRole), 0, -1);
        }

        // Without Apex info only the background is set: no values, no name row and no click
        // listener are bound.
        if (apexAccountInfo != null) {
            // 绑定数据
            tvData0.setText(apexAccountInfo.getValue1());
            tvDesc0.setText(apexAccountInfo.getKey1());
            tvData1.setText(apexAccountInfo.getValue2());
            tvDesc1.setText(apexAccountInfo.getKey2());
            tvData2.setText(apexAccountInfo.getValue3());
            tvDesc2.setText(apexAccountInfo.getKey3());

            // 绑定图标
            if (!StringUtils.isEmpty(apexAccountInfo.getIcon1())) {
                ivDataImg0.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(apexAccountInfo.getIcon1(), ivDataImg0);
            } else {
                ivDataImg0.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(apexAccountInfo.getIcon2())) {
                ivDataImg1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(apexAccountInfo.getIcon2(), ivDataImg1);
            } else {
                ivDataImg1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(apexAccountInfo.getIcon3())) {
                ivDataImg2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(apexAccountInfo.getIcon3(), ivDataImg2);
            } else {
                ivDataImg2.setVisibility(View.GONE);
            }


            // 动态填充名称
            llCardDesc.removeAllViews();
            TextView textView = new TextView(ctx);
            LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pParams.weight = 1;
            pParams.gravity = Gravity.CENTER_VERTICAL;
            pParams.setMargins(DisplayUtils.dp2px(ctx, 10f), 0, 0, 0);
            textView.setLayoutParams(pParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ctx.getResources().getDimensionPixelSize(R.dimen.text_size_14));
            textView.setTextColor(ctx.getResources().getColor(R.color.text_primary_color));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(apexAccountInfo.getName());
            llCardDesc.addView(textView);

            // 添加 Logo
            ImageView logoView = new ImageView(ctx);
            LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            logoParams.gravity = Gravity.CENTER_VERTICAL;
            logoParams.setMargins(DisplayUtils.dp2px(ctx, 4f), 0, 0, 0);
            logoView.setLayoutParams(logoParams);
            logoView.setScaleType(ImageView.ScaleType.CENTER);
            logoView.setImageDrawable(ctx.getResources().getDrawable(R.drawable.game_apex_logo_42x42));
            // After the logo the card gets an ApexCardClickListener. Its constructor takes desc
            // before gameId, and maps gameId to the appid and desc to the page title.
            llCardDesc.addView(logoView);

            // 点击事件
            cardView.setOnClickListener(new ApexCardClickListener(ctx, desc, gameId, h5Url));
        }
    }

    /**
     * 根据 gameId、h5_url 判断使用哪种 Fragment 展示游戏数据：
     * 优先使用 createGameDataFragment2 的结果，其次有 h5_url 时使用 WebviewFragment，否则使用 GameDataFragment
     *
     * @return 配置好的 Fragment 实例
     */
    public static Fragment createGameDataFragment(String gameId, String h5Url, String platform, String title, String bLTallyId) {
        // h5Url is not handed to createGameDataFragment2, so a game with its own native data page
        // gets that page even when a web URL exists. title reaches only the GameDataFragment
        // fallback.
        Fragment f2 = createGameDataFragment2(gameId, null, platform, title, bLTallyId);
        if (f2 != null) return f2;

        if (!StringUtils.isEmpty(h5Url)) {
            // Web fallback with the "loading_style_default" loading style; the -1, true and nulls
            // are WebviewFragment options passed as given.
            return WebviewFragment.newInstanceWithOptions(h5Url, -1, "loading_style_default", true, null, null, null, null, null);
        }
        // Last resort: the generic data page built from gameId, title and platform.
        return GameDataFragment.newInstance(gameId, title, platform);
    }

    /**
     * The game's own data page when it has one (getGameDataFragment's games), else null; the player
     * key is the platform account and the BLStar tally id.
     */
    public static Fragment createGameDataFragment2(String gameId, String h5Url, String platform, String title, String bLTallyId) {
        // Ignores h5Url and title. gameId goes in as getGameDataFragment's appid with a null type,
        // so "730" gets the plain CSGOGameDataFragment; userid is null, platform becomes plat and
        // bLTallyId becomes keyword.
        return getGameDataFragment(gameId, null, null, platform, bLTallyId);
    }

    /**
     * 初始化 Bundle 列表 RecyclerView（横向滚动，含 ItemDecoration）
     */
    public static void setupBundleList(RecyclerView rvBundles, List<GameBundleObj> bundles) {
        // A null or empty list hides the RecyclerView and returns at once, so an adapter set by an
        // earlier call stays attached but unseen.
        if (bundles == null || bundles.isEmpty()) {
            rvBundles.setVisibility(View.GONE);
            return;
        }

        Context context = rvBundles.getContext();
        final int padding = DisplayUtils.dp2px(context, 10f);
        rvBundles.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Each call adds one more decoration, and RecyclerView adds up the offsets of every
        // decoration, so this should run once per RecyclerView. The first item gets 10dp on both
        // sides and the rest 10dp on the right: three items lay out as 10, A, 10, B, 10, C, 10.
        rvBundles.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(padding, 0, padding, 0);
                } else {
                    outRect.set(0, 0, padding, 0);
                }
            }
        });

        BaseRecyclerAdapter<GameBundleObj> bundleAdapter = new BaseRecyclerAdapter<GameBundleObj>(context, bundles, R.layout.item_game_bundles) {
            @Override
            public void convert(ViewHolder holder, GameBundleObj bundle) {
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                ImageLoader.loadRoundedImage(bundle.getImage(), ivImage, DisplayUtils.dp2px(context, 4f));
                holder.setText(R.id.tv_name, bundle.getName());
                // count_of_game is a format string with one placeholder, filled with the bundle's
                // game count.
                holder.setText(R.id.tv_game_count, String.format(context.getResources().getString(R.string.count_of_game), bundle.getGame_count()));
                // bindPrice takes a GameObj, so a throwaway GameObj carries just the bundle's
                // price, marked not free so the price view doesn't hide it.
                GameObj _fakeObj = new GameObj();
                _fakeObj.setPrice(bundle.getPrice());
                _fakeObj.setIs_free(false);
                GameCardBinder.bindPrice(holder, _fakeObj);
            }
        };
        rvBundles.setAdapter(bundleAdapter);
        rvBundles.setVisibility(View.VISIBLE);
    }

    public static String getGameAppId(GameObj obj) {
        // Falls back in order steam_appid, appid, app_id, with StringUtils.isEmpty deciding each
        // step; when all three are empty, app_id is returned as it is.
        String appId = obj.getSteam_appid();
        if (StringUtils.isEmpty(appId)) {
            appId = obj.getAppid();
        }
        if (StringUtils.isEmpty(appId)) {
            appId = obj.getApp_id();
        }

        return appId;
    }

    public static void bindAwardState(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj linkInfoObj, boolean enabled) {
        ShineButton shineButton = holder.getView(R.id.sb_up);
        TextView textViewUp = holder.getView(R.id.tv_up);
        ImageView ivDown = holder.getView(R.id.iv_down);
        Context context = shineButton.getContext();
        // A count that NumberUtils.parseInt reads as above zero shows the number itself; anything
        // else shows the "useful" label instead of "0".
        if (NumberUtils.parseInt(linkInfoObj.getLink_award_num()) > 0) {
            textViewUp.setText(linkInfoObj.getLink_award_num());
        } else {
            textViewUp.setText(context.getResources().getString(R.string.useful));
        }
        // is_award_link "1" checks the shine button, animated only when enabled is true, and
        // colors the count as interactive. "2" leaves it unchecked and tints the down icon with
        // the interactive color. Any other value resets both to their neutral colors.
        if ("1".equals(linkInfoObj.getIs_award_link())) {
            shineButton.setChecked(true, enabled);
            textViewUp.setTextColor(context.getResources().getColor(R.color.interactive_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.normal_operate_color));
        } else if ("2".equals(linkInfoObj.getIs_award_link())) {
            shineButton.setChecked(false);
            textViewUp.setTextColor(context.getResources().getColor(R.color.text_hint_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.interactive_color));
        } else {
            shineButton.setChecked(false);
            textViewUp.setTextColor(context.getResources().getColor(R.color.text_hint_color));
            ivDown.setColorFilter(context.getResources().getColor(R.color.normal_operate_color));
        }
    }


    public static CommonAccountInfo findAccountInfo(List<CommonAccountInfo> list, String type) {
        if (list == null) {
            return null;
        }
        // Linear search returning the first entry whose game_stat equals type; a null list or no
        // match gives null. equals is called on each entry's game_stat, so every entry reached
        // must have one.
        for (CommonAccountInfo commonAccountInfo : list) {
            if (commonAccountInfo.getGame_stat().equals(type)) {
                return commonAccountInfo;
            }
        }
        return null;
    }


    /**
     * Maps an app id string to the short key that getPlayerOverviewIntent and getDoNotShowAgainTip
     * take; "psn_card" is the one id that isn't numeric. "730" maps to "csgob5". Unknown ids give
     * null, including "99924754", which getGameDataFragment does handle.
     */
    public static String getGameType(String appid) {
        if ("578080".equals(appid)) {
            return "pubg";
        } else if ("359550".equals(appid)) {
            return "r6";
        } else if ("900000010".equals(appid)) {
            return "fn";
        } else if ("99924298".equals(appid)) {
            return "aco";
        } else if ("900000061".equals(appid)) {
            return "dac";
        } else if ("900000058".equals(appid)) {
            return "apex";
        } else if ("900000012".equals(appid)) {
            return "ow";
        } else if ("1085660".equals(appid)) {
            return "destiny2";
        } else if ("99923345".equals(appid)) {
            return "eclipse";
        } else if ("900005849".equals(appid)) {
            return "cod16";
        } else if ("psn_card".equals(appid)) {
            return "psn";
        } else if ("730".equals(appid)) {
            return "csgob5";
        } else {
            return null;
        }
    }


    /**
     * Picks a game-specific data fragment from the same ids getGameType knows. Most pages take
     * only keyword; the "578080" page also takes plat, and the "900000061" and "99924754" pages
     * also take userid.
     */
    public static Fragment getGameDataFragment(String appid, String type, String userid, String plat, String keyword) {
        if ("578080".equals(appid)) {
            return PUBGGameDataFragment.newInstance(plat, keyword);
        } else if ("359550".equals(appid)) {
            return R6GameDataFragment.newInstance(keyword);
        } else if ("900000010".equals(appid)) {
            return FnGameDataFragment.newInstance(keyword);
        } else if ("900000061".equals(appid)) {
            return AcGameDataFragment.newInstanceWithUser(keyword, userid);
        } else if ("99924298".equals(appid)) {
            return ACOGameDataFragment.newInstance(keyword);
        } else if ("900000058".equals(appid)) {
            return ApexGameDataFragment.newInstance(keyword);
        } else if ("900000012".equals(appid)) {
            return OWGameDataFragment.newInstance(keyword);
        } else if ("1085660".equals(appid)) {
            return Destiny2GameDataFragment.newInstance(keyword);
        } else if ("99923345".equals(appid)) {
            return EclipseGameDataFragment.newInstance(keyword);
        } else if ("900005849".equals(appid)) {
            return CODWZGameDataFragment.newInstance(keyword);
        } else if ("730".equals(appid)) {
            // "730" alone uses type, choosing among three fragments: "b5", "5e", or the plain one
            // for any other type, null included.
            if ("b5".equals(type)) {
                return CSGOB5GameDataFragment.newInstance(keyword);
            } else if ("5e".equals(type)) {
                return CSGO5EGameDataFragment.newInstance(keyword);
            } else {
                return CSGOGameDataFragment.newInstance(keyword);
            }
        } else if ("99924754".equals(appid)) {
            return BLStarPlayerOverViewFragment.newInstance(keyword, userid);
        }
        // Any other appid gives null, which createGameDataFragment takes as its cue to fall back
        // to the web or generic page.
        return null;
    }


    public static void bindRecommendGameList(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj recommendGameListItemObj, int imgHeight) {
        Context context = holder.getItemView().getContext();
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // The image height is set from imgHeight only when it differs, so rebinding a row that
        // already has the right size doesn't ask for a new layout.
        if (layoutParams.height != imgHeight) {
            layoutParams.height = imgHeight;
            iv_img.setLayoutParams(layoutParams);
        }

        ImageLoader.loadRoundedImage(recommendGameListItemObj.getBg_img(), iv_img, DisplayUtils.dp2px(context, 2.0f), R.drawable.common_default_placeholder_375x210);

        tv_title.setText(recommendGameListItemObj.getTitle());
        // The same count_of_game format setupBundleList uses, filled with the item's count.
        tv_desc.setText(String.format(context.getResources().getString(R.string.count_of_game), recommendGameListItemObj.getCount()));

        holder.getItemView().setOnClickListener(new CompilationDetailClickListener(context, recommendGameListItemObj));
    }


    /** The phone number a game reservation is sent to, prefilled: the logged-in user's bound number. */
    public static String getReservePhoneNum() {
        return UserUtils.getUser() == null ? null : UserUtils.getUser().getPhonenum();
    }

    public static Intent getPlayerOverviewIntent(Context context, String appid, String plat, String userid) {
        // Despite its name, appid here is a short key such as "pubg", "steam" or "xbox", not a
        // numeric id. PlatformCardClickListener passes the profile's user id as plat and the
        // account id as userid.
        if ("pubg".equals(appid)) {
            return PUBGPlayerOverViewActivity.newIntent(context, userid, plat);
        } else if ("r6".equals(appid)) {
            return R6PlayerOverViewActivity.createIntentWithUser(context, userid, null, plat);
        } else if ("fn".equals(appid)) {
            // The "fn" page takes a single keyword: the user id when present, else plat.
            String keyword = StringUtils.isEmpty(userid) ? plat : userid;
            return FnPlayerOverViewActivity.createIntent(context, keyword);
        } else if ("dac".equals(appid)) {
            return DACPlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("aco".equals(appid)) {
            return ACOPlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("apex".equals(appid)) {
            return ApexPlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("ow".equals(appid)) {
            return OWPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("destiny2".equals(appid)) {
            return Destiny2PlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("eclipse".equals(appid)) {
            return EclipsePlayerOverViewActivity.createIntentWithUserId(context, userid, null, plat);
        } else if ("cod16".equals(appid)) {
            return CODWZPlayerOverViewActivity.newIntentWithUserId(context, userid, null, plat);
        } else if ("csgob5".equals(appid)) {
            return CSGOB5PlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("csgo".equals(appid)) {
            return CSGOPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("csgo5e".equals(appid)) {
            return CSGO5EPlayerOverViewActivity.newIntent(context, userid, null, plat);
        } else if ("blstar".equals(appid)) {
            return BLStarPlayerOverViewActivity.createIntent(context, userid, plat);
        } else if ("steam".equals(appid)) {
            // The platform pages use the two values in their own ways: Steam passes plat then
            // userid, Switch passes plat with mode 1, Xbox passes userid then plat, and Epic
            // passes only plat.
            return SteamDetailActivity.createIntent(context, plat, userid);
        } else if ("switch".equals(appid)) {
            return SwitchDetailActivity.createIntent(context, plat, 1);
        } else if ("xbox".equals(appid)) {
            return XboxDetailActivity.getIntent(context, userid, plat);
        } else if ("epic".equals(appid)) {
            return EpicDetailActivity.getIntent(context, plat);
        }
        // Unknown keys give null, and the caller must check before starting the intent.
        return null;
    }


    public static void bindAwardStateNoAnim(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj link) {
        // Binds the award state without the shine animation; bindGameComment calls this on every
        // bind of a comment row.
        bindAwardState(holder, link, false);
    }


    public static void bindGameComment(BaseRecyclerAdapter.ViewHolder holder, LinkInfoObj link, boolean enabled) {
        IxriLinAvatarView iv_avatar = holder.getView(R.id.avatar);
        TextView tv_username = holder.getView(R.id.tv_username);
        RelativeLayout rl_medal_level = holder.getView(R.id.rl_medal_level);
        TextView tv_official_reply = holder.getView(R.id.tv_official_reply);
        GameRateStarView ll_rating = holder.getView(R.id.ll_rating);
        ViewGroup vg_tag = holder.getView(R.id.vg_tag);
        TextView tv_play_state = holder.getView(R.id.tv_play_state);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_create_at = holder.getView(R.id.tv_create_at);
        View convertView = holder.getItemView();
        Context context = iv_avatar.getContext();

        // The user-related views, rating and play state included, are bound only when the link has
        // a user; a link without one leaves those views as the recycled row last had them.
        if (link.getUser() != null) {
            // Link tag "14" hides the star rating and any other tag shows it; the tag group is
            // made visible in both cases.
            if ("14".equals(link.getLink_tag()) && vg_tag != null) {
                ll_rating.setVisibility(View.GONE);
                vg_tag.setVisibility(View.VISIBLE);
            } else {
                ll_rating.setVisibility(View.VISIBLE);
                vg_tag.setVisibility(View.VISIBLE);
            }
            //加载头像
            if (enabled) {
                iv_avatar.setAvatar(link.getUser().getAvartar(), link.getUser().getAvatar_decoration());
            } else {
                iv_avatar.setAvatar(link.getUser().getAvartar(), DisplayUtils.dp2px(context, 2.0f));
            }
            // A link with source info gets no avatar click and a zero rating; otherwise the avatar
            // opens the author's profile and the score string is parsed into the star rating.
            if (link.getSource_info() != null) {
                iv_avatar.setOnClickListener(null);
                ll_rating.setRating(0.0f);
            } else {
                iv_avatar.setOnClickListener(new CardUserProfileClickListener(link, context));
                ll_rating.setRating(NumberUtils.parseFloat(link.getScore()));
            }
            tv_username.setText(link.getUser().getUsername());
            ResourceUtils.setMedalLevel(rl_medal_level, link.getUser());

            // For tag "14" the play state is always shown, even when empty; for other tags it
            // shows only when non-empty.
            if (!StringUtils.isEmpty(link.getPlay_state()) && !"14".equals(link.getLink_tag())) {
                tv_play_state.setVisibility(View.VISIBLE);
                tv_play_state.setText(link.getPlay_state());
            } else if (!"14".equals(link.getLink_tag())) {
                tv_play_state.setVisibility(View.GONE);
            } else {
                tv_play_state.setText(link.getPlay_state());
                tv_play_state.setVisibility(View.VISIBLE);
            }
        }
        if ("1".equals(link.getOfficial_reply())) {
            tv_official_reply.setVisibility(View.VISIBLE);
        } else {
            tv_official_reply.setVisibility(View.GONE);
        }

        // With a special tag, its name plus one space is put first and a TagSpan draws the name as
        // a colored badge over characters 0 to name.length(), leaving the space as a gap. Example:
        // tag "Hot" gives "Hot " then the description, with the span covering 0 to 3.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        KeyDescObj special_tag = link.getSpecial_tag();
        if (special_tag != null) {
            String name = special_tag.getName();
            int nameColor = ResourceUtils.parseColor(special_tag.getColor());
            int nameTextSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_10);
            int nameTextColor = context.getResources().getColor(R.color.white);
            int borderWidth = DisplayUtils.dp2px(context, 1);

            ssb.append(name).append(" ");
            ssb.setSpan(new TagSpan(new TagStyle(name, nameTextSize, nameTextColor, nameColor, nameColor, borderWidth, DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 2)), 0), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ssb.append(link.getDescription());
        tv_description.setText(ssb);


        String create_desc;
        // The modify time is shown, through the modify_at_format string, only when it is strictly
        // later than the create time; an equal or missing modify time shows the create time.
        if (NumberUtils.parseLong(link.getModify_at()) > NumberUtils.parseLong(link.getCreate_at())) {
            //有修改过
            create_desc = String.format(context.getResources().getString(R.string.modify_at_format), DateUtils.formatTime(context, NumberUtils.parseLong(link.getModify_at())));
        } else {
            create_desc = DateUtils.formatTime(context, NumberUtils.parseLong(link.getCreate_at()));
        }
        int comment_num = NumberUtils.parseInt(link.getComment_num());
        // A positive comment count is appended after " · ", e.g. the time text, " · ", "5" and the
        // comment label, in that order.
        if (comment_num > 0) {
            create_desc = create_desc + " · " + comment_num + context.getResources().getString(R.string.comment);
        }
        tv_create_at.setText(create_desc);

        bindAwardStateNoAnim(holder, link);

        // Disabled rows drop their click listener, so a recycled row can't open the link it showed
        // before.
        if (!enabled) {
            convertView.setOnClickListener(null);
        } else {
            convertView.setOnClickListener(new CardLinkInfoClickListener(link, context));
        }
    }


    /**
     * 绑定游戏数据卡片
     */
    public static void bindGameCard(final View itemView, String gameName, final HomeDataObj dataObj, boolean isLeft, String source, String game_id) {
        // One card layout serves every game: gameName picks a branch that sets the background, the
        // role picture on the right, up to four value and label pairs and the name row, then a
        // click listener. Each branch binds values only when its account info is non-null;
        // otherwise those views keep what the recycled card last showed.
        Context context = itemView.getContext();
        ImageView iv_game_data_card_bg = itemView.findViewById(R.id.iv_game_data_card_bg);
        ImageView iv_img0 = itemView.findViewById(R.id.iv_img0);
        TextView tv_data0 = itemView.findViewById(R.id.tv_data0);
        TextView tv_desc0 = itemView.findViewById(R.id.tv_desc0);
        ImageView iv_img1 = itemView.findViewById(R.id.iv_img1);
        TextView tv_data1 = itemView.findViewById(R.id.tv_data1);
        TextView tv_desc1 = itemView.findViewById(R.id.tv_desc1);
        ImageView iv_img2 = itemView.findViewById(R.id.iv_img2);
        TextView tv_data2 = itemView.findViewById(R.id.tv_data2);
        TextView tv_desc2 = itemView.findViewById(R.id.tv_desc2);
        ViewGroup vg_kv3 = itemView.findViewById(R.id.vg_kv3);
        ImageView iv_img3 = itemView.findViewById(R.id.iv_img3);
        TextView tv_data3 = itemView.findViewById(R.id.tv_data3);
        TextView tv_desc3 = itemView.findViewById(R.id.tv_desc3);
        View cell3 = itemView.findViewById(R.id.cell3);
        ImageView iv_level_img = itemView.findViewById(R.id.iv_level_img);
        TextView tv_level = itemView.findViewById(R.id.tv_level);

        LinearLayout ll_card_desc = itemView.findViewById(R.id.ll_card_desc);
        ImageView iv_game_data_card_role = itemView.findViewById(R.id.iv_game_data_card_role);
        PlayerInfoObj player_info;
        // In every branch isLeft only changes the fourth loadRoundedResource argument, 5 versus 0,
        // just as highlight does in bindApexAccountCard.
        if ("pubg".equals(gameName)) {
            // 绝地求生
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // The "pubg" card always uses its bundled role picture, loaded at the view's current
            // width and height rather than from the account.
            ImageLoader.loadResource(R.drawable.game_data_card_role_pubg, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            PUBGAccountInfo pubgData = dataObj.getPubg_account_info();
            LogUtils.printLog("zzzztest", "width==" + DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context)));
            if (pubgData != null) {
                // Slot 2 shows the rating description as its value under a fixed rank title, and
                // slot 3 holds the rank. Slots 0 and 1 lose their icons, and only slot 2 can show
                // the rating image.
                tv_data0.setText(pubgData.getMatch_count());
                tv_desc0.setText(pubgData.getMatch_count_desc());
                tv_data1.setText(pubgData.getRating());
                tv_desc1.setText(pubgData.getMax_rating_desc());
                tv_data2.setText(pubgData.getRating_desc());
                tv_data2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                tv_desc2.setText(ResourceUtils.getString(R.string.rank_title));
                tv_data3.setText(pubgData.getRating_rank());
                tv_desc3.setText(pubgData.getRating_rank_desc());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(pubgData.getRating_img())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(pubgData.getRating_img(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                iv_img1.setVisibility(View.GONE);


                ll_card_desc.removeAllViews();
                player_info = pubgData.getPlayer_info();
                // Without player info the name row stays empty, having been cleared above, and no
                // click listener is set.
                if (player_info != null) {
                    TextView tv_desc = new TextView(context);
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    lp1.gravity = Gravity.CENTER_VERTICAL;
                    lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                    tv_desc.setLayoutParams(lp1);
                    tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                    tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                    tv_desc.setSingleLine(true);
                    tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                    tv_desc.setText(player_info.getNickname());
                    ll_card_desc.addView(tv_desc);

                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.pubg_small_logo));
                    ll_card_desc.addView(iv);

                    // The region tag is added only when present, in orange, with a 100dp right
                    // margin after the logo.
                    if (!StringUtils.isEmpty(player_info.getBest_rating_region_desc())) {
                        TextView tvRegion = new TextView(context);
                        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp4.gravity = Gravity.CENTER_VERTICAL;
                        lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                        tvRegion.setLayoutParams(lp4);
                        tvRegion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                        tvRegion.setTextColor(context.getResources().getColor(R.color.orange_255));
                        tvRegion.setText(player_info.getBest_rating_region_desc());
                        ll_card_desc.addView(tvRegion);
                    }

                    itemView.setOnClickListener(new PlayerChannelClickListener(context, game_id, source, player_info));
                }
            }
        } else if ("destiny2".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_destiny2, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_destiny2, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            // Each branch sets the role picture's own width and right margin on its params; here
            // it is 130dp wide with no right margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 0.0f);
            lp.width = DisplayUtils.dp(context, 130.0f);
            Destiny2AccountInfo capsData = dataObj.getDestiny2_account_info();
            // The role picture is loaded only when the account supplies one; this game has no
            // bundled fallback picture.
            if (capsData != null && !StringUtils.isEmpty(capsData.getImage())) {
                ImageLoader.loadImageWithSize(capsData.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (capsData != null) {
                // 正常绑定玩家
                tv_data0.setText(capsData.getValue1());
                tv_desc0.setText(capsData.getKey1());
                tv_data1.setText(capsData.getValue2());
                tv_desc1.setText(capsData.getKey2());
                tv_data2.setText(capsData.getValue3());
                tv_desc2.setText(capsData.getKey3());
                tv_data3.setText(capsData.getValue4());
                tv_desc3.setText(capsData.getKey4());
                // All four value and label pairs are shown and every stat icon is hidden.
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);


                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(capsData.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_destiny2_card_logo_16x16));
                ll_card_desc.addView(iv);

                itemView.setOnClickListener(new Destiny2ChannelClickListener(context, game_id, source, capsData));
            }
        } else if ("eclipse".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_eclipse, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_eclipse, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            // The "eclipse" role picture is 130dp wide, 4dp from the right, and loaded with 4dp
            // rounded corners.
            lp.rightMargin = DisplayUtils.dp(context, 4.0f);
            lp.width = DisplayUtils.dp(context, 130.0f);
            EclipseAccountInfo capsData = dataObj.getEcl_account_info();
            if (capsData != null && !StringUtils.isEmpty(capsData.getImage())) {
                ImageLoader.loadImageWithCorner(capsData.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0,
                        DisplayUtils.dp(context, 4.0f), 4, -1);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (capsData != null) {
                // 正常绑定玩家
                tv_data0.setText(capsData.getValue1());
                tv_desc0.setText(capsData.getKey1());
                tv_data1.setText(capsData.getValue2());
                tv_desc1.setText(capsData.getKey2());
                tv_data2.setText(capsData.getValue3());
                tv_data2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                tv_desc2.setText(capsData.getKey3());
                tv_data3.setText(capsData.getValue4());
                tv_desc3.setText(capsData.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);


                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(capsData.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.eclipse_small_logo));
                ll_card_desc.addView(iv);

                // The season text is added only when present, in the eclipse blue, with the same
                // 100dp right margin as the other extra tags.
                if (!StringUtils.isEmpty(capsData.getSeason_desc())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.eclipse_blue));
                    tvSeason.setText(capsData.getSeason_desc());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new EclipseChannelClickListener(context, game_id, source, capsData));
            }
        } else if ("r6".equals(gameName)) {
            // The "r6" role picture is 128dp wide and 9dp from the right. Unlike the branches
            // above, it falls back to a bundled picture when the account has none, and each of its
            // three pairs can carry an icon.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            R6AccountInfo r6 = dataObj.getR6_account_info();

            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_r6, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_r6, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }

            if (r6 != null && !StringUtils.isEmpty(r6.getImage())) {
                ImageLoader.loadImageWithSize(r6.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            } else {
                ImageLoader.loadResource(R.drawable.game_data_card_role_r6, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }

            if (r6 != null) {
                tv_data0.setText(r6.getValue1());
                tv_desc0.setText(r6.getKey1());
                tv_data1.setText(r6.getValue2());
                tv_desc1.setText(r6.getKey2());
                tv_data2.setText(r6.getValue3());
                tv_desc2.setText(r6.getKey3());

                if (!StringUtils.isEmpty(r6.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(r6.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(r6.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(r6.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(r6.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.r6_small_logo));
                ll_card_desc.addView(iv);

                if (!StringUtils.isEmpty(r6.getSeason())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.black));
                    tvSeason.setText(r6.getSeason());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new R6ChannelClickListener(context, game_id, source, r6));
            }
        } else if ("fn".equals(gameName)) {
            // "fn" follows the "r6" shape: same size and margin, a bundled fallback picture, three
            // pairs with optional icons, and a purple season tag.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            FnAccountInfo data = dataObj.getFn_account_info();

            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_fn, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_fn, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }

            if (data != null && !StringUtils.isEmpty(data.getImage())) {
                ImageLoader.loadImageWithSize(data.getImage(), iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            } else {
                ImageLoader.loadResource(R.drawable.game_data_card_role_fn, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            }

            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());

                if (!StringUtils.isEmpty(data.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.fn_small_logo));
                ll_card_desc.addView(iv);

                if (!StringUtils.isEmpty(data.getSeason())) {
                    TextView tvSeason = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvSeason.setLayoutParams(lp4);
                    tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvSeason.setTextColor(context.getResources().getColor(R.color.fn_purple));
                    tvSeason.setText(data.getSeason());
                    ll_card_desc.addView(tvSeason);
                }

                itemView.setOnClickListener(new FnChannelClickListener(context, game_id, source, data));
            }
        } else if ("dac".equals(gameName)) {
            // The "dac" card puts its fourth value and key into slot 2 and turns slot 3 into a
            // level badge.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            DACAccountInfo data = dataObj.getDac_account_info();
            if (isLeft) {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_dac, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_dac, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            ImageLoader.loadResource(R.drawable.game_data_card_role_dac, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue4());
                tv_desc2.setText(data.getKey4());
                // The badge needs both icon3 and a level: the slot's own icon, label group and
                // texts are hidden and the level image and text shown. If either is missing, the
                // whole fourth slot is hidden.
                if (!StringUtils.isEmpty(data.getIcon3()) && !StringUtils.isEmpty(data.getLevel())) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    cell3.setVisibility(View.VISIBLE);

                    iv_img3.setVisibility(View.GONE);
                    itemView.findViewById(R.id.vg_desc3).setVisibility(View.GONE);
                    tv_data3.setVisibility(View.GONE);
                    tv_desc3.setVisibility(View.GONE);

                    iv_level_img.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon3(), iv_level_img);
                    tv_level.setText(data.getLevel());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getName());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_dac_small_logo_30x14));
                ll_card_desc.addView(iv);

                itemView.setOnClickListener(new DacChannelClickListener(context, game_id, source, data));
            }
        } else if ("aco".equals(gameName)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 9.0f);
            lp.width = DisplayUtils.dp(context, 128.0f);
            // "aco" reads the same DACAccountInfo type but binds pairs 1 to 3 in order and takes
            // its level badge image from icon4 instead of icon3.
            DACAccountInfo data = dataObj.getAco_account_info();
            if (isLeft) {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_aco, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_aco, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            ImageLoader.loadResource(R.drawable.game_data_card_role_aco, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0, -1);
            if (data != null) {
                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());
                if (!StringUtils.isEmpty(data.getIcon4()) && !StringUtils.isEmpty(data.getLevel())) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    cell3.setVisibility(View.VISIBLE);

                    iv_img3.setVisibility(View.GONE);
                    itemView.findViewById(R.id.vg_desc3).setVisibility(View.GONE);
                    tv_data3.setVisibility(View.GONE);
                    tv_desc3.setVisibility(View.GONE);

                    iv_level_img.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(data.getIcon4(), iv_level_img);
                    tv_level.setText(data.getLevel());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }
                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                // The "aco" logo is a fixed 14dp square, unlike the wrap-content logos of most
                // branches.
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 14.0f), DisplayUtils.dp(context, 14.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_autochess_logo_34x34));
                ll_card_desc.addView(iv);

                itemView.setOnClickListener(new AcoCardClickListener(context, game_id, source, data));
            }
        } else if ("cod16".equals(gameName)) {
            // 使命召唤·战区
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_codwz, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_codwz, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 0.0f);
            lp.width = DisplayUtils.dp(context, 130.0f);
            CODWZAccountInfoObj accountInfoObj = dataObj.getCod16_account_info();
            // The "cod16" card always uses its bundled role picture.
            ImageLoader.loadResource(R.drawable.game_data_card_role_codwz, iv_game_data_card_role, DisplayUtils.getViewWidth(iv_game_data_card_role), DisplayUtils.getViewHeight(iv_game_data_card_role), 0,
                    -1);
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);
                // The logo and the blue extra text are added together, and only when desc is
                // non-empty; without desc the row holds just the nickname.
                if (!StringUtils.isEmpty(accountInfoObj.getDesc())) {
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    iv.setImageDrawable(context.getResources().getDrawable(R.drawable.codwz_small_logo));
                    ll_card_desc.addView(iv);

                    TextView tvExtraDesc = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvExtraDesc.setLayoutParams(lp4);
                    tvExtraDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    tvExtraDesc.setTextColor(context.getResources().getColor(R.color.codwz_blue));
                    tvExtraDesc.setText(accountInfoObj.getDesc());
                    ll_card_desc.addView(tvExtraDesc);
                }

                itemView.setOnClickListener(new Cod16CardClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgob5".equals(gameName)) {
            // CSGO-B5
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgob5_account_info();
            // The three csgo variants share a 123dp-wide role picture 8dp from the right. With no
            // image URL the picture is cleared, so a recycled card shows none rather than another
            // player's.
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);
                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_csgob5_small_logo_14x14));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new CsgoB5CardClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgo".equals(gameName)) {
            // CSGO
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgob5, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            // "csgo" reads getCsgo_account_info into the same CSGOB5AccountInfoObj type and uses
            // the same background as "csgob5".
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgo_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img3.setVisibility(View.GONE);

                // When icon2 exists it replaces the slot-1 value text as a 35 by 14 dp image;
                // otherwise the value text comes back. Both visibilities are set each time so a
                // recycled card switches cleanly either way.
                if (!StringUtils.isEmpty(accountInfoObj.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    tv_data1.setVisibility(View.GONE);

                    ViewGroup.LayoutParams params = iv_img1.getLayoutParams();
                    params.width = DisplayUtils.dp(context, 35);
                    params.height = DisplayUtils.dp(context, 14);
                    iv_img1.setLayoutParams(params);

                    ImageLoader.loadImage(accountInfoObj.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                    tv_data1.setVisibility(View.VISIBLE);
                }

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_csgo_logo));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new CsgoAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("csgo5e".equals(gameName)) {
            // CSGO-5E
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgo5e, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_csgo5e, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            // "csgo5e" has the "csgob5" layout but its own background, logo and account info.
            CSGOB5AccountInfoObj accountInfoObj = dataObj.getCsgo5e_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                tv_data3.setText(accountInfoObj.getValue4());
                tv_desc3.setText(accountInfoObj.getKey4());
                vg_kv3.setVisibility(View.VISIBLE);
                iv_img0.setVisibility(View.GONE);
                iv_img2.setVisibility(View.GONE);
                iv_img1.setVisibility(View.GONE);

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 4.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_csgo5e_logo));
                ll_card_desc.addView(iv);


                itemView.setOnClickListener(new FiveEAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("blstar".equals(gameName)) {
            if (isLeft) {
                // 偏左的
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_blstar, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 5, -1);
            } else {
                ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_blstar, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
            lp.rightMargin = DisplayUtils.dp(context, 8.0f);
            lp.width = DisplayUtils.dp(context, 123.0f);
            // "blstar" uses the same role picture rules as the csgo variants.
            BLStarAccountInfoObj accountInfoObj = dataObj.getBlstar_account_info();
            if (accountInfoObj != null && !StringUtils.isEmpty(accountInfoObj.getImage())) {
                ImageLoader.loadImage(accountInfoObj.getImage(), iv_game_data_card_role);
            } else {
                iv_game_data_card_role.setImageDrawable(null);
            }
            DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));
            if (accountInfoObj != null) {
                // 正常绑定玩家
                tv_data0.setText(accountInfoObj.getValue1());
                tv_desc0.setText(accountInfoObj.getKey1());
                tv_data1.setText(accountInfoObj.getValue2());
                tv_desc1.setText(accountInfoObj.getKey2());
                tv_data2.setText(accountInfoObj.getValue3());
                tv_desc2.setText(accountInfoObj.getKey3());
                // Three pairs only: the fourth slot is hidden, and each stat icon present is
                // forced to a 15dp square with a 1dp right margin.
                vg_kv3.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(accountInfoObj.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img0.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img0.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(accountInfoObj.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img1.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img1.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(accountInfoObj.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img2.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img2.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(accountInfoObj.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(accountInfoObj.getNickname());
                ll_card_desc.addView(tv_desc);

                ImageView iv = new ImageView(context);
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                lp2.gravity = Gravity.CENTER_VERTICAL;
                lp2.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                iv.setLayoutParams(lp2);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageDrawable(context.getResources().getDrawable(R.drawable.game_blstar_small_logo_16x16));
                ll_card_desc.addView(iv);

                // A non-empty level is drawn as white 8-size text centered in a 16dp badge after
                // the logo.
                if (!StringUtils.isEmpty(accountInfoObj.getLevel())) {
                    TextView tvLevel = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(DisplayUtils.dp(context, 16.0f), DisplayUtils.dp(context, 16.0f));
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                    tvLevel.setLayoutParams(lp4);
                    tvLevel.setBackgroundResource(R.drawable.game_blstar_level_bg);
                    tvLevel.setGravity(Gravity.CENTER);
                    tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_8));
                    tvLevel.setTextColor(context.getResources().getColor(R.color.white));
                    tvLevel.setText(accountInfoObj.getLevel());
                    ll_card_desc.addView(tvLevel);
                }

                itemView.setOnClickListener(new BlStarAccountClickListener(context, game_id, source, accountInfoObj));
            }
        } else if ("apex".equals(gameName)) {
            // Apex is bound by its own method. It passes the Apex app id and the game id, with
            // no web page.
            bindApexAccountCard(itemView,
                    dataObj,
                    isLeft,
                    "900000058",
                    game_id,
                    null);
        } else if ("ow".equals(gameName)) {
            // The "ow" card goes to bindOwCard with isLeft as is_portrait, source as ka, and the
            // OW player id, or null without OW info, as ixrilin_id.
            bindOwCard(itemView,
                    dataObj,
                    isLeft,
                    source,
                    game_id,
                    dataObj.getOw_account_info() != null ? dataObj.getOw_account_info().getPlayer_id() : null);
        } else {
            // 其他的游戏
            CommonAccountInfo data = findAccountInfo(dataObj.getBind_game_infos(), gameName);
            // Any other key is looked up in bind_game_infos by game_stat; no match leaves the card
            // unbound and without a click listener.
            if (data != null) {
                // A server background honors isLeft; without one the bundled pubg background is
                // used with 0 whatever isLeft is.
                if (!StringUtils.isEmpty(data.getBg_image())) {
                    ImageLoader.loadRoundedImage(data.getBg_image(), iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), isLeft ? 5 : 0, -1);
                } else {
                    ImageLoader.loadRoundedResource(R.drawable.game_data_card_bg_pubg, iv_game_data_card_bg, DisplayUtils.dp(context, 2.0f), 0, -1);
                }

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_game_data_card_role.getLayoutParams();
                // The gap and width come from the server as dp strings; e.g. right_image_gap "9"
                // and right_image_width "128" give the same role layout as the "r6" card.
                lp.rightMargin = DisplayUtils.dp(context, NumberUtils.parseFloat(data.getRight_image_gap()));
                lp.width = DisplayUtils.dp(context, NumberUtils.parseFloat(data.getRight_image_width()));

                if (!StringUtils.isEmpty(data.getImage())) {
                    ImageLoader.loadImage(data.getImage(), iv_game_data_card_role);
                } else {
                    iv_game_data_card_role.setImageDrawable(null);
                }

                DisplayUtils.pxToDp(context, DisplayUtils.getScreenWidth(context));

                tv_data0.setText(data.getValue1());
                tv_desc0.setText(data.getKey1());
                tv_data1.setText(data.getValue2());
                tv_desc1.setText(data.getKey2());
                tv_data2.setText(data.getValue3());
                tv_desc2.setText(data.getKey3());

                // Only a data_count of exactly 4 shows the fourth pair; any other count, or none,
                // hides that slot.
                if (NumberUtils.parseInt(data.getData_count()) == 4) {
                    vg_kv3.setVisibility(View.VISIBLE);
                    tv_data3.setText(data.getValue4());
                    tv_desc3.setText(data.getKey4());
                } else {
                    vg_kv3.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon1())) {
                    iv_img0.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img0.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img0.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon1(), iv_img0);
                } else {
                    iv_img0.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon2())) {
                    iv_img1.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img1.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img1.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon2(), iv_img1);
                } else {
                    iv_img1.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon3())) {
                    iv_img2.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img2.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img2.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon3(), iv_img2);
                } else {
                    iv_img2.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(data.getIcon4())) {
                    iv_img3.setVisibility(View.VISIBLE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_img3.getLayoutParams();
                    int size = DisplayUtils.dp(context, 15.0f);
                    layoutParams.width = layoutParams.height = size;
                    layoutParams.rightMargin = DisplayUtils.dp(context, 1.0f);
                    iv_img3.setLayoutParams(layoutParams);
                    ImageLoader.loadImage(data.getIcon4(), iv_img3);
                } else {
                    iv_img3.setVisibility(View.GONE);
                }

                ll_card_desc.removeAllViews();
                TextView tv_desc = new TextView(context);
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.weight = 1;
                lp1.gravity = Gravity.CENTER_VERTICAL;
                lp1.setMargins(DisplayUtils.dp(context, 10.0f), 0, 0, 0);
                tv_desc.setLayoutParams(lp1);
                tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_desc.setTextColor(context.getResources().getColor(R.color.text_primary_color));
                tv_desc.setSingleLine(true);
                tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                tv_desc.setText(data.getNickname());
                ll_card_desc.addView(tv_desc);

                // The logo view is added before its image loads, so the row's order stays
                // nickname, logo, extra text even while the image is still loading.
                if (!StringUtils.isEmpty(data.getLogo_image())) {
                    ImageView iv = new ImageView(context);
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.gravity = Gravity.CENTER_VERTICAL;
                    lp2.setMargins(DisplayUtils.dp(context, 6.0f), 0, 0, 0);
                    iv.setLayoutParams(lp2);
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    ll_card_desc.addView(iv);

                    ImageLoader.loadImage(data.getLogo_image(), iv);
                }

                if (!StringUtils.isEmpty(data.getDesc())) {
                    TextView tvExtraDesc = new TextView(context);
                    LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp4.gravity = Gravity.CENTER_VERTICAL;
                    lp4.setMargins(DisplayUtils.dp(context, 4.0f), 0, DisplayUtils.dp(context, 100.0f), 0);
                    tvExtraDesc.setLayoutParams(lp4);
                    tvExtraDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    // desc_color is a color string from the server, parsed by
                    // ResourceUtils.parseColor.
                    tvExtraDesc.setTextColor(ResourceUtils.parseColor(data.getDesc_color()));
                    tvExtraDesc.setText(data.getDesc());
                    ll_card_desc.addView(tvExtraDesc);
                }

                // Generic cards use AccountCardProtocolClickListener with only context and data, so game_id
                // and source are not passed.
                itemView.setOnClickListener(new AccountCardProtocolClickListener(context, data));
            }
        }
    }


    public static void bindDeveloper(BaseRecyclerAdapter.ViewHolder holder, final GameDeveloperObj developerObj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvGameDesc = (TextView) holder.getView(R.id.tv_game_desc);

        // The four developer fields are bound as they come, with no click listener.
        ImageLoader.loadImage(developerObj.getImg_url(), ivImg);
        tvName.setText(developerObj.getName());
        tvDesc.setText(developerObj.getDesc());
        tvGameDesc.setText(developerObj.getGame_desc());
    }


    public static int getRatingEndColor(Context context, String score) {
        int color;
        // Score bands: 9 and up, 7 to under 9, 5 to under 7, and below 5; e.g. "6.5" gives the
        // blue end color. getRatingStartColor uses the same bands, so bindScore's gradient always
        // runs between one band's start and end.
        float _score = NumberUtils.parseFloat(score);
        if (_score >= 9) {
            color = context.getResources().getColor(R.color.orange_end);
        } else if (_score >= 7) {
            color = context.getResources().getColor(R.color.purple_end);
        } else if (_score >= 5) {
            color = context.getResources().getColor(R.color.blue_end);
        } else {
            color = context.getResources().getColor(R.color.green_end);
        }
        return color;
    }


    public static void bindScriptKillStore(BaseRecyclerAdapter.ViewHolder holder, GameScriptKillStoreObj storeObj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        TextView tvAddr = (TextView) holder.getView(R.id.tv_desc);
        View view = holder.getItemView();
        Context context = view.getContext();
        // The store image loads through the avatar loader with the 40x40 default avatar as
        // placeholder.
        ImageLoader.loadAvatar(storeObj.getImages(), ivImg, R.drawable.common_default_avatar_40x40);
        tvName.setText(storeObj.getName());
        tvCount.setText(storeObj.getCount());
        tvAddr.setText(storeObj.getAddress());

        view.setOnClickListener(new ScriptKillStoreClickListener(context, storeObj));
    }


    public static int getRatingStartColor(Context context, String score) {
        int color;
        float _score = NumberUtils.parseFloat(score);
        // Same bands as getRatingEndColor, returning each band's start color.
        if (_score >= 9) {
            color = context.getResources().getColor(R.color.orange_start);
        } else if (_score >= 7) {
            color = context.getResources().getColor(R.color.purple_start);
        } else if (_score >= 5) {
            color = context.getResources().getColor(R.color.blue_start);
        } else {
            color = context.getResources().getColor(R.color.green_start);
        }
        return color;
    }


    public static void setupRecommendations(RecyclerView recyclerView, List<GameObj> recommendedGames, String ka, String gameId) {
        // A null or empty list hides the RecyclerView and sets nothing else up.
        if (recommendedGames != null && !recommendedGames.isEmpty()) {
            final Context context = recyclerView.getContext();
            final int offset = DisplayUtils.dp2px(context, 10f);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Like setupBundleList: the first item gets the 10dp offset on both sides and
                    // the rest on the right only, and each call adds one more decoration.
                    int position = parent.getChildAdapterPosition(view);
                    // the first item also gets a leading offset
                    if (position == 0) {
                        outRect.set(offset, 0, offset, 0);
                    } else {
                        outRect.set(0, 0, offset, 0);
                    }
                }
            });
            SimpleGameListAdapter recommendAdapter = new SimpleGameListAdapter(context, recommendedGames, R.layout.item_game_recommendations, context, recyclerView);
            recyclerView.setAdapter(recommendAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }


    static View createDescTag(Context context, KeyDescObj descObj) {
        View view = null;
        // Returns null when descObj is null, so callers must check before adding it. The tag is a
        // TextView 14dp high with 3dp side padding and 8sp text converted to pixels.
        if (descObj != null) {
            view = new TextView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 14)));
            int padding = DisplayUtils.dp2px(context, 3);
            view.setPadding(padding, 0, padding, 0);
            ((TextView) view).setText(descObj.getDesc());
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.text_primary_color));
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(context, 8));
            view.setBackgroundResource(R.drawable.divider_color_concept_1dp);
            ((TextView) view).setGravity(Gravity.CENTER);
        }
        return view;
    }


    /**
     * Fills the card only when account info is present. Without info, or with fewer than three
     * items, only the background is set, and the masthead too when info has one.
     */
    public static void bindOwCard(View view, HomeDataObj homeDataObj, boolean is_portrait, String ka, String gameId, String ixrilin_id) {
        Context context = view.getContext();
        ImageView cardBg = view.findViewById(R.id.iv_game_data_card_bg);
        ImageView img0 = view.findViewById(R.id.iv_img0);
        TextView tvData0 = view.findViewById(R.id.tv_data0);
        TextView tvDesc0 = view.findViewById(R.id.tv_desc0);
        ImageView img1 = view.findViewById(R.id.iv_img1);
        TextView tvData1 = view.findViewById(R.id.tv_data1);
        TextView tvDesc1 = view.findViewById(R.id.tv_desc1);
        ImageView img2 = view.findViewById(R.id.iv_img2);
        TextView tvData2 = view.findViewById(R.id.tv_data2);
        TextView tvDesc2 = view.findViewById(R.id.tv_desc2);
        LinearLayout ll_card_desc = view.findViewById(R.id.ll_card_desc);
        ImageView iv_bind_account = view.findViewById(R.id.iv_game_data_card_role);

        OWAccountInfo info = homeDataObj.getOw_account_info();
        Integer defaultBg = R.drawable.game_data_card_bg_ow;
        // is_portrait only changes the fourth argument, 5 or 0, as isLeft does in bindGameCard.
        if (is_portrait) {
            ImageLoader.loadRoundedResource(
                    defaultBg,
                    cardBg,
                    DisplayUtils.dp2px(context, 2),
                    5,
                    (-1)
            );
        } else {
            ImageLoader.loadRoundedResource(
                    defaultBg,
                    cardBg,
                    DisplayUtils.dp2px(context, 2),
                    0,
                    (-1)
            );
        }


        if (info != null) {
            // The masthead is loaded into the role picture at its current size, and only when
            // present.
            if (!StringUtils.isEmpty(info.getMasthead())) {
                int width = DisplayUtils.getViewWidth(iv_bind_account);
                int height = DisplayUtils.getViewHeight(iv_bind_account);
                ImageLoader.loadImageWithSize(info.getMasthead(), iv_bind_account, width, height, 0, (-1));

            }
        }


        // The stats need at least three items and only the first three are shown; with fewer the
        // card keeps just its background and masthead.
        if (info != null && !StringUtils.isEmptyList(info.getItems()) && info.getItems().size() >= 3) {
            tvData0.setText(info.getItems().get(0).getValue());
            tvDesc0.setText(info.getItems().get(0).getDesc());

            tvData1.setText(info.getItems().get(1).getValue());
            tvDesc1.setText(info.getItems().get(1).getDesc());

            tvData2.setText(info.getItems().get(2).getValue());
            tvDesc2.setText(info.getItems().get(2).getDesc());

            if (!StringUtils.isEmpty(info.getItems().get(0).getIcon())) {
                img0.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(0).getIcon(), img0);
            } else {
                img0.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getItems().get(1).getIcon())) {
                img1.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(1).getIcon(), img1);
            } else {
                img1.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(info.getItems().get(2).getIcon())) {
                img2.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(info.getItems().get(2).getIcon(), img2);
            } else {
                img2.setVisibility(View.GONE);
            }
            ll_card_desc.removeAllViews();

            //nickname
            TextView tvNickname = new TextView(context);
            final LinearLayout.LayoutParams nickLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nickLayout.weight = 1;
            nickLayout.gravity = Gravity.CENTER_VERTICAL;
            nickLayout.setMargins(DisplayUtils.dp2px(context, 10), 0, 0, 0);
            tvNickname.setLayoutParams(nickLayout);
            tvNickname.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
            tvNickname.setTextColor(context.getResources().getColor(R.color.text_primary_color));
            tvNickname.setSingleLine(true);
            tvNickname.setEllipsize(TextUtils.TruncateAt.END);
            tvNickname.setText(info.getNickname());
            ll_card_desc.addView(tvNickname);
            //logo
            ImageView ivLogoIcon = new ImageView(context);
            LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            logoParam.gravity = Gravity.CENTER_VERTICAL;
            logoParam.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            ivLogoIcon.setLayoutParams(logoParam);
            ivLogoIcon.setScaleType(ImageView.ScaleType.CENTER);
            ivLogoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ow_card_logo));
            ll_card_desc.addView(ivLogoIcon);
            //season
            TextView tvSeason = new TextView(context);
            final LinearLayout.LayoutParams season = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            season.gravity = Gravity.CENTER_VERTICAL;
            season.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            tvSeason.setLayoutParams(season);
            tvSeason.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tvSeason.setTextColor(context.getResources().getColor(R.color.ow_orange_light));
            tvSeason.setSingleLine(true);
            tvSeason.setEllipsize(TextUtils.TruncateAt.END);
            // The season always gets "-CN" appended: season "S12" shows "S12-CN".
            tvSeason.setText(info.getSeason() + "-CN");
            ll_card_desc.addView(tvSeason);
            // Taps open the channel detail with gameId, ka and ixrilin_id; this listener is set
            // only when the card has its three items.
            view.setOnClickListener(new ChannelsDetailClickListener(context, gameId, ka, ixrilin_id));

        }
    }


    /** Five stars for a score out of 10, as GameRateStarView draws them: full per 2 points, dimmed below. */
    public static void bindRatingStars(float score, ImageView... stars) {
        for (int i = 0; i < stars.length; i++) {
            // Worked example, score 7: score / 2 - i gives 3.5, 2.5, 1.5, 0.5 and -0.5, clamped to
            // 1, 1, 1, 0.5 and 0.
            float fill = Math.max(0f, Math.min(1f, score / 2f - i));
            stars[i].setImageResource(R.drawable.ic_rating_star);
            // Only three alpha levels exist: 1 at full fill, 0.6 from 0.5 up, and 0.2 below. Score
            // 9.4 gives the fifth star a fill of 0.7, drawn at 0.6.
            stars[i].setAlpha(fill >= 1f ? 1f : fill >= 0.5f ? 0.6f : 0.2f);
        }
    }

    public static String getBoundPhoneTail() {
        // Reads "user_bind_phone", defaulting to the logged-in user's number as a string;
        // UserUtils.getUser() is dereferenced even when the pref exists, so a user must be logged
        // in.
        String phone = PrefsUtils.getString("user_bind_phone", "" + UserUtils.getUser().getPhonenum());
        // A value longer than 3 characters loses its first three: "0123456789" gives "3456789";
        // three characters or fewer come back unchanged.
        if (phone.length() > 3) phone = phone.substring(3);
        return phone;
    }


    /** A game row bound as BundleViewBinder binds it by default: its tap opens the game's page. */
    public static void bindGameItemDefault(BaseRecyclerAdapter.ViewHolder holder, GameObj game, String listType, boolean useAltLayout) {
        BundleViewBinder.bindGameItemDefault(holder, game, listType, useAltLayout);
    }


    public static void bindGame(BaseRecyclerAdapter.ViewHolder holder, final View.OnClickListener onClickListener, GameObj gameListObj, String game_id, boolean selected) {
        // Passes straight through to BundleViewBinder.bindGameItem with null as the last argument.
        BundleViewBinder.bindGameItem(holder, onClickListener, gameListObj, game_id, selected, null);
    }


    public static String getSubscribeDefault(MobileGameDetailsObj gameDetailsObj) {
        // Returns an empty string, never null, when the details, the subscribe info or its default
        // are missing.
        String phone = "";
        if (gameDetailsObj != null && gameDetailsObj.getSubscribe_info() != null) {
            LogUtils.printLog("cqtest", "phone: " + gameDetailsObj.getSubscribe_info().getSub_default());
            if (gameDetailsObj.getSubscribe_info().getSub_default() != null) {
                phone = gameDetailsObj.getSubscribe_info().getSub_default();
            }
        } else {
            LogUtils.printLog("cqtest", "null gamedetail");
        }
        return phone;
    }


    /**
     * 展示横向排列的游戏系列图
     */
    public static void bindGameSetList(RecyclerView rvGameSets, List<GameSetObj> imageObjs) {
        // A null or empty list hides the RecyclerView and returns.
        if (imageObjs == null || imageObjs.isEmpty()) {
            rvGameSets.setVisibility(View.GONE);
            return;
        }
        Context context = rvGameSets.getContext();
        final int margin = DisplayUtils.dp2px(context, 10);
        rvGameSets.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Same offsets as setupBundleList: 10dp around the first set and to the right of each
        // later one.
        rvGameSets.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(margin, 0, margin, 0);
                } else {
                    outRect.set(0, 0, margin, 0);
                }
            }
        });
        BaseRecyclerAdapter<GameSetObj> adapter = new BaseRecyclerAdapter<GameSetObj>(context, imageObjs, R.layout.item_game_set) {
            @Override
            public void convert(ViewHolder viewHolder, GameSetObj item) {
                ImageView ivImage = (ImageView) viewHolder.getView(R.id.iv_image);
                ImageLoader.loadRoundedImage(item.getImage(), ivImage, DisplayUtils.dp2px(context, 4));
                // The set's desc is its name, and sub_title is the line under it.
                viewHolder.setText(R.id.tv_game_set_name, item.getDesc());
                viewHolder.setText(R.id.tv_game_set_sub_title, item.getSub_title());
            }
        };
        rvGameSets.setAdapter(adapter);
        rvGameSets.setVisibility(View.VISIBLE);
    }


    /**
     * Hooks the platform cards call into: getDisposables supplies the CompositeDisposable handed
     * to AccountViewUtils.bindSteamDataCard, bindPlatform receives the Xbox card view and its xuid
     * after binding, and onBindCancel is called from the Steam public-profile card's second
     * listener.
     */
    public interface PlatformBindCallback {
        io.reactivex.disposables.CompositeDisposable getDisposables();

        void bindPlatform(View view, String platform);

        void onBindCancel();
    }

    /** What a card's action button does when tapped (ActionCallbackClickListener). */
    public interface ClickActionCallback {
        void onAction();
    }


    /**
     * 创建steam绑定卡片
     */
    public static View inflateSteamBindCard(Context context, ViewGroup parent, final PlatformBindCallback callback) {
        // context must be an Activity, since it is cast to get the LayoutInflater. attachToRoot is
        // false, so adding the view to parent is left to the caller.
        ViewGroup view = (ViewGroup) ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_steam, parent, false);
        AccountViewUtils.setupSteamCard(view, null,
                new SteamBindClickListener(context, callback),
                new SteamHelpClickListener(context, callback));
        return view;
    }


    /**
     * @description: 将GameStoreItem填充到Item中
     */
    public static void bindGameStoreItem(final BaseRecyclerAdapter.ViewHolder vh, final GameStoreItemObj item) {
        ImageView iv_img = (ImageView) vh.getView(R.id.iv_img);
        LinearLayout lnVgName = (LinearLayout) vh.getView(R.id.vg_name);
        View tvIsOwned = vh.getView(R.id.vg_is_owned);
        TextView tvDiscount = (TextView) vh.getView(R.id.tv_discount);
        ImageView ivIxrilinPrice = (ImageView) vh.getView(R.id.iv_ixrilin_price);
        TextView tvRmbSignal = (TextView) vh.getView(R.id.tv_rmb_signal);
        TextView tvIxrilinPrice = (TextView) vh.getView(R.id.tv_ixrilin_price);
        Context context = iv_img.getContext();

        ImageLoader.loadImageWithPlaceholder(item.getGame_img(), iv_img, R.drawable.common_default_placeholder_375x210);
        if ("1".equals(item.getIs_owned())) {
            tvIsOwned.setVisibility(View.VISIBLE);
        } else {
            tvIsOwned.setVisibility(View.GONE);
        }
        // The discount badge is bound as in game rows, then given the red_alpha70 background.
        bindGameDiscount(tvDiscount, item.getIxrilin_price(), null);
        tvDiscount.setBackgroundColor(context.getResources().getColor(R.color.red_alpha70));
        //名字
        lnVgName.removeAllViews();
        TextView tvName = new TextView(context);
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameParams.weight = 1;
        tvName.setLayoutParams(nameParams);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
        tvName.setTextColor(context.getResources().getColor(R.color.text_primary_color));
        tvName.setSingleLine(true);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setText(item.getGame_name());
        lnVgName.addView(tvName);
        // The price goes through a GameObj made by storeItemToGame, bold and in the primary text
        // color.
        bindPriceView(vh, storeItemToGame(item), true, true);
        ivIxrilinPrice.setVisibility(View.VISIBLE);
        tvRmbSignal.setVisibility(View.VISIBLE);
        ViewUtils.setFont(tvIxrilinPrice, 2);
        // The coin price is rounded to a whole number by formatNumberRounded, e.g. "1999.6" shows
        // "2000"; without a store price the text is cleared.
        tvIxrilinPrice.setText(item.getIxrilin_price() != null ? formatNumberRounded(item.getIxrilin_price().getCost_coin()) : null);
    }


    /**
     * 创建switch绑定卡片
     */
    public static View inflateSwitchBindCard(Context context, ViewGroup parent) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_switch, parent, false);
        View btnBind = view.findViewById(R.id.rl_bind);
        view.findViewById(R.id.tv_help).setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.SWITCH_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        });
        // Binding needs a login: when checkLogin returns false nothing opens. The Switch page
        // opens with null and mode 0, where a bound account's card uses mode 1.
        btnBind.setOnClickListener(v -> {
            if (UserUtils.checkLogin(context)) {
                context.startActivity(SwitchDetailActivity.createIntent(context, null, 0));
            }
        });
        return view;
    }


    /**
     * 添加优惠和返回的标签
     */
    public static void addCouponReturnTags(Context context, LinearLayout llTags, KeyDescObj couponObj, KeyDescObj returnObj) {
        // The row is cleared first, and with neither tag nothing is added. With both, each shows
        // its one-character label instead of its desc, coupon first; with one, that tag shows its
        // full desc.
        llTags.removeAllViews();
        TextView tvCoupon = new TextView(context);
        tvCoupon.setTextColor(0xffffffff);
        // The plain setTextSize overload takes sp, so both tags are 10sp.
        tvCoupon.setTextSize(10);
        tvCoupon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCoupon.setPadding(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1));
        tvCoupon.setBackgroundResource(R.color.orange_255_155_39);

        TextView tvReturn = new TextView(context);
        tvReturn.setTextColor(0xffffffff);
        tvReturn.setTextSize(10);
        tvReturn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvReturn.setPadding(DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 6), DisplayUtils.dp2px(context, 1));
        tvReturn.setBackgroundResource(R.color.delete_red);

        if (couponObj != null && returnObj != null) {
            tvCoupon.setText("券");
            tvReturn.setText("返");
            llTags.addView(tvCoupon);
            llTags.addView(tvReturn);
        } else if (couponObj != null) {
            tvCoupon.setText(couponObj.getDesc());
            llTags.addView(tvCoupon);
        } else if (returnObj != null) {
            tvReturn.setText(returnObj.getDesc());
            llTags.addView(tvReturn);
        }
    }


    public static View inflateXboxBindCard(Context context, ViewGroup parent, GameBindingFragment.BindingCallback bindingCallback) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_bind_card_xbox, parent, false);
        View tvBindBtn = view.findViewById(R.id.tv_bind_btn);
        EditText tvPhone = (EditText) view.findViewById(R.id.name_edit_text);
        View tvHelp = view.findViewById(R.id.tv_help);
        View pbLoading = view.findViewById(R.id.pb_loading);
        tvHelp.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.XBOX_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        });
        // Binding needs a login, a callback and non-empty text. The keyboard is hidden and
        // pollBindStatus runs with id "xbox" and no link id; the edit text and the bind button are
        // hidden while loading and come back when the request ends.
        tvBindBtn.setOnClickListener(v -> {
            if (UserUtils.checkLogin(context) && bindingCallback != null) {
                String verCodeString = tvPhone.getText().toString();
                if (!StringUtils.isEmpty(verCodeString)) {
                    ResourceUtils.hideSoftKeyboard(context, tvPhone);
                    pollBindStatus(tvPhone, pbLoading, tvBindBtn, verCodeString, "xbox", null, bindingCallback);
                }
            }
        });
        return view;
    }


    /**
     * 多标签
     */
    public static void bindFlexKeyDescTags(FlexboxLayout flexLayout, List<KeyDescObj> tags, boolean isGameInfo, boolean isDetail) {
        final Context context = flexLayout.getContext();
        // Null or empty tags hide the layout. Otherwise the first three tags are styled and
        // queued, as i stops at 2; a tag with an empty desc is skipped but still counts toward the
        // three.
        if (tags != null && tags.size() > 0) {
            flexLayout.setVisibility(View.VISIBLE);
            flexLayout.removeAllViews();
            final int margin = DisplayUtils.dp2px(context, 6);
            final int innerMargin = DisplayUtils.dp2px(context, 5);
            final List<View> viewList = new LinkedList<>();
            int color;
            // isGameInfo picks the chip style (padding, background, size 10) over the plain style
            // (no padding or background, size 12, separator lines); isDetail picks the color
            // within each style.
            if (isGameInfo) {
                color = context.getResources().getColor(isDetail ? R.color.text_primary_color : R.color.white);
            } else {
                color = context.getResources().getColor(isDetail ? R.color.text_secondary_color : R.color.desc_color);
            }
            for (int i = 0; i < tags.size() && i <= 2; i++) {
                String desc = tags.get(i).getDesc();
                String type = tags.get(i).getType();
                if (!StringUtils.isEmpty(desc)) {
                    TextView textView = new TextView(context);
                    if (isGameInfo) {
                        textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                    } else {
                        textView.setPadding(0, 0, 0, 0);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(isGameInfo ? R.dimen.text_size_10 : R.dimen.text_size_12));
                    // Coupon tags use gold text, and in chip style a gold background, whatever
                    // isDetail says.
                    textView.setTextColor("coupon".equals(type) ? context.getResources().getColor(R.color.gold_light) : color);
                    if (isGameInfo) {
                        textView.setBackgroundResource("coupon".equals(type) ? R.drawable.gold_light_bg_1dp : R.drawable.price_bg_1dp);
                    } else {
                        textView.setBackground(null);
                    }
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(desc);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isGameInfo) {
                        layoutParams.leftMargin = i == 0 ? 0 : margin;
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    textView.setLayoutParams(layoutParams);

                    View splitLine = null;
                    // In plain style every tag after the first gets a 0.5 by 9 dp separator with
                    // 5dp on each side, queued just before the tag.
                    if (!isGameInfo && i != 0) {
                        splitLine = new View(context);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                        params.rightMargin = innerMargin;
                        params.leftMargin = innerMargin;
                        splitLine.setLayoutParams(params);
                        splitLine.setBackgroundColor(color);
                    }
                    if (splitLine != null) {
                        viewList.add(splitLine);
                    }
                    viewList.add(textView);
                }
            }
            // Views are added in a posted runnable, once the layout has a width. Each queued view
            // is added while the remaining width exceeds its own, plus the 6dp margin for chip
            // text; the first misfit ends the loop. Example, ignoring margins: 200px free and
            // views of 80, 90 and 50 add the first two, leaving 30, then stop.
            flexLayout.post(new Runnable() {
                @Override
                public void run() {
                    int measuredWidth = DisplayUtils.getViewWidth(flexLayout);
                    for (View view : viewList) {
                        int widthTemp = DisplayUtils.getViewWidth(view);
                        if (view instanceof TextView && isGameInfo) {
                            widthTemp += margin;
                        }
                        if (measuredWidth > widthTemp && measuredWidth > 0) {
                            flexLayout.addView(view);
                            measuredWidth = measuredWidth - widthTemp;
                        } else {
                            break;
                        }
                    }
                }
            });
        } else {
            flexLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 填入游戏概览数据
     */
    public static void bindOverviewGrid(final Context context, ViewGroup gameOverview, final GridLayoutHelper gridLayoutHelper, List<GameOverviewObj> overviewList) {
        gameOverview.setBackgroundResource(R.color.transparent);
        // The helper is set to one column and one row, reset, then built with an adapter over
        // overviewList; a null or empty list gives a count of zero.
        gridLayoutHelper.setParent(gameOverview)
                .setColumnCount(1)
                .setRowCount(1)
                .reset()
                .setBackgroundRes(R.color.transparent)
                .setMatchWidth(true)
                .setAdapter(new GridLayoutHelper.GridAdapter() {

                    @Override
                    public int getCount() {
                        return !StringUtils.isEmptyList(overviewList) ? overviewList.size() : 0;
                    }

                    @Override
                    public void bindItem(View itemView, int position) {
                        // Each item fills the width, is 50dp high and takes weight 1.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = DisplayUtils.dp2px(context, 50);
                        layoutParams.weight = 1;
                        TextView tvValue = itemView.findViewById(R.id.tv_item_grid_layout_value);
                        TextView tvRank = itemView.findViewById(R.id.tv_item_grid_layout_secondary_value);
                        TextView tvDesc = itemView.findViewById(R.id.tv_item_grid_layout_desc);
                        View v_item_grid_layout_divider = itemView.findViewById(R.id.v_item_grid_layout_divider);
                        if (!StringUtils.isEmptyList(overviewList) && position < getCount()) {
                            tvValue.setText(overviewList.get(position).getValue());
                            tvRank.setText(overviewList.get(position).getRank());
                            tvDesc.setText(overviewList.get(position).getDesc());
                            v_item_grid_layout_divider.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color_alpha_20));
                            // The item at position 3 hides its divider.
                            if (position == 3) {
                                v_item_grid_layout_divider.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public View createItemView(LayoutInflater inflater, int position) {
                        return inflater.inflate(R.layout.item_grid_layout_x, null);
                    }
                })
                .build();
        // After build, the helper's layout gets 5dp side and 3dp vertical margins; its params must
        // be MarginLayoutParams for this cast.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) gridLayoutHelper.getLayout().getLayoutParams();
        marginParams.setMargins(DisplayUtils.dp2px(context, 5), DisplayUtils.dp2px(context, 3), DisplayUtils.dp2px(context, 5), DisplayUtils.dp2px(context, 3));
    }


    /**
     * 自动滚动的多标签
     */
    public static void bindAutoScrollTags(CustomHorizontalScrollView autoScrollContainer, List<KeyDescObj> tags, boolean isGameInfo, boolean isDetail) {
        final Context context = autoScrollContainer.getContext();
        // A fresh inner LinearLayout is made on every call and the scroll view is emptied, so it
        // always holds just this one child.
        final LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        autoScrollContainer.removeAllViews();

        if (tags != null && tags.size() > 0) {
            autoScrollContainer.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();
            final int margin = DisplayUtils.dp2px(context, 6);
            final int innerMargin = DisplayUtils.dp2px(context, 5);

            int color;
            // The color depends on isDetail alone; the first pass draws every tag as a bordered
            // size-10 chip in that color.
            color = context.getResources().getColor(isDetail ? R.color.text_secondary_color : R.color.desc_color);
            for (int i = 0; i < tags.size() && i <= 2; i++) {
                String desc = tags.get(i).getDesc();
                String type = tags.get(i).getType();
                if (!StringUtils.isEmpty(desc)) {
                    TextView textView = new TextView(context);
                    if (isGameInfo) {
                        textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                    } else {
                        textView.setPadding(0, 0, 0, 0);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                    textView.setTextColor(color);
                    textView.setBackgroundResource(R.drawable.btn_border_1dp);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(desc);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (isGameInfo) {
                        layoutParams.leftMargin = i == 0 ? 0 : margin;
                    } else {
                        layoutParams.leftMargin = 0;
                    }
                    // The third tag, or the last one when there are fewer, gets a 6dp right
                    // margin, spacing the end of this run from whatever follows it.
                    if (i == 2 || i == tags.size() - 1) {
                        layoutParams.rightMargin = margin;
                    }
                    textView.setLayoutParams(layoutParams);

                    View splitLine = null;
                    if (!isGameInfo && i != 0) {
                        splitLine = new View(context);
                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                        params.rightMargin = innerMargin;
                        params.leftMargin = innerMargin;
                        splitLine.setLayoutParams(params);
                        splitLine.setBackgroundColor(color);
                    }
                    if (splitLine != null) {
                        contentLayout.addView(splitLine);
                    }
                    contentLayout.addView(textView);
                }
            }
            // If the content is wider than 45% of the screen, e.g. over 486px on a 1080px screen,
            // the same tags are appended a second time, styled as bindFlexKeyDescTags styles them.
            final int measuredWidth = DisplayUtils.getScreenWidth(context);
            if (DisplayUtils.getViewWidth(contentLayout) > measuredWidth * 0.45) {
                for (int i = 0; i < tags.size() && i <= 2; i++) {
                    String desc = tags.get(i).getDesc();
                    String type = tags.get(i).getType();
                    if (!StringUtils.isEmpty(desc)) {
                        TextView textView = new TextView(context);
                        if (isGameInfo) {
                            textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                        } else {
                            textView.setPadding(0, 0, 0, 0);
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(isGameInfo ? R.dimen.text_size_10 : R.dimen.text_size_12));
                        textView.setTextColor("coupon".equals(type) ? context.getResources().getColor(R.color.gold_light) : color);
                        if (isGameInfo) {
                            textView.setBackgroundResource("coupon".equals(type) ? R.drawable.gold_light_bg_1dp : R.drawable.price_bg_1dp);
                        } else {
                            textView.setBackground(null);
                        }
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(desc);
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if (isGameInfo) {
                            layoutParams.leftMargin = i == 0 ? 0 : margin;
                        } else {
                            layoutParams.leftMargin = 0;
                        }
                        if (i == 2 || i == tags.size() - 1) {
                            layoutParams.rightMargin = margin;
                        }
                        textView.setLayoutParams(layoutParams);

                        View splitLine = null;
                        if (!isGameInfo && i != 0) {
                            splitLine = new View(context);
                            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                            params.rightMargin = innerMargin;
                            params.leftMargin = innerMargin;
                            splitLine.setLayoutParams(params);
                            splitLine.setBackgroundColor(color);
                        }
                        if (splitLine != null) {
                            contentLayout.addView(splitLine);
                        }
                        contentLayout.addView(textView);
                    }
                }
            }

            autoScrollContainer.addView(contentLayout);
            // 滚过一半宽度时回到开头，形成循环滚动
            autoScrollContainer.setOnScrollListener((l, oldl) -> {
                // getChildAt(0) is contentLayout; with the tags doubled, half its width is about
                // where the second copy starts, so jumping back to 0 there looks continuous.
                if (autoScrollContainer.getChildAt(0).getWidth() / 2 <= l) {
                    autoScrollContainer.scrollTo(0, 0);
                }
            });
            // The runnable is stored on the container and only made when none is stored, so
            // repeated binds don't start extra loops. It scrolls 1px every 30ms, about 33px a
            // second, and keeps reposting itself.
            if (autoScrollContainer.getRunnable() == null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        autoScrollContainer.smoothScrollBy(1, 0);
                        autoScrollContainer.postDelayed(this, 30);
                    }
                };
                autoScrollContainer.post(runnable);
                autoScrollContainer.setRunnable(runnable);
            }
        } else {
            autoScrollContainer.setVisibility(View.GONE);
        }
    }


    public static boolean isDiscounted(GamePriceObj priceObj) {
        // A price is discounted when its discount reaches lowest_discount: "80" against "75" is
        // true, "70" is false. A null price, or a criterion of 0, is false.
        return priceObj != null && isAtLeastThreshold(priceObj.getDiscount(), priceObj.getLowest_discount());
    }


    /**
     * Used with Locale.US in bindGameItem, so rank digits stay ASCII whatever the device locale.
     */
    public static final String FORMAT_INTEGER = "%d";


    /**
     * Platform keys: saved under "profile_prefer_platform", switched on in isPlatformBound and
     * isAccountInfoHidden, and mapped to radio ids by getPlatformRadioId and back by
     * getPlatformFromId. Several methods compare the same literals directly, so a change here must
     * be made there too.
     */
    public static final String TYPE_PS = "platform_ps";


    public static final String TYPE_SWITCH = "switch";


    public static final String TYPE_XBOX = "platform_xbox";


    public static final String TYPE_HARDWARE = "platform_hardware";


    public static final String TYPE_STEAM = "platform_steam";


    /**
     * The Switch and Epic keys have no "platform_" prefix, unlike the other four.
     */
    public static final String TYPE_EPIC = "epic";


    public static void setupPeakChart(Context context, LineChart chart, List<GamePeakValueObj> peakValues) {
        int lineColor = context.getResources().getColor(R.color.tile_bg_color);
        int axisColor = context.getResources().getColor(R.color.divider_color_concept);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        XAxis xAxis = chart.getXAxis();

        List<Entry> entries = new ArrayList<>();
        // Each peak becomes a point at x equal to its index. Integer.parseInt throws on anything
        // but a plain integer, e.g. "1,234" or null.
        for (int i = 0; i < peakValues.size(); i++) {
            int value = Integer.parseInt(peakValues.get(i).getPeak_value());
            entries.add(new Entry(i, value));
        }
        LineDataSet dataSet = new LineDataSet(entries, null);
        // The formatter returns an empty string, so no value labels are drawn over the points.
        dataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });

        Drawable drawable = context.getResources().getDrawable(R.drawable.game_linechart_fill_gradient);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(drawable);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setDrawCircles(false);
        dataSet.setColor(lineColor);
        dataSet.setMode(LineDataSet.Mode.LINEAR);

        chart.setData(new LineData(dataSet));

        // Both axes hide labels, grid and line and the right axis is turned off, so only the
        // filled line shows.
        leftAxis.setAxisLineColor(axisColor);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        rightAxis.setEnabled(false);

        xAxis.setAxisLineColor(axisColor);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Taps, scaling and dragging are off, and zero viewport offsets let the line reach every
        // edge of the chart.
        chart.setHighlightPerTapEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setViewPortOffsets(0, 0, 0, 0);

        // notifyDataSetChanged recomputes the chart from the new data, and invalidate redraws it.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }


    public static boolean isAtLeastThreshold(String value, String strCriterion) {
        // A zero criterion always gives false, so a missing lowest value never marks a game.
        // Otherwise value must be at least the criterion: "75" against "75" is true.
        int criterion = NumberUtils.parseInt(strCriterion);
        return criterion != 0 && NumberUtils.parseInt(value) >= criterion;
    }


    public static void bindMobileBundle(final BaseRecyclerAdapter.ViewHolder holder, GameMobileBundleObj obj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvTimeDesc = (TextView) holder.getView(R.id.tv_time_desc);
        ImageLoader.loadImage(obj.getImg(), ivImg);
        holder.setText(R.id.tv_name, obj.getName());
        holder.setText(R.id.tv_desc, obj.getDescription());
        // The time line shows only when present.
        if (!StringUtils.isEmpty(obj.getTime_desc())) {
            tvTimeDesc.setVisibility(View.VISIBLE);
            tvTimeDesc.setText(obj.getTime_desc());
        } else {
            tvTimeDesc.setVisibility(View.GONE);
        }
    }


    public static boolean isPlatformBound(PlatformBindStatus bindStatus, String type) {
        // A switch on a null String throws NullPointerException; any unknown key gives false.
        switch (type) {
            case TYPE_PS:
                return bindStatus.isBindPSN();
            case TYPE_SWITCH:
                return bindStatus.isBindSwitch();
            case TYPE_XBOX:
                return bindStatus.isBindXbox();
            case TYPE_STEAM:
                return bindStatus.isBindSteam();
            case TYPE_EPIC:
                return bindStatus.isBindEpic();
            case TYPE_HARDWARE:
                return bindStatus.isBindHardware();
            default:
                return false;
        }
    }


    public static void bindGameItem(final BaseRecyclerAdapter.ViewHolder holder, GameObj obj, SimpleDownloadController simpleDownloadController) {
        List<GamePlatformInfoObj> platformInfoList = obj.getPlatform_infos();
        // The first "iOS" entry is removed from the GameObj's own platform list, so the removal
        // stays on the object for later binds; only one such entry is removed.
        if (platformInfoList != null && platformInfoList.size() > 0) {
            for (int i = 0; i < platformInfoList.size(); i++) {
                if ("iOS".equals(platformInfoList.get(i).getKey())) {
                    platformInfoList.remove(i);
                    break;
                }
            }
        }

        final View itemTree = holder.getItemView();
        final Context context = itemTree.getContext();
        GradientTextView tvRank = (GradientTextView) holder.getView(R.id.tv_rank);
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        FlexboxLayout flTags = (FlexboxLayout) holder.getView(R.id.fl_tags);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);

        ViewGroup.LayoutParams layoutParams = null;
        // The rank view is optional. Ranked rows (rank above 0) get a 42dp rank column and
        // unranked rows a 12dp spacer.
        if (tvRank != null) {
            layoutParams = tvRank.getLayoutParams();

            int rank = obj.getRank();
            int targetWidth = DisplayUtils.dp2px(context, rank > 0 ? 42.f : 12.f);
            if (layoutParams != null && layoutParams.width != targetWidth) {
                layoutParams.width = targetWidth;
                tvRank.setLayoutParams(layoutParams);
            }
            if (rank > 0) {
                int textAppearance;
                // Text size shrinks with the digits: ranks 1 to 9 use 19, 10 to 99 use 18, and 100
                // and up use 16.
                if (rank < 10) {
                    textAppearance = R.dimen.text_size_19;
                } else if (rank < 100) {
                    textAppearance = R.dimen.text_size_18;
                } else {
                    textAppearance = R.dimen.text_size_16;
                }
                tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textAppearance));

                // The gradient comes from AccountViewUtils.getRankGradientColors and runs
                // bottom-left to top-right.
                Pair<Integer, Integer> rankGradientColor = AccountViewUtils.getRankGradientColors(rank);
                tvRank.setColors(rankGradientColor.first, rankGradientColor.second, GradientDrawable.Orientation.BL_TR);
                ViewUtils.setFont(tvRank, 2);
                tvRank.setText(String.format(Locale.US, FORMAT_INTEGER, rank));
            } else {
                tvRank.setText(null);
            }
        }
        ImageLoader.loadImageWithPlaceholder(obj.getAppicon(), ivImg, R.drawable.common_default_placeholder_375x210);
        tvName.setText(obj.getName());
        // Score and price are bound only when the layout has their views. Without the price view
        // the row gets simpleDownloadController's download button instead, so that controller must
        // be non-null there.
        if (holder.getView(R.id.vg_score) != null) {
            bindScore(holder, obj.getScore_desc(), obj.getScore());
        }
        bindFlexKeyDescTags(flTags, obj.getHot_tags(), true, true);
        if (holder.getView(R.id.gpv) != null) {
            bindPriceView(holder, obj, false, true);
            View downBtn = holder.getView(R.id.tv_download);
            // With a price view present, the download button must exist, and it is hidden.
            downBtn.setVisibility(View.GONE);
        } else {
            simpleDownloadController.bindDownloadButton(holder, obj, true);
        }

        itemTree.setOnClickListener(new CardGameItemClickListener(context, obj));
    }


    public static boolean isAccountInfoHidden(HomeDataObj homeDataObj, String type) {
        // Steam, hardware and unknown keys are never hidden here; a null type throws as in
        // isPlatformBound.
        switch (type) {
            case TYPE_PS:
                return homeDataObj.isPsn_account_info_hidden();
            case TYPE_SWITCH:
                return homeDataObj.isSwitch_account_info_hidden();
            case TYPE_XBOX:
                return homeDataObj.isXbox_account_info_hidden();
            case TYPE_EPIC:
                return homeDataObj.isEpic_account_info_hidden();
            default:
                return false;
        }
    }


    public static void bindMonthlyPlayerInfo(View containerView, GameMonthlyPlayerInfoObj monthlyPlayerInfoObj) {
        TextView tvMonth = (TextView) containerView.findViewById(R.id.tv_month);
        TextView tvPlayer = (TextView) containerView.findViewById(R.id.tv_player);
        TextView tvDelta = (TextView) containerView.findViewById(R.id.tv_delta);
        TextView tvDeltaPercent = (TextView) containerView.findViewById(R.id.tv_delta_percent);
        TextView tvPeak = (TextView) containerView.findViewById(R.id.tv_peak);
        tvMonth.setText(monthlyPlayerInfoObj.getMonth());
        tvPlayer.setText(monthlyPlayerInfoObj.getAvg_player());
        tvPeak.setText(monthlyPlayerInfoObj.getPeak_value());
        // "inc" puts '+' before both deltas and '%' after the percent; "dec" puts '-', e.g. delta
        // "120" and percent "3.5" read "-120" and "-3.5%". Any other type shows both raw, with no
        // '%'.
        if ("inc".equals(monthlyPlayerInfoObj.getType())) {
            tvDelta.setText("+" + monthlyPlayerInfoObj.getDelta());
            tvDeltaPercent.setText("+" + monthlyPlayerInfoObj.getDelta_percent() + "%");
            tvDelta.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
            tvDeltaPercent.setTextColor(ResourceUtils.getColor(R.color.text_primary_color));
        } else if ("dec".equals(monthlyPlayerInfoObj.getType())) {
            tvDelta.setText("-" + monthlyPlayerInfoObj.getDelta());
            tvDeltaPercent.setText("-" + monthlyPlayerInfoObj.getDelta_percent() + "%");
            tvDelta.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
            tvDeltaPercent.setTextColor(ResourceUtils.getColor(R.color.text_secondary_color));
        } else {
            tvDelta.setText(monthlyPlayerInfoObj.getDelta());
            tvDeltaPercent.setText(monthlyPlayerInfoObj.getDelta_percent());
            tvDelta.setTextColor(ResourceUtils.getColor(R.color.appbar_text_color));
            tvDeltaPercent.setTextColor(ResourceUtils.getColor(R.color.appbar_text_color));
        }
    }


    public static void bindNormalPrice(BaseRecyclerAdapter.ViewHolder holder, MallPriceObj priceObj, boolean isLightMode) {
        View priceView = holder.getView(R.id.vg_normal_price);
        TextView tvCurrentPriceSymbol = priceView.findViewById(R.id.tv_current_price_symbol);
        TextView tvCurrentPrice = priceView.findViewById(R.id.tv_current_price);
        TextView tvOriginalPrice = priceView.findViewById(R.id.tv_original_price);
        TextView tvLowestInHistory = priceView.findViewById(R.id.tv_lowest_in_history);
        Context context = priceView.getContext();
        // The background follows isLightMode and is set before the empty check, so even a hidden
        // view gets it.
        priceView.setBackgroundResource(isLightMode ? R.drawable.price_bg_1dp : R.drawable.price_bg_dark_1dp);
        // With no price or no final price the whole price view hides.
        if (priceObj == null || StringUtils.isEmpty(priceObj.getFinal_price())) {
            priceView.setVisibility(View.GONE);
        } else {
            tvCurrentPriceSymbol.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_primary_color : R.color.white));
            tvCurrentPrice.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_primary_color : R.color.white));
            tvOriginalPrice.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_secondary_color : R.color.white));
            ViewUtils.setFont(tvCurrentPrice, 2);
            tvCurrentPrice.setText(formatNumberRounded(priceObj.getFinal_price()));
            // The original price shows struck through after the rmb symbol only when present and
            // different from the final price as a string, so "100" and "100.0" count as different.
            if (!StringUtils.isEmpty(priceObj.getInitial_price())
                    && !priceObj.getInitial_price().equals(priceObj.getFinal_price())) {
                ViewUtils.setFont(tvOriginalPrice, 2);
                SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.rmb_symbol)
                        + formatNumberRounded(priceObj.getInitial_price()));
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginalPrice.setText(spannableString);
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            // The history-low label is always hidden in this binder.
            tvLowestInHistory.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
        }
    }


    public static void bindPsnCard(View containerView, HomeDataObj homeDataObj) {
        final Context context = containerView.getContext();

        ImageView ivGameDataCardBg, ivAvatar, ivMask;
        ViewGroup vgCard, vgGameDataCardData, llTips;
        LinearLayout llCardDesc;
        TextView tvTips, tvData0, tvDesc0, tvData1, tvDesc1, tvData2, tvDesc2, tvData3, tvDesc3;

        ivGameDataCardBg = (ImageView) containerView.findViewById(R.id.iv_game_data_card_bg);
        ivAvatar = (ImageView) containerView.findViewById(R.id.iv_avatar);
        ivMask = (ImageView) containerView.findViewById(R.id.iv_mask);
        vgCard = (ViewGroup) containerView.findViewById(R.id.vg_card);
        vgGameDataCardData = (ViewGroup) containerView.findViewById(R.id.vg_game_data_card_data);
        llTips = (ViewGroup) containerView.findViewById(R.id.ll_tips);
        tvTips = (TextView) containerView.findViewById(R.id.tv_tips);
        final ImageView ivTips = (ImageView) containerView.findViewById(R.id.iv_tips);
        tvData0 = (TextView) containerView.findViewById(R.id.tv_data0);
        tvDesc0 = (TextView) containerView.findViewById(R.id.tv_desc0);
        tvData1 = (TextView) containerView.findViewById(R.id.tv_data1);
        tvDesc1 = (TextView) containerView.findViewById(R.id.tv_desc1);
        tvData2 = (TextView) containerView.findViewById(R.id.tv_data2);
        tvDesc2 = (TextView) containerView.findViewById(R.id.tv_desc2);
        tvData3 = (TextView) containerView.findViewById(R.id.tv_data3);
        tvDesc3 = (TextView) containerView.findViewById(R.id.tv_desc3);
        llCardDesc = (LinearLayout) containerView.findViewById(R.id.ll_card_desc);

        PSNAccountInfo psnAccountInfo = homeDataObj.getPsn_account_info();
        // Unless is_open is exactly "1", the tip row asks to make PSN data public, shows its icon
        // and opens the PSN help on tap. An open account shows its description, with no icon.
        if (!"1".equals(psnAccountInfo.getIs_open())) {
            tvTips.setText(R.string.make_psn_info_public);
            llTips.setVisibility(View.VISIBLE);
            ivTips.setVisibility(View.VISIBLE);
            llTips.setOnClickListener(new PsnTipsClickListener(context));
        } else {
            tvTips.setText(psnAccountInfo.getDescription());
            llTips.setVisibility(View.VISIBLE);
            ivTips.setVisibility(View.GONE);
        }

        final String name = psnAccountInfo.getName();
        // The background image loads only when a URL is present, over the default PSN background
        // placeholder.
        if (!StringUtils.isEmpty(psnAccountInfo.getBg_img())) {
            ImageLoader.loadImageWithPlaceholder(psnAccountInfo.getBg_img(), ivGameDataCardBg, R.drawable.psn_game_data_bg);
        }
        if (psnAccountInfo != null && !StringUtils.isEmpty(psnAccountInfo.getAvatar())) {
            ImageLoader.loadImage(psnAccountInfo.getAvatar(), ivAvatar);
        }
        if (psnAccountInfo != null) {
            tvData0.setText(psnAccountInfo.getValue1());
            tvDesc0.setText(psnAccountInfo.getKey1());
            tvData1.setText(psnAccountInfo.getValue2());
            tvDesc1.setText(psnAccountInfo.getKey2());
            tvData2.setText(psnAccountInfo.getValue3());
            tvDesc2.setText(psnAccountInfo.getKey3());
            tvData3.setText(psnAccountInfo.getValue4());
            tvDesc3.setText(psnAccountInfo.getKey4());

            // The name row is rebuilt: a white weighted name, a level badge at least 14dp wide and
            // high with 4dp side padding, then the PSN logo.
            llCardDesc.removeAllViews();

            ViewUtils.setFont(tvData0, 4);
            ViewUtils.setFont(tvData1, 4);
            ViewUtils.setFont(tvData2, 4);
            ViewUtils.setFont(tvData3, 4);

            // 个人信息卡片
            TextView tvInfo = new TextView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            llp.gravity = Gravity.CENTER_VERTICAL;
            llp.setMargins(DisplayUtils.dp2px(context, 10), 0, 0, 0);
            tvInfo.setLayoutParams(llp);
            tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_14));
            tvInfo.setTextColor(context.getResources().getColor(R.color.white));
            tvInfo.setSingleLine(true);
            tvInfo.setEllipsize(TextUtils.TruncateAt.END);
            tvInfo.setText(psnAccountInfo.getName());
            llCardDesc.addView(tvInfo);

            // 游戏等级
            TextView tvLevel = new TextView(context);
            LinearLayout.LayoutParams llpTvLevel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpTvLevel.gravity = Gravity.CENTER_VERTICAL;
            llpTvLevel.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            tvLevel.setLayoutParams(llpTvLevel);
            tvLevel.setMinWidth(DisplayUtils.dp2px(context, 14));
            tvLevel.setMinHeight(DisplayUtils.dp2px(context, 14));
            tvLevel.setPadding(DisplayUtils.dp2px(context, 4), 0, DisplayUtils.dp2px(context, 4), 0);
            tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tvLevel.setTextColor(context.getResources().getColor(R.color.white));
            tvLevel.setBackgroundResource(R.drawable.card_level_badge);
            tvLevel.setGravity(Gravity.CENTER);
            tvLevel.setIncludeFontPadding(false);
            tvLevel.setText(psnAccountInfo.getLevel());
            llCardDesc.addView(tvLevel);

            // Logo
            ImageView ivPsnLogo = new ImageView(context);
            LinearLayout.LayoutParams llpIvLogo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpIvLogo.gravity = Gravity.CENTER_VERTICAL;
            llpIvLogo.setMargins(DisplayUtils.dp2px(context, 4), 0, 0, 0);
            ivPsnLogo.setLayoutParams(llpIvLogo);
            ivPsnLogo.setScaleType(ImageView.ScaleType.CENTER);
            ivPsnLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.psn_data_card_logo));
            llCardDesc.addView(ivPsnLogo);

            // Taps open the player's PSN overview by name.
            containerView.setOnClickListener(new PsnCardClickListener(context, name));
        }
    }


    public static void sendRequest(String link) {
        // Fire and forget: the link is requested on the io scheduler and a NoOpSubscriber takes
        // the result, so callers get neither response nor error.
        ApiClient.getApi().requestUrl(link).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }


    // ─────────────────────────────────────────────────────────────────────────
    // 主要入口：遍历平台、填充 card、初始化点击
    // ─────────────────────────────────────────────────────────────────────────

    public static void showPlatformCards(HomeDataObj mHomeDataObj, View mBindView, List<PlayerRankObj> mPlayerRankObjs, PlatformBindCallback platformBindCallback, GameBindingFragment.BindingCallback bindingCallback,boolean mIsOwner) {

        // Nothing is done without data or a view to fill.
        if (mHomeDataObj == null || mBindView == null) return;

        // Starts from the saved preference, defaulting to "platform_steam".
        String stringPreferPlatform = PrefsUtils.getString("profile_prefer_platform", "platform_steam");
        Context mContext = mBindView.getContext();
        final PlatformBindStatus status = new PlatformBindStatus();

        // Bound status comes from the data rather than flags: Steam needs a non-empty steamid, PSN
        // and Xbox need is_bind "1" and account info, and Switch, Epic and hardware need only
        // their info object.
        final boolean bindSteam = (mHomeDataObj.getSteam_id_info() != null && !StringUtils.isEmpty(mHomeDataObj.getSteam_id_info().getSteamid()));
        final boolean bindPSN = ("1".equals(mHomeDataObj.getIs_bind_psn()) && mHomeDataObj.getPsn_account_info() != null);
        final boolean bindXBOX = ("1".equals(mHomeDataObj.getIs_bind_xbox()) && mHomeDataObj.getXbox_account_info() != null);
        final boolean bindSwitch = (mHomeDataObj.getSwitch_account_info() != null);
        final boolean bindEpic = (mHomeDataObj.getEpic_account_info() != null);
        final boolean bindHardware = (mHomeDataObj.getHardware_info() != null);

        status.setBindSteam(bindSteam);
        status.setBindPSN(bindPSN);
        status.setBindXbox(bindXBOX);
        status.setBindSwitch(bindSwitch);
        status.setBindEpic(bindEpic);
        status.setBindHardware(bindHardware);

        // Own page is decided by the account's user id, so getAccount_detail must be non-null.
        final boolean mIsMe = UserUtils.isCurrentUser(mHomeDataObj.getAccount_detail().getUserid());
        final boolean mIsPhoneEpic = PrefsUtils.getString("hide_platforms", "").contains("epic");

        // 统计未绑定的平台数量
        int count = 0;
        // count is how many platforms are unbound, from 0 to 6, leaving out Epic when the prefs
        // hide it.
        if (!bindSteam) {
            count++;
        }
        if (!bindPSN) {
            count++;
        }
        if (!bindEpic && !mIsPhoneEpic) {
            count++;
        }
        if (!bindXBOX) {
            count++;
        }
        if (!bindSwitch) {
            count++;
        }
        if (!bindHardware) {
            count++;
        }

        if (mIsMe) {
            // 我自己的主页
            if (!mIsOwner && (isPlatformBound(status, stringPreferPlatform) || isAccountInfoHidden(mHomeDataObj, stringPreferPlatform))) {
                // Own page, not forced: a saved platform that is already bound or hidden gives way
                // to the first unbound one. Example: Steam saved and bound with PSN unbound and
                // visible shows the PSN card.
                stringPreferPlatform = getFirstUnboundPlatform(status, mHomeDataObj);
            } else if (mIsOwner && isAccountInfoHidden(mHomeDataObj, stringPreferPlatform)) {
                // Forced own page: the saved platform stays unless its info is hidden, then
                // choosePreferredPlatform picks one and saves it.
                stringPreferPlatform = choosePreferredPlatform(status, mHomeDataObj);
            }
        } else {
            // 不是我的主页，并且设置的喜好平台没有绑定
            if (!isPlatformBound(status, stringPreferPlatform)) {
                // Another user's page: an unbound saved platform is replaced by
                // choosePreferredPlatform, which also overwrites the saved preference.
                stringPreferPlatform = choosePreferredPlatform(status, mHomeDataObj);
            }
        }

        RadioGroup rg_platforms = mBindView.findViewById(R.id.rg_platforms);
        ViewGroup vg_platform = mBindView.findViewById(R.id.vg_platform);

        //是否有未绑定的平台 或者 强制显示
        if ((count > 0 || mIsOwner) && !StringUtils.isEmpty(stringPreferPlatform)) {

            // The block shows when some platform is unbound or forcing is on, and a platform was
            // chosen.
            mBindView.setVisibility(View.VISIBLE);
            String finalStringPreferPlatform = stringPreferPlatform;
            populatePlatformCard(mHomeDataObj, status, finalStringPreferPlatform, vg_platform, mPlayerRankObjs,platformBindCallback,bindingCallback);

            // The radio row appears only when more than one platform is unbound or forcing is on.
            if (count > 1 || mIsOwner) {

                rg_platforms.setVisibility(View.VISIBLE);

                // Steam and hardware pass isHidden false. When the prefs hide Epic, its button
                // gets hidden, me and bound all true, which styleRadioButton always hides.
                styleRadioButton(mContext, false, mIsMe, bindSteam, R.id.rb_platform_steam, R.drawable.rb_platform_steam, rg_platforms, mIsOwner);
                styleRadioButton(mContext, mHomeDataObj.isPsn_account_info_hidden(), mIsMe, bindPSN, R.id.rb_platform_ps, R.drawable.rb_platform_ps, rg_platforms, mIsOwner);
                if (!mIsPhoneEpic) {
                    styleRadioButton(mContext, mHomeDataObj.isEpic_account_info_hidden(), mIsMe, bindEpic, R.id.rb_platform_epic, R.drawable.rb_platform_epic, rg_platforms, mIsOwner);
                } else {
                    styleRadioButton(mContext, true, true, true, R.id.rb_platform_epic, R.drawable.rb_platform_epic, rg_platforms, mIsOwner);
                }
                styleRadioButton(mContext, mHomeDataObj.isXbox_account_info_hidden(), mIsMe, bindXBOX, R.id.rb_platform_xbox, R.drawable.rb_platform_xbox, rg_platforms, mIsOwner);
                styleRadioButton(mContext, mHomeDataObj.isSwitch_account_info_hidden(), mIsMe, bindSwitch, R.id.rb_platform_switch, R.drawable.rb_platform_switch, rg_platforms, mIsOwner);
                styleRadioButton(mContext, false, mIsMe, bindHardware, R.id.rb_platform_hardware, R.drawable.rb_platform_hardware, rg_platforms, mIsOwner);

                // The listener is cleared before check(), so selecting the button in code neither
                // saves the preference nor rebuilds the card twice; the new listener saves the
                // tapped platform and rebuilds the card.
                rg_platforms.setOnCheckedChangeListener(null);
                rg_platforms.check(getPlatformRadioId(finalStringPreferPlatform));
                rg_platforms.setOnCheckedChangeListener((group, checkedId) -> {
                    PrefsUtils.putString("profile_prefer_platform", getPlatformFromId(checkedId));
                    populatePlatformCard(mHomeDataObj, status, getPlatformFromId(checkedId), vg_platform, mPlayerRankObjs,platformBindCallback,bindingCallback);
                });

            } else {
                rg_platforms.setVisibility(View.GONE);
            }
        } else {
            mBindView.setVisibility(View.GONE);
        }
    }


    public static void pollBindStatus(View mContentWrapper, View mLoadingView, View mErrorView, String mExtraData, String mId, String mLinkId, GameBindingFragment.BindingCallback mCallback) {
        // The three views swap for the request: content and the third view go INVISIBLE, keeping
        // their space, and the loading view shows; every outcome below undoes this.
        mContentWrapper.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        // The request sends mLinkId as its third argument except for "psn" and "xbox", which send
        // null; all five branches call the same bindGameState.
        mErrorView.setVisibility(View.INVISIBLE);

        ("psn".equals(mId) ? ApiClient.getApi().bindGameState(mExtraData, mId, null)
                : "xbox".equals(mId) ? ApiClient.getApi().bindGameState(mExtraData, mId, null)
                : "eclipse".equals(mId) ? ApiClient.getApi().bindGameState(mExtraData, mId, mLinkId)
                : "cod16".equals(mId) ? ApiClient.getApi().bindGameState(mExtraData, mId, mLinkId)
                : ApiClient.getApi().bindGameState(mExtraData, mId, mLinkId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<StateObj>>() {
            @Override
            public void onNext(Result<StateObj> StateObjResult) {
                // A null Result, or one without a state, is handled as bind_failed.
                if (StateObjResult != null && StateObjResult.getResult().getState() != null) {
                    switch (StateObjResult.getResult().getState()) {
                        case "ok": {
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                mCallback.onBindSuccess(mId);
                            }
                            break;
                        }
                        // "waiting" shows the binding toast and hands over to pollBindState at
                        // attempt 1, which asks again with no delay; the views stay in their
                        // loading state until that chain ends.
                        case "waiting":
                            ToastUtils.show(ResourceUtils.getString(R.string.binding));
                            // do poll
                            pollBindState(mLoadingView.getContext(), mContentWrapper, mLoadingView, mErrorView, mExtraData, mId, mLinkId, 1, mCallback);
                            break;
                        case "failed":
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                mCallback.onBindFailed(mId, new Exception("bind_failed"));
                            }
                            break;
                        // Unknown states fail with the state string as the exception message.
                        default:
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mContentWrapper.setVisibility(View.VISIBLE);
                            mErrorView.setVisibility(View.VISIBLE);
                            if (mCallback != null) {
                                mCallback.onBindFailed(mId, new Exception(StateObjResult.getResult().getState()));
                            }
                            break;
                    }
                } else {
                    mLoadingView.setVisibility(View.INVISIBLE);
                    mContentWrapper.setVisibility(View.VISIBLE);
                    mErrorView.setVisibility(View.VISIBLE);
                    if (mCallback != null) {
                        mCallback.onBindFailed(mId, new Exception("bind_failed"));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base ResultObserver handles the error first; then the views come back and
                // the callback gets http_request_failed with the cause attached.
                super.onError(e);
                mLoadingView.setVisibility(View.INVISIBLE);
                mContentWrapper.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.VISIBLE);
                if (mCallback != null) {
                    mCallback.onBindFailed(mId, new Exception("http_request_failed", e));
                }
            }
        });
    }


    // ─────────────────────────────────────────────────────────────────────────
    // populatePlatformCard：按平台切换展示卡片 + 交互监听
    // ─────────────────────────────────────────────────────────────────────────

    public static void populatePlatformCard(HomeDataObj mHomeDataObj,
                                            PlatformBindStatus platformBindStatus,
                                            String preferPlatform,
                                            ViewGroup platformContainer,
                                            List<PlayerRankObj> mPlayerRankObjs, PlatformBindCallback platformBindCallback, GameBindingFragment.BindingCallback bindingCallback) {

        // Nothing is done without data or a container.
        if (mHomeDataObj == null || platformContainer == null) return;

        Context mContext = platformContainer.getContext();
        // The container's context must be an Activity; its inflater builds every card here.
        LayoutInflater mInflater = ((Activity) mContext).getLayoutInflater();

        // The container holds one card at a time: it is emptied before the chosen card goes in.
        platformContainer.removeAllViews();

        final boolean isMe = UserUtils.isCurrentUser(mHomeDataObj.getAccount_detail().getUserid());

        if ("platform_steam".equals(preferPlatform)) {
            View mCardView = null;
            if (platformBindStatus.isBindSteam()) {
                // A bound Steam account whose info isn't public and that has no history gets the
                // public-profile prompt: its first listener opens the Steam privacy page, its
                // second calls onBindCancel.
                if (mHomeDataObj.getSteam_id_info() != null &&
                        !"1".equals(mHomeDataObj.getSteam_id_info().getPersonal_infomation_open()) &&
                        !"1".equals(mHomeDataObj.getSteam_id_info().getHas_history())) {
                    // 资料未公开，展示公开资料引导卡片
                    View mPublicCardView = mInflater.inflate(R.layout.layout_public_steam_profile_card, platformContainer, false);
                    AccountViewUtils.bindPublicSteamProfileCard((ViewGroup) mPublicCardView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSteamPrivacy(v.getContext());
                        }
                    }, new SteamCallbackClickListener(platformBindCallback));
                    platformContainer.addView(mPublicCardView);
                } else {
                    mCardView = mInflater.inflate(R.layout.layout_game_data_card_steam, platformContainer, false);
                    // platformBindCallback must be non-null on this path, as getDisposables is
                    // called on it.
                    AccountViewUtils.bindSteamDataCard(platformBindCallback.getDisposables(), (ViewGroup) mCardView, mHomeDataObj, isMe, false, new SteamDataClickListener(isMe, mContext, mHomeDataObj));
                    final ViewGroup vg_friends = mCardView.findViewById(R.id.vg_friends);
                    // The friends row is filled from mPlayerRankObjs and keyed by the profile's
                    // user id.
                    bindSteamFriends(vg_friends, mPlayerRankObjs, mHomeDataObj.getAccount_detail().getUserid());
                }
            } else {
                mCardView = inflateSteamBindCard(mContext,platformContainer,platformBindCallback);
            }
            if (mCardView != null) {
                platformContainer.addView(mCardView);
            }
        } else if ("platform_ps".equals(preferPlatform)) {
            View mCardView;
            // A bound PSN account gets the data card; otherwise BundleViewBinder's bind view is
            // shown.
            if (platformBindStatus.isBindPSN()) {
                mCardView = mInflater.inflate(R.layout.layout_psn_game_data_card, platformContainer, false);
                bindPsnCard(mCardView, mHomeDataObj);
            } else {
                mCardView = BundleViewBinder.createPsnBindView(mContext, platformContainer,bindingCallback);
            }
            platformContainer.addView(mCardView);
        } else if ("platform_xbox".equals(preferPlatform)) {
            View mCardView;
            if (platformBindStatus.isBindXbox()) {
                mCardView = mInflater.inflate(R.layout.layout_xbox_game_data_card, platformContainer, false);
                bindXboxAccount(mCardView, mHomeDataObj);
                // After the Xbox card is bound, bindPlatform gets the card and the xuid, when both
                // the xuid and a callback exist.
                if (mHomeDataObj.getXbox_account_info() != null && mHomeDataObj.getXbox_account_info().getXuid() != null) {
                    if (platformBindCallback != null) {
                        platformBindCallback.bindPlatform(mCardView, mHomeDataObj.getXbox_account_info().getXuid());
                    }
                }

                if (mHomeDataObj.getXbox_account_info() != null) {
                    final ViewGroup vg_friends = mCardView.findViewById(R.id.vg_friends);
                    // bindXboxFriends reads getFriends() on the account info, so it must be
                    // non-null here.
                    bindXboxFriends(vg_friends, mHomeDataObj.getXbox_account_info());
                    mCardView.setOnClickListener(new XboxCardClickListener(mHomeDataObj, mContext));
                }
            } else {
                mCardView = inflateXboxBindCard(mContext, platformContainer,bindingCallback);
            }
            platformContainer.addView(mCardView);
        } else if ("epic".equals(preferPlatform)) {
            View mDataView;
            if (platformBindStatus.isBindEpic()) {
                mDataView = mInflater.inflate(R.layout.layout_epic_game_data_card, platformContainer, false);
                bindEpicAccount(mDataView, mHomeDataObj);

                final ViewGroup vg_friends = mDataView.findViewById(R.id.vg_friends);
                // Epic counts as bound when getEpic_account_info is non-null, as showPlatformCards
                // derives it, and bindEpicFriends reads that info first.
                bindEpicFriends(vg_friends, mHomeDataObj.getEpic_account_info(), mHomeDataObj.getAccount_detail().getUserid());
                mDataView.setOnClickListener(new EpicCardClickListener(mContext, mHomeDataObj));
            } else {
                mDataView = BundleViewBinder.createEpicBindView(mContext, platformContainer);
            }
            platformContainer.addView(mDataView);
        } else if ("switch".equals(preferPlatform)) {
            View mDataView;
            if (platformBindStatus.isBindSwitch()) {
                mDataView = mInflater.inflate(R.layout.layout_switch_game_data_card, platformContainer, false);
                bindSwitchAccount(mDataView, mHomeDataObj);

                if (mHomeDataObj.getSwitch_account_info() != null) {
                    final ViewGroup vg_friends = mDataView.findViewById(R.id.vg_friends);
                    bindSwitchFriends(vg_friends, mHomeDataObj.getSwitch_account_info(), mHomeDataObj.getAccount_detail().getUserid());

                    mDataView.setOnClickListener(new SwitchCardClickListener(mContext, mHomeDataObj));
                }
            } else {
                mDataView = inflateSwitchBindCard(mContext, platformContainer);
            }
            platformContainer.addView(mDataView);
        } else if ("platform_hardware".equals(preferPlatform)) {
            View mCardView = null;
            if (platformBindStatus.isBindHardware()) {
                mCardView = mInflater.inflate(R.layout.layout_hardware_card, platformContainer, false);
                final TextView tv_my_hardware = mCardView.findViewById(R.id.tv_my_hardware);
                final TextView tv_hardware = mCardView.findViewById(R.id.tv_info);
                final TextView tv_score = mCardView.findViewById(R.id.tv_score);
                final TextView tv_more = mCardView.findViewById(R.id.tv_more);
                final TextView tv_detail = mCardView.findViewById(R.id.tv_detail);
                // The labels switch between own and other's wording, and the info line joins cpu
                // and gpu with one space.
                String tv_my_hardwareStr = ResourceUtils.getString(isMe ? R.string.my_computer : R.string.his_computer);
                String more_share = ResourceUtils.getString(isMe ? R.string.reward_points : R.string.get_hardware_info_by_ixrilin_acc);
                final String cpu = mHomeDataObj.getHardware_info() != null ? mHomeDataObj.getHardware_info().getCpu() : null;
                final String gpu = mHomeDataObj.getHardware_info() != null ? mHomeDataObj.getHardware_info().getGpu() : null;

                tv_my_hardware.setText(tv_my_hardwareStr);
                tv_hardware.setText(String.format("%s %s", cpu, gpu));
                tv_score.setText(mHomeDataObj.getHardware_info().getPerf_level());
                tv_more.setText(more_share);

                HomeAccountWebClickListener tv_detail_ClickListener = new HomeAccountWebClickListener(mContext, mHomeDataObj, tv_my_hardwareStr);
                AccLandingClickListener tv_more_ClickListener = new AccLandingClickListener(mContext, more_share);

                // Own page: the detail link hides and the more text opens the hardware detail.
                // Another's page: detail opens the hardware detail and more opens the landing
                // page.
                if (isMe) {
                    tv_detail.setVisibility(View.GONE);
                    tv_more.setOnClickListener(tv_detail_ClickListener);
                } else {
                    tv_detail.setVisibility(View.VISIBLE);
                    tv_detail.setOnClickListener(tv_detail_ClickListener);
                    tv_more.setOnClickListener(tv_more_ClickListener);
                }

            } else {
                // Unbound hardware shows BundleViewBinder's hardware bind view.
                mCardView = BundleViewBinder.createHardwareBindView(mContext, platformContainer);
            }
            platformContainer.addView(mCardView);
        }
    }


    // 价格字符串按 1/1000 换算
    public static double getPriceValue(String price) {
        // Prices are kept in thousandths: "98000" gives 98.0 and "1500" gives 1.5.
        return NumberUtils.parseDouble(price) / 1000.0;
    }

    /** H币 in yuan, two decimals: ten H币 a yuan (a choice; the code gives no rate). */
    public static String coinToRmb(String coin) {
        // Locale.US keeps '.' as the decimal point whatever the device locale: "125" gives
        // "12.50".
        return String.format(java.util.Locale.US, "%.2f", NumberUtils.parseDouble(coin) / 10.0);
    }


    public static void bindMallPrice(ViewGroup priceContainer, MallPriceObj mallPriceObj) {
        // A null price hides the container.
        if (mallPriceObj == null) {
            priceContainer.setVisibility(View.GONE);
            return;
        }
        // The final price shows divided by 1000 as a float string: "98000" shows "98.0".
        // Float.parseFloat throws on a non-numeric price.
        if (mallPriceObj.getFinal_price() != null) {
            ((TextView) priceContainer.findViewById(R.id.tv_current_price))
                    .setText(String.valueOf(Float.parseFloat(mallPriceObj.getFinal_price()) / 1000.0F));
        }
        // Without an initial price, or when it equals the final price as a string, the
        // original-price view is left untouched.
        if (mallPriceObj.getInitial_price() != null && !mallPriceObj.getInitial_price().equals(mallPriceObj.getFinal_price())) {
            // 原价加删除线
            ((TextView) priceContainer.findViewById(R.id.tv_origin_price)).getPaint().setFlags(16);
            ((TextView) priceContainer.findViewById(R.id.tv_origin_price))
                    .setText(String.valueOf(Float.parseFloat(mallPriceObj.getInitial_price()) / 1000.0F));
        }
    }


    public static GameListHeaderObj toGameListHeader(RecommendGameListItemObj itemObj) {
        // Copies nine fields one by one; any other field of the header stays at its default.
        GameListHeaderObj headerObj = new GameListHeaderObj();
        headerObj.setBg_img(itemObj.getBg_img());
        headerObj.setCount(itemObj.getCount());
        headerObj.setDesc(itemObj.getDesc());
        headerObj.setKey(itemObj.getKey());
        headerObj.setLink_id(itemObj.getLink_id());
        headerObj.setTitle(itemObj.getTitle());
        headerObj.setType(itemObj.getType());
        headerObj.setUrl(itemObj.getUrl());
        headerObj.setCompilation_id(itemObj.getCompilation_id());
        return headerObj;
    }


    public static void bindRecommendListItem(BaseRecyclerAdapter.ViewHolder viewHolder, RecommendGameListItemObj itemObj, int imageHeight) {
        View itemView = viewHolder.getItemView();
        Context mContext = itemView.getContext();
        ImageView iv_img = (ImageView) viewHolder.getView(R.id.iv_img);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
        // The image height is set only when it differs.
        if (layoutParams.height != imageHeight) {
            layoutParams.height = imageHeight;
            iv_img.setLayoutParams(layoutParams);
        }
        ImageLoader.loadRoundedImage(itemObj.getImg(), iv_img, DisplayUtils.dp2px(mContext, 2.0F),
                R.drawable.common_default_placeholder_375x210);
        tv_name.setText(itemObj.getTitle());
        tv_desc.setText(itemObj.getDesc());
        itemView.setOnClickListener(new RecommendProtocolClickListener(mContext, itemObj));
    }


    public static GameObj storeItemToGame(GameStoreItemObj itemObj) {
        // Builds a GameObj from the store item's fields so the price view and store row can bind
        // it; the store item's appid becomes steam_appid.
        GameObj gameObj = new GameObj();
        gameObj.setSteam_appid(itemObj.getAppid());
        gameObj.setPlatforms(itemObj.getPlatforms());
        gameObj.setName(itemObj.getGame_name());
        gameObj.setImage(itemObj.getGame_img());
        gameObj.setGame_type(itemObj.getGame_type());
        gameObj.setIxrilin_price(itemObj.getIxrilin_price());
        gameObj.setPrice(itemObj.getPrice());
        gameObj.setSteam_appid(itemObj.getAppid());
        gameObj.setIs_owned(itemObj.getIs_owned());
        gameObj.setPlatforms_url(itemObj.getPlatforms_url());
        gameObj.setH_src(itemObj.getH_src());
        return gameObj;
    }


    // 已绑定（或本人且非强制显示时已隐藏）的平台按钮不显示
    public static void styleRadioButton(Context mContext, Boolean isHidden, Boolean isMe, Boolean isBound, @IdRes int radioId,
            @DrawableRes int drawableId, ViewGroup radioGroup, boolean mIsOwner) {
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioId);
        // The icon is bounded to a 14dp square and drawn above the label; setCompoundDrawables
        // uses these bounds rather than the drawable's own size.
        Drawable drawable = mContext.getDrawable(drawableId);
        int size = DisplayUtils.dp2px(mContext, 14.0F);
        drawable.setBounds(0, 0, size, size);
        // Own page: hide when bound and not forced, or when hidden, since && binds tighter than
        // ||. Example: own page, PSN bound, not forced hides the PSN button. On another's page
        // only bound platforms show. The Boolean arguments are unboxed, so a null would throw.
        if (isMe) {
            if (isBound && !mIsOwner || isHidden) {
                radioButton.setVisibility(View.GONE);
            } else {
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setCompoundDrawables(null, drawable, null, null);
            }
        } else if (isBound) {
            radioButton.setVisibility(View.VISIBLE);
            radioButton.setCompoundDrawables(null, drawable, null, null);
        } else {
            radioButton.setVisibility(View.GONE);
        }
    }


    /**
     * Only appid, name, image and ixrilin price are carried over, so other GameObj fields stay
     * unset.
     */
    public static GameObj storeOrderToGame(GameStoreOrderObj orderObj) {
        GameObj gameObj = new GameObj();
        gameObj.setSteam_appid(orderObj.getAppid());
        gameObj.setName(orderObj.getGame_name());
        gameObj.setImage(orderObj.getGame_img());
        gameObj.setIxrilin_price(orderObj.getIxrilin_price());
        gameObj.setSteam_appid(orderObj.getAppid());
        return gameObj;
    }


    public static void bindGameScreenshotItem(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj gameObj, int itemWidth, GameItemBinder itemBinder) {
        View itemView = viewHolder.getItemView();
        Context mContext = itemView.getContext();
        View vg_screenshots = viewHolder.getView(R.id.vg_screenshots);
        ImageView iv_screenshot = (ImageView) viewHolder.getView(R.id.iv_screenshot);
        ImageView iv_icon = (ImageView) viewHolder.getView(R.id.iv_icon);
        TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
        FlexboxLayout fl_tags = (FlexboxLayout) viewHolder.getView(R.id.fl_tags);
        TextView tv_desc = (TextView) viewHolder.getView(R.id.tv_desc);
        if (!StringUtils.isEmptyList(gameObj.getScreenshots())) {
            vg_screenshots.setVisibility(View.VISIBLE);
            GameScreenshotObj screenshotObj = gameObj.getScreenshots().get(0);
            ViewGroup.LayoutParams layoutParams = vg_screenshots.getLayoutParams();
            // 截图区域按 351:206 比例计算高度
            int screenshotHeight = (int) (itemWidth * 206.0F / 351.0F + 0.5F);
            // Height follows 351:206: itemWidth 702 gives 702 * 206 / 351 = 412, and the + 0.5
            // rounds before the int cast.
            if (layoutParams.height != screenshotHeight) {
                layoutParams.height = screenshotHeight;
                vg_screenshots.setLayoutParams(layoutParams);
            }
            ImageLoader.loadImageWithPlaceholder(screenshotObj.getThumbnail(), iv_screenshot, R.drawable.common_default_placeholder_375x210);
        } else {
            vg_screenshots.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(gameObj.getAppicon(), iv_icon);
        tv_name.setText(gameObj.getName());
        bindFlexKeyDescTags(fl_tags, gameObj.getHot_tags(), false, true);
        // itemBinder binds the game part of the row with showPrice true.
        itemBinder.bind(viewHolder, gameObj, true);
        if (!StringUtils.isEmpty(gameObj.getShort_desc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(gameObj.getShort_desc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new CardGameItemClickListener(mContext, gameObj));
    }


    public static GameObj fromMobileDetails(MobileGameDetailsObj mobileGameDetailsObj) {
        GameObj gameObj = new GameObj();
        gameObj.setSteam_appid(mobileGameDetailsObj.getAppid());
        gameObj.setAppicon(mobileGameDetailsObj.getAppicon());
        gameObj.setPlatforms(mobileGameDetailsObj.getPlatforms());
        gameObj.setName(mobileGameDetailsObj.getName());
        gameObj.setImage(mobileGameDetailsObj.getImage());
        // Game type "mobile" makes bindGameItemDetailed use its mobile layout for this game.
        gameObj.setGame_type("mobile");
        gameObj.setPrice(mobileGameDetailsObj.getPrice());
        gameObj.setPlatforms_url(mobileGameDetailsObj.getPlatforms_url());
        gameObj.setVersion_code(mobileGameDetailsObj.getVersion_code());
        gameObj.setVersion_num(mobileGameDetailsObj.getVersion_num());
        gameObj.setBundle_size(mobileGameDetailsObj.getBundle_size());
        gameObj.setBundle_id(mobileGameDetailsObj.getBundle_id());
        gameObj.setDownload_url_android(mobileGameDetailsObj.getDownload_url_android());
        return gameObj;
    }


    public static void bindFeaturedGame(final BaseRecyclerAdapter.ViewHolder viewHolder, final GameObj data, final int itemWidth, final SimpleDownloadController simpleDownloadController) {
        View itemView = viewHolder.getItemView();
        final Context context = itemView.getContext();
        View vg_container = viewHolder.getView(R.id.ll_container);
        TextView tv_title = viewHolder.getView(R.id.tv_title);
        final View vg_screenshots = viewHolder.getView(R.id.vg_screenshots);
        HVideoView video_view = viewHolder.getView(R.id.video_view);
        ImageView iv_screenshot = viewHolder.getView(R.id.iv_screenshot);
        ImageView iv_video_play = viewHolder.getView(R.id.iv_video_play);
        ImageView iv_icon = viewHolder.getView(R.id.iv_icon);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        FlexboxLayout fl_tags = viewHolder.getView(R.id.fl_tags);
        TextView tv_desc = viewHolder.getView(R.id.tv_desc);
        // The overlay color from the data tints the whole container.
        vg_container.setBackgroundColor(ResourceUtils.parseColor(data.getOverlay_color()));

        // An empty title falls back to the editors_choice label.
        tv_title.setText(StringUtils.isEmpty(data.getTitle()) ? context.getResources().getString(R.string.editors_choice) : data.getTitle());
        if (!StringUtils.isEmptyList(data.getScreenshots())) {
            vg_screenshots.setVisibility(View.VISIBLE);
            final GameScreenshotObj screenShot = data.getScreenshots().get(0);
            ViewGroup.LayoutParams layoutParams = vg_screenshots.getLayoutParams();
            // 16:9 from the item width: 1080 gives 607.5 + 0.5 = 608 after the cast.
            int targetHeight = (int) (itemWidth * 9.0f / 16 + 0.5f);
            if (layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight;
                vg_screenshots.setLayoutParams(layoutParams);
            }
            // "image" screenshots hide the video view. Otherwise the video view shows, and the
            // thumbnail with play icon covers it only when the player exists and is paused,
            // completed or idle.
            if ("image".equals(screenShot.getType())) {
                video_view.setVisibility(View.GONE);
                iv_screenshot.setVisibility(View.VISIBLE);
                iv_video_play.setVisibility(View.GONE);
            } else {
                video_view.setVisibility(View.VISIBLE);
                if (video_view.getMediaPlayer() != null && (video_view.getMediaPlayer().getPlayerState() == PlayerState.PAUSED
                        || video_view.getMediaPlayer().getPlayerState() == PlayerState.COMPLETED || video_view.getMediaPlayer().getPlayerState() == PlayerState.IDLE)) {
                    iv_screenshot.setVisibility(View.VISIBLE);
                    iv_video_play.setVisibility(View.VISIBLE);
                    vg_screenshots.setClickable(false);
                } else {
                    iv_screenshot.setVisibility(View.GONE);
                    iv_video_play.setVisibility(View.GONE);
                    // While the video plays, or before a player exists, clicks on the screenshot
                    // area are consumed there, so they never reach the row's
                    // GameLaunchClickListener.
                    vg_screenshots.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Consumes the click without any action.
                        }
                    });
                }
            }
            ImageLoader.loadImageWithPlaceholder(screenShot.getThumbnail(), iv_screenshot, R.drawable.common_default_placeholder_375x210);
        } else {
            vg_screenshots.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(data.getAppicon(), iv_icon);
        tv_name.setText(data.getName());
        bindFlexKeyDescTags(fl_tags, data.getHot_tags(), false, false);
        // "header_game" rows get the download button with false, every other row with true.
        if ("header_game".equals(data.getType())) {
            simpleDownloadController.bindDownloadButton(viewHolder, data, false);
        } else {
            simpleDownloadController.bindDownloadButton(viewHolder, data, true);
        }
        if (!StringUtils.isEmpty(data.getShort_desc())) {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(data.getShort_desc());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new GameLaunchClickListener(context, data));
    }


    public static GameObj fromRecommendItem(RecommendGameListItemObj data) {
        // Copies the game fields of a recommendation into a GameObj, so game row binders can show
        // it.
        GameObj gameObj = new GameObj();
        gameObj.setName(data.getGame_name());
        gameObj.setImage(data.getGame_img());
        gameObj.setIxrilin_price(data.getIxrilin_price());
        gameObj.setPrice(data.getPrice());
        gameObj.setSteam_appid(data.getAppid());
        gameObj.setIs_owned(data.getIs_owned());
        gameObj.setRecommend_desc(data.getRecommend_desc());
        gameObj.setHot_tags(data.getHot_tags());
        gameObj.setLabel(data.getLabel());
        gameObj.setH_src(data.getH_src());
        return gameObj;
    }


    public static void bindRecommendItem(BaseRecyclerAdapter.ViewHolder holder, final View.OnClickListener listener, final RecommendGameListItemObj data, String type, int height) {
        View itemView = holder.getItemView();
        final Context mContext = itemView.getContext();
        ImageView mIvImg = holder.getView(R.id.iv_img);
        final TextView mTvTitle = holder.getView(R.id.tv_title);
        final TextView mTvDesc = holder.getView(R.id.tv_desc);
        final View mViewTagAd = holder.getView(R.id.tv_tag_ad);
        final ViewGroup.LayoutParams layoutParams = mIvImg.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            mIvImg.setLayoutParams(layoutParams);
        }
        // type is a display label. The album label binds bg image, title and desc; the protocol
        // label binds img and shows the ad tag for "advertise"; any other type uses the first of
        // imgs and the description.
        if ("游戏专辑".equals(type)) {
            ImageLoader.loadImageWithPlaceholder(data.getBg_img(), mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            mTvDesc.setText(data.getDesc());
            mViewTagAd.setVisibility(View.GONE);
            // "native" is compared ignoring case and also needs a URL; otherwise the compilation
            // listener is used.
            if ("native".equalsIgnoreCase(data.getType()) && data.getUrl() != null) {
                itemView.setOnClickListener(new RecommendGameUrlClickListener(mContext, data, listener));
            } else {
                itemView.setOnClickListener(new GameCompilationClickListener(mContext, data, listener));
            }
        } else if ("协议".equals(type)) {
            ImageLoader.loadImageWithPlaceholder(data.getImg(), mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            if (!StringUtils.isEmpty(data.getDesc())) {
                mTvDesc.setText(data.getDesc());
            } else {
                mTvDesc.setText(null);
            }
            if ("advertise".equals(data.getLabel())) {
                mViewTagAd.setVisibility(View.VISIBLE);
            } else {
                mViewTagAd.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new ProtocolUrlClickListener(mContext, data, listener));
        } else {
            ImageLoader.loadImageWithPlaceholder(data.getImgs() != null && data.getImgs().size() > 0 ? data.getImgs().get(0) : null, mIvImg, R.drawable.common_default_placeholder_375x210);
            mTvTitle.setText(data.getTitle());
            mTvDesc.setText(data.getDescription());
            mViewTagAd.setVisibility(View.GONE);
            itemView.setOnClickListener(new GameClickDelegateListener(mContext, data, listener));
        }
    }


    public static BBSLinkObj toBbsLink(RecommendGameListItemObj data) {
        // Copies the link fields of a recommendation into a BBSLinkObj, field by field.
        BBSLinkObj bbsLinkObj = new BBSLinkObj();
        bbsLinkObj.setTitle(data.getTitle());
        bbsLinkObj.setDescription(data.getDescription());
        bbsLinkObj.setImgs(data.getImgs());
        bbsLinkObj.setLinkid(data.getLinkid());
        bbsLinkObj.setLink_tag(data.getLink_tag());
        bbsLinkObj.setCreate_at(data.getCreate_at());
        bbsLinkObj.setUser(data.getUser());
        bbsLinkObj.setMaxjia(data.getMaxjia());
        bbsLinkObj.setContent_type(data.getContent_type());
        bbsLinkObj.setVideo_info(data.getVideo_info());
        bbsLinkObj.setVideo_thumb(data.getVideo_thumb());
        bbsLinkObj.setVideo_url(data.getVideo_url());
        bbsLinkObj.setShare_url(data.getShare_url());
        bbsLinkObj.setHas_video(data.getHas_video());
        bbsLinkObj.setH_src(data.getH_src());
        return bbsLinkObj;
    }


    public static void bindScore(BaseRecyclerAdapter.ViewHolder viewHolder, String score_desc, String score) {
        LinearLayout vg_score = viewHolder.getView(R.id.vg_score);
        ImageView iv_score = viewHolder.getView(R.id.iv_score);
        TextView tv_score = viewHolder.getView(R.id.tv_score);
        Context context = tv_score.getContext();
        // score_desc wins: a text badge on the first user-level gradient, no star icon. Otherwise
        // a numeric score shows with one decimal on its band's gradient, e.g. "7.86" shows "7.9"
        // on purple, with the star. Neither hides the badge.
        if (!TextUtils.isEmpty(score_desc)) {
            Drawable bg = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2f),
                    context.getResources().getColor(R.color.user_level_1_start), context.getResources().getColor(R.color.user_level_1_end));
            ViewUtils.setFont(tv_score, Typeface.BOLD);
            vg_score.setPadding(DisplayUtils.dp2px(context, 4), 0, DisplayUtils.dp2px(context, 4), 0);
            tv_score.setPadding(0, 0, 0, 0);
            tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            tv_score.setText(score_desc);
            vg_score.setBackgroundDrawable(bg);
            iv_score.setVisibility(View.GONE);
            vg_score.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(score)) {
            Drawable bg = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(context, 2f),
                    getRatingStartColor(context, score), getRatingEndColor(context, score));
            ViewUtils.setFont(tv_score, Typeface.BOLD);
            vg_score.setPadding(DisplayUtils.dp2px(context, 3), 0, DisplayUtils.dp2px(context, 4), 0);
            tv_score.setPadding(DisplayUtils.dp2px(context, 1), 0, 0, 0);
            tv_score.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_12));
            tv_score.setText(String.format(Locale.US, "%.1f", NumberUtils.parseFloat(score)));
            vg_score.setBackgroundDrawable(bg);
            iv_score.setVisibility(View.VISIBLE);
            vg_score.setVisibility(View.VISIBLE);
        } else {
            vg_score.setVisibility(View.GONE);
        }
    }


    public static void bindPrice(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data) {
        // Binds the price non-bold, in the primary text color.
        bindPriceView(viewHolder, data, false, true);
    }

    /** A cart row's game as the price views take it: its name and its store price. */
    public static GameObj getCartGameInfo(GameStoreOrderObj cartItem) {
        GameObj game = new GameObj();
        game.setName(cartItem.getGame_name());
        game.setIxrilin_price(cartItem.getIxrilin_price());
        return game;
    }


    public static void bindPlayerItem(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data, int itemWidth) {
        View itemView = viewHolder.getItemView();
        ImageView iv_img = viewHolder.getView(R.id.iv_img);
        LinearLayout ll_player = viewHolder.getView(R.id.ll_player);
        TextView tv_name = viewHolder.getView(R.id.tv_name);
        ImageLoader.loadImageWithPlaceholder(data.getAppicon(), iv_img, R.drawable.common_default_placeholder_375x210);
        bindScore(viewHolder, data.getScore_desc(), data.getScore());
        Context context = itemView.getContext();
        tv_name.setText(data.getName());
        // Tags may use the item width less 118dp: itemWidth 600px at density 2 leaves 600 - 236 =
        // 364px.
        fillTags(ll_player, data.getHot_tags(), data.getPlayers(), itemWidth - DisplayUtils.dp2px(context, 118), true, true);
        viewHolder.itemView.setOnClickListener(new CardGameItemClickListener(context, data));
    }


    public static void bindPriceView(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj data, boolean bold, boolean textColorPrimary) {
        GamePriceView gamePriceView = viewHolder.getView(R.id.gpv);
        // Layouts without the price view are skipped without error.
        if (gamePriceView != null) {
            gamePriceView.bindData(data, bold, textColorPrimary);
        }
    }


    public static void openSteamPrivacy(Context context) {
        context.startActivity(SteamPrivacyActivity.createIntent(context));
    }


    public static void fillTags(LinearLayout container, List<KeyDescObj> mTagList, String players, int availableWidth, boolean white, boolean textColorPrimary) {
        Context context = container.getContext();
        // Null or empty tags hide the container, players chip included.
        if (mTagList != null && mTagList.size() > 0) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            int mpadding_6 = DisplayUtils.dp2px(context, 6);
            int mpadding_5 = DisplayUtils.dp2px(context, 5);
            int colorAccent = 0;
            if (white) {
                colorAccent = context.getResources().getColor(textColorPrimary ? R.color.text_primary_color : R.color.white);
            } else {
                colorAccent = context.getResources().getColor(textColorPrimary ? R.color.text_secondary_color : R.color.desc_color);
            }
            int texSize = 0;

            // The players chip always comes first, with its icon and the players text, even when
            // that text is empty.
            LinearLayout vgPlayer = new LinearLayout(context);
            vgPlayer.setGravity(Gravity.CENTER);
            vgPlayer.setBackgroundResource(R.drawable.price_bg_1dp);
            LayoutParams playerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 16));
            playerParams.rightMargin = mpadding_6;
            playerParams.gravity = Gravity.CENTER_VERTICAL;
            vgPlayer.setLayoutParams(playerParams);

            ImageView ivPlayer = new ImageView(context);
            LayoutParams ivParams = new LayoutParams(DisplayUtils.dp2px(context, 12), DisplayUtils.dp2px(context, 12));
            ivParams.rightMargin = DisplayUtils.dp2px(context, 3);
            vgPlayer.setPadding(DisplayUtils.dp2px(context, 3), 0, DisplayUtils.dp2px(context, 4), 0);
            ivPlayer.setLayoutParams(ivParams);
            ivPlayer.setImageResource(R.drawable.script_player);

            TextView tvPlayer = new TextView(context);
            tvPlayer.setSingleLine(true);
            tvPlayer.setEllipsize(TextUtils.TruncateAt.END);
            tvPlayer.setMinHeight(DisplayUtils.dp2px(context, 16));
            tvPlayer.setGravity(Gravity.CENTER);
            tvPlayer.setText(players);
            tvPlayer.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(white ? R.dimen.text_size_10 : R.dimen.text_size_12));
            tvPlayer.setTextColor(colorAccent);

            vgPlayer.addView(ivPlayer);
            vgPlayer.addView(tvPlayer);
            container.addView(vgPlayer);
            // texSize is the width used so far: the chip's width plus its 6dp margin.
            texSize += DisplayUtils.getViewWidth(vgPlayer);
            texSize += mpadding_6;

            for (int i = 0; i < mTagList.size(); i++) {
                String key = mTagList.get(i).getDesc();
                TextView textView = new TextView(context);
                if (white) {
                    textView.setPadding(DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1), DisplayUtils.dp2px(context, 4), DisplayUtils.dp2px(context, 1));
                } else {
                    textView.setPadding(0, 0, 0, 0);
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(white ? R.dimen.text_size_10 : R.dimen.text_size_12));
                textView.setTextColor(colorAccent);
                if (white) {
                    textView.setBackgroundResource(R.drawable.price_bg_1dp);
                } else {
                    textView.setBackground(null);
                }
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMinHeight(DisplayUtils.dp2px(context, 16));
                textView.setGravity(Gravity.CENTER);
                textView.setText(key);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (white) {
                    if (i == 0) {
                        layoutParams.leftMargin = 0;
                    } else {
                        layoutParams.leftMargin = mpadding_6;
                    }
                } else {
                    layoutParams.leftMargin = 0;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                View viewSpaceLine = null;
                // In plain style each separator adds 0.5dp plus two 5dp margins to the width used.
                if (!white && i != 0) {
                    viewSpaceLine = new View(context);
                    LayoutParams lineLayoutParams = new LayoutParams(DisplayUtils.dp2px(context, 0.5f), DisplayUtils.dp2px(context, 9));
                    lineLayoutParams.rightMargin = mpadding_5;
                    lineLayoutParams.leftMargin = mpadding_5;
                    lineLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                    viewSpaceLine.setLayoutParams(lineLayoutParams);
                    viewSpaceLine.setBackgroundColor(colorAccent);
                    texSize += DisplayUtils.dp2px(context, 0.5f);
                    texSize += mpadding_5 * 2;
                }
                texSize += DisplayUtils.getViewWidth(textView);
                texSize += layoutParams.leftMargin;
                // The first tag that would overflow ends the loop, and neither it nor its
                // separator is added. Example, margins included in widths: 300px available, 120
                // used by the chip, tags of 80 then 110: 200 fits, 310 doesn't, so one tag shows.
                if (texSize > availableWidth) {
                    break;
                }
                if (viewSpaceLine != null) {
                    container.addView(viewSpaceLine);
                }
                container.addView(textView);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }


    public static void postGameAction(String appid) {
        // Fire and forget: the game action is posted on the io scheduler and the result goes to a
        // NoOpSubscriber.
        ApiClient.getApi().requestGameAction(appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }


    /** An Epic order's store page: the bundle or the game address of the settings, the order's name filled in. */
    static String resolveEpicUrl(SteamAcceptGameParams params, EpicOrderGameObj order) {
        String url = "bundle".equals(order.getType()) ? params.getUrl_bundle() : params.getUrl();
        // Only a URL containing "%s" is formatted: "store/%s" with name "Foo" gives "store/Foo"; a
        // URL without it, or null, comes back unchanged. Every '%' sequence in such a URL is read
        // as a format specifier.
        return url != null && url.contains("%s") ? String.format(url, order.getName()) : url;
    }


    public static void addFreeLicenseEpic(Activity activity, String appid, NoOpSubscriber subscriber) {
        // Returns at once for a null or finishing activity, or an empty appid.
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(appid)) {
            return;
        }
        ResultObserver<Result<SteamWalletJsObj>> observer = new ResultObserver<Result<SteamWalletJsObj>>() {
            @Override
            public void onError(Throwable e) {
                // A result that arrives after the activity went inactive or began finishing is
                // dropped; neither the base observer nor the subscriber is told.
                if (activity instanceof BaseActivity && !((BaseActivity) activity).isActive()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                super.onError(e);
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }

            @Override
            public void onNext(Result<SteamWalletJsObj> result) {
                if (activity instanceof BaseActivity && !((BaseActivity) activity).isActive()) {
                    return;
                }
                if (activity.isFinishing()) {
                    return;
                }
                super.onNext(result);
                // The server settings pick the flow: the epic API flag first, then the new-JS
                // flag, else the older free-games page; missing settings also open the older page.
                if (result.getResult() != null
                        && result.getResult().getAddfreelicense_epic() != null) {
                    SteamAcceptGameParams p = result.getResult().getAddfreelicense_epic();
                    if (p.isIs_use_epic_api()) {
                        activity.startActivity(EpicAddFreeGamesV2Activity.newIntent(activity, appid, p.getPurchase_token_regex()));
                    } else if (p.isIs_use_new_epic_js()) {
                        Map<String, Object> map = new HashMap<>();

                        // On the JS path appid holds a JSON list of orders: each gets its store
                        // URL from resolveEpicUrl, and the list goes back to JSON under
                        // "epicGamesString". An empty list leaves the map empty, and the page
                        // still opens.
                        if (!StringUtils.isEmpty(appid)) {
                            List<EpicOrderGameObj> list =
                                    JsonUtils.fromJsonList(appid, EpicOrderGameObj.class);
                            if (!StringUtils.isEmptyList(list)) {
                                for (EpicOrderGameObj order : list) {
                                    order.setUrl(resolveEpicUrl(p, order));
                                }
                                map.put("epicGamesString", new Gson().toJson(list));
                            }
                        }
                        activity.startActivity(EvaluateJsActivity.getIntent(activity, "epic_get_free_game", map));
                    } else {
                        activity.startActivity(EpicAddFreeGamesActivity.newIntent(activity, appid));
                    }

                } else {
                    activity.startActivity(EpicAddFreeGamesActivity.newIntent(activity, appid));
                }
                // The subscriber hears of the result after the page has been started.
                if (subscriber != null) {
                    subscriber.onNext(result);
                }
            }
        };
        // Fetches the settings under the key "addfreelicense_epic".
        ApiClient.getApi().getSteamWalletData("addfreelicense_epic").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(observer);
        // A BaseActivity registers the observer with its disposables.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(observer);
        }
    }


    public static void bindAvatar(ImageView imageView, BBSUserInfoObj userInfoObj) {
        // The avatar gets 2dp corners with the default avatar as placeholder.
        ImageLoader.loadRoundedImage(userInfoObj.getAvartar(), imageView, DisplayUtils.dp2px(imageView.getContext(), 2.0f), R.drawable.common_default_avatar_40x40);
        String userId = userInfoObj.getUserid();
        // An empty user id makes the avatar not clickable.
        if (!StringUtils.isEmpty(userId)) {
            imageView.setOnClickListener(new CardWebLinkClickListener(userId));
        } else {
            imageView.setClickable(false);
        }
    }


    public static String formatThousands(String number) {
        // Null or empty input comes back unchanged. DecimalFormat rounds half-even with the
        // default locale's symbols: "1234567.891" gives "1,234,567.89" in an English locale.
        return !StringUtils.isEmpty(number) ? new DecimalFormat("###,###.##").format(NumberUtils.parseDouble(number)) : number;
    }


    public static String formatTwoDecimals(String number) {
        // At most two decimals, trailing zeros dropped: "3.10" gives "3.1" and "3.14159" gives
        // "3.14".
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#.##").format(NumberUtils.parseDouble(number)) : number;
    }


    public static String formatRounded(String number) {
        // Rounds to a whole number, half to even: "2.5" gives "2" and "3.5" gives "4".
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#").format(NumberUtils.parseDouble(number)) : number;
    }


    public static String formatFixedTwoDecimals(String number) {
        // Always two decimals and at least one integer digit: "5" gives "5.00" and "0.5" gives
        // "0.50".
        return !StringUtils.isEmpty(number) ? new DecimalFormat("##0.00").format(NumberUtils.parseDouble(number)) : number;
    }


    public static String formatNumberTwoDecimals(String number) {
        // The same pattern and rules as formatTwoDecimals.
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#.##").format(NumberUtils.parseDouble(number)) : number;
    }


    public static String formatNumberRounded(String number) {
        // The same as formatRounded; bindNormalPrice and bindGameStoreItem use this one.
        return !StringUtils.isEmpty(number) ? new DecimalFormat("#").format(NumberUtils.parseDouble(number)) : number;
    }


    public static void bindRecommendCardHeight(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener onItemClickListener, RecommendGameListItemObj status, int height) {
        ImageView imgIV = (ImageView) holder.getView(R.id.iv_img);
        ViewGroup.LayoutParams layoutParams = imgIV.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            imgIV.setLayoutParams(layoutParams);
        }
        // Binds through bindGame with "recommend" as game_id and not selected.
        bindGame(holder, onItemClickListener, fromRecommendItem(status), "recommend", false);
    }


    public static void bindRecommendCardDefault(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj status, int height) {
        // No item listener is passed.
        bindRecommendCardHeight(holder, null, status, height);
    }


    public static void bindRecommendAvatars(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj status, int imgHeight) {
        ImageView imgIV = (ImageView) holder.getView(R.id.iv_img);
        ImageView avatarIV0 = (ImageView) holder.getView(R.id.iv_avatar_0);
        ImageView avatarIV1 = (ImageView) holder.getView(R.id.iv_avatar_1);
        ImageView avatarIV2 = (ImageView) holder.getView(R.id.iv_avatar_2);
        ViewGroup.LayoutParams layoutParams = imgIV.getLayoutParams();
        if (layoutParams.height != imgHeight) {
            layoutParams.height = imgHeight;
            imgIV.setLayoutParams(layoutParams);
        }
        // Up to three friend avatars: with two friends the third slot hides, and with none all
        // three hide.
        int num = status.getFriends() != null ? status.getFriends().size() : 0;
        if (num > 0) {
            avatarIV0.setVisibility(View.VISIBLE);
            bindAvatar(avatarIV0, status.getFriends().get(0));
            if (num > 1) {
                avatarIV1.setVisibility(View.VISIBLE);
                bindAvatar(avatarIV1, status.getFriends().get(1));
            } else {
                avatarIV1.setVisibility(View.GONE);
            }
            if (num > 2) {
                avatarIV2.setVisibility(View.VISIBLE);
                bindAvatar(avatarIV2, status.getFriends().get(2));
            } else {
                avatarIV2.setVisibility(View.GONE);
            }
        } else {
            avatarIV0.setVisibility(View.GONE);
            avatarIV1.setVisibility(View.GONE);
            avatarIV2.setVisibility(View.GONE);
        }

        GameObj gameObj = fromRecommendItem(status);
        // The game part is bound by bindGameItemDefault in its alternative layout.
        bindGameItemDefault(holder, gameObj, "recommend", true);
    }


    public static void bindRecommendItem(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj obj) {
        View itemView = holder.getItemView();
        Context context = itemView.getContext();
        ImageView bg_img = (ImageView) holder.getView(R.id.iv_bg_img);
        View contentView = holder.getView(R.id.vg_content);
        ImageView gameIV = (ImageView) holder.getView(R.id.iv_img);
        TextView gameTV = (TextView) holder.getView(R.id.tv_game_name);
        TextView recCntTV = (TextView) holder.getView(R.id.tv_rec_cnt);
        TextView descTV = (TextView) holder.getView(R.id.tv_description);
        TextView usernameTV = (TextView) holder.getView(R.id.tv_username);
        GameRateStarView ratingView = (GameRateStarView) holder.getView(R.id.ll_rating);
        TextView timeTV = (TextView) holder.getView(R.id.tv_time);

        // The background's height follows DisplayUtils.getViewHeight of the content and is set
        // only when it differs.
        int realHeight = DisplayUtils.getViewHeight(contentView);
        ViewGroup.LayoutParams lpImg = bg_img.getLayoutParams();
        if (lpImg.height != realHeight) {
            lpImg.height = realHeight;
            bg_img.setLayoutParams(lpImg);
        }

        // A 95% white filter turns the game image into a pale background behind the text.
        bg_img.setColorFilter(context.getResources().getColor(R.color.white_alpha95));
        if (obj.getGame() != null) {
            ImageLoader.loadImageWithPlaceholder(obj.getGame().getImage(), bg_img, R.drawable.common_default_placeholder_375x210);
            ImageLoader.loadRoundedImage(obj.getGame().getImage(), gameIV, DisplayUtils.dp2px(context, 2.0f), R.drawable.common_default_placeholder_375x210);
            gameTV.setText(obj.getGame().getName());
            gameIV.setOnClickListener(new CardRecommendGameClickListener(context, obj));
        } else {
            ImageLoader.clear(bg_img);
            ImageLoader.clear(gameIV);
            gameTV.setText(null);
            gameIV.setClickable(false);
        }

        recCntTV.setText(String.format(context.getResources().getString(R.string.recommend_cnt_format), obj.getRec_cnt()));
        descTV.setText(obj.getDescription());
        // The item must have a user.
        usernameTV.setText(obj.getUser().getUsername());
        ratingView.setRating(NumberUtils.parseFloat(obj.getScore()));
        // getCreate_at is passed to DateUtils.formatTime as it is.
        timeTV.setText(DateUtils.formatTime(context, obj.getCreate_at()));

        itemView.setOnClickListener(new RecommendGameLinkClickListener(context, obj));
    }


    public static void bindRecommendGame(BaseRecyclerAdapter.ViewHolder holder, RecommendGameListItemObj obj) {
        // Converts the item with fromRecommendItem and binds it in the alternative layout.
        bindGameItemDefault(holder, fromRecommendItem(obj), "recommend", true);
    }


    public static void bindKeyDesc(View itemView, KeyDescObj keyDescObj) {
        TextView valueTV = (TextView) itemView.findViewById(R.id.tv_value);
        TextView descTV = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView rankTV = (TextView) itemView.findViewById(R.id.tv_rank);
        Context context = itemView.getContext();
        // A null value shows "--" and hides desc and rank.
        if (keyDescObj.getValue() != null) {
            int color = -1;
            SpannableStringBuilder ssb = new SpannableStringBuilder(keyDescObj.getValue());
            if (!StringUtils.isEmpty(keyDescObj.getRank())) {
                String delta = keyDescObj.getDelta();
                color = "up".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.victory_color) : "down".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.defeat_color) : context.getResources().getColor(R.color.text_secondary_color);
                String text = keyDescObj.getRank();
                ssb.append(text);
                ssb.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_10)), ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(color), ssb.length() - text.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ViewUtils.setFont(valueTV, 2);
            // COMPLEX_UNIT_PX, so the dimension's pixel size is applied as it
            // is, with no second scaling.
            valueTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
            valueTV.setText(keyDescObj.getValue());

            descTV.setVisibility(View.VISIBLE);
            descTV.setText(keyDescObj.getDesc());

            // The rank is colored by delta, ignoring case: "up" gets the victory color, "down" the
            // defeat color, anything else secondary, at size 8.
            if (!StringUtils.isEmpty(keyDescObj.getRank())) {
                String delta = keyDescObj.getDelta();
                color = "up".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.victory_color) : "down".equalsIgnoreCase(delta) ? context.getResources().getColor(R.color.defeat_color) : context.getResources().getColor(R.color.text_secondary_color);
                rankTV.setTextColor(color);
                rankTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_8));
                ViewUtils.setFont(rankTV, 2);
                rankTV.setText(keyDescObj.getRank());
                rankTV.setVisibility(View.VISIBLE);
            } else {
                rankTV.setVisibility(View.GONE);
            }
        } else {
            valueTV.setText("--");
            descTV.setVisibility(View.GONE);
            rankTV.setVisibility(View.GONE);
        }
    }


    public static void bindKeyDescChart(Context context, View chartContainer, KeyDescObj keyDescObj) {
        TextView valueTV = (TextView) chartContainer.findViewById(R.id.tv_value);
        TextView descTV = (TextView) chartContainer.findViewById(R.id.tv_desc);
        TextView rankTV = (TextView) chartContainer.findViewById(R.id.tv_rank);
        LineChart chart = (LineChart) chartContainer.findViewById(R.id.lc_trend);
        // Swaps the value for a trend chart: value and rank hide while the chart and desc show.
        chart.setVisibility(View.VISIBLE);
        valueTV.setVisibility(View.GONE);
        rankTV.setVisibility(View.GONE);
        descTV.setVisibility(View.VISIBLE);
        descTV.setText(keyDescObj.getDesc());
        setupPeakChart(context, chart, keyDescObj.getPeak_values());
    }


    public static void bindSwitchAccount(View accountItem, HomeDataObj obj) {
        SwitchAccountInfo switchAccountInfo = obj.getSwitch_account_info();
        // Without Switch info the whole account item hides.
        if (switchAccountInfo == null) {
            accountItem.setVisibility(View.GONE);
        } else {
            Context context = accountItem.getContext();
            ImageView avatarIV = (ImageView) accountItem.findViewById(R.id.iv_avatar);
            TextView nicknameTV = (TextView) accountItem.findViewById(R.id.tv_nickname);
            TextView friendCodeTV = (TextView) accountItem.findViewById(R.id.tv_friend_code);
            TextView copyTV = (TextView) accountItem.findViewById(R.id.tv_copy_friend_code);
            accountItem.setVisibility(View.VISIBLE);

            // The copy button puts the friend code on the clipboard.
            copyTV.setOnClickListener(new CopyFriendCodeClickListener(context, switchAccountInfo));

            ImageLoader.loadImage(switchAccountInfo.getAvatar(), avatarIV);
            nicknameTV.setText(switchAccountInfo.getNickname());
            friendCodeTV.setText(switchAccountInfo.getFriend_code());

            // Font 5 for the friend code.
            ViewUtils.setFont(friendCodeTV, 5);
        }
    }


    private static void bindSwitchFriends(ViewGroup gameCard, SwitchAccountInfo switchAccountInfo, String userid) {
        // switchAccountInfo must be non-null, because it is read before gameCard is checked. Each
        // friend that is shown also needs a non-null getIxrilin().
        List<SwitchFriendInfo> friendList = switchAccountInfo.getFriends();

        if (gameCard == null) {
            return;
        }


        ImageView sendIv = gameCard.findViewById(R.id.iv_friends_arrow);
        TextView noFriendsTv = gameCard.findViewById(R.id.tv_no_friends);
        LinearLayout linearLayout = gameCard.findViewById(R.id.ll_friends);
        Context context = gameCard.getContext();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();


        // With friends, the row and arrow show and the no-friends text goes INVISIBLE.
        if (!StringUtils.isEmptyList(friendList)) {
            linearLayout.setVisibility(View.VISIBLE);
            sendIv.setVisibility(View.VISIBLE);
            noFriendsTv.setVisibility(View.INVISIBLE);
            // count how many 28dp avatars fit into the row
            int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8.0f) - DisplayUtils.dp2px(context, 31.0f);
            // Worked count at a 360px screen: 360 - 8 - 31 = 321px at density 1; the loop
            // subtracts 28 eleven times, down to 13, so at most 11 avatars, capped by the list
            // size.
            int friendNum = 0;
            while (width > DisplayUtils.dp2px(context, 28.0f)) {
                friendNum++;
                width -= DisplayUtils.dp2px(context, 28.0f);
            }
            friendNum = Math.min(friendList.size(), friendNum);
            linearLayout.removeAllViews();
            for (int i = 0; i < friendNum; i++) {
                View friendIcon = inflater.inflate(R.layout.item_steam_card_friend, linearLayout, false);
                ImageView headIv = friendIcon.findViewById(R.id.iv_icon);

                // Each shown friend must have non-null getIxrilin(), as its avatar is read from
                // it.
                ImageLoader.loadImage(friendList.get(i).getIxrilin().getAvartar(), headIv);
                linearLayout.addView(friendIcon);
            }

            // The row opens the Switch friends page for userid.
            linearLayout.setOnClickListener(new SwitchFriendClickListener(context, userid));
        } else {
            // Empty list: row and arrow go INVISIBLE, keeping their space, and the no-friends text
            // shows.
            linearLayout.setVisibility(View.INVISIBLE);
            sendIv.setVisibility(View.INVISIBLE);
            noFriendsTv.setVisibility(View.VISIBLE);
        }

    }


    public static void bindMallDiscount(TextView discountTxv, MallPriceObj priceObj, String game) {
        // Mall discounts are fractions of the full price, so isDiscountOff is false: "0.75" reads
        // "-25%".
        setDiscountText(discountTxv, priceObj != null ? priceObj.getDiscount() : null, false, game);
    }


    public static void bindGameDiscount(TextView discountTxv, GamePriceObj priceObj, String game) {
        // Game discounts are percents off, so isDiscountOff is true: "40" reads "-40%".
        setDiscountText(discountTxv, priceObj != null ? priceObj.getDiscount() : null, true, game);
    }


    public static void bindSwitchAddButton(final BaseRecyclerAdapter.ViewHolder holder, View addBtn, GameObj gameObj, SwitchDetailActivity.OnAddSwitchGameListener onAddSwitchGameListener) {
        // A null game or button does nothing.
        if (gameObj == null || addBtn == null) {
            return;
        }
        Context context = addBtn.getContext();
        ImageView addIV = addBtn.findViewById(R.id.iv_add);
        TextView addTV = addBtn.findViewById(R.id.tv_add);
        // "1" marks the game as added: a grey check, "added", and a tap removes it. Otherwise a
        // white plus on red, and a tap adds it. Each tap rebinds through switchGameChanged once
        // the server answers.
        if ("1".equals(gameObj.getIs_switch_add())) {
            addIV.setImageResource(R.drawable.ic_checked);
            addIV.setColorFilter(context.getResources().getColor(R.color.text_secondary_color));
            addTV.setText(R.string.added);
            addTV.setTextColor(context.getResources().getColor(R.color.text_secondary_color));
            addBtn.setBackgroundResource(R.drawable.btn_window_bg_divider_concept);
            addBtn.setOnClickListener(new SwitchRemoveClickListener(gameObj, holder, addBtn, onAddSwitchGameListener));
        } else {
            addIV.setImageResource(R.drawable.ic_add);
            addIV.setColorFilter(context.getResources().getColor(R.color.white));
            addTV.setText(R.string.add);
            addTV.setTextColor(context.getResources().getColor(R.color.white));
            addBtn.setBackgroundResource(R.drawable.bg_switch_red_2dp);
            addBtn.setOnClickListener(new SwitchAddClickListener(gameObj, holder, addBtn, onAddSwitchGameListener));
        }
    }


    public static void addPlatformBindView(String platform, ViewGroup container, PlatformBindCallback platformBindCallback, BindingCallback bindingCallback) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        // Always shows the platform's bind card, bound or not; unknown keys leave the container
        // empty.
        container.removeAllViews();
        if ("platform_steam".equals(platform)) {
            container.addView((ViewGroup) inflateSteamBindCard(context, container, platformBindCallback));
        } else if ("platform_ps".equals(platform)) {
            container.addView(BundleViewBinder.createPsnBindView(context, container, bindingCallback));
        } else if ("platform_xbox".equals(platform)) {
            container.addView(inflateXboxBindCard(context, container, bindingCallback));
        } else if ("epic".equals(platform)) {
            container.addView(BundleViewBinder.createEpicBindView(context, container));
        } else if ("switch".equals(platform)) {
            container.addView(inflateSwitchBindCard(context, container));
        } else if ("platform_hardware".equals(platform)) {
            container.addView(BundleViewBinder.createHardwareBindView(context, container));
        }
    }


    // polls the bind state, waiting two seconds longer on every further attempt
    public static void pollBindState(final Context context, final View contentView, final View loadingView, final View extraView,
                                     final String account, final String platform, final String token, final int attempt,
                                     final BindingCallback bindingCallback) {
        // delay holds the result, not the request: the call goes out at once and its answer waits
        // (attempt - 1) * 2 seconds, so attempt 1 waits 0, attempt 2 waits 2 and attempt 9 waits
        // 16. Errors are passed on without delay.
        ApiClient.getApi().bindGameState(account, platform, token)
                .delay((attempt - 1) * 2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<StateObj>>() {
                    @Override
                    public void onNext(Result<StateObj> result) {
                        // A null result, or one without a state, fails with bind_failed.
                        if (result != null && result.getResult().getState() != null) {
                            String state = result.getResult().getState();
                            switch (state) {
                                case "failed":
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindFailed(platform, new Exception("bind_failed"));
                                    }
                                    break;
                                case "ok":
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindSuccess(platform);
                                    }
                                    break;
                                case "waiting":
                                    // "waiting" on attempt 9 ends the chain after 0 + 2 + ... + 16
                                    // = 72 seconds of held answers; earlier attempts ask again
                                    // with attempt + 1.
                                    if (attempt > 8) {
                                        if (loadingView != null) {
                                            loadingView.setVisibility(View.INVISIBLE);
                                        }
                                        if (contentView != null) {
                                            contentView.setVisibility(View.VISIBLE);
                                        }
                                        if (extraView != null) {
                                            extraView.setVisibility(View.VISIBLE);
                                        }
                                        // PSN times out with a confirm dialog and no onBindFailed
                                        // call; other platforms get retry_timeout.
                                        if ("psn".equals(platform)) {
                                            DialogUtils.showConfirmDialog(context, "",
                                                    ResourceUtils.getString(R.string.bind_psn_time_out_msg),
                                                    ResourceUtils.getString(R.string.confirm), null,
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
                                            break;
                                        }
                                        if (bindingCallback != null) {
                                            bindingCallback.onBindFailed(platform, new Exception("retry_timeout"));
                                        }
                                        break;
                                    }
                                    pollBindState(context, contentView, loadingView, extraView, account, platform, token, attempt + 1, bindingCallback);
                                    break;
                                default:
                                    if (loadingView != null) {
                                        loadingView.setVisibility(View.INVISIBLE);
                                    }
                                    if (contentView != null) {
                                        contentView.setVisibility(View.VISIBLE);
                                    }
                                    if (extraView != null) {
                                        extraView.setVisibility(View.VISIBLE);
                                    }
                                    if (bindingCallback != null) {
                                        bindingCallback.onBindFailed(platform, new Exception(state));
                                    }
                                    break;
                            }
                        } else {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.INVISIBLE);
                            }
                            if (contentView != null) {
                                contentView.setVisibility(View.VISIBLE);
                            }
                            if (extraView != null) {
                                extraView.setVisibility(View.VISIBLE);
                            }
                            if (bindingCallback != null) {
                                bindingCallback.onBindFailed(platform, new Exception("bind_failed"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer handles the error first; then the views come back and
                        // the callback gets http_request_failed with the cause.
                        super.onError(throwable);
                        if (loadingView != null) {
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                        if (extraView != null) {
                            extraView.setVisibility(View.VISIBLE);
                        }
                        if (bindingCallback != null) {
                            bindingCallback.onBindFailed(platform, new Exception("http_request_failed", throwable));
                        }
                    }
                });
    }


    private static void bindXboxFriends(ViewGroup gameCard, XboxShortAccountInfo accountInfo) {
        // accountInfo.getFriends() must be non-null; an empty list or a missing view returns
        // without touching the row.
        List friendList = accountInfo.getFriends().getList();
        if (gameCard == null || friendList == null || friendList.isEmpty()) {
            return;
        }
        Context context = gameCard.getContext();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        LinearLayout linearLayout = gameCard.findViewById(R.id.ll_friends);
        // count how many 28dp avatars fit into the row
        int width = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8.0f) - DisplayUtils.dp2px(context, 31.0f);
        // Same avatar count as bindSwitchFriends: screen width less 39dp, divided into 28dp steps.
        int friendNum = 0;
        while (width > DisplayUtils.dp2px(context, 28.0f)) {
            friendNum++;
            width -= DisplayUtils.dp2px(context, 28.0f);
        }
        friendNum = Math.min(friendList.size(), friendNum);
        linearLayout.removeAllViews();
        for (int i = 0; i < friendNum; i++) {
            View friendIcon = inflater.inflate(R.layout.item_steam_card_friend, linearLayout, false);
            ViewGroup iconVG = friendIcon.findViewById(R.id.vg_icon);
            ImageView headIv = friendIcon.findViewById(R.id.iv_icon);
            XboxFriendInfo friendInfo = (XboxFriendInfo) friendList.get(i);
            String xuid = friendInfo.getXuid();

            ImageLoader.loadImage(friendInfo.getAvatar_url(), headIv);
            // A friend's icon opens their Xbox page with their xuid and their linked user id, or
            // "0" when unlinked; a null xuid does nothing.
            iconVG.setOnClickListener(v -> {
                if (xuid != null) {
                    context.startActivity(XboxDetailActivity.getIntent(context, xuid,
                            friendInfo.getBind_ixrilin_info() == null ? "0" : friendInfo.getBind_ixrilin_info().getUserid()));
                }
            });
            linearLayout.addView(friendIcon);
        }

        // The whole row opens the friends list of this account.
        linearLayout.setOnClickListener(new PlatformFriendsClickListener(context, accountInfo));
    }


    public static void setPercentText(TextView tvDiscount, String fpercent, String max, String discount_prefix) {
        // Turns a value and maximum into the fraction setDiscountText expects: "30" of "40" passes
        // "0.75", which reads "-25%" when shown. A missing value or maximum passes "1", the
        // fraction for no reduction.
        double num1 = NumberUtils.parseDouble(fpercent);
        double num2 = NumberUtils.parseDouble(max);

        if (fpercent == null || max == null) setDiscountText(tvDiscount, "1", false, discount_prefix);
        else setDiscountText(tvDiscount, num1 / num2 + "", false, discount_prefix);
    }


    public static int getPlatformRadioId(String preferPlatform) {
        // Unknown or null keys give -1, and RadioGroup.check(-1) clears the selection.
        int id = -1;
        if (TYPE_STEAM.equals(preferPlatform)) {
            id = R.id.rb_platform_steam;
        } else if (TYPE_PS.equals(preferPlatform)) {
            id = R.id.rb_platform_ps;
        } else if (TYPE_HARDWARE.equals(preferPlatform)) {
            id = R.id.rb_platform_hardware;
        } else if (TYPE_XBOX.equals(preferPlatform)) {
            id = R.id.rb_platform_xbox;
        } else if (TYPE_SWITCH.equals(preferPlatform)) {
            id = R.id.rb_platform_switch;
        } else if (TYPE_EPIC.equals(preferPlatform)) {
            id = R.id.rb_platform_epic;
        }
        return id;
    }


    public static void setDiscountText(TextView tvDiscount, String off, boolean isDiscountOff, String discount_prefix) {
        // The text is the optional prefix, a space, then the formatted discount; with neither, the
        // view hides.
        StringBuilder discount = new StringBuilder();
        if (!StringUtils.isEmpty(discount_prefix)) {
            discount.append(discount_prefix);
        }

        boolean showDiscount;
        int offPercent = NumberUtils.parseInt(off);
        // isDiscountOff true: off is a percent, shown when its integer value is above 0. False:
        // off is a fraction of the price, shown when non-empty and its integer value, as
        // NumberUtils.parseInt reads it, is below 1; "0.6" shows "-40%".
        if (isDiscountOff) {
            showDiscount = offPercent > 0;
        } else {
            showDiscount = !StringUtils.isEmpty(off) && offPercent < 1;
        }
        if (showDiscount) {
            if (discount.length() > 0) {
                discount.append(" ");
            }
            discount.append(formatDiscountPercent(off, isDiscountOff));
        }

        if (discount.length() > 0) {
            tvDiscount.setVisibility(View.VISIBLE);

            // Font 2 for the discount text.
            ViewUtils.setFont(tvDiscount, 2);
            tvDiscount.setText(discount);
        } else {
            tvDiscount.setVisibility(View.GONE);
        }
    }


    public static void bindXboxAccount(View xboxaccount, HomeDataObj data) {
        Context mContext = xboxaccount.getContext();
        ImageView iv_avatar = xboxaccount.findViewById(R.id.iv_avatar);
        ImageView iv_bg = xboxaccount.findViewById(R.id.iv_bg);
        TextView tv_account_state = xboxaccount.findViewById(R.id.tv_account_state);
        TextView tv_nickname = xboxaccount.findViewById(R.id.tv_nickname);
        XboxShortAccountInfo accountInfo = data.getXbox_account_info();
        // Without Xbox info the view hides.
        if (accountInfo == null) {
            xboxaccount.setVisibility(View.GONE);
            return;
        }
        xboxaccount.setVisibility(View.VISIBLE);
        // The background loads only when a URL is present.
        if (!StringUtils.isEmpty(accountInfo.getBackground_url())) {
            ImageLoader.loadImageWithPlaceholder(accountInfo.getBackground_url(), iv_bg, R.drawable.game_xbox_entry_367x126);
        }
        ImageLoader.loadImage(accountInfo.getAvatar_url(), iv_avatar);

        tv_nickname.setText(accountInfo.getNickname());
        TextView[] tvKey = new TextView[3];
        tvKey[0] = xboxaccount.findViewById(R.id.tv_key_0);
        tvKey[1] = xboxaccount.findViewById(R.id.tv_key_1);
        tvKey[2] = xboxaccount.findViewById(R.id.tv_key_2);
        TextView[] tvValue = new TextView[3];
        tvValue[0] = xboxaccount.findViewById(R.id.tv_value_0);
        tvValue[1] = xboxaccount.findViewById(R.id.tv_value_1);
        tvValue[2] = xboxaccount.findViewById(R.id.tv_value_2);
        // The three key and value slots fill only when there are at least three stats; fewer leave
        // them as they were.
        if (accountInfo.getStats() != null && accountInfo.getStats().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                tvKey[i].setText(accountInfo.getStats().get(i).getKey());
                tvValue[i].setText(accountInfo.getStats().get(i).getValue());
                ViewUtils.setFont(tvValue[i], 4);
            }
        }
    }


    public static int getPlatformColor(String key) {
        // Returns a color resource id: "ps4", "switch" and "xbox" get their own, and any other
        // key, null included, gets the steam color.
        return "ps4".equals(key) ? R.color.game_card_level : "switch".equals(key) ? R.color.switch_color : "xbox".equals(key) ? R.color.xbox_color : R.color.steam_color;
    }


    public static void bindXboxGameCard(Context mContext, CardView cardView, XboxGameInfo gameInfo) {
        ImageView iv_img = cardView.findViewById(R.id.iv_img);
        LinearLayout ll_platform_icon = cardView.findViewById(R.id.ll_platform_icon);
        LinearLayout vg_is_owned = cardView.findViewById(R.id.vg_is_owned);
        TextView tv_discount = cardView.findViewById(R.id.tv_discount);
        TextView tv_tag_ad = cardView.findViewById(R.id.tv_tag_ad);
        // The card gets 4dp rounded corners.
        cardView.setRadius(DisplayUtils.dp2px(mContext, 4));
        if (gameInfo.getHead_img_info() != null && gameInfo.getHead_img_info().getUrl() != null) {
            ImageLoader.loadImageWithPlaceholder(gameInfo.getHead_img_info().getUrl(), iv_img, R.drawable.common_default_placeholder_375x210);
        }
        // The platform icon row is optional; each icon is 14dp square, and an empty list hides the
        // row.
        if (ll_platform_icon != null) {
            List<TaskInfoObj> platforms = gameInfo.getPlatform();
            if (platforms != null && platforms.size() > 0) {
                ll_platform_icon.setVisibility(View.VISIBLE);
                ll_platform_icon.removeAllViews();
                for (TaskInfoObj platform : platforms) {
                    ImageView iv_icon = new ImageView(mContext);
                    iv_icon.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(mContext, 14), DisplayUtils.dp2px(mContext, 14)));
                    ll_platform_icon.addView(iv_icon);
                    ImageLoader.loadImage(platform.getIcon(), iv_icon);
                }
            } else {
                ll_platform_icon.setVisibility(View.GONE);
            }
        }
    }


    private static void bindPresenceBackground(String xuid, View view) {
        // Tags the view with the xuid, then fetches presence: online_state "1" and "2" pick their
        // colors, anything else the 60% hint color, drawn as the view's background.
        view.setTag(xuid);
        ApiClient.getApi().getXboxPresenceInfo(xuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<Result<XboxPresenceInfo>>() {
            @Override
            public void onNext(@androidx.annotation.NonNull Result<XboxPresenceInfo> result) {
                if (result.getResult() != null && result.getResult().getOnline_state() != null) {
                    int color = ResourceUtils.getColor(R.color.text_hint_color_alpha60);
                    switch (result.getResult().getOnline_state()) {
                        case "1":
                            color = ResourceUtils.getColor(R.color.interactive_color_alpha50);
                            break;
                        case "2":
                            color = ResourceUtils.getColor(R.color.green_70);
                            break;
                        default:
                    }
                    view.setBackgroundDrawable(DrawableUtils.getRoundRectDrawableWithColor(view.getContext(), color, 0));
                }
            }
        });
    }


    public static String getDoNotShowAgainTip(String key) {
        // "psn" and unknown keys give an empty string, and the three csgo keys share one tip.
        String spKey = "";
        if ("aco".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_aco_tips);
        } else if ("dac".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_dac_tips);
        } else if ("apex".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_apex_tips);
        } else if ("pubg".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_pubg_tips);
        } else if ("r6".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_r6_tips);
        } else if ("ow".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_ow_tips);
        } else if ("psn".equals(key)) {
            // no tip for psn
        } else if ("destiny2".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_destiny2_tips);
        } else if ("eclipse".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_eclipse_tips);
        } else if ("cod16".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_codwz_tips);
        } else if ("csgob5".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("csgo".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("csgo5e".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_csgo_tips);
        } else if ("blstar".equals(key)) {
            spKey = ResourceUtils.getString(R.string.do_not_show_again_blstar_tips);
        }
        return spKey;
    }


    public static Intent buildGameDataIntent(Context mContext, String key, String adapter_type) {
        // No adapter type, or key "pc", gives null.
        if (StringUtils.isEmpty(adapter_type) || "pc".equals(key)) return null;
        String channel_type = null;
        // The csgo keys add a channel type: "csgo5e" gives "5e", "csgo" gives "csgo", "csgob5"
        // gives "b5"; other keys pass null. key itself isn't passed on.
        if ("csgo5e".equals(key)) {
            channel_type = "5e";
        } else if ("csgo".equals(key)) {
            channel_type = "csgo";
        } else if ("csgob5".equals(key)) {
            channel_type = "b5";
        }
        return ChannelsDetailActivity.newIntent(mContext, null, adapter_type, null, null, null, null, null, null, "game_data", channel_type);
    }


    public static void bindEpicAccount(View epic_account, HomeDataObj data) {
        TextView tv_avatar = epic_account.findViewById(R.id.tv_avatar);
        ImageView iv_bg = epic_account.findViewById(R.id.iv_bg);
        TextView tv_nickname = epic_account.findViewById(R.id.tv_nickname);
        Context mContext = epic_account.getContext();
        EpicAccountInfo accountInfo = data.getEpic_account_info();
        // Without Epic info the view hides.
        if (accountInfo == null) {
            epic_account.setVisibility(View.GONE);
            return;
        }
        epic_account.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(accountInfo.getBackground_url())) {
            ImageLoader.loadImageWithPlaceholder(accountInfo.getBackground_url(), iv_bg, R.drawable.game_epic_entry_367_126);
        }
        // The avatar is the nickname's first character on the account's head color.
        setAvatarInitial(tv_avatar, accountInfo.getNickname(), accountInfo.getHead_color());
        tv_nickname.setText(accountInfo.getNickname());
        TextView[] tvKey = new TextView[3];
        tvKey[0] = epic_account.findViewById(R.id.tv_key_0);
        tvKey[1] = epic_account.findViewById(R.id.tv_key_1);
        tvKey[2] = epic_account.findViewById(R.id.tv_key_2);
        TextView[] tvValue = new TextView[3];
        tvValue[0] = epic_account.findViewById(R.id.tv_value_0);
        tvValue[1] = epic_account.findViewById(R.id.tv_value_1);
        tvValue[2] = epic_account.findViewById(R.id.tv_value_2);
        if (accountInfo.getStats() != null && accountInfo.getStats().size() >= 3) {
            for (int i = 0; i < 3; i++) {
                tvKey[i].setText(accountInfo.getStats().get(i).getKey());
                tvValue[i].setText(accountInfo.getStats().get(i).getValue());
                ViewUtils.setFont(tvValue[i], 4);
            }
        }
    }


    public static void bindSteamFriends(ViewGroup flFriends, List<PlayerRankObj> friends, String key) {
        // Does nothing without the view or list; an empty list still clears the row and sets its
        // click.
        if (flFriends == null || friends == null) return;
        Context context = flFriends.getContext();
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        ViewGroup vgFriends = (ViewGroup) flFriends.findViewById(R.id.ll_friends);
        int availableWidthDiff = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8) - DisplayUtils.dp2px(context, 31);
        int availableFriendsCount = 0;
        while (availableWidthDiff > DisplayUtils.dp2px(context, 28)) {
            availableFriendsCount += 1;
            availableWidthDiff -= DisplayUtils.dp2px(context, 28);
        }

        availableFriendsCount = Math.min(friends.size(), availableFriendsCount);

        vgFriends.removeAllViews();
        for (int i = 0; i < availableFriendsCount; i++) {
            View frind = layoutInflater.inflate(R.layout.item_steam_card_friend, vgFriends, false);
            ViewGroup iv_layout = frind.findViewById(R.id.vg_icon);
            ImageView ivIcon = frind.findViewById(R.id.iv_icon);

            // Each avatar frame is colored by getSteamStatusColor from persona state and current
            // game id.
            iv_layout.setBackgroundDrawable(DrawableUtils.getRoundRectDrawableWithColor(context, AccountViewUtils.getSteamStatusColor(friends.get(i).getPersonastate(), friends.get(i).getGameid()), 0));
            ImageLoader.loadImage(friends.get(i).getAvatar(), ivIcon);

            String userId = null;
            if (friends.get(i).getIxrilin_info() != null) {
                userId = friends.get(i).getIxrilin_info().getUserid();
            }
            // Only friends with an IxriLin user id get the click target.
            String steamId = friends.get(i).getSteamid();
            // Only friends with a non-empty IxriLin user id get a click target. The others are
            // shown but not clickable.
            if (!StringUtils.isEmpty(userId))
                frind.setOnClickListener(new SteamFriendClickListener(context, userId, steamId));

            vgFriends.addView(frind);
        }
        // The row opens the Steam friends list for key, the profile's user id.
        flFriends.setOnClickListener(new SteamFriendsClickListener(context, key));
    }


    public static void bindPlatformRadios(View vLayout, String[] platforms, PlatformBindCallback callback, GameBindingFragment.BindingCallback bindingCallback) {
        if (vLayout == null) return;
        // A null view does nothing; null or empty platforms hide it.
        if (platforms == null || platforms.length <= 0) {
            vLayout.setVisibility(View.GONE);
            return;
        }

        Context context = vLayout.getContext();

        vLayout.setVisibility(View.VISIBLE);
        RadioGroup mRgPlatforms = vLayout.findViewById(R.id.rg_platforms);
        ViewGroup vgPlatform = vLayout.findViewById(R.id.vg_platform);
        mRgPlatforms.setVisibility(View.VISIBLE);
        // The saved preference, defaulting to Steam, picks the first bind card.
        String preferPlatform = PrefsUtils.getString("profile_prefer_platform", TYPE_STEAM);

        addPlatformBindView(preferPlatform, vgPlatform, callback, bindingCallback);

        String hidePlatforms = PrefsUtils.getString("hide_platforms", "");
        boolean hideEpic = hidePlatforms.contains("epic");
        // Only listed platforms are styled, each as shown: own page, unbound, not hidden. Epic
        // hides when the prefs say so. Buttons for platforms not in the array keep their layout
        // visibility.
        for (int i = 0; i < platforms.length; i++) {
            switch (platforms[i]) {
                case TYPE_STEAM:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_steam, R.drawable.rb_platform_steam, mRgPlatforms, false);
                    break;
                case TYPE_PS:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_ps, R.drawable.rb_platform_ps, mRgPlatforms, false);
                    break;
                case TYPE_HARDWARE:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_hardware, R.drawable.rb_platform_hardware, mRgPlatforms, false);
                    break;
                case TYPE_XBOX:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_xbox, R.drawable.rb_platform_xbox, mRgPlatforms, false);
                    break;
                case TYPE_SWITCH:
                    styleRadioButton(context, false, true, false, R.id.rb_platform_switch, R.drawable.rb_platform_switch, mRgPlatforms, false);
                    break;
                case TYPE_EPIC:
                    if (!hideEpic) {
                        styleRadioButton(context, false, true, false, R.id.rb_platform_epic, R.drawable.rb_platform_epic, mRgPlatforms, false);
                    } else {
                        styleRadioButton(context, true, true, true, R.id.rb_platform_epic, R.drawable.rb_platform_epic, mRgPlatforms, false);
                    }
                    break;
            }
        }
        // The listener is cleared before check(), so selecting in code neither saves the
        // preference nor swaps the card; taps then do both.
        mRgPlatforms.setOnCheckedChangeListener(null);
        mRgPlatforms.check(getPlatformRadioId(preferPlatform));
        mRgPlatforms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                PrefsUtils.putString("profile_prefer_platform", getPlatformFromId(checkedId));
                addPlatformBindView(getPlatformFromId(checkedId), vgPlatform, callback, bindingCallback);
            }
        });
    }


    private static void bindEpicFriends(ViewGroup flFriends, EpicAccountInfo eai, String key) {
        // eai.getFriends() must be non-null and is read before flFriends is checked.
        List<EpicFriendInfo> friends = eai.getFriends().getList();
        if (flFriends == null) return;
        ImageView mIvArrow = flFriends.findViewById(R.id.iv_friends_arrow);
        TextView mEmptyText = flFriends.findViewById(R.id.tv_no_friends);
        LinearLayout mFriendLayout = flFriends.findViewById(R.id.ll_friends);
        Context context = flFriends.getContext();
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        if (!StringUtils.isListEmpty(friends)) {
            mFriendLayout.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.INVISIBLE);
            int availableWidthDiff = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 8) - DisplayUtils.dp2px(context, 31);
            int availableFriendsCount = 0;
            while (availableWidthDiff > DisplayUtils.dp2px(context, 28)) {
                availableFriendsCount += 1;
                availableWidthDiff -= DisplayUtils.dp2px(context, 28);
            }

            availableFriendsCount = Math.min(friends.size(), availableFriendsCount);
            mFriendLayout.removeAllViews();
            for (int i = 0; i < availableFriendsCount; i++) {
                View frind = layoutInflater.inflate(R.layout.item_steam_card_friend, mFriendLayout, false);
                TextView tv_icon = frind.findViewById(R.id.tv_icon);
                // Each friend shows an initial avatar from their Epic name and head color.
                setAvatarInitial(tv_icon, friends.get(i).getEpic_name(), friends.get(i).getHead_color());
                mFriendLayout.addView(frind);
                // Each friend opens a detail built from the whole list and its index.
                frind.setOnClickListener(new EpicFriendDetailClickListener(context, friends, i));
            }
            mFriendLayout.setOnClickListener(new EpicFriendClickListener(context, key));
        } else {
            mFriendLayout.setVisibility(View.INVISIBLE);
            mIvArrow.setVisibility(View.INVISIBLE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }


    public static void setAvatarInitial(TextView textView, String name, String color) {
        // A null view does nothing. An empty color falls back to the default red, and an empty
        // name keeps the old text.
        if (textView != null) {
            Context mContext = textView.getContext();
            int br;
            int defaultColor = mContext.getResources().getColor(R.color.default_epic_avartar_red_color);
            if (!StringUtils.isEmpty(color)) {
                br = ResourceUtils.parseColor(color);
            } else {
                br = defaultColor;
            }
            if (!StringUtils.isEmpty(name)) {
                textView.setText(name.substring(0, 1));
            }
            textView.setBackground(DrawableUtils.getRoundRectDrawableWithColor(mContext, br, 2));
        }
    }


    public static String getPlatformFromId(int checkedId) {
        // Unknown ids, -1 included, map to Steam, so the saved preference is always a known key.
        if (checkedId == R.id.rb_platform_steam) return TYPE_STEAM;
        if (checkedId == R.id.rb_platform_ps) return TYPE_PS;
        if (checkedId == R.id.rb_platform_xbox) return TYPE_XBOX;
        if (checkedId == R.id.rb_platform_switch) return TYPE_SWITCH;
        if (checkedId == R.id.rb_platform_hardware) return TYPE_HARDWARE;
        if (checkedId == R.id.rb_platform_epic) return TYPE_EPIC;
        return TYPE_STEAM;
    }


    public static String formatDiscountPercent(String off, boolean isDiscountOff) {
        // format: -xx%
        try {
            // Example: "40" with isDiscountOff true gives "-40%"; "0.75" with false gives (1 -
            // 0.75) * 100 = 25, so "-25%". A non-number throws inside and null is returned.
            BigDecimal offPercent = new BigDecimal(off);
            if (!isDiscountOff) { //not discount off, need count discount percent
                offPercent = new BigDecimal("1").subtract(offPercent).multiply(new BigDecimal("100"));
            }
            // ROUND_UP rounds away from zero: "0.333" gives 66.7, shown as "-67%"; "%%" prints a
            // literal percent sign.
            return String.format(Locale.US, "-%s%%", offPercent.setScale(0, BigDecimal.ROUND_UP).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Binds one game into a row that a caller lays out (the screenshot cards' game part). */
    public interface GameItemBinder {
        void bind(BaseRecyclerAdapter.ViewHolder viewHolder, GameObj gameObj, boolean showPrice);
    }

    /** Opens a game account's data page in the game's channel, as the other game cards do. */
    static class AccountDataClickListener implements View.OnClickListener {
        /**
         * The fields feed ChannelsDetailActivity: appid selects the game, then name, type and
         * accountId follow the fixed "pc".
         */
        final Context context;
        final String appid;
        final String name;
        final String type;
        final String accountId;
        final String extra;

        AccountDataClickListener(Context context, String appid, String name, String type, String accountId, String extra) {
            this.context = context;
            this.appid = appid;
            this.name = name;
            this.type = type;
            this.accountId = accountId;
            this.extra = extra;
        }

        @Override
        public void onClick(View v) {
            // A null extra uses the overload without the last argument; a non-null extra, such as
            // "b5", is appended.
            if (extra == null) {
                context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, appid, "pc", name, type, accountId, null, "game_data"));
            } else {
                context.startActivity(ChannelsDetailActivity.newIntent(context, null, null, appid, "pc", name, type, accountId, null, "game_data", extra));
            }
        }
    }

    static class AcoCardClickListener extends AccountDataClickListener {
        AcoCardClickListener(Context context, String gameId, String source, DACAccountInfo data) {
            // gameId goes in as name and source as type, with the account id as accountId.
            super(context, "99924298", gameId, source, data.getAccount_id(), null);
        }
    }

    static class Cod16CardClickListener extends AccountDataClickListener {
        Cod16CardClickListener(Context context, String gameId, String source, CODWZAccountInfoObj data) {
            // The nickname is used as the account id.
            super(context, "900005849", gameId, source, data.getNickname(), null);
        }
    }

    static class CsgoB5CardClickListener extends AccountDataClickListener {
        CsgoB5CardClickListener(Context context, String gameId, String source, CSGOB5AccountInfoObj data) {
            // The account id plus extra "b5".
            super(context, "730", gameId, source, data.getAccount_id(), "b5");
        }
    }

    /** The Apex card opens its data web page when it has one, else the game's data in its channel. */
    static class ApexCardClickListener extends AccountDataClickListener {
        final String h5Url;

        ApexCardClickListener(Context context, String desc, String gameId, String h5Url) {
            // gameId becomes appid and desc the name, with no type or account; bindGameCard passes
            // the fixed id and its own game_id here.
            super(context, gameId, desc, null, null, null);
            this.h5Url = h5Url;
        }

        @Override
        public void onClick(View v) {
            // Without a web page, the channel page opens; with one, the web page opens titled with
            // name.
            if (StringUtils.isEmpty(h5Url)) {
                super.onClick(v);
                return;
            }
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", h5Url);
            intent.putExtra("title", name);
            context.startActivity(intent);
        }
    }

    /** A platform card opens that platform's page of the card's account. */
    static class PlatformCardClickListener implements View.OnClickListener {
        final Context context;
        final String platform;
        final String accountId;
        final String userId;

        PlatformCardClickListener(Context context, String platform, String accountId, HomeDataObj homeDataObj) {
            this.context = context;
            this.platform = platform;
            this.accountId = accountId;
            // The user id is read once when the listener is made, null without account detail.
            this.userId = homeDataObj.getAccount_detail() != null ? homeDataObj.getAccount_detail().getUserid() : null;
        }

        @Override
        public void onClick(View v) {
            // Calls getPlayerOverviewIntent with plat as userId and userid as accountId; a null
            // intent does nothing.
            Intent intent = getPlayerOverviewIntent(context, platform, userId, accountId);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    static class XboxCardClickListener extends PlatformCardClickListener {
        XboxCardClickListener(HomeDataObj homeDataObj, Context context) {
            // The xuid is the account id, so the account info must be non-null.
            super(context, "xbox", homeDataObj.getXbox_account_info().getXuid(), homeDataObj);
        }
    }

    static class EpicCardClickListener extends PlatformCardClickListener {
        EpicCardClickListener(Context context, HomeDataObj homeDataObj) {
            // The user id serves as both account id and plat.
            super(context, "epic", homeDataObj.getAccount_detail() != null ? homeDataObj.getAccount_detail().getUserid() : null, homeDataObj);
        }
    }

    static class SwitchCardClickListener extends PlatformCardClickListener {
        SwitchCardClickListener(Context context, HomeDataObj homeDataObj) {
            // Same as Epic: the user id goes in twice, and the Switch page opens in mode 1.
            super(context, "switch", homeDataObj.getAccount_detail() != null ? homeDataObj.getAccount_detail().getUserid() : null, homeDataObj);
        }
    }

    /** Binding Steam opens the game-account settings, where the Steam login is. */
    static class SteamBindClickListener implements View.OnClickListener {
        final Context context;
        final PlatformBindCallback callback;

        SteamBindClickListener(Context context, PlatformBindCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Needs a login; opens the game account settings route.
            if (UserUtils.checkLogin(context)) {
                LinkRouter.openPath(context, RouterPaths.SETTING_GAME_ACCOUNT);
            }
        }
    }

    static class SteamHelpClickListener implements View.OnClickListener {
        final Context context;
        final PlatformBindCallback callback;

        SteamHelpClickListener(Context context, PlatformBindCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // Opens the bind help page titled help.
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        }
    }

    /** The PSN card's "make your data public" tip opens the PSN help page. */
    static class PsnTipsClickListener implements View.OnClickListener {
        final Context context;

        PsnTipsClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Opens the PSN help page titled help.
            Intent intent = new Intent(context, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.PSN_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            context.startActivity(intent);
        }
    }

    /** A public PSN card opens the player's PSN overview. */
    static class PsnCardClickListener implements View.OnClickListener {
        final Context context;
        final String name;

        PsnCardClickListener(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        public void onClick(View v) {
            // Opens the PSN overview for the account's name.
            context.startActivity(com.elneren.xiaoheihe.module.game.psn.PSNPlayerOverViewActivity.newIntent(context, name));
        }
    }

    /** Adds a game to the bound Switch account's games; the button turns to "added" and the list hears of it. */
    static class SwitchAddClickListener implements View.OnClickListener {
        final GameObj game;
        final BaseRecyclerAdapter.ViewHolder holder;
        final View addBtn;
        final SwitchDetailActivity.OnAddSwitchGameListener listener;

        SwitchAddClickListener(GameObj game, BaseRecyclerAdapter.ViewHolder holder, View addBtn, SwitchDetailActivity.OnAddSwitchGameListener listener) {
            this.game = game;
            this.holder = holder;
            this.addBtn = addBtn;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Adds the game through updateSwitchBind; only a successful answer flips the button,
            // and errors leave it as it was.
            ApiClient.getApi().updateSwitchBind(game.getAppid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            switchGameChanged(game, holder, addBtn, listener, true);
                        }
                    });
        }
    }

    /** Takes a game off the bound Switch account's games. */
    static class SwitchRemoveClickListener implements View.OnClickListener {
        final GameObj game;
        final BaseRecyclerAdapter.ViewHolder holder;
        final View addBtn;
        final SwitchDetailActivity.OnAddSwitchGameListener listener;

        SwitchRemoveClickListener(GameObj game, BaseRecyclerAdapter.ViewHolder holder, View addBtn, SwitchDetailActivity.OnAddSwitchGameListener listener) {
            this.game = game;
            this.holder = holder;
            this.addBtn = addBtn;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Removes through updateSwitchBinding, flipping the button on success.
            ApiClient.getApi().updateSwitchBinding(game.getAppid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<Result>() {
                        @Override
                        public void onNext(Result result) {
                            switchGameChanged(game, holder, addBtn, listener, false);
                        }
                    });
        }
    }

    static void switchGameChanged(GameObj game, BaseRecyclerAdapter.ViewHolder holder, View addBtn, SwitchDetailActivity.OnAddSwitchGameListener listener, boolean added) {
        // Updates the GameObj in place ("1" or "0"), rebinds the button so its next tap does the
        // opposite, and tells the listener only when the holder is an RVCommonViewHolder.
        game.setIs_switch_add(added ? "1" : "0");
        bindSwitchAddButton(holder, addBtn, game, listener);
        if (listener != null && holder instanceof com.elneren.xiaoheihe.base.adapter.RVCommonAdapter.RVCommonViewHolder) {
            listener.onChecked((com.elneren.xiaoheihe.base.adapter.RVCommonAdapter.RVCommonViewHolder) holder, added, game);
        }
    }

    /** Closing the public-profile card cancels the bind. */
    static class SteamCallbackClickListener implements View.OnClickListener {
        final PlatformBindCallback callback;

        SteamCallbackClickListener(PlatformBindCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // A null callback does nothing.
            if (callback != null) {
                callback.onBindCancel();
            }
        }
    }

    static class CopyFriendCodeClickListener implements View.OnClickListener {
        final Context context;
        final SwitchAccountInfo accountInfo;

        CopyFriendCodeClickListener(Context context, SwitchAccountInfo accountInfo) {
            this.context = context;
            this.accountInfo = accountInfo;
        }

        @Override
        public void onClick(View v) {
            // Copies the friend code as plain text with a null label, then shows the copy toast.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, accountInfo.getFriend_code()));
            ToastUtils.show(ResourceUtils.getString(R.string.copy_success));
        }
    }

    /** A Steam friend opens the friend's home page. */
    static class SteamFriendClickListener implements View.OnClickListener {
        final Context context;
        final String userId;
        final String steamId;

        SteamFriendClickListener(Context context, String userId, String steamId) {
            this.context = context;
            this.userId = userId;
            this.steamId = steamId;
        }

        @Override
        public void onClick(View v) {
            // LinkRouter builds the profile route from the user id and steam id; start() opens it.
            LinkRouter.toUserProfile(context, userId, steamId).start();
        }
    }

    /** The friends row opens the user's Steam friends list. */
    static class SteamFriendsClickListener implements View.OnClickListener {
        final Context context;
        final String userId;

        SteamFriendsClickListener(Context context, String userId) {
            this.context = context;
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // Opens the Steam friends list for userId.
            context.startActivity(SteamFriendsActivity.createIntent(context, userId));
        }
    }
}
