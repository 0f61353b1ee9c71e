/*
 * Hosts one little program in a single container. That is either a fragment made by
 * LittleProgramFragmentRegistry for a type name passed in the intent, or, when no type is given, a
 * web page configured from the intent's web protocol. The first fragment is added directly under
 * FRAGMENT_TAG and later ones go onto a FragmentBackManager stack, which is saved with the
 * instance state and restored in onCreate. getCurrentFragment picks the stack top or the tagged
 * fragment. The exit and more buttons, back handling, refresh, and status-bar and orientation
 * styling all act on that fragment.
 */
package com.elneren.xiaoheihe.module.littleprogram;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseFragment2;
import com.elneren.xiaoheihe.bean.WebCfgObj;
import com.elneren.xiaoheihe.bean.WebProtocolObj;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.elneren.xiaoheihe.module.webview.WebviewFragment;
import com.elneren.xiaoheihe.utils.fragmentmanager.FragmentBackManager;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StatusBarUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.util.Map;

public class LittleProgramMainActivity extends WebActionActivity {

    /**
     * Set once the first fragment is added, or on restore. After that, showFragment pushes every
     * later fragment onto backManager instead of adding another tagged one.
     */
    private boolean fragmentShown = false;
    private FragmentBackManager backManager = new FragmentBackManager(getSupportFragmentManager());
    private ViewGroup exitLayout;
    private ViewGroup moreLayout;
    private ViewGroup rootLayout;

    /**
     * Tag of the first fragment, used by getCurrentFragment when the back stack is empty.
     */
    public static final String FRAGMENT_TAG = "-1";
    private static final String STATE_FRAGMENT_HELP = "state_fragment_help";
    /**
     * 打开小程序的类型
     */
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * 小程序Fragment的参数
     */
    public static final String FRAGMENT_PARAMS = "fragment_params";

    /**
     * 返回栈不为空时返回栈顶的Fragment, 否则按标签查找首个加入的Fragment
     */
    final Fragment getCurrentFragment() {
        if (!StringUtils.isEmptyList(backManager.getFragmentStack())) {
            return backManager.getTopFragment();
        } else {
            return getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        }
    }

    /**
     * The params map is cast to Serializable, so a map that is not serializable fails here with
     * ClassCastException; a null map is stored as null.
     */
    public static Intent createIntent(Context context, String fragmentType, Map<String, Object> params) {
        Intent intent = new Intent(context, LittleProgramMainActivity.class);
        intent.putExtra(FRAGMENT_TYPE, fragmentType);
        intent.putExtra(FRAGMENT_PARAMS, (Serializable) params);
        return intent;
    }

    /**
     * 获取web界面配置信息
     */
    private void loadWebConfig() {
        // Without a protocol or its webview section, the fields keep their current values. A false
        // loading flag leaves loadingStyle unchanged rather than clearing it.
        if (webProtocol != null) {
            WebCfgObj webCfgObj = webProtocol.getWebview();
            if (webCfgObj != null) {
                url = webCfgObj.getUrl();
                bg = webCfgObj.getBg();
                if (webCfgObj.isLoading()) {
                    loadingStyle = "loading_style_default";
                }
                refresh = webCfgObj.isRefresh();
                disableNavi = webCfgObj.isDisable_navi();
                allowDisplayKeyboard = webCfgObj.isAllow_display_keyboard();
            }
            if (webProtocol.isNetwork()) {
                networkJs = webProtocol.valueOf("network_js");
            }
        }
    }

    private void routeFragment(String fragmentType, Map<String, Object> params) {
        // An empty type means the intent describes a web page rather than a registered fragment.
        if (StringUtils.isEmpty(fragmentType)) {
            initFromIntent(getIntent());
        } else {
            loadFragmentByType(fragmentType, params);
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.vg_little_program_root);
        exitLayout = findViewById(R.id.vg_little_program_exit);
        moreLayout = findViewById(R.id.vg_little_program_more);

        // Each listener keeps this activity so it can reach backToMain and the current fragment.
        exitLayout.setOnClickListener(new ExitClickListener(this));
        moreLayout.setOnClickListener(new MoreClickListener(this));
    }

