package com.elneren.data.model.share

/**
 * 转发 类型
 */
interface IForwardModel : BaseActionModel
