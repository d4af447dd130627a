/*
 * Shows one type of the user's orders as a paged list, with pull-to-refresh and load-more, and
 * runs the per-order actions: pay, cancel, refund, delete, confirm receipt, comment, order again
 * and claiming a game reward. Each fresh load goes through autoRefresh or the pull listener, which
 * reset currentPage to 1 before getListOrder. Load-more raises currentPage first, and
 * getListOrder's callbacks read it to choose between replacing orderDatas and appending a page.
 * Actions that change an order's state on the server reload from page 1 when they succeed.
 * Order-again and the related dialogs rewrite one shop's rows in the local greenDAO cart table
 * before opening that shop.
 */
package com.app.jiaoji.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.order.GoodsEntity;
import com.app.jiaoji.bean.order.OrderDataEntity;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.bean.user.GameDiamondVO;
import com.app.jiaoji.event.HomeTabEvent;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.CommentEditActivity;
import com.app.jiaoji.ui.activity.OrderDetActivity;
import com.app.jiaoji.ui.activity.OrderManageActivity;
import com.app.jiaoji.ui.activity.PayActivity;
import com.app.jiaoji.ui.activity.ShopActivity;
import com.app.jiaoji.ui.adapter.OrderAdapter;
import com.app.jiaoji.ui.fragment.base.LazyFragment;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.IntentUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Needs initView to have run before autoRefresh or getListOrder, because both use rvOrder,
 * refreshLayout and orderListAdapter, which are only set there.
 */
public class OrderManageFragment extends LazyFragment {

    /**
     * Bundle key under which newInstance stores the order type and onCreate reads it back.
     */
    private static final String ORDER_TYPE = "type";

    RecyclerView rvOrder;
    SwipeRefreshLayout refreshLayout;

    /**
     * Order type from the arguments (0 if none were set). It is sent as the list query filter, and
     * a value of OrderManageActivity.TYPE_QUICK_PAY switches the pay type to 302 and the comment
     * type to 2.
     */
    private int currentOrderType;
    /**
     * 1-based page index. Every refresh path sets it back to 1, and each load-more request first
     * adds one, so the requests go 1, 2, 3 and so on. The callbacks treat page 1 as a replacement
     * of the list and any later page as an append.
     */
    private int currentPage = 1;
    private OrderAdapter orderListAdapter;
    private List<OrderDataEntity> orderDatas = new ArrayList<>();
    /**
     * Server code for the chosen refund reason, 2, 3 or 4. The refund dialog sets it and reads it
     * again when the user confirms.
     */
    private int refundReason;//退款原因
    /**
     * Text of the chosen cancel reason, sent as-is to cancelOrder when the cancel dialog is
     * confirmed.
     */
    private String cancelReason;
    /**
     * Reused buffer for the goods of an order-again request. orderAgain clears it each time before
     * filling it.
     */
    private List<SubOrderData.GoodsEntity> orderAgainGoodsList = new ArrayList<>();
    /**
     * Cart table access, fetched once in onCreate and used by every cart read and write in this
     * fragment.
     */
    private CartGoodsEntityDao cartGoodsEntityDao;

    /**
     * Factory that puts the order type into the arguments, so onCreate can read it back after the
     * fragment is recreated.
     */
    public static OrderManageFragment newInstance(int currentOrderType) {
        OrderManageFragment fragment = new OrderManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, currentOrderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so the two @Subscribe methods
        // receive events for the whole fragment lifetime.
        BusUtils.register(this);
        if (getArguments() != null) {
            currentOrderType = getArguments().getInt(ORDER_TYPE);
        }
        // The DAO must be ready before orderAgain or the goods error dialog write to the cart.
        cartGoodsEntityDao = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_order_manage;
    }

    @Override
    public void loadData() {
        autoRefresh();
    }

    @Subscribe
    public void onTabSelect(HomeTabEvent event) {
        // Only a HomeTabEvent whose position is 3 reloads the list. Any other tab position is
        // ignored.
        if (event.position == 3) {
            autoRefresh();
        }
    }

    @Subscribe
    public void refreshList(RefreshOrderListEvent event) {
        autoRefresh();
    }

