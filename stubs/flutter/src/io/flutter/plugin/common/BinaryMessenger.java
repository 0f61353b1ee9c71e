package io.flutter.plugin.common;

/** Plain stand-in for the Flutter embedding's BinaryMessenger (not served by the registry): the link to Dart. */
public interface BinaryMessenger {
}
