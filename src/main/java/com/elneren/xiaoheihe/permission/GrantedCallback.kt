/*
 * Callback with one no-argument method that reports a result.
 */
package com.elneren.xiaoheihe.permission

interface GrantedCallback {

    fun onResult()
}
