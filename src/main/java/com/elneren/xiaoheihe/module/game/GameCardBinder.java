package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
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

/**
 * 游戏卡片数据绑定工具类。
 */
public class GameCardBinder {

    /**
     * 用游戏名替换 URL 中的占位 key（捆绑包使用单独的 URL）
     */
    private static String getEpicOrderUrl(SteamAcceptGameParams params, EpicOrderGameObj obj) {
        // replaceAll treats the key as a regular expression and the game name as a replacement
        // string. A "$" or "\" in the name is read as a group reference or an escape, not as plain
        // text. Items of type "bundle" use the bundle URL template.
        return ("bundle".equals(obj.getType()) ? params.getUrl_bundle() : params.getUrl())
                .replaceAll(params.getKey(), obj.getName());
    }

    /**
     * 绑定游戏区列表项
     */
    public static void bindGameItem(BaseRecyclerAdapter.ViewHolder holder, GameObj obj, String peakUserTag) {
        // Same as the detailed binder with compact mode off, so mobile games keep the 120x56dp
        // image.
        bindGameItemDetailed(holder, obj, peakUserTag, false);
    }

    static void startSteamDetail(android.content.Context context, String steamId, String gameId, HomeDataObj accountDetail) {
        // The activity is started only from an Activity context. Any other context does nothing,
        // since starting an activity from outside one requires FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Activity) {
            Intent intent = SteamDetailActivity.createIntent(context, steamId, gameId, accountDetail);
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
        String preferPlatform = null;

        if (bindStatus.isBindSteam()) {
            preferPlatform = "platform_steam";
        } else if (bindStatus.isBindPSN() && !accountDetail.isPsn_account_info_hidden()) {
            preferPlatform = "platform_ps";
        } else if (bindStatus.isBindXbox() && !accountDetail.isXbox_account_info_hidden()) {
            preferPlatform = "platform_xbox";
        }
        // Later checks override earlier ones, so the final choice runs Switch, then hardware (only
        // when Switch does not qualify), then Epic, then the first of Steam, PSN and Xbox. For
        // example, an account bound to Steam and Epic ends up as "epic".
        if (!PrefsUtils.getString("hide_platforms", "").contains("epic") && bindStatus.isBindEpic() && !accountDetail.isEpic_account_info_hidden()) {
            preferPlatform = "epic";
        }
        if (bindStatus.isBindSwitch() && !accountDetail.isSwitch_account_info_hidden()) {
            preferPlatform = "switch";
        } else if (bindStatus.isBindHardware()) {
            preferPlatform = "platform_hardware";
        }

        // Stored only when a platform was found, so a null result leaves the earlier saved
        // preference in place.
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
        View gpView = holder.getView(R.id.gpv);
        LinearLayout llGenres = (LinearLayout) holder.getView(R.id.ll_genres);

        Context mContext = ivImg.getContext();

        int height = DisplayUtils.dp2px(mContext, 56f);
        int width = DisplayUtils.dp2px(mContext, 120f);
        if ("mobile".equals(obj.getGame_type())) {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cvGameImg.getLayoutParams();
            // Compact mobile games use a 56x56dp square with the app icon. Otherwise the image is
            // 120x56dp with the cover image.
            int currentWidth = isCompact ? height : width; // 紧凑模式下使用 56dp 正方形
            // Params are reassigned only when the size changed, which avoids a relayout on every
            // bind of a recycled holder.
            if (rl.width != currentWidth || rl.height != height) {
                rl.width = currentWidth;
                rl.height = height;
                cvGameImg.setLayoutParams(rl);
            }
            ImageLoader.loadRoundedImageWithPlaceholder(isCompact ? obj.getAppicon() : obj.getImage(), ivImg, DisplayUtils.dp2px(mContext, 6f), R.drawable.common_default_placeholder_375x210);
        } else {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) cvGameImg.getLayoutParams();
            if (rl.width != width || rl.height != height) {
                rl.width = width;
                rl.height = height;
                cvGameImg.setLayoutParams(rl);
            }
            ImageLoader.loadImageWithPlaceholder(obj.getImage(), ivImg, R.drawable.common_default_placeholder_375x210);
        }

        // is_owned
        if ("1".equals(obj.getIs_owned())) {
            vgOwnedIcon.setVisibility(View.VISIBLE);
        } else {
            vgOwnedIcon.setVisibility(View.GONE);
        }

