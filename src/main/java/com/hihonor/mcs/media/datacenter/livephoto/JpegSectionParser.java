/*
 * Splits a JPEG byte stream into its marker segments so they can be inspected or rewritten. After
 * the start-of-image check, parse reads one segment per pass and counts the bytes it consumes in
 * offset, so each JpegSection records where its 0xFF byte sat. Payloads are read through
 * readFully. Reading stops at the start-of-scan marker, whose section takes the rest of the
 * stream, or at a clean end of stream. In XMP-only mode nothing is collected except the first APP1
 * payload that XmpParser accepts, which is returned alone, and every failure yields null instead
 * of an exception.
 */
package com.hihonor.mcs.media.datacenter.livephoto;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helper only; the private constructor prevents instances.
 */
public class JpegSectionParser {
    private static final String TAG = "MDC_JpegSectionParser";

    private JpegSectionParser() {
    }

    /**
     * Returns null on any of these: a bad header; a byte other than 0xFF where a segment should
     * start; a truncated length or payload; a length below 2; an IOException; or, in XMP-only
     * mode, reaching start-of-scan without finding XMP. A stream that ends cleanly between
     * segments returns what was collected, which is an empty list if nothing follows the
     * start-of-image bytes.
     */
    private static List<JpegSection> parse(InputStream inputStream, boolean isJustXmp) {
        try {
            int first = inputStream.read();
            if (first != 0xFF) {
                Log.w(TAG, "parse not valid jpeg file");
                return null;
            }
            int second = inputStream.read();
            if (second != 0xD8) {
                Log.w(TAG, "parse not valid jpeg file, no SOI");
                return null;
            }
            // offset starts at 2, so the 0xFF of the first segment is recorded at offset 2.
            List<JpegSection> mSectionList = new ArrayList<>();
            int offset = 2; // skip the SOI marker
            // Each outer pass consumes one segment: the 0xFF lead byte, any extra 0xFF fill bytes,
            // the marker code, then the length and payload.
            while (true) {
                int value = inputStream.read();
                if (value == -1) {
                    Log.w(TAG, "parse no byte for the file");
                    break;
                }
                if (value != 0xFF) {
                    Log.w(TAG, "parse no marker");
                    return null;
                }
                offset++;
                // Repeated 0xFF bytes are skipped as fill, and each one still advances offset so
                // later offsets stay exact. If the stream ends here, read returns -1, which falls
                // into the generic branch and fails its length check.
                while (true) {
                    int marker = inputStream.read();
                    offset++;
                    if (marker != 0xFF) {
                        if (marker == 0xDA) {
                            // In XMP-only mode, reaching the scan means no XMP segment was
                            // returned earlier, so there is nothing to give back.
                            if (isJustXmp) {
                                return null;
                            }
                            JpegSection section = new JpegSection();
                            section.setMarker(marker);
                            // offset of the 0xFF byte in front of the marker
                            section.setOffset(offset - 2);
                            // SOS has no length field, so the rest of the stream (scan data and
                            // anything appended after it) becomes one section. Its size is
                            // whatever is left until the stream ends.
                            ByteArrayOutputStream rest = new ByteArrayOutputStream();
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = inputStream.read(buffer)) != -1) {
                                rest.write(buffer, 0, count);
                            }
                            int remain = rest.size();
                            section.setData(rest.toByteArray());
                            // -1 means the segment has no length bytes; writeJpegFile writes no
                            // length when markerLength is not positive.
                            section.setMarkerLength(-1);
                            section.setDataAvlLength(remain);
                            mSectionList.add(section);
                            return mSectionList;
                        } else if (0xE1 == marker) {
                            JpegSection section = new JpegSection();
                            section.setMarker(marker);

                            int markerLengthHigh = inputStream.read();
                            offset++;
                            int markerLengthLow = inputStream.read();
                            offset++;
                            if (markerLengthHigh == -1 || markerLengthLow == -1) {
                                return null;
                            }
                            // The big-endian length counts its own two bytes, so bytes 0x01 0x2C
                            // give 300 and a 298-byte payload.
                            int markerLength = (markerLengthHigh << 8) | markerLengthLow;
                            section.setMarkerLength(markerLength);

                            // offset of the 0xFF byte in front of the marker
                            section.setOffset(offset - 2 - 2);
                            if (markerLength < 2) {
                                Log.w(TAG, "parse invalid marker length");
                                return null;
                            }
                            int dataAvlLength = markerLength - 2;
                            section.setDataAvlLength(dataAvlLength);

                            byte[] data = new byte[dataAvlLength];
                            section.setData(data);
                            if (!readFully(inputStream, section.getData())) {
                                return null;
                            }
                            offset += section.getData().length;
                            // Outside XMP-only mode every APP1 is kept. Inside it, an APP1 that is
                            // not XMP is read past and dropped.
                            if (!isJustXmp) {
                                mSectionList.add(section);
                                break;
                            } else if (XmpParser.isXmpSection(section.getData())) {
                                List<JpegSection> xmpList = new ArrayList<>();
                                xmpList.add(section);
                                return xmpList;
                            }
                            break;
                        } else {
                            // Every other marker is treated as having a length field. Its payload
                            // is always read so the stream stays aligned, but it is kept only
                            // outside XMP-only mode.
                            JpegSection section = new JpegSection();
                            section.setMarker(marker);

                            int markerLengthHigh = inputStream.read();
                            offset++;
                            int markerLengthLow = inputStream.read();
                            offset++;
                            if (markerLengthHigh == -1 || markerLengthLow == -1) {
                                return null;
                            }
                            int markerLength = (markerLengthHigh << 8) | markerLengthLow;
                            section.setMarkerLength(markerLength);

                            // offset of the 0xFF byte in front of the marker
                            section.setOffset(offset - 2 - 2);
                            if (markerLength < 2) {
                                Log.w(TAG, "parse invalid marker length");
                                return null;
                            }
                            int dataAvlLength = markerLength - 2;
                            section.setData(new byte[dataAvlLength]);
                            section.setDataAvlLength(dataAvlLength);
                            if (!readFully(inputStream, section.getData())) {
                                return null;
                            }
                            offset += section.getData().length;
                            if (!isJustXmp) {
                                mSectionList.add(section);
                            }
                            break;
                        }
                    }
                }
            }
            return mSectionList;
        } catch (IOException e) {
            Log.w(TAG, "parse io fail:" + e.getMessage());
            return null;
        }
    }

    /**
     * Loops because InputStream.read may return fewer bytes than requested. Returns false if the
     * stream ends before data is full, leaving data partly filled.
     */
    private static boolean readFully(InputStream inputStream, byte[] data) throws IOException {
        int total = 0;
        while (total < data.length) {
            int count = inputStream.read(data, total, data.length - total);
            if (count == -1) {
                return false;
            }
            total += count;
        }
        return true;
    }

    /**
     * A null stream gives null, the same as a parse failure. Reading starts at the stream's
     * current position, and the stream is not closed here.
     */
    public static final List<JpegSection> parseStream(InputStream inputStream, boolean isJustXmp) {
        if (inputStream == null) {
            return null;
        }
        return parse(inputStream, isJustXmp);
    }
}
