package com.elneren.xiaoheihe.module.search

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.elneren.hbsearch.bean.SearchSuggestionV2Obj
import com.elneren.xiaoheihe.MainActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.router.RouterPaths
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.SearchHotwordObj
import com.elneren.xiaoheihe.bean.SearchHotwordsObj
import com.elneren.xiaoheihe.module.search.page.SearchTotalTabFragment
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.CacheUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.sankuai.waimai.router.annotation.RouterUri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The search screen (route /home/search, "src" names where it was opened): the box in the title
 * bar; while it is empty, the search history and the hot words; while typing, suggestions; a search
 * shows the result page of the type the route names ("page_type") and saves the word in the
 * history.
 */
@RouterUri(path = [RouterPaths.HOME_SEARCH])
class SearchNewActivity : BaseActivity(), SearchEventListener, SearchPageListener {
    lateinit var mSearchEditText: EditText
    val mHandler = Handler(Looper.getMainLooper())
    var mSearchCacheKey = "search_history"
    var mLastSearchKeyword: String? = null
    private lateinit var mPlaceholderView: View
    private lateinit var mHistoryView: View
    private lateinit var mHistoryLayout: LinearLayout
    private lateinit var mHotWordsLayout: LinearLayout
    private lateinit var mHotHashtagLayout: LinearLayout
    private lateinit var mSuggestionsView: View
    private lateinit var mSuggestionsLayout: LinearLayout
    private lateinit var mResultView: View
    private lateinit var mFastSearchView: FastSearchView
    private var mResultFragment: SearchAbstractFragment? = null

    override fun installViews() {
        setContentView(R.layout.activity_search_new)
        mTitleBar.showSearchBar()
        mSearchEditText = mTitleBar.searchEditText
        mSearchEditText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        mTitleBar.searchView!!.findViewById<View>(R.id.iv_title_del)!!.setOnClickListener(ClearInputClickListener(this))
        mPlaceholderView = findViewById<View>(R.id.sv_placeholder)!!
        mHistoryView = findViewById<View>(R.id.vg_search_history)!!
        mHistoryLayout = findViewById<LinearLayout>(R.id.ll_search_history)!!
        mHotWordsLayout = findViewById<LinearLayout>(R.id.ll_search_hot_words)!!
        mHotHashtagLayout = findViewById<LinearLayout>(R.id.ll_search_hot_hashtag)!!
        mSuggestionsView = findViewById<View>(R.id.sv_suggestions)!!
        mSuggestionsLayout = findViewById<LinearLayout>(R.id.ll_suggestions)!!
        mResultView = findViewById<View>(R.id.vg_search_result)!!
        mFastSearchView = findViewById<FastSearchView>(R.id.fast_search_view)!!
        mFastSearchView.onPositionSelected = { (mResultFragment as? FastSearch)?.selectSearchTab(it) }
        findViewById<View>(R.id.tv_clear_history)!!.setOnClickListener(ClearHistoryClickListener(this))
        val src = intent.data?.getQueryParameter(SearchArgs.srcKey())
        // Without a page type the results show on the all-results page.
        val type = intent.data?.getQueryParameter(SearchArgs.pageTypeKey())?.toIntOrNull() ?: 0
        try {
            showPage(type, src)
        } catch (e: IllegalArgumentException) {
            showPage(0, src)
        }
        showSearchHistoryView()
        updateSearchHistory(null)
        loadHotWords()
    }

