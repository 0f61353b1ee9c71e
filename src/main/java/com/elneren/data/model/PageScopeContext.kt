/*
 * Describes the page a service is placed on and decides whether another page context falls within
 * that placement. Each implementation answers matchPageScene for a candidate context. The global
 * object accepts anything. The route-path class requires a route-path candidate with an equal path
 * and matching params. The main-page class accepts only other main-page contexts. The route-path
 * methods first offer each call to Robust's PatchProxy and run their own body only when no patch
 * claims it.
 */
package com.elneren.data.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * description: 服务处于生效中的应用上下文信息
 */
interface PageScopeContext {
    /**
     * 页面路径
     */
    val pagePath: String?

    /**
     * 页面内核心参数 key-value pair
     */
    val params: Map<String, Any?>?

    /**
     * 判断是否处于服务投放的场景
     */
    fun matchPageScene(context: PageScopeContext?): Boolean

    /**
     * 全局，匹配任意场景
     */
    data object GlobalPageScopeContext : PageScopeContext {
        /**
         * Patch hook field; matchPageScene in this object returns true without consulting it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override val pagePath: String? = null
        override val params: Map<String, String>? = null
        /**
         * Accepts every context, null included.
         */
        override fun matchPageScene(context: PageScopeContext?): Boolean {
            return true
        }
    }

    open class RoutePathPageScopeContext(
        override val pagePath: String,
        override val params: Map<String, Any?>?
    ) : PageScopeContext {

        /**
         * Only a RoutePathPageScopeContext candidate can match. A MainPageScopeContext whose path
         * is "home" gives false even against a route context with path "home".
         */
        override fun matchPageScene(context: PageScopeContext?): Boolean {
            // When a loaded patch reports isSupported, its result replaces the body below; the two
            // helpers use the same guard.
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 3704, arrayOf<Class<*>>(PageScopeContext::class.java), Boolean::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            if (context != null && context is RoutePathPageScopeContext) {
                // Both helpers run on this placement with the candidate's values, so subclasses
                // can change matching by overriding them. The && skips the params check once the
                // paths differ.
                return matchPageSceneByPath(context.pagePath) && matchPageSceneByParams(context.params)
            }
            return false
        }

        open fun matchPageSceneByPath(path: String?): Boolean {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(path), this, changeQuickRedirect, false, 3705, arrayOf<Class<*>>(String::class.java), Boolean::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // Exact string equality; a null candidate path never matches, since pagePath is
            // non-null.
            return path == pagePath
        }

        /**
         * 自身参数为空时视为匹配；否则要求自身每个参数都与传入参数中同名的值相等
         */
        open fun matchPageSceneByParams(params: Map<String, Any?>?): Boolean {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 3706, arrayOf<Class<*>>(Map::class.java), Boolean::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as Boolean
            }
            // A placement with no params matches any candidate params, null included.
            if (this.params == null) return true
            if (params == null) return false
            var result = true
            // Only keys of this.params are checked, and values are compared with ==. Extra
            // candidate keys are ignored, and a missing key reads as null. Own {id=1} against
            // {id=1, tab=2} gives true, while Int 1 against String "1" gives false.
            this.params?.keys?.forEach {
                if (this.params?.get(it) != params[it]) {
                    result = false
                }
            }
            return result
        }
        companion object {
            /**
             * One hook shared by all instances and subclasses and passed to PatchProxy by the
             * three methods above.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class MainPageScopeContext(
        override val params: Map<String, Any?>? = null
    ) : PageScopeContext {
        /**
         * Fixed, so every main-page context reports the same path.
         */
        override val pagePath: String = PAGE_PATH

        override fun matchPageScene(context: PageScopeContext?): Boolean {
            // Params are ignored, so any two main-page contexts match whatever their params.
            return context is MainPageScopeContext
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            const val PAGE_PATH = "home"// 首页

            const val RESUME_FORM = "resume" //简历
        }
    }
}
