/*
 * Declares two boolean share options that every implementer must supply, since neither has a
 * default.
 */
package com.elneren.data.model.share

interface IShareConfigModel {
    val canCopyUrl: Boolean
    val onlyShareImage: Boolean
}
