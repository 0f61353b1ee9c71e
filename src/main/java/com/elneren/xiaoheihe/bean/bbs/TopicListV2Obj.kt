package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

/** Nested in another bean's answer; no code reads its fields. */
class TopicListV2Obj : Serializable
