/*
 * Robolectric tests type values into the four fish calculators, press calculate and read either
 * the result dialog or the error set on a field. open() starts MainActivity on the Fish tab at a
 * given sub-tab. calculate, fcr and growth fill one page's fields in order and press calculate
 * through tap(). tap() returns Screens.dialog(), which these tests treat as the most recent
 * dialog, or null when none has been shown. Each calculator is checked on worked numbers, zero
 * inputs, an empty field and values over its limits.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four fish calculators on the Fish tab (PrimaryTabNo 2). */
@RunWith(RobolectricTestRunner.class)
public class FishCalculatorsTest {

    /**
     * Set by each open() call; assertWarning and assertError resolve expected strings through it,
     * so they need open() to run first.
     */
    private MainActivity activity;

    @Test
    public void fishFoodInGramsAndInFishPerKg() {
        View food = open(0, FishFoodFragment.class);
        assertEquals("Weight of a single fish", Screens.text(food, R.id.single_fish_weight_label_calculation));
        assertEquals("Gram", Screens.text(food, R.id.single_fish_weight_unit_calculation));

        // 50 g is in the 40.1-75 band: 3.5 %, twice a day; 100 x 50 x 0.035 = 175.
        Dialog result = calculate(food, "50", "100");
        assertEquals("Total food required per day: 175 Gram", Screens.text(result, R.id.required_total_food_quantity));
        assertEquals("Feed 2 times a day", Screens.text(result, R.id.times_of_feeding));
        // 87.5 is the daily 175 split over 2 feedings.
        assertEquals("Food per feeding: 87.5 Gram", Screens.text(result, R.id.each_time_food_quantity));
        assertEquals("Weight of a single fish", Screens.text(result, R.id.single_fish_weight_label_result));
        // The result echoes the inputs: the weight as a decimal, 50.0, and the fish count as
        // typed.
        assertEquals("50.0", Screens.text(result, R.id.single_fish_weight_result));
        assertEquals("100", Screens.text(result, R.id.total_number_of_fishes_in_tank_result));
        result.findViewById(R.id.calculated_result_close_btn).performClick();
        Screens.assertClosed(result);

        // Switching to fish per kg swaps label and unit and empties the weight field.
        food.findViewById(R.id.fish_weight_line_radio_btn).performClick();
        assertEquals("", Screens.text(food, R.id.single_fish_weight_calculation));
        assertEquals("Number of fish per kg", Screens.text(food, R.id.single_fish_weight_label_calculation));
        assertEquals("Fish/kg", Screens.text(food, R.id.single_fish_weight_unit_calculation));

        // 2000 per kg = 0.5 g, band 1001-2000: 8 %, three times; 10000 x 0.5 x 0.08 = 400.
        result = calculate(food, "2000", "10000");
        assertEquals("Total food required per day: 400 Gram", Screens.text(result, R.id.required_total_food_quantity));
        assertEquals("Feed 3 times a day", Screens.text(result, R.id.times_of_feeding));
        // 400 over 3 feedings is 133.333..., shown to two decimals.
        assertEquals("Food per feeding: 133.33 Gram", Screens.text(result, R.id.each_time_food_quantity));
        assertEquals("Number of fish per kg", Screens.text(result, R.id.single_fish_weight_label_result));
        assertEquals("Fish/kg", Screens.text(result, R.id.single_fish_weight_unit_result));
        // In fish per kg mode the value is echoed as typed, 2000, not as 2000.0.
        assertEquals("2000", Screens.text(result, R.id.single_fish_weight_result));
    }

    @Test
    public void fishFoodPicksItsBandInEachMode() {
        View food = open(0, FishFoodFragment.class);
        // Gram mode, 100 fish: total = weight x percent; each row is the top of one band.
        // 1 g, below 2 g, falls in the first band and 5.05 g in the band after 5 g.
        String[][] grams = {{"1", "6", "3"}, {"5", "30", "3"}, {"5.05", "25.25", "2"}, {"10", "50", "2"},
                {"20", "100", "2"}, {"40", "160", "2"}, {"75", "262.5", "2"}, {"150", "450", "2"}, {"300", "900", "2"},
                {"500", "1250", "2"}, {"700", "1400", "2"}, {"1000", "1500", "2"}, {"2000", "2000", "2"}};
        // Each row is weight, expected daily total and feedings, and the percent is total over
        // weight: 40 g gives 160 / 40 = 4 %, 75 g gives 3.5 % and 2000 g gives 1 %. Feedings drop
        // from 3 to 2 between 5 g and 5.05 g. assertBand uses row[0] as the failure message.
        for (String[] row : grams) {
            assertBand(calculate(food, row[0], "100"), row);
        }
        // Fish per kg, 1000 fish: total = 1000 x (1000 / n) x percent / 100 = 10000 x percent / n.
        // 100 per kg, below 500, takes the 6 % band. 1000.5 is rounded up to 1001, the 8 % band:
        // 80000 / 1001 = 79.92.
        food.findViewById(R.id.fish_weight_line_radio_btn).performClick();
        String[][] perKg = {{"500", "120", "3"}, {"1000", "60", "3"}, {"5000", "20", "3"},
                {"10000", "14", "4"}, {"20000", "10", "4"}, {"100", "600", "3"}, {"1000.5", "79.92", "3"}};
        // Rows are fish per kg, total and feedings. For example 500 per kg gives 10000 x 6 / 500 =
        // 120, 10000 per kg gives 14 % with a fourth feeding, and 20000 per kg gives 20 %.
        for (String[] row : perKg) {
            assertBand(calculate(food, row[0], "1000"), row);
        }
        // The last dialog is the one from the 1000.5 row, and its echoed count is the rounded
        // value.
        assertEquals("1001", Screens.text(Screens.dialog(), R.id.single_fish_weight_result));
    }

