/*
 * Callbacks for a share attempt; onError may receive a null throwable.
 */
package com.elneren.data.model.share

interface IShareListener {
    fun onStart(action: IAction.ShareAction)
    fun onResult(action: IAction.ShareAction)
    fun onError(throwable: Throwable?)
    fun onCancel()
}
