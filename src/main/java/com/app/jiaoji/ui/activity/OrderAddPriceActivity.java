/*
 * Shows a screen for paying an extra delivery fee on an existing order by submitting a new order
 * linked to it. initView copies the order details from the launching Intent into fields, fills the
 * price and address views through initAddress, and starts getRunGood, whose asynchronous reply
 * sets goodId. A tap on submit is ignored until goodId is set. After that, addOrder packs the
 * fields into one SubOrderData with a single goods entry and sends it. The pay-method dialog sets
 * payMethod, which decides whether a successful submit opens PayActivity or PayFinishActivity.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.SubOrderData;
import com.app.jiaoji.bean.send.RunGoodsData;
import com.app.jiaoji.event.RefreshOrderListEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@NBSInstrumented
public class OrderAddPriceActivity extends BaseActivity {
	
	@BindView(R.id.tv_pay_method)
	TextView tvPayMethod;
	@BindView(R.id.tv_send_price)
	TextView tvSendPrice;
	@BindView(R.id.tv_order_price)
	TextView tvOrderPrice;
	@BindView(R.id.tv_address_run_take_title)
	TextView tvAddressRunTakeTitle;
	@BindView(R.id.tv_address_run_take)
	TextView tvAddressRunTake;
	@BindView(R.id.tv_address_run_send)
	TextView tvAddressRunSend;
	@BindView(R.id.ll_address_run_send_photo)
	LinearLayout llAddressRunSendPhoto;
	@BindView(R.id.ll_address_run_take)
	LinearLayout llAddressRunTake;
	@BindView(R.id.tv_reason)
	TextView tvReason;
	
	/**
	 * initView fills these from Intent extras of the same names. A string extra that is absent
	 * stays null.
	 */
	private String siteId;
	private String orderId;
	private String orderPrice;
	private String addPriceReason;
	/**
	 * Not an extra: only a successful getRunGood with non-null data sets it, and onClick treats
	 * null as "ignore submit".
	 */
	private String goodId;
	private String goodName;
	private String goodServerUrl;
	private String goodPathUrl;
	private String goodOwnName;
	private String goodOwnPhone;
	private String goodOwnAddress;
	/**
	 * Missing coordinate extras default to 0, and addOrder sends no coordinate pair when either
	 * value is 0.
	 */
	private double goodOwnLat;
	private double goodOwnLng;
	private String toName;
	private String toPhone;
	private String toAddress;
	private double toLat;
	private double toLng;
	private String senderId;
	private String senderNum;
	private String senderName;
	private String senderPhone;
	
	private int payMethod = 1; // 1 在线支付 2 货到付款
	/**
	 * Order type from the Intent, default 0. Type 7 shows the pickup row, and type 8 hides it and
	 * lets getRunGood replace goodName.
	 */
	private int type;
	private ArrayList<String> imageUrls;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_add_price;
	}
	
	@Override
	protected void initView() {
		setTitle("追加配送费");
		Intent intent = getIntent();
		siteId = intent.getStringExtra("siteId");
		orderId = intent.getStringExtra("orderId");
		orderPrice = intent.getStringExtra("orderPrice");
		addPriceReason = intent.getStringExtra("addPriceReason");
		goodName = intent.getStringExtra("goodName");
		goodServerUrl = intent.getStringExtra("goodServerUrl");
		goodPathUrl = intent.getStringExtra("goodPathUrl");
		goodOwnName = intent.getStringExtra("goodOwnName");
		goodOwnPhone = intent.getStringExtra("goodOwnPhone");
		goodOwnAddress = intent.getStringExtra("goodOwnAddress");
		goodOwnLat = intent.getDoubleExtra("goodOwnLat", 0);
		goodOwnLng = intent.getDoubleExtra("goodOwnLng", 0);
		toName = intent.getStringExtra("toName");
		toPhone = intent.getStringExtra("toPhone");
		toAddress = intent.getStringExtra("toAddress");
		toLat = intent.getDoubleExtra("toLat", 0);
		toLng = intent.getDoubleExtra("toLng", 0);
		senderId = intent.getStringExtra("senderId");
		senderNum = intent.getStringExtra("senderNum");
		senderName = intent.getStringExtra("senderName");
		senderPhone = intent.getStringExtra("senderPhone");
		
		imageUrls = intent.getStringArrayListExtra("imageUrls");
		type = intent.getIntExtra("type", 0);
		
		// Both labels show the same string, so an orderPrice of "12.5" appears as "¥12.5" twice.
		tvSendPrice.setText(String.format("¥%s", orderPrice));
		tvOrderPrice.setText(String.format("¥%s", orderPrice));
		// initAddress needs only the extras and runs at once. getRunGood answers later, so goodId
		// can still be null if submit is tapped right away.
		initAddress();
		getRunGood();
	}
	
	/**
	 * Type 8 hides the pickup row and type 7 shows it; any other type leaves the layout default.
	 * With no goodOwnPhone the row is titled as a purchase address and shows only the address;
	 * otherwise it shows name and phone, then the address on a second line.
	 */
	private void initAddress() {
		if (type == 8) {
			llAddressRunTake.setVisibility(View.GONE);
		} else if (type == 7) {
			llAddressRunTake.setVisibility(View.VISIBLE);
		}
		if (StringUtils.checkStrIsNull(goodOwnPhone)) {
			tvAddressRunTakeTitle.setText("购买地址");
			tvAddressRunTake.setText(goodOwnAddress);
		} else {
			// 取货地址
			tvAddressRunTakeTitle.setText("取货地址");
			tvAddressRunTake.setText(String.format("%s   %s\n%s", goodOwnName, goodOwnPhone, goodOwnAddress));
		}
		tvReason.setText(addPriceReason);
		// With a recipient phone the recipient text is shown. Without one that text is hidden and
		// the imageUrls photos fill the photo row instead.
		if (!StringUtils.checkStrIsNull(toPhone)) {
			tvAddressRunSend.setVisibility(View.VISIBLE);
			tvAddressRunSend.setText(String.format("%s   %s\n%s", toName, toPhone, toAddress));
		} else {
			tvAddressRunSend.setVisibility(View.GONE);
			// 送货图片
			if (!ListUtils.isEmpty(imageUrls)) {
				// Clearing first stops a repeat call from stacking a second set of thumbnails.
				llAddressRunSendPhoto.removeAllViews();
				for (int i = 0; i < imageUrls.size(); i++) {
					ImageView imageView = new ImageView(this);
					// Each thumbnail is 80x60 dp with a 10 dp margin on every side, converted to
					// pixels by UIUtils.dip2px.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(80), UIUtils.dip2px(60));
					layoutParams.setMargins(UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10), UIUtils.dip2px(10));
					imageView.setLayoutParams(layoutParams);
					llAddressRunSendPhoto.addView(imageView);
					Glide.with(App.getContext()).load(imageUrls.get(i)).placeholder(R.drawable.bg_norm_shop).crossFade().into(imageView);
				}
			}
		}
	}
	
	/**
	 * Looks up the good record for this site and type. The goodId it sets is required before
	 * submit. For type 8 it also replaces goodName with the server's name. On error goodId stays
	 * null, so submit does nothing, and the error is shown.
	 */
	private void getRunGood() {
		JRequest.getJiaojiApi().getRunGood(siteId, type + "")
				.enqueue(new RetrofitCallback<BaseData<RunGoodsData>>() {
					
					public void onError(String message) {
						Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
					}
					
					public void onSuccess(Response<BaseData<RunGoodsData>> response) {
						// If data is null, goodId stays null and submit keeps being ignored.
						RunGoodsData data = response.body().data;
						if (data != null) {
							goodId = data.id;
							if (type == 8) {
								goodName = data.name;
							}
						}
					}
				});
	}
	
	
	/**
	 * Builds the extra-fee order and sends it. Each callback handler below dismisses the progress
	 * dialog shown here.
	 */
	private void addOrder() {
		showPdialog();
		SubOrderData subOrderData = new SubOrderData();
		List<SubOrderData.GoodsEntity> goodsEntities = new ArrayList<>();
		SubOrderData.GoodsEntity goodsEntity = new SubOrderData.GoodsEntity();
		goodsEntity.goodId = goodId;
		goodsEntity.goodName = goodName;
		goodsEntity.goodCount = 1;
		// The image URLs are sent only as a pair; if either one is empty, neither is set on the
		// entry.
		if (!StringUtils.checkStrIsNull(goodServerUrl) && !StringUtils.checkStrIsNull(goodPathUrl)) {
			goodsEntity.goodServerUrl = goodServerUrl;
			goodsEntity.goodPathUrl = goodPathUrl;
		}
		goodsEntities.add(goodsEntity);
		
		subOrderData.siteId = siteId;
		subOrderData.type = type + "";
		subOrderData.goodOwnType = 3;
		subOrderData.payMethod = payMethod;
		subOrderData.isInvoice = 0;
		subOrderData.invoiceType = 1;
		subOrderData.goodOwnName = goodOwnName;
		subOrderData.goodOwnPhone = goodOwnPhone;
		subOrderData.goodOwnAddress = goodOwnAddress;
		// A zero in either coordinate counts as no location. Otherwise each double goes out in its
		// string form, so 31.2 becomes "31.2".
		if (goodOwnLat != 0 && goodOwnLng != 0) {
			subOrderData.goodOwnLat = goodOwnLat + "";
			subOrderData.goodOwnLng = goodOwnLng + "";
		}
		subOrderData.toName = toName;
		subOrderData.toPhone = toPhone;
		subOrderData.toAddress = toAddress;
		if (toLat != 0 && toLng != 0) {
			subOrderData.toLat = toLat + "";
			subOrderData.toLng = toLng + "";
		}
		// The remark joins the two values with no separator, so orderId "A1" and reason "rain"
		// give "订单:A1rain".
		subOrderData.remark = String.format("订单:%s%s", orderId, addPriceReason);
		subOrderData.goods = goodsEntities;
		subOrderData.senderId = senderId;
		subOrderData.senderNum = senderNum;
		subOrderData.senderName = senderName;
		subOrderData.senderPhone = senderPhone;
		// The fee is sent as the orderPrice string unchanged, and the original order id is also
		// sent in its own field.
		subOrderData.userAddPriceSend = orderPrice;
		subOrderData.originalOrderId = orderId;
		JRequest.getJiaojiApi().addOrder(subOrderData)
				.enqueue(new RetrofitCallback<BaseData<String>>() {
					
					
					@Override
					public void onSuccess(Response<BaseData<String>> response) {
						dismissPdialog();
						// Order lists are told to refresh before this screen closes.
						BusUtils.postEvent(new RefreshOrderListEvent());
						// Online payment (1) opens PayActivity with the returned data string, type
						// 301 and the run-order flag. Cash on delivery opens PayFinishActivity
						// directly. This activity finishes in both cases.
						if (payMethod == 1) {
							Intent intent = new Intent(App.getContext(), PayActivity.class);
							intent.putExtra("data", response.body().data);
							intent.putExtra("type", 301);
							intent.putExtra("isRunOrder", true);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(App.getContext(), PayFinishActivity.class);
							intent.putExtra("data", response.body().data);
							startActivity(intent);
							finish();
						}
						dismissPdialog();
					}
					
					public void OnOverDeliveryDistance(Response<BaseData<String>> response) {
						Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
						dismissPdialog();
					}
					
					@Override
					public void onSysBusy(Response<BaseData<String>> response) {
						dismissPdialog();
					}
					
					// After the base handling, the login screen opens; this activity is not
					// finished, so it stays behind the login screen.
					public void onUserNoLogin(Response<BaseData<String>> response) {
						super.onUserNoLogin(response);
						dismissPdialog();
						startActivity(new Intent(App.getContext(), LoginActivity.class));
					}
					
					@Override
					public void onError(String message) {
						dismissPdialog();
						Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 * Handles the pay-method row and the submit button. The click trace opened at entry is closed
	 * on every exit, the early return included.
	 */
	@OnClick({R.id.rl_pay_method, R.id.tv_submit})
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.rl_pay_method: // 选择支付方式
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("支付方式");
				String[] items = {"在线支付", "货到付款"};
				// Item 0 sets payMethod to 1 and item 1 sets it to 2, and the label is updated to
				// match. Only addOrder and its success handler read the value later.
				builder.setItems(items, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								tvPayMethod.setText("在线支付");
								payMethod = 1;
								break;
							case 1:
								tvPayMethod.setText("货到付款");
								payMethod = 2;
								break;
						}
					}
				}).show();
				
				break;
			case R.id.tv_submit:
				// Submit does nothing until getRunGood has set goodId.
				if (goodId == null) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				addOrder();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
