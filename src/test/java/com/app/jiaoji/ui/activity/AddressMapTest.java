package com.app.jiaoji.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.ui.fragment.LocFragment;
import com.app.jiaoji.utils.SpUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressMapTest extends ServerTest {

    /** The device stands at 武林站 (site 1). */
    @Before
    public void locate() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location loc = new Location("gps");
        loc.setLatitude(30.2741);
        loc.setLongitude(120.1551);
        loc.setTime(System.currentTimeMillis());
        // Setting the fix on the gps provider gives the location lookups a fixed point: latitude
        // 30.2741, longitude 120.1551.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", loc);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    private static View row(RecyclerView rv, int row) {
        // Measuring and laying out at 1000 by 5000 binds view holders for the rows that fit, so
        // findViewHolderForAdapterPosition can return one; a row past that height would give null
        // here.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    private static void click(RecyclerView rv, int row, int id) {
        View item = row(rv, row);
        (id == 0 ? item : item.findViewById(id)).performClick();
    }

    private static List<JsonObject> addresses() {
        // User 1 is the logged-in user whose addresses the manager lists.
        return JiaojiServer.store().where("addresses", "userId", "1");
    }

    /** Saves an AddressUpdateActivity started by the manager, after `edit` fills it. */
    private void update(Intent started, Edit edit) throws Exception {
        final AddressUpdateActivity update = Robolectric.buildActivity(AddressUpdateActivity.class, started).setup().get();
        edit.fill(update);
        shadowOf(update).clickMenuItem(R.id.action_save);
        // Finishing means the save came back; the caller then reads the store.
        waitFor(() -> update.isFinishing());
    }

    /**
     * Lets the fill step throw checked exceptions, which Runnable would not allow.
     */
    interface Edit {
        void fill(AddressUpdateActivity a) throws Exception;
    }

    @Test
    public void addressAddedThroughMapPickEditedAndDeleted() throws Exception {
        login();
        ActivityController<AddressManageActivity> controller = Robolectric.buildActivity(AddressManageActivity.class).setup();
        final AddressManageActivity manage = controller.get();
        // The seeded user starts with two addresses.
        waitFor(() -> list(manage).getAdapter().getItemCount() == 2);

        manage.findViewById(R.id.tv_address_add).performClick();
        update(shadowOf(manage).getNextStartedActivity(), a -> {
            ((EditText) a.findViewById(R.id.et_name)).setText("小张");
            ((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
            // One tap on the spare-phone icon shows its field.
            a.findViewById(R.id.iv_spara).performClick();
            assertEquals(View.VISIBLE, a.findViewById(R.id.et_phone_spara).getVisibility());
            a.findViewById(R.id.tv_address).performClick();
            // Tapping the address field starts PositionSelectActivity for a result.
            ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
            PositionSelectActivity position = Robolectric.buildActivity(PositionSelectActivity.class, pick.intent).setup().get();
            final ListView pois = position.findViewById(R.id.lv_poi);
            waitFor(() -> pois.getCount() > 0);
            // Picking the first place ends that screen with code 116, and passing it back fills
            // the detail field with the place name.
            pois.performItemClick(null, 0, 0);
            assertEquals(116, shadowOf(position).getResultCode());
            shadowOf(a).receiveResult(pick.intent, 116, shadowOf(position).getResultIntent());
            assertEquals("物美超市(中山北路店)", ((TextView) a.findViewById(R.id.et_address_det)).getText().toString());
            ((EditText) a.findViewById(R.id.et_address_det)).append("3号楼");
        });
        // The new address is the third; its detail keeps the appended 3号楼 and its street, latitude
        // and site come from the picked place.
        assertEquals(3, addresses().size());
        JsonObject added = addresses().get(2);
        assertEquals("物美超市(中山北路店)3号楼", added.get("addressDetail").getAsString());
        assertEquals("中山北路310号", added.get("localmap").getAsString());
        assertEquals(30.2726, added.get("lat").getAsDouble(), 1e-9);
        assertEquals("1", added.get("siteId").getAsString());

        // Pausing and resuming makes the manager show the saved address, so the wait for 3 rows
        // passes.
        controller.pause().resume();
        waitFor(() -> list(manage).getAdapter().getItemCount() == 3);
        click(list(manage), 2, R.id.tv_edit);
        update(shadowOf(manage).getNextStartedActivity(), a -> ((EditText) a.findViewById(R.id.et_name)).setText("小李"));
        assertEquals("小李", addresses().get(2).get("name").getAsString());

        controller.pause().resume();
        // Waits on the row text rather than the count, since an edit leaves the count at 3.
        waitFor(() -> ((TextView) row(list(manage), 2).findViewById(R.id.tv_user_info)).getText().toString().startsWith("小李"));
        click(list(manage), 2, R.id.tv_delete);
        waitFor(() -> list(manage).getAdapter().getItemCount() == 2);
        assertEquals(2, addresses().size());
    }

    @Test
    public void selectModeReturnsTheTappedAddress() throws Exception {
        login();
        // The extra 117 puts the manager in select mode: tapping a row ends it with code 118 and
        // the address as addressData.
        final AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("request_to_address", 117)).setup().get();
        waitFor(() -> list(manage).getAdapter().getItemCount() == 2);
        click(list(manage), 1, 0);
        assertEquals(118, shadowOf(manage).getResultCode());
        assertEquals("西溪湿地", ((AddressListData) shadowOf(manage).getResultIntent().getSerializableExtra("addressData")).localmap);
        assertTrue(manage.isFinishing());
    }

    @Test
    public void locSelectListsNearbyPlacesAndSwitchesSiteByCity() throws Exception {
        final LocSelectActivity loc = Robolectric.buildActivity(LocSelectActivity.class).setup().get();
        final RecyclerView near = list(loc);
        // header (current place), "附近地址", 3 places, "更多地址"
        waitFor(() -> near.getAdapter().getItemCount() == 6);

        ((ViewGroup) loc.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The second fragment holds the site tab, found after clicking its tab.
        final ViewGroup site = (ViewGroup) loc.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(() -> ((TextView) site.findViewById(R.id.tv_site)).getText().toString().equals("当前站点: 武林站"));
        final RecyclerView areas = site.findViewById(R.id.rv_list);
        // One area is listed at first; tapping it opens a list of 3, and picking index 1 saves
        // site 2 with address 西溪商圈.
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        click(areas, 0, 0);
        waitFor(() -> areas.getAdapter().getItemCount() == 3);
        click(areas, 1, 0);
        waitFor(() -> loc.isFinishing());
        UserLocData data = (UserLocData) SpUtils.getBean("userLocData");
        assertEquals("2", data.siteId);
        assertEquals("西溪商圈", data.address);
    }

    @Test
    public void locSelectDropsTheNearbyPlacesShownWhenASearchFails() throws Exception {
        final LocSelectActivity loc = Robolectric.buildActivity(LocSelectActivity.class).setup().get();
        final RecyclerView near = list(loc);
        // Counts laid-out children, not adapter items, so the later drop to one child is seen on
        // screen.
        waitFor(() -> near.getChildCount() == 6);
        // a failed search hands on no result and a code other than 1000
        ((LocFragment) loc.getSupportFragmentManager().getFragments().get(0)).onPoiSearched(null, 1802);
        waitFor(() -> near.getChildCount() == 1); // the header alone: no saved addresses when logged out
    }

    @Test
    public void shopPositionRoutesFromTheDeviceToTheShop() throws Exception {
        // Latitude and longitude go in as strings.
        Intent intent = new Intent().putExtra("address", "老杭州面馆").putExtra("lat", "30.2841").putExtra("lng", "120.1551");
        final ShopPositionActivity shop = Robolectric.buildActivity(ShopPositionActivity.class, intent).setup().get();
        final MapView map = shop.findViewById(R.id.map_view);
        // More than two markers are awaited; the last is the shop and the one before it is the
        // start, 起点.
        waitFor(() -> map.getMap().getMapScreenMarkers().size() > 2);
        List<Marker> markers = map.getMap().getMapScreenMarkers();
        Marker end = markers.get(markers.size() - 1);
        assertEquals("老杭州面馆", end.getTitle());
        assertEquals(30.2841, end.getPosition().latitude, 1e-9);
        assertEquals("起点", markers.get(markers.size() - 2).getTitle());
    }
}
