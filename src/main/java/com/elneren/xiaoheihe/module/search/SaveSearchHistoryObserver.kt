/*
 * Takes the current search history list and saves it with the keyword moved to the front; if the
 * request fails, it saves a history that holds only the keyword.
 */
package com.elneren.xiaoheihe.module.search

import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.CacheUtils

class SaveSearchHistoryObserver(
    private val keyword: String, private val activity: SearchNewActivity
) : ResultObserver<List<KeyDescObj>>() {
    override fun onNext(list: List<KeyDescObj>) {
        // A mutable copy is needed so entries can be removed and inserted; the base class receives
        // this copy before it is changed.
        val list2 = list.toMutableList()
        super.onNext(list2)
        // 去掉已有的相同关键词，再把它插到最前面
        val iterator = list2.iterator()
        while (iterator.hasNext()) {
            if (keyword == iterator.next().value) {
                iterator.remove()
            }
        }
        val keyDescObj = KeyDescObj()
        keyDescObj.key = "" + System.currentTimeMillis()
        keyDescObj.value = keyword
        // For example, [b, a, c] with keyword a becomes [a, b, c], and the new a entry is keyed by
        // the current time in milliseconds.
        list2.add(0, keyDescObj)
        CacheUtils.saveList("search_history", activity.mSearchCacheKey, list2)
    }

    override fun onError(th: Throwable) {
        super.onError(th)
        val arrayList = ArrayList<KeyDescObj>()
        val keyDescObj = KeyDescObj()
        keyDescObj.key = "" + System.currentTimeMillis()
        keyDescObj.value = keyword
        arrayList.add(keyDescObj)
        CacheUtils.saveList("search_history", activity.mSearchCacheKey, arrayList)
    }
}
