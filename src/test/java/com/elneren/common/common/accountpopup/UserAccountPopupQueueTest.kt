package com.elneren.common.common.accountpopup

import androidx.room.Room
import com.elneren.common.common.datasource.RetrofitAccountNetwork
import com.elneren.common.common.datasource.RetrofitMallNetworkDataSource
import com.elneren.common.common.datasource.UserCommonDbDataSource
import com.elneren.common.common.hbdomainevent.CommonDomainEvent
import com.elneren.common.common.hbdomainevent.PageDomainEvent
import com.elneren.common.common.repository.AccountRepository
import com.elneren.common.common.useraccount.UserAccountManager
import com.elneren.data.database.UserCommonDatabase
import com.elneren.data.model.AccountPopupConfig
import com.elneren.data.model.CommonActivityPageScope
import com.elneren.data.model.PageScopeContext
import com.elneren.hbcommon.network.ApiModule
import com.elneren.xiaoheihe.bean.account.User
import com.elneren.xiaoheihe.utils.AccountPopupPresenter
import com.elneren.xiaoheihe.utils.PrefsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pop-up queue's rules: what the user has seen, expiry, log-out, and the real-time pop-up types. */
@RunWith(RobolectricTestRunner::class)
class UserAccountPopupQueueTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UserCommonDatabase::class.java).build()
    private val repository = AccountRepository(
        RetrofitAccountNetwork { ApiModule() }, RetrofitMallNetworkDataSource { ApiModule() }, UserCommonDbDataSource(db)
    )
    private val manager = UserAccountPopupManager(repository, UserAccountManager(), AccountPopupPresenter(), CoroutineScope(SupervisorJob()))

    private fun popup(id: String, expired: Long = Long.MAX_VALUE) =
        AccountPopupConfig.ProtocolPopupConfig(id, "biz", false).apply { expiredTimestampMs = expired }

    @Test
    fun aSeenPopupIsNotQueuedAgainAnExpiredOneIsDroppedAndLogOutEmptiesTheQueue() = runBlocking {
        PrefsUtils.saveUser(User().apply { setLoginFlag(true); setUserid("7") })
        repository.insertShownPopup("7", popup("seen"))
        manager.handleNewPopupConfigLoaded(listOf(popup("seen"), popup("old", expired = 1000L), popup("new")))
        assertEquals(listOf("old", "new"), manager.popupConfigList.map { it.popid })
        with(manager) { popupConfigList.removeExpiredPopupConfigs(2000L) }
        assertEquals(listOf("new"), manager.popupConfigList.map { it.popid })
        manager.handlePopupEvent(CommonDomainEvent.LogoutEvent)
        assertTrue(manager.popupConfigList.isEmpty())
    }

    @Test
    fun aRealTimePopupAsksForTheTypeOfItsEvent() {
        val follow = manager.resolvePopupConfigNowQueryParams(CommonDomainEvent.FollowUserEvent("5"))!!
        assertEquals(PopupBizType.FOLLOW_USER, follow.first)
        assertEquals("5", follow.second!!.get("userid").asString)
        val page = { params: Map<String, Any?>? ->
            PageDomainEvent.PageEvent(CommonActivityPageScope(null, PageScopeContext.RoutePathPageScopeContext("/game", params)))
        }
        assertEquals(PopupBizType.LINK_POST to null, manager.resolvePopupConfigNowQueryParams(
            page(mapOf(UserAccountPopupManager.POPUP_CONFIG_NOW_BIZ_TYPE_KEY to PopupBizType.LINK_POST))))
        assertNull(manager.resolvePopupConfigNowQueryParams(page(null)))
    }
}