    /**
     * Scrolls back to the top and reopens load-more with a page size of 20, matching the size
     * check in getListOrder. It shows the spinner itself, because this path does not come from a
     * pull gesture, then resets to page 1 and requests the list.
     */
    private void autoRefresh() {
        rvOrder.scrollToPosition(0);
        orderListAdapter.openLoadMore(20, true);
        refreshLayout.setRefreshing(true);
        currentPage = 1;
        getListOrder();
    }

    @Override
    public void initView(View view) {
        rvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.red_btn_bg_pressed_color);
        // The click handlers below look up rows with orderDatas.get(position), so orderDatas must
        // stay in the same order the adapter shows.
        orderListAdapter = new OrderAdapter(orderDatas);
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOrder.setAdapter(orderListAdapter);

        // Both helper views are inflated against the list's parent with attachToRoot false, which
        // gives them layout params without adding them. The adapter shows them itself.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_order,
                (ViewGroup) rvOrder.getParent(), false);
        orderListAdapter.setEmptyView(emptyView);

        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.layout_loading_more,
                (ViewGroup) rvOrder.getParent(), false);
        orderListAdapter.setLoadingView(loadingView);

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                orderListAdapter.openLoadMore(20, true);
                currentPage = 1;
                getListOrder();
            }
        });

        //上拉加载
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, so the callbacks see the new number and
                // append. For example, after page 1 the first load-more asks for page 2.
                currentPage = currentPage + 1;
                getListOrder();
            }
        });
        orderListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter
                .OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                OrderDataEntity entity = orderDatas.get(position);
                // Orders with goodOwnType 5 do not open the detail screen. Any other type opens it
                // with the order id.
                if (entity != null && entity.goodOwnType != 5) {
                    Intent intent = new Intent(getContext(), OrderDetActivity.class);
                    intent.putExtra("orderId", entity.id);
                    getActivity().startActivity(intent);
                }
            }
        });

        orderListAdapter.setOnRecyclerViewItemChildClickListener(
                new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        final OrderDataEntity entity = orderDatas.get(position);
                        switch (view.getId()) {
                            case R.id.iv_shop:
                            case R.id.tv_shop:
                            case R.id.tv_order_time:
                                Intent intent = new Intent();
                                // Only goodOwnType 2 or 5 links to the shop screen. For other
                                // types these three views do nothing.
                                if (entity.goodOwnType == 2 || entity.goodOwnType == 5) {
                                    intent.setClass(getContext(), ShopActivity.class);
                                    intent.putExtra("shopId", entity.goodOwnId);
                                    startActivity(intent);
                                }
                                break;
                            case R.id.btn_pay:
                                intent = new Intent(getContext(), PayActivity.class);
                                intent.putExtra("data", orderDatas.get(position).id);
                                // The pay type is 302 for the quick-pay list and 301 otherwise.
                                // isRunOrder is true only when goodOwnType is 3.
                                intent.putExtra("type", currentOrderType == OrderManageActivity.TYPE_QUICK_PAY ? 302 : 301);
                                intent.putExtra("isRunOrder", entity.goodOwnType == 3);
                                startActivity(intent);
                                break;
                            case R.id.btn_cancel:
                                showCancelDialog(entity);
                                break;
                            case R.id.iv_delete:
                                showDeleteDialog(entity.id, position);
                                break;
                            case R.id.btn_refund:
                                showRefundDialog(entity);
                                break;
                            case R.id.btn_confirm:
                                confirmReceive(entity.id);
                                break;
                            case R.id.btn_order_again:
                                // Order again runs only for goodOwnType 2, the same owner type
                                // that addCart later writes into the cart rows.
                                if (entity.goodOwnType == 2) {
                                    orderAgain(entity);
                                }
                                break;
                            case R.id.btn_comment:
                                Intent cIntent = new Intent(getContext(), CommentEditActivity.class);
                                cIntent.putExtra("orderId", entity.id);
                                // The comment type is 2 on the quick-pay list and 1 on any other
                                // list.
                                cIntent.putExtra("commentType", currentOrderType == OrderManageActivity.TYPE_QUICK_PAY ? 2 : 1);
                                startActivity(cIntent);
                                break;
                            case R.id.btn_get_room_card:
                                showGetRoomCardDialog(entity);
                                break;
                        }
                    }
                });
    }

    /**
     * 显示领取房卡对话框
     */
    private void showGetRoomCardDialog(final OrderDataEntity dataEntity) {
        // Does nothing once the host activity is gone or finishing, because a dialog needs a live
        // activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Two calls run in sequence: first the server is asked whether this order may claim the
        // reward, and only if it may is the user's stored game id fetched. bindUntilEvent ends the
        // chain when the view is destroyed, so no callback runs against a dead view.
        JRequest.getJiaojiApi().isCanReceive(dataEntity.id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .flatMap(new Func1<BaseData, Observable<BaseData<String>>>() {
                    @Override
                    public Observable<BaseData<String>> call(BaseData data) {
                        if (data.success) {
                            return JRequest.getJiaojiApi().userGameId();
                        } else {
                            // Throwing here skips the game id call and sends the server's state
                            // code and description to onError as an APIException.
                            throw new APIException(data.stateCode, data.description);
                        }
                    }
                }).map(new Func1<BaseData<String>, String>() {
            @Override
            public String call(BaseData<String> data) {
                // A failed or null game id lookup still opens the input dialog, just with an empty
                // prefill.
                if (!data.success) {
                    return "";
                }
                if (data.data == null) {
                    return "";
                }
                return data.data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                        // Only a refusal from the eligibility check (an APIException) shows the
                        // server's message and reloads the list. Other errors only close the
                        // progress dialog.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            autoRefresh();
                        }
                    }

                    @Override
                    public void onNext(final String gameId) {
                        // The fetched id is the prefilled input. The user can edit it before
                        // submitting, and it uses a phone-style keyboard.
                        new MaterialDialog.Builder(getActivity())
                                .title("输入游戏ID领取一枚钻石")
                                .content("如不领取可将此奖励分享到微信")
                                .inputType(InputType.TYPE_CLASS_PHONE)
                                .input("请输入6位游戏ID", gameId, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        String gid = input.toString().trim();
                                        // When StringUtils.checkStrIsNull reports the trimmed
                                        // input, no request is made and a toast asks for the id
                                        // again.
                                        if (StringUtils.checkStrIsNull(gid)) {
                                            Toast.makeText(getActivity(), "请输入6位游戏ID",
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            getDiamond(gid, dataEntity.id);
                                        }
                                    }
                                })
                                .positiveText("立即领取")
                                .neutralText("分享微信")
                                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The share button hands the order id to showShareDialog
                                        // instead of claiming the reward.
                                        showShareDialog(dataEntity.id, 5);
                                    }
                                })
                                .negativeText("取消")
                                .show();
                    }
                });
    }

    /**
     * 获取钻石
     */
    private void getDiamond(String gameId, String orderId) {
        // Builds the request body from the typed game id and the order the reward belongs to.
        GameDiamondVO vo = new GameDiamondVO()
                .setGameId(gameId)
                .setOrderId(orderId);
        JRequest.getJiaojiApi().obtainDiamond(vo)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or server failure closes the progress dialog and says so.
                        dismissPdialog();
                        Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData data) {
                        // The reply can arrive after the fragment has left its activity, so the
                        // result dialog is only built while one is attached.
                        if (getActivity() != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage(data.description);
                            // On success the list reloads at once, so the order's reward state is
                            // refreshed, and the dialog offers to open the game. On failure it
                            // only shows the server's description with a single OK button.
                            if (data.success) {
                                autoRefresh();
                                builder.setPositiveButton("打开游戏", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                IntentUtils.jinyunGame();
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            } else {
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                            builder.show();
                        }
                    }
                });
    }

    /**
     * 再来一单
     */
    private void orderAgain(final OrderDataEntity orderDataEntity) {
        // The progress dialog opens before the goods are filtered, so each exit path below (empty
        // list, success, busy, error) closes it again.
        showPdialog();
        orderAgainGoodsList.clear();
        for (GoodsEntity entity : orderDataEntity.goods) {
            // Only goods whose goodFavorType is exactly "0" are copied, and their goodPrice goes
            // into goodPriceDiscount. For example, an order with three goods, one of which has
            // type "1", sends two goods. If none match, a toast is shown and the method returns.
            if (entity.goodFavorType != null && entity.goodFavorType.equals("0")) {
                SubOrderData.GoodsEntity goodsEntity = new SubOrderData.GoodsEntity();
                goodsEntity.goodId = entity.goodId;
                goodsEntity.goodCount = entity.goodCount;
                goodsEntity.goodPriceDiscount = entity.goodPrice;
                orderAgainGoodsList.add(goodsEntity);
            }
        }
        if (ListUtils.isEmpty(orderAgainGoodsList)) {
            Toast.makeText(App.getContext(), "该订单不支持再来一单", Toast.LENGTH_SHORT).show();
            dismissPdialog();
            return;
        }
        SubOrderData data = new SubOrderData();
        data.goods = orderAgainGoodsList;
        // The server checks the copied goods. On success the shop's cart is replaced with the
        // returned goods and the shop opens expanded. A busy reply instead lists the goods that
        // cannot be bought, and the user decides there.
        JRequest.getJiaojiApi().checkOrder(data).enqueue(new RetrofitCallback<BaseData<ArrayList<GoodDataEntity>>>() {
            @Override
            public void onSuccess(final Response<BaseData<ArrayList<GoodDataEntity>>> response) {
                dismissPdialog();
                addCart(orderDataEntity.goodOwnId, orderDataEntity.goodOwnName, response.body().data);
                Intent intent = new Intent(getContext(), ShopActivity.class);
                intent.putExtra("shopId", orderDataEntity.goodOwnId);
                intent.putExtra("expand", true);
                startActivity(intent);
            }

            @Override
            public void onSysBusy(final Response<BaseData<ArrayList<GoodDataEntity>>> response) {
                dismissPdialog();
                showGoodsErrorDialog(orderDataEntity.goodOwnId, orderDataEntity.goodOwnName, response.body().data);
            }

            @Override
            public void onError(String message) {
                dismissPdialog();
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The message lists only the entries that have a reason. For example, goods A with reason
     * "sold out" and goods B with no reason give the single line "A - sold out". Entering the shop
     * fills the cart exactly as the success path does.
     */
    private void showGoodsErrorDialog(final String shopId, final String shopName, final
    ArrayList<GoodDataEntity> data) {
        StringBuilder builder = new StringBuilder();
        builder.append("您还可以购买其他商品\n\n");
        for (int i = 0; i < data.size(); i++) {
            GoodDataEntity entity = data.get(i);
            if (!StringUtils.checkStrIsNull(entity.reason)) {
                builder.append(entity.name).append(" - ").append(entity.reason).append("\n");
            }
        }

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("以下商品无法购买")
                .setMessage(builder.toString())
                .setPositiveButton("进入店铺",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                addCart(shopId, shopName, data);
                                Intent intent = new Intent(getContext(), ShopActivity.class);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("expand", true);
                                startActivity(intent);
                            }
                        }
                )
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }
                ).show();
        // The message view only exists after show(), so its text size (14 sp) is set afterwards.
        // The null check covers a dialog layout that has no message view.
        TextView message = (TextView) alertDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(14);
        }
    }

    /**
     * Every cart row whose owner id equals shopId is removed first, so the cart ends up holding
     * only goods returned by this check. Only goods with isDel 0 and status 1 are written back.
     * For example, returned goods with statuses 1, 1 and 0 give two cart rows.
     */
    private void addCart(String shopId, String shopName, ArrayList<GoodDataEntity> data) {
        // 插之前先删除
        deleteCart(shopId);
        // 再插入
        for (GoodDataEntity entity : data) {
            if (entity.isDel == 0 && entity.status == 1) {
                updateCartGoods(shopName, entity);
            }
        }
    }

    /**
     * @param shopName   店铺名
     * @param goodsEntry 商品
     */
    public void updateCartGoods(String shopName, GoodDataEntity goodsEntry) {
        // Maps one checked goods entry to a cart row. The row's owner id comes from
        // goodsEntry.shopId, while the shop name comes from the caller.
        CartGoodsEntity entity = new CartGoodsEntity();
        entity.setKey(null);
        entity.setGoodOwnId(goodsEntry.shopId);
        entity.setGoodOwnName(shopName);
        // Owner type is fixed at 2, the only order type for which order-again runs.
        entity.setGoodOwnType(2);
        entity.setGoodId(goodsEntry.id);
        entity.setGoodName(goodsEntry.name);
        entity.setGoodType(StringUtils.parseInt(goodsEntry.type));
        entity.setGoodCount(goodsEntry.count);
        // The icon URL is the server prefix and the path joined with no separator added.
        entity.setIconUrl(goodsEntry.iconServerUrl + goodsEntry.iconPathUrl);
        entity.setPrice(StringUtils.parseDouble(goodsEntry.price));
        entity.setDiscountPrice(StringUtils.parseDouble(goodsEntry.priceDiscount));
        entity.setCountRemain(goodsEntry.countRemain);
        entity.setOrderLimit(goodsEntry.maxCountOrder);
        entity.setIsSupportZero(goodsEntry.isSupportZero);
        // The lookup matches on goodId alone, so a row with the same goodId under another owner id
        // is also found. unique() expects at most one row per goodId.
        CartGoodsEntity cartGoods = cartGoodsEntityDao.queryBuilder()
                .where(CartGoodsEntityDao.Properties.GoodId.eq(goodsEntry.id))
                .build().unique();
        // A count of 0 deletes any existing row. A positive count inserts the new row, or on an
        // existing row changes only the count and keeps its other fields. When this is called from
        // addCart, rows with the passed shop id are already gone, so a match can only be a row
        // stored under another owner id.
        if (goodsEntry.count == 0) {
            if (cartGoods != null) {
                cartGoodsEntityDao.deleteByKey(cartGoods.getKey());
            }
        } else {
            if (cartGoods == null) {
                cartGoodsEntityDao.insert(entity);
            } else {
                cartGoods.setGoodCount(goodsEntry.count);
                cartGoodsEntityDao.update(cartGoods);
            }
        }
    }

    private void deleteCart(String goodOwnId) {
        // Loads every cart row for the owner id and deletes them one at a time by key. An empty
        // result deletes nothing.
        List<CartGoodsEntity> list = cartGoodsEntityDao.queryBuilder().where(CartGoodsEntityDao.Properties.GoodOwnId.eq(goodOwnId)).list();
        for (int i = 0; i < list.size(); i++) {
            cartGoodsEntityDao.deleteByKey(list.get(i).getKey());
        }
    }

    private void getListOrder() {
        // One page of the current order type. The callbacks read currentPage when the reply
        // arrives, not when the request was sent.
        JRequest.getJiaojiApi().queryOrderByGoodOwnType(currentOrderType, currentPage)
                .enqueue(new RetrofitCallback<BaseData<List<OrderDataEntity>>>() {
                    @Override
                    public void onSuccess(Response<BaseData<List<OrderDataEntity>>> response) {
                        if (response.body().data != null) {
                            // Page 1 replaces the whole list and stops the spinner.
                            if (currentPage == 1) {
                                orderDatas.clear();
                                refreshLayout.setRefreshing(false);
                                orderDatas.addAll(response.body().data);
                                orderListAdapter.notifyDataSetChanged();
                            } else {
                                // A full page of 20 or more keeps load-more open. A shorter page
                                // appends and closes it. For example, page 3 returning 12 orders
                                // adds them and stops further paging.
                                if (response.body().data.size() >= 20) {
                                    orderListAdapter.notifyDataChangedAfterLoadMore(response.body().data, true);
                                } else {
                                    orderListAdapter.notifyDataChangedAfterLoadMore(response.body().data, false);
                                }
                            }
                        } else {
                            // A null page 1 empties the list and shows the empty view. A null
                            // later page only closes load-more.
                            if (currentPage == 1) {
                                orderDatas.clear();
                                refreshLayout.setRefreshing(false);
                            } else {
                                orderListAdapter.notifyDataChangedAfterLoadMore(false);
                            }
                            orderListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onSysBusy(Response<BaseData<List<OrderDataEntity>>> response) {
                        // A busy reply is handled like a null page: page 1 empties the list, a
                        // later page closes load-more.
                        if (currentPage == 1) {
                            orderDatas.clear();
                            refreshLayout.setRefreshing(false);
                        } else {
                            orderListAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        orderListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        // Errors are handled the same way with no message shown, so a failed first
                        // load leaves the empty view.
                        if (currentPage == 1) {
                            orderDatas.clear();
                            refreshLayout.setRefreshing(false);
                        } else {
                            orderListAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                        orderListAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showDeleteDialog(final String orderId, final int position) {
        // The order is deleted on the server only after the user confirms. Cancel just closes the
        // dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除后的订单将无法恢复，是否删除？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(orderId, position);
                    }
                }).show();
    }

    private void showRefundDialog(final OrderDataEntity dataEntity) {
        // Set before showing because item 0 is preselected and the list listener runs only when
        // the user taps. Confirming without a tap therefore sends 2.
        refundReason = 2;
        new AlertDialog.Builder(getActivity())
                .setTitle("申请退款")
                .setSingleChoiceItems(new String[]{"配送超时", "货品不正确", "其他原因"}, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Maps the list index to a server code: 0 gives 2, 1 gives 3, 2
                                // gives 4. Any other index gives 0.
                                switch (which) {
                                    case 0:
                                        refundReason = 2;
                                        break;
                                    case 1:
                                        refundReason = 3;
                                        break;
                                    case 2:
                                        refundReason = 4;
                                        break;
                                    default:
                                        refundReason = 0;
                                        break;
                                }
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field when the user confirms, so the last tapped reason is the
                        // one used.
                        showRefundRemind(dataEntity.id, refundReason);
                    }
                }).show();
    }

    private void showRefundRemind(final String orderId, final int reason) {
        // A second confirmation before the refund request is sent. Cancel here drops the refund
        // without any request.
        new AlertDialog.Builder(getActivity())
                .setTitle("退款提示")
                .setMessage("您的退款将在2个工作日内原路退至您支付所使用的账户, 是否继续退款？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyRefund(orderId, reason);

                    }
                }).show();
    }

    private void showCancelDialog(final OrderDataEntity dataEntity) {
        // Reset for the same reason as refundReason: item 0 is preselected and gets no click, so
        // confirming straight away sends this text.
        cancelReason = "我不想买了";
        new AlertDialog.Builder(getActivity())
                .setTitle("取消订单")
                .setSingleChoiceItems(new String[]{"我不想买了", "信息填写错误，重新下单", "卖家缺货", "其他原因"}, 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each tapped index sets the reason text that will be sent to the
                                // server. Other indexes leave the previous choice as it was.
                                switch (which) {
                                    case 0:
                                        cancelReason = "我不想买了";
                                        break;
                                    case 1:
                                        cancelReason = "信息填写错误, 重新下单";
                                        break;
                                    case 2:
                                        cancelReason = "卖家缺货";
                                        break;
                                    case 3:
                                        cancelReason = "其他原因";
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field when the user confirms, so the text sent is the last one
                        // tapped.
                        cancelOrder(dataEntity.id, cancelReason);
                    }
                }).show();
    }

    private void applyRefund(final String orderId, final int reason) {
        // On success the whole list reloads from page 1, because the order's state has changed.
        // Failures only show the message in a toast.
        JRequest.getJiaojiApi().applyRefund(orderId, reason).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                autoRefresh();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void deleteOrder(final String orderId, final int position) {
        JRequest.getJiaojiApi().deleteOrder(orderId).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                // Removes the deleted order's row, wherever a reload since the dialog opened has put
                // it, with no reload from the server.
                for (int i = 0; i < orderDatas.size(); i++) {
                    // Matches by id with orderId as the receiver, so a row with a null id cannot
                    // throw here. Only the first match is removed, and the loop stops there.
                    if (orderId.equals(orderDatas.get(i).id)) {
                        orderDatas.remove(i);
                        orderListAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void confirmReceive(final String orderId) {
        // On success the list reloads from page 1 so the order shows its new state. Failures show
        // the message.
        JRequest.getJiaojiApi().confirmReceive(orderId).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                autoRefresh();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void cancelOrder(final String orderId, final String cancelReason) {
        // The parameter hides the field of the same name, so the text sent is the value passed
        // when the user confirmed. On success the list reloads from page 1.
        JRequest.getJiaojiApi().cancelOrder(orderId, cancelReason).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                autoRefresh();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
