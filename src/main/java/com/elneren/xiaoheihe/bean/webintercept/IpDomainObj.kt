/*
 * Serializable pair of a domain and an IP address, both nullable.
 */
package com.elneren.xiaoheihe.bean.webintercept

import java.io.Serializable

data class IpDomainObj(var domain: String?, var ip: String?) : Serializable
