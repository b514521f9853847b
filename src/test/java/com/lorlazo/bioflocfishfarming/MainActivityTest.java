/*
 * Launches MainActivity as from the launcher and checks its defaults and every page. With no
 * extras both tab numbers read "0", and the primary TabLayout holds four tabs titled Tank, Water,
 * Fish and Misc. Each primary tab is then shown in turn and its own secondary pager walked page by
 * page. Idling the main looper after each setCurrentItem lets the pager create that page, whose
 * view must be non-null.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartShowsFourTabsAndEveryPageOpens() {
        MainActivity activity = Screens.launch();
        assertEquals("0", activity.getParticularTabs()[0]);
        assertEquals("0", activity.getParticularTabs()[1]);

        TabLayout tabs = activity.findViewById(R.id.primaryTabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Tank", "Water", "Fish", "Misc"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }

        ViewPager primary = activity.findViewById(R.id.primaryViewPager);
        int[] pagers = {R.id.tankViewPager, R.id.waterViewPager, R.id.fishViewPager, R.id.miscViewPager};
        int pages = 0;
        for (int i = 0; i < 4; i++) {
            primary.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            ViewPager secondary = activity.findViewById(pagers[i]);
            for (int j = 0; j < secondary.getAdapter().getCount(); j++) {
                secondary.setCurrentItem(j);
                ShadowLooper.idleMainLooper();
                Fragment page = ((TabAdapter) secondary.getAdapter()).getItem(j);
                assertNotNull(page.getClass().getSimpleName(), page.getView());
                pages++;
            }
        }
        // 13 is 3 Tank, 3 Water, 4 Fish and 3 Misc pages, matching the drawer test's button table.
        assertEquals(13, pages);
    }
}
