/*
 * Launch screen that gates the app on fine location permission: when it is granted the app moves
 * on to a guide or the main screen, and without it a dialog offers settings or exit. The request
 * result arrives in onRequestPermissionsResult under code 901, and after the user visits settings,
 * onResume checks the permission again. Each path that continues calls intoHome, which starts the
 * next activity and finishes this one.
 */
package com.app.jiaoji.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.app.jiaoji.utils.PermissionUtils;
import com.app.jiaoji.utils.SpUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set only when the user leaves for the settings screen, so onResume skips its check on first
     * launch and rechecks only on return.
     */
    private boolean isRequireCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The request code 901 must match the case in onRequestPermissionsResult, where the answer
        // is handled.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtils.requestPermissions(this, 901, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            intoHome();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRequireCheck) {
            // If the permission is still missing after settings, the dialog shows again;
            // isRequireCheck stays true, so each later return checks once more.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showMissingPermissionDialog();
            } else {
                intoHome();
            }
        }
    }

    private void intoHome(){
        Intent intent;
        // first_open defaults to true, so a fresh install goes to GuideActivity; finish keeps this
        // screen out of the back stack.
        boolean first = SpUtils.getBoolean("first_open", true);
        if(first){
            intent = new Intent(SplashActivity.this, GuideActivity.class);
        }else{
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 901:
                // An empty result array, which comes from an interrupted request, counts as a
                // denial just like an explicit refusal.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showMissingPermissionDialog();
                } else {
                    //权限打开
                    intoHome();
                }
                break;
            default:
                break;
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请允许获取位置信息");

        builder.setMessage("由于脚急缺少定位权限, 将无法正常运行, 请开启定位权限\n\n设置路径:系统设置->脚急->权限");
        // Not cancelable, so the user must pick one of the two buttons.
        builder.setCancelable(false);

        // 拒绝, 退出应用
        builder.setNegativeButton("拒绝",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing closes this activity without starting any other screen.
                        finish();
                    }
                });

        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings; the flag set next
                        // makes onResume recheck when the user comes back.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        isRequireCheck = true;
                    }
                });
        builder.show();
    }

}
