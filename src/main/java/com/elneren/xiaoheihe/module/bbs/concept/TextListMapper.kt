/*
 * An identity mapper that returns each text string unchanged as a CharSequence.
 */
package com.elneren.xiaoheihe.module.bbs.concept

object TextListMapper : (String) -> CharSequence {
    override fun invoke(text: String): CharSequence = text
}
