package com.elneren.xiaoheihe.feature.appwidget.core

/** The app's home-screen widgets; [widgetKey] names one in caches, events and requests. */
enum class IxriLinWidgetType(val widgetKey: String) {
    USER_SIGN("user_sign"),
    STEAM_WALL("steam_wall"),
    ADD_TO_CART("add_to_cart"),
    DISCOUNT("discount"),
}
