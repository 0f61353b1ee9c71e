/*
 * A horizontally scrolling tab bar that keeps one LinearLayout strip of tab views. It draws white
 * tabs with rounded tops, a selection indicator, a shadow band and count badges, and it animates
 * the selected tab's text size and box from one tab to the next. Tab objects hold a position, text
 * and a badge count, and each is bound to one TabView child whose index in the strip must equal
 * the tab's position in mTabs. A click or select() goes through selectTabInternal, which moves the
 * indicator and the scroll and then notifies listeners. When a ViewPager is bound, its scroll
 * callbacks drive updateScrollPosition on every frame, and adapter or data changes rebuild every
 * tab from the page titles.
 */
package com.elneren.xiaoheihe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.elneren.xiaoheihe.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Marked as a ViewPager decor view, so a ViewPager parent can lay it out next to its pages;
 * onAttachedToWindow then binds to that parent automatically.
 */
@ViewPager.DecorView
public class BookmarkTabLayout extends HorizontalScrollView {
    @androidx.annotation.Dimension(unit = 0)
    private static final int DEFAULT_HEIGHT_DP = 48; // 默认高度

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_MARGIN_DP = 6; // 默认标签间距

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_PADDING_START_DP = 10; // 默认标签item水平内边距

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_PADDING_TOP_DP = 8; // 默认标签item垂直内边距

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_MIN_WIDTH_DP = 70; // 默认标签最小宽度

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_MIN_HEIGHT_DP = 36; // 默认标签最小高度

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_MAX_WIDTH_DP = 92; // 默认选中标签最小宽度

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_HEIGHT_DP = 48; // 默认选中标签最小高度

    @androidx.annotation.Dimension(unit = 0)
    private static final int TEXT_SIZE_DP = 14; // 默认字体大小

    @androidx.annotation.Dimension(unit = 0)
    private static final int SELECTED_TEXT_SIZE_DP = 16; // 默认选中字体大小

    @androidx.annotation.Dimension(unit = 0)
    private static final int TAB_CONTENT_PADDING_DP = 12; // 默认标签栏左右内边距

    @androidx.annotation.Dimension(unit = 0)
    private static final int BADGE_OFFSET_DP = 5; // 角标偏移

    @androidx.annotation.Dimension(unit = 0)
    private static final int DIVIDER_RADIUS_DP = 4; // 标签背景圆角半径

    private static final int DEFAULT_TEXT_COLOR = 0xFF64696E;
    private static final int SELECTED_TEXT_COLOR = 0xFF14191E;
    /**
     * Initial selected index of the strip before any tab is selected or scrolled to.
     */
    private static final int NO_POSITION = -1;

    private static final int ANIMATION_DURATION_MS = 250;

    /**
     * Shared by every BookmarkTabLayout and safe to use from several threads; it holds up to 16
     * Tabs. removeTab and removeAllTabs put reset Tabs back here, and obtainTab takes from it
     * before allocating a new one.
     */
    private static final androidx.core.util.Pools.Pool<Tab> TAB_POOL = new androidx.core.util.Pools.SynchronizedPool<>(16);
    /**
     * The only direct child of this scroll view; every tab view is added to it, and the addView
     * overrides below reject any other child.
     */
    private final SlidingTabStrip mTabStrip;

    int mTabBackgroundRes; // 默认标签item背景
    int mTabMargin; // 默认标签间距
    int mTabPaddingStart; // 默认标签item内边距的开始
    int mTabPaddingEnd; // 默认标签item内边距的结束
    int mTabPaddingTop; // 默认标签item内边距的顶部
    int mTabPaddingBottom; // 默认标签item内边距的底部
    int mTabMinWidth; // 默认标签最小宽度
    int mTabMinHeight; // 默认标签最小高度
    /**
     * Starts unbounded and onMeasure replaces it with the measured width whenever the width spec
     * is bounded; TabView.onMeasure caps each tab at this value.
     */
    int mTabMaxWidth = Integer.MAX_VALUE; // 默认标签item内的最大宽度

    int mTabMaxWidthLimit; // 选中标签的最小宽度
    int mTabHeight; // 选中标签的最小高度
    float mTabTextSize; // 默认字体大小
    int mTabTextColor; // 默认字体颜色
    float mSelectedTabTextSize; // 选中的字体大小
    int mSelectedTabTextColor; // 选中的字体颜色

    /**
     * Also sets the scroll animator's duration, but only when that animator is first created.
     */
    int mTabAnimationDuration; // 动画运行时间

    /**
     * Drawn under the selected tab at its intrinsic height; when null the strip uses a
     * GradientDrawable with no size, which gives a zero-height indicator.
     */
    @androidx.annotation.Nullable
    Drawable mSelectedIndicator;

    /**
     * Read once, as the bottom margin of a TabView's text view when that text view is created, so
     * later changes do not affect existing views.
     */
    int mTabBottomMargin;

    /**
     * Both requested widths are final and set to -1 in the constructor, so getTabMinWidth always
     * returns 0 and onMeasure always uses the spec width as mTabMaxWidth.
     */
    private final int mRequestedTabMinWidth;
    private final int mRequestedTabMaxWidth;
    private int mTabContentPadding;

    /**
     * When false, the indicator and its animations use the width of the tab's text view centred on
     * the tab instead of the whole tab.
     */
    boolean mTabIndicatorFullWidth; // 是否指示器全宽

    /**
     * Reused scratch rectangle for calculateTabBounds, so drawing and animation frames allocate
     * none.
     */
    private final RectF mTabRect = new RectF();
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    /**
     * Its position, not its identity, decides getSelectedTabPosition; null means nothing is
     * selected and the position reads -1.
     */
    private Tab mSelectedTab;
    ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * Created once and moved between adapters by setPagerAdapter, which unregisters it from the
     * previous adapter first.
     */
    private DataSetObserver mDataSetObserver;
    private TabLayoutOnPageChangeListener mPageChangeListener;
    private PagerAdapterChangeListener mAdapterChangeListener;

    private ValueAnimator mScrollAnimator;
    /**
     * Last position plus offset seen by updateScrollPosition; comparing against it tells forward
     * from backward scrolling and skips text scaling when the value has not changed.
     */
    private float mPreviousScrollPosition;
    /**
     * True only when the pager was found as the parent in onAttachedToWindow; onDetachedFromWindow
     * then unbinds it, while an explicit setupWithViewPager leaves it false.
     */
    private boolean mAutoRefresh;

    /**
     * addOnTabSelectedListener refuses duplicates, and every dispatch walks the list backwards.
     */
    private final ArrayList<OnTabChangeListener> mOnTabSelectedListeners = new ArrayList<>();
    private final androidx.core.util.Pools.Pool<TabView> mTabViewPool = new androidx.core.util.Pools.SimplePool<>(12); // 标签布局的池子

    /**
     * Forwards tab selection to the bound pager; attachViewPager removes it before adding a new
     * one, so only one pager is driven.
     */
    private BookmarkTabLayout.OnTabChangeListener mPagerTabListener;

    public BookmarkTabLayout(Context context) {
        this(context, null);
    }

