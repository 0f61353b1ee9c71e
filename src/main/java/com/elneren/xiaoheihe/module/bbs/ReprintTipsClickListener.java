/*
 * Lets the user choose a reprint tip from a popup menu anchored to the activity's vg_reprint_tips
 * view. onClick builds a join point from the static part set at class load and calls the advice
 * method. That method builds and shows the menu only when ClickFilter accepts the clicked View.
 * ReprintTipsMenuListener then stores the choice through this listener's activity field.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class ReprintTipsClickListener implements View.OnClickListener {

    /**
     * Initialized once in the static block, before the first click needs it.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    ReprintTipsClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(ReprintTipsClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint) {
        PopupMenu menu = new PopupMenu(this$0.activity.context, this$0.activity.vg_reprint_tips);
        // Ids 0, 1 and 2 must match the ids ReprintTipsMenuListener checks. Changing one side
        // alone would leave a choice with no effect.
        menu.getMenu().add(0, 0, 0, this$0.activity.getString(R.string.not_selected));
        menu.getMenu().add(0, 1, 0, this$0.activity.getString(R.string.auth_tips_1));
        menu.getMenu().add(0, 2, 0, this$0.activity.getString(R.string.auth_tips_2));
        menu.setOnMenuItemClickListener(new ReprintTipsMenuListener(this$0));
        // A new menu is built on each allowed click, so the labels are read again from resources
        // every time.
        menu.show();
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(ReprintTipsClickListener this$0, View v, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // With one View argument the menu opens at most once per click.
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
        Factory factory = new Factory("OldLinkEditActivity.java", ReprintTipsClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$15", "android.view.View", "v", "",
                "void"), 1599);
    }

    @Override
    public void onClick(View v) {
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody3$advice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
