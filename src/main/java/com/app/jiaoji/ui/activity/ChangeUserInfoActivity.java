/*
 * Lets the user change their display name. initView prefills the field from the "name" extra, and
 * the save menu item calls save, which sends the trimmed text through updateInfo while a progress
 * dialog shows. On success the server's description is shown and the screen closes. On error the
 * screen stays open with the message, so the user can edit and retry.
 */
package com.app.jiaoji.ui.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UpdateUserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;

import retrofit2.Response;

/**
 * Edits the user's name (extra "name" prefills it) and saves it through updateInfo.
 */
public class ChangeUserInfoActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_info;
    }

    @Override
    protected void initView() {
        setTitle("修改昵称");
        String name = getIntent().getStringExtra("name");
        // A missing extra leaves the field empty instead of putting null text into it.
        if (name != null) {
            etContent.setText(name);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Trimming means input of only spaces counts as empty and is rejected before any request
        // is made.
        String name = etContent.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateUserInfoData bean = new UpdateUserInfoData();
        bean.name = name;
        // The dialog is shown before the request is enqueued, and both callbacks dismiss it as
        // their first step.
        showPdialog();
        JRequest.getJiaojiApi().updateInfo(bean).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                dismissPdialog();
                // The toast uses the application context rather than this activity, which finishes
                // on the next line.
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
