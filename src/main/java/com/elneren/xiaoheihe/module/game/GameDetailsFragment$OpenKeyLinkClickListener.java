/*
 * Opens a web page described by a KeyDescObj. The object is bound at construction. On a click that
 * ClickFilter accepts, openKeyLink starts WebActionActivity, using the object's key as the page
 * URL and its title as the page title. The fragment's activity is the launch context. onClick only
 * builds the join point and hands off to the filter.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.Intent;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$OpenKeyLinkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    /**
     * This object is fixed per listener and read on every click, so later changes to the object
     * show up in the next page opened.
     */
    KeyDescObj keyDesc;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$OpenKeyLinkClickListener(GameDetailsFragment fragment, KeyDescObj keyDesc) {
        this.fragment = fragment;
        this.keyDesc = keyDesc;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$OpenKeyLinkClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$24",
                        "android.view.View", "v", "", "void"), 1436);
    }

    private static final void openKeyLink(GameDetailsFragment$OpenKeyLinkClickListener listener, View v,
                                          JoinPoint joinPoint) {
        Intent intent = new Intent(listener.fragment.activity, WebActionActivity.class);
        // Here the key, not the value, is used as the URL; CopyKeyClickListener uses getValue() of
        // the same type instead.
        intent.putExtra("pageurl", listener.keyDesc.getKey());
        // The title comes from the same object, so the page URL and its title always describe the
        // same entry.
        intent.putExtra("title", listener.keyDesc.getTitle());
        listener.fragment.activity.startActivity(intent);
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$OpenKeyLinkClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes only v, so at most one activity starts per click, and a null v starts
        // none.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    openKeyLink(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                openKeyLink(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        // A new join point is built on every click, while the static descriptor it points to is
        // shared.
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
