/*
 * Opens the target for one game tag. performAction uses the tag's prot link, opened with
 * UrlUtils.openUrl, and only when that is empty does it fall back to the list of games with that
 * tag, which needs a non-empty key. A tag without tag_info, or with both prot and key empty, makes
 * the click do nothing. The click must first pass ClickFilter in aroundClick.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagClickListener implements View.OnClickListener {
    final TagAdapter tagAdapter;
    /**
     * The tag data for this one chip; its tag_info decides whether a link or a tag list is opened.
     */
    final GameDetailTagWrapperObj tagWrapper;
    private static JoinPoint.StaticPart jpStaticPart;

    TagClickListener(TagAdapter tagAdapter, GameDetailTagWrapperObj tagWrapper) {
        this.tagAdapter = tagAdapter;
        this.tagWrapper = tagWrapper;
    }

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", TagClickListener.class);
        // Describes onClick(View v) returning void as a method execution, with the declaring type
        // string and number kept as given.
        jpStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$13$2", "android.view.View", "v", "", "void"), 1261);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(jpStaticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void performAction(TagClickListener listener, View v, JoinPoint joinPoint) {
        // A null tag_info skips both branches, so the click does nothing.
        if (listener.tagWrapper.getTag_info() != null) {
            if (!StringUtils.isEmpty(listener.tagWrapper.getTag_info().getProt())) {
                // Only the link and the activity are passed; the other three arguments of openUrl
                // are null.
                UrlUtils.openUrl(null, listener.tagWrapper.getTag_info().getProt(), listener.tagAdapter.fragment.activity, null, null);
            } else if (!StringUtils.isEmpty(listener.tagWrapper.getTag_info().getKey())) {
                listener.tagAdapter.fragment.startActivity(GameParticularTagListActivity.createIntent(listener.tagAdapter.fragment.activity, listener.tagWrapper.getTag_info()));
            }
        }
    }

    // Runs the click action only for views that pass the click filter
    private static final void aroundClick(TagClickListener listener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint joinPoint2) {
        // The loop checks just the view passed to onClick, so at most one screen is opened per
        // click.
        for (Object object : joinPoint2.getArgs()) {
            if (object instanceof View) {
                if (ClickFilter.isClickAllowed((View) object)) {
                    performAction(listener, view, joinPoint2);
                }
            } else if (object instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) object).view)) {
                performAction(listener, view, joinPoint2);
            }
        }
    }
}
