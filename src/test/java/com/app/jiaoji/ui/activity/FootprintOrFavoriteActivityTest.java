/*
 * Checks that the me tab's footprint and favourite entries lead to lists of the shops opened and
 * favourited. Two shops are opened from the home screen through ShopJobsTest's helpers, and only
 * the first is favourited. A fresh MainActivity is then put on the me tab, and each entry is
 * tapped. Each intent the tap starts is built into a FootprintOrFavoriteActivity by takeoutList,
 * and its takeout list is polled for the expected row count.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.ui.fragment.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's footprints and favourites list the shops visited and liked. */
public class FootprintOrFavoriteActivityTest extends ServerTest {

    /**
     * The caller passes an intent captured from the me tab. The list returned is the one inside
     * the takeout page of the view pager.
     */
    private static RecyclerView takeoutList(Intent started) {
        FootprintOrFavoriteActivity a = Robolectric.buildActivity(FootprintOrFavoriteActivity.class, started).setup().get();
        return a.findViewById(R.id.vp_content_takeout_and_dest).findViewById(R.id.rv_list);
    }

    @Test
    public void footprintsAndFavouritesListVisitedAndLikedShops() throws Exception {
        login();
        MainActivity home = ShopJobsTest.home();
        // Only this shop is favourited, so footprints should hold 2 shops and favourites 1.
        shadowOf(ShopJobsTest.openShop(home, "老杭州面馆")).clickMenuItem(R.id.action_favorite_takeout);
        ShopJobsTest.openShop(home, "便利蜂超市");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().get(4);
        me.getView().findViewById(R.id.tv_footprint).performClick();
        final RecyclerView footprints = takeoutList(shadowOf(main).getNextStartedActivity());
        waitFor(() -> footprints.getAdapter().getItemCount() == 2);

        me.getView().findViewById(R.id.tv_favorite).performClick();
        Intent favourites = shadowOf(main).getNextStartedActivity();
        assertEquals(1, favourites.getIntExtra("type", 0));
        final RecyclerView liked = takeoutList(favourites);
        // The child count also has to reach 1, which proves the row was laid out and not just
        // counted by the adapter.
        waitFor(() -> liked.getAdapter().getItemCount() == 1 && liked.getChildCount() == 1);
    }
}
