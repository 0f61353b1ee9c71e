/*
 * Shows one user's Switch profile (avatar, nickname, friend code, owned games and friends) and,
 * for the signed-in user, lets them bind a new profile or edit an existing one. The screen has
 * three modes (STATE_BIND, STATE_NORMAL, STATE_EDIT). updateViewsByState toggles every view and
 * adapter edit mode for the current mode, and submitting either bind or edit returns to
 * STATE_NORMAL. Startup fires three requests: account detail, avatar choices and hot games. Each
 * clears its own loaded flag before sending, and tryFinishLoading reveals the content only once
 * all three flags are set. Game ticks are kept in step across myGameListAll, myGameListShown and
 * hotGameList through the adapter listeners and the search result.
 */
package com.elneren.xiaoheihe.module.game.nswitch

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.app.IxriLinApplication
import com.elneren.xiaoheihe.utils.UserUtils
import com.elneren.xiaoheihe.base.BaseActivity
import com.elneren.xiaoheihe.base.adapter.BaseRecyclerAdapter
import com.elneren.xiaoheihe.base.adapter.RVCommonAdapter
import com.elneren.xiaoheihe.bean.Result
import com.elneren.xiaoheihe.bean.game.GameObj
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAccountInfo
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchAvatars
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchFriendInfo
import com.elneren.xiaoheihe.bean.game.nswitch.SwitchGameList
import com.elneren.xiaoheihe.module.account.ShareImageDialogFragment
import com.elneren.xiaoheihe.module.account.utils.AccountUtils
import com.elneren.xiaoheihe.module.common.component.FilterDialog
import com.elneren.xiaoheihe.module.game.adapter.GameListAdapter
import com.elneren.xiaoheihe.module.game.nswitch.adapter.AvatarAdapter
import com.elneren.xiaoheihe.module.game.nswitch.adapter.SwitchFriendAdapter
import com.elneren.xiaoheihe.network.ApiClient
import com.elneren.xiaoheihe.network.ResultObserver
import com.elneren.xiaoheihe.utils.DisplayUtils
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.PrefsUtils
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.ShareUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.utils.image.BitmapUtils
import com.elneren.xiaoheihe.view.DialogUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import java.util.concurrent.TimeUnit

/**
 * Switch 个人界面
 */
class SwitchDetailActivity : BaseActivity() {

    /**
     * Paging position for the hot-game request; a pull-to-refresh resets it to 0 so the next
     * hot-game response replaces the list instead of appending to it.
     */
    private var offset = 0
    /**
     * Page size sent with the hot-game request.
     */
    private var limit = 30

    private var appBarLayout: AppBarLayout? = null
    private var headImage: ImageView? = null
    private var barLayout: ViewGroup? = null
    private var titleBackIcon: ImageView? = null
    private var titleShareIcon: ImageView? = null
    private var avatarLayout: ViewGroup? = null
    internal var chooseAvatarText: TextView? = null
    private var avatarImage: ImageView? = null
    internal var nameEdit: EditText? = null
    internal var friendCodeEdit: EditText? = null
    private var editNameIcon: ImageView? = null
    private var editFriendCodeIcon: ImageView? = null
    private var confirmText: TextView? = null
    private var userItemLayout: ViewGroup? = null
    private var switchTitleText: TextView? = null
    private var editAllLayout: ViewGroup? = null
    private var myGameText: TextView? = null
    private var myGameNumText: TextView? = null
    private var editMyGameIcon: ImageView? = null
    private var myGameMoreLayout: ViewGroup? = null
    private var addGameLayout: ViewGroup? = null
    private var myGameList: RecyclerView? = null
    private var hotGameList2: RecyclerView? = null
    private var hotGameText: TextView? = null
    private var friendLayout: ViewGroup? = null
    private var friendText: TextView? = null
    private var friendNumText: TextView? = null
    private var friendMoreLayout: ViewGroup? = null
    private var friendList2: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var copyFriendCodeText: TextView? = null
    private var faqIcon: ImageView? = null
    private var friendCodeText: TextView? = null
    private var addGameAutoText: TextView? = null
    private var addGameByHandLayout: ViewGroup? = null
    internal var updateIcon: ImageView? = null
    internal var avatarBottomLayout: ViewGroup? = null

    internal var userId: String? = null
    /**
     * Current screen mode, one of the STATE_ constants; it is read from the intent at startup and
     * set back to STATE_NORMAL after a successful submit.
     */
    internal var state = STATE_NORMAL
    internal var accountInfo: SwitchAccountInfo? = null
    /**
     * Avatar URLs offered in the picker dialog; they are replaced in full by each avatar response.
     */
    private var avatars: MutableList<String> = arrayListOf()
    /**
     * Avatar sent with bind or update. It is set by picking in the dialog, or preset to the first
     * offered avatar in bind mode.
     */
    private var currentAvatar: String? = null
    private var avatarDialog: FilterDialog? = null
    private var dialogContent: View? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Backing list of myGameAdapter. It is trimmed to at most 5 entries in normal mode and holds
     * every game in edit mode.
     */
    private var myGameListShown: MutableList<GameObj> = arrayListOf()
    /**
     * Full set of the user's games; it is the source of the games_total count and of the app-id
     * list sent by bindSwitch.
     */
    internal var myGameListAll: MutableList<GameObj> = arrayListOf()
    private var hotGameList: MutableList<GameObj> = arrayListOf()
    /**
     * Backing list of friendAdapter, capped at the first 5 friends from the account detail.
     */
    private var friendList: MutableList<SwitchFriendInfo>? = arrayListOf()
    private var myGameAdapter: GameListAdapter? = null
    private var hotGameAdapter: GameListAdapter? = null
    private var friendAdapter: SwitchFriendAdapter? = null

