/*
 * An empty interface that declares no members, so implementing it adds no behaviour.
 */
package com.elneren.xiaoheihe.base.adapter

interface AdapterHelper
