// Stand-in for Umeng's UMShareAPI (third-party sign-in). The platform's sign-in (WeChat, QQ, Weibo
// app) is another app: it is asked for with an activity-for-result Intent (ACTION_AUTH, extras
// "platform" and "action"); its answer, forwarded by the caller's onActivityResult, reaches the
// caller's UMAuthListener: RESULT_OK with the account's String extras (openid/uid, screen_name,
// nickname, result ...) -> onComplete, anything else -> onCancel; no such app -> onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final String ACTION_AUTH = "com.umeng.socialize.action.AUTH";
    public static final int REQUEST_CODE = 5658;
    public static final int ACTION_AUTHORIZE = 0, ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private SHARE_MEDIA pendingPlatform;
    private int pendingAction;
    private UMAuthListener pendingListener;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(activity, platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        request(activity, platform, ACTION_GET_PROFILE, listener);
    }

    private void request(Activity activity, final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        pendingPlatform = platform;
        pendingAction = action;
        pendingListener = listener;
        try {
            activity.startActivityForResult(new Intent(ACTION_AUTH)
                    .putExtra("platform", platform.name()).putExtra("action", action), REQUEST_CODE);
        } catch (final ActivityNotFoundException e) {
            pendingListener = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, action, e);
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        UMAuthListener listener = pendingListener;
        pendingListener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            listener.onCancel(pendingPlatform, pendingAction);
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : data.getExtras().keySet()) {
            Object value = data.getExtras().get(key);
            if (value instanceof String) {
                map.put(key, (String) value);
            }
        }
        listener.onComplete(pendingPlatform, pendingAction, map);
    }
}
