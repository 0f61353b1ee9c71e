/*
 * Handles a tap on a share option row in the component dialog. onClick wraps the tapped view in an
 * AspectJ join point, built from a static part that is made once when the class loads. aroundClick
 * then checks the join point's argument with ClickFilter. When the check passes, it calls the
 * option's own listener with the adapter's dialog, the row's item view, and the row's icon and
 * name views.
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

class ShareComponentOptionClickListener implements View.OnClickListener {

    /**
     * Kept so that its dialog field can be read at click time.
     */
    final ShareComponentOptionAdapter adapter;
    final PostOptionObj option;
    /**
     * The option's listener gets this holder's item view as its view argument, not the view handed
     * to onClick.
     */
    final BaseRecyclerAdapter.ViewHolder holder;
    final ImageView iconView;
    final TextView nameView;

    ShareComponentOptionClickListener(ShareComponentOptionAdapter sharecomponentoptionadapter, PostOptionObj postoptionobj, BaseRecyclerAdapter.ViewHolder baseviewholder, ImageView imageview, TextView textview) {
        super();
        adapter = sharecomponentoptionadapter;
        option = postoptionobj;
        holder = baseviewholder;
        iconView = imageview;
        nameView = textview;
    }

    private static final void invokeOptionClick(ShareComponentOptionClickListener shareComponentOptionClickListener, View view, JoinPoint joinPoint) {
        // getClick_listener is read again at click time; the adapter only creates this listener
        // when that value was non-null at bind time.
        shareComponentOptionClickListener.option.getClick_listener().onClick(shareComponentOptionClickListener.adapter.dialog, shareComponentOptionClickListener.holder.getItemView(), shareComponentOptionClickListener.iconView, shareComponentOptionClickListener.nameView);
    }

    // Runs the click only for arguments the click filter lets through.
    private static final void aroundClick(ShareComponentOptionClickListener shareComponentOptionClickListener, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint2) {
        // The join point built in onClick carries exactly one argument, the tapped view, so the
        // option's listener runs at most once per tap. A null view matches neither branch, so
        // nothing runs.
        for (Object arg : joinPoint2.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    invokeOptionClick(shareComponentOptionClickListener, view, joinPoint2);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    invokeOptionClick(shareComponentOptionClickListener, view, joinPoint2);
                }
            }
        }
    }

    private static void initClickJoinPoint() {
        // Describes the onClick execution once per class load; every join point made in onClick
        // shares this static part.
        Factory joinPointFactory = new Factory("ShareUtils.java", ShareComponentOptionClickListener.class);
        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.utils.ShareUtils$19$1", "android.view.View", "v", "", "void"), 831);
    }

    static {
        initClickJoinPoint();
    }

    /**
     * Static initializers run in textual order, so the block above assigns this field first.
     * Because the declaration has no initializer, that value is kept; giving it one here would
     * overwrite it.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View v) {
        // This listener is passed as both the this and target objects of the join point, and v is
        // its single argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
