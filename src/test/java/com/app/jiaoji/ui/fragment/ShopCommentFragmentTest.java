/*
 * Attaches the shop's comment fragment to a bare activity and checks the count labels, the
 * bad-review and image-only filters, the empty view, and paging.
 */
package com.app.jiaoji.ui.fragment;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.bean.shop.ShopDataEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShopCommentFragmentTest extends ServerTest {

    private int rows(ShopCommentFragment f) {
        // Subtracting the list's header rows and one extra trailing row leaves only the comment
        // rows.
        return f.mList.getAdapter().getItemCount() - f.mList.getHeadersCount() - 1;
    }

    @Test
    public void commentsTabCountsFiltersAndPages() throws Exception {
        // Ten comments are added to shop 1001, and the "all" label then expects 13 in total.
        addComments(10, "1001", null, 1, "好吃");
        ShopDataEntity shop = new ShopDataEntity();
        shop.id = "1001";
        final ShopCommentFragment f = ShopCommentFragment.newInstance(shop);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitFor(() -> rows(f) == 10 && f.getView().findViewById(R.id.comment_all) != null);
        final TextView all = f.getView().findViewById(R.id.comment_all);
        waitFor(() -> "全部(13)".equals(all.getText().toString()));
        assertEquals("差评(1)", ((TextView) f.getView().findViewById(R.id.comment_bad)).getText().toString());

        f.getView().findViewById(R.id.comment_bad).performClick();
        waitFor(() -> rows(f) == 1);
        // The image-only toggle combines with the bad filter, giving no rows and showing
        // emptyView. A second click turns it off again.
        f.getView().findViewById(R.id.image_only).performClick();
        waitFor(() -> rows(f) == 0 && f.emptyView.getVisibility() == View.VISIBLE);

        f.getView().findViewById(R.id.image_only).performClick();
        waitFor(() -> rows(f) == 1);
        all.performClick();
        waitFor(() -> rows(f) == 10);
        f.mList.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll-state callback is called directly with IDLE, since that is where the next
        // page is requested. The last three comments then load.
        f.mList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> rows(f) == 13);
    }
}
