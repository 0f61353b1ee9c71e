/*
 * Sizes a TextureView to a video according to a ScaleType, and can separately apply a transform
 * matrix so the content covers the view. setVideoSize and setScreenScale store state and call
 * requestLayout. That reruns onMeasure, which derives the measured size from the stored video
 * size, the mode and the measure specs. At 90 or 270 degrees of rotation the two specs are swapped
 * first. transformVideo works apart from that path: it takes its own video dimensions and changes
 * only the content transform.
 */
package com.elneren.xiaoheihe.view.temp

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import android.view.View

class TResizableTextureView : TextureView {

    /**
     * Zero until setVideoSize is called. With zero, DEFAULT and CENTER_CROP keep the
     * getDefaultSize result, while ORIGINAL measures to 0x0.
     */
    private var mVideoWidth = 0
    private var mVideoHeight = 0
    var screenType: ScaleType = ScaleType.DEFAULT
    /**
     * Holds the matrix last passed to setTransform; transformVideo compares against it to skip
     * repeat work.
     */
    private var mMatrix: Matrix? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Returns early until the view has a nonzero size. TextureView stretches content to the view,
     * so preScale first undoes that stretch back to video pixels, and preTranslate centers the
     * result. postScale then enlarges it about the center by the larger ratio, making it cover the
     * view. Example: view 1000x500 and video 500x500 give scale max(2,1)=2, so x spans [0,1000]
     * and y spans [-250,750], cropping top and bottom.
     */
    fun transformVideo(videoWidth: Int, videoHeight: Int) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        if (viewHeight == 0F || viewWidth == 0F) {
            return
        }
        // The first call always proceeds because mMatrix is null. Later calls stop when the stored
        // matrix equals the view's current matrix property.
        if (mMatrix != null && mMatrix == matrix) {
            return
        }

        val scale = Math.max(viewWidth / videoWidth, viewHeight / videoHeight)
        mMatrix = Matrix(matrix)
        mMatrix!!.preTranslate((viewWidth - videoWidth) / 2f, (viewHeight - videoHeight) / 2f)
        mMatrix!!.preScale(videoWidth / viewWidth, videoHeight / viewHeight)
        mMatrix!!.postScale(scale, scale, (width / 2).toFloat(), viewHeight / 2)
        Log.d("cqtest", "matrix: $mMatrix")
        setTransform(mMatrix)
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var tWidthMeasureSpec = widthMeasureSpec
        var tHeightMeasureSpec = heightMeasureSpec
        // A sideways rotation swaps the specs, so the width and height limits apply to the rotated
        // content.
        if (rotation == 90f || rotation == 270f) {
            val temp = tWidthMeasureSpec
            tWidthMeasureSpec = tHeightMeasureSpec
            tHeightMeasureSpec = temp
        }
        // getDefaultSize returns the video size for UNSPECIFIED and the spec size for AT_MOST or
        // EXACTLY.
        var width = View.getDefaultSize(mVideoWidth, tWidthMeasureSpec)
        var height = View.getDefaultSize(mVideoHeight, tHeightMeasureSpec)

        when (screenType) {
            ScaleType.ORIGINAL -> {
                width = mVideoWidth
                height = mVideoHeight
            }
            ScaleType.RATIO_16_9 -> {
                // Integer division truncates before multiplying. For example, width 1080 gives
                // 1080/16=67, then 67*9=603 rather than 607.
                var h = width / 16 * 9
                if (height > h) {
                    height = h
                } else {
                    h = height / 9 * 16
                    width = h
                }
            }
            ScaleType.RATIO_4_3 -> {
                var h = width / 4 * 3
                if (height > h) {
                    height = h
                } else {
                    h = height / 3 * 4
                    width = h
                }
            }
            ScaleType.FILL -> {
                // the (possibly swapped) measure specs are passed on as they are
                width = tWidthMeasureSpec
                height = tHeightMeasureSpec
            }
            ScaleType.CENTER_CROP -> {
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    // Compares cross products to avoid division, then grows one side so the view
                    // covers the space. Example: video 1920x1080 in a 1080x1920 box gives
                    // 1920*1920 > 1080*1080, so width becomes 1920*1920/1080=3413.
                    if (mVideoWidth * height > width * mVideoHeight) {
                        width = height * mVideoWidth / mVideoHeight
                    } else if (mVideoWidth * height < width * mVideoHeight) {
                        height = width * mVideoHeight / mVideoWidth
                    }
                }
            }
            ScaleType.DEFAULT -> {
                // keep the video aspect ratio within the limits of the measure specs
                if (mVideoWidth > 0 && mVideoHeight > 0) {
                    val widthSpecMode = View.MeasureSpec.getMode(tWidthMeasureSpec)
                    val widthSpecSize = View.MeasureSpec.getSize(tWidthMeasureSpec)
                    val heightSpecMode = View.MeasureSpec.getMode(tHeightMeasureSpec)
                    val heightSpecSize = View.MeasureSpec.getSize(tHeightMeasureSpec)
                    // With both sides exact, one side shrinks to fit the video ratio. Example: a
                    // 1080x1080 spec with a 1920x1080 video gives height 1080*1080/1920=607.
                    if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                        width = widthSpecSize
                        height = heightSpecSize
                        if (mVideoWidth * height < width * mVideoHeight) {
                            width = mVideoWidth * height / mVideoHeight
                        } else if (mVideoWidth * height > width * mVideoHeight) {
                            height = mVideoHeight * width / mVideoWidth
                        }
                    } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                        width = widthSpecSize
                        height = mVideoHeight * width / mVideoWidth
                        if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                            height = heightSpecSize
                        }
                    } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                        height = heightSpecSize
                        width = mVideoWidth * height / mVideoHeight
                        if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                            width = widthSpecSize
                        }
                    } else {
                        // With neither side exact, the size starts from the video size. It is
                        // clamped to an AT_MOST height first and then to an AT_MOST width, and
                        // each clamp rescales the other side to keep the ratio.
                        width = mVideoWidth
                        height = mVideoHeight
                        if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                            height = heightSpecSize
                            width = height * mVideoWidth / mVideoHeight
                        }
                        if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                            height = mVideoHeight * widthSpecSize / mVideoWidth
                            width = widthSpecSize
                        }
                    }
                }
            }
        }
        setMeasuredDimension(width, height)
    }

    /**
     * 设置屏幕缩放类型
     */
    fun setScreenScale(type: ScaleType) {
        this.screenType = type
        requestLayout()
    }

    /**
     * 设置视频尺寸，用于算法计算尺寸，注意不是surfaceView的尺寸
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    fun setVideoSize(width: Int, height: Int) {
        mVideoWidth = width
        mVideoHeight = height
        // requestLayout reruns onMeasure with the new size. The content transform from
        // transformVideo is not recomputed here.
        requestLayout()
    }

}
