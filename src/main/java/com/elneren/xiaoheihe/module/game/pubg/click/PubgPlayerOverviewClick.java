package com.elneren.xiaoheihe.module.game.pubg.click;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.pubg.PUBGPlayerOverViewActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.c;
import org.aspectj.lang.e;

/**
 * Opens the PUBG player overview for one user id, which is fixed when the listener is built.
 */
final class PubgPlayerOverviewClick implements View.OnClickListener {
    final String userId;

    PubgPlayerOverviewClick(String userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        c joinPoint = t.c.b.c.e.F(PubgPlayerOverviewClick.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The cast to e throws ClassCastException if the obtained join point is not also an e, and
        // that happens before any filtering.
        interceptClick(this, v, joinPoint, aspect,
                (e) joinPoint
        );
    }

    private static void performClick(PubgPlayerOverviewClick self, View view, c joinPoint) {
        // The clicked view's context both builds the intent and starts it, so this listener keeps
        // no context of its own.
        view.getContext().startActivity(PUBGPlayerOverViewActivity.createIntent(view.getContext(), self.userId));
    }

    // Runs the click body only when the filter accepts the clicked view or tab view.
    private static void interceptClick(PubgPlayerOverviewClick self, View v, c joinPoint, ClickAspect aspect, e proceedingJoinPoint) {
        // performClick runs once for each accepted element, and it always receives v rather than
        // the element that passed the filter. An empty array runs nothing.
        for (Object arg : proceedingJoinPoint.i()) {
            if (arg instanceof View) {
                if (ClickFilter.isValidClick((View) arg)) {
                    performClick(self, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isValidClick(item.view)) {
                    performClick(self, v, joinPoint);
                }
            }
        }
    }

    // AspectJ join point metadata for onClick
    private static c.b joinPoint;

    private static void initJoinPoint() {
        t.c.b.c.e factory = new t.c.b.c.e("PUBGCardUtils.java", PubgPlayerOverviewClick.class);
        joinPoint = factory.V("method-execution", factory.S("1", "onClick", "com.elneren.xiaoheihe.module.game.pubg.utils.PUBGCardUtils$10", "android.view.View", "v", "", "void"), 912);
    }

    static {
        // Runs when the class loads, before any instance exists, so onClick never reads a null
        // joinPoint.
        initJoinPoint();
    }
}
