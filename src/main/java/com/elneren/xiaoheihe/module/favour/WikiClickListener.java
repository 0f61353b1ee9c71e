/*
 * Opens a wiki article from a history row. After checkAndRun passes the clicked view through
 * ClickFilter, openWiki chooses by the stored URL. A URL starting with http opens in
 * WebActionActivity with the page URL and title as extras, any other non-empty URL goes to
 * LinkRouter.openProtocol, and an empty URL does nothing.
 */
package com.elneren.xiaoheihe.module.favour;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WikiClickListener implements View.OnClickListener {
    /**
     * Static join-point description created once by ajc$preClinit when the class loads and reused
     * by every instance.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final VisitedHistoryActivity activity;
    /**
     * The article URL and name are captured from the row's WikiArticelObj at bind time; the name
     * is used only as the web page title extra.
     */
    final String articleName;
    final String articleUrl;

    WikiClickListener(VisitedHistoryActivity activity, String articleUrl, String articleName) {
        this.activity = activity;
        this.articleUrl = articleUrl;
        this.articleName = articleName;
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VisitedHistoryActivity.java", WikiClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.favour.VisitedHistoryActivity$HistoryAdapter$5", "android.view.View", "v", "", "void"), 370);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // The join point holds v as its only argument, and that is what checkAndRun tests with
        // ClickFilter.
        checkAndRun(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Runs the click only when the click filter accepts the clicked view.
    private static final void checkAndRun(WikiClickListener wikiClickListener, View v, JoinPoint joinPoint, ClickAspect clickAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        View tabView;
        // The only argument is v; a null v matches neither branch, so nothing is opened.
        for (Object o : proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                tabView = (View) o;
                if (ClickFilter.isClickAllowed(tabView)) {
                    openWiki(wikiClickListener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem item = (EZTabLayout.TabItem) o;
                if (ClickFilter.isClickAllowed(item.view)) {
                    openWiki(wikiClickListener, v, proceedingJoinPoint);
                }
            }
        }
    }

    private static final void openWiki(WikiClickListener wikiClickListener, View view, JoinPoint joinPoint) {
        if (!StringUtils.isEmpty(wikiClickListener.articleUrl)) {
            // startsWith("http") also matches URLs beginning with https, so those take the web
            // branch too, while any other scheme falls through to openProtocol.
            if (wikiClickListener.articleUrl.startsWith("http")) {
                Intent intent = new Intent(wikiClickListener.activity.mContext, WebActionActivity.class);
                intent.putExtra("pageurl", wikiClickListener.articleUrl);
                intent.putExtra("title", wikiClickListener.articleName);
                wikiClickListener.activity.mContext.startActivity(intent);
                // Returning here keeps a web URL from also being handed to openProtocol.
                return;
            }
            LinkRouter.openProtocol(wikiClickListener.activity.mContext, wikiClickListener.articleUrl);
        }
    }
}
