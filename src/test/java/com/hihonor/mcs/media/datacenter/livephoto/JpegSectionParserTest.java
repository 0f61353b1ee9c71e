package com.hihonor.mcs.media.datacenter.livephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JpegSectionParserTest {
    private static byte[] jpeg(String app1) {
        byte[] payload = app1.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF); out.write(0xD8); out.write(0xFF); out.write(0xE1);
        out.write((payload.length + 2) >> 8); out.write((payload.length + 2) & 0xFF);
        out.write(payload, 0, payload.length);
        out.write(0xFF); out.write(0xDA); out.write(0);
        return out.toByteArray();
    }

    @Test
    public void xmpOnlyParseFindsTheXmpApp1() {
        List<JpegSection> xmp = JpegSectionParser.parseStream(new ByteArrayInputStream(jpeg("http://ns.adobe.com/xap/1.0/\0<x/>")), true);
        assertEquals(1, xmp.size());
        assertEquals(0xE1, xmp.get(0).getMarker());
        // An APP1 that is not XMP (Exif) is skipped, and reaching the image data ends with null.
        assertNull(JpegSectionParser.parseStream(new ByteArrayInputStream(jpeg("Exif\0\0")), true));
    }
}
