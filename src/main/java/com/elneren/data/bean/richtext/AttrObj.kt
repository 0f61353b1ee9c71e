package com.elneren.data.bean.richtext

import java.io.Serializable

/** One top-level attribute entry of a RichAttributeModelObj. */
class AttrObj : Serializable
