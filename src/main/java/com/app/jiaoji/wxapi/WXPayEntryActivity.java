package com.app.jiaoji.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.event.WXPayFinishEvent;
import com.app.jiaoji.utils.BusUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat opens with its answer to a pay request (WeChat's fixed name for it). A paid
 * answer reaches PayActivity as a WXPayFinishEvent; any other shows the failure message. Then it
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.msgApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0 means the payment succeeded
        if (resp.errCode == 0) {
            BusUtils.postEvent(new WXPayFinishEvent());
        } else {
            Toast.makeText(App.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
