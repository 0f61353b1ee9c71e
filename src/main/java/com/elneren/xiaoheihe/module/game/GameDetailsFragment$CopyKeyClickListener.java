/*
 * Copies a key's value to the system clipboard when it is clicked and confirms with a toast. The
 * KeyDescObj is bound at construction, so each listener instance copies one fixed value. onClick
 * builds a join point, and proceedIfClickAllowed runs copyKey only when ClickFilter accepts the
 * clicked view.
 */
package com.elneren.xiaoheihe.module.game;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameDetailsFragment$CopyKeyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final GameDetailsFragment fragment;
    /**
     * This object is set once per listener; copyKey reads it through getValue, while the matching
     * link listener reads the same type through getKey.
     */
    KeyDescObj keyDesc;

    static {
        ajc$preClinit();
    }

    GameDetailsFragment$CopyKeyClickListener(GameDetailsFragment fragment, KeyDescObj keyDesc) {
        this.fragment = fragment;
        this.keyDesc = keyDesc;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameDetailsFragment.java", GameDetailsFragment$CopyKeyClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameDetailsFragment$23",
                        "android.view.View", "v", "", "void"), 1422);
    }

    private static final void copyKey(GameDetailsFragment$CopyKeyClickListener listener, View v, JoinPoint joinPoint) {
        // The clipboard service is fetched on each click from the fragment's activity, so the
        // fragment must still be attached when the user clicks.
        ClipboardManager cmb = (ClipboardManager) listener.fragment.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is getValue(), not getKey(); OpenKeyLinkClickListener treats getKey() of
        // the same type as a page URL.
        cmb.setText(listener.keyDesc.getValue());
        // The toast is shown only after setText returns, and its text comes from the activity's
        // resources.
        ToastUtils.show(listener.fragment.activity.getString(R.string.text_copied));
    }

    // Runs the click body once for every view argument that passes the click filter.
    private static final void proceedIfClickAllowed(GameDetailsFragment$CopyKeyClickListener listener, View v,
                                                    JoinPoint joinPoint, ClickAspect aspect,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // onClick passes only v, so a click copies at most once even though this is a loop.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    copyKey(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                copyKey(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        proceedIfClickAllowed(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
