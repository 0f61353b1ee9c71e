/*
 * Handles taps on the positive button when onCreate finds positive text and a listener already
 * set. Each tap builds a join point from the static part and wraps it, with this listener and the
 * view, in a PositiveClickJoinPoint. That closure goes to ClickAspect.aroundClick, and
 * positiveAdvice then calls the dialog's positive listener.
 */
package com.elneren.xiaoheihe.permission;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class PositiveClickListener implements View.OnClickListener {

    /**
     * Created once at class load and reused by every onClick call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    final RationaleDialog dialog;

    PositiveClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RationaleDialogImpl.java", PositiveClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.permission.RationaleDialogImpl$2", "android.view.View", "v", "", "void"), 143);
    }

    // original click body, run through the click aspect
    static final void positiveAdvice(PositiveClickListener positiveClickListener, View view, JoinPoint proceedingJoinPoint) {
        // Looks up positiveListener when the tap happens rather than at install time;
        // BUTTON_POSITIVE identifies the button to the callback.
        positiveClickListener.dialog.positiveListener.onClick(positiveClickListener.dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            // Packed in the order PositiveClickJoinPoint.run reads them back.
            Object[] state = {this, v, clickJoinPoint};
            aspect.aroundClick(new PositiveClickJoinPoint(state).linkClosureAndJoinPoint(69648));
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
