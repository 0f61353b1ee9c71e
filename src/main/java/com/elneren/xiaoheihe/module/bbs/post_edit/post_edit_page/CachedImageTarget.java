/*
 * Receives the result of a file download started by MenuClickListener's edit action and finishes
 * that action. Both outcomes first dismiss the owning fragment's loading dialog if it is showing.
 * On failure, a toast reports that the image failed to load. On success with an existing file, the
 * local path is written into the text object and passed to the fragment's access$8400 step, the
 * same step the listener uses when a cached bitmap is found.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;
import com.elneren.hbimage.image.FileDownloadTarget;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class CachedImageTarget extends FileDownloadTarget {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the fragment whose loadingDialog is dismissed here and of the BBSTextObj that
     * receives the downloaded path.
     */
    final MenuClickListener menuClickListener;

    CachedImageTarget(MenuClickListener menuClickListener, String url) {
        super(url);
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 39734, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onLoadFailed(drawable);
        // The null check covers a dialog that was never created; the isShowing check avoids
        // dismissing one the user already closed.
        if (menuClickListener.fragment.loadingDialog != null && menuClickListener.fragment.loadingDialog.isShowing()) {
            menuClickListener.fragment.loadingDialog.dismiss();
        }
        ToastUtils.INSTANCE.show("图片资源加载失败");
    }

    @Override
    public void onResourceReady(@NonNull Object obj, @Nullable Transition transition) {
        // This untyped overload casts and forwards to the File overload. A resource that is not a
        // File would throw ClassCastException here.
        if (PatchProxy.proxy(new Object[]{obj, transition}, this, changeQuickRedirect, false, 39735, new Class[]{Object.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        onResourceReady((File) obj, (Transition<? super File>) transition);
    }

    @Override
    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
        if (PatchProxy.proxy(new Object[]{file, transition}, this, changeQuickRedirect, false, 39733, new Class[]{File.class, Transition.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResourceReady(file, transition);
        // The dialog is dismissed before the existence check, so it closes even when no usable
        // file arrived.
        if (menuClickListener.fragment.loadingDialog != null && menuClickListener.fragment.loadingDialog.isShowing()) {
            menuClickListener.fragment.loadingDialog.dismiss();
        }
        // A missing file ends silently: the text stays empty, nothing opens, and unlike
        // onLoadFailed no toast is shown.
        if (!file.exists()) {
            return;
        }
        // Storing the path makes the text non-empty, so a later edit on the same item skips the
        // cache and download path in MenuClickListener.
        menuClickListener.textObj.setText(file.getPath());
        PictureVideoEditPostFragment.access$8400(menuClickListener.fragment, menuClickListener.textObj);
    }
}
