/*
 * Emoji panel holding an outer pager of two packs, each an inner pager with two grid pages from
 * `EmojiData`. On view creation it reads the hide flag, finds the views, works out a 237dp panel
 * height, locks to the first pack if the flag is set, and animates the panel open. `collapse`
 * shuts the panel at once. `lockPacks` and `unlockPacks` switch pager scrolling and the pack tabs,
 * and `filter` is passed on to `recentsFragment` when that field is set.
 */
package com.elneren.xiaoheihe.module.expression;

import android.animation.ValueAnimator;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.expression.emoji.EmojiData;
import com.elneren.xiaoheihe.module.expression.emoji.EmojiUtils;
import com.elneren.xiaoheihe.module.expression.widget.ExpressionViewPager;
import com.elneren.xiaoheihe.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionShowFragment extends Fragment implements ExpressionGridFragment.FilterListener {
    /**
     * `filter` passes text on only while this is non-null.
     */
    private ExpressionRecentsFragment recentsFragment;
    ViewGroup emojiRoot;
    ViewGroup packOneContainer;
    ViewGroup packTwoContainer;
    ExpressionViewPager viewPager;
    /**
     * Target panel height in pixels, set in `bindViews`; until then it is 0.
     */
    private int heightPx;
    private boolean hideImgPack = false;
    private View.OnClickListener clickListener = new ExpressionClickListener(this);

    public static ExpressionShowFragment newInstance() {
        return new ExpressionShowFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.expression_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before `bindViews`, which checks the flag to decide whether to lock the
        // packs.
        if (this.getArguments() != null) {
            this.hideImgPack = this.getArguments().getBoolean("hide_img_pack", false);
        }

        this.bindViews(view);
        this.setupPages();
    }

    private void setupPages() {
        ArrayList<BaseInsideFragment> pages = new ArrayList<>();
        ArrayList<List<Emoticon>> pack1Groups = new ArrayList<>();
        ArrayList<List<Emoticon>> pack2Groups = new ArrayList<>();
        pack1Groups.add(EmojiData.Pack1PageOne);
        pack1Groups.add(EmojiData.Pack1PageTwo);
        pack2Groups.add(EmojiData.Pack2PageOne);
        pack2Groups.add(EmojiData.Pack2PageTwo);
        pages.add(ExpressionInerFragment.newInstance(pack1Groups));
        pages.add(ExpressionInerFragment.newInstance(pack2Groups));
        // With two packs and a limit of 2, both pack fragments stay attached while the user
        // switches between them.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(new ExpressionShowFragment.ExpressionShowPagerAdapter(this.getChildFragmentManager(), pages));
        this.viewPager.setOnPageChangeListener(new PageChangeListener(this));
        this.viewPager.setCurrentItem(0, false);
        // The first pack's tab gets the window background colour, matching the pager starting on
        // item 0.
        this.packOneContainer.setBackgroundResource(R.color.window_bg_color);
        this.packOneContainer.setOnClickListener(this.clickListener);
        this.packTwoContainer.setOnClickListener(this.clickListener);
    }

    public static ExpressionShowFragment newInstanceHidingPacks(boolean hideImgPacks) {
        ExpressionShowFragment fragment = new ExpressionShowFragment();
        Bundle args = new Bundle();
        args.putBoolean("hide_img_pack", hideImgPacks);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the height to 0 at once, without animating, and does nothing if the view has not been
     * found yet.
     */
    public void collapse() {
        if (this.emojiRoot != null) {
            ViewGroup.LayoutParams params = this.emojiRoot.getLayoutParams();
            params.height = 0;
            this.emojiRoot.setLayoutParams(params);
        }

    }

    /**
     * Animates from 0 to `heightPx` over 300 ms, speeding up as it goes, and each value goes to
     * `HeightAnimatorUpdateListener`. At a density of 2, for example, 237dp gives 474 px.
     */
    public void expand() {
        ValueAnimator animator = ValueAnimator.ofInt(0, this.heightPx);
        animator.setDuration(300L);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new HeightAnimatorUpdateListener(this));
        animator.start();
    }

    /**
     * Jumps to the first pack, calls `setScanScroll(false)`, and makes the second tab invisible so
     * it still keeps its space in the row.
     */
    public void lockPacks() {
        this.viewPager.setCurrentItem(0, false);
        this.viewPager.setScanScroll(false);
        this.packTwoContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverses `lockPacks` and also forces the first tab visible.
     */
    public void unlockPacks() {
        this.viewPager.setCurrentItem(0, false);
        this.viewPager.setScanScroll(true);
        this.packOneContainer.setVisibility(View.VISIBLE);
        this.packTwoContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void filter(String filter) {
        if (this.recentsFragment != null) {
            this.recentsFragment.filter(filter);
        }

    }

    /**
     * Both helpers pass straight through to `EmojiUtils`.
     */
    public static void insertEmoji(EditText editText, String text) {
        EmojiUtils.insert(editText, text);
    }

    public static void deleteEmoji(EditText editText) {
        EmojiUtils.delete(editText);
    }

    private void bindViews(View view) {
        this.viewPager = (ExpressionViewPager) view.findViewById(R.id.vp_expression);
        this.packOneContainer = (ViewGroup) view.findViewById(R.id.vg_pack1);
        this.packTwoContainer = (ViewGroup) view.findViewById(R.id.vg_pack2);
        this.emojiRoot = (ViewGroup) view.findViewById(R.id.ll_emoji_root);
        // Computed before `expand`, which reads it as the end height.
        this.heightPx = DisplayUtils.dp2px(this.getContext(), 237.0F);
        if (this.hideImgPack) {
            this.lockPacks();
        }

        this.expand();
    }

    private static class ExpressionShowPagerAdapter extends FragmentStatePagerAdapter {
        private final ArrayList<BaseInsideFragment> fragments;

        public ExpressionShowPagerAdapter(FragmentManager manager, ArrayList<BaseInsideFragment> fragments) {
            super(manager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return this.fragments == null ? 0 : this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Looks up the title by position, so the titles array needs an entry for each of the
            // two packs.
            return EmojiData.getPackTitles()[position];
        }
    }
}
