package com.elneren.xiaoheihe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.elneren.xiaoheihe.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a web image into an ImageView off the main thread. The view remembers the last URL asked
 * for, so a late answer for an earlier URL (a recycled row) is dropped; a failed load leaves the
 * view as it is.
 */
public class ImageLoader {
    private static final OkHttpClient client = new OkHttpClient();

    public static void loadImage(String url, ImageView imageView) {
        imageView.setTag(R.id.image_url, url);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Observable.fromCallable(() -> {
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        if (!response.isSuccessful() || bitmap == null) {
                            throw new java.io.IOException("no image at " + url);
                        }
                        return bitmap;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    if (url.equals(imageView.getTag(R.id.image_url))) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, e -> LogUtils.printLog("image", e.toString()));
    }
}