    /**
     * Completion flags checked together by tryFinishLoading; each request clears its own flag
     * before it starts.
     */
    private var isBindInfoLoaded = false
    private var isAvatarsLoaded = false
    private var isHotGamesLoaded = false

    /**
     * False when AccountUtils reports user type 2. That hides share and edit controls and switches
     * the section titles to the "his" strings.
     */
    private var isSelfAccount = true
    internal var rotationAnimator: ObjectAnimator? = null

    /**
     * Must run before updateViewsByState, which branches on state and isSelfAccount.
     */
    private fun readIntentExtras() {
        userId = intent.getStringExtra(ARG_USER_ID)
        state = intent.getIntExtra(ARG_STATE, STATE_NORMAL)
        // Any user type other than 2, including the result for a null userId, is treated as the
        // viewer's own account.
        isSelfAccount = AccountUtils.getUserType(userId) != 2
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun setupAdapterListeners() {
        // Runs when a game in "my games" is toggled; only un-ticking (isAdd false) is handled. The
        // game leaves both lists and the hot list is redrawn so its tick state matches.
        myGameAdapter?.setOnAddSwitchGameListener(object : OnAddSwitchGameListener {
            override fun onChecked(viewHolder: BaseRecyclerAdapter.ViewHolder, isAdd: Boolean, game: GameObj) {
                if (!isAdd) {
                    myGameListAll.remove(game)
                    myGameListShown.remove(game)
                    myGameAdapter?.notifyItemRemoved(viewHolder.adapterPosition)
                    if (!StringUtils.isListEmpty(hotGameAdapter?.dataList)) {
                        // Copies the toggled game's is_switch_add onto every equal entry of the
                        // hot list, because the two adapters may hold separate objects for one
                        // game.
                        for (obj in hotGameAdapter?.dataList!!) {
                            if (obj == game) {
                                obj.is_switch_add = game.is_switch_add
                            }
                        }
                    }
                    hotGameAdapter?.notifyDataSetChanged()
                }
            }
        })
        // Ticking a hot game inserts it at the top of both of my lists. Un-ticking removes it from
        // both.
        hotGameAdapter?.setOnAddSwitchGameListener(object : OnAddSwitchGameListener {
            override fun onChecked(viewHolder: BaseRecyclerAdapter.ViewHolder, isAdd: Boolean, game: GameObj) {
                if (isAdd) {
                    // The contains check stops a game that is already owned from being listed
                    // twice.
                    if (!myGameListAll.contains(game)) {
                        myGameListAll.add(0, game)
                        myGameListShown.add(0, game)
                        myGameAdapter?.notifyItemInserted(0)
                    }
                } else {
                    myGameListAll.remove(game)
                    myGameListShown.remove(game)
                    myGameAdapter?.notifyDataSetChanged()
                }
            }
        })
        // Infinite linear full turn every 1000 ms on updateIcon. It is built here, after
        // initViews, because updateIcon is null before that.
        rotationAnimator = ObjectAnimator.ofFloat(updateIcon, "rotation", 0f, 360f)
        rotationAnimator?.repeatMode = ValueAnimator.RESTART
        rotationAnimator?.repeatCount = Animation.INFINITE
        rotationAnimator?.interpolator = LinearInterpolator()
        rotationAnimator?.duration = 1000
    }

    /**
     * Copies accountInfo into the header fields, game list, friend list and the "more" and "add
     * game" visibilities. Example: 8 games and friends_total "12" fill myGameListAll with 8, show
     * the first 5, and make both "more" layouts visible.
     */
    private fun updateAccountInfo() {
        if (accountInfo == null) {
            return
        }
        avatarImage?.let {
            ImageLoader.loadRoundedImage(accountInfo!!.avatar, it, DisplayUtils.dp2px(mContext, 2f))
        }
        nameEdit?.setText(accountInfo!!.nickname)
        // The server code carries an "SW-" prefix that is stripped for editing and added back by
        // bindSwitch and updateBindSwitch.
        friendCodeEdit?.setText(if (accountInfo!!.friend_code != null) accountInfo!!.friend_code!!.replace("SW-", "") else null)
        // Every returned game is marked as added ("1") so the adapters draw it as ticked.
        accountInfo!!.games?.let {
            for (obj in it) {
                obj.is_switch_add = "1"
            }
            myGameListAll.clear()
            myGameListShown.clear()
            myGameListAll.addAll(it)
            // Exactly 5 games also takes the subList path; the result matches the else branch.
            if (it.size >= 5) {
                myGameListShown.addAll(it.subList(0, 5))
            } else {
                myGameListShown.addAll(it)
            }
        }
        myGameAdapter?.notifyDataSetChanged()
        friendNumText?.setText(accountInfo!!.friends_total)
        myGameNumText?.setText(accountInfo!!.games_total + "款")
        friendList?.clear()
        if (!StringUtils.isListEmpty(accountInfo!!.friends)) {
            // The friend preview holds at most 5 entries, while the "more" layout is driven by
            // friends_total, not by the list size.
            if (accountInfo!!.friends!!.size > 5) {
                friendList?.addAll(accountInfo!!.friends!!.subList(0, 5))
            } else {
                friendList?.addAll(accountInfo!!.friends!!)
            }
        }
        friendAdapter?.notifyDataSetChanged()
        // Opening the screen without a user id adopts the id from the response, so later refreshes
        // and shares target that account.
        if (StringUtils.isEmpty(userId)) {
            userId = accountInfo!!.ixrilin_id
        }
        if (accountInfo!!.games!!.size > 5) {
            myGameMoreLayout?.visibility = View.VISIBLE
        } else {
            myGameMoreLayout?.visibility = View.GONE
            // The empty-state "add game" layout appears only for the viewer's own account when it
            // owns no games.
            if (accountInfo!!.games!!.size <= 0 && isSelfAccount) {
                addGameLayout?.visibility = View.VISIBLE
            } else {
                addGameLayout?.visibility = View.GONE
            }
        }
        if (NumberUtils.parseInt(accountInfo!!.friends_total) > 5) {
            friendMoreLayout?.visibility = View.VISIBLE
        } else {
            friendMoreLayout?.visibility = View.GONE
        }
    }

    /**
     * Binds every view by id, creates the three adapters over the activity's lists and sets up
     * pull-to-refresh. It must run after setContentView, and before setupAdapterListeners, which
     * needs the adapters.
     */
    private fun initViews() {
        appBarLayout = findViewById(R.id.app_bar)
        headImage = findViewById(R.id.iv_head_img)
        barLayout = findViewById(R.id.vg_bar)
        titleBackIcon = findViewById(R.id.iv_title_back)
        titleShareIcon = findViewById(R.id.iv_title_share)
        avatarLayout = findViewById(R.id.vg_avartar)
        chooseAvatarText = findViewById(R.id.tv_choose_avartar)
        avatarImage = findViewById(R.id.iv_avartar)
        nameEdit = findViewById(R.id.et_name)
        friendCodeEdit = findViewById(R.id.et_friend_code)
        editNameIcon = findViewById(R.id.iv_edit_name)
        editFriendCodeIcon = findViewById(R.id.iv_edit_friend_code)
        confirmText = findViewById(R.id.tv_confirm)
        userItemLayout = findViewById(R.id.vg_user_item)
        switchTitleText = findViewById(R.id.tv_switch_title)
        editAllLayout = findViewById(R.id.vg_edit_all)
        myGameText = findViewById(R.id.tv_my_game)
        myGameNumText = findViewById(R.id.tv_my_game_num)
        editMyGameIcon = findViewById(R.id.iv_edit_my_game)
        myGameMoreLayout = findViewById(R.id.vg_my_game_more)
        addGameLayout = findViewById(R.id.vg_add_game)
        myGameList = findViewById(R.id.rv_my_game)
        hotGameList2 = findViewById(R.id.rv_hot_game)
        hotGameText = findViewById(R.id.tv_hot_game)
        friendLayout = findViewById(R.id.vg_friend)
        friendText = findViewById(R.id.tv_friend)
        friendNumText = findViewById(R.id.tv_friend_num)
        friendMoreLayout = findViewById(R.id.vg_friend_more)
        friendList2 = findViewById(R.id.rv_friend)
        refreshLayout = findViewById(R.id.srl)
        copyFriendCodeText = findViewById(R.id.tv_copy_friend_code)
        faqIcon = findViewById(R.id.iv_faq)
        friendCodeText = findViewById(R.id.tv_friend_code_text)
        addGameAutoText = findViewById(R.id.tv_add_game_auto)
        addGameByHandLayout = findViewById(R.id.vg_add_game_by_hand)
        updateIcon = findViewById(R.id.iv_update_icon)
        avatarBottomLayout = findViewById(R.id.vg_avartar_bottom)

        // Only digits can be typed; the dashes are inserted by the text watcher set up in
        // bindListeners.
        friendCodeEdit?.inputType = InputType.TYPE_CLASS_NUMBER
        friendList2?.layoutManager = LinearLayoutManager(mContext)
        myGameList?.layoutManager = LinearLayoutManager(mContext)
        hotGameList2?.layoutManager = LinearLayoutManager(mContext)
        // The adapters wrap the activity's own mutable lists, so later clear and addAll calls
        // followed by a notify call are what refresh the rows.
        myGameAdapter = GameListAdapter(mContext, myGameListShown, null, null)
        hotGameAdapter = GameListAdapter(mContext, hotGameList, null, null)
        friendAdapter = SwitchFriendAdapter(mContext, friendList)
        myGameList?.adapter = myGameAdapter
        hotGameList2?.adapter = hotGameAdapter
        friendList2?.adapter = friendAdapter
        refreshLayout?.setEnableLoadMore(false)
        // A refresh re-requests the account detail and the hot games but not the avatars. The
        // refresh is only enabled in normal mode.
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                offset = 0
                getSwitchBindInfo()
                getSwitchHotGames()
            }
        })
        // 14 characters fit the 12 digits plus the two dashes of the XXXX-XXXX-XXXX format.
        friendCodeEdit?.filters = arrayOf(InputFilter.LengthFilter(14))
        // The auto-add text is visible only when the stored flag is "1"; the default "0" keeps it
        // gone.
        if ("1" == PrefsUtils.getString("KEY_HIDE_SWITCH_AUTO_ADD_GAMES", "0")) {
            addGameAutoText?.visibility = View.VISIBLE
        } else {
            addGameAutoText?.visibility = View.GONE
        }
    }

    /**
     * Applies the visibility, editability and adapter edit mode for the current state, then
     * overrides share, edit and titles when the account is not the viewer's. Call it again after
     * every change of state.
     */
    internal fun updateViewsByState() {
        when (state) {
            STATE_BIND -> {
                // Binding always targets the signed-in user, whatever id came in the intent.
                userId = UserUtils.getUser().account_detail.userid
                avatarBottomLayout?.visibility = View.VISIBLE
                editNameIcon?.visibility = View.GONE
                editFriendCodeIcon?.visibility = View.GONE
                titleShareIcon?.visibility = View.INVISIBLE
                confirmText?.visibility = View.VISIBLE
                // Confirm starts at half opacity while the fields are empty. The text watchers
                // raise it to 1 once both the name and the code have text.
                confirmText?.alpha = 0.5f
                chooseAvatarText?.setText(R.string.click_to_change_avartar)
                editAllLayout?.visibility = View.GONE
                myGameMoreLayout?.visibility = View.GONE
                DisplayUtils.enableEdit(nameEdit)
                DisplayUtils.enableEdit(friendCodeEdit)
                editMyGameIcon?.visibility = View.GONE
                hotGameText?.visibility = View.VISIBLE
                hotGameList2?.visibility = View.VISIBLE
                friendLayout?.visibility = View.GONE
                friendList2?.visibility = View.GONE
                copyFriendCodeText?.visibility = View.GONE
                addGameLayout?.visibility = View.VISIBLE
                faqIcon?.visibility = View.VISIBLE
                myGameAdapter?.setEditMode(true)
                hotGameAdapter?.setEditMode(true)
                myGameAdapter?.notifyDataSetChanged()
                hotGameAdapter?.notifyDataSetChanged()
                // Pull-to-refresh is off while editing so a reload cannot overwrite unsaved input.
                refreshLayout?.setEnableRefresh(false)
                // The friend-code field gets focus and the keyboard right away because binding
                // cannot be submitted without it.
                ResourceUtils.focusAndShowKeyboard(mContext, friendCodeEdit)
            }
            STATE_NORMAL -> {
                avatarBottomLayout?.visibility = View.INVISIBLE
                editNameIcon?.visibility = View.GONE
                editFriendCodeIcon?.visibility = View.GONE
                titleShareIcon?.visibility = View.VISIBLE
                confirmText?.visibility = View.GONE
                editAllLayout?.visibility = View.VISIBLE
                DisplayUtils.disableEdit(nameEdit)
                DisplayUtils.disableEdit(friendCodeEdit)
                editMyGameIcon?.visibility = View.VISIBLE
                hotGameText?.visibility = View.GONE
                hotGameList2?.visibility = View.GONE
                addGameLayout?.visibility = View.GONE
                friendLayout?.visibility = View.VISIBLE
                friendList2?.visibility = View.VISIBLE
                myGameMoreLayout?.visibility = View.VISIBLE
                copyFriendCodeText?.visibility = View.VISIBLE
                myGameAdapter?.setEditMode(false)
                hotGameAdapter?.setEditMode(false)
                faqIcon?.visibility = View.GONE
                // After editing, the preview drops back to the first 5 games. Example: 8 games in
                // edit mode show 5 again here.
                if (myGameListShown.size >= 5) {
                    myGameListShown.clear()
                    myGameListShown.addAll(myGameListAll.subList(0, 5))
                }
                myGameAdapter?.notifyDataSetChanged()
                hotGameAdapter?.notifyDataSetChanged()
                // games_total is recomputed from the local full list so the count reflects ticks
                // made while editing, before the server is re-queried.
                accountInfo?.games_total = myGameListAll.size.toString()
                friendNumText?.setText(accountInfo?.friends_total)
                myGameNumText?.setText(accountInfo?.games_total)
                refreshLayout?.setEnableRefresh(true)
            }
            STATE_EDIT -> {
                avatarBottomLayout?.visibility = View.VISIBLE
                editNameIcon?.visibility = View.VISIBLE
                editFriendCodeIcon?.visibility = View.VISIBLE
                titleShareIcon?.visibility = View.INVISIBLE
                confirmText?.visibility = View.VISIBLE
                confirmText?.alpha = 1.0f
                editAllLayout?.visibility = View.GONE
                myGameMoreLayout?.visibility = View.GONE
                chooseAvatarText?.setText(R.string.click_to_change_avartar)
                // In edit mode the name and code start disabled.
                DisplayUtils.disableEdit(nameEdit)
                DisplayUtils.disableEdit(friendCodeEdit)
                editMyGameIcon?.visibility = View.GONE
                hotGameText?.visibility = View.VISIBLE
                hotGameList2?.visibility = View.VISIBLE
                friendLayout?.visibility = View.GONE
                friendList2?.visibility = View.GONE
                addGameLayout?.visibility = View.VISIBLE
                copyFriendCodeText?.visibility = View.GONE
                faqIcon?.visibility = View.VISIBLE
                myGameAdapter?.setEditMode(true)
                hotGameAdapter?.setEditMode(true)
                // Edit mode shows every game. Below 5 games, myGameListShown already holds the
                // full list, so no copy is needed.
                if (myGameListAll.size >= 5) {
                    myGameListShown.clear()
                    myGameListShown.addAll(myGameListAll)
                }
                myGameAdapter?.notifyDataSetChanged()
                hotGameAdapter?.notifyDataSetChanged()
                refreshLayout?.setEnableRefresh(false)
            }
        }
        // Runs after the state branch so a foreign account never shows share or edit controls,
        // whatever the state.
        if (!isSelfAccount) {
            titleShareIcon?.visibility = View.INVISIBLE
            editAllLayout?.visibility = View.GONE
            editMyGameIcon?.visibility = View.GONE
            myGameText?.setText(R.string.his_game)
            friendText?.setText(R.string.his_friend)
        } else {
            myGameText?.setText(R.string.my_game_x)
            friendText?.setText(R.string.my_friend)
        }
    }

    /**
     * Report-status updates reach the UI only for the viewer's own account in normal mode; other
     * calls are dropped.
     */
    private fun handleRefreshState(status: Int) {
        if (!isSelfAccount || state != STATE_NORMAL) {
            return
        }
        // The status is posted to the UI thread together with this activity.
        runOnUiThread(UpdateStatusRunnable(status, this))
    }

    /**
     * Returns both lists and the collapsing header to their start.
     */
    internal fun scrollToTop() {
        friendList2?.scrollToPosition(0)
        myGameList?.scrollToPosition(0)
        val params = appBarLayout?.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            val topAndBottomOffset = behavior.topAndBottomOffset
            // The behavior offset is reset directly before the animated expand, and both steps are
            // skipped when the header is already fully expanded (offset 0).
            if (topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
                appBarLayout?.setExpanded(true, true)
            }
        }
    }

    /**
     * Fills the grid of the freshly inflated picker, five avatars per row. It relies on
     * createAvatarDialog having set dialogContent first.
     */
    private fun initAvatarList() {
        val rvAvatar: RecyclerView? = dialogContent?.findViewById(R.id.rv_avartar)
        rvAvatar?.layoutManager = GridLayoutManager(mContext, 5)
        val avatarAdapter = AvatarAdapter(mContext, avatars)
        // Choosing an avatar only previews it and stores currentAvatar; nothing is sent until
        // confirm.
        avatarAdapter.setOnAvatarChecked(object : AvatarAdapter.OnAvatarCheckedListener {
            override fun onAvatarChecked(avartar: String) {
                currentAvatar = avartar
                avatarImage?.let {
                    ImageLoader.loadRoundedImage(currentAvatar, it, DisplayUtils.dp2px(mContext, 2f))
                    hideRechargeDialog()
                }
            }
        })
        rvAvatar?.adapter = avatarAdapter
    }

    /**
     * The content view replaces the loading view only after all three requests have reported in,
     * whatever order they finish in.
     */
    private fun tryFinishLoading() {
        if (isBindInfoLoaded && isAvatarsLoaded && isHotGamesLoaded) {
            stopRefreshing()
            showContentView()
        }
    }

    /**
     * Builds a share sheet whose background is a screen capture of this activity and whose content
     * view is generated from accountInfo.
     */
    internal fun showShareDialog() {
        val dialog = ShareImageDialogFragment.newInstance()
        dialog.setBackgroundBitmap(BitmapUtils.captureScreen(mContext))
        dialog.setCustomViewProvider(object : ShareImageDialogFragment.CustomViewProvider {
            override fun createCustomView(parent: ViewGroup?): View {
                return ShareUtils.createSwitchShareView(mContext, parent, accountInfo)
            }
        })
        // Only a successful share is tracked; error, cancel and start are ignored.
        dialog.setShareListener(object : UMShareListener {
            override fun onResult(share_media: SHARE_MEDIA) {
                ResourceUtils.trackEvent(mContext, "game_gamereview_share_success")
            }

            override fun onError(share_media: SHARE_MEDIA, throwable: Throwable) {}
            override fun onCancel(share_media: SHARE_MEDIA) {}
            override fun onStart(share_media: SHARE_MEDIA) {}
        })
        dialog.show(supportFragmentManager, TAG_SHARE_IMAGE)
    }

    /**
     * Sends the edited code, avatar and name. The game list is passed as null here, unlike in
     * bindSwitch.
     */
    fun updateBindSwitch() {
        progressDialog = DialogUtils.showProgressDialog(mContext, "", mContext.getString(R.string.commiting), false)
        // friendCodeEdit text holds the dashed digits, so the server receives e.g.
        // "SW-1234-5678-9012".
        addDisposable(ApiClient.getApi().updateSwitchBind("SW-" + friendCodeEdit?.text, currentAvatar, nameEdit?.text.toString(), null)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                // Success is handled in onComplete. The progress dialog stays up until the
                // re-fetch from getSwitchBindInfo dismisses it.
                override fun onComplete() {
                    super.onComplete()
                    state = STATE_NORMAL
                    updateViewsByState()
                    getSwitchBindInfo()
                    ToastUtils.show(R.string.success)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                }
            }))
    }

    protected fun getLimit(): Int {
        return limit
    }

    protected fun getOffset(): Int {
        return offset
    }

    protected fun setLimit(limit: Int) {
        this.limit = limit
    }

    protected fun setOffset(offset: Int) {
        this.offset = offset
    }

    /**
     * Dismisses the avatar picker only if it is showing and the activity is not finishing.
     */
    fun hideRechargeDialog() {
        if (mContext != null && !mContext.isFinishing && avatarDialog != null && avatarDialog!!.isShowing) {
            avatarDialog!!.dismiss()
        }
    }

    /**
     * Stops both the refresh and the load-more indicators with no delay.
     */
    fun stopRefreshing() {
        refreshLayout?.finishRefresh(0)
        refreshLayout?.finishLoadMore(0)
    }

    /**
     * Handles two results. A search result replaces the user's game list and re-syncs hot-list
     * ticks. A result for RC_AUTO_ADD_GAMES restarts report-status polling from attempt 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SEARCH_REQUEST_CODE) {
            // A missing intent or game_list leaves the lists untouched, but both adapters are
            // still redrawn.
            val result: GameObj? = data?.getSerializableExtra(ARG_RESULT_SEARCH) as GameObj?
            if (result != null && result.game_list != null) {
                myGameListAll.clear()
                myGameListShown.clear()
                myGameListAll.addAll(result.game_list)
                myGameListShown.addAll(result.game_list)
                // Each hot game is ticked ("1") exactly when the returned list contains an equal
                // GameObj, and un-ticked ("0") otherwise.
                for (obj in hotGameList) {
                    if (result.game_list.contains(obj)) {
                        obj.is_switch_add = "1"
                    } else {
                        obj.is_switch_add = "0"
                    }
                }
            }
            myGameAdapter?.notifyDataSetChanged()
            hotGameAdapter?.notifyDataSetChanged()
        } else if (requestCode == RC_AUTO_ADD_GAMES && isSelfAccount) {
            getUploadSwitchState(0)
        }
        // Every result is also passed on to the share SDK, which needs it to deliver share
        // callbacks.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each call builds a new dialog and list, so the picker always reflects the current avatars
     * list.
     */
    fun showAvatarDialog() {
        createAvatarDialog(R.layout.dialog_choose_switch_avartar)
        initAvatarList()
        if (avatarDialog != null && !avatarDialog!!.isShowing) {
            avatarDialog!!.show()
        }
    }

    /**
     * The dialog uses the inflated view as its content, and taps on that view go to
     * PopWindowClickListener.
     */
    private fun createAvatarDialog(resource: Int) {
        dialogContent = LayoutInflater.from(mContext).inflate(resource, null, false)
        avatarDialog = FilterDialog(mContext, true, dialogContent)
        avatarDialog?.setContentView(dialogContent)
        dialogContent?.setOnClickListener(PopWindowClickListener(this))
    }

    /**
     * Setup order matters: layout, then intent extras, then views and adapters, then the adapter
     * listeners, then the mode, then the requests. In bind mode there is no account to load yet,
     * so that flag is preset and only the avatar and hot-game requests are awaited.
     */
    override fun installViews() {
        super.installViews()
        ButterKnife.bind(this)
        // setContentView has to precede initViews; findViewById returns null until the layout is
        // set.
        setContentView(R.layout.activity_switch_detail)
        readIntentExtras()
        initViews()
        StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(this), barLayout, null)
        StatusBarUtils.applyStatusBarPadding(StatusBarUtils.getStatusBarHeight(this), userItemLayout, null)
        StatusBarUtils.setLightMode(this, true)
        // Runs after initViews so the adapters and updateIcon it uses exist.
        setupAdapterListeners()
        showLoading()
        updateViewsByState()
        // Outside bind mode the account detail is requested and report-status polling starts at
        // attempt 0.
        if (state != STATE_BIND) {
            getSwitchBindInfo()
            getUploadSwitchState(0)
        } else {
            isBindInfoLoaded = true
        }
        getSwitchAvatars()
        getSwitchHotGames()
    }

    /**
     * Retry path: repeats the startup requests except the report-status polling.
     */
    override fun reloadData() {
        super.reloadData()
        showLoading()
        if (state != STATE_BIND) {
            getSwitchBindInfo()
        } else {
            isBindInfoLoaded = true
        }
        getSwitchAvatars()
        getSwitchHotGames()
    }

    /**
     * Wires the back button, the header fade on scroll, all click listeners and the two text
     * watchers that gate the confirm button.
     */
    override fun bindListeners() {
        super.bindListeners()
        titleBackIcon?.setOnClickListener(BackClickListener(this))
        // Fades the title bar from transparent with white icons (header fully expanded) to white
        // with text_primary_color icons (header fully collapsed).
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    barLayout?.setBackgroundColor(resources.getColor(R.color.transparent))
                    titleBackIcon?.setColorFilter(resources.getColor(R.color.white))
                    titleShareIcon?.setColorFilter(resources.getColor(R.color.white))
                    switchTitleText?.setTextColor(resources.getColor(R.color.white))
                    confirmText?.setTextColor(resources.getColor(R.color.white))
                } else if (Math.abs(verticalOffset) >= appBarLayout!!.totalScrollRange) {
                    barLayout?.setBackgroundColor(resources.getColor(R.color.white))
                    titleBackIcon?.setColorFilter(resources.getColor(R.color.text_primary_color))
                    titleShareIcon?.setColorFilter(resources.getColor(R.color.text_primary_color))
                    switchTitleText?.setTextColor(resources.getColor(R.color.text_primary_color))
                    confirmText?.setTextColor(resources.getColor(R.color.text_primary_color))
                } else {
                    // The fraction of the scroll range already collapsed. Example: offset -150
                    // with totalScrollRange 300 gives 0.5, which is passed to withAlpha for the
                    // bar and to blendColor for the icons and titles.
                    val factor = Math.abs(verticalOffset.toFloat() / this@SwitchDetailActivity.appBarLayout!!.totalScrollRange)
                    barLayout?.setBackgroundColor(DisplayUtils.withAlpha(factor, resources.getColor(R.color.white)))
                    titleBackIcon?.setColorFilter(DisplayUtils.blendColor(factor, resources.getColor(R.color.white), resources.getColor(R.color.text_primary_color)))
                    titleShareIcon?.setColorFilter(DisplayUtils.blendColor(factor, resources.getColor(R.color.white), resources.getColor(R.color.text_primary_color)))
                    switchTitleText?.setTextColor(DisplayUtils.blendColor(factor, resources.getColor(R.color.white), resources.getColor(R.color.text_primary_color)))
                    confirmText?.setTextColor(DisplayUtils.blendColor(factor, resources.getColor(R.color.white), resources.getColor(R.color.text_primary_color)))
                }
            }
        })
        synthesizeClicks()
        nameEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Confirm looks enabled only when both the name and the code have text; this
                // watcher and the code watcher below apply the same rule.
                if (nameEdit?.text?.isEmpty() == true || friendCodeEdit?.text?.isEmpty() == true) {
                    confirmText?.alpha = 0.5f
                } else {
                    confirmText?.alpha = 1f
                }
            }
        })
        // Formats digits as XXXX-XXXX-XXXX on every change, outside normal mode. Calling setText
        // re-enters this method, and the equality check below stops that second pass.
        friendCodeEdit?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                // In normal mode the fields are read-only, so the text loaded from the server is
                // left as is.
                if (state == STATE_NORMAL || sequence.isEmpty()) {
                    return
                }
                // Rebuild the code as XXXX-XXXX-XXXX, keeping the cursor next to the edited digit
                val builder = StringBuilder()
                // selection starts at the edit position and ends up at the spot where the caret is
                // placed.
                var selection = start
                if (sequence.isNotEmpty()) {
                    var i = 0
                    val length = sequence.length
                    while (true) {
                        val n = i + 1
                        // A dash is dropped unless it sits at index 4 or 9, so only dashes in
                        // those slots survive.
                        if ((i != 4 && i != 9 && sequence[i] == '-').not()) {
                            // A single backspace that removed a dash (edit at 4 or 9) also drops
                            // the digit before it. Example: deleting the dash of "1234-5" yields
                            // "12345" here and rebuilds "1235".
                            if ((selection == 4 || selection == 9) && before == 1 && count == 0 && i == selection - 1) {
                                selection--
                            } else {
                                builder.append(sequence[i])
                                // When the builder reaches 5 or 10 characters without a dash at
                                // the end, a dash is slipped in before the newest digit. Example:
                                // typing "12345" becomes "1234-5".
                                if ((builder.length == 5 || builder.length == 10) && '-' != builder.get(builder.length - 1)) {
                                    builder.insert(builder.length - 1, '-')
                                }
                            }
                        }
                        if (n >= length) {
                            break
                        }
                        i = n
                    }
                }
                // Already formatted text needs no rewrite; this also ends the recursion from
                // setText.
                if (builder.toString() == sequence.toString()) {
                    return
                }
                // The caret goes after the edited character and is nudged past an inserted dash,
                // or back one place on deletion. Example: typing the 5th digit gives builder[4] ==
                // '-' and before 0, so position 6, the end of "1234-5".
                var position = selection + 1
                if (builder[Math.min(selection, builder.length - 1)] == '-') {
                    if (before == 0) {
                        position++
                    } else {
                        position--
                    }
                } else if (before == 1) {
                    position--
                }
                friendCodeEdit?.setText(builder.toString())
                // max(0, …) keeps the caret in range when a deletion at the start would give -1.
                friendCodeEdit?.setSelection(Math.max(0, position))
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable) {
                if (nameEdit?.text?.isEmpty() == true || friendCodeEdit?.text?.isEmpty() == true) {
                    confirmText?.alpha = 0.5f
                } else {
                    confirmText?.alpha = 1f
                }
            }
        })
    }

    /**
     * Attaches one listener object per control, each given this activity.
     */
    private fun synthesizeClicks() {
        avatarBottomLayout?.setOnClickListener(ConditionalClickListener(this))
        confirmText?.setOnClickListener(SubmitClickListener(this))
        editAllLayout?.setOnClickListener(ModeClickListener(this))
        editNameIcon?.setOnClickListener(ClearTextClickListener(this))
        editFriendCodeIcon?.setOnClickListener(SearchFocusClickListener(this))
        editMyGameIcon?.setOnClickListener(TabSwitchClickListener(this))
        addGameByHandLayout?.setOnClickListener(GameSearchClickListener(this))
        addGameAutoText?.setOnClickListener(GetGamesClickListener(this))
        myGameMoreLayout?.setOnClickListener(GameListClickListener(this))
        copyFriendCodeText?.setOnClickListener(CopyAccountClickListener(this))
        friendMoreLayout?.setOnClickListener(FriendClickListener(this))
        titleShareIcon?.setOnClickListener(ResetClickListener(this))
        faqIcon?.setOnClickListener(HelpClickListener(this))
    }

    /**
     * Loads the account detail for userId. The result fills the screen through updateAccountInfo
     * and dismisses any progress dialog left from a submit.
     */
    fun getSwitchBindInfo() {
        isBindInfoLoaded = false
        addDisposable(ApiClient.getApi().getSwitchAccountDetail(userId)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SwitchAccountInfo>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                    // A failure shows the error view, which leads to reloadData.
                    showError()
                }

                // A result that arrives after the activity is no longer active is dropped, and the
                // loaded flag stays false.
                override fun onNext(result: Result<SwitchAccountInfo>) {
                    if (!isActive()) {
                        return
                    }
                    accountInfo = result.getResult()
                    isBindInfoLoaded = true
                    updateAccountInfo()
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                    tryFinishLoading()
                }
            }))
    }

    /**
     * Loads the avatar choices for the picker and hands them to getSwitchAvartarsCompleted.
     */
    fun getSwitchAvatars() {
        isAvatarsLoaded = false
        addDisposable(ApiClient.getApi().getSwitchAvatars()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SwitchAvatars>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure shows the error view and leaves isAvatarsLoaded false.
                    showError()
                }

                override fun onNext(result: Result<SwitchAvatars>) {
                    if (!isActive()) {
                        return
                    }
                    // A null payload leaves isAvatarsLoaded false, so tryFinishLoading keeps the
                    // loading view.
                    if (result.result != null) {
                        getSwitchAvartarsCompleted(result.result.avatars)
                    }
                }
            }))
    }

    /**
     * Loads a page of recommended games at the current offset and limit.
     */
    fun getSwitchHotGames() {
        isHotGamesLoaded = false
        addDisposable(ApiClient.getApi().getSwitchBindRecommendGames(offset, limit)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<SwitchGameList>>() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failure still counts as loaded, so a missing hot list never blocks the
                    // content view.
                    isHotGamesLoaded = true
                    tryFinishLoading()
                }

                override fun onNext(result: Result<SwitchGameList>) {
                    super.onNext(result)
                    isHotGamesLoaded = true
                    // Offset 0 means the first page or a refresh, so old entries are cleared; any
                    // later page appends.
                    if (getOffset() == 0) {
                        hotGameList.clear()
                    }
                    hotGameList.addAll(result.result.games)
                    hotGameAdapter?.notifyDataSetChanged()
                    tryFinishLoading()
                }
            }))
    }

    /**
     * count is the number of polls already made. At 5, polling stops and status -2 is reported.
     * Each poll waits 1000 ms before its result is delivered.
     */
    fun getUploadSwitchState(count: Int) {
        if (count >= 5) {
            handleRefreshState(-2)
        } else {
            // Polls the report status once a second while it is still 0
            addDisposable(ApiClient.getApi().getSwitchReportStatus()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(object : ResultObserver<Result<Result<*>>>() {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(result: Result<Result<*>>) {
                        if (!isActive()) {
                            return
                        }
                        if (result.result != null) {
                            // Only status 0 polls again, with count + 1. Statuses 1, -2 and -1 are
                            // reported once and end the chain, and an unrecognised status ends it
                            // silently.
                            when (NumberUtils.parseInt(result.result.status)) {
                                1 -> handleRefreshState(1)
                                -2 -> handleRefreshState(-2)
                                0 -> {
                                    handleRefreshState(0)
                                    getUploadSwitchState(count + 1)
                                }
                                -1 -> handleRefreshState(-1)
                            }
                        }
                    }
                }))
        }
    }

    /**
     * Submits a new binding with the code, avatar, name and every game in myGameListAll.
     */
    fun bindSwitch() {
        progressDialog = DialogUtils.showProgressDialog(mContext, "", mContext.getString(R.string.commiting), false)
        val builder = StringBuilder()
        // The app ids are joined with commas, e.g. games 100 and 200 give "100,200". An empty list
        // sends an empty string.
        for (obj in myGameListAll) {
            if (builder.isNotEmpty()) {
                builder.append(",")
            }
            builder.append(obj.getSteam_appid())
        }
        addDisposable(ApiClient.getApi().bindSwitch("SW-" + friendCodeEdit?.text, currentAvatar, nameEdit?.text.toString(), builder.toString())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeWith(object : ResultObserver<Result<*>>() {
                // On success the screen returns to normal mode and reloads from the server, and
                // that reload dismisses the progress dialog.
                override fun onComplete() {
                    super.onComplete()
                    state = STATE_NORMAL
                    updateViewsByState()
                    getSwitchBindInfo()
                    ToastUtils.show(R.string.success)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (progressDialog?.isShowing == true) {
                        progressDialog!!.dismiss()
                    }
                }
            }))
    }

    /**
     * Stores the avatar choices and marks them loaded even when the list is empty. In bind mode
     * the first avatar is preselected so currentAvatar is set before submit.
     */
    fun getSwitchAvartarsCompleted(list: List<String>) {
        isAvatarsLoaded = true
        avatars.clear()
        if (!StringUtils.isListEmpty(list)) {
            avatars.addAll(list)
            if (state == STATE_BIND && avatarImage != null) {
                ImageLoader.loadRoundedImage(avatars[0], avatarImage, DisplayUtils.dp2px(mContext, 2f))
                currentAvatar = avatars[0]
            }
        }
        tryFinishLoading()
    }

    /**
     * STATE_ values select the screen mode. REFRESH_STATE_ values match the report statuses
     * handled by getUploadSwitchState.
     */
    companion object {
        const val STATE_BIND = 0
        const val STATE_NORMAL = 1
        const val STATE_EDIT = 2
        /**
         * Request code that restarts status polling in onActivityResult. It only happens to share
         * the value 2 with STATE_EDIT.
         */
        const val RC_AUTO_ADD_GAMES = 2
        const val REFRESH_STATE_SUCCESSED = 1
        const val REFRESH_STATE_UPDATING = 0
        const val REFRESH_STATE_FAILED = -2
        const val REFRESH_STATE_NORMAL = -1

        private const val TAG_SHARE_IMAGE = "share_image"
        private const val ARG_USER_ID = "user_id"
        private const val ARG_STATE = "state"
        private const val SEARCH_REQUEST_CODE = 0
        private const val ARG_RESULT_SEARCH = "ARG_RESULT_SEARCH"
        /**
         * Exposes the private extra key and request code so another screen can return a search
         * result that onActivityResult accepts.
         */
        fun getSearchResultArg(): String {
            return ARG_RESULT_SEARCH
        }

        fun getSearchRequestCode(): Int {
            return SEARCH_REQUEST_CODE
        }

        /**
         * Builds the launch intent. A null userId makes the account detail request use whatever id
         * the server falls back to, and the response then fills in userId.
         */
        @JvmStatic
        fun createIntent(context: Context, userId: String?, state: Int): Intent {
            val intent = Intent(context, SwitchDetailActivity::class.java)
            intent.putExtra(ARG_USER_ID, userId)
            intent.putExtra(ARG_STATE, state)
            return intent
        }
    }

    /**
     * Declares onChecked again for the adapter callback, so both adapters can take an object
     * literal of this type.
     */
    interface OnAddSwitchGameListener : GameListAdapter.OnSwitchGameCheckedListener {
        override fun onChecked(viewHolder: BaseRecyclerAdapter.ViewHolder, isAdd: Boolean, game: GameObj)
    }
}
