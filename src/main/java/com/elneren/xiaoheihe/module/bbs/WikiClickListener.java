/*
 * Opens a game's wiki, choosing between two screens. After the join point and ClickFilter gate,
 * openWiki records a tracking event and then looks at gameId. A usable id launches the game detail
 * screen with "prefer_wiki". Otherwise a WebActionActivity loads a page built from WIKI_URL_FORMAT
 * and wikiId. All four values are fixed at construction, while h_src, the user ids and the title
 * string are read at click time.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.game.GameIntentFactory;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class WikiClickListener implements View.OnClickListener {
    final String gameName;
    final TopicDetailFragment fragment;
    final String gameId;
    /**
     * Used only on the web page path, while gameId and gameName feed only the game detail path.
     */
    final String wikiId;

    WikiClickListener(TopicDetailFragment fragment, String gameId, String gameName, String wikiId) {
        this.fragment = fragment;
        this.gameId = gameId;
        this.gameName = gameName;
        this.wikiId = wikiId;
    }

    private static final void openWiki(WikiClickListener listenerArguments, View v, JoinPoint joinPoint) {
        // The event is logged before the branch, so each allowed click is counted whichever screen
        // opens.
        ResourceUtils.trackEvent(listenerArguments.fragment.mContext, "commudetail_wiki_click");
        // A non-empty gameId with no hyphen goes to game detail. For example, "123" takes this
        // path, while "" or "12-3" falls through to the web page.
        if (!StringUtils.isEmpty(listenerArguments.gameId) && !listenerArguments.gameId.contains("-")) {
            listenerArguments.fragment.mContext.startActivity(GameIntentFactory.getGameDetailIntent(listenerArguments.fragment.mContext, listenerArguments.fragment.mTopic.getH_src(), listenerArguments.gameId, listenerArguments.gameName, null, UserUtils.getSteamId(), UserUtils.getUserId(), "prefer_wiki"));
            // The return stops the web page from also opening.
            return;
        }
        Intent intent = new Intent(listenerArguments.fragment.mContext, WebActionActivity.class);
        // wikiId is formatted into WIKI_URL_FORMAT and passed as the "pageurl" extra; the title
        // comes from the fragment's wiki string resource.
        intent.putExtra("pageurl", String.format(UrlConstants.WIKI_URL_FORMAT, new Object[]{listenerArguments.wikiId}));
        intent.putExtra("title", listenerArguments.fragment.getString(R.string.wiki));
        listenerArguments.fragment.mContext.startActivity(intent);
    }

    // 游戏wiki
    private static final void dispatchClick(WikiClickListener listenerArguments, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint aroundClosure) {
        ProceedingJoinPoint closure = aroundClosure;
        // v is the single join point argument, so openWiki runs at most once per click, and never
        // for a null v.
        for (Object arg : closure.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openWiki(listenerArguments, v, closure);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openWiki(listenerArguments, v, closure);
            }
        }
    }

    @Override
    public void onClick(View v) {

        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);//aop的方式控制效果
    }

    private static JoinPoint.StaticPart staticPart;

    static {
        initPointcut();
    }

    private static void initPointcut() {
        Factory factory = new Factory("TopicDetailFragment.java", WikiClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.TopicDetailFragment$13", "android.view.View", "v", "", "void"), 665);
    }
}
