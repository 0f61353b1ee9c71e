/*
 * Share-dialog option used for video pages. It follows the same flow as the image option but
 * downloads the media's thumbnail URL, not its main URL, into the cache directory under a hashed
 * name. A loading toast shows first, the work runs on the IO scheduler with results on the main
 * thread, the subscription is registered on the activity, and the dialog is dismissed immediately.
 */
package com.elneren.xiaoheihe.module.video;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.account.PCMediaObj;
import com.elneren.xiaoheihe.bean.bbs.PostOptionObj;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ShareUtils;
import com.elneren.xiaoheihe.utils.HashUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import java.io.File;

class ThumbSaveOption implements PostOptionObj.OnClickListener {
    final ShareClickListener listener;
    final PCMediaObj media;

    ThumbSaveOption(ShareClickListener listener, PCMediaObj media) {
        this.listener = listener;
        this.media = media;
    }

    @Override
    public void onClick(Dialog dialog, View view, ImageView iv_icon, TextView tv_title) {
        ToastUtils.show(listener.activity.getString(R.string.loading));
        listener.activity.addSubscription(ImageLoader.downloadToFile(ResourceUtils.getCacheDir(), new ImageLoader.FileNameMapper() {
            @Override
            public String map(String imageUrl) {
                // The same URL always maps to the same cache file name.
                return HashUtils.hash(imageUrl);
            }
        }, media.getThumb())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<File>() {
                    @Override
                    public void onNext(File resource) {
                        // Results that arrive once the activity is inactive are ignored.
                        if (!listener.activity.isActive()) {
                            return;
                        }
                        super.onNext(resource);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!listener.activity.isActive()) {
                            return;
                        }
                        super.onError(e);
                        // The message is the save_fail string, then ": ", then the exception's
                        // toString, for example "...: java.io.IOException".
                        ToastUtils.show(listener.activity.getString(R.string.save_fail) + ": " + e.toString());
                    }
                }));
        // Runs right after subscribing, without waiting for the download.
        ShareUtils.dismissDialog(listener.activity.mContext, dialog);
    }
}
