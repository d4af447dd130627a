/*
 * Links a third-party account to a phone-and-password account. The intent supplies the third-party
 * type, user name and open id, and the user types a phone and password. A successful server call
 * stores the returned user as logged in and closes the screen with a result code. initView reads
 * the extras through initData, and input checks run in order (phone not empty, phone valid,
 * password not empty), stopping with a toast at the first failure.
 */
package com.app.jiaoji.ui.activity;

import android.view.View;
import android.widget.EditText;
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
import com.app.jiaoji.utils.PhoneNumUtils;
import com.app.jiaoji.utils.SpUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.Response;

@NBSInstrumented
public class BindUserActivity extends BaseActivity {
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    /**
     * Read from the intent in initData. It becomes 0 when the extra is absent, while the two
     * strings stay null.
     */
    private int thirdAccountType;
    private String userName;
    private String openId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_user;
    }

    private void initData() {
        thirdAccountType = getIntent().getIntExtra("thirdAccountType", 0);
        userName = getIntent().getStringExtra("userName");
        openId = getIntent().getStringExtra("openId");
    }

    @Override
    protected void initView() {
        setTitle("绑定账号");
        initData();
    }

    /**
     * Sends the phone and password along with the three intent values. The dialog shown here is
     * dismissed in both the success and the error path.
     */
    private void thirdAccountLoginAndBind(String phone, String pwd) {
        showPdialog();
        JRequest.getJiaojiApi().thirdAccountLoginAndBind(phone, pwd, thirdAccountType, openId, userName).enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
            @Override
            public void onSuccess(Response<BaseData<UserInfoData>> response) {

                dismissPdialog();
                UserInfoData data = response.body().data;
                // The login flag and user bean are written before finish, so the calling screen
                // can read them when it handles the result.
                SpUtils.putBoolean("login", true);
                SpUtils.putBean("userData", data);
                // result code for a newly bound user
                setResult(132);
                finish();
            }

            @Override
            public void onError(String description) {
                dismissPdialog();
                // Shows the server's failure text and leaves the inputs as they are, so the user
                // can correct them and tap again.
                Toast.makeText(App.getContext(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick({R.id.btn_login})
    public void onClick(View view) {
        // The tracing enter and exit calls bracket the whole handler, so a return added inside the
        // switch would skip the exit call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btn_login:
                // Both inputs are trimmed, so text made only of spaces counts as empty. For
                // example, a phone of "  " fails the first check and the password is never
                // examined.
                String cellPhone = etUser.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                if (!cellPhone.isEmpty()) {
                    if (PhoneNumUtils.isMobile(cellPhone)) {
                        if (!pwd.isEmpty()) {
                            thirdAccountLoginAndBind(cellPhone, pwd);
                        } else {
                            Toast.makeText(App.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(App.getContext(), "请填写正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(App.getContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
