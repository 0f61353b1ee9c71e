/*
 * Turns taps on Xiaomi push notifications into screen launches. onNotificationMessageClicked reads
 * the "id" extra and picks a news article, a match-details web page or the main screen. The news
 * and match branches each check their own extras first and fall back to goMainActivity when a
 * required one is empty, as do id "2" and any unknown id. The other push callbacks have empty
 * bodies, so pass-through messages, arrival events, command results and registration results do
 * nothing here.
 */
package com.elneren.xiaoheihe.app;

import android.content.Context;
import android.content.Intent;

import com.elneren.xiaoheihe.MainActivity;
import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.constants.ApiConstants;
import com.elneren.xiaoheihe.utils.LogUtils;
import com.elneren.xiaoheihe.utils.ResourceUtils;
import com.elneren.xiaoheihe.utils.StringUtils;
import com.elneren.xiaoheihe.bean.news.NewsObj;
import com.elneren.xiaoheihe.module.news.NewsActivity;
import com.elneren.xiaoheihe.module.webview.WebActionActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MIUiNotificationReceiver extends PushMessageReceiver {
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // If the extras lack "id", type is null; each equals check below is then false and the
        // user lands on the main screen.
        String type = (String) message.getExtra().get("id");
        LogUtils.printLog("jpush", "type " + type);

        if ("1".equals(type)) {// 新闻
            String newsUrl = (String) message.getExtra().get("news_url");
            String newsId = (String) message.getExtra().get("news_id");
            String title = (String) message.getExtra().get("title");
            String desc = (String) message.getExtra().get("desc");
            // Only the url and the id are required; title and description may be empty and are
            // still copied into the news object.
            if (StringUtils.isEmpty(newsUrl) || StringUtils.isEmpty(newsId)) {
                goMainActivity(context);
            } else {
                // Builds the news object only from the four extras, so the article can open
                // straight from the tap.
                NewsObj newsObj = new NewsObj();
                newsObj.setNewUrl(newsUrl);
                newsObj.setTitle(title);
                newsObj.setNewsid(newsId);
                newsObj.setDescription(desc);
                context.startActivity(NewsActivity.newIntent(context, newsObj, null, false, true));
            }
        } else if ("2".equals(type)) {
            goMainActivity(context);
        } else if ("3".equals(type)) {
            String name = (String) message.getExtra().get("nickname");
            String season = (String) message.getExtra().get("season");
            String region = (String) message.getExtra().get("region");
            String mode = (String) message.getExtra().get("mode");
            String record_time = (String) message.getExtra().get("record_time");
            String download_url = (String) message.getExtra().get("download_url");//链接
            // download_url is not checked. All five values that fill the URL format must be
            // non-empty, otherwise the main screen opens.
            if (StringUtils.isAnyEmpty(name, season, region, record_time, mode)) {
                goMainActivity(context);
            } else {
                Intent intent = new Intent(context, WebActionActivity.class);
                // Arguments go in the order region, season, nickname, mode, record_time, which
                // must match the placeholder order of the format constant.
                String url = String.format(ApiConstants.MATCH_DETAILS_URL_FORMAT, region, season, name, mode, record_time);
                // The extras "pageurl" and "title" carry the built address and the localized
                // match-details title to WebActionActivity.
                intent.putExtra("pageurl", url);
                intent.putExtra("title", ResourceUtils.getString(R.string.match_details));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            goMainActivity(context);
        }
    }


    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /**
     * 启动mainactivity
     *
     * @param context
     */
    private void goMainActivity(Context context) {
        // This is the fallback for every tap that cannot be routed. The new-task flag is needed
        // because the receiver starts the activity from a context that is not an Activity.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
