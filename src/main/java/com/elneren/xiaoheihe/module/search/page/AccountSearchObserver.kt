/*
 * Feeds the account section of SearchAllFragment's combined search. Every callback returns early
 * unless the keyword it was created with still equals the fragment's query and the fragment is
 * active, so replies to an older search are dropped. A reply puts at most one account into
 * mAccountList, and completion or error calls onSearchFinished with the keyword.
 */
package com.elneren.xiaoheihe.module.search.page

import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.account.AccountDetailObj
import com.elneren.xiaoheihe.network.ResultObserver

class AccountSearchObserver(private val keyword: String, private val fragment: SearchAllFragment) :
    ResultObserver<Result<List<AccountDetailObj>>>() {

    override fun onNext(result: Result<List<AccountDetailObj>>) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onNext(result)
        if (result.result != null) {
            if (fragment.offset == 0) fragment.mAccountList.clear()
            // Keeps one entry: a reply of five accounts adds only the first.
            if (result.result!!.size > 1) {
                fragment.mAccountList.addAll(result.result!!.toList().subList(0, 1))
            } else {
                fragment.mAccountList.addAll(result.result!!)
            }
        }
        fragment.onSearchAccountCompleted()
    }

    override fun onComplete() {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onComplete()
        fragment.onSearchFinished(keyword)
    }

    override fun onError(e: Throwable) {
        if (keyword != fragment.query || !fragment.isActive()) return
        super.onError(e)
        fragment.onSearchFinished(keyword)
    }
}
