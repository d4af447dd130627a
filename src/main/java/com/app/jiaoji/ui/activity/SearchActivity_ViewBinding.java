/*
 * Butter Knife binding for SearchActivity. It looks up the search box and the two tag containers
 * from the decor view, and sends clicks on the cancel text and the footprint button to the same
 * onClick, which tells them apart by view id. unbind nulls the activity's fields and clears both
 * listeners; calling it a second time throws because target is already null.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;
import com.app.jiaoji.widget.TagContainerLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The two view fields hold the cancel and footprint views so unbind can remove their click
   * listeners.
   */
  private View view2131755328;

  private View view2131755353;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.hotTag = Utils.findRequiredViewAsType(source, R.id.hot_tag, "field 'hotTag'", TagContainerLayout.class);
    target.historyTag = Utils.findRequiredViewAsType(source, R.id.history_tag, "field 'historyTag'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131755328 = view;
    // Debouncing listeners suppress rapid repeated taps, so a double tap on cancel or footprint
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_footprint, "method 'onClick'");
    view2131755353 = view;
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
    SearchActivity target = this.target;
    // The null check makes unbind work only once. After this line target is cleared, so any later
    // call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.hotTag = null;
    target.historyTag = null;

    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755353.setOnClickListener(null);
    view2131755353 = null;
  }
}
