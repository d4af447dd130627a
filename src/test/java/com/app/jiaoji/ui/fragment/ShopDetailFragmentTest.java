/*
 * Loads shop 2001 through the app's API, shows it in ShopDetailFragment on a bare activity, and
 * checks the displayed address, phone, hours, environment pictures, group-buy entries and
 * quick-pay block. It then follows the intents fired by the permit link and by the first group-buy
 * entry.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.GroupBuyingDetailActivity;
import com.app.jiaoji.ui.activity.ShopPermitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopDetailFragmentTest extends ServerTest {

    @Test
    public void detailsTabShowsTheShopAndOpensThePermit() throws Exception {
        // execute() runs the call on the test thread, so the fragment is built from real server
        // data before it is attached.
        final ShopDataEntity shop = JRequest.getJiaojiApi().getShop("2001", null, null).execute().body().data;
        final ShopDetailFragment f = ShopDetailFragment.newInstance(shop);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // The group-buy rows, the quick-pay block and the hours arrive asynchronously, so all
        // three are awaited together.
        waitFor(() -> f.llGroupon.getChildCount() == 2 && f.llQuickPayContainer.getVisibility() == View.VISIBLE
                && "营业时间：00:00-24:00".equals(f.tvShopHoursWork.getText().toString()));
        assertEquals("杭州市外婆家路1号", f.tvAddress.getText().toString());
        assertEquals("0571-87002001", f.tvPhone.getText().toString());
        // glEnv is expected to hold six environment picture views.
        assertEquals(6, f.glEnv.getChildCount());

        f.getView().findViewById(R.id.tv_shop_permit).performClick();
        Intent permit = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopPermitActivity.class.getName(), permit.getComponent().getClassName());
        // The permit screen receives the shop's businessUrl. Building that screen from the same
        // intent shows the title "营业执照".
        assertEquals(shop.businessUrl, permit.getStringExtra("businessUrl"));
        assertEquals("营业执照", Robolectric.buildActivity(ShopPermitActivity.class, permit).setup().get().getTitle());

        f.llGroupon.getChildAt(0).performClick();
        Intent groupon = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupBuyingDetailActivity.class.getName(), groupon.getComponent().getClassName());
        // The first group-buy row opens the detail screen with grouponInfoId "1".
        assertEquals("1", groupon.getStringExtra("grouponInfoId"));
    }
}
