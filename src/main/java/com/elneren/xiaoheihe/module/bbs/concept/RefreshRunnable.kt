/*
 * Wraps renderer.updateIndicators() in a Runnable that can be queued and run later.
 */
package com.elneren.xiaoheihe.module.bbs.concept

/**
 * 执行 renderer.updateIndicators() 的 Runnable
 */
class RefreshRunnable(private val renderer: ConceptLinkContentRenderV2) : Runnable {
    
    override fun run() {
        renderer.updateIndicators()
    }
}
