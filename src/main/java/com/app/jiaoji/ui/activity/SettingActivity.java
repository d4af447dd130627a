/*
 * Routes each settings row to its screen; on logout it unbinds the push id and calls the logout
 * service, clearing local login state only when that call succeeds.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.SpUtils;

import retrofit2.Response;

/**
 * Settings of a logged-in user: change password, update check, feedback and logout. A logout ends
 * with result 108 for MeFragment (request 107).
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        // One listener serves all four views, and onClick tells them apart by id.
        for (int id : new int[]{R.id.tv_change_pwd, R.id.tv_check_update, R.id.tv_feedback, R.id.btn_logout}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.tv_check_update:
                startActivity(new Intent(this, CheckUpdateActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.btn_logout:
                logout();
                break;
        }
    }

    private void logout() {
        // Only the logout call's outcome closes this dialog, not the unbind call.
        showPdialog();
        // The push client id stops reaching this user; its answer changes nothing here.
        JRequest.getJiaojiApi().unbindUserClientId(SpUtils.getString("cid", "")).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Sent right after the unbind without waiting for it, so the two may finish in either
        // order.
        JRequest.getJiaojiApi().logout().enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                loggedOut();
            }

            @Override
            public void onError(String msg) {
                // On failure the stored login stays as it was and the screen remains open.
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loggedOut() {
        dismissPdialog();
        // The login flag and stored user data are cleared before the result is set, so the caller
        // sees a logged-out state.
        SpUtils.putBoolean("login", false);
        SpUtils.clearSp("userData");
        setResult(108);
        finish();
    }
}
