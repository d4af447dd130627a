/*
 * Runs the main screen against the local test server and checks the home tab end to end: the site
 * found from the location, the banner, the navigation grid, the text ads, the shop list with its
 * paging and tab switching, and the error path. Shops are added to the server's store before
 * launch so that lists fill more than one page. Because loading is asynchronous, each check waits
 * with waitFor until the adapter counts or views reach their expected state.
 */
package com.app.jiaoji.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.ui.activity.MainActivity;
import com.app.jiaoji.ui.adapter.ShopListAdapter;
import com.app.jiaoji.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;

/** The home tab finds the site from the device location and loads its carousel, nav, ads and shop lists. */
public class HomeFragmentTest extends ServerTest {

    @Test
    public void homeTabLoadsSiteContentAndPagesShops() throws Exception {
        // Shop 1001 is copied 20 times with ids 5000–5019, so the first page of the home list is
        // full and further paging is possible.
        JsonObject shop = JiaojiServer.store().find("shops", "1001");
        for (int i = 0; i < 20; i++) {
            JsonObject copy = shop.deepCopy();
            copy.addProperty("id", String.valueOf(5000 + i));
            JiaojiServer.store().insert("shops", copy);
        }
        locate(30.2745, 120.1555);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        // The home tab is taken as the first fragment in the activity's fragment manager.
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView list = home.getView().findViewById(R.id.rv_list);
        final ShopListAdapter adapter = (ShopListAdapter) list.getAdapter();
        // rows: the header row + 20 shops with the Taobao ad spliced in + the loading row
        waitFor(() -> adapter.getItemCount() == 23 && home.homeAdList.size() == 5);
        // The site chosen for this location is saved in preferences under "userLocData", and its
        // siteId is "1".
        assertEquals("1", ((UserLocData) SpUtils.getBean("userLocData")).siteId);

        ViewGroup banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager, and three carousel pages are expected.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        ViewGroup nav = main.findViewById(R.id.nav_container_first_level);
        assertEquals(6, nav.getChildCount());
        assertEquals("美食", ((TextView) nav.getChildAt(0).findViewById(R.id.tv_nav_name)).getText().toString());

        controller.pause().resume(); // text ads load on resume, once the site is known
        waitFor(() -> main.findViewById(R.id.marqueeView).getVisibility() == View.VISIBLE);

        // Scrolling to the last row, the loading row, triggers the next page. The count then grows
        // from 23 to 27.
        list.scrollToPosition(22);
        waitFor(() -> adapter.getItemCount() == 27);

        // Selecting the second shop tab replaces the list contents, and the count drops to 5.
        home.onTabSelect(1);
        waitFor(() -> adapter.getItemCount() == 5);
    }

    /** 20 more shops of each kind on site 1, so both lists have a second page. */
    private static void moreShops() {
        // Ids of the form "1001-0" keep the copies distinct from the seeded shops and from each
        // other.
        for (String id : new String[]{"1001", "2001"}) {
            for (int i = 0; i < 20; i++) {
                JsonObject copy = JiaojiServer.store().find("shops", id).deepCopy();
                copy.addProperty("id", id + "-" + i);
                JiaojiServer.store().insert("shops", copy);
            }
        }
    }

    @Test
    public void failedLaterPageKeepsTheShopsShownOnBothLists() throws Exception {
        moreShops();
        locate(30.2745, 120.1555);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView list = home.getView().findViewById(R.id.rv_list);
        final ShopListAdapter adapter = (ShopListAdapter) list.getAdapter();
        // 23 rows means the first page arrived: the header, the shops, the ad and the loading row.
        waitFor(() -> adapter.getItemCount() == 23);

        JiaojiServer.stop(); // page 2 meets a network error
        list.scrollToPosition(22);
        waitFor(() -> adapter.getItemCount() == 22); // the same rows, the loading row gone

        // The server is started again before refreshing, so that the refresh and the second tab's
        // first page can succeed.
        startServer();
        moreShops();
        list.scrollToPosition(0);
        home.onRefresh(); // a pull to refresh reopens paging
        home.onTabSelect(1);
        waitFor(() -> adapter.getItemCount() == 23);
        JiaojiServer.stop();
        list.scrollToPosition(22);
        waitFor(() -> adapter.getItemCount() == 22);
    }

    @Test
    public void siteRequestFailingShowsTheLoadError() throws Exception {
        locate(30.2745, 120.1555);
        JiaojiServer.stop();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the server stopped before launch, the site request fails and the address bar ends
        // up showing "加载失败".
        waitFor(() -> "加载失败".equals(((TextView) main.findViewById(R.id.tv_address)).getText().toString()));
    }
}
