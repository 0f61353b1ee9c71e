/*
 * Shows the history-ranks popup for the currently selected queue, passing the clicked rank cell
 * along, once ClickFilter allows the click. It works like KvItemClickListener but belongs to
 * RankGridAdapter and reaches the fragment through that adapter. onClick builds an AspectJ join
 * point from the class-wide static part, and checkClickAspect decides whether openRankQueue runs.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RankItemClickListener implements View.OnClickListener {
    final RankGridAdapter adapter;

    RankItemClickListener(RankGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The click aspect decides whether the click is handled
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        checkClickAspect(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keep this declaration above the static block. The "= null" runs first only because of that
     * order; placed after the block, it would reset the value initJoinPoints stored.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", RankItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$7$1", "android.view.View", "v", "", "void"), 358);
    }

    private static final void openRankQueue(RankItemClickListener rankItemClickListener, View view, JoinPoint joinPoint) {
        rankItemClickListener.adapter.fragment.showHistoryRanksPopup(rankItemClickListener.adapter.fragment.overview.getGame_queues().get(rankItemClickListener.adapter.fragment.selectedQueueIndex), view);
    }

    /**
     * The argument array holds only the clicked view, so the popup opens at most once per click,
     * and never when ClickFilter rejects that view.
     */
    private static final void checkClickAspect(RankItemClickListener rankItemClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    openRankQueue(rankItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                openRankQueue(rankItemClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
