package com.elneren.accelworld

import android.view.View

// Runs the test block, then shows or hides the primary and secondary views through their callbacks.
fun DoABTest(isV1: Boolean, testBlock: ABTestBuilder.() -> Unit) {
    ABTestBuilder(isV1).apply {
        testBlock()

        // Runs after testBlock so it sees whatever the block configured; skipped when null.
        activeChecker?.invoke()

        primaryViews.onShown { it.visibility = View.VISIBLE }
        primaryViews.onHidden { it.visibility = View.GONE }
        secondaryViews.onShown { it.visibility = View.VISIBLE }
        secondaryViews.onHidden { it.visibility = View.GONE }
    }
}
