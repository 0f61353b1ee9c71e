package com.elneren.feature.feeds.page

/** A page that reports visits under the path of its page annotation. */
interface PageInfoProvider
