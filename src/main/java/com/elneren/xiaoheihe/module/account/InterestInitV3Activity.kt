/*
 * Runs an interest-onboarding screen in two stages: a type-selection fragment first, then, once
 * the view model emits topicResult, either a direct jump home or a topic list with a select-all
 * toggle and a submit button. The view model owns the shared state. groupStateFlow decides whether
 * the first-stage button is enabled, and listStateFlow drives the select-all checkbox and supplies
 * the checked topic ids at submit time. The back button does nothing here, so goHome is reached
 * only from the view model callbacks, the topicResult observer or the submit button.
 */
package com.elneren.xiaoheihe.module.account

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elneren.ixrilin.hblog.HBLog
import com.elneren.xiaoheihe.module.common.component.bottombutton.base.BaseBottomButton
import com.elneren.hbcommon.network.NetworkErrorHandler
import com.elneren.hbcustomview.loadingdialog.LoadingDialog
import com.elneren.xiaoheihe.R
import com.elneren.xiaoheihe.base.mvvm.BaseActivity
import com.elneren.xiaoheihe.bean.account.InterestProfileObj
import com.elneren.xiaoheihe.network.CoroutineServiceGenerator
import com.elneren.xiaoheihe.utils.ResourceUtils
import com.elneren.xiaoheihe.utils.InterestInitUtils
import kotlinx.coroutines.launch
import com.elneren.xiaoheihe.databinding.InterestInitBinding
import com.elneren.xiaoheihe.databinding.LeftViewBinding

class InterestInitV3Activity : BaseActivity<InterestInitVM>() {
    private lateinit var binding: InterestInitBinding

    private val leftView: LeftViewBinding by lazy { LeftViewBinding.inflate(LayoutInflater.from(viewContext)) }

    private val dialog: LoadingDialog by lazy { LoadingDialog(this) }

    companion object {
        private const val EXTRA_PROFILE = "arg_profile"

        /**
         * The profile is stored under EXTRA_PROFILE, and initViews reads it back with as?, so a
         * missing extra or one of another type reaches onProfileLoaded as null.
         */
        fun createIntent(context: Context?, obj: InterestProfileObj?): Intent {
            val intent = Intent(context, InterestInitV3Activity::class.java)
            intent.putExtra(EXTRA_PROFILE, obj)
            return intent
        }
    }

    private fun showLoading() {
        dialog.show()
    }

    private fun dismissLoading() {
        dialog.dismiss()
    }

    /**
     * The handler is bound to the main looper, so work posted through getHandler runs on the UI
     * thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // No messages are handled on this screen.
        }
    }

    override fun getHandler(): Handler {
        return handler
    }

    override fun bindViews() {
        binding = InterestInitBinding.inflate(LayoutInflater.from(this))
        setContentBinding(binding)
    }

    override fun initViews() {
        // The profile must be handed to the view model here because the topicResult observer later
        // reads profile.value to choose the next stage.
        obtainViewModel().onProfileLoaded(intent.getSerializableExtra(EXTRA_PROFILE) as? InterestProfileObj)

        supportFragmentManager.beginTransaction()
            .add(binding.fragmentContainer.id, InterestTypeFragment.newInstance())
            .commit()

        // The first-stage button shows a loading dialog and calls refreshInterestList. Both
        // callbacks dismiss the dialog, and only success navigates home. isActive is passed in so
        // the view model can check whether this activity is still active.
        binding.bottomButton.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.GrayWhite)
        binding.bottomButton.setRightClickListener {
            showLoading()
            lifecycleScope.launch {
                obtainViewModel().refreshInterestList(
                    doSuccess = {
                        dismissLoading()
                        goHome()
                    },
                    doFailure = {
                        dismissLoading()
                    },
                    isActive = { this@InterestInitV3Activity.isActive },
                )
            }
        }
        // The button starts disabled; the groupStateFlow collector in registerLD enables it once
        // any group is checked.
        binding.bottomButton.setRightButtonClickable(false)
    }

    // Back press is ignored until the interest setup is finished.
    override fun onBackPressed() {
        HBLog.info("intercept back press when interest init")
    }

    /**
     * The checkbox is made unclickable so every tap goes through the root view. The root flips the
     * checkbox and passes the new value to selectAll. The listStateFlow collector then sets the
     * checkbox again from the actual items.
     */
    private fun bindLeftView() {
        leftView.checkBox.isClickable = false
        leftView.root.setOnClickListener {
            leftView.checkBox.isChecked = !leftView.checkBox.isChecked
            obtainViewModel().selectAll(leftView.checkBox.isChecked)
        }
    }

