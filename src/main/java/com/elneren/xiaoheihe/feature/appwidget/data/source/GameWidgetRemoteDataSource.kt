/*
 * Fetches the data for four widget types and the live Steam status of friends. Each public fetch
 * builds a parameter map from a WidgetRequest with buildParams, calls one endpoint on service
 * inside execute, and gets back a WidgetResult tagged with the widget type, whether the call
 * succeeded, failed or threw. fetchFriendSignState works differently: it calls serviceNoPara
 * directly, writes the returned statuses into the caller's friend objects with mergeSteamStatus,
 * then sorts a copy with sortSteamStatus and keeps the first ten.
 */
package com.elneren.xiaoheihe.feature.appwidget.data.source

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SteamNativeListObj
import com.elneren.xiaoheihe.bean.account.SteamNativeObj
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.feature.appwidget.core.IxriLinWidgetType
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetRequest
import com.elneren.xiaoheihe.feature.appwidget.core.WidgetResult
import com.elneren.xiaoheihe.feature.appwidget.data.model.AddToCartWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.DiscountWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SignWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload
import com.elneren.xiaoheihe.feature.appwidget.data.model.SteamWallWidgetPayload.FriendObj
import com.elneren.xiaoheihe.feature.appwidget.data.network.GameWidgetApi
import com.elneren.xiaoheihe.feature.appwidget.data.network.GameWidgetServiceGenerator
import kotlin.coroutines.cancellation.CancellationException

/**
 * Holds no mutable state of its own. Both API instances are fixed at construction and default to
 * GameWidgetServiceGenerator, so tests can pass their own; serviceNoPara is used only for the
 * Steam player status call.
 */
