/*
 * Opens the protocol URL of a special tag when its row is tapped; TagAdapter creates one instance
 * per "TYPE_SPECIAL" item. The listener holds the adapter and the tag, and reaches the fragment's
 * activity through adapter.fragment. onClick wraps the view in a join point, and aroundClick lets
 * handleClick run only if ClickFilter allows that view.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.game.GameDetailTagWrapperObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TagProtocolClickListener implements View.OnClickListener {
    /**
     * Built once by the static block and shared by all instances.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final TagAdapter adapter;

    final GameDetailTagWrapperObj tag;

    TagProtocolClickListener(TagAdapter adapter, GameDetailTagWrapperObj tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", TagProtocolClickListener.class);
        // Fixed method-execution description of onClick; each tap pairs it with this listener and
        // the clicked view.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$13$5", "android.view.View", "v", "", "void"), 1304);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(TagProtocolClickListener listener, View v, JoinPoint joinPoint) {
        //noinspection ConstantConditions
        if (!StringUtils.isEmpty(listener.tag.getTag_info().getProtocol())) {
            // An empty protocol does nothing; otherwise UrlUtils opens it with the fragment's
            // activity as context and the other arguments null.
            UrlUtils.openUrl(null, listener.tag.getTag_info().getProtocol(), listener.adapter.fragment.activity, null, null);
        }
    }

    private static final void aroundClick(TagProtocolClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // The join point carries only the clicked view, so handleClick runs at most once per tap
        // and not at all for a null view or a view ClickFilter rejects.
        for (Object o : linkClosureAndJoinPoint.getArgs()) {
            if (o instanceof View) {
                if (ClickFilter.isClickAllowed((View) o)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) o).view)) {
                    handleClick(listener, v, linkClosureAndJoinPoint);
                }
            }
        }
    }
}
