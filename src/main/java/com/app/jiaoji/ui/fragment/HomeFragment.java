/*
 * Builds the home screen that lists nearby shops. Once a site is known for the user's location
 * (from the base fragment, a location picked on the event bus, or a fallback virtual site),
 * loadHome fetches the banner, navigation and ad blocks in one zipped request and then reloads the
 * shop list for the selected tab. The list shows either takeout shops or in-store shops, chosen by
 * isDest, and both are paged 20 at a time through the shared page counter, with sponsored entries
 * mixed into page 1. Header views hold the banner, a two-level nav, a text-ad marquee and the tab
 * bar, so the adapter must exist before any header is added. The order status is polled while the
 * fragment is resumed, and two promo dialogs may appear after a location is picked.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayList;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.ad.AdData;
import com.app.jiaoji.bean.ad.HomeAdData;
import com.app.jiaoji.bean.ad.TaoAds;
import com.app.jiaoji.bean.ad.TextAdsData;
import com.app.jiaoji.bean.order.HomeOrderInfoData;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.bean.shop.CarouselData;
import com.app.jiaoji.bean.shop.HomeDataEntity;
import com.app.jiaoji.bean.shop.HomeNavData;
import com.app.jiaoji.bean.shop.ShopListData;
import com.app.jiaoji.bean.shop.ShopListDataEntity;
import com.app.jiaoji.bean.site.SiteEntity;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.databinding.LayoutHomeBannerBinding;
import com.app.jiaoji.event.ReselectHomeTabEvent;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.AgentsApplyActivity;
import com.app.jiaoji.ui.activity.LocSelectActivity;
import com.app.jiaoji.ui.activity.SearchActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.adapter.MarqueeViewFactory;
import com.app.jiaoji.ui.adapter.ShopListAdapter;
import com.app.jiaoji.ui.fragment.base.HomeBaseFragment;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.JRouterCallback;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.PermissionUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.app.jiaoji.widget.GameRoomCardDialog;
import com.app.jiaoji.widget.HomeBanner;
import com.app.jiaoji.widget.RedPacketDialog;
import com.app.jiaoji.widget.SplashView;
import com.app.jiaoji.widget.VerticalSwipeRefreshLayout;
import com.app.jiaoji.widget.listener.TitleOnScrollListener;
import com.app.jiaoji.widget.stateLayout.StateLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mzule.activityrouter.router.Routers;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Handles its own list, banner, tab, refresh and load-more callbacks. The two onItemClick
 * overloads serve different sources: (View, int) is a shop-list row and (int) is a banner page.
 */
