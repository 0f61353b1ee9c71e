/*
 * Serves account popup data: popup configs and mall config come from two network data sources, and
 * a per-user record of popups already shown lives in a database data source. The three network
 * methods hand back data-source results, with one narrowed to its first config. After a popup is
 * shown, insertShownPopup stores its popid with the config's instantShow flag, and the two query
 * methods read records back using that same flag.
 */
package com.elneren.common.common.repository

import com.google.gson.JsonObject
import com.elneren.common.common.accountpopup.PopupBizType
import com.elneren.common.common.datasource.AccountNetworkDataSource
import com.elneren.common.common.datasource.RetrofitMallNetworkDataSource
import com.elneren.common.common.datasource.UserCommonDbDataSource
import com.elneren.data.model.AccountPopupConfig
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.common.common.hbdomainevent.DomainEvent
import javax.inject.Inject

/**
 * Account相关 对外数据获取接口 (Repository层)
 */
class AccountRepository @Inject constructor(
    private val accountNetworkDataSource: AccountNetworkDataSource,
    private val retrofitMallNetworkDataSource: RetrofitMallNetworkDataSource,
    private val userCommonDbDataSource: UserCommonDbDataSource
) {
    /**
     * 获取弹窗配置列表
     */
    suspend fun getAccountPopupConfigs(): List<AccountPopupConfig>? {
        return accountNetworkDataSource.getAccountPopupConfigV2()
    }

    /**
     * 获取datasource中所有配置的弹窗列表
     */
    suspend fun fetchAccountPopupConfigs(refresh: Boolean): List<AccountPopupConfig>? {
        // Same source call as getAccountPopupConfigs, with the refresh choice passed through.
        return accountNetworkDataSource.getAccountPopupConfigV2(refresh)
    }

    /**
     * 获取指定弹窗类型当前的第一个弹窗配置, 没有则返回null
     */
    suspend fun getAccountPopupConfigForNow(
        type: PopupBizType,
        configJson: JsonObject?,
        domainEvent: DomainEvent
    ): AccountPopupConfig? {
        // Only the first match is kept; an empty result from the data source becomes null.
        return accountNetworkDataSource.getAccountPopupConfigV2ForNow(type, configJson, domainEvent).firstOrNull()
    }

    /**
     * 获取商城配置数据
     */
    suspend fun getMallConfig(): JsonObject? {
        return retrofitMallNetworkDataSource.getNewComerNotifyJsonStr()
    }

    // popid 列表操作 (数据库)

    /**
     * 获取已经显示过的弹窗id列表
     */
    suspend fun getShownPopupsForUser(userId: String?, instantShow: Boolean = false): List<String?> {
        return if (userId.isNullOrEmpty()) {
            HBLog.v("[$TAG][getShownPopupsForUser] invalid params, userId: $userId")
            listOf()
        } else {
            // Each stored record is reduced to its popup id, so duplicates or order come from the
            // data source as is.
            userCommonDbDataSource.getPopupRecords(userId, instantShow).map { it.popupId }
        }
    }

    /**
     * 判断是否显示过该弹窗
     */
    suspend fun hasPopupShownForUser(userId: String?, popupId: String?, instantShow: Boolean = false): Boolean {
        // A missing user or popup id reports "not shown" without touching the database.
        return if (userId.isNullOrEmpty() || popupId.isNullOrEmpty()) {
            HBLog.v("[$TAG][hasPopupShownForUser] invalid params, userId: $userId, popupId: $popupId, instantShow: $instantShow")
            false
        } else {
            userCommonDbDataSource.hasPopupShownForUser(userId, popupId, instantShow)
        }
    }

    /**
     * 记录本次已显示的弹窗信息
     */
    suspend fun insertShownPopup(userId: String?, config: AccountPopupConfig?) {
        val configPopid = config?.popid
        // A null config yields a null popid, so it takes the log branch and nothing is recorded.
        if (userId.isNullOrEmpty() || configPopid.isNullOrEmpty()) {
            HBLog.v("[$TAG][insertShownPopup] invalid params, userId: $userId, popupId: $configPopid")
        } else {
            // The instantShow flag is stored with the id, so later lookups must pass the matching
            // flag.
            userCommonDbDataSource.recordPopupShown(userId, configPopid, config.instantShow)
        }
    }

    companion object {
        private const val TAG = "AccountRepository-dbg"
    }
}
