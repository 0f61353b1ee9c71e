package com.elneren.xiaoheihe.module.game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.app.IxriLinApplication;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.module.common.component.tickerview.TickerStyle;
import com.elneren.xiaoheihe.module.common.component.tickerview.TickerView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.DrawableUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.SpannableUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.videoplayer.HVideoView;
import com.elneren.xiaoheihe.videoplayer.config.PlayerState;
import com.elneren.xiaoheihe.videoplayer.ui.VideoInteractionListener;
import com.elneren.xiaoheihe.videoplayer.ui.VideoStateListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Game detail screen. Builds the bottom bar buttons (purchase, subscribe, developer test,
 * wishlist), the tag list, subscribe awards, the purchase-protected hint and the trailer player.
 */
public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback{

    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;
    private List<LinkInfoObj> linkInfoList = new ArrayList<>();
    private boolean hasSku;
    String gameType;

    GameDetailsWrapperObj gameDetails;
    HVideoView videoView;
    ViewGroup videoContainer;
    private boolean isVideoPlaying = false;
    RecyclerView linkList2;
    CardView subscribeAwardsCard;
    RecyclerView awardList;
    ImageView coverImage2;
    BaseRecyclerAdapter<GameScreenshotObj > screenshotAdapter;

    /**
     * Builds the purchase button. Its background, icon, price text and discount tag follow the
     * console type, the ixrilin price, the coupon and the lowest-price flags.
     */
    private View createPurchaseButton2() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);
        TextView tvAfter = (TextView) holder.getView(R.id.tv_after);
        tvDesc.setVisibility(View.GONE);
        ivIcon.setVisibility(View.GONE);
        tvAfter.setVisibility(View.GONE);

        boolean isSuperLow = false, isLeviosa = false;
        // Super-lowest wins over the lowest flags, so the two states never both hold. isLeviosa
        // needs is_lowest and new_lowest both equal to "1".
        if (gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().isSuper_lowest()) {
            isSuperLow = true;
        } else if (gameDetails.getPrice() != null && "1".equals(gameDetails.getPrice().getIs_lowest()) && "1".equals(gameDetails.getPrice().getNew_lowest())) {
            isLeviosa = true;
        }

        if (isSuperLow) {
            vgBtn.setBackgroundResource(R.drawable.gradient_super_cost_green_4dp);
        } else if (isLeviosa) {
            Drawable cond = DrawableUtils.createRoundedDrawable(activity, R.color.lowest_discount_color, 2.0f);
            vgBtn.setBackground(cond);
        } else {
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);
        }

        tvName.setTextColor(getResources().getColor(R.color.white));
        boolean hasPrice = true;

        StringBuilder priceStr = new StringBuilder();

        // Console games always show the plain purchase label, even when a ixrilin price exists,
        // because this check comes first.
        if ("console".equals(gameType)) {
            // 主机
            priceStr.append(getString(R.string.purchase));
            tvTag.setVisibility(View.GONE);
            hasPrice = false;
        } else if (gameDetails.getIxrilin_price() != null) {
            GamePriceObj gamePriceObj = gameDetails.getIxrilin_price();
            // 显示图标
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.wallet_money_filled_24x24);
            ivIcon.setColorFilter(activity.getResources().getColor(R.color.white));
            int size = DisplayUtils.dp2px(activity, 10);
            // The wallet icon is forced to a 10 dp square, replacing the params from the layout
            // file.
            ivIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            DisplayUtils.setMargins(ivIcon, 0, DisplayUtils.dp2px(activity, 1.5f), DisplayUtils.dp2px(activity, 1f), 0);

            if (gameDetails.getIxrilin_price().getCoupon_info() != null && NumberUtils.parseInt(gameDetails.getIxrilin_price().getCoupon_info().getMax_reduce()) > 0) {
                // 有优惠券
                tvAfter.setVisibility(View.VISIBLE);
                tvAfter.setText("券后");
                // Price after the coupon is cost minus max_reduce, floored at zero. With cost "98"
                // and max_reduce "20" it shows 78. With cost "30" and max_reduce "50" it shows 0
                // rather than a negative price.
                tvName.setText(GameCardBinder.formatPrice(String.valueOf(Math.max(0, NumberUtils.parseInt(gamePriceObj.getCost_coin()) - NumberUtils.parseInt(gamePriceObj.getCoupon_info().getMax_reduce())))));
                ViewUtils.setTypeface(tvName, 1);
            } else {
                String strCost = GameCardBinder.formatPrice(gameDetails.getIxrilin_price().getCost_coin());
                tvName.setText(SpannableUtils.buildSpan(String.format(getString(R.string.purchase_cost_rmb), strCost),
                        activity.getResources().getColor(R.color.white), 0, strCost.length(), true,
                        IxriLinApplication.getInstance().getFontManager().getTypeface(1), null));
            }

            // The discount tag shows only when the discount parses above zero. Its text colour
            // follows the same super-low, lowest or default state as the button background.
            if (NumberUtils.parseDouble(gameDetails.getIxrilin_price().getDiscount()) > 0) {
                tvTag.setVisibility(View.VISIBLE);

                int textColor;
                if (isSuperLow) {
                    textColor = getResources().getColor(R.color.super_cost_green);
                } else if (isLeviosa) {
                    textColor = getResources().getColor(R.color.lowest_discount_color);
                } else {
                    textColor = getResources().getColor(R.color.text_primary_color);
                }

                tvTag.setBackgroundDrawable(DisplayUtils.createTextDrawable(DisplayUtils.dp2px(activity, 34),
                        getResources().getColor(R.color.reference_color),
                        GameCardBinder.formatDiscount(gameDetails.getIxrilin_price().getDiscount(), true),
                        IxriLinApplication.getInstance().getFontManager().getTypeface(2),
                        getResources().getDimensionPixelSize(R.dimen.text_size_10),
                        textColor, 0));
            } else {
                tvTag.setVisibility(View.GONE);
            }
        } else {
            priceStr.append(getString(R.string.purchase));
            tvTag.setVisibility(View.GONE);
            hasPrice = false;
        }

        // priceStr is only filled by the no-price branches. The priced branch has already written
        // tvName itself.
        if (!hasPrice) {
            tvName.setText(priceStr);
        }

        view.setOnClickListener(new PurchaseClickListener(this));

        // hasSku is a one-shot flag. It is cleared before checkCertAndPurchase so later rebuilds
        // of the button do not start the purchase again.
        if (hasSku) {
            hasSku = false;
            checkCertAndPurchase();
        }

        return view;
    }

    private void bindSubscribeAwards() {
        List<KeyDescObj> awards  = null;
        if (gameDetails.getSubscribe_info() != null &&
                gameDetails.getSubscribe_info().getAwards() != null) {
            awards = gameDetails.getSubscribe_info().getAwards().getList();
        }
        // Null or empty awards hide the whole card.
        if (awards != null && !awards.isEmpty()) {
            // Reached only when the awards list is non-empty, which means subscribe_info and its
            // awards were non-null above.
            final String reached = gameDetails.getSubscribe_info().getAwards().getReached();
            subscribeAwardsCard.setVisibility(View.VISIBLE);
            awardList.setLayoutManager(new LinearLayoutManager(activity));
            awardList.setNestedScrollingEnabled(false);
            BaseRecyclerAdapter<KeyDescObj> adapter = new BaseRecyclerAdapter<KeyDescObj>(activity, awards, R.layout.item_subscribe_awards) {
                @Override
                public void bindViewHolder(ViewHolder holder, KeyDescObj item) {
                    View indicatorTop = holder.getView(R.id.indicator_top);
                    View indicatorBottom = holder.getView(R.id.indicator_bottom);
                    TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                    TextView tvName = (TextView) holder.getView(R.id.tv_title);
                    TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);

                    tvName.setText(item.getTitle());
                    tvDesc.setText(item.getDesc());
                    ImageLoader.loadImage(item.getImg(), ivImg);
                    // reached is a count compared with the 1-based row number. With reached "2",
                    // rows 1 and 2 draw as reached and row 3 onward do not.
                    boolean isReached = NumberUtils.parseInt(reached) >= holder.getAdapterPosition() + 1;
                    // Only the last row of a list with more than one item hides its bottom
                    // connector. INVISIBLE keeps the row height. A single-item list keeps its
                    // connector visible.
                    boolean isEnd = getItemCount() > 1 && holder.getAdapterPosition() + 1 == getItemCount();
                    tvNum.setText(String.format(Locale.US, "%d", holder.getAdapterPosition() + 1));
                    indicatorTop.setBackgroundColor(getResources().getColor(isReached ? R.color.text_primary_color : R.color.divider_color_concept));
                    indicatorBottom.setBackgroundColor(getResources().getColor(isReached ? R.color.text_primary_color : R.color.divider_color_concept));
                    tvNum.setBackgroundResource(isReached ? R.drawable.circle_text_primary : R.drawable.circle_white_primary_border);
                    tvNum.setTextColor(getResources().getColor(isReached ? R.color.white : R.color.text_primary_color));
                    indicatorBottom.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);
                }
            };
            awardList.setAdapter(adapter);
        } else {
            subscribeAwardsCard.setVisibility(View.GONE);
        }
    }

    private View createSubscribeButton() {
        String state = gameDetails.getSubscribe_state();

        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);

        bindSubscribeButton(holder, state);

        return view;
    }

    /**
     * Binds the subscribe button for the given state. It can be called again on the same holder to
     * redraw after the state changes.
     */
    private void bindSubscribeButton(BaseRecyclerAdapter.ViewHolder holder, String state) {
        View rootView = holder.getConvertView();
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);

        tvTag.setVisibility(View.GONE);

        // Any state other than "unsubscribing", null included, renders as already reserved. The
        // click listener gets the same state string used for this bind.
        if ("unsubscribing".equals(state)) {
            // 预约
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_reserve_24);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setText(R.string.reserve);
            tvDesc.setVisibility(View.GONE);
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

            showSubscribeDialog(holder);
        } else {
            ivIcon.setVisibility(View.GONE);
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            tvName.setText(R.string.reserved);
            if (gameDetails.getSubscribe_info() != null &&
                    NumberUtils.parseLong(gameDetails.getSubscribe_info().getCount()) > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setTextColor(getResources().getColor(R.color.text_secondary_color));
                tvDesc.setText(String.format(ResourceUtils.getString(R.string.game_subscribed_count), gameDetails.getSubscribe_info().getCount()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            vgBtn.setBackgroundResource(R.drawable.btn_reference_2dp);
        }

        rootView.setOnClickListener(new SubscribeClickListener(this, holder, state));
    }

    private View createDeveloperTestButton() {
        String state = gameDetails.getDeveloper_test_state();

        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);

        bindDeveloperTestButton(holder, state);

        return view;
    }

    private void bindTags() {
        // Without details the tag list and its adapter are left untouched.
        if (gameDetails == null) {
            return;
        }

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        linkList2.setLayoutManager(new FlexboxLayoutManager(activity));
        List<GameDetailTagWrapperObj> mDataList = new ArrayList<>();
        GameDetailTagWrapperObj obj;

        // Tag order is coupon, platform, special tags, genres, hot tags. The add-tag entry is
        // always appended last, so the adapter never gets an empty list.
        if (gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().getCoupon_info() != null) {
            obj = new GameDetailTagWrapperObj();
            obj.setType("TYPE_COUPON");
            KeyDescObj couponObj = new KeyDescObj();
            couponObj.setDesc(gameDetails.getIxrilin_price().getCoupon_info().getCoupon_desc());
            couponObj.setProtocol(gameDetails.getIxrilin_price().getCoupon_info().getCoupon_protocol());
            obj.setTag_info(couponObj);
            mDataList.add(obj);
        }

        if (!StringUtils.isEmpty(gameDetails.getPlatforms_list())) {
            obj = new GameDetailTagWrapperObj();
            obj.setType("TYPE_PLATFORM");
            obj.setPlatforms_list(gameDetails.getPlatforms_list());
            mDataList.add(obj);
        }

        if (!StringUtils.isEmpty(gameDetails.getSpecial_tags_v2())) {
            for (int i = 0; i < gameDetails.getSpecial_tags_v2().size(); i++) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_SPECIAL");
                obj.setTag_info(gameDetails.getSpecial_tags_v2().get(i));
                mDataList.add(obj);
            }
        }

        // Genres are skipped for mobile games.
        if (!gameDetails.isMobile() && gameDetails.getGameDetailsObj().getGenres_list() != null) {
            for (KeyDescObj keyDescObj : gameDetails.getGameDetailsObj().getGenres_list()) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_GENRES");
                // The type is written onto the KeyDescObj taken from gameDetails itself, not onto
                // a copy.
                keyDescObj.setType("TYPE_GENRES");
                obj.setTag_info(keyDescObj);
                mDataList.add(obj);
            }
        }

        if (gameDetails.getHot_tags() != null) {
            for (KeyDescObj keyDescObj : gameDetails.getHot_tags()) {
                obj = new GameDetailTagWrapperObj();
                obj.setType("TYPE_HOT_TAG");
                keyDescObj.setType("TYPE_HOT_TAG");
                obj.setTag_info(keyDescObj);
                mDataList.add(obj);
            }
        }

        obj = new GameDetailTagWrapperObj();
        obj.setType("TYPE_ADD_TAG");
        mDataList.add(obj);

        TagAdapter adapter = new TagAdapter(this, activity, mDataList);
        linkList2.setAdapter(adapter);
    }

    private View createWishlistButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        // A missing details object or a null flag falls back to "0". Only "1" gets a click
        // listener in bindWishlistButton.
        String state = gameDetails.getGameDetailsObj() != null &&
                gameDetails.getGameDetailsObj().getDisplay_add_wishlist() != null ? gameDetails.getGameDetailsObj().getDisplay_add_wishlist() : "0";
        bindWishlistButton(view, state);

        return view;
    }

    /**
     * Binds the developer test button for the given state. It reuses the holder views, so every
     * view it changes is set in each branch.
     */
    final void bindDeveloperTestButton(BaseRecyclerAdapter.ViewHolder holder, String state) {
        View rootView = holder.getConvertView();
        View vgBtn = holder.getView(R.id.vg_btn);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        TextView tvTag = (TextView) holder.getView(R.id.tv_tag);

        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        // Only state "0" offers the apply action. "1" shows success, "-1" shows failure, and any
        // other value, null included, shows applied. Clicks are turned off in those cases.
        if (!"0".equals(state)) {
            ivIcon.setVisibility(View.GONE);
            if ("1".equals(state)) {
                tvName.setText(getString(R.string.apply_success));
            } else if ("-1".equals(state)) {
                tvName.setText(getString(R.string.apply_failed));
            } else {
                tvName.setText(getString(R.string.applied));
            }
            tvName.setTextColor(getResources().getColor(R.color.text_secondary_color));
            vgBtn.setBackgroundResource(R.drawable.btn_reference_2dp);
            rootView.setClickable(false);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(R.drawable.ic_star_24);
            tvName.setText(getString(R.string.apply_beta));
            tvName.setTextColor(getResources().getColor(R.color.white));
            vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

            rootView.setOnClickListener(new DeveloperTestClickListener(this, holder));
        }
    }

    private void showPurchaseProtectedHint() {
        if (contentView.findViewById(R.id.tv_purchase_protected) != null) {
            TextView tvPurchaseProtected = (TextView) contentView.findViewById(R.id.tv_purchase_protected);
            // The hint shows only when the stored flag is "1", the game is not mobile, details
            // exist and the game can be purchased.
            if (!("1".equals(PrefsUtils.getString("display_purchase_guarantee", "0"))) || gameDetails.isMobile() ||
                    gameDetails.getGameDetailsObj() == null || !isPurchasable()) {
                tvPurchaseProtected.setVisibility(View.GONE);
            } else {
                LogUtils.logEvent("user_guide", "protected");
                Drawable drawable = getResources().getDrawable(R.drawable.ic_purchase_protect);
                // setCompoundDrawables draws with the bounds already on the drawable, so they must
                // be set here, at 12 x 14 dp.
                drawable.setBounds(0, 0, DisplayUtils.dp2px(activity, 12), DisplayUtils.dp2px(activity, 14));
                tvPurchaseProtected.setVisibility(View.VISIBLE);
                tvPurchaseProtected.setCompoundDrawables(drawable, null, null, null);
                tvPurchaseProtected.setOnClickListener(new PurchaseProtectedClickListener(this));
                // Fade the hint out after a few seconds and do not show it again
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tvPurchaseProtected, "alpha", 1f, 0f).setDuration(300);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                tvPurchaseProtected.setVisibility(View.GONE);
                                PrefsUtils.putString("display_purchase_guarantee", "0");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }
                }, 5000);
            }
        }
    }

    private void bindWishlistButton(View view, String wishListState) {
        View vgBtn = view.findViewById(R.id.vg_btn);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);

        tvDesc.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        // "1" offers adding to the wishlist and is clickable. "2" shows it as already added,
        // without a listener. Any other value sets neither text nor listener.
        if ("1".equals(wishListState)) {
            ivIcon.setImageResource(R.drawable.ic_0icon_platform_steam_164);
            tvName.setTextColor(getResources().getColor(R.color.text_primary_color));
            tvName.setText("加入愿望单");
            // steam
            view.setOnClickListener(new AddWishlistClickListener(this));
        } else if ("2".equals(wishListState)) {
            ivIcon.setImageResource(R.drawable.ic_0icon_platform_steam_16);
            tvName.setTextColor(getResources().getColor(R.color.text_hint_color));
            tvName.setText("已加入愿望单");
        }
        vgBtn.setBackgroundResource(R.drawable.btn_divider_concept_2dp);
        ivIcon.setVisibility(View.GONE);
        ivIcon.setColorFilter(activity.getResources().getColor(R.color.text_primary_color));
    }

    private void setupTickerView(TickerView layoutPrice) {
        // Ticker for the price: 16 dp text, 500 ms decelerating animation, digits free to scroll
        // either way.
        layoutPrice.setCharacterLists(TickerStyle.getDefaultCharacterList());
        layoutPrice.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
        layoutPrice.setTextSize(DisplayUtils.dp2px(activity, 16));
        layoutPrice.setTypeface(IxriLinApplication.getInstance().getFontManager().getTypeface(1));
        layoutPrice.setAnimationDuration(500L);
        layoutPrice.setAnimationInterpolator(new DecelerateInterpolator());
        layoutPrice.setGravity(Gravity.START);
        layoutPrice.setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY);
    }

    final void submitGameRequest(String gameId, String type) {
        addDisposable(ApiClient.getService().postGameRequest(gameId, type, null)
                .F5(io.reactivex.w0.b.c())
                .X3(io.reactivex.q0.d.a.b())
                .G5(new ResultObserver<>()));
    }

    private void initVideoPlayer() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Height keeps a 375:211 ratio to screen width, rounded to the nearest pixel. A 1080 px
        // wide screen gives 1080 * 211 / 375 = 607.68, plus 0.5, cast to 608. The layout params
        // are only reassigned when the height differs, so an unchanged height does not request
        // another layout.
        int itemHeight = (int) (DisplayUtils.getScreenWidth(activity) * 211 / 375f + 0.5f);
        ViewGroup.LayoutParams coverLayoutParams = videoContainer.getLayoutParams();
        if (coverLayoutParams.height != itemHeight) {
            coverLayoutParams.height = itemHeight;
            videoContainer.setLayoutParams(coverLayoutParams);
        }

        // The player starts muted when a media player is already attached.
        if (videoView.getMediaPlayer() != null) {
            videoView.getMediaPlayer().setMute(true);
        }
        // LiveData holds null until a value is first set, and null is treated as not yet prompted.
        Boolean b = IxriLinApplication.networkPromptedLiveData.getValue();
        videoView.setNetworkPrompted(b != null && b);

        IxriLinApplication.networkPromptedLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isValid) {
                videoView.setNetworkPrompted(isValid);
            }
        });

        videoView.getVideoUI().setInteractionListener(new VideoInteractionListener() {
            @Override
            public void onNetworkConfirmed() {
                IxriLinApplication.networkPromptedLiveData.n(Boolean.TRUE);
            }

            @Override
            public void onFullScreenChanged(boolean fullScreenMode) {
                setVideoFullscreen(fullScreenMode);
            }

            @Override
            public void onScreenLockChanged(boolean screenLocked) {

            }

            @Override
            public void onBackClick(@NonNull View view) {
                // Back first leaves fullscreen. It only closes the activity when already in normal
                // mode.
                if (videoView.isFullScreen()) {
                    setVideoFullscreen(false);
                } else {
                    activity.finish();
                }
            }
        });

        videoView.setCustomStateListener(new VideoStateListener() {

            @Override
            public void onStateChanged(@NonNull PlayerState playerState) {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onCompletion() {
                List<GameScreenshotObj> list = gameDetails.getScreenshots();
                if (StringUtils.isEmpty(list)) {
                    return;
                }

                // Take the item after the checked one; falls back to the last item
                boolean isChecked = false;
                GameScreenshotObj movie = null;
                for (GameScreenshotObj item : list) {
                    movie = item;
                    if (isChecked) {
                        break;
                    }
                    if (item.isChecked()) {
                        isChecked = true;
                    }
                }

                if (movie != null) {
                    selectScreenshot(list, movie);
                    if (videoView.isPlaying()) {
                        videoView.stop();
                    }
                    refreshCover();
                    screenshotAdapter.notifyDataSetChanged();
                    // Plays only when the newly picked item is a movie. The checked item is read
                    // after selectScreenshot has run on that pick.
                    if ("movie".equals(movie.getType()) && getCheckedScreenshot() != null) {
                        playTrailer(getCheckedScreenshot().getUrl());
                    }
                }
            }


            @Override
            public void onReplay() {
                if (getCheckedScreenshot() != null) {
                    playTrailer(getCheckedScreenshot().getUrl());
                }
            }

            @Override
            public void onLoadingChanged(boolean loading) {

            }
        });
        // Marked as playing once both listeners are attached.
        isVideoPlaying = true;
    }

}
