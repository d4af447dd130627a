package com.app.jiaoji;

import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.utils.SpUtils;
import com.google.gson.JsonObject;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import server.JiaojiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: a freshly seeded backend stand-in in-process, and a fresh session. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public static final String PHONE = "13800000000";
    public static final String PWD = "123456";
    /** -Dserver.port=N runs the tests beside a server already on 18080. */
    public static final int PORT = Integer.getInteger("server.port", 18080);

    @Before
    public void startServer() throws Exception {
        JiaojiServer.start(PORT);
        JRequest.setBaseUrl("http://127.0.0.1:" + PORT + "/");
    }

    @After
    public void stopServer() {
        // ButterKnife re-enables clicks from a posted task: run it so later tests' clicks count.
        shadowOf(Looper.getMainLooper()).idle();
        JiaojiServer.stop();
    }

    /** Logs the seeded user in on the server and stores it as LoginActivity does. */
    protected UserInfoData login() throws Exception {
        BaseData<UserInfoData> res = JRequest.getJiaojiApi().login(PHONE, PWD).execute().body();
        SpUtils.putBoolean("login", true);
        SpUtils.putBean("userData", res.data);
        return res.data;
    }

    /**
     * Stores count comments of the seeded user on the server, scored 9, the i-th saying content + i
     * (added at 1000 + i); a null grouponId leaves it out.
     */
    protected static void addComments(int count, String shopId, String grouponId, int commentType, String content) {
        for (int i = 0; i < count; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("shopId", shopId);
            if (grouponId != null) c.addProperty("grouponId", grouponId);
            c.addProperty("commentType", commentType);
            c.addProperty("userId", "2");
            c.addProperty("score", 9);
            c.addProperty("content", content + i);
            c.addProperty("addDate", 1000L + i);
            JiaojiServer.store().insert("comments", c);
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive on it), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        assertTrue("condition not met within 10 s", condition.call());
    }

    /** The host's device location: permission granted and a last known GPS fix. */
    public static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
