package com.elneren.xiaoheihe

import com.elneren.hbcommon.base.BaseActivity

/**
 * Hilt's generated base of [MainSinglePageActivity] (no Hilt processor runs in this build): the page
 * injects no fields, so the base is the page base as it is.
 */
abstract class Hilt_MainSinglePageActivity : BaseActivity()
