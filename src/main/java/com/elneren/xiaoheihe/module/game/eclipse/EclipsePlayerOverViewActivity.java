/*
 * Hosts EclipseGameDataFragment for one account and takes its title from the launching intent.
 * Both intent builders put the account id and nickname, and the second also adds a user id.
 * installViews reads these back, sets the title and places the fragment in the container.
 */
package com.elneren.xiaoheihe.module.game.eclipse;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.module.account.utils.AccountUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

public class EclipsePlayerOverViewActivity extends BaseActivity {
    private EclipseGameDataFragment gameDataFragment;
    private String accountId;
    
    /**
     * Shared by createIntentWithUserId and installViews; the other extras use inline keys that
     * must also match on both sides.
     */
    public static final String USER_ID_EXTRA = "userid";
    
    public static Intent createIntent(Context context, String accountId, String nickname) {
        Intent intent = new Intent(context, EclipsePlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        return intent;
    }
    
    public static Intent createIntentWithUserId(Context context, String accountId, String nickname, String userId) {
        Intent intent = new Intent(context, EclipsePlayerOverViewActivity.class);
        intent.putExtra("accountid", accountId);
        intent.putExtra("nickname", nickname);
        intent.putExtra(USER_ID_EXTRA, userId);
        return intent;
    }
    
    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_fragment_container);
        
        accountId = getIntent().getStringExtra("accountid");
        String nickname = getIntent().getStringExtra("nickname");
        // Null when the intent came from createIntent, and passed on as null.
        String userId = getIntent().getStringExtra(USER_ID_EXTRA);
        mTitleBar.applyDefaultStyle();
        // When AccountUtils.getUserType returns 1, the title is the me string with a fixed suffix;
        // otherwise it is the nickname, or a fixed placeholder when the nickname is empty.
        if (AccountUtils.getUserType(accountId) == 1) {
            mTitleBar.setTitle(ResourceUtils.getString(R.string.me) + "的战绩详情");
        } else {
            mTitleBar.setTitle(StringUtils.isEmpty(nickname) ? "Ta的战绩详情" : nickname);
        }
        
        gameDataFragment = EclipseGameDataFragment.newInstanceWithUserId(accountId, userId);
        gameDataFragment.setHasOptionsMenu(true);
        // The fragment is marked user-visible and given the options menu before it is committed
        // into the container.
        gameDataFragment.setUserVisibleHint(true);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, gameDataFragment);
        ft.commit();
    }
    
}
