/*
 * Keeps routing extras for a UriRequest in one Bundle stored in a request field under a fixed key,
 * with typed getters and chainable setters over it. Getters go through getExtras and never create
 * the Bundle, so reading a request with no extras yields the default or null. Setters go through
 * getOrCreateExtras, which makes the Bundle on first write and stores it back so later reads find
 * it. Every setter returns the same request, so calls can be chained.
 */
package com.elneren.xiaoheihe.router.extras

import android.os.Bundle
import com.sankuai.waimai.router.core.UriRequest
import java.io.Serializable

/**
 * 获取 extra，不存在时新建一个并保存到 request 的字段中
 */
@Synchronized
private fun UriRequest.getOrCreateExtras(): Bundle =
    getField(Bundle::class.java, "com.sankuai.waimai.router.activity.intent_extra", null)
        ?: Bundle().apply { putField("com.sankuai.waimai.router.activity.intent_extra", this) }

/**
 * 获取所有 extra，未设置过时返回 null
 */
@Synchronized
private fun UriRequest.getExtras(): Bundle? =
    getField(Bundle::class.java, "com.sankuai.waimai.router.activity.intent_extra", null)

/**
 * The default comes back both when no Bundle exists and when the Bundle lacks the key. For
 * example, getIntExtra("page", 1) on a fresh request returns 1 and creates no Bundle.
 */
public fun UriRequest.getIntExtra(name: String, defaultValue: Int): Int =
    getExtras()?.getInt(name, defaultValue) ?: defaultValue

public fun UriRequest.getBooleanExtra(name: String, defaultValue: Boolean): Boolean =
    getExtras()?.getBoolean(name, defaultValue) ?: defaultValue

/**
 * Returns null when the Bundle is missing, when the key is absent, or when the stored value is
 * null.
 */
public fun UriRequest.getSerializableExtra(name: String): Serializable? =
    getExtras()?.getSerializable(name)

public fun UriRequest.getStringExtra(name: String): String? =
    getExtras()?.getString(name)

public fun UriRequest.getLongExtra(name: String, defaultValue: Long): Long =
    getExtras()?.getLong(name, defaultValue) ?: defaultValue

public fun UriRequest.putExtra(name: String?, value: Bundle?): UriRequest =
    apply { getOrCreateExtras().putBundle(name, value) }

public fun UriRequest.putExtra(name: String?, value: Serializable?): UriRequest =
    apply { getOrCreateExtras().putSerializable(name, value) }

/**
 * For a String argument, Kotlin picks this overload as the most specific, ahead of the
 * CharSequence and Serializable ones.
 */
public fun UriRequest.putExtra(name: String?, value: String?): UriRequest =
    apply { getOrCreateExtras().putString(name, value) }


public fun UriRequest.putExtra(name: String?, value: CharSequence?): UriRequest =
    apply { getOrCreateExtras().putCharSequence(name, value) }

public fun UriRequest.putExtra(name: String?, value: android.os.Parcelable?): UriRequest =
    apply { getOrCreateExtras().putParcelable(name, value) }

public fun UriRequest.putExtra(name: String?, value: ByteArray?): UriRequest =
    apply { getOrCreateExtras().putByteArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: CharArray?): UriRequest =
    apply { getOrCreateExtras().putCharArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: DoubleArray?): UriRequest =
    apply { getOrCreateExtras().putDoubleArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: FloatArray?): UriRequest =
    apply { getOrCreateExtras().putFloatArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: IntArray?): UriRequest =
    apply { getOrCreateExtras().putIntArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: LongArray?): UriRequest =
    apply { getOrCreateExtras().putLongArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: Array<CharSequence?>?): UriRequest =
    apply { getOrCreateExtras().putCharSequenceArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: Array<String?>?): UriRequest =
    apply { getOrCreateExtras().putStringArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: ShortArray?): UriRequest =
    apply { getOrCreateExtras().putShortArray(name, value) }

public fun UriRequest.putExtra(name: String?, value: BooleanArray?): UriRequest =
    apply { getOrCreateExtras().putBooleanArray(name, value) }

/**
 * A null argument leaves the request untouched and creates no Bundle. Otherwise every entry is
 * copied in, replacing keys of the same name.
 */
public fun UriRequest.putExtras(extras: Bundle?): UriRequest =
    apply { extras?.let { getOrCreateExtras().putAll(it) } }

/**
 * Flags go into their own request field, not into the extras Bundle, so getIntExtra cannot read
 * them back.
 */
public fun UriRequest.setIntentFlags(flags: Int): UriRequest =
    apply { putField("com.sankuai.waimai.router.activity.flags", flags) }
