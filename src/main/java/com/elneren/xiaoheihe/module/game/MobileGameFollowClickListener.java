package com.elneren.xiaoheihe.module.game;

import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.DialogUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;
import com.elneren.xiaoheihe.view.CustomDialog.DialogBuilder;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * Handles a tap on a row's follow button. The action depends on the game's current follow_state
 * and runs only for a logged-in user.
 */
class MobileGameFollowClickListener implements View.OnClickListener {

    // AspectJ join point for onClick
    private static JoinPoint.StaticPart ajc$tjp_0;

    final GameListAdapter adapter;
    final GameObj game;
    final TextView button;

    static {
        ajc$preClinit();
    }

    MobileGameFollowClickListener(final GameListAdapter adapter, final GameObj game, final TextView button) {
        this.adapter = adapter;
        this.game = game;
        this.button = button;
    }

    private static void ajc$preClinit() {
        // Built once when the class loads and shared by every click on every instance.
        Factory factory = new Factory("MyMobileGameFragment.java", MobileGameFollowClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.MyMobileGameFragment$1$1", "android.view.View", "v", "", "void"), 140);
    }

    private static final void onClickAspect(MobileGameFollowClickListener listener, View v, JoinPoint joinPoint) {
        // When checkLogin returns false, the tap does nothing here.
        if (UserUtils.checkLogin(listener.adapter.fragment.activity)) {
            if ("unfollowing".equalsIgnoreCase(listener.game.getFollow_state())) {
                // follow immediately
                GameCardBinder.bindFollowButton(listener.button, "following", true);

                listener.adapter.fragment.updateFollowState(listener.button, listener.game, "following", null);
            } else if ("following".equalsIgnoreCase(listener.game.getFollow_state())) {
                // ask for confirmation before unfollowing
                DialogUtils.showConfirmDialog(listener.adapter.fragment.activity, "确定取消关注？", "", listener.adapter.fragment.getString(R.string.confirm), listener.adapter.fragment.getString(R.string.cancel), new UnfollowConfirmListener(listener));
            } else if ("unsubscribing".equalsIgnoreCase(listener.game.getFollow_state())) {
                // A 10 dp unit; the field gets 10 dp above it and twice that, 20 dp, below.
                int padding = DisplayUtils.dp2px(listener.adapter.fragment.activity, 10.0f);
                final EditText input = new EditText(listener.adapter.fragment.activity);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, padding, 0, padding * 2);
                input.setLayoutParams(layoutParams);
                input.setPadding(padding, padding, padding, padding);
                input.setGravity(Gravity.CENTER);
                input.setBackgroundDrawable(listener.adapter.fragment.activity.getResources().getDrawable(R.drawable.bg_dialog_edit));
                input.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener.adapter.fragment.activity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
                input.setTextColor(listener.adapter.fragment.activity.getResources().getColor(R.color.text_primary_color));
                input.setInputType(InputType.TYPE_CLASS_PHONE);

                // Prefilled only when the stored value passes the phone check; otherwise the field
                // starts empty.
                String currentGamePhone = GameCardBinder.getBoundPhoneTail();
                if (StringUtils.isPhoneNumber(currentGamePhone))
                    input.setText(currentGamePhone);

                DialogBuilder builder = new DialogBuilder(listener.adapter.fragment.activity);
                builder.setTitle(ResourceUtils.getString(R.string.confirm_your_cell_phone_number))
                        .setMessage(ResourceUtils.getString(R.string.game_reserve_desc))
                        .setCustomView(input)
                        .setPositiveButton(ResourceUtils.getString(R.string.commit), new SubscribeCommitListener(listener, input))
                        .setNegativeButton(ResourceUtils.getString(R.string.skip), new SubscribeSkipListener(listener));
                builder.show();
                // Focus is requested after show so the field is already in the dialog.
                input.requestFocus();
            } else if ("subscribing".equalsIgnoreCase(listener.game.getFollow_state())) {
                // Unsubscribing needs no confirmation; the button shows the new state before the
                // request is sent.
                GameCardBinder.bindFollowButton(listener.button, "unsubscribing", true);
                listener.adapter.fragment.updateFollowState(listener.button, listener.game, "unsubscribing", null);
            } else if ("owned".equalsIgnoreCase(listener.game.getFollow_state())) {
                // owned games need no action
            }
        }
    }

    // runs the click body only when the click filter lets the click through
    private static final void onClickAroundAdvice(MobileGameFollowClickListener listener, View v, JoinPoint joinPoint, ClickAspect aspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs once for each View argument that passes the filter. onClick takes a single
        // View, so it runs at most once per tap.
        for (Object arg : proceedingJoinPoint.getArgs()) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onClickAspect(listener, v, proceedingJoinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                onClickAspect(listener, v, proceedingJoinPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClickAroundAdvice(this, v, joinPoint, ClickAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }
}
