package com.elneren.xiaoheihe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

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
        loadRoundedImage(url, imageView, 0);
    }

    /** With imageLoadOff (the feed's no-image mode) the view is left empty. */
    public static void loadImage(boolean imageLoadOff, String url, ImageView imageView) {
        if (imageLoadOff) {
            clear(imageView);
        } else {
            loadImage(url, imageView);
        }
    }

    /** Rounded by radiusPx when showImage holds (the list's picture mode), else left empty. */
    public static void loadImage(boolean showImage, String url, ImageView imageView, int radiusPx) {
        if (showImage) {
            loadRoundedImage(url, imageView, radiusPx);
        } else {
            clear(imageView);
        }
    }

    /** The placeholder shows until the image arrives, and stays when there is none. */
    public static void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        loadImage(url, imageView);
    }

    public static void loadRoundedImage(String url, ImageView imageView, int radiusPx, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        loadRoundedImage(url, imageView, radiusPx);
    }

    /**
     * Draws the view into a new width x height bitmap (a share image). A view not laid out at that
     * size (one only measured, or taller than the screen) is laid out at it first.
     */
    public static Bitmap viewToBitmap(View view, int width, int height) {
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A user's avatar: shown as a circle, with the default avatar until it arrives. */
    public static void loadAvatar(String url, ImageView imageView) {
        loadAvatar(url, imageView, R.drawable.common_default_avatar_40x40);
    }

    public static void loadAvatar(String url, ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        load(url, imageView, 0, true);
    }

    /**
     * A web image sized for a width x height view, with its corners rounded by corners px when
     * corners is not 0; placeholderRes (when not -1) shows until it arrives.
     */
    public static void loadImageWithSize(String url, ImageView imageView, int width, int height, int corners, int placeholderRes) {
        loadImageWithCorner(url, imageView, width, height, 0, corners, corners, placeholderRes);
    }

    public static void loadImageWithCorner(String url, ImageView imageView, int width, int height, int padding, int radiusPx, int corners, int placeholderRes) {
        loadRoundedImage(url, imageView, corners != 0 ? radiusPx : 0, corners, placeholderRes);
    }

    public static void loadRoundedImage(String url, ImageView imageView, int radiusPx, int corners, int placeholderRes) {
        if (placeholderRes != -1) {
            imageView.setImageResource(placeholderRes);
        }
        loadRoundedImage(url, imageView, corners != 0 ? radiusPx : 0);
    }

    /** An image of the app's own (card backgrounds, logos); those draw their own corners. */
    public static void loadResource(int resId, ImageView imageView, int width, int height, int corners, int placeholderRes) {
        imageView.setImageResource(resId);
    }

    public static void loadRoundedResource(int resId, ImageView imageView, int radiusPx, int corners, int placeholderRes) {
        imageView.setImageResource(resId);
    }

    /** Drops what the view shows and any load still on its way to it. */
    public static void clear(ImageView imageView) {
        imageView.setTag(R.id.image_url, null);
        imageView.setImageDrawable(null);
    }

    /** Downloads url into dir under HashUtils.hash(url) (when subscribed) and emits the file. */
    public static Observable<java.io.File> download(String dir, String url) {
        return download(dir, HashUtils.hash(url), url);
    }

    /** Downloads url into dir under name (when subscribed) and emits the file. */
    static Observable<java.io.File> download(String dir, String name, String url) {
        return Observable.fromCallable(() -> {
            java.io.File file = new java.io.File(dir, name);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("no file at " + url);
                }
                file.getParentFile().mkdirs();
                java.io.File part = new java.io.File(dir, file.getName() + ".part");
                try (java.io.InputStream in = response.body().byteStream(); java.io.OutputStream out = new java.io.FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                if (!part.renameTo(file)) {
                    throw new java.io.IOException("cannot write " + file);
                }
                return file;
            }
        });
    }

    /** The image's corners are rounded by radiusPx; 0 keeps them square. */
    public static void loadRoundedImage(String url, ImageView imageView, int radiusPx) {
        load(url, imageView, radiusPx, false);
    }

    private static void load(String url, ImageView imageView, int radiusPx, boolean circular) {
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
                    if (!url.equals(imageView.getTag(R.id.image_url))) {
                        return;
                    }
                    if (radiusPx > 0 || circular) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
                        drawable.setCornerRadius(radiusPx);
                        drawable.setCircular(circular);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }, e -> LogUtils.printLog("image", e.toString()));
    }

    /** Writes the bitmap as a JPEG into dir under a new name; null when it can't be written. */
    public static java.io.File saveBitmap(Bitmap bitmap, String dir) {
        java.io.File file = new java.io.File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file : null;
        } catch (java.io.IOException e) {
            LogUtils.printLog("image", e.toString());
            return null;
        }
    }

    /** Writes bitmap as a PNG into dir (when subscribed) and emits the file. */
    public static Observable<java.io.File> saveBitmap(String dir, android.graphics.Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            if (bitmap == null) {
                throw new java.io.IOException("no image");
            }
            java.io.File file = new java.io.File(dir, "share_" + System.currentTimeMillis() + ".png");
            file.getParentFile().mkdirs();
            try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        });
    }

    /** Lets the gallery find a saved image. */
    public static void scanFile(android.content.Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Draws the view, laid out at width x height, into a bitmap scale times that size, over the
     * background colour when drawBackground is set (a share card as a file).
     */
    public static Bitmap viewToBitmap(View view, int width, int height, int backgroundColor, boolean drawBackground, float scale) {
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawBackground) {
            canvas.drawColor(backgroundColor);
        }
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    /** The address an image is loaded from: a path on the app's server is resolved against it. */
    public static String getLoadUrl(String url) {
        return ResourceUtils.resolveUrl(url);
    }

    /** Whether path is an image file here that decodes (what the Douyin share takes). */
    public static boolean isValidImage(String path) {
        if (path == null || !new java.io.File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** Names the file that a downloaded URL is saved under. */
    public interface FileNameProvider {
        String getFileName(String url);
    }

    /** Downloads url into dir under the name that names gives it (when subscribed) and emits the file. */
    public static Observable<java.io.File> downloadImage(String dir, FileNameProvider names, String url) {
        return download(dir, names.getFileName(url), url);
    }

    /** Shows the placeholder until the picture is loaded. */
    public static void loadImage(String url, ImageView imageView, android.graphics.drawable.Drawable placeholder) {
        imageView.setImageDrawable(placeholder);
        loadImage(url, imageView);
    }

    /** The picture of a file scaled down by a power of two until it is no larger than about width by height. */
    public static Bitmap decodeSampledBitmap(String path, float width, float height) {
        int[] size = getImageSize(path);
        int sample = 1;
        while (size[0] / (sample * 2) >= width && size[1] / (sample * 2) >= height) {
            sample *= 2;
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    /** The width and height of a picture file, read without decoding it. */
    public static int[] getImageSize(String path) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** The picture turned clockwise by degrees, or null when it can't be made. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    /** How far a photo file is turned (its EXIF orientation): 0, 90, 180 or 270. */
    public static int readPictureDegree(String path) {
        try {
            switch (new androidx.exifinterface.media.ExifInterface(path).getAttributeInt(
                    androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)) {
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case androidx.exifinterface.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (java.io.IOException e) {
            return 0;
        }
    }
}
