/*
 * Changes the user's password from a confirm item in the options menu. changePwd reads the three
 * inputs and checks them in order. Only when all checks pass does it call updatePwd, which sends
 * the old and new password and handles each server outcome. Success shows the server's message and
 * closes, while a not-logged-in response opens the login screen.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;

import retrofit2.Response;

public class ChangePwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd_pre)
    EditText etPwdPre;
    @BindView(R.id.et_pwd_new)
    EditText etPwdNew;
    @BindView(R.id.et_pwd_new_re)
    EditText etPwdNewRe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        setTitle("修改密码");
    }

    /**
     * Checks run old, new, confirm, then equality, and the first failing check shows its toast and
     * nothing is sent. Trimmed values are compared, so "abc " and "abc" count as equal and "abc"
     * is what gets sent.
     */
    private void changePwd() {
        String pwdPre = etPwdPre.getText().toString().trim();
        String pwdNew = etPwdNew.getText().toString().trim();
        String pwdNewRe = etPwdNewRe.getText().toString().trim();
        if (!pwdPre.isEmpty()) {
            if (!pwdNew.isEmpty()) {
                if (!pwdNewRe.isEmpty()) {
                    if (pwdNew.equals(pwdNewRe)) {
                        // Only the old and new passwords go to the server, since the confirmation
                        // is checked here alone.
                        updatePwd(pwdPre, pwdNew);
                    } else {
                        Toast.makeText(this, "请重新确认新密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void updatePwd(String oldPwd, String newPwd) {
        showPdialog();
        JRequest.getJiaojiApi().updatePwd(oldPwd, newPwd).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                dismissPdialog();
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onUserNoLogin(Response<BaseData> response) {
                // After the base handling, the login screen is started while this screen stays
                // open beneath it.
                super.onUserNoLogin(response);
                dismissPdialog();
                startActivity(new Intent(App.getContext(), LoginActivity.class));
            }

            @Override
            public void onSysBusy(Response<BaseData> response) {
                // A busy response only closes the dialog, leaving the inputs for another try.
                dismissPdialog();
            }

            @Override
            public void onError(String description) {
                dismissPdialog();
                Toast.makeText(App.getContext(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the confirm item does anything, and true is returned for every item.
        switch (item.getItemId()) {
            case R.id.action_confirm:
                changePwd();
                break;
        }
        return true;
    }
}
