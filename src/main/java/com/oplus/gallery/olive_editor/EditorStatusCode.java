/*
 * Integer result codes for live photo editing, in two groups: setting or restoring a cover, and
 * adding a video to an image. The groups reuse the same numbers, with 0 meaning success in both,
 * and 7 is both RESTORE_COVER_ALREADY_ORIGINAL_COVER and FILE_NOT_EXIST. A code therefore has
 * meaning only together with the operation that returned it.
 */
package com.oplus.gallery.olive_editor;

public final class EditorStatusCode {

    /**
     * The only instance, since the constructor is private; all codes are static, so it holds no
     * state.
     */
    public static final EditorStatusCode INSTANCE = new EditorStatusCode();

    private EditorStatusCode() {
    }

    /**
     * 设置实况照片封面成功
     */
    public static final int SET_COVER_SUCCEED = 0;

    /**
     * 解析实况照片片段失败
     */
    public static final int SET_COVER_PARSE_SECTION_ERROR = 1;

    /**
     * Same value, 3, as SET_VIDEO_WRITE_XMP_DATA_ERROR.
     */
    public static final int SET_COVER_ERROR = 3;

    /**
     * 源文件不是实况照片文件
     */
    public static final int SET_COVER_NOT_OLIVE_FILE = 4;

    /**
     * 被修改图片于输出图片其实是同一张
     */
    public static final int SET_COVER_SAME_FILE = 5;

    /**
     * 实况照片文件不包含封面
     */
    public static final int SET_COVER_FILE_NOT_CONTAIN_COVER = 6;

    /**
     * 恢复封面已经是原始封面了
     */
    public static final int RESTORE_COVER_ALREADY_ORIGINAL_COVER = 7;

    /**
     * 为图片增加视频成功
     */
    public static final int SET_VIDEO_SUCCEED = 0;

    /**
     * 解析片段失败
     */
    public static final int SET_VIDEO_PARSE_SECTION_ERROR = 1;

    /**
     * 文件不存在
     */
    public static final int SET_VIDEO_FILE_NOT_EXIST_ERROR = 2;

    /**
     * 写入xmp信息失败
     */
    public static final int SET_VIDEO_WRITE_XMP_DATA_ERROR = 3;

    /**
     * 写入MPF信息失败
     */
    public static final int SET_VIDEO_WRITE_MPF_DATA_ERROR = 4;

    /**
     * 将视频片段拷贝到实况照片失败
     */
    public static final int SET_VIDEO_ADD_VIDEO_DATA_ERROR = 5;

    /**
     * 图片文件已经是实况照片文件
     */
    public static final int SET_VIDEO_ALREADY_OLIVE_FILE = 6;

    /**
     * 文件不存在
     */
    public static final int FILE_NOT_EXIST = 7;

    /**
     * 新视频超过最大值
     */
    public static final int SET_VIDEO_TOO_LARGE = 8;
}
