/*
 * Routes reads and writes of a media file's appended extra data to one of two format handlers: a
 * key/value info map and typed byte streams stored after the main content. A boolean mode picks
 * the handler, with true meaning the video box format and false the picture format. Path-based
 * methods open an MEReaderRAFile in read mode, delegate, close it in a finally block, and turn
 * most failures into a logged empty, zero, false or null result. InputStream methods wrap the
 * stream in a matching MEReader and let exceptions reach the caller. RandomAccessFile methods wrap
 * a file the caller already opened.
 */
package com.vivo.mediaextendinfo;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 入口类
 */

public class MediaExtendInfoUtil {
  /**
   * Every log line from this class uses this tag, so filtering on it isolates the library's
   * output.
   */
  private static final String TAG= "_V_" + MediaExtendInfoUtil.class.getSimpleName();

  /**
   * 输出流类型
   */
  public static final int STREAM_TYPE_DEFAULT = 0;
  /**
   * These type codes are the keys of the MediaBuffer maps returned by getStreamData and the values
   * checked by checkStreamDataExist.
   */
  public static final int STREAM_TYPE_JPG = 1;
  public static final int STREAM_TYPE_PNG = 2;
  public static final int STREAM_TYPE_YUV = 3;
  /** yuv转bitmap数据 */
  public static final int STREAM_TYPE_BITMAP = 4;
  /** 灰度图 */
  public static final int STREAM_TYPE_GRAY = 5;
  /** 录制参数存储 */
  public static final int STREAM_TYPE_PARAMS = 10;

  /**
   * 全景拍照
   */
  public static final String CAMERA_JOINT_FULLVIEW = "com.android.camera.joint.fullview";
  public static final String CAMERA_JOINT_FULLVIEW_ORIENTATION = "com.android.camera.joint.fullview.orientation";
  /**
   * 移轴拍照
   */
  public static final String CAMERA_JOINT_REFOCUS = "com.android.camera.joint.refocus";
  /**
   * 运动抓拍
   */
  public static final String CAMERA_JOINT_MOTIONCAPTURE = "com.android.camera.joint.motioncapture";
  /**
   * 连拍
   */
  public static final String CAMERA_JOINT_CONTINUOUSHOOT = "com.android.camera.joint.conshoot";

  /**
   * 实况拍照
   */
  public static final String CAMERA_JOINT_LIVEPHOTO = "com.android.camera.livephoto";

  /**
   * 图片类型的封装格式
   */
  public static final int MEDIA_EXTEND_INFO_MODE_PIC = 1;

  /**
   * 视频类型（视屏类型的封装格式）
   */
  public static final int MEDIA_EXTEND_INFO_MODE_VIDEO_BOX_FORMAT = 2;

  /**
   * These fields are protected static and not final, so any class in this package, or any
   * subclass, can read or reassign them at run time for every caller.
   */
  protected static int VERSIONCODE = 2014;
  protected static int VERSIONCODE_SUPPORT_VIDEO_BOX_FORMAT = 2010; // 支持视频的盒子格式的版本
  protected static String VERSION = "version";

  /**
   * Mutable holder that pairs a stream type code with its bytes; the constructor and setData keep
   * the caller's array reference rather than copying it.
   */
  public static class MediaBuffer {

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without the accessors.
     */
    int type;
    byte[] data;

    public MediaBuffer(int type, byte[] data) {
      this.type = type;
      this.data = data;
    }

    public byte[] getData() {
      return data;
    }

    public int getType() {
      return type;
    }

    public void setData(byte[] data) {
      this.data = data;
    }

    public void setType(int type) {
      this.type = type;
    }
  }

  /**
   * 往原始码流后面添加扩展内容流
   * @param source 原始码流流
   * @param args  扩展内容数据
   * @param mode true为视频盒子格式，false为图片格式
   * @return 返回扩展内容流的长度
   * @throws ClassCastException
   */
  public static int appendExtendInfo(String source, Map<String, Object> args, boolean mode)
          throws ClassCastException {
    // The mode flag only selects the handler; the returned length is whatever that handler reports
    // for the appended block.
    int tmp = 0;
    if (mode) {
      tmp = MediaExtendInfoForVideoBoxFormat.appendExtendInfo(source, args);
    } else {
      tmp = MediaExtendInfoForPic.appendExtendInfo(source, args);
    }
    return tmp;
  }

