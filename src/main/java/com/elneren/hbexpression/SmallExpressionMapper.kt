/*
 * Replaces any keyboard option with the small-expression preset.
 */
package com.elneren.hbexpression

//提供小表情包
internal object SmallExpressionMapper : (EmoticonKeyboardOption) -> EmoticonKeyboardOption {

    private fun toSmallExpressionPack(option: EmoticonKeyboardOption): EmoticonKeyboardOption {
        // The input option is ignored, so none of its settings carry over.
        return EmoticonKeyboardOption.smallExpression()
    }

    override fun invoke(p1: EmoticonKeyboardOption): EmoticonKeyboardOption {
        return toSmallExpressionPack(p1)
    }
}
