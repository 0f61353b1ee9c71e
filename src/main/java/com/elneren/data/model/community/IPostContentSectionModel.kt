/*
 * Common shape of a post section: nullable content plus nullable link config.
 */
package com.elneren.data.model.community

interface IPostContentSectionModel {
    val content: IPostContentModel?
    val linkContentConfig: LinkContentConfigModel?
}
