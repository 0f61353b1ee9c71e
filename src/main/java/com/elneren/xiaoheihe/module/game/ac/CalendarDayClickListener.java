/*
 * Opens the match list for one calendar day when that day is clicked, passing the fragment's
 * player id, the day's time value and the selected season. onClick wraps the click in an AspectJ
 * join point, and aspectOnClick lets openMatchList run only when ClickFilter allows the clicked
 * view.
 */
package com.elneren.xiaoheihe.module.game.ac;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.ac.DACCalendarObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CalendarDayClickListener implements View.OnClickListener {

    final AcGameDataFragment fragment;
    /**
     * Calendar entry bound to this listener; only its getDaytime value is forwarded to the match
     * list.
     */
    final DACCalendarObj day;

    CalendarDayClickListener(AcGameDataFragment fragment, DACCalendarObj day) {
        this.fragment = fragment;
        this.day = day;
    }

    /**
     * Created once in the static initializer and shared by all instances.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("AcGameDataFragment.java", CalendarDayClickListener.class);
        ajc$tjp_0 = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.ac.AcGameDataFragment$24", "android.view.View", "v", "", "void"), 1036);
    }

    @Override
    public void onClick(View view) {
        JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        aspectOnClick(this, view, localJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) localJoinPoint);
    }

    private static final void openMatchList(CalendarDayClickListener this_, View view, JoinPoint joinPoint) {
        // The two nulls fill the intent's middle parameters. The season argument falls back to
        // null when no season is selected, so a missing selection does not cause a dereference of
        // selectedSeason.
        this_.fragment.startActivity(DACMatchListActivity.createIntent(this_.fragment.activity, this_.fragment.playerId, this_.day.getDaytime(), null, null, this_.fragment.selectedSeason != null ? this_.fragment.selectedSeason.getSeason() : null));
    }

    /**
     * Walks the join point arguments. A View, or a TabItem's view, must pass ClickFilter before
     * openMatchList runs; any other argument type, including a null view, is ignored.
     */
    private static final void aspectOnClick(CalendarDayClickListener this_, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint pjp) {
        Object[] arrObject = pjp.getArgs();
        int len = arrObject.length;
        for (int i = 0; i < len; ++i) {
            Object obj = arrObject[i];
            if (obj instanceof View) {
                if (ClickFilter.isClickAllowed((View) obj)) {
                    openMatchList(this_, view, pjp);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                openMatchList(this_, view, pjp);
            }
        }
    }

}
