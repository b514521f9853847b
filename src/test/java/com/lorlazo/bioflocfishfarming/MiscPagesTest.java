/*
 * Robolectric tests of the Misc tab's three pages. Equipment categories open web pages by
 * language, each water test card opens one colour card dialog, and basic info links restart
 * MainActivity on a chosen tab. Each test builds MainActivity through Screens, mostly on a given
 * primary and secondary tab, and reads started intents from the activity's shadow. The default
 * Locale is saved before each test and put back after it, so a locale set during one test does not
 * carry into the next.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

/** The Misc tab (PrimaryTabNo 3): equipment pages, water test colour cards, basic info links. */
@RunWith(RobolectricTestRunner.class)
public class MiscPagesTest {

    /**
     * Each expected link is this base, the language code, "/equipments/" and a category, so
     * aeration in English ends in en/equipments/aeration-items.
     */
    private static final String PAGES = "https://equipment-guide.example/";
    /**
     * Same order as TAPPED: index i of both arrays belongs to one category.
     */
    private static final String[] CATEGORIES = {"aeration-items", "electrical-items", "water-testing-items", "miscellaneous-items"};
    // The aeration listener is on its card, the other three on their images.
    private static final int[] TAPPED = {R.id.aeration_items_card, R.id.electrical_items_image,
            R.id.water_testing_items_image, R.id.miscellaneous_items_image};

    private Locale defaultLocale;

