/*
 * Turns a main-page tab position into a switch event carrying an enabled flag. create looks up the
 * matching subclass constructor and returns null for any position not in the table.
 */
package com.elneren.common.common.hbdomainevent

import com.elneren.common.common.hbdomainevent.DomainEvent

sealed class MainFragmentSwitchDomainEvent private constructor(val enabled: Boolean) : DomainEvent {
    class PositionZeroEvent(enabled: Boolean) : MainFragmentSwitchDomainEvent(enabled)
    class PositionOneEvent(enabled: Boolean) : MainFragmentSwitchDomainEvent(enabled)
    class PositionThreeEvent(enabled: Boolean) : MainFragmentSwitchDomainEvent(enabled)
    class PositionFourEvent(enabled: Boolean) : MainFragmentSwitchDomainEvent(enabled)

    companion object {
        // 主页 tab 位置 -> 对应切换事件的构造函数
        private val positionMap = mapOf(
            0 to ::PositionZeroEvent,
            1 to ::PositionOneEvent,
            3 to ::PositionThreeEvent,
            4 to ::PositionFourEvent,
        )

        /**
         * For example, create(3, true) yields a PositionThreeEvent with enabled true, while
         * create(2, false) returns null because position 2 has no entry.
         */
        fun create(position: Int, enabled: Boolean): MainFragmentSwitchDomainEvent? {
            return positionMap[position]?.invoke(enabled)
        }
    }
}
