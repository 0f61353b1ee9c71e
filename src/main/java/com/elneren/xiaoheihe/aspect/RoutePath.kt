package com.elneren.xiaoheihe.aspect

/** The page path a screen reports itself under (e.g. "/bbs/link"). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RoutePath(val path: Array<String>)
