package com.elneren.feature.feeds.view.itemview

import android.widget.TextView
import com.elneren.common.view.community.font.FontUtils

/** The text's font style by number, as FontUtils sets it (2 for the feed's counts). */
fun TextView.applyTextStyle(style: Int) = FontUtils.setFontStyle(this, style)
