package com.app.jiaoji.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tagContainerReportsTappedTagPositionAndText() {
        TagContainerLayout tags = new TagContainerLayout(context);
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
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performLongClick();
        // setTags replaces the tags, so positions start again from 0.
        tags.setTags(Arrays.asList("热门", "附近"));
        tags.getChildAt(1).performClick();
        assertEquals(Arrays.asList("2:实惠", "long 0:快", "1:附近"), taps);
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
        LinearLayout tabs = (LinearLayout) menu.getChildAt(0);
        ViewGroup container = (ViewGroup) menu.getChildAt(2);
        View mask = container.getChildAt(1);

        tabs.getChildAt(1).performClick();
        assertVisible(panes, 1);
        assertEquals(View.VISIBLE, mask.getVisibility());
        menu.setTabText("销量最高");
        menu.closeMenu();
        assertVisible(panes, -1);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals("销量最高", ((TextView) tabs.getChildAt(1)).getText().toString());

        tabs.getChildAt(0).performClick();
        tabs.getChildAt(2).performClick();
        assertVisible(panes, 2);
        tabs.getChildAt(2).performClick();
        assertVisible(panes, -1);
        tabs.getChildAt(0).performClick();
        mask.performClick();
        assertVisible(panes, -1);
        menu.closeMenu();
        assertEquals(Arrays.asList("open", "close", "open", "open", "close", "open", "close"), events);
    }

    private static void assertVisible(List<View> panes, int open) {
        for (int i = 0; i < panes.size(); i++) {
            assertEquals("pane " + i, i == open ? View.VISIBLE : View.GONE, panes.get(i).getVisibility());
        }
    }
}
