/*
 * Turns any keyboard option into a copy that shows all packs, usable wherever an option-to-option
 * function is expected.
 */
package com.elneren.hbexpression

//提供所有表情包
internal object AllPackMapper : (EmoticonKeyboardOption) -> EmoticonKeyboardOption {

    private fun toAllPack(option: EmoticonKeyboardOption): EmoticonKeyboardOption {
        return option.copy(showAllPack = true)
    }

    override fun invoke(p1: EmoticonKeyboardOption): EmoticonKeyboardOption {
        return toAllPack(p1)
    }
}
