package com.elneren.hbwallet;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Closure that the aspect runs to reach ConfirmClickListener.onConfirmClick. */
class ConfirmClickClosure extends AroundClosure {
    ConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        ConfirmClickListener.onConfirmClick((ConfirmClickListener) s[0], (View) s[1], (JoinPoint) s[2]);
        return null;
    }
}
