/*
 * Shows a preview of one image module, with its name, description and sample image, and lets the
 * user start building from it. The view model receives the launch intent, loads the module, and
 * its live data drives the preview binding. Tapping the use button goes through a click filter and
 * then opens an image picker bounded by the module's minimum and maximum picture counts. The
 * picked images go to the puzzle editor together with the module. When a result arrives with
 * request code 69 and success, its outputs and drafts are passed straight back as this screen's
 * result and the screen closes.
 */
package com.elneren.xiaoheihe.module.bbs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import com.elneren.xiaoheihe.module.bbs.callback.LoadingController
import com.elneren.xiaoheihe.module.bbs.callback.MediaPickCallback
import com.elneren.xiaoheihe.aspect.ClickFilter
import com.elneren.xiaoheihe.view.EZTabLayout
import com.elneren.xiaoheihe.utils.ImageLoader
import com.elneren.xiaoheihe.utils.NumberUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.hbutils.utils.ViewUtils
import com.elneren.mediaselector.LoadingManager
import com.elneren.mediaselector.MediaSelectedUtils
import com.luck.picture.lib.entity.LocalMedia
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.mvvm.BaseActivity
import com.elneren.xiaoheihe.aspect.ClickAspect
import com.elneren.xiaoheihe.module.bbs.adapter.ImageModuleUtils
import com.torridor.ucropplus.model.puzzle.ImageModuleObj
import com.elneren.xiaoheihe.databinding.ActivityImageModulePreviewBinding
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

class ImageModulePreviewActivity : BaseActivity<ImageModulePreviewVM>() {
    /**
     * Set in bindViews. initViews and bindPreview both read it, so they must run after bindViews
     * or the lateinit access throws.
     */
    lateinit var binding: ActivityImageModulePreviewBinding

