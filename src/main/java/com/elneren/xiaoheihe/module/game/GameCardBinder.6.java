package com.elneren.xiaoheihe.module.game;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.android.flexbox.FlexboxLayout;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.account.HomeDataObj;
import com.elneren.xiaoheihe.bean.account.PlatformBindStatus;
import com.elneren.xiaoheihe.bean.game.GameMobileBundleObj;
import com.elneren.xiaoheihe.bean.game.GameMonthlyPlayerInfoObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePeakValueObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.psn.PSNAccountInfo;
import com.elneren.xiaoheihe.bean.mall.MallPriceObj;
import com.elneren.xiaoheihe.module.account.utils.AccountViewUtils;
import com.elneren.xiaoheihe.module.common.component.GradientTextView;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/*
 * Binds game list data to card views (peak charts, platform and price displays, PSN cards and similar helpers).
 */
public class GameCardBinder {
    public static final String FORMAT_INTEGER = "%d";

    public static final String TYPE_PS = "platform_ps";
    public static final String TYPE_SWITCH = "switch";
    public static final String TYPE_XBOX = "platform_xbox";
    public static final String TYPE_HARDWARE = "platform_hardware";
    public static final String TYPE_STEAM = "platform_steam";
    public static final String TYPE_EPIC = "epic";

    /**
     * Plots one point per peak value, with the x value being the list index. Integer.parseInt
     * throws NumberFormatException if any peak value is null, empty or non-numeric, so every value
     * must be a plain integer string.
     */
    public static void setupPeakChart(Context context, LineChart chart, List<GamePeakValueObj> peakValues) {
        int lineColor = context.getResources().getColor(R.color.tile_bg_color);
        int axisColor = context.getResources().getColor(R.color.divider_color_concept);

        YAxis leftAxis = chart.getAxisLeft();
        YAxis rightAxis = chart.getAxisRight();
        XAxis xAxis = chart.getXAxis();

        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < peakValues.size(); i++) {
            int value = Integer.parseInt(peakValues.get(i).getPeak_value());
            entries.add(new Entry(i, value));
        }
        LineDataSet dataSet = new LineDataSet(entries, null);
        // Returns an empty label for every point, so no value text is drawn above the line.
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

        // Data is attached before the axes and chart are styled. notifyDataSetChanged and
        // invalidate at the end then apply everything in one redraw.
        chart.setData(new LineData(dataSet));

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

        chart.setHighlightPerTapEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        // Zero offsets let the line and its gradient fill reach every edge of the view, with no
        // room kept for axis labels.
        chart.setViewPortOffsets(0, 0, 0, 0);

        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A criterion of 0 always gives false, whatever the value. For example, value "15" with
     * criterion "10" gives true, and value "15" with criterion "0" gives false.
     */
    public static boolean isAtLeastThreshold(String value, String strCriterion) {
        int criterion = NumberUtils.toInt(strCriterion);
        return criterion != 0 && NumberUtils.toInt(value) >= criterion;
    }

