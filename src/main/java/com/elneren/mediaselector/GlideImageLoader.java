/*
 * Supplies the picture selector library with Glide-backed image loading through one lazily created
 * shared instance. Folder covers and grid cells use fixed-size, center-cropped requests with a
 * placeholder, and folder covers also get rounded corners. Preview loading decodes a bitmap first.
 * It then shows the bitmap in a SubsamplingScaleImageView when MediaUtils.isLongImg judges it
 * long, or in the plain ImageView otherwise, and hides the other view. The five-argument variant
 * also drives a loading indicator through OnImageCompleteCallback.
 */
package com.elneren.mediaselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageLoader implements com.luck.picture.lib.engine.ImageEngine {
    /**
     * Shared instance handed to the selector configuration in MediaUtils; it is created on the
     * first getInstance() call.
     */
    private static GlideImageLoader instance;

    //单例模式
    public static GlideImageLoader getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // keeps two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Decodes as a bitmap so setResource below receives a Bitmap to wrap; override(180, 180)
        // together with sizeMultiplier(0.5f) makes Glide request 90x90 pixels, center-cropped,
        // with the placeholder shown until the load finishes.
        RequestBuilder glideReques = Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).placeholder(R.drawable.picture_image_placeholder);

        glideReques.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
            // Replaces the default of setting the bitmap directly, so the view receives a
            // RoundedBitmapDrawable with corners rounded by 8 pixels instead.
            @Override
            protected void setResource(Bitmap bmp) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), bmp);
                circularBitmapDrawable.setCornerRadius(8);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Loads without asBitmap(), so Glide picks the drawable type itself and an animated GIF keeps
     * its animation in the view.
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
         // A CustomTarget is used instead of the ImageView because the decoded bitmap has to be
         // measured before deciding which of the two views shows it.
         Glide.with(context).asBitmap()
                .load(url).into
                 (new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                     // Runs when the request starts, so callback.onShowLoading() comes before
                     // onResourceReady or onLoadFailed hides the indicator again.
                     @Override
                     public void onLoadStarted(@Nullable Drawable placeholder) {
                         super.onLoadStarted(placeholder);
                         if (callback != null) {
                             callback.onShowLoading();
                         }
                     }

                     @Override
                     public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                         if (callback != null) {
                             callback.onHideLoading();
                         }
                         // The bitmap's width and height decide the branch; both visibility calls
                         // below use the same flag, so exactly one of the two views stays visible.
                         boolean eqLongImage = com.luck.picture.lib.tools.MediaUtils.isLongImg(resource.getWidth(),
                                 resource.getHeight());
                         longImageView.setVisibility(eqLongImage
                                 ? View.VISIBLE : View.GONE);
                         imageView.setVisibility(eqLongImage
                                 ? View.GONE : View.VISIBLE);
                         // Long images go to the subsampling view with quick-scale and zoom on, a
                         // 100 ms double-tap zoom and a fixed starting ImageViewState, and the
                         // already decoded bitmap is handed over instead of loading the url again.
                         if (eqLongImage) {
                             longImageView
                                     .setQuickScaleEnabled(true);
                             longImageView
                                     .setZoomEnabled(true);
                             longImageView
                                     .setDoubleTapZoomDuration(100);
                             longImageView
                                     .setMinimumScaleType(2);
                             longImageView
                                     .setDoubleTapZoomDpi(2);
                             longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.cachedBitmap(resource)
                                     , new ImageViewState(0, new PointF(0, 0), 0));
                         } else {
                             imageView.setImageBitmap(resource);
                         }
                     }

                     // Left empty, so clearing the request resets neither view.
                     @Override
                     public void onLoadCleared(@Nullable Drawable placeholder) {

                     }

                     @Override
                     public void onLoadFailed(@Nullable Drawable errorDrawable) {
                         // On failure the base handling runs first, then callback.onHideLoading().
                         super.onLoadFailed(errorDrawable);
                         if (callback != null) {
                             callback.onHideLoading();
                         }
                     }
                 });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Uses a 200x200 override, unlike the 180x180 in loadFolderImage(), and no rounded corners.
        Glide.with(context).load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder).into(imageView);
    }

    /**
     * Plain load into the view, with no size override, placeholder or long-image handling.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
         // Chooses between the views the same way as the five-argument loadImage(), but with no callback and no failure
         // handling.
         Glide.with(context).asBitmap()
                .load(url).into
                (new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {

                     @Override
                     public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                         boolean eqLongImage = com.luck.picture.lib.tools.MediaUtils.isLongImg(resource.getWidth(),
                                 resource.getHeight());
                         longImageView.setVisibility(eqLongImage
                                 ? View.VISIBLE : View.GONE);
                         imageView.setVisibility(eqLongImage
                                 ? View.GONE : View.VISIBLE);
                         if (eqLongImage) {
                             longImageView
                                     .setQuickScaleEnabled(true);
                             longImageView
                                     .setZoomEnabled(true);
                             longImageView
                                     .setDoubleTapZoomDuration(100);
                             longImageView
                                     .setMinimumScaleType(2);
                             longImageView
                                     .setDoubleTapZoomDpi(2);
                             longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.cachedBitmap(resource)
                                     , new ImageViewState(0, new PointF(0, 0), 0));
                         } else {
                             imageView.setImageBitmap(resource);
                         }
                     }

                     // As in the five-argument version, clearing the request leaves both views as
                     // they are.
                     @Override
                     public void onLoadCleared(@Nullable Drawable placeholder) {

                     }
                 });
    }
}
