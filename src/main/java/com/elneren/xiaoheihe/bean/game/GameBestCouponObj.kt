/*
 * Carries one optional final price string as a Java-serializable data object.
 */
package com.elneren.xiaoheihe.bean.game

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class GameBestCouponObj(var final_price: String? = null) : Serializable {
    companion object {
        /**
         * A fixed UID keeps deserialization from failing over a computed UID mismatch after class
         * edits.
         */
        private const val serialVersionUID = -5901614067221171878L
    }
}
