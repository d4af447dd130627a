/*
 * Butter Knife binding for ScanQrCodeActivity. It looks up the three annotated views from the
 * window's decor view and routes clicks on the copy button to onClick. unbind clears the
 * activity's fields and the button listener. A second unbind throws, because target is already
 * null.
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

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.app.jiaoji.R;

public class ScanQrCodeActivity_ViewBinding implements Unbinder {
  private ScanQrCodeActivity target;

  /**
   * Holds the copy button so unbind can detach its listener after the activity's fields are
   * cleared.
   */
  private View view2131755350;

  @UiThread
  public ScanQrCodeActivity_ViewBinding(ScanQrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrCodeActivity_ViewBinding(final ScanQrCodeActivity target, View source) {
    this.target = target;

    View view;
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", ZXingView.class);
    target.tvScanContent = Utils.findRequiredViewAsType(source, R.id.tv_scan_content, "field 'tvScanContent'", TextView.class);
    target.llScanContent = Utils.findRequiredViewAsType(source, R.id.ll_scan_content, "field 'llScanContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onClick'");
    view2131755350 = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeView = null;
    target.tvScanContent = null;
    target.llScanContent = null;

    view2131755350.setOnClickListener(null);
    view2131755350 = null;
  }
}
