package com.lling.photopicker;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the PhotoPicker library's PhotoPickerActivity (com.lling.photopicker, no known
 * public coordinates). It has no picker screen, so it closes at once as if the user cancelled.
 */
public class PhotoPickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