        // The second argument is passed as null here. Bundle prices go through bindPrice instead.
        bindGameDiscount(tvDiscount, obj.getIxrilin_price(), null);


        // The name view is rebuilt on every bind. Clearing the container first keeps recycled
        // holders from collecting duplicate names.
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
            if (obj.isIs_free()) {
                // Free mobile games skip bindPrice entirely. gpView may be absent from some
                // layouts, hence the null check.
                if (gpView != null) gpView.setVisibility(View.GONE);
            } else {
                bindPrice(holder, obj);
            }
            if (obj.getGenres_v2() != null && obj.getGenres_v2().size() > 0) {
                List<KeyDescObj> genres = obj.getGenres_v2();
                // At most three genre tags are shown. subList is only read here and the source
                // list is never changed.
                if (genres.size() > 3) {
                    genres = genres.subList(0, 3);
                }
                llGenres.setVisibility(View.VISIBLE);
                llGenres.removeAllViews();
                for (int i = 0; i < genres.size(); i++) {
                    String label = genres.get(i).getName();
                    TextView tvGenres = new TextView(mContext);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Only the first tag has no left margin, so the tags start flush and are 4dp
                    // apart.
                    if (i == 0) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(DisplayUtils.dp2px(mContext, 4f), 0, 0, 0);
                    }
                    tvGenres.setLayoutParams(lp);
                    tvGenres.setPadding(DisplayUtils.dp2px(mContext, 4f), DisplayUtils.dp2px(mContext, 2f), DisplayUtils.dp2px(mContext, 4f), DisplayUtils.dp2px(mContext, 2f));
                    tvGenres.setBackgroundDrawable(DisplayUtils.createRoundRectDrawable(DisplayUtils.dp2px(mContext, 1f),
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
            String prefix = mContext.getResources().getString(R.string.current_online) + "  ";
            SpannableString sp = new SpannableString(prefix + onlineCountNum);
            // The spans cover only the trailing count. For example, with a 6-character prefix and
            // "1234", each span runs from 6 to 10.
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_primary_color)), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.text_size_13)), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), sp.length() - onlineCountNum.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPeakUserNum.setText(sp);
            tvPeakUserNum.setVisibility(View.VISIBLE);
        } else if ("release_date".equalsIgnoreCase(peakUserTag) && !TextUtils.isEmpty(obj.getRelease_date())) {
            tvReleaseDate.setText(obj.getRelease_date());
            tvReleaseDate.setVisibility(View.VISIBLE);
        } else if ("follow_state".equalsIgnoreCase(peakUserTag) && !StringUtils.isEmpty(obj.getDownload_url_android())) {
            tvFollowState.setVisibility(View.VISIBLE);

            bindScore(holder, obj.getScore_desc(), obj.getScore());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScoreLayout.getLayoutParams();
            // Passing 0 clears ALIGN_PARENT_RIGHT on the score layout while a follow button is
            // shown. The params are changed in place, so the change applies on the next layout
            // pass.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            tvFollowState.setBackgroundDrawable(DisplayUtils.createSolidRoundDrawable(DisplayUtils.dp2px(mContext, 2f),
                    mContext.getResources().getColor(R.color.text_primary_color),
                    mContext.getResources().getColor(R.color.text_primary_color)));
            tvFollowState.setText(mContext.getResources().getText(R.string.download));
            tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if ("follow_state".equalsIgnoreCase(peakUserTag) && !TextUtils.isEmpty(obj.getFollow_state())) {
            tvFollowState.setVisibility(View.VISIBLE);

            bindScore(holder, obj.getScore_desc(), obj.getScore());
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScoreLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            // Purchase is offered only when a price object exists and the game is not already
            // owned. Otherwise the follow state button is drawn in its no-price style.
            if (obj.getIxrilin_price() != null && !"owned".equalsIgnoreCase(obj.getFollow_state())) {
                tvFollowState.setBackgroundDrawable(DisplayUtils.createSolidRoundDrawable(DisplayUtils.dp2px(mContext, 2f),
                        mContext.getResources().getColor(R.color.text_primary_color),
                        mContext.getResources().getColor(R.color.text_primary_color)));
                tvFollowState.setText(mContext.getResources().getText(R.string.purchase));
                tvFollowState.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                // follow_state
                bindFollowButton(tvFollowState, obj.getFollow_state(), true);
            }
        } else {
            bindScore(holder, obj.getScore_desc(), obj.getScore());

        }
    }

    /**
     * 绑定游戏关注按钮（follow_state）
     */
    public static void bindFollowButton(TextView tvFollowState, String followState, boolean isNoPrice) {
        Context mContext = tvFollowState.getContext();
        // States are matched ignoring case. Null or any unknown state hides the button. With
        // isNoPrice false, every state uses the same translucent white background. Actionable
        // states (follow, reserve) and owned use white text, while already-followed and reserved
        // use secondary text.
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
        // Platforms are checked in the order Steam, PSN, Epic, Xbox, Switch, hardware, which
        // differs from the preference order above. Steam and hardware ignore the hidden flags.
        // Returns null when every platform is bound or hidden.
        if (!bindStatus.isBindSteam()) {
            return "platform_steam";
        }
        if (!bindStatus.isBindPSN() && !accountDetail.isPsn_account_info_hidden()) {
            return "platform_ps";
        }
        // Epic is skipped entirely when the saved hide list contains "epic".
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
        Integer bgRes = R.drawable.game_data_card_bg_apex;
        // 设置背景
        if (highlight) {
            ImageLoader.loadRoundedDrawable(bgRes, ivBg,
                    DisplayUtils.dp2px(ctx, 2f), 5, -1);
        } else {
            ImageLoader.loadRoundedDrawable(bgRes, ivBg,
                    DisplayUtils.dp2px(ctx, 2f), 0, -1);
        }

        // 加载角色图片
        if (apexAccountInfo != null && !StringUtils.isEmpty(apexAccountInfo.getImage())) {
            // The request is sized to the role view's current width and height. It is skipped when
            // there is no image URL.
            ImageLoader.loadSizedImage(apexAccountInfo.getImage(), ivGameDataCardRole, DisplayUtils.getViewWidth(ivGameDataCardRole), DisplayUtils.getViewHeight(ivGameDataCardRole), 0, -1);
        }

        // With no Apex info, the data fields, icons, name row and click listener are left as they
        // were and not cleared.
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
        // Priority order: the result of createGameDataFragment2, then a web page when h5Url is
        // non-empty, then GameDataFragment. The h5 URL is not passed to the first call.
        Fragment f2 = createGameDataFragment2(gameId, null, platform, title, bLTallyId);
        if (f2 != null) return f2;

        if (!StringUtils.isEmpty(h5Url)) {
            return WebviewFragment.newInstance(h5Url, -1, "loading_style_default", true, null, null, null, null, null);
        }
        return GameDataFragment.newInstance(gameId, title, platform);
    }

    /**
     * 初始化 Bundle 列表 RecyclerView（横向滚动，含 ItemDecoration）
     */
    public static void setupBundleList(RecyclerView rvBundles, List<GameBundleObj> bundles) {
        // Returns early on null or empty, which leaves any earlier layout manager and adapter
        // attached but hidden.
        if (bundles == null || bundles.isEmpty()) {
            rvBundles.setVisibility(View.GONE);
            return;
        }

        Context context = rvBundles.getContext();
        final int padding = DisplayUtils.dp2px(context, 10f);
        rvBundles.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Each call adds another decoration. Calling this twice on the same RecyclerView makes the
        // offsets add up, so call it once per list. The first item gets 10dp on both sides and the
        // others 10dp on the right only, which gives even 10dp gaps and ends.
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
            public void onBindItem(ViewHolder holder, GameBundleObj bundle) {
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                ImageLoader.loadRoundedImage(bundle.getImage(), ivImage, DisplayUtils.dp2px(context, 4f));
                holder.setText(R.id.tv_name, bundle.getName());
                holder.setText(R.id.tv_game_count, String.format(context.getResources().getString(R.string.count_of_game), bundle.getGame_count()));
                // A throwaway GameObj lets bundles reuse bindPrice. is_free is forced false so the
                // bundle price is always bound.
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
        // The id is looked up in the order steam_appid, appid, app_id. The result can still be
        // empty or null when all three are empty.
        String appId = obj.getSteam_appid();
        if (StringUtils.isEmpty(appId)) {
            appId = obj.getAppid();
        }
        if (StringUtils.isEmpty(appId)) {
            appId = obj.getApp_id();
        }

        return appId;
    }
}
