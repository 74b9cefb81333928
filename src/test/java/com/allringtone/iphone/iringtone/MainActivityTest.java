/*
 * Checks the first screen after MainActivity starts: the pager has four tabs titled from Classic
 * to Funny, and the first tab's list shows exactly its two tones as header rows.
 */
package com.allringtone.iphone.iringtone;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsAndTheFirstTabsTones() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs posted work so that the pager attaches its first fragment and the list lays out its
        // rows.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Classic", pager.getAdapter().getPageTitle(0));
        assertEquals("Funny", pager.getAdapter().getPageTitle(3));
        RecyclerView list = (RecyclerView) activity.tabsAdapter.getExistingFragment(0).getView();
        // Two laid-out children means both headers are shown and neither tone is open.
        assertEquals(2, list.getChildCount());
        assertEquals("Old Bell", ((TextView) list.getChildAt(0).findViewById(R.id.header_title)).getText().toString());
        assertEquals("Soft Chime", ((TextView) list.getChildAt(1).findViewById(R.id.header_title)).getText().toString());
    }
}