public class HomeFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseBanner.OnItemClickL, OnTabSelectListener {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.title_bar_home)
    Toolbar titleBarHome;
    @BindView(R.id.refresh_layout)
    VerticalSwipeRefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Shows shopList or destList depending on the tab, with the banner and tab views as headers 0
     * and 1.
     */
    private ShopListAdapter shopAdapter;
    private HomeBanner banner;

    /**
     * Takeout shops for tab 0. Page 1 refills this same list in place, and later pages are passed
     * to the adapter's load-more call.
     */
    private List<ShopListData> shopList = new ArrayList<>();
    /**
     * In-store shops for tab 1, filled the same way as shopList.
     */
    private List<ShopListData> destList = new ArrayList<>();
    /**
     * Banner entries, replaced on each home load. Banner clicks index into this list, so it has to
     * match what the banner was given.
     */
    private List<CarouselData> bannerList = new ArrayList<>();
    /**
     * Public and observable because the banner header is bound to this fragment (binding.setHome).
     * Bound views follow the list when it is cleared and refilled.
     */
    public ObservableArrayList<HomeAdData> homeAdList = new ObservableArrayList<>();
    private CardView cvNav;

    private LinearLayout navContainerFirstLevel;
    private LinearLayout navContainerSecondLevel;
    /**
     * Last order info from the poll. When it is null, the status text is hidden and tapping it
     * does nothing.
     */
    private HomeOrderInfoData homeOrderData;
    private MarqueeFactory<LinearLayout, TextAdsData> marqueeFactory;
    private MarqueeView marqueeView;
    /**
     * True while tab 1 (in-store) is selected. It picks the list, the load method and the type
     * extra passed on clicks.
     */
    private boolean isDest;
    /**
     * 1-based page of the list currently shown. refreshShopList resets it to 1, load-more raises
     * it, and a failed load-more steps it back.
     */
    private int page = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Site used by every home request. It is null or empty until a location is picked or a virtual
     * site is fetched, and several actions check it first.
     */
    private String siteId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View v) {
        // Starts on the progress view until a site is found or an error replaces it.
        stateLayout.showProgressView();
        stateLayout.setEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LocSelectActivity.class);
                startActivity(intent);
            }
        });
        stateLayout.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a site, the retry repeats the nearest-site lookup from the base
                // fragment. With a site, it only reloads the home data for that site.
                if (StringUtils.checkStrIsNull(siteId)) {
                    getNearestServiceShopSite();
                } else {
                    onLoading();
                    // onLoading has just replaced the label with the locating text, so the known
                    // address is put back before reloading.
                    tvAddress.setText(address);
                    loadHome();
                }

            }
        });
        // Two actions are set here. The first lets the user choose another location, and the
        // second opens the agent application with the current address, map and coordinates.
        stateLayout.setNoSiteAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, LocSelectActivity.class);
                startActivity(intent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AgentsApplyActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("localMap", localMap);
                intent.putExtra("lat", userLat);
                intent.putExtra("lng", userLng);
                startActivity(intent);
            }
        });
        // initHomeList runs first because it creates shopAdapter, which both header methods add
        // to. initMarqueeView runs after initHeaderView, which is where marqueeView is found.
        initHomeList();
        initHeaderView();
        initShopTitleView();
        initMarqueeView();

    }

    @Override
    protected void onLoading() {
        // Status label shown together with the progress view while a location is being resolved.
        tvAddress.setText("定位中");
        stateLayout.showProgressView();
    }

    @Override
    protected void onLoadFailed(String msg) {
        // msg is not used. The label text and error view are fixed, and the error view's action
        // retries.
        tvAddress.setText("加载失败");
        stateLayout.showErrorView();
    }

    @Override
    protected void onLocPermissionMissing() {
        // Sends the user to the permission settings and shows the empty view, whose action opens
        // manual location selection.
        PermissionUtils.showPermissionSetting(activity, "定位");
        stateLayout.showEmptyView();
    }

    @Override
    protected void onLocGet(AMapLocation aMapLocation) {
        // super.onLocGet runs before the label is set, so the label shows address as the base
        // fragment leaves it.
        super.onLocGet(aMapLocation);
        tvAddress.setText(address);
    }

    @Override
    protected void onLocFailed() {
        // Falls back to the empty view, whose action opens manual location selection.
        tvAddress.setText("定位失败");
        stateLayout.showEmptyView();
    }

    @Override
    protected void onNoSite() {
        // When the located point has no site, a virtual site is fetched and used instead.
        getVirtualSite();
    }

    private void onLoadComplete() {
        // Called only from loadHome's onCompleted, after the header data has been applied.
        stateLayout.showContentView();
    }

    @Override
    public void onResume() {
        // Depends on initView having run, because banner and shopAdapter are created there. Each
        // resume restarts the banner, redraws the list, starts a new order poll and reloads the
        // text ads for the current siteId.
        super.onResume();
        banner.goOnScroll();
        shopAdapter.notifyDataSetChanged();
        getOrderInfo();
        getTextAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-scroll while the fragment is paused; onResume starts it again.
        banner.pauseScroll();
    }

    @Subscribe
    public void onLocSelect(UserLocData locData) {
        // Event bus subscriber. A picked location replaces the address, coordinates and site, then
        // everything is reloaded and both promo dialogs are checked for the new site.
        onLoading();
        address = locData.address;
        userLat = locData.userLat;
        userLng = locData.userLng;
        tvAddress.setText(address);
        siteId = locData.siteId;
        loadHome();
        showRedPacketDialog();
        showGameRoomCardDialog();
    }


    @Subscribe
    public void onTabReselect(ReselectHomeTabEvent event) {
        // Reselecting tab position 0 jumps the list back to its first row, header included, with
        // zero offset.
        if (event.position == 0) {
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    private void showGameRoomCardDialog() {
        // Shows the game dialog at most once a day. It is skipped when the never-show flag is set,
        // when today's yyyy-MM-dd string is already stored, or when there is no site.
        if (SpUtils.getBoolean("key_game_dialog_not_show", false)) {
            return;
        }
        // Final because the subscriber stores it only after the dialog has shown. A day on which
        // the server answers with anything other than 1 is checked again on the next location
        // pick.
        final String today = DateUtils.getCurrentTime("yyyy-MM-dd");

        String showTime = SpUtils.getString("key_game_dialog_show_date", "");
        if (showTime.equals(today)) {
            return;
        }

        if (StringUtils.checkStrIsNull(siteId)) {
            return;
        }

        // Bound to DESTROY_VIEW, so a reply that arrives after the view is gone is dropped. An
        // unsuccessful response becomes an APIException and ends quietly in onError.
        JRequest.getJiaojiApi().diamondSupport(siteId)
                .compose(this.<BaseData<Integer>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<Integer>, Integer>() {
                    @Override
                    public Integer call(BaseData<Integer> baseData) {
                        if (!baseData.success) {
                            throw new APIException(baseData.stateCode, baseData.description);
                        }
                        return baseData.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Only a value of exactly 1 shows the dialog; null or any other number
                        // does nothing.
                        if (integer != null && integer == 1) {
                            new GameRoomCardDialog.Builder(activity).create().show();
                            SpUtils.putString("key_game_dialog_show_date", today);
                        }
                    }
                });
    }

    private void showRedPacketDialog() {
        // Two chained calls. The first must report success before the red packets for the current
        // site and coordinates are requested. An unsuccessful check or an empty packet list
        // becomes an error that onError swallows, so the dialog shows only when there is at least
        // one packet.
        JRequest.getJiaojiApi().isGotRedPackets()
                .compose(this.<BaseData>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .flatMap(new Func1<BaseData, Observable<BaseData<List<RedPacketData>>>>() {
                    @Override
                    public Observable<BaseData<List<RedPacketData>>> call(BaseData baseData) {
                        if (baseData.success) {
                            return JRequest.getJiaojiApi().getRedPackets(siteId, userLat, userLng);
                        } else {
                            return Observable.error(new APIException(baseData.stateCode, baseData.description));
                        }
                    }
                })
                .map(new Func1<BaseData<List<RedPacketData>>, List<RedPacketData>>() {
                    @Override
                    public List<RedPacketData> call(BaseData<List<RedPacketData>> listBaseData) {
                        if (ListUtils.isEmpty(listBaseData.data)) {
                            throw new APIException(listBaseData.stateCode, listBaseData.description);
                        }
                        return listBaseData.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<RedPacketData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<RedPacketData> redPackets) {
                        new RedPacketDialog.Builder(activity)
                                .setData(redPackets)
                                .create().show();
                    }
                });
    }


    @Override
    public void onTabSelect(int position) {
        // Switches the adapter to the tab's list and item type (1 for takeout, 2 for in-store),
        // then refetches page 1. The cached list stays on screen until the new page arrives.
        switch (position) {
            case 0:
                isDest = false;
                shopAdapter.setType(1);
                shopAdapter.setNewData(shopList);
                break;
            case 1:
                isDest = true;
                shopAdapter.setType(2);
                shopAdapter.setNewData(destList);
                break;
        }
        refreshShopList();
    }

    @Override
    public void onTabReselect(int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        // Entries with a route, including the sponsored ones added by inserAdsData, open through
        // the router and report a click with the tab's type. Entries without a route open
        // ShopActivity with the shop id and type 1 or 2.
        if (isDest) {
            ShopListData homeDest = destList.get(position);
            if (homeDest.route == null) {
                Intent selfIntent = new Intent(getContext(), ShopActivity.class);
                selfIntent.putExtra("shopId", homeDest.id);
                selfIntent.putExtra("type", 2);
                startActivity(selfIntent);

            } else {
                Routers.open(activity, homeDest.route, new JRouterCallback());
                updateTaobaoAdsCount(homeDest.id, 2);
            }
        } else {
            ShopListData shopListData = shopList.get(position);
            if (shopListData.route == null) {
                Intent selfIntent = new Intent(getContext(), ShopActivity.class);
                selfIntent.putExtra("shopId", shopListData.id);
                selfIntent.putExtra("type", 1);
                startActivity(selfIntent);
            } else {
                Routers.open(activity, shopListData.route, new JRouterCallback());
                updateTaobaoAdsCount(shopListData.id, 1);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // iv_delete removes the row from shopList and redraws. rl_dest_info toggles a row's
        // expanded state only when favorCount is above 2, so a count of 3 toggles and a count of 2
        // does not.
        switch (view.getId()) {
            case R.id.iv_delete:
                shopList.remove(position);
                shopAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_dest_info:
                if (shopList.size() == 0) {
                    return;
                }

                ShopListData shopListData = shopList.get(position);
                if (shopListData.favorCount > 2) {
                    shopListData.isExpand = !shopListData.isExpand;
                    // Redraws a single item. The zero change duration set in initHomeList makes
                    // the toggle show at once.
                    shopAdapter.notifyItemChanged(position + 1);
                }

                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Banner click handler. The position indexes bannerList, which loadHome fills and hands to
        // the banner, and a null route is ignored.
        if (!ListUtils.isEmpty(bannerList)) {
            String route = bannerList.get(position).route;
            if (route != null) {
                Routers.open(getContext(), route, new JRouterCallback());
            }
        }
    }

    /**
     * 快捷入口点击
     *
     * @param route
     */
    public void adItemClick(String route) {
        // A null route is ignored; otherwise the route opens through the router with the shared
        // callback.
        if (route != null) {
            Routers.open(activity, route, new JRouterCallback());
        }
    }

    /**
     * Load-more is reopened with the same page size of 20, because a short final page or a failed
     * one will have turned it off.
     */
    @Override
    public void onRefresh() {
        shopAdapter.openLoadMore(20, true);
        loadHome();
    }

    /**
     * page is incremented before the request (and stepped back if it fails), and the callbacks
     * read it to choose between replacing and appending. Which list loads follows the current tab.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        if (isDest) {
            getDestShopList();
        } else {
            getFavorShopList();
        }
    }

    /**
     * Loads the marquee text ads for the site. A missing or empty list becomes an error that hides
     * the marquee; otherwise the list is split into single ads, filtered and collected back into
     * one list.
     */
    private void getTextAds() {

        JRequest.getJiaojiApi()
                .getTextAds(siteId)
                .compose(this.<BaseData<List<TextAdsData>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<List<TextAdsData>>, List<TextAdsData>>() {
                    @Override
                    public List<TextAdsData> call(BaseData<List<TextAdsData>> listBaseData) {
                        if (ListUtils.isEmpty(listBaseData.data)) {
                            throw new APIException(listBaseData.stateCode, listBaseData.description);
                        }
                        return listBaseData.data;
                    }
                })
                .flatMap(new Func1<List<TextAdsData>, Observable<TextAdsData>>() {
                    @Override
                    public Observable<TextAdsData> call(List<TextAdsData> textAdsDatas) {
                        return Observable.from(textAdsDatas);
                    }
                })
                .filter(new Func1<TextAdsData, Boolean>() {
                    @Override
                    public Boolean call(TextAdsData textAdsData) {
                        // An ad is kept when either its title or its description has text, and
                        // dropped only when both are blank.
                        if (StringUtils.checkStrIsNull(textAdsData.title) && StringUtils.checkStrIsNull(textAdsData.description)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TextAdsData>>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext, so the marquee becomes visible only once
                        // its data has been set.
                        marqueeView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        marqueeView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<TextAdsData> textAdsDatas) {
                        marqueeFactory.setData(textAdsDatas);

                        // A single ad has nothing to flip to, so flipping stops. Two or more ads
                        // start it again.
                        if (textAdsDatas.size() == 1) {
                            marqueeView.stopFlipping();
                        } else {
                            marqueeView.startFlipping();

                        }
                    }
                });
    }

    private void getOrderInfo() {

        // Polls the current order. repeatWhen resubscribes to the request 10 minutes after each
        // completion, and bindToLifecycle ends the chain at the event paired with the one it
        // started in. Because it starts from onResume, each resume opens a fresh poll.
        JRequest.getJiaojiApi().getCurrentOrder()
                .repeatWhen(new Func1<Observable<? extends Void>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Void> observable) {
                        return observable.delay(10, TimeUnit.MINUTES);
                    }
                })
                .compose(this.<BaseData<HomeOrderInfoData>>bindToLifecycle())
                .map(new Func1<BaseData<HomeOrderInfoData>, HomeOrderInfoData>() {
                    @Override
                    public HomeOrderInfoData call(BaseData<HomeOrderInfoData> homeOrderInfoDataBaseData) {
                        // Takes only data and checks no success flag, so any reply with null data
                        // hides the status.
                        return homeOrderInfoDataBaseData.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeOrderInfoData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HomeOrderInfoData homeOrderInfoData) {
                        homeOrderData = homeOrderInfoData;
                        // null hides the order status bar. Otherwise its desc is shown, and a tap
                        // follows its route through onClick.
                        if (homeOrderData == null) {
                            tvOrderStatus.setVisibility(View.GONE);
                        } else {
                            tvOrderStatus.setVisibility(View.VISIBLE);
                            tvOrderStatus.setText(homeOrderInfoData.desc);
                        }
                    }
                });

    }

    private void initHeaderView() {

        // Inflates the banner header and binds this fragment to it, so the layout can reach
        // homeAdList and adItemClick. It keeps references to the banner, nav card, both nav rows
        // and the marquee.
        final View v = UIUtils.inflate(getContext(), R.layout.layout_home_banner);
        LayoutHomeBannerBinding binding = DataBindingUtil.bind(v);
        binding.setHome(this);
        banner = (HomeBanner) v.findViewById(R.id.banner);
        cvNav = (CardView) v.findViewById(R.id.cv_nav);
        navContainerFirstLevel = (LinearLayout) v.findViewById(R.id.nav_container_first_level);
        navContainerSecondLevel = (LinearLayout) v.findViewById(R.id.nav_container_second_level);
        marqueeView = (MarqueeView) v.findViewById(R.id.marqueeView);
        // Added as header 0, above the tab header that initShopTitleView adds at index 1.
        shopAdapter.addHeaderView(v, 0);
    }

    private void initShopTitleView() {
        final View v = UIUtils.inflate(getContext(), R.layout.layout_home_shop_title);
        SegmentTabLayout tabLayout = (SegmentTabLayout) v.findViewById(R.id.tab_layout);
        // Title order matters: index 0 is the takeout list and index 1 the in-store list, matching
        // the cases in onTabSelect.
        String[] titles = new String[]{"外卖推荐", "到店推荐"};
        tabLayout.setTabData(titles);
        tabLayout.setOnTabSelectListener(this);
        shopAdapter.addHeaderView(v, 1);
    }

    private void initHomeList() {
        // The adapter starts on shopList, the takeout tab. A load-more page size of 20 matches the
        // page size in both list requests and the >= 20 check that keeps load-more open.
        shopAdapter = new ShopListAdapter(getContext(), shopList);
        shopAdapter.openLoadMore(20, true);
        // Inflated against the list's parent for its layout params but not attached; the adapter
        // uses it as the load-more footer.
        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.layout_loading_more, (ViewGroup) rvList.getParent(), false);
        shopAdapter.setLoadingView(loadingView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL_LIST, UIUtils.dip2px(10), UIUtils.dip2px(10));
        rvList.addItemDecoration(divider);
        rvList.setAdapter(shopAdapter);
        // A zero change duration makes notifyItemChanged, used by the expand toggle, redraw
        // without a crossfade.
        rvList.getItemAnimator().setChangeDuration(0);
        // Title-bar scroll listener, given the list, the toolbar and a 200dp distance.
        rvList.addOnScrollListener(new TitleOnScrollListener(rvList, titleBarHome, UIUtils.dip2px(200)));

        shopAdapter.setOnRecyclerViewItemClickListener(this);
        shopAdapter.setOnRecyclerViewItemChildClickListener(this);
        shopAdapter.setOnLoadMoreListener(this);

        // The refresh spinner ends at the toolbar height, so it appears below the toolbar.
        refreshLayout.setProgressViewOffset(true, 0, UIUtils.getDimen(R.dimen.toolbar_height));
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent, R.color.red_btn_bg_pressed_color);
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadHome() {
        // Zips the carousel, nav and ad requests so the three header sections update together from
        // one HomeDataEntity. If any one request fails, the whole home shows the error view.
        Observable.zip(
                JRequest.getJiaojiApi().getCarousel(siteId, "1"),
                JRequest.getJiaojiApi().queryNav(siteId),
                JRequest.getJiaojiApi().adList(siteId),
                new Func3<BaseData<List<CarouselData>>, BaseData<List<HomeNavData>>, BaseData<List<HomeAdData>>, HomeDataEntity>() {
                    @Override
                    public HomeDataEntity call(BaseData<List<CarouselData>> carouselDatas, BaseData<List<HomeNavData>> homeNavDatas, BaseData<List<HomeAdData>> homeAdDatas) {
                        // A null entity results only when all three data fields are null. If any
                        // one is non-null, the entity is built and the others may still be null.
                        if (carouselDatas.data == null && homeNavDatas.data == null && homeAdDatas.data == null) {
                            return null;
                        } else {
                            return new HomeDataEntity(carouselDatas.data, homeNavDatas.data, homeAdDatas.data);
                        }
                    }
                })
                .compose(this.<HomeDataEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDataEntity>() {
                    @Override
                    public void onCompleted() {
                        onLoadComplete();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed("加载异常");
                    }

                    @Override
                    public void onNext(HomeDataEntity homeDataEntity) {
                        // A null carousel keeps the previous banner, and a non-null one replaces
                        // bannerList in place. Exceptions from the banner are caught so the nav
                        // and ads still update.
                        if (homeDataEntity.carouselDataList != null) {
                            bannerList.clear();
                            bannerList.addAll(homeDataEntity.carouselDataList);
                            try {
                                banner.setSource(bannerList).startScroll();
                                banner.setOnItemClickL(HomeFragment.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (cvNav != null) {
                            // An empty nav list hides the whole nav card instead of showing empty
                            // rows.
                            if (ListUtils.isEmpty(homeDataEntity.homeNavDataList)) {
                                cvNav.setVisibility(View.GONE);
                            } else {
                                cvNav.setVisibility(View.VISIBLE);
                                setHomeNav(homeDataEntity.homeNavDataList);
                            }
                        }
                        // homeAdList is refilled in place so bound views see the change.
                        // Exceptions here are caught and printed.
                        try {
                        homeAdList.clear();
                        homeAdList.addAll(homeDataEntity.homeAdDataList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        // These start right away, alongside the zipped header request, and do not wait for it.
        initAd(siteId);
        refreshShopList();
    }

    private void refreshShopList() {
        // Resets to page 1 and loads the list the current tab shows. The page 1 result replaces
        // that list instead of being appended to it.
        page = 1;
        if (isDest) {
            getDestShopList();
        } else {
            getFavorShopList();
        }
    }

    private void initAd(String siteId) {
        // Clears the stored splash ad first, so none stays stored when the site has no start-page
        // ad or the call fails. A returned ad is saved and passed to SplashView with its image URL
        // (server plus path) and its link.
        SpUtils.clearSp("adData");
        JRequest.getJiaojiApi().queryCurrentAdStartPage(siteId).enqueue(new RetrofitCallback<BaseData<AdData>>() {
            @Override
            public void onSuccess(Response<BaseData<AdData>> response) {
                AdData adData = response.body().data;
                if (adData != null) {
                    SpUtils.putBean("adData", adData);
                    SplashView.updateSplashData(HomeFragment.this.getActivity(), adData.iconServerUrl + adData.iconPathUrl, adData.url);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Loads one page of takeout shops (the current page, 20 per page) together with the site's
     * sponsored ads.
     */
    private void getFavorShopList() {

        // Both requests must finish before the page is built. A "0001" state code on either one
        // fails the whole zip, and onError then clears the current list (on page 1 only).
        Observable.zip(
                JRequest.getJiaojiApi().getTaobaoAds(siteId),
                JRequest.getJiaojiApi().listTakeoutShopV2(1, siteId, userLat, userLng,
                        0, 5,
                        page, 20, null, null,
                        null, null, "a0", null,
                        null, null, null,
                        null, null, null,
                        null, null, null),
                new Func2<BaseData<List<TaoAds>>, BaseData<List<ShopListData>>, ShopListDataEntity>() {
                    @Override
                    public ShopListDataEntity call(BaseData<List<TaoAds>> taoAdsResult, BaseData<List<ShopListData>> shopListResult) {
                        if (taoAdsResult.stateCode.equals("0001")){
                            throw new APIException(taoAdsResult.stateCode,taoAdsResult.description);
                        }
                        if (shopListResult.stateCode.equals("0001")){
                            throw new APIException(shopListResult.stateCode, shopListResult.description);
                        }
                        // Reaching this point means neither state code was "0001"; the entity
                        // carries the ad list and the page of shops.
                        if (taoAdsResult.data == null && shopListResult == null) {
                            return null;
                        } else {
                            return new ShopListDataEntity(taoAdsResult.data, shopListResult.data);
                        }
                    }
                })
                .compose(this.<ShopListDataEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Subscriber<ShopListDataEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed page 1 clears the list and stops the pull-to-refresh
                                // spinner. A failed later page keeps the shops already shown,
                                // steps page back to the last page loaded and ends the adapter's
                                // load-more state, or the loading footer stays up.
                                if (page == 1) {
                                    shopList.clear();
                                    shopAdapter.notifyDataSetChanged();
                                    refreshLayout.setRefreshing(false);
                                } else {
                                    page--;
                                    shopAdapter.notifyDataChangedAfterLoadMore(false);
                                }
                            }

                            @Override
                            public void onNext(ShopListDataEntity shopListDataEntity) {
                                // Sponsored entries are merged into the fetched page before it is
                                // stored; inserAdsData does this only when page is 1.
                                List<ShopListData> shopListData = shopListDataEntity.shopListDataList;
                                List<TaoAds> taoAdsList = shopListDataEntity.taoAdsList;
                                inserAdsData(page, shopListData, taoAdsList);

                                // Page 1 refills shopList in place, and a null or empty page
                                // leaves it empty.
                                if (page == 1) {
                                    shopList.clear();
                                    if (!ListUtils.isEmpty(shopListData)) {
                                        shopList.addAll(shopListData);
                                    }

                                } else {
                                    // A full page of 20 keeps load-more open, and anything less
                                    // ends it. For example, page 3 returning 12 shops appends them
                                    // and turns load-more off until onRefresh reopens it.
                                    if (shopListData.size() >= 20) {
                                        shopAdapter.notifyDataChangedAfterLoadMore(shopListData, true);
                                    } else {
                                        shopAdapter.notifyDataChangedAfterLoadMore(shopListData, false);
                                    }
                                }
                                // Redraws in both cases, which covers the in-place refill on page
                                // 1.
                                shopAdapter.notifyDataSetChanged();
                            }
                        }
                );
    }

    /**
     * Same flow as getFavorShopList for in-store shops. It calls listDestShopV2, passing "b0"
     * where the takeout call passes "a0", with page size 20, and keeps the results in destList.
     */
    private void getDestShopList() {
        Observable.zip(
                JRequest.getJiaojiApi().getTaobaoAds(siteId),
                //列出到店商家
                JRequest.getJiaojiApi().listDestShopV2(1, siteId, userLat, userLng,
                        0, 5,
                        page, 20, null, null,
                        null, null, "b0", null,
                        null, null, null,
                        null, null, null,
                        null, null, null),
                new Func2<BaseData<List<TaoAds>>, BaseData<List<ShopListData>>, ShopListDataEntity>() {
                    @Override
                    public ShopListDataEntity call(BaseData<List<TaoAds>> taoAdsResult, BaseData<List<ShopListData>> shopListResult) {
                        if (taoAdsResult.stateCode.equals("0001")){
                            throw new APIException(taoAdsResult.stateCode,taoAdsResult.description);
                        }
                        if (shopListResult.stateCode.equals("0001")){
                            throw new APIException(shopListResult.stateCode, shopListResult.description);
                        }
                        if (taoAdsResult.data == null && shopListResult == null) {
                            return null;
                        } else {
                            return new ShopListDataEntity(taoAdsResult.data, shopListResult.data);
                        }
                    }
                })
                .compose(this.<ShopListDataEntity>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShopListDataEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rule as the takeout list: only a failed page 1 clears destList.
                        if (page == 1) {
                            destList.clear();
                            shopAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);
                        } else {
                            page--;
                            shopAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    @Override
                    public void onNext(ShopListDataEntity shopListDataEntity) {

                        List<ShopListData> shopListData = shopListDataEntity.shopListDataList;
                        List<TaoAds> taoAdsList = shopListDataEntity.taoAdsList;
                        inserAdsData(page, shopListData, taoAdsList);

                        // Page 1 refills destList. Later pages go through the adapter's load-more
                        // call, which receives only the new page.
                        if (page == 1) {
                            destList.clear();
                            if (!ListUtils.isEmpty(shopListData)) {
                                destList.addAll(shopListData);
                            }
                        } else {
                            if (shopListData.size() >= 20) {
                                shopAdapter.notifyDataChangedAfterLoadMore(shopListData, true);
                            } else {
                                shopAdapter.notifyDataChangedAfterLoadMore(shopListData, false);
                            }
                        }
                        shopAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void initMarqueeView() {

        // Needs marqueeView, which initHeaderView looks up. The factory builds the marquee rows
        // from TextAdsData, and flipping starts before any data arrives.
        marqueeFactory = new MarqueeViewFactory(App.getContext());
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
        marqueeFactory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<LinearLayout, TextAdsData>() {
            @Override
            public void onItemClickListener(MarqueeFactory.ViewHolder<LinearLayout, TextAdsData> holder) {
                // A tap on a marquee row opens that ad's route when it has one.
                final String route = holder.data.route;
                Log.e("sss", "dd" + route);
                if (route != null) {
                    Routers.open(getContext(), route, new JRouterCallback());
                }
            }
        });

    }


    private void setHomeNav(final List<HomeNavData> navDataList) {
        // Builds the first nav row from a copy of the list and stores each entry's index in
        // currentPosition. The container is emptied first and items are added in order, so that
        // index equals the child index that checkNavSelect walks.
        navContainerFirstLevel.removeAllViews();
        final List<HomeNavData> navFirstLevelDatas = new ArrayList<>();
        final List<HomeNavData> navSecondLevelList = new ArrayList<>();
        navFirstLevelDatas.addAll(navDataList);
        for (int i = 0; i < navFirstLevelDatas.size(); i++) {
            final HomeNavData navFirstLevelData = navFirstLevelDatas.get(i);
            navFirstLevelData.currentPosition = i;
            RelativeLayout navItemView = (RelativeLayout) LayoutInflater.from(App.getContext()).inflate(R.layout.item_home_nav, navContainerFirstLevel, false);
            ImageView iv_nav_pic = (ImageView) navItemView.findViewById(R.id.iv_nav_pic);
            TextView tv_nav_name = (TextView) navItemView.findViewById(R.id.tv_nav_name);

            // The image URL is the server part joined with the path part, with a circular
            // placeholder image.
            String picUrl = navFirstLevelData.imgServerUrl + navFirstLevelData.imgPathUrl;
            UIUtils.setFullImage(picUrl, iv_nav_pic, R.drawable.icon_circular);
            tv_nav_name.setText(navFirstLevelData.name);
            navContainerFirstLevel.addView(navItemView);

            navItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果routes为空就直接点击进入跳转页
                    if (ListUtils.isEmpty(navFirstLevelData.indexDataVOs)) {
                        if (navFirstLevelData.route != null) {
                            Routers.open(getContext(), navFirstLevelData.route, new JRouterCallback());
                        }
                        return;
                    }

                    // Marks the tapped entry, then refills the shared navSecondLevelList with its
                    // sub-entries and draws them as the second row.
                    checkNavSelect(navFirstLevelData.currentPosition);
                    navSecondLevelList.clear();
                    navSecondLevelList.addAll(navFirstLevelData.indexDataVOs);
                    showSecondNav(navSecondLevelList);

                }
            });
        }
        //首次进入时默认选中第一个导航并渲染对应的分类
        if (navFirstLevelDatas.size() > 0 && navFirstLevelDatas.get(0).indexDataVOs != null && navFirstLevelDatas.get(0).indexDataVOs.size() > 0) {
            checkNavSelect(0);
            showSecondNav(navFirstLevelDatas.get(0).indexDataVOs);
        } else {
            // When the first entry has no sub-entries, any second row left from an earlier load is
            // cleared.
            navContainerSecondLevel.removeAllViews();
        }
    }

    private void showSecondNav(final List<HomeNavData> navSecondLevelDatas) {
        // Replaces the whole second row with one view per entry. Each tap opens that entry's
        // route, and a null route does nothing.
        navContainerSecondLevel.removeAllViews();
        for (int i = 0; i < navSecondLevelDatas.size(); i++) {
            final HomeNavData navShopSecondLevelData = navSecondLevelDatas.get(i);
            RelativeLayout navItemView = (RelativeLayout) LayoutInflater.from(App.getContext()).inflate(R.layout.item_home_nav, navContainerSecondLevel, false);
            ImageView iv_nav_pic = (ImageView) navItemView.findViewById(R.id.iv_nav_pic);
            TextView tv_nav_name = (TextView) navItemView.findViewById(R.id.tv_nav_name);

            String picUrl = navShopSecondLevelData.imgServerUrl + navShopSecondLevelData.imgPathUrl;
            UIUtils.setFullImage(picUrl, iv_nav_pic, R.drawable.icon_circular);
            tv_nav_name.setText(navShopSecondLevelData.name);
            navContainerSecondLevel.addView(navItemView);

            navItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (navShopSecondLevelData.route != null) {
                        Routers.open(getContext(), navShopSecondLevelData.route, new JRouterCallback());
                    }
                }
            });
        }

    }

    private void checkNavSelect(int position) {
        // Shows the selection marker only on the child at position. For example, position 2 of 4
        // shows child 2 and hides 0, 1 and 3, and a position past the last child hides all of
        // them.
        for (int i = 0; i < navContainerFirstLevel.getChildCount(); i++) {
            RelativeLayout child = (RelativeLayout) navContainerFirstLevel.getChildAt(i);
            View iv_select = child.findViewById(R.id.iv_select);
            if (i == position) {
                iv_select.setVisibility(View.VISIBLE);
            } else {
                iv_select.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.tv_address, R.id.iv_qr_code, R.id.tv_order_status, R.id.iv_search})
    public void onClick(View view) {
        // Toolbar taps. The address opens location selection, the QR icon asks the host activity
        // to scan, the order status follows the polled order's route, and search opens only once a
        // site is known.
        switch (view.getId()) {
            case R.id.tv_address:
                startActivity(new Intent(getContext(), LocSelectActivity.class));
                break;
            case R.id.iv_qr_code:
                activity.scanQrCode();
                break;
            case R.id.tv_order_status:
                if (homeOrderData == null) {
                    return;
                }
                if (homeOrderData.route == null) {
                    return;
                }
                Routers.open(getContext(), homeOrderData.route, new JRouterCallback());
                break;
            case R.id.iv_search:
                if (!StringUtils.checkStrIsNull(siteId)) {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("siteId", siteId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }


    }

    private void getVirtualSite() {
        // Fetches a fallback site when the location has none and takes its coordinates and id in
        // place of the located ones; the address stays. A failure only shows the message as a
        // toast.
        JRequest.getJiaojiApi().getVirtualSite().enqueue(new RetrofitCallback<BaseData<SiteEntity>>() {
            @Override
            public void onSuccess(Response<BaseData<SiteEntity>> response) {
                userLat = response.body().data.lat;
                userLng = response.body().data.lng;
                siteId = response.body().data.id;

                // Runs with the virtual site's id and coordinates, which were just set.
                loadHome();

                UserLocData userLocData = new UserLocData();
                userLocData.userLat = userLat;
                userLocData.userLng = userLng;
                userLocData.address = address;
                userLocData.siteId = siteId;
                // Posted on the event bus so UserLocData subscribers get the new site, and saved
                // under "userLocData".
                BusUtils.postEvent(userLocData);
                SpUtils.putBean("userLocData", userLocData);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Mixes up to two sponsored entries into page 1 of a fetched shop list; shopList here is the
     * parameter, not the field. Other pages, and ad lists of other sizes, are left unchanged. Each
     * ad becomes a ShopListData holding only its route, image server, image path and id, so a
     * click on it takes the route branch in onItemClick.
     */
    private void inserAdsData(int index, List<ShopListData> shopList, List<TaoAds> listTaoObj) {

        if (index == 1) {
            // With 14 or more shops, the first ad goes to index 3 and the second to index 14. For
            // example, 20 shops and 2 ads: the first insert makes 21 entries, then the second
            // lands at 14, giving 22.
            if (shopList.size() >= 14) {

                if (listTaoObj.size() != 0) {
                    if (listTaoObj.size() == 1) {
                        ShopListData mshopListTao = new ShopListData();
                        mshopListTao.route = listTaoObj.get(0).route;
                        mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                        mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                        mshopListTao.id = listTaoObj.get(0).id;
                        shopList.add(3, mshopListTao);

                    } else if (listTaoObj.size() == 2) {
                        ShopListData mshopListTao = new ShopListData();
                        mshopListTao.route = listTaoObj.get(0).route;
                        mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                        mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                        mshopListTao.id = listTaoObj.get(0).id;
                        shopList.add(3, mshopListTao);
                        ShopListData mshopListTaos = new ShopListData();
                        mshopListTaos.route = listTaoObj.get(1).route;
                        mshopListTaos.taoImagePathUrl = listTaoObj.get(1).imgPathUrl;
                        mshopListTaos.taoImageServerUrl = listTaoObj.get(1).imgServerUrl;
                        mshopListTaos.id = listTaoObj.get(1).id;
                        shopList.add(14, mshopListTaos);
                    }
                }

            } else if (shopList.size() < 14 && shopList.size() >= 3) {

                if (listTaoObj.size() == 1) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(3, mshopListTao);

                } else if (listTaoObj.size() == 2) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(3, mshopListTao);
                    ShopListData mshopListTaos = new ShopListData();
                    mshopListTaos.route = listTaoObj.get(1).route;
                    mshopListTaos.taoImagePathUrl = listTaoObj.get(1).imgPathUrl;
                    mshopListTaos.taoImageServerUrl = listTaoObj.get(1).imgServerUrl;
                    mshopListTaos.id = listTaoObj.get(1).id;
                    shopList.add(mshopListTaos);


                }

            } else if (shopList.size() >= 3) {

                if (listTaoObj.size() == 1) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(mshopListTao);

                } else if (listTaoObj.size() == 2) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(mshopListTao);
                    ShopListData mshopListTaos = new ShopListData();
                    mshopListTaos.route = listTaoObj.get(1).route;
                    mshopListTaos.taoImagePathUrl = listTaoObj.get(1).imgPathUrl;
                    mshopListTaos.taoImageServerUrl = listTaoObj.get(1).imgServerUrl;
                    mshopListTaos.id = listTaoObj.get(1).id;
                    shopList.add(mshopListTaos);

                }

            } else if (shopList.size() < 3) {

                if (listTaoObj.size() == 1) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(mshopListTao);

                } else if (listTaoObj.size() == 2) {
                    ShopListData mshopListTao = new ShopListData();
                    mshopListTao.route = listTaoObj.get(0).route;
                    mshopListTao.taoImagePathUrl = listTaoObj.get(0).imgPathUrl;
                    mshopListTao.taoImageServerUrl = listTaoObj.get(0).imgServerUrl;
                    mshopListTao.id = listTaoObj.get(0).id;
                    shopList.add(mshopListTao);
                    ShopListData mshopListTaos = new ShopListData();
                    mshopListTaos.route = listTaoObj.get(1).route;
                    mshopListTaos.taoImagePathUrl = listTaoObj.get(1).imgPathUrl;
                    mshopListTaos.taoImageServerUrl = listTaoObj.get(1).imgServerUrl;
                    mshopListTaos.id = listTaoObj.get(1).id;
                    shopList.add(mshopListTaos);
                }

            }
        }
    }


    /**
     * Reports a tap on a routed entry with its id and tab type (1 or 2). The reply and any error
     * are ignored.
     */
    private void updateTaobaoAdsCount(String id,int type) {
        JRequest.getJiaojiApi().updateTaobaoAdsCount(id,type).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {

            }

            @Override
            public void onError(String error) {

            }

        });
    }

}
