/*
 * Opens the rank-history popup when a rank cell bound by KvDividerGridAdapter is clicked. onClick
 * packs the view into an AspectJ join point, and the advice passes it through ClickFilter.
 * showQueueDetail then looks up the currently selected game queue on the adapter's fragment and
 * hands it, with the view, to showHistoryRanksPopup. The adapter attaches this listener only to
 * "rank" cells whose selected queue has history ranks.
 */
package com.elneren.xiaoheihe.module.game.r6;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.r6.R6GameQueuesObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DividerHistoryRankClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    /**
     * Used only to reach its fragment, which supplies playerOverview, selectedQueueIndex and the
     * popup.
     */
    final KvDividerGridAdapter adapter;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", DividerHistoryRankClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$7$1", "android.view.View", "v", "", "void"), 417);
    }

    DividerHistoryRankClickListener(KvDividerGridAdapter kvDividerGridAdapter) {
        this.adapter = kvDividerGridAdapter;
    }

    private static final void showQueueDetail(DividerHistoryRankClickListener dividerHistoryRankClickListener, View view, JoinPoint joinPoint) {
        R6GameDataFragment fragment = dividerHistoryRankClickListener.adapter.fragment;
        // The queue is looked up at click time, not at bind time. If selectedQueueIndex changed
        // after binding, the popup shows the newly selected queue, and the index must still lie
        // within game_queues.
        fragment.showHistoryRanksPopup((R6GameQueuesObj) fragment.playerOverview.getGame_queues().get(dividerHistoryRankClickListener.adapter.fragment.selectedQueueIndex), view);
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void showQueueDetailAdvice(DividerHistoryRankClickListener dividerHistoryRankClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes a single argument, so the popup opens at most once per click, and a null
        // view matches neither branch.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    showQueueDetail(dividerHistoryRankClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                showQueueDetail(dividerHistoryRankClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // onClickStaticPart is set by the static initializer, so it is ready before the first
        // click.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        showQueueDetailAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
