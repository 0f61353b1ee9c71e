/*
 * Reports a wear action for one medal to the adapter's OnMedalActionListener when an achieved,
 * unworn medal's button is tapped. Each tap builds an AspectJ join point from the shared static
 * part and sends it through onClickAround. There ClickFilter decides whether the view may fire
 * before onClickBody calls onMedalAction with the medal id and "wear".
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WearClickListener implements View.OnClickListener {
    final CertificationBadgesAdapter adapter;
    /**
     * Medal id captured when the row was bound; passed unchanged to onMedalAction.
     */
    final String medalId;

    WearClickListener(CertificationBadgesAdapter adapter, String medalId) {
        this.adapter = adapter;
        this.medalId = medalId;
    }

    /**
     * Join-point signature built once at class load and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("UserCertificationAdapter.java", WearClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.adapter.UserCertificationAdapter$2", "android.view.View", "v", "", "void"), 130);
    }

    private static final void onClickBody(WearClickListener clickListener, View view, JoinPoint joinPoint) {
        // There is no null check, so the adapter's listener must be set whenever this listener is
        // attached.
        clickListener.adapter.listener.onMedalAction(clickListener.medalId, "wear");
    }

    // Runs the click body only for arguments the click filter lets through
    private static final void onClickAround(WearClickListener clickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the tapped view is in the argument array, so the action is reported at most once
        // per tap.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onClickBody(clickListener, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        onClickAround(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
