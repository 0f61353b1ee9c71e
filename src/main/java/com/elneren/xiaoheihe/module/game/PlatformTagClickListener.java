/*
 * Handles a click on one platform tag, provided ClickFilter accepts it, by making that tag the
 * checked one and redrawing the tag row to match. The checked flags are changed in place on the
 * tag objects in the list the listener was given. Each child of the fragment's tag layout is then
 * restyled by index from those flags. Only after both steps does the fragment's
 * bindPlatformTagData run. The click reaches this body through the same join point and advice path
 * as the other listeners here.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GamePlatformTagObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlatformTagClickListener implements View.OnClickListener {
    final GameDetailsFragment fragment;
    /**
     * This is a raw list, and every element is cast to GamePlatformTagObj. Any element of another
     * type throws ClassCastException when the tag is clicked.
     */
    final List platformTags;
    /**
     * The clicked tag's key decides which tags end up checked.
     */
    final GamePlatformTagObj clickedTag;

    PlatformTagClickListener(GameDetailsFragment fragment, List platformTags, GamePlatformTagObj clickedTag) {
        this.fragment = fragment;
        this.platformTags = platformTags;
        this.clickedTag = clickedTag;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClick_aroundBody$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Keep this above the static block. Static initializers run top to bottom, so a null
     * initializer placed below the block would erase the value set there.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory factory =
                new Factory("GameDetailsFragment.java", PlatformTagClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.elneren.xiaoheihe.module.game.GameDetailsFragment$18", "android.view.View", "v",
                        "", "void"), 1241);
    }

    private static final void onClick_aroundBody(PlatformTagClickListener listener, View view, JoinPoint joinPoint) {
        // Each tag is checked exactly when its key equals the clicked tag's key. For example, keys
        // [pc, ps, xbox] with ps clicked gives flags [false, true, false]. Duplicate keys leave
        // several tags checked, and a null key on the clicked tag throws NullPointerException.
        for (Object obj : listener.platformTags) {
            ((GamePlatformTagObj) obj).setChecked(listener.clickedTag.getKey().equals(((GamePlatformTagObj) obj).getKey()));
        }

        int count = listener.fragment.mPlatformTagsLinearLayout.getChildCount();
        // Child views and tags are paired by index, and the loop stops at the shorter of the two.
        // For example, with 3 children and 2 tags only children 0 and 1 are restyled. The layout's
        // children must therefore be in the same order as the list.
        for (int i = 0; i < count && i < listener.platformTags.size(); i++) {
            GamePlatformTagObj tagObj = (GamePlatformTagObj) listener.platformTags.get(i);
            View childView = listener.fragment.mPlatformTagsLinearLayout.getChildAt(i);
            ImageView iv_img = (ImageView) childView.findViewById(R.id.iv_img);
            TextView tv_name = (TextView) childView.findViewById(R.id.tv_name);
            listener.fragment.styleTag(childView, iv_img, tv_name, tagObj.isChecked());
        }
        // This runs last, after the flags and styles have been updated, so it sees the new
        // selection.
        listener.fragment.bindPlatformTagData();
    }

    // Proceeds with the click only if the click filter accepts the clicked view.
    private static final void onClick_aroundBody$advice(PlatformTagClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // With v as the single argument, this loop runs at most one body per click. A null v or a
        // view that ClickFilter rejects leaves every tag's flag unchanged.
        for (Object o :
                proceedingJoinPoint.getArgs()) {
            if (o instanceof View) {
                View view = (View) o;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            } else if (o instanceof EZTabLayout.TabItem) {
                View view = ((EZTabLayout.TabItem) o).view;
                if (ClickFilter.isClickAllowed(view)) {
                    onClick_aroundBody(listener, v, proceedingJoinPoint);
                }
            }
        }
    }
}
