/*
 * Handles routes that activityrouter cannot match. A URL that StringUtils.isTrueURL accepts opens
 * in WebActivity; anything else shows an unsupported-feature toast. Opening errors show a failure
 * toast.
 */
package com.app.jiaoji.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.jiaoji.ui.activity.WebActivity;
import com.github.mzule.activityrouter.router.RouterCallback;

/**
 * Route URLs the app has no screen for: a web address opens in WebActivity, anything else is
 * reported as unsupported.
 */
public class JRouterCallback implements RouterCallback {

    @Override
    public void notFound(Context context, Uri uri) {
        if (StringUtils.isTrueURL(uri.toString())) {
            Intent intent = new Intent(context, WebActivity.class).putExtra("url", uri.toString());
            // The context here need not be an Activity, so the new-task flag is needed to start
            // one from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "当前版本暂不支持该功能", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean beforeOpen(Context context, Uri uri) {
        // Returning false intercepts no route, so every route opens.
        return false;
    }

    @Override
    public void afterOpen(Context context, Uri uri) {
    }

    @Override
    public void error(Context context, Uri uri, Throwable e) {
        Toast.makeText(context, "打开失败", Toast.LENGTH_SHORT).show();
    }
}
