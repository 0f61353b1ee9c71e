/*
 * Image-builder setup that loads the given thumbnail URL as a static, non-animated image.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import com.elneren.hbimage.image.ImageBuilder

/**
 * 加载缩略图
 */
class LoadThumbImage(private val thumbUrl: String) : (ImageBuilder) -> Unit {
    
    override fun invoke(imageBuilder: ImageBuilder) {
        imageBuilder.setUrl(thumbUrl)
        imageBuilder.setAnimated(false)
    }
}
