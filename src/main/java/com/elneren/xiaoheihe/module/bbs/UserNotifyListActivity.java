/*
 * Hosts a notification list page: the static factories build Intents that carry a list type and,
 * optionally, a title and sender id, and installViews reads those extras and passes them to a
 * NotifyListFragment placed in the page's container. The fragment is created only when the
 * container is empty, so after a recreation the restored fragment is kept and the extras are not
 * applied again. requestNotifyList separately fetches the list for a given type on the io
 * scheduler and hands the subscription to addDisposable.
 */
package com.elneren.xiaoheihe.module.bbs;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.bean.Result;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.ResultObserver;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserNotifyListActivity extends BaseActivity {

    // Intent 携带的参数
    public static final String EXTRA_LIST_TYPE = "list_type";
    public static final String EXTRA_SENDER_ID = "sender_id";
    public static final String EXTRA_TITLE = "title";

    public static final String LIST_TYPE_0 = "0";
    public static final String LIST_TYPE_1 = "1";
    public static final String LIST_TYPE_2 = "2";

    /**
     * Defaults the list type to LIST_TYPE_0; with no title or sender id extras, installViews reads
     * both as null.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, UserNotifyListActivity.class);
        intent.putExtra(EXTRA_LIST_TYPE, LIST_TYPE_0);
        return intent;
    }

    /**
     * Only the list type is set, so the title and sender id arrive at the fragment as null.
     */
    public static Intent newIntentWithType(Context context, String listType) {
        Intent intent = new Intent(context, UserNotifyListActivity.class);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        return intent;
    }

    /**
     * The title and sender id are passed through unchanged, null included.
     */
    public static Intent newIntentWithExtras(Context context, String listType, String title, String senderId) {
        Intent intent = new Intent(context, UserNotifyListActivity.class);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SENDER_ID, senderId);
        return intent;
    }

    /** The list's own title bar (the sender's name, the open platform, the app) heads the page: the page draws none. */
    @Override
    public boolean enableDefaultBehavior() {
        return false;
    }

    public void requestNotifyList(String listType) {
        // The map stays empty, so the request carries only the list type in its path or call
        // arguments.
        Map<String, String> params = new HashMap<>(16);
        // The subscription is registered with addDisposable instead of being kept in a field here.
        addDisposable((Disposable) ApiClient.getApi().fetchNotifyList(listType, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeWith(new ResultObserver<Result>() {

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }


    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);


        // Any of these three can be null, depending on which factory built the Intent.
        String listType = getIntent().getStringExtra(EXTRA_LIST_TYPE);
        String senderId = getIntent().getStringExtra(EXTRA_SENDER_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        findViewById(R.id.fragment_container).setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // After a configuration change the FragmentManager has already restored the fragment here,
        // so this lookup finds it and no duplicate is added.
        NotifyListFragment fragment = (NotifyListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = NotifyListFragment.newInstanceWithTitle(listType, title, senderId);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
