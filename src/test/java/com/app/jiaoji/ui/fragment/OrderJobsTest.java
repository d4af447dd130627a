/*
 * Tests the orders tab and order detail screen against the test server. takeoutOrders logs in,
 * sets a location, opens the fourth tab, finds the OrderFragment, and waits until its first child
 * fragment's list holds three orders with two rows bound. It stores the activity in main for tests
 * that read started intents. shops reads the bound rows as "shop status" strings, which the tests
 * use to check the list, cancellation and review states.
 */
package com.app.jiaoji.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.ui.activity.MainActivity;
import com.app.jiaoji.ui.activity.OrderDetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab and order detail, reached from the main screen's fourth tab. */
public class OrderJobsTest extends ServerTest {
    /**
     * Set by takeoutOrders, so that method must run before main is used.
     */
    private MainActivity main;

    /** The takeout list of the orders tab, loaded. */
    private RecyclerView takeoutOrders() throws Exception {
        login();
        locate(30.2745, 120.1555);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        OrderFragment orders = null;
        // If more than one OrderFragment were present, the last one in the list would be kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof OrderFragment) orders = (OrderFragment) f;
        final OrderFragment tab = orders;
        // The order lists live in child fragments, which are added asynchronously after the tab is
        // shown.
        waitFor(() -> !tab.getChildFragmentManager().getFragments().isEmpty());
        final RecyclerView list = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_order);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && shops(list).size() == 2);
        return list;
    }

    /**
     * Only attached child views are read, so rows off screen are missing. Rows without tv_shop are
     * skipped, and any row with tv_shop is expected to also have tv_status.
     */
    private static List<String> shops(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shop = list.getChildAt(i).findViewById(R.id.tv_shop);
            if (shop != null) out.add(shop.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_status)).getText());
        }
        return out;
    }

    @Test
    public void ordersTabListsOrdersAndCancelsAnUnpaidOne() throws Exception {
        final RecyclerView list = takeoutOrders();
        assertEquals("[湖畔快餐 已下单, 老杭州面馆 支付成功]", shops(list).toString());
        // Idling the main looper lets the RecyclerView lay out and bind the third order after the
        // scroll.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("老杭州面馆 已完成", shops(list).get(shops(list).size() - 1));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shops(list).get(0).equals("湖畔快餐 已取消"));
        assertEquals("0", JiaojiServer.store().find("orders", "900011").get("status").getAsString());
    }

    @Test
    public void ordersTabOffersAReviewWhenTheReviewStatusIsNoNumber() throws Exception {
        // Status 12 is shown as "拒绝退款", and the string "null" as the review status must still
        // leave the review button visible.
        JiaojiServer.store().find("orders", "900010").addProperty("status", 12);
        JiaojiServer.store().find("orders", "900010").addProperty("commentStatus", "null");
        RecyclerView list = takeoutOrders();
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("老杭州面馆 拒绝退款", shops(list).get(shops(list).size() - 1));
        assertEquals(View.VISIBLE, last.findViewById(R.id.btn_comment).getVisibility());
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        RecyclerView list = takeoutOrders();
        // The second row is order 900012, and clicking it starts the detail screen with that
        // orderId.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("900012", intent.getStringExtra("orderId"));
        final OrderDetActivity det = Robolectric.buildActivity(OrderDetActivity.class, intent).setup().get();
        // The wait is for the status view to appear after the detail request returns.
        waitFor(() -> det.findViewById(R.id.tv_order_status) != null);
        assertEquals("支付成功", ((TextView) det.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("老杭州面馆", ((TextView) det.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("¥22.00", ((TextView) det.findViewById(R.id.tv_price_actual)).getText().toString());
    }
}
