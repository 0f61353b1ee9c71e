/*
 * Names downloaded files by hashing the URL, so a given URL always gets the same file name.
 */
package com.elneren.xiaoheihe.module.video;

import com.elneren.xiaoheihe.utils.HashUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;

class SaveUrlConverter implements ImageLoader.FileNameMapper {
    final SaveClickListener listener;

    SaveUrlConverter(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String map(String imageUrl) {
        return HashUtils.hash(imageUrl);
    }
}
