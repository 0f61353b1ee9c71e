/*
 * Supplies the list of Gson type-adapter entries an implementer wants registered.
 */
package com.elneren.xiaoheihe.service

import com.elneren.xiaoheihe.bean.GsonTypeAdapterInfo

/**
 * Gson 转化注册接口
 **/
interface IGsonRegister {
    fun getRegisterList(): List<GsonTypeAdapterInfo>
}
