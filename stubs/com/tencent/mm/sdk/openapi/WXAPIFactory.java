// Stand-in for the WeChat SDK's WXAPIFactory: an installed WeChat that never takes money. The only
// request the app sends is a PayReq; WeChat answers it by starting the app's
// <package>.wxapi.WXPayEntryActivity with the user-cancelled answer (errCode -2), and handleIntent
// reads that answer back into a BaseResp for the screen's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String ERR_CODE = "wx_errCode";
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, ERR_USER_CANCEL));
                return true;
            }

            @Override
            public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, ERR_USER_CANCEL);
                handler.onResp(resp);
            }
        };
    }
}