    /**
     * Runs on the main looper and ignores every message. getHandler hands it to the base class.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // No messages are handled by this screen
        }
    }

    /**
     * Each change in module info is cast to ImageModuleObj and rebinds the preview. A null value
     * leaves the name and description empty.
     */
    override fun registerLD() {
        obtainViewModel().getModuleInfo().observe(this, object : Observer<Any?> {
            override fun onChanged(t: Any?) {
                bindPreview(t as ImageModuleObj?)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result with request code 69 is handled here. Any other result goes
        // only to the base class.
        if (requestCode == 69 && resultCode == Activity.RESULT_OK) {
            val outputResults: ArrayList<Parcelable>?
            val drafts: ArrayList<*>?
            if (data != null) {
                outputResults =
                        data.getParcelableArrayListExtra<Parcelable>("IXRILIN_UCROP.Multi_OutputUri")
                drafts = data.getSerializableExtra("IXRILIN_UCROP.Multi_Draft") as ArrayList<*>?
            } else {
                outputResults = null
                drafts = null
            }

            // A fresh intent reuses the same two keys, so whoever started this screen receives the
            // incoming output unchanged.
            val intent = Intent()
            intent.putExtra("IXRILIN_UCROP.Multi_OutputUri", outputResults)
            intent.putExtra("IXRILIN_UCROP.Multi_Draft", drafts)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Also runs for the handled case, after finish has been requested.
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun getHandler(): Handler {
        return mainHandler
    }

    /**
     * Null-safe throughout, so binding before the module has loaded only clears the texts and
     * passes a null source to the loader.
     */
    private fun bindPreview(moduleObj: ImageModuleObj?) {
        binding.tvName.text = moduleObj?.name
        binding.tvDesc.text = moduleObj?.desc
        ImageLoader.loadImage(moduleObj?.sample_img, binding.ivSampleImg)
    }

    override fun bindViews() {
        binding = ActivityImageModulePreviewBinding.inflate(LayoutInflater.from(this))
        setContentBinding(binding)
    }

    override fun initViews() {
        // The intent reaches the view model before load() at the end of this method, so loading
        // can use the module_id extra.
        obtainViewModel().setIntent(intent)
        getTitleBar().setTitle(R.string.module_preview)
        getTitleBar().setBackgroundResource(R.color.text_primary_color)
        getTitleBar().getAppbarNavButtonView()
            .setColorFilter(resources.getColor(R.color.white))
        getTitleBar().setTitleTextColor(resources.getColor(R.color.white))
        StatusBarUtils.setLightMode(this, false)
        StatusBarUtils.setStatusBarColorCompat(this, resources.getColor(R.color.text_primary_color))
        binding.tvUse.setOnClickListener(
            PreviewClickListener(
                this
            )
        )
        // Keeps the sample image at a 375:500 width-to-height ratio using integer math. For
        // example, a 1080 px wide screen gives 1080 * 500 / 375 = 1440 px.
        var imgHeight = ViewUtils.getScreenWidth(this) * 500 / 375
        val imgLp = binding.ivSampleImg.layoutParams
        imgLp.height = imgHeight
        binding.ivSampleImg.layoutParams = imgLp

        obtainViewModel().load()
    }

    /**
     * Listener for the use button. Each tap builds a join point and passes the analytics click
     * check before the picker opens.
     */
    private class PreviewClickListener(private val activity: ImageModulePreviewActivity) :
        View.OnClickListener {
        companion object {
            /**
             * Static description of the onClick execution. It is built once when the companion
             * loads and shared by every listener instance.
             */
            private var clickStaticPart: JoinPoint.StaticPart? = null

            init {
                initJoinPoints()
            }

            private fun initJoinPoints() {
                val factory = Factory(
                    "ImageModulePreviewActivity.kt",
                    PreviewClickListener::class.java
                )
                clickStaticPart = factory.makeSJP(
                    "method-execution",
                    factory.makeMethodSig(
                        "11",
                        "onClick",
                        "com.elneren.xiaoheihe.module.bbs.ImageModulePreviewActivity${'$'}initViews${'$'}1",
                        "android.view.View",
                        "it",
                        "",
                        "void"
                    ),
                    60
                )
            }

            private fun handleClick(
                listener: PreviewClickListener,
                view: View,
                joinPoint: JoinPoint
            ) {
                // Reads module info from the view model at tap time, taking the min and max counts
                // from its puzzle_data through NumberUtils.parseInt. The selection is delivered to
                // a PickResultCallback bound to the same activity.
                MediaSelectedUtils.selectImages(
                    listener.activity,
                    NumberUtils.parseInt((listener.activity.obtainViewModel()
                        .getModuleInfo().value as ImageModuleObj?)?.puzzle_data?.min_pic_num),
                    NumberUtils.parseInt((listener.activity.obtainViewModel()
                        .getModuleInfo().value as ImageModuleObj?)?.puzzle_data?.max_pic_num), 0,
                    false, false, null, PickResultCallback(listener.activity)
                )
            }

            // Runs the click body once for every clicked target the analytics check lets through
            private fun handleAnalyticsClick(
                listener: PreviewClickListener,
                view: View,
                joinPoint: JoinPoint, clickAspect: ClickAspect, proceedingJoinPoint: ProceedingJoinPoint
            ) {
                // The join point made in onClick carries the tapped view as its only argument, so
                // at most one handleClick runs per tap.
                val analyticsTargetObjs = proceedingJoinPoint.args
                for (analyticsTargetObj in analyticsTargetObjs) {
                    if (analyticsTargetObj is View) {
                        if (ClickFilter.isClickAllowed(analyticsTargetObj as View)) {
                            handleClick(listener, view, proceedingJoinPoint)
                        }
                    } else if (analyticsTargetObj is EZTabLayout.TabItem) {
                        if (ClickFilter.isClickAllowed((analyticsTargetObj as EZTabLayout.TabItem).view)) {
                            handleClick(listener, view, proceedingJoinPoint)
                        }
                    }
                }
            }
        }

        override fun onClick(view: View) {
            // Pairs the shared static part with this listener and the clicked view, giving the
            // analytics check the arguments it iterates.
            val joinPoint: JoinPoint = Factory.makeJP(
                clickStaticPart,
                this,
                this, view
            )
            handleAnalyticsClick(
                this,
                view,
                joinPoint,
                ClickAspect.aspectOf(),
                joinPoint as ProceedingJoinPoint
            )
        }

        class PickResultCallback(private val activity: ImageModulePreviewActivity) :
            MediaPickCallback {
            override fun onResult(
                context: Context?,
                result: ArrayList<LocalMedia>,
                loadingController: LoadingController?
            ) {
                // The controller is registered before the result is inspected. Here it is
                // dismissed only when nothing was picked.
                if (loadingController != null) {
                    LoadingManager.register(loadingController)
                }
                if (result.size > 0) {
                    if (result[0] != null) {
                        // Hands every picked item and the current module info to the puzzle
                        // editor. Both the callback context and the activity's view context are
                        // cast to non-null types.
                        ImageModuleUtils.startPuzzleEdit(
                            context as Context,
                            activity.viewContext as Activity,
                            result,
                            activity.obtainViewModel().getModuleInfo().value as ImageModuleObj?
                        )
                    }
                } else {
                    loadingController?.dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * Stores moduleId, which may be null, under the key module_id for the view model to read
         * through setIntent.
         */
        fun createIntent(context: Context, moduleId: String?): Intent {
            val intent = Intent(context, ImageModulePreviewActivity::class.java)
            intent.putExtra("module_id", moduleId)
            return intent
        }
    }
}
