package com.elneren.xiaoheihe.permission;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the aspect runs to reach CancelClickListener.cancelAdvice.
 */
public class CancelClickJoinPoint extends AroundClosure {
    public CancelClickJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the inherited state, not the run argument; indexes match
        // CancelClickListener.onClick.
        Object[] state_ = this.state;
        Object this_ = state_[0];
        Object v = state_[1];
        Object joinPoint = state_[2];
        CancelClickListener.cancelAdvice((CancelClickListener) this_, (View) v, (JoinPoint) joinPoint);
        return null;
    }
}
