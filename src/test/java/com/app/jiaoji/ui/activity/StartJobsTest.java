/*
 * Walks the launch and main screens under Robolectric against the test server. It covers location
 * denial leading to the app settings, the guide on first open, tab switching, the update dialog
 * and the double back press. It also covers the label shop list with its sort, filter and category
 * menus, the flash sale countdown and cart add, and routes opened from the home navs. Private
 * helpers follow started intents past permission requests, read row texts after forcing a layout,
 * and find or tap views by their shown text.
 */
package com.app.jiaoji.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.cart.CartGoodsEntity;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.greendao.gen.CartGoodsEntityDao;
import com.app.jiaoji.ui.fragment.OrderFragment;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.JiaojiServer;

/** Launch, main shell, shop list by category, flash sale, routing. */
public class StartJobsTest extends ServerTest {

    /** The next screen started, past the system's permission requests. */
    private static Intent nextScreen(Activity from) {
        // Activity.requestPermissions starts an intent with the REQUEST_PERMISSIONS action, so
        // those intents are skipped. The result is null when no other screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) next = shadowOf(from).getNextStartedActivity();
        return next;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextScreen(from);
        // Fails with the expected screen's name if nothing was started, then replays the intent
        // into a fully set-up activity.
        assertNotNull(expected.getSimpleName() + " not started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The text of every shown view with this id in the list's rows, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        // A fixed 720 by 4000 layout gives the list room to bind many rows before they are read
        // and isShown is checked.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // A view without text, such as the ad image, is recorded as "shown".
            if (v != null && v.isShown()) out.add(v instanceof TextView ? ((TextView) v).getText().toString() : "shown");
        }
        return out;
    }

    /** The shop list's rows: a shop's name, or "ad" for a Taobao ad. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = texts(list, R.id.tv_shop_name);
        // At most one "ad" is added, after all the shop names, whatever the ad's position among
        // the rows.
        if (!texts(list, R.id.iv_taoAds).isEmpty()) out.add("ad");
        return out;
    }

    private static View withText(View root, String text) {
        // The search is depth first. Only a shown TextView with exactly this text matches, so
        // hidden copies in closed menus are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps the view that handles a tap on this text. */
    private static void tap(View root, String text) {
        // Climbs parents until one has a click listener, for text inside clickable tabs or cells.
        // It throws if the text is not found, because v is then null.
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The shown dialog with the stand-in's update notes. */
    private static AlertDialog updateDialog() {
        // Every shown dialog is scanned, not only the latest, so a dialog opened later does not
        // hide the update one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.isShowing() ? (TextView) d.findViewById(android.R.id.message) : null;
            if (message != null && message.getText().toString().contains("修复已知问题")) return (AlertDialog) d;
        }
        return null;
    }

    @Test
    public void launchAsksLocationShowsGuideOnceThenMain() throws Exception {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen asks for fine location first. Denying it brings up an alert whose
        // positive button opens the app details settings.
        ShadowActivity.PermissionsRequest ask = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, ask.requestedPermissions[0]);
        c.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextScreen(c.get());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // Allowed in the settings: back in the app it goes on to the guide (first open), whose last page enters main.
        locate(30.2745, 120.1555);
        // The pause and resume act as the return from settings, now with a location set.
        c.pause().resume();
        GuideActivity guide = follow(c.get(), GuideActivity.class);
        ViewPager pager = (ViewPager) guide.banner.getChildAt(0);
        // Jumps to the last page without animation. The page whose left edge equals the pager's
        // scroll offset is the one on screen, and it gets the click.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        follow(guide, MainActivity.class);
        // The guide clears first_open, so a second splash goes straight to MainActivity.
        assertFalse(SpUtils.getBoolean("first_open", true));

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void mainShellSwitchesTabsAsksTwiceBeforeLeavingAndOffersUpdate() throws Exception {
        // Setting updateVersion in the server settings makes the main screen offer an update, and
        // the negative button closes it.
        JiaojiServer.store().object("settings").getAsJsonObject("update").addProperty("updateVersion", "1.0.2");
        locate(30.2745, 120.1555);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialog() != null);
        updateDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The orders tab shows "not logged in"; after a login, choosing it again refreshes it through the tab event.
        tap(main.tabLayout, "订单");
        View orders = null;
        // The orders view is kept and read again after login, so the same fragment instance must
        // refresh.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof OrderFragment) orders = f.getView();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_no_login).getVisibility());
        login();
        tap(main.tabLayout, "首页");
        tap(main.tabLayout, "订单");
        assertEquals(View.GONE, orders.findViewById(R.id.ll_no_login).getVisibility());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Three seconds pass, so the first press no longer counts: the second press must not
        // finish, and the third, right after it, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shopListByCategoryFiltersAndSorts() throws Exception {
        // The location is written directly with site 1 and a fixed position, so the nearest-first
        // order is fixed.
        UserLocData loc = new UserLocData();
        loc.siteId = "1";
        loc.userLat = 30.30;
        loc.userLng = 120.19;
        SpUtils.putBean("userLocData", loc);
        Intent route = new Intent(App.getContext(), ShopListActivity.class).putExtra("lab", "a1").putExtra("labName", "美食").putExtra("orderBy", 5);
        final ShopListActivity list = Robolectric.buildActivity(ShopListActivity.class, route).setup().get();
        final RecyclerView content = list.findViewById(R.id.lv_content);
        // The label's shops, then the Taobao ad.
        waitFor(() -> rows(content).equals(Arrays.asList("老杭州面馆", "湖畔快餐", "远方烧烤", "ad")));
        assertEquals("美食", list.getTitle().toString());

