/*
 * Click listener that opens the agreement screen for an order, but only after a click filter lets
 * the click through. onClick wraps the clicked view in an AspectJ join point built from a static
 * part that is prepared once per class. dispatchClick walks that join point's arguments and checks
 * each View or tab item with ClickFilter. openAgreement then starts GameStoreAgreementActivity
 * with the title and text taken from the pay info.
 */
package com.elneren.xiaoheihe.module.mall;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.mall.MallPayInfoObj;
import com.elneren.xiaoheihe.module.game.GameStoreAgreementActivity;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AgreementClickListener implements View.OnClickListener
{
    /**
     * Static join point part shared by every instance. The static block fills it when the class
     * loads, before any onClick can read it.
     */
    private static JoinPoint.StaticPart joinPoint;
    /**
     * The activity starts the agreement screen and supplies the context. payInfo supplies the
     * screen's title and body.
     */
    final MallOrderDetailActivity activity;
    final MallPayInfoObj payInfo;
    
    static {
        initJoinPoint();
    }
    
    AgreementClickListener(final MallOrderDetailActivity activity, final MallPayInfoObj payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }
    
    private static void initJoinPoint() {
        // The factory is keyed to this class, so the static part it makes describes execution of
        // an onClick(View) method. The string and number arguments are passed on as given.
        final Factory joinPointFactory = new Factory("MallOrderDetailActivity.java", AgreementClickListener.class);
        AgreementClickListener.joinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.MallOrderDetailActivity$62", "android.view.View", "v", "", "void"), 2647);
    }
    
    private static final void openAgreement(final AgreementClickListener agreementClickListener, final View view, final JoinPoint joinPoint) {
        // The final false is passed unchanged to createIntent. Title and agreement text come
        // straight from payInfo, so a null payInfo throws a NullPointerException here.
        agreementClickListener.activity.startActivity(GameStoreAgreementActivity.createIntent(agreementClickListener.activity.mContext, agreementClickListener.payInfo.getAgreement_title(), agreementClickListener.payInfo.getService_agreement(), false));
    }
    
    private static final void dispatchClick(final AgreementClickListener agreementClickListener, final View view, final JoinPoint joinPoint, final ClickAspect clickAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        // The arguments come from the join point made in onClick, which carries only the clicked
        // view, so at most one openAgreement call happens per click. A null view matches neither
        // branch, and nothing opens.
        for (final Object next : proceedingJoinPoint.getArgs()) {
            if (next instanceof View) {
                if (!ClickFilter.isClickAllowed((View)next)) {
                    continue;
                }
                openAgreement(agreementClickListener, view, proceedingJoinPoint);
            }
            else {
                // A tab item is checked through the view it holds, so tabs and plain views pass
                // the same filter.
                if (!(next instanceof EZTabLayout.TabItem) || !ClickFilter.isClickAllowed(((EZTabLayout.TabItem)next).view)) {
                    continue;
                }
                openAgreement(agreementClickListener, view, proceedingJoinPoint);
            }
        }
    }
    
    @Override
    public void onClick(final View view) {
        final AgreementClickListener agreementClickListener = this;
        // The listener is both this and target of the join point. The cast below needs the
        // returned object to also be a ProceedingJoinPoint, or it throws ClassCastException.
        final JoinPoint joinPoint = Factory.makeJP(AgreementClickListener.joinPoint, agreementClickListener, agreementClickListener, view);
        dispatchClick(agreementClickListener, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
