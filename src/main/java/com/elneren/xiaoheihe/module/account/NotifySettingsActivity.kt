/*
 * Shows the notification settings screen and sends each of its two items elsewhere: push settings
 * go through an in-app route path, WeChat notices through a protocol URL. installViews inflates
 * the view binding and sets it as content. The binding is lateinit, so installViews must have run
 * before bindListeners reads it.
 */
package com.elneren.xiaoheihe.module.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.elneren.hbcommon.base.BaseActivity
import com.elneren.xiaoheihe.base.router.LinkRouter
import com.elneren.xiaoheihe.databinding.NotifySettingsBinding

class NotifySettingsActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context?): Intent = Intent(context, NotifySettingsActivity::class.java)
    }

    private lateinit var binding: NotifySettingsBinding
    override fun installViews() {
        binding = NotifySettingsBinding.inflate(mInflater)
        setContentView(binding.root)

        mTitleBar.setTitle("通知设置")
    }

    override fun bindListeners() {
        binding.pushSettingsItem.setOnClickListener(PushSettingsClickListener(this))
        binding.wechatNoticeItem.setOnClickListener(WechatNoticeClickListener(this))
    }

    /**
     * Keeps the activity and reads its mContext only when clicked, then hands that to LinkRouter.
     */
    private class PushSettingsClickListener(
        private val activity: NotifySettingsActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val activity: Activity = this.activity.mContext
            LinkRouter.route(activity, "/setting/push")
        }
    }

    private class WechatNoticeClickListener(
        private val activity: NotifySettingsActivity
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val activity: Activity = this.activity.mContext
            // This item is opened as a full URL through openProtocol, unlike the push item's route
            // path.
            LinkRouter.openProtocol(activity, "https://api.app.example/account/wechat_notice/index")
        }
    }
}
