/*
 * Base for the home screen: an optional cached splash ad runs first, then a single location fix,
 * then a server lookup of the nearest service site, with the results handed to subclasses through
 * abstract hooks. onCreateView starts the chain through initAd. When the ad ends, or at once if
 * there is none, initLocation starts the location client. onLocationChanged then routes the fix to
 * onLocGet or to a failure hook. onLocGet calls getNearestServiceShopSite, which caches the
 * location in SpUtils and posts it on the bus. The host must be a MainActivity, because activity
 * feeds the splash, the router and the location client.
 */
package com.app.jiaoji.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.ad.AdData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.MainActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.JRouterCallback;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.widget.SplashView;
import com.github.mzule.activityrouter.router.Routers;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 主页面Fragment基类
 * 统一处理启动页初始化 高德地图初始化
 */

public abstract class HomeBaseFragment extends RxFragment implements AMapLocationListener {

  /**
   * These state codes are sent to the server by updateAdCount to report what happened to the
   * splash ad.
   */
  private static final int AD_STATE_CLICK = 1;
  private static final int AD_STATE_SHOW = 2;
  private static final int AD_STATE_SKIP = 3;
  protected MainActivity activity;
  /**
   * 高德地图相关
   */
  protected AMapLocationClient aMapLocationClient;
  protected double userLat, userLng;
  protected String localMap, address;
  protected HomeBaseFragment homeBaseFragment;
  private UserLocData userLocData;
  // 广告
  private AdData adData;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // If the host is not a MainActivity, activity stays null, and the splash view and location
    // client later receive null.
    if (context instanceof MainActivity) {
      activity = (MainActivity) context;
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(getLayout(), container, false);
    // The binding and bus registration happen before initView, so subclasses can use bound views
    // and receive events there. initAd runs last because initLocation may call onLoading, which
    // can touch those views.
    ButterKnife.bind(this, view);
    BusUtils.register(this);
    homeBaseFragment = this;
    initView(view);
    initAd();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    BusUtils.unregister(this);
    // The client is created only in initLocation, which waits for the splash to dismiss, so it can
    // still be null if the view is destroyed during the ad.
    if (aMapLocationClient != null) {
      aMapLocationClient.stopLocation();
      aMapLocationClient.onDestroy();
    }
  }

  /**
   * 优先判断广告, 再判断地图
   */
  private void initAd() {
    adData = (AdData) SpUtils.getBean("adData");
    if (adData != null) {
      // 不为空 显示全局启动页
      SplashView.showSplashView(activity, adData.staTime, R.drawable.bg_splash, new SplashView.OnSplashViewActionListener() {
        @Override
        public void onSplashImageClick(String url) {
          // Each click reports CLICK separately from the SHOW that follows on dismiss. The ad link
          // is opened only when a URL is present.
          updateAdCount(adData.id, AD_STATE_CLICK);
          if (adData.url != null) {
            Routers.open(activity, adData.url, new JRouterCallback());
          }
        }

        // Every dismissal reports SHOW, and a dismissal by the user also reports SKIP, so a
        // skipped ad sends two requests.
        @Override
        public void onSplashViewDismiss(boolean initiative) {
          // 开始获取地址
          initLocation();
          // 广告展示
          updateAdCount(adData.id, AD_STATE_SHOW);
          // 主动关闭
          if (initiative) {
            updateAdCount(adData.id, AD_STATE_SKIP);
          }
        }
      });
    } else {
      // 广告为空 开始获取地址
      initLocation();
    }
  }


  /**
   * 更新广告
   */
  private void updateAdCount(String adId, int state) {
    // The call is fire-and-forget: both callbacks are empty, so a failed count leaves no trace in
    // the UI.
    JRequest.getJiaojiApi().updateAdStartPageCount(adId, state).enqueue(new RetrofitCallback<BaseData<String>>() {

      @Override
      public void onSuccess(Response<BaseData<String>> response) {
      }

      @Override
      public void onError(String msg) {

      }
    });
  }

