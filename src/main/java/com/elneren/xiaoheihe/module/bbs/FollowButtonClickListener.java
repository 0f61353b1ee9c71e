/*
 * Handles the follow or reserve button of a game card inside a post. Once ClickFilter admits the
 * tap, onFollowClick either opens the game's Android download link or, for a logged-in user, moves
 * the follow state one step. It redraws the button with the new state through GameCardBinder and
 * then hands the same state to the fragment's postFollowAction. The "unsubscribing" state instead
 * opens a dialog that asks for a phone number. That dialog's commit and skip buttons are handled
 * by PhoneNumberConfirmListener and SubscribeSkipListener, which read this listener's fragment,
 * game and statusText fields.
 */
package com.elneren.xiaoheihe.module.bbs;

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
import com.elneren.xiaoheihe.module.game.GameCardBinder;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.UrlUtils;
import com.elneren.xiaoheihe.utils.UserUtils;
import com.elneren.xiaoheihe.view.CustomDialog;
import com.elneren.xiaoheihe.view.EZTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FollowButtonClickListener implements View.OnClickListener {
    final PostDetailFragment fragment;
    /**
     * Game whose download URL, bundle id and follow state are read at tap time, so they decide
     * which branch runs.
     */
    final GameObj game;
    /**
     * Button label that is redrawn before each postFollowAction call and also passed into it.
     */
    final TextView statusText;

    FollowButtonClickListener(PostDetailFragment fragment, GameObj game, TextView statusText) {
        this.fragment = fragment;
        this.game = game;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View v) {
        // The join point's only argument is v, so aroundClick sees exactly one candidate.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) clickJoinPoint);
    }

    private static JoinPoint.StaticPart joinPoint = null;

    static {
        // The static part has to exist before the first onClick builds a join point from it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostDetailFragment.java", FollowButtonClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.bbs.PostDetailFragment$53", "android.view.View", "v", "", "void"), 2178);
    }

    private static final void onFollowClick(FollowButtonClickListener outerThis, final View v, JoinPoint clickJoinPoint) {
        // A non-empty Android download URL wins over every follow state: the tap only opens the
        // app link with the bundle id, and login is not checked.
        if (!StringUtils.isEmpty(outerThis.game.getDownload_url_android())) {
            UrlUtils.openAppLink(outerThis.fragment.activity, outerThis.game.getDownload_url_android(), outerThis.game.getBundle_id());
        } else {
            // If checkLogin returns false, nothing else happens and the follow state stays as it
            // is.
            if (UserUtils.checkLogin(outerThis.fragment.activity)) {
                // States are compared ignoring case. For example, "FOLLOWING" takes the second
                // branch and becomes "unfollowing". A state that matches none of the strings, or
                // "owned", leads to no action.
                if ("unfollowing".equalsIgnoreCase(outerThis.game.getFollow_state())) {
                    // The button is redrawn with the target state first. postFollowAction then
                    // gets the same target state and a null phone number.
                    GameCardBinder.bindFollowButton(outerThis.statusText, "following", true);
                    outerThis.fragment.postFollowAction(outerThis.statusText, outerThis.game, "following", null);
                } else if ("following".equalsIgnoreCase(outerThis.game.getFollow_state())) {
                    GameCardBinder.bindFollowButton(outerThis.statusText, "unfollowing", true);
                    outerThis.fragment.postFollowAction(outerThis.statusText, outerThis.game, "unfollowing", null);
                } else if ("unsubscribing".equalsIgnoreCase(outerThis.game.getFollow_state())) {
                    // The converted value is used for all four paddings and as the top margin, and
                    // doubled for the bottom margin.
                    int padding = DisplayUtils.dp2px(outerThis.fragment.activity, 10.0F);
                    final EditText cellPhone = new EditText(outerThis.fragment.activity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, padding, 0, padding * 2);
                    cellPhone.setLayoutParams(params);
                    cellPhone.setPadding(padding, padding, padding, padding);
                    cellPhone.setGravity(Gravity.CENTER);
                    cellPhone.setBackgroundDrawable(outerThis.fragment.activity.getResources().getDrawable(R.drawable.bg_dialog_edit));
                    // getDimensionPixelSize already returns pixels, so the size is set in
                    // COMPLEX_UNIT_PX to keep it from being scaled a second time.
                    cellPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, outerThis.fragment.activity.getResources().getDimensionPixelSize(R.dimen.text_size_16));
                    cellPhone.setTextColor(outerThis.fragment.activity.getResources().getColor(R.color.text_primary_color));
                    cellPhone.setInputType(InputType.TYPE_CLASS_PHONE);
                    // The field is prefilled only when the stored value passes isPhoneNumber;
                    // otherwise it starts empty.
                    String phoneNum = GameCardBinder.getBoundPhoneTail();
                    if (StringUtils.isPhoneNumber(phoneNum)) {
                        cellPhone.setText(phoneNum);
                    }
                    CustomDialog.DialogBuilder builder = new CustomDialog.DialogBuilder(outerThis.fragment.activity);
                    // Commit checks the typed number in PhoneNumberConfirmListener, and skip goes
                    // to SubscribeSkipListener. Both receive this listener so they can reach the
                    // game and the status view.
                    builder.setTitle(ResourceUtils.getString(R.string.confirm_your_cell_phone_number)).
                            setMessage(ResourceUtils.getString(R.string.game_reserve_desc)).
                            setCustomView(cellPhone).setPositiveButton(ResourceUtils.getString(R.string.commit), new PhoneNumberConfirmListener(outerThis, cellPhone)).
                            setNegativeButton(ResourceUtils.getString(R.string.skip), new SubscribeSkipListener(outerThis));
                    builder.show();
                    // Focus is requested after show so the phone field is the active input once
                    // the dialog is up.
                    cellPhone.requestFocus();
                } else if ("subscribing".equalsIgnoreCase(outerThis.game.getFollow_state())) {
                    // "subscribing" moves straight to "unsubscribing", with no dialog and no phone
                    // number.
                    GameCardBinder.bindFollowButton(outerThis.statusText, "unsubscribing", true);
                    outerThis.fragment.postFollowAction(outerThis.statusText, outerThis.game, "unsubscribing", null);
                } else if ("owned".equalsIgnoreCase(outerThis.game.getFollow_state())) {
                    // already owned: nothing to do
                }
            }
        }
    }

    // Runs the click handler for each argument that passes the click filter
    private static final void aroundClick(final FollowButtonClickListener outerThis, final View view, JoinPoint clickJoinPoint, final ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        // Only the clicked view is in args, so onFollowClick runs once, or not at all if the
        // filter refuses.
        for (Object arg: args) {
            if (arg instanceof View) {
                if (ClickFilter.isClickAllowed((View) arg)) {
                    onFollowClick(outerThis, view, joinPoint);
                }
            } else if (arg instanceof EZTabLayout.TabItem) {
                if (ClickFilter.isClickAllowed(((EZTabLayout.TabItem) arg).view)) {
                    onFollowClick(outerThis, view, joinPoint);
                }
            }
        }
    }
}
