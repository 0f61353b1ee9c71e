package com.elneren.xiaoheihe.module.webview;

/** The name SplashActivity opens the privacy page with; same extras as WebActionActivity. */
public class NativeWebActionActivity extends WebActionActivity {
}
