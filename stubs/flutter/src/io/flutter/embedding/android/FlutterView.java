package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

/** Plain stand-in for Flutter's FlutterView (library not served): an empty frame. */
public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
