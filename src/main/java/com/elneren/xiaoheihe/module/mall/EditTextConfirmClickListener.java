/*
 * Applies a custom price typed into a dialog's EditText and then dismisses the dialog, once a tap
 * on the confirm view passes ClickFilter. The result is written to the activity's mCustomPrice.
 * Afterwards the activity refreshes its price view and order info, in that order. onClick wraps
 * the tapped view in an AspectJ join point, and dispatchClick runs performClick only for a view
 * ClickFilter allows.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;
import android.widget.EditText;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.module.common.component.ContentDialog;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;

class EditTextConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final MallOrderDetailActivity activity;
    final ContentDialog dialog;
    final EditText editText;

    static {
        initJoinPoints();
    }

    EditTextConfirmClickListener(MallOrderDetailActivity activity, EditText editText, ContentDialog contentDialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = contentDialog;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MallOrderDetailActivity.java", EditTextConfirmClickListener.class);
        // Set once in the static initializer and shared by every instance.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$58", "android.view.View", "v", "", "void"), 2551);
    }

    private static final void performClick(EditTextConfirmClickListener thisObj, View v, JoinPoint thisJoinPoint) {
        // Empty input clears the custom price to null instead of storing an empty string.
        if (StringUtils.isEmpty(thisObj.editText.getText().toString())) {
            thisObj.activity.mCustomPrice = null;
        } else {
            thisObj.activity.mCustomPrice = thisObj.editText.getText().toString();
            // A value not ending in 0 has its last character replaced with 0. For example, "12.35"
            // becomes "12.30", "19" becomes "10", and "8.00" is kept as it is.
            if (!thisObj.activity.mCustomPrice.endsWith("0")) {
                StringBuilder sb = new StringBuilder(thisObj.activity.mCustomPrice);
                sb.replace(thisObj.activity.mCustomPrice.length() - 1, thisObj.activity.mCustomPrice.length(), "0");
                thisObj.activity.mCustomPrice = sb.toString();
            }
        }
        // The field is written before the dialog closes and before either refresh call runs.
        thisObj.dialog.dismiss();
        thisObj.activity.refreshPriceView();
        thisObj.activity.refreshOrderInfo();
    }

    // Runs the click body only for clicks the click filter lets through.
    private static final void dispatchClick(EditTextConfirmClickListener thisObj, View v, JoinPoint thisJoinPoint, ClickAspect aspectOf, org.aspectj.lang.ProceedingJoinPoint thisAspectInstance) {
        for (Object obj : thisAspectInstance.getArgs()) {
            if (obj instanceof View) {
                View view = (View) obj;
                if (ClickFilter.isClickAllowed(view)) {
                    performClick(thisObj, v, thisAspectInstance);
                }
            } else if (obj instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) obj).view)) {
                performClick(thisObj, v, thisAspectInstance);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The join point holds only v, so dispatchClick tests exactly the tapped view.
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this, v);
        dispatchClick(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
