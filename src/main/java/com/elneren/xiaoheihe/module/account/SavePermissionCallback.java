/*
 * Runs after the permission request for saving succeeds and writes the share snapshot to disk.
 * ImageLoader.saveBitmap does the work on an RxJava io thread, the result comes back on the main
 * thread, and the subscription is registered with the fragment through addDisposable. On success
 * the new file is passed to ImageLoader.scanFile and a success toast shows; on failure a toast
 * shows the error text.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.graphics.Bitmap;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.permission.GrantedCallback;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

class SavePermissionCallback implements GrantedCallback{

    final ShareMyPCDialogFragment fragment;
    final Bitmap bitmap;
    final Context context;

    SavePermissionCallback(final ShareMyPCDialogFragment fragment, final Bitmap b, final Context context) {
        this.fragment = fragment;
        this.bitmap = b;
        this.context = context;
    }

    @Override
    public void onResult() {
        fragment.addDisposable(ImageLoader.saveBitmap(ResourceUtils.getImageSavePath(), bitmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<File>() {

                    @Override
                    public void onNext(File o) {
                        // Once the fragment reports it is no longer active, the result is dropped:
                        // super.onNext is skipped, and there is no scan and no toast.
                        if (!fragment.isActive()) {
                            return;
                        }
                        super.onNext(o);
                        if (o != null) {
                            ImageLoader.scanFile(context, o.getAbsolutePath());
                            ToastUtils.show(ResourceUtils.getSaveSuccessText());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!fragment.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The toast joins the localized failure text with the exception's
                        // toString, which gives its class name and message.
                        ToastUtils.show(fragment.getString(R.string.save_fail) + ": " + e.toString());
                    }
                }));

    }
}
