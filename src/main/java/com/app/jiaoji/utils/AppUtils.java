package com.app.jiaoji.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.app.jiaoji.App;

import java.util.Calendar;

public class AppUtils {

    private static final long FAST_CLICK_INTERVAL = 2000;
    private static long lastClickTime;

    /**
     * True when this call comes within 2 s of the previous one (a second back press exits);
     * a true answer starts the count over.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = fast ? 0 : now;
        return fast;
    }

    private static PackageInfo packageInfo() {
        try {
            return App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The manifest's versionCode (0 if unknown).
     */
    public static int getVerCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The manifest's versionName ("" if unknown).
     */
    public static String getVerName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getDeviceID() {
        return Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Today's day of the year, 1 to 366.
     */
    public static int getCalendarDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Asks under the given title, then opens the dialer with the number.
     */
    public static void callPhone(final Activity activity, String title, final String phone) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(activity, phone);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Opens the dialer with the number (no call permission needed).
     */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
