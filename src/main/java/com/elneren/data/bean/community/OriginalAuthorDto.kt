package com.elneren.data.bean.community

import java.io.Serializable

/** Author of the original post of a forward. */
class OriginalAuthorDto : Serializable
