/*
 * Closes a RationaleDialog when its close button is tapped, with the tap routed through
 * ClickAspect.aroundClick. onClick packs itself, the clicked view and a fresh join point into an
 * array and wraps it in a CancelClickJoinPoint closure. cancelAdvice performs the dismiss when
 * ClickAspect proceeds through that closure.
 */
package com.elneren.xiaoheihe.permission;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    /**
     * Built once when the class loads; every click reuses it to create its own per-call join
     * point.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    final RationaleDialog dialog;

    CancelClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RationaleDialogImpl.java", CancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.permission.RationaleDialogImpl$1", "android.view.View", "v", "", "void"), 131);
    }

    // original click body, run through the click aspect
    static final void cancelAdvice(CancelClickListener cancelClickListener, View view, JoinPoint proceedingJoinPoint) {
        // Calls dismiss rather than cancel, so a cancel listener set on the dialog is not notified
        // from this path.
        cancelClickListener.dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            // The slot order here is the order CancelClickJoinPoint.run unpacks: listener, view,
            // join point.
            Object[] state = {this, v, clickJoinPoint};
            aspect.aroundClick(new CancelClickJoinPoint(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions from the advice unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
