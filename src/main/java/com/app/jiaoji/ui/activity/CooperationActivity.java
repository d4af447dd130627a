/*
 * Fetches the franchise contact numbers from the server, shows them in two labels and wires two
 * buttons to dial them through AppUtils.callPhone. The buttons get click listeners only after a
 * response with non-null data arrives. Until then, or when data is null, tapping them does nothing
 * and the labels keep their layout text.
 */
package com.app.jiaoji.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.info.CooperationData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import retrofit2.Response;

public class CooperationActivity extends BaseActivity {

    @BindView(R.id.tv_setup_phone)
    TextView tvSetupPhone;
    @BindView(R.id.tv_proxy_phone)
    TextView tvProxyPhone;
    @BindView(R.id.btn_setup_phone)
    Button btnSetupPhone;
    @BindView(R.id.btn_proxy_phone)
    Button btnProxyPhone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initView() {
        setTitle("加盟合作");
        // The request is asynchronous, so the views stay as inflated until onSuccess fills them.
        getCooperationInfo();
    }

    private void getCooperationInfo() {
        JRequest.getJiaojiApi().contactCooperation().enqueue(new RetrofitCallback<BaseData<CooperationData>>() {
            @Override
            public void onSuccess(Response<BaseData<CooperationData>> response) {
                if (response.body().data != null) {
                    // The numbers are copied into final locals so the click listeners below
                    // capture them as they were in this response.
                    final String contact_setup_shop = response.body().data.contact_setup_shop;
                    final String contact_proxy = response.body().data.contact_proxy;
                    // The format string puts a fixed prefix before the number. For example, a
                    // contact_proxy of 123 shows as 招商电话: 123.
                    tvSetupPhone.setText(String.format("客服电话: %s", contact_setup_shop));
                    tvProxyPhone.setText(String.format("招商电话: %s", contact_proxy));
                    btnSetupPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The NBSEventTraceEngine enter and exit calls bracket the dial call,
                            // so the click is traced as one event.
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            AppUtils.callPhone(CooperationActivity.this, "客服电话", contact_setup_shop);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    btnProxyPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            AppUtils.callPhone(CooperationActivity.this, "代理商合作", contact_proxy);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