    @Test
    public void fishFoodErrorPaths() {
        View food = open(0, FishFoodFragment.class);
        // A zero in either field sets an error on that field instead of opening a dialog. No
        // dialog has been shown yet in this test, so the null check covers both taps.
        calculate(food, "0", "100");
        assertError(food, R.id.single_fish_weight_calculation, R.string.value_cannot_be_zero);
        calculate(food, "50", "0");
        assertError(food, R.id.total_number_of_fishes_in_tank_calculation, R.string.value_cannot_be_zero);
        assertNull(Screens.dialog());
        // An empty field opens the warning dialog instead, with the water quantity error text that
        // all these calculators share.
        assertWarning(calculate(food, "", "100"));

        // Gram mode refuses a weight of 10001 and a fish count of 100001, each with its own
        // message.
        assertEmptied(food, R.id.single_fish_weight_calculation, "10001", R.string.individual_fish_weight_warning_msg_gram);
        assertEmptied(food, R.id.total_number_of_fishes_in_tank_calculation, "100001", R.string.total_fish_number_in_tank_warning_msg);
        // Fish per kg allows up to 20000.
        food.findViewById(R.id.fish_weight_line_radio_btn).performClick();
        Screens.type(food, R.id.single_fish_weight_calculation, "15000");
        // 15000 would be over the gram limit, but fish per kg mode keeps it.
        assertEquals("15000", Screens.text(food, R.id.single_fish_weight_calculation));
        assertEmptied(food, R.id.single_fish_weight_calculation, "20001", R.string.individual_fish_weight_warning_msg_gram_line);
    }

    @Test
    public void fcrOfFeedOverWeightGained() {
        View fcr = open(1, FishFcrFragment.class);
        Dialog result = fcr(fcr, "20", "120", "150");
        // FCR is feed over weight gained: 150 / (120 - 20) = 1.5. The three inputs are echoed as
        // decimals.
        assertEquals("FCR : 1.5", Screens.text(result, R.id.calculated_result_header));
        assertEquals("20.0", Screens.text(result, R.id.total_weight_of_fishes_at_beginning_result));
        assertEquals("120.0", Screens.text(result, R.id.total_weight_of_fishes_at_harvest_result));
        assertEquals("150.0", Screens.text(result, R.id.total_weight_of_feed_given_to_fish_result));
    }

    @Test
    public void fcrErrorPaths() {
        View fcr = open(1, FishFcrFragment.class);
        // Each of the three fields refuses zero with its own field error, and none of these taps
        // opens a dialog.
        fcr(fcr, "0", "120", "150");
        assertError(fcr, R.id.total_weight_of_fishes_at_beginning, R.string.value_cannot_be_zero);
        fcr(fcr, "20", "0", "150");
        assertError(fcr, R.id.total_weight_of_fishes_at_harvest, R.string.value_cannot_be_zero);
        fcr(fcr, "20", "120", "0");
        assertError(fcr, R.id.total_weight_of_feed_given_to_fish, R.string.value_cannot_be_zero);
        assertNull(Screens.dialog());
        assertWarning(fcr(fcr, "20", "", "150"));

        // The starting weight refuses 100001, and the harvest and feed weights refuse 1000001,
        // each with its own message.
        assertEmptied(fcr, R.id.total_weight_of_fishes_at_beginning, "100001", R.string.fish_weight_at_beginning_warning_msg);
        assertEmptied(fcr, R.id.total_weight_of_fishes_at_harvest, "1000001", R.string.fish_weight_at_harvest_warning_msg);
        assertEmptied(fcr, R.id.total_weight_of_feed_given_to_fish, "1000001", R.string.fish_feed_weight_warning_msg);
    }

    @Test
    public void singleFishWeightFromFishPerKgAndItsErrors() {
        View weight = open(2, FishWeightFragment.class);
        Screens.type(weight, R.id.fish_size_in_line_calculation, "8");
        Dialog result = tap(weight);
        // 8 fish per kg is 1000 / 8 = 125 gram each, and the count is echoed as typed.
        assertEquals("Weight of a single fish : 125 gram", Screens.text(result, R.id.calculated_result_header));
        assertEquals("8", Screens.text(result, R.id.fish_size_in_line_result));

        Screens.type(weight, R.id.fish_size_in_line_calculation, "0");
        // Zero opens no new dialog, so tap() hands back the earlier result dialog, and the zero
        // shows as a field error.
        assertSame(result, tap(weight));
        assertError(weight, R.id.fish_size_in_line_calculation, R.string.value_cannot_be_zero);
        Screens.type(weight, R.id.fish_size_in_line_calculation, "");
        // An empty field gives the shared warning, and 50001 is refused and emptied.
        assertWarning(tap(weight));
        assertEmptied(weight, R.id.fish_size_in_line_calculation, "50001", R.string.fish_line_warning_msg);
    }

