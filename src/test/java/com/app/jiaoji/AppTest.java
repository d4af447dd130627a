/*
 * Checks under Robolectric that the application object is App and that App.getContext returns that
 * same object. It also checks that resources load: an app string array with 10 entries and, under
 * an AppCompat theme, the appcompat colorAccent attribute.
 */
package com.app.jiaoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAsAppWithAppAndLibraryResources() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        assertEquals(10, App.getContext().getResources().getStringArray(R.array.diningCountList).length);
        App.getContext().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // hasValue shows that the library theme resolved; the TypedArray is recycled after use.
        TypedArray a = App.getContext().obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorAccent});
        assertTrue(a.hasValue(0));
        a.recycle();
    }
}
