/*
 * Declares the five operations that AppCoreFfi implements by calling into the Rust object; each
 * takes plain values or bytes and returns the Rust reply as a ByteArray.
 */
package com.elneren.core.rustcore.runtime

public interface AppCoreFfiInterface {
    
    fun `dispatchLifecycle`(`event`: LifecycleEvent): kotlin.ByteArray
    
    fun `model`(): kotlin.ByteArray
    
    fun `resolve`(`permissionableId`: kotlin.UInt, `data`: kotlin.ByteArray): kotlin.ByteArray
    
    fun `update`(`data`: kotlin.ByteArray): kotlin.ByteArray
    
    fun `view`(): kotlin.ByteArray
    
    companion object
}
