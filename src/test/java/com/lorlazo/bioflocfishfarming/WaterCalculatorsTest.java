/*
 * Robolectric tests cover the pages under primary tab 1: six parameter cards on secondary tab 0,
 * water quantity on tab 1 and water quality on tab 2. The card tests keep state in fields. card()
 * opens the parameters page once per test, taps a card, and records the card's index in shown and
 * its dialog in calc. The in, out, only, result, error and over helpers build ids from that state,
 * so card() must run before them. rows() picks the card id scheme or the water quantity one by
 * whether params was set. Dialogs are read as the latest one after the main looper idles, so an
 * assertSame against an earlier dialog proves that a tap opened nothing new.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The Water tab's six parameter cards, water quantity and water quality. */
@RunWith(RobolectricTestRunner.class)
public class WaterCalculatorsTest {
    /** The cards' id stems: <stem>_calculation_card, water_parameter_<stem>_calculation_* and _result_*. */
    private static final String[] CARDS = {"ammonia", "cn_ratio_tan", "cn_ratio_feed", "biomass", "raw_salt", "fco"};

    /**
     * Set by page(), which each test reaches directly or through card(); used to load the expected
     * strings.
     */
    private MainActivity activity;
    /**
     * Parameters page view, created by the first card() call of a test and reused by later ones;
     * it stays null in the water quantity and quality tests, and rows() relies on that.
     */
    private View params;
    /**
     * Index into CARDS of the card tapped last; in, out and only build their ids from it.
     */
    private int shown;
    /**
     * Calculation dialog of the card tapped last; result(), error() and over() type into it and
     * read from it.
     */
    private Dialog calc;

    @Test
    public void ammoniaCard() {
        // Card 0 is the ammonia card.
        card(0);
        assertEquals("Ammonia (NH3 / NH4) Calculation", Screens.text(calc, R.id.calculation_dialog_header_data));
        // The two parts must add back to the TAN typed: 0.0112 + 1.9888 = 2.
        Dialog result = result("tan", "2", "salinity", "0", "temperature", "25", "ph", "7");
        assertResult(result, "Ammonia in the water", "Un-ionized ammonia (NH3) : 0.0112 mg/L,  Ionized ammonia (NH4) : 1.9888 mg/L");
        // rows() joins the echoed inputs with single spaces, in the order named.
        assertEquals("2 0 25 7", rows(result, "tan", "salinity", "temperature", "ph"));
    }

    @Test
    public void cnRatioFromTanCardItsSeekBarAndNoMolasses() {
        card(1);
        // With shown at 1, this id is
        // water_parameter_cn_ratio_tan_calculation_carbon_content_percent_seekbar.
        SeekBar bar = calc.findViewById(in("carbon_content_percent_seekbar"));
        // Whatever the seek bar starts at, its label must show that value followed by ' %'.
        assertEquals(bar.getProgress() + " %", Screens.text(calc, in("carbon_content_percent_data")));
        Dialog result = result("water", "1000", "tan_per_liter", "1", "expected_cn_ratio", "15");
        // At the starting 24 % carbon (the last row below), 15 g of carbon takes 100 * 15 / 24 =
        // 62.5, shown as 63 g of molasses.
        assertResult(result, "Carbon to add for the TAN in the water", "Molasses : 63 gram or Carbon : 15 gram");
        // The ratio row reads '15 : 1', and the last row is the carbon content in percent.
        assertEquals("1000 1 15 : 1 24", rows(result, "water_qty", "tan_per_liter_water", "expected_cn_ratio", "carbon_content"));

        bar.setProgress(30); // 100 * 15 / 30 = 50 g of molasses
        assertEquals("30 %", Screens.text(calc, in("carbon_content_percent_data")));
        // result() with no pairs taps again with the inputs still in the dialog, so only the seek
        // bar has changed.
        assertEquals("Molasses : 50 gram or Carbon : 15 gram", Screens.text(result(), R.id.result_dialog_header_data));
        // A TAN of zero needs no molasses, and the caption is then blank.
        assertResult(result("tan_per_liter", "0"), "", "No molasses is required");
    }