    override fun bindListeners() {
        mSearchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isEmpty(getSearchKeyword())) {
                searchKeyword(getSearchKeyword())
                true
            } else false
        }
        mSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val keyword = s.toString()
                if (StringUtils.isEmpty(keyword)) {
                    mLastSearchKeyword = null
                    hideSuggestions()
                    showSearchHistoryView()
                    updateSearchHistory(null)
                } else if (keyword != mLastSearchKeyword) {
                    loadSuggestions(keyword)
                }
            }
        })
    }

    /** The result page of type; src goes with it as its source. */
    private fun showPage(type: Int, src: String?) {
        val args = android.os.Bundle()
        args.putString(SearchArgs.srcKey(), src)
        val fragment = SearchArgs.newFragment(type, args) as SearchAbstractFragment
        mResultFragment = fragment
        mSearchCacheKey = fragment.getHistorycacheKey() ?: "search_history"
        supportFragmentManager.beginTransaction().replace(R.id.vg_search_result, fragment).commitNow()
        mSearchEditText.hint = fragment.getSearchHint()
        showFastSearch()
    }

    override fun onStart() {
        super.onStart()
        showFastSearch()
    }

    /**
     * The tabs of a tabbed result page as words over the history; a tap shows that tab (the all
     * page's tab, first of SearchTotalTabFragment, has no word) and searches the box's word there.
     */
    private fun showFastSearch() {
        mFastSearchView.removeAllViews()
        val fragment = mResultFragment as? FastSearch
        val words = kotlin.jvm.internal.Ref.ObjectRef<ArrayList<String>>()
        words.element = ArrayList(fragment?.fastTabString.orEmpty().filterNotNull())
        val offset = if (fragment is SearchTotalTabFragment) 1 else 0
        for (word in words.element) {
            val view = layoutInflater.inflate(R.layout.item_search_word, mFastSearchView, false) as TextView
            view.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            view.text = word
            view.tag = word
            view.setOnClickListener(FastSearchClickListener(mFastSearchView, words, offset, this))
            mFastSearchView.addView(view)
        }
        mFastSearchView.visibility = if (words.element.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getSearchKeyword(): String = mSearchEditText.text.toString().trim()

    /** Searches keyword as if typed and sent: the box shows it and the history keeps it. */
    fun searchKeyword(keyword: String) {
        mLastSearchKeyword = keyword
        mSearchEditText.setText(keyword)
        mSearchEditText.setSelection(keyword.length)
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(mSearchEditText.windowToken, 0)
        hideSuggestions()
        addSearchHistory(keyword)
        doSearch(keyword)
    }

    /** Puts keyword first in the history. */
    fun addSearchHistory(keyword: String) {
        addDisposable(
            CacheUtils.loadList("search_history", mSearchCacheKey, KeyDescObj::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SaveSearchHistoryObserver(keyword, this))
        )
    }

    /** Shows the result page and sends it keyword. */
    fun doSearch(keyword: String) {
        mLastSearchKeyword = keyword
        showSearchResultView()
        mResultFragment?.doSearch(keyword, 0, mResultFragment!!.pageLimit)
    }

    fun showSearchResultView() {
        mPlaceholderView.visibility = View.GONE
        mResultView.visibility = View.VISIBLE
    }

    /** The result page stays laid out behind (invisible), so a tabbed page has its tabs' pages. */
    private fun showSearchHistoryView() {
        mResultView.visibility = View.INVISIBLE
        mPlaceholderView.visibility = View.VISIBLE
    }

    /** Shows list as the history, or reads the saved history when list is null. */
    fun updateSearchHistory(list: List<KeyDescObj>?) {
        if (list == null) {
            addDisposable(
                CacheUtils.loadList("search_history", mSearchCacheKey, KeyDescObj::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(object : ResultObserver<List<KeyDescObj>>() {
                        override fun onNext(t: List<KeyDescObj>) {
                            if (isActive) updateSearchHistory(t)
                        }
                    })
            )
            return
        }
        mHistoryLayout.removeAllViews()
        for (item in list) {
            val row = layoutInflater.inflate(R.layout.item_search_word, mHistoryLayout, false) as TextView
            row.text = item.value
            row.setOnClickListener(HistoryItemClickListener(this, item.value))
            mHistoryLayout.addView(row)
        }
        mHistoryView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun loadHotWords() {
        if (MainActivity.hotWordsResult != null) {
            showHotWords(MainActivity.hotWordsResult)
            return
        }
        addDisposable(
            ApiClient.getApi().getSearchHotwords(null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<SearchHotwordsObj>>() {
                    override fun onNext(result: Result<SearchHotwordsObj>) {
                        if (!isActive || result.result == null) return
                        MainActivity.hotWordsResult = result.result
                        MainActivity.searchHotwords = result.result!!.list
                        showHotWords(result.result)
                    }
                })
        )
    }

    /** The hot words search the word here; the hot hashtags open their hashtag page. */
    private fun showHotWords(hotWords: SearchHotwordsObj) {
        addWords(mHotWordsLayout, hotWords.list, true)
        addWords(mHotHashtagLayout, hotWords.hashtag_list, false)
    }

    private fun addWords(layout: LinearLayout, words: List<SearchHotwordObj>?, isSearch: Boolean) {
        layout.removeAllViews()
        for (word in words.orEmpty()) {
            val row = layoutInflater.inflate(R.layout.item_search_word, layout, false) as TextView
            row.text = word.key
            row.setOnClickListener(HotWordClickListener(isSearch, this, word.key))
            layout.addView(row)
        }
    }

    private fun loadSuggestions(keyword: String) {
        addDisposable(
            ApiClient.getApi().getSearchSuggestionV2(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(SearchSuggestionObserver(keyword, this))
        )
    }

    /** A tap on a suggestion searches it. */
    fun showSuggestions(suggestions: List<SearchSuggestionV2Obj>?) {
        mSuggestionsLayout.removeAllViews()
        for (suggestion in suggestions.orEmpty()) {
            val row = layoutInflater.inflate(R.layout.item_search_word, mSuggestionsLayout, false) as TextView
            row.text = suggestion.text
            row.setOnClickListener { searchKeyword(suggestion.text) }
            mSuggestionsLayout.addView(row)
        }
        mSuggestionsView.visibility = if (mSuggestionsLayout.childCount > 0) View.VISIBLE else View.GONE
    }

    fun hideSuggestions() {
        mSuggestionsView.visibility = View.GONE
    }

    override fun getEditTextContent(): String? = getSearchKeyword()

    override fun onSearchCompleted(keyword: String?) {
        hideSuggestions()
    }

    override fun onSearchResultInteracted() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(mSearchEditText.windowToken, 0)
    }

    /**
     * A section's "more" opens the page of its type, where there is one; the page searches the
     * box's word when it shows.
     */
    override fun selectPage(page: Int) {
        if (page == mResultFragment?.getPageType()) return
        // A tabbed result page shows the tab of that page itself.
        (mResultFragment as? SearchPageListener)?.let { it.selectPage(page); return }
        try {
            showPage(page, intent.data?.getQueryParameter(SearchArgs.srcKey()))
        } catch (e: IllegalArgumentException) {
        }
    }

    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
