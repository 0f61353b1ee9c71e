package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.Arrays;

/**
 * Stand-in for WMRouter's Router (library not served): starts the app activity whose
 * {@link RouterUri} names the URI's path, after its interceptors let the request go on. Extras and
 * flags are read from the request fields WMRouter's activity launcher uses.
 */
public class Router {
    public static final int CODE_NOT_FOUND = 404;

    /** Returns 200 once started, 404 when no activity has the path, or an interceptor's code. */
    public static int startUri(Context context, String uri) {
        return startUri(new UriRequest(context, uri));
    }

    public static int startUri(UriRequest request) {
        Context context = request.getContext();
        String path = request.getUri().getPath();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> page;
                try {
                    page = Class.forName(info.name);
                } catch (ClassNotFoundException e) {
                    continue; // a declared page that is not in the build claims no path
                }
                RouterUri uri = page.getAnnotation(RouterUri.class);
                if (uri != null && Arrays.asList(uri.path()).contains(path)) {
                    return next(request, page, uri.interceptors(), 0);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return CODE_NOT_FOUND;
        }
        return CODE_NOT_FOUND;
    }

    private static int next(UriRequest request, Class<?> page, Class<? extends UriInterceptor>[] interceptors, int i) {
        if (i == interceptors.length) {
            Intent intent = new Intent(request.getContext(), page).setData(request.getUri());
            Bundle extras = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra");
            if (extras != null) intent.putExtras(extras);
            Integer flags = request.getField(Integer.class, "com.sankuai.waimai.router.activity.flags");
            if (flags != null) intent.setFlags(flags);
            if (!(request.getContext() instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.getContext().startActivity(intent);
            return 200;
        }
        int[] result = {0};
        try {
            interceptors[i].newInstance().intercept(request, new UriCallback() {
                @Override
                public void onNext() {
                    result[0] = next(request, page, interceptors, i + 1);
                }

                @Override
                public void onComplete(int resultCode) {
                    result[0] = resultCode;
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result[0];
    }
}
