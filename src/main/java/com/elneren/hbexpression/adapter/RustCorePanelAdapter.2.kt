package com.elneren.hbexpression.adapter

import com.elneren.core.rustcore.generated.EmoticonKeyboardItemViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardPanelStyle
import com.elneren.core.rustcore.generated.EmoticonKeyboardPanelViewModel
import com.elneren.core.rustcore.generated.EmoticonKeyboardSectionKind
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun buildPanelRows(
    panel: EmoticonKeyboardPanelViewModel,
    imagePathResolver: (EmoticonKeyboardItemViewModel) -> String = { it.imageUrl },
): List<PanelRow> {
    // When PatchProxy reports the call as supported, its result is returned instead of running the
    // body.
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(panel, imagePathResolver), null, changeQuickRedirect, true, 17615, arrayOf<Class<*>>(EmoticonKeyboardPanelViewModel::class.java, Function1::class.java), List::class.java)
    if (proxyResult.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return proxyResult.result as List<PanelRow>
    }
    val recentLimit = recentItemLimit(panel.style)
    return buildList {
        panel.sections.forEach { section ->
            if (panel.style != EmoticonKeyboardPanelStyle.BIG && !section.title.isNullOrBlank()) {
                add(PanelRow.SectionRow(section.title ?: ""))
            }
            if (panel.style == EmoticonKeyboardPanelStyle.FAVORITE) {
                // FAVORITE panels put an add row, keyed by section id, ahead of each section's
                // items.
                add(PanelRow.AddRow(section.id))
            }
            val items = when (section.kind) {
                // Only RECENT sections are cut: 7 items for MIXED, 4 otherwise. A shorter list
                // stays whole.
                EmoticonKeyboardSectionKind.RECENT -> section.items.take(recentLimit)
                else -> section.items
            }
            items.forEach { item ->
                add(
                    PanelRow.EmoticonRow(
                        item = item,
                        sectionKind = section.kind,
                        imagePath = imagePathResolver(item),
                    ),
                )
            }
        }
    }
}

/** Maximum number of items shown in a recent section for the given panel style. */
fun recentItemLimit(panelStyle: EmoticonKeyboardPanelStyle): Int {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(panelStyle), null, changeQuickRedirect, true, 17617, arrayOf<Class<*>>(EmoticonKeyboardPanelStyle::class.java), Int::class.javaPrimitiveType)
    if (proxyResult.isSupported) {
        return proxyResult.result as Int
    }
    return when (panelStyle) {
        EmoticonKeyboardPanelStyle.MIXED -> MIXED_ITEM_LIMIT
        EmoticonKeyboardPanelStyle.FAVORITE,
        EmoticonKeyboardPanelStyle.BIG,
        -> COMPACT_ITEM_LIMIT
    }
}

internal fun isSameRow(oldRow: PanelRow, newRow: PanelRow): Boolean {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(oldRow, newRow), null, changeQuickRedirect, true, 17618, arrayOf<Class<*>>(PanelRow::class.java, PanelRow::class.java), Boolean::class.javaPrimitiveType)
    if (proxyResult.isSupported) {
        return proxyResult.result as Boolean
    }
    return when {
        // Rows of different types never match. Emoticon rows match on item key plus section kind,
        // so one item in two sections gives two distinct rows.
        oldRow is PanelRow.SectionRow && newRow is PanelRow.SectionRow -> oldRow.title == newRow.title
        oldRow is PanelRow.AddRow && newRow is PanelRow.AddRow -> oldRow.id == newRow.id
        oldRow is PanelRow.EmoticonRow && newRow is PanelRow.EmoticonRow ->
            oldRow.item.key == newRow.item.key && oldRow.sectionKind == newRow.sectionKind

        else -> false
    }
}

private const val MIXED_ITEM_LIMIT = 7
private const val COMPACT_ITEM_LIMIT = 4
