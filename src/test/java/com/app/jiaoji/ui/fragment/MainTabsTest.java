/*
 * Opens the main screen on a chosen bottom tab and checks the recommend and me tabs against the
 * test server. openTab clicks the tab by its index in tab_layout: 1 is recommend and 4 is me.
 * Login or location is set up before launch, and waitFor holds until the asynchronous data is
 * shown. The comments test follows the intent that the me tab starts, then builds that activity
 * itself from the intent.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.ui.activity.MainActivity;
import com.app.jiaoji.ui.activity.MyCommentActivity;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.JiaojiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The recommend and me tabs of the main screen. */
public class MainTabsTest extends ServerTest {

    private static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendTabShowsTheSiteRecommendations() throws Exception {
        locate(30.2745, 120.1555);
        MainActivity main = openTab(1);
        // The recommend fragment is assumed to be at index 1 of the fragment list. The wait is for
        // its two segments to load.
        final ViewGroup segments = main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tab_layout);
        waitFor(() -> segments.getChildCount() == 2);
        assertEquals("热销商家", ((TextView) segments.getChildAt(0)).getText().toString());
        assertEquals("超市便利", ((TextView) segments.getChildAt(1)).getText().toString());
        segments.getChildAt(1).performClick();
        // Switching to the second segment must leave a drawable in iv_pic.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_pic)).getDrawable());
    }

    @Test
    public void meTabShowsTheUserAndCounts() throws Exception {
        login();
        final MainActivity main = openTab(4);
        waitFor(() -> "小王".equals(text(main, R.id.tv_user_name)) && "2条".equals(text(main, R.id.tv_comment))
                && "2个".equals(text(main, R.id.tv_coupon)));
        assertEquals("100.00元", text(main, R.id.tv_balance));
        // The expected text includes its trailing spaces, so the label's exact padding is part of
        // the check.
        assertEquals("脚步：500     ", text(main, R.id.tv_bonus_point));
    }

    @Test
    public void meTabOpensMyComments() throws Exception {
        login();
        // The newest comment's picture list has an entry with no URL: the row still shows its tags and shop.
        JiaojiServer.store().find("comments", "5").getAsJsonArray("images").add(JsonNull.INSTANCE);
        final MainActivity main = openTab(4);
        waitFor(() -> "小王".equals(text(main, R.id.tv_user_name)));
        main.findViewById(R.id.ll_comment).performClick();
        // Robolectric only records a started intent and does not launch it. The test reads the
        // intent, checks that it carries userId "1", and builds MyCommentActivity from that same
        // intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("1", started.getStringExtra("userId"));
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class, started).setup().get();
        final RecyclerView list = mine.findViewById(R.id.shop_comment_list);
        // Waiting for child views, not only the adapter count, makes sure row 0 is laid out before
        // it is read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals("外婆家", ((TextView) list.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());
        // Two tag views are expected in the first row even though its picture list contains a null
        // entry.
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.tag_container)).getChildCount());
    }
}
