/*
 * Callbacks for reading search input and reporting completed searches and result interaction.
 */
package com.elneren.xiaoheihe.module.search

interface SearchEventListener {
    fun getEditTextContent(): String?
    fun onSearchCompleted(keyword: String?)
    fun onSearchResultInteracted()
}
