/*
 * Holds one profile entry with nullable title, description, picture and protocol strings, plus an
 * optional nested red-point record of a key and alert time; both classes use Java serialization.
 */
package com.elneren.xiaoheihe.bean.account

import java.io.Serializable

data class ProfileEntryItemObj(
    var title: String? = null,
    var desc: String? = null,
    var pic: String? = null,
    var protocol: String? = null,
    var red_point: ProfileEntryRedPointObj? = null,
) : Serializable {

    data class ProfileEntryRedPointObj(
        var key: String? = null,
        var alert_at: String? = null,
    ) : Serializable {
        companion object {
            /**
             * Fixed UID: changing it makes previously serialized instances fail to deserialize.
             */
            private const val serialVersionUID: Long = 761938766850559251L
        }
    }

    companion object {
        /**
         * Separate UID from the nested class; each class is versioned on its own.
         */
        private const val serialVersionUID: Long = 2226305353084774797L
    }
}
