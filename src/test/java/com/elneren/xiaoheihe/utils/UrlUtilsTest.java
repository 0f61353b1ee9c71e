package com.elneren.xiaoheihe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {
    @Test
    public void paramsAndImageLinks() {
        assertEquals("a b", UrlUtils.parseParams("https://x.example/p?h_src=a%20b&id=1").get("h_src"));
        assertNull(UrlUtils.parseParams(""));
        assertTrue(UrlUtils.isImageUrl("https://img.example/a/b.PNG?x=1"));
        assertFalse(UrlUtils.isImageUrl("https://img.example/a/b.html"));
        assertEquals("100%", UrlUtils.decode("100%"));
    }
}
