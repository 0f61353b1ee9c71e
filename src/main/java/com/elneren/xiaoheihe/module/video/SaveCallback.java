/*
 * Observer for the save download. When a file arrives it adds the file's path to the gallery and
 * shows a success toast; on an error it shows the failure with the exception text. Both are
 * skipped once the activity is inactive.
 */
package com.elneren.xiaoheihe.module.video;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.io.File;

class SaveCallback extends ResultObserver<File> {
    final SaveClickListener listener;

    SaveCallback(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(File resource) {
        if (!listener.activity.isActive()) {
            return;
        }
        super.onNext(resource);
        // With a null file there is no gallery insert and no toast.
        if (resource != null) {
            ImageLoader.saveToGallery(listener.activity.mContext, resource.getAbsolutePath());
            ToastUtils.show(ResourceUtils.getSaveSuccessText());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (!listener.activity.isActive()) {
            return;
        }
        super.onError(e);
        ToastUtils.show(listener.activity.getString(R.string.save_fail) + ": " + e.toString());
    }
}
