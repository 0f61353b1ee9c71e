/*
 * Keeps the selected ban option marked. When the checked button changes, the button stored in the
 * shared Ref.ObjectRef goes back to the normal typeface and the newly checked one turns bold. The
 * ref is passed in, so the code that creates this listener shares the same holder and can see the
 * last bold button.
 */
package com.elneren.xiaoheihe.module.bbs.post.ui.fragments.v2

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.Ref
import com.elneren.common.view.community.font.FontStyles

class BasePostFragmentV2BanOptionCheckedListener(
    private val container: View,
    private val ref: Ref.ObjectRef<RadioButton>
) : RadioGroup.OnCheckedChangeListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any>(group, checkedId),
                this,
                changeQuickRedirect,
                false,
                37613,
                arrayOf<Class<*>>(
                    RadioGroup::class.java,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // checkedId may match no view under container, for example -1 when the group is cleared.
        // In that case this is null: the old choice is still reset and the ref ends up null.
        val checkedRadioButton = container.findViewById<RadioButton>(checkedId)
        // The previously checked option goes back to normal weight, the new one is bold
        ref.element?.typeface = FontStyles.FontProvider.getTypeface(FontStyles.NORMAL)
        checkedRadioButton?.typeface = FontStyles.FontProvider.getTypeface(FontStyles.BOLD)
        // Storing the new button here is what lets the next change find it and reset it.
        ref.element = checkedRadioButton
    }
}
