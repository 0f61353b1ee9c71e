package com.elneren.feature.feeds.view.itemview

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.elneren.data.model.feeds.UserQuestionnaireEntryModel
import com.elneren.hbutils.utils.ViewUtils

/**
 * The questionnaire entry of the recommended feed: its title; a tap (action 0) opens the
 * questionnaire. Showing it tells [onShowQuestionnaire] its title and theme.
 */
class UserQuestionnaireEntryItemViewModel(private val item: UserQuestionnaireEntryModel) : EpoxyModel<TextView>() {
    private var showListener: ((String, String) -> Unit)? = null
    private var entryClickListener: ((Int, UserQuestionnaireEntryModel) -> Unit)? = null

    override fun id(key: CharSequence?): UserQuestionnaireEntryItemViewModel = apply { super.id(key) }

    fun onShowQuestionnaire(listener: (String, String) -> Unit) = apply { showListener = listener }

    fun onEntryClick(listener: (Int, UserQuestionnaireEntryModel) -> Unit) = apply { entryClickListener = listener }

    override fun getDefaultLayout() = 0

    override fun buildView(parent: ViewGroup) = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val padding = ViewUtils.dp2px(parent.context, 12f)
        setPadding(padding, padding, padding, padding)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
    }

    override fun bind(view: TextView) {
        view.text = item.surveyThemeTitle
        view.setOnClickListener { entryClickListener?.invoke(0, item) }
        showListener?.invoke(item.surveyThemeTitle.orEmpty(), item.surveyThemeId.orEmpty())
    }

    override fun unbind(view: TextView) {
        view.setOnClickListener(null)
    }
}
