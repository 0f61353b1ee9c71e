/*
 * An empty interface with no members, so it places no requirements on implementers.
 */
package com.elneren.xiaoheihe.base.adapter.viewholderbinder

interface VHBFactory
