/*
 * Sets a share-option entry's label and colour to show the favourite state after a tap. It then
 * asks the manager to toggle the favourite and closes the share dialog through the manager's
 * activity.
 */
package com.elneren.xiaoheihe.accelworld

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elneren.hbshare.ShareUtils
import com.elneren.hbshare.bean.PostOptionObj
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.utils.ResourceUtils

class FavourToggleListener(
  private val link: LinkInfoObj,
  private val manager: BBSShareDialogManager
) : PostOptionObj.OnClickListener {
  override fun onClick(dialog: Dialog, view: View, ivIcon: ImageView, tvText: TextView) {
    // The label comes from is_favour as read before toggleFavour runs. A value of "1" shows the
    // favour text in the text_3 colour, and any other value, null included, shows collected in
    // text_1.
    if ("1" == link.is_favour) {
      tvText.text = ResourceUtils.getString(R.string.favour)
      tvText.setTextColor(ResourceUtils.getColor(R.color.general_color_text_3_day_night))
    } else {
      tvText.text = ResourceUtils.getString(R.string.collected)
      tvText.setTextColor(ResourceUtils.getColor(R.color.general_color_text_1_day_night))
    }
    BBSShareDialogManager.toggleFavour(manager)
    ShareUtils.dismissDialog(manager.getActivity(), dialog)
  }
}