    @Test
    public void cnRatioFromFeedCardAndNoMolasses() {
        card(2);
        // Same seek bar stem as the TAN card, under this card's own prefix.
        SeekBar bar = calc.findViewById(in("carbon_content_percent_seekbar"));
        assertEquals(bar.getProgress() + " %", Screens.text(calc, in("carbon_content_percent_data")));
        Dialog result = result("feed_weight", "1000", "protein", "30", "expected_cn_ratio", "15");
        // 1000 g of feed at 30 % protein with a 15 : 1 target at 24 % carbon must give 139 g of
        // carbon, or 578 g of molasses.
        assertResult(result, "Carbon to add for the feed", "Molasses : 578 gram or Carbon : 139 gram");
        assertEquals("1000 30 15 : 1 24", rows(result, "feed_weight", "protein", "expected_cn_ratio", "carbon_content"));
        assertResult(result("expected_cn_ratio", "10"), "", "No molasses is required"); // 10 * 30.24 - 315 < 0
    }

    @Test
    public void biomassCardInGramsAndKilograms() {
        card(3);
        // The result shows the gram label below, so the card starts in grams.
        Dialog result = result("fish_weight", "500", "fish_number", "1000");
        assertResult(result, "Total fish biomass", "50 Kilogram");
        assertEquals("500 1000", rows(result, "fish_weight", "fish_number"));
        assertEquals(View.VISIBLE, result.findViewById(out("fish_weight_gram")).getVisibility());
        assertEquals(View.GONE, result.findViewById(out("fish_weight_kilogram")).getVisibility());

        // Switching to kilograms clears the weight and swaps the unit labels in the card dialog.
        calc.findViewById(R.id.fish_weight_radio_btn_kilogram).performClick();
        assertEquals("", Screens.text(calc, in("fish_weight")));
        assertEquals(View.GONE, calc.findViewById(in("fish_weight_gram")).getVisibility());
        assertEquals(View.VISIBLE, calc.findViewById(in("fish_weight_kilogram")).getVisibility());
        // Only the weight is retyped; with the 1000 fish still in the dialog, 0.5 kg must give the
        // same 50 kg as 500 g did.
        result = result("fish_weight", "0.5");
        assertEquals("50 Kilogram", Screens.text(result, R.id.result_dialog_header_data));
        assertEquals(View.GONE, result.findViewById(out("fish_weight_gram")).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(out("fish_weight_kilogram")).getVisibility());
    }

    @Test
    public void rawSaltCardAndItsRequiredSalinityWarning() {
        card(4);
        // Raising 2000 litres from salinity 2 to 5 must take 6 kg of raw salt.
        Dialog result = result("water_quantity", "2000", "current_salinity", "2", "required_salinity", "5");
        assertResult(result, "Raw salt needed", "6 kg");
        assertEquals("2000 2 5", rows(result, "water_quantity", "current_salinity", "required_salinity"));

        // A current salinity equal to the required one opens no new dialog, so the first result is
        // still the latest; the required field gets the warning instead.
        assertSame(result, result("current_salinity", "5"));
        error("required_salinity", R.string.water_parameter_raw_salt_required_salinity_warning_msg);
    }

    @Test
    public void fcoCard() {
        card(5);
        // The probiotic seek bar label shows its value in grams.
        SeekBar bar = calc.findViewById(in("probiotic_amount_seekbar"));
        assertEquals(bar.getProgress() + " gram", Screens.text(calc, in("probiotic_amount_data")));
        // Only the litres are typed; the probiotic amount comes from the seek bar.
        Dialog result = result("water_quantity", "2000");
        // The caption is empty and the header is a fixed line, so the amounts are checked in the
        // rows.
        assertResult(result, "", "Needed to prepare FCO");
        // For 2000 litres the rows must read 20 of probiotic, 200 of molasses and 10 of raw salt.
        assertEquals("2000 20 200 10", rows(result, "water_quantity", "probiotic_amount", "molasses_amount", "raw_salt_amount"));
    }

