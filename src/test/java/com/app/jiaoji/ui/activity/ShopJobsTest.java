package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.greendao.gen.DaoSession;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J10 shop, J11 goods detail, J12 placing an order: from the home's device location to the pay screen. */
public class ShopJobsTest extends ServerTest {

    /** The main screen finds the site from the device location (the shop and order screens read it). */
    static void home() throws Exception {
        locate(30.2745, 120.1555);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> SpUtils.getBean("userLocData") != null);
    }

    /** Opens the shop as the home list does; the server is held until the pager is laid out, as on a phone. */
    static ShopActivity openShop(String shopId) throws Exception {
        Intent intent = new Intent(App.getContext(), ShopActivity.class).putExtra("shopId", shopId).putExtra("type", 1);
        final ShopActivity shop;
        synchronized (JiaojiServer.store()) {
            shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        }
        waitFor(() -> shop.findViewById(R.id.list_goods) != null
                && ((RecyclerView) shop.findViewById(R.id.list_goods)).getAdapter().getItemCount() > 0);
        return shop;
    }

    static List<CartGoodsEntity> cart() {
        return GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao().loadAll();
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void shopListsGoodsByCategoryAddsToCartAndKeepsFavouriteAndFootprint() throws Exception {
        home();
        ShopActivity shop = openShop("1001");
        ListView menu = shop.findViewById(R.id.list_menu);
        RecyclerView goods = shop.findViewById(R.id.list_goods);
        assertEquals(2, menu.getAdapter().getCount());
        row(goods, "片儿川").findViewById(R.id.iv_goods_add).performClick();
        List<CartGoodsEntity> cart = cart();
        assertEquals(1, cart.size());
        assertEquals("1001111", cart.get(0).getGoodId());
        assertEquals("¥14.00", ((TextView) shop.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals("还差1.00元", ((TextView) shop.findViewById(R.id.btn_add_cart)).getText().toString());
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        row(goods, "可乐");

        shadowOf(shop).clickMenuItem(R.id.action_favorite_takeout);
        DaoSession db = GreenDaoUtils.getInstance().getmDaoSession();
        assertEquals("1001", db.getFavoriteShopDataDao().loadAll().get(0).getId());
        assertEquals("1001", db.getFootprintShopDataDao().loadAll().get(0).getId());
    }
}
