/*
 * Shows a dialog where the user types one sentence, optionally adding emoji from an expression
 * panel, and passes the text to an OnGeneratePictureClickListener when the title-bar action is
 * tapped. newInstance stores the prefilled content and the open_when_start flag in the arguments.
 * onCreateView reads the flag and inflates the binding, and then onViewCreated runs initView,
 * which reads the content and wires every listener, so the binding must exist first. The soft
 * keyboard and the emoji panel take turns through emojiPanelShown and a keyboard-visibility
 * callback. With open_when_start set, closing the dialog finishes the host activity instead.
 */
package com.elneren.xiaoheihe.module.bbs

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.elneren.xiaoheihe.aspect.EventLogManager
import com.elneren.xiaoheihe.base.BaseDialogFragment
import com.elneren.xiaoheihe.utils.StringUtils
import com.elneren.xiaoheihe.module.bbs.keyboard.LinkEditorMenuPresenter
import com.elneren.hbexpression.ExpressionPanel
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelCallback
import com.elneren.hbexpression.ExpressionPanel.ExpressionPanelListener
import com.elneren.hbexpression.ExpressionPanelFactory
import com.elneren.hbexpression.bean.ExpressionObj
import com.elneren.xiaoheihe.utils.ToastUtils
import com.elneren.xiaoheihe.utils.StatusBarUtils
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.module.bbs.EmojiSizeAdjuster
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.elneren.xiaoheihe.databinding.TextToPictureEditBinding
import com.elneren.common.view.community.font.FontStyles

