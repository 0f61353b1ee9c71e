package com.elneren.hbcustomview.bannerview

import android.content.Context
import android.util.AttributeSet

/** The app's banner: pages that turn by themselves, with an indicator. */
class BannerViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.zhpan.bannerview.BannerViewPager<Any>(context, attrs)
