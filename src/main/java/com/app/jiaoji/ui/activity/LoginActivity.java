/*
 * Signs the user in either with a mobile number and password or through QQ, WeChat or Weibo via
 * the Umeng share API. On success both paths follow the same steps: bind the stored "cid", save
 * the login flag and user data, reopen the comment detail if a comment was passed in, post
 * RefreshOrderListEvent, and finish. Third-party sign-in first runs OAuth. It then asks the server
 * whether that openid is bound while a second Umeng call fetches the display name. An unbound
 * account gets a dialog that leads to register-and-bind or bind-existing. Results from the
 * register, password-reset and binding screens come back through onActivityResult.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.comment.ShopCommentData;
import com.app.jiaoji.bean.user.SinaWeiboData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.PhoneNumUtils;
import com.app.jiaoji.utils.SpUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import retrofit2.Response;

@NBSInstrumented
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user) EditText etUser;
    @BindView(R.id.et_pwd) EditText etPwd;
    @BindView(R.id.btn_login) Button btnLogin;
    /**
     * Identifies the third party: 1 is QQ, 2 is WeChat and 3 is Weibo. It is set on click before
     * OAuth starts, sent to the server with openid, and chooses how the display name is read.
     */
    int thirdAccountType;
    private String openid;
    private UMShareAPI mShareAPI;
    private String user;
    private String pwd;
    private String userName;
    /**
     * Optional comment from the launching intent. When it is present, a successful login opens
     * CommentDetailActivity with it before this screen closes.
     */
    private ShopCommentData.Entity comment;
    private UserInfoData userData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        initData();
        initLogin();
    }

    private void initLogin() {
        mShareAPI = UMShareAPI.get(getApplicationContext());
    }

    private void initData() {
        comment = (ShopCommentData.Entity) getIntent().getSerializableExtra("comment");
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                user = etUser.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                // The checks run in order: non-empty account, valid mobile number per
                // PhoneNumUtils, then non-empty password. Only the first failure shows a toast,
                // and login runs only when all three pass.
                if (!user.isEmpty()) {
                    if (PhoneNumUtils.isMobile(user)) {
                        if (!pwd.isEmpty()) {
                            login(user, pwd);
                        } else {
                            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "账号不能为空", Toast.LENGTH_SHORT).show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void login(String phone, String pwd) {
        // The progress dialog is dismissed in both onSuccess and onError, so it cannot stay up
        // after the request ends.
        showPdialog();
        JRequest.getJiaojiApi().login(phone, pwd)
                .enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<UserInfoData>> response) {
                        // bindCid only enqueues its own request, so saving the session and
                        // finishing do not wait for it.
                        bindCid();
                        dismissPdialog();
                        userData = response.body().data;
                        // The "login" flag and the "userData" bean hold the session state, and
                        // thirdAccountLogin writes the same two keys.
                        SpUtils.putBoolean("login", true);
                        SpUtils.putBean("userData", userData);
                        if (comment != null) {
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, CommentDetailActivity.class);
                            intent.putExtra("comment", comment);
                            startActivity(intent);
                        }
                        // Posted before finish so that order-list listeners refresh.
                        BusUtils.postEvent(new RefreshOrderListEvent());
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(App.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        dismissPdialog();
                    }
                });

    }

    @OnClick({
            R.id.tv_register, R.id.tv_pwd_forget, R.id.iv_login_weixin,
            R.id.iv_login_qq, R.id.iv_login_weibo
    })
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_register:
                intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Request code 137 pairs with result code 138 in onActivityResult, which then logs
                // in with the phone and password that come back.
                startActivityForResult(intent, 137);
                break;
            case R.id.tv_pwd_forget:
                intent = new Intent(LoginActivity.this, PwdForgetActivity.class);
                startActivityForResult(intent, 137);
                break;
            case R.id.iv_login_weixin:
                // The type must be set before doOauthVerify because both listeners read it when
                // their callbacks arrive.
                thirdAccountType = 2;
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.iv_login_qq:
                thirdAccountType = 1;
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.iv_login_weibo:
                thirdAccountType = 3;
                mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Handles the OAuth step. On completion it starts both the server bind check and the platform
     * profile request for the same type.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // Uses "openid" when the returned map has it and falls back to "uid" otherwise.
            openid = map.get("openid");
            if (openid == null) {
                openid = map.get("uid");
            }
            //授权之后检查是否绑定叫吉账户
            thirdAccountLogin();
            switch (thirdAccountType) {
                case 1:
                    mShareAPI.getPlatformInfo(LoginActivity.this,
                            SHARE_MEDIA.QQ, umInfoAuthListener);
                    break;

                case 2:
                    mShareAPI.getPlatformInfo(LoginActivity.this,
                            SHARE_MEDIA.WEIXIN, umInfoAuthListener);
                    break;
                case 3:
                    mShareAPI.getPlatformInfo(LoginActivity.this,
                            SHARE_MEDIA.SINA, umInfoAuthListener);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Only an OAuth failure shows a toast. A cancel does nothing and leaves the user on
            // the login form.
            Toast.makeText(App.getContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    private UMAuthListener umInfoAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map leaves userName as it was.
            if (map != null) {
                switch (thirdAccountType) {
                    case 1:
                        //qq
                        userName = map.get("screen_name");
                        break;
                    case 2:
                        //微信
                        userName = map.get("nickname");
                        break;
                    case 3:
                        //微博
                        String result = map.get("result");
                        Gson gson = new Gson();
                        SinaWeiboData sinaWeiboData = NBSGsonInstrumentation.fromJson(gson, result, SinaWeiboData.class);
                        userName = sinaWeiboData.name;
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    private void thirdAccountLogin() {
        JRequest.getJiaojiApi().thirdAccountLogin(thirdAccountType, openid)
                .enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
                    @Override
                    public void onSuccess(Response<BaseData<UserInfoData>> response) {
                        bindCid();
                        userData = response.body().data;
                        SpUtils.putBoolean("login", true);
                        SpUtils.putBean("userData", userData);

                        if (comment != null) {
                            Intent intent = new Intent();
                            intent.setClass(LoginActivity.this, CommentDetailActivity.class);
                            intent.putExtra("comment", comment);
                            startActivity(intent);
                        }
                        BusUtils.postEvent(new RefreshOrderListEvent());
                        finish();
                    }

                    @Override
                    public void onThirdNoBind(Response<BaseData<UserInfoData>> response) {
                        // The dialog is built only while the activity is not finishing, because
                        // showing one on a window that is going away can fail.
                        if (!isFinishing()) {

                            new AlertDialog.Builder(LoginActivity.this)
                                    .setTitle("提示")
                                    .setMessage("第三方登录需要绑定账号, 方便下次登录, 如果有账号, " +
                                            "请【绑定账号】, 否则点击【注册并绑定账号】")
                                    .setPositiveButton("注册并绑定账号",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface,
                                                                    int i) {
                                                    Intent intent = new Intent(
                                                            LoginActivity.this, RegisterActivity.class);
                                                    intent.putExtra("thirdAccountType",
                                                            thirdAccountType);
                                                    intent.putExtra("userName", userName);
                                                    intent.putExtra("openId", openid);
                                                    // The register path uses request code 133, which
                                                    // onActivityResult pairs with result 134. Both
                                                    // dialog paths pass the type, openid and the name
                                                    // fetched earlier.
                                                    startActivityForResult(intent, 133);
                                                }
                                            }).setNegativeButton("绑定账号",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface,
                                                            int i) {
                                            Intent intent = new Intent(
                                                    LoginActivity.this, BindUserActivity.class);
                                            intent.putExtra("thirdAccountType",
                                                    thirdAccountType);
                                            intent.putExtra("userName", userName);
                                            intent.putExtra("openId", openid);
                                            // The bind path uses request code 131, which
                                            // onActivityResult pairs with result 132.
                                            startActivityForResult(intent, 131);
                                        }
                                    }).setNeutralButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface,
                                                            int i) {
                                            dialogInterface.cancel();
                                        }
                                    })
                                    .show()
                            ;
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(App.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void bindCid() {
        // Sends the "cid" string saved in preferences, or an empty string if none is stored. The
        // login flow does not wait on or react to this call.
        JRequest.getJiaojiApi().bindUserClientId(SpUtils.getString("cid", ""))
                .enqueue(new RetrofitCallback<BaseData>() {
                    @Override
                    public void onSuccess(Response<BaseData> response) {

                    }

                    @Override
                    public void onSysBusy(Response<BaseData> response) {

                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to Umeng so that its OAuth flows can finish. This runs for every result,
        // before the request-code checks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);

        // Any other pair of codes, including a cancelled result, matches no branch and leaves the
        // screen open.
        if (requestCode == 131 && resultCode == 132) {
            BusUtils.postEvent(new RefreshOrderListEvent());
            // 第三方绑定用户成功
            finish();
        } else if (requestCode == 133 && resultCode == 134) {
            BusUtils.postEvent(new RefreshOrderListEvent());
            // 第三方注册用户成功
            finish();
        } else if (requestCode == 137 && resultCode == 138) {
            // A 138 result is read as an intent carrying "phone" and "pwd". If either extra is
            // missing nothing happens; otherwise the same login as the button runs.
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            if (phone != null && pwd != null) {
                login(phone, pwd);
            }
        }
    }
}
