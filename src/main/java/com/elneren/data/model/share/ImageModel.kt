/*
 * Forwardable model adding an image path that defaults to null.
 */
package com.elneren.data.model.share

interface ImageModel: IForwardModel {
    val imgPath: String?
        get() = null
}
