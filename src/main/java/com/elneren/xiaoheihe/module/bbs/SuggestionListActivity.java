/*
 * Hosts a FeedBackFragment under a feedback title and passes runtime permission requests and
 * results between it and the permission helpers. installViews sets the container layout and adds
 * the fragment only when the container is empty, so a fragment restored after recreation is reused
 * instead of duplicated. askPermissions requests camera and storage access with
 * REQUEST_CODE_PERMISSIONS. onRequestPermissionsResult hands results for that code to the
 * fragment's callback. Both steps look up the fragment again each time and do nothing when it or
 * its callback is absent.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.FeedBackFragment;
import com.elneren.xiaoheihe.utils.permission.PermissionHelper;
import com.elneren.xiaoheihe.utils.permission.PermissionUtils;

public class SuggestionListActivity extends BaseActivity implements FeedBackFragment.PermissionRequester {
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_CODE_PERMISSIONS = 3;
    /**
     * Never used to make a request here. It is only passed to the result handler together with
     * REQUEST_CODE_PERMISSIONS.
     */
    private static final int REQUEST_CODE_STORAGE = 20003;


    public static Intent createIntent(Context context) {
        return new Intent(context, SuggestionListActivity.class);
    }

    /**
     * Returns null when the container is empty or holds another fragment type. Callers then skip
     * the permission step.
     */
    private PermissionHelper getFeedbackCallback() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof FeedBackFragment) {
            return ((FeedBackFragment) fragment).getPermissionCallback();
        }
        return null;
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.feedback);
        mTitleBarDivider.setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_container).setBackgroundDrawable(getResources().getDrawable(R.color.white));

        // The cast assumes that any fragment already in the container is a FeedBackFragment. Any
        // other type would throw here.
        FeedBackFragment muripFragment = (FeedBackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (muripFragment == null) {
            muripFragment = FeedBackFragment.newInstance();
            // put the feedback fragment into the container
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, muripFragment).commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes get only the superclass handling.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionHelper callback = getFeedbackCallback();
            if (callback != null) {
                PermissionUtils.handlePermissionsResult(requestCode, permissions, grantResults, SuggestionListActivity.this, REQUEST_CODE_PERMISSIONS, REQUEST_CODE_STORAGE, true, callback);
            }
        }
    }

    @Override
    public void askPermissions() {
        PermissionHelper callback = getFeedbackCallback();
        if (callback != null) {
            PermissionUtils.requestPermissions(this, REQUEST_CODE_PERMISSIONS, PERMISSIONS, callback);
        }
    }
}
