/*
 * A TextureView subclass that adds no behaviour of its own.
 */
package com.elneren.video.ui

import android.content.Context
import android.view.TextureView

class AdvTextureView(context: Context) : TextureView(context) {

}
