package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;

class ActionClickListener2 implements View.OnClickListener {
    /**
     * Keep this above the static block, or a later "= null" initializer would undo initJoinPoint.
     */
    private static c.b clickJoinPoint = null;

    final MehomefragmentV2 fragment;

    ActionClickListener2(MehomefragmentV2 fragment) {
        this.fragment = fragment;
    }

    // AspectJ 织入用的 join point 静态信息
    private static void initJoinPoint() {
        t.c.b.c.e factory = new t.c.b.c.e("MehomefragmentV2.java", ActionClickListener2.class);
        clickJoinPoint = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.account.MehomefragmentV2$19", "android.view.View", "v", "", "void"), 899);
    }

    /**
     * Calls followUser at once, with no confirmation dialog, unlike the cancel-follow listeners.
     */
    private static final void runAction(ActionClickListener2 actionClickListener2, View view, org.aspectj.lang.c joinPoint) {
        actionClickListener2.fragment.followUser();
    }

    private static final void aspectOnClick(ActionClickListener2 actionClickListener2, View view, org.aspectj.lang.c joinPoint, ClickAspect aspect, org.aspectj.lang.e pjp) {
        // 只有通过点击过滤的参数才执行点击逻辑
        for (Object arg : pjp.i()) {
            // runAction runs once per element that passes the filter, so followUser can run more
            // than once, or not at all, for a single click.
            if (arg instanceof View) {
                if (ClickFilter.isValidClick((View) arg)) {
                    runAction(actionClickListener2, view, pjp);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem tab = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isValidClick(tab.view)) {
                    runAction(actionClickListener2, view, pjp);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        org.aspectj.lang.c joinPoint = t.c.b.c.e
                .F(clickJoinPoint, this, this, view);
        // Every click goes through aspectOnClick, so ClickFilter always decides before followUser
        // runs.
        aspectOnClick(this, view, joinPoint, ClickAspect.aspectOf(),
                (org.aspectj.lang.e) joinPoint);
    }

    static {
        initJoinPoint();
    }
}
