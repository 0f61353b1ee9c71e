/*
 * Provides one shared, stateless function object. It maps a keyboard option to a copy with emoji
 * turned off.
 */
package com.elneren.hbexpression

/**
 * hideImgExpression 使用的选项变换：只关闭 enableEmoji，其余选项保持原值。
 */
internal object HideImgExpressionLambda : Function1<EmoticonKeyboardOption, EmoticonKeyboardOption> {
    override fun invoke(option: EmoticonKeyboardOption): EmoticonKeyboardOption {
        return option.copy(
            enableEmoji = false
        )
    }
}
