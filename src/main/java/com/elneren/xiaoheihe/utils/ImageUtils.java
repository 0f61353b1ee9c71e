package com.elneren.xiaoheihe.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elneren.xiaoheihe.app.IxriLinApplication;

import io.reactivex.Observable;

import java.io.File;

/** Image files: downloads under a chosen name, and loads that only report their outcome. */
public class ImageUtils {
    /** The file name that a downloaded url is saved under. */
    public interface FileNameMapper {
        String map(String url);
    }

    public interface ImageLoadListener {
        void onLoadSuccess(Drawable drawable);

        void onLoadFailed(Drawable drawable);
    }

    /** Downloads url into dir under mapper's name for it (when subscribed) and emits the file. */
    public static Observable<File> downloadImage(String dir, FileNameMapper mapper, String url) {
        return ImageLoader.download(dir, mapper.map(url), url);
    }

    /** Loads url into memory and tells the listener whether it came. */
    public static void loadImage(String url, ImageLoadListener listener) {
        Glide.with(IxriLinApplication.getInstance()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.onLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
