/*
 * A row-direction flexbox layout manager for content tags that turns incoming layout params into
 * flexbox params.
 */
package com.elneren.xiaoheihe.module.bbs.concept

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager

class ContentTagsLayoutManager(activity: AppCompatActivity) : FlexboxLayoutManager(activity, FlexDirection.ROW){
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        // RecyclerView params are matched before MarginLayoutParams because
        // RecyclerView.LayoutParams is a subclass of MarginLayoutParams. Swapping the branches
        // would send them through the other constructor. Anything else, including null, goes to
        // the superclass.
        return when (lp) {
            is RecyclerView.LayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
            is ViewGroup.MarginLayoutParams -> FlexboxLayoutManager.LayoutParams(lp)
            else -> super.generateLayoutParams(lp)
        }
    }
}
