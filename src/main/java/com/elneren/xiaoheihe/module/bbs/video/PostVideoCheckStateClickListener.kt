package com.elneren.xiaoheihe.module.bbs.video

import android.view.View
import android.widget.LinearLayout
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.utils.IntentUtils
import com.elneren.xiaoheihe.databinding.CheckStatePanelBinding

class PostVideoCheckStateClickListener(
    private val list: List<KeyDescObj>,
    private val item: KeyDescObj,
    private val postVideoUI: PostVideoUI,
    private val binding: CheckStatePanelBinding,
    private val layout: LinearLayout
) : View.OnClickListener {
    override fun onClick(it: View) {
        // Toggle first, so both refreshes below read the updated check state of the list.
        IntentUtils.toggleCheck(list, item)
        postVideoUI.updateCheckState(binding, layout, list)
        postVideoUI.updateCompletedPanel(binding, list)
    }
}
