package com.elneren.hbexpression

import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver

// Collects the driver's pack flow into the keyboard fragment; the flow never completes
internal class PacksLoader(private val fragment: RustCoreEmoticonKeyboardFragment) {

    suspend fun load() {
        val packs = HBRustCoreEmoticonDriver.Companion.getInstance().packFlow()
        packs.collect(PacksCollector(fragment))
    }
}
