/*
 * Settings screen with rows for data saving, dark mode and cache clearing. installViews inflates
 * the layout and binds the three rows, and bindListeners wires their change and click handlers.
 * onResume reloads every row from stored preferences and starts a background read of the cache
 * size. The data-saving row stores the inverse of its checked state as the image-loading flag. The
 * dark-mode row stores "1" or "0" and also updates MainActivity's static dark-mode state.
 */
package com.elneren.xiaoheihe.module.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.component.SettingItemView;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.CacheUtils;
import com.elneren.xiaoheihe.view.DialogCallback;
import com.elneren.xiaoheihe.view.DialogUtils;

/**
 * Registers this activity with the router under the path /setting/general.
 */
@com.sankuai.waimai.router.annotation.RouterUri(path = "/setting/general")
public class GeneralSettingsActivity extends BaseActivity {
    @BindView(R.id.vg_dark_mode)
    SettingItemView vg_dark_mode;
    @BindView(R.id.vg_save_network_traffic)
    SettingItemView vg_save_network_traffic;
    @BindView(R.id.vg_clear_cache)
    SettingItemView vg_clear_cache;

    /**
     * Builds an explicit intent for this screen; the caller is responsible for starting it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GeneralSettingsActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_general_settings);
        // Binding must come after setContentView, because the rows are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.general_settings);
    }

    @Override
    public void bindListeners() {
        // 省流模式
        vg_save_network_traffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means data saving is on, so image loading is switched off and a notice
                // is shown whose cancel label is empty.
                if (isChecked) {
                    PrefsUtils.setLoadImageEnabled(mContext, false);
                    // 是否加载图片开启提示
                    DialogUtils.showConfirmDialog(mContext, getString(R.string.prompt), getString(R.string.allow_image_to_load_desc), getString(R.string.confirm), "", new DialogCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    PrefsUtils.setLoadImageEnabled(mContext, true);
                }
            }
        });

        // 夜间模式
        vg_dark_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is set before it is passed to the handler. refreshTheme then
                // restyles this screen after the preference is written.
                MainActivity.darkModeEnabled = isChecked;
                MainActivity.darkModeHandler.setDarkMode(MainActivity.darkModeEnabled);
                if (isChecked) {
                    PrefsUtils.putString("dark_mode", "1");
                } else {
                    PrefsUtils.putString("dark_mode", "0");
                }
                refreshTheme();
            }
        });

        // 清除缓存
        vg_clear_cache.setOnClickListener(new GeneralSettingsActivity$ClearCacheListener(this));
    }

    /**
     * Reads the cache size on a background thread, then formats the byte count with
     * Formatter.formatFileSize and writes it into the clear-cache row's right-hand text on the
     * main thread.
     */
    final void refreshCacheSize() {
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... voids) {
                return CacheUtils.getCacheSize(mContext);
            }

            @Override
            protected void onPostExecute(Long size) {
                // The update is skipped if the field has been set to null, as
                // GeneralSettingsActivity_ViewBinding.unbind does.
                if (vg_clear_cache != null) {
                    vg_clear_cache.setRightDesc(Formatter.formatFileSize(mContext, size));
                }
            }
        }.execute();
    }

    private void refreshSettings() {
        // 设置省流量模式
        if (PrefsUtils.isLoadImageEnabled(mContext)) {
            // The row shows the inverse of the stored flag: images enabled means data saving is
            // unchecked.
            vg_save_network_traffic.setChecked(false, false);
        } else {
            vg_save_network_traffic.setChecked(true, false);
        }

        // 夜间模式
        vg_dark_mode.setChecked("1".equals(PrefsUtils.getString("dark_mode", "")), false);

        refreshCacheSize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume keeps the rows in step with preferences changed while the screen
        // was away, and refreshes the cache size.
        refreshSettings();
    }
}
