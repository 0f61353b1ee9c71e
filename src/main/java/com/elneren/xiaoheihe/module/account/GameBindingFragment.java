package com.elneren.xiaoheihe.module.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.StateObj;
import com.elneren.xiaoheihe.bean.game.BindInfoObj;
import com.elneren.xiaoheihe.bean.game.GameBindInfoObj;
import com.elneren.xiaoheihe.module.game.GameBindManager;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;
import com.elneren.xiaoheihe.utils.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The bind card of one game account type, shown inside a game's data page when no account is
 * bound. Its click listeners (this package's *BindClickListener classes) read the fields below;
 * a bind asks account/bind_game_id/, then polls account/bind_game_state/ while the server says
 * "waiting", and reports to the parent fragment (a BindingCallback).
 */
public class GameBindingFragment extends Fragment {
    private static final String ARG_GAME_TYPE = "game_type";
    static final int POLL_LIMIT = 10;
    static final long POLL_DELAY_MS = 2000;

    /** The data page that hosts this card; it may take over a click (onBindClick returns true). */
    public interface BindingCallback {
        boolean onBindClick(String gameType, View view, EditText editText);

        void onBindSuccess(String gameType);

        void onBindFailed(String gameType, Throwable throwable);
    }

    Context mContext;
    BindingCallback mBindHandler;
    GameBindInfoObj mGameBindInfo;
    boolean cardCollapsed;
    String expandedCardKey;
    LinearLayout mBindingTabLinearLayout;
    Object mBindTag;
    TextView mXboxTextView;
    private String gameType;
    private View rootView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static GameBindingFragment newInstance(String gameType) {
        GameBindingFragment fragment = new GameBindingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GAME_TYPE, gameType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        gameType = getArguments() != null ? getArguments().getString(ARG_GAME_TYPE) : null;
        mBindTag = gameType;
        if (getParentFragment() instanceof BindingCallback) {
            mBindHandler = (BindingCallback) getParentFragment();
        } else if (context instanceof BindingCallback) {
            mBindHandler = (BindingCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game_binding, container, false);
        mBindingTabLinearLayout = rootView.findViewById(R.id.ll_binding_tab);
        refreshCards(true);
        return rootView;
    }

    /** True while the card is on screen, so the host may refresh it. */
    public boolean isActive() {
        return isAdded() && rootView != null;
    }

    /** Loads the bind info (servers, help and bind links) once and draws the card again. */
    public void refresh() {
        GameBindManager.getInstance().loadBindInfo(new ResultObserver<GameBindInfoObj>() {
            @Override
            public void onNext(GameBindInfoObj info) {
                mGameBindInfo = info;
                if (isActive()) {
                    refreshCards(false);
                }
            }
        });
    }

    /** A bind page reported the account of the given game bound: the host is told. */
    public void onAccountBound(String type) {
        if (mBindHandler != null) {
            mBindHandler.onBindSuccess(type);
        }
    }

    void refreshCards(boolean load) {
        if (rootView == null) {
            return;
        }
        TextView title = rootView.findViewById(R.id.tv_bind_title);
        EditText input = rootView.findViewById(R.id.et_bind_input);
        TextView submit = rootView.findViewById(R.id.tv_bind_submit);
        mXboxTextView = submit;
        title.setText(getString(R.string.bind_game_account_title, gameType));
        submit.setOnClickListener(createBindClickListener(submit, input));
        rootView.findViewById(R.id.tv_bind_help).setOnClickListener(new HelpPageClickListener(this, mContext));
        rootView.findViewById(R.id.tv_bind_close).setOnClickListener(new HideBindCardClickListener(this, getString(R.string.bind_card_hide_tip), gameType));
        View card = rootView.findViewById(R.id.vg_bind_card);
        boolean hidden = "true".equals(PrefsUtils.getString("hide_bind_card_" + gameType, ""));
        setCardVisible(card, !hidden && (!cardCollapsed || gameType == null || gameType.equals(expandedCardKey)));
        if (load) {
            refresh();
        }
    }

    void refreshBindingCard() {
        refreshCards(false);
    }

    /** The listener of the bind button for this card's game type. */
    View.OnClickListener createBindClickListener(TextView submit, EditText input) {
        String type = gameType == null ? "" : gameType;
        switch (type) {
            case "pubg":
                return new PubgBindClickListener(this, submit, input);
            case "r6":
                return new R6BindClickListener(this, submit, input);
            case "xbox":
                return new XboxBindClickListener(this, input);
            case "apex":
                return new ApexBindClick(this, submit, input);
            case "cod16":
                return new Cod16SubmitClickListener(this, submit, input);
            case "eclipse":
                return new EclipseBindClickListener(this, submit, input);
            case "blstar":
                return new BlstarBindClickListener(this, submit, input);
            case "aco":
                return new AcoBindClickListener(this, submit, input);
            case "ow":
                return new OverwatchLoginClick(this, submit, input);
            case "destiny2":
                return new Destiny2BindClickListener(this, submit, input);
            case "pc":
                return new HardwareInfoClickListener(this, submit, input);
            default:
                BindInfoObj info = GameBindManager.getInstance().findBindInfo(type);
                if (info != null) {
                    return new BindSubmitClickListener(this, type, submit, input, info);
                }
                return v -> {
                    String text = input.getText().toString();
                    if ((mBindHandler == null || !mBindHandler.onBindClick(type, submit, input)) && !text.isEmpty()) {
                        hideSoftInput(input);
                        bindAccount(text, type);
                    }
                };
        }
    }

    void setCardVisible(View card, boolean visible) {
        card.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        editText.clearFocus();
    }

    void clearInput(TextView textView) {
        textView.setText("");
    }

    void onTextActionClick(TextView button) {
        EditText input = rootView.findViewById(R.id.et_bind_input);
        createBindClickListener(button, input).onClick(button);
    }

    /** Destiny 2 binds through its own login page, the bind link of the server's bind info. */
    void bindDestiny2() {
        BindInfoObj info = GameBindManager.getInstance().findBindInfo("destiny2");
        if (info != null && info.getProtocol() != null) {
            com.elneren.xiaoheihe.base.router.LinkRouter.openProtocol(mContext, info.getProtocol());
        }
    }

    /** The server list of the bind info goes into the picker; the chosen server shows in textView. */
    void showServerPicker(String servers, TextView textView) {
        if (servers == null || servers.isEmpty()) {
            return;
        }
        final String[] items = servers.split(",");
        new androidx.appcompat.app.AlertDialog.Builder(mContext)
                .setItems(items, (dialog, which) -> textView.setText(items[which]))
                .show();
    }

    Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Binds the account id of the game type: "ok" reports success, "waiting" polls the state,
     * anything else (or no answer) reports "bind_failed"; polling past POLL_LIMIT reports
     * "retry_timeout".
     */
    void bindAccount(final String accountId, final String type) {
        ApiClient.getApi().bindGameId(accountId, type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BindStateObserver(accountId, type, 0));
    }

    private class BindStateObserver extends ResultObserver<Result<StateObj>> {
        private final String accountId;
        private final String type;
        private final int polls;

        BindStateObserver(String accountId, String type, int polls) {
            this.accountId = accountId;
            this.type = type;
            this.polls = polls;
        }

        @Override
        public void onNext(Result<StateObj> result) {
            if (!isActive()) {
                return;
            }
            String state = result != null && result.getResult() != null ? result.getResult().getState() : null;
            if ("ok".equals(state)) {
                if (mBindHandler != null) {
                    mBindHandler.onBindSuccess(type);
                }
            } else if ("waiting".equals(state)) {
                if (polls >= POLL_LIMIT) {
                    fail(new Exception("retry_timeout"));
                    return;
                }
                handler.postDelayed(() -> ApiClient.getApi().bindGameState(accountId, type, null)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BindStateObserver(accountId, type, polls + 1)), POLL_DELAY_MS);
            } else {
                fail(new Exception("bind_failed"));
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            fail(e);
        }

        private void fail(Throwable t) {
            if (isActive() && mBindHandler != null) {
                mBindHandler.onBindFailed(type, t);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        rootView = null;
    }
}
