/*
 * Feeds the scan screen two results under Robolectric with camera permission granted. Plain text
 * must appear in the visible content panel. A JSON shop code must start ShopActivity with an int
 * type extra and finish the scanner. The started intent is then built into a real ShopActivity,
 * and the test waits for the shop's title to load.
 */
package com.app.jiaoji.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scanned shop code opens that shop; plain text is shown to copy. */
public class ScanQrCodeActivityTest extends ServerTest {

    @Test
    public void scannedShopTextOpensTheShop() throws Exception {
        // The camera permission is granted before the activity is built, so setup already finds it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();

        scan.onScanQRCodeSuccess("桌号12");
        // Plain text is not taken as a shop code: the scanner stays open and shows it in
        // ll_scan_content.
        assertEquals(View.VISIBLE, scan.findViewById(R.id.ll_scan_content).getVisibility());
        assertEquals("桌号12", ((TextView) scan.findViewById(R.id.tv_scan_content)).getText().toString());

        scan.onScanQRCodeSuccess("{\"site\":\"1\",\"merchant\":\"1001\",\"qrType\":\"1\",\"type\":\"2\"}");
        Intent shop = shadowOf(scan).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The JSON carries type as the string "2" but the intent carries the int 2; the default of
        // 0 keeps a missing extra from passing.
        assertEquals(2, shop.getIntExtra("type", 0));
        assertTrue(scan.isFinishing());

        final ShopActivity opened = Robolectric.buildActivity(ShopActivity.class, shop).setup().get();
        waitFor(() -> "老杭州面馆".equals(String.valueOf(opened.getTitle())));
    }
}
