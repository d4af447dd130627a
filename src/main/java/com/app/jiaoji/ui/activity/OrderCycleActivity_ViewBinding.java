/*
 * Binds OrderCycleActivity's RecyclerView field to the rv_order_cycle view under the given root,
 * which defaults to the window's decor view, and clears that field on unbind.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class OrderCycleActivity_ViewBinding implements Unbinder {
	private OrderCycleActivity target;
	
	@UiThread
	public OrderCycleActivity_ViewBinding(OrderCycleActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public OrderCycleActivity_ViewBinding(OrderCycleActivity target, View source) {
		this.target = target;
		
		target.rvOrderCycle = Utils.findRequiredViewAsType(source, R.id.rv_order_cycle, "field 'rvOrderCycle'", RecyclerView.class);
	}
	
	@CallSuper
	@Override
	public void unbind() {
		OrderCycleActivity target = this.target;
		// Unbinding twice throws, because the first call clears target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;
		
		target.rvOrderCycle = null;
	}
}
