package com.elneren.xiaoheihe.bean.news

import java.io.Serializable

/** Nested in another bean's answer; no code reads its fields. */
class QuestionGroupObj : Serializable
