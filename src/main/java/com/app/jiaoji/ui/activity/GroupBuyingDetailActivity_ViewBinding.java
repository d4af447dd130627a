/*
 * Connects the views of the group-buying detail screen to the fields of a
 * GroupBuyingDetailActivity and routes five of them to its onClick. The constructor looks up each
 * id under a root view, checks and casts it to the field's type and assigns it. For the clickable
 * views it also keeps the view in a private field and installs a listener. unbind reverses this:
 * it nulls every bound field on the activity and detaches the five listeners. It may run only
 * once, because clearing the target reference is what marks the binding as finished.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GroupBuyingDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private GroupBuyingDetailActivity target;

  /**
   * Held only so unbind can detach its click listener; the same holds for the four view fields
   * below.
   */
  private View view2131755562;

  private View view2131755559;

  private View view2131755565;

  private View view2131755545;

  private View view2131755552;

  @UiThread
  public GroupBuyingDetailActivity_ViewBinding(GroupBuyingDetailActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // window; the content view must already be set, or the required lookups find nothing and
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyingDetailActivity_ViewBinding(final GroupBuyingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivDetailPhoto = Utils.findRequiredViewAsType(source, R.id.iv_detail_photo, "field 'ivDetailPhoto'", ImageView.class);
    target.llMoreGroupBuyingList = Utils.findRequiredViewAsType(source, R.id.ll_more_group_buying, "field 'llMoreGroupBuyingList'", LinearLayout.class);
    // Looked up once and used twice, as a typed field and as a click source; the description
    // string names both uses and only appears in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_more_group_expend, "field 'llMoreGroupListAlert' and method 'onClick'");
    target.llMoreGroupListAlert = Utils.castView(view, R.id.ll_more_group_expend, "field 'llMoreGroupListAlert'", LinearLayout.class);
    view2131755562 = view;
    // All five listeners forward to the same target.onClick, which receives the clicked view and
    // so must tell the sources apart by it; the debouncing base ignores clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoreGroupAlert = Utils.findRequiredViewAsType(source, R.id.tv_more_group_buying, "field 'tvMoreGroupAlert'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress' and method 'onClick'");
    target.tvShopAddress = Utils.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    view2131755559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llGroupContent = Utils.findRequiredViewAsType(source, R.id.ll_group_content_list, "field 'llGroupContent'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvRawPrice = Utils.findRequiredViewAsType(source, R.id.tv_raw_price, "field 'tvRawPrice'", TextView.class);
    target.llBackAnytime = Utils.findRequiredViewAsType(source, R.id.ll_back_anytime, "field 'llBackAnytime'", LinearLayout.class);
    target.llBackExpire = Utils.findRequiredViewAsType(source, R.id.ll_back_expire, "field 'llBackExpire'", LinearLayout.class);
    target.llNoReservation = Utils.findRequiredViewAsType(source, R.id.ll_no_reservation, "field 'llNoReservation'", LinearLayout.class);
    target.tvUserTime = Utils.findRequiredViewAsType(source, R.id.tv_user_time, "field 'tvUserTime'", TextView.class);
    target.tvExpectDate = Utils.findRequiredViewAsType(source, R.id.tv_expect_date, "field 'tvExpectDate'", TextView.class);
    target.tvSubscribeRemind = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_remind, "field 'tvSubscribeRemind'", TextView.class);
    target.tvRuleRemind = Utils.findRequiredViewAsType(source, R.id.tv_rule_remind, "field 'tvRuleRemind'", TextView.class);
    target.tvFitNum = Utils.findRequiredViewAsType(source, R.id.tv_fit_num, "field 'tvFitNum'", TextView.class);
    target.tvFitType = Utils.findRequiredViewAsType(source, R.id.tv_fit_type, "field 'tvFitType'", TextView.class);
    target.tvEatInOut = Utils.findRequiredViewAsType(source, R.id.tv_eat_in_out, "field 'tvEatInOut'", TextView.class);
    target.tvKindlyTip = Utils.findRequiredViewAsType(source, R.id.tv_kindly_tip, "field 'tvKindlyTip'", TextView.class);
    target.tvMerchantService = Utils.findRequiredViewAsType(source, R.id.tv_merchant_service, "field 'tvMerchantService'", TextView.class);
    target.tvPrivateRoom = Utils.findRequiredViewAsType(source, R.id.tv_private_room, "field 'tvPrivateRoom'", TextView.class);
    target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.llGrouponImg = Utils.findRequiredViewAsType(source, R.id.ll_groupon_img, "field 'llGrouponImg'", LinearLayout.class);
    target.llMoreGroupon = Utils.findRequiredViewAsType(source, R.id.ll_more_groupon, "field 'llMoreGroupon'", LinearLayout.class);
    // Cast to the AppCompat rating bar class, so the layout must use that widget or a subclass, or
    // the type check throws.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
    target.tvPriceTotalDet = Utils.findRequiredViewAsType(source, R.id.tv_price_total_det, "field 'tvPriceTotalDet'", TextView.class);
    target.tvCountRemain = Utils.findRequiredViewAsType(source, R.id.tv_count_remain, "field 'tvCountRemain'", TextView.class);
    target.tvCountLimit = Utils.findRequiredViewAsType(source, R.id.tv_count_limit, "field 'tvCountLimit'", TextView.class);
    // tv_buy, rl_comment and rl_check_detail have no field on the activity; they are bound only
    // for clicks, and each view is kept only so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    view2131755545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClick'");
    view2131755552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_detail, "method 'onClick'");
    view2131755565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing it, so the writes below still reach the activity
    // while a second unbind sees null and throws.
    GroupBuyingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this each of these fields on the activity reads null, so the activity must not touch
    // them once unbound.
    target.ivDetailPhoto = null;
    target.llMoreGroupBuyingList = null;
    target.llMoreGroupListAlert = null;
    target.tvMoreGroupAlert = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.llGroupContent = null;
    target.tvPrice = null;
    target.tvRawPrice = null;
    target.llBackAnytime = null;
    target.llBackExpire = null;
    target.llNoReservation = null;
    target.tvUserTime = null;
    target.tvExpectDate = null;
    target.tvSubscribeRemind = null;
    target.tvRuleRemind = null;
    target.tvFitNum = null;
    target.tvFitType = null;
    target.tvEatInOut = null;
    target.tvKindlyTip = null;
    target.tvMerchantService = null;
    target.tvPrivateRoom = null;
    target.tvCommentScore = null;
    target.tvCommentNum = null;
    target.llGrouponImg = null;
    target.llMoreGroupon = null;
    target.ratingBar = null;
    target.tvPriceTotalDet = null;
    target.tvCountRemain = null;
    target.tvCountLimit = null;

    // The anonymous listeners capture target, so removing them stops each view from keeping the
    // activity reachable; nulling the field then releases the view itself.
    view2131755562.setOnClickListener(null);
    view2131755562 = null;
    view2131755559.setOnClickListener(null);
    view2131755559 = null;
    view2131755545.setOnClickListener(null);
    view2131755545 = null;
    view2131755552.setOnClickListener(null);
    view2131755552 = null;
    view2131755565.setOnClickListener(null);
    view2131755565 = null;
  }
}
