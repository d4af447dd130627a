/*
 * Ties OrderAddPriceActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's bound field, and routes the pay-method row and the submit button to
 * the activity's onClick through debouncing listeners. unbind reverses this once, clearing the
 * fields and detaching the listeners.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class OrderAddPriceActivity_ViewBinding implements Unbinder {
	private OrderAddPriceActivity target;
	
	@UiThread
	public OrderAddPriceActivity_ViewBinding(OrderAddPriceActivity target) {
		// This form binds against the activity window's decor view as the search root.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public OrderAddPriceActivity_ViewBinding(final OrderAddPriceActivity target, View source) {
		this.target = target;
		
		View view;
		// findRequiredViewAsType throws at bind time if an id is missing or the view has another
		// type, so the layout and field types must match.
		target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
		target.tvSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_send_price, "field 'tvSendPrice'", TextView.class);
		target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
		target.tvAddressRunTakeTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_run_take_title, "field 'tvAddressRunTakeTitle'", TextView.class);
		target.tvAddressRunTake = Utils.findRequiredViewAsType(source, R.id.tv_address_run_take, "field 'tvAddressRunTake'", TextView.class);
		target.tvAddressRunSend = Utils.findRequiredViewAsType(source, R.id.tv_address_run_send, "field 'tvAddressRunSend'", TextView.class);
		target.llAddressRunSendPhoto = Utils.findRequiredViewAsType(source, R.id.ll_address_run_send_photo, "field 'llAddressRunSendPhoto'", LinearLayout.class);
		target.llAddressRunTake = Utils.findRequiredViewAsType(source, R.id.ll_address_run_take, "field 'llAddressRunTake'", LinearLayout.class);
		target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_pay_method, "method 'onClick'");
		// The clickable views are kept so that unbind can detach their listeners later.
		view2131755299 = view;
		// DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap calls
		// onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
		view2131755305 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}
	
	private View view2131755299;
	
	private View view2131755305;
	
	@CallSuper
	@Override
	public void unbind() {
		OrderAddPriceActivity target = this.target;
		// A second unbind throws, because the first one clears target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.tvPayMethod = null;
		target.tvSendPrice = null;
		target.tvOrderPrice = null;
		target.tvAddressRunTakeTitle = null;
		target.tvAddressRunTake = null;
		target.tvAddressRunSend = null;
		target.llAddressRunSendPhoto = null;
		target.llAddressRunTake = null;
		target.tvReason = null;
		
		// The listeners are removed before the references are dropped, so these views stop calling
		// into the activity.
		view2131755299.setOnClickListener(null);
		view2131755299 = null;
		view2131755305.setOnClickListener(null);
		view2131755305 = null;
	}
}