    @Test
    public void parameterCardsRejectEmptyZeroAndOutOfRangeFields() {
        // For every card, a fresh card dialog with nothing typed must give the error dialog.
        for (int i = 0; i < CARDS.length; i++) {
            card(i);
            assertEquals(activity.getString(R.string.water_qty_calculation_error_msg), Screens.text(result(), R.id.warning_and_error_dialog_msg));
        }
        // Calls after each card() type into that card's dialog; fields a zero() call leaves out
        // keep the values from the call before, so the next call still has TAN 1.
        card(1);
        zero("water", "water", "0", "tan_per_liter", "1", "expected_cn_ratio", "15");
        zero("expected_cn_ratio", "water", "1000", "expected_cn_ratio", "0");
        card(2);
        zero("feed_weight", "feed_weight", "0", "protein", "30", "expected_cn_ratio", "15");
        zero("protein", "feed_weight", "1000", "protein", "0");
        zero("expected_cn_ratio", "protein", "30", "expected_cn_ratio", "0");
        card(5);
        zero("water_quantity", "water_quantity", "0");
        card(3);
        // Here the zero weight is emptied as it is typed, and over() checks both the empty field
        // and the zero message.
        over("fish_weight", "0", R.string.value_cannot_be_zero);
        over("fish_weight", "100001", R.string.ten_fish_weight_grams_warning_msg);
        over("fish_number", "0", R.string.value_cannot_be_zero);
        over("fish_number", "100001", R.string.total_fish_number_in_tank_warning_msg);
        // In kilograms the weight limit is lower, so 101 is refused.
        calc.findViewById(R.id.fish_weight_radio_btn_kilogram).performClick();
        over("fish_weight", "101", R.string.ten_fish_weight_kg_warning_msg);
        // The checks above emptied both fields, so the fish number is typed again and the zero
        // weight is tested on tap.
        zero("fish_weight", "fish_weight", "0", "fish_number", "1000");

        // Each over() call types a value just past the field's limit; the field must end up empty
        // with the named message.
        card(0);
        over("tan", "9", R.string.ammonia_tan_range_warning_msg);
        over("salinity", "101", R.string.salinity_range_warning_msg);
        over("temperature", "51", R.string.temperature_range_warning_msg);
        over("ph", "15", R.string.ph_range_warning_msg);
        card(1);
        over("water", "1000001", R.string.water_quantity_range_warning_msg);
        over("tan_per_liter", "9", R.string.ammonia_tan_range_warning_msg);
        over("expected_cn_ratio", "51", R.string.cn_ratio_carbon_range_warning_msg);
        card(2);
        over("feed_weight", "100001", R.string.fish_feed_weight_range_warning_msg);
        over("protein", "51", R.string.feed_protein_range_warning_msg);
        over("expected_cn_ratio", "51", R.string.cn_ratio_carbon_range_warning_msg);
        // Both salinity fields share one message.
        card(4);
        over("water_quantity", "1000001", R.string.water_quantity_range_warning_msg);
        over("current_salinity", "101", R.string.salinity_range_warning_msg);
        over("required_salinity", "101", R.string.salinity_range_warning_msg);
        card(5);
        over("water_quantity", "1000001", R.string.water_quantity_range_warning_msg);
    }

