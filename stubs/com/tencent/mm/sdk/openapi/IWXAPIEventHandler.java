// Stand-in for the WeChat SDK's IWXAPIEventHandler: the app's screen that WeChat's answer is handed
// to by IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
