/*
 * Gathers media helpers around the picture selector library and the MediaStore. getAllPhotos()
 * queries external images of the types in IMAGE_TYPES, newest first, and hands the cursor to
 * collectPhotoFolders(). That method groups the rows by parent directory and also fills a combined
 * folder, whose first entry is returned. The openSelector methods resolve the target in
 * buildConfigFor(), apply one shared setup in buildSelectorConfig() and then start the selector
 * for a request code or a listener. startCrop() launches the system crop activity with write
 * access to the output Uri.
 */
package com.elneren.mediaselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.elneren.mediaselector.beans.Photo;
import com.elneren.mediaselector.beans.PhotoFolder;
import com.elneren.hbutils.utils.ActivityStackManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtils {

    public static final String[] PICTURE_AND_VIDEO_TYPES = {"image/jpeg","image/png","image/gif",
            "video/mp4","video/mpeg","video/x-msvideo","video/x-flv"};
    /**
     * Serves both as the query's selection arguments and as the count of placeholders
     * getAllPhotos() builds, so a type added here extends the query without other changes.
     */
    public static final String[] IMAGE_TYPES = {"image/jpeg","image/png","image/gif"};
    public static final String[] JPEG_PNG_TYPES = {"image/jpeg","image/png"};
    public static final String[] PICTURE_VIDEO_TYPES = {"image/jpeg","image/png",
            "video/mp4","video/mpeg","video/x-msvideo","video/x-flv"};
    public static final String[] VIDEO_EXTENSIONS = {"mp4","mpg4","mpeg","mpe","avi", "flv"};

    /**
     * 获取文件的扩展名
     */
    public static String getExtension(String path){
        // Returns the text after the last dot, e.g. "a/b.jpg" gives "jpg"; a null or empty path,
        // one with no dot, or one ending in a dot such as "b." comes back unchanged, and the dot
        // may sit in a directory, so "dir.v2/file" gives "v2/file".
        if(path != null && path.length() > 0){
            int i = path.lastIndexOf('.');
            if(i > -1 && i < path.length() - 1){
                path = path.substring(i+1);
            }
        }
        return path;
    }

    /**
     * 获取所有的图片
     */
    public static Photo getAllPhotos(Context context){
        //用户查询返回的结果集
        Cursor cursor = null;
        //保存结果集的容器
        Map<String, PhotoFolder> folderMap = new HashMap<>();
        //用于保存返回图片的文件夹
        PhotoFolder allPhotoFolder = new PhotoFolder();
        allPhotoFolder.setName("所有图片");
        allPhotoFolder.setDirPath("所有图片");
        allPhotoFolder.setPhotoList( new ArrayList<>());
        // The combined folder is registered before the query so collectPhotoFolders() can add
        // every photo to it by this key.
        folderMap.put("所有图片", allPhotoFolder);
        //根据时间进行降序排列
        String orderBy = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 只查询jpeg、png和gif的图片
        StringBuffer selection = new StringBuffer();
        // Builds one placeholder per entry joined by "or": with three types the loop adds two
        // "MIME_TYPE=? or " pieces and the check below adds the final "MIME_TYPE=?".
        for (int i = 0; i < IMAGE_TYPES.length - 1; i++) {
            selection.append(MediaStore.Images.Media.MIME_TYPE + "=? or ");
        }
        if (IMAGE_TYPES.length > 0) {
            selection.append(MediaStore.Images.Media.MIME_TYPE + "=?");
        }
        // Rows come back ordered by DATE_MODIFIED descending, so the first photo collected is the
        // most recently modified image.
        cursor = context.getContentResolver().query(mImageUri, null, selection.toString(), IMAGE_TYPES, orderBy);
        // A null cursor from the resolver yields null, as does an empty result below.
        if(cursor == null){
            return null;
        }
        collectPhotoFolders(cursor, folderMap, "所有图片", "img");
        List<Photo> photos = folderMap.get("所有图片").getPhotoList();
        if(photos != null && photos.size()>0){
            // Only the newest photo is returned; the per-directory folders built in folderMap are
            // not passed on.
            return photos.get(0);
        }
        return null;
    }

    private static PictureSelectionModel buildSelectorConfig(PictureSelector selector, int maxCount, boolean leaveMargin, boolean isCompress, boolean cropVideo) {
        PictureSelectionModel config = null;
        // cropVideo only changes the argument passed to selector.openGallery(). The rest of the setup is
        // shared.
        if (cropVideo) {
            config = selector.openGallery(com.luck.picture.lib.config.PictureMimeType.ofAll());
        } else {
            config = selector.openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
        }
        // Shared setup: the Glide loader instance, custom enter and exit animations, the WeChat
        // style theme, optional compression, GIF and WebP support and a three-column grid.
        PictureWindowAnimationStyle mWindowAnimationStyle = new PictureWindowAnimationStyle();
        mWindowAnimationStyle.activityEnterAnimation=R.anim.activity_open_enter_from_right;//后退动画
        mWindowAnimationStyle.activityExitAnimation=R.anim.activity_close_to_right;
        config.imageEngine(GlideImageLoader.getInstance()).setPictureWindowAnimationStyle(mWindowAnimationStyle).theme(R.style.picture_WeChat_style).isCompress(isCompress).isGif(true).isWebp(true).imageSpanCount(3);
        // A maxCount of exactly 1 takes its own branch and never calls maxSelectNum. Every other value,
        // including 0 or a negative one, goes to maxSelectNum(maxCount).
        if (maxCount == 1) {
            config.selectionMode(1);
            config.isSingleDirectReturn(true);
        } else {
            config.maxSelectNum(maxCount);
            config.selectionMode(2);
        }
        return config;
    }

    private static PictureSelectionModel buildConfigFor(Object target, int maxCount, boolean leaveMargin, boolean isCompress, boolean cropVideo) {
        //设置数据源
        if (target instanceof android.app.Activity) {
            return buildSelectorConfig(PictureSelector.create((android.app.Activity) target), maxCount, leaveMargin, isCompress,cropVideo);
        } else if (target instanceof Fragment) {
            return buildSelectorConfig(PictureSelector.create((Fragment) target), maxCount, leaveMargin, isCompress, cropVideo);
        } else if (target instanceof Context) {
            // A plain Context is not passed to PictureSelector.create(); the topmost activity from
            // ActivityStackManager is used in its place.
            return buildSelectorConfig(PictureSelector.create(ActivityStackManager.getInstance().getTopActivity()), maxCount, leaveMargin, isCompress,cropVideo);
        }
        return null;
    }

    /**
     * Defaults are leaveMargin and compression on and cropVideo off, so the gallery opens for
     * images only and the selection comes back under requestCode.
     */
    public static void openSelector(Object target, int maxCount, int requestCode) {
        openSelectorWithOptions(target, maxCount, requestCode, true, true, false);
    }

    public static void openSelectorWithOptions(Object target, int maxCount, int requestCode, boolean leaveMargin, boolean isCompress, boolean cropVideo) {
        PictureSelectionModel config = buildConfigFor(target, maxCount, leaveMargin, isCompress, cropVideo);
        config.forResult(requestCode);
    }

    /**
     * Same defaults as openSelector(), but the selection is delivered to mListener instead of
     * through a request code.
     */
    public static void openSelectorForResult(Object target, int maxCount, OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> mListener) {
        openSelectorForResultWithOptions(target, maxCount, mListener, true, true, false);
    }

    public static void openSelectorForResultWithOptions(Object target, int maxCount, OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> mListener, boolean leaveMargin, boolean isCompress, boolean cropVideo) {
        PictureSelectionModel config = buildConfigFor(target, maxCount, leaveMargin, isCompress, cropVideo);
        config.forResult(mListener);
    }

    /**
     * Asks an app that handles the system crop action to crop inputUri at the aspectX:aspectY
     * ratio and write a JPEG to outputUri instead of returning bitmap data; the outcome arrives
     * under request code cropHead.
     */
    public static void startCrop(Uri inputUri, Activity activity, int cropHead, Uri outputUri, int aspectX, int aspectY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inputUri, "image/*");
        intent.putExtra("crop", "true");// 可裁剪
        intent.putExtra("aspectX", aspectX);//裁剪框比例
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);//黑边
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);//输出到文件
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("noFaceDetection", true);//去除人脸识别
        // This flag grants read access to inputUri; write access to outputUri is granted
        // separately below, one package at a time.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities
                (intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Every activity that can handle the intent gets write permission on outputUri before
        // launch; the intent is started in both branches, and the grant loop runs only when at
        // least one activity resolved.
        if (resInfoList.size() > 0) {
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, outputUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            //启动Intent
            activity.startActivityForResult(intent, cropHead);
        } else {
            activity.startActivityForResult(intent, cropHead);
        }
    }


    /**
     * Walks every remaining row and then closes the cursor. Each photo goes into the folder keyed
     * by its parent directory's absolute path and into the folder under allFolderName, which must
     * already be in folderMap, and both lists keep the cursor's order.
     */
    private static void collectPhotoFolders(Cursor cursor, Map<String, PhotoFolder> folderMap, String allFolderName, String iconTail){
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String modified = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            // A missing DATE_MODIFIED falls back to the current time in seconds, the unit of that
            // column.
            if (modified == null) {
                modified = String.valueOf(System.currentTimeMillis() / 1000);
            }
            File parentFile = null;
            // Rows with an empty path, or a path with no parent directory, are skipped.
            if (!TextUtils.isEmpty(filePath)) {
                parentFile = new File(filePath).getParentFile();
            }
            if(parentFile == null){
                continue;
            }
            String fluderPath = parentFile.getAbsolutePath();
            if (folderMap.containsKey(fluderPath)) {
                Photo photo = new Photo(filePath, iconTail,modified);
                folderMap.get(fluderPath).getPhotoList().add(photo);
                folderMap.get(allFolderName).getPhotoList().add(photo);
            } else {
                PhotoFolder photoFolder = new PhotoFolder();
                List<Photo> photoList = new ArrayList<>();
                Photo photo = new Photo(filePath, iconTail,modified);
                photoList.add(photo);
                photoFolder.setPhotoList(photoList);
                photoFolder.setDirPath(fluderPath);
                // The folder name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives
                // "Camera".
                photoFolder.setName(fluderPath.substring(fluderPath.
                        lastIndexOf(File.separator)+1, fluderPath.length()));
                folderMap.put(fluderPath, photoFolder);
                folderMap.get(allFolderName).getPhotoList().add(photo);
            }
        }
        cursor.close();
    }

}
