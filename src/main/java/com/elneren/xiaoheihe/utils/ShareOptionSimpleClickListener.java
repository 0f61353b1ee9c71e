/*
 * Handles a tap on a share option row in a simple list share dialog. onClick builds a join point
 * around the tapped view from a static part made at class load. aroundClick asks ClickFilter about
 * that view. If it is allowed, the option's listener receives the adapter's dialog, the row's
 * convert view, and its icon and name views.
 */
package com.elneren.xiaoheihe.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.CommonAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareOptionSimpleClickListener implements View.OnClickListener {

    /**
     * Kept so that the dialog is fetched from it when the tap happens.
     */
    final ShareOptionSimpleAdapter adapter;
    final PostOptionObj option;
    /**
     * Provides the convert view given to the option's listener, in place of the view passed to
     * onClick.
     */
    final CommonAdapter.ViewHolder holder;
    final ImageView iconView;
    final TextView nameView;

    ShareOptionSimpleClickListener(ShareOptionSimpleAdapter shareoptionsimpleadapter, PostOptionObj postoptionobj, CommonAdapter.ViewHolder viewholder, ImageView imageview, TextView textview) {
        super();
        adapter = shareoptionsimpleadapter;
        option = postoptionobj;
        holder = viewholder;
        iconView = imageview;
        nameView = textview;
    }

    private static final void invokeOptionClick(ShareOptionSimpleClickListener shareOptionSimpleClickListener, View view, JoinPoint joinPoint) {
        // The option's listener is looked up again at tap time; the adapter only built this
        // listener when it was non-null.
        shareOptionSimpleClickListener.option.getClick_listener().onClick(shareOptionSimpleClickListener.adapter.dialog, shareOptionSimpleClickListener.holder.getConvertView(), shareOptionSimpleClickListener.iconView, shareOptionSimpleClickListener.nameView);
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareOptionSimpleClickListener shareOptionSimpleClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // With the tapped view as the only argument, an allowed tap calls the option once. A null
        // or rejected view calls nothing.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    invokeOptionClick(shareOptionSimpleClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    invokeOptionClick(shareOptionSimpleClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        // Runs once, from the static block below, to set the static part that every tap shares.
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareOptionSimpleClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$2$1", "android.view.View", "v", "", "void"), 249);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * Assigned by the earlier static block; because the declaration has no initializer, that value
     * is not replaced.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // Each tap builds its own join point, with this listener as both the this and target
        // objects and v as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
