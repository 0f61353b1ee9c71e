/*
 * Turns the rust-core emoticon packs model into the data layer's EmojiCatalog. Each pack is copied
 * into an EmojiGroup and each emoticon into an EmojiEntry, field by field, with kind values turned
 * into strings. The model is read through a provider function, so each loadCatalog call takes the
 * current snapshot. The injected constructor reads the driver's current value; the primary
 * constructor lets a fixed model be passed in directly.
 */
package com.elneren.xiaoheihe.emoji

import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.core.rustcore.generated.EmoticonPacksModel
import com.elneren.data.emoji.EmojiCatalog
import com.elneren.data.emoji.EmojiConfigSource
import com.elneren.data.emoji.EmojiEntry
import com.elneren.data.emoji.EmojiGroup
import javax.inject.Inject

class HBRustCoreEmoticonConfigSource(
    private val modelProvider: () -> EmoticonPacksModel,
) : EmojiConfigSource {
    @Inject
    constructor(driver: HBRustCoreEmoticonDriver) : this(
        modelProvider = { driver.emoticonPacksModel().value },
    )

    /**
     * Builds a new catalog on every call with nothing kept between calls, preserving the model's
     * order of packs and emoticons.
     */
    override fun loadCatalog(): EmojiCatalog {
        val model = modelProvider()
        return EmojiCatalog(
            version = model.version,
            groups = model.packs.map { pack ->
                EmojiGroup(
                    code = pack.groupCode,
                    name = pack.groupName,
                    expressionPackName = pack.expressionPackName,
                    type = pack.kind.toString(),
                    groupImagePath = pack.groupImg,
                    sourceUrl = pack.sourceUrl,
                    emojis = pack.emoticons.map { emoticon ->
                        EmojiEntry(
                            code = emoticon.code,
                            name = emoticon.name,
                            imagePath = emoticon.img,
                            type = emoticon.kind.toString(),
                            keyboardHide = emoticon.keyboardHide,
                        )
                    },
                )
            },
        )
    }
}
