package com.elneren.common.view.swipe

/**
 * A view inside a swipe-to-close page that can take a swipe over for itself: a swipe in
 * [direction] starting at ([x], [y]) is handed to it instead of closing the page.
 */
interface SwipeHandoffTarget {
    fun shouldHandoffSwipe(direction: Int, x: Int, y: Int): Boolean
}
