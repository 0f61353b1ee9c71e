/*
 * Edits the metadata segments of a JPEG held as a JpegSection list and writes the list back out.
 * updateSectionXmp and updateSectionMpf either replace the matching APP1 or APP2 segment in place
 * or insert a new one after the last related APPn segment, located by the find helpers.
 * updateMpfPrimaryImageSize shifts one offset inside the MPF payload by a byte count.
 * writeJpegFile serializes the list behind a fresh start-of-image marker, and getXmpPair reads the
 * first parsable XMP packet from a list.
 */
package com.hihonor.mcs.media.datacenter.livephoto;

import android.util.Log;
import android.util.Pair;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.options.SerializeOptions;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JpegUtils {
    private static final String TAG = "MDC_JpegSectionUtils";

    JpegUtils() {
    }

    /**
     * Scans from the end, so with APP1 at indexes 1 and 3 it returns 3; returns -1 if the marker
     * is absent.
     */
    private static int findLastMarkerIndex(List<JpegSection> list, int marker) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getMarker() == marker) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives an insertion index just after the last APP2, else the last APP1, else the last APP0.
     * If none exists, -1 becomes 0 and the new segment goes first.
     */
    private static int findMpfMarkerIndex(List<JpegSection> list) {
        int index = findLastMarkerIndex(list, 0xE2);
        if (index == -1) {
            // 找不到，则在App1之后找
            index = findLastMarkerIndex(list, 0xE1);
        }
        if (index == -1) {
            // 找不到，则在App0之后找
            index = findLastMarkerIndex(list, 0xE0);
        }
        index = index + 1;
        return index;
    }

    /**
     * Same scheme using APP1 then APP0; for example, a list of APP0 followed by one other segment
     * gives index 1.
     */
    private static int findXmpMarkerIndex(List<JpegSection> list) {
        int index = findLastMarkerIndex(list, 0xE1);
        if (index == -1) {
            // 找不到，则在App0之后找
            index = findLastMarkerIndex(list, 0xE0);
        }
        index = index + 1;
        return index;
    }

    /**
     * getXmpPair
     *
     * @param list list
     * @return Pair
     */
    public static final Pair<XMPMeta, XmpInfo> getXmpPair(final List<JpegSection> list) {
        if (list == null) {
            Log.w(TAG, "getXmpPair list is null");
            return null;
        }
        // The first section that XmpParser can parse wins, in list order; null when none can.
        for (JpegSection section : list) {
            Pair<XMPMeta, XmpInfo> pair = XmpParser.parseFromSection(section);
            if (pair != null) {
                return pair;
            }
        }
        return null;
    }

    /**
     * updateMpfPrimaryImageSize update MPF primary image size
     *
     * @param xmpLength xmpLength
     */
    public static void updateMpfPrimaryImageSize(MpfInfo mpfInfo, int xmpLength) {
        // A zero shift does nothing; any other value, negative included, is added as given.
        if (mpfInfo == null || xmpLength == 0) {
            return;
        }
        byte[] mpfData = mpfInfo.getData();
        if (mpfData == null || mpfData.length == 0) {
            Log.w(TAG, "mpf data is null");
            return;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(mpfData);
            // The first four payload bytes are skipped and the byte-order bytes follow. If they
            // match neither constant, isBigEndian stays false and the buffer keeps the order it
            // already had.
            buffer.position(4);
            // 字节序数据
            byte[] orderBytes = new byte[4];
            buffer.get(orderBytes, 0, orderBytes.length);
            boolean isBigEndian = false;
            if (Arrays.equals(orderBytes, Constants.LITTLE_ENDIAN_BYTE_ARRAY)) {
                buffer.order(ByteOrder.LITTLE_ENDIAN);
            } else if (Arrays.equals(orderBytes, Constants.BIG_ENDIAN_BYTE_ARRAY)) {
                isBigEndian = true;
                buffer.order(ByteOrder.BIG_ENDIAN);
            }
            // ifd offset
            byte[] ifdOffsetBytes = new byte[4];
            buffer.get(ifdOffsetBytes, 0, ifdOffsetBytes.length);
            int ifdOffset = NumberExt.byteArrayToInt(ifdOffsetBytes, isBigEndian);

            // ifd entry count
            short ifdCount = buffer.getShort();
            // 各个ifd之间应该隔12个字节
            int firstOffset = 4 + ifdOffset // ifd offset
                    + 2 // ifd count字节
                    + ifdCount * 12 // ifd
                    + 4 // 保留字节4个
                    + 4; // size 4个字节
            // offset 4个字节
            byte[] offsetBytes = new byte[4];
            buffer.position(firstOffset);
            buffer.get(offsetBytes, 0, offsetBytes.length);
            // 更新offset
            int offset = NumberExt.byteArrayToInt(offsetBytes, isBigEndian);
            // For example, a stored 5000 with xmpLength 200 becomes 5200, written back in the byte
            // order read above.
            offset = offset + xmpLength;
            // 重新写入board image的offset
            byte[] offsetExtBytes = NumberExt.toByteArray(offset, buffer.order());
            buffer.position(firstOffset);
            buffer.put(offsetExtBytes);
            // ByteBuffer.wrap shares its array, so this is the same array as mpfData, already
            // changed in place by put.
            byte[] dataNewBytes = buffer.array();
            mpfInfo.setData(dataNewBytes);
        } catch (Exception e) {
            // Any failure, such as moving the position past the end of short data, is only logged
            // and not rethrown.
            Log.e(TAG, "updateMpfPrimaryImgSize failed: " + e.getMessage());
        }
    }

    /**
     * updateSectionMpf update section of mpf
     *
     * @param list    list
     * @param mpfInfo mpfInfo
     * @return List
     */
    public static List<JpegSection> updateSectionMpf(final List<JpegSection> list, MpfInfo mpfInfo) {
        // Needs at least two sections and non-empty MPF data, otherwise returns null. The new APP2
        // shares mpfInfo's array, and its length counts the two length bytes.
        if (list == null || list.size() <= 1 || mpfInfo == null) {
            return null;
        }
        byte[] data = mpfInfo.getData();
        if (data == null || data.length <= 0) {
            Log.w(TAG, "mpf data is null");
            return null;
        }
        JpegSection section = new JpegSection();
        section.setMarker(0xE2);
        section.setMarkerLength(2 + data.length);
        section.setData(data);
        section.setDataAvlLength(data.length);
        int size = list.size();
        // Replaces the first APP2 that MpfParser recognizes and returns the same, now changed
        // list. An APP2 that is not MPF is left alone.
        for (int i = 0; i < size; i++) {
            if (list.get(i).getMarker() == 0xE2) {
                byte[] tmp = list.get(i).getData();
                if (MpfParser.isMpfSection(tmp)) {
                    list.set(i, section);
                    return list;
                }
            }
        }
        // With no MPF segment present, a new list is built with the segment inserted, and the
        // input list is left untouched.
        List<JpegSection> ret = new ArrayList<>();
        int index = findMpfMarkerIndex(list);
        ret.addAll(list.subList(0, index));
        ret.add(section);
        ret.addAll(list.subList(index, list.size()));
        return ret;
    }

    /**
     * updateSectionXmp update section of xmp
     *
     * @param list list
     * @param meta meta
     * @return Pair
     */
    public static Pair<List<JpegSection>, Integer> updateSectionXmp(List<JpegSection> list, XMPMeta meta) {
        // Returns (list, growth). On replacement, growth is new minus old APP1 length, so old 1000
        // and new 1200 give 200. On insertion, growth is the whole new length. Returns (null, 0)
        // for a short list, a null serialization or an XMPException.
        if (list == null || list.size() <= 1) {
            return new Pair<>(null, 0);
        }
        try {
            // Serialized in compact form without the packet wrapper.
            byte[] buffer = XMPMetaFactory.serializeToBuffer(meta, new SerializeOptions().setOmitPacketWrapper(true)
                    .setUseCompactFormat(true));
            if (buffer == null) {
                Log.w(TAG, "serializeToBuffer null");
                return new Pair<>(null, 0);
            }
            // 添加标识
            byte[] head = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8);
            byte[] newBuffer = new byte[head.length + buffer.length];
            System.arraycopy(head, 0, newBuffer, 0, head.length);
            System.arraycopy(buffer, 0, newBuffer, head.length, buffer.length);
            JpegSection section = new JpegSection();
            section.setMarker(0xE1);
            section.setMarkerLength(2 + newBuffer.length);
            section.setData(newBuffer);
            section.setDataAvlLength(newBuffer.length);
            int size = list.size();
            // list中查找，如果存在，就替换
            for (int i = 0; i < size; i++) {
                if (list.get(i).getMarker() == 0xE1) {
                    byte[] tmp = list.get(i).getData();
                    if (XmpParser.isXmpSection(tmp)) {
                        // Both lengths include the two length bytes, so their difference equals
                        // the payload growth.
                        int oldXmpLength = list.get(i).getMarkerLength();
                        list.set(i, section);
                        int xmpLax = section.getMarkerLength() - oldXmpLength;
                        return new Pair<>(list, xmpLax);
                    }
                }
            }
            List<JpegSection> ret = new ArrayList<>();
            int index = findXmpMarkerIndex(list);
            ret.addAll(list.subList(0, index));
            ret.add(section);
            ret.addAll(list.subList(index, list.size()));
            return new Pair<>(ret, section.getMarkerLength());
        } catch (XMPException e) {
            return new Pair<>(null, 0);
        }
    }

    /**
     * writeJpegFile write JPEG file
     *
     * @param outputStream outputStream
     * @param list         list
     * @return true if success, else false
     */
    public static boolean writeJpegFile(OutputStream outputStream, List<JpegSection> list) {
        // Writes the start-of-image marker, then for each section 0xFF, the marker, an optional
        // length and getDataAvlLength bytes of data. The stream is neither flushed nor closed
        // here. On failure, bytes already written stay written and false is returned.
        if (outputStream == null || list == null) {
            return false;
        }
        try {
            // JPEG标识
            outputStream.write(0xFF);
            outputStream.write(0xD8);
            for (JpegSection section : list) {
                // 标识
                outputStream.write(0xFF);
                outputStream.write(section.getMarker());
                // 长度
                int markerLength = section.getMarkerLength();
                // The start-of-scan section from JpegSectionParser has length -1, so only its
                // marker and raw bytes are written. write(int) keeps the low 8 bits, so 300 goes
                // out as 0x01 0x2C.
                if (markerLength > 0) {
                    outputStream.write(markerLength >> 8);
                    outputStream.write(markerLength & 0xFF);
                }
                // 内容，这里要获取marker真实有效的长度，因此调用getDataAvlLength
                outputStream.write(section.data, 0, section.getDataAvlLength());
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "writeJpegFile error:" + e.getMessage());
            return false;
        }
    }
}
