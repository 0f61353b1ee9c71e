/*
 * Positive-button handler for the coffee dialog that CoffeeDialogRunnable fills. On an accepted
 * click it closes the dialog through DialogManager.closeCoffeeDialog. If the data's button tap
 * string is non-empty, it then opens that string as a protocol link using the runnable's context.
 * The click first passes through a join point around the view and ClickFilter.isClickAllowed, and
 * only then does handleClick run.
 */
package com.elneren.xiaoheihe.view;

import android.view.View;

import com.elneren.xiaoheihe.base.router.LinkRouter;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CoffeeDialogButtonClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The runnable supplies both the dialog data and the context that the link opens with.
     */
    final CoffeeDialogRunnable runnable;

    static {
        initJoinPoints();
    }

    CoffeeDialogButtonClickListener(CoffeeDialogRunnable coffeeDialogRunnable) {
        this.runnable = coffeeDialogRunnable;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DialogManager.java", CoffeeDialogButtonClickListener.class);
        // Created once at class load and reused for every click.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.view.DialogManager$38$1", "android.view.View", "v", "", "void"), 1379);
    }

    private static final void handleClick(CoffeeDialogButtonClickListener coffeeDialogButtonClickListener, View view, JoinPoint joinPoint) {
        // The dialog closes before any link opens, and it closes even when there is no link to
        // open.
        DialogManager.closeCoffeeDialog();
        // getBtnTap is read twice, once for the emptiness check and once for the call; an empty
        // value only closes the dialog.
        if (!StringUtils.isEmpty(coffeeDialogButtonClickListener.runnable.data.getBtnTap())) {
            LinkRouter.openProtocol(coffeeDialogButtonClickListener.runnable.context, coffeeDialogButtonClickListener.runnable.data.getBtnTap());
        }
    }

    // Runs the click only when the click filter accepts a view among the join point's arguments
    private static final void dispatchClick(CoffeeDialogButtonClickListener coffeeDialogButtonClickListener, View view, JoinPoint joinPoint, ClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the clicked view is in the arguments, so handleClick runs at most once per click.
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    handleClick(coffeeDialogButtonClickListener, view, proceedingJoinPoint);
                }
            } else if ((arg instanceof EZTabLayout.TabItem) && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                handleClick(coffeeDialogButtonClickListener, view, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is passed as both the this object and the target.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        dispatchClick(this, view, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
