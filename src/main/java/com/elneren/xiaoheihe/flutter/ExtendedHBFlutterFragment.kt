/*
 * Declares one top-level string constant whose value is on_touch.
 */
package com.elneren.xiaoheihe.flutter

const val ON_TOUCH = "on_touch"
