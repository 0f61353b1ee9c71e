/*
 * Builds the overlay controls for a video player: top-row buttons open right-side or bottom popups
 * for charging, rewarding, sharing, playback speed, bitrate and more settings, and the class also
 * manages the landscape bottom option bar and the end-of-playback recommendation panel. Each popup
 * is inflated fresh from its view binding, wired with the inner listener classes, and shown
 * through the base class popup helpers; picking an item usually writes speed or bitrate straight
 * to the HVideoView and then dismisses or rebuilds the menu. Network calls for folders, battery
 * info, charging, reward tips and reports run on the io scheduler, deliver on the main thread, and
 * are collected in one CompositeDisposable that release() disposes. Callers must supply state
 * before the menus work: initChargeInfo gives the link id that most popups require, setAuthor,
 * setAuthorAvatar, updateRewardInfo and addRecVideos feed the completed panel, and collectAction
 * and authorAction carry the user's choices back out.
 */
package com.elneren.xiaoheihe.module.video.component

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.bean.KeyDescObj
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj
import com.elneren.xiaoheihe.bean.bbs.BBSRecommendVideosObj
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.xiaoheihe.bean.bbs.CollectionFolder
import com.elneren.xiaoheihe.bean.bbs.CollectionFolders
import com.elneren.xiaoheihe.bean.bbs.DonateInfo
import com.elneren.xiaoheihe.bean.bbs.ForbidReasonResult
import com.elneren.xiaoheihe.bean.bbs.LinkBatteryInfoObj
import com.elneren.xiaoheihe.bean.bbs.RewardInfoObj
import com.elneren.xiaoheihe.databinding.ItemAvatarBinding
import com.elneren.xiaoheihe.databinding.ItemBitrateBinding
import com.elneren.xiaoheihe.databinding.ItemRewardBinding
import com.elneren.xiaoheihe.databinding.ItemSpeedBinding
import com.elneren.xiaoheihe.databinding.LayoutDanmakuBottomOptionsBinding
import com.elneren.xiaoheihe.databinding.LayoutVideoCompletedRecommendFullscreenBinding
import com.elneren.xiaoheihe.databinding.LayoutVideoCompletedRecommendPortraitBinding
import com.elneren.xiaoheihe.databinding.MenuBitrateBinding
import com.elneren.xiaoheihe.databinding.MenuChargeBinding
import com.elneren.xiaoheihe.databinding.MenuCollectBinding
import com.elneren.xiaoheihe.databinding.MenuMoreBinding
import com.elneren.xiaoheihe.databinding.MenuRewardBinding
import com.elneren.xiaoheihe.databinding.MenuShareBinding
import com.elneren.xiaoheihe.databinding.MenuSpeedBinding
import com.elneren.xiaoheihe.module.bbs.ForbidReasonFragment
import com.elneren.xiaoheihe.module.video.VideoCompletedRecAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.utils.interfaces.Action
import com.elneren.xiaoheihe.videoplayer.HVideoView
import com.elneren.xiaoheihe.videoplayer.ui.BinaryAction
import com.elneren.xiaoheihe.videoplayer.ui.ShareListener
import com.elneren.xiaoheihe.videoplayer.players.ExoPlayer as ExoMediaPlayer
import com.elneren.xiaoheihe.videoplayer.tool.PlayerUtils
import com.elneren.xiaoheihe.videoplayer.view.ui.BaseUI
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class DanmakuUI(context: Context) : BaseUI(context) {

    /**
     * Declared lateinit: initClickListener assigns it and initClickEvent hands it to four buttons,
     * so initClickListener must run first or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mDanmakuClickListener: View.OnClickListener// 弹幕专用点击事件监听器

    /**
     * Stays null until registerDisposable creates it on the first request; release() disposes it
     * together with every request added so far.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * Only initChargeInfo sets this. The award, charge, share, speed and bitrate popups return
     * without opening when it is null or empty, and onClickReport needs it to be non-null.
     */
    private var mLinkId: String? = null
    /**
     * Decides what a collect tap does: when true the tap calls collectAction with null and clears
     * the flag, and when false it fetches folders so the user can pick one.
     * CollectFolderClickListener sets it to true.
     */
    private var mCollected = false
    /**
     * Backing field for isFollowedAuthor; writing through that property also redraws the follow
     * button on the portrait completed panel.
     */
    private var mFollowedAuthor = false

    /**
     * Saved by setAuthorAvatar and read when the portrait completed panel is built, for its
     * avatar, name, fan count and video count; those reads are null-safe.
     */
    private var authorInfo: BBSUserInfoObj? = null
    /**
     * Stored by setAuthor. The listeners that refreshAuthorInfo installs read this field when
     * clicked and call it with null, so the action itself has to tell a follow from a profile
     * request.
     */
    private var authorAction: BinaryAction<Any?>? = null
    /**
     * Receives a folder's screen_id to collect the link, or null to uncollect it. initMoreMenu
     * shows the collect row only when this is set.
     */
    var collectAction: BinaryAction<String?>? = null
    /**
     * Set through updateRewardInfo. An enable value of true shows the award icon and the donate
     * panel; anything else, including null, leaves them hidden or hides them.
     */
    private var donateInfo: DonateInfo? = null
    /**
     * refreshLandscapeVCR attaches this listener to iconRecentWatchMore on the landscape completed
     * panel.
     */
    private var portraitShareListener: View.OnClickListener? = null
    /**
     * Called after a successful charge with the charged amount parsed back from its key string.
     */
    private var batteryRefreshAction: Action<Int>? = null

    private var mBottomOptionsBinding: LayoutDanmakuBottomOptionsBinding? = null// 全屏状态底部选项栏
    private var mPortraitVCRBinding: LayoutVideoCompletedRecommendPortraitBinding? = null// 竖版播放结束推荐面板
    private var mLandscapeVCRBinding: LayoutVideoCompletedRecommendFullscreenBinding? =
        null// 横屏全屏播放结束推荐面板

    /**
     * addRecVideos refills this list in place and never replaces it. The portrait panel's adapter
     * holds the same instance, and the landscape panel shows its first non-null entry.
     */
    private val videoRecList = ArrayList<BBSLinkObj?>()// 视频推荐列表

    /**
     * Kept so that the portrait completed panel's like button can get the same listener as the
     * main thumbs-up button.
     */
    private var likeBtnListener: CompoundButton.OnCheckedChangeListener? = null


    /**
     * Pixel sizes computed once at construction for the donor avatar rows: each avatar is 26dp
     * square, avatars start 21dp apart so neighbours overlap by 5dp, and corners are rounded by
     * 12dp. DP_21 is also the corner radius of the author avatar on the portrait panel.
     */
    val DP_26 = DisplayUtils.dp2px(context, 26f)
    val DP_21 = DisplayUtils.dp2px(context, 21f)
    val DP_12 = DisplayUtils.dp2px(context, 12f)

    // 收藏到指定收藏夹
    inner class CollectFolderClickListener(val folder: CollectionFolder?) : View.OnClickListener {

        // A null folder is ignored. The popup is dismissed before anything else, and only a folder
        // with both a name and a screen_id counts: the flag is set to true first, then the
        // screen_id is passed out through collectAction. The flag is set even when collectAction
        // is null.
        override fun onClick(v: View?) {
            folder ?: return
            dismissPopupWindow()
            val collectionFolderName = folder.name
            val screenId = folder.screen_id
            if (collectionFolderName != null && screenId != null) {
                isCollected = true
                collectAction?.actionT(screenId)
            }
        }
    }

    // 销毁弹窗
    inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissPopupWindow()
        }
    }

    /**
     * Builds a single row of 57dp square tiles, one per key of getBitrateMap, with an 8dp gap
     * before every tile after the first. Every tile is added to itemViewList, and each click
     * listener holds that same list so a click can clear the highlight on the others.
     */
    private fun initBitrateMenu(bitrateBinding: MenuBitrateBinding) {
        val inflater = LayoutInflater.from(context)
        val bitrateList = getBitrateMap()
        val itemViewList: MutableList<View> = ArrayList()
        var isFirst = true
        // Keys come out in HashMap iteration order, which need not match the order of the array in
        // getBitrateMap.
        for (key in bitrateList.keys) {
            val binding = ItemBitrateBinding.inflate(inflater)
            val itemLayout = binding.root
            val params = LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 57f),
                DisplayUtils.dp2px(context, 57f)
            )
            if (!isFirst) params.leftMargin = DisplayUtils.dp2px(context, 8f)
            isFirst = false
            itemLayout.layoutParams = params
            // Key 0 gets a fixed text label; every other key is formatted by
            // PlayerUtils.formatBitrate.
            if (key != 0L) {
                binding.tvBitrate.text = PlayerUtils.formatBitrate(key)
            } else {
                binding.tvBitrate.text = "自动"
            }
            // The tag holds the Long key. Both bitrate click listeners read it back with `as
            // Long`, so it must stay a Long.
            itemLayout.tag = key
            // Highlights the tile that matches the player's current bitrate. Casting videoView to
            // HVideoView requires the attached view to be one; a null or any other type throws.
            if ((videoView as HVideoView).bitrate == itemLayout.tag as Long) {
                itemLayout.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            }
            itemLayout.setOnClickListener(
                BitrateItemClickListener(
                    itemLayout,
                    itemViewList,
                    bitrateList
                )
            )
            bitrateBinding.vgBitrate.addView(itemLayout)
            itemViewList.add(itemLayout)
        }
    }


    // 横屏全屏状态下，界面左下方的一排快捷菜单图标
    private fun initBottomOptions() {
        // A new bar is inflated on every call, and removeAllViews drops any earlier one first, so
        // repeated calls do not stack bars.
        mBottomOptionsBinding = LayoutDanmakuBottomOptionsBinding.inflate(
            LayoutInflater.from(context)
        )
        mBinding.vgLandBottomOptions.removeAllViews()
        mBinding.vgLandBottomOptions.addView(
            mBottomOptionsBinding!!.root,
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        mBottomOptionsBinding?.apply {
            // tvSetting opens the right-side more menu, and tvGoPrevious opens the bottom bitrate
            // menu.
            tvSetting.setOnClickListener {
                showMoreSettingMenu()
            }
            tvGoPrevious.setOnClickListener {
                showBitrateMenu()
            }
            // Bitrate switching is offered only for ExoMediaPlayer; refreshBottomLayout and
            // initMoreMenu apply the same check.
            if (videoView?.mediaPlayer is ExoMediaPlayer) {
                tvGoPrevious.visibility = View.VISIBLE
            } else {
                tvGoPrevious.visibility = View.GONE
            }
        }
    }

    // 新建收藏夹
    inner class CreateFolderClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // 收藏文章
    inner class CollectConfirmClickListener : View.OnClickListener {
        /**
         * When the link is already collected, this tap uncollects it through collectAction with
         * null. Otherwise it fetches the folders again, and that rebuilds the collect popup.
         */
        override fun onClick(v: View?) {
            if (mCollected) {
                collectAction?.actionT(null)
            } else {
                getCollectionFolders()
            }
        }
    }

    // 举报
    inner class MoreMenuReportClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Opens the report flow. That flow needs a link id and a logged-in user, and it shows
            // its own reason picker.
            onClickReport()
        }
    }

    inner class MoreMenuDismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissPopupWindow()
        }
    }

    // 倍速
    inner class MoreMenuOptionClickListener : View.OnClickListener {
        /**
         * showSpeedMenu dismisses the open more menu first. It then returns without opening
         * anything when there is no link id.
         */
        override fun onClick(v: View?) {
            showSpeedMenu()
        }
    }

    // 收藏/取消收藏视频
    inner class MoreMenuItemClickListener(private val moreBinding: MenuMoreBinding) : View.OnClickListener {
        /**
         * The more-menu binding is captured so that onCollectClicked can reset that menu's star
         * icon and label in place after an uncollect.
         */
        override fun onClick(v: View?) {
            onCollectClicked(moreBinding)
        }
    }

    /**
     * Right-panel version of the bitrate tiles. Tiles go into horizontal rows inside
     * vgBitrateOptions, and a new row is started after index i only when i > 2 and i is not the
     * last index. With the three keys from getBitrateMap, i only reaches 2, so all tiles share the
     * first row.
     */
    private fun initRightBitrateMenu(moreBinding: MenuMoreBinding) {
        val inflater = LayoutInflater.from(context)
        val bitrateList = getBitrateMap()
        val itemViewList: MutableList<View> = ArrayList()
        // The first row is added before the loop, so an empty row exists even when the map has no
        // keys.
        var itemLayout: LinearLayout? = LinearLayout(context)
        itemLayout?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        moreBinding.vgBitrateOptions.addView(itemLayout)
        var isFirst = true
        var i = 0
        for (key in bitrateList.keys) {
            val binding = ItemBitrateBinding.inflate(inflater)
            val itemView = binding.root
            val params = LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 57f),
                DisplayUtils.dp2px(context, 57f)
            )
            if (!isFirst) params.leftMargin = DisplayUtils.dp2px(context, 8f)
            itemView.layoutParams = params
            if (key != 0L) {
                binding.tvBitrate.text = PlayerUtils.formatBitrate(key)
            } else {
                binding.tvBitrate.text = "自动"
            }
            itemView.tag = key
            if ((videoView as HVideoView).bitrate == itemView.tag as Long) {
                itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            }
            itemView.setOnClickListener(
                FlowBitrateItemClickListener(
                    itemView,
                    itemViewList,
                    bitrateList
                )
            )
            itemLayout?.addView(itemView)
            // Example with six keys: indices 0 to 3 fill the first row, then a row is opened after
            // index 3 and another after index 4, which gives rows [0,1,2,3], [4], [5].
            if (i > 2 && i != bitrateList.keys.size - 1) {
                itemLayout = LinearLayout(context)
                itemLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                moreBinding.vgBitrateOptions.addView(itemLayout)
            }
            itemViewList.add(itemView)
            i++
            isFirst = false
        }
    }

    private fun initRightSpeedMenu(moreBinding: MenuMoreBinding) {
        val inflater = LayoutInflater.from(context)
        // Speeds are stored as percent integers. indexMap maps each speed to its position (50→0 …
        // 200→5) and is handed to every tile's listener.
        val speedList = arrayOf(50, 75, 100, 125, 150, 200)
        val indexMap = HashMap<Int, Int>()
        for (i in 0..5) {
            indexMap[speedList[i]] = i
        }
        var itemLayout: LinearLayout? = LinearLayout(context)
        itemLayout?.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        moreBinding.vgSpeedOptions.addView(itemLayout)
        val itemViewList: MutableList<View> = ArrayList()
        for (i in 0..5) {
            val binding = ItemSpeedBinding.inflate(inflater)
            val itemView = binding.root
            val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 57f),
                DisplayUtils.dp2px(context, 32f)
            )
            // i % 4 is 0 for indices 0 and 4, so the first tile of each row starts with no left
            // margin.
            if (i % 4 != 0) params.leftMargin = DisplayUtils.dp2px(context, 8f)
            itemView.layoutParams = params
            // The label is the percent divided by 100 as a Float string: 50 → "0.5", 125 → "1.25",
            // 200 → "2.0".
            binding.tvSpeed.text = (speedList[i].toFloat() / 100).toString()
            itemView.tag = speedList[i]
            // The player's speed is compared directly with these percent integers, and clicks
            // write the same integers back to it.
            if ((videoView as HVideoView).speed == itemView.tag as Int) {
                itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            }
            itemView.setOnClickListener(
                RightSpeedItemClickListener(
                    itemView,
                    itemViewList,
                    indexMap
                )
            )
            itemLayout?.addView(itemView)
            itemViewList.add(itemView)
            // (i + 1) % 5 == 4 holds only for i = 3 within 0..5. The rows are therefore [0.5,
            // 0.75, 1.0, 1.25] and [1.5, 2.0], and the second row gets a 6dp top margin.
            if ((i + 1) % 5 == 4) {
                itemLayout = LinearLayout(context)
                val rowParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                rowParams.topMargin = DisplayUtils.dp2px(context, 6f)
                itemLayout.layoutParams = rowParams
                moreBinding.vgSpeedOptions.addView(itemLayout)
            }
        }
    }

    private fun initShareMenu(shareBinding: MenuShareBinding) {
        // Wires each of the seven share buttons to its matching share call. None of these
        // listeners dismiss the popup.
        shareBinding.apply {
            finalXianliao.setOnClickListener {
                shareToXhhIM()
            }
            finalFriend.setOnClickListener {
                shareToFriend()
            }
            finalMoment.setOnClickListener {
                shareToMoment()
            }
            finalWxFriend.setOnClickListener {
                shareToWxFriend()
            }
            finalWxCircle.setOnClickListener {
                shareToWxMoment()
            }
            finalWeibo.setOnClickListener {
                shareToWeibo()
            }
            finalCopyAddress.setOnClickListener {
                shareLinkUrl()
            }
        }
    }

    // 倍速选择列表
    private fun initSpeedMenu(speedBinding: MenuSpeedBinding) {
        // Same six percent speeds as the right-side menu, but laid out in one row with 8dp gaps
        // and no wrapping.
        val inflater = LayoutInflater.from(context)
        val speedList = arrayOf(50, 75, 100, 125, 150, 200)
        val indexMap = HashMap<Int, Int>()
        for (i in 0..5) {
            indexMap[speedList[i]] = i
        }
        val itemViewList: MutableList<View> = ArrayList()
        for (i in 0..5) {
            val binding = ItemSpeedBinding.inflate(inflater)
            val itemView = binding.root
            val params = LinearLayout.LayoutParams(
                DisplayUtils.dp2px(context, 57f),
                DisplayUtils.dp2px(context, 32f)
            )
            if (i != 0) params.leftMargin = DisplayUtils.dp2px(context, 8f)
            itemView.layoutParams = params
            binding.tvSpeed.text = (speedList[i].toFloat() / 100).toString()
            itemView.tag = speedList[i]
            // The tile matching the player's current speed starts highlighted; this needs
            // videoView to be an HVideoView.
            if ((videoView as HVideoView).speed == itemView.tag as Int) {
                itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            }
            itemView.setOnClickListener(SpeedOptionClickListener(itemView, itemViewList, indexMap))
            speedBinding.vgSpeed.addView(itemView)
            itemViewList.add(itemView)
        }
    }

    // 倍速选项点击
    inner class SpeedOptionClickListener(
        private val itemView: View,
        private val itemViewList: MutableList<View>,
        private val indexMap: HashMap<Int, Int>
    ) : View.OnClickListener {

        /**
         * Clears the background of every tile in the shared list, highlights this tile, writes the
         * speed to the player, then closes the popup.
         */
        override fun onClick(v: View?) {
            val speed = itemView.tag as Int
            for (item in itemViewList) {
                item.background = null
            }
            itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            (videoView as HVideoView).speed = speed
            dismissPopupWindow()
        }
    }

    inner class RightSpeedItemClickListener(
        private val itemView: View,
        private val itemViewList: MutableList<View>,
        private val indexMap: HashMap<Int, Int>
    ) : View.OnClickListener {

        /**
         * Same selection steps as SpeedOptionClickListener. Instead of closing, it calls
         * showMoreSettingMenu, which dismisses the menu and inflates it again, so the highlight is
         * rebuilt from the player's new speed.
         */
        override fun onClick(v: View?) {
            val speed = itemView.tag as Int
            for (item in itemViewList) {
                item.background = null
            }
            itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            (videoView as HVideoView).speed = speed
            showMoreSettingMenu()
        }
    }

    inner class FlowBitrateItemClickListener(
        private val itemView: View,
        private val itemViewList: MutableList<View>,
        private val bitrateList: HashMap<Long, String>
    ) : View.OnClickListener {
        /**
         * Writes the tile's bitrate to the player and then rebuilds the more menu, so both the
         * speed and bitrate sections are drawn again from the player's current values.
         */
        override fun onClick(v: View?) {
            val bitrate = itemView.tag as Long
            for (item in itemViewList) {
                item.background = null
            }
            itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            (videoView as HVideoView).bitrate = bitrate
            showMoreSettingMenu()
        }
    }

    // 自动/1xxx/2xxx清晰度列表
    inner class BitrateItemClickListener(
        private val itemView: View,
        private val itemViewList: MutableList<View>,
        private val bitrateList: HashMap<Long, String>
    ) : View.OnClickListener {
        /**
         * Writes the bitrate to the player and closes the popup. The highlight update only matters
         * until the popup is gone.
         */
        override fun onClick(v: View?) {
            val bitrate = itemView.tag as Long
            for (item in itemViewList) {
                item.background = null
            }
            itemView.setBackgroundResource(R.drawable.background_white_alpha20_r4_white_stroke)
            (videoView as HVideoView).bitrate = bitrate
            dismissPopupWindow()
        }
    }

    inner class ChargeHelpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    inner class ChargeRecordClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    inner class ChargeOptionClickListener(
        private val chargeList: List<KeyDescObj>,
        private val chargeItem: KeyDescObj,
        private val binding: MenuChargeBinding,
        private val itemView: LinearLayout
    ) : View.OnClickListener {
        /**
         * The currently checked item is compared by identity (!==). The check moves and the tiles
         * are redrawn only when a different item is tapped, but the confirm button is always
         * rebound so its listener captures whichever item is now checked.
         */
        override fun onClick(v: View) {
            if (ResourceUtils.getCheckedItem(chargeList) !== chargeItem) {
                ResourceUtils.setCheckedItem(chargeList, chargeItem)
                refreshCheckState(binding, itemView, chargeList)
            }
            refreshConfirmBtn(binding, chargeList)
        }
    }

    // 重新打开充电弹窗以刷新
    inner class ChargeRefreshClickListener : View.OnClickListener {
        /**
         * showChargeMenu dismisses this popup and opens a new one, which fetches the battery info
         * again, so the balance and options are reloaded.
         */
        override fun onClick(v: View?) {
            showChargeMenu()
        }
    }

    inner class ChargeConfirmClickListener(
        private val binding: MenuChargeBinding,
        private val finalSelected: KeyDescObj?
    ) : View.OnClickListener {
        /**
         * finalSelected was captured when refreshConfirmBtn last ran, and its key is the amount
         * string. With no item, nothing is charged.
         */
        override fun onClick(v: View?) {
            val num = finalSelected?.key ?: return
            charge(binding, num)
        }
    }

    // 打赏金额变化
    inner class RewardAmountListener(
        private val ab: AtomicBoolean,
        private val text: EditText,
        private val selectedAmount: AtomicInteger,
        private val obj: RewardInfoObj,
        private val binding: MenuRewardBinding
    ) : Action<Int> {

        /**
         * While the flag is true, updates are dropped. RewardItemClickListener sets it while
         * clearing the custom text, so the text watcher's call for the emptied field cannot
         * overwrite the preset amount. A null amount is stored as 0.
         */
        override fun actionT(data: Int?) {
            if (ab.get()) return
            selectedAmount.set(data ?: 0)
        }
    }

    // 自定义打赏金额输入
    inner class RewardTextWatcher(
        private val obj: RewardInfoObj,
        private val text: EditText,
        private val binding: MenuRewardBinding,
        private val amountAction: Action<Int>
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The typed number is scaled by 100, so typing 5 reports 500. That matches the mi_coin
            // units that the preset tiles display after dividing by 100.
            amountAction.actionT(NumberUtils.parseInt(s.toString()) * 100)
        }
    }

    // 自定义金额输入框获得焦点时取消选中预设金额
    inner class RewardFocusChangeListener(
        private val index: AtomicInteger,
        private val amountIconList: List<View>,
        private val itemLayoutList: List<View>,
        private val selectedAmount: AtomicInteger,
        private val text: EditText,
        private val binding: MenuRewardBinding,
        private val ab: AtomicBoolean
    ) : View.OnFocusChangeListener {
        /**
         * Runs only when the field gains focus; losing focus changes nothing. Index -1 means no
         * preset is chosen, every tile and icon is deselected, and the amount drops to 0 until the
         * user types.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            if (!hasFocus) return
            index.set(-1)
            for (item in itemLayoutList) {
                item.isSelected = false
            }
            for (item in amountIconList) {
                item.isSelected = false
            }
            selectedAmount.set(0)
        }
    }

    inner class RewardCloseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismissPopupWindow()
        }
    }

    inner class RewardSubmitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    inner class RewardHelpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    fun isLiked(): Boolean {
        // The main thumbs-up button's checked state is the single source; the portrait panel
        // copies it when the panel is built.
        return mBinding.ivThumbsUp.isChecked
    }

    // 退出全屏，隐藏底部选项栏
    override fun onExitFullscreen() {
        super.onExitFullscreen()
        val params = mBinding.vgInfo.layoutParams as RelativeLayout.LayoutParams
        // The info block sits 54dp above the bottom when not in fullscreen, against 100dp in
        // fullscreen. The margin is changed on the existing params object.
        params.bottomMargin = DisplayUtils.dp2px(context, 54f)
        refreshBottomLayout(false)
        // State 2 is set by showCompletedPanel. refreshCompletedPanel chooses the portrait or
        // landscape layout from the player's current orientation, so the panel is rebuilt to
        // match.
        if (uiStateCode == 2) {
            refreshCompletedPanel()
        }
    }

    // 全屏，显示底部选项栏
    override fun onFullscreen() {
        super.onFullscreen()
        val params = mBinding.vgInfo.layoutParams as RelativeLayout.LayoutParams
        // Raises the info block to 100dp and shows the landscape bottom bar; any completed panel
        // already showing is left as it is.
        params.bottomMargin = DisplayUtils.dp2px(context, 100f)
        refreshBottomLayout(true)
    }

    // 释放
    override fun release() {
        super.release()
        // Disposing after the base release stops pending requests from reaching their observers.
        // RxJava disposes anything added to a disposed CompositeDisposable at once, so later
        // registerDisposable calls have no effect.
        mCompositeDisposable?.dispose()
    }

    // 设置是否关注发布视频的用户及点击事件
    fun setAuthor(binaryAction: BinaryAction<Any?>, isFollowed: Boolean) {
        // Goes through the isFollowedAuthor setter, so the completed panel's follow button is
        // refreshed too. When followed, the header opens the profile; otherwise it shows the
        // subscribe label and a tap requires login. Both branches call the given action with null,
        // and the header is always made visible.
        isFollowedAuthor = isFollowed
        authorAction = binaryAction
        if (isFollowedAuthor) {
            mBinding.ivAuthorPlus.visibility = View.GONE
            mBinding.tvAuthorAction.visibility = View.GONE
            mBinding.vgAuthorInfo.setOnClickListener(
                AuthorProfileActionClickListener(
                    binaryAction
                )
            )
        } else {
            mBinding.ivAuthorPlus.visibility = View.VISIBLE
            mBinding.tvAuthorAction.visibility = View.VISIBLE
            mBinding.tvAuthorAction.text = context.getString(R.string.subscribe)
            mBinding.vgAuthorInfo.setOnClickListener(
                AuthorFollowActionClickListener(
                    binaryAction
                )
            )
        }
        mBinding.vgAuthorInfo.visibility = View.VISIBLE
    }

    // 未关注时点击作者信息
    inner class AuthorFollowClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // UserUtils.checkLogin gates the call. When it returns false, authorAction is not
            // invoked.
            if (UserUtils.checkLogin(context)) {
                authorAction?.actionT(null)
            }
        }
    }

    // 已关注时点击作者信息
    inner class AuthorInfoClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Unlike AuthorFollowClickListener, this listener calls the action without any login
            // check.
            authorAction?.actionT(null)
        }
    }

    // 用户点击订阅作者图标
    inner class AuthorFollowActionClickListener(
        private val action: BinaryAction<Any?>?
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Uses the action passed in at construction rather than the authorAction field, and
            // calls it only when checkLogin passes.
            if (UserUtils.checkLogin(context)) {
                action?.actionT(null)
            }
        }
    }

    // 点击作者详情页
    inner class AuthorProfileActionClickListener(
        private val action: BinaryAction<Any?>?
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // Calls the action captured at construction with null, without any login check.
            action?.actionT(null)
        }
    }

    // 点击取消关注
    inner class UnsubscribeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    // 点击关注作者
    inner class SubscribeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Simulates a tap on the main header's ivAuthorPlus, so whatever listener that view
            // has runs.
            mBinding.ivAuthorPlus.performClick()
        }
    }

    // 设置头像
    fun setAuthorAvatar(author: BBSUserInfoObj) {
        // Stored first so the portrait completed panel can read it later. The avatar is loaded
        // with 12dp corners only when avartar is non-null; otherwise the previous image stays in
        // place.
        authorInfo = author
        if (authorInfo!!.avartar != null) {
            ImageLoader.loadRoundedImage(
                authorInfo!!.avartar,
                mBinding.ivAuthor,
                DisplayUtils.dp2px(context, 12f)
            )
        }
    }

    internal fun onCollectClickedVCR() {
        // A logged-in user who already collected the link gets an uncollect plus a reset of the
        // panel's star and label. Otherwise the folder list is fetched, and the flag becomes true
        // only once a folder is picked.
        if (UserUtils.checkLogin(context)) {
            if (mCollected) {
                collectAction?.actionT(null)
                mCollected = false
                mPortraitVCRBinding?.iconHeart?.setImageResource(R.drawable.common_star_line_24x24)
                mPortraitVCRBinding?.textCollect?.text = "收藏"
            } else {
                getCollectionFolders()
            }
        }
    }

    fun refreshAuthorInfo(isFollowed: Boolean) {
        // The followed branch takes effect only for a logged-in user; otherwise the header is left
        // unchanged. This method does not touch isFollowedAuthor, so the completed panel's follow
        // button is not refreshed here.
        if (isFollowed) {
            if (UserUtils.checkLogin(context)) {
                mBinding.ivAuthorPlus.visibility = View.GONE
                mBinding.tvAuthorAction.visibility = View.GONE
                mBinding.tvAuthorAction.text = context.getString(R.string.subscribed)
                // These listeners read authorAction when clicked, so they use whatever setAuthor
                // stored most recently.
                mBinding.vgAuthorInfo.setOnClickListener(AuthorInfoClickListener())
            }
        } else {
            mBinding.ivAuthorPlus.visibility = View.VISIBLE
            mBinding.tvAuthorAction.visibility = View.VISIBLE
            mBinding.tvAuthorAction.text = context.getString(R.string.subscribe)
            mBinding.vgAuthorInfo.setOnClickListener(AuthorFollowClickListener())
        }
    }

    private fun reportLink(linkId: String, reportReason: String) {
        // The observer overrides nothing, so errors and results are left to ResultObserver's own
        // handling. The success toast is shown by onClickReport before this request starts.
        registerDisposable(
            ApiClient.getApi().reportLink(linkId, reportReason, null).subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeWith(object : ResultObserver<Result<*>>() {})
        )
    }

    inner class DanmakuClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Matches the clicked view against the four top-row buttons; any other view is
            // ignored. One instance serves all four buttons.
            when (v) {
                mBinding.ivCharge -> showChargeMenu()
                mBinding.ivMore -> showMoreSettingMenu()
                mBinding.ivAward -> showAwardMenu()
                mBinding.ivShare -> showShareMenu()
            }
        }
    }

    // 点击预设打赏金额
    inner class RewardItemClickListener(
        private val ab: AtomicBoolean,
        private val text: EditText,
        private val binding: MenuRewardBinding,
        private val amountAction: Action<Int>,
        private val index: AtomicInteger,
        private val position: Int,
        private val amountIconList: List<View>,
        private val itemLayoutList: List<View>,
        private val selectedAmount: AtomicInteger,
        private val rewardPowerList: List<Int?>
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // The flag is raised around clearFocus and setText so the watcher and focus callbacks
            // cannot reset the amount that is about to be chosen, and lowered again before the
            // selection is applied.
            ab.set(true)
            text.clearFocus()
            text.setText("")
            ab.set(false)
            index.set(position)
            // Only the tapped position is selected, in both the tile list and the icon list, so
            // those two lists must keep the same order and length.
            for (i in itemLayoutList.indices) {
                itemLayoutList[i].isSelected = i == position
                amountIconList[i].isSelected = i == position
            }
            // A null mi_coin counts as 0. Example: with pay items [100, 600], tapping the second
            // tile stores 600, and that tile shows 6.
            val amount = rewardPowerList[position] ?: 0
            selectedAmount.set(amount)
            amountAction.actionT(amount)
        }
    }

    private fun getRewardInfo(binding: MenuRewardBinding) {
        // The popup is already visible when this runs. The grid is filled only when the tips
        // arrive with a non-null result; otherwise the menu stays empty.
        registerDisposable(
            ApiClient.getApi().getDonatePayTips()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<RewardInfoObj>>() {
                    public override fun onNext(rewardInfoObjResult: Result<RewardInfoObj>) {
                        super.onNext(rewardInfoObjResult)
                        val result = rewardInfoObjResult.result
                        result?.let {
                            showRewardHriceSelectorMenu(binding, it)
                        }
                    }

                    public override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
        )
    }

    private fun showRewardHriceSelectorMenu(binding: MenuRewardBinding, rewardInfoObj: RewardInfoObj) {
        // The listeners created below share these atomic holders: selectedAmount is the chosen
        // amount, isTextChanging silences the watcher, and index is the chosen preset (-1 for
        // none).
        val selectedAmount = AtomicInteger(0)
        val isTextChanging = AtomicBoolean(false)
        val rewardPowerList: MutableList<Int?> = ArrayList()
        for (item in rewardInfoObj.pay_items) {
            rewardPowerList.add(item.mi_coin)
        }
        val index = AtomicInteger(-1)
        val inflater = LayoutInflater.from(context)
        // The custom amount field is built in code with its own 80x65dp params so that it can be
        // appended after the preset tiles in the last row.
        val customAmountTV = EditText(context)
        val itemLayoutList: MutableList<View> = ArrayList()
        val amountIconList: MutableList<View> = ArrayList()
        val customParams = LinearLayout.LayoutParams(
            DisplayUtils.dp2px(context, 80f),
            DisplayUtils.dp2px(context, 65f)
        )
        val amountAction: Action<Int> = RewardAmountListener(
            isTextChanging,
            customAmountTV,
            selectedAmount,
            rewardInfoObj,
            binding
        )

        customParams.gravity = Gravity.CENTER
        customAmountTV.layoutParams = customParams
        customAmountTV.hint = "自定义"
        customAmountTV.inputType = InputType.TYPE_CLASS_NUMBER
        customAmountTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        customAmountTV.gravity = Gravity.CENTER
        customAmountTV.isFocusable = true
        customAmountTV.setHintTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.text_color_p_2,
                null
            )
        )
        customAmountTV.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.white,
                null
            )
        )
        customAmountTV.setBackgroundResource(R.drawable.background_white_alpha12_r4)
        binding.apply {
            // The balance is shown after integer division by 100, so 1234 shows as 12; a missing
            // user or coin value shows 0.
            tabHri.text = (rewardInfoObj.user?.mi_coin?.div(100) ?: 0).toString()
            var itemLayout: LinearLayout? = LinearLayout(context)
            itemLayout?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemLayout?.orientation = LinearLayout.HORIZONTAL
            vgRewardBad.addView(itemLayout)
            var i = 0
            var j = 0
            while (i < rewardPowerList.size) {
                val rewardItemBinding = ItemRewardBinding.inflate(inflater)
                val itemLayoutTmp: View = rewardItemBinding.root
                val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                    DisplayUtils.dp2px(context, 80f),
                    DisplayUtils.dp2px(context, 65f)
                )
                itemLayoutTmp.layoutParams = params
                itemLayout?.addView(itemLayoutTmp)
                // j counts the tiles in the current row. Every tile after the first in a row gets
                // a 6dp left margin, and once a third tile is added a new row with a 6dp top
                // margin is opened and j resets to 0.
                j++
                if (j != 1) {
                    params.leftMargin = DisplayUtils.dp2px(context, 6f)
                }
                if (j > 2) {
                    val params1: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params1.topMargin = DisplayUtils.dp2px(
                        context, 6f
                    )
                    itemLayout = LinearLayout(context)
                    itemLayout.layoutParams = params1
                    vgRewardBad.addView(itemLayout)
                    j = 0
                }
                itemLayoutList.add(itemLayoutTmp)
                val iconView: ImageView = rewardItemBinding.ivIcon
                amountIconList.add(iconView)
                // The label is mi_coin divided by 100 with integer division; null shows 0.
                rewardItemBinding.tvAmount.text = ((rewardInfoObj.pay_items[i].mi_coin ?: 0) / 100).toString()
                itemLayoutTmp.setOnClickListener(
                    RewardItemClickListener(
                        isTextChanging,
                        customAmountTV,
                        binding,
                        amountAction,
                        index,
                        i,
                        amountIconList,
                        itemLayoutList,
                        selectedAmount,
                        rewardPowerList
                    )
                )
                i++
            }
            // The custom field goes into the last row. With 4 presets, the rows are [0,1,2] and
            // [3, custom]. With 3 presets, a new empty row was already opened, so the custom field
            // sits alone there.
            itemLayout?.addView(customAmountTV)
            // j == 0 means the custom field is first in its row and gets no margin; otherwise it
            // gets the same 6dp gap as the tiles.
            if (j != 0) {
                customParams.leftMargin = DisplayUtils.dp2px(context, 6f)
            }
            customAmountTV.addTextChangedListener(
                RewardTextWatcher(
                    rewardInfoObj,
                    customAmountTV,
                    binding,
                    amountAction
                )
            )
            customAmountTV.onFocusChangeListener =
                RewardFocusChangeListener(
                    index,
                    amountIconList,
                    itemLayoutList,
                    selectedAmount,
                    customAmountTV,
                    binding,
                    isTextChanging
                )

            btnRewardCancel.setOnClickListener(RewardCloseClickListener())

            btnReward.setOnClickListener(RewardSubmitClickListener())

            rewardHelp.setOnClickListener(RewardHelpClickListener())
        }
    }


    // 设置打赏视图
    private fun refreshRewardView() {
        // A null donateInfo leaves the award icon exactly as it was; initClickEvent starts it
        // hidden.
        donateInfo?.apply {
            if (this.enable == true) {
                mBinding.ivAward.visibility = View.VISIBLE
            } else mBinding.ivAward.visibility = View.GONE
        }
        // This only affects a portrait completed panel that has already been built;
        // refreshPortraitVCR applies the same donor data when the panel is built later.
        mPortraitVCRBinding?.apply {
            if (donateInfo?.enable == true) {
                donatePanel.visibility = View.VISIBLE
                donateTitle.text = String.format("%d人打赏", donateInfo!!.total)
                donateInfo?.users?.let {
                    // Earlier avatars are removed first, so repeated updates do not stack avatars.
                    donateCharacter.removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    var idx = 0
                    for (user in it) {
                        // At most three donor avatars are drawn (idx 0, 1, 2). Their start margins
                        // are 0, 21dp and 42dp, so each overlaps the one before.
                        if (idx > 2) break
                        val userBinding = ItemAvatarBinding.inflate(inflater)
                        val params = RelativeLayout.LayoutParams(DP_26, DP_26)
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                        params.addRule(RelativeLayout.CENTER_VERTICAL)
                        params.marginStart = DP_21 * idx
                        ImageLoader.loadRoundedImage(user.avatar, userBinding.ivAvatar, DP_12)
                        donateCharacter.addView(userBinding.root, params)
                        idx++
                    }
                }
            } else {
                donatePanel.visibility = View.GONE
            }
        }
    }

    // 显示更多设置菜单
    private fun showMoreSettingMenu() {
        val popup = mPopupMenuWindow
        // Any open popup is closed before the new one is shown, so only one menu is visible at a
        // time.
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        // Inflated again on every open, so the collect, speed and bitrate sections reflect the
        // current flags and player values.
        val moreBinding = MenuMoreBinding.inflate(LayoutInflater.from(context))
        initMoreMenu(moreBinding)
        val rootLayout = moreBinding.root
        val contentLayout = moreBinding.vgContent
        showRightPopWindow(rootLayout, contentLayout)
    }

    // 显示打赏菜单
    private fun showAwardMenu() {
        val popup = mPopupMenuWindow
        // The open popup is dismissed before the link-id check, so a tap with no link id still
        // closes whatever was open.
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val linkId = mLinkId
        if (linkId == null || linkId == "") {
            return
        }
        val rewardBinding = MenuRewardBinding.inflate(LayoutInflater.from(context))
        val rootLayout = rewardBinding.root
        val contentLayout = rewardBinding.vgContent
        // The popup is shown before the reward tips are requested, and getRewardInfo fills the
        // grid when the response arrives.
        showRightPopWindow(rootLayout, contentLayout)
        getRewardInfo(rewardBinding)
    }

    // 显示充电弹窗
    internal fun showChargeMenu() {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val linkId = mLinkId
        if (linkId == null || linkId == "") {
            return
        }
        val chargeBinding = MenuChargeBinding.inflate(LayoutInflater.from(context))
        val rootLayout = chargeBinding.root
        val contentLayout = chargeBinding.vgContent
        // The popup is shown first; getLinkBatteryInfo shows its loading view and fills the
        // options when the response arrives.
        showRightPopWindow(rootLayout, contentLayout)
        getLinkBatteryInfo(chargeBinding)
    }

    /**
     * Unlike the other menus, this one does not check the link id; it is reached after a folder
     * fetch.
     */
    private fun showCollectMenu(mCollectionFolders: List<CollectionFolder>) {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val collectBinding = MenuCollectBinding.inflate(LayoutInflater.from(context))
        initCollectMenu(collectBinding, mCollectionFolders)
        val rootLayout = collectBinding.root
        val contentLayout = collectBinding.vgContent
        showRightPopWindow(rootLayout, contentLayout)
        // 未播放完毕时，关闭收藏菜单后延时回调
        if (uiStateCode != 2) {
            mPopupMenuWindow?.setOnDismissListener {
                mHandler.postDelayed(
                    CollectMenuDismissRunnable(),
                    200
                )
            }
        }
    }


    // 显示分享菜单
    internal fun showShareMenu() {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val linkId = mLinkId
        // Same guard as the other menus, but the share menu opens as a bottom popup, and no
        // dismiss listener is set here.
        if (linkId == null || linkId == "") {
            return
        }
        val shareBinding = MenuShareBinding.inflate(LayoutInflater.from(context))
        initShareMenu(shareBinding)
        val rootLayout = shareBinding.root
        showBottomPopWindow(rootLayout)
    }

    // 收藏/取消收藏文章
    private fun onCollectClicked(moreBinding: MenuMoreBinding) {
        // Requires login. An uncollect updates the open more menu's icon and label in place; a
        // collect fetches the folders, which replaces this menu with the collect popup.
        if (UserUtils.checkLogin(context)) {
            if (mCollected) {
                collectAction?.actionT(null)
                mCollected = false
                moreBinding.ivCollect.setImageResource(R.drawable.common_star_line_24x24)
                moreBinding.tvCollect.text = "收藏"
            } else {
                getCollectionFolders()
            }
        }
    }

    // 显示倍速弹窗
    private fun showSpeedMenu() {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val linkId = mLinkId
        if (linkId == null || linkId == "") {
            return
        }
        val speedBinding = MenuSpeedBinding.inflate(LayoutInflater.from(context))
        // The speed tiles are built before the popup is shown, and each tile's highlight comes
        // from the player's current speed.
        initSpeedMenu(speedBinding)
        val rootLayout = speedBinding.root
        showBottomPopWindow(rootLayout)
    }

    // 播放完毕
    override fun onCompleted() {
        super.onCompleted()
        // The base handling runs first, then the recommendation panel is shown.
        showCompletedPanel()
    }

    // 显示播放完毕推荐面板
    fun showCompletedPanel() {
        // State -1 blocks the panel entirely. Every call rebuilds the panel and then records state
        // 2, which other methods read to skip popup callbacks and to rebuild the panel on
        // orientation changes.
        if (uiStateCode != -1) {
            refreshCompletedPanel()
            uiStateCode = 2
        }
    }

    // 显示清晰度弹窗
    private fun showBitrateMenu() {
        val popup = mPopupMenuWindow
        if (popup != null && popup.isShowing) {
            mPopupMenuWindow?.dismiss()
        }
        val linkId = mLinkId
        if (linkId == null || linkId == "") {
            return
        }
        val bitrateBinding = MenuBitrateBinding.inflate(LayoutInflater.from(context))
        // Shown as a bottom popup that closes after a bitrate is picked.
        initBitrateMenu(bitrateBinding)
        val rootLayout = bitrateBinding.root
        showBottomPopWindow(rootLayout)
    }

    private fun getBitrateMap(): HashMap<Long, String> {
        val bitrateList = HashMap<Long, String>()
        // Callers read only the keys. Key 0 is the tile with the fixed text label, and the other
        // two are formatted by PlayerUtils.formatBitrate.
        val bitrateValue = arrayOf(0L, 1780000L, 2508000L)
        for (key in bitrateValue) {
            Log.d("cqtest", "Bitrate: $key")
            bitrateList[key] = "123"
        }
        return bitrateList
    }

    fun registerDisposable(disposable: Disposable?) {
        // A null disposable is ignored, and the composite is created on first use.
        if (disposable == null) {
            return
        }
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(disposable)
    }

    // 获取用户收藏夹列表
    private fun getCollectionFolders() {
        registerDisposable(
            ApiClient.getApi().getFavFolders().subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                ResultObserver<Result<CollectionFolders>>() {
                // The folder list in the response is checked before anything is shown.
                public override fun onNext(collectionFoldersResult: Result<CollectionFolders>) {
                    super.onNext(collectionFoldersResult)
                    val folders: List<CollectionFolder>? = collectionFoldersResult.result?.folders
                    // When the list is empty or missing, nothing is shown and the user gets no
                    // feedback.
                    if (!StringUtils.isEmpty(folders)) {
                        // 先替换当前弹窗的关闭回调
                        mPopupMenuWindow?.setOnDismissListener { }
                        showCollectMenu(folders!!)
                    }
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }))
    }

    // 获取文章充电信息
    private fun getLinkBatteryInfo(binding: MenuChargeBinding) {
        // The loading view stays visible until the response or the error arrives. A null result is
        // passed on, and refreshChargeMenu turns it into a dismiss plus a toast.
        binding.vgLoading.visibility = View.VISIBLE
        registerDisposable(
            ApiClient.getApi().getArticleBattery(mLinkId).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<LinkBatteryInfoObj>>() {
                    public override fun onNext(result: Result<LinkBatteryInfoObj>) {
                        super.onNext(result)
                        binding.vgLoading.visibility = View.GONE
                        refreshChargeMenu(binding, result.result)
                    }

                    public override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.vgLoading.visibility = View.GONE
                    }
                })
        )
    }


    private fun refreshCheckState(
        binding: MenuChargeBinding,
        itemView: LinearLayout,
        chargeList: List<KeyDescObj>?
    ) {
        // Expects exactly one child view per charge item, in the same order; a null list or a
        // count mismatch leaves every tile untouched, which also prevents out-of-range indexing.
        val itemCnt = itemView.childCount
        if (chargeList == null) {
            return
        }
        if (itemCnt != chargeList.size) {
            return
        }
        if (itemCnt > 0) {
            var i = 0
            while (true) {
                val chargeItem = chargeList[i]
                val itemChild = itemView.getChildAt(i) as ViewGroup
                // Enabled items ("1") get a click listener, a stroked background when checked, and
                // full alpha on every child view.
                if ("1" == chargeItem.enable) {
                    itemChild.setOnClickListener(
                        ChargeOptionClickListener(
                            chargeList,
                            chargeItem,
                            binding,
                            itemView
                        )
                    )
                    itemChild.setBackgroundResource(
                        if (chargeItem.isChecked) R.drawable.background_white_alpha20_r4_white_stroke else R.drawable.background_white_alpha20_r4
                    )
                    val sz = itemChild.childCount
                    if (sz > 0) {
                        var idx = 0
                        while (true) {
                            val childItem = itemChild.getChildAt(idx)
                            childItem.alpha = 1.0f
                            ++idx
                            if (idx >= sz) {
                                break
                            }
                        }
                    }
                } else {
                    // Disabled items cannot be clicked, get a divider background, and their child
                    // views are dimmed to 0.4 alpha.
                    itemChild.isClickable = false
                    itemChild.setBackgroundResource(R.drawable.divider_bg_4dp)
                    val sz = itemChild.childCount
                    if (sz > 0) {
                        var idx = 0
                        while (true) {
                            val childItem = itemChild.getChildAt(idx)
                            childItem.alpha = 0.4f
                            ++idx
                            if (idx >= sz) {
                                break
                            }
                        }
                    }
                }
                ++i
                if (i >= itemCnt) {
                    break
                }
            }
        }

    }

    // 有选中的充电选项时才可确认
    private fun refreshConfirmBtn(binding: MenuChargeBinding, chargeList: List<KeyDescObj>) {
        // Confirm is enabled only while some item is checked. The listener captures that item,
        // which is why every option tap calls this again.
        val finalSelected = ResourceUtils.getCheckedItem(chargeList)
        val enabled = finalSelected != null
        binding.btnConfirm.isEnabled = enabled
        if (enabled) {
            binding.btnConfirm.setOnClickListener(ChargeConfirmClickListener(binding, finalSelected))
        } else {
            binding.btnConfirm.isClickable = false
        }
    }

    // 充电
    private fun charge(binding: MenuChargeBinding, num: String) {
        // The options are hidden and the loading view shown while the request runs. Both are
        // restored on success and on error.
        binding.vgLoading.visibility = View.VISIBLE
        binding.vgBatteryOption.visibility = View.GONE
        registerDisposable(
            ApiClient.getApi().chargeArticleBattery(mLinkId, num).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<*>>() {
                    public override fun onNext(result: Result<*>) {
                        super.onNext(result)
                        binding.vgLoading.visibility = View.GONE
                        binding.vgBatteryOption.visibility = View.VISIBLE
                        // Only a success reports the charged amount, parsed from the key string.
                        // The popup stays open, and the balance is not fetched again here; the
                        // refresh icon reloads it.
                        batteryRefreshAction?.actionT(NumberUtils.parseInt(num))
                    }

                    public override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.vgLoading.visibility = View.GONE
                        binding.vgBatteryOption.visibility = View.VISIBLE
                    }
                })
        )
    }

    // 生成充电选项
    private fun refreshOptionsView(binding: MenuChargeBinding, chargeList: List<KeyDescObj>?) {
        val parentView = binding.vgBatteryOption
        // The local context shadows the property, and the method returns early when it is null.
        val context = context ?: return
        // Old tiles are removed before the count check, so an empty or null list leaves the option
        // row empty.
        parentView.removeAllViews()
        val itemCnt = chargeList?.size ?: 0
        if (itemCnt <= 0) {
            return
        }
        val inflater = LayoutInflater.from(context)
        if (itemCnt > 0) {
            var idx = 0
            while (true) {
                // The item's key string is parsed to get the battery amount that picks the icon
                // and label.
                val chargeScore = NumberUtils.parseInt(chargeList!![idx].key)
                val itemView =
                    inflater.inflate(R.layout.item_menu_battery_charge, parentView, false)
                val itemParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
                itemParams.height = DisplayUtils.dp2px(context, 94f)
                itemParams.width = DisplayUtils.dp2px(context, 80f)
                // Tiles are 80x94dp with a 6dp gap before every tile except the first.
                itemParams.leftMargin =
                    if (idx == 0) 0 else DisplayUtils.dp2px(context, 6f)
                itemView.layoutParams = itemParams
                val scoreView = itemView.findViewById<ImageView>(R.id.iv_img)!!
                val battery = itemView.findViewById<TextView>(R.id.tv_ixrilin_battery_cnt)!!
                // Only amounts 1, 2 and 5 get a specific icon; any other amount keeps the layout's
                // default image.
                when (chargeScore) {
                    1 -> scoreView.setImageResource(R.drawable.ic_battery_1)
                    2 -> scoreView.setImageResource(R.drawable.ic_battery_2)
                    5 -> scoreView.setImageResource(R.drawable.ic_battery_5)
                }
                // Locale.US keeps the digits in the "x%d" label in ASCII form, for example x5.
                val batteryText =
                    String.format(Locale.US, "x%d", chargeScore)
                battery.text = batteryText
                parentView.addView(itemView)
                ++idx
                if (idx >= itemCnt) {
                    break
                }
            }
        }

        // Tiles were added one per item in list order, so refreshCheckState's count check passes
        // and it applies the enabled and checked styling.
        refreshCheckState(binding, parentView, chargeList)
    }

    // 显示充电弹窗时刷新界面
    private fun refreshChargeMenu(binding: MenuChargeBinding, info: LinkBatteryInfoObj?) {
        // A missing battery block, or one whose enabled flag StringUtils.isTrue rejects, closes
        // the popup and shows a toast instead of options.
        if (info?.battery == null || !StringUtils.isTrue(info.battery?.enabled)) {
            dismissPopupWindow()
            ToastUtils.show("该文章无法充电")
            return
        }
        binding.ivRefresh.setOnClickListener(ChargeRefreshClickListener())
        val batteryInfo = info.battery!!
        binding.tvBalance.text = batteryInfo.balance
        // With no limits, the option row and confirm button keep their layout defaults; only the
        // balance, count and help links are filled.
        val chargeScore = batteryInfo.charge_limits?.size ?: 0
        if (chargeScore > 0) {
            var finalSelected: KeyDescObj? = null

            val chargeList: MutableList<KeyDescObj> = ArrayList()
            if (chargeScore > 0) {
                var idx = 0
                while (true) {
                    val item = KeyDescObj()
                    // Each limit becomes an item whose key is the integer limit. The item is
                    // enabled when the parsed balance covers it, and the first affordable item is
                    // pre-checked.
                    val chargeValue = batteryInfo.charge_limits!![idx].toInt()
                    item.key = "$chargeValue"
                    // Example: balance "3" with limits [1, 2, 5] enables 1 and 2, disables 5, and
                    // checks 1. With balance "0" nothing is enabled, nothing is checked, and
                    // confirm stays disabled.
                    val enabled = NumberUtils.parseLong(batteryInfo.balance) >= chargeValue
                    item.enable = if (enabled) "1" else "0"
                    if (enabled && finalSelected == null) {
                        finalSelected = item
                    }
                    chargeList.add(item)
                    ++idx
                    if (idx >= chargeScore) {
                        break
                    }
                }
            }

            ResourceUtils.setCheckedItem(chargeList, finalSelected)
            refreshOptionsView(binding, chargeList)
            refreshConfirmBtn(binding, chargeList)
        }
        binding.tvChargeCount.text = batteryInfo.count
        binding.tvHelp.setOnClickListener(ChargeHelpClickListener())
        binding.tvRecord.setOnClickListener(ChargeRecordClickListener())
    }

    internal fun onClickReport() {
        val linkId = mLinkId
        // Requires a link id and a logged-in user. The context must be an AppCompatActivity for
        // the reason dialog to get a fragment manager; any other context throws on the cast.
        if (linkId != null && UserUtils.checkLogin(context)) {
            val fragment = ForbidReasonFragment.newInstance(null, "report",
                object : ForbidReasonFragment.ReasonSelectListener {
                    override fun onReasonSelected(
                        parent: View?,
                        position: Int,
                        forbidInfoObj: ForbidReasonResult<List<String>>?,
                        data: String
                    ) {
                        // The success toast is shown as soon as a reason is picked, before the
                        // report request runs.
                        ToastUtils.show(context.getString(R.string.report_success))
                        reportLink(linkId, data)
                    }
                })
            fragment.show(
                (context as AppCompatActivity).supportFragmentManager, "ForbidReasonFragment"
            )
        }
    }

    private fun initMoreMenu(moreBinding: MenuMoreBinding) {
        // The collect row is made visible only when collectAction is set; otherwise it keeps the
        // layout's default visibility.
        if (collectAction != null) {
            moreBinding.vgCollect.visibility = View.VISIBLE
        }
        // Only the collected state is written here; an uncollected link keeps the layout's default
        // star and label.
        if (mCollected) {
            moreBinding.ivCollect.setImageResource(R.drawable.common_star2_filled_24x24)
            moreBinding.tvCollect.text = "已收藏"
        }
        moreBinding.vgCollect.setOnClickListener(MoreMenuItemClickListener(moreBinding))
        moreBinding.vgSpeed.setOnClickListener(MoreMenuOptionClickListener())
        moreBinding.vgMask.setOnClickListener(MoreMenuDismissClickListener())
        moreBinding.vgReport.setOnClickListener(MoreMenuReportClickListener())
        initRightSpeedMenu(moreBinding)
        // The bitrate section is built only for ExoMediaPlayer, the same condition used for the
        // bottom bar's bitrate button.
        if (videoView?.mediaPlayer is ExoMediaPlayer) {
            moreBinding.vgBitrate.visibility = View.VISIBLE
            initRightBitrateMenu(moreBinding)
        } else {
            moreBinding.vgBitrate.visibility = View.GONE
        }
    }

    private fun initCollectMenu(
        collectBinding: MenuCollectBinding,
        mCollectionFolders: List<CollectionFolder>
    ) {
        // Each row's folder-name text view gets its own CollectFolderClickListener for that
        // folder, so the tap target is the text view, not the whole row.
        val adapter: BaseRecyclerAdapter<CollectionFolder> =
            object : BaseRecyclerAdapter<CollectionFolder>(
                context, mCollectionFolders, R.layout.item_collection_folder_menu
            ) {
                override fun convert(
                    viewHolder: BaseRecyclerAdapter.ViewHolder,
                    data: CollectionFolder
                ) { // 文字设置
                    val collectionFolderName =
                        viewHolder.getView(R.id.tv_folder_name) as TextView
                    collectionFolderName.text = data.name
                    collectionFolderName.setOnClickListener(CollectFolderClickListener(data))
                }
            }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        collectBinding.rvFolders.layoutManager = layoutManager
        collectBinding.rvFolders.adapter = adapter
        collectBinding.tvCreateFolder.setOnClickListener(CreateFolderClickListener())
        val dismissClickListener: DismissClickListener = DismissClickListener()
        // The close icon and the mask share one dismiss listener; confirm either uncollects or
        // fetches the folders again.
        collectBinding.tvCollectConfirm.setOnClickListener(CollectConfirmClickListener())
        collectBinding.ivClose.setOnClickListener(dismissClickListener)
        collectBinding.vgMask.setOnClickListener(dismissClickListener)
    }

    // 新建收藏夹后刷新收藏夹列表
    private fun createNewFavFolder(name: String) {
        registerDisposable(
            ApiClient.getApi().addFavFolder(name).subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object :
                ResultObserver<Result<*>>() {
                // A successful add fetches the folder list again, and that reopens the collect
                // menu with the new folder included.
                public override fun onNext(result: Result<*>) {
                    super.onNext(result)
                    getCollectionFolders()
                }

                public override fun onError(e: Throwable) {
                    super.onError(e)
                }
            }))
    }

    private fun refreshLandscapeVCR() {
        mLandscapeVCRBinding?.apply {
            // These listeners are attached before the early return, so they are set even when
            // there is no video to show.
            ivBack.setOnClickListener { }
            iconRecentWatchMore.setOnClickListener(portraitShareListener)
            // Shows the first non-null recommendation. With none, the cover area keeps its layout
            // defaults.
            val video: BBSLinkObj = videoRecList.firstOrNull { it != null } ?: return
            playCover.visibility = View.VISIBLE
            ImageLoader.loadRoundedImage(
                video.video_thumb,
                thumb,
                DisplayUtils.dp2px(context, 2f)
            )
            videoLength.text = video.duration
            desc.text = video.title
            // The author line reads "name·clicks" followed by the play string, and is written only
            // when both the username and the click count exist.
            if (video.user?.username != null && video.click != null) {
                author.text = String.format(
                    "%s·%s%s", video.user!!.username, video.click, context.getString(R.string.play)
                )
            }
            thumb.setOnClickListener { }
            vgVideo.setOnClickListener { }
        }
    }

    // 设置最下层点击事件为空
    inner class VideoRecOnClickListener : View.OnClickListener {
        /**
         * Does nothing on purpose. Setting any click listener makes the panel root clickable, so
         * taps that reach the root stop there instead of passing to the player underneath.
         */
        override fun onClick(v: View?) {

        }
    }

    // 底部选项栏及留白高度
    private fun refreshBottomLayout(isFullscreen: Boolean) {
        // Re-checks the player type on every change, since the media player may differ from when
        // the bar was built.
        mBottomOptionsBinding?.let { binding ->
            if (videoView?.mediaPlayer is ExoMediaPlayer) {
                binding.tvGoPrevious.visibility = View.VISIBLE
            } else {
                binding.tvGoPrevious.visibility = View.GONE
            }
        }

        // Fullscreen gets a 9dp bottom blank and shows the landscape option bar; otherwise the
        // blank is 26dp and the bar is hidden. Each call replaces the blank's layout params with
        // new ones.
        if (isFullscreen) {
            mBinding.bottomBlank.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 9f))
            mBinding.vgLandBottomOptions.visibility = View.VISIBLE
        } else {
            mBinding.bottomBlank.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 26f))
            mBinding.vgLandBottomOptions.visibility = View.GONE
        }
    }

    // 隐藏播放完毕推荐面板
    fun hideCompletedPanel() {
        // State -1 blocks this too. The panel is only hidden, its bindings are kept, and state 0
        // makes popups report their dismissal to the player again.
        if (uiStateCode != -1) {
            mBinding.vgRecommend.visibility = View.GONE
            uiStateCode = 0
        }
    }

    inner class CollectMenuDismissRunnable : Runnable {
        override fun run() {
            // Skips the callback when playback completed during the 200 ms delay, which matches
            // showRightPopWindow skipping its callback in that state.
            if (uiStateCode == 2) {
                return
            }
            videoView?.onPopupDismissed()
        }
    }

    fun refreshCompletedPanel() {
        // Orientation is read from the player on each call, and the matching panel is inflated
        // fresh and replaces whatever vgRecommend held.
        if (videoView?.isPortrait() == true) {
            mPortraitVCRBinding = LayoutVideoCompletedRecommendPortraitBinding.inflate(LayoutInflater.from(context))
            refreshPortraitVCR()
            // 捕捉视频播放器冒泡上来的所有点击事件
            mPortraitVCRBinding?.apply {
                this.root.setOnClickListener(VideoRecOnClickListener())
                mBinding.vgRecommend.removeAllViews()
                mBinding.vgRecommend.addView(this.root)
                mBinding.vgRecommend.visibility = View.VISIBLE
            }
        } else {
            // The listener is told the panel is shown before the landscape panel is built; the
            // portrait path makes no such call.
            mInteractionListener?.onCompletedPanelShown(true)
            mLandscapeVCRBinding = LayoutVideoCompletedRecommendFullscreenBinding.inflate(LayoutInflater.from(context))
            refreshLandscapeVCR()
            // 捕捉视频播放器冒泡上来的所有点击事件
            mLandscapeVCRBinding?.apply {
                this.root.setOnClickListener(VideoRecOnClickListener())
                mBinding.vgRecommend.removeAllViews()
                mBinding.vgRecommend.addView(this.root)
                mBinding.vgRecommend.visibility = View.VISIBLE
            }
        }
    }

    // 设置点击事件
    override fun initClickEvent() {
        super.initClickEvent()

        // Shows the top options and makes the charge and more buttons visible. The award button
        // starts hidden until refreshRewardView enables it, and the share button's visibility is
        // left as it is.
        Log.d("HVideoPlayer", "设置DanmakuUI点击事件")
        showTopOption()
        mBinding.apply {
            // 充电
            ivCharge.apply {
                visibility = View.VISIBLE
                setOnClickListener(mDanmakuClickListener)
            }
            ivMore.apply {
                visibility = View.VISIBLE
                setOnClickListener(mDanmakuClickListener)
            }
            ivAward.apply {
                visibility = View.GONE
                setOnClickListener(mDanmakuClickListener)
            }
            ivShare.setOnClickListener(mDanmakuClickListener)
        }
    }

    // 设置点击事件
    override fun initClickListener() {
        super.initClickListener()
        // Must run before initClickEvent, which attaches this instance to the top-row buttons.
        mDanmakuClickListener = DanmakuClickListener()
    }

    override fun showRightPopWindow(view: View, contentView: View) {
        // After the base shows the popup, state 2 returns early, so during the completed panel the
        // player neither receives the content view nor gets a dismiss callback.
        super.showRightPopWindow(view, contentView)
        if (uiStateCode == 2) {
            return
        }
        videoView?.setPopupContent(contentView)
        // showCollectMenu later replaces this listener with a delayed version.
        mPopupMenuWindow?.setOnDismissListener { videoView?.onPopupDismissed() }
    }

    var isCollected: Boolean
        get() = mCollected
        set(collected) {
            // Only the flag changes here. Menus pick it up the next time they are built, so an
            // open popup is not redrawn.
            mCollected = collected
        }

    var isFollowedAuthor: Boolean
        get() = mFollowedAuthor
        set(isFollowed) {
            // Refreshes only the portrait completed panel's follow button; the main header is
            // updated by setAuthor or refreshAuthorInfo.
            mFollowedAuthor = isFollowed
            updateFollowBtnVCR()
        }

    private fun refreshPortraitVCR() {
        mPortraitVCRBinding?.apply {
            root.isFocusable = false

            ImageLoader.loadRoundedImage(
                authorInfo?.avartar, author, DP_21
            )

            authorName.text = authorInfo?.username
            // With no fan count the line shows only the video count; otherwise it shows both.
            // Missing counts display as "0".
            if (authorInfo?.fan_num == null) {
                recentWatchNum.text = String.format("%s视频", authorInfo?.post_video_num ?: "0")
            } else {
                recentWatchNum.text = String.format(
                    "%s粉丝·%s视频",
                    authorInfo?.fan_num ?: "0", authorInfo?.post_video_num ?: "0"
                )
            }
            updateFollowBtnVCR()
            // The like state is copied before the listener is attached, so copying it does not
            // fire the listener. Later changes to the main button are not mirrored here.
            likeButton.isChecked = mBinding.ivThumbsUp.isChecked
            likeNum.text = mBinding.tvThumbsUp.text
            likeButton.setOnCheckedChangeListener(likeBtnListener)

            playCover.setOnClickListener { }
            blockAction.setOnClickListener { }
            author.setOnClickListener { }
            authorName.setOnClickListener { }
            iconRecentWatchMore.setOnClickListener { }
            // 打赏
            if (donateInfo?.enable == true) {
                vgDonate.visibility = View.VISIBLE
                donateTitle.text = String.format("%d人打赏", donateInfo!!.total)
                donateInfo?.users?.let {
                    donateCharacter.removeAllViews()
                    val inflater = LayoutInflater.from(context)
                    var idx = 0
                    for (user in it) {
                        if (idx > 2) break
                        val userBinding = ItemAvatarBinding.inflate(inflater)
                        val params = RelativeLayout.LayoutParams(DP_26, DP_26)
                        params.addRule(RelativeLayout.ALIGN_PARENT_START)
                        params.addRule(RelativeLayout.CENTER_VERTICAL)
                        params.marginStart = DP_21 * idx
                        ImageLoader.loadRoundedImage(user.avatar, userBinding.ivAvatar, DP_12)
                        donateCharacter.addView(userBinding.root, params)
                        idx++
                    }
                }
            } else {
                donatePanel.visibility = View.GONE
            }
            donatePanel.setOnClickListener { }
            // Collect taps go to onCollectClickedVCR, which updates this panel's star and label on
            // uncollect.
            collectBtn.setOnClickListener { onCollectClickedVCR() }

            vgVideoRec.apply {
                layoutManager = LinearLayoutManager(this@DanmakuUI.context, LinearLayoutManager.HORIZONTAL, false)
            }

            // The adapter receives the shared videoRecList and this UI, so it sees whatever
            // addRecVideos last put in the list.
            vgVideoRec.adapter = VideoCompletedRecAdapter(context, this@DanmakuUI, videoRecList, R.layout.item_video_recommend)
            btnViewMoreVideos.setOnClickListener { }
        }
    }

    fun addRecVideos(videoRec: BBSRecommendVideosObj?) {
        // The list is cleared first, so a null argument or null videos leave it empty.
        videoRecList.clear()
        Log.d(
            "HVideoPlayer",
            "\u51c6\u5907\u6dfb\u52a0 \u63a8\u8350\u89c6\u9891\u5217\u8868\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u3002"
        )
        videoRec?.videos?.let {
            videoRecList.addAll(it)
            Log.d(
                "HVideoPlayer",
                "\u6dfb\u52a0\u63a8\u8350\u89c6\u9891\u5217\u8868\u5b8c\u6bd5\uff01\uff01\uff01\uff01\uff01\uff01 \u5217\u8868\u5185\u5bb9\u6570\u91cf\uff1a${videoRecList.size}"
            )
        }
    }

    // 根据是否关注作者刷新结束面板的关注按钮
    private fun updateFollowBtnVCR() {
        mPortraitVCRBinding?.apply {
            // Does nothing until a portrait panel has been built. When followed, the button gets
            // 14dp margins on both sides, grey text and no icon; otherwise it gets a 4dp start
            // margin, a 12dp end margin, white text and a visible icon.
            if (isFollowedAuthor) {
                follow.text = context.getString(R.string.subscribed)
                var params: LinearLayout.LayoutParams? = follow.layoutParams as LinearLayout.LayoutParams?
                if (params == null) {
                    follow.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params = follow.layoutParams as LinearLayout.LayoutParams
                }
                params.marginStart = DisplayUtils.dp2px(context, 14f)
                params.marginEnd = DisplayUtils.dp2px(context, 14f)
                follow.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.text_color_p_2,
                        null
                    )
                )
                iconFollowVideoBtn.visibility = View.GONE
                vgFollow.setOnClickListener(UnsubscribeClickListener())
            } else {
                var params: LinearLayout.LayoutParams? = follow.layoutParams as LinearLayout.LayoutParams?
                if (params == null) {
                    follow.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params = follow.layoutParams as LinearLayout.LayoutParams
                }
                params.marginStart = DisplayUtils.dp2px(context, 4f)
                params.marginEnd = DisplayUtils.dp2px(context, 12f)
                follow.text = context.getString(R.string.subscribe)
                follow.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.white,
                        null
                    )
                )
                iconFollowVideoBtn.visibility = View.VISIBLE
                vgFollow.setOnClickListener(SubscribeClickListener())
            }
        }
    }

    fun initChargeInfo(linkId: String?, action: Action<Int>) {
        // Must be called before the link-id-guarded popups or reports can open; the action is
        // called after each successful charge.
        mLinkId = linkId
        batteryRefreshAction = action
    }

    fun getLikeText(): CharSequence? {
        return mBinding.tvThumbsUp.text
    }

    fun showTopOption() {
        mBinding.vgTopOption.visibility = View.VISIBLE
    }

    fun updateRewardInfo(info: DonateInfo?) {
        // Stores the info and applies it at once to the award icon and to any portrait panel
        // already built.
        donateInfo = info
        refreshRewardView()
    }

    override fun setFullscreenButtonVisible(visible: Boolean) {
        // Only vgExpand is toggled; the fullscreen state itself is not changed.
        mBinding.vgExpand.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setLikeClickListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Attached to the main button now and kept so that the portrait panel's like button gets
        // the same listener when it is built.
        likeBtnListener = listener
        mBinding.ivThumbsUp.setOnCheckedChangeListener(listener)
    }

    fun setLiked(liked: Boolean) {
        // CompoundButton calls an attached OnCheckedChangeListener when the state actually
        // changes, so calling this after setLikeClickListener notifies that listener.
        mBinding.ivThumbsUp.isChecked = liked
    }

    fun setPortraitShareListener(listener: View.OnClickListener) {
        // Stored only; refreshLandscapeVCR attaches it the next time a landscape panel is built.
        portraitShareListener = listener
    }

    fun setShareListener(shareListener: ShareListener?) {
        mShareListener = shareListener
    }

    fun setLikeText(text: String?) {
        // A null text clears the like count label.
        mBinding.tvThumbsUp.text = (text ?: "")
    }
}
