/*
 * Thin helpers over the support library's runtime-permission calls. They check whether a
 * permission is granted and ask for one. When a permission stays refused, they show a dialog that
 * sends the user to this app's page in system settings.
 */
package com.app.jiaoji.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

public class PermissionUtils {

    public static boolean checkPermission(Activity activity, String permission) {
        // Granted only on an exact PERMISSION_GRANTED; a denied permission reads as false.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        // Returns at once; the system prompt is shown asynchronously, so callers must wait for the
        // result callback before acting.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells that the named permission is missing and offers the app's settings page.
     */
    public static void showPermissionSetting(final Activity activity, String permName) {
        // The negative button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(String.format("缺少「%s」权限, 部分功能将无法使用, 请在设置中开启", permName))
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI points the details screen at this app by its own
                        // package name.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
