/*
 * Runnable that sets overlay visibility before drawing. A zoomed holder hides both overlays and
 * returns. Otherwise the overlays are shown only when layoutOverlays returns true.
 */
package com.elneren.xiaoheihe.utils.imageviewer.ui

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

// Pre-draw task that hides the overlays while zoomed, otherwise lays them out and shows them
class PreDrawVisibilityUpdater(
    private val container: View,
    private val customizer: LivePhotoUICustomizer,
    private val holder: RecyclerView.ViewHolder,
    private val layoutLiveMark: FrameLayout?,
    private val layoutLiveVolume: FrameLayout?,
    private val isMuted: Boolean
) : Runnable {
    override fun run() {
        if (customizer.isZoomed(holder)) {
            customizer.hideOverlays(layoutLiveMark, layoutLiveVolume)
            return
        }
        if (customizer.layoutOverlays(holder, layoutLiveMark, layoutLiveVolume)) {
            layoutLiveMark?.visibility = View.VISIBLE
            // Either layout may be null and is then skipped. With isMuted false the volume overlay
            // is GONE, so it takes no space.
            layoutLiveVolume?.visibility = if (isMuted) View.VISIBLE else View.GONE
        }
    }
}
