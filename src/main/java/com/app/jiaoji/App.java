/*
 * Application subclass that, at startup, keeps the application context in a static field and
 * creates the WeChat API object, registering it under the app id from string resources. Both
 * static fields stay null until onCreate has run.
 */
package com.app.jiaoji;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class App extends Application {

    private static Context context;
    public static IWXAPI msgApi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(getString(R.string.wx_app_id));
    }

    public static Context getContext() {
        return context;
    }
}
