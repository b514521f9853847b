/*
 * Robolectric tests of MainActivity's left drawer and the screens its buttons open. Each test
 * launches MainActivity and reaches the drawer's view through drawer(). It clicks with tap(),
 * which also idles the main looper so posted work runs before any check, and reads with next()
 * what a click asked to start. For buttons that open another activity, startFrom checks the
 * intent's target class and builds that activity from the same intent, and back() clicks its
 * toolbar arrow and expects it to finish. Share, rate and disclaimer intents are only inspected,
 * never started.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The drawer of MainActivity and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class DrawerAndScreensTest {

    /**
     * Link carried by the share and rate intents; the web sharer case expects it appended as is,
     * with no URL encoding.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.lorlazo.bioflocfishfarming";

    @Test
    public void sectionHeadersShowAndHideTheirGroupsAndSwitchTheArrow() {
        View drawer = drawer(Screens.launch());
        // Each pair is a section header and the group it toggles: the header at index 0, its group
        // at index 1 of the same row.
        int[][] sections = {{R.id.nav_btn_water, R.id.nav_water_btns_group}, {R.id.nav_btn_tank, R.id.nav_tank_btns_group},
                {R.id.nav_btn_fish, R.id.nav_fish_btns_group}, {R.id.nav_btn_misc, R.id.nav_misc_btns_group}};
        for (int[] section : sections) {
            View group = drawer.findViewById(section[1]);
            // A group starts hidden. One tap shows it and turns the header's end arrow into the
            // collapse icon, and a second tap hides it and brings back the expand icon.
            assertEquals(View.GONE, group.getVisibility());
            tap(drawer, section[0]);
            assertEquals(View.VISIBLE, group.getVisibility());
            assertEquals(R.drawable.ic_expand_less_black_24dp, endArrow(drawer, section[0]));
            tap(drawer, section[0]);
            assertEquals(View.GONE, group.getVisibility());
            assertEquals(R.drawable.ic_expand_more_black_24dp, endArrow(drawer, section[0]));
        }
    }

    @Test
    public void everySectionButtonOpensMainActivityOnItsTabs() {
        MainActivity main = Screens.launch();
        View drawer = drawer(main);
        // Expands all four sections first, so every sub-button the loop taps sits in a shown
        // group.
        for (int header : new int[]{R.id.nav_btn_water, R.id.nav_btn_tank, R.id.nav_btn_fish, R.id.nav_btn_misc}) {
            tap(drawer, header);
        }
        // Row layout: button id, expected PrimaryTabNo, expected SecondaryTabNo and the fragment
        // class of the page it should open; for example nav_btn_fish_fcr expects 2, 1 and
        // FishFcrFragment. Both numbers are also used below as array and tab indices.
        Object[][] buttons = {
                {R.id.nav_btn_tank_water, 0, 0, TankWaterFragment.class}, {R.id.nav_btn_tank_size, 0, 1, TankSizeFragment.class},
                {R.id.nav_btn_tank_air, 0, 2, TankAirFragment.class},
                {R.id.nav_btn_water_parameters, 1, 0, WaterParameterFragment.class},
                {R.id.nav_btn_water_quantity, 1, 1, WaterQuantityFragment.class},
                {R.id.nav_btn_water_quality, 1, 2, WaterQualityFragment.class},
                {R.id.nav_btn_fish_food, 2, 0, FishFoodFragment.class}, {R.id.nav_btn_fish_fcr, 2, 1, FishFcrFragment.class},
                {R.id.nav_btn_fish_weight, 2, 2, FishWeightFragment.class}, {R.id.nav_btn_fish_growth, 2, 3, FishGrowthFragment.class},
                {R.id.nav_btn_misc_equipments, 3, 0, MiscEquipmentsFragment.class},
                {R.id.nav_btn_misc_test, 3, 1, MiscTestFragment.class},
                {R.id.nav_btn_misc_basic_info, 3, 2, MiscBasicInfoFragment.class}};
        // Indexed by PrimaryTabNo in the tab order Tank, Water, Fish, Misc: the secondary
        // TabLayout and ViewPager inside each primary tab.
        int[] tabLayouts = {R.id.tankTabLayout, R.id.waterTabLayout, R.id.fishTabLayout, R.id.miscTabLayout};
        int[] pagers = {R.id.tankViewPager, R.id.waterViewPager, R.id.fishViewPager, R.id.miscViewPager};
        for (Object[] button : buttons) {
            int primary = (Integer) button[1];
            int secondary = (Integer) button[2];
            tap(drawer, (Integer) button[0]);
            Intent intent = next(main);
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(primary, intent.getIntExtra("PrimaryTabNo", -1));
            assertEquals(secondary, intent.getIntExtra("SecondaryTabNo", -1));

            // Started as a new MainActivity; getParticularTabs keeps the extras as strings, so
            // primary 2 reads back as "2".
            MainActivity opened = Screens.start(intent);
            assertEquals(Integer.toString(primary), opened.getParticularTabs()[0]);
            assertEquals(Integer.toString(secondary), opened.getParticularTabs()[1]);
            // The extras must also reach the UI: the primary tab is selected, then the secondary
            // tab inside that primary tab's own TabLayout.
            assertEquals(primary, ((TabLayout) opened.findViewById(R.id.primaryTabLayout)).getSelectedTabPosition());
            assertEquals(secondary, ((TabLayout) opened.findViewById(tabLayouts[primary])).getSelectedTabPosition());
            ViewPager pager = opened.findViewById(pagers[primary]);
            // The page comes from the adapter at the pager's current item. A non-null view shows
            // the fragment was created and inflated, not merely listed.
            Fragment page = ((TabAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            assertEquals(button[3], page.getClass());
            assertTrue(page.getView() != null);
        }
    }

    @Test
    public void languageSwitchesToBanglaAndBack() {
        MainActivity main = Screens.launch();
        Activity language = startFrom(main, R.id.nav_btn_language, LanguageActivity.class);
        assertTrue(((RadioButton) language.findViewById(R.id.english_radio_btn)).isChecked());

        language.findViewById(R.id.bangla_radio_btn).performClick();
        // Setting Bangla finishes LanguageActivity and asks for a MainActivity, which is started
        // here so the tab titles and the Tank page image can be checked in Bangla. The image is
        // compared by the drawable resource it was created from.
        tap(language.getWindow().getDecorView(), R.id.lang_set_btn);
        assertTrue(language.isFinishing());
        MainActivity bangla = Screens.start(next(language));
        assertEquals("ট্যাংক", tabTitle(bangla, R.id.primaryTabLayout, 0));
        assertEquals("মাছ", tabTitle(bangla, R.id.primaryTabLayout, 2));
        assertEquals("আকার", tabTitle(bangla, R.id.tankTabLayout, 1));
        ImageView tank = Screens.page(bangla, TankWaterFragment.class).findViewById(R.id.calculation_tank_image);
        assertEquals(R.drawable.tank_size_circular_bangla, shadowOf(tank.getDrawable()).getCreatedFromResId());

        language = startFrom(bangla, R.id.nav_btn_language, LanguageActivity.class);
        // Reopened from the Bangla screen, the group shows Bangla checked, so the choice is read
        // back rather than reset to English.
        assertTrue(((RadioButton) language.findViewById(R.id.bangla_radio_btn)).isChecked());
        language.findViewById(R.id.english_radio_btn).performClick();
        tap(language.getWindow().getDecorView(), R.id.lang_set_btn);
        MainActivity english = Screens.start(next(language));
        assertEquals("Tank", tabTitle(english, R.id.primaryTabLayout, 0));
        assertEquals("Size", tabTitle(english, R.id.tankTabLayout, 1));
    }

    @Test
    public void languageWithNothingCheckedAsksForOneAndBackCloses() {
        Activity language = startFrom(Screens.launch(), R.id.nav_btn_language, LanguageActivity.class);
        ((RadioGroup) language.findViewById(R.id.lang_radio_group)).clearCheck();
        // After clearCheck no radio button is checked. Pressing set then shows a toast, starts
        // nothing and keeps the activity open, and the back arrow still closes it.
        tap(language.getWindow().getDecorView(), R.id.lang_set_btn);
        assertEquals("Please select a language", ShadowToast.getTextOfLatestToast());
        assertNull(next(language));
        assertTrue(!language.isFinishing());
        back(language);
    }

    @Test
    public void shareUsesTheFacebookAppWhenOneResolves() {
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.ShareActivity");
        // Registers an activity of package com.facebook.katana with a filter for ACTION_SEND,
        // CATEGORY_DEFAULT and text/plain, so a plain text share query resolves to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(facebook);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(facebook, filter);

        MainActivity main = Screens.launch();
        tap(drawer(main), R.id.nav_btn_share_app);
        Intent share = next(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share intent then names that package directly and carries the store link as its
        // text.
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("text/plain", share.getType());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareFallsBackToTheWebSharerAndRateOpensTheStore() {
        MainActivity main = Screens.launch();
        View drawer = drawer(main);
        // With no such activity registered, share falls back to ACTION_VIEW of the web sharer with
        // the store link, and rate views the store link itself.
        tap(drawer, R.id.nav_btn_share_app);
        Intent share = next(main);
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + STORE, share.getDataString());

        tap(drawer, R.id.nav_btn_rate_app);
        Intent rate = next(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void infoOpensWithItsTitleAndGoesBack() {
        Activity info = startFrom(Screens.launch(), R.id.nav_btn_info, InfoActivity.class);
        assertEquals("Info", ((Toolbar) info.findViewById(R.id.toolbar)).getTitle().toString());
        back(info);
    }

    @Test
    public void disclaimerButtonsOpenTheirPagesAndGoBack() {
        Activity disclaimer = startFrom(Screens.launch(), R.id.nav_btn_disclaimer, DisclaimerActivity.class);
        assertEquals("Disclaimer", ((Toolbar) disclaimer.findViewById(R.id.toolbar)).getTitle().toString());
        View screen = disclaimer.getWindow().getDecorView();
        // Each button asks for ACTION_VIEW of an external page; its intent is only read, so the
        // disclaimer stays open for the back check.
        tap(screen, R.id.full_disclaimer_btn);
        Intent page = next(disclaimer);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://publisher.example/disclaimer", page.getDataString());
        tap(screen, R.id.privacy_policy_btn);
        assertEquals("https://publisher.example/privacy", next(disclaimer).getDataString());
        back(disclaimer);
    }

    @Test
    public void creditsOpensWithItsTitleAndGoesBack() {
        Activity credits = startFrom(Screens.launch(), R.id.nav_btn_credits, CreditsActivity.class);
        assertEquals("Credits", ((Toolbar) credits.findViewById(R.id.toolbar)).getTitle().toString());
        back(credits);
    }

    private static View drawer(MainActivity activity) {
        return Screens.page(activity, LeftDrawerMenusActivity.class);
    }

    private static void tap(View root, int id) {
        // Idling the main looper after the click lets listeners that post work or start activities
        // finish before the caller asserts. An id not under root ends in a NullPointerException.
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity activity) {
        // Returns and removes the oldest intent this activity started, or null if there is none,
        // which the language test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int endArrow(View drawer, int header) {
        // getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
        // arrow; the result is the R.drawable id it was loaded from.
        return shadowOf(((Button) drawer.findViewById(header)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static String tabTitle(Activity activity, int tabLayout, int position) {
        return ((TabLayout) activity.findViewById(tabLayout)).getTabAt(position).getText().toString();
    }

    /** Taps a drawer button of main and starts the activity it asked for. */
    private static <T extends Activity> T startFrom(MainActivity main, int button, Class<T> type) {
        tap(drawer(main), button);
        Intent intent = next(main);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so its views exist, and the
        // idle lets posted work finish before checks.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the toolbar's back arrow: the screen closes. */
    private static void back(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is a toolbar child without an id from the layout, so each
        // ImageButton child is clicked; the activity must then be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
