/*
 * Builds the expression picker panel: a pager of emoji pages above a strip of icon tabs. When the
 * view is created, the panel reads its hide option, grows the emoji area from zero height, then
 * builds four built-in packs and one page for each non-empty server emoji group, splitting each
 * group into fixed-size sections. One pages list backs both the pager adapter and the tab strip,
 * so tab i and page i refer to the same pack. Tab clicks go to ExpressionTabClickListener, which
 * reads the pager and tab container fields directly.
 */
package com.elneren.xiaoheihe.module.expression;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.expression.EmojiGroupObj;
import com.elneren.xiaoheihe.bean.expression.EmojiItemtObj;
import com.elneren.xiaoheihe.bean.expression.EmojisListResultObj;
import com.elneren.xiaoheihe.module.expression.util.ExpressionData;
import com.elneren.xiaoheihe.module.expression.util.ExpressionFormatter;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionViewPager;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.HashUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExpressionPanelFragment extends Fragment implements ExpressionPage.Callback{
    /**
     * Package-private, together with packContainer, so ExpressionTabClickListener can switch pages
     * and recolor tabs without accessors.
     */
    ExpressionViewPager viewPager;
    ViewGroup packContainer;

    private ViewGroup emojiRoot;
    /**
     * Read from the "hide_img_pack" argument in onViewCreated; when true, tabs of pages whose
     * getTitle() equals "2" are hidden.
     */
    private boolean hideImgPack = false;
    /**
     * Full open height of the emoji area in pixels, set in initViews from 237dp and used as the
     * end value of the open animation.
     */
    private int panelHeight;
    /**
     * Filled by setupPagesAndTabs and shared by reference with the adapter; onViewCreated clears
     * it first, so a recreated view does not stack a second set of pages and tabs.
     */
    private ArrayList<BaseExpressionFragment> pages = new ArrayList<>();
    private ExpressionPagerAdapter pagerAdapter;
    private EmptyExpressionFragment callback;
    /**
     * One listener instance serves every tab; it finds the clicked tab by its position in
     * packContainer.
     */
    private View.OnClickListener tabClickListener = new ExpressionTabClickListener(this);

    public static void bindEditText(EditText editText) {
        ExpressionFormatter.bindEditText(editText);
    }

    private void initViews(View view) {
        viewPager = (ExpressionViewPager) view.findViewById(R.id.vp_expression);
        emojiRoot = (ViewGroup) view.findViewById(R.id.ll_emoji_root);
        packContainer = (ViewGroup) view.findViewById(R.id.vg_pack);
        // At a density of 3, 237dp becomes 711px.
        panelHeight = DisplayUtils.dp2px(getContext(), 237.0F);
        // At this point pages is still empty because setupPagesAndTabs has not run yet, so the
        // loop inside updateTabVisibility finds nothing to hide; onViewCreated applies the option
        // again once tabs exist.
        if (hideImgPack) {
            updateTabVisibility();
        }
        // Starts from height 0, so the panel slides open each time its view is created.
        animateEmojiRootOpen();
    }

    public static void insertExpression(EditText editText, String emojiTag) {
        ExpressionFormatter.insertExpression(editText, emojiTag);
    }

    public static ExpressionPanelFragment newInstance() {
        return new ExpressionPanelFragment();
    }
    /**
     * The flag is stored in the arguments bundle and read only in onViewCreated, so it is still
     * present when the fragment is recreated.
     */
    public static ExpressionPanelFragment newInstanceWithHideOption(boolean hide) {
        ExpressionPanelFragment fragment = new ExpressionPanelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hide_img_pack", hide);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupPagesAndTabs() {
        // Each element of these lists is one section, that is, one page of expressions inside a
        // pack.
        ArrayList<List<ExpressionObj>> cubeSectionList = new ArrayList<>();
        ArrayList<List<ExpressionObj>> heyGirlSectionList = new ArrayList<>();
        ArrayList<List<ExpressionObj>> ixrilinGirlSectionList = new ArrayList<>();
        ArrayList<List<ExpressionObj>> ixrilinGirlSectionList_v2 = new ArrayList<>();
        cubeSectionList.add(ExpressionData.cubeSection1);
        cubeSectionList.add(ExpressionData.cubeSection2);
        heyGirlSectionList.add(ExpressionData.heyGirlSection1);
        heyGirlSectionList.add(ExpressionData.heyGirlSection2);
        ixrilinGirlSectionList.add(ExpressionData.ixrilinGirlSection1);
        ixrilinGirlSectionList.add(ExpressionData.ixrilinGirlSection2);
        ixrilinGirlSectionList_v2.add(ExpressionData.ixrilinGirlV2Section1);
        ixrilinGirlSectionList_v2.add(ExpressionData.ixrilinGirlV2Section2);
        // The four built-in packs always occupy pages 0 to 3, which the tab loop below relies on
        // when it picks icons and offsets server groups by 4.
        pages.add(IndicatorExpressionFragment.newInstance(cubeSectionList, "1"));
        pages.add(IndicatorExpressionFragment.newInstance(heyGirlSectionList, "3"));
        pages.add(IndicatorExpressionFragment.newInstance(ixrilinGirlSectionList, "2"));
        pages.add(IndicatorExpressionFragment.newInstance(ixrilinGirlSectionList_v2, "2"));
        // When no emoji config is loaded, only the four built-in packs appear.
        EmojisListResultObj emojisListResultObj = EmojiUtils.emojiConfig;
        ArrayList<String> groupImageURLs = new ArrayList<>();
        if (emojisListResultObj != null) {
            for (EmojiGroupObj emojiGroupObj : emojisListResultObj.getEmoji_groups()) {
                // Groups with no emojis get neither a page nor a tab icon URL, which keeps
                // groupImageURLs aligned with the server pages.
                if (!StringUtils.isEmpty(emojiGroupObj.getEmojis())) {
                    String type = emojiGroupObj.getType();
                    int emojiBaseCount;
                    // Type "2" groups put 8 emojis in each section and give each expression a
                    // name; all other types put 20 emojis in each section.
                    if ("2".equals(type)) {
                        emojiBaseCount = 8;
                    } else {
                        emojiBaseCount = 20;
                    }
                    ArrayList<List<ExpressionObj>> sectionList = new ArrayList<>();
                    // For example, 45 emojis of a non-"2" type give 45 / 20 = 2; the remainder of
                    // 5 raises this to 3, and the sections hold indexes 0-19, 20-39 and 40-44. A
                    // type "2" group of 5 emojis gives 5 / 8 = 0 and takes the single-section
                    // branch.
                    int emojiGroupPage = emojiGroupObj.getEmojis().size() / emojiBaseCount;
                    if (emojiGroupPage < 1) {
                        List<ExpressionObj> emojiList = new ArrayList<>();
                        for (EmojiItemtObj emojiItemtObj : emojiGroupObj.getEmojis()) {
                            // The tag has the form [groupCode_emojiCode], and the item's image URL
                            // is passed as the third argument.
                            ExpressionObj expressionObj = new ExpressionObj("[" + emojiGroupObj.getGroup_code() + "_" + emojiItemtObj.getCode() + "]", -1, emojiItemtObj.getImg());
                            if ("2".equals(type)) {
                                expressionObj.setType(0);
                                expressionObj.setName(emojiItemtObj.getName());
                            } else {
                                expressionObj.setType(1);
                            }
                            emojiList.add(expressionObj);
                        }
                        sectionList.add(emojiList);
                    } else {
                        if (emojiGroupObj.getEmojis().size() % emojiBaseCount != 0) {
                            emojiGroupPage++;
                        }
                        for (int i = 0; i < emojiGroupPage; i++) {
                            List<ExpressionObj> emojiList = new ArrayList<>();
                            for (int j = emojiBaseCount * i; j < emojiBaseCount * (i + 1); j++) {
                                // Stops the last section at the end of the list, because its range
                                // runs past the size whenever there is a remainder.
                                if (j >= 0 && j < emojiGroupObj.getEmojis().size()) {
                                    ExpressionObj expressionObj = new ExpressionObj("[" + emojiGroupObj.getGroup_code() + "_" + emojiGroupObj.getEmojis().get(j).getCode() + "]", -1, emojiGroupObj.getEmojis().get(j).getImg());
                                    if ("2".equals(type)) {
                                        expressionObj.setType(0);
                                        expressionObj.setName(emojiGroupObj.getEmojis().get(j).getName());
                                    } else {
                                        expressionObj.setType(1);
                                    }
                                    emojiList.add(expressionObj);
                                }
                            }
                            sectionList.add(emojiList);
                        }
                    }
                    // The group's type string goes into the same argument slot that holds "1", "2"
                    // or "3" for the built-in packs.
                    pages.add(IndicatorExpressionFragment.newInstance(sectionList, type));
                    groupImageURLs.add(emojiGroupObj.getGroup_img());
                }
            }
        }
        // Keeps two pages on each side of the current one alive in the pager.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this panel's lifecycle.
        pagerAdapter = new ExpressionPagerAdapter(getChildFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScanScroll(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {}

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {}
        });
        // Opens on the first pack without a scroll animation, matching tab 0's highlighted
        // background below.
        viewPager.setCurrentItem(0, false);
        Context context = getContext();
        // Adds one 52dp-wide tab per page, in page order, so a tab's child index in packContainer
        // equals its page index.
        for (int i = 0; i < pages.size(); i++) {
            FrameLayout imgFrameLayout = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 52.0F), LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView imgIcon = new ImageView(context);
            if (i == 0) {
                imgIcon.setImageResource(R.drawable.expression_cube);
                imgFrameLayout.setBackgroundResource(R.color.window_bg_color);
            } else if (i == 1) {
                imgIcon.setImageResource(R.drawable.expression_heygirl);
            } else if (i == 2) {
                imgIcon.setImageResource(R.drawable.expression_heyboxgirl);
            } else if (i == 3) {
                imgIcon.setImageResource(R.drawable.expression_heyboxgirl_v2);
            } else {
                // Server group tabs map to groups that got a page by i - 4, because the first four
                // tabs are the built-in packs.
                String groupImageURL = groupImageURLs.get(i - 4);
                // A cached icon is read from the emoji directory under the hash of its URL;
                // otherwise a download is started and the icon is loaded straight from the URL in
                // the meantime.
                if (EmojiUtils.isDownloaded(groupImageURL)) {
                    File file = new File(EmojiUtils.getEmojiDir(),
                            HashUtils.hash(groupImageURL));
                    Glide.with(imgIcon).load(file).into(imgIcon);
                } else {
                    EmojiUtils.downloadEmoji(groupImageURL);
                    ImageLoader.loadImage(groupImageURL, imgIcon);
                }
            }
            // Tab 0 starts in the selected color and every other tab starts white, the same two
            // colors the click listener swaps between.
            if (i == 0) {
                imgFrameLayout.setBackgroundResource(R.color.window_bg_color);
            } else {
                imgFrameLayout.setBackgroundResource(R.color.white);
            }
            // The icon is 24dp square and centered in its tab.
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dp2px(context, 24.0F), DisplayUtils.dp2px(context, 24.0F));
            imgLayoutParams.gravity = Gravity.CENTER;
            imgFrameLayout.addView(imgIcon, imgLayoutParams);
            imgFrameLayout.setOnClickListener(tabClickListener);
            packContainer.addView(imgFrameLayout, layoutParams);
        }
    }

    /**
     * Sets the height at once, with no animation, and does nothing while emojiRoot has not been
     * found.
     */
    public void collapseEmojiRoot() {
        if (emojiRoot != null) {
            ViewGroup.LayoutParams params = emojiRoot.getLayoutParams();
            params.height = 0;
            emojiRoot.setLayoutParams(params);
        }
    }

    public void animateEmojiRootOpen() {
        // Height grows from 0 to panelHeight over 300ms with acceleration, so it starts slowly and
        // finishes fast; each frame writes the new height into the layout params, and
        // setLayoutParams requests the relayout.
        ValueAnimator animator = ValueAnimator.ofInt(0, panelHeight);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                if (emojiRoot != null) {
                    ViewGroup.LayoutParams params = emojiRoot.getLayoutParams();
                    params.height = animatedValue;
                    emojiRoot.setLayoutParams(params);
                }
            }
        });
        animator.start();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expression_fragment, container, false);
    }

    /**
     * Returns to page 0 and hides the tab of every page whose getTitle() equals "2". It indexes
     * packContainer by page position, so it needs the tabs built by setupPagesAndTabs. Hidden tabs
     * keep their index, so click positions still map to the right pages.
     */
    public void updateTabVisibility() {
        viewPager.setCurrentItem(0, false);
        viewPager.setScanScroll(false);
        for (int i = 0; i < pages.size(); i++) {
            if ("2".equals(pages.get(i).getTitle())) {
                packContainer.getChildAt(i).setVisibility(View.GONE);
            } else {
                packContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reverses updateTabVisibility by making every tab visible again and resetting to page 0.
     */
    public void showAllTabs() {
        viewPager.setCurrentItem(0, false);
        viewPager.setScanScroll(false);
        for (int i = 0; i < pages.size(); i++) {
            packContainer.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTextChanged(String text) {
        // Page text changes are forwarded only when callback is set.
        if (callback != null) {
            callback.onTextChanged(text);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before initViews, which checks hideImgPack.
        if (getArguments() != null) {
            hideImgPack = getArguments().getBoolean("hide_img_pack", false);
        }
        pages.clear();
        initViews(view);
        setupPagesAndTabs();
        // Applied again here because the tabs only exist once setupPagesAndTabs has run.
        if (hideImgPack) {
            updateTabVisibility();
        }
    }


    /**
     * Serves the fragment's own pages list, so getCount always reflects that list's current size.
     */
    private static class ExpressionPagerAdapter extends FragmentStatePagerAdapter {

        private final ArrayList<BaseExpressionFragment> pages;

        public ExpressionPagerAdapter(FragmentManager fm, ArrayList<BaseExpressionFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from ExpressionData by position, independent of the pages list.
            return ExpressionData.getPageTitles()[position];
        }
    }
}
