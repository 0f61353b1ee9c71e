/*
 * Serializable holder wrapping one nullable CollectionFolder so it can be passed or stored.
 */
package com.elneren.xiaoheihe.bean.bbs

import java.io.Serializable

data class AddCollectionFolder(var folder: CollectionFolder?) : Serializable
