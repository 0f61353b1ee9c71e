/*
 * Style with an optional corner image and color, both defaulting to null.
 */
package com.elneren.data.model.community

data class Hb3StyleModel(

    val cornerImg: String? = null,
    val color: String? = null,

)
