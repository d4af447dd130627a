// Stand-in for Umeng's ShareAction. The platform's app can't be had here: the share is handed to
// Android's ACTION_SEND (title, text and link as text); onResult once handed on, onError when no
// app takes it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String title, text, targetUrl;
    private UMImage media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        // Unlike Umeng, which attaches the UMImage itself, this stub sends only its URL, appended
        // to the text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + targetUrl + (media == null ? "" : "\n" + media.url))
                .putExtra("platform", platform == null ? null : platform.name());
        Throwable error = null;
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            error = e;
        }
        if (callback == null) {
            return;
        }
        final Throwable failure = error;
        // Unlike Umeng, this stub never calls onCancel: onResult is posted as soon as
        // startActivity returns, before any app acts.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    callback.onResult(platform);
                } else {
                    callback.onError(platform, failure);
                }
            }
        });
    }
}
