package com.elneren.hbcommon.analytics

/** The path under which a page reports its visits. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageName(val value: String)

/** Same as [PageName], named by its path. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PagePath(val path: String)

/** The page's visits are reported, under its route's path when it gives one. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class PageTrack(val path: String = "")
