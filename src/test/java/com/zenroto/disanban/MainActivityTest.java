package com.zenroto.disanban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zenroto.disanban.activity.MainActivity;
import com.zenroto.disanban.tab.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: run by name, it starts the app from its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        MainActivity activity = App.start();
        SegmentTabLayout tabs = activity.findViewById(R.id.main_tab);
        ViewPager pager = activity.findViewById(R.id.main_vp);
        assertEquals(4, tabs.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.frag_six_gv).isShown());

        App.tab(activity, 1);
        assertEquals(1, pager.getCurrentItem());
        ListView tips = activity.findViewById(R.id.frag_seven_lv);
        assertEquals(21, tips.getAdapter().getCount());
        assertTrue(tips.isShown());

        // Every page stays alive: coming back to 秘籍 from 设置 does not build its rows again.
        pager.setCurrentItem(3, false);
        pager.setCurrentItem(1, false);
        App.idle();
        assertEquals(21, tips.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
    }
}
