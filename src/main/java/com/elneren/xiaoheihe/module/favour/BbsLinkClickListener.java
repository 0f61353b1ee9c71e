/*
 * Opens a forum link from a history row that was bound outside edit mode. onClick wraps the
 * clicked view in an AspectJ join point, checkAndRun asks ClickFilter whether that view may be
 * clicked, and only then does linkBBS pass the stored link and the activity's context to
 * BBSLinkHelper.openLink.
 */
package com.elneren.xiaoheihe.module.favour;

import android.view.View;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.bbs.keyboard.BBSLinkHelper;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class BbsLinkClickListener implements View.OnClickListener {
    /**
     * Static join-point description shared by every instance; ajc$preClinit fills it once when the
     * class loads, so it is set before any onClick can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The activity supplies mContext for the open call. The link is the row's content, captured
     * when the adapter bound the row; both fields are final, so a rebind installs a new listener.
     */
    final VisitedHistoryActivity activity;
    final BBSLinkObj link;

    BbsLinkClickListener(VisitedHistoryActivity activity, BBSLinkObj link) {
        this.activity = activity;
        this.link = link;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", BbsLinkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$HistoryAdapter$3", "android.view.View", "v", "", "void"), 339);
    }

    @Override
    public void onClick(View v) {
        // The join point carries v as its only argument, and that argument is what checkAndRun
        // inspects.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(BbsLinkClickListener bbsLinkClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tabView;
        // The only argument here is v, so the View branch is the one taken; a null v matches
        // neither branch and the click is dropped.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tabView = (View) o;
                if (ClickFilter.isClickAllowed(tabView)) {
                    linkBBS(bbsLinkClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(item.view)) {
                    linkBBS(bbsLinkClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void linkBBS(BbsLinkClickListener bbsLinkClickListener, View view, JoinPoint joinPoint) {
        BBSLinkHelper.openLink(bbsLinkClickListener.activity.mContext, bbsLinkClickListener.link);
    }
}
