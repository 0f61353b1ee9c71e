/*
 * Click listener for the address list's confirm button, which opens the add-address screen. Each
 * click wraps the listener and the clicked view in an AspectJ join point, built from a static part
 * that is made once when the class loads. onClickAspect then checks that join point's arguments
 * and starts AddAddressActivity for a result only when ClickFilter allows the click. The new
 * address comes back through AddressListActivity.onActivityResult.
 */
package com.elneren.xiaoheihe.module.mall.address;

import android.view.View;

import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddAddressClickListener implements View.OnClickListener {

  private static JoinPoint.StaticPart clickPointcut = null;

  static {
    // The static part must exist before the first onClick, because every join point is built from
    // it.
    initPointcut();
  }

  private static void initPointcut() {
    Factory factory = new Factory("AddressListActivity.java", AddAddressClickListener.class);
    clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.mall.address.AddressListActivity$1", "android.view.View", "v", "", "void"), 41);
  }

  final AddressListActivity activity;

  AddAddressClickListener(AddressListActivity activity) {
    this.activity = activity;
  }

  private static final void startAddAddressActivity(AddAddressClickListener addAddressClickListener, View v, JoinPoint proceedingJoinPoint) {
    // Starting for a result with REQUEST_CODE_ADDRESS is what sends the new address to the list
    // activity's onActivityResult.
    addAddressClickListener.activity.startActivityForResult(AddAddressActivity.newIntent(addAddressClickListener.activity.mContext, null), AddressListActivity.REQUEST_CODE_ADDRESS);
  }

  private static final void onClickAspect(AddAddressClickListener addAddressClickListener, View view, JoinPoint joinPoint, ClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
    // The arguments hold only the clicked view, so this loop runs once per click. A null view
    // matches neither branch, so nothing is started.
    for (Object o : proceedingJoinPoint.getArgs()) {
      if (o instanceof View) {
        View v = (View) o;
        if (ClickFilter.isClickAllowed(v)) {
          startAddAddressActivity(addAddressClickListener, view, proceedingJoinPoint);
        }
      } else if (o instanceof EZTabLayout.TabItem) {
        EZTabLayout.TabItem currentTabItem = (EZTabLayout.TabItem) o;
        // For a tab item, the filter checks the tab's own view rather than the item.
        if (ClickFilter.isClickAllowed(currentTabItem.view)) {
          startAddAddressActivity(addAddressClickListener, view, proceedingJoinPoint);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The listener is both this and target of the join point, and v is its only argument.
    JoinPoint proceedingJoinPoint = Factory.makeJP(clickPointcut, this, this, v);
    onClickAspect(this, v, proceedingJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) proceedingJoinPoint);
  }

}
