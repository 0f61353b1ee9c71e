/*
 * Shows a looping, auto-advancing ViewPager with a row of indicator radio buttons laid over its
 * bottom edge. The index mapping assumes the views passed to setData hold picCount + 2 pages.
 * Position 0 stands for the last real page, positions 1..picCount are the real pages, and picCount
 * + 1 stands for the first page. When scrolling settles on either end page, the pager jumps
 * without animation to the matching real page. BannerHandler drives auto-scroll through messages:
 * a start bumps a sequence number and schedules a delayed tick, a pause sets a flag, and each
 * valid tick advances one page and schedules the next. Touches and drags pause auto-scroll and
 * resume it afterwards. The indicators track the real page index and forward it to an optional
 * listener.
 */
package com.elneren.xiaoheihe.module.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Banner extends RelativeLayout {
    public static final int MSG_START = 0;
    public static final int MSG_AUTO_SCROLL = 1;
    public static final int MSG_PAUSE = 2;
    /**
     * The delay between auto-scroll ticks, in milliseconds.
     */
    public static final int AUTO_SCROLL_DELAY = 2500;
    /**
     * The number of real pages, not counting the two wraparound pages.
     */
    private int picCount;
    private Context context;
    private ViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;
    private RadioGroup indicatorGroup;
    private int indicatorRes;
    private BannerHandler handler;
    /**
     * Holds -1 until the first scroll state change, so the first event cannot be mistaken for the
     * end of a drag.
     */
    private int scrollState = -1;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    /**
     * Starts at -1 so the first scrollToNextPage call always passes the 1000 ms check.
     */
    private long lastScrollTime = -1;


    public Banner(Context context) {
        this(context, null);
    }

    private int getPicCount() {
        return picCount;
    }

    private void initViewPager() {
        viewPager
                .addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // A drag pauses auto-scroll, and the end of the drag restarts it.
                        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                            startAutoScroll();
                        }
                        scrollState = state;
                        if (scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                            stopAutoScroll();
                        }
                        // Once settled on a wraparound page, swaps to the real page without
                        // animation. With picCount 3, idle at 0 jumps to 3 and idle at 4 jumps to
                        // 1.
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            if (viewPager.getCurrentItem() == 0) {
                                viewPager.setCurrentItem(picCount, false);
                            } else if (viewPager.getCurrentItem() == picCount + 1) {
                                viewPager.setCurrentItem(1, false);
                            }
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Position 0 stands for the last real page, so the last indicator is
                        // checked. The bounds checks skip the update when the indicator count
                        // doesn't match picCount.
                        if (position == 0 && picCount - 1 >= 0 && picCount - 1 < indicatorGroup.getChildCount()) {
                            ((RadioButton) indicatorGroup.getChildAt(picCount - 1))
                                    .setChecked(true);

                            if (pageChangeListener != null) {
                                pageChangeListener.onPageSelected(picCount - 1);
                            }
                        } else if (position == picCount + 1 && indicatorGroup.getChildCount() > 0) {
                            ((RadioButton) indicatorGroup.getChildAt(0))
                                    .setChecked(true);

                            if (pageChangeListener != null) {
                                pageChangeListener.onPageSelected(0);
                            }
                        } else if (position - 1 >= 0 && position - 1 < indicatorGroup.getChildCount()) {
                            ((RadioButton) indicatorGroup.getChildAt(position - 1)).setChecked(true);

                            if (pageChangeListener != null) {
                                pageChangeListener.onPageSelected(position - 1);
                            }
                        }
                    }
                });
        // Swaps ViewPager's private scroller through reflection so page changes animate over a
        // fixed 500 ms. If reflection fails, the trace is printed and the default scroller stays
        // in place.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(
                    context, null);
            mField.set(viewPager, mScroller);
            mScroller.setDuration(500);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setFocusable(true);
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Moves one page forward with animation, skipping any call made within 1000 ms of the last
     * one. A wraparound position is first turned into its real page. With picCount 3, position 4
     * becomes 1 and then 2. Position 3 goes to 4, which the idle handler later swaps for 1.
     */
    private synchronized void scrollToNextPage() {
        // 防止快速连击
        long now = System.currentTimeMillis();
        if (now - lastScrollTime < 1000) {
            return;
        }
        lastScrollTime = now;
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            currentItem = picCount;
        } else if (currentItem == picCount + 1) {
            currentItem = 1;
        }
        currentItem += 1;
        viewPager.setCurrentItem(currentItem, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any press pauses auto-scroll, and release, cancel or outside touches resume it. The
        // event is still passed to super, so the children receive it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void reset() {
        // Drops every pending tick but leaves the paused flag and sequence unchanged, so
        // auto-scroll stays stopped until the next startAutoScroll.
        handler.removeCallbacksAndMessages(null);

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * picCount is stored even when views is null, and nothing checks it against the number of
     * views.
     */
    public void setData(int picCount, ArrayList<View> views) {
        this.picCount = picCount;
        if (views == null) {
            return;
        }
        pagerAdapter.setViews(views);
        pagerAdapter.notifyDataSetChanged();

        // Opens on the first real page, not the wraparound copy at 0.
        viewPager.setCurrentItem(1);

        indicatorGroup.removeAllViews();

        for (int i = 0; i < picCount; i++) {
            RadioButton radioButton = new RadioButton(context);
            // Removes the radio circle so the background drawable alone shows as the indicator.
            radioButton.setButtonDrawable(0);
            Drawable background = getResources().getDrawable(indicatorRes != 0 ? indicatorRes : R.drawable.indicator_banner);
            radioButton.setBackground(background);
            // An intrinsic size of -1 means the drawable has none, so the indicator falls back to
            // 8 dp by 2 dp.
            int cw = background.getIntrinsicWidth() == -1 ? DisplayUtils.dp2px(context, 8) : background.getIntrinsicWidth();
            int ch = background.getIntrinsicHeight() == -1 ? DisplayUtils.dp2px(context, 2) : background.getIntrinsicHeight();
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(cw, ch);

            // Adds a 7 dp gap before every indicator except the first.
            lp.setMargins(i == 0 ? 0 : DisplayUtils.dp2px(context, 7), 0, 0, 0);
            radioButton.setLayoutParams(lp);
            // Disabled buttons ignore taps, so only page changes set the checked indicator.
            radioButton.setEnabled(false);
            indicatorGroup.addView(radioButton);
        }

        indicatorGroup.clearCheck();

        if (picCount > 0) {
            ((RadioButton) indicatorGroup.getChildAt(0))
                    .setChecked(true);
        }

        // With one page or none, the indicators are hidden but still take up layout space.
        if (picCount > 1) {
            indicatorGroup.setVisibility(View.VISIBLE);
        } else {
            indicatorGroup.setVisibility(View.INVISIBLE);
        }
    }

    public void startAutoScroll() {
        // Start and pause go through the handler's queue, so they are handled in order with the
        // pending ticks.
        handler.sendEmptyMessage(MSG_START);
    }

    public void stopAutoScroll() {
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    public void setSimpleOnPageChangeListener(ViewPager.SimpleOnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Holds the Banner only weakly, so delayed messages still in the queue don't keep the view
     * alive; a tick that finds it collected does nothing.
     */
    private static class BannerHandler extends Handler {
        private final WeakReference<Banner> bannerRef;

        boolean paused = false;
        /**
         * Incremented by each MSG_START and copied into the arg1 of every tick. A tick whose arg1
         * no longer matches belongs to an older chain and is ignored, so only one chain stays
         * active. For example, after two starts sequence is 2, and a leftover tick carrying 1 is
         * dropped.
         */
        int sequence = 0;

        public BannerHandler(Banner banner) {
            bannerRef = new WeakReference<>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final Banner banner = bannerRef.get();
            if (banner == null) {
                return;
            }

            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    // A tick that is paused, stale, or arrives with picCount of 1 or less
                    // schedules no follow-up, which ends its chain until the next MSG_START.
                    if (!paused && msg.arg1 == sequence && banner.getPicCount() > 1) {
                        banner.scrollToNextPage();

                        Message msg2 = Message.obtain();
                        msg2.what = MSG_AUTO_SCROLL;
                        msg2.arg1 = sequence;
                        sendMessageDelayed(msg2, AUTO_SCROLL_DELAY);
                    }
                    break;
                case MSG_START:
                    paused = false;
                    sequence++;

                    Message msg3 = Message.obtain();
                    msg3.what = MSG_AUTO_SCROLL;
                    msg3.arg1 = sequence;
                    sendMessageDelayed(msg3, AUTO_SCROLL_DELAY);
                    break;
                case MSG_PAUSE:
                    // Only sets the flag; an already queued tick stays queued and is dropped when
                    // it arrives.
                    paused = true;
                    break;
                default:
                    break;
            }
        }
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        this.handler = new BannerHandler(this);

        this.viewPager = new ViewPager(context);
        this.indicatorGroup = new RadioGroup(context);
        indicatorGroup.setOrientation(RadioGroup.HORIZONTAL);

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.Banner, defStyleAttr, 0);
        // A negative default for index 2 later means the pager matches the parent's height.
        float viewPagerHeight = attrsArray.getDimension(2, -1);
        float indicatorMarginBottom = attrsArray.getDimension(1, DisplayUtils.dp2px(this.context, 0));
        indicatorRes = attrsArray.getResourceId(0, 0);
        attrsArray.recycle();

        LayoutParams radioLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        radioLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        radioLayoutParams.addRule(CENTER_HORIZONTAL);
        radioLayoutParams.bottomMargin = (int) indicatorMarginBottom;

        LayoutParams viewPagerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, viewPagerHeight < 0 ? LayoutParams.MATCH_PARENT : (int) viewPagerHeight);
        viewPagerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewPagerLayoutParams.addRule(CENTER_HORIZONTAL);

        addView(viewPager, viewPagerLayoutParams);
        // The indicator group is added after the pager, so it draws on top, bottom-centered with
        // the configured margin.
        addView(indicatorGroup, radioLayoutParams);

        // Runs last because it needs context, viewPager and indicatorGroup to be set already.
        initViewPager();
    }

    /**
     * Both startScroll overloads ignore the duration the caller passes and use the stored one,
     * which stays 0 until setDuration is called.
     */
    private static class FixedSpeedScroller extends Scroller {
        private int duration;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator,
                                  boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;

        /**
         * A null or empty list leaves the adapter with no pages. Otherwise the views are copied
         * into a new list, so later changes to the caller's list don't reach the pager.
         */
        public void setViews(ArrayList<View> views) {
            if (views == null || views.isEmpty()) {
                this.views = null;
                return;
            }
            this.views = new ArrayList<>(views.size());

            for (View v : views) {
                this.views.add(v);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is the caller's View itself, added to the container directly;
            // isViewFromObject therefore matches by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes ViewPager destroy and re-create every page on notifyDataSetChanged, so setData
            // and reset always rebuild the pages.
            return POSITION_NONE;
        }
    }
}
