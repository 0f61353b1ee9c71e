package com.elneren.xiaoheihe.module.debugsetting

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.DebugOption
import com.elneren.xiaoheihe.utils.DisplayUtils

/**
 * A developer settings page: its title and a column of options (initDebugOptions adds each with
 * initDebugOption): a button row or a switch row.
 */
abstract class BaseDebugSettingActivity : BaseActivity() {
    private lateinit var optionList: LinearLayout

    abstract fun getPageTitle(): String

    abstract fun initDebugOptions()

    override fun installViews() {
        optionList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(optionList) })
        mTitleBar.setTitle(getPageTitle())
        initDebugOptions()
    }

    fun initDebugOption(option: DebugOption) {
        val padding = DisplayUtils.dp2px(this, 16f)
        val row = if (option.type == 1) {
            Switch(this).apply {
                isChecked = option.isChecked
                setOnCheckedChangeListener(option.checkedListener)
            }
        } else {
            TextView(this).apply { setOnClickListener(option.clickListener) }
        }
        row.text = option.title
        row.gravity = Gravity.CENTER_VERTICAL
        row.setTextColor(resources.getColor(R.color.text_primary_color))
        row.setPadding(padding, padding, padding, padding)
        optionList.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
