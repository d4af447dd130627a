// Stand-in for the WeChat SDK's WXAPIFactory. WeChat can't run here: registering succeeds, but no
// request can be handed on, so sendReq answers false and no payment ever happens or is reported.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.w("WXAPI", "WeChat not installed; " + req.getClass().getSimpleName() + " not sent");
                return false;
            }
        };
    }
}