class TextToPictureEditDialogFragment : BaseDialogFragment(), ExpressionPanelListener,
    ExpressionPanelCallback {

    companion object {
        const val ARG_CONTENT = "content"
        const val ARG_OPEN_WHEN_START = "open_when_start"

        @JvmStatic
        fun newInstance(content: String?, openWhenStart: Boolean): TextToPictureEditDialogFragment {
            val fragment = TextToPictureEditDialogFragment()
            val args = Bundle()
            args.putString(ARG_CONTENT, content)
            args.putBoolean(ARG_OPEN_WHEN_START, openWhenStart)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstanceOpenWhenStart(openWhenStart: Boolean): TextToPictureEditDialogFragment {
            return newInstance(null, openWhenStart)
        }

    }

    private lateinit var binding: TextToPictureEditBinding

    /**
     * Set in onAttach from the host context first, else from the parent fragment. If neither
     * implements the interface it stays null, and a generate tap only logs the event.
     */
    var listener: OnGeneratePictureClickListener? = null

   /**
    * True while the expression panel is showing, and the emoji button reads it to choose between
    * hiding and showing the panel.
    */
   private  var emojiPanelShown: Boolean = false
   private  var keyboardVisible: Boolean = false

   private  var emojiFragment: ExpressionPanel? = null
    private lateinit var mContext: Context

    /**
     * Filled from the arguments in onCreateView, and it decides both the window animation and
     * whether dismiss finishes the activity.
     */
    var openWhenStart = false

    /**
     * The emoji key is scaled to the input's text size and then inserted at selectionEnd, so any
     * selected text stays and the emoji follows it.
     */
    private fun insertEmoji(emojiKey: String) {
        val appendStr = SpannableStringBuilder(emojiKey)
        scaleEmojiToText(appendStr)
        val editable = binding.etContent.text
        editable.insert(binding.etContent.selectionEnd, appendStr)
    }

    private fun scaleEmojiToText(builder: SpannableStringBuilder) {
        val contentTextSize = binding.etContent.paint.textSize
        // The paint size is a float in pixels, and toInt truncates it, so 42.7 becomes 42.
        val adjuster = EmojiSizeAdjuster(mContext, builder, contentTextSize.toInt())
        adjuster.adjust()
    }

    private fun showEmojiPanel() {
        emojiPanelShown = true
        binding.emojiContainer.visibility = View.VISIBLE
        // The panel is created and attached once, and later calls only refresh that same instance.
        if (emojiFragment == null) {
             emojiFragment = ExpressionPanelFactory.create(true)
            // The checker reports true only while the input holds non-empty text.
            emojiFragment!!.setActiveChecker {
                binding.etContent.text != null && !StringUtils.isEmpty(binding.etContent.text.toString())
            }
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_toolbar_popup_box, emojiFragment!!.asFragment())
                .commit()
        } else {
            emojiFragment?.refresh()
        }
    }


    fun initView() {
        // Back goes through dismiss, so with open_when_start the whole activity closes.
        dialog!!.setOnKeyListener { _, _, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK && isCancelable) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        StatusBarUtils.setLightMode(dialog?.window, true)

        val content = arguments?.getString(ARG_CONTENT)
        if (content != null) {
            binding.etContent.setText(content)
        }

        binding.titleBar.apply {
            title = "一句话生成配图"
            setNavigationOnClickListener {
                dismiss()
            }
            setAction("生成")
            appbarActionTextView.typeface = FontStyles.FontProvider.getTypeface(FontStyles.DEFAULT)
            setActionOnClickListener {
                // Blank input shows a toast and never reaches the listener.
                if (!StringUtils.isEmpty(binding.etContent.text.toString())) {
                    EventLogManager.logEvent(
                        "4",
                        "/bbs/pic/generate/input/ok",
                        null,
                        null
                    )
                    listener?.onGenerateClick(binding.etContent.text.toString())
                } else {
                    ToastUtils.show("内容不可为空")
                }
            }
            setNavigationOnClickListener {
                dismiss()
            }
        }

        binding.etContent.requestFocus()
        // When the keyboard appears, the panel is hidden and its flag reset, so the two never show
        // together.
        LinkEditorMenuPresenter(binding.root).setListener(object :
            LinkEditorMenuPresenter.KeyboardListener {
            override fun onKeyboardChanged(visibility: Boolean, keyboardHeight: Int) {
                keyboardVisible = visibility
                if (visibility) {
                    if (emojiFragment != null) {
                        emojiPanelShown = false
                        emojiFragment?.hide()
                    }
                }
            }
        })

        binding.emojiButton.setOnClickListener {
            if (emojiPanelShown) {
                emojiPanelShown = false
                if (emojiFragment != null) {
                    emojiFragment!!.hide()
                }
                // The keyboard was hidden when the panel opened, so toggling here brings it back
                // in place of the panel.
                val mImm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                mImm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            } else {
                ResourceUtils.hideSoftKeyboard(mContext, binding.etContent)
                showEmojiPanel()
            }
        }

        // Waits 100 ms after setup before focusing the input and raising the keyboard.
        lifecycleScope.launch {
            delay(100)
            ResourceUtils.focusAndShowKeyboard(mContext, binding.etContent)
        }
    }


    /**
     * With openWhenStart the dialog is the whole screen of its activity, so the activity is
     * finished rather than just the dialog.
     */
    override fun dismiss() {
        HBLog.debug("TextToPictureEditDialogFragment, dismiss openWhenStart: $openWhenStart")
        if (openWhenStart) {
            activity?.finish()
        } else {
            super.dismiss()
        }

    }

    override fun onEmojiSelected(expressionObj: ExpressionObj?) {
        // A null selection fails at the non-null assertion.
        insertEmoji(expressionObj!!.emoji_key)
    }

    override fun expressionDeleteClick(v: View?) {
        // This sends a synthetic delete key-down, so the input removes text as the keyboard's
        // delete key would.
        binding.etContent.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(0, KeyEvent.KEYCODE_DEL))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

        // The host activity takes priority, and a parent fragment is used only if the activity
        // does not implement the listener.
        if (context is OnGeneratePictureClickListener) {
            listener = context
        }else if (parentFragment is OnGeneratePictureClickListener) {
            listener = parentFragment as OnGeneratePictureClickListener
        }

    }

    override fun isDialogCancelable(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let {
            openWhenStart = it.getBoolean(ARG_OPEN_WHEN_START, false)
        }
        if (!openWhenStart) {
            // The enter/exit animation is applied only when the dialog opens over existing
            // content.
            dialog?.window?.attributes?.windowAnimations = R.style.login_window_in_out
        }

        binding = TextToPictureEditBinding.inflate(inflater)
        binding.root.apply {
            // Empty listener consumes clicks on the root view
            setOnClickListener {
            }
        }
        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog window exists, so the layout resizes above the keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Logs the input page view once the views are wired.
        EventLogManager.logEvent("1", "/bbs/pic/generate/input", null, null)
    }


}
