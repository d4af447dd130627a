/*
 * Hosts the five-tab home screen. It builds one fragment per tab and hands them, together with the
 * tab entries, to CommonTabLayout, which shows the selected fragment in fl_content; every select
 * or reselect is posted on the event bus. onCreate also sets up the status bar, starts the push
 * and monitoring SDKs, reads the device details, asks the server for a newer version and deletes
 * all cart rows. Each onResume fetches the user info again, which sets the "login" flag and then,
 * at most once per day value per user, binds the push client id and uploads a terminal-info log
 * built from the device details read in onCreate. Callers can jump to the home or recommend tab
 * through extras on a new intent.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.info.UpdateData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.event.HomeTabEvent;
import com.app.jiaoji.event.ReselectHomeTabEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.entity.TabEntity;
import com.app.jiaoji.ui.fragment.HomeFragment;
import com.app.jiaoji.ui.fragment.MeFragment;
import com.app.jiaoji.ui.fragment.OldRecommendFragment;
import com.app.jiaoji.ui.fragment.OrderFragment;
import com.app.jiaoji.ui.fragment.RunListFragment;
import com.app.jiaoji.utils.AppUtils;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements OnTabSelectListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.root_view)
    RelativeLayout rootView;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * titles, iconUnselectIds and iconSelectIds are parallel arrays indexed by tab position and
     * must match the fragment order in initView. The loop there runs over titles.length and
     * indexes both icon arrays, so a new tab needs an entry in all three plus a fragment.
     */
    private String[] titles = {"首页", "推荐", "跑腿", "订单", "我的"};
    private int[] iconUnselectIds = {
            R.drawable.home_norm, R.drawable.recommend_norm,
            R.drawable.run_norm, R.drawable.order_norm,
            R.drawable.me_norm
    };
    private int[] iconSelectIds = {
            R.drawable.home_press, R.drawable.recommend_press,
            R.drawable.run_press, R.drawable.order_press,
            R.drawable.me_press};
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    private String userId;
    private String verName;
    private String deviceID;
    private String deviceName;
    private String deviceVersion;
    Intent reCommentIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the layout is drawn under a transparent status bar. On KitKat the
        // translucent-status flag is added to the window instead, and older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags;
        }
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in the window's decor view.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        PushManager.getInstance().initialize(this.getApplicationContext());

        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY")
                .withLocationServiceEnabled(true).start(this.getApplicationContext());

        // initView needs the bound tabLayout. getDeviceInfo runs here so that its fields are
        // filled before the onResume request's callback reaches uploadInfo.
        initView();
        getDeviceInfo();
        checkUpdate();
        clearCartData();//清空购物车信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that the getIntent() calls below read the new extras
        // rather than the ones this activity was first started with.
        setIntent(intent);

        boolean isHome = getIntent().getBooleanExtra("toHome", false);
        if (isHome) {
            tabLayout.setCurrentTab(0);
        }

        // This is checked after "toHome", so if both extras are true, the recommend tab (index 1)
        // wins.
        boolean toRecommend = getIntent().getBooleanExtra("toRecommend", false);
        if (toRecommend) {
            tabLayout.setCurrentTab(1);
        }
    }

    // 不保存实例状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initView() {
        {
            // The index order here fixes which fragment each tab shows: position 0 is home and
            // position 4 is me, matching titles.
            fragments.add(0, new HomeFragment());
            fragments.add(1, new OldRecommendFragment());
            fragments.add(2, new RunListFragment());
            fragments.add(3, new OrderFragment());
            fragments.add(4, new MeFragment());
        }
        {
            for (int i = 0; i < titles.length; i++) {
                tabs.add(new TabEntity(titles[i], iconSelectIds[i], iconUnselectIds[i]));
            }
            // The tab layout is given the container id and the fragment list, so it does the
            // fragment switching itself; this activity only receives the select callbacks.
            tabLayout.setTabData(tabs, this, R.id.fl_content, fragments);
            tabLayout.setOnTabSelectListener(this);
        }
    }

    private void getDeviceInfo(){
        verName = AppUtils.getVerName();
        deviceID = AppUtils.getDeviceID();
        deviceName = AppUtils.getDeviceName();
        deviceVersion = AppUtils.getDeviceVersion();
    }

    private void checkUpdate() {
        JRequest.getJiaojiApi().checkUpdate("2").enqueue(new RetrofitCallback<BaseData<UpdateData>>() {
            @Override
            public void onSuccess(final Response<BaseData<UpdateData>> response) {
                // An answer with no update data offers nothing.
                if (response.body().data == null) return;
                final String verString = response.body().data.updateVersion;
                final String downloadUrl = response.body().data.updateLink;
                if (verString == null || verString.isEmpty()) return;
                // Only the last dot-separated part of the server version is compared with the
                // app's version code. For example, "1.2.15" splits into ["1","2","15"], so an
                // update is offered when 15 > getVerCode(); a string without dots such as "7" is
                // compared whole.
                String[] spVers = verString.split("\\.");

                if (Integer.parseInt(spVers[spVers.length-1]) > AppUtils.getVerCode()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // updateMode 1 offers cancel and confirm. Mode 2 has only a confirm button and
                    // is not cancelable, so the only way out is to open the link. Any other mode
                    // value shows no dialog.
                    switch (response.body().data.updateMode) {
                        case 1:
                            builder.setTitle("更新提示")
                                    .setMessage(response.body().data.description)
                                    .setCancelable(false)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the download link as a browsable VIEW intent,
                                            // so the browser or another URL handler does the
                                            // download.
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                                            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            startActivity(mIntent);
                                        }
                                    })
                                    .show();
                            break;
                        case 2:
                            builder.setTitle("更新提示")
                                    .setMessage(response.body().data.description)
                                    .setCancelable(false)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                                            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                            startActivity(mIntent);
                                        }
                                    })
                                    .show();
                            break;
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void clearCartData() {
        GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao().deleteAll();
    }

    private void initUserInfo() {
        JRequest.getJiaojiApi().getInfo().enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
            @Override
            public void onSuccess(Response<BaseData<UserInfoData>> response) {
                // The flag is set true on any successful answer and then flipped to false when the
                // answer has no user data. In that case userId keeps whatever value it had before,
                // null on a first run.
                SpUtils.putBoolean("login", true);
                UserInfoData userInfoData = response.body().data;
                if (userInfoData != null) {
                    userId = userInfoData.id;
                } else {
                    SpUtils.putBoolean("login", false);
                }
                // Runs whether or not user data came back. With a null userId, the prefs key in
                // uploadInfo becomes "usernull".
                uploadInfo();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    private void bindCid() {
        // The push client id comes from prefs and is written elsewhere; an absent id is sent as an
        // empty string.
        String cid = SpUtils.getString("cid", "");
        JRequest.getJiaojiApi().bindUserClientId(cid).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void uploadInfo() {
        // Limits the bind and the log upload to once per day value per user. For example, if prefs
        // hold 14 under "user42" and today is 15, both requests run and 15 is stored, so a later
        // resume on the same day skips them.
        int today = AppUtils.getCalendarDay();
        String todayKey = String.format("user%s", userId);
        if (today != SpUtils.getInt(todayKey, 0)) {
            //调取绑定接口
            if (!StringUtils.checkStrIsNull(userId)) {
                bindCid();
            }

            // Unlike bindCid, an absent client id is passed here as null rather than as an empty
            // string.
            String cid = SpUtils.getString("cid", null);
            JRequest.getJiaojiApi().addTerminalInfoLog(2, cid, userId, verName, deviceID, deviceName, deviceVersion, "jiaoji").enqueue(new RetrofitCallback<BaseData>() {
                @Override
                public void onSuccess(Response<BaseData> response) {
                }

                @Override
                public void onError(String msg) {
                }
            });
            // The day is stored right after the request is queued, not in onSuccess, so a failed
            // upload is not retried until the day value changes.
            SpUtils.putInt(todayKey, today);
        }
    }

    /**
     * EasyPermissions runs this method again once every permission requested with code 902 is
     * granted. The same code is checked in onPermissionsDenied.
     */
    @AfterPermissionGranted(902)
    public void scanQrCode() {
        startActivity(new Intent(this, ScanQrCodeActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls
        // onPermissionsGranted/onPermissionsDenied and the method annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 902)
            Toast.makeText(this, "您拒绝了「相机」所需要的相关权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // The app exits only when AppUtils.isFastClick() reports true; otherwise the press just
        // shows the "press again to exit" toast.
        if (AppUtils.isFastClick()) {
            super.onBackPressed();
        } else
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
    }

    //tablayout切换后 发送切换事件
    @Override
    public void onTabSelect(int position) {
        BusUtils.postEvent(new HomeTabEvent(position));
    }

    @Override
    public void onTabReselect(int position) {
        // A repeat tap on the current tab posts a different event type from onTabSelect, so
        // listeners can tell the two apart.
        BusUtils.postEvent(new ReselectHomeTabEvent(position));
    }
}
