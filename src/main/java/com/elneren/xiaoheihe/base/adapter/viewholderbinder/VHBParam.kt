/*
 * An empty interface with no members; implementers gain no required methods or properties.
 */
package com.elneren.xiaoheihe.base.adapter.viewholderbinder

interface VHBParam
