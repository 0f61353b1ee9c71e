/*
 * Serializable record of a web package's ids, source URL, package name and path.
 */
package com.elneren.xiaoheihe.bean

import java.io.Serializable

data class WebPackageObj constructor(
    var id: String?,
    var source_url: String?,
    var package_name: String?,
    var path: String?,
    var id_list: List<String>?
) : Serializable {
    /**
     * Appends id straight after package_name, so "pkg" and "7" give "pkg7"; a null package_name
     * gives "null7".
     */
    fun getRealName(id: String): String {
        return "$package_name$id"
    }

}
