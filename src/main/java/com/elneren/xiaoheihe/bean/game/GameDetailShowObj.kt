package com.elneren.xiaoheihe.bean.game

import java.io.Serializable

/** Nested in another bean's answer; no code reads its fields. */
class GameDetailShowObj : Serializable
