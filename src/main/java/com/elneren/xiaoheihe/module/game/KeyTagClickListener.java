/*
 * Removes one comment filter key when its tag view is tapped. The view's tag holds a KeyDescObj,
 * and the fragment unchecks that object's key. The fragment then reloads comments and redraws the
 * filter view. Each tap first passes through a join point and the ClickFilter gate in aroundClick.
 */
package com.elneren.xiaoheihe.module.game;

import android.util.Log;
import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KeyTagClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by all instances, so onClick only has to add the
     * listener and the view.
     */
    private static JoinPoint.StaticPart staticPart = null;

    final GameDetailFragment fragment;

    KeyTagClickListener(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("GameDetailFragment.java", KeyTagClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailFragment$85", "android.view.View", "v", "", "void"), 4481);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void handleClick(KeyTagClickListener listener, View v, JoinPoint joinPoint) {
        // A view without a tag only logs a debug message and leaves filters and comments
        // untouched; the cast assumes any non-null tag is a KeyDescObj, and any other type throws
        // ClassCastException.
        if (v.getTag() != null) {
            KeyDescObj keyDesc = (KeyDescObj) (v.getTag());
            // The key is unchecked first, so loadComments and refreshFilterView both run after the
            // fragment's filter state has changed.
            listener.fragment.uncheckFilterKey(keyDesc.getKey());
            listener.fragment.loadComments();
            listener.fragment.refreshFilterView();
        } else {
            Log.d("cqtest", "空的Tag");
        }
    }

    private static final void aroundClick(KeyTagClickListener listener, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // The join point's arguments hold just the clicked view; handleClick runs only if
        // ClickFilter allows it, and a null view is skipped.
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
