package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/** Plain stand-in for Flutter's FlutterEngine (library not served): no Dart VM runs behind it. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
