package com.elneren.hbuikit.utils

import com.elneren.hbutils.core.BaseApplication
import com.elneren.hbutils.utils.ViewUtils

object UiKitUtil {
    /**
     * A size the server gives as an expression, in px: numbers in dp (or "px"), "sw"/"screen_width"
     * for the screen's width in dp, with + - * / and brackets, e.g. "(sw-24)/3". Text that is no
     * such expression gives 0.
     */
    @JvmStatic
    fun parseExpression(expression: String): Int {
        val context = BaseApplication.getInstance()
        val density = context.resources.displayMetrics.density
        val screenDp = ViewUtils.getScreenWidth(context) / density.toDouble()
        val tokens = Regex("""\d+(\.\d+)?(dp|px)?|[a-z_]+|[-+*/()]""").findAll(expression.replace(" ", "")).map { it.value }.toList()
        var pos = 0
        fun peek() = tokens.getOrNull(pos)
        lateinit var sum: () -> Double
        fun atom(): Double {
            val t = tokens.getOrNull(pos++) ?: throw IllegalArgumentException(expression)
            return when {
                t == "(" -> sum().also { require(tokens.getOrNull(pos++) == ")") }
                t == "-" -> -atom()
                t == "sw" || t == "screen_width" -> screenDp
                t.endsWith("px") -> t.removeSuffix("px").toDouble() / density
                else -> t.removeSuffix("dp").toDouble()
            }
        }
        fun product(): Double {
            var v = atom()
            while (peek() == "*" || peek() == "/") v = if (tokens[pos++] == "*") v * atom() else v / atom()
            return v
        }
        sum = {
            var v = product()
            while (peek() == "+" || peek() == "-") v = if (tokens[pos++] == "+") v + product() else v - product()
            v
        }
        return runCatching {
            val v = sum()
            require(pos == tokens.size && tokens.joinToString("") == expression.replace(" ", ""))
            ViewUtils.dp2px(context, v.toFloat())
        }.getOrDefault(0)
    }
}
