package com.elneren.xiaoheihe.base;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. context, mContext and mActivity are three names the
 * subclasses and their listener parts use for the activity itself.
 */
public class BaseActivity extends AppCompatActivity {
    public final Context context = this;
    public final Context mContext = this;
    public final Activity mActivity = this;
}