    public static void bindMobileBundle(final BaseRecyclerAdapter.ViewHolder holder, GameMobileBundleObj obj) {
        ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
        TextView tvTimeDesc = (TextView) holder.getView(R.id.tv_time_desc);
        ImageLoader.loadImage(obj.getImg(), ivImg);
        holder.setText(R.id.tv_name, obj.getName());
        holder.setText(R.id.tv_desc, obj.getDescription());
        if (!StringUtils.isEmpty(obj.getTime_desc())) {
            tvTimeDesc.setVisibility(View.VISIBLE);
            tvTimeDesc.setText(obj.getTime_desc());
        } else {
            tvTimeDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Switching on a String throws NullPointerException when type is null. Unknown types give
     * false.
     */
    public static boolean isPlatformBound(PlatformBindStatus bindStatus, String type) {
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

    /**
     * Changes the GameObj's own platform list: only the first entry keyed "iOS" is removed. The
     * break right after remove keeps the index loop from skipping or overrunning entries.
     */
    public static void bindGameItem(final BaseRecyclerAdapter.ViewHolder holder, GameObj obj, SimpleDownloadController simpleDownloadController) {
        List<GamePlatformInfoObj> platformInfoList = obj.getPlatform_infos();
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
        if (tvRank != null) {
            layoutParams = tvRank.getLayoutParams();

            int rank = obj.getRank();
            // Ranked items get a 42dp slot and unranked ones a 12dp spacer. Layout params are set
            // only when the width really changes, so a recycled row with the right width is not
            // re-laid out.
            int targetWidth = DisplayUtils.dp2px(context, rank > 0 ? 42.f : 12.f);
            if (layoutParams != null && layoutParams.width != targetWidth) {
                layoutParams.width = targetWidth;
                tvRank.setLayoutParams(layoutParams);
            }
            if (rank > 0) {
                int textAppearance;
                // Text shrinks as the rank gains digits: 1 to 9 uses size 19, 10 to 99 uses 18,
                // and 100 and up uses 16.
                if (rank < 10) {
                    textAppearance = R.dimen.text_size_19;
                } else if (rank < 100) {
                    textAppearance = R.dimen.text_size_18;
                } else {
                    textAppearance = R.dimen.text_size_16;
                }
                tvRank.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(textAppearance));

                Pair<Integer, Integer> rankGradientColor = AccountViewUtils.getRankGradientColors(rank);
                tvRank.setColors(rankGradientColor.first, rankGradientColor.second, GradientDrawable.Orientation.BL_TR);
                ViewUtils.setNumberTypeface(tvRank, 2);
                // Locale.US keeps the digits ASCII whatever the device locale is.
                tvRank.setText(String.format(Locale.US, FORMAT_INTEGER, rank));
            } else {
                // Clears the text so a recycled holder does not keep the previous item's rank.
                tvRank.setText(null);
            }
        }
        ImageLoader.loadImageWithPlaceholder(obj.getAppicon(), ivImg, R.drawable.common_default_placeholder_375x210);
        tvName.setText(obj.getName());
        if (holder.getView(R.id.vg_score) != null) {
            bindScore(holder, obj.getScore_desc(), obj.getScore());
        }
        bindFlexKeyDescTags(flTags, obj.getHot_tags(), true, true);
        // A layout that has the gpv view shows a price instead of a download button, and it must
        // also contain tv_download. Other layouts depend on simpleDownloadController, which must
        // not be null there.
        if (holder.getView(R.id.gpv) != null) {
            bindPriceView(holder, obj, false, true);
            View downBtn = holder.getView(R.id.tv_download);
            downBtn.setVisibility(View.GONE);
        } else {
            simpleDownloadController.bindDownloadButton(holder, obj, true);
        }

        itemTree.setOnClickListener(new GameItemClickListener(context, obj));
    }

    /**
     * Only PS, Switch, Xbox and Epic have a hidden flag. Steam, hardware and unknown types fall to
     * false. A null type throws, as in isPlatformBound.
     */
    public static boolean isAccountInfoHidden(HomeDataObj homeDataObj, String type) {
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
        // "inc" prefixes "+" and "dec" prefixes "-", and both add "%" to the percent. For example,
        // delta "120" and percent "5" show as "+120" and "+5%". Any other type shows the raw
        // strings, with no sign and no "%".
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
        // The background is set before the null check, so it changes even when the price view ends
        // up hidden.
        priceView.setBackgroundResource(isLightMode ? R.drawable.price_bg_1dp : R.drawable.price_bg_dark_1dp);
        // A missing price object or an empty final price hides the whole price block.
        if (priceObj == null || StringUtils.isEmpty(priceObj.getFinal_price())) {
            priceView.setVisibility(View.GONE);
        } else {
            tvCurrentPriceSymbol.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_primary_color : R.color.white));
            tvCurrentPrice.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_primary_color : R.color.white));
            tvOriginalPrice.setTextColor(context.getResources().getColor(isLightMode ? R.color.text_secondary_color : R.color.white));
            ViewUtils.setNumberTypeface(tvCurrentPrice, 2);
            tvCurrentPrice.setText(formatInteger(priceObj.getFinal_price()));
            // The original price is shown only when it exists and differs from the final price.
            // The strikethrough covers the currency symbol as well as the number.
            if (!StringUtils.isEmpty(priceObj.getInitial_price())
                    && !priceObj.getInitial_price().equals(priceObj.getFinal_price())) {
                ViewUtils.setNumberTypeface(tvOriginalPrice, 2);
                SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.rmb_symbol)
                        + formatInteger(priceObj.getInitial_price()));
                spannableString.setSpan(new StrikethroughSpan(), 0, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOriginalPrice.setText(spannableString);
                tvOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            // This view never shows the lowest-in-history badge. Visibility is set in both
            // branches because holders are reused.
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
        // Only an is_open value of "1" counts as public. Any other value, including null, shows
        // the make-public prompt with a tap target.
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

            // The container is reused across binds, so the views added below would pile up without
            // this clear.
            llCardDesc.removeAllViews();

            ViewUtils.setNumberTypeface(tvData0, 4);
            ViewUtils.setNumberTypeface(tvData1, 4);
            ViewUtils.setNumberTypeface(tvData2, 4);
            ViewUtils.setNumberTypeface(tvData3, 4);

            // 个人信息卡片
            TextView tvInfo = new TextView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the name take the remaining width and ellipsize, leaving the level
            // badge and logo fully visible at the end.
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
            // The 14dp minimum size keeps the badge at least square when the level is a single
            // character.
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

            containerView.setOnClickListener(new PsnCardClickListener(context, name));
        }
    }

    /**
     * Fires the request without using the response: it runs on the IO scheduler, and the empty
     * subscriber on the main thread ignores any result.
     */
    public static void sendRequest(String link) {
        ApiClient.getApi().requestUrl(link).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new NoOpSubscriber());
    }

}
