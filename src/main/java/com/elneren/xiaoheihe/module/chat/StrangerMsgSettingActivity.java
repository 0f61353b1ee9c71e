package com.elneren.xiaoheihe.module.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.bean.chat.MsgSettingObj;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Who may send the user messages as a stranger (written from its _ViewBinding; the web protocol
 * openHomeMsgSettingStrangerMsg opens it): the current level from chat/message_setting/, and a
 * tap on the row picks another level, saved with chat/set_message_setting/.
 */
public class StrangerMsgSettingActivity extends BaseActivity {
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rl_msg_level)
    RelativeLayout rlMsgLevel;
    private MsgSettingObj setting;

    public static Intent getIntent(Context context) {
        return new Intent(context, StrangerMsgSettingActivity.class);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.activity_stranger_msg_setting);
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.stranger_msg_setting);
        showLoading();
        request(ApiClient.getApi().getMessageSetting());
    }

    @Override
    public void bindListeners() {
        rlMsgLevel.setOnClickListener(v -> {
            if (setting == null || setting.getLevels() == null) {
                return;
            }
            String[] names = new String[setting.getLevels().size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = setting.getLevels().get(i).getDesc();
            }
            new AlertDialog.Builder(mContext).setItems(names, (dialog, which) ->
                    request(ApiClient.getApi().setMessageSetting(setting.getLevels().get(which).getKey()))).show();
        });
    }

    @Override
    protected void reloadData() {
        showLoading();
        request(ApiClient.getApi().getMessageSetting());
    }

    /** Both calls answer the setting as it now stands; the row shows its level's name. */
    private void request(Observable<Result<MsgSettingObj>> call) {
        addDisposable(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<Result<MsgSettingObj>>() {
                    @Override
                    public void onNext(Result<MsgSettingObj> result) {
                        if (!isActive() || result.getResult() == null) {
                            return;
                        }
                        MsgSettingObj answer = result.getResult();
                        if (answer.getLevels() != null) {
                            setting = answer;
                        }
                        if (setting != null && setting.getLevels() != null) {
                            for (KeyDescObj level : setting.getLevels()) {
                                if (level.getKey() != null && level.getKey().equals(answer.getLevel())) {
                                    tvLevel.setText(level.getDesc());
                                }
                            }
                        }
                        showContentView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isActive() && setting == null) {
                            showError();
                        }
                    }
                }));
    }
}
