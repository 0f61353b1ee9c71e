/*
 * Copies an order's express tracking number to the system clipboard and shows a "copied" toast
 * when the copy button in the logistics dialog is tapped. Each click builds an AspectJ join point
 * from a static part that is prepared once at class load. That join point goes to aroundClick,
 * which asks ClickFilter whether the tapped view may be clicked before it runs copyNumber. The
 * listener holds the dialog fragment for string lookup and the detail object whose number is
 * copied.
 */
package com.elneren.xiaoheihe.module.mall.logistics;

import android.content.ClipboardManager;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.mall.logistics.ExpressDetailObj;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout.TabItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CopyNumberClickListener implements View.OnClickListener {
    /**
     * Static part describing the onClick execution; the static initializer sets it before any
     * click can happen, so makeJP never receives null.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LogisticsDialogFragment fragment;
    final ExpressDetailObj obj;

    static {
        ajc$preClinit();
    }

    CopyNumberClickListener(LogisticsDialogFragment fragment, ExpressDetailObj obj) {
        this.fragment = fragment;
        this.obj = obj;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("LogisticsDialogFragment.java", CopyNumberClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.logistics.LogisticsDialogFragment$4", "android.view.View", "v", "", "void"), 181);
    }

    @Override
    public void onClick(View v) {
        // The join point carries this listener as both this and target, with v as its only
        // argument, which is what aroundClick scans.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        aroundClick(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The number is read from the detail object at click time. The "copied" text is looked up
     * through the fragment, so the fragment must still be attached when the click runs.
     */
    private static final void copyNumber(CopyNumberClickListener clickListener, View v, JoinPoint joinPoint) {
        ((ClipboardManager) v.getContext().getSystemService("clipboard")).setText(clickListener.obj.getNumber());
        ToastUtils.show(clickListener.fragment.getString(R.string.text_copied));
    }

    // Runs the click body only for arguments that the click filter lets through
    private static final void aroundClick(CopyNumberClickListener clickListener, View v, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // v is the join point's only argument, so the loop finds one View at most and copies at
        // most once per click; the TabItem branch would test the tab's view instead.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    copyNumber(clickListener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof TabItem && ClickFilter.isClickAllowed(((TabItem) arg).view)) {
                copyNumber(clickListener, v, proceedingJoinPoint);
            }
        }
    }
}
