/*
 * Fills recycled game-list rows and script-kill role rows, and inflates the Epic, hardware and PSN
 * account-binding cards. bindGameItem does most of the work. It looks up views that many layouts
 * only partly contain and resets per-row visibility. It then branches on listType to show exactly
 * one extra datum: a deadline countdown, online players, a peak, a release date, a trend chart, or
 * a score or add button. Last, it builds the tag strip and installs a click listener. The card
 * builders cast their Context to Activity, so callers must pass an Activity. The two nested
 * listeners capture the bound game so each click acts on the row's current data.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.module.account.AccountSettings;
import com.elneren.xiaoheihe.module.account.GameBindingFragment;
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter;
import com.elneren.xiaoheihe.module.game.adapter.viewholderbinder.gamelist.GameListVHBParam;
import com.elneren.xiaoheihe.module.game.component.GamePriceView;
import com.elneren.xiaoheihe.module.game.epic.EvaluateJsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.DateUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.hbutils.utils.ViewUtils;
import com.elneren.xiaoheihe.view.CustomHorizontalScrollView;
import com.elneren.xiaoheihe.constant.UrlConstants;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds game list and script-kill role items and builds the Epic, hardware and PSN bind cards.
 */
public class BundleViewBinder extends GameCardBinder {

    /**
     * Because the holder is reused across games, each optional view this method controls is set to
     * a known visibility on every call; otherwise state from the previously bound game would show
     * through. Helpers such as bindPriceView, bindScore and bindGameDiscount are inherited from
     * GameCardBinder.
     */
    public static void bindGameItem(BaseRecyclerAdapter.ViewHolder holder, View.OnClickListener clickListener, GameObj game, String listType, boolean useAltLayout, GameListVHBParam vhbParam) {
        // Both flags are false when vhbParam is null or its adapter is not a GameListAdapter, so
        // rows from other adapters fall through to the plain score and price path.
        boolean isAddMode = vhbParam != null && vhbParam.getAdapter() instanceof GameListAdapter && ((GameListAdapter) vhbParam.getAdapter()).isAddMode();
        boolean showTimeDesc = vhbParam != null && vhbParam.getAdapter() instanceof GameListAdapter && ((GameListAdapter) vhbParam.getAdapter()).isShowTimeDesc();
        View itemView = holder.getItemView();
        Context mContext = itemView.getContext();
        // Most of these lookups are null-checked before use, which lets one binder serve layouts
        // that carry only some of these ids.
        ImageView coverImg = holder.getView(R.id.iv_img);
        LinearLayout ll_platform_icon = holder.getView(R.id.ll_platform_icon);
        CardView cvCover = holder.getView(R.id.cv_img);
        if (cvCover != null) {
            // The 4dp corner radius is reapplied on every bind rather than relying on the layout
            // value.
            cvCover.setRadius(DisplayUtils.dp2px(mContext, 4.0f));
        }
        View vgOwned = holder.getView(R.id.vg_is_owned);
        TextView tvDiscount = holder.getView(R.id.tv_discount);
        TextView tvTagAd = holder.getView(R.id.tv_tag_ad);
        TextView tvName = holder.getView(R.id.tv_name);
        LinearLayout llHTags = holder.getView(R.id.ll_htag);
        CustomHorizontalScrollView hsvTags = holder.getView(R.id.hsv_tags);
        FlexboxLayout flTags = holder.getView(R.id.fl_tags);
        TextView tvDeadlineDate = holder.getView(R.id.tv_deadline_date);
        TextView tvDeadlineDateUnit = holder.getView(R.id.tv_deadline_date_unit);
        ViewGroup vgDeadlineDate = holder.getView(R.id.vg_deadline_date);
        TextView tvGameDate = holder.getView(R.id.tv_game_date);
        TextView tvGamePopularitySymbol = holder.getView(R.id.tv_game_popularity_symbol);
        TextView tvGamePopularity = holder.getView(R.id.tv_game_popularity);
        View vgScore = holder.getView(R.id.vg_score);
        View vgAdd = holder.getView(R.id.vg_add);
        TextView tvFreeTime = holder.getView(R.id.tv_free_time);
        LinearLayout llSpecialTags = holder.getView(R.id.vg_special_tags);
        ViewGroup vgBottom = holder.getView(R.id.vg_bottom);
        ViewGroup vgComponentGameGameListNormalContainer = holder.getView(R.id.vg_component_game_game_list_normal_container);
        View vgOnline = holder.getView(R.id.view_online);
        TextView tv_game_date_unit = holder.getView(R.id.tv_game_date_unit);
        TextView tv_game_popularity_unit = holder.getView(R.id.tv_game_popularity_unit);
        GamePriceView gamePriceView = holder.getView(R.id.gpv);
        TextView tv_all_price = holder.getView(R.id.tv_all_price);
        ImageView iv_owned = holder.getView(R.id.iv_owned);
        TextView tv_owned = holder.getView(R.id.tv_owned);

        // platformKey stays empty when the game has no platform infos. The click listener turns
        // empty into null, and the discount_list branch compares it with "switch".
        String platformKey = "";
        if (!StringUtils.isEmptyList(game.getPlatform_infos())) {
            platformKey = game.getPlatform_infos().get(0).getKey();
        }
        // The 10dp value is the side margin for the name and bottom block. The 12dp value is used
        // only as vgBottom's bottom margin in the old style.
        int padding_normal = DisplayUtils.dp2px(mContext, 10f);
        int padding_horizonal = DisplayUtils.dp2px(mContext, 12f);
        // The new style uses a 2dp top margin on the name and a 5dp bottom margin on vgBottom,
        // instead of 8dp and 12dp, and it shows the special-tag row.
        boolean isNewStyle = StringUtils.isTrue(game.getIs_use_new_style());
        if (vgComponentGameGameListNormalContainer != null) {
            if (!isNewStyle) {
                if (tvName != null) {
                    DisplayUtils.setMargins(tvName, padding_normal, DisplayUtils.dp2px(mContext, 8f), padding_normal, 0);
                }
                if (vgBottom != null) {
                    DisplayUtils.setMargins(vgBottom, padding_normal, 0, 0, padding_horizonal);
                }
                if (llSpecialTags != null) {
                    llSpecialTags.setVisibility(View.GONE);
                }
            } else {
                if (tvName != null) {
                    DisplayUtils.setMargins(tvName, padding_normal, DisplayUtils.dp2px(mContext, 2f), padding_normal, 0);
                }
                if (vgBottom != null) {
                    DisplayUtils.setMargins(vgBottom, padding_normal, 0, 0, DisplayUtils.dp2px(mContext, 5f));
                }
                if (llSpecialTags != null) {
                    llSpecialTags.setVisibility(View.VISIBLE);
                    // Old tags are cleared first; a reused row would otherwise accumulate tags
                    // from every game it has shown.
                    llSpecialTags.removeAllViews();
                    if (!StringUtils.isEmptyList(game.getSpecial_tags_v2())) {
                        for (KeyDescObj tagObj : game.getSpecial_tags_v2()) {
                            // createDescTag can return null, and such tags are skipped. The 10dp
                            // left margin is applied after addView, once the child holds the
                            // LinearLayout's generated params.
                            View tagView = createDescTag(mContext, tagObj);
                            if (tagView != null) {
                                llSpecialTags.addView(tagView);
                                DisplayUtils.setMargins(tagView, DisplayUtils.dp2px(mContext, 10f), 0, 0, 0);
                            }
                        }
                    }
                }
            }
        }
        // These four views start hidden on every bind; only the listType branches below turn them
        // back on.
        if (vgOnline != null) {
            vgOnline.setVisibility(View.GONE);
        }
        if (tv_game_date_unit != null) {
            tv_game_date_unit.setVisibility(View.GONE);
        }
        if (tv_game_popularity_unit != null) {
            tv_game_popularity_unit.setVisibility(View.GONE);
        }
        if (tv_all_price != null) {
            tv_all_price.setVisibility(View.GONE);
        }
        ImageLoader.loadImageWithPlaceholder(game.getImage(), coverImg, R.drawable.common_default_placeholder_375x210);
        // The presence of flTags picks the discount rendering: flexbox rows put the discount in
        // tvDiscount, and all other rows hand the price object to the GamePriceView.
        if (flTags != null) {
            bindGameDiscount(tvDiscount, game.getIxrilin_price(), null);
        } else {
            gamePriceView.setPrice(game.getIxrilin_price());
        }

        if (ll_platform_icon != null) {
            List<String> platformsIcon = game.getPlatforms_icon();
            // The icon row is rebuilt on each bind with one 14dp square ImageView per icon URL. An
            // empty or null list hides the row.
            if (platformsIcon != null && platformsIcon.size() > 0) {
                ll_platform_icon.setVisibility(View.VISIBLE);
                ll_platform_icon.removeAllViews();
                for (String image : platformsIcon) {
                    ImageView iv = new ImageView(mContext);
                    iv.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dp2px(mContext, 14f), DisplayUtils.dp2px(mContext, 14f)));
                    ll_platform_icon.addView(iv);
                    ImageLoader.loadImage(image, iv);
                }
            } else {
                ll_platform_icon.setVisibility(View.GONE);
            }
        }

        if (vgOwned != null) {
            // vgOwned has two meanings. In "discount_list" it shows the time left on the deal;
            // elsewhere it is an in-stock badge shown only when is_owned is "1".
            if ("discount_list".equalsIgnoreCase(listType)) {
                GamePriceObj gamePriceObj;
                // The deadline is read from the first platform's price when platform infos exist,
                // else from the game's own price.
                if (!StringUtils.isEmptyList(game.getPlatform_infos())) {
                    gamePriceObj = game.getPlatform_infos().get(0).getPrice();
                } else {
                    gamePriceObj = game.getPrice();
                }
                if (gamePriceObj != null && !StringUtils.isEmpty(gamePriceObj.getDeadline_timestamp())) {
                    vgOwned.setVisibility(View.VISIBLE);
                    // Indices 0 and 1 are read as amount and unit. For example, parts "3" and a
                    // day unit yield "剩" + "3" + unit. If either part is empty, the clock icon is
                    // hidden and the expired label is shown instead.
                    String[] dealline = DateUtils.getRemainingTimeParts(mContext, NumberUtils.parseLong(gamePriceObj.getDeadline_timestamp()));
                    if (!StringUtils.isEmpty(dealline[0])
                            && !StringUtils.isEmpty(dealline[1])) {
                        iv_owned.setImageResource(R.drawable.common_clock_21x21);
                        iv_owned.setVisibility(View.VISIBLE);
                        tv_owned.setText("剩" + dealline[0] + dealline[1]);
                    } else {
                        iv_owned.setVisibility(View.GONE);
                        tv_owned.setText("已过期");
                    }
                } else {
                    vgOwned.setVisibility(View.GONE);
                }
            } else {
                if ("1".equals(game.getIs_owned())) {
                    vgOwned.setVisibility(View.VISIBLE);
                    iv_owned.setImageResource(R.drawable.ic_more_white_small);
                    tv_owned.setText(R.string.in_stock);
                } else {
                    vgOwned.setVisibility(View.GONE);
                }
            }
        }
        // Recommend rows show the name, the price and a deadline countdown taken only from
        // game.getPrice(), never from platform infos.
        if ("recommend".equals(listType)) {
            tvName.setText(game.getName());
            bindPriceView(holder, game, false, useAltLayout);
            if (vgDeadlineDate != null && tvDeadlineDate != null) {
                if (game.getPrice() != null && !StringUtils.isEmpty(game.getPrice().getDeadline_timestamp())) {
                    vgDeadlineDate.setVisibility(View.VISIBLE);
                    // The countdown box stays visible only when both the amount and the unit are
                    // non-empty; otherwise it is hidden again below.
                    String[] dealline = DateUtils.getRemainingTimeParts(mContext, NumberUtils.parseLong(game.getPrice().getDeadline_timestamp()));
                    if (!StringUtils.isEmpty(dealline[0])
                            && !StringUtils.isEmpty(dealline[1])) {
                        vgDeadlineDate.setVisibility(View.VISIBLE);
                        tvDeadlineDate.setText(dealline[0]);
                        ViewUtils.setFont(tvDeadlineDate, 4);
                        tvDeadlineDateUnit.setText(dealline[1]);
                    } else {
                        vgDeadlineDate.setVisibility(View.GONE);
                    }
                } else {
                    vgDeadlineDate.setVisibility(View.GONE);
                }
            }
        } else {
            // For every other list type, the popularity, date, deadline and score views are hidden
            // first, so only the branch that matches re-shows its own view.
            tvName.setText(game.getName());
            if (tvGamePopularitySymbol != null && tvGamePopularity != null) {
                tvGamePopularitySymbol.setVisibility(View.GONE);
                tvGamePopularity.setVisibility(View.GONE);
            }
            if (tvGameDate != null) {
                tvGameDate.setVisibility(View.GONE);
            }
            if (vgDeadlineDate != null) {
                vgDeadlineDate.setVisibility(View.GONE);
            }
            if (vgScore != null) {
                vgScore.setVisibility(View.GONE);
            }
            // This branch needs a non-empty online_player value; without one, "peak_user_num" rows
            // fall through to the final else and get the score path.
            if ("peak_user_num".equalsIgnoreCase(listType) && !TextUtils.isEmpty(game.getOnline_player())) {
                bindPriceView(holder, game, false, useAltLayout);
                if (tvGamePopularitySymbol != null && tvGamePopularity != null) {
                    tvGamePopularitySymbol.setVisibility(View.GONE);
                    vgOnline.setVisibility(View.VISIBLE);
                    tvGamePopularity.setTextSize(ViewUtils.scaleTextSize(mContext, 14f));
                    tvGamePopularity.setVisibility(View.VISIBLE);
                    ViewUtils.setFont(tvGamePopularity, 4);
                    String onlinePlayers = game.getOnline_player();
                    // The unit is split off into its own view. For example, "12.3 万" shows "12.3"
                    // plus a "万" unit. The "万" check runs first, so a string holding both
                    // characters is treated as 万. With no unit the text is shown as it is, and the
                    // unit view stays hidden from the reset above.
                    if (game.getOnline_player().contains("万")) {
                        tv_game_popularity_unit.setVisibility(View.VISIBLE);
                        tv_game_popularity_unit.setText("万");
                        onlinePlayers = onlinePlayers.replace("万", "").replace(" ", "");
                    } else if (game.getOnline_player().contains("亿")) {
                        tv_game_popularity_unit.setVisibility(View.VISIBLE);
                        tv_game_popularity_unit.setText("亿");
                        onlinePlayers = onlinePlayers.replace("亿", "").replace(" ", "");
                    }
                    tvGamePopularity.setText(onlinePlayers);
                    tvGamePopularity.setPadding(0, DisplayUtils.dp2px(mContext, 1.5f), 0, 0);
                }
            } else if ("peak_max".equalsIgnoreCase(listType)) {
                bindPriceView(holder, game, false, useAltLayout);
                if (tvGamePopularitySymbol != null && tvGamePopularity != null) {
                    // In peak rows the symbol view is reused to show the peak time, next to the
                    // peak value.
                    tvGamePopularitySymbol.setVisibility(View.VISIBLE);
                    tvGamePopularity.setVisibility(View.VISIBLE);
                    tvGamePopularity.setText(game.getPeak_max());
                    tvGamePopularitySymbol.setText(game.getPeak_time());
                }
            } else if ("release_date".equalsIgnoreCase(listType)) {
                bindPriceView(holder, game, false, useAltLayout);
                if (tvGameDate != null) {
                    // A release timestamp is formatted with "." as the separator and shown at 14sp
                    // with its unit. Without one, the "即将推出" text is shown at 12sp.
                    if (!TextUtils.isEmpty(game.getRelease_timestamp())) {
                        tv_game_date_unit.setVisibility(View.VISIBLE);
                        tvGameDate.setTextSize(ViewUtils.scaleTextSize(mContext, 14f));
                        tvGameDate.setText(DateUtils.formatTimestamp(game.getRelease_timestamp(), "."));
                        ViewUtils.setFont(tvGameDate, 4);
                    } else {
                        // The typeface is reset explicitly because a recycled view may still carry
                        // the font that setFont applied during an earlier dated bind.
                        tvGameDate.setTypeface(Typeface.DEFAULT);
                        tvGameDate.setText("即将推出");
                        tvGameDate.setTextSize(ViewUtils.scaleTextSize(mContext, 12f));
                    }
                    tvGameDate.setVisibility(View.VISIBLE);
                }
            } else if ("discount".equalsIgnoreCase(listType)) {
                bindPriceView(holder, game, false, useAltLayout);
                // The discount countdown works like the recommend one but only reads
                // game.getPrice(). The box is made visible only when both the amount and the unit
                // are present.
                if (vgDeadlineDate != null && tvDeadlineDate != null) {
                    if (game.getPrice() != null && !StringUtils.isEmpty(game.getPrice().getDeadline_timestamp())) {
                        String[] dealline = DateUtils.getRemainingTimeParts(mContext, NumberUtils.parseLong(game.getPrice().getDeadline_timestamp()));
                        if (!StringUtils.isEmpty(dealline[0])
                                && !StringUtils.isEmpty(dealline[1])) {
                            vgDeadlineDate.setVisibility(View.VISIBLE);
                            tvDeadlineDate.setText(dealline[0]);
                            ViewUtils.setFont(tvDeadlineDate, 4);
                            tvDeadlineDateUnit.setText(dealline[1]);
                        } else {
                            vgDeadlineDate.setVisibility(View.GONE);
                        }
                    } else {
                        vgDeadlineDate.setVisibility(View.GONE);
                    }
                }
            } else if ("peak_change".equalsIgnoreCase(listType)) {
                bindPriceView(holder, game, false, useAltLayout);
                LineChart lcTrend = holder.getView(R.id.lc_trend);
                TextView tvChange = holder.getView(R.id.tv_change);
                View vgTrend = holder.getView(R.id.vg_trend);
                if (lcTrend != null && tvChange != null) {
                    lcTrend.setVisibility(View.VISIBLE);
                    vgTrend.setVisibility(View.VISIBLE);
                    // The chart is filled from peak_values, and the change text is set before the
                    // posted width check runs.
                    setupPeakChart(mContext, lcTrend, game.getPeak_values());
                    tvChange.setText(game.getPeak_change());
                    // The check is posted so that it runs after layout, when vgTrend and tvName
                    // have measured widths.
                    tvChange.post(() -> {
                        lcTrend.requestLayout();
                        // Available name width is the screen width minus 166dp minus the trend
                        // block's width. For example, on a 1080px screen at density 3 with a 200px
                        // trend block: 1080 - 498 - 200 = 382px. A name measured at 450px is then
                        // capped to 382px.
                        int widthTrend = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 166f) - DisplayUtils.getViewWidth(vgTrend);
                        ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
                        if (layoutParams != null && DisplayUtils.getViewWidth(tvName) > widthTrend) {
                            layoutParams.width = widthTrend;
                        }
                    });

                }
            } else {
                // This final branch also catches any unrecognised listType. When the adapter asks
                // for time descriptions, the free-time text takes the place of the price view.
                if (!showTimeDesc) {
                    bindPriceView(holder, game, false, useAltLayout);
                    tvFreeTime.setVisibility(View.GONE);
                } else {
                    tvFreeTime.setVisibility(View.VISIBLE);
                    tvFreeTime.setText(game.getTime_desc());
                }
                // Discount-list rows show neither a score nor an add button. Only Switch games get
                // the "more" link, and every other row keeps tv_all_price hidden from the reset
                // above.
                if ("discount_list".equalsIgnoreCase(listType)) {
                    vgScore.setVisibility(View.GONE);
                    vgAdd.setVisibility(View.GONE);
                    if ("switch".equals(platformKey)) {
                        tv_all_price.setVisibility(View.VISIBLE);
                        ViewUtils.setFont(tv_all_price, 0);
                        tv_all_price.setText("更多 \uf0d7");
                        // The listener captures this game, so a recycled row opens the global
                        // prices of whichever game it currently shows.
                        tv_all_price.setOnClickListener(new SwitchMoreClickListener(game, mContext));
                    }
                } else {
                    // Add mode swaps the score for an add button. The adapter's Switch callback is
                    // cast to the add-game listener type that bindSwitchAddButton expects.
                    if (!isAddMode) {
                        bindScore(holder, game.getScore_desc(), game.getScore());
                        vgScore.setVisibility(View.VISIBLE);
                        vgAdd.setVisibility(View.GONE);
                    } else {
                        vgScore.setVisibility(View.GONE);
                        vgAdd.setVisibility(View.VISIBLE);
                        if (vhbParam != null && vhbParam.getAdapter() instanceof GameListAdapter) {
                            bindSwitchAddButton(holder, vgAdd, game, (com.elneren.xiaoheihe.module.game.nswitch.SwitchDetailActivity.OnAddSwitchGameListener) ((GameListAdapter) vhbParam.getAdapter()).getSwitchCallback());
                        }
                    }
                }
            }
        }
        // Tags go to exactly one container, and hsvTags wins if both exist. The list order is the
        // coupon tag first (flexbox rows only), then either a single "rec" tag from recommend_desc
        // or all the hot tags.
        if (hsvTags != null || flTags != null) {
            List<KeyDescObj> keyDescObjList = new ArrayList<>();
            if (game.getIxrilin_price() != null && game.getIxrilin_price().getCoupon_info() != null && flTags != null) {
                KeyDescObj keyDescObj = new KeyDescObj();
                keyDescObj.setType("coupon");
                keyDescObj.setDesc(game.getIxrilin_price().getCoupon_info().getCoupon_desc());
                keyDescObjList.add(keyDescObj);
            }
            // Horizontal-scroll rows do not put the coupon in the list. Instead, coupon and rebate
            // descriptions go to llHTags through addCouponReturnTags, and either one may be null.
            if (hsvTags != null) {
                KeyDescObj couponInfoObj = null;
                if (game.getIxrilin_price() != null && game.getIxrilin_price().getCoupon_info() != null) {
                    couponInfoObj = new KeyDescObj();
                    couponInfoObj.setDesc(game.getIxrilin_price().getCoupon_info().getCoupon_desc());
                }
                KeyDescObj rebateObj = null;
                if (game.getIxrilin_price() != null && game.getIxrilin_price().getRebate_desc() != null) {
                    rebateObj = new KeyDescObj();
                    rebateObj.setDesc(game.getIxrilin_price().getRebate_desc());
                }
                addCouponReturnTags(mContext, llHTags, couponInfoObj, rebateObj);
            }
            // A recommendation text replaces the hot tags entirely; the hot tags are used only
            // when recommend_desc is empty.
            if (!StringUtils.isEmpty(game.getRecommend_desc())) {
                KeyDescObj recommendObj = new KeyDescObj();
                recommendObj.setType("rec");
                recommendObj.setDesc(game.getRecommend_desc());
                keyDescObjList.add(recommendObj);
            } else {
                if (game.getHot_tags() != null) {
                    keyDescObjList.addAll(game.getHot_tags());
                }
            }
            if (hsvTags != null) {
                bindAutoScrollTags(hsvTags, keyDescObjList, true, useAltLayout);
            } else if (flTags != null) {
                bindFlexKeyDescTags(flTags, keyDescObjList, true, useAltLayout);
            }
        }

        if (tvTagAd != null) {
            // The ad badge appears only for the exact label "advertise" and is hidden otherwise.
            if ("advertise".equals(game.getLabel())) {
                tvTagAd.setVisibility(View.VISIBLE);
                tvTagAd.setText(R.string.advertisement);
            } else {
                tvTagAd.setVisibility(View.GONE);
            }
        }
        // The listener is replaced on each bind so that it holds this row's game and platform key.
        itemView.setOnClickListener(new GameItemClickListener(mContext, game, platformKey, clickListener));
    }

    /**
     * Builds the Epic bind card; mContext must be an Activity because of the cast. The help link
     * opens a web page. Tapping the bind area opens the script page with "epic_bind", but only
     * after the login check passes.
     */
    public static View createEpicBindView(Context mContext, ViewGroup parent) {
        View epicBindView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_bind_card_epic, parent, false);
        View epic_bind_layout = epicBindView.findViewById(R.id.rl_bind);
        View tv_help = epicBindView.findViewById(R.id.tv_help);
        View pb_loading = epicBindView.findViewById(R.id.pb_loading);
        tv_help.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.EPIC_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            mContext.startActivity(intent);
        });
        epic_bind_layout.setOnClickListener(v -> {
            if (UserUtils.checkLogin(mContext)) {
                mContext.startActivity(EvaluateJsActivity.createIntent(mContext, "epic_bind"));
            }
        });
        // While AccountSettings.isEpicBinding is set, the card shows only a spinner and starts
        // pollBindState for "epic"; the other arguments are passed as null or 1.
        if (!AccountSettings.isEpicBinding) {
            pb_loading.setVisibility(View.GONE);
            epic_bind_layout.setVisibility(View.VISIBLE);
        } else {
            pb_loading.setVisibility(View.VISIBLE);
            epic_bind_layout.setVisibility(View.GONE);
            pollBindState(mContext, epic_bind_layout, pb_loading, null, null, "epic", null, 1, null);
        }
        return epicBindView;
    }

    /**
     * Binds with no external listener, so a tap falls back to the inherited bindGame's own
     * behaviour.
     */
    public static void bindGameItemDefault(BaseRecyclerAdapter.ViewHolder holder, GameObj game, String listType, boolean useAltLayout) {
        bindGame(holder, null, game, listType, useAltLayout);
    }

    /**
     * Builds the hardware card; mContext must be an Activity. Its only action opens a fixed
     * landing page inside WebActionActivity.
     */
    public static View createHardwareBindView(Context mContext, ViewGroup parent) {
        View hardwareBindView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_bind_card_hardware, parent, false);
        View rl_bind = hardwareBindView.findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActionActivity.class);
            intent.putExtra("pageurl", "https://cdn.app-vendor.example/landing/acc_landing_2.html");
            intent.putExtra("title", ResourceUtils.getString(R.string.get_hardware_info_by_ixrilin_acc));
            mContext.startActivity(intent);
        });
        return hardwareBindView;
    }

    /**
     * Binds one role card and forces its width to maxWidth. Gender and age are joined with ", ",
     * and either one is left out when empty. For example, gender "F" with age "20" gives "F, "
     * followed by the formatted age, and if both are empty the text is blank.
     */
    public static void bindScriptKillRole(BaseRecyclerAdapter.ViewHolder holder, GameScriptKillRoleObj item, int maxWidth) {
        View itemView = holder.getItemView();
        ImageView ivImage = holder.getView(R.id.iv_image);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvGenderAge = holder.getView(R.id.tv_gender_age);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        Context mContext = itemView.getContext();
        //由于复用问题，保险起见可以重新设置一遍
        ViewGroup.LayoutParams itemViewParams = itemView.getLayoutParams();
        // The params are reassigned only when the width differs, which avoids an extra layout
        // request on every bind. The item view must already have layout params.
        if (itemViewParams.width != maxWidth) {
            itemViewParams.width = maxWidth;
            itemView.setLayoutParams(itemViewParams);
        }

        ImageLoader.loadImageWithPlaceholder(item.getImage(), ivImage, R.drawable.common_default_placeholder_375x210);
        tvName.setText(item.getName());
        StringBuilder genderAndAgeSb = new StringBuilder();
        if (!StringUtils.isEmpty(item.getGender())) {
            genderAndAgeSb.append(item.getGender());
        }
        if (!StringUtils.isEmpty(item.getAge())) {
            if (genderAndAgeSb.length() > 0) {
                genderAndAgeSb.append(", ");
            }
            // The age goes through the age_format string resource instead of being appended raw.
            genderAndAgeSb.append(String.format(mContext.getResources().getString(R.string.age_format), item.getAge()));
        }
        tvGenderAge.setText(genderAndAgeSb);
        tvDesc.setText(item.getDescription());
        // The listener is rebuilt per bind so that it refers to the role currently shown.
        itemView.setOnClickListener(new ScriptKillRoleClickListener(mContext, item));
    }

    /**
     * Builds the PSN bind card; mContext must be an Activity. A tap does nothing unless the user
     * is logged in, a callback was supplied and the entered name is non-empty.
     */
    public static View createPsnBindView(Context mContext, ViewGroup parent, GameBindingFragment.BindingCallback bindingCallback) {
        View psnBindView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.layout_bind_card_psn, parent, false);
        View tv_bind_btn = psnBindView.findViewById(R.id.tv_bind_btn);
        EditText name_edit_text = psnBindView.findViewById(R.id.name_edit_text);
        View pb_loading = psnBindView.findViewById(R.id.pb_loading);
        View tv_help = psnBindView.findViewById(R.id.tv_help);
        tv_help.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebActionActivity.class);
            intent.putExtra("pageurl", UrlConstants.PSN_BIND_HELP_URL);
            intent.putExtra("title", ResourceUtils.getString(R.string.help));
            mContext.startActivity(intent);
        });
        tv_bind_btn.setOnClickListener(v -> {
            if (UserUtils.checkLogin(mContext) && bindingCallback != null) {
                String name = name_edit_text.getText().toString();
                if (!StringUtils.isEmpty(name)) {
                    // The keyboard is hidden before polling starts. pollBindStatus receives the
                    // edit text, spinner and button together with the name and "psn".
                    ResourceUtils.hideSoftKeyboard(mContext, name_edit_text);
                    pollBindStatus(name_edit_text, pb_loading, tv_bind_btn, name, "psn", null, bindingCallback);
                }
            }
        });
        return psnBindView;
    }

    /** A game row: the list's own listener when it gave one, else the game's page, on the row's platform. */
    static class GameItemClickListener implements View.OnClickListener {
        /**
         * These fields are fixed at construction time, since a new listener is made on every bind.
         */
        final Context context;
        final GameObj game;
        final String platformKey;
        final View.OnClickListener delegate;

        GameItemClickListener(Context context, GameObj game, String platformKey, View.OnClickListener delegate) {
            this.context = context;
            this.game = game;
            this.platformKey = platformKey;
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            // A listener supplied by the list takes precedence; the return skips the default
            // navigation to the details page.
            if (delegate != null) {
                delegate.onClick(v);
                return;
            }
            // Opens the game details with the row's source, app id and game type plus the current
            // user's ids. An empty platform key is sent as null.
            context.startActivity(GameDetailsActivity.buildChannelIntent(context, game.getH_src(), getGameAppId(game), game.getGame_type(),
                    null, UserUtils.getSteamId(), UserUtils.getUserId(), StringUtils.isEmpty(platformKey) ? null : platformKey));
        }
    }

    /** "More" on a Switch game of a discount list: its prices in every region. */
    static class SwitchMoreClickListener implements View.OnClickListener {
        /**
         * Both fields are captured when the row is bound, and onClick only reads them.
         */
        final GameObj game;
        final Context context;

        SwitchMoreClickListener(GameObj game, Context context) {
            this.game = game;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // Opens the global price page for the game's app id with the platform fixed to
            // "switch".
            context.startActivity(GameGlobalPricesActivity.getIntent(context, getGameAppId(game), "switch"));
        }
    }
}
