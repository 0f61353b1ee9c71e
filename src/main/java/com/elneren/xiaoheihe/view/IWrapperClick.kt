/*
 * Declares a single no-argument click callback for implementers to supply.
 */
package com.elneren.xiaoheihe.view

interface IWrapperClick {
    fun click()
}
