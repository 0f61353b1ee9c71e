/*
 * Bundles the context, adapter and optional xuid that Xbox view-holder binders receive as one
 * VHBParam.
 */
package com.elneren.xiaoheihe.module.game.xbox.viewholder

import android.content.Context
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.VHBParam

class XboxVHBParam(
        var context: Context,
        var adapter: RVCommonAdapter<*>,
        var xuid: String? = null //xbox id
) : VHBParam
