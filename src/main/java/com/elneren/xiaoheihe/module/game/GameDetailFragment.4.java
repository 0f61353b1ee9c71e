package com.elneren.xiaoheihe.module.game;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.RelatedGoodsInfo;
import com.elneren.xiaoheihe.bean.game.CommentTrendInfo;
import com.elneren.xiaoheihe.bean.game.GameCommentStatsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.bean.game.GameScriptKillRoleObj;
import com.elneren.xiaoheihe.bean.game.GlobalRegionPriceObj;
import com.elneren.xiaoheihe.bean.game.MobileGameDetailsObj;
import com.elneren.xiaoheihe.bean.mall.MallProductObj;
import com.elneren.xiaoheihe.module.common.component.CollapsibleView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This fragment binds a game's detail page: cover and screenshots, regional prices, script-kill
 * roles, the rating card, the related-goods float and the bottom action buttons. It receives mall
 * order callbacks from the cart dialog.
 */
public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {
    CardView infoCard;
    CardView regionPriceCard;
    LinearLayout regionPriceContainer;
    View priceDivider;
    RecyclerView screenshotList;
    BaseRecyclerAdapter<GameScreenshotObj> screenshotAdapter;
    CardView rolesCard;
    RecyclerView rolesRecycler;
    View commentEntryView;
    String gameType;
    GameDetailsWrapperObj gameDetails;
    ImageView coverImage;
    ImageView coverImage2;
    // 底部按钮
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;
    private RecyclerView.ItemDecoration commentItemDecoration;
    private boolean isVisibleToUser = true;

    private void bindRegionPrices() { // 全区价格趋势
        List<GlobalRegionPriceObj> prices = gameDetails.getRegion_prices();
        if (!StringUtils.isEmptyList(prices)) {
            regionPriceCard.setVisibility(View.VISIBLE);
            TextView tv_title = priceDivider.findViewById(R.id.tv_title);
            TextView tv_more = priceDivider.findViewById(R.id.tv_more);
            ImageView iv_more = priceDivider.findViewById(R.id.iv_more);
            View vg_more = priceDivider.findViewById(R.id.vg_more);
            tv_title.setText("低价排名");
            tv_more.setText("全区价格/趋势");
            iv_more.setColorFilter(com.elneren.xiaoheihe.utils.ResourceUtils.getColor(R.color.text_primary_color));
            tv_more.setTextColor(com.elneren.xiaoheihe.utils.ResourceUtils.getColor(R.color.text_primary_color));
            // The container is cleared first so that rebinding does not append duplicate price
            // rows.
            regionPriceContainer.removeAllViews();
            vg_more.setOnClickListener(new GlobalPricesClickListener2(this));
            for (GlobalRegionPriceObj priceObj : prices) {
                View view = layoutInflater.inflate(R.layout.item_global_price_trend, regionPriceContainer, false);
                BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.item_global_price_trend, view);
                GlobalPriceBinder.bindPriceItem(holder, priceObj);
                regionPriceContainer.addView(view);
            }
        } else {
            regionPriceCard.setVisibility(View.GONE);
        }
    }

    // 关注
    private View createFollowButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        // The follow button's look and click depend on the current follow state. The new bottom
        // bar's single button below uses the same state.
        bindFollowButton(holder, gameDetails.getFollow_state());
        return view;
    }

    private void showRelatedGoodsFloat() {
        CollapsibleView cvContainerFloat = contentView.findViewById(R.id.cv_container_float);
        // This returns before the flag is cleared, so a later call can still show the float once
        // the container exists.
        if (cvContainerFloat == null) return;
        if (isVisibleToUser) {
            // Every link down to the good is checked, because any of them may be absent. If any is
            // missing, the float is hidden and the purchase hint is shown instead.
            if (gameDetails != null && gameDetails.getGameDetailsObj() != null && gameDetails.getGameDetailsObj().getRelated_good() != null && gameDetails.getGameDetailsObj().getRelated_good().getGood() != null) {
                RelatedGoodsInfo relateGoodsObj = gameDetails.getGameDetailsObj().getRelated_good();
                View tinyView = LayoutInflater.from(activity).inflate(R.layout.item_related_goods_tinny, null, false);
                View normalView = LayoutInflater.from(activity).inflate(R.layout.item_related_goods, null, false);
                MallProductObj productObj = relateGoodsObj.getGood();
                TextView tvItemNum = tinyView.findViewById(R.id.tv_item_num);
                tvItemNum.setText(relateGoodsObj.getRelated_goods_num_desc());
                ImageView ivImg = normalView.findViewById(R.id.iv_img_rec_float);
                ImageLoader.loadImage(productObj.getHead_image(), ivImg);
                ViewGroup vgPriceContainer = normalView.findViewById(R.id.ll_price_related);
                GameCardBinder.bindPriceViews(vgPriceContainer, productObj.getPrice());
                TextView tvRelatedName = normalView.findViewById(R.id.tv_related_name);
                tvRelatedName.setText(productObj.getName());
                cvContainerFloat.setBackgroundColor(activity.getResources().getColor(R.color.text_primary_color_alpha90));
                // The float holds two views, the expanded product card and the compact count. The
                // close button and the timed runnable both switch to the compact view.
                cvContainerFloat.setViews(normalView, tinyView);
                normalView.setOnClickListener(new GameInfoClickListener(this, productObj));
                View ivBgClose = normalView.findViewById(R.id.iv_bg_close);
                ivBgClose.setOnClickListener(new CollapsibleToggleClickListener(this, cvContainerFloat, tinyView));
                // A Handler built without a Looper posts to the calling thread's Looper, so this
                // must run on a thread that has one.
                Handler handler = new Handler();
                // 展示一段时间后收起
                handler.postDelayed(new CollapseFloatRunnable(this, cvContainerFloat, tinyView),
                        Integer.parseInt(relateGoodsObj.getDuration() == null ? "3" : relateGoodsObj.getDuration()) * 1000);
            } else {
                cvContainerFloat.setVisibility(View.GONE);
                showPurchaseProtectedHint();

            }
            // Either branch clears the flag, so the float or the hint is set up at most once per
            // fragment. Later calls do nothing.
            isVisibleToUser = false;
        }
    }

    // 关注 新版底部栏
    private View createSingleFollowButton() {
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        bindFollowView(view, gameDetails.getFollow_state());
        return view;
    }

    // 剧本杀角色列表
    private void bindRoles() {
        List<GameScriptKillRoleObj> roles = gameDetails.getRoles();
        if (roles != null && roles.size() > 0) {
            rolesCard.setVisibility(View.VISIBLE);
            rolesRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            rolesRecycler.setNestedScrollingEnabled(false);
            rolesRecycler.setClipChildren(false);
            // With clipping off, cards scroll into the 10dp side padding instead of being cut at
            // its edge.
            rolesRecycler.setClipToPadding(false);
            int padding = DisplayUtils.dpToPx(activity, 10);
            rolesRecycler.setPadding(padding, 0, padding, 0);
            // The decoration is created once and reused. It is removed before being added again on
            // rebinding, because adding it twice would stack the 6dp gaps.
            if (commentItemDecoration == null) {
                commentItemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int curPos = parent.getChildAdapterPosition(view);
                        // The first role card sits flush against the padding, and every later card
                        // gets a 6dp gap on its left.
                        if (curPos == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(DisplayUtils.dpToPx(activity, 6), 0, 0, 0);
                        }
                    }
                };
            } else {
                rolesRecycler.removeItemDecoration(commentItemDecoration);
            }
            rolesRecycler.addItemDecoration(commentItemDecoration);
            // The card width is half of the screen minus 35dp, rounded to the nearest pixel by +
            // 0.5f. For example, a 1080px screen at density 3 gives (1080 - 105) / 2 = 487.5,
            // which becomes 488.
            int width = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 35)) / 2.0f + 0.5f);
            BaseRecyclerAdapter<GameScriptKillRoleObj> roleAdapter = new BaseRecyclerAdapter<GameScriptKillRoleObj>(activity, roles, R.layout.item_script_kill_role) {
                @Override
                public void bindItem(ViewHolder holder, GameScriptKillRoleObj roleObj) {
                    GameCardBinder.bindScriptKillRole(holder, roleObj, width);
                }
            };
            rolesRecycler.setAdapter(roleAdapter);
            rolesCard.setOnClickListener(new KillRolesClickListener(this, roles));
        } else {
            rolesCard.setVisibility(View.GONE);
        }
    }

    // 代购中
    private View createPurchaseButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView iv = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        iv.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);
        tvName.setTextColor(f2().getColor(R.color.white));
        tvName.setText(R.string.purchase_in_progress);
        vgBtn.setBackgroundResource(R.drawable.btn_green_2dp);
        String orderId = gameDetails.getGameDetailsObj().getOrder_id();
        String orderType = gameDetails.getGameDetailsObj().getOrder_type();
        // The button opens the order only when an order id is present. Otherwise it is
        // display-only.
        if (!StringUtils.isEmpty(orderId)) {
            view.setOnClickListener(new OrderClickListener(this, orderId, orderType));
        }
        return view;
    }

    // 绑定趋势图
    private void bindCommentTrend(BaseRecyclerAdapter.ViewHolder holder, GameDetailsObj gameDetailsObj, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        List<CommentTrendInfo> commentTrendInfos = gameDetailsObj.getComment_trend();
        bindCommentSection(holder, commentTrendInfos, commentStatsObj, avgScore, extraDesc);
    }

    // 已拥有
    private View createOwnedButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView iv = holder.getView(R.id.iv_icon);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvDesc = holder.getView(R.id.tv_desc);
        TextView tvTag = holder.getView(R.id.tv_tag);
        iv.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        iv.setImageResource(R.drawable.common_selected_line_24x24);
        iv.setColorFilter(f2().getColor(R.color.text_hint_color));
        tvName.setTextColor(f2().getColor(R.color.text_hint_color));
        tvName.setText(R.string.own);
        vgBtn.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        return view;
    }

    // 绑定趋势图
    private void bindMobileCommentTrend(BaseRecyclerAdapter.ViewHolder holder, MobileGameDetailsObj mobileGameDetailsObj, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        List<CommentTrendInfo> commentTrendInfos = mobileGameDetailsObj.getComment_trend();
        bindCommentSection(holder, commentTrendInfos, commentStatsObj, avgScore, extraDesc);
    }

    // 已拥有 新版底部栏
    private View createSingleOwnedButton() {
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        ImageView iv = view.findViewById(R.id.iv_img);
        tvDesc.setText(R.string.own);
        tvDesc.setTextColor(activity.getResources().getColor(R.color.text_hint_color));
        iv.setImageResource(R.drawable.common_selected_line_24x24);
        iv.setColorFilter(activity.getResources().getColor(R.color.text_hint_color));
        return view;
    }

    /**
     * This binds the rating card shared by the PC and mobile detail objects: a statistics tab with
     * the score and star bars, and a trend tab with a bar chart of monthly up and down counts.
     */
    private void bindCommentSection(BaseRecyclerAdapter.ViewHolder holder, List<CommentTrendInfo> commentTrendInfos, GameCommentStatsObj commentStatsObj, String avgScore, String extraDesc) {
        final View vgSwitch = holder.getView(R.id.ll_switch);
        final TextView tvSwitchLeft = holder.getView(R.id.tv_switch_left);
        final TextView tvSwitchRight = holder.getView(R.id.tv_switch_right);
        final TextView tvTitle = holder.getView(R.id.tv_title);
        final ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        final View vgCount = holder.getView(R.id.vg_count);
        final View vgTrend = holder.getView(R.id.vg_trend);
        final TextView tv_score_stats = holder.getView(R.id.tv_score_stats);
        final TextView tvScoreComment = holder.getView(R.id.tv_score_comment);
        final View vgScoreStats = holder.getView(R.id.vg_score_stats);
        final TextView tvRule = holder.getView(R.id.tv_rule);
        final TextView tvCommentInfo = holder.getView(R.id.tv_comment_info);
        // The rating divider is kept in a field so it can be reached outside this binding.
        commentEntryView = holder.getView(R.id.divider_rating);
        final BarChart bcTrend = holder.getView(R.id.bc_trend);
        updateCommentVisibility(false);
        if (tvCommentInfo != null) {
            if (commentStatsObj != null && !StringUtils.isEmpty(commentStatsObj.getExtra_desc())) {
                tvCommentInfo.setVisibility(View.VISIBLE);
                tvCommentInfo.setText(commentStatsObj.getExtra_desc());
            } else {
                tvCommentInfo.setVisibility(View.GONE);
            }
        }

        tvSwitchLeft.setText("评分统计");
        tvSwitchRight.setText("评分趋势");
        tvTitle.setText("游戏评价");

        // The statistics tab starts selected (disabled), and the trend tab is the one that can be
        // tapped.
        tvSwitchRight.setEnabled(true);
        tvSwitchLeft.setEnabled(false);

        tvSwitchLeft.setOnClickListener(new TabSwitchClickListener(this, tvSwitchRight, tvSwitchLeft, vgTrend, vgCount));

        tvSwitchRight.setOnClickListener(new ChartTabClickListener(this, bcTrend, tvSwitchLeft, tvSwitchRight, vgCount, vgTrend));

        // comment_stats
        if (commentStatsObj != null) {
            // The extra description takes precedence over the average score and is drawn smaller
            // on a fixed gradient. The score is drawn bold and large, in colours derived from its
            // value.
            if (!StringUtils.isEmpty(extraDesc)) {
                tv_score_stats.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_14));
                tv_score_stats.setText(extraDesc);
                tvScoreComment.setPadding(0, DisplayUtils.dp2px(activity, 7), 0, 0);
                vgScoreStats.setBackgroundDrawable(DisplayUtils.createGradientDrawable(DisplayUtils.dp2px(activity, 2), activity.getResources().getColor(R.color.user_level_1_start), activity.getResources().getColor(R.color.user_level_1_end)));
            } else if (!StringUtils.isEmpty(avgScore)) {
                ViewUtils.setTypefaceStyle(tv_score_stats, 1);
                tv_score_stats.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_34));
                tv_score_stats.setText(avgScore);
                tvScoreComment.setPadding(0, 0, 0, 0);
                vgScoreStats.setBackgroundDrawable(DisplayUtils.createGradientDrawable(DisplayUtils.dp2px(activity, 2), GameCardBinder.getRatingStartColor(activity, avgScore), GameCardBinder.getRatingEndColor(activity, avgScore)));
            } else {
                // INVISIBLE keeps the score block's space in the layout, whereas GONE would
                // collapse it.
                vgScoreStats.setVisibility(View.INVISIBLE);
            }

            String num = NumberUtils.formatNumber(commentStatsObj.getScore_comment()) + "";
            tvScoreComment.setText(String.format(m2(R.string.rating_user_num_format), num));

            setScoreProgress(holder.getView(R.id.pb_star_5), commentStatsObj.getStar_5());
            setScoreProgress(holder.getView(R.id.pb_star_4), commentStatsObj.getStar_4());
            setScoreProgress(holder.getView(R.id.pb_star_3), commentStatsObj.getStar_3());
            setScoreProgress(holder.getView(R.id.pb_star_2), commentStatsObj.getStar_2());
            setScoreProgress(holder.getView(R.id.pb_star_1), commentStatsObj.getStar_1());

            Drawable infoDrawable = activity.getResources().getDrawable(R.drawable.ic_0icon_action_question_16);
            infoDrawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 9), DisplayUtils.dp2px(activity, 9));
            tvRule.setCompoundDrawables(null, null, infoDrawable, null);
            tvRule.setOnClickListener(new RatingRoleClickListener(this));
        } else {
            // Without statistics, only the count view is hidden. The trend chart can still show
            // when trend data exists.
            vgCount.setVisibility(View.GONE);
        }

        ImageView iv_chart_bg = holder.getView(R.id.iv_chart_bg);
        if (commentTrendInfos != null && commentTrendInfos.size() > 0) {
            bcTrend.setVisibility(View.VISIBLE);
            iv_chart_bg.setVisibility(View.VISIBLE);
            ArrayList<KeyDescObj> descObjs0 = new ArrayList<>();
            ArrayList<KeyDescObj> descObjs1 = new ArrayList<>();
            // 填充数据中存在的月份
            Long sTime = Long.valueOf(0) + commentTrendInfos.get(0).getTime();
            Timestamp sDt = new Timestamp((long) sTime * 1000);
            Date date = new Date(sDt.getTime());
            // 数组中第一位的月份
            int sMonth = date.getMonth() + 1 + commentTrendInfos.size() / 2;
            // 补足12个月，显示没有数据的月份
            for (int boolFlash = 0; descObjs0.size() + commentTrendInfos.size() < 24; boolFlash ^= 1) {
                // This wraps sMonth into 1..12: 13 becomes 1 and 12 % 12 == 0 becomes 12.
                int m = sMonth % 12;
                if (m == 0) {
                    m = 12;
                }
                KeyDescObj data0 = new KeyDescObj();
                data0.setValue(0 + "");
                data0.setTag(m + "月");
                descObjs0.add(data0);
                // 为了没有数据的月显示红绿颜色是对半进行填补的
                KeyDescObj data1 = new KeyDescObj();
                data1.setValue(0 + "");
                data1.setTag(m + "月");
                descObjs1.add(data1);
                if (boolFlash != 0) sMonth++;
            }
            // 填充数据中存在的点
            for (CommentTrendInfo trendInfo : commentTrendInfos) {
                KeyDescObj data0 = new KeyDescObj();
                data0.setValue(trendInfo.getUp_count() == null ? 0 + "" : trendInfo.getUp_count() + "");
                // Times are in seconds. A missing time falls back to 0, the epoch, so that point
                // is labelled with the epoch's month in the local time zone.
                Timestamp dt = new Timestamp(trendInfo.getTime() == null ? 0 : (long) trendInfo.getTime() * 1000);
                Date d = new Date(dt.getTime());
                data0.setTag(d.getMonth() + 1 + "月");
                descObjs0.add(data0);
                KeyDescObj data1 = new KeyDescObj();
                // Down counts are negated so they plot below the axis, opposite the up counts in
                // descObjs0. A missing count plots as 0. These entries carry no tag, so month
                // labels come only from descObjs0.
                data1.setValue((trendInfo.getDown_count() == null ? 0 + "" : -trendInfo.getDown_count() + ""));
                descObjs1.add(data1);
            }
            setupPriceChart(iv_chart_bg, bcTrend, descObjs0, descObjs1);
        } else {
            // Without trend data, the tab switch is hidden along with the chart, so nothing can
            // switch to an empty trend view.
            vgSwitch.setVisibility(View.GONE);
            bcTrend.setVisibility(View.GONE);
            iv_chart_bg.setVisibility(View.GONE);
        }
    }

    private View createBottomButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        bindBottomKeyDescButton(holder, gameDetails.getBottom_btn());
        return view;
    }

    // 截图 封面
    private void bindScreenshots() {
        // "script" games keep the whole cover visible with FIT_CENTER, while other types fill the
        // frame with CENTER_CROP.
        if ("script".equals(gameType)) {
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        List<GameScreenshotObj> screenshots = gameDetails.getScreenshots();
        // The first screenshot becomes the selected one and feeds the cover.
        if (screenshots != null && screenshots.size() > 0) {
            selectScreenshot(screenshots, screenshots.get(0));
            refreshCover();
        }
        // 截图
        if (screenshots != null && screenshots.size() > 1) {
            screenshotList.setVisibility(View.VISIBLE);
            screenshotList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            screenshotList.setPadding(DisplayUtils.dp2px(activity, 2), 0, DisplayUtils.dp2px(activity, 2), 0);
            // Old scroll listeners are cleared so that rebinding does not accumulate them on the
            // same RecyclerView.
            screenshotList.clearOnScrollListeners();
            screenshotAdapter = new ScreenshotAdapter(this, activity, screenshots, R.layout.item_game_screenshots_banner, screenshots);
            screenshotList.setAdapter(screenshotAdapter);
        } else {
            screenshotList.setVisibility(View.GONE);
        }
    }
}
