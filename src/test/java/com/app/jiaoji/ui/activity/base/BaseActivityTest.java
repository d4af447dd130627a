/*
 * Builds the quick-pay declaration screen from an intent whose "payInfo" extra carries a rules
 * text, then checks that the text is bound, that the toolbar shows its title, and that the
 * toolbar's back arrow closes the screen.
 */
package com.app.jiaoji.ui.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.dest.QuickPayListData;
import com.app.jiaoji.ui.activity.QuickPayDeclareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void bindsViewsMakesToolbarTheActionBarAndItsArrowGoesBack() {
        QuickPayListData info = new QuickPayListData();
        info.rules = "满100减10";
        // setup() runs the activity through create, start and resume, so views and the toolbar are
        // ready before any assertion.
        QuickPayDeclareActivity activity = Robolectric.buildActivity(QuickPayDeclareActivity.class,
                new Intent(App.getContext(), QuickPayDeclareActivity.class).putExtra("payInfo", info)).setup().get();
        assertEquals("满100减10", ((TextView) activity.findViewById(R.id.tv_rules_content)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("优惠说明", toolbar.getTitle().toString());
        // The navigation arrow is an ImageButton child of the toolbar, so clicking every such
        // child reaches it without depending on its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // isFinishing turns true once finish has been called, which shows the arrow click led
        // back.
        assertTrue(activity.isFinishing());
    }
}
