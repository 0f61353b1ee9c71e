/*
 * Handles a tap on a match row built by MatchRankAdapter. onClick wraps the tap in a join point,
 * and checkClickAndRun lets it through when ClickFilter allows the view. bindClick then either
 * hands the row over to a MatchDetailsClickListener and opens the details at once, or disables the
 * row when the match has no detail URL. The listener keeps the adapter, the match and the row, and
 * it is passed whole to MatchDetailsClickListener.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.codwz.CODWZMatchObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MatchItemClickListener implements View.OnClickListener {
    final MatchRankAdapter rankAdapter;
    final CODWZMatchObj match;
    /**
     * The row whose listener bindClick replaces or whose clickability it clears. In
     * MatchRankAdapter this is the same item view that the listener is attached to.
     */
    final View rowView;

    static {
        initJoinPoint();
    }

    MatchItemClickListener(MatchRankAdapter adapter, CODWZMatchObj match, View row) {
        this.rankAdapter = adapter;
        this.match = match;
        this.rowView = row;
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, so at most one call to bindClick happens
        // per tap.
        JoinPoint factory = Factory.makeJP(onClickJoinPoint, this, this, v);
        checkClickAndRun(this, v, factory, ClickAspect.aspectOf(), (ProceedingJoinPoint) factory);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Runs once from the static initializer, so every instance shares one static part.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", MatchItemClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$21$1",
                        "android.view.View", "v", "", "void"), 830);
    }

    // Runs the click body for every argument that passes the click filter.
    private static final void checkClickAndRun(MatchItemClickListener listener, View v, JoinPoint folkPoint, ClickAspect aspect, ProceedingJoinPoint point) {
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object obj = args[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    bindClick(listener, v, point);
                }
            } else if (obj instanceof EZTabLayout.TabItem) {
                // For a tab item, the filter checks the tab's view rather than the item object.
                View view = ((EZTabLayout.TabItem) obj).view;
                if (ClickFilter.isClickAllowed(view)) {
                    bindClick(listener, v, point);
                }
            }
        }
    }

    private static final void bindClick(MatchItemClickListener listener, View v, JoinPoint point) {
        // This tap opens the match details itself (this tap already passed the click filter) and
        // replaces the row's listener with MatchDetailsClickListener, so later taps go to it
        // directly. When the match has no detail URL, it makes the row unclickable instead.
        if (!StringUtils.isEmpty(listener.match.getDetail_url())) {
            MatchDetailsClickListener detailsListener = new MatchDetailsClickListener(listener);
            listener.rowView.setOnClickListener(detailsListener);
            MatchDetailsClickListener.openMatchDetails(detailsListener, v, point);
        } else {
            // When the adapter binds this row again, convert sets a new listener, and
            // setOnClickListener makes the view clickable again. A recycled row is therefore
            // tappable for its next match.
            listener.rowView.setClickable(false);
        }
    }
}
