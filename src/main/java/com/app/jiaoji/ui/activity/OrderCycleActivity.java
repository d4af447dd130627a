/*
 * Shows the status history of one order as a list. initView reads orderId and cancelReason from
 * the Intent, sets up the adapter over a list this activity owns, and then starts two independent
 * requests. One request loads the history entries, and the other passes the site and sender phone
 * numbers to the adapter. Either reply can arrive first, and each refreshes the adapter itself.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.ContactPhoneData;
import com.app.jiaoji.bean.order.OrderCycleData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.OrderCycleAdapter;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class OrderCycleActivity extends BaseActivity {

	@BindView(R.id.rv_order_cycle)
	RecyclerView rvOrderCycle;

	private String orderId;
	private String cancelReason;
	/**
	 * Shared with the adapter and changed in place, so the adapter always holds this same list
	 * object.
	 */
	private List<OrderCycleData> orderCycleDataList;
	private OrderCycleAdapter orderCycleAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_cycle;
	}

	@Override
	protected void initView() {
		setTitle("状态变更");
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		cancelReason = intent.getStringExtra("cancelReason");
		// The adapter must exist before either request goes out, because both callbacks use it.
		initOrderCycleList();
		getOrderCycle();
		getContactPhoneOrderId();
	}

	private void getOrderCycle() {
		showPdialog();
		JRequest.getJiaojiApi().listOrderCycleForUser(orderId)
				.enqueue(new RetrofitCallback<BaseData<List<OrderCycleData>>>() {
					@Override
					public void onError(String message) {
						dismissPdialog();
						Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(Response<BaseData<List<OrderCycleData>>> response) {
						dismissPdialog();
						// An empty or null result leaves the current list unchanged.
						if (!ListUtils.isEmpty(response.body().data)) {
							loadOrderCycleList(response.body().data);
						}
					}
				});
	}

	private void initOrderCycleList() {
		orderCycleDataList = new ArrayList<>();
		orderCycleAdapter = new OrderCycleAdapter(orderCycleDataList);
		rvOrderCycle.setLayoutManager(new LinearLayoutManager(this));
		rvOrderCycle.setAdapter(orderCycleAdapter);
		orderCycleAdapter.setCancelReason(cancelReason);
	}

	private void loadOrderCycleList(List<OrderCycleData> orderCycleData) {
		// Clearing and then adding replaces the contents without swapping the list object the
		// adapter holds.
		orderCycleDataList.clear();
		orderCycleDataList.addAll(orderCycleData);
		orderCycleAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取站点和配送员电话
	 */
	private void getContactPhoneOrderId() {
		JRequest.getJiaojiApi().getContactPhoneOrderId(orderId)
				.enqueue(new RetrofitCallback<BaseData<ContactPhoneData>>() {
					@Override
					public void onError(String message) {
						dismissPdialog();
					}

					@Override
					public void onSuccess(Response<BaseData<ContactPhoneData>> response) {
						// With no data, the adapter keeps whatever phone numbers it already had.
						if (response.body().data != null) {
							if (!StringUtils.checkStrIsNull(response.body().data.sitePhone)) {
								orderCycleAdapter.setSitePhone(response.body().data.sitePhone);
							}
							if (!StringUtils.checkStrIsNull(response.body().data.senderPhone)) {
								orderCycleAdapter.setSenderPhone(response.body().data.senderPhone);
							}
							orderCycleAdapter.setSitePhone(response.body().data.sitePhone);
							// A single refresh redraws the rows with the new phone numbers.
							orderCycleAdapter.notifyDataSetChanged();
						}
					}
				});
	}
}
