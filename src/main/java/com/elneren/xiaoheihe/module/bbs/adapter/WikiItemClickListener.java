/*
 * Handles taps on wiki grid items by choosing between opening a game channel screen and following
 * the item's URL. A static join-point description is built once when the class loads. Each onClick
 * wraps the tapped view in a runtime join point and passes it to checkClickTarget, which asks
 * ClickFilter whether the view may be clicked before it calls openWikiTarget. The adapter
 * reference supplies the context for both navigation paths.
 */
package com.elneren.xiaoheihe.module.bbs.adapter;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.bean.bbs.WikiListObj;
import com.elneren.xiaoheihe.module.bbs.ChannelsDetailActivity;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WikiItemClickListener implements View.OnClickListener {
    final WikiGridAdapter adapter;
    final WikiListObj item;


    WikiItemClickListener(WikiGridAdapter adapter, WikiListObj item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * This has to run before any onClick, because onClick reads the static part assigned here; the
     * static block below runs it at class load.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("WikiAlllListAdapter.java", WikiItemClickListener.class);
        clickJoinPoint$$sentinel = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.adapter.WikiAlllListAdapter$1", "android.view.View", "v", "", "void"), 55);
    }

    static {
        initJoinPoints();
    }
    private static JoinPoint.StaticPart clickJoinPoint$$sentinel;

    // Opens the game channel for a plain appid, otherwise falls back to the wiki URL
    private static final void openWikiTarget(WikiItemClickListener wikiItemClickListener, final View view, JoinPoint joinPoint) {
        // An appid that contains a hyphen is treated like a missing one. For example, "1-2" takes
        // the URL path while "12" opens the channel. When there is neither a usable appid nor a
        // URL, the tap does nothing.
        if (StringUtils.isEmpty(wikiItemClickListener.item.getAppid()) || wikiItemClickListener.item.getAppid().contains("-")) {
            if (!StringUtils.isEmpty(wikiItemClickListener.item.getUrl())) {
                LinkRouter.openProtocol(wikiItemClickListener.adapter.context, wikiItemClickListener.item.getUrl());
                return;
            }
            return;
        }
        // The channel screen receives only the appid, the game type and the literal "wiki"; every
        // other argument is passed as null.
        wikiItemClickListener.adapter.context.startActivity(ChannelsDetailActivity.newIntent(wikiItemClickListener.adapter.context, null, null, wikiItemClickListener.item.getAppid(), wikiItemClickListener.item.getGame_type(), null, null, null, null, "wiki"));
    }

    // Runs the click only when the click filter lets the clicked view through
    private static final void checkClickTarget(WikiItemClickListener wikiItemClickListener, final View view, final JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint0) {
        // The join point built in onClick carries the tapped view as its only argument, so this
        // loop normally runs once; a TabItem argument is checked through its wrapped view.
        for (Object aspects : joinPoint0.getArgs()) {
            if (aspects instanceof View) {
                if (ClickFilter.isClickAllowed((View) aspects)) {
                    openWikiTarget(wikiItemClickListener, view, joinPoint0);
                }
            } else if (aspects instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) aspects).view)) {
                    openWikiTarget(wikiItemClickListener, view, joinPoint0);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint$$sentinel, this, this, view);
        checkClickTarget(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
