package com.elneren.xiaoheihe.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputConfirmClickTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Dialog dialog = new Dialog(activity);
    private String confirmed;

    private EditText input(String text) {
        EditText input = new EditText(activity);
        input.setText(text);
        return input;
    }

    @Test
    public void urlWithoutSchemeGetsHttp() {
        EditText input = input("www.example.com");
        new UrlConfirmClickListener(activity, input, (d, text) -> confirmed = text, dialog).onClick(input);
        assertEquals("http://www.example.com", confirmed);
    }

    @Test
    public void pageAboveMaxIsRefused() {
        EditText input = input("11");
        new PageNumberConfirmClickListener(activity, input, 10, (d, text) -> confirmed = text, dialog).onClick(input);
        assertNull(confirmed);
    }
}
