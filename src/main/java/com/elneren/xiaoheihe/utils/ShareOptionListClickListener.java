/*
 * Handles a tap on a share option row in a list-based share dialog. onClick wraps the tapped view
 * in a join point built from a static part made at class load. aroundClick lets ClickFilter judge
 * that view. For an allowed view, the option's listener is called with the adapter's dialog, the
 * row's convert view, and its icon and name views.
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

class ShareOptionListClickListener implements View.OnClickListener {
    /**
     * Read at click time for its dialog field, which is passed to the option's listener.
     */
    final ShareOptionListAdapter adapter;
    final PostOptionObj option;
    /**
     * Supplies the convert view that the option's listener receives, in place of the view given to
     * onClick.
     */
    final CommonAdapter.ViewHolder holder;
    final ImageView iconView;
    final TextView nameView;

    ShareOptionListClickListener(ShareOptionListAdapter shareoptionlistadapter, PostOptionObj postoptionobj, CommonAdapter.ViewHolder viewholder, ImageView imageview, TextView textview) {
        super();
        adapter = shareoptionlistadapter;
        option = postoptionobj;
        holder = viewholder;
        iconView = imageview;
        nameView = textview;
    }

    private static final void invokeOptionClick(ShareOptionListClickListener shareOptionListClickListener, View view, JoinPoint joinPoint) {
        // The icon and name views are the ones this row bound in convert, so the option's listener
        // can change them directly.
        shareOptionListClickListener.option.getClick_listener().onClick(shareOptionListClickListener.adapter.dialog, shareOptionListClickListener.holder.getConvertView(), shareOptionListClickListener.iconView, shareOptionListClickListener.nameView);
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareOptionListClickListener shareOptionListClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // Only the tapped view is in the argument array, so the option runs at most once per tap.
        // Nothing runs for a null view.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    invokeOptionClick(shareOptionListClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    invokeOptionClick(shareOptionListClickListener, view, joinPoint2);
                }
            }
        }
    }

    /**
     * Builds this class's static join-point part once, from the static block below.
     */
    private static void initClickJoinPoint() {
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareOptionListClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$1$1", "android.view.View", "v", "", "void"), 231);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * The static block above assigns this field first, and the declaration adds no initializer to
     * undo that.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // A new join point is made per tap, with this listener as both the this and target objects
        // and v as the only argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
