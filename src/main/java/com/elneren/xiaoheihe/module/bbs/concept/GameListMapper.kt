/*
 * An identity mapper that returns each tag string unchanged as a CharSequence.
 */
package com.elneren.xiaoheihe.module.bbs.concept

object GameListMapper : (String) -> CharSequence {
    override fun invoke(tag: String): CharSequence = tag
}
