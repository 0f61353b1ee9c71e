/*
 * Reports feed item exposure and survey display through AdExposureReporter, and passes the
 * analytics event logging as each call's trailing block. Both suspend methods switch to
 * Dispatchers.IO before reporting. Item exposure builds one JSON addition from the intent's item
 * id, its source and the server time. It then logs either a show or a disappear page event through
 * the private logPageEvent helper.
 */
package com.elneren.common.common.usecase

import com.google.gson.JsonObject
import com.elneren.common.common.feat.FeedsCommonHelper
import com.elneren.common.common.repository.ExposureRepository
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.xiaoheihe.bean.analytics.PageEventObj
import com.elneren.xiaoheihe.utils.LogUtils
import com.elneren.xiaoheihe.utils.DateUtils
import com.elneren.xiaoheihe.utils.JsonUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elneren.common.common.usecase.AdActionIntent

/**
 * Feeds 曝光直报用例。
 *
 * 功能：上报指定 Feed 流曝光事件，并可触发调查弹层事件。
 * 输入：[businessIntent] 为曝光意图，[pageScope] 为页面域，[businessType] 为业务类型。
 * 输出：无返回值。
 */
class ReportFeedsFlowItemUseCase @Inject constructor(
    private val exposureRepository: ExposureRepository,
    private val helper: FeedsCommonHelper,
) : AdInfoUseCase {
    suspend fun reportItemExposure(
        businessIntent: AdActionIntent.ItemExposure,
        pageScope: String,
        businessType: String,
    ) = withContext(Dispatchers.IO) {
        AdExposureReporter.report(
            repository = exposureRepository,
            businessIntent = businessIntent,
            pageScope = pageScope,
            businessType = businessType,
        ) {
            // The server time goes into the event JSON, while logPageEvent stamps its own time
            // from the device clock, so the two times can differ.
            val time = DateUtils.getServerTime()
            val addition = helper.buildEventJson(
                itemId = businessIntent.itemId,
                source = businessIntent.source,
                time = time
            )
            // Only isShow picks the path, and both branches send the same addition.
            if (businessIntent.isShow) {
                logPageEvent(
                    path = "/bbs/link/item/show",
                    addition = addition
                )
            } else {
                logPageEvent(
                    path = "/bbs/link/item/disappear",
                    addition = addition
                )
            }
        }
    }

    suspend fun reportSurveyShow(
        businessIntent: AdActionIntent.SurveyShow,
        pageScope: String,
        businessType: String,
    ) = withContext(Dispatchers.IO) {
        AdExposureReporter.report(
            repository = exposureRepository,
            businessIntent = businessIntent,
            pageScope = pageScope,
            businessType = businessType,
        ) {
            // Survey events use the same type "3" as page events but carry an empty JSON object
            // and no item data.
            EventLogManager.logEvent(
                "3",
                "/bbs/survey/show",
                null,
                JsonObject(),
            )
        }
    }

    private fun logPageEvent(path: String, addition: JsonObject) {
        val pageEventObj = PageEventObj()
        // Integer division drops the milliseconds, so 1700000000123 ms becomes "1700000000".
        pageEventObj.time = (System.currentTimeMillis() / 1000).toString()
        pageEventObj.path = path
        pageEventObj.addition = addition
        pageEventObj.type = "3"
        EventLogManager.logPageEvent(pageEventObj, false)
        LogUtils.printLog("zzzzpageevent", "reportEvent==" + JsonUtils.toJson(pageEventObj))
    }
}
