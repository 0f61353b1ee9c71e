/*
 * Lets the user pick the article's authorization setting from a popup menu anchored to the
 * activity's vg_auth view. onClick builds an AspectJ join point from the static part prepared at
 * class load and hands it to the advice method, which runs the menu-building body only when
 * ClickFilter accepts the clicked View. The chosen item is handled by AuthMenuItemListener, which
 * reaches the activity through this listener's activity field.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class AuthClickListener implements View.OnClickListener {

    /**
     * Filled once by ajc$preClinit from the static block, so every onClick reuses it when building
     * its join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    AuthClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(AuthClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        PopupMenu menu = new PopupMenu(this$0.activity.context, this$0.activity.vg_auth);
        // Item ids 0, 1 and 2 are the values AuthMenuItemListener branches on, so they must stay
        // in step with that class.
        menu.getMenu().add(0, 0, 0, this$0.activity.getString(R.string.not_selected));
        menu.getMenu().add(0, 1, 0, this$0.activity.getString(R.string.auth_granted));
        menu.getMenu().add(0, 2, 0, this$0.activity.getString(R.string.auth_denied));
        // The menu listener gets this instance, not the activity, and reads the activity back
        // through the activity field.
        menu.setOnMenuItemClickListener(new AuthMenuItemListener(this$0));
        menu.show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(AuthClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // The only argument is the clicked View, so the body runs at most once; a null view
        // matches neither branch and nothing runs.
        for (Object soleArg : joinPointWithInnerAround.getArgs()) {
            if (soleArg instanceof View) {
                if (ClickFilter.isClickAllowed((View) soleArg)) {
                    onClick_aroundBody1(this$0, v, joinPointWithInnerAround);
                }
            } else if (soleArg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) soleArg).view)) {
                onClick_aroundBody1(this$0, v, joinPointWithInnerAround);
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OldLinkEditActivity.java", AuthClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$16", "android.view.View", "v", "",
                "void"), 1635);
    }

    @Override
    public void onClick(View v) {
        // Both this and target are this listener, and v becomes the join point's sole argument,
        // which the advice inspects.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
