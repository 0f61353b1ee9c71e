package com.elneren.xiaoheihe.module.mall;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.bean.game.GiftBotProgressObj;
import com.elneren.xiaoheihe.constant.UrlConstants;
import com.elneren.xiaoheihe.network.ApiClient;
import com.elneren.xiaoheihe.network.NoOpSubscriber;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Store helpers: the store's introduction page, the page dots of a paged menu, the gift bot's friend request. */
public class MallOrderHelper {
    /** The introduction page; auto tells that the store opened it by itself. */
    public static String getPublicityUrl(boolean auto) {
        return UrlConstants.MALL_PUBLICITY_URL + (auto ? "?auto=1" : "");
    }

    /** One dot a page, the first checked. */
    public static void setupIndicator(Activity activity, RadioGroup indicator, int pageCount) {
        indicator.removeAllViews();
        int size = DisplayUtils.dp2px(activity, 6);
        for (int i = 0; i < pageCount; i++) {
            RadioButton dot = new RadioButton(activity);
            dot.setId(i + 1);
            dot.setButtonDrawable(null);
            dot.setBackgroundResource(R.drawable.selector_indicator_dot);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, lp);
        }
        indicator.check(1);
    }

    /** Checks the dot of the page whose first item is shown, pageSize items a page. */
    public static void bindIndicator(RecyclerView menu, final RadioGroup indicator, final int pageSize) {
        menu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int last = lm.findLastCompletelyVisibleItemPosition();
                int page = last < 0 ? 0 : last / pageSize;
                indicator.check(page + 1);
            }
        });
    }

    /** The gift bot is the user's Steam friend: the server is told, so that it sends the gift. */
    public static void onAddFriendSucceeded() {
        ApiClient.getApi().confirmGiftFriends().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new NoOpSubscriber());
    }

    /** The friend request failed: the server's reason shows, if it gave one. */
    public static void onAddFriendFailed(Activity activity, GiftBotProgressObj progress) {
        if (progress != null && !StringUtils.isEmpty(progress.getError_msg())) {
            ToastUtils.show(progress.getError_msg());
        }
    }
}
