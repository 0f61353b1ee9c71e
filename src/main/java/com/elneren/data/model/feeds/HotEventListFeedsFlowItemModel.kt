/*
 * Wraps an optional list of hot events as a feed item with content type 52, and takes its
 * identity, equality and hash from that list alone.
 */
package com.elneren.data.model.feeds

import com.elneren.data.bean.feeds.EventObj

data class HotEventListFeedsFlowItemModel(
    val eventList: List<EventObj>? = null,
) : IFeedsFlowItemModel {

    override val contentType: Int = 52

    // "<contentType>-<hash of the event list>", computed once
    override val uniqueItemModelId: String by lazy {
        buildString {
            // A null list appends "null", so the id reads 52-null.
            append(contentType, '-', eventList?.hashCode())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotEventListFeedsFlowItemModel) return false
        if (eventList != other.eventList) return false
        return true
    }

    override fun hashCode(): Int {
        return eventList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "HotEventListFeedsFlowItemModel(eventList=$eventList)"
    }
}
