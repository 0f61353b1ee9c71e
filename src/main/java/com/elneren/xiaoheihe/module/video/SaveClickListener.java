/*
 * Save button handler. It shows a saving toast and downloads the current page's URL into the save
 * directory under a hashed name on the IO scheduler, and SaveCallback handles the result on the
 * main thread. The subscription is registered on the activity.
 */
package com.elneren.xiaoheihe.module.video;

import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final MediaListActivity activity;

    SaveClickListener(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 保存图片
        saveMedia();
    }

    private void saveMedia() {
        ToastUtils.show(activity.getString(R.string.saving));
        // The page is read at click time; showPage makes the save button visible only on image
        // pages.
        activity.addSubscription(ImageLoader.downloadToFile(ResourceUtils.getSaveDir(), new SaveUrlConverter(this), activity.mediaList.get(activity.mViewPager.getCurrentItem()).getUrl())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SaveCallback(this)));
    }
}