    private fun goHome() {
        ResourceUtils.goToMainPage(this)
    }

    override fun registerLD() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on start, so the
            // button is restyled from the current state each time the screen returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                obtainViewModel().groupStateFlow.collect { state ->
                    HBLog.debug("test interest update")
                    // The continue button is enabled once any group is checked.
                    for (item in state.items) {
                        if (item.custom_checked) {
                            binding.bottomButton.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite)
                            binding.bottomButton.setRightButtonClickable(true)
                            // return@collect ends handling of this emission only, skipping the
                            // disabled styling below while the flow keeps being collected.
                            return@collect
                        }
                    }
                    binding.bottomButton.setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.WhiteGreyDisableAction)
                    binding.bottomButton.setRightButtonClickable(false)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                obtainViewModel().listStateFlow.collect { state ->
                    // "Select all" is checked only while every topic is checked.
                    for (item in state.items) {
                        if (!item.isChecked) {
                            leftView.checkBox.isChecked = false
                            leftView.textView.setTextColor(ResourceUtils.getColor(R.color.general_color_text_2_day_night))
                            return@collect
                        }
                    }
                    leftView.checkBox.isChecked = true
                    leftView.textView.setTextColor(ResourceUtils.getColor(R.color.general_color_text_1_day_night))
                }
            }
        }

        obtainViewModel().topicResult.observe(this) {
            // Only newInterestChoose == 2 skips the topic list. Any other value, including a null
            // profile, shows the list.
            if (obtainViewModel().profile.value?.newInterestChoose == 2) {
                goHome()
                InterestInitUtils.onFinished()
            } else {
                // replace removes the type fragment that initViews added, instead of stacking the
                // list on top of it.
                supportFragmentManager.beginTransaction()
                    .replace(binding.fragmentContainer.id, InterestListFragment.newInstance())
                    .commit()

                binding.bottomButton.apply {
                    bindLeftView()
                    // The old left views are cleared before adding, so a repeated topicResult
                    // emission does not attach leftView twice.
                    removeLeftViews()
                    addLeftView(leftView.root)
                    setRightButtonStyle(BaseBottomButton.BaseBottomButtonStyle.BlackWhite)
                    setRightText("开启青柚之旅")
                    setRightClickListener {
                        lifecycleScope.launch {
                            showLoading()
                            try {
                                // Ids come from the list state at click time. For example, checked
                                // topics 3 and 7 are sent as "3,7" with type "topic".
                                val selectedTopicIds = obtainViewModel().listStateFlow.value.items.filter { item ->
                                    item.isChecked
                                }.map { item ->
                                    item.topic_id
                                }

                                CoroutineServiceGenerator.getApiService().submitInterests(selectedTopicIds.joinToString(","), "topic")
                                // After the suspending call, an inactive activity returns at once,
                                // skipping onFinished, navigation and the dialog dismissal.
                                if (!this@InterestInitV3Activity.isActive) {
                                    return@launch
                                }
                            } catch (t: Throwable) {
                                if (!this@InterestInitV3Activity.isActive) {
                                    return@launch
                                }
                                // On a failure the error is reported and the user is still sent
                                // home, but InterestInitUtils.onFinished runs only on the success
                                // path below.
                                NetworkErrorHandler.handle(t, true)
                                goHome()
                                dismissLoading()
                                return@launch
                            }
                            InterestInitUtils.onFinished()
                            goHome()
                            dismissLoading()
                        }
                    }
                }
            }
        }
    }
}
