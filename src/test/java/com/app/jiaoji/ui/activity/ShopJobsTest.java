/*
 * Tests the shop, goods detail and ordering screens against the test server, starting each from
 * the main screen once a location is stored. Static helpers find views by walking the window.
 * goods finds the plain list or the picture-mode grid, row scrolls a RecyclerView until a row with
 * given text is bound, and cart reads the greenDAO cart table directly. The tests tap add and
 * checkout buttons, follow started intents into ShopGoodsActivity, OrderActivity and PayActivity,
 * and compare shown totals with cart rows and the stored order price.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.greendao.gen.DaoSession;
import com.app.jiaoji.ui.adapter.ShopGoodsPicModeAdapter;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.widget.RecommendGoodsListDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop, goods detail and placing an order: from the home's device location to the pay screen. */
public class ShopJobsTest extends ServerTest {

    /** The main screen finds the site from the device location (the shop and order screens read it). */
    static MainActivity home() throws Exception {
        // Returns only once userLocData is non-null in SpUtils, so a caller never opens a shop or
        // order screen before the location is stored.
        locate(30.2745, 120.1555);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> SpUtils.getBean("userLocData") != null);
        return main;
    }

    /** Opens the shop as a user does: taps its row in the home list and starts what the row starts. */
    static ShopActivity openShop(MainActivity main, String name) throws Exception {
        // Takes the home list from the main screen's first fragment, so this depends on that
        // fragment's position in the manager.
        final RecyclerView list = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        // The list shows once the home data is in; the shops may come before it.
        waitFor(() -> list.getAdapter().getItemCount() > 2 && list.isShown());
        // row scrolls until the named shop is bound. The intent that the click started is then
        // replayed into a fully set-up ShopActivity.
        row(list, R.id.tv_shop_name, name).performClick();
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // goods(shop) searches the whole window, so the wait ends once either the plain list or
        // the picture-mode grid has items.
        waitFor(() -> goods(shop) != null && goods(shop).getAdapter().getItemCount() > 0);
        return shop;
    }

    /** The goods list, or in picture mode (showType != 0) the grid inside the drop-down menu. */
    static RecyclerView goods(View v) {
        // The plain list has a fixed id, so it wins when present. Otherwise the tree is searched
        // depth first for a RecyclerView backed by ShopGoodsPicModeAdapter.
        if (v.findViewById(R.id.list_goods) != null) return v.findViewById(R.id.list_goods);
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof ShopGoodsPicModeAdapter) return (RecyclerView) v;
        // Children are visited in order and the first match returns. A view that matches neither
        // case and has no matching descendants gives null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = goods(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static RecyclerView goods(ShopActivity shop) {
        // The search starts at the decor view, the root of the whole activity window, not at the
        // content view.
        return goods(shop.getWindow().getDecorView());
    }

    static List<CartGoodsEntity> cart() {
        // Loads every CartGoodsEntity row from the greenDAO session, so tests see what the screens
        // saved rather than what they display.
        return GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao().loadAll();
    }

    /** Titles of the goods rows on screen. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so goods scrolled off screen are missing. This is how
        // the category test sees 可乐 absent before the switch and present after.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** The goods row with that title, scrolled into view. */
    static View row(RecyclerView list, String title) {
        return row(list, R.id.tv_title, title);
    }

    /** The row whose text view textId shows that text, scrolled into view. */
    static View row(RecyclerView list, int textId, String title) {
        // Each pass checks the bound children, then scrolls to the next position and idles the
        // main looper so new rows bind. There is at most one scroll per adapter item before the
        // AssertionError. Example: with 5 items and the title at position 4, the row is returned
        // on the pass after the scroll that brings it into view.
        for (int pos = 0; pos < list.getAdapter().getItemCount(); pos++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
            }
            list.scrollToPosition(pos);
            // Without idling, the scroll would not have bound new children by the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void shopListsGoodsByCategoryAddsToCartAndKeepsFavouriteAndFootprint() throws Exception {
        ShopActivity shop = openShop(home(), "老杭州面馆");
        ListView menu = shop.findViewById(R.id.list_menu);
        RecyclerView goods = shop.findViewById(R.id.list_goods);
        // The side menu has two categories. The first one shows 片儿川 but not 可乐.
        assertEquals(2, menu.getAdapter().getCount());
        row(goods, "片儿川").findViewById(R.id.iv_goods_add).performClick();
        List<CartGoodsEntity> cart = cart();
        assertEquals(1, cart.size());
        assertEquals("1001111", cart.get(0).getGoodId());
        // One 片儿川 gives a total of ¥14.00, and the button shows a shortfall of 1.00, so the shop's
        // minimum order works out to 15.00.
        assertEquals("¥14.00", ((TextView) shop.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("还差1.00元", ((TextView) shop.findViewById(R.id.btn_add_cart)).getText().toString());
        assertFalse(titles(goods).contains("可乐"));
        // Clicking the second category and idling changes the bound rows, so 可乐 is among them.
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(goods).contains("可乐"));

        // The favourite menu item must leave shop id 1001 in the favourites table, and the
        // footprint table must hold the same id. Both are read straight from greenDAO.
        shadowOf(shop).clickMenuItem(R.id.action_favorite_takeout);
        DaoSession db = GreenDaoUtils.getInstance().getmDaoSession();
        assertEquals("1001", db.getFavoriteShopDataDao().loadAll().get(0).getId());
        assertEquals("1001", db.getFootprintShopDataDao().loadAll().get(0).getId());
    }

    @Test
    public void pictureModeGridListsCategoriesGoodsAndAddsToCart() throws Exception {
        ShopActivity shop = openShop(home(), "湖畔快餐");
        RecyclerView grid = goods(shop);
        // The 5 counts every grid adapter item; titles only collects rows that have a tv_title.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertTrue(titles(grid).containsAll(Arrays.asList("盖浇饭", "鱼香肉丝饭", "红烧牛腩饭")));
        row(grid, "红烧牛腩饭").findViewById(R.id.iv_goods_add).performClick();
        assertEquals("1002121", cart().get(0).getGoodId());
        assertEquals("¥24.00", ((TextView) shop.findViewById(R.id.tv_total_price)).getText().toString());
        // ¥24.00 reaches the minimum, so the button reads 去结算 instead of a shortfall.
        assertEquals("去结算", ((TextView) shop.findViewById(R.id.btn_add_cart)).getText().toString());
    }

    @Test
    public void pictureModeGoodsWithNoSpecsOfferNothingToBuy() throws Exception {
        // Six goods with an empty been array are inserted into category 10022 of shop 1002 in the
        // server store before the shop opens.
        for (int i = 0; i < 6; i++) {
            JsonObject g = new JsonObject();
            g.addProperty("shopId", "1002");
            g.addProperty("cateId", "10022");
            g.addProperty("name", "新品" + i);
            g.addProperty("sort", 0);
            g.add("been", new JsonArray());
            JiaojiServer.store().insert("goods", g);
        }
        ShopActivity shop = openShop(home(), "湖畔快餐");
        RecyclerView grid = goods(shop);
        // One real item goes into the cart first. Each empty-spec item must then show no price,
        // hide its count and spec choice, and leave the cart at that one row with count 1 when its
        // add is tapped.
        row(grid, "红烧牛腩饭").findViewById(R.id.iv_goods_add).performClick();
        // Scrolling down rebinds cells, the one that showed the beef rice among them.
        for (int i = 0; i < 6; i++) {
            View cell = row(grid, "新品" + i);
            assertEquals("", ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
            assertEquals(View.GONE, cell.findViewById(R.id.ll_goods_count).getVisibility());
            assertEquals(View.GONE, cell.findViewById(R.id.tv_select_cate).getVisibility());
            cell.findViewById(R.id.iv_goods_add).performClick();
        }
        assertEquals(1, cart().size());
        assertEquals(1, (int) cart().get(0).getGoodCount());
    }

    @Test
    public void goodsDetailAddsToCart() throws Exception {
        ShopActivity shop = openShop(home(), "老杭州面馆");
        // Tapping the title, not the add button, opens the goods detail with that item's goodId.
        row((RecyclerView) shop.findViewById(R.id.list_goods), "虾爆鳝面").findViewById(R.id.tv_title).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals("1001121", intent.getStringExtra("goodId"));
        final ShopGoodsActivity goods = Robolectric.buildActivity(ShopGoodsActivity.class, intent).setup().get();
        waitFor(() -> goods.findViewById(R.id.tv_shop_rest).getVisibility() == View.GONE);
        goods.findViewById(R.id.iv_goods_add).performClick();
        assertEquals("1", ((TextView) goods.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals(1, (int) cart().get(0).getGoodCount());
        assertEquals("1001121", cart().get(0).getGoodId());
        assertEquals("去结算", ((TextView) goods.findViewById(R.id.btn_add_cart)).getText().toString());

        // Checkout offers recommendations; one added there counts on the page once the dialog goes on to the order.
        login();
        goods.findViewById(R.id.btn_add_cart).performClick();
        // The two rows are 虾爆鳝面 and the first recommendation. ¥48.00 is 30.00 for 虾爆鳝面, as priced
        // in the order test, plus 18.00 for the recommended item.
        addARecommendationAndSubmit();
        assertEquals(2, cart().size());
        assertEquals("¥48.00", ((TextView) goods.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** In the recommendations that checkout offers, adds the first and goes on. */
    static void addARecommendationAndSubmit() throws Exception {
        // The recommendation dialog is not there at once after the checkout tap, so the test waits
        // until the latest dialog is one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendGoodsListDialog);
        RecyclerView rec = ShadowDialog.getLatestDialog().findViewById(R.id.rv_rec_goods);
        // The list is measured and laid out by hand in a 1000 by 500 box, so getChildAt(0) returns
        // a bound row.
        rec.measure(0, 0);
        rec.layout(0, 0, 1000, 500);
        rec.getChildAt(0).findViewById(R.id.iv_goods_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void orderFromCartIsPricedBySubmittedAndGoesToPay() throws Exception {
        login();
        final ShopActivity shop = openShop(home(), "老杭州面馆");
        row((RecyclerView) shop.findViewById(R.id.list_goods), "虾爆鳝面").findViewById(R.id.iv_goods_add).performClick();
        shop.findViewById(R.id.btn_add_cart).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendGoodsListDialog);
        // Submitting without adding a recommendation goes straight on to the order screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        final TextView total = order.findViewById(R.id.tv_total_price);
        // 30 + packing 1 + delivery 3, less 15% online-only promotion (4.50) and the best red packet (the new-user 8 the home gave)
        waitFor(() -> "21.50元".equals(total.getText().toString()));
        // btn_red places the order. Then 34.00 less 4.50 and 8.00 gives 21.50. The pay intent
        // carries type 301 and, in data, the key of the stored order, whose priceActual must match
        // the shown total.
        order.findViewById(R.id.btn_red).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(301, pay.getIntExtra("type", 0));
        assertEquals("21.50", JiaojiServer.store().find("orders", pay.getStringExtra("data")).get("priceActual").getAsString());
        // Placing the order empties the cart table.
        assertEquals(0, cart().size());
    }

    @Test
    public void goodsAddedInTheRecommendationsCountOnTheShopPage() throws Exception {
        final ShopActivity shop = openShop(home(), "老杭州面馆");
        row((RecyclerView) shop.findViewById(R.id.list_goods), "虾爆鳝面").findViewById(R.id.iv_goods_add).performClick();
        shop.findViewById(R.id.btn_add_cart).performClick();
        addARecommendationAndSubmit();
        assertEquals(2, cart().size());
        assertEquals("¥48.00", ((TextView) shop.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** Taps the promotion row with that name on the order screen. */
    static void promote(OrderActivity order, String name) {
        // Only laid-out rows are checked, and each row whose name matches is clicked. A tap
        // toggles that promotion: the test turns it off and on again with the same call.
        ListView list = order.findViewById(R.id.lv_promote);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name_promote);
            if (name.equals(t.getText().toString())) list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    /** Chooses cash on delivery in the payment-method dialog. */
    static void payCash(OrderActivity order) {
        // Opens the pay type dialog and clicks list position 1, which the later text checks expect
        // to be 货到付款.
        order.findViewById(R.id.rl_pay_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    }

    @Test
    public void onlineOnlyPromotionTurnsCashToOnlineAndARefusedOrderCanBeSentAgain() throws Exception {
        login();
        final ShopActivity shop = openShop(home(), "老杭州面馆");
        // There are four taps, with an idle after each so every tap lands on the updated row: 4 ×
        // 30.00 = 120.00 of goods.
        for (int i = 0; i < 4; i++) {
            row((RecyclerView) shop.findViewById(R.id.list_goods), "虾爆鳝面").findViewById(R.id.iv_goods_add).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        shop.findViewById(R.id.btn_add_cart).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RecommendGoodsListDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        final TextView total = order.findViewById(R.id.tv_total_price), payType = order.findViewById(R.id.tv_pay_type);
        // 120 + packing 4 + delivery 3, less 15% online-only (18.00) and the red packet 8; without the promotion 119.00
        waitFor(() -> "101.00元".equals(total.getText().toString()));
        // Dropping the online-only promotion gives 120 + 4 + 3 = 127.00, less the red packet of
        // 8.00, which is 119.00.
        promote(order, "全场85折");
        waitFor(() -> "119.00元".equals(total.getText().toString()));
        payCash(order);
        waitFor(() -> "货到付款".equals(payType.getText().toString()));
        // Turning the promotion back on while paying cash switches the pay type to 在线支付 at once,
        // and the total returns to 101.00.
        promote(order, "全场85折");
        assertEquals("在线支付", payType.getText().toString());
        waitFor(() -> "101.00元".equals(total.getText().toString()));

        // Cash on delivery over the 100.00 limit is refused; the user switches to online and presses again.
        promote(order, "全场85折");
        waitFor(() -> "119.00元".equals(total.getText().toString()));
        payCash(order);
        waitFor(() -> "货到付款".equals(payType.getText().toString()));
        // With 119.00 in cash, above the 100.00 limit, the press must bring up an alert that names
        // the limit. btn_red must stay enabled so it can be pressed again.
        order.findViewById(R.id.btn_red).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("最大货到付款金额为100.00元"));
        assertTrue(order.findViewById(R.id.btn_red).isEnabled());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the alert's positive button and an idle, a second press starts PayActivity.
        order.findViewById(R.id.btn_red).performClick();
        waitFor(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(PayActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }
}
