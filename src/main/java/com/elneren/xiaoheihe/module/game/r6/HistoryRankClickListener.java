/*
 * Opens the rank-history popup when a rank cell bound by KvGridAdapter is clicked. onClick packs
 * the view into an AspectJ join point, and the advice lets it through only if ClickFilter allows
 * the view. showQueueDetail then fetches the selected game queue from the adapter's fragment and
 * passes it, with the clicked view, to showHistoryRanksPopup.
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

class HistoryRankClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    /**
     * Used only to reach its fragment, the holder of playerOverview, selectedQueueIndex and the
     * popup method.
     */
    final KvGridAdapter adapter;

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("R6GameDataFragment.java", HistoryRankClickListener.class);
        onClickStaticPart = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.r6.R6GameDataFragment$6$1", "android.view.View", "v", "", "void"), 369);
    }

    HistoryRankClickListener(KvGridAdapter kvGridAdapter) {
        this.adapter = kvGridAdapter;
    }

    private static final void showQueueDetail(HistoryRankClickListener historyRankClickListener, View view, JoinPoint joinPoint) {
        R6GameDataFragment fragment = historyRankClickListener.adapter.fragment;
        // selectedQueueIndex is read when the click happens, so a queue switch after binding
        // changes which queue's history appears, and the index must be within game_queues.
        fragment.showHistoryRanksPopup((R6GameQueuesObj) fragment.playerOverview.getGame_queues().get(historyRankClickListener.adapter.fragment.selectedQueueIndex), view);
    }

    // Runs the click body only for arguments that pass the click filter.
    private static final void showQueueDetailAdvice(HistoryRankClickListener historyRankClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // The only argument is the clicked view, so the popup opens at most once per click, and a
        // null view opens nothing.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    showQueueDetail(historyRankClickListener, view, proceedingJoinPoint);
                }
            } else if ((o instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                showQueueDetail(historyRankClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Built from the static part that the static initializer set up, with this listener as
        // this and target.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        showQueueDetailAdvice(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
