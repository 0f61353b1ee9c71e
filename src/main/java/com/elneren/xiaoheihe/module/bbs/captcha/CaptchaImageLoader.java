package com.elneren.xiaoheihe.module.bbs.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a captcha image; the callback gets it (on the main thread) with the cookie that the
 * answer set, which goes back with the typed captcha. A failed fetch calls nothing.
 */
public class CaptchaImageLoader {
    public interface ImageLoadResultCallback {
        void onLoaded(Bitmap bitmap, String defaultCookie);
    }

    private final ImageLoadResultCallback callback;

    public CaptchaImageLoader(Context context, ImageLoadResultCallback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                String cookie = response.header("Set-Cookie");
                response.close();
                new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(bitmap, cookie));
            }
        });
    }
}
