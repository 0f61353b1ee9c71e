/*
 * Renders a game comment into a shareable image file. fetchFile reads game, user and comment
 * fields from the ShareGameCommentDataObj given at construction and passes them to
 * getGameCommentView. That method loads two drawables on the IO dispatcher, inflates the share
 * layout, then fills or hides each section. The finished view is measured at a fixed width and
 * captured to a File through ShareViewManager. supports adds this delegate's action and model
 * pairs on top of the base class check.
 */
package com.elneren.xiaoheihe.accelworld

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.elneren.common.common.share.ShareViewManager
import com.elneren.common.view.mall.GameRateStarView
import com.elneren.data.model.common.ImageShareModel
import com.elneren.data.model.community.GameCommentForwardModel
import com.elneren.data.model.community.LinkPostForwardModel
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.IAction
import com.elneren.hbcommon.bean.question.OptionObj
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.hbimage.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.game.ShareGameCommentDataObj
import com.elneren.xiaoheihe.module.game.SelectableFriend
import com.elneren.xiaoheihe.module.game.adapter.GameImpressionAdapter
import com.elneren.xiaoheihe.utils.ResourceUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class GameCommentActionDelegate(
    private val context: Context,
    private val commentData: ShareGameCommentDataObj
) : ImageActionDelegate() {

    /**
     * Suspends while the drawables load, so it must be called from a coroutine, as fetchFile is.
     * Every nullable argument either falls back to a default or hides its section, so no field is
     * required.
     */
    private suspend fun getGameCommentView(
        mainColor: String?,
        gameImage: String?,
        gameScore: String?,
        gameName: String?,
        gameNameEn: String?,
        userAvatar: String?,
        userName: String?,
        userScore: String?,
        playState: String?,
        userComment: String?,
        impressionList: List<OptionObj>?
    ): View {
        // Load the game image and the user avatar off the main thread
        val (gameDrawable,avatarDrawable) = withContext(Dispatchers.IO) {
            // Either drawable may come back null; the game image and the avatar each have their
            // own fallback below.
            val gameDrawable = ShareViewManager.loadDrawable(gameImage,context)
            val avatarDrawable = ShareViewManager.loadDrawable(userAvatar,context)
            Pair(gameDrawable, avatarDrawable)
        }
        // Inflated with no parent, so the view stays detached and is only sized by the explicit
        // measure in fetchFile.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_game_comments_share, null, false)
        val gameLogoContainer = view.findViewById<ViewGroup>(R.id.vg_game_logo)
        val gameLogoImageView = view.findViewById<ImageView>(R.id.iv_game_logo)
        val gameLogoMaskView = view.findViewById<View>(R.id.v_game_logo_mask)
        val gameScoreContainer = view.findViewById<View>(R.id.vg_game_score)
        val gameScoreFloatBackground = view.findViewById<ImageView>(R.id.iv_game_score)
        val gameScoreTextView = view.findViewById<TextView>(R.id.tv_game_score)
        val commentText = view.findViewById<TextView>(R.id.tv_user_comment_desc)
        val gameNameTextView = view.findViewById<TextView>(R.id.tv_game_name)
        val gameNameEnTextView = view.findViewById<TextView>(R.id.tv_game_name_en)
        val userAvatarImageView = view.findViewById<ImageView>(R.id.iv_user_avatar)
        val userNameTextView = view.findViewById<TextView>(R.id.tv_user_name)
        val userRatingView = view.findViewById<GameRateStarView>(R.id.ll_user_rating)
        val userCommentsTextView = view.findViewById<TextView>(R.id.tv_user_comments)
        val impressionContainer = view.findViewById<ViewGroup>(R.id.vg_game_impression)
        val impressionListView = view.findViewById<RecyclerView>(R.id.rv_game_impression)
        gameLogoImageView.setImageResource(R.drawable.common_default_placeholder_375x210)
        if(gameDrawable!=null){
            gameLogoImageView.setImageDrawable(gameDrawable)
        }else{
            // With no loaded game image, a bundled default banner is shown instead.
            gameLogoImageView.setImageResource(R.drawable.game_comment_default_share_bg_323x106)
            val mainColor = ResourceUtils.getColor(R.color.default_main_comment_share_color)
            view.setBackgroundColor(mainColor)
            gameLogoMaskView.background = ViewUtils.createGradientDrawable(
                0, ResourceUtils.getColor(R.color.transparent), mainColor
            )
        }
        // A non-empty main color string is parsed into a color int; an empty or null one uses the
        // default share color.
        val mainColorInt = if (!StringUtils.isEmpty(mainColor)) {
            ResourceUtils.parseColor(mainColor)
        } else {
            ResourceUtils.getColor(R.color.default_main_comment_share_color)
        }
        view.setBackgroundColor(mainColorInt)

        // The mask fades from transparent into the page background color, so the banner blends
        // into the card below it.
        gameLogoMaskView.background = ViewUtils.createGradientDrawable(
            0, ResourceUtils.getColor(R.color.transparent), mainColorInt
        )
        // The banner height keeps an 85:323 ratio to the screen width minus 40dp. For example, a
        // 1080px screen at density 3 gives 1080 − 120 = 960, and 960 × 85 / 323 ≈ 252.6, which
        // toInt truncates to 252px.
        gameLogoContainer.layoutParams.height =
            ((ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 40f)) * 85f / 323f).toInt()
        // Both gradient colors of the score badge are chosen from the score string itself. With no
        // score, the whole badge container is hidden.
        if (!TextUtils.isEmpty(gameScore)) {
            gameScoreTextView.text = gameScore
            val gameScoreFloatStartColor = SelectableFriend.getScoreStartColor(context, gameScore)
            val gameScoreFloatEndColor = SelectableFriend.getScoreEndColor(context, gameScore)

            gameScoreContainer.background = ViewUtils.createRoundedGradientDrawable(
                ViewUtils.getCornerRadius(context, gameScoreContainer),
                gameScoreFloatStartColor,
                gameScoreFloatEndColor
            )
            gameScoreContainer.visibility = View.VISIBLE
            gameScoreFloatBackground.visibility = View.VISIBLE
        } else {
            gameScoreContainer.visibility = View.GONE
        }
        gameNameTextView.text = gameName
        gameNameEnTextView.text = gameNameEn
        if(avatarDrawable!=null){
            userAvatarImageView.setImageDrawable(avatarDrawable)
        }else{
            // Used when the avatar could not be loaded up front; the default avatar serves as the
            // placeholder.
            ImageLoader.loadImage(
                userAvatar,
                userAvatarImageView,
                R.drawable.common_default_avatar_40x40
            )
        }
        userNameTextView.text = userName

        val userScoreFloat = NumberUtils.parseFloat(userScore)
        // Only a positive parsed score shows the star rating; zero or a negative score hides it.
        if (userScoreFloat <= 0) {
            userRatingView.visibility = View.GONE
        } else {
            userRatingView.visibility = View.VISIBLE
            userRatingView.setRating(userScoreFloat)
        }
        // The play state text goes into the comment description view and is hidden when empty.
        if (!StringUtils.isEmpty(playState)) {
            commentText.text = playState
            commentText.visibility = View.VISIBLE
        } else {
            commentText.visibility = View.GONE
        }
        if (!StringUtils.isEmptyList(impressionList)) {
            impressionContainer.visibility = View.VISIBLE
            // Flexbox wraps the impression chips onto as many rows as they need, instead of one
            // scrolling line.
            impressionListView.layoutManager = FlexboxLayoutManager(context)
            val impressionAdapter = GameImpressionAdapter(
                context,
                impressionList
            )
            impressionListView.adapter = impressionAdapter
            impressionListView.addItemDecoration(
                SpacingItemDecoration(
                    ViewUtils.dp2px(
                        context,
                        6f
                    )
                )
            )
            impressionAdapter.notifyDataSetChanged()
        } else {
            impressionContainer.visibility = View.GONE
        }
        if (!StringUtils.isEmpty(userComment)) {
            userCommentsTextView.text = userComment
            userCommentsTextView.visibility = View.VISIBLE
        } else {
            userCommentsTextView.visibility = View.GONE
        }
        return view
    }

    /**
     * Both the base check and one of two pairs must hold: ShareAction with an ImageShareModel, or
     * SaveToDeviceAction with a LinkPostForwardModel or a GameCommentForwardModel. For example,
     * ShareAction with a LinkPostForwardModel returns false.
     */
    override fun supports(
        action: IAction,
        data: BaseActionModel
    ): Boolean {
        return super.supports(action, data)
                && ((action is IAction.ShareAction && data is ImageShareModel)
                || (action is IAction.SaveToDeviceAction && (data is LinkPostForwardModel || data is GameCommentForwardModel)))
    }

    /**
     * Gives every item in the impression list the same fixed gap, in pixels.
     */
    class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Adds space above and to the right of each item only. With 6dp at density 3, each
            // chip gets 18px above and 18px to its right, and nothing on the left or below.
            outRect.set(0, spacing, spacing, 0)
        }
    }

    /**
     * Flattens the nested comment data into plain values, builds the view, and captures it.
     */
    override suspend fun fetchFile(): File? {
        val gameInfo = commentData.game_info
        val shareInfo = commentData.share_info
        val commentDetail = commentData.comment_detail
        val userInfo = commentData.user
        val userComment = commentDetail?.description
        val mainColor = gameInfo?.main_color
        // A dedicated share background image wins over the regular game image when it is
        // non-empty.
        val gameImage = if(!StringUtils.isEmpty(gameInfo?.share_bg_img)){
            gameInfo?.share_bg_img
        }else{
            gameInfo?.image
        }
        val gameScore = gameInfo?.score
        val gameName = gameInfo?.name
        val gameNameEn = gameInfo?.name_en
        val userAvatar = userInfo?.avatar
        val userName = userInfo?.username
        val userScore = commentData.user_comment_score
        val playState = shareInfo?.play_state


        // A null impression list becomes an empty one, so the view hides the impression section.
        val impressionList = commentData.game_impression_list ?: ArrayList()
        val contentView = getGameCommentView(
            mainColor,
            gameImage,
            gameScore,
            gameName,
            gameNameEn,
            userAvatar,
            userName,
            userScore,
            playState,
            userComment,
            impressionList,
        )
        // The capture width is the screen width minus 36dp on each side. For example, 1080 − 2 ×
        // 108 = 864px at density 3. Note this inset differs from the 40dp used for the banner
        // height.
        val width = ViewUtils.getScreenWidth(context) - 2 * ViewUtils.dp2px(context, 36f)

        // The height is measured at that same width so that wrapped text is counted before the
        // view is drawn into the file.
        return ShareViewManager.captureViewToFile(context, contentView, width,
            ViewUtils.measureHeight(contentView, width))
    }
}
