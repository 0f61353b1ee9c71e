/*
 * Binds one Xbox game entry into a recycler row and holds a reservation flow for it.
 * contentBinding hides the row when the game has no appid; otherwise it fills the name and a score
 * badge taken from score_desc or the numeric score, and a tap opens the game detail screen. For
 * reservations, doReserve either asks for confirmation through cancelReserve or subscribes
 * directly. subscribeGame sends the matching request off the main thread, and on success it flips
 * data.subscribe_state and redraws the button through refreshReserveBtn. The only state these
 * methods share is the mutable subscribe_state on the bound item.
 */
package com.elneren.xiaoheihe.module.game.xbox.viewholder

import android.app.Dialog
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.base.adapter.viewholderbinder.ViewHolderBinder
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.xbox.XboxGameInfo
import com.elneren.xiaoheihe.module.game.GameCardBinder
import com.elneren.xiaoheihe.module.game.GameIntentFactory
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ToastObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.view.DialogCallback
import com.elneren.xiaoheihe.view.DialogUtils
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import java.util.Locale

/**
 * param supplies the Context used for colors, dimensions, dialogs and starting activities.
 */
class XboxNewFreeGameVHB(
    var param: XboxVHBParam,
) : ViewHolderBinder<XboxGameInfo?>() {

    // subscribe_state "1" means the game is already reserved
    private fun refreshReserveBtn(data: XboxGameInfo, ivReserve: ImageView, tvReserve: TextView, vgReserve: LinearLayout) {
        // Any other value, including null, counts as not reserved and gets the primary-styled
        // button with its icon.
        if ("1" == data.subscribe_state) {
            ivReserve.visibility = View.GONE
            tvReserve.text = "已预约"
            tvReserve.setTextColor(param.context.resources.getColor(R.color.text_secondary_color))
            vgReserve.setBackgroundResource(R.drawable.btn_reference_2dp)
        } else {
            ivReserve.visibility = View.VISIBLE
            tvReserve.text = "预约"
            tvReserve.setTextColor(param.context.resources.getColor(R.color.white))
            vgReserve.setBackgroundResource(R.drawable.btn_primary_2dp)
        }
    }

    /**
     * The state is matched case-insensitively. Any value other than "subscribing" or
     * "unsubscribing" sends no request and returns null. phoneNum is only passed on the subscribe
     * path.
     */
    private fun subscribeGame(data: XboxGameInfo, state: String, phoneNum: String?, mGameId: String?, ivReserve: ImageView, tvReserve: TextView, vgReserve: LinearLayout): Disposable? {
        var ob: Observable<Result<*>>? = null
        if ("unsubscribing".equals(state, ignoreCase = true)) {
            ob = ApiClient.getApi().unsubscribeGame(mGameId)
        } else if ("subscribing".equals(state, ignoreCase = true)) {
            ob = ApiClient.getApi().subscribeGame(mGameId, phoneNum)
        }
        // Work runs on the IO scheduler and results arrive on the main thread, so onNext can
        // update the views directly.
        return if (ob != null) ob
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ToastObserver() {
                override fun onNext(result: Result<*>) {
                    super.onNext(result)
                    // The result toggles the local flag instead of reading the state argument. For
                    // example, "0" followed by a successful subscribe becomes "1", so the flag
                    // must already match the request's direction.
                    if ("1" == data.subscribe_state) {
                        data.subscribe_state = "0"
                    } else {
                        data.subscribe_state = "1"
                    }
                    refreshReserveBtn(data, ivReserve, tvReserve, vgReserve)
                }

            }) as Disposable else null
    }

    private fun cancelReserve(data: XboxGameInfo, ivReserve: ImageView, tvReserve: TextView, vgReserve: LinearLayout) {
        // Nothing is sent until the user confirms. Cancel only closes the dialog and leaves the
        // reservation as it is.
        DialogUtils.showConfirmDialog(param.context, param.context.getString(R.string.cancel_reserve_confirm), "", param.context.getString(R.string.confirm), param.context.getString(R.string.cancel), object : DialogCallback {
            override fun onConfirm(dialog: Dialog) {
                // The game id comes from data.appid. The unsubscribe call needs no phone number.
                subscribeGame(data, "unsubscribing", null, data.appid, ivReserve, tvReserve, vgReserve)
                // The dialog closes right away, and the button updates later when the response
                // arrives.
                dialog.dismiss()
            }

            override fun onCancel(dialog: Dialog) {
                dialog.dismiss()
            }

        })
    }

    /**
     * For a reserved game this returns null, because the unsubscribe request only starts after the
     * dialog is confirmed. Otherwise it returns the subscribe request's Disposable.
     */
    private fun doReserve(data: XboxGameInfo, ivReserve: ImageView, tvReserve: TextView, vgReserve: LinearLayout): Disposable? {
        var ret: Disposable? = null
        if ("1" == data.subscribe_state) {
            cancelReserve(data, ivReserve, tvReserve, vgReserve)
        } else {
            ret = subscribeGame(data, "subscribing", null, data.appid, ivReserve, tvReserve, vgReserve)
        }
        return ret
    }

    override fun bindView(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: XboxGameInfo?) {
        contentBinding(viewHolder, data)
    }

    protected fun contentBinding(viewHolder: RVCommonAdapter.RVCommonViewHolder, data: XboxGameInfo?) {
        val cvImg = viewHolder.getView<CardView>(R.id.cv_img)
        val ctx = param.context
        // Null data leaves every view as the previous binding of this recycled holder left it.
        if (data != null) {
            // The card image is bound before the appid check, so hidden rows get it too.
            GameCardBinder.bindXboxGameCard(ctx, cvImg, data)
            val tvName = viewHolder.getView<TextView>(R.id.tv_name)
            val vgScore = viewHolder.getView<LinearLayout>(R.id.vg_score)
            val tvScore = viewHolder.getView<TextView>(R.id.tv_score)
            val ivScore = viewHolder.getView<ImageView>(R.id.iv_score)
            val tvTime = viewHolder.getView<TextView>(R.id.tv_time)
            val vgReserve = viewHolder.getView<LinearLayout>(R.id.vg_reserve)
            val ivReserve = viewHolder.getView<ImageView>(R.id.iv_reserve)
            val tvReserve = viewHolder.getView<TextView>(R.id.tv_reserve)
            if (data.appid == null) {
                viewHolder.getConvertView().visibility = View.GONE
            } else {
                // Visibility is set back explicitly because a reused holder may have been hidden
                // by an earlier item without an appid.
                viewHolder.getConvertView().visibility = View.VISIBLE
                tvName.text = data.game_name
                // The reserve group is hidden on every bind.
                vgReserve.visibility = View.GONE
                // A text description wins over the numeric score. It gets the level-1 gradient,
                // smaller 10 text size, tighter padding and no score icon.
                if (!TextUtils.isEmpty(data.score_desc)) {
                    val toScoreDrawable = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(param.context, 2f),
                        param.context.getResources()
                            .getColor(R.color.user_level_1_start), param.context.getResources()
                            .getColor(R.color.user_level_1_end))
                    ViewUtils.setFont(tvScore, 1)
                    vgScore.setPadding(DisplayUtils.dp2px(param.context, 4f), 0,
                        DisplayUtils.dp2px(param.context, 4f), 0)
                    tvScore.setPadding(0, 0, 0, 0)
                    tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.context.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_10).toFloat())
                    tvScore.text = data.score_desc
                    vgScore.background = toScoreDrawable
                    ivScore.visibility = View.GONE
                    vgScore.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(data.score)) {
                    // The badge gradient colors are picked from the score value itself.
                    val toScoreDrawable = DisplayUtils.getRoundRectDrawable(DisplayUtils.dp2px(param.context, 2f),
                        GameCardBinder.getRatingStartColor(param.context, data.score),
                        GameCardBinder.getRatingEndColor(param.context, data.score))
                    ViewUtils.setFont(tvScore, 1)
                    vgScore.setPadding(DisplayUtils.dp2px(param.context, 3f), 0,
                        DisplayUtils.dp2px(param.context, 4f), 0)
                    tvScore.setPadding(DisplayUtils.dp2px(param.context, 1f), 0, 0, 0)
                    tvScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, param.context.getResources()
                        .getDimensionPixelSize(R.dimen.text_size_12).toFloat())
                    // Locale.US keeps a '.' decimal separator whatever the device locale is. A
                    // score parsed to 7.0 shows as "7.0".
                    tvScore.text = String.format(Locale.US, "%.1f",
                        NumberUtils.parseFloat(data.score))
                    vgScore.background = toScoreDrawable
                    ivScore.visibility = View.VISIBLE
                    vgScore.visibility = View.VISIBLE
                } else {
                    // With neither a description nor a score, the badge is removed.
                    vgScore.visibility = View.GONE
                }
                // The listener is replaced on each bind, so it always opens the detail screen for
                // the current item's appid and the signed-in user's id.
                viewHolder.itemView.setOnClickListener {
                    param.context.startActivity(GameIntentFactory.getGameDetailIntent(param.context, null, data.appid,
                        null, null, null, UserUtils.getUserId(), null))
                }
            }
        }
    }
}