    @Before
    public void keepLocale() {
        defaultLocale = Locale.getDefault();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    /**
     * The qualifiers fix the screen at 360 dp wide and density 3, which the pixel height check
     * below depends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void equipmentCategoriesOpenTheirEnglishPages() {
        MainActivity activity = Screens.open(3, 0);
        View page = Screens.page(activity, MiscEquipmentsFragment.class);
        int[] images = {R.id.aeration_items_image, R.id.electrical_items_image,
                R.id.water_testing_items_image, R.id.miscellaneous_items_image};
        for (int image : images) {
            Drawable placeholder = ((ImageView) page.findViewById(image)).getDrawable();
            // Each image holds a placeholder with an intrinsic size of 120 by 80.
            assertEquals(120, placeholder.getIntrinsicWidth());
            assertEquals(80, placeholder.getIntrinsicHeight());
            // 80 % of 360 dp, in pixels at density 3.
            assertEquals(864, page.findViewById(image).getLayoutParams().height);
        }
        assertOpensPages(activity, page, "en");
    }

    @Test
    public void equipmentCategoriesOpenBengaliPagesAfterChoosingBangla() {
        // LanguageActivity is built on its own, with no MainActivity behind it. Choosing Bangla
        // and pressing set asks for a MainActivity, which is started from that intent.
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.bangla_radio_btn).performClick();
        language.findViewById(R.id.lang_set_btn).performClick();
        MainActivity activity = Screens.start(shadowOf(language).getNextStartedActivity());

        // The restarted app opens on Tank; the user taps Misc.
        ((TabLayout) activity.findViewById(R.id.primaryTabLayout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        View page = Screens.page(activity, MiscEquipmentsFragment.class);
        // The links now carry the bn language code.
        assertOpensPages(activity, page, "bn");
    }

    @Test
    public void eachWaterTestCardShowsOnlyItsColourCard() {
        MainActivity activity = Screens.open(3, 1);
        View page = Screens.page(activity, MiscTestFragment.class);
        int[] cards = {R.id.ph_test_card, R.id.high_range_ph_test_card, R.id.ammonia_test_card,
                R.id.nitrite_test_card, R.id.nitrate_test_card, R.id.dissolved_oxygen_test_card,
                R.id.alkalinity_test_card, R.id.water_hardness_test_card, R.id.copper_test_card,
                R.id.phosphate_test_card, R.id.free_chlorine_test_card, R.id.iron_test_card};
        int[] containers = {R.id.water_test_color_card_ph_container, R.id.water_test_color_card_high_range_ph_container,
                R.id.water_test_color_card_ammonia_container, R.id.water_test_color_card_nitrite_container,
                R.id.water_test_color_card_nitrate_container, R.id.water_test_color_card_dissolved_oxygen_container,
                R.id.water_test_color_card_alkalinity_container, R.id.water_test_color_card_hardness_container,
                R.id.water_test_color_card_copper_container, R.id.water_test_color_card_phosphate_container,
                R.id.water_test_color_card_free_chlorine_container, R.id.water_test_color_card_iron_container};
        int[] headers = {R.string.water_test_dialog_header_ph, R.string.water_test_dialog_header_high_range_ph,
                R.string.water_test_dialog_header_ammonia, R.string.water_test_dialog_header_nitrite,
                R.string.water_test_dialog_header_nitrate, R.string.water_test_dialog_header_dissolved_oxygen,
                R.string.water_test_dialog_header_alkalinity, R.string.water_test_dialog_header_water_hardness,
                R.string.water_test_dialog_header_copper, R.string.water_test_dialog_header_phosphate,
                R.string.water_test_dialog_header_free_chlorine, R.string.water_test_dialog_header_iron};
        for (int i = 0; i < cards.length; i++) {
            // Card i opens a dialog with header i in which only colour card container i is visible
            // and every other one is gone. The message i/j names a failing pair, and each dialog
            // must close before the next card is tapped.
            page.findViewById(cards[i]).performClick();
            Dialog dialog = Screens.dialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(headers[i]), Screens.text(dialog, R.id.color_card_header));
            for (int j = 0; j < containers.length; j++) {
                assertEquals(i + "/" + j, i == j ? View.VISIBLE : View.GONE,
                        dialog.findViewById(containers[j]).getVisibility());
            }
            dialog.findViewById(R.id.color_card_close_btn).performClick();
            Screens.assertClosed(dialog);
        }
    }

    @Test
    public void basicInfoLinksOpenMainActivityOnTheirTabs() {
        MainActivity activity = Screens.open(3, 2);
        View page = Screens.page(activity, MiscBasicInfoFragment.class);
        // Rows: link id, expected PrimaryTabNo, expected SecondaryTabNo. Some targets repeat:
        // water_quality_link and daily_work_water_quality_link both give 1, 2, and
        // water_parameter_link and daily_work_water_parameter_link both give 1, 0.
        int[][] links = {{R.id.all_equipment_link, 3, 0}, {R.id.tank_capacity_link, 0, 0},
                {R.id.tank_size_link, 0, 1}, {R.id.water_quantity_link, 1, 1}, {R.id.water_parameter_link, 1, 0},
                {R.id.water_quality_link, 1, 2}, {R.id.daily_work_fish_feed_link, 2, 0},
                {R.id.daily_work_water_quality_link, 1, 2}, {R.id.daily_work_water_parameter_link, 1, 0}};
        for (int[] link : links) {
            page.findViewById(link[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(link[1], started.getIntExtra("PrimaryTabNo", -1));
            assertEquals(link[2], started.getIntExtra("SecondaryTabNo", -1));
            // Each link intent also carries FLAG_ACTIVITY_NEW_TASK.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        // Started, the water quality link's intent opens Water on its third sub-tab.
        page.findViewById(R.id.water_quality_link).performClick();
        MainActivity quality = Screens.start(shadowOf(activity).getNextStartedActivity());
        // Here the check reads the pagers' current items, primary 1 and water 2, rather than the
        // selected tabs.
        assertEquals(1, ((ViewPager) quality.findViewById(R.id.primaryViewPager)).getCurrentItem());
        assertEquals(2, ((ViewPager) quality.findViewById(R.id.waterViewPager)).getCurrentItem());
    }

    /**
     * Clicks each TAPPED view in order and expects an ACTION_VIEW intent for the matching
     * CATEGORIES entry under language, which is en or bn in these tests.
     */
    private static void assertOpensPages(MainActivity activity, View page, String language) {
        for (int i = 0; i < TAPPED.length; i++) {
            page.findViewById(TAPPED[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(PAGES + language + "/equipments/" + CATEGORIES[i], started.getDataString());
        }
    }
}
