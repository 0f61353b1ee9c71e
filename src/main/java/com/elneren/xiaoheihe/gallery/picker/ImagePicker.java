package com.elneren.xiaoheihe.gallery.picker;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Turns picked images into the addresses that messages carry. The image cloud storage can't be
 * had, so this is a plain stand-in for its upload: a local file is addressed by its file URI (which
 * the image loader shows on this machine), an address that is already a URL stays as it is.
 */
public class ImagePicker {

    public interface ImagePickCallback {
        void onSuccess(String[] imgs, String position);

        void onFailure(String errMsg);
    }

    /** type names the storage folder ("bbs"); a missing file fails the whole pick. */
    public static void pickImages(Context context, CompositeDisposable disposables, List<String> paths, String type, ImagePickCallback callback) {
        String[] urls = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (path.contains("://")) {
                urls[i] = path;
            } else if (new File(path).isFile()) {
                urls[i] = Uri.fromFile(new File(path)).toString();
            } else {
                callback.onFailure("图片不存在");
                return;
            }
        }
        callback.onSuccess(urls, type);
    }
}
