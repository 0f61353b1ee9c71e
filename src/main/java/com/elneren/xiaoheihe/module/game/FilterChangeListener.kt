/*
 * When the filter selector changes, reapplies the filters and reloads the data, but only if the
 * current filters differ from the map given at construction.
 */
package com.elneren.xiaoheihe.module.game

import com.elneren.xiaoheihe.module.component.FilterSelector
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FilterChangeListener(private val map: HashMap<String, String>?, private val fragment: GamePublishCalendarFragment) : FilterSelector.OnSelectionChangedListener {

    override fun onFilterChanged() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43063, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // != compares map contents, so an unchanged selection triggers nothing, and a null map
        // differs from any non-null result.
        if (map != fragment.getCurrentFilters()) {
            fragment.applyFilters()
            fragment.reloadData()
        }
    }

    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
