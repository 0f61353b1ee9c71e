/*
 * Holds the state for choosing interest groups and topics. It keeps a profile and a topic result
 * in LiveData, and a group list and a topic list in StateFlows. onProfileLoaded fills the group
 * list. toggleGroup flips group flags, whose keys refreshInterestList then sends to the API to
 * rebuild the topic list. selectAll and toggleItem then change the topics' checked flags. So a
 * profile must be loaded before refreshing for any group keys to be sent.
 */
package com.elneren.xiaoheihe.module.account

import androidx.lifecycle.MutableLiveData
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.xiaoheihe.base.BaseViewModel
import com.elneren.xiaoheihe.bean.account.InterestProfileGroupObj
import com.elneren.xiaoheihe.bean.account.InterestProfileObj
import com.elneren.xiaoheihe.bean.account.InterestProfileTopicResult
import com.elneren.xiaoheihe.bean.bbs.BBSTopicObj
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InterestInitVM : BaseViewModel() {

    private val _profile = MutableLiveData<InterestProfileObj>()

    val profile: MutableLiveData<InterestProfileObj>
        get() = _profile

    private val _topicResult = MutableLiveData<InterestProfileTopicResult>()

    val topicResult: MutableLiveData<InterestProfileTopicResult>
        get() = _topicResult

    private val groupState = MutableStateFlow(TypeUiState())
    private val _interestListState = MutableStateFlow(ListUiState())

    val groupStateFlow: StateFlow<TypeUiState> = groupState.asStateFlow()
    val listStateFlow: StateFlow<ListUiState> = _interestListState.asStateFlow()

    suspend fun refreshInterestList(
        doFailure: () -> Unit,
        doSuccess: () -> Unit,
        isActive: () -> Boolean
    ) {
        // The failure branch clears isLoading whether or not isActive returns true.
        _interestListState.update { it.copy(isLoading = true) }
        // Keys of the checked groups, comma separated
        val key = groupState.value.items.filter { it.custom_checked }.joinToString(",") { it.group_key }
        // runCatching turns any exception from the request into a failed Result, so exactly one of
        // the two branches below runs.
        val apiResult = runCatching { CoroutineServiceGenerator.getApiService().getInterestTopics(key) }

        apiResult.exceptionOrNull()?.let {
            _interestListState.update { state -> state.copy(isLoading = false) }
            // isActive gates error handling and both callbacks, so a caller that is no longer
            // active gets no callback.
            if (isActive.invoke()) {
                NetworkErrorHandler.handle(it, true)
                doFailure.invoke()
            }
        }

        apiResult.onSuccess {
            if (isActive.invoke()) {
                _topicResult.value = it.result

                // Followed topics are marked checked and placed before recommends, and null lists
                // are skipped. For example, 2 followed and 3 recommends give 5 items, with indexes
                // 0 and 1 checked.
                val newList = mutableListOf<BBSTopicObj>().apply {
                    _topicResult.value?.followed?.let {
                        it.forEach {
                            it.setChecked(true)
                        }
                        addAll(it)
                    }
                    _topicResult.value?.recommends?.let {
                        addAll(it)
                    }
                }

                _interestListState.update { it.copy(items = newList, isLoading = false) }
                doSuccess.invoke()
            }
        }
    }

    fun onProfileLoaded(obj: InterestProfileObj?) {
        groupState.update { it.copy(isLoading = true) }
        _profile.value = obj
        // With a null profile or group list, the previous groups stay. Otherwise the new
        // TypeUiState has isLoading false by default.
        _profile.value?.topic_group_list?.let { groups ->
            groupState.update { TypeUiState(groups) }
        }
    }

    data class TypeUiState(
        val items: List<InterestProfileGroupObj> = ArrayList(),
        val isLoading: Boolean = false,
    )

    data class ListUiState(
        val items: List<BBSTopicObj> = ArrayList(),
        val isLoading: Boolean = false,
        // Index of the last toggled item, -1 when all items changed
        val lastChange: Int = -1
    )

    /**
     * setChecked changes the existing item objects, so the new list holds the same instances.
     * lastChange -1 tells observers that every row changed.
     */
    fun selectAll(value: Boolean) {
        _interestListState.update { it.copy(isLoading = true) }
        _interestListState.update { state ->
            val newItems = state.items.map {
                it.setChecked(value)
                it
            }
            state.copy(items = newItems, isLoading = false, lastChange = -1)
        }
    }

    /**
     * Only the item at index i flips; for example, i = 2 flips the third item. An out-of-range i
     * changes no item but is still stored as lastChange.
     */
    fun toggleItem(i: Int) {
        _interestListState.update { it.copy(isLoading = true) }
        _interestListState.update { state ->
            val newItems = state.items.mapIndexed { index, it ->
                if (index == i) {
                    it.setChecked(!it.isChecked())
                }
                it
            }
            state.copy(items = newItems, isLoading = false, lastChange = i)
        }
    }

    /**
     * Groups are replaced by copies rather than changed in place. Their custom_checked flags
     * decide which group keys refreshInterestList sends.
     */
    fun toggleGroup(i: Int) {
        groupState.update { state ->
            val newItems = state.items.mapIndexed { index, it ->
                if (index == i) {
                    it.copy(custom_checked = !it.custom_checked)
                } else {
                    it
                }
            }
            state.copy(items = newItems)
        }
    }

    override fun onCleared() {
    }
}
