package com.elneren.xiaoheihe.utils;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.xiaoheihe.bean.bbs.BBSLinkObj;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Ad reports. An ad's ad_cm is the address that counts its clicks; report() calls it in the
 * background and ignores the answer.
 */
public class ReportUtils {
    private static final String TAG = "ReportUtils";
    private static final OkHttpClient client = new OkHttpClient();

    public static void report(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            Log.w(TAG, "not a web address: " + url);
            return;
        }
        client.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "report failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** A search result's event (e.g. "click"), reported with the result's report id through the search report. */
    public static void report(String reportId, String event) {
        com.elneren.xiaoheihe.network.ApiClient.getApi().reportSearch(event, reportId, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> { }, error -> Log.w(TAG, "search report failed", error));
    }

    /**
     * Logs a show event for each link row now on screen (a row carries its link as its tag) that
     * is not in reported yet, and adds it there, so each link is reported once until the list is
     * cleared.
     */
    public static void reportVisibleLinks(RecyclerView recyclerView, List<BBSLinkObj> reported) {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getTag() instanceof BBSLinkObj && !reported.contains(child.getTag())) {
                BBSLinkObj link = (BBSLinkObj) child.getTag();
                reported.add(link);
                LogUtils.printLog("link_show", link.getLinkid());
            }
        }
    }
}
