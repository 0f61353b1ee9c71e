package com.elneren.xiaoheihe.module.game;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.FreeLicenseObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.bean.game.GamePlatformInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewInfoObj;
import com.elneren.xiaoheihe.bean.game.GamePreviewRequirementObj;
import com.elneren.xiaoheihe.bean.game.GamePriceObj;
import com.elneren.xiaoheihe.bean.game.GameRegionPriceObj;
import com.elneren.xiaoheihe.module.common.component.bubble.BubbleView;
import com.elneren.xiaoheihe.module.game.component.GameGradeCommentCardView;
import com.elneren.xiaoheihe.module.mall.CartDialogFactory;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.AnimationUtils2;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameDetailFragment extends BaseFragment2 implements CartDialogFactory.MallOrderCallback {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mBottomBarLinearLayout;
    @BindView(R.id.vg_download_progress)
    View mDownloadProgressView;
    private GameDetailSectionAdapter adapter;
    GameDetailsWrapperObj gameDetails;

    String gameId;
    String gameType;
    String platform;
    ViewGroup videoContainer;

    private String playState;

    View buyContainer;
    TextView buyTextView;
    ImageView coverImage2;

    LinearLayout dataGridContainer;
    RecyclerView dataGridRecyclerView;
    ImageView moreDataGuideView;
    TextView moreDataTextView;

    LinearLayout headerDataContainer;
    LinearLayout platformPriceContainer;
    CardView priceCard;

    View platformPriceTitle;

    CardView bundlesCard;

    GameBtnBinder bottomBtnBinder = new GameBtnBinder();

    private BubbleView bubbleView = null;

    private void refreshRatingCard() {
        // Safe to call before details load or before the adapter exists; it does nothing in that
        // case.
        if (gameDetails == null || adapter == null) {
            return;
        }
        if (gameDetails.getTopic_detail() != null) {
            // Adds the rating section only when it is missing, so repeated refreshes do not stack
            // duplicate cards. When there is no topic detail, the section is removed.
            if (!adapter.hasSection(R.layout.layout_game_rating_card, gameDetails)) {
                View view = layoutInflater.inflate(R.layout.layout_game_rating_card, mRecyclerView, false);
                adapter.addSection(R.layout.layout_game_rating_card, view, gameDetails);
            }
        } else {
            adapter.removeSection(R.layout.layout_game_rating_card);
        }

    }

    private void bindHeaderDataGrid(List<KeyDescObj> list, int spanCount) {
        if (list == null || list.size() <= 0) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        // hide the grid when every item is "N/A" and has no peak values
        boolean allEmpty = true;
        for (KeyDescObj item : list) {
            // Because && binds tighter than ||, an item counts as filled when its value is not
            // "N/A" or when it has at least one peak value.
            if (!"N/A".equals(item.getValue()) || item.getPeak_values() != null && item.getPeak_values().size() > 0) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        final int margin = DisplayUtils.dpToPx(activity, 2.0f);
        GameDetailsWrapperObj details = this.gameDetails;
        // The grid stays hidden for DLC (matched case-insensitively) even when it has data. This
        // check runs after the empty-data checks, so every early return leaves the grid GONE.
        if (details == null || "dlc".equalsIgnoreCase(details.getType())) {
            dataGridContainer.setVisibility(View.GONE);
            return;
        }

        dataGridContainer.setVisibility(View.VISIBLE);
        if (list.size() > 0) {
            dataGridRecyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
            BaseRecyclerAdapter<KeyDescObj> gridAdapter = new BaseRecyclerAdapter<KeyDescObj>(activity, list, R.layout.item_expandable_grid) {
                @Override
                public void bindItem(BaseRecyclerAdapter.ViewHolder viewHolder, KeyDescObj data) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                    // Each grid cell is fixed at 56dp tall, with 2dp side margins and a 4dp bottom
                    // margin so rows are spaced twice as far as columns.
                    layoutParams.height = DisplayUtils.dpToPx(GameDetailFragment.this.activity, 56.0f);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(margin, 0, margin, margin * 2);
                    viewHolder.itemView.setLayoutParams(layoutParams);
                    if (data.getPeak_values() != null && data.getPeak_values().size() > 0) {
                        GameCardBinder.bindPeakKeyDescItem(GameDetailFragment.this.activity, viewHolder.itemView, data);
                    } else {
                        GameCardBinder.bindKeyDescItem(viewHolder.itemView, data);
                    }
                }
            };
            dataGridRecyclerView.setAdapter(gridAdapter);
        }

        // The "more data" link is shown only for games that are neither mobile nor console. All
        // other types hide both the arrow and the link.
        if (!gameDetails.isMobile() && !"console".equals(gameType)) {
            // bouncing arrow shown only once as a guide to the "more data" entry
            if (!"true".equals(PrefsUtils.getString("game_more_data_guide"))) {
                moreDataGuideView.setVisibility(View.VISIBLE);
                // The arrow bounces up by 0 to 10dp. The offset is negated so it moves upward, and
                // it reverses every 800 ms forever until the animator is stopped.
                ValueAnimator animator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(activity, 10.0f));
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int offset = (Integer) valueAnimator.getAnimatedValue();
                        moreDataGuideView.setTranslationY(-offset);
                    }
                });
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(800L).start();
                addAnimator(animator);
                PrefsUtils.putString("game_more_data_guide", "true");
            } else {
                moreDataGuideView.setVisibility(View.GONE);
            }
            moreDataTextView.setVisibility(View.VISIBLE);
            ViewUtils.setTextStyle(moreDataTextView, 0);
            moreDataTextView.setText(String.format("%s %s", getString(R.string.view_more_data), "\uf0da"));
            moreDataTextView.setOnClickListener(new MoreDataClickListener(this));
            return;
        }
        moreDataGuideView.setVisibility(View.GONE);
        moreDataTextView.setVisibility(View.GONE);
    }

    private boolean hasBottomBtn() {
        // Assumes gameDetails is already loaded.
        return gameDetails.getBottom_btn() != null;
    }

    private void bindUserComment(BaseRecyclerAdapter.ViewHolder viewHolder) {
        String appIcon = gameDetails.getAppicon();
        String name = gameDetails.getName();
        String commentState = gameDetails.getComment_state();
        String commentChange = gameDetails.getComment_change();
        LinkInfoObj userComment = gameDetails.getUser_comment();
        boolean commented = userComment != null;

        // Visibility is reset to false on every bind. It is turned back on only when the comment
        // state is "0" and the user has not commented.
        updateCommentVisibility(false);

        View userCommentView = viewHolder.findViewById(R.id.vg_user_comment);
        TextView userCommentDescText = (TextView) viewHolder.findViewById(R.id.tv_user_comment_desc);
        View editUserCommentView = viewHolder.findViewById(R.id.vg_edit_user_comment);
        View shareUserCommentView = viewHolder.findViewById(R.id.vg_share_user_comment);
        GameGradeCommentCardView gradeCardView = (GameGradeCommentCardView) viewHolder.findViewById(R.id.vg_add_grade);
        gradeCardView.setGameDetail(gameDetails);
        gradeCardView.setGameType(gameType);
        gradeCardView.setPlatform(platform);
        gradeCardView.setGameId(gameId);
        gradeCardView.setFragmentRef(new WeakReference<>(this));
        gradeCardView.setCommented(commented);
        // Dereferences the current user and the account detail without checks, so both must be
        // present when this binds.
        gradeCardView.setAvatar(UserUtils.getCurrentUser().getAccount_detail().getAvartar());

        if (commented) {
            userCommentView.setVisibility(View.VISIBLE);
            float score = NumberUtils.parseFloat(gameDetails.getUser_comment().getScore());
            playState = gameDetails.getUser_comment().getPlay_state();
            // The score string is parsed as a float and truncated to an int. For example, "4.5"
            // shows a grade of 4.
            gradeCardView.setGrade((int) score);
            userCommentDescText.setText(gameDetails.getUser_comment().getDescription());
            editUserCommentView.setOnClickListener(new EditUserCommentClickListener(this, appIcon, name, commentState, commentChange));
            shareUserCommentView.setOnClickListener(new ShareUserCommentClickListener(this));
            userCommentView.setOnClickListener(new UserCommentClickListener(this));
        } else {
            userCommentView.setVisibility(View.GONE);
            gradeCardView.setGrade(0);
        }

        // without a comment state the style follows the link tag of the user's own comment
        if (commentState == null) {
            if (!commented) {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.NOT_STEAM);
            } else if ("14".equals(gameDetails.getUser_comment().getLink_tag())) {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
            } else {
                gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
            }
        } else {
            switch (commentState) {
                case "0":
                    if (!commented) {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.NOT_STEAM);
                        updateCommentVisibility(true);
                    } else if ("14".equals(gameDetails.getUser_comment().getLink_tag())) {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
                    } else {
                        gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
                    }
                    break;
                case "1":
                    gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_OWNED);
                    break;
                case "2":
                    gradeCardView.setStyle(GameGradeCommentCardView.TYPE.STEAM_UNOWNED);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean hasUnfinishedOrder() {
        // Only the exact string "1" counts as an unfinished order; a missing details object counts
        // as none.
        return gameDetails.getGameDetailsObj() != null && "1".equals(gameDetails.getGameDetailsObj().getHas_unfinished_order());
    }

    final void hideBubble() {
        // Fades out only while the bubble is still visible, so a bubble that is already hidden is
        // not animated again.
        if (bubbleView != null && bubbleView.getAlpha() > 0) {
            AnimationUtils2.fadeView(bubbleView, 500, false);
        }
    }

    private void bindPreviewRequirements() {
        // Assumes gameDetails is loaded; a null preview info hides the whole card.
        final GamePreviewInfoObj previewInfo = gameDetails.getPreview_info();

        if (previewInfo != null) {
            bundlesCard.setVisibility(View.VISIBLE);

            TextView requirementsFaqText = bundlesCard.findViewById(R.id.tv_requirements_faq);
            ImageView requirementsFaqIcon = bundlesCard.findViewById(R.id.iv_requirements_faq);
            LinearLayout requirementsContainer = bundlesCard.findViewById(R.id.ll_requirements);

            View.OnClickListener listener = new PreviewFaqClickListener(this, previewInfo);

            requirementsFaqText.setOnClickListener(listener);
            requirementsFaqIcon.setOnClickListener(listener);

            // The requirement rows are cleared before refilling so a rebind does not duplicate
            // them. An empty or missing list hides the container.
            if (!StringUtils.isListEmpty(previewInfo.getRequirements())) {
                requirementsContainer.removeAllViews();
                requirementsContainer.setVisibility(View.VISIBLE);

                for (GamePreviewRequirementObj requirement : previewInfo.getRequirements()) {
                    View view = layoutInflater.inflate(R.layout.item_game_preview_requirement, requirementsContainer, false);
                    ImageView stateImageView = view.findViewById(R.id.iv_requirement_state);
                    TextView textView = view.findViewById(R.id.tv_requirement);

                    final String type = requirement.getType();
                    final String state = requirement.getState();

                    // State "1" means the requirement is met and shows a checked box with plain
                    // text. Any other state shows the failed icon.
                    if ("1".equals(requirement.getState())) {
                        stateImageView.setImageResource(R.drawable.common_cb_checked);
                        textView.setText(requirement.getDesc());
                    } else {
                        stateImageView.setImageResource(R.drawable.common_cb_failed);

                        // Only unmet "bind" requirements get the highlighted suffix and a click
                        // handler. Other unmet types show their description without any action.
                        if ("bind".equals(type)) {
                            SpannableString string = new SpannableString(requirement.getDesc() + " " + "去完成");
                            // The highlight covers only the last three characters, which is
                            // exactly the appended suffix. If the suffix text changes, this offset
                            // has to change with it.
                            string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.interactive_color)), string.length() - 3, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView.setText(string);

                            view.setOnClickListener(new RequirementClickListener(this, state));
                        } else {
                            textView.setText(requirement.getDesc());
                        }
                    }
                    requirementsContainer.addView(view);

                }
            } else {
                requirementsContainer.setVisibility(View.GONE);
            }


        } else {
            bundlesCard.setVisibility(View.GONE);
        }
    }

    private void refreshBuyContainer() {
        // Mobile games never show the buy text and only bind the price. The free check comes after
        // the mobile check, so a free mobile game still binds a price when one is present.
        if (gameDetails.isMobile()) {
            buyTextView.setVisibility(View.GONE);
            if (gameDetails.getPrice() != null) {
                bindPrice();
            } else {
                buyContainer.setVisibility(View.GONE);
            }
        } else if (gameDetails.isIs_free()) {
            buyContainer.setVisibility(View.GONE);
        } else if (gameDetails.getPrice() != null) {
            bindPrice();
            buyTextView.setOnClickListener(new BuyClickListener(this));
            buyContainer.setVisibility(View.VISIBLE);
        } else {
            buyContainer.setVisibility(View.GONE);
        }
    }

    private void bindStarRating(float rating, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5) {
        Context context = star1.getContext();

        // All five stars share the same two Drawable instances. The hint tint is applied to the
        // empty-star drawable before it is assigned.
        Drawable star = activity.getDrawable(R.drawable.game_details_star_filled_28x28);

        Drawable noStar = activity.getDrawable(R.drawable.ic_rating_star);
        int noRatingColor = context.getResources().getColor(R.color.text_hint_color_alpha30);

        if (noStar != null) {
            noStar.setColorFilter(noRatingColor, PorterDuff.Mode.SRC_ATOP);
        }

        // rate
        if (rating > 0) {
            star1.setImageDrawable(star);
        } else {
            star1.setImageDrawable(noStar);
        }

        if (rating > 1) {
            star2.setImageDrawable(star);
        } else {
            star2.setImageDrawable(noStar);
        }

        if (rating > 2) {
            star3.setImageDrawable(star);
        } else {
            star3.setImageDrawable(noStar);
        }

        if (rating > 3) {
            star4.setImageDrawable(star);
        } else {
            star4.setImageDrawable(noStar);
        }

        if (rating > 4) {
            star5.setImageDrawable(star);
        } else {
            star5.setImageDrawable(noStar);
        }
    }

    private void bindPlatformPrice() {
        List<GameRegionPriceObj> regionList = null;
        if (gameDetails.getPlatform_price() != null) {
            regionList = gameDetails.getPlatform_price().getList();
        }
        List<GamePlatformInfoObj> headerDataItemObjList = null;
        if (gameDetails.getPlatform_price() != null) {
            headerDataItemObjList = gameDetails.getPlatform_price().getPlatforms();
        }

        // The platform header row is built only when there is at least one region. The header and
        // the region rows come from the same platform price object.
        if (regionList != null && regionList.size() > 0) {
            priceCard.setVisibility(View.VISIBLE);

            TextView titleText =  platformPriceTitle.findViewById(R.id.tv_title);

            titleText.setCompoundDrawablePadding(DisplayUtils.dpToPx(activity, 6));
            Drawable drawable = getResources().getDrawable(R.drawable.ic_faq_normal);
            // setCompoundDrawables draws with the drawable's own bounds, so the 17dp size must be
            // set first or the icon would not show at the intended size.
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(activity, 17), DisplayUtils.dpToPx(activity, 17));
            titleText.setCompoundDrawables(null, null, drawable, null);

            titleText.setText(getString(R.string.game_price));
            titleText.setOnClickListener(new PriceFaqClickListener(this, titleText));

            int childCount = headerDataContainer.getChildCount();
            if (childCount > 1) {
                // Keeps the first child, the fixed leading cell of the header row, and drops the
                // platform cells from an earlier bind so they are not duplicated.
                headerDataContainer.removeViews(1, headerDataContainer.getChildCount() - 1);
            }
            if (headerDataItemObjList != null && headerDataItemObjList.size() > 0) {

                for (int i = 0; i < headerDataItemObjList.size(); i++) {
                    GamePlatformInfoObj headerDataItemObj = headerDataItemObjList.get(i);
                    View view = layoutInflater.inflate(R.layout.item_cell_platform_price_header, headerDataContainer, false);
                    headerDataContainer.addView(view);
                    ImageView img =  view.findViewById(R.id.iv_img);
                    TextView nameText =  view.findViewById(R.id.tv_name);
                    ImageLoader.load(headerDataItemObj.getImg_url(), img);
                    img.setColorFilter(getResources().getColor(R.color.text_secondary_color));
                    nameText.setText(headerDataItemObj.getValue());
                }

            }
        } else {
            priceCard.setVisibility(View.GONE);
            return;
        }

        // The region rows are rebuilt from scratch on every bind. This point is reached only with
        // a non-empty region list, because an empty or missing list hides the card and returns
        // above.
        platformPriceContainer.removeAllViews();
        for (int position = 0; position < regionList.size(); position++) {
            GameRegionPriceObj regionObj = regionList.get(position);

            View view = layoutInflater.inflate(R.layout.item_platform_price, platformPriceContainer, false);
            platformPriceContainer.addView(view);

            ImageView img =  view.findViewById(R.id.iv_img);
            TextView nameText = view.findViewById(R.id.tv_name);
            View dividerView = view.findViewById(R.id.divider);

            ImageLoader.load(regionObj.getImage(), img);
            nameText.setText(regionObj.getName());

            // Only the last region row hides its divider, so no line trails the final entry.
            dividerView.setVisibility(position == regionList.size() - 1 ? View.GONE : View.VISIBLE);

            List<GamePriceObj> data = regionObj.getData();


            LinearLayout dataContainer = view.findViewById(R.id.ll_data_container);

            int childCount1 = dataContainer.getChildCount();
            // Same rule as the header row: the first child of the data row stays and only the
            // price cells added below are cleared.
            if (childCount1 > 1) {
                dataContainer.removeViews(1, dataContainer.getChildCount() - 1);
            }

            if (data != null) {
                for (int index = 0; index < data.size(); index++) {
                    GamePriceObj priceObj1 = data.get(index);
                    View view1 = layoutInflater.inflate(R.layout.item_cell_platform_price, dataContainer, false);
                    dataContainer.addView(view1);

                    TextView rmbText =  view1.findViewById(R.id.tv_rmb);
                    TextView discountText =  view1.findViewById(R.id.tv_discount);
                    TextView ccValueText =  view1.findViewById(R.id.tv_cc_value);
                    TextView discountDescText =  view1.findViewById(R.id.tv_discount_desc);
                    ViewUtils.setTextStyle(rmbText, 2);
                    ViewUtils.setTextStyle(discountText, 2);
                    // Empty prices and empty values show "--" instead of a blank cell.
                    if (!StringUtils.isEmpty(priceObj1.getCurrent())) {

                        rmbText.setText(String.format(getString(R.string.rmb_format), GameCardBinder.formatPrice(priceObj1.getCurrent())));
                    } else {
                        rmbText.setText("--");
                    }

                    if (!StringUtils.isEmpty(priceObj1.getCc_value())) {
                        ccValueText.setText(priceObj1.getCc_value());
                    } else {
                        ccValueText.setText("--");
                    }

                    String content = "";
                    // Builds the discount label. For example, discount "30" with description "x"
                    // gives "-30% x". A discount that does not parse above zero adds no
                    // percentage, and a label left empty hides the view.
                    if (NumberUtils.parseInt(priceObj1.getDiscount()) > 0) {
                        // %% emits a literal percent sign after the discount value.
                        content = String.format("-%s%%", priceObj1.getDiscount());
                    }
                    if (!StringUtils.isEmpty(priceObj1.getDiscount_desc())) {
                        if (!StringUtils.isEmpty(content)) {
                            content += " ";
                        }
                        content += priceObj1.getDiscount_desc();
                    }
                    if (!StringUtils.isEmpty(content)) {
                        discountText.setVisibility(View.VISIBLE);

                        discountText.setText(content);
                    } else {
                        discountText.setVisibility(View.GONE);

                    }

                    if (!StringUtils.isEmpty(priceObj1.getDeadline_date())) {
                        discountDescText.setVisibility(View.VISIBLE);
                        discountDescText.setText(priceObj1.getDeadline_date());
                    } else {
                        discountDescText.setVisibility(View.GONE);
                    }
                }
            }

        }

        priceCard.setOnClickListener(new PriceCardClickListener(this));
    }

    private View createSingleBottomButton() {
        View view = layoutInflater.inflate(R.layout.item_single_bottom_btn, mBottomBarLinearLayout, false);
        // Requires cassette info to be present, since its SKU id is read without a null check.
        bindSellButton(view, gameDetails.getCassette_info().getSku_id());
        return view;
    }

    private View createDeadlineView() {
        View view = layoutInflater.inflate(R.layout.layout_deadline, mBottomBarLinearLayout, false);
        initTimerView(view, gameDetails.getDeadline_desc());
        return view;
    }

    private View createMobileGameButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = viewHolder.findViewById(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.findViewById(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.findViewById(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.findViewById(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.findViewById(R.id.tv_tag);
        descTextView.setVisibility(View.GONE);
        tagTextView.setVisibility(View.GONE);
        nameTextView.setTextColor(getResources().getColor(R.color.white));
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

        // The button and the fragment-level download progress view are bound together. The
        // progress view is wrapped in its own holder, and the button's icon, name and root are
        // handed to the listener, so both update from one binder.
        BaseRecyclerAdapter.ViewHolder vg_progress = new BaseRecyclerAdapter.ViewHolder(R.layout.fragment_game_detail, mDownloadProgressView);
        // The mobile details are converted into a GameObj once, and the same instance is shared by
        // the binder and the listener.
        final GameObj gameObj = GameCardBinder.fromMobileDetails(gameDetails.getMobileGameDetailsObj());
        bottomBtnBinder.bindGameView(vg_progress, gameObj, true, null, null,
                new MobileGameBtnListener(this, iconImageView, nameTextView, view, gameObj, vg_progress));
        return view;
    }

    private void bindBottomKeyDescButton(BaseRecyclerAdapter.ViewHolder viewHolder, final KeyDescObj data) {
        View view = viewHolder.getView();
        View vgBtn = viewHolder.findViewById(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.findViewById(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.findViewById(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.findViewById(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.findViewById(R.id.tv_tag);

        // Key-desc buttons show only the title on the primary background. The icon, description
        // and tag are always hidden.
        tagTextView.setVisibility(View.GONE);
        iconImageView.setVisibility(View.GONE);
        descTextView.setVisibility(View.GONE);

        nameTextView.setTextColor(getResources().getColor(R.color.white));
        nameTextView.setText(data.getTitle());
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);

        view.setOnClickListener(new KeyDescButtonClickListener(this, data));
    }

    private View createFreeLicenseButton() {
        View view = layoutInflater.inflate(R.layout.layout_bottom_btn, mBottomBarLinearLayout, false);
        BaseRecyclerAdapter.ViewHolder viewHolder = new BaseRecyclerAdapter.ViewHolder(R.layout.layout_bottom_btn, view);
        View vgBtn = viewHolder.findViewById(R.id.vg_btn);
        ImageView iconImageView = (ImageView) viewHolder.findViewById(R.id.iv_icon);
        TextView nameTextView = (TextView) viewHolder.findViewById(R.id.tv_name);
        TextView descTextView = (TextView) viewHolder.findViewById(R.id.tv_desc);
        TextView tagTextView = (TextView) viewHolder.findViewById(R.id.tv_tag);
        iconImageView.setVisibility(View.GONE);
        descTextView.setVisibility(View.GONE);
        tagTextView.setVisibility(View.GONE);
        vgBtn.setBackgroundResource(R.drawable.btn_primary_2dp);
        nameTextView.setTextColor(getResources().getColor(R.color.white));
        nameTextView.setText("一键免费领取");

        // The license object is read once when the button is built, so the listener keeps that
        // instance even if gameDetails is replaced later.
        final FreeLicenseObj freeLicenseObj = gameDetails.getFreeLicenseObj();

        view.setOnClickListener(new FreeLicenseClickListener(this, freeLicenseObj));
        return view;
    }

}