    @Test
    public void growthRateOverDays() {
        View growth = open(3, FishGrowthFragment.class);
        // 100 x (ln 20 - ln 10) / 30 = 2.3105
        Dialog result = growth(growth, "10", "20", "30");
        // The header has two spaces after the colon and a space before the closing bracket, and
        // the match is exact.
        assertEquals("Specific growth rate :  2.31% (per day )", Screens.text(result, R.id.calculated_result_header));
        assertEquals("10.0", Screens.text(result, R.id.initial_weight_of_fish_result));
        assertEquals("20.0", Screens.text(result, R.id.final_weight_of_fish_result));
        // Days are echoed as an integer, weights as decimals.
        assertEquals("30", Screens.text(result, R.id.duration_of_growth_result));
        result.findViewById(R.id.calculated_result_close_btn).performClick();
        Screens.assertClosed(result);
    }

    @Test
    public void growthErrorPaths() {
        View growth = open(3, FishGrowthFragment.class);
        growth(growth, "0", "20", "30");
        assertError(growth, R.id.initial_weight_of_fish_calculation, R.string.value_cannot_be_zero);
        growth(growth, "10", "0", "30");
        assertError(growth, R.id.final_weight_of_fish_calculation, R.string.value_cannot_be_zero);
        growth(growth, "10", "20", "0");
        assertError(growth, R.id.duration_of_growth_calculation, R.string.value_cannot_be_zero);
        assertNull(Screens.dialog());
        // The empty duration field opens the warning, which its continue button closes.
        Dialog warning = growth(growth, "10", "20", "");
        assertWarning(warning);
        warning.findViewById(R.id.warning_and_error_dialog_continue_btn).performClick();
        Screens.assertClosed(warning);

        // Both weight fields refuse 10001 with the food calculator's gram message, and the
        // duration refuses 181 days.
        assertEmptied(growth, R.id.initial_weight_of_fish_calculation, "10001", R.string.individual_fish_weight_warning_msg_gram);
        assertEmptied(growth, R.id.final_weight_of_fish_calculation, "10001", R.string.individual_fish_weight_warning_msg_gram);
        assertEmptied(growth, R.id.duration_of_growth_calculation, "181", R.string.duration_of_growth_warning_msg);
    }

    /**
     * Replaces the activity field with a MainActivity on Fish at the given sub-tab and returns
     * that page's view.
     */
    private View open(int secondaryTabNo, Class<? extends androidx.fragment.app.Fragment> page) {
        activity = Screens.open(2, secondaryTabNo);
        return Screens.page(activity, page);
    }

    private static Dialog tap(View page) {
        // All four calculator pages share the calculate_btn id.
        page.findViewById(R.id.calculate_btn).performClick();
        return Screens.dialog();
    }

    /**
     * Types the weight, then the fish count, into the food page and presses calculate.
     */
    private static Dialog calculate(View food, String weight, String fish) {
        Screens.type(food, R.id.single_fish_weight_calculation, weight);
        Screens.type(food, R.id.total_number_of_fishes_in_tank_calculation, fish);
        return tap(food);
    }

    private static Dialog fcr(View fcr, String initial, String harvest, String feed) {
        Screens.type(fcr, R.id.total_weight_of_fishes_at_beginning, initial);
        Screens.type(fcr, R.id.total_weight_of_fishes_at_harvest, harvest);
        Screens.type(fcr, R.id.total_weight_of_feed_given_to_fish, feed);
        return tap(fcr);
    }

    private static Dialog growth(View growth, String initial, String last, String days) {
        Screens.type(growth, R.id.initial_weight_of_fish_calculation, initial);
        Screens.type(growth, R.id.final_weight_of_fish_calculation, last);
        Screens.type(growth, R.id.duration_of_growth_calculation, days);
        return tap(growth);
    }

    private static void assertBand(Dialog result, String[] row) {
        assertEquals(row[0], "Total food required per day: " + row[1] + " Gram",
                Screens.text(result, R.id.required_total_food_quantity));
        assertEquals(row[0], "Feed " + row[2] + " times a day", Screens.text(result, R.id.times_of_feeding));
    }

    private void assertWarning(Dialog warning) {
        assertEquals(activity.getString(R.string.water_qty_calculation_error_msg),
                Screens.text(warning, R.id.warning_and_error_dialog_msg));
    }

    private void assertError(View page, int field, int message) {
        assertEquals(activity.getString(message), Screens.error(page, field));
    }

    /**
     * Typing the over-limit value must leave the field empty and set that field's own error
     * message.
     */
    private void assertEmptied(View page, int field, String tooBig, int message) {
        Screens.type(page, field, tooBig);
        assertEquals("", Screens.text(page, field));
        assertError(page, field, message);
    }
}
