/*
 * Supplies a fresh CompositeDisposable on every call, never a shared instance.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import io.reactivex.disposables.CompositeDisposable

val CompositeDisposableFactory: () -> CompositeDisposable = { CompositeDisposable() }
