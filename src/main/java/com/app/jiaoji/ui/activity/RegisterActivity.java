/*
 * Registration screen that checks a phone number, SMS code and password typed by the user, then
 * either registers a new account or, when the starting intent carries a non-zero thirdAccountType,
 * registers and binds a third-party account. Requesting an SMS code first fetches the server time
 * and signs the request parameters with it. A successful code request starts the button timer,
 * which onDestroy cancels. A layout listener on the root hides the logo while the root's visible
 * bottom sits above its first measured value. Each registration path ends with a result code for
 * the caller: 138 with phone and pwd extras, or 134 after storing the user data through SpUtils.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.EncryptUtils;
import com.app.jiaoji.utils.PhoneNumUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.TimeBtnHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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

/**
 * Description 注册界面
 */
@NBSInstrumented
public class RegisterActivity extends BaseActivity {

    /**
     * The view fields are filled by RegisterActivity_ViewBinding and set back to null by its
     * unbind, so they hold views only between those two points.
     */
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_verify_code_mes)
    EditText etVerifyCodeMes;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.btn_get_verify_code_mes)
    Button btnGetVerifyCodeMes;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.et_phone_invite)
    EditText etPhoneInvite;
    /**
     * Timer for the get-code button: created in initView, started only by a successful code
     * request, and cancelled in onDestroy.
     */
    private TimeBtnHelper time;
    /**
     * Overwritten from the invite field on every click in onClick and read by register, so
     * register always sends the value typed at the latest click, possibly empty.
     */
    private String invitePhone = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("注册");
        // The arguments are 60 * 1000 = 60000 and 1000. time must exist before onDestroy runs,
        // because onDestroy calls cancel on it without a null check.
        time = new TimeBtnHelper(btnGetVerifyCodeMes, 60 * 1000, 1000);
        //键盘监听
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The first layout pass only records the bottom edge in rootBottom, which holds
                // Integer.MIN_VALUE until then; later passes compare against it. Example: a first
                // bottom of 1920 and a later bottom of 1100 hides the logo, and a return to 1920
                // shows it again.
                Rect rect = new Rect();
                llRoot.getGlobalVisibleRect(rect);
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom;
                } else {
                    if (rect.bottom < rootBottom) {//键盘弹出,隐藏logo
                        ivLogo.setVisibility(View.GONE);
                    } else {
                        ivLogo.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        time.cancel();
    }

    /**
     * Two chained requests. serverTime supplies baseData.now, which goes into EncryptUtils.genKey
     * together with the phone and the two code values. The getPhoneValidateCode call then sends
     * the same now and the resulting key. Both legs are bound to ActivityEvent.DESTROY, so the
     * chain stops if the activity is destroyed mid-request.
     */
    private void getMesVerify(final String phone) {
        JRequest.getJiaojiApi().serverTime()
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<BaseData, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(BaseData baseData) {
                        // params repeats the phone and the two code values that are also passed to
                        // getPhoneValidateCode, so the key is derived from the same data the
                        // request sends.
                        Map<String, Object> params = new HashMap<>();
                        params.put("phone", phone);
                        params.put("code", "YOUR_APP_CODE");
                        params.put("imageValidateCode", "YOUR_IMAGE_VALIDATE_CODE");
                        String key = EncryptUtils.genKey(baseData.now, params);
                        return JRequest.getJiaojiApi().getPhoneValidateCode(baseData.now, key, phone, "YOUR_APP_CODE", "YOUR_IMAGE_VALIDATE_CODE")
                                .compose(RegisterActivity.this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY));
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    // Runs before the request is made. Both onCompleted and onError close the
                    // dialog, and an error says the network failed.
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
                        Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // The server's description is shown whether or not the request succeeded;
                        // only success starts time.
                        Toast.makeText(RegisterActivity.this, baseData.description, Toast.LENGTH_SHORT).show();
                        if (baseData.success) {
                            time.start();
                        }
                    }

                });
    }

    /**
     * Plain registration through Retrofit's enqueue rather than the Rx chain, sending invitePhone
     * as last set by onClick. On success the phone and password given here go back to the caller
     * as the phone and pwd extras with result code 138, and then the server's description is
     * shown.
     */
    private void register(String verifyCode, final String phone, final String pwd) {
        // The dialog is shown before the call is queued and is dismissed in both callbacks.
        showPdialog();
        JRequest.getJiaojiApi().register(phone, "YOUR_APP_CODE", pwd, verifyCode,invitePhone)
                .enqueue(new RetrofitCallback<BaseData>() {
                    @Override
                    public void onSuccess(Response<BaseData> response) {
                        dismissPdialog();
                        Intent intent = new Intent();
                        intent.putExtra("phone", phone);
                        intent.putExtra("pwd", pwd);
                        setResult(138, intent);
                        finish();
                        Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                    }
                });
    }

    /**
     * Registration for a third-party account. On success it stores the login flag and user data
     * through SpUtils and returns result code 134 with no extras. An error closes the dialog and
     * shows its message.
     */
    private void thirdAccountLoginAndRegisterAndBind(String verifyCode, String phone, String pwd, int thirdAccountType, String openId, String userName) {
        showPdialog();
        JRequest.getJiaojiApi().thirdAccountLoginAndRegisterAndBind(phone, pwd, "YOUR_APP_CODE", verifyCode, thirdAccountType, openId, userName)
                .enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<UserInfoData>> response) {
                        dismissPdialog();
                        // The user data is stored as returned, and the login flag is set to true
                        // before the result is set and the activity finishes.
                        UserInfoData userInfo = response.body().data;
                        SpUtils.putBoolean("login", true);
                        SpUtils.putBean("userData", userInfo);
                        setResult(134);
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Handles both buttons and ll_get_phone_code. Every click re-reads all four inputs, trimmed,
     * and updates invitePhone before switching on the view id. The tracing enter call here is
     * paired with the exit call after the switch.
     */
    @OnClick({R.id.btn_get_verify_code_mes, R.id.btn_register, R.id.ll_get_phone_code})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String phone = etUser.getText().toString().trim();
        String verifyCode = etVerifyCodeMes.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        invitePhone = etPhoneInvite.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_verify_code_mes://获取验证码
                // Only an empty check and PhoneNumUtils.isMobile guard the code request. Focus
                // moves to the code field before the request starts.
                if (phone.isEmpty()) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PhoneNumUtils.isMobile(phone)) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    etVerifyCodeMes.requestFocus();
                    getMesVerify(phone);
                }
                break;
            case R.id.btn_register://注册
                // The checks run in this order, and only the first failure is shown: phone empty,
                // phone format, code empty, password empty, password length.
                if (phone.isEmpty()) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!PhoneNumUtils.isMobile(phone)) {
                    Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                } else if (verifyCode.isEmpty()) {
                    Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwd.isEmpty()) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (pwd.length() < 6 || pwd.length() > 16) {
                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                } else {
                    // thirdAccountType defaults to 0 when the extra is absent, which selects plain
                    // registration. Any other value takes the third-party path with the userName
                    // and openId extras, which are null if not supplied.
                    int thirdAccountType = getIntent().getIntExtra("thirdAccountType", 0);
                    if(thirdAccountType != 0){
                        String userName = getIntent().getStringExtra("userName");
                        String openId = getIntent().getStringExtra("openId");
                        thirdAccountLoginAndRegisterAndBind(verifyCode, phone, pwd, thirdAccountType, openId, userName);
                    }else{
                        register(verifyCode, phone, pwd);
                    }
                }
                break;

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //View绘制完成的底部坐标
    private int rootBottom = Integer.MIN_VALUE;
}