        withText(list.dropDownMenu, "智能排序").performClick();
        withText(list.dropDownMenu, "距离最近").performClick();
        // Nearest first puts 远方烧烤 ahead for this position, and the sort tab then shows the chosen
        // label.
        waitFor(() -> rows(content).equals(Arrays.asList("远方烧烤", "老杭州面馆", "湖畔快餐", "ad")));
        assertNotNull(withText(list.dropDownMenu, "距离最近"));

        withText(list.dropDownMenu, "筛选").performClick();
        // Turning on the invoice switch and confirming leaves only 老杭州面馆 and 湖畔快餐.
        list.findViewById(R.id.switch_invoice).performClick();
        list.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> rows(content).equals(Arrays.asList("老杭州面馆", "湖畔快餐", "ad")));

        withText(list.dropDownMenu, "分类").performClick();
        ListView first = list.findViewById(R.id.lv_class_one), second = list.findViewById(R.id.lv_class_two);
        // The second item is picked in each category list, and the tab then shows the chosen
        // subcategory, 面馆粉店.
        first.performItemClick(null, 1, 1);
        second.performItemClick(null, 1, 1);
        waitFor(() -> rows(content).equals(Arrays.asList("老杭州面馆", "ad")));
        assertNotNull(withText(list.dropDownMenu, "面馆粉店"));

        // An in-store route with only an upper per-capita bound of 300: the filter shows the 100-300 range.
        route = new Intent(App.getContext(), ShopListActivity.class).putExtra("lab", "b1").putExtra("labName", "到店美食").putExtra("endPerCapita", "300");
        ShopListActivity dest = Robolectric.buildActivity(ShopListActivity.class, route).setup().get();
        withText(dest.dropDownMenu, "筛选").performClick();
        // Only endPerCapita 300 is given, yet the 100 to 300 box must be checked.
        assertTrue(((CompoundButton) dest.findViewById(R.id.cb_100_300)).isChecked());
    }

    private static RadioButton runningTab(FlashSaleActivity sale) {
        // The running tab is whichever radio button rgTab has checked.
        return sale.rgTab.findViewById(sale.rgTab.getCheckedRadioButtonId());
    }

    @Test
    public void flashSaleListsTodaysGoodsAndAddsOneToTheCart() throws Exception {
        Intent route = new Intent(App.getContext(), FlashSaleActivity.class).putExtra("siteId", "1");
        ActivityController<FlashSaleActivity> c = Robolectric.buildActivity(FlashSaleActivity.class, route).setup();
        final FlashSaleActivity sale = c.get();
        waitFor(() -> texts(sale.rvList, R.id.tv_flash_goods).size() > 0);
        // One bucket of the stand-in's day always runs: its tab counts down, also after coming back to the screen.
        waitFor(() -> runningTab(sale).getText().toString().startsWith("距离结束"));
        final RadioButton before = runningTab(sale);
        // A full pause, stop, restart and resume must leave a different RadioButton checked, again
        // counting down.
        c.pause().stop().restart().resume();
        waitFor(() -> runningTab(sale) != before && runningTab(sale).getText().toString().startsWith("距离结束"));
        assertTrue(texts(sale.rvList, R.id.tv_flash_price).contains("¥9.90"));
        // The first row's button must add 1001111 once and start shop 1001 with expand set.
        sale.rvList.getChildAt(0).findViewById(R.id.btn_flash).performClick();
        CartGoodsEntity inCart = GreenDaoUtils.getInstance().getmDaoSession().getCartGoodsEntityDao().queryBuilder()
                .where(CartGoodsEntityDao.Properties.GoodId.eq("1001111")).unique();
        assertEquals(1, (int) inCart.goodCount);
        Intent shop = shadowOf(sale).getNextStartedActivity();
        assertEquals("1001", shop.getStringExtra("shopId"));
        assertTrue(shop.getBooleanExtra("expand", false));
    }

    @Test
    public void routeUrlOpensItsScreenWithItsParametersAndAnUnknownOneIsReported() throws Exception {
        // Nav 2 gets a route the app does not handle, so tapping it must start nothing and show a
        // toast.
        JiaojiServer.store().find("navs", "2").addProperty("route", "jiaoji://lottery?id=1");
        // The update check answers with no data: the main screen goes on without an update dialog.
        JiaojiServer.store().object("settings").remove("update");
        locate(30.2745, 120.1555);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = main.getWindow().getDecorView();
        // Once 超市便利 is shown the navs have loaded, and by then no update dialog may be showing.
        waitFor(() -> withText(home, "超市便利") != null);
        assertNull(updateDialog());
        tap(home, "美食");
        Intent shopList = nextScreen(main);
        assertEquals(ShopListActivity.class.getName(), shopList.getComponent().getClassName());
        assertEquals("a1", shopList.getStringExtra("lab"));
        assertEquals("美食", shopList.getStringExtra("labName"));
        // The 美食 nav's route gives lab a1, labName 美食 and orderBy 5, the same extras the shop list
        // test builds by hand.
        assertEquals(5, shopList.getIntExtra("orderBy", 0));

        tap(home, "超市便利");
        assertNull(nextScreen(main));
        assertEquals("当前版本暂不支持该功能", ShadowToast.getTextOfLatestToast());
    }
}
