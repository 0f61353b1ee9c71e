/*
 * Hides the fragment's message banner when its close control is clicked, and records which message
 * was dismissed by storing its time under the codwz_message_time preference. onClick wraps the
 * View in an AspectJ join point built once for the class. checkClickAndRun lets dismissMessage run
 * only for an argument that ClickFilter accepts.
 */
package com.elneren.xiaoheihe.module.game.codwz;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class MessageDismissClickListener implements View.OnClickListener {
    final CODWZGameDataFragment fragment;
    /**
     * Time string of the shown message. It is written as-is and replaces any value stored earlier.
     */
    final String messageTime;

    MessageDismissClickListener(CODWZGameDataFragment fragment, String messageTime) {
        this.fragment = fragment;
        this.messageTime = messageTime;
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CODWZGameDataFragment.java", MessageDismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.codwz.CODWZGameDataFragment$12", "android.view.View", "v", "", "void"), 557);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        checkClickAndRun(this, v, joinPoint, aspect, (ProceedingJoinPoint) joinPoint);
    }

    private static final void dismissMessage(MessageDismissClickListener listener, View v, JoinPoint joinPoint) {
        // The preference is written before the view is hidden. The stored value is the one given
        // at construction, not one read from the fragment at click time.
        PrefsUtils.putString("codwz_message_time", listener.messageTime);
        listener.fragment.mVgMessage.setVisibility(View.GONE);
    }

    // Runs the click only for arguments that pass the click filter
    private static final void checkClickAndRun(MessageDismissClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint pjp) {
        // getArgs holds only v, so dismissMessage runs at most once per click.
        for (Object o : pjp.getArgs()) {
            if (o instanceof View) {
                View target = (View) o;
                if (ClickFilter.isClickAllowed(target)) {
                    dismissMessage(listener, v, pjp);
                }
                continue;
            }
            if (o instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                dismissMessage(listener, v, pjp);
            }
        }
    }
}
