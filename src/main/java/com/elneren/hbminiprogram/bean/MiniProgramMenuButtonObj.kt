/*
 * Serializable menu-button entry with nullable type, title, icon and protocol.
 */
package com.elneren.hbminiprogram.bean

import java.io.Serializable

data class MiniProgramMenuButtonObj (
    var type: String?,
    var title: String?,
    var icon: String?,
    var protocol: String?
): Serializable
