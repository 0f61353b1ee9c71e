package com.elneren.data.bean.richtext

import java.io.Serializable

/** Common base of the rich layout models (stack, attributed text) in server JSON. */
abstract class BaseRichModelObj : Serializable
