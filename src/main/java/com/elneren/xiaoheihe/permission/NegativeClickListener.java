/*
 * Handles taps on the negative button when onCreate finds negative text and a listener already
 * set. Each tap builds a join point from the static part and wraps it, with this listener and the
 * view, in a NegativeClickJoinPoint. That closure goes to ClickAspect.aroundClick, and
 * negativeAdvice then calls the dialog's negative listener.
 */
package com.elneren.xiaoheihe.permission;

import android.content.DialogInterface;
import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class NegativeClickListener implements View.OnClickListener {

    /**
     * Created once at class load and reused by every onClick call.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    final RationaleDialog dialog;

    NegativeClickListener(RationaleDialog dialog) {
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RationaleDialogImpl.java", NegativeClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.permission.RationaleDialogImpl$3", "android.view.View", "v", "", "void"), 160);
    }

    // original click body, run through the click aspect
    static final void negativeAdvice(NegativeClickListener negativeClickListener, View view, JoinPoint proceedingJoinPoint) {
        // Looks up negativeListener when the tap happens, not when this listener was installed;
        // BUTTON_NEGATIVE tells the callback which button fired.
        negativeClickListener.dialog.negativeListener.onClick(negativeClickListener.dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            ClickAspect aspect = ClickAspect.aspectOf();
            // Packed in the order NegativeClickJoinPoint.run reads them back.
            Object[] state = {this, v, clickJoinPoint};
            aspect.aroundClick(new NegativeClickJoinPoint(state).linkClosureAndJoinPoint(69648));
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