@StabilityInferred(parameters = 1)
class GameWidgetRemoteDataSource(
    private val service: GameWidgetApi = GameWidgetServiceGenerator.service,
    private val serviceNoPara: GameWidgetApi = GameWidgetServiceGenerator.serviceNoPara,
) {
    /**
     * 执行 Widget API 调用，并将网络层异常收敛为 WidgetResult。
     */
    private suspend fun <T> execute(
        type: IxriLinWidgetType,
        block: suspend () -> Result<T>,
    ): WidgetResult<T> {
        // Any exception from block other than cancellation, including one from building the params, becomes isOk = false
        // with null data and status.
        return runCatching { block.invoke() }
            .fold(
                onSuccess = { result ->
                    if (!result.isOk) {
                        // The result payload is still passed through when isOk is false, and
                        // successful copies isOk, so callers should check successful before using
                        // the payload.
                        HBLog.v(
                            "[WidgetNetwork] api failed, type=$type, status=${result.status}, message=${result.msg}"
                        )
                    } else if (result.result == null) {
                        // An ok response with a null result is only logged; it still yields
                        // successful = true with a null payload.
                        HBLog.info(
                            "[WidgetNetwork] api result empty, type=$type, status=${result.status}, message=${result.msg}"
                        )
                    }
                    WidgetResult(
                        type = type,
                        payload = result.result,
                        status = result.status,
                        message = result.msg,
                        successful = result.isOk,
                    )
                },
                onFailure = { throwable ->
                    if (throwable is CancellationException) throw throwable
                    HBLog.warn("[WidgetNetwork] network error, type=$type, message=${throwable.message}", throwable)
                    WidgetResult(
                        type = type,
                        payload = null,
                        status = null,
                        message = throwable.message,
                        successful = false,
                    )
                },
            )
    }

    /**
     * 将玩家在线状态、正在玩的游戏、游戏 ID 合并到好友列表中
     * @param players API返回的玩家状态列表
     * @param friends 好友列表
     * @param startIndex 合并起始索引
     */
    private fun mergeSteamStatus(
        players: List<SteamNativeObj>?,
        friends: List<FriendObj?>?,
        startIndex: Int,
    ) {
        // Returns nothing and changes the friend objects in place; if either list is null, nothing
        // is changed.
        if (players == null || friends == null) return

        // A startIndex at or past friends.size gives an empty range. Each friend is found by a
        // linear search of players, so the cost is players times friends.
        for (i in startIndex until friends.size) {
            // 找到steamId相同的玩家状态
            val accountIndex = players.indexOfFirst { player ->
                TextUtils.equals(player.steamid, friends[i]?.steamid)
            }
            // A friend with no matching steamid keeps its earlier fields. TextUtils.equals treats
            // two nulls as equal, so a null-steamid friend matches the first null-steamid player.
            if (accountIndex != -1) {
                // If players contains a steamid more than once, only the first entry is merged.
                val player = players[accountIndex]
                val friend = friends[i]
                // 合并在线状态、游戏名称、游戏ID
                friend?.personastate = player.personastate?.toIntOrNull() ?: 0
                // Above, a null or non-numeric personastate becomes 0, which sortSteamStatus ranks
                // as offline. These two fields are copied as-is, so a null from the player clears
                // the friend's earlier value.
                friend?.gameextrainfo = player.gameextrainfo
                friend?.gameid = player.gameid
            }
        }
    }

    /**
     * 按照 游戏 > 在线 > 离线 的顺序排序 steam 好友状态
     * @param friends 合并状态后的好友列表
     */
    private fun sortSteamStatus(friends: List<FriendObj>): List<FriendObj> {
        // Priorities are 4, 2 and 0, and status2 - status1 puts the higher one first. Example: f1
        // is online with no game (2) and f2 is in a game (4), so 4 - 2 = 2 and f2 sorts before f1.
        // State 1 with an empty gameextrainfo ranks 2, the same as any other non-zero state.
        // sortedWith is stable, so friends of equal priority keep their input order, and the input
        // list is left unchanged.
        return friends.sortedWith { f1, f2 ->
            // 计算第一个好友的优先级
            val status1 = when {
                // 在游戏中
                f1?.personastate == 1 && !StringUtils.isEmpty(f1.gameextrainfo) -> 4
                // 离线
                f1?.personastate == 0 -> 0
                // 在线或其他状态
                else -> 2
            }
            // 计算第二个好友的优先级
            val status2 = when {
                // 在游戏中
                f2?.personastate == 1 && !StringUtils.isEmpty(f2.gameextrainfo) -> 4
                // 离线
                f2?.personastate == 0 -> 0
                // 在线或其他状态
                else -> 2
            }
            // 返回排序比较结果：优先级高的排在前面
            status2 - status1
        }
    }

    /**
     * 构建请求参数 Map，将 WidgetRequest 中的参数封装为网络请求格式。
     *
     * 构建逻辑：
     * 1. widgetId: 数值转整型字符串
     * 2. refresh: 需要刷新时为 "1"，否则不添加
     * 3. 额外参数直接复制
     *
     * @param request 业务请求对象，包含 Widget 配置和逻辑参数
     * @return 网络请求参数 Map
     */
    private fun buildParams(request: WidgetRequest): Map<String, String> {
        // A null widgetId leaves out widget_id, and a false refresh leaves out the key instead of
        // sending "0". extraParams is applied last, so any widget_id or refresh key in it
        // overrides the values set above.
        return buildMap {
            // 1. Widget ID 参数
            request.widgetId?.let { put("widget_id", it.toInt().toString()) }

            // 2. 刷新标志参数
            if (request.isRefresh) put("refresh", "1")

            // 3. 额外参数直接复制
            putAll(request.extraParams)
        }
    }

    /**
     * 获取加购数据（AddToCart Widget）。
     * 调用 getAddToCartWidget 接口。
     *
     * @param request 业务请求对象，包含 Widget ID、刷新标志等
     * @return 加购 Widget 的业务数据（AddToCartWidgetPayload）或错误信息
     */
    suspend fun fetchAddToCart(request: WidgetRequest): WidgetResult<AddToCartWidgetPayload> {
        return execute(
            type = IxriLinWidgetType.ADD_TO_CART,
            block = {
                val params = buildParams(request)
                service.getAddToCartWidget(params)
            },
        )
    }

    /**
     * 获取折扣数据（Discount Widget）。
     * 调用 getDiscountWidget 接口。
     *
     * @param request 业务请求对象，包含 Widget ID、刷新标志等
     * @return 折扣 Widget 的业务数据（DiscountWidgetPayload）或错误信息
     */
    suspend fun fetchDiscount(request: WidgetRequest): WidgetResult<DiscountWidgetPayload> {
        return execute(
            type = IxriLinWidgetType.DISCOUNT,
            block = {
                val params = buildParams(request)
                service.getDiscountWidget(params)
            },
        )
    }

    /**
     * 获取用户签到数据（UserSign Widget）。
     * 调用 getSignWidget 接口。
     *
     * @param request 业务请求对象，包含 Widget ID、刷新标志等
     * @return 签到 Widget 的业务数据（SignWidgetPayload）或错误信息
     */
    suspend fun fetchSign(request: WidgetRequest): WidgetResult<SignWidgetPayload> {
        return execute(
            type = IxriLinWidgetType.USER_SIGN,
            block = {
                val params = buildParams(request)
                service.getSignWidget(params)
            },
        )
    }

    /**
     * 获取 Steam 状态数据（Steam Wall Widget）。
     *
     * @param request 业务请求对象，包含 Widget ID、刷新标志等
     * @return Steam wall Widget 的业务数据（SteamWallWidgetPayload）或错误信息
     */
    suspend fun fetchSteamWall(request: WidgetRequest): WidgetResult<SteamWallWidgetPayload> {
        // Only the type tag and the endpoint differ from the other three fetches; friend statuses
        // in this payload are not merged here but by a separate call to fetchFriendSignState.
        return execute(
            type = IxriLinWidgetType.STEAM_WALL,
            block = {
                val params = buildParams(request)
                service.getSteamWallWidget(params)
            },
        )
    }

    /**
     * 查询好友的 Steam 玩家状态，合并到好友列表并排序后取前 10 个
     */
    @SuppressLint("CheckResult")
    suspend fun fetchFriendSignState(
        steamFriendIds: String,
        steamWallFriends: List<FriendObj>,
    ): List<FriendObj> {
        // This call is not wrapped in execute, so network exceptions reach the caller. A null
        // response leaves playerStatus null, and the friends are then returned sorted but
        // unmerged.
        val playerStatus: SteamNativeListObj? = serviceNoPara.getSteamPlayerStatus(steamFriendIds).response
        // This changes the caller's steamWallFriends objects, not copies of them; startIndex 0
        // covers every friend.
        mergeSteamStatus(playerStatus?.players, steamWallFriends, 0)
        // Returns at most ten friends, or fewer if the list is shorter. The input list keeps its
        // order, though its elements were changed above.
        return sortSteamStatus(steamWallFriends).take(10)
    }
}
