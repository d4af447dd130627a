/*
 * Lets a user reset a password by phone number: one button asks the server to send an SMS code,
 * the other submits phone, code and new password. The SMS request first fetches the server time,
 * then derives a key from that time and the request values with EncryptUtils.genKey, sends the
 * code request, and on success starts the button's countdown. A successful reset returns the phone
 * and password to the caller through setResult and closes the activity. A global layout listener
 * hides the logo while the root's visible bottom sits above its first measured value.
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
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.EncryptUtils;
import com.app.jiaoji.utils.PhoneNumUtils;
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
 * 找回密码
 */

@NBSInstrumented
public class PwdForgetActivity extends BaseActivity {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.et_user)
    EditText etUser;

    @BindView(R.id.et_verify_code_mes)
    EditText etVerifyCodeMes;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.btn_get_verify_code_mes)
    Button btnGetVerifyCodeMes;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Integer.MIN_VALUE marks "not yet measured": the first layout pass stores the root's visible
     * bottom as a baseline, and later passes compare against it.
     */
    private int rootBottom = Integer.MIN_VALUE;
    /**
     * Created in initView and cancelled in onDestroy, so initView must have run before
     * destruction.
     */
    private TimeBtnHelper time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_forget;
    }

    @Override
    protected void initView() {
        // Built with a 60 000 ms span and a 1000 ms step, which is sixty one-second ticks.
        time = new TimeBtnHelper(btnGetVerifyCodeMes, 60 * 1000, 1000);
        setTitle("忘记密码");
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                llRoot.getGlobalVisibleRect(rect);
                // Example: the first pass sees bottom 1800 and stores it; a later pass with bottom
                // 1000 hides the logo; a pass back at 1800 shows it again.
                if (rootBottom == Integer.MIN_VALUE) {
                    rootBottom = rect.bottom;
                } else if (rect.bottom < rootBottom) {
                    ivLogo.setVisibility(View.GONE);
                } else {
                    ivLogo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and the countdown is cancelled afterwards.
        time.cancel();
    }

    /**
     * Two chained requests: the server time from the first supplies both the timestamp and the key
     * input for the second.
     */
    private void getMesVerify(final String phone) {
        JRequest.getJiaojiApi().serverTime()
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Func1<BaseData, Observable<BaseData>>() {
                    @Override
                    public Observable<BaseData> call(BaseData serverTime) {

                        // The map holds the same phone and two fixed codes that are also passed as
                        // separate arguments below, so genKey works on exactly the values being
                        // sent.
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("phone", phone);
                        map.put("code", "ejiaoji");
                        map.put("imageValidateCode", "ejiaoji2016");
                        return JRequest.getJiaojiApi().getPhoneValidateCode(
                                serverTime.now,
                                EncryptUtils.genKey(serverTime.now, map),
                                phone,
                                "ejiaoji",
                                "ejiaoji2016")
                                .compose(PwdForgetActivity.this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs at subscription, before any network call. onCompleted and
                        // onError both dismiss the dialog.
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
                        // The server's description is shown whatever the outcome, but the
                        // countdown starts only when the success flag is true.
                        Toast.makeText(PwdForgetActivity.this, baseData.description, Toast.LENGTH_SHORT).show();
                        if (baseData.success) {
                            time.start();
                        }
                    }
                });
    }

    /**
     * A single Retrofit call: the dialog is shown before enqueue and dismissed in both callback
     * branches.
     */
    private void findBackPwd(String verifyCode, final String phone, final String pwd) {
        showPdialog();
        JRequest.getJiaojiApi().findBackPwd(phone, "ejiaoji", pwd, verifyCode).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                dismissPdialog();
                // The phone and password entered here go back to the caller in the result Intent.
                Intent data = new Intent();
                data.putExtra("phone", phone);
                data.putExtra("pwd", pwd);
                // The caller must check for result code 138 to pick up the phone and pwd extras.
                setResult(138, data);
                finish();
                // Uses the application context because the activity has just been finished.
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMessage) {
                dismissPdialog();
                Toast.makeText(App.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both buttons share this handler, so all three fields are read and trimmed before the switch
     * picks a branch.
     */
    @OnClick({R.id.btn_get_verify_code_mes, R.id.btn_submit})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String phone = etUser.getText().toString().trim();
        String verifyCode = etVerifyCodeMes.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_get_verify_code_mes:
                // Checks run in order: first for an empty phone, then for the isMobile format, and
                // each failure shows its own toast.
                if (!phone.isEmpty()) {
                    if (PhoneNumUtils.isMobile(phone)) {
                        etVerifyCodeMes.requestFocus();
                        getMesVerify(phone);
                    } else {
                        Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_submit:
                if (!phone.isEmpty()) {
                    if (PhoneNumUtils.isMobile(phone)) {
                        if (!verifyCode.isEmpty()) {
                            if (!pwd.isEmpty()) {
                                // Bounds are inclusive and apply after trimming: "12345" is
                                // rejected and "123456" is accepted.
                                if (pwd.length() >= 6 && pwd.length() <= 16) {
                                    findBackPwd(verifyCode, phone, pwd);
                                } else {
                                    Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
