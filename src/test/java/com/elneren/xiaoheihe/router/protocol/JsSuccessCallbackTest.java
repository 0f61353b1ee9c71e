package com.elneren.xiaoheihe.router.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsSuccessCallbackTest {
    private final WebView webView = new WebView(RuntimeEnvironment.getApplication());

    private void answer(String protocolJson) {
        new JsSuccessCallback(JsonUtils.fromJson(protocolJson, WebProtocolObj.class), webView).invoke("true");
    }

    @Test
    public void pageFunctionNamedInProtocolIsCalled() {
        answer("{\"protocol_type\":\"purchase\",\"jsfunc\":\"app.onDone\"}");
        assertEquals("app.onDone(true)", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void functionNameWithCodeIsRefused() {
        answer("{\"protocol_type\":\"purchase\",\"jsfunc\":\"alert(1)\"}");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
    }
}
