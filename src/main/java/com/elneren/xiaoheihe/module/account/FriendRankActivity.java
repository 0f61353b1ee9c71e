/*
 * Activity that shows one FriendRankFragmentV2 page in a ViewPager. It can be opened by an
 * explicit intent from createIntent or by the router path with query parameters. onCreate copies
 * those parameters into the same intent extras before super.onCreate, so routed and explicit
 * launches store userid and type in one place. installViews then reads the extras and picks the
 * fragment factory, with counts only when a type is present.
 */
package com.elneren.xiaoheihe.module.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.base.BaseActivity;
import com.elneren.xiaoheihe.base.router.RouterPaths;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.elneren.xiaoheihe.utils.NumberUtils;
import com.elneren.xiaoheihe.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@RouterUri(path = RouterPaths.ME_DATA_FOLLOW)
public class FriendRankActivity extends BaseActivity {
    ViewPager mViewPager;

    public static final String EXTRA_FANS_NUM = "fans_num";

    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_FRIEND_NUM = "friend_num";
    private static final String EXTRA_FOLLOW_NUM = "follow_num";


    /**
     * Sets no type extra, so installViews takes the newInstance branch without counts.
     */
    public static Intent createIntent(Context context, String userid) {
        Intent intent = new Intent(context, FriendRankActivity.class);
        intent.putExtra(EXTRA_USER_ID, userid);
        return intent;
    }

    /**
     * Counts travel as strings and are only turned into ints by NumberUtils.parseInt in
     * installViews.
     */
    public static Intent createIntent(Context context, String userid, String type, String friendnum, String follownum, String fansnum) {
        Intent intent = new Intent(context, FriendRankActivity.class);
        intent.putExtra(EXTRA_USER_ID, userid);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_FRIEND_NUM, friendnum);
        intent.putExtra(EXTRA_FOLLOW_NUM, follownum);
        intent.putExtra(EXTRA_FANS_NUM, fansnum);
        return intent;
    }

    /**
     * Opened on RouterPaths.ME_DATA_FOLLOW (?userid=&type=, type 1 the user's followers, 2 whom they
     * follow): the list opens on the fans or the follow tab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        // Runs only for a launch with data and no user_id extra, so extras set by createIntent
        // take precedence over the URI.
        if (uri != null && getIntent().getStringExtra(EXTRA_USER_ID) == null) {
            getIntent().putExtra(EXTRA_USER_ID, uri.getQueryParameter("userid"));
            // Maps the query type into the extra: ?type=1 stores "2", while ?type=2 or a missing
            // type stores "1".
            getIntent().putExtra(EXTRA_TYPE, "1".equals(uri.getQueryParameter("type")) ? "2" : "1");
        }
        // Called after the extras are written, so the base setup sees the copied values.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void installViews() {
        setContentView(R.layout.layout_sample_vp);
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        final String user_id = getIntent().getStringExtra(EXTRA_USER_ID);
        mTitleBar.setTitle(getString(R.string.friend_rank));
        mTitleBarDivider.setVisibility(View.VISIBLE);
        final List<Fragment> fragments = new ArrayList<>();
        String type = getIntent().getStringExtra(EXTRA_TYPE);

        // Routed launches always set type here, so they take this branch with no count extras,
        // leaving those three to NumberUtils.parseInt's handling of a null string.
        if (!StringUtils.isEmpty(type)) {
            int friendNum, followNum, fansNum;
            friendNum = NumberUtils.parseInt(getIntent().getStringExtra(EXTRA_FRIEND_NUM));
            followNum = NumberUtils.parseInt(getIntent().getStringExtra(EXTRA_FOLLOW_NUM));
            fansNum = NumberUtils.parseInt(getIntent().getStringExtra(EXTRA_FANS_NUM));
            // The type string becomes an int, for example "2" gives 2, before it reaches the
            // fragment.
            fragments.add(FriendRankFragmentV2.newInstanceWithCounts(user_id, NumberUtils.parseInt(type), friendNum, followNum, fansNum));
        } else
            fragments.add(FriendRankFragmentV2.newInstance(user_id));

        // The adapter reads the captured final list, so the pager always holds exactly the one
        // fragment added above.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}
