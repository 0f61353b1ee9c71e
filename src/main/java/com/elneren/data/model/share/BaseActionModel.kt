package com.elneren.data.model.share

/**
 * share action类型
 */
interface BaseActionModel
