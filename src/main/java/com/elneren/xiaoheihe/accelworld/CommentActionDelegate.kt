/*
 * Builds a shareable image of one forum comment and returns it as a file for share and
 * save-to-device actions. createShareImageFile decides whether to fetch a short link for the
 * comment first, then passes that link or null to getShareCommentImageFile.
 * getShareCommentImageFile fills a detached layout through getPostCommentShareView and captures it
 * to a file. Two A/B flags, read from ABTestManager at each use, choose the layout variant, the
 * image width limit, whether the background is resized and whether the QR code receives the link.
 */
package com.elneren.xiaoheihe.accelworld

import com.elneren.xiaoheihe.accelworld.abtest.ABTestManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.elneren.basebbs.bean.BBSCommentObj
import com.elneren.common.common.share.ShareViewManager
import com.elneren.data.model.common.ImageShareModel
import com.elneren.data.model.community.CommentForwardModel
import com.elneren.data.model.share.BaseActionModel
import com.elneren.data.model.share.IAction
import com.elneren.hbcommon.component.QRCodeShareView
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.bean.bbs.LinkInfoObj
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentActionDelegate(
    private val context: Context,
    private val commentId: String?,
    private val userId: String?,
    private val linkInfo: LinkInfoObj?,
    private val floorComment: BBSCommentObj,
) : ImageActionDelegate() {

    override fun supports(action: IAction, data: BaseActionModel): Boolean {
        // Adds to the parent's checks: a share action is accepted only with an ImageShareModel,
        // and a save-to-device action only with a CommentForwardModel; because && binds tighter
        // than ||, each pairing is tested as a unit.
        return super.supports(action, data) && (action is IAction.ShareAction && data is ImageShareModel || action is IAction.SaveToDeviceAction && data is CommentForwardModel)
    }

    /**
     * 生成分享图片并返回文件对象
     */
    override suspend fun createShareImageFile(): File? {
        // When this flag is true, which is also its default, no request is made and the image is
        // built without a link.
        if (ABTestManager.getBoolean("improve_ab_testdisable_comment_share_optimization", true)) {
            return getShareCommentImageFile(null)
        }
        // runCatching covers the network call and mapCatching covers the image build, so a failure
        // in either one reaches getOrElse. A short_url value that is not a String also fails the
        // cast there.
        return runCatching {
            CoroutineServiceGenerator.getApiService().getCommentShareShortUrl(linkInfo?.linkid, commentId, userId)
        }.mapCatching {
            // If the short_url key is missing, null is passed and the image is built as in the
            // fallback.
            getShareCommentImageFile(it.keyMap["short_url"] as String?)
        }.getOrElse {
            // 获取短链接或生成图片失败时不带短链接重新生成
            getShareCommentImageFile(null)
        }
    }

    private suspend fun getShareCommentImageFile(shortUrl: String?): File? {
        val view = getPostCommentShareView(
            context,
            floorComment,
            linkInfo?.title,
            !ABTestManager.getBoolean("improve_ab_testdisable_comment_share_optimization", true),
            shortUrl
        )
        val screenWidth = ViewUtils.getScreenWidth(context)
        val padding = ViewUtils.dp2px(context, 36f)
        // Example: on a 1080px screen where 36dp equals 108px, the width is 1080 - 216 = 864px,
        // and the height is measured for that width before capture.
        val targetWidth = screenWidth - (padding * 2)
        return ShareViewManager.captureViewToFile(context, view, targetWidth, ViewUtils.measureHeightForWidth(view, targetWidth))
    }

    private suspend fun getPostCommentShareView(context: Context, obj: BBSCommentObj, title: String?, isNeedShortUrl: Boolean, shortUrl: String?): View {
        // 加载资源
        val view = if (ABTestManager.getBoolean("improve_ab_testdisable_post_comment_new_layout", false)) {
            // When this flag is true (default false), the older layout is used; the same flag also
            // selects the 122dp image margin and the background-height step below.
            LayoutInflater.from(context).inflate(R.layout.layout_post_comment_share, null, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_post_comment_share_v2, null, false)
        }
        val vgContent = view.findViewById<View>(R.id.vg_content) as ViewGroup
        val ivBg = view.findViewById<View>(R.id.iv_bg) as ImageView
        val ivImage = view.findViewById<View>(R.id.iv_image) as ImageView
        val ivAvatar = view.findViewById<View>(R.id.iv_avatar) as ImageView
        // This view is null-checked before use, so a layout that lacks it still renders.
        val vQRCode = view.findViewById<QRCodeShareView>(R.id.v_qr_code)
        val tvName = view.findViewById<View>(R.id.tv_name) as TextView
        val tvDetail = view.findViewById<View>(R.id.tv_comment) as TextView
        val tvTitle = view.findViewById<View>(R.id.tv_title) as TextView

        // 设置头像
        obj.user?.let { user ->
            withContext(Dispatchers.IO) { ShareViewManager.loadDrawable(user.avatar, context) }?.let { ivAvatar.setImageDrawable(it) } ?: run { ivAvatar.setImageResource(R.drawable.common_default_avatar_40x40) }
            // 设置用户名
            tvName.text = user.username
        }

        // 设置文本
        tvDetail.text = obj.text
        // 设置从属话题标题
        if (!StringUtils.isEmpty(title)) {
            tvTitle.text = "—— $title"
            tvTitle.visibility = View.VISIBLE
        } else {
            tvTitle.visibility = View.GONE
        }
        // 加载图片
        if (obj.imgs != null && obj.imgs.isNotEmpty()) {
            // Only the first image of the comment is shown.
            val img = obj.imgs[0]
            // 设置图片
            val drawable = withContext(Dispatchers.IO) {
                if (StringUtils.isEmpty(img.url)) {
                    ivImage.visibility = View.GONE
                    null
                } else {
                    ShareViewManager.loadDrawable(img.url, context)
                }
            }
            ivImage.setImageDrawable(drawable)
            var maxImageWidth = ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 122f)
            if (!ABTestManager.getBoolean("improve_ab_testdisable_post_comment_new_layout", false)) {
                // The new layout reserves 154dp of screen width instead of 122dp, leaving less
                // room for the image.
                maxImageWidth = ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 154f)
            }
            val originalWidth = NumberUtils.parseInt(img.width)
            // The width is capped at maxImageWidth. Example: with a max of 800 and an 1200x900
            // image, the width is 800 and the height is 900*800/1200 = 600. A width that parses to
            // 0 gives a square of maxImageWidth on each side.
            val width = if (originalWidth <= maxImageWidth && originalWidth != 0) originalWidth else maxImageWidth
            val height = if (originalWidth != 0) NumberUtils.parseInt(img.height) * width / NumberUtils.parseInt(img.width) else maxImageWidth
            ivImage.layoutParams.width = width
            ivImage.layoutParams.height = height
            // The image is visible only when it has a non-empty url, even though its size was set
            // above.
            ivImage.visibility = if (StringUtils.isEmpty(img.url)) View.GONE else View.VISIBLE
        } else {
            ivImage.visibility = View.GONE
        }
        if (ABTestManager.getBoolean("improve_ab_testdisable_post_comment_new_layout", false)) {
            // 背景高度与内容区域高度一致
            val height = ViewUtils.measureHeight(vgContent)
            ivBg.layoutParams.height = height
        }
        if (isNeedShortUrl && vQRCode != null && !StringUtils.isEmpty(shortUrl)) {
            // The link is set only when the short-link path was taken and a link came back.
            vQRCode.url = shortUrl!!
        }
        return view
    }
}
