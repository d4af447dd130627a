/*
 * Robolectric tests that drive the app's custom widgets as a user or an adapter would, then check
 * what the widgets show or report: tag taps with their positions, the drop-down menu's tabs,
 * panes, mask and open/close events, the comment list's empty view and row order, and a comment
 * list that loads from a local HTTP server. Each test builds its widget in code and acts through
 * performClick or adapter notifications. Where layout or posted work must run first, it idles the
 * main looper before asserting visibility, text or the recorded callbacks. The network test points
 * JRequest at a loopback server and restores the base URL in finally.
 */
package com.app.jiaoji.widget;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopDataEntity;
import com.app.jiaoji.net.JRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The first two tests build views on the application context, while the comment-list tests
     * build a set-up AppCompatActivity to lay the list out in.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tagContainerReportsTappedTagPositionAndText() {
        TagContainerLayout tags = new TagContainerLayout(context);
        // Each callback is recorded as "position:text", with long clicks prefixed "long ", so a
        // single list assertion checks both the order and the arguments.
        final List<String> taps = new ArrayList<>();
        tags.setOnTagClickListener(new TagContainerLayout.TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                taps.add(position + ":" + text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
                taps.add("long " + position + ":" + text);
            }
        });
        tags.setTags("快", "好吃");
        tags.addTag("实惠");
        // Child 2 is the tag from addTag, after the two from setTags, so the expected entry is
        // "2:实惠" and addTag must append.
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performLongClick();
        // setTags replaces the tags, so positions start again from 0.
        tags.setTags(Arrays.asList("热门", "附近"));
        tags.getChildAt(1).performClick();
        assertEquals(Arrays.asList("2:实惠", "long 0:快", "1:附近"), taps);
        // Only two children remain, so the second setTags removed the three earlier tag views
        // rather than adding to them.
        assertEquals(2, tags.getChildCount());
    }

    @Test
    public void dropDownMenuOpensAndClosesItsPanes() {
        DropDownMenu menu = new DropDownMenu(context);
        List<View> panes = Arrays.asList(new View(context), new View(context), new View(context));
        menu.setDropDownMenu(Arrays.asList("分类", "智能排序", "筛选"), panes, new View(context));
        final List<String> events = new ArrayList<>();
        menu.setOnMenuStatusListener(new DropDownMenu.OnMenuStatusListener() {
            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onOpen() {
                events.add("open");
            }
        });
        // The test relies on the menu's child layout: child 0 is the tab row, and child 2 is a
        // container whose second child is the mask.
        LinearLayout tabs = (LinearLayout) menu.getChildAt(0);
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        View mask = container.getChildAt(1);

        tabs.getChildAt(1).performClick();
        assertVisible(panes, 1);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The new text lands on tab 1, the tab opened last, as the assertion after closing shows.
        menu.setTabText("销量最高");
        menu.closeMenu();
        assertVisible(panes, -1);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("销量最高", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertVisible(panes, 2);
        // Clicking the tab whose pane is open closes the menu instead of reopening it.
        tabs.getChildAt(2).performClick();
        assertVisible(panes, -1);
        tabs.getChildAt(0).performClick();
        mask.performClick();
        assertVisible(panes, -1);
        // Expected events: tab 1 gives open, closeMenu gives close, tab 0 gives open, tab 2 gives
        // open again with no close between, tab 2 a second time gives close, tab 0 gives open, and
        // the mask gives close. This final closeMenu, on a menu already closed, must add nothing.
        menu.closeMenu();
        assertEquals(Arrays.asList("open", "close", "open", "open", "close", "open", "close"), events);
    }

    @Test
    public void commentListShowsItsEmptyViewAndKeepsRowsAfterTheHeader() {
        // The inner adapter reads this list, so the test changes rows first and then sends the
        // matching notification.
        final List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
        // setup() takes the activity through create, start and resume, so setContentView later
        // gives the list a real layout pass.
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentListView list = new CommentListView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        list.setAdapter(inner);
        list.setLoadingMoreEnabled(false);
        View empty = new View(a);
        list.setEmptyView(empty);
        // The empty view is already visible here because the inner adapter has 0 rows.
        assertEquals(View.VISIBLE, empty.getVisibility());

        a.setContentView(list);
        rows.addAll(Arrays.asList("a", "b"));
        inner.notifyDataSetChanged();
        // Idling runs the pending layout so that "a" and "b" are bound before the item-level
        // changes follow.
        shadowOf(Looper.getMainLooper()).idle();
        rows.set(0, "c");
        inner.notifyItemChanged(0);
        rows.add(0, "z");
        // Rows go a,b, then c,b after the set, then z,c,b after the insert, which is the order the
        // test expects.
        inner.notifyItemInserted(0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        // Positions 1 to 3 are read, not 0 to 2: the test expects the list's adapter positions to
        // run one ahead of the inner adapter's, with the header in front.
        for (int pos = 1; pos <= 3; pos++) {
            shown.add(((TextView) list.findViewHolderForAdapterPosition(pos).itemView).getText().toString());
        }
        assertEquals(Arrays.asList("z", "c", "b"), shown);
    }

    /** Declared in a layout (built from attributes), the list loads, and an answer with no data shows it empty. */
    @Test
    public void commentListWithDataFromALayoutTakesAnAnswerWithNoData() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback only, and backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            // Every request, whatever its path, gets this same successful answer whose data is
            // null.
            byte[] body = "{\"success\":true,\"stateCode\":\"0000\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            // The length is sent before the body is written, so the response has a fixed
            // Content-Length.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            // The URL is built from the port the server actually got.
            JRequest.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            // buildAttributeSet gives an empty attribute set, so the two-argument constructor used
            // by layout inflation runs.
            CommentListWithData comments = new CommentListWithData(a, Robolectric.buildAttributeSet().build());
            ShopDataEntity shop = new ShopDataEntity();
            shop.id = "2001";
            comments.setShopData(shop);
            comments.setCurrentCommentType(CommentListWithData.COMMENT_TYPE_GROUP);
            comments.setCurrentGroupId("1");
            comments.initData();
            a.setContentView(comments);
            View loading = comments.findViewById(R.id.loading_pb);
            // Waits at most 500 rounds of 20 ms, about 10 s. Each round idles the main looper so
            // work posted from the network thread can run, and the loop stops as soon as the
            // progress bar is no longer VISIBLE.
            for (int i = 0; i < 500 && loading.getVisibility() == View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A time-out shows up as a failure here, because the bar is still visible.
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(View.VISIBLE, comments.findViewById(R.id.empty_view).getVisibility());
        } finally {
            server.stop(0);
            // The base URL is reset even when an assertion fails, so later tests never reach the
            // stopped server.
            JRequest.setBaseUrl(null);
        }
    }

    /**
     * open is the index of the one pane expected to be VISIBLE, and -1 expects every pane GONE.
     * The "pane i" message names the pane that fails.
     */
    private static void assertVisible(List<View> panes, int open) {
        for (int i = 0; i < panes.size(); i++) {
            assertEquals("pane " + i, i == open ? View.VISIBLE : View.GONE, panes.get(i).getVisibility());
        }
    }
}
