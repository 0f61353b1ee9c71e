package com.elneren.xiaoheihe

import androidx.compose.runtime.Composable

/**
 * A val on an object, so every activity creation gets the same lambda instance.
 */
object ComposableSingletons {
   // Content shown by ComposeTestActivity
   val testContent: @Composable () -> Unit = { ComposeTestContent() }
}
