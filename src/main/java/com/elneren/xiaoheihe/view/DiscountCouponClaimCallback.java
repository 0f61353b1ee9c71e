/*
 * Result callback for claiming one coupon in the discount coupon dialog. On success it turns that
 * coupon's button into a use button, marks the coupon as claimed, and asks
 * DialogManager.receiveCoupons to claim the builder's coupon list. When that succeeds, it
 * refetches the dialog info by dialog id and type, refills the builder's coupon list, and sets the
 * shared claim button's label and listener by whether any coupon is still unclaimed. The binder
 * and its builder are the state that every nested callback reads and writes.
 */
package com.elneren.xiaoheihe.view;

import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.mall.DiscountCouponInfo;
import com.elneren.xiaoheihe.bean.mall.MallDiscountCouponDialogInfo;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

class DiscountCouponClaimCallback implements UrlUtils.BinaryAction<Result> {
    final DiscountCouponBinder binder;

    DiscountCouponClaimCallback(DiscountCouponBinder discountCouponBinder) {
        this.binder = discountCouponBinder;
    }

    @Override
    public void onSuccess(Result result) {
        // onFinish also makes the button clickable again.
        this.binder.button.setClickable(true);
        this.binder.button.setText("去使用");
        // Records the claim on the local coupon object before the list is refreshed.
        this.binder.coupon.set_get(Boolean.TRUE);
        // From now on a tap on this button runs the binder's claimListener.
        this.binder.button.setOnClickListener(this.binder.claimListener);
        // The nested callbacks reach the binder through DiscountCouponClaimCallback.this; the
        // onFinish of receiveCoupons does nothing.
        DialogManager.receiveCoupons(this.binder.builder.claimButton, this.binder.builder.couponList, new UrlUtils.BinaryAction<Result<Object>>() {
            @Override
            public void onSuccess(Result<Object> result) {
                DiscountCouponClaimCallback.this.binder.builder.claimButton.setText("已全部领取");
                // The coupon list is refetched only after receiveCoupons succeeds, so the labels
                // below reflect the server's state after that call.
                DialogManager.fetchCouponDialogInfo(DiscountCouponClaimCallback.this.binder.builder.dialogId, DiscountCouponClaimCallback.this.binder.builder.dialogType, new UrlUtils.BinaryAction<MallDiscountCouponDialogInfo>() {
                    @Override
                    public void onSuccess(MallDiscountCouponDialogInfo info) {
                        // info.getItems() is wrapped in a one-element array before the emptiness
                        // check.
                        List[] cs = new List[1];
                        cs[0] = info.getItems();
                        if (!StringUtils.isListEmpty(cs)) {
                            // The list is cleared and refilled in place, then the builder is
                            // notified to redraw.
                            DiscountCouponClaimCallback.this.binder.builder.couponList.clear();
                            DiscountCouponClaimCallback.this.binder.builder.couponList.addAll(info.getItems());
                            DiscountCouponClaimCallback.this.binder.builder.notifyDataSetChanged();
                            List<String> can_get_coupon_ids = new ArrayList<>();
                            for (int i = 0; i < DiscountCouponClaimCallback.this.binder.builder.couponList.size(); i++) {
                                DiscountCouponInfo coupon = DiscountCouponClaimCallback.this.binder.builder.couponList.get(i);
                                Boolean is_get = coupon.is_get();
                                // Only an explicit false counts as claimable; null and true are
                                // skipped. Example: flags false, true, null give one id.
                                if (is_get != null && !is_get.booleanValue()) {
                                    can_get_coupon_ids.add(String.valueOf(coupon.getId()));
                                }
                            }
                            // One claimable coupon is enough to keep the one-tap label, and the
                            // existing listener stays in place.
                            if (can_get_coupon_ids.size() > 0) {
                                DiscountCouponClaimCallback.this.binder.builder.claimButton.setText("一键领取");
                                return;
                            }
                            DiscountCouponClaimCallback.this.binder.builder.claimButton.setText("已全部领取");
                            // With nothing left to claim, removing the listener makes further taps
                            // on the claim button do nothing.
                            DiscountCouponClaimCallback.this.binder.builder.claimButton.setOnClickListener(null);
                        }
                    }

                    @Override
                    public void onFinish(MallDiscountCouponDialogInfo mallDiscountCouponDialogInfo) {
                        // This label is set on finish of the info fetch, independent of what
                        // onSuccess chose.
                        DiscountCouponClaimCallback.this.binder.builder.claimButton.setText("一键领取");
                    }
                });
            }

            @Override
            public void onFinish(Result<Object> result) {
            }
        });
    }

    @Override
    public void onFinish(Result result) {
        // Restores clickability here as well as in onSuccess.
        this.binder.button.setClickable(true);
    }
}
