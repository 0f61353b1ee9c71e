package com.elneren.common.view.community

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The like and comment counts at the side of an author row; [type] says which show. */
class BBSLinkListLikeComment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    enum class Type { Comment, LikeOnly, Moment, Empty }

    var type: Type = Type.Comment
        set(value) {
            field = value
            visibility = if (value == Type.Empty) GONE else VISIBLE
        }

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }
}
