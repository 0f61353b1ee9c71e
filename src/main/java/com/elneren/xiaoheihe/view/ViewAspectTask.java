package com.elneren.xiaoheihe.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;

// Closure that runs the advised body with the captured arguments.
public class ViewAspectTask extends AroundClosure {
   public ViewAspectTask(Object[] args) {
      super(args);
   }

   /**
    * state must hold the aspect, the view and the join point, in that order, or the casts fail.
    */
   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ViewTrackingAspect.aroundBody((ViewTrackingAspect)state[0], (View)state[1], (JoinPoint) state[2]);
      return null;
   }
}
