/*
 * Runs an agent application: the user enters a name, phone and SMS verification code, while the
 * address, map text and coordinates arrive as intent extras. Getting a code first fetches the
 * server time, signs the request with EncryptUtils.genKey, and starts the resend countdown only
 * when the server reports success. Submitting checks that the three fields are filled and posts
 * them, with the location, to saveShopApproval. A policy link opens WebActivity with a URL fetched
 * from the server. Rx chains bound to the DESTROY event and RetrofitCallback callbacks are both
 * used.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.agency.AgencyPolicyData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.EncryptUtils;
import com.app.jiaoji.utils.PhoneNumUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.TimeBtnHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//代理商申请
@NBSInstrumented
public class AgentsApplyActivity extends BaseActivity {
    @BindView(R.id.et_name)
    TextInputEditText etName;
    @BindView(R.id.til_name)
    TextInputLayout tilName;
    @BindView(R.id.et_phone)
    TextInputEditText etPhone;
    @BindView(R.id.til_phone)
    TextInputLayout tilPhone;
    @BindView(R.id.et_code)
    TextInputEditText etCode;
    @BindView(R.id.til_code)
    TextInputLayout tilCode;


    /**
     * Shown in the header text and sent with the application.
     */
    private String address;
    /**
     * Created in initData, started after a code is sent, and cancelled in onDestroy.
     */
    private TimeBtnHelper time;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agents_apply;
    }

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn_get_verify_code_mes)
    Button btnGetVerifyCodeMes;
    @BindView(R.id.btn_submit)
    Button btnSubmit;


    /**
     * Intent extras sent with the application; lat and lng default to 0 when absent.
     */
    private String localMap;
    private double lat;
    private double lng;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time is created in initView's initData, so this relies on initView having run before
        // destruction.
        time.cancel();
    }

    @Override
    protected void initView() {
        initData();
        setTitle("代理商申请");
        // A missing "address" extra is formatted as the text "null", giving "当前位置: null".
        tvAddress.setText(String.format("当前位置: %s", address));
    }

    private void initData() {
        // Built with 60 * 1000 = 60000 ms and 1000 ms, on the code button itself.
        time = new TimeBtnHelper(btnGetVerifyCodeMes, 60 * 1000, 1000);
        Intent intent = getIntent();
        address = intent.getStringExtra("address");
        localMap = intent.getStringExtra("localMap");
        lat = intent.getDoubleExtra("lat", 0);
        lng = intent.getDoubleExtra("lng", 0);
    }

    @OnClick({R.id.btn_get_verify_code_mes, R.id.btn_submit, R.id.tv_agency_policy})
    public void onClick(View view) {
        // All three fields are read for every click, though each branch uses only some of them.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_verify_code_mes:
                // An empty or non-mobile phone sets an error on the phone field and keeps focus
                // there; a valid one clears the error, moves focus to the code field and requests
                // a code.
                if (!phone.isEmpty()) {
                    if (PhoneNumUtils.isMobile(phone)) {
                        etPhone.setError(null);
                        etCode.requestFocus();
                        getMesVerify(phone);
                    } else {
                        etPhone.requestFocus();
                        etPhone.setError("请填写正确的手机号码");
                    }
                } else {
                    etPhone.requestFocus();
                    etPhone.setError("手机号码不能为空");
                }
                break;
            case R.id.btn_submit:
                // Each empty field, checked in the order name, phone, code, gets focus and an
                // error, and submission stops at the first one.
                if (StringUtils.checkStrIsNull(name)) {
                    etName.requestFocus();
                    etName.setError("请填写姓名");
                    return;
                }
                if (StringUtils.checkStrIsNull(phone)) {
                    etPhone.requestFocus();
                    etPhone.setError("请填写电话号码");
                    return;
                }
                if (StringUtils.checkStrIsNull(code)) {
                    etCode.requestFocus();
                    etCode.setError("请输入验证码");
                    return;
                }
                //提交
                applyAgency(name, phone, code);
                break;
            case R.id.tv_agency_policy:
                openAgencyPolicy();
                break;
        }
    }

    private void openAgencyPolicy() {
        //访问网络
        JRequest.getJiaojiApi()
                .agencyPolicy()
                .enqueue(new RetrofitCallback<BaseData<AgencyPolicyData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<AgencyPolicyData>> response) {
                        // Nothing opens when data is null, and onError below shows nothing, so a
                        // failed lookup is silent.
                        if (response.body().data != null) {
                            String agencyPolicy = response.body().data.agencyPolicy;
                            String agencyPolicyTitle = response.body().data.agencyPolicyTitle;
                            Intent intent = new Intent(AgentsApplyActivity.this, WebActivity.class);
                            intent.putExtra("url", agencyPolicy);
                            intent.putExtra("title", agencyPolicyTitle);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });
    }

    private void applyAgency(String name, String phone, String code) {
        showPdialog();
        JRequest.getJiaojiApi()
                .saveShopApproval(name, phone, code, "agent", localMap, address, lat, lng)
                .enqueue(new RetrofitCallback<BaseData>() {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), "您的申请已提交，我们将在1-3个工作日内与您取得联系，请您耐心等待！", Toast.LENGTH_SHORT).show();
                        // Leaves the screen after the confirmation toast.
                        onBackPressed();
                    }

                    @Override
                    public void onSysBusy(Response<BaseData> response) {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(String message) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getMesVerify(final String phone) {
        JRequest.getJiaojiApi()
                .serverTime()
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<BaseData, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(BaseData baseData) {
                        // The server's time is used both to build the key and as a request
                        // parameter, so both see the same value.
                        long now = baseData.now;
                        Map<String, Object> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("code", "agent");
                        map.put("imageValidateCode", "IMAGE_VALIDATE_CODE_PLACEHOLDER");
                        // The map holds the same phone, "agent" type and image value that are sent
                        // alongside the key, so the key matches the request.
                        String key = EncryptUtils.genKey(now, map);
                        return JRequest.getJiaojiApi().getPhoneValidateCode(now, key, phone, "agent", "IMAGE_VALIDATE_CODE_PLACEHOLDER");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // The server's description is shown for both outcomes, but the countdown
                        // starts only on success.
                        Toast.makeText(AgentsApplyActivity.this, baseData.description, Toast.LENGTH_SHORT).show();
                        if (baseData.success) {
                            time.start();
                        }
                    }
                });
    }


}
