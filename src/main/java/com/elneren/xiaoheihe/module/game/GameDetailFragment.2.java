package com.elneren.xiaoheihe.module.game;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.FiltersObj;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.bbs.GameCommentsObj;
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj;
import com.elneren.xiaoheihe.bean.game.GameAwardObj;
import com.elneren.xiaoheihe.bean.game.GameDetailsWrapperObj;
import com.elneren.xiaoheihe.bean.game.GameRelatedAppsObj;
import com.elneren.xiaoheihe.bean.game.GameScreenshotObj;
import com.elneren.xiaoheihe.module.common.component.ListSectionHeader;
import com.elneren.xiaoheihe.module.mall.order.MallOrderCallback;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameDetailFragment extends BaseFragment2 implements MallOrderCallback {
    private List<FiltersObj> filters;
    RecyclerView mHeaderRecyclerView;
    CardView mExtraCard;
    private BaseRecyclerAdapter<GameAwardObj> mAwardAdapter;
    String gameId;
    GameDetailsWrapperObj gameDetails;
    LinearLayout mPriceLayout;
    View mPriceGradientView;
    TextView mCurrentPriceTextView;
    TextView mLowestPriceTextView;
    View mDiscountView;
    private GameDetailAdapter mAdapter;
    ImageView mIconImageView;
    TextView mNameTextView;
    TextView mSubtitleTextView;
    View mScoreView;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    SmartRefreshLayout mRefreshLayout;

    private GameCommentsObj mCommentsObj;
    CardView mInfoCard;
    ListSectionHeader mInfoHeader;
    RecyclerView mAwardRecyclerView;
    LinearLayout mMenuLayout;
    View mDeveloperWordsView;
    TextView mDeveloperWordsNewTag;
    TextView mAboutTextView;
    /**
     * Page offset sent to getGameComments. A value of 0 marks a first page, which clears
     * mOtherLinks, mLinks and the filter header.
     */
    int mOffset = -1;
    private List<LinkInfoObj> mLinks = new ArrayList<>();
    private List<LinkInfoObj> mOtherLinks = new ArrayList<>();
    /**
     * Matches the "0" key of the first entry built by getSortList.
     */
    String mSortKey = "0";
    private String developerTestState = null;
    private boolean isLoading = false;
    private List<GameAwardObj> mAwards = new ArrayList<>();

    private void bindComments(GameCommentsObj commentsObj) {
        // The filter header is rebuilt only for the first page (mOffset 0). Later pages keep the
        // header and filters from that first page.
        if (commentsObj != null && mOffset == 0) {
            // Removing before adding keeps a single header when the first page is reloaded.
            mAdapter.removeHeader(R.layout.item_tab_and_filter_desc);
            View header = mInflater.inflate(R.layout.item_tab_and_filter_desc, mRecyclerView, false);
            mAdapter.addHeader(R.layout.item_tab_and_filter_desc, header, commentsObj);
            updateFilters(commentsObj.getFilters());
        }
        if (commentsObj != null && commentsObj.getLinks() != null) {
            // The first page replaces the link list and later pages append to it. A null link list
            // leaves the list and the empty footer untouched.
            if (mOffset == 0) {
                mLinks.clear();
            }
            mLinks.addAll(commentsObj.getLinks());
            // The empty footer appears only on the comment tab with no links at all. Every other
            // case removes it, so at most one copy is ever attached.
            if (isCommentTab() && mLinks.isEmpty()) {
                mAdapter.removeFooter(R.layout.layout_empty_desc);
                View emptyView = mInflater.inflate(R.layout.layout_empty_desc, mRecyclerView, false);
                // Keeps the empty state at least 184dp tall so it stays visible below short
                // headers.
                emptyView.setMinimumHeight(DisplayUtils.dp2px(activity, 184.0F));
                mAdapter.addFooter(R.layout.layout_empty_desc, emptyView);
            } else {
                mAdapter.removeFooter(R.layout.layout_empty_desc);
            }
        }
        // Runs even when commentsObj is null, so the list is redrawn after every response.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the first checked screenshot. It returns null when there are no details, no
     * screenshot list, or no checked entry.
     */
    private GameScreenshotObj getCheckedScreenshot() {
        GameDetailsWrapperObj details = this.gameDetails;
        List<GameScreenshotObj> screenshots;
        if (details != null) {
            screenshots = details.getScreenshots();
        } else {
            screenshots = null;
        }
        if (screenshots != null) {
            for (GameScreenshotObj screenshot : screenshots) {
                if (screenshot.isChecked()) {
                    return screenshot;
                }
            }
        }
        return null;
    }

    /**
     * Requires gameDetails to be set. Mobile games also need getMobileGameDetailsObj to be
     * non-null.
     */
    private void bindGameInfo() {
        // Only an official game restyles the header description as a small filled tag.
        if ("1".equals(gameDetails.getIs_official())) {
            TextView descTextView = mInfoHeader.getTv_desc();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) descTextView.getLayoutParams();
            layoutParams.leftMargin = DisplayUtils.dp2px(activity, 6.0F);
            descTextView.setLayoutParams(layoutParams);
            descTextView.setPadding(DisplayUtils.dp2px(activity, 4.0F), DisplayUtils.dp2px(activity, 1.0F),
                    DisplayUtils.dp2px(activity, 4.0F), DisplayUtils.dp2px(activity, 1.0F));
            descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
            descTextView.setTextColor(activity.getResources().getColor(R.color.white));
            descTextView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_primary_1dp));
            descTextView.setText(getString(R.string.official_here));
            descTextView.setVisibility(View.VISIBLE);
        }
        String aboutTheGame = gameDetails.getAbout_the_game();
        // Mobile games show bundle size and version above the description
        String aboutText = gameDetails.isMobile()
                && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getBundle_size())
                && !StringUtils.isEmpty(gameDetails.getMobileGameDetailsObj().getVersion_num())
                ? getString(R.string.size) + " " + gameDetails.getMobileGameDetailsObj().getBundle_size() + "MB    "
                + getString(R.string.version) + " " + gameDetails.getMobileGameDetailsObj().getVersion_num() + "\n" + aboutTheGame
                : aboutTheGame;
        mAboutTextView.setText(aboutText);
        List<KeyDescObj> menuList = gameDetails.getMenu_v2();
        if (menuList != null && menuList.size() > 0) {
            mMenuLayout.setVisibility(View.VISIBLE);
            mMenuLayout.removeAllViews();
            for (int i = 0; i < menuList.size(); i++) {
                KeyDescObj menuItem = menuList.get(i);
                // Two menu items per row
                LinearLayout rowLayout;
                // Even indices start a new row and odd indices reuse row i / 2, so i = 3 lands in
                // the row created at i = 2. This works only because removeAllViews left rows as
                // the sole children of mMenuLayout, in order.
                if (i % 2 == 0) {
                    rowLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first row gets no top margin and each later row gets 6dp.
                    rowParams.topMargin = i == 0 ? 0 : DisplayUtils.dp2px(activity, 6.0F);
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mMenuLayout.addView(rowLayout);
                } else {
                    rowLayout = (LinearLayout) mMenuLayout.getChildAt(i / 2);
                }
                View itemView = mInflater.inflate(R.layout.item_game_menu_2, rowLayout, false);
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Zero width with weight 1 splits each row evenly between its two items. A last
                // row with a single item, from an odd count, lets that item fill the row.
                itemParams.width = 0;
                itemParams.weight = 1.0F;
                itemView.setLayoutParams(itemParams);
                rowLayout.addView(itemView);
                TextView titleTextView = (TextView) itemView.findViewById(R.id.tv_title);
                TextView valueTextView = (TextView) itemView.findViewById(R.id.tv_value);
                TextView copyTextView = (TextView) itemView.findViewById(R.id.tv_copy);
                titleTextView.setText(menuItem.getTitle());
                valueTextView.setText(menuItem.getValue());
                // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must
                // be set to 12dp square first or the arrow is not drawn at its intended size.
                Drawable arrowDrawable = activity.getDrawable(R.drawable.common_arrow_right_v);
                if (arrowDrawable != null) {
                    arrowDrawable.setBounds(new Rect(0, 0, DisplayUtils.dp2px(activity, 12.0F), DisplayUtils.dp2px(activity, 12.0F)));
                }
                // Developer and publisher items always show the arrow. With a key they open the
                // developer listener, and without one they fall back to a search.
                if (!"developer".equals(menuItem.getType()) && !"publisher".equals(menuItem.getType())) {
                    if ("store".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        if (arrowDrawable != null) {
                            valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        valueTextView.setOnClickListener(new StoreClickListener());
                    } else if ("qq".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.VISIBLE);
                        copyTextView.setOnClickListener(new QqCopyClickListener(menuItem));
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        valueTextView.setClickable(false);
                    } else if ("homepage".equals(menuItem.getType())) {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        if (arrowDrawable != null) {
                            valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                        }
                        valueTextView.setOnClickListener(new HomepageClickListener(menuItem));
                    } else {
                        copyTextView.setVisibility(View.GONE);
                        valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                        valueTextView.setClickable(false);
                    }
                } else {
                    copyTextView.setVisibility(View.GONE);
                    valueTextView.setTextColor(activity.getResources().getColor(R.color.text_primary_color));
                    if (arrowDrawable != null) {
                        valueTextView.setCompoundDrawables(null, null, arrowDrawable, null);
                    }
                    if (!StringUtils.isEmpty(menuItem.getKey())) {
                        valueTextView.setOnClickListener(new DeveloperClickListener(menuItem));
                    } else {
                        valueTextView.setOnClickListener(new DeveloperSearchClickListener(menuItem));
                    }
                }
            }
        } else {
            mMenuLayout.setVisibility(View.GONE);
        }
        if (gameDetails.getDeveloper_words() != null) {
            mDeveloperWordsView.setVisibility(View.VISIBLE);
            mDeveloperWordsView.setOnClickListener(new DeveloperWordsClickListener());
            // Show the "new" tag when the developer words are newer than the last seen ones
            long wordsTime = NumberUtils.parseLong(gameDetails.getDeveloper_words().getTime());
            // The stored time is overwritten as soon as newer words are seen, so the tag appears
            // only on the first bind after an update. An equal time hides it.
            if (wordsTime > NumberUtils.parseLong(PrefsUtils.getString("developer_words", ""))) {
                mDeveloperWordsNewTag.setVisibility(View.VISIBLE);
                PrefsUtils.putString("developer_words", "" + wordsTime);
            } else {
                mDeveloperWordsNewTag.setVisibility(View.GONE);
            }
        } else {
            mDeveloperWordsView.setVisibility(View.GONE);
        }
        mInfoCard.setOnClickListener(new InfoCardClickListener());
        // Cleared on every bind so that rebinding does not duplicate awards.
        mAwards.clear();
        if (gameDetails.getGameAward() != null) {
            mAwards.addAll(gameDetails.getGameAward());
            if (mAwards.size() > 0) {
                mAwardAdapter.notifyDataSetChanged();
                mAwardRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Joins the descriptions of the checked filter items with a middle dot, skipping any filter
     * whose checked item has index 0. Checked items "A" and "B" give "A·B", and no qualifying
     * filter gives an empty string.
     */
    private String getFilterDesc() {
        StringBuilder builder = new StringBuilder("");
        List<FiltersObj> list = filters;
        if (list != null) {
            for (FiltersObj filter : list) {
                KeyDescObj checkedItem = getCheckedFilterItem(filter);
                if (checkedItem != null && checkedItem.getIndex() != 0) {
                    if (builder.length() != 0) {
                        builder.append("\u00b7");
                    }
                    builder.append(checkedItem.getDesc());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Requires gameDetails to be set. Name and subtitle come first, then score, game data and the
     * sections, with one list refresh at the end.
     */
    private void bindHeader() {
        mNameTextView.setText(gameDetails.getName());
        if (gameDetails.isMobile()) {
            mIconImageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(gameDetails.getMobileGameDetailsObj().getAppicon(), mIconImageView);
            String shortDesc = gameDetails.getMobileGameDetailsObj().getShort_desc();
            if (!StringUtils.isEmpty(shortDesc)) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(shortDesc);
            } else {
                mSubtitleTextView.setVisibility(View.GONE);
            }
        } else {
            mIconImageView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(gameDetails.getGameDetailsObj().getName_en())) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(gameDetails.getGameDetailsObj().getName_en());
            } else {
                mSubtitleTextView.setVisibility(View.GONE);
            }
        }
        String scoreDesc = gameDetails.getScore_desc();
        String score = gameDetails.getScore();
        // Wraps mScoreView in a ViewHolder so GameItemUtils.setScore can fill it the same way it
        // fills list items.
        BaseRecyclerAdapter.ViewHolder holder = new BaseRecyclerAdapter.ViewHolder(R.layout.activity_game_details, mScoreView);
        GameItemUtils.setScore(holder, scoreDesc, score);
        TextView scoreTextView = (TextView) holder.getView(R.id.tv_score);
        // A text score description takes priority over a numeric score. When both are empty,
        // padding and text size stay as they were.
        if (!TextUtils.isEmpty(scoreDesc)) {
            mScoreView.setPadding(DisplayUtils.dp2px(activity, 12.0F), 0, DisplayUtils.dp2px(activity, 12.0F), 0);
            scoreTextView.setPadding(0, 0, 0, 0);
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_12));
        } else if (!TextUtils.isEmpty(score)) {
            mScoreView.setPadding(DisplayUtils.dp2px(activity, 3.0F), 0, DisplayUtils.dp2px(activity, 8.0F), 0);
            scoreTextView.setPadding(DisplayUtils.dp2px(activity, 1.0F), 0, 0, 0);
            scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelSize(R.dimen.text_size_22));
        }
        bindScoreExtras();
        if (gameDetails.isMobile()) {
            bindGameData(gameDetails.getMobileGameDetailsObj().getGame_data(), 3);
        } else {
            // When user_num is missing, null is passed as the game data.
            bindGameData(gameDetails.getUser_num() != null ? gameDetails.getUser_num().getGame_data() : null, 4);
        }
        bindGameInfo();
        bindScreenshotSection();
        bindCommentSection();
        bindNewsSection();
        bindRelatedSection();
        bindRecommendSection();
        bindRankSection();
        // Sections only update adapter data, so a single refresh here covers all of them.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Requests one page of 30 comments at mOffset with the current sort key and filter. On a first
     * page, mOtherLinks is cleared before the request goes out.
     */
    final void loadComments() {
        Map<String, String> filter = getFilter();
        if (mOffset == 0) {
            mOtherLinks.clear();
        }
        addDisposable(ApiClient.getApi().getGameComments(gameId, mSortKey, developerTestState, "2", mOffset, 30, filter)
                .F5(io.reactivex.w0.b.c()).X3(io.reactivex.q0.d.a.b())
                .G5(new ResultObserver<Result<GameCommentsObj>>() {
            @Override
            public void onNext(Result<GameCommentsObj> result) {
                // The response can arrive after the fragment is no longer active, so views are
                // touched only while it is.
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                GameDetailFragment.this.mCommentsObj = result.getResult();
                GameDetailFragment fragment = GameDetailFragment.this;
                fragment.bindComments(fragment.mCommentsObj);
            }

            @Override
            public void onComplete() {
                // The loading flag is cleared before the active check, so a response that arrives
                // late still allows the next load.
                GameDetailFragment.this.isLoading = false;
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onComplete();
                GameDetailFragment.this.mRefreshLayout.W(0);
                GameDetailFragment.this.mRefreshLayout.z(0);
            }

            @Override
            public void onError(Throwable e) {
                // Cleared before the active check for the same reason as in onComplete.
                GameDetailFragment.this.isLoading = false;
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onError(e);
                GameDetailFragment.this.mRefreshLayout.W(0);
                GameDetailFragment.this.mRefreshLayout.z(0);
            }
        }));
    }

    /**
     * Toolbar and bottom bar are bound before the header, which ends with a full list refresh.
     */
    private void refreshViews() {
        bindToolbar();
        bindBottomBar();
        bindHeader();
    }

    private void loadRelatedApps() {
        addDisposable(ApiClient.getApi().getGameRelatedApps(gameId)
                .F5(io.reactivex.w0.b.c()).X3(io.reactivex.q0.d.a.b())
                .G5(new ResultObserver<Result<GameRelatedAppsObj>>() {
            @Override
            public void onNext(Result<GameRelatedAppsObj> result) {
                if (!GameDetailFragment.this.isActive()) {
                    return;
                }
                super.onNext(result);
                // A missing result shows nothing. showRelatedGames also needs a non-empty
                // related-games list.
                if (result != null && result.getResult() != null) {
                    GameDetailFragment.this.showRelatedGames(result.getResult());
                }
            }
        }));
    }

    private void bindPrice() {
        ViewUtils.setFontType(mCurrentPriceTextView, 1);
        mCurrentPriceTextView.setText(gameDetails.getPrice().getCurrent());
        int discount = NumberUtils.parseInt(gameDetails.getPrice().getDiscount());
        NumberUtils.parseFloat(gameDetails.getPrice().getCurrent());
        NumberUtils.parseFloat(gameDetails.getPrice().getLowest_price());
        // The background gives super-lowest first priority, then new-lowest, then the default.
        boolean isSuperLowest = gameDetails.getIxrilin_price() != null && gameDetails.getIxrilin_price().isSuper_lowest();
        boolean isNewLowest;
        boolean isLowest;
        if ("1".equals(gameDetails.getPrice().getIs_lowest())) {
            String regionPrefix;
            // A present region name becomes a prefix with a trailing space, so region "X" gives "X
            // " + desc.
            if (StringUtils.isEmpty(gameDetails.getPrice().getRegion_name())) {
                regionPrefix = "";
            } else {
                regionPrefix = gameDetails.getPrice().getRegion_name() + " ";
            }
            if ("1".equals(gameDetails.getPrice().getNew_lowest())) {
                mLowestPriceTextView.setText(regionPrefix + getString(R.string.new_lowest_price_in_history_desc));
                isNewLowest = true;
            } else {
                mLowestPriceTextView.setText(regionPrefix + getString(R.string.lowest_price_in_history_desc));
                isNewLowest = false;
            }
            mLowestPriceTextView.setVisibility(View.VISIBLE);
            isLowest = true;
        } else {
            mLowestPriceTextView.setVisibility(View.GONE);
            isNewLowest = false;
            isLowest = false;
        }
        if (isSuperLowest) {
            mPriceLayout.setBackgroundResource(R.color.super_cost_green);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_super_cost_green));
        } else if (isNewLowest) {
            mPriceLayout.setBackgroundResource(R.color.emerald_green);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_lowest_discount));
        } else {
            mPriceLayout.setBackgroundResource(R.color.text_primary_color_alpha90);
            mPriceGradientView.setBackground(ResourceUtils.getDrawable(R.drawable.gradient_no_discount));
        }
        // Only a parsed discount above zero shows the discount block. Otherwise the whole block is
        // hidden.
        if (discount > 0) {
            mDiscountView.setVisibility(View.VISIBLE);
            mDiscountView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.white_alpha10_2dp));
            TextView discountTextView = (TextView) mDiscountView.findViewById(R.id.tv_discount);
            TextView currentPriceTextView = (TextView) mDiscountView.findViewById(R.id.tv_current_price);
            TextView originalPriceTextView = (TextView) mDiscountView.findViewById(R.id.tv_original_price);
            TextView deadlineTextView = (TextView) mPriceLayout.findViewById(R.id.tv_deadline_date);
            ViewUtils.setFontType(discountTextView, 2);
            discountTextView.setPadding(DisplayUtils.dp2px(this.activity, 6.0F), DisplayUtils.dp2px(this.activity, 1.0F),
                    DisplayUtils.dp2px(this.activity, 3.0F), DisplayUtils.dp2px(this.activity, 1.0F));
            // A discount of "75" is shown as "-75%".
            discountTextView.setText(String.format("-%s%%", gameDetails.getPrice().getDiscount()));
            int cornerRadius = DisplayUtils.dp2px(this.activity, 2.0F);
            Resources resources = this.activity.getResources();
            int colorRes;
            // The lowest-discount colour is used only for a plain historical low. New-low and
            // super-low prices fall back to translucent white so they stand out on their coloured
            // background.
            if (isLowest && !isNewLowest && !isSuperLowest) {
                colorRes = R.color.lowest_discount_color;
            } else {
                colorRes = R.color.white_alpha30;
            }
            int color = resources.getColor(colorRes);
            // Only the left corners are rounded
            float radius = cornerRadius;
            // Corner radii come in x/y pairs ordered top-left, top-right, bottom-right,
            // bottom-left.
            float[] radii = {radius, radius, 0.0F, 0.0F, 0.0F, 0.0F, radius, radius};
            discountTextView.setBackgroundDrawable(DisplayUtils.getRoundRectDrawable(radii, color, color));
            discountTextView.setVisibility(View.VISIBLE);
            currentPriceTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(gameDetails.getPrice().getInitial())) {
                SpannableString originalPrice = new SpannableString(String.format("\uffe5%s", gameDetails.getPrice().getInitial()));
                originalPrice.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                originalPriceTextView.setText(originalPrice);
                originalPriceTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
                originalPriceTextView.setPadding(DisplayUtils.dp2px(this.activity, 2.0F), DisplayUtils.dp2px(this.activity, 1.0F),
                        DisplayUtils.dp2px(this.activity, 2.0F), DisplayUtils.dp2px(this.activity, 1.0F));
                originalPriceTextView.setVisibility(View.VISIBLE);
            } else {
                originalPriceTextView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(gameDetails.getPrice().getDeadline_date())) {
                deadlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.activity.getResources().getDimensionPixelSize(R.dimen.text_size_10));
                deadlineTextView.setTextColor(this.activity.getResources().getColor(R.color.white));
                deadlineTextView.setText(gameDetails.getPrice().getDeadline_date());
                deadlineTextView.setVisibility(View.VISIBLE);
            } else {
                deadlineTextView.setVisibility(View.GONE);
            }
        } else {
            mDiscountView.setVisibility(View.GONE);
        }
    }

    private void showRelatedGames(GameRelatedAppsObj relatedAppsObj) {
        // The dialog is shown only when there is at least one related game.
        if (relatedAppsObj != null && !StringUtils.isListEmpty(relatedAppsObj.getRelated_games())) {
            RelatedGamesDialogFragment.newInstance(relatedAppsObj).n5(Q1(), "related_games");
        }
    }

    private void setProgress(ProgressBar bar, String value) {
        // Rounds half up: "72.5" gives 73 and "72.4" gives 72. The cast truncates toward zero, so
        // small negative values become 0.
        bar.setProgress((int) (NumberUtils.parseFloat(value) + 0.5F));
    }

    /**
     * Builds sort options with keys "0" to "2". Key "3" is added only when the game reports Steam
     * comments with "1".
     */
    private List<KeyDescObj> getSortList() {
        List<KeyDescObj> list = new ArrayList<>();
        KeyDescObj allItem = new KeyDescObj();
        allItem.setKey("0");
        allItem.setDesc(getString(R.string.all_game_comment));
        list.add(allItem);
        KeyDescObj latestItem = new KeyDescObj();
        latestItem.setKey("1");
        latestItem.setDesc(getString(R.string.latest));
        list.add(latestItem);
        KeyDescObj hotItem = new KeyDescObj();
        hotItem.setKey("2");
        hotItem.setDesc(getString(R.string.deck_sort_hot));
        list.add(hotItem);
        GameDetailsWrapperObj details = this.gameDetails;
        if (details != null && details.getGameDetailsObj() != null
                && "1".equals(this.gameDetails.getGameDetailsObj().getHas_steam_comment())) {
            KeyDescObj steamItem = new KeyDescObj();
            steamItem.setKey("3");
            steamItem.setDesc(getString(R.string.game_steam_comments));
            list.add(steamItem);
        }
        return list;
    }
}