  /**
   * The caller's stream is passed straight through; this method neither opens nor closes it.
   */
  public static int appendExtendInfo(OutputStream oStream, Map<String, Object> args, boolean mode)
          throws ClassCastException {
    int length = 0;
    if (mode) {
      length = MediaExtendInfoForVideoBoxFormat.appendExtendInfo(oStream, args);
    } else {
      length = MediaExtendInfoForPic.appendExtendInfo(oStream, args);
    }
    return length;
  }

  /**
   * Each call parses the whole info block and then looks up one key. It returns null when the file
   * can't be read, when no info is present, or when the key is absent. To fetch several keys, call
   * getExtendInfos once instead.
   */
  public static Object getExtendInfo(String source, String key) {
	Log.i(TAG,"getExtendInfo key="+key);
    Map<String, Object> args = getExtendInfos(source);
    if (args == null || args.isEmpty()) {
      return null;
    }
    return args.get(key);
  }

  public static Map<String, Object> getExtendInfos(String source) {
	Log.d(TAG,"getExtendInfos filePath="+source);
    // The result starts as an empty map, so a failed open or parse returns an empty map instead of
    // null, unless the parser itself returns null.
    Map<String, Object> args = new HashMap<>();
    // The reader stays null until the constructor succeeds, so the finally block skips close when
    // opening fails, for example on a missing file.
    MEReader reader = null;

    try {
      reader = new MEReaderRAFile(source, "r");
      args = MediaExtendInfo.getExtendInfos(reader);
    } catch (Exception e) {
      Log.e(TAG, "getExtendInfos Error=" + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "getExtendInfos Error2=" + e);
        }
      }
    }

    return args;
  }

  /**
   * The reader is built outside the try, so a missing file raises FileNotFoundException to the
   * caller. IOExceptions during parsing are logged and give 0.
   */
  public static int getMediaExtendInfoLength(@NonNull String source, boolean mode) throws FileNotFoundException {
    MEReader reader = new MEReaderRAFile(source, "r");
    int length = 0;
    try {
      length = MediaExtendInfo.getExtendInfosLength(reader, mode);
    } catch (IOException e) {
      Log.e(TAG, "<getMediaExtendInfoLength> error " + e);
    } finally {
      try {
        reader.close();
      } catch (IOException e) {
        Log.e(TAG, "<getMediaExtendInfoLength> reader close failed");
      }
    }

    return length;
  }

  /**
   * Only the close is guarded here, so any exception from the length lookup reaches the caller.
   */
  public static int getMediaExtendLength(@NonNull String source, boolean mode) throws FileNotFoundException {
    MEReader reader = new MEReaderRAFile(source, "r");
    int length = 0;
    if (mode){
      length = MediaExtendStreamForVideoBoxFormat.getMediaExtendLength(reader);
    } else {
      length = MediaExtendStreamForPic.getMediaExtendLength(reader);
    }

    try {
      reader.close();
    } catch (IOException e) {
      Log.e(TAG, "<getMediaExtendLength> reader close failed");
    }
    return length;
  }

  /**
   * The single type is wrapped in a one-element array for the shared selection call, and its entry
   * is read back. The result is null if that stream is absent or an exception left the map empty.
   */
  public static MediaBuffer getStreamData(@NonNull String source, @NonNull int type, boolean mode) {
    Log.d(TAG,"<getStreamData> filePath="+source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    MEReader reader = null;

    try {
      reader = new MEReaderRAFile(source, "r");
      streams = MediaExtendStream.getSelectStreamData(reader, new int[]{type}, mode, null, null, null);
    } catch (Exception e) {
      Log.e(TAG, "<getStreamData> get stream data error " + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "<getExtendInfos> close stream error " + e);
        }
      }
    }

    return streams.get(type);
  }

  /**
   * The result map is keyed by type code and holds only the streams the selection found. It is
   * empty when opening or reading fails.
   */
  public static Map<Integer, MediaBuffer> getStreamData(@NonNull String source, int[] type, boolean mode) {
    Log.d(TAG,"<getStreamData> filePath="+source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    MEReader reader = null;

    try {
      reader = new MEReaderRAFile(source, "r");
      streams = MediaExtendStream.getSelectStreamData(reader, type, mode, null, null, null);
    } catch (Exception e) {
      Log.e(TAG, "<getStreamData> get stream data error " + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "<getExtendInfos> close stream error " + e);
        }
      }
    }
    return streams;
  }

  /**
   * This variant reads every stream present, so it needs no type list; errors give an empty map.
   */
  public static Map<Integer, MediaBuffer> getStreamData(@NonNull String source, boolean mode) {
    Log.d(TAG,"<getStreamData> filePath="+source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    MEReader reader = null;

    try {
      reader = new MEReaderRAFile(source, "r");
      streams = MediaExtendStream.getAllStreamData(reader, mode);
    } catch (Exception e) {
      Log.e(TAG, "<getStreamData> get stream data error " + e);
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "<getExtendInfos> close stream error " + e);
        }
      }
    }

    return streams;
  }

  /**
   * Any error, including a missing file, gives false, so false alone does not tell an absent
   * stream from an unreadable file.
   */
  public static boolean checkStreamDataExist(@NonNull String source, int type, boolean mode) {
    MEReader reader = null;
    boolean result = false;
    try {
      reader = new MEReaderRAFile(source, "r");
      result = MediaExtendStream.checkStreamDataExist(reader, type, mode);
    } catch (Exception e) {
      Log.e(TAG,"<checkStreamDataExist> get stream data error " + e);
    } finally {
      if (reader != null){
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "<checkStreamDataExist> close stream error " + e);
        }
      }
    }

    return result;
  }

  /**
   * The whole list goes to one lookup on a single open reader. As with the single-type form,
   * errors collapse to false.
   */
  public static boolean checkStreamDataExist(@NonNull String source, @NonNull ArrayList<Integer> types, boolean mode) {
    MEReader reader = null;
    boolean result = false;
    try {
      reader = new MEReaderRAFile(source, "r");
      result = MediaExtendStream.checkStreamDataExist(reader, types, mode);
    } catch (Exception e) {
      Log.e(TAG,"<checkStreamDataExist> get stream data error " + e);
    } finally {
      if (reader != null){
        try {
          reader.close();
        } catch (Exception e) {
          Log.e(TAG, "<checkStreamDataExist> close stream error " + e);
        }
      }
    }

    return result;
  }

  /**
   * 写入stream和extendinfo
   */
  public static boolean writeStreamAndExtendInfos(@NonNull String source,
                                                  @Nullable Map<Integer,MediaBuffer> stream,
                                                  @NonNull Map<String,Object> info,
                                                  boolean mode) throws FileNotFoundException {
    // The stream map may be null here, and it goes unchanged to the chosen handler together with
    // the info map. FileNotFoundException from the handler propagates.
    boolean success = false;
    if (mode) {
      success = MediaExtendStreamForVideoBoxFormat.writeStreamAndExtendInfos(source, stream, info);
    } else {
      success = MediaExtendStreamForPic.writeStreamAndExtendInfos(source, stream, info);
    }

    return success;
  }

  /**
   * 仅写入stream
   */
  public static boolean writeStreamAndExtendInfos(@NonNull String source,
                                                  @NonNull Map<Integer,MediaBuffer> stream,
                                                  boolean mode) throws FileNotFoundException {
    // This overload differs from the one above only in having no info map; the handlers'
    // two-argument methods do the stream-only write.
    boolean success = false;
    if (mode) {
      success = MediaExtendStreamForVideoBoxFormat.writeStreamAndExtendInfos(source,stream);
    } else {
      success = MediaExtendStreamForPic.writeStreamAndExtendInfos(source,stream);
    }
    return success;
  }

  /********************************** inputStream *****************************************/

  private static MEReader getMEReader(InputStream inputStream) throws  Exception {
    // Only two concrete InputStream types are accepted. A FileInputStream goes to a channel-based
    // reader and a ByteArrayInputStream to a byte-stream reader. Any other type, such as a
    // buffered wrapper, is rejected with a plain Exception.
    MEReader reader;
    if (inputStream instanceof FileInputStream) {
      reader = new MEReaderFileChannel((FileInputStream) inputStream);
    } else if (inputStream instanceof ByteArrayInputStream) {
      reader = new MEReaderByteStream((ByteArrayInputStream) inputStream);
    } else {
      throw new Exception("current InputStream unSupport");
    }
    return reader;
  }

  /**
   * Unlike the path version, failures propagate instead of returning null. The reader is never
   * closed here, so the caller keeps the stream and must close it.
   */
  public static Object getExtendInfo(InputStream source, String key) throws  Exception {
    Log.i(TAG,"getExtendInfo key="+key);
    MEReader reader = getMEReader(source);
    Map<String, Object> args = MediaExtendInfo.getExtendInfos(reader);
    if (args == null || args.isEmpty()) {
      return null;
    }
    return args.get(key);
  }

  public static Map<String, Object> getExtendInfos(InputStream source) throws  Exception {
    // There is no empty-map fallback; whatever the parser returns or throws goes straight to the
    // caller.
    MEReader reader = getMEReader(source);
    return MediaExtendInfo.getExtendInfos(reader);
  }

  public static int getMediaExtendInfoLength(@NonNull InputStream source, boolean mode) throws  Exception {
    // The mode flag is forwarded to the parser, which measures the info block using the same
    // format choice as the other methods.
    MEReader reader = getMEReader(source);
    return MediaExtendInfo.getExtendInfosLength(reader, mode);
  }

  public static int getMediaExtendLength(@NonNull InputStream source, boolean mode) throws  Exception {
    // The handler's result is returned directly; exceptions reach the caller and the stream is
    // left open.
    MEReader reader = getMEReader(source);

    if (mode){
      return MediaExtendStreamForVideoBoxFormat.getMediaExtendLength(reader);
    } else {
      return MediaExtendStreamForPic.getMediaExtendLength(reader);
    }

  }

  /**
   * This is the same single-type selection as the path version, except that an unsupported stream
   * or a read error throws instead of producing null.
   */
  public static MediaBuffer getStreamData(@NonNull InputStream source, @NonNull int type, boolean mode) throws  Exception {
    MEReader reader = getMEReader(source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    streams = MediaExtendStream.getSelectStreamData(reader, new int[]{type}, mode, null, null, null);

    return streams.get(type);
  }

  /**
   * The caller's type array is passed as is, and the returned map is keyed by those type codes.
   */
  public static Map<Integer, MediaBuffer> getStreamData(@NonNull InputStream source, int[] type, boolean mode) throws  Exception {
    MEReader reader = getMEReader(source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    streams = MediaExtendStream.getSelectStreamData(reader, type, mode, null, null, null);

    return streams;
  }

  /**
   * All streams are read from the caller's stream, and the handler's map is returned unchanged.
   */
  public static Map<Integer, MediaBuffer> getStreamData(@NonNull InputStream source, boolean mode) throws  Exception {
    MEReader reader = getMEReader(source);
    Map<Integer,MediaBuffer> streams = new HashMap<>();
    streams = MediaExtendStream.getAllStreamData(reader, mode);

    return streams;
  }

  /**
   * Here an error throws instead of yielding false, so a false result really comes from the
   * existence check.
   */
  public static boolean checkStreamDataExist(@NonNull InputStream source, int type, boolean mode) throws  Exception {
    MEReader reader = getMEReader(source);

    return MediaExtendStream.checkStreamDataExist(reader, type, mode);
  }

  public static boolean checkStreamDataExist(@NonNull InputStream source, @NonNull ArrayList<Integer> types, boolean mode) throws  Exception {
    // The list goes to the same list-based check as the path overload; errors propagate.
    MEReader reader = getMEReader(source);

    return MediaExtendStream.checkStreamDataExist(reader, types, mode);
  }

  /********************************** RandomAccessFile *****************************************/

  public static int getMediaExtendInfoLength(@NonNull RandomAccessFile accessFile, boolean mode)  {
    // The caller's open file is wrapped without being closed, so the caller keeps ownership.
    // IOExceptions from parsing are logged and give 0.
    MEReaderRAFile randomAccessFile = new MEReaderRAFile(accessFile);
    int length = 0;
    try {
      length = MediaExtendInfo.getExtendInfosLength(randomAccessFile, mode);
    } catch (IOException e) {
      Log.e(TAG, "<getMediaExtendInfoLength> error " + e);
    }
    return length;
  }

  public static int getMediaExtendLength(@NonNull RandomAccessFile accessFile, boolean mode) {
    // There is no try block here, so any exception from either handler reaches the caller, and the
    // file is left open for the caller.
    MEReaderRAFile randomAccessFile = new MEReaderRAFile(accessFile);
    if (mode){
      return MediaExtendStreamForVideoBoxFormat.getMediaExtendLength(randomAccessFile);
    } else {
      return MediaExtendStreamForPic.getMediaExtendLength(randomAccessFile);
    }
  }

}