    public BookmarkTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookmarkTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false); // 隐藏滚动条
        // The strip is created before the dimension fields are set; configureTabStrip at the end
        // applies padding once those values exist.
        mTabStrip = new SlidingTabStrip(context);

        // super.addView bypasses this class's overrides, which throw for every child; the strip
        // fills the height and wraps its tabs horizontally.
        super.addView(mTabStrip, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every dp default is converted with display density only, and text sizes are stored as
        // pixels and later applied with COMPLEX_UNIT_PX. Example at density 2: margin 12px, text
        // 28px, selected text 32px.
        mTabMargin = dpToPx(TAB_MARGIN_DP);
        mTabPaddingStart = dpToPx(TAB_PADDING_START_DP);
        mTabPaddingTop = dpToPx(TAB_PADDING_TOP_DP);
        mTabPaddingEnd = dpToPx(TAB_PADDING_START_DP);
        mTabPaddingBottom = dpToPx(TAB_PADDING_TOP_DP);
        mTabMinWidth = dpToPx(TAB_MIN_WIDTH_DP);
        mTabMinHeight = dpToPx(TAB_MIN_HEIGHT_DP);
        mTabMaxWidthLimit = dpToPx(TAB_MAX_WIDTH_DP);
        mTabHeight = dpToPx(TAB_HEIGHT_DP);
        mTabTextSize = dpToPx(TEXT_SIZE_DP);
        mTabTextColor = DEFAULT_TEXT_COLOR;
        mSelectedTabTextSize = dpToPx(SELECTED_TEXT_SIZE_DP);
        mSelectedTabTextColor = SELECTED_TEXT_COLOR;
        mTabAnimationDuration = ANIMATION_DURATION_MS;

        mRequestedTabMinWidth = -1;
        mRequestedTabMaxWidth = -1;
        mTabContentPadding = dpToPx(TAB_CONTENT_PADDING_DP);
        configureTabStrip();
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML children get default params, although the addView overrides reject every child
        // anyway.
        return generateDefaultLayoutParams();
    }

    @Override
    public void addView(View view) {
        // All four addView overloads throw, so tabs can only come in through addTab and the strip.
        throwOnAddView(view);
    }

    @Override
    public void addView(View view, int index) {
        throwOnAddView(view);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        throwOnAddView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        throwOnAddView(child);
    }

    /**
     * Only TabViews constructed after this call read the value in initBackground; existing or
     * pooled views keep the background they already have.
     */
    public void setTabBackground(@androidx.annotation.IdRes int mTabBackgroundRes){
        this.mTabBackgroundRes = mTabBackgroundRes;
    }

    /**
     * 选中指示器
     */
    public void setSelectedTabIndicator(@androidx.annotation.DrawableRes int resId) {
        // 0 clears the indicator; any other id is loaded through AppCompatResources.
        if (resId != 0) {
            setSelectedTabIndicator(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), resId));
        } else {
            setSelectedTabIndicator(null);
        }
    }

    public void setTabIndicatorFullWidth(boolean tabIndicatorFullWidth) {
        this.mTabIndicatorFullWidth = tabIndicatorFullWidth;
        // Only a redraw is posted; the indicator bounds are recomputed at the next
        // updateIndicatorPosition or animation frame.
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(mTabStrip);
    }

    public boolean isTabIndicatorFullWidth() {
        return this.mTabIndicatorFullWidth;
    }

    public void setupWithViewPager(@androidx.annotation.Nullable ViewPager viewPager) {
        // autoRefresh true registers a data observer on the adapter, so adapter data changes
        // rebuild the tabs.
        setupWithViewPager(viewPager, true);
    }

    public void setupWithViewPager(@androidx.annotation.Nullable ViewPager viewPager, boolean autoRefresh) {
        attachViewPager(viewPager, autoRefresh, false);
    }

    /**
     * Order matters here. The old pager's listeners and the pager tab listener are removed before
     * new ones are added, the adapter is populated, and only then are the scroll position and text
     * sizes set for the pager's current item. implicitSetup records whether detaching should undo
     * the binding.
     */
    private void attachViewPager(@androidx.annotation.Nullable ViewPager viewPager, boolean autoRefresh, boolean implicitSetup) {
        if (mViewPager != null) {
            if (mPageChangeListener != null) {
                mViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            if (mAdapterChangeListener != null) {
                mViewPager.removeOnAdapterChangeListener(mAdapterChangeListener);
            }
        }
        if (mPagerTabListener != null) {
            removeOnTabSelectedListener(mPagerTabListener);
            mPagerTabListener = null;
        }
        if (viewPager != null) {
            mViewPager = viewPager;
            if (mPageChangeListener == null) {
                mPageChangeListener = new TabLayoutOnPageChangeListener(this);
            }
            // Clears scroll states left from a previous pager, so the first onPageScrolled is not
            // filtered out as settling.
            mPageChangeListener.reset();
            viewPager.addOnPageChangeListener(mPageChangeListener);
            mPagerTabListener = new ViewPagerTabListener(viewPager);
            addOnTabSelectedListener(mPagerTabListener);
            // A null adapter leaves the existing tabs in place; the adapter listener added below
            // picks up a later setAdapter.
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                setPagerAdapter(adapter, autoRefresh);
            }
            if (mAdapterChangeListener == null) {
                mAdapterChangeListener = new PagerAdapterChangeListener();
            }
            mAdapterChangeListener.setAutoRefresh(autoRefresh);
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener);
            final int currentItem = viewPager.getCurrentItem();
            // Jumps without animation; updateSelectedText true also lets updateScrollPosition mark
            // the selected TabView.
            setScrollPosition(currentItem, 0f, true);
            // 当前项显示为选中的文字大小，其余为默认大小
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (i == currentItem) {
                    // With index -1, updateTextScaling treats i as the old tab: fraction 0 gives
                    // it the selected size and the large box, fraction 1 the unselected size and
                    // the small box. Example: current item 2 of 4 tabs gives tab 2 the selected
                    // size and tabs 0, 1 and 3 the default.
                    mTabStrip.updateTextScaling(i, -1, 0f);
                } else {
                    mTabStrip.updateTextScaling(i, -1, 1f);
                }
            }
        } else {
            // Null unbinds: the adapter observer is dropped and populateFromPagerAdapter removes
            // every tab.
            mViewPager = null;
            setPagerAdapter(null, false);
        }
        mAutoRefresh = implicitSetup;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds only when no pager is set yet, so an explicit setupWithViewPager is kept.
        if (mViewPager == null) {
            final ViewParent parent = getParent();
            if (parent instanceof ViewPager) {
                attachViewPager((ViewPager) parent, true, true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only undoes an implicit binding made in onAttachedToWindow.
        if (mAutoRefresh) {
            setupWithViewPager(null);
            mAutoRefresh = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TabView backgrounds are painted on the scroll view's canvas before the strip draws,
        // using each tab's bounds in strip coordinates.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            if (child instanceof TabView) {
                ((TabView) child).drawBackground(canvas);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 3 with 6px top and bottom padding: 144 + 12 = 156. AT_MOST takes the
        // smaller of this and the limit, UNSPECIFIED takes it exactly, and EXACTLY is kept.
        final int idealHeight = dpToPx(DEFAULT_HEIGHT_DP) + getPaddingTop() + getPaddingBottom();
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.AT_MOST:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(idealHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(idealHeight, MeasureSpec.EXACTLY);
                break;
        }

        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width keeps the previous mTabMaxWidth, which starts at Integer.MAX_VALUE.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            mTabMaxWidth = mRequestedTabMaxWidth > 0 ? mRequestedTabMaxWidth : specWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 标签栏比自身窄时撑满宽度
        if (getChildCount() == 1) {
            final View child = getChildAt(0);
            if (child.getMeasuredWidth() < getMeasuredWidth()) {
                int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom(), child.getLayoutParams().height);
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), childHeightMeasureSpec);
            }
        }
    }

    int dpToPx(@androidx.annotation.Dimension(unit = 0) int dp) {
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5, which rounds to 8.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    @androidx.annotation.Nullable
    public Tab getTabAt(int index) {
        // Out-of-range indexes, including the -1 that updateTextScaling uses for "no tab", return
        // null instead of throwing.
        return (index < 0 || index >= getTabCount()) ? null : mTabs.get(index);
    }

    /**
     * Callbacks run with the last-added listener first; onTabScrolled fires from updateTextScaling
     * on every scroll or animation frame, and either tab may be null at the ends.
     */
    public interface OnTabChangeListener<T extends Tab> {
        /**
         * 当标签再次选中的时候
         */
        void onTabReselected(T tab);

        /**
         * 标签取消选中的时候
         */
        void onTabUnselected(T tab);

        /**
         * 当标签选中的时候
         */
        void onTabSelected(T tab);

        /**
         * 标签之间切换滑动的时候
         */
        void onTabScrolled(Tab startTab, Tab endTab, float fraction);
    }

    /**
     * A non-generic alias, so implementers receive plain Tab parameters.
     */
    public interface TabChangeListener extends OnTabChangeListener<Tab> {
    }

    /**
     * 标签项
     */
    public static class Tab {
        /**
         * updateTextScaling writes STATE_ENTERING and STATE_LEAVING into mState, and
         * drawTabIndicator reads them to size the bottom curves; -1 means neither.
         */
        public static final int NO_ID = -1;
        public static final int STATE_ENTERING = 1;
        public static final int STATE_LEAVING = 2;
        public static final int INVALID_POSITION = -1;

        private Object mTag;
        private CharSequence mText;
        private CharSequence mContentDescription;
        private int mPosition = INVALID_POSITION;
        /**
         * 角标数字，大于0才显示
         */
        private int mTabMode;
        /**
         * -1 until the tab first takes part in updateTextScaling; reset() restores it.
         */
        private int mState = -1;

        /**
         * Set by newTab; most mutators throw IllegalArgumentException while it is null, and
         * addTabAtPosition requires it to be the layout the tab is added to.
         */
        public BookmarkTabLayout mParent;

        public TabView mView;

        public int getTabMode() {
            return mTabMode;
        }

        @androidx.annotation.Nullable
        public CharSequence getContentDescription() {
            // Reads the view's description, not mContentDescription, so it returns null once
            // reset() has cleared mView.
            return mView == null ? null : mView.getContentDescription();
        }

        public int getPosition() {
            return mPosition;
        }

        @androidx.annotation.Nullable
        public Object getTag() {
            return mTag;
        }

        @androidx.annotation.Nullable
        public CharSequence getText2() {
            return mText;
        }

        /**
         * 返回标签文字颜色
         */
        public int getTabViewHeight() {
            // Returns the view's stored text colour, which starts as the layout's mTabTextColor
            // from when the view was built; a bound view is required.
            return mView.getTextColor();
        }

        /**
         * Compares positions, not identities. Before setPosition, mPosition is -1, which matches
         * the -1 returned when nothing is selected, so such a tab reports itself selected.
         */
        public boolean isSelected2() {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a BookmarkTabLayout");
            }
            return mParent.getSelectedTabPosition() == mPosition;
        }

        /**
         * Clears every field, including the parent and view links, so a pooled Tab keeps no
         * reference to its old layout or view.
         */
        void reset() {
            mParent = null;
            mView = null;
            mTag = null;
            mText = null;
            mContentDescription = null;
            mPosition = INVALID_POSITION;
            mTabMode = 0;
            mState = -1;
        }

        /**
         * Goes through selectTab, so the indicator animates and listeners fire; selecting the tab
         * that is already selected dispatches onTabReselected.
         */
        public void select() {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a BookmarkTabLayout");
            }
            mParent.selectTab(this);
        }

        /**
         * Stores the badge count that drawBadges draws and posts a strip redraw; selectTabInternal
         * sets it back to 0 on every selection.
         */
        public void setTabMode(int tabMode) {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a BookmarkTabLayout");
            }
            this.mTabMode = tabMode;
            this.mParent.postInvalidateTabStrip();
        }

        @androidx.annotation.NonNull
        public Tab setTextResource(@StringRes int resId) {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a BookmarkTabLayout");
            }
            return setText(mParent.getResources().getText(resId));
        }

        /**
         * 设置标签的内容描述
         */
        @androidx.annotation.NonNull
        public Tab setText(@androidx.annotation.Nullable CharSequence text) {
            // Stores into mContentDescription; TabView.update copies it to the view's content
            // description when it is non-empty, and it feeds the tooltip only while the tab has no
            // text.
            this.mContentDescription = text;
            updateView();
            return this;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        /**
         * Give this Tab an arbitrary object to hold for later use.
         *
         * @param tag Object to store
         * @return A reference to this instance.
         */
        @androidx.annotation.NonNull
        public Tab setTag(@androidx.annotation.Nullable Object tag) {
            mTag = tag;
            return this;
        }

        @androidx.annotation.NonNull
        public Tab setContentDescriptionResource(@StringRes int resId) {
            if (mParent == null) {
                throw new IllegalArgumentException("Tab not attached to a BookmarkTabLayout");
            }
            return setContentDescription2(mParent.getResources().getText(resId));
        }

        /**
         * 设置标签显示的文字
         */
        @androidx.annotation.NonNull
        public Tab setContentDescription2(@androidx.annotation.Nullable CharSequence contentDesc) {
            // The view's description takes this value only when no separate description was set;
            // mView must be non-null, which holds for tabs from newTab. The value is then stored
            // as mText, the string that updateTextAndIcon shows and measures.
            if (TextUtils.isEmpty(mContentDescription) && !TextUtils.isEmpty(contentDesc)) {
                mView.setContentDescription(contentDesc);
            }
            mText = contentDesc;
            updateView();
            return this;
        }

        public Tab setTabTextColor(int color) {
            // Requires a bound view.
            mView.setTextColor(color);
            updateView();
            return this;
        }

        void updateView() {
            // mView is null after reset(), and then nothing is refreshed.
            if (mView != null) {
                mView.update();
            }
        }
    }

    /**
     * Forwards only selection: choosing a tab sets the pager's current item, and the other three
     * callbacks do nothing.
     */
    public static class ViewPagerTabListener implements TabChangeListener {
        private final ViewPager mViewPager;

        public ViewPagerTabListener(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onTabReselected(Tab tab) {

        }

        @Override
        public void onTabUnselected(Tab tab) {

        }

        @Override
        public void onTabSelected(Tab tab) {
            // Runs inside dispatchTabSelected after mSelectedTab has been updated, so the pager's
            // resulting onPageSelected sees equal positions and does not select again.
            mViewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabScrolled(Tab tab, Tab tab1, float v) {

        }
    }

    /**
     * 滑动指示器
     */
    private class SlidingTabStrip extends LinearLayout {

        /**
         * Fallback indicator when mSelectedIndicator is null; it has no intrinsic size.
         */
        private final GradientDrawable mDefaultIndicator;
        /**
         * Last fraction passed to updateTextScaling; drawTabIndicator scales the curve radius of
         * every tab by this one shared value.
         */
        private float mSelectionOffset;

        /**
         * mSelectedPosition plus mPositionOffset is the fractional tab the indicator sits over
         * during page scrolling; an indicator animation resets the offset to 0 when it ends.
         */
        float mPositionOffset;
        int mSelectedPosition = NO_POSITION;

        /**
         * Only onRtlPropertiesChanged uses this, to store the last layout direction it saw;
         * mIndicatorStart and mIndicatorRight are the indicator's current horizontal bounds in
         * strip coordinates, -1 when there is no indicator.
         */
        private int mIndicatorLeft = -1;
        private int mIndicatorStart = -1;
        private int mIndicatorRight = -1;

        private RectF mTempRect;
        private Path mPath;
        private Paint mPaint;
        private Paint mBadgePaint;

        private ValueAnimator mIndicatorAnimator;

        /**
         * Set to false on each indicator animation frame and back to true when the animation ends;
         * onLayout restarts a running animation only while this is true.
         */
        private boolean mIsIndicatorSettled = true;

        SlidingTabStrip(Context context) {
            super(context);
            // LinearLayout skips drawing by default; the strip paints backgrounds, the indicator,
            // the shadow and the badges itself.
            setWillNotDraw(false);
            mTempRect = new RectF();
            mPath = new Path();
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDefaultIndicator = new GradientDrawable();
        }

        /**
         * Horizontal bounds only: the text view's width centred on the tab, with top and bottom
         * set to 0. Example: a tab spanning 100..260 with text width 120 gives 120..240; integer
         * halving of an odd width drops a pixel on each side.
         */
        private void calculateTabBounds(TabView tabView, RectF rect) {
            int tabWidth = tabView.getTextWidth();
            int tabCenter = (tabView.getLeft() + tabView.getRight()) / 2;
            int left = tabCenter - (tabWidth / 2);
            int right = tabCenter + (tabWidth / 2);
            rect.set(left, 0, right, 0);
        }

        /**
         * Badges are drawn after everything else, so they overlap the tab and its neighbours.
         */
        private void drawBadges(Canvas canvas) {
            int childCount = getChildCount();
            int right, top, bottom;
            int margin = dpToPx(BADGE_OFFSET_DP);
            String badgeText;
            int left;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof TabView) {
                    TabView tabView = (TabView) child;
                    // No badge is drawn on the selected tab or for a count of 0 or below.
                    // isSelected2 throws for a tab without PagerAdapter parent, which is why views leave the
                    // strip before their tab is reset.
                    if (tabView.mTab.isSelected2() || tabView.mTab.mTabMode <= 0) {
                        continue;
                    }
                    // Badge text is 8dp in pixels, white and centred.
                    int textSize = dpToPx(8);
                    mBadgePaint.setTextSize(textSize);
                    mBadgePaint.setTextAlign(Paint.Align.CENTER);
                    mBadgePaint.setColor(0xFFFFFFFF);

                    // Loaded for every badge on every draw, with its bounds set just before
                    // drawing.
                    Drawable background = getResources().getDrawable(R.drawable.badge_bg_8dp);
                    // 绘制消息红点

                    int badgeSize = dpToPx(16);
                    right = tabView.getRight() + margin;
                    top = tabView.mTextView.getTop() - margin;
                    bottom = top + badgeSize;

                    if (tabView.mTab.mTabMode < 10) {
                        left = right - badgeSize;
                        badgeText = "" + tabView.mTab.mTabMode;
                    } else {
                        if (tabView.mTab.mTabMode < 100) {
                            badgeText = "" + tabView.mTab.mTabMode;
                        } else {
                            badgeText = "99+";
                        }
                        left = right - (measureTextWidth(textSize, badgeText) + dpToPx(10));
                    }
                    background.setBounds(left, top, right, bottom);
                    background.draw(canvas);
                    // Ascent is negative, so subtracting half of ascent plus descent from top +
                    // badgeSize / 2 centres the glyphs vertically in the badge.
                    canvas.drawText(badgeText, (left + right) * 1f / 2, top + badgeSize * 1f / 2 - (mBadgePaint.ascent() + mBadgePaint.descent()) / 2, mBadgePaint);
                }
            }
        }

        // 绘制各标签的白色背景及两侧弧角
        private void drawTabBackgrounds(Canvas canvas) {
            // Runs before the children draw, so the text renders over the white fill. Only the top
            // corners are rounded: a rounded rect twice the radius tall covers the top, and a
            // plain rect starting one radius down hides its lower corners. Example at density 2:
            // radius 8px, rounded rect top..top+16, plain rect top+8..bottom.
            int childCount = getChildCount();
            int dividerHeight = dpToPx(DIVIDER_RADIUS_DP);
            int dividerHeight1 = 2 * dividerHeight;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child instanceof TabView) {
                    TabView tabView = (TabView) child;
                    int left = tabView.getLeft();
                    int top = tabView.mTextView.getTop();
                    int right = tabView.getRight();
                    int bottom = tabView.getBottom();
                    // mPaint keeps this white for drawSelectionCurves, which is called next with
                    // the same paint.
                    mPaint.setColor(0xFFFFFFFF);// 绘制背景

                    mTempRect.set(left, top, right, top + dividerHeight1);
                    // 画上部的圆角
                    canvas.drawRoundRect(mTempRect, dividerHeight, dividerHeight, mPaint);
                    mTempRect.set(left, top + dividerHeight, right, bottom);
                    // 画中下部的矩形框
                    canvas.drawRect(mTempRect, mPaint);
                    // 绘制底部两侧的弧角
                    drawTabIndicator(canvas, tabView);
                }
            }
        }

        /**
         * Fills a concave fillet outside each bottom corner: a triangle reaching up by radius and
         * out by radius, closed by a quadratic curve whose control point sits a quarter radius out
         * and up, so the white tab flares into the bottom edge. A radius of 0 draws nothing
         * visible.
         */
        private void drawSelectionCurves(Canvas canvas, int left, int top, int right, int bottom, float radius) {
            mPath.reset();
            mPath.moveTo(left, bottom - radius);
            mPath.lineTo(left, bottom);
            mPath.lineTo(left - radius, bottom);
            mPath.quadTo(left - radius / 4, bottom - radius / 4, left, bottom - radius);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            mPath.reset();
            mPath.moveTo(right, bottom - radius);
            mPath.lineTo(right, bottom);
            mPath.lineTo(right + radius, bottom);
            mPath.quadTo(right + radius / 4, bottom - radius / 4, right, bottom - radius);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }

        /**
         * Curve size follows the shared mSelectionOffset. Example at density 2 (radius 6px) with
         * offset 0.25: a selected ENTERING tab gets 4.5px curves, a LEAVING tab gets 1.5px whether
         * selected or not, and any other state draws none.
         */
        private void drawTabIndicator(Canvas canvas, TabView tabView) {
            int left = tabView.getLeft();
            int top = tabView.mTextView.getTop();
            int right = tabView.getRight();
            int bottom = tabView.getBottom();
            float radius = dpToPx(3);

            // 弧角大小随切换进度变化
            if (Tab.STATE_ENTERING == tabView.mTab.mState) {
                if (tabView.mTab.isSelected2()) {
                    drawSelectionCurves(canvas, left, top, right, bottom, radius * (1.0f - mSelectionOffset));
                }
            } else if (Tab.STATE_LEAVING == tabView.mTab.mState) {
                drawSelectionCurves(canvas, left, top, right, bottom, radius * mSelectionOffset);
            }
        }

        /**
         * Example: a 6px-high indicator in a 96px strip spans y 90..96 between the cached start
         * and right bounds; nothing is drawn until those bounds are set and non-empty.
         */
        private void drawSelectedIndicator(Canvas canvas) {
            int height = mSelectedIndicator != null ? mSelectedIndicator.getIntrinsicHeight() : 0;
            int topY = getHeight() - height;
            int bottom = getHeight();
            if (mIndicatorStart >= 0 && mIndicatorRight > mIndicatorStart) {
                Drawable wrappedDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(
                        mSelectedIndicator == null ? mDefaultIndicator : mSelectedIndicator);
                wrappedDrawable.setBounds(mIndicatorStart, topY, mIndicatorRight, bottom);
                wrappedDrawable.draw(canvas);
            }
        }

        /**
         * A short gradient band along the strip's bottom that covers everything except the
         * selected tab, so the selected tab's white box stands out from the shaded row; for the
         * first tab, only the area to its right is shaded.
         */
        private void drawTabShadow(Canvas canvas) {
            int left = getLeft();
            int bottom = getBottom();
            int top = bottom - dpToPx(8);
            int right = getRight();
            Tab tab = getSelectedTab(); // 获取当前的选中元素
            // A selected tab that was reset has position -1 and gets no shadow.
            if (tab != null && tab.getPosition() != Tab.INVALID_POSITION) {
                LinearLayout tabView = tab.mView; // 标签布局

                if (tab.getPosition() > 0) {
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{0x05000000, 0x00000000});
                    drawable.setBounds(left, top, tabView.getLeft(), bottom);
                    drawable.draw(canvas);
                    GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{0x05000000, 0x00000000});
                    drawable1.setBounds(tabView.getRight(), top, right, bottom);
                    drawable1.draw(canvas);
                } else {
                    GradientDrawable drawable1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{0x05000000, 0x00000000});
                    drawable1.setBounds(tabView.getRight(), top, right, bottom);
                    drawable1.draw(canvas);
                }
            }
        }

        /**
         * Example while sliding between tabs: current 100..200, next 250..330 and offset 0.4 give
         * left 160 and right 252. A tab not yet laid out yields -1, -1, which hides the indicator.
         */
        private void updateIndicatorPosition() {
            final View selectedTitle = getChildAt(mSelectedPosition);
            int left, right;
            if (selectedTitle != null && selectedTitle.getWidth() > 0) {
                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();
                if (!mTabIndicatorFullWidth && selectedTitle instanceof TabView) {
                    TabView tabView = (TabView) selectedTitle;
                    calculateTabBounds(tabView, mTabRect);
                    left = (int) mTabRect.left;
                    right = (int) mTabRect.right;
                }

                // The last tab has no next tab, so an offset there is ignored.
                if (mPositionOffset > 0f && mSelectedPosition < getChildCount() - 1) {

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(mSelectedPosition + 1);
                    int nextLeft = nextTitle.getLeft();
                    int nextRight = nextTitle.getRight();

                    if (!mTabIndicatorFullWidth && nextTitle instanceof TabView) {
                        calculateTabBounds((TabView) nextTitle, mTabRect);
                        nextLeft = (int) mTabRect.left;
                        nextRight = (int) mTabRect.right;
                    }

                    left = (int) (nextLeft * mPositionOffset + (1.0f - mPositionOffset) * left);
                    right = (int) (nextRight * mPositionOffset + (1.0f - mPositionOffset) * right);
                }
            } else {
                left = right = -1;
            }

            setIndicatorPosition(left, right);
        }

        /**
         * fromPosition is the tab to shrink and position the tab to grow while the indicator
         * moves. Each frame re-reads the target's bounds because its text box grows during the
         * same animation. A running animation is ended first, which runs its end listener and
         * commits its target position.
         */
        void animateIndicatorTo(final int fromPosition, final int position, int duration) {
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.end();
            }
            final View targetView = getChildAt(position);

            // An index with no view just recomputes the bounds from mSelectedPosition.
            if (null == targetView) {
                updateIndicatorPosition();
                return;
            }

            int targetLeft = targetView.getLeft();
            int targetRight = targetView.getRight();
            if (!mTabIndicatorFullWidth && targetView instanceof TabView) {
                calculateTabBounds((TabView) targetView, mTabRect);
                targetLeft = (int) mTabRect.left;
                targetRight = (int) mTabRect.right;
            }

            // Starts from the bounds on screen, so an interrupted slide continues from where it
            // stopped.
            final int startLeft = mIndicatorStart;
            final int startRight = mIndicatorRight;

            // If the indicator is already at the target, nothing animates and mSelectedPosition
            // keeps its old value.
            if (startLeft != targetLeft || startRight != targetRight) {
                ValueAnimator animator = mIndicatorAnimator = new ValueAnimator();
                animator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
                animator.setDuration(duration);
                animator.setFloatValues(0, 1);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        mIsIndicatorSettled = false;
                        final float fraction = animator.getAnimatedFraction();
                        int left = targetView.getLeft();
                        int right = targetView.getRight();
                        if (!mTabIndicatorFullWidth && targetView instanceof TabView) {
                            calculateTabBounds((TabView) targetView, mTabRect);
                            left = (int) mTabRect.left;
                            right = (int) mTabRect.right;
                        }

                        updateTextScaling(fromPosition, position, fraction);

                        // lerp rounds each step: start 100 and target 200 at fraction 0.3 give
                        // 130.
                        setIndicatorPosition(lerp(startLeft, left, fraction), lerp(startRight, right, fraction));
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Only here does the strip's selected index move to the animated target;
                        // the offset is reset so updateIndicatorPosition does not blend toward a
                        // neighbour.
                        mSelectedPosition = position;
                        mPositionOffset = 0f;
                        mIsIndicatorSettled = true;
                    }
                });
                animator.start();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            drawTabBackgrounds(canvas);
            super.draw(canvas);
            drawSelectedIndicator(canvas);
            drawTabShadow(canvas);
            drawBadges(canvas);
        }

        /**
         * A child with zero width means layout has not run yet, so animateToTabSelection jumps
         * instead of animating.
         */
        boolean hasUnlaidOutTab() {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                if (child.getWidth() <= 0) {
                    return true;
                }
            }
            return false;
        }

        float getIndicatorPosition() {
            return mSelectedPosition + mPositionOffset;
        }

        /**
         * Skips the redraw when the bounds are unchanged.
         */
        void setIndicatorPosition(int left, int right) {
            if (left != mIndicatorStart || right != mIndicatorRight) {
                mIndicatorStart = left;
                mIndicatorRight = right;
                androidx.core.view.ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        void setIndicatorPositionFromTab(int position, float positionOffset) {
            // Ending a running animation first matters: its end listener writes mSelectedPosition
            // and would otherwise overwrite the values set here later.
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                mIndicatorAnimator.end();
            }

            mSelectedPosition = position;
            mPositionOffset = positionOffset;
            updateIndicatorPosition();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);

            // While an animation runs, layout does not snap the indicator. If the settled flag is
            // set, the rest of the animation is replayed from the current bounds with the
            // remaining time, e.g. fraction 0.6 of 250ms leaves 100ms; -1 as fromPosition shrinks
            // no old tab.
            if (mIndicatorAnimator != null && mIndicatorAnimator.isRunning()) {
                if (mIsIndicatorSettled) {
                    // 结束当前动画并以剩余时长重新开始
                    final float fraction = mIndicatorAnimator.getAnimatedFraction();
                    mIndicatorAnimator.end();

                    final long duration = mIndicatorAnimator.getDuration();

                    animateIndicatorTo(-1, mSelectedPosition, Math.round((1f - fraction) * duration));
                }
            } else {
                updateIndicatorPosition();
            }
        }

        @Override
        public void onRtlPropertiesChanged(int layoutDirection) {
            super.onRtlPropertiesChanged(layoutDirection);

            // Below API 23 a direction change requests a new layout, and onLayout then recomputes
            // the indicator bounds.
            if (Build.VERSION.SDK_INT < 23 && mIndicatorLeft != layoutDirection) {
                requestLayout();
                mIndicatorLeft = layoutDirection;
            }
        }

        /**
         * As fraction runs from 0 to 1, oldIndex goes from selected to unselected and index the
         * other way; either may be -1 or out of range and is then skipped. Text size and text box
         * move linearly, rounded to whole pixels. Example with sizes 28 and 32px at fraction 0.25:
         * the old tab gets 31px and the new tab 29px; box widths 140 and 200 give 185 for the old
         * tab and 155 for the new.
         */
        void updateTextScaling(int oldIndex, int index, float fraction) {
            // With both indexes -1 there is no tab to update and listeners are not notified.
            if (oldIndex == -1 && index == -1) {
                return;
            }
            mSelectionOffset = fraction;

            Tab oldTab = getTabAt(oldIndex);
            TabView oldTabView = oldTab != null ? oldTab.mView : null;

            Tab index1Tab = getTabAt(index);
            TabView index1TabView = index1Tab != null ? index1Tab.mView : null;

            // Listeners see every step, before the sizes change.
            dispatchTabScrolled(oldTab, index1Tab, fraction);

            float unselectedTextSize = mTabTextSize;
            float selectedTextSize = mSelectedTabTextSize;

            float oldTextSize = (unselectedTextSize - selectedTextSize) * fraction + selectedTextSize;
            float index1TextSize = (selectedTextSize - unselectedTextSize) * fraction + unselectedTextSize;

            int oldTextTextWidth = oldTabView != null ? (int) (oldTabView.mMinTextWidth + (oldTabView.mMaxTextWidth - oldTabView.mMinTextWidth) * (1.0f - fraction) + 0.5) : 0;
            int index1TextTextWidth = index1TabView != null ? (int) (index1TabView.mMinTextWidth + (index1TabView.mMaxTextWidth - index1TabView.mMinTextWidth) * fraction + 0.5) : 0;
            int oldTextTextHeight = oldTabView != null ? (int) (oldTabView.mMinTextHeight + (oldTabView.mMaxTextHeight - oldTabView.mMinTextHeight) * (1.0f - fraction) + 0.5) : 0;
            int index1TextTextHeight = index1TabView != null ? (int) (index1TabView.mMinTextHeight + (index1TabView.mMaxTextHeight - index1TabView.mMinTextHeight) * fraction + 0.5) : 0;

            // With both tabs present, the shrinking tab becomes ENTERING and the growing one
            // LEAVING. With only the old tab, fraction 0 marks it LEAVING and any other fraction
            // ENTERING, so attachViewPager's loop leaves the current tab LEAVING and the others
            // ENTERING.
            if (oldTab != null) {
                if (index1Tab != null) {
                    oldTab.mState = Tab.STATE_ENTERING;
                    index1Tab.mState = Tab.STATE_LEAVING;
                } else {
                    oldTab.mState = fraction != 0 ? Tab.STATE_ENTERING : Tab.STATE_LEAVING;
                }
            }

            if (oldTabView != null && oldTabView.mTextView != null) {
                // Sizes are set only when they differ, so identical frames cause no relayout.
                if (oldTabView.mTextView.getTextSize() != oldTextSize) {
                    oldTabView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldTextSize);
                }
                // Height is rewritten only when the width differs.
                if (oldTabView.mTextView.getWidth() != oldTextTextWidth) {
                    oldTabView.mTextView.setWidth(oldTextTextWidth);
                    oldTabView.mTextView.setHeight(oldTextTextHeight);
                }
            }
            if (index1TabView != null && index1TabView.mTextView != null) {
                if (index1TabView.mTextView.getTextSize() != index1TextSize) {
                    index1TabView.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, index1TextSize);
                }
                if (index1TabView.mTextView.getWidth() != index1TextTextWidth) {
                    index1TabView.mTextView.setWidth(index1TextTextWidth);
                    index1TabView.mTextView.setHeight(index1TextTextHeight);
                }
            }
        }

    }

    protected boolean releaseTab(Tab tab) {
        // Returns false when the shared pool is full or already holds the tab; the tab is then
        // left for garbage collection.
        return TAB_POOL.release(tab);
    }

    /**
     * 更新宽度
     */
    void updateTabViews(boolean remeasure) {
        // Reapplies the minimum width and margins to every tab, because inserting or removing a
        // tab changes which one is first and gets no left margin; remeasure also requests a layout
        // of each tab.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View child = mTabStrip.getChildAt(i);
            child.setMinimumWidth(getTabMinWidth());
            updateTabLayoutParams((LinearLayout.LayoutParams) child.getLayoutParams(), i);
            if (remeasure) {
                child.requestLayout();
            }
        }
    }

    protected Tab obtainTab() {
        // Pooled tabs come back fully reset, so they behave like new ones.
        Tab tab = TAB_POOL.acquire();
        if (tab == null) {
            tab = new Tab();
        }
        return tab;
    }

    public void addOnTabSelectedListener(@androidx.annotation.NonNull OnTabChangeListener listener) {
        // Adding the same listener instance twice keeps a single entry.
        if (!mOnTabSelectedListeners.contains(listener)) {
            mOnTabSelectedListeners.add(listener);
        }
    }

    public void clearOnTabSelectedListeners() {
        mOnTabSelectedListeners.clear();
    }

    public void addTab(@androidx.annotation.NonNull Tab tab) {
        // 没有其他标签时自动选中
        addTab(tab, mTabs.isEmpty());
    }

    public void addTabAtPosition(@androidx.annotation.NonNull BookmarkTabLayout.Tab tab, int position) {
        addTabAtPosition(tab, position, mTabs.isEmpty());
    }

    /**
     * The tab must come from this layout's newTab. It goes into mTabs and its view into the strip
     * at the same index, keeping the two aligned; a position past the current size makes
     * ArrayList.add throw.
     */
    public void addTabAtPosition(@androidx.annotation.NonNull Tab tab, int position, boolean setSelected) {
        if (tab.mParent != this) {
            throw new IllegalArgumentException("Tab belongs to a different BookmarkTabLayout.");
        }
        addTabAt(tab, position);
        addTabView(tab);

        if (setSelected) {
            // Selection runs after the view is in the strip, so the indicator and the selected
            // state have a view to work on.
            tab.select();
        }
    }

    public void addTab(@androidx.annotation.NonNull Tab tab, boolean setSelected) {
        addTabAtPosition(tab, mTabs.size(), setSelected);
    }

    public Tab getSelectedTab() {
        return mSelectedTab;
    }

    public int getSelectedTabPosition() {
        // -1 when nothing is selected, and also when the selected tab has been reset.
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    int getTabMaxWidth() {
        return mTabMaxWidth;
    }

    @androidx.annotation.Nullable
    public Drawable getTabSelectedIndicator() {
        return mSelectedIndicator;
    }

    @androidx.annotation.NonNull
    public Tab newTab() {
        // mParent is set before the view is built because TabView.update calls isSelected2, which
        // throws without a parent; the tab is not in mTabs yet and has position -1.
        Tab tab = obtainTab();
        tab.mParent = this;
        tab.mView = createTabView(tab);

        return tab;
    }

    /**
     * 移除单个标签视图
     */
    private void removeTabViewAt(int position) {
        // The view leaves the strip before it is reset, and the remaining tabs' margins are
        // recomputed; reset views go back to this layout's view pool for createTabView.
        TabView view = (TabView) mTabStrip.getChildAt(position);
        mTabStrip.removeViewAt(position);
        updateTabViews(false);
        if (view != null) {
            view.reset();
            mTabViewPool.release(view);
        }
        requestLayout();
    }

    /**
     * Views are removed from the end so the indexes stay valid, then every Tab is unlinked, reset
     * and pooled. No unselect callback is dispatched; mSelectedTab is simply cleared.
     */
    public void removeAllTabs() {
        // Remove all the views
        for (int i = mTabStrip.getChildCount() - 1; i >= 0; i--) {
            removeTabViewAt(i);
        }

        for (Iterator<Tab> i = mTabs.iterator(); i.hasNext(); ) {
            Tab tab = i.next();
            i.remove();
            tab.reset();
            releaseTab(tab);
        }

        mSelectedTab = null;
    }

    public void removeOnTabSelectedListener(@androidx.annotation.NonNull BookmarkTabLayout.OnTabChangeListener listener) {
        mOnTabSelectedListeners.remove(listener);
    }

    /**
     * With nothing selected the comparison uses 0, so removing the first tab then selects the new
     * first tab. Later tabs have their positions shifted down. Example: five tabs with 3 selected;
     * removing 3 renumbers 4 to 3 and selects the tab now at 2.
     */
    public void removeTab(int position) {
        final int selectedTabPosition = mSelectedTab != null ? mSelectedTab.getPosition() : 0;
        removeTabViewAt(position);

        // When this is the selected tab, reset also clears mSelectedTab's position, so selectTab
        // then sees -1 and jumps the indicator instead of animating it.
        final Tab removedTab = mTabs.remove(position);
        if (removedTab != null) {
            removedTab.reset();
            releaseTab(removedTab);
        }

        final int newTabCount = mTabs.size();
        for (int i = position; i < newTabCount; i++) {
            mTabs.get(i).setPosition(i);
        }
        if (selectedTabPosition == position) {
            selectTab(mTabs.isEmpty() ? null : mTabs.get(Math.max(0, position - 1)));
        }
    }

    void selectTab(Tab tab) {
        selectTabInternal(tab, true);
    }

    /**
     * updateIndicator false is passed by the pager while the user drags, when onPageScrolled
     * already moves the indicator and the scroll. Steps run in order: the badge is cleared, the
     * indicator and selected views are updated, the old tab is unselected, mSelectedTab is
     * replaced and the new tab is notified. Selecting null while a tab is selected sends only the
     * unselect.
     */
    void selectTabInternal(Tab tab, boolean updateIndicator) {
        if (tab != null) {
            tab.setTabMode(0);
        }
        final Tab currentTab = mSelectedTab;
        // On reselect the two positions are equal, so animateToTabSelection returns at once and
        // only listeners are told.
        if (currentTab == tab) {
            if (currentTab != null) {
                dispatchTabReselected(tab);
                animateToTabSelection(currentTab.getPosition(), tab.getPosition());
            }
        } else {
            final int newPosition = tab != null ? tab.getPosition() : Tab.INVALID_POSITION;
            if (updateIndicator) {
                // With no valid previous tab there is nothing to slide from, so the indicator
                // jumps.
                if ((currentTab == null || currentTab.getPosition() == Tab.INVALID_POSITION) && newPosition != Tab.INVALID_POSITION) {
                    // If we don't currently have PagerAdapter tab, just draw the indicator
                    setScrollPosition(newPosition, 0f, true);
                } else {
                    animateToTabSelection((currentTab != null ? currentTab.getPosition() : Tab.INVALID_POSITION), newPosition);
                }
                if (newPosition != Tab.INVALID_POSITION) {
                    setSelectedTabView(newPosition);
                }
            }
            if (currentTab != null) {
                dispatchTabUnselected(currentTab);
            }
            mSelectedTab = tab;
            if (tab != null) {
                dispatchTabSelected(tab);
            }
        }
    }


    /**
     * addObserver false leaves the new adapter unwatched; the tabs are rebuilt from it either way.
     */
    void setPagerAdapter(@androidx.annotation.Nullable final PagerAdapter adapter, final boolean addObserver) {
        if (mPagerAdapter != null && mDataSetObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mDataSetObserver);
        }

        mPagerAdapter = adapter;

        if (addObserver && adapter != null) {
            // Register our observer on the new adapter
            if (mDataSetObserver == null) {
                mDataSetObserver = new PagerDataObserver();
            }
            adapter.registerDataSetObserver(mDataSetObserver);
        }

        // Finally make sure we reflect the new adapter
        populateFromPagerAdapter();
    }

    /**
     * Rebuilds every tab and adds each one unselected. Because removeAllTabs cleared the
     * selection, the pager's current item is always selected afterwards when it is within the tab
     * count.
     */
    void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter != null) {
            final int adapterCount = mPagerAdapter.getCount();
            for (int i = 0; i < adapterCount; i++) {
                // The page title becomes the tab's displayed text through setContentDescription2;
                // a tab with an empty title hides its text view.
                addTab(newTab().setContentDescription2(mPagerAdapter.getPageTitle(i)), false);
            }
            // Make sure we reflect the currently set ViewPager item
            if (mViewPager != null && adapterCount > 0) {
                final int curItem = mViewPager.getCurrentItem();
                if (curItem != getSelectedTabPosition() && curItem < getTabCount()) {
                    selectTab(getTabAt(curItem));
                }
            }
        }
    }

    /**
     * Called on every page-scroll frame. Direction is judged against the previous call, and from
     * that the shrinking tab, the growing tab and the fraction are picked. Example forward from
     * 1.0 to 1.3: updateTextScaling(1, 2, 0.3). Backward from 1.3 to 0.8 (position 0, offset 0.8):
     * updateTextScaling(1, 0, 0.2). A zero offset moving forward gives fraction 1 for the pair
     * position-1 and position.
     */
    void updateScrollPosition(int position, float offset, boolean updateSelectedText, boolean updateIndicatorPosition) {
        float updatePos = position + offset; // 算出当前应该在的位置
        int round = Math.round(updatePos);
        boolean scrollingForward = mPreviousScrollPosition <= updatePos;
        // A rounded position outside the strip skips every view update, but the position is still
        // remembered below.
        if (round >= 0 && round < mTabStrip.getChildCount()) {
            if (updateIndicatorPosition) {
                mTabStrip.setIndicatorPositionFromTab(position, offset);
            }

            // A running scroll animation is ended so it does not compete with the direct scrollTo.
            if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
                mScrollAnimator.end();
            }

            scrollTo(calculateScrollX(position, offset), 0);
            if (updateSelectedText) {
                if (mPreviousScrollPosition != updatePos) {
                    int endIndex = (scrollingForward && offset != 0) ? position + 1 : position;
                    int startIndex = scrollingForward ? endIndex - 1 : position + 1;
                    float currentPercent = (offset == 0) ? 1 : (scrollingForward ? offset : 1 - offset);
                    mTabStrip.updateTextScaling(startIndex, endIndex, currentPercent);
                }
                // Update the selected TabView
                setSelectedTabView(round);
            }
        }

        mPreviousScrollPosition = updatePos;
    }

    public void postInvalidateTabStrip() {
        // Tab.setTabMode calls this to redraw badges.
        androidx.core.view.ViewCompat.postInvalidateOnAnimation(mTabStrip);
    }

    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        updateScrollPosition(position, positionOffset, updateSelectedText, true);
    }

    /**
     * 设置选中指示器
     */
    public void setSelectedTabIndicator(@androidx.annotation.Nullable Drawable indicator) {
        // Setting the same instance again is ignored.
        if (mSelectedIndicator != indicator) {
            mSelectedIndicator = indicator;
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(mTabStrip);
        }
    }

    /**
     * Animates only when the view is attached, laid out and every tab has a width; otherwise it
     * jumps. Scroll and indicator animate together with the same duration, and a -1 target or an
     * unchanged position does nothing.
     */
    private void animateToTabSelection(int oldPosition, int newPosition) {
        if (newPosition != -1 && newPosition != oldPosition) {
            final boolean updateTabStripIndicator = !(getWindowToken() == null || !androidx.core.view.ViewCompat.isLaidOut(this) || mTabStrip.hasUnlaidOutTab());
            int offset = 0;
            if (updateTabStripIndicator) {
                final int startScrollX = getScrollX();
                final int targetScrollX = calculateScrollX(newPosition, offset);
                if (startScrollX != targetScrollX) {
                    ensureScrollAnimator();
                    mScrollAnimator.setIntValues(startScrollX, targetScrollX);
                    mScrollAnimator.start();
                }
                mTabStrip.animateIndicatorTo(oldPosition, newPosition, mTabAnimationDuration);
            } else {
                setScrollPosition(newPosition, 0f, true);
            }
        }
    }

    private void configureTabStrip() {
        // Start and end padding come from mTabContentPadding, clamped at 0.
        int paddingStart = Math.max(0, mTabContentPadding);
        androidx.core.view.ViewCompat.setPaddingRelative(mTabStrip, paddingStart, 0, paddingStart, 0);
        mTabStrip.setGravity(Gravity.START);
        updateTabViews(true);
    }

    /**
     * Centres the tab in the bar and, during a swipe, shifts by the offset times half the summed
     * widths of this tab and the next. Example: left 300, width 100, next width 120, bar 400,
     * offset 0.5: base 150 plus 55 gives 205 in LTR and 95 in RTL. HorizontalScrollView.scrollTo
     * clamps the result to the scrollable range.
     */
    private int calculateScrollX(int position, float offset) {
        final View selectedChild = mTabStrip.getChildAt(position); // 当前标签的视图
        // The last tab has no next tab, which adds 0 width.
        final View selectedChildPlus1 = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : null;
        int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        int selectedCenterOffset = selectedChild != null ? selectedWidth / 2 : 0;
        int selectedPlus1Width = selectedChildPlus1 != null ? selectedChildPlus1.getWidth() : 0;

        final int scrollBase = selectedChild.getLeft() + selectedCenterOffset - getWidth() / 2;
        final int offsetX = (int) ((selectedWidth + selectedPlus1Width) * 0.5f * offset);

        return androidx.core.view.ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR ? scrollBase + offsetX : scrollBase - offsetX;
    }

    /**
     * 添加标签项的布局
     */
    private void addTabView(Tab tab) {
        final TabView tabView = tab.mView;
        // The view is inserted at the tab's position, so addTabAt must have set that position
        // first.
        mTabStrip.addView(tabView, tab.getPosition(), createTabLayoutParams(tab.getPosition()));
        updateTabViews(false);
    }

    private void addTabAt(BookmarkTabLayout.Tab tab, int position) {
        tab.setPosition(position);
        mTabs.add(position, tab);

        final int count = mTabs.size();
        // Tabs after the inserted one are renumbered.
        for (int i = position + 1; i < count; i++) {
            mTabs.get(i).setPosition(i);
        }
    }

    /**
     * 创建单个标签TAB的布局的配置
     */
    private LinearLayout.LayoutParams createTabLayoutParams(int position) {
        // Tabs wrap their content and fill the strip's height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updateTabLayoutParams(lp, position);
        return lp;
    }

    private TabView createTabView(@androidx.annotation.NonNull Tab tab) {
        // Reuses a pooled view when one exists, so its background and text view are the ones made
        // when it was first built. The tab's description, or its text when there is no
        // description, becomes the accessibility description.
        TabView tabView = mTabViewPool.acquire();
        if (tabView == null) {
            tabView = new TabView(getContext());
        }
        tabView.setTab(tab);
        tabView.setFocusable(true);
        tabView.setMinimumWidth(getTabMinWidth());
        if (TextUtils.isEmpty(tab.mContentDescription)) {
            tabView.setContentDescription(tab.mText);
        } else {
            tabView.setContentDescription(tab.mContentDescription);
        }
        return tabView;
    }

    private void dispatchTabScrolled(Tab startTab, Tab endTab, float xOffset) {
        // Walking backwards means a listener that removes itself during its callback does not make
        // the loop skip another listener.
        for (int i = mOnTabSelectedListeners.size() - 1; i >= 0; i--) {
            mOnTabSelectedListeners.get(i).onTabScrolled(startTab, endTab, xOffset);
        }
    }

    int lerp(int startValue, int endValue, float fraction) {
        // Rounds the step, so the ends are exact: fraction 1 always yields endValue.
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    /**
     * One tab's view: a bottom-aligned vertical LinearLayout holding a single text view, made on
     * first use, whose text size and box updateTextScaling animates between the minimum and
     * maximum sizes measured from the tab's text.
     */
    class TabView extends LinearLayout {
        private Tab mTab;
        private AppCompatTextView mTextView;

        private int mTextColor;
        @androidx.annotation.Nullable
        private Drawable mTabBackground;

        public void setTextColor(int color) {
            mTextColor = color;
            if (mTextView != null) {
                mTextView.setTextColor(mTextColor);
            }
        }

        /**
         * Size of the text view's box at the unselected and the selected text size, each including
         * padding and floored by the layout's minimums; updateTextScaling interpolates between
         * them.
         */
        private int mMinTextWidth;
        private int mMaxTextWidth;

        /**
         * 标签view绘制的最小高度
         */
        private int mMinTextHeight;

        /**
         * 标签的view绘制的最大高度
         */
        private int mMaxTextHeight;

        public TabView(Context context) {
            super(context);
            // Colour and background come from the layout's fields at construction time.
            mTextColor = mTabTextColor;
            initBackground(context);
            // Bottom gravity keeps the text box on the strip's bottom edge as it grows, so a
            // taller selected tab rises upward.
            setGravity(Gravity.BOTTOM);
            setOrientation(LinearLayout.VERTICAL);
            setClickable(true);
            androidx.core.view.ViewCompat.setPointerIcon(this, androidx.core.view.PointerIconCompat.getSystemIcon(getContext(), 1002));
        }

        private void drawBackground(Canvas canvas) {
            // Called from BookmarkTabLayout.onDraw, with bounds in strip coordinates.
            if (mTabBackground != null) {
                mTabBackground.setBounds(getLeft(), getTop(), getRight(), getBottom());
                mTabBackground.draw(canvas);
            }
        }

        /**
         * Zero when the text view is missing or not visible, which collapses the indicator to a
         * point.
         */
        private int getTextWidth() {
            int left = 0;
            int right = 0;
            if (mTextView != null && mTextView.getVisibility() == VISIBLE) {
                left = mTextView.getLeft();
                right = mTextView.getRight();
            }
            return right - left;
        }

        private void initBackground(Context context) {
            // Reads mTabBackgroundRes once; 0 means no separate background.
            int resId = mTabBackgroundRes;
            if (resId != 0) {
                mTabBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
                if (null != mTabBackground && mTabBackground.isStateful()) {
                    mTabBackground.setState(getDrawableState());
                }
            } else {
                mTabBackground = null;
            }

            // A transparent GradientDrawable becomes the view's own background, while the
            // configured background is kept in mTabBackground and painted by drawBackground.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.TRANSPARENT);
            androidx.core.view.ViewCompat.setBackground(this, drawable);
            // Invalidates the whole layout, because its onDraw is what paints mTabBackground.
            BookmarkTabLayout.this.invalidate();
        }

        /**
         * Recomputes all four box sizes whenever the text changes. Example at density 2, with text
         * 56px wide at 28px and 64px wide at 32px: minimum width max(56+40, 140) = 140 and maximum
         * width max(64+40, 184) = 184, so short titles share the floors.
         */
        private void updateTextAndIcon(@androidx.annotation.Nullable final TextView textView) {
            final CharSequence text = mTab != null ? mTab.getText2() : null;

            // Only show the text View if we have text to display
            final boolean hasText = !TextUtils.isEmpty(text);

            if (textView != null) {
                if (hasText) {
                    textView.setText(text);
                    int textWidth = measureTextWidth(mTabTextSize, text);
                    mMinTextWidth = Math.max(textWidth + mTabPaddingStart + mTabPaddingEnd, mTabMinWidth);

                    int selectedTextWidth = measureTextWidth(mSelectedTabTextSize, text);
                    mMaxTextWidth = Math.max(selectedTextWidth + mTabPaddingStart + mTabPaddingEnd, mTabMaxWidthLimit);

                    mMinTextHeight = Math.max(measureTextHeight(mTabTextSize, text) + mTabPaddingTop + mTabPaddingBottom, mTabMinHeight);
                    mMaxTextHeight = Math.max(measureTextHeight(mSelectedTabTextSize, text) + mTabPaddingTop + mTabPaddingBottom, mTabHeight);

                    // Only the visible path sets the whole view visible; empty text hides just the
                    // text view and keeps the box sizes from the previous text.
                    textView.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                } else {
                    textView.setVisibility(GONE);
                    textView.setText(null);
                }
            }

            final CharSequence contentDesc = null == mTab ? null : mTab.mContentDescription;
            // The tooltip shows the description only for tabs without text.
            TooltipCompat.setTooltipText(this, hasText ? null : contentDesc);
        }

        @Override
        protected void drawableStateChanged() {
            super.drawableStateChanged();
            // Passes press and selection state to the separately painted background, and redraws
            // the parent when its look changes.
            int[] state = getDrawableState();
            boolean changed = false;

            final Drawable tabBackground = mTabBackground;
            if (tabBackground != null && tabBackground.isStateful()) {
                changed |= tabBackground.setState(state);
            }

            if (changed) {
                invalidate();
                BookmarkTabLayout.this.invalidate();
            }
        }

        public Tab getTab() {
            return mTab;
        }

        public int getTextColor() {
            return mTextColor;
        }

        void reset() {
            // setTab(null) clears the text through update before the view goes back to the pool.
            setTab(null);
            setSelected(false);
        }

        void setTab(@androidx.annotation.Nullable Tab tab) {
            // Setting the same tab again does nothing; a pooled view rebound to a different tab is
            // always refreshed.
            if (tab != mTab) {
                mTab = tab;
                update();
            }
        }

        final void update() {
            // Steps run in order: the text view is created once, text and sizes are refreshed, the
            // description is copied, and the selected state is taken from the tab.
            final Tab tab = mTab;

            // 首次使用时创建文字视图
            final AppCompatTextView textView = mTextView;
            if (textView == null) {
                mTextView = new AppCompatTextView(getContext());
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setMaxLines(1);
                mTextView.setIncludeFontPadding(false);
                // Starts at the unselected size; attachViewPager or text scaling later enlarges
                // the selected tab.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
                mTextView.setTextColor(mTextColor);

                mTextView.setPadding(mTabPaddingStart, mTabPaddingTop, mTabPaddingEnd, mTabPaddingBottom);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 设置底部间距
                layoutParams.bottomMargin = mTabBottomMargin;
                mTextView.setLayoutParams(layoutParams);
                addView(mTextView);
            }

            updateTextAndIcon(mTextView);

            if (tab != null && !TextUtils.isEmpty(tab.mContentDescription)) {
                setContentDescription(tab.mContentDescription);
            }
            // Finally update our selected state
            setSelected(tab != null && tab.isSelected2());
        }

        @Override
        public boolean performClick() {
            // super.performClick runs any OnClickListener and plays the click sound itself in that
            // case; the extra sound here plays only when no listener handled the click. Any bound
            // tab reports the click as handled.
            final boolean handled = super.performClick();

            if (mTab != null) {
                if (!handled) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                }
                mTab.select();
                return true;
            } else {
                return handled;
            }
        }

        @Override
        public void setSelected(final boolean selected) {
            // Compared before the call so that the event below fires only on a real change.
            final boolean changed = isSelected() != selected;
            super.setSelected(selected);

            if (changed && selected && Build.VERSION.SDK_INT < 16) {
                // Pre-JB we need to manually send the TYPE_VIEW_SELECTED event
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
            // Mirrors the state onto the text view.
            if (mTextView != null) {
                mTextView.setSelected(selected);
            }

        }

        @TargetApi(14)
        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            // Reports the ActionBar.Tab class name to accessibility services, both for node info
            // and for events.
            info.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            event.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
            // With the default mTabMaxWidth of Integer.MAX_VALUE nothing is capped; once onMeasure
            // has stored the bar's width, an unspecified or larger spec becomes AT_MOST that
            // width.
            final int specWidthSize = MeasureSpec.getSize(origWidthMeasureSpec);
            final int specWidthMode = MeasureSpec.getMode(origWidthMeasureSpec);
            final int maxWidth = getTabMaxWidth();

            final int heightMeasureSpec = origHeightMeasureSpec;
            final int widthMeasureSpec;
            if (maxWidth > 0 && (specWidthMode == MeasureSpec.UNSPECIFIED || specWidthSize > maxWidth)) {
                // If we have a max width and a given spec which is either unspecified or larger than the max width, update the width spec using the same mode
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mTabMaxWidth, MeasureSpec.AT_MOST);
            } else {
                widthMeasureSpec = origWidthMeasureSpec;
            }
            // Now lets measure
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Holds the layout weakly, so the pager's listener list does not keep it alive. Tracks the
     * last two scroll states, ViewPager's 0 idle, 1 dragging and 2 settling, to tell a drag from a
     * programmatic page change.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<BookmarkTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(BookmarkTabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        void reset() {
            // Both states return to idle.
            mScrollState = mPreviousScrollState = 0;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Keeps the previous state for the filters below.
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { // position 标签的标志位置，positionOffset 当前位移的百分比
            final BookmarkTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                // 滚动状态：0 空闲，2 归位中；仅在由空闲直接进入归位时不更新
                int state = mScrollState;
                // Example: setCurrentItem from idle goes straight to settling, so those frames are
                // skipped and the animation started by selectTabInternal moves the indicator and
                // the scroll; during and after a drag, every frame is applied.
                tabLayout.updateScrollPosition(position, positionOffset, state != 2 || mPreviousScrollState != 0, state != 2 || mPreviousScrollState != 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final BookmarkTabLayout tabLayout = mTabLayoutRef.get();
            // Ignored when the tab is already selected, as after a tab click, or when the pager
            // has more pages than there are tabs.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position && position < tabLayout.getTabCount()) {
                // 空闲时，或由空闲直接进入归位（非拖动）时才更新指示器
                final boolean updateIndicator = mScrollState == 0 || (mScrollState == 2 && mPreviousScrollState == 0);
                tabLayout.selectTabInternal(tabLayout.getTabAt(position), updateIndicator);
            }
        }
    }

    /**
     * Any data change, even one that keeps the page count, rebuilds every tab and its view from
     * scratch.
     */
    private class PagerDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    }

    private class PagerAdapterChangeListener implements ViewPager.OnAdapterChangeListener {
        /**
         * Holds the auto-refresh flag from attachViewPager, so a replacement adapter is observed
         * the same way.
         */
        private boolean mAutoRefresh;

        @Override
        public void onAdapterChanged(@androidx.annotation.NonNull ViewPager viewPager, @androidx.annotation.Nullable PagerAdapter oldAdapter, @androidx.annotation.Nullable PagerAdapter newAdapter) {
            // Adapter changes on a pager this layout is no longer bound to are ignored.
            if (mViewPager == viewPager) {
                setPagerAdapter(newAdapter, mAutoRefresh);
            }
        }

        void setAutoRefresh(boolean autoRefresh) {
            mAutoRefresh = autoRefresh;
        }
    }

    void setScrollAnimatorListener(Animator.AnimatorListener listener) {
        // Listeners stay on the single scroll animator for its whole life.
        ensureScrollAnimator();
        mScrollAnimator.addListener(listener);
    }

    private void ensureScrollAnimator() {
        // Built once on first use; mTabAnimationDuration is read only here.
        if (mScrollAnimator == null) {
            mScrollAnimator = new ValueAnimator();
            mScrollAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            mScrollAnimator.setDuration(mTabAnimationDuration);
            mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // Each frame sets the scroll position directly.
                    scrollTo((Integer) animator.getAnimatedValue(), 0);
                }
            });
        }
    }

    /**
     * 更新各标签视图的选中状态
     */
    private void setSelectedTabView(int position) {
        // Selected and activated are both set on the target only; a position past the end changes
        // nothing.
        final int tabCount = mTabStrip.getChildCount();
        if (position < tabCount) {
            for (int i = 0; i < tabCount; i++) {
                final View child = mTabStrip.getChildAt(i);
                child.setSelected(i == position);
                child.setActivated(i == position);
            }
        }
    }

    private void dispatchTabSelected(@androidx.annotation.NonNull BookmarkTabLayout.Tab tab) {
        for (int i = mOnTabSelectedListeners.size() - 1; i >= 0; i--) {
            mOnTabSelectedListeners.get(i).onTabSelected(tab);
        }
    }

    private void dispatchTabUnselected(@androidx.annotation.NonNull BookmarkTabLayout.Tab tab) {
        for (int i = mOnTabSelectedListeners.size() - 1; i >= 0; i--) {
            mOnTabSelectedListeners.get(i).onTabUnselected(tab);
        }
    }

    private void dispatchTabReselected(@androidx.annotation.NonNull BookmarkTabLayout.Tab tab) {
        for (int i = mOnTabSelectedListeners.size() - 1; i >= 0; i--) {
            mOnTabSelectedListeners.get(i).onTabReselected(tab);
        }
    }

    private void throwOnAddView(View view) {
        // Always throws, whatever the view.
        throw new IllegalArgumentException("View can not be added to BookmarkTabLayout");
    }

    /**
     * Every tab wraps its content with no weight, and all but the first get mTabMargin on the
     * left. Example at density 2: the first tab starts at 0 and each later tab starts 12px after
     * the one before.
     */
    private void updateTabLayoutParams(LinearLayout.LayoutParams lp, int position) {
        // 按照给定的间隔
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.weight = 0;
        if (position > 0) {
            lp.leftMargin = mTabMargin;
        } else {
            lp.leftMargin = 0;
        }
    }

    private int getTabMinWidth() {
        // Always 0 here, because the requested width is fixed at -1.
        if (mRequestedTabMinWidth != -1) {
            return mRequestedTabMinWidth;
        }
        return 0;
    }

    int measureTextWidth(float textSize, CharSequence text) {
        // A throwaway TextView supplies a paint at the given pixel size, and the width is rounded
        // half up; this runs on each text change and on each draw of a multi-digit badge.
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int selectedTextWidth = (int) (tv.getPaint().measureText("" + text) + 0.5);
        return selectedTextWidth;
    }

    int measureTextHeight(float textSize, CharSequence text) {
        // The height is the font's full bottom-minus-top extent, which does not depend on the
        // actual glyphs, rounded half up.
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setText(text);
        Paint.FontMetrics fontMetrics = tv.getPaint().getFontMetrics();
        int selectedTextWidth = (int) (fontMetrics.bottom - fontMetrics.top + 0.5);
        return selectedTextWidth;
    }
}
