/*
 * Binds each BindGameCardV2 to a GameStatAccountMiniCard row in a recycler list. Bound cards show
 * the nickname, a level icon, a value and key pair, and a role image sized from its drawable.
 * Unbound cards show the game name and a close button. After the user confirms, that button stores
 * a hide flag for the game type and removes the item. Tapping any row opens the item's protocol
 * through LinkRouter, and all images load asynchronously through ImageLoader.
 */
package com.elneren.xiaoheihe.module.account.gamedatacard

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.bean.game.BindGameCardV2
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.component.GameStatAccountMiniCard
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.view.DialogCallback
import com.elneren.xiaoheihe.view.DialogUtils

class GameDataCardV2Adapter(var mContext: Context, var list: MutableList<BindGameCardV2>) :
    BaseRecyclerAdapter<BindGameCardV2>(mContext, list, R.layout.layout_game_data_card_v2) {

    var onItemRemovedListener: OnItemRemovedListener? = null
        set(value) {
            field = value
        }

    /**
     * Runs for every row bind, so each view state set here must be reset in both branches for
     * recycled holders; a null data item leaves the row untouched.
     */
    override fun convert(viewHolder: ViewHolder?, data: BindGameCardV2?) {
        data?.let {
            val gsc = viewHolder?.getView(R.id.gsc) as GameStatAccountMiniCard?
            gsc?.iv_bg?.let {iv_bg->
                ImageLoader.loadImage(data.background, iv_bg)
            }
            gsc?.iv_app_icon?.let {iv_app_icon->
                ImageLoader.loadImageWithPlaceholder(data.top_left_icon, iv_app_icon, R.drawable.common_default_placeholder_375x210)
            }
            // The listener is replaced on each bind so a recycled row opens the current item's
            // protocol; a null protocol makes the tap do nothing.
            viewHolder?.itemView?.setOnClickListener {
                data.protocol?.let{protocol->
                    LinkRouter.openProtocol(mContext, protocol)
                }
            }

            gsc?.setBindState(data.bound)
            if (data.bound) {
                gsc?.tv_nick_name?.text = data.nickname
                gsc?.iv_level_icon?.let {iv_level_icon ->
                    if (!StringUtils.isEmpty(data.bottom_left_icon)) {
                        // Clears any tint left by the fallback branch when this holder showed a
                        // different card before.
                        iv_level_icon.clearColorFilter()
                        ImageLoader.loadImage(data.bottom_left_icon, iv_level_icon)
                    } else {
                        // With no level icon, the splash logo is shown tinted with the divider
                        // color instead.
                        iv_level_icon.setColorFilter(mContext.resources.getColor(R.color.divider_color_v))
                        iv_level_icon.setImageResource(R.drawable.splash_logo)
                    }
                }
                gsc?.tv_data?.text = data.value
                gsc?.tv_data_desc?.text = data.key
                if (gsc != null && gsc.iv_game_data_card_role != null) {
                    // The role image is loaded as a Drawable rather than straight into the view so
                    // its intrinsic size can drive the view width.
                    ImageLoader.loadDrawable(mContext, data.bottom_right_image, object : ImageLoader.ImageLoadListener {
                        override fun onResourceReady(drawable: Drawable?) {
                            // Example: with 60dp at density 2 giving 120px and a drawable of
                            // 100x200, the width becomes 120*100/200 = 60px, using integer
                            // arithmetic.
                            drawable?.let {
                                // scale the width so the image keeps its aspect ratio at a 60dp height
                                gsc.iv_game_data_card_role!!.layoutParams.width =
                                    DisplayUtils.dp2px(mContext, 60f) * drawable.minimumWidth / drawable.minimumHeight;
                                gsc.iv_game_data_card_role!!.setImageDrawable(it)
                            }
                        }

                        // On failure the view keeps whatever image and width it already had.
                        override fun onLoadFailed(drawable: Drawable?) {

                        }
                    })
                }
            } else {
                val tip = GameCardBinder.getDoNotShowAgainTip(data.game_type)
                gsc?.tv_nick_name?.text = data.name
                gsc?.iv_close_rec?.setOnClickListener {
                    DialogUtils.showConfirmDialog(mContext,
                        mContext.getString(R.string.do_not_show_again_confirm),
                        tip,
                        mContext.getString(R.string.confirm),
                        mContext.getString(R.string.cancel),
                        object : DialogCallback {
                            override fun onConfirm(dialog: Dialog) {
                                // One flag per game type, so dismissing one card hides that game
                                // type's bind card under the same key.
                                PrefsUtils.putString("hide_bind_card_" + data.game_type, "true")
                                // The item is removed from the backing list before notifying so
                                // the adapter's count matches the removal.
                                getDataList().remove(data)
                                // Position is read when the user confirms rather than at bind
                                // time, since earlier removals may have shifted the row.
                                notifyItemRemoved(viewHolder!!.adapterPosition)
                                dialog.dismiss()
                            }

                            override fun onCancel(dialog: Dialog) {
                                dialog.dismiss()
                            }
                        })
                }
            }
        }
    }

    interface OnItemRemovedListener{
        fun notifyItemRemoved(position:Int)
    }

}
