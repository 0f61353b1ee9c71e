/*
 * Opens the protocol link of one KeyDescObj when its view is tapped. The key description is fixed
 * at construction, so each instance opens the same target every time. onClick builds a join point
 * for the clicked view, and aroundClick lets it through only if ClickFilter allows that view.
 * handleClick then passes the fragment's activity and the key's protocol to
 * LinkRouter.openProtocol.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ProtocolClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;

    /**
     * The reference is final, so a row rebound to a different key needs a new listener.
     */
    final KeyDescObj keyDesc;
    final GameDetailFragment fragment;

    ProtocolClickListener(GameDetailFragment fragment, KeyDescObj key) {
        this.fragment = fragment;
        this.keyDesc = key;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", ProtocolClickListener.class);
        // Fixed method-execution description of onClick, made once and reused to build a join
        // point on every click.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$61", "android.view.View", "v", "", "void"), 3180);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(ProtocolClickListener listener, View v, JoinPoint joinPoint) {
        LinkRouter.openProtocol(listener.fragment.activity, listener.keyDesc.getProtocol());
    }

    private static final void aroundClick(ProtocolClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // Runs handleClick only for a View or TabItem argument that ClickFilter allows; a null
        // view matches neither branch.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}
