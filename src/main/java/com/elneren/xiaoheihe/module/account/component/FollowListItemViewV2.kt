/*
 * Builds one follow-list row in code: a 48 dp avatar on the left, a follow button on the right, an
 * inflated name, description and medal block between them, and a divider along the bottom. The
 * init block builds every child view, so the lateinit fields are set before bind can run. bind
 * fills the row from a user object, or hides the whole row when given null, and then hands off to
 * refreshFollowState to set up the button. Button clicks do not change the follow state
 * themselves. They report a follow request (true) or a confirmed unfollow (false) to the listener
 * set through setFollowStateChangeListener.
 */
package com.elneren.xiaoheihe.module.account.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.elneren.accelworld.FollowActionListener
import com.elneren.basebbs.bean.BBSUserInfoObj
import com.elneren.data.bean.community.UserFollowState
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.AppStrings
import com.elneren.xiaoheihe.utils.ClickGuardUtils

import com.elneren.xiaoheihe.module.account.component.density.DensityUtil

class FollowListItemViewV2(
    context: Context?,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : RelativeLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    private lateinit var avatar: AvatarView

    lateinit var fb: FollowButton

    private lateinit var divider: View

    private lateinit var tvName: TextView

    private lateinit var rlMedalLevel: RelativeLayout

    private lateinit var tvDesc: TextView

    /**
     * Receives true for a follow request or false for a confirmed unfollow, together with the
     * row's user; while it is null, clicks report nothing.
     */
    private var followStateChangeListener: ((Boolean, BBSUserInfoObj) -> Unit)? = null

    private var nameAndAvatarClickListener: (() -> Unit)? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : this(context, attributeSet, defStyleAttr, 0)

    /**
     * Every secondary constructor delegates to the primary one, so this runs exactly once per
     * instance and the children are built before any caller can use the row.
     */
    init {
        initViews()
    }

    private fun initViews() {
        avatar = AvatarView(context)
        avatar.id = R.id.avatar
        val avatarSize = ViewUtils.dp2px(context, 48.0f)
        val layoutParams = RelativeLayout.LayoutParams(avatarSize, avatarSize)
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams.leftMargin = ViewUtils.dp2px(context, 5.0f)
        addView(avatar, layoutParams)
        val verticalPadding = DensityUtil.dpToPx(context, 4.0f)
        val followButton = FollowButton(context)
        // Keeps the button's own horizontal padding and replaces only the top and bottom padding
        // with 4 dp.
        followButton.setPadding(followButton.paddingLeft, verticalPadding, followButton.paddingRight, verticalPadding)
        followButton.id = R.id.fb
        fb = followButton
        // The height is fixed at 24 dp, and the width follows the button's content.
        val layoutParams2 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.dp2px(context, 24.0f))
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL)
        layoutParams2.rightMargin = ViewUtils.dp2px(context, 12.0f)
        addView(fb, layoutParams2)
        // The layout is inflated without a parent, so its placement comes only from the rules
        // below.
        val content = View.inflate(context, R.layout.view_user_item_content, null)
        val layoutParams3 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL)
        // LEFT_OF and RIGHT_OF place the block between the button and the avatar;
        // both ids must be set before this.
        layoutParams3.addRule(RelativeLayout.LEFT_OF, R.id.fb)
        layoutParams3.addRule(RelativeLayout.RIGHT_OF, R.id.avatar)
        layoutParams3.marginStart = DensityUtil.dpToPx(context, 3.0f)
        addView(content, layoutParams3)
        // These lookups search this row's children, so they only succeed after the content block
        // has been added above.
        tvName = findViewById(R.id.tv_name)
        rlMedalLevel = findViewById(R.id.rl_medal_level)
        val textView = findViewById<TextView>(R.id.tv_desc)
        // Sets the description to 10 dip, whatever size the inflated layout declares.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
        tvDesc = textView
        divider = View.inflate(context, R.layout.divider, null)
        // The dimension is truncated to whole pixels.
        val layoutParams4 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimension(R.dimen.divider_height).toInt())
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(divider, layoutParams4)
    }

    /**
     * The follow code is parsed once here and captured by the click listener. If the user's follow
     * state changes later, the row must be bound again for clicks to see the new code.
     */
    private fun refreshFollowState(userInfo: BBSUserInfoObj) {
        // No follow button on the current user's own entry
        if (userInfo.userid == ClickGuardUtils.getUserId()) {
            fb.visibility = View.GONE
            return
        }
        fb.visibility = View.VISIBLE
        val isFollow = userInfo.is_follow
        fb.setFollowState(isFollow)
        fb.setNarrowWidthStyle()
        val followState = NumberUtils.parseInt(isFollow)
        fb.setOnClickListener {
            // For example, a user who is followed or mutually followed gets the unfollow dialog,
            // and one who is followable or can be followed back gets a follow request.
            if (followState == UserFollowState.FOLLOWED.followStateCode || followState == UserFollowState.FOLLOWED_EACH_OTHER.followStateCode) {
                // Only onConfirm reports anything. isAttachedToWindow is passed as a function
                // reference, so it is evaluated when called rather than now.
                AppStrings.showUnfollowDialog(context, userInfo.userid, object : FollowActionListener {
                    override fun onCancel(message: String?) {
                    }

                    override fun onConfirm() {
                        followStateChangeListener?.invoke(false, userInfo)
                    }

                    override fun onDismiss() {
                    }

                    override fun onError(message: String?) {
                    }

                    override fun setOnDialogDismiss(onDialogDismiss: (Boolean) -> Unit) {
                    }
                }, this@FollowListItemViewV2::isAttachedToWindow)
            } else if (followState == UserFollowState.FOLLOWABLE.followStateCode || followState == UserFollowState.FOLLOW_BACK.followStateCode) {
                followStateChangeListener?.invoke(true, userInfo)
            } else {
                followStateChangeListener?.invoke(true, userInfo)
                HBLog.v("[FollowListItemViewV2][refreshFollowState] invalid code: $followState")
            }
        }
    }

    /**
     * Nothing in this class makes the divider visible again, so a reused row keeps it hidden.
     */
    fun hideDivider() {
        divider.visibility = View.GONE
    }

    /**
     * A null user hides the entire row, and a later non-null bind shows it again. A null desc is
     * allowed.
     */
    fun bind(userInfo: BBSUserInfoObj?, desc: String?) {
        if (userInfo == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        avatar.setAvatar(userInfo.avatar)
        // The decoration is cleared on every bind, so a reused row never keeps a previous user's
        // decoration.
        avatar.setDecoration(null)
        avatar.refresh()
        // The avatar and the name share one callback, read at click time, so it can be set before
        // or after bind.
        avatar.setOnClickListener {
            nameAndAvatarClickListener?.invoke()
        }
        tvName.text = userInfo.username
        tvName.setOnClickListener {
            nameAndAvatarClickListener?.invoke()
        }
        tvDesc.text = desc
        val accountDetail = AppStrings.toAccountDetailObj(userInfo)
        AppStrings.setMedalLevel(rlMedalLevel, accountDetail.bbs_medal, accountDetail.medals, null, accountDetail.userid, null, 14, 1)
        val layoutParams = rlMedalLevel.layoutParams
        val marginLayoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        // Sets a 2 dp start margin on the medal block, then reassigns the params so the layout
        // picks up the change.
        marginLayoutParams?.marginStart = ViewUtils.dp2px(context, 2.0f)
        rlMedalLevel.layoutParams = marginLayoutParams
        refreshFollowState(userInfo)
    }

    /**
     * Passing null clears the listener.
     */
    fun setFollowStateChangeListener(listener: ((Boolean, BBSUserInfoObj) -> Unit)?) {
        this.followStateChangeListener = listener
    }

    fun setNameAndAvatarClickListener(onClick: () -> Unit) {
        this.nameAndAvatarClickListener = onClick
    }
}
