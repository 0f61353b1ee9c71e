/*
 * Opens a date picker for the vote's end date when the click filter lets the click through. Each
 * click builds a join point from the shared static part and hands it to the advice method. The
 * advice checks the clicked view and only then runs the body. The body shows a picker that starts
 * at the vote object's current end date and is bounded below by the held calendar, and the chosen
 * date goes to an EndDateSetListener wrapping this listener.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.app.DatePickerDialog;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class DatePickerClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every instance. onClick needs it already set,
     * because every click passes it to makeJP.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final EditVoteActivity activity;
    /**
     * Lower bound for the dates the user can pick. It is held by reference and read again on each
     * click.
     */
    final Calendar calendar;

    static {
        initStaticPart();
    }

    DatePickerClickListener(EditVoteActivity editVoteActivity, Calendar calendar) {
        activity = editVoteActivity;
        this.calendar = calendar;
    }

    private static void initStaticPart() {
        Factory factory;
        // Describes onClick(View) as a method-execution join point, so the advice can read the
        // click's arguments.
        staticPart = (factory = new Factory("EditVoteActivity.java", DatePickerClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.EditVoteActivity$7", "android.view.View", "v", "",
                "void"), 261);
    }

    private static final void onClickBody(DatePickerClickListener listener, View v, JoinPoint joinPoint) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects. An end date of 5
        // March therefore passes 2 with no adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(listener.activity.context, new EndDateSetListener(listener), listener.activity.voteObj.getVote_end_date().get(Calendar.YEAR), listener.activity.voteObj.getVote_end_date().get(Calendar.MONTH), listener.activity.voteObj.getVote_end_date().get(Calendar.DAY_OF_MONTH));
        // Days before the held calendar's instant are disabled in the picker.
        datePickerDialog.getDatePicker().setMinDate(listener.calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    // Runs the click body only for arguments that pass the click filter
    private static final void onClickAdvice(DatePickerClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only View or EZTabLayout.TabItem arguments are checked. onClick passes a single View, so the
        // body runs at most once per click.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickBody(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked View becomes the join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
