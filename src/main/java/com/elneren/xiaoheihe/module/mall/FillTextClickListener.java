/*
 * Writes a fixed number into an EditText and moves the cursor to its end when clicked, if
 * ClickFilter allows the click. onClick builds a new AspectJ join point for each click around the
 * view, from a static part shared by all instances. checkClickAspect then calls fillTextValue for
 * each allowed argument. The number and the target field are both fixed when the listener is made.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class FillTextClickListener implements View.OnClickListener {
    final MallOrderDetailActivity activity;
    /**
     * Stored as a long and written in decimal; for 1500 the field shows "1500", and for -20 it
     * shows "-20".
     */
    final long value;
    final EditText editText;

    FillTextClickListener(MallOrderDetailActivity activity, long value, EditText editText) {
        this.activity = activity;
        this.value = value;
        this.editText = editText;
    }

    // <editor-fold defaultstate="collapsed" desc="jp">
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MallOrderDetailActivity.java", FillTextClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$57", "android.view.View", "v", "", "void"),
                2543);
    }

    private static final void fillTextValue(FillTextClickListener listener, View v, JoinPoint point) {
        // String.valueOf gives plain decimal with no grouping, so the field receives only digits
        // and an optional minus sign.
        String value = String.valueOf(listener.value);
        listener.editText.setText(value);
        // Must follow setText, because the length is that of the new text: for "1500" it is 4,
        // placing the cursor after the last digit. A selection past the text's end would throw.
        listener.editText.setSelection(listener.editText.getText().length());
    }

    // Runs the handler once for every clicked view or tab that passes the click filter.
    private static final void checkClickAspect(FillTextClickListener listener, View v, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Only v was given to makeJP, so the text is written at most once per click.
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof View) {
                View target = (View) arg;
                if (ClickFilter.isClickAllowed(target)) {
                    fillTextValue(listener, v, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem target = (EZTabLayout.TabItem) arg;
                if (ClickFilter.isClickAllowed(target.view)) {
                    fillTextValue(listener, v, joinPoint);
                }
            }
        }
    }
    // </editor-fold>

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(FillTextClickListener.joinPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.aspectOf();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        checkClickAspect(this, v, joinPoint, clickAspect, point);
    }
}
