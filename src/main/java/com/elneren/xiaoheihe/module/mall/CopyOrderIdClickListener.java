/*
 * Copies the current order's ID to the clipboard and shows a toast when clicked, if ClickFilter
 * allows the click. onClick wraps the view in a new AspectJ join point built from a shared static
 * part. checkClickAspect then passes control to copyOrderId for each allowed argument. The ID is
 * not captured up front: it is read from the activity's mOrder at click time, so it reflects
 * whatever order the activity holds then.
 */
package com.elneren.xiaoheihe.module.mall;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CopyOrderIdClickListener implements View.OnClickListener {
    /**
     * Read at click time for mOrder and for string resources; the listener keeps no copy of the
     * order.
     */
    final MallOrderDetailActivity activity;

    CopyOrderIdClickListener(MallOrderDetailActivity activity) {
        this.activity = activity;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // Fills joinPoint once at class load, before any click can reach onClick.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", CopyOrderIdClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$7", "android.view.View", "v", "", "void"),
                654);
    }

    private static final void copyOrderId(CopyOrderIdClickListener listener, View v, JoinPoint point) {
        // The clipboard comes from the clicked view's context, not from the activity field.
        final ClipboardManager clipboardManager = (ClipboardManager) v.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // mOrder must be set before the first allowed click, or this call throws
        // NullPointerException.
        clipboardManager.setText(listener.activity.mOrder.getOrder_id());
        ToastUtils.show(listener.activity.getString(R.string.text_copied));
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(CopyOrderIdClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Contains only v, so copyOrderId runs at most once per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    copyOrderId(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    copyOrderId(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(CopyOrderIdClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