    private synchronized void showFragment(Fragment newFragment) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is read inside the runnable on the UI thread, so only the first
                // fragment shown is added under the tag.
                if (!fragmentShown) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .add(R.id.fragment_container, newFragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    // Running the transaction now lets findFragmentByTag locate the fragment
                    // straight afterwards.
                    fragmentManager.executePendingTransactions();
                    if (newFragment instanceof BaseFragment2) {
                        ((BaseFragment2) newFragment).hideBackIcon();
                    }
                    fragmentShown = true;
                } else {
                    backManager.push(R.id.fragment_container, newFragment);
                }
            }
        });
    }

    private void showWebFragment() {
        final int titleColor;
        // The two match-detail pages use the primary text colour. Otherwise a non-empty bg is
        // parsed, and with neither the value falls back to -1. For example, an empty url and bg ""
        // give -1.
        if (!StringUtils.isEmpty(url) && (url.contains("game/pubg/get_match_detail") || url.contains("game/pubg/get_single_match_detail"))) {
            titleColor = getResources().getColor(R.color.text_primary_color);
        } else if (!StringUtils.isEmpty(bg)) {
            titleColor = ResourceUtils.parseColor(bg);
        } else {
            titleColor = -1;
        }
        final WebviewFragment webviewFragment = WebviewFragment.newInstance(url, titleColor, loadingStyle, refresh, disableNavi, allowDisplayKeyboard, webTitle, backToMain, networkJs,
                webStyle, webExtra, true, webProtocol, keepScreenOn, webSource, webTag);
        webviewFragment.setExtraParams(extraParams);
        // These arguments are added only when present, so otherwise the fragment finds no value
        // under these keys.
        if (steamPrivacyJs != null) {
            webviewFragment.getArguments().putSerializable("steam_privacy_js", steamPrivacyJs);
        }
        if (destiny2BindParams != null) {
            webviewFragment.getArguments().putSerializable("destiny2_bind_params", destiny2BindParams);
        }
        webviewFragment.setWebViewCallback(new WebviewFragment.WebViewCallback() {
            @Override
            public void onProtocol(WebProtocolObj webProtocolObj) {
                // Only "public" protocol messages are handled; any other type is ignored.
                if ("public".equals(webProtocolObj.valueOf("type"))) {
                    if ("ok".equals(webProtocolObj.valueOf("state"))) {
                        CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(activity);
                        builder.setTitle(ResourceUtils.getString(R.string.make_public_success));
                        builder.setMessage(ResourceUtils.getString(R.string.make_public_success_desc));
                        CustomDialog dialog = builder.create();
                        dialog.setPositiveButton(ResourceUtils.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                webviewFragment.onRetry();
                            }
                        });
                        // Dismissal from any source closes the page, and that includes the confirm
                        // button's own dismiss call. So confirming both retries the web page and
                        // closes it.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                closePage();
                            }
                        });
                        dialog.show();
                    } else {
                        // Any state other than "ok" closes the page without a dialog.
                        closePage();
                    }
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap favicon) {
                setPageIcon(favicon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title stays unchanged for keep-screen-on pages and for pages with a fixed
                // title.
                if (UrlUtils.shouldShowTitle(view.getUrl(), title)
                        && !keepScreenOn
                        && !fixedTitle) {
                    // 更新title
                    webviewFragment.updateTitle(title);
                }
            }
        });
        showFragment(webviewFragment);
    }

    public boolean isFragmentStackEmpty() {
        return StringUtils.isEmptyList(backManager.getFragmentStack());
    }

    /**
     * Only a LittleProgramFragment is retried; a web page or an empty container is left as is.
     */
    public void refreshCurrentFragment() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof LittleProgramFragment) {
                    ((LittleProgramFragment) fragment).onRetry();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-down exit animation that mirrors the slide-up entry in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_bottom_out);
    }

    public void applyFragmentStyle() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof LittleProgramFragment) {
            StatusBarUtils.setLightMode(activity, ((LittleProgramFragment) fragment).isStatusBarLightMode());
            // The orientation is set only when it differs from the fragment's, so a fragment that
            // already matches causes no request.
            if (getRequestedOrientation() != ((LittleProgramFragment) fragment).getScreenOrientation()) {
                setRequestedOrientation(((LittleProgramFragment) fragment).getScreenOrientation());
            }
        }
    }

    public synchronized void goBack() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After the top fragment is removed, the style is reapplied for whichever fragment
                // is now current.
                backManager.pop();
                applyFragmentStyle();
            }
        });
    }

    public synchronized void loadFragmentByType(String fragmentType, Map<String, Object> params) {
        Fragment fragment = LittleProgramFragmentRegistry.getInstance().createFragment(fragmentType, params);
        // A type without a registered factory shows nothing and leaves the container empty.
        if (fragment != null) {
            showFragment(fragment);
        }
    }

    public synchronized void initFromIntent(Intent intent) {
        parseIntent(intent);
        loadWebConfig();
        showWebFragment();
        // A keep-screen-on page holds the screen awake and starts a 60000 ms (60 second) timeout.
        // It also stores "true" under the user id joined to pageKey with an underscore, for
        // example user 42 and key "p" give "42_p".
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PrefsUtils.remove(UserUtils.getUserId() + "_" + pageKey);
            PrefsUtils.putString(UserUtils.getUserId() + "_" + pageKey, "true");
            startTimeout(60000L);
        }
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Back presses are ignored unless isActive reports true.
                if (isActive()) {
                    backManager.back();
                    applyFragmentStyle();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_action_v2);
        initViews();
        StatusBarUtils.setTranslucent(this, 0, rootLayout);
        StatusBarUtils.setLightMode(activity, true);

        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_stay);
        Intent intent = getIntent();
        String mFragmentType = intent.getStringExtra(FRAGMENT_TYPE);
        Serializable serializable = intent.getSerializableExtra(FRAGMENT_PARAMS);
        // A missing extra gives a null params map, which only loadFragmentByType receives.
        Map<String, Object> mParams = serializable != null ? (Map<String, Object>) serializable : null;
        if (savedInstanceState == null) {
            // On a fresh start the intent decides what to show. On restore, only the shown flag
            // and the saved back stack are recovered.
            routeFragment(mFragmentType, mParams);
        } else {
            fragmentShown = true;
            backManager = savedInstanceState.getParcelable(STATE_FRAGMENT_HELP);
            // The restored stack is pointed at this activity's fragment manager before any later
            // push or pop uses it.
            backManager.setFragmentManager(getSupportFragmentManager());
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // resumeJs runs on every resume, against the fragment currently in fragment_container when
        // it is a web page.
        if (!StringUtils.isEmpty(resumeJs)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment instanceof WebviewFragment) {
                ((WebviewFragment) fragment).runJavascript(resumeJs, null);
            }
        }
    }

    @Override
    public void onWebActionReady() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the back stack so onCreate can restore it when the activity is recreated.
        outState.putParcelable(STATE_FRAGMENT_HELP, backManager);
    }

    @Override
    protected WebviewFragment getWebviewFragment() {
        // Returns null when the current fragment is not a web page.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof WebviewFragment) {
            return (WebviewFragment) fragment;
        }
        return null;
    }
}