  /**
   * 初始化地址
   */
  private void initLocation() {
    // The stored location is read before the new fix so that onNext can compare the two positions.
    userLocData = (UserLocData) SpUtils.getBean("userLocData");
    aMapLocationClient = new AMapLocationClient(activity);
    AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
    // Only one fix is requested, so onLocationChanged is expected once for each initLocation call.
    // Mock locations are accepted, and the network timeout is 3000 ms.
    aMapLocationClientOption.setOnceLocation(true);
    aMapLocationClientOption.setMockEnable(true);
    aMapLocationClientOption.setHttpTimeOut(3000);
    aMapLocationClient.setLocationOption(aMapLocationClientOption);
    aMapLocationClient.setLocationListener(this);
    aMapLocationClient.startLocation();
    // onLoading is called right after the request starts, so subclasses show progress until a
    // result or failure hook fires.
    onLoading();
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      // Error code 0 is a success. Code 12 is routed to the permission hook, and every other code,
      // like a null location, goes to onLocFailed.
      if (aMapLocation.getErrorCode() == 0) {
        onLocGet(aMapLocation);
      } else if (aMapLocation.getErrorCode() == 12) {
        onLocPermissionMissing();
      } else {
        onLocFailed();
      }
    } else {
      onLocFailed();
    }
  }

  /**
   * The request is dropped when the view is destroyed. Only APIException, raised when data is
   * null, leads to onNoSite, and any other error (e.g. the network) to onLoadFailed.
   */
  protected void getNearestServiceShopSite() {
    JRequest
        .getJiaojiApi()
        .getNearestServiceShopSite(userLat, userLng)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .map(new Func1<BaseData<String>, String>() {
          @Override
          public String call(BaseData<String> data) {
            if (data.data == null) {
              throw new APIException(data.stateCode, data.description);
            }
            return data.data;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            if (e instanceof APIException) {
              onNoSite();
            } else {
              onLoadFailed(e.getMessage());
            }
          }

          @Override
          public void onNext(String siteId) {
            // 判断是否需要立刻更新位置
            if (userLocData == null) {
              userLocData = new UserLocData();
              userLocData.userLat = userLat;
              userLocData.userLng = userLng;
              userLocData.address = address;
              userLocData.siteId = siteId;
              SpUtils.putBean("userLocData", userLocData);
            } else {
              // After the first run, the cache is rewritten only when the new fix lies more than
              // 200 in straight-line distance (AMapUtils) from the cached one. For example, a fix
              // 150 away keeps the old coordinates, address and siteId.
              if (AMapUtils.calculateLineDistance
                  (new LatLng(userLocData.userLat, userLocData.userLng), new LatLng(userLat, userLng)) > 200) {
                userLocData.userLat = userLat;
                userLocData.userLng = userLng;
                userLocData.address = address;
                userLocData.siteId = siteId;
                SpUtils.putBean("userLocData", userLocData);
              }
            }
            // The cached object is posted even when it was not updated, so listeners may receive
            // the older siteId.
            BusUtils.postEvent(userLocData);
          }
        });
  }

  protected void onLocGet(AMapLocation aMapLocation) {
    userLat = aMapLocation.getLatitude();
    userLng = aMapLocation.getLongitude();
    // String.format with "%s" turns a null address into the text "null" instead of leaving it
    // null.
    localMap = String.format("%s", aMapLocation.getAddress());
    // Street, number and AOI name are joined with no separators: "A Rd", "5" and "Mall" give "A
    // Rd5Mall", and any null part appears as "null".
    address = String.format("%s%s%s", aMapLocation.getStreet(), aMapLocation.getStreetNum(), aMapLocation.getAoiName());
    getNearestServiceShopSite();
  }

  protected abstract int getLayout();

  protected abstract void initView(View view);

  protected abstract void onLoading();

  protected abstract void onNoSite();

  protected abstract void onLocFailed();

  protected abstract void onLocPermissionMissing();

  protected abstract void onLoadFailed(String msg);
}
