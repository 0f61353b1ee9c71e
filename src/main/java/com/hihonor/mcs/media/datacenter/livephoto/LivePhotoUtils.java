/*
 * Public entry points for decoding, encoding, probing, and extracting the image or video of a live
 * photo, by path or by Uri. Most calls first ask HnLivePhotoUtils whether the file is in its
 * format and hand over to it; MotionPhotoUtils is tried only when useMotionPhoto was set at class
 * load. encode is the exception: it prefers MotionPhotoUtils whenever the flag is set. The Context
 * overloads send a ReportToBigDataUtils event before or after delegating, and when neither handler
 * applies, results fall back to null or false.
 */
package com.hihonor.mcs.media.datacenter.livephoto;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.motion.core.LivePhotoCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LivePhotoUtils {
    private static final String TAG = "MDC_LivePhotoUtils";
    /**
     * Event name passed to reportIsLive by both Context-based isLivePhoto overloads.
     */
    public static final String EVENT_IS_LIVEPHOTO_KIT = "isLivePhotoKIT";
    /**
     * Set once by the static block and stays false if that query throws.
     */
    private static boolean useMotionPhoto = false;

    static {
        // Throwable is caught, not only Exception, so a failure inside LivePhotoCore, including a
        // linkage error, cannot stop this class from loading; the flag then stays false.
        try {
            useMotionPhoto = LivePhotoCore.useMotionPhoto();
        } catch (Throwable e) {
            Log.w(TAG, "useMotionPhoto fail:" + e.getMessage());
        }
    }

    /**
     * 解析一个live Photo
     *
     * @param path 文件路径
     * @return livePhoto object
     * @throws IOException IOException
     */
    @Deprecated
    public static LivePhoto decode(@NonNull String path) throws IOException {
        Log.d(TAG, "enter decode by path");
        // An empty or null path throws NullPointerException, not IllegalArgumentException.
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("input param is invalid");
        }
        // A missing path or a directory throws FileNotFoundException before any format probing.
        final File livePhotoFile = new File(path);
        if (!livePhotoFile.exists() || !livePhotoFile.isFile()) {
            throw new FileNotFoundException("Invalid file path or file does not exist");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(path);
        if (isHnLive) {
            return HnLivePhotoUtils.decode(path);
        } else if (useMotionPhoto) {
            return MotionPhotoUtils.decode(path);
        }
        // Reached when the file is not in Hn format and motion photo support is off.
        return null;
    }

    /**
     * 生成一个livePhoto，编码。生成一个LivePhoto文件
     *
     * @param outputFile 生成的LivePhotoFile文件。
     * @param livePhoto  livePhoto 对象实例
     * @return true if success, else false
     * @throws IOException IOException
     */
    @Deprecated
    public static boolean encode(@NonNull File outputFile, @NonNull LivePhoto livePhoto)
            throws IOException {
        Log.i(TAG, "enter encode");
        // An invalid output file or LivePhoto returns false instead of throwing.
        if (!Utils.validateFile(outputFile) || !Utils.validateParameters(livePhoto)) {
            return false;
        }
        // Unlike decoding, encoding picks the motion photo writer whenever the flag is on; the Hn
        // writer is used only when it is off.
        if (useMotionPhoto) {
            return MotionPhotoUtils.encode(outputFile, livePhoto);
        }
        return HnLivePhotoUtils.encode(outputFile, livePhoto);
    }

    /**
     * extract image from livePhoto file
     *
     * @param livePhotoPath path
     * @param outputFile   file
     * @return true if success, else false
     * @throws IOException IOException
     */
    @Deprecated
    public static boolean extractImage(@NonNull String livePhotoPath, @NonNull File outputFile) throws IOException {
        Log.d(TAG, "extractImage path");
        // No existence check here, unlike decode and extractVideo; the path goes straight to the
        // format probe.
        if (TextUtils.isEmpty(livePhotoPath) || outputFile == null) {
            throw new NullPointerException("input param is invalid");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(livePhotoPath);
        if (isHnLive) {
            return HnLivePhotoUtils.extractImage(livePhotoPath, outputFile);
        } else if (useMotionPhoto) {
            return MotionPhotoUtils.extractImage(livePhotoPath, outputFile);
        }
        return false;
    }

    /**
     * 通过数据流只抽取一个Live Photo文件中的Image
     *
     * @param path 文件路径
     * @return 返回抽取的image InputStream
     * @throws IOException IOException
     */
    @Deprecated
    public static InputStream extractImageStream(@NonNull String path) throws IOException {
        Log.d(TAG, "extractImageStream path");
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("path is invalid");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(path);
        if (isHnLive) {
            return HnLivePhotoUtils.extractImageStream(path);
        } else if (useMotionPhoto) {
            return MotionPhotoUtils.extractImageStream(path);
        }
        // null when the file is not Hn format and motion photo support is off.
        return null;
    }

    /**
     * 抽取一个Live Photo文件中的Video到输出文件
     *
     * @param path       文件路径
     * @param outputFile file
     * @return true if success, else false
     * @throws IOException IOException
     */
    @Deprecated
    public static boolean extractVideo(@NonNull String path, @NonNull File outputFile) throws IOException {
        Log.d(TAG, "extractVideo path");
        if (TextUtils.isEmpty(path) || outputFile == null) {
            throw new NullPointerException("input param is invalid");
        }
        final File livePhotoFile = new File(path);
        // This path-based extract checks the file exists and is a regular file before probing,
        // like decode.
        if (!livePhotoFile.exists() || !livePhotoFile.isFile()) {
            throw new FileNotFoundException("Invalid file path or file does not exist");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(path);
        if (isHnLive) {
            return HnLivePhotoUtils.extractVideo(path, outputFile);
        } else if (useMotionPhoto) {
            return MotionPhotoUtils.extractVideo(path, outputFile);
        }
        return false;
    }

    /**
     * 通过数据流只抽取一个Live Photo文件中的Video
     *
     * @param path 文件路径
     * @return 返回抽取的video InputStream
     * @throws IOException IOException
     */
    @Deprecated
    public static InputStream extractVideoStream(@NonNull String path) throws IOException {
        Log.d(TAG, "extractVideoStream path");
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("path is invalid");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(path);
        if (isHnLive) {
            return HnLivePhotoUtils.extractVideoStream(path);
        } else if (useMotionPhoto) {
            return MotionPhotoUtils.extractVideoStream(path);
        }
        return null;
    }

    /**
     * 是否是一个Live Photo，我们认为只要满足这样的条件就认为是一个真正的live Photo
     *
     * @param path 文件路径
     * @return true if is live Photo
     * @throws IOException IOException
     */
    @Deprecated
    public static boolean isLivePhoto(@NonNull String path) throws IOException {
        Log.d(TAG, "enter isLivePhoto by path");
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("input param is invalid");
        }
        // 文件不存在，则抛出FileNotFoundException
        final File imageFile = new File(path);

        // Only existence is checked here, so a directory path still goes on to the probes.
        if (!imageFile.exists()) {
            throw new FileNotFoundException("file not exists");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(path);
        // Motion photo detection runs only as a fallback, when the Hn probe says no and the flag
        // is on.
        if (!isHnLive && useMotionPhoto) {
            isHnLive = MotionPhotoUtils.isLivePhoto(path);
        }
        return isHnLive;
    }

    public static boolean isSupportLivePhotoPlay() {
        // True only from API 34 up and when the manufacturer string matches the literal exactly,
        // case included; for example, API 33 gives false on any device.
        if (Build.VERSION.SDK_INT <= 33) {
            return false;
        } else if (!"HONOR".equals(Build.MANUFACTURER)) {
            return false;
        }
        return true;
    }

    public static boolean encode(Context context, @NonNull File outputFile, @NonNull LivePhoto livePhoto)
            throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // The report is sent before encoding, so it happens even when encoding then fails or
        // throws.
        ReportToBigDataUtils.reportMetaData(context, "exportLivePhoto", "encode", livePhoto);
        return encode(outputFile, livePhoto);
    }

    public static boolean extractImage(Context context, @NonNull String livePhotoPath, @NonNull File outputFile) throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // This and the other path-based Context overloads below report first, then delegate to the
        // matching method without Context.
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractImage_path", null);
        return extractImage(livePhotoPath, outputFile);
    }

    public static InputStream extractImageStream(Context context, @NonNull String path) throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractImageStream_path", null);
        return extractImageStream(path);
    }

    public static InputStream extractVideoStream(Context context, @NonNull String path) throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractVideoStream_path", null);
        return extractVideoStream(path);
    }

    public static boolean isLivePhoto(Context context, @NonNull String path) throws IOException {
        // Unlike the other Context overloads, a null context here logs and returns false instead
        // of throwing.
        if (context == null) {
            Log.w(TAG, "context is null");
            return false;
        }
        // Reported with the value 1 before probing, whatever the result turns out to be.
        ReportToBigDataUtils.reportIsLive(context, EVENT_IS_LIVEPHOTO_KIT, 1);
        return isLivePhoto(path);
    }

    public static LivePhoto decode(Context context, @NonNull String path) throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Decodes before reporting so the result, possibly null, goes into the report. If decode
        // throws, nothing is reported.
        LivePhoto livePhoto = decode(path);
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "decode_path", livePhoto);
        return livePhoto;
    }

    public static boolean extractImage(@NonNull Context context, @NonNull Uri livePhotoUri, @NonNull File outputFile)
            throws IOException {
        Log.d(TAG, "extractImage uri");

        // @NonNull is not enforced at runtime, so nulls are checked explicitly here.
        if (context == null || livePhotoUri == null || outputFile == null) {
            throw new NullPointerException("input param is invalid");
        }
        boolean isExtractSuc = false;
        // The Uri overloads dispatch by themselves instead of through the path methods, and they
        // report after the work whatever its result; an exception from a handler skips the report.
        if (HnLivePhotoUtils.isLivePhoto(context, livePhotoUri)) {
            isExtractSuc = HnLivePhotoUtils.extractImage(context, livePhotoUri, outputFile);
        } else if (useMotionPhoto) {
            isExtractSuc = MotionPhotoUtils.extractImage(context, livePhotoUri, outputFile);
        }
        // The report is sent for both success and failure; only a thrown exception skips it.
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractImage_uri", null);
        return isExtractSuc;
    }

    /**
     * 通过uri只抽取一个Live Photo文件中的Image
     *
     * @param context Context
     * @param uri     Uri
     * @return 返回抽取的image InputStream
     * @throws IOException IOException
     */
    public static InputStream extractImageStream(@NonNull Context context, @NonNull Uri uri) throws IOException {
        Log.d(TAG, "extractImageStream uri");
        if (context == null || uri == null) {
            throw new NullPointerException("input param is invalid");
        }
        InputStream inputStream = null;
        // Stays null when the Uri is not Hn format and motion photo support is off.
        if (HnLivePhotoUtils.isLivePhoto(context, uri)) {
            inputStream = HnLivePhotoUtils.extractImageStream(context, uri);
        } else if (useMotionPhoto) {
            inputStream = MotionPhotoUtils.extractImageStream(context, uri);
        }
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractImageStream_uri", null);
        return inputStream;
    }

    public static boolean extractVideo(Context context, @NonNull String livePhotoPath, @NonNull File outputFile)
            throws IOException {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        // Reports before delegating, so the event is logged even if the path turns out not to
        // exist.
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractVideo_path", null);
        return extractVideo(livePhotoPath, outputFile);
    }

    /**
     * 通过uri只抽取一个Live Photo文件中的Video
     *
     * @param context Context
     * @param uri     Uri
     * @return 返回抽取的video InputStream
     * @throws IOException IOException
     */
    public static InputStream extractVideoStream(@NonNull Context context, @NonNull Uri uri) throws IOException {
        Log.d(TAG, "extractVideoStream uri");
        if (context == null || uri == null) {
            throw new NullPointerException("input param is invalid");
        }
        InputStream inputStream = null;
        if (HnLivePhotoUtils.isLivePhoto(context, uri)) {
            inputStream = HnLivePhotoUtils.extractVideoStream(context, uri);
        } else if (useMotionPhoto) {
            inputStream = MotionPhotoUtils.extractVideoStream(context, uri);
        }
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractVideoStream_uri", null);
        return inputStream;
    }

    /**
     * 通过uri读取文件 判断是否是一个Live Photo，我们认为只要满足这样的条件就认为是一个live Photo
     *
     * @param context Context
     * @param uri     Uri
     * @return true if is live Photo
     * @throws IOException IOException
     */
    public static boolean isLivePhoto(@NonNull Context context, @NonNull Uri uri) throws IOException {
        // 通过uri来读取文件 判断是否是一个Live Photo
        Log.d(TAG, "enter isLivePhoto by uri");
        if (context == null || uri == null) {
            throw new NullPointerException("input param is invalid");
        }
        boolean isHnLive = HnLivePhotoUtils.isLivePhoto(context, uri);
        // Same fallback order as the path-based probe: motion detection only after a negative Hn
        // answer.
        if (!isHnLive && useMotionPhoto) {
            isHnLive = MotionPhotoUtils.isLivePhoto(context, uri);
        }
        // Reported after probing, for both outcomes, unlike the path variant, which reports
        // before.
        ReportToBigDataUtils.reportIsLive(context, EVENT_IS_LIVEPHOTO_KIT, 1);
        return isHnLive;
    }

    /**
     * 通过uri 读取文件 解析一个live Photo
     *
     * @return livePhoto object
     * @throws IOException IOException
     */
    public static LivePhoto decode(@NonNull Context context, @NonNull Uri livePhotoUri) throws IOException {
        Log.d(TAG, "enter decode by uri");
        if (context == null || livePhotoUri == null) {
            throw new NullPointerException("input param is invalid");
        }
        LivePhoto livePhoto = null;

        if (HnLivePhotoUtils.isLivePhoto(context, livePhotoUri)) {
            livePhoto = HnLivePhotoUtils.decode(context, livePhotoUri);
        } else if (useMotionPhoto) {
            livePhoto = MotionPhotoUtils.decode(context, livePhotoUri);
        }
        // The decoded object, or null when neither handler applied, is passed to the report.
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "decode_uri", livePhoto);
        return livePhoto;
    }

    /**
     * extract video from live photo file
     *
     * @param livePhotoUri uri
     * @param outputFile   file
     * @return true if success, else false
     * @throws IOException IOException
     */
    public static boolean extractVideo(@NonNull Context context, @NonNull Uri livePhotoUri, @NonNull File outputFile)
            throws IOException {
        Log.d(TAG, "extractVideo uri");
        if (context == null || livePhotoUri == null || outputFile == null) {
            throw new NullPointerException("input param is invalid");
        }
        boolean isExtractSuc = false;
        // Follows the same dispatch as the other Uri extractors: Hn format first, then motion
        // photo only if the flag is on.
        if (HnLivePhotoUtils.isLivePhoto(context, livePhotoUri)) {
            isExtractSuc = HnLivePhotoUtils.extractVideo(context, livePhotoUri, outputFile);
        } else if (useMotionPhoto) {
            isExtractSuc = MotionPhotoUtils.extractVideo(context, livePhotoUri, outputFile);
        }
        // Reported after extraction whether it succeeded or not.
        ReportToBigDataUtils.reportMetaData(context, "getVideoMetaData", "extractVideo_uri", null);
        return isExtractSuc;
    }
}
