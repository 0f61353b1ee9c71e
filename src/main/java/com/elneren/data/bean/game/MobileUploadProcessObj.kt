/*
 * Serializable data holder pairing a nullable state string with a nullable message string.
 */
package com.elneren.data.bean.game

import java.io.Serializable

data class MobileUploadProcessObj(
    var state: String?,

    var message: String?,

) : Serializable {
}
