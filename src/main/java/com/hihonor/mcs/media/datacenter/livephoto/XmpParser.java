package com.hihonor.mcs.media.datacenter.livephoto;

import java.nio.charset.StandardCharsets;

/** Reads the XMP packet of a JPEG APP1 segment. */
public final class XmpParser {
    /** APP1 payloads that carry XMP start with this namespace and a NUL byte. */
    private static final byte[] XMP_HEADER = "http://ns.adobe.com/xap/1.0/\0".getBytes(StandardCharsets.UTF_8);

    private XmpParser() {
    }

    public static boolean isXmpSection(byte[] data) {
        if (data == null || data.length < XMP_HEADER.length) {
            return false;
        }
        for (int i = 0; i < XMP_HEADER.length; i++) {
            if (data[i] != XMP_HEADER[i]) {
                return false;
            }
        }
        return true;
    }
}
