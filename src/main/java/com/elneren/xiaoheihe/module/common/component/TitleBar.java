package com.elneren.xiaoheihe.module.common.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.utils.PrefsUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * A page's title bar: back button, then a middle area holding the title, the title tab strip, the
 * search box or a page's own view (one at a time), then the action icons and the action text.
 * Actions stay hidden until a page sets them. The back button goes back in the hosting activity
 * unless a page sets its own listener.
 */
public class TitleBar extends LinearLayout {
    private final ImageView navButton;
    private final FrameLayout contentContainer;
    private final TextView titleView;
    private final SlidingTabLayout titleTabLayout;
    private final View searchView;
    private final EditText searchEditText;
    private final ImageView actionXButton;
    private final ImageView actionButton;
    private final TextView actionTextView;
    private final ImageView msgPointView;
    private View contentView;
    private View actionXView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        navButton = findViewById(R.id.iv_appbar_nav_button);
        contentContainer = findViewById(R.id.vg_appbar_content);
        titleView = findViewById(R.id.tv_appbar_title);
        titleTabLayout = findViewById(R.id.tl_appbar_title_tab);
        searchView = findViewById(R.id.vg_appbar_search);
        searchEditText = findViewById(R.id.et_appbar_search);
        actionXButton = findViewById(R.id.iv_appbar_action_button_x);
        actionButton = findViewById(R.id.iv_appbar_action_button);
        actionTextView = findViewById(R.id.tv_appbar_action);
        msgPointView = findViewById(R.id.iv_appbar_msg_point);
        if (context instanceof Activity) {
            navButton.setOnClickListener(v -> ((Activity) context).onBackPressed());
        }
    }

    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public TextView getAppbarTitleTextView() {
        return titleView;
    }

    public ImageView getAppbarNavButtonView() {
        return navButton;
    }

    public void setNavigationIcon(Drawable icon) {
        navButton.setImageDrawable(icon);
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public void showNavigationBack() {
        navButton.setVisibility(View.VISIBLE);
    }

    public void setBackIconInvisible() {
        navButton.setVisibility(View.INVISIBLE);
    }

    /** Shows the action text. */
    public void setAction(int resId) {
        setAction(getContext().getText(resId));
    }

    public void setAction(CharSequence text) {
        actionTextView.setText(text);
        actionTextView.setVisibility(View.VISIBLE);
    }

    public void setActionTextColor(int color) {
        actionTextView.setTextColor(color);
    }

    public void setActionEnabled(boolean enabled) {
        actionTextView.setEnabled(enabled);
    }

    public void setActionOnClickListener(View.OnClickListener listener) {
        actionTextView.setOnClickListener(listener);
    }

    public TextView getAppbarActionTextView() {
        return actionTextView;
    }

    /** Shows the rightmost action icon. */
    public void setActionIcon(int resId) {
        actionButton.setImageResource(resId);
        actionButton.setVisibility(View.VISIBLE);
    }

    public void setActionIconOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public ImageView getAppbarActionButtonView() {
        return actionButton;
    }

    /** Shows the second action icon, left of the action icon. */
    public void setActionXIcon(int resId) {
        setActionXIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setActionXIcon(Drawable icon) {
        actionXButton.setImageDrawable(icon);
        actionXButton.setVisibility(View.VISIBLE);
    }

    public void setActionXIconOnClickListener(View.OnClickListener listener) {
        actionXButton.setOnClickListener(listener);
    }

    public ImageView getAppbarActionButtonXView() {
        return actionXButton;
    }

    /** A second action as text, in the action text's place; null hides it. */
    public void setActionX(CharSequence text) {
        actionTextView.setText(text);
        actionTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setActionXOnClickListener(View.OnClickListener listener) {
        actionTextView.setOnClickListener(listener);
    }

    /** Puts a page's own view where the second action icon goes, in place of that icon. */
    public void setActionXView(View view) {
        if (actionXView != null) {
            removeView(actionXView);
        }
        actionXView = view;
        actionXButton.setVisibility(View.GONE);
        addView(view, indexOfChild(actionXButton),
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Hides the action icons and the action text and drops a view set by setActionXView. */
    public void clearActions() {
        if (actionXView != null) {
            removeView(actionXView);
            actionXView = null;
        }
        actionXButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        actionTextView.setVisibility(View.GONE);
    }

    public SlidingTabLayout getTitleTabLayout() {
        return titleTabLayout;
    }

    /** The tab strip takes the title's place. */
    public void showTitleTabLayout() {
        showContent(titleTabLayout);
    }

    /** The search box (search icon, edit text, clear button iv_title_del) takes the title's place. */
    public View getSearchView() {
        return searchView;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void showSearchBar() {
        showContent(searchView);
    }

    /** A page's own view takes the title's place, centred. */
    public void setContentView(View view) {
        setContentView(view, Gravity.CENTER);
    }

    public void setContentView(View view, int gravity) {
        if (contentView != null) {
            contentContainer.removeView(contentView);
        }
        contentView = view;
        contentContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        showContent(view);
    }

    /** Only the given view of the middle area stays visible. */
    private void showContent(View shown) {
        for (int i = 0; i < contentContainer.getChildCount(); i++) {
            View child = contentContainer.getChildAt(i);
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Hides the middle area and the actions. */
    public void reset() {
        showContent(null);
        clearActions();
    }

    /** Dark title and back icon, with the icons' colour filters removed. */
    public void applyDefaultStyle() {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary_color));
        navButton.setImageResource(R.drawable.news_ic_back);
        navButton.clearColorFilter();
        actionButton.clearColorFilter();
        actionXButton.clearColorFilter();
    }

    /** The message dot shows while a logged-in user has messages not read yet. */
    public void refreshMessageState() {
        msgPointView.setVisibility(UserUtils.isLoggedIn()
                && PrefsUtils.hasNewMessage() ? VISIBLE : GONE);
    }
}
