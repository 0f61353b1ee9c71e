/*
 * Declares a stateless singleton with no members, usable as a marker.
 */
package com.elneren.core.rustcore.runtime

object NoPointer
