package com.elneren.xiaoheihe.module.bbs.post

/** The post pages of this package name their base page without its package. */
typealias BasePostPageActivity = com.elneren.xiaoheihe.module.bbs.post.ui.activitys.BasePostPageActivity
