/*
 * Shows the history-ranks popup for the fragment's selected queue when a rank cell in
 * KvGridAdapter is clicked and ClickFilter allows it. The listener reaches the fragment only
 * through its adapter. onClick builds an AspectJ join point from the class-wide static part, and
 * checkClickAspect runs openRankQueue if the clicked view passes the filter.
 */
package com.elneren.xiaoheihe.module.game.apex;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KvItemClickListener implements View.OnClickListener {
    final KvGridAdapter adapter;

    KvItemClickListener(KvGridAdapter adapter) {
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
     * textual order; placed after the block, it would erase what initJoinPoints stored.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApexGameDataFragment.java", KvItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.apex.ApexGameDataFragment$8$1", "android.view.View", "v", "", "void"), 406);
    }

    /**
     * overview and selectedQueueIndex are read at click time, not at bind time. If the queue
     * changes between binding and clicking, the popup gets the newly selected queue.
     */
    private static final void openRankQueue(KvItemClickListener kvItemClickListener, View view, JoinPoint joinPoint) {
        kvItemClickListener.adapter.fragment.showHistoryRanksPopup(kvItemClickListener.adapter.fragment.overview.getGame_queues().get(kvItemClickListener.adapter.fragment.selectedQueueIndex), view);
    }

    private static final void checkClickAspect(KvItemClickListener kvItemClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        for (Object obj1 : proceedingJoinPoint.getArgs()) {
            if (obj1 instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj1)) {
                    openRankQueue(kvItemClickListener, view, proceedingJoinPoint);
                }
            } else if ((obj1 instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj1).view)) {
                openRankQueue(kvItemClickListener, view, proceedingJoinPoint);
            }
        }
    }
}
