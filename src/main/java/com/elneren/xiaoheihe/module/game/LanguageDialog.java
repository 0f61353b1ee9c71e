package com.elneren.xiaoheihe.module.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseDialogFragment;

/** The languages of a game on a platform (ConsoleGameLangFragment) as a dialog, opened from the game page. */
public class LanguageDialog extends BaseDialogFragment {
    private static final String ARG_APPID = "appid";
    private static final String ARG_PLATFORM = "platform";

    public static LanguageDialog newInstance(String appId, String platform) {
        LanguageDialog dialog = new LanguageDialog();
        Bundle args = new Bundle();
        args.putString(ARG_APPID, appId);
        args.putString(ARG_PLATFORM, platform);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_sample_fragment_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, ConsoleGameLangFragment.newInstance(
                    getArguments().getString(ARG_APPID), getArguments().getString(ARG_PLATFORM))).commit();
        }
    }
}
