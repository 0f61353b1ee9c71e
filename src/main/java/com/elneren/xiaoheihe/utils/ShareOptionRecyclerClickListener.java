/*
 * Handles a tap on a share option row in a recycler-based share dialog. onClick builds a join
 * point around the tapped view from a static part made at class load. aroundClick runs the
 * option's listener only if ClickFilter allows that view. The listener receives the adapter's
 * dialog, the holder's item view, and the row's icon and name views.
 */
package com.elneren.xiaoheihe.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareOptionRecyclerClickListener implements View.OnClickListener {

    /**
     * Held so that its dialog can be fetched when the tap happens.
     */
    final ShareOptionRecyclerAdapter adapter;
    final PostOptionObj option;
    /**
     * Gives the item view that is passed to the option's listener as its view argument.
     */
    final BaseRecyclerAdapter.ViewHolder holder;
    final ImageView iconView;
    final TextView nameView;

    ShareOptionRecyclerClickListener(ShareOptionRecyclerAdapter shareoptionrecycleradapter, PostOptionObj postoptionobj, BaseRecyclerAdapter.ViewHolder baseviewholder, ImageView imageview, TextView textview) {
        super();
        adapter = shareoptionrecycleradapter;
        option = postoptionobj;
        holder = baseviewholder;
        iconView = imageview;
        nameView = textview;
    }

    private static final void invokeOptionClick(ShareOptionRecyclerClickListener shareOptionRecyclerClickListener, View view, JoinPoint joinPoint) {
        // The click listener is fetched from the option again here; the adapter only attached this
        // listener when it was non-null.
        shareOptionRecyclerClickListener.option.getClick_listener().onClick(shareOptionRecyclerClickListener.adapter.dialog, shareOptionRecyclerClickListener.holder.getItemView(), shareOptionRecyclerClickListener.iconView, shareOptionRecyclerClickListener.nameView);
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareOptionRecyclerClickListener shareOptionRecyclerClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // The argument array holds just the tapped view, so one allowed tap triggers one call. A
        // null view triggers none.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    invokeOptionClick(shareOptionRecyclerClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    invokeOptionClick(shareOptionRecyclerClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        // Creates the static part once per class load; every tap reuses it.
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareOptionRecyclerClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$18$1", "android.view.View", "v", "", "void"), 765);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * Left without an initializer so that the value assigned by the earlier static block is kept.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // Fresh per tap: this listener serves as both the this and target objects, and v is the
        // single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