    @Test
    public void waterQuantityInBothStockingDensityModes() {
        // Secondary tab 1 is the water quantity page, and it opens in the fish per cubic metre
        // mode.
        View page = page(1, WaterQuantityFragment.class);
        assertTrue(Screens.decimal(page, R.id.individual_fish_harvest_weight));
        Screens.type(page, R.id.individual_fish_harvest_weight, "0.5");
        Screens.type(page, R.id.required_total_fish_harvest_weight, "1000");
        Screens.type(page, R.id.stocking_density_fish_per_cubic_meter, "100");
        // 1000 kg of harvest at 0.5 kg a fish is 2000 fish; at 100 fish per m3 that is 20 m3, or
        // 20000 litres.
        Dialog result = calculate(page);
        assertEquals("Water needed in the tank", Screens.text(result, R.id.calculated_result_caption));
        assertEquals("20000 litres", Screens.text(result, R.id.calculated_result_data));
        // The last row is derived: 0.5 kg times 100 fish gives 50 kg per m3.
        assertEquals("0.5 1000 100 50", rows(result, "individual_fish_harvest_weight_value", "total_fish_harvest_weight_value",
                "fish_stocking_density_fish_per_cubic_meter_value", "fish_stocking_density_kg_per_cubic_meter_value"));

        // The kg per m3 mode hides the individual weight and fish density rows and shows only the
        // kg density field.
        page.findViewById(R.id.stocking_density_radio_btn_kg_per_cubic_meter).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.individual_fish_harvest_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.stocking_density_fish_per_cubic_meter_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.stocking_density_kg_per_cubic_meter_container).getVisibility());
        // The harvest weight of 1000 is still typed from the first mode.
        Screens.type(page, R.id.stocking_density_kg_per_cubic_meter, "40");
        result = calculate(page);
        // 1000 kg at 40 kg per m3 is 25 m3, or 25000 litres.
        assertEquals("25000 litres", Screens.text(result, R.id.calculated_result_data));
        assertEquals("1000 40", rows(result, "total_fish_harvest_weight_value", "fish_stocking_density_kg_per_cubic_meter_value"));
        assertEquals(View.GONE, result.findViewById(R.id.water_quantity_individual_fish_harvest_weight_container).getVisibility());
    }

    @Test
    public void waterQuantityRejectsEmptyZeroAndOutOfRangeFields() {
        View page = page(1, WaterQuantityFragment.class);
        // Nothing is typed, so the first tap gives the error dialog, and the later assertSame
        // calls compare against it.
        Dialog warning = calculate(page);
        assertEquals(activity.getString(R.string.water_qty_calculation_error_msg), Screens.text(warning, R.id.warning_and_error_dialog_msg));
        int[] fields = {R.id.individual_fish_harvest_weight, R.id.required_total_fish_harvest_weight,
                R.id.stocking_density_fish_per_cubic_meter, R.id.stocking_density_kg_per_cubic_meter};
        // Each row is typed into fields in order, and it holds one zero; an empty string clears a
        // field that the mode hides.
        String[][] zeros = {{"0", "1000", "100"}, {"0.5", "0", "100"}, {"0.5", "1000", "0"}, {"", "1000", "", "0"}, {"", "0", "", "40"}};
        int[] zeroField = {0, 1, 2, 3, 1}; // the last two in the kg/m3 mode
        for (int i = 0; i < zeros.length; i++) {
            // From row 3 on, the page stays in the kg per m3 mode.
            if (i == 3) {
                page.findViewById(R.id.stocking_density_radio_btn_kg_per_cubic_meter).performClick();
            }
            for (int k = 0; k < zeros[i].length; k++) {
                Screens.type(page, fields[k], zeros[i][k]);
            }
            // A zero opens no new dialog, and the field that zeroField names gets the zero error.
            assertSame(warning, calculate(page));
            EditText zero = page.findViewById(fields[zeroField[i]]);
            // String.valueOf turns a missing error into 'null', which fails the comparison.
            assertEquals(activity.getString(R.string.value_cannot_be_zero), String.valueOf(zero.getError()));
        }
        // Each value is just past the field's limit, so the field is emptied and shows its own
        // message.
        over(page, fields[0], "11", R.string.individual_fish_weight_warning_msg);
        over(page, fields[1], "1000001", R.string.required_total_fish_harvest_weight_warning_msg);
        over(page, fields[2], "1001", R.string.stocking_density_fish_per_cubic_meter_warning_msg);
        over(page, fields[3], "10001", R.string.stocking_density_kg_per_cubic_meter_warning_msg);
        // over() left these fields empty, so calculating again must give the error text.
        assertEquals(activity.getString(R.string.water_qty_calculation_error_msg), Screens.text(calculate(page), R.id.warning_and_error_dialog_msg));
    }

    @Test
    public void waterQualityReportsEachReadingInBelowOrAboveItsRange() {
        View page = page(2, WaterQualityFragment.class);
        // fields and results line up by index, and results holds the stem of each field's result
        // id.
        int[] fields = {R.id.water_temperature, R.id.water_tds, R.id.water_dissolved_oxygen, R.id.water_ammonia, R.id.water_ph,
                R.id.water_alkalinity, R.id.water_salinity, R.id.water_nitrate, R.id.water_nitrite, R.id.water_hardness, R.id.water_floc_density};
        String[] results = {"temp", "tds", "do", "ammonia", "ph", "alkalinity", "salinity", "nitrate", "nitrite", "hardness", "floc_density"};
        // Row r is meant to fall below, inside and then above every range in turn; -1 is the low
        // reading for ammonia and nitrite.
        String[][] readings = {
                {"20", "500", "4", "-1", "6", "150", "0.2", "0.4", "-1", "500", "10"},
                {"30", "1000", "7", "0.05", "7.5", "170", "0.4", "10", "0.5", "620", "20"},
                {"35", "1400", "10", "0.1", "9", "190", "0.6", "21", "0.6", "700", "50"}};
        String[] verdicts = {"below the optimum range", "within the optimum range", "above the optimum range"};
        for (int r = 0; r < 3; r++) {
            for (int i = 0; i < fields.length; i++) {
                Screens.type(page, fields[i], readings[r][i]);
            }
            Dialog result = calculate(page);
            for (int i = 0; i < fields.length; i++) {
                // E.g. water_quality_temp_result for the first field.
                String text = Screens.text(result, id("water_quality_" + results[i] + "_result"));
                assertTrue(text, text.endsWith(", " + verdicts[r]));
            }
        }

        // All readings are cleared so that typing only ammonia shows how readings left empty are
        // reported.
        for (int field : fields) {
            Screens.type(page, field, "");
        }
        Screens.type(page, R.id.water_ammonia, "0.1");
        Dialog result = calculate(page);
        // 0.1 is above the 0-0.05 mg/L range shown in the range row.
        assertEquals("0-0.05 mg/L", Screens.text(result, R.id.water_quality_ammonia_range));
        assertEquals("Ammonia 0.1 mg/L, above the optimum range", Screens.text(result, R.id.water_quality_ammonia_result));
        // A reading left empty shows '--' in place of a verdict.
        assertEquals("--", Screens.text(result, R.id.water_quality_temp_result));
        assertEquals("--", Screens.text(result, R.id.water_quality_floc_density_result));
    }

    // --- helpers ---

    private View page(int tab, Class<? extends Fragment> type) {
        // The ViewPager must land on the requested tab before the page is looked up.
        activity = Screens.open(1, tab);
        assertEquals(tab, ((ViewPager) activity.findViewById(R.id.waterViewPager)).getCurrentItem());
        return Screens.page(activity, type);
    }

    private static int id(String name) {
        return Screens.id(name, "id");
    }

    /** A view of the open card's calculation dialog, or of its result dialog. */
    private int in(String name) {
        // E.g. with shown at 4, in("water_quantity") is
        // water_parameter_raw_salt_calculation_water_quantity.
        return id("water_parameter_" + CARDS[shown] + "_calculation_" + name);
    }

    private int out(String name) {
        return id("water_parameter_" + CARDS[shown] + "_result_" + name);
    }

    /** Taps a water parameters card; its dialog shows only that card's fields. */
    private void card(int i) {
        // The page opens once per test, and later cards reuse the same activity and page.
        if (params == null) {
            params = page(0, WaterParameterFragment.class);
        }
        params.findViewById(id(CARDS[i] + "_calculation_card")).performClick();
        shown = i;
        calc = Screens.dialog();
        // Only the tapped card's calculation container is visible in its dialog; the other five
        // are gone.
        only(calc, "_calculation_container");
    }

    /** Types name/value pairs into the open card and taps its result button; returns the dialog then on top. */
    private Dialog result(String... pairs) {
        // pairs alternates field name and value, so its length must be even.
        for (int k = 0; k < pairs.length; k += 2) {
            ((EditText) calc.findViewById(in(pairs[k]))).setText(pairs[k + 1]);
        }
        calc.findViewById(R.id.calculation_result_btn).performClick();
        // The looper is idled so that a posted dialog is shown before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return Screens.dialog();
    }

    private Dialog calculate(View page) {
        page.findViewById(R.id.calculate_btn).performClick();
        ShadowLooper.idleMainLooper();
        return Screens.dialog();
    }

    private void assertResult(Dialog result, String caption, String data) {
        // The result must be showing, not merely created.
        assertTrue(result.isShowing());
        only(result, "_result_container");
        assertEquals(caption, Screens.text(result, R.id.result_dialog_header_caption));
        assertEquals(data, Screens.text(result, R.id.result_dialog_header_data));
    }

    /**
     * The shown card's container must be VISIBLE and each other card's GONE, e.g.
     * water_parameter_fco_result_container.
     */
    private void only(Dialog dialog, String container) {
        for (int k = 0; k < CARDS.length; k++) {
            assertEquals(CARDS[k] + container, k == shown ? View.VISIBLE : View.GONE,
                    dialog.findViewById(id("water_parameter_" + CARDS[k] + container)).getVisibility());
        }
    }

    /** The texts of a result dialog's rows, named by the end of their ids. */
    private String rows(Dialog dialog, String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            // With params set, the ids are the card's result ids; otherwise they are the water
            // quantity page's, prefixed water_quantity_.
            int row = params != null ? out(name) : id("water_quantity_" + name);
            text.append(text.length() == 0 ? "" : " ").append(Screens.text(dialog, row));
        }
        return text.toString();
    }

    /** A zero in the named field keeps the result dialog away and sets the zero error there. */
    private void zero(String field, String... pairs) {
        // The dialog that was latest before the tap must still be the latest after it.
        Dialog before = Screens.dialog();
        assertSame(before, result(pairs));
        error(field, R.string.value_cannot_be_zero);
    }

    private void error(String field, int message) {
        // The field sits in the calculation dialog, so that dialog window's decor view is the
        // search root.
        assertEquals(activity.getString(message), Screens.error(calc.getWindow().getDecorView(), in(field)));
    }

    /** A value past the field's limit empties it and sets its message. */
    private void over(String field, String value, int message) {
        over(calc.getWindow().getDecorView(), in(field), value, message);
    }

    /**
     * Shared by the card dialog fields and the water quantity page: a value past the limit is
     * cleared as it is typed.
     */
    private void over(View root, int id, String value, int message) {
        Screens.type(root, id, value);
        assertEquals("", Screens.text(root, id));
        assertEquals(activity.getString(message), Screens.error(root, id));
    }
}
