/*
 * Handles the popup menu choices for one image item of PictureVideoEditPostFragment, dispatching
 * on the item key: preview, edit, delete or unTrack. Edit needs a local file. If the item has only
 * a url, it first tries the local image cache, decoding the file and saving a copy into the
 * fragment's image cache dir. Failing that, it shows a loading dialog and downloads through Glide
 * into CachedImageTarget, which completes the same access$8400 step later. Items with a saved edit
 * draft reopen from the draft's source instead.
 */
package com.elneren.xiaoheihe.module.bbs.post_edit.post_edit_page;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.hbcommon.component.IxriLinPopupMenu;
import com.elneren.hbcommon.utils.CommonUtils;
import com.elneren.hbcustomview.loadingdialog.LoadingDialog;
import com.elneren.hbimage.ImageUtils;
import com.elneren.hbimage.image.ImageContextProvider;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.bbs.BBSTextObj;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class MenuClickListener implements IxriLinPopupMenu.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared with CachedImageTarget, which reads loadingDialog and calls back into this fragment.
     */
    final PictureVideoEditPostFragment fragment;

    final BBSTextObj textObj;

    MenuClickListener(PictureVideoEditPostFragment fragment, BBSTextObj textObj) {
        this.fragment = fragment;
        this.textObj = textObj;
    }

    @Override
    public void onItemClick(View view, KeyDescObj keyDescObj) {
        if (PatchProxy.proxy(new Object[]{view, keyDescObj}, this, changeQuickRedirect, false, 39732, new Class[]{View.class, KeyDescObj.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys are compared as "literal".equals(key), so a null or unknown key matches no branch
        // and the click does nothing.
        if ("preview".equals(keyDescObj.getKey())) {
            PictureVideoEditPostFragment.access$11700(this.fragment, this.textObj);
        } else if ("edit".equals(keyDescObj.getKey())) {
            PictureVideoEditPostFragment.access$14100(this.fragment, null);
            // Example: text "" with a non-empty url takes this branch; text already holding a
            // local path skips straight to the draft check below.
            if (CommonUtils.isEmpty(this.textObj.getText()) && !CommonUtils.isEmpty(this.textObj.getUrl())) {
                Bitmap bitmap = null;
                File cacheFile = ImageUtils.getCachedImageFile(this.textObj.getUrl());
                // A null cache file, a missing file or an undecodable file all leave bitmap null
                // and fall through to the download.
                if (cacheFile != null && cacheFile.exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheFile.getPath());
                }
                if (bitmap != null) {
                    // The decoded bitmap is saved again into the fragment's image cache dir, so
                    // text points to that copy rather than to the shared cache entry.
                    File savedFile = ImageUtils.saveBitmap(bitmap, PictureVideoEditPostFragment.getImageCacheDir(this.fragment.mContext));
                    this.textObj.setText(savedFile.getPath());
                    PictureVideoEditPostFragment.access$8400(this.fragment, this.textObj);
                    return;
                }
                // An already showing dialog is reused so repeated taps don't stack dialogs;
                // CachedImageTarget dismisses it on success or failure.
                if (this.fragment.loadingDialog == null || !this.fragment.loadingDialog.isShowing()) {
                    PictureVideoEditPostFragment pictureVideoEditPostFragment = this.fragment;
                    pictureVideoEditPostFragment.loadingDialog = new LoadingDialog(pictureVideoEditPostFragment.mContext, this.fragment.getString(R.string.loading), false).show();
                }
                // Image is not cached locally yet: download it first, then open the editor
                Glide.with(ImageContextProvider.getContext()).asFile().load(this.textObj.getUrl()).into(new CachedImageTarget(this, this.textObj.getUrl()));
            } else if (this.textObj.getImageEditDraft() == null || this.textObj.getImageEditDraft().getSrc() == null) {
                // No draft, or a draft without src: the item opens as it is, from its text path.
                PictureVideoEditPostFragment.access$8400(this.fragment, this.textObj);
            } else {
                PictureVideoEditPostFragment pictureVideoEditPostFragment2 = this.fragment;
                // Records the item's position before reopening the draft; indexOf yields -1 if the
                // item is no longer in the list.
                pictureVideoEditPostFragment2.selectedIndex = pictureVideoEditPostFragment2.imageData.getImgPathList().indexOf(this.textObj);
                PictureVideoEditPostFragment.access$9400(this.fragment, Uri.fromFile(new File(this.textObj.getImageEditDraft().getSrc())), this.textObj.getImageEditDraft());
            }
        } else if ("delete".equals(keyDescObj.getKey()) && this.fragment.imageData.getImgPathList() != null) {
            PictureVideoEditPostFragment.access$14100(this.fragment, null);
            this.fragment.imageData.getImgPathList().indexOf(this.textObj);
            this.fragment.imageData.getImgPathList().remove(this.textObj);
            // Tracking is removed by the item's text, so it matches entries recorded under that
            // local path.
            this.fragment.trackManager.removeByText(this.textObj.getText());
            // Removing an item shifts every later position, hence a full refresh rather than a
            // single-item notify.
            this.fragment.adapter.notifyDataSetChanged();
        } else if ("unTrack".equals(keyDescObj.getKey())) {
            this.fragment.trackManager.untrack(this.textObj);
            // Only position 0 is refreshed, with a payload, so the adapter can rebind just the
            // mapped-source mark instead of the whole row.
            this.fragment.adapter.notifyItemChanged(0, "mapped_source_mark");
        }
    }
}
