/*
 * Changes the selected recharge amount when a price cell is tapped. onClick goes through the same
 * join point and advice as the other listeners, so the body runs only when ClickFilter accepts the
 * cell view. The body writes the stored position into the activity's selectedPriceIndex and
 * updates the pay button's label with the new price. It then asks the adapter to rebind, so the
 * check mark moves to the tapped cell.
 */
package com.elneren.xiaoheihe.module.account;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PriceItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Adapter position captured when the cell was last bound.
     */
    final int position;
    /**
     * The activity is reached through the adapter's activity field.
     */
    final PriceAdapter priceAdapter;

    PriceItemClickListener(PriceAdapter target, int position) {
        this.priceAdapter = target;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        ajc$preClinit();
    }

    private static final void
    ajc$pointcut$$onClick$b95(PriceItemClickListener outerThis, View v, JoinPoint joinPoint) {
        // This must be set before the label line below, because that line reads the item at
        // selectedPriceIndex.
        outerThis.priceAdapter.activity.selectedPriceIndex = outerThis.position;
        // Builds the label the same way bindPriceItems does: the item's price followed by the
        // price_unit string.
        outerThis.priceAdapter.activity.tv_confirm.setText("支付" + outerThis.priceAdapter.activity.priceItems.get(outerThis.priceAdapter.activity.selectedPriceIndex).getPrice() + outerThis.priceAdapter.activity.context.getString(R.string.price_unit));
        // Rebinding every cell clears the old check mark and draws the new one, since PriceAdapter
        // picks each cell's look from selectedPriceIndex.
        outerThis.priceAdapter.notifyDataSetChanged();
    }

    private static void ajc$preClinit() {
        // Runs once per class load, from the static block above.
        Factory factory = new Factory("MyHriceActivity.java", PriceItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.account.MyHriceActivity$4$1", "android.view.View", "v", "", "void"), 167);
    }

    // Runs the click body only when the click filter lets the clicked view through.
    private static final void onClick_aroundBody1$advice(PriceItemClickListener thiz, View v, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint joinPoint0) {
        Object[] args = joinPoint0.getArgs();
        // Only v is in the argument array, so the selection changes at most once per accepted
        // click.
        for (Object arg : args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    ajc$pointcut$$onClick$b95(thiz, v, joinPoint0);
                }
            }
        }
    }
}
