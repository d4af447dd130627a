/*
 * Shows the signed-in user's avatar, name and phone, and lets the user change the name or the
 * avatar. Each onResume fetches the profile, stores it under "userData" with SpUtils and fills the
 * views. Returning from the name editor or from an avatar upload therefore shows fresh data.
 * Clicks do nothing until the first profile has arrived, since both actions read from it.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;

import retrofit2.Response;

/**
 * The user's avatar, name and phone, reloaded on every resume. The name opens
 * ChangeUserInfoActivity; the avatar picks a picture and sends it through uploadPicture.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that matches the avatar pick in onActivityResult.
     */
    private static final int PICK_PICTURE = 150;

    private ImageView ivUser;
    private TextView tvName;
    private TextView tvPhone;
    /**
     * Last profile received with non-null data. It stays null until then, and getInfo never clears
     * it.
     */
    private UserInfoData userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        setTitle("个人信息");
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        ivUser.setOnClickListener(this);
        findViewById(R.id.rl_name).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here and not only in initView keeps the screen current after
        // ChangeUserInfoActivity edits the name.
        getInfo();
    }

    private void getInfo() {
        JRequest.getJiaojiApi().getInfo().enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
            @Override
            public void onSuccess(Response<BaseData<UserInfoData>> response) {
                // A response without data leaves the views and the cached profile as they were.
                if (response.body().data != null) {
                    userInfo = response.body().data;
                    SpUtils.putBean("userData", userInfo);
                    // Loads with the application context. The circle transform crops the avatar
                    // round, and the default head shows while it loads.
                    Glide.with(App.getContext())
                            .load(userInfo.iconUrl)
                            .centerCrop()
                            .placeholder(R.drawable.icon_head_default)
                            .transform(new GlideCircleTransform(UserInfoActivity.this))
                            .into(ivUser);
                    tvName.setText(userInfo.name);
                    tvPhone.setText(String.format("手机号: %s", userInfo.phone));
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This guard makes sure the name editor gets a real name and the upload below has a user
        // id.
        if (userInfo == null) return;
        if (v.getId() == R.id.rl_name) {
            startActivity(new Intent(this, ChangeUserInfoActivity.class).putExtra("name", userInfo.name));
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The picture's own address is what the server stores.
            Uri uri = data.getData();
            JRequest.getJiaojiApi().uploadPicture(userInfo.id, uri.getScheme() + "://" + uri.getAuthority(), uri.getPath())
                    .enqueue(new RetrofitCallback<BaseData>() {
                        @Override
                        public void onSuccess(Response<BaseData> response) {
                            Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                            getInfo();
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
