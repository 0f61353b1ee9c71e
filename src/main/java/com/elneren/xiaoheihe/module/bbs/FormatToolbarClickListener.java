/*
 * Dispatches clicks from the editor's formatting buttons to the matching activity method, chosen
 * by the clicked view's id. One listener serves bold, ordered list, unordered list, blockquote and
 * heading. onClick wraps the click in a join point, and the advice method runs the dispatch only
 * when ClickFilter allows the view.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.runtime.reflect.Factory;

class FormatToolbarClickListener implements View.OnClickListener {

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    FormatToolbarClickListener(OldLinkEditActivity activity) {
        this.activity = activity;
    }

    final OldLinkEditActivity activity;

    private static final void onClick_aroundBody1(FormatToolbarClickListener this$0, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // Because the branch comes from the view id, one instance can be set on all five buttons.
        // A view with any other id falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.iv_format_bold:
                this$0.activity.setBold();
                break;
            case R.id.iv_format_orderlist:
                this$0.activity.setOrderedList();
                break;
            case R.id.iv_format_unorderlist:
                this$0.activity.setUnorderedList();
                break;
            case R.id.iv_format_blockquote:
                this$0.activity.setBlockquote();
                break;
            case R.id.iv_format_heading:
                this$0.activity.setHeading();
                break;
        }
    }

    // Runs the click body only for clicks the filter lets through
    private static final void onClick_aroundBody3$advice(FormatToolbarClickListener this$0, View view, org.aspectj.lang.JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint joinPointWithInnerAround) {
        // The loop sees only the clicked view, so at most one formatting method runs per click.
        for (Object soleArg : joinPointWithInnerAround.getArgs()) {
            if (soleArg instanceof View) {
                if (ClickFilter.isClickAllowed((View) soleArg)) {
                    onClick_aroundBody1(this$0, view, joinPointWithInnerAround);
                }
            } else if (soleArg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) soleArg).view)) {
                onClick_aroundBody1(this$0, view, joinPointWithInnerAround);
            }
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OldLinkEditActivity.java", FormatToolbarClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.elneren.xiaoheihe.module.bbs.OldLinkEditActivity$8", "android.view.View", "view", "",
                "void"), 1092);
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the join point's argument, so ClickFilter judges the same view whose
        // id the switch reads.
        org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody3$advice(this, view, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
