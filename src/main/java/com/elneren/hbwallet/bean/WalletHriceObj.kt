/*
 * Mutable holder for a nullable diamond amount and its description.
 */
package com.elneren.hbwallet.bean

data class WalletHriceObj constructor(
    var diamond: Double?,
    var desc: String?
)
