/*
 * Combines image and report models; enableEmpty defaults to false.
 */
package com.elneren.data.model.share

interface SaveImageModel: ImageModel, ReportModel {
    val enableEmpty: Boolean
        get() = false
}
