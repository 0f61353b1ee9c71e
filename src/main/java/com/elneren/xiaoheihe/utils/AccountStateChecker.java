/*
 * Checks an account on the server before the caller continues, sending the account name with the
 * RSA-encrypted password and reacting to the level in the reply. "info" calls the callback at
 * once; "warn" asks for confirmation first; "error" only shows the message; "warn_v2" asks twice,
 * with a second message, before calling it. The request is bound to the activity's lifecycle and
 * its subscription is added to the caller's CompositeDisposable, so disposing that container ends
 * the check. A null result or any other level does nothing.
 */
package com.elneren.xiaoheihe.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.ActiveContext;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.account.AccountStateObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.utils.rx.RxLifecycle;
import com.elneren.xiaoheihe.view.CustomDialog;

import io.reactivex.disposables.CompositeDisposable;

public class AccountStateChecker {



    /**
     * Runs only when the user may go on: directly for "info", or after the final confirm button
     * for "warn" and "warn_v2"; it is never called for "error" or for a cancel.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    /**
     * The activity supplies both the Context used to build every dialog and the lifecycle the
     * request is bound to. If encryptRsa fails it returns null, and that null is what gets sent as
     * the password.
     */
    public static void checkAccountState(ActiveContext activity, CompositeDisposable commonDisposable, String account, String password, ConfirmCallback confirmCallback) {
        final Context mContext = activity.getHostContext();
        // subscribeWith returns the observer itself, which is a disposable, so the
        // CompositeDisposable owns the request.
        commonDisposable.add(ApiClient.getApi().checkAccountState(account, CryptoUtils.encryptRsa(password)).compose(RxLifecycle.bindToLifecycle(activity)).subscribeWith(new com.elneren.xiaoheihe.network.ResultObserver<Result<AccountStateObj>>() {
            @Override
            public void onNext(Result<AccountStateObj> result) {
                // The level is compared as constant.equals(level), so a null level matches no
                // branch and nothing happens rather than throwing.
                if (result.getResult() != null) {
                    if ("info".equals(result.getResult().getLevel())) {
                        confirmCallback.onConfirm();
                    } else if ("warn".equals(result.getResult().getLevel())) {
                        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext);
                        builder.setMessage(result.getResult().getMsg());
                        CustomDialog alertDialog = builder.create();
                        // The callback runs before the dialog is dismissed, so it fires even if
                        // the dismiss has no visible effect.
                        alertDialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmCallback.onConfirm();
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if ("error".equals(result.getResult().getLevel())) {
                        // The "error" dialog has only a button that closes it, which ends the flow
                        // without a callback.
                        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext);
                        builder.setMessage(result.getResult().getMsg());
                        CustomDialog alertDialog = builder.create();
                        alertDialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else if ("warn_v2".equals(result.getResult().getLevel())) {
                        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(mContext);
                        builder.setMessage(result.getResult().getMsg());
                        CustomDialog alertDialog = builder.create();
                        // Read here into a local so the click listener below can use it after this
                        // method's result object has gone out of scope.
                        String msg2 = result.getResult().getMsg2();
                        alertDialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The second dialog is built from the same host Context; its
                                // confirm button is the only path in this branch that reaches the
                                // callback.
                                CustomDialog.DialogBuilder builder1 = new CustomDialog.DialogBuilder(mContext);
                                builder1.setMessage(msg2);
                                CustomDialog alertDialog1 = builder1.create();
                                alertDialog1.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        confirmCallback.onConfirm();
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog1.setNegativeButton(ResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog1.show();
                                // The first dialog is closed only after the second is shown;
                                // cancel on either one ends the flow.
                                dialog.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }
            }
        }));
    }

}
