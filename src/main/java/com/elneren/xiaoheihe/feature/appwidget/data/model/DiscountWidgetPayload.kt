/*
 * Holds the data a discount widget shows: a list of game entries, each nesting a price object, an
 * ixrilin_price object with optional coupon details, and hot tags. The classes are immutable data
 * classes with no logic, nested so data reads top-down from DiscountWidgetPayload to
 * GameCouponObj.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.model

/**
 * An empty list is the default, so a payload built without entries is valid and holds no games.
 */
data class DiscountWidgetPayload(
    val list: List<GameDiscountObj> = emptyList()
)  {
    /**
     * Every field except is_free has a default, so is_free must be given whenever an entry is
     * constructed; missing text fields stay null and missing lists stay empty.
     */
    data class GameDiscountObj(
        val follow_num: String? = null,
        val platforms_url: List<String> = emptyList(),
        val game_icon: String? = null,
        val platforms: List<String> = emptyList(),
        val ixrilin_price: GameHBPriceObj? = null,
        val product_type_desc: String? = null,
        val game_img: String? = null,
        val game_src: String? = null,
        val product_name: String? = null,
        val product_intro: String? = null,
        val h_src: String? = null,
        val is_free: Boolean,
        val background: String? = null,
        val product_type: Int = 0,
        val game_type: String? = null,
        val game_name: String? = null,
        val appid: String? = null,
        val hot_tags: List<GameTagObj> = emptyList(),
        val price: GamePriceObj? = null,
    ) {
        /**
         * All three fields are optional and default to null.
         */
        data class GameTagObj(
            val filter_head: String? = null,
            val key: String? = null,
            val desc: String? = null,
        )

        /**
         * Prices and discounts are kept as strings, not numbers, so any arithmetic needs parsing
         * first; is_free and super_lowest have no default and must be supplied.
         */
        data class GamePriceObj(
            val is_lowest: String? = null,
            val initial: String? = null,
            val is_free: Boolean,
            val current: String? = null,
            val discount: String? = null,
            val lowest_price_raw: String? = null,
            val lowest_price: String? = null,
            val new_lowest: String? = null,
            val super_lowest: Boolean,
            val lowest_discount: String? = null,
        )

        /**
         * has_sl is the only required field; discount_show_on_image and style default to 0.
         */
        data class GameHBPriceObj(
            val discount_show_on_image: Int = 0,
            val is_lowest: String? = null,
            val discount: String? = null,
            val original_coin: String? = null,
            val style: Int = 0,
            val has_sl: Boolean,
            val end_time: String? = null,
            val new_lowest: String? = null,
            val coupon_info: GameCouponObj? = null,
        ) {
            /**
             * available_coupon_num must be passed explicitly, unlike type, which defaults to 0.
             */
            data class GameCouponObj(
                val coupon_desc: String? = null,
                val title: String? = null,
                val type: Int = 0,
                val available_coupon_num: Int,
                val sub_title: String? = null,
                val max_reduce: String? = null,
                val value: String? = null,
                val primary_id: String? = null,
                val final_price: String? = null,
                val coupon_protocol: String? = null,
                val source_cate: String? = null,
            )
        }
    }
}
