/*
 * Runs one search from end to end. The search screen loads hot terms into a TagContainerLayout. A
 * query sent from the keyboard starts SearchListActivity with the trimmed key, whose first
 * fragment lists the one matching shop. Tapping a hot term then adds a second history entry, and
 * both show newest first after the search screen pauses and resumes.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.ServerTest;
import com.app.jiaoji.ui.fragment.SearchShopFragment;
import com.app.jiaoji.widget.TagContainerLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Hot terms, a search listing the matching shops with their goods, and the history kept in greenDAO. */
public class SearchActivityTest extends ServerTest {

    @Test
    public void searchListsMatchesAndKeepsHistory() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("siteId", "1")).setup();
        final SearchActivity search = controller.get();
        final TagContainerLayout hot = search.findViewById(R.id.hot_tag);
        // Five hot tags must be present before going on, so the later click on child 1 has a tag
        // to hit.
        waitFor(() -> hot.getChildCount() == 5);

        ((EditText) search.findViewById(R.id.et_search)).setText(" 面 ");
        // The padded " 面 " set above must reach the list as searchKey "面". onEditorAction is
        // called directly with IME_ACTION_SEND, so no view or key event is needed.
        search.onEditorAction(null, EditorInfo.IME_ACTION_SEND, null);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("面", results.getStringExtra("searchKey"));

        final SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
        SearchShopFragment takeout = (SearchShopFragment) list.getSupportFragmentManager().getFragments().get(0);
        final RecyclerView rows = takeout.getView().findViewById(R.id.rv_list);
        // Both counts are checked because the adapter can hold the row before layout has made a
        // child view, and getChildAt(0) needs that view.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("老杭州面馆", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_shop_name)).getText().toString());

        Thread.sleep(5);
        hot.getChildAt(1).performClick(); // 奶茶
        // History is read only after a pause and resume of the search screen, and the latest
        // entry, 奶茶, must come first at index 0.
        controller.pause().resume();
        final TagContainerLayout history = search.findViewById(R.id.history_tag);
        waitFor(() -> history.getChildCount() == 2);
        assertEquals("奶茶", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("面", ((TextView) history.getChildAt(1)).getText().toString());
    }
}
