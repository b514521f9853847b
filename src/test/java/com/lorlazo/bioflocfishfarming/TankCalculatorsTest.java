/*
 * Robolectric tests drive the three pages under primary tab 0: water quantity, tank size and
 * aeration. Screens opens MainActivity on a tab pair and finds each page's view. Each test types
 * into the page's fields, taps calculate_btn and reads the newest dialog. The table-driven tests
 * loop over shape and unit on one page, clicking the shape and then the unit, so each case starts
 * from the form the previous case left. Ids and drawables are looked up by name at run time, so a
 * renamed resource fails through the assertion in Screens.id rather than at compile time.
 */
package com.lorlazo.bioflocfishfarming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TankCalculatorsTest {

    /**
     * Text of the warning dialog that calculateExpectingWarning expects when a required field is
     * left empty.
     */
    private static final String WARNING = "Please fill in every field before calculating.";
    /**
     * Error set on the one field that holds zero; the tests read it back with Screens.error.
     */
    private static final String ZERO = "Value cannot be zero";

    /**
     * Set by each test from Screens.open; the range test uses it to load the expected warning
     * strings.
     */
    private MainActivity activity;

    /** Litres, echoed inputs, only the chosen unit's labels and the shape's rows, picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tankWaterQuantityForEachShapeAndUnit() {
        // Secondary tab 0 is the water quantity page, and all six cases run on this one page view.
        activity = Screens.open(0, 0);
        View page = Screens.page(activity, TankWaterFragment.class);
        // shape, unit, dimensions typed (rows, values), level, slope, litres, tank height
        Object[][] cases = {
                {"circular", "meter", new String[]{"diameter"}, new String[]{"2"}, "1", "0.3", "3455.75", "1.15"},
                {"circular", "foot", new String[]{"diameter"}, new String[]{"10"}, "3", "0.6", "7116.79", "3.5"},
                {"rectangular", "meter", new String[]{"length", "width"}, new String[]{"4", "2"}, "1", "0.6", "9600", "1.15"},
                {"rectangular", "foot", new String[]{"length", "width"}, new String[]{"12", "8"}, "4", "1.5", "12232.86", "4.5"},
                {"square", "meter", new String[]{"length_all_side"}, new String[]{"3"}, "1.5", "0.3", "14400", null},
                {"square", "foot", new String[]{"length_all_side"}, new String[]{"10"}, "3", "0.6", "9061.38", null},
        };
        for (Object[] c : cases) {
            String shape = (String) c[0], unit = (String) c[1];
            String[] rows = (String[]) c[2], values = (String[]) c[3];
            // Ids come from the case names, e.g. tank_shape_circular and tank_size_meter, so these
            // clicks reshape the form for the case.
            page.findViewById(id("tank_shape_" + shape)).performClick();
            page.findViewById(id("tank_size_" + unit)).performClick();
            for (int i = 0; i < rows.length; i++) {
                // Each dimension row of the shape must be visible along with its label for the
                // chosen unit, e.g. tank_calculation_diameter_meter, before a value is typed into
                // it.
                assertEquals(View.VISIBLE, page.findViewById(id("tank_calculation_" + rows[i] + "_container")).getVisibility());
                assertEquals(View.VISIBLE, page.findViewById(id("tank_calculation_" + rows[i] + "_" + unit)).getVisibility());
                Screens.type(page, id("tank_calculation_" + rows[i]), values[i]);
            }
            // Checked in every case, so the shape and unit clicks must not change the water
            // level's input type.
            assertTrue(Screens.decimal(page, R.id.tank_calculation_water_level));
            Screens.type(page, R.id.tank_calculation_water_level, (String) c[4]);
            Screens.type(page, R.id.tank_calculation_bottom_slope_height, (String) c[5]);
            // Every field the shape needs is now filled, so the tap opens the result dialog rather
            // than the warning.
            page.findViewById(R.id.calculate_btn).performClick();

            // The test never dismisses earlier cases' dialogs, so only the latest one belongs to
            // this tap.
            Dialog dialog = Screens.dialog();
            // Prefix of the assertion messages, so a failure names its case, such as 'square
            // foot'.
            String what = shape + " " + unit;
            // For circular metres, diameter 2, level 1 and slope 0.3 must give '3455.75 litres'.
            assertEquals(what, c[6] + " litres", Screens.text(dialog, R.id.result_header));
            // The shape row must repeat the page's own shape button text, so the check holds
            // whatever that text is.
            assertEquals(what, Screens.text(page, id("tank_shape_" + shape)), Screens.text(dialog, R.id.tank_result_shape));
            for (int i = 0; i < rows.length; i++) {
                assertEquals(what, values[i], Screens.text(dialog, id("tank_result_" + rows[i])));
            }
            // Level and slope are echoed exactly as typed, with no reformatting.
            assertEquals(c[4], Screens.text(dialog, R.id.tank_result_water_level));
            assertEquals(c[5], Screens.text(dialog, R.id.tank_result_bottom_slope_height));
            List<String> shown = Arrays.asList(rows);
            // A null height (the square cases) means the dialog has no height row, so the value is
            // compared only when one is expected.
            if (c[7] != null) {
                assertEquals(what, c[7], Screens.text(dialog, R.id.tank_result_height));
            }
            // Each dimension container must be shown exactly when the shape uses it, and the
            // height container exactly when the case gives a height.
            for (String row : new String[]{"diameter", "length", "width", "length_all_side", "height"}) {
                boolean rowShown = shown.contains(row) || (row.equals("height") && c[7] != null);
                assertEquals(what + " " + row, rowShown, dialog.findViewById(id("tank_result_" + row + "_container")).isShown());
            }
            // For each row counted as shown, only the chosen unit's label may be visible, and for
            // hidden rows neither label; water level and slope count as shown in every case.
            for (String row : new String[]{"diameter", "length", "width", "length_all_side", "water_level", "bottom_slope_height", "height"}) {
                boolean rowShown = shown.contains(row) || row.startsWith("water") || row.startsWith("bottom") || (row.equals("height") && c[7] != null);
                for (String u : new String[]{"meter", "foot"}) {
                    assertEquals(what + " " + row + " " + u, rowShown && u.equals(unit),
                            dialog.findViewById(id("tank_result_" + row + "_" + u)).isShown());
                }
            }
            // The picture must come from the drawable that picture(shape) names, read through the
            // Robolectric shadow of the ImageView's drawable.
            assertEquals(what, picture(shape), shadowOf(((ImageView) dialog.findViewById(R.id.tank_result_image)).getDrawable()).getCreatedFromResId());
            // 80 % of 360 dp, in pixels at density 3.
            assertEquals(what, 864, dialog.findViewById(R.id.tank_result_image).getLayoutParams().height);
        }
    }

    /** The tank dimensions for 10000 litres, each shape and unit. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tankSizeForEachShapeAndUnit() {
        // Secondary tab 1 is the tank size page, and again the cases share one page.
        activity = Screens.open(0, 1);
        View page = Screens.page(activity, TankSizeFragment.class);
        // shape, unit, rows, expected values, height, water level, slope
        Object[][] cases = {
                {"circular", "meter", new String[]{"diameter"}, new String[]{"3.38"}, "1.22", "1.07", "0.15"},
                {"circular", "foot", new String[]{"diameter"}, new String[]{"11.07"}, "4", "3.5", "0.5"},
                {"rectangular", "meter", new String[]{"width", "length"}, new String[]{"2.35", "3.8"}, "1.22", "1.07", "0.15"},
                {"rectangular", "foot", new String[]{"width", "length"}, new String[]{"7.72", "12.48"}, "4", "3.5", "0.5"},
                {"square", "meter", new String[]{"length_all_side"}, new String[]{"2.99"}, null, "1.07", "0.15"},
                {"square", "foot", new String[]{"length_all_side"}, new String[]{"9.81"}, null, "3.5", "0.5"},
        };
        for (Object[] c : cases) {
            String shape = (String) c[0], unit = (String) c[1];
            String[] rows = (String[]) c[2], values = (String[]) c[3];
            page.findViewById(id("tank_shape_" + shape)).performClick();
            page.findViewById(id("tank_size_" + unit)).performClick();
            // Only the litres are typed: 10000 litres must give the case's dimensions, e.g. a
            // diameter of 3.38 for a circular tank in metres.
            Screens.type(page, R.id.required_water_quantity_in_tank, "10000");
            page.findViewById(R.id.calculate_btn).performClick();

            Dialog dialog = Screens.dialog();
            String what = shape + " " + unit;
            // The header here is fixed text, unlike the litres header of the water quantity
            // dialog.
            assertEquals("Required tank size", Screens.text(dialog, R.id.result_header));
            assertEquals(Screens.text(page, id("tank_shape_" + shape)), Screens.text(dialog, R.id.tank_shape));
            assertEquals("10000", Screens.text(dialog, R.id.tank_water_quantity));
            List<String> shown = Arrays.asList(rows);
            // Each dimension container must be shown only for the shape's own rows.
            for (String row : new String[]{"diameter", "width", "length", "length_all_side"}) {
                assertEquals(what + " " + row, shown.contains(row), dialog.findViewById(id("tank_" + row + "_container")).isShown());
            }
            // values lines up with rows by index, so rectangular metres expects width 2.35 and
            // length 3.8.
            for (int i = 0; i < rows.length; i++) {
                assertEquals(what, values[i], Screens.text(dialog, id("tank_" + rows[i])));
                assertTrue(what, dialog.findViewById(id("tank_" + rows[i] + "_" + unit)).isShown());
            }
            // Square tanks get no height row; the others show one, 1.22 in metres or 4 in feet.
            assertEquals(what, c[4] != null, dialog.findViewById(R.id.tank_height_container).isShown());
            if (c[4] != null) {
                assertEquals(what, c[4], Screens.text(dialog, R.id.tank_height));
            }
            // The level and slope shown do not depend on the shape: 1.07 and 0.15 in metres, 3.5
            // and 0.5 in feet.
            assertEquals(what, c[5], Screens.text(dialog, R.id.water_level));
            assertEquals(what, c[6], Screens.text(dialog, R.id.bottom_slope_height));
            // other is the unit not chosen, and its labels must stay hidden for level, slope and
            // the first dimension row.
            String other = unit.equals("meter") ? "foot" : "meter";
            // Unlike the water quantity dialog, these ids carry no tank_result_ prefix, e.g.
            // water_level_meter and tank_diameter_foot.
            for (String row : new String[]{"water_level", "bottom_slope_height", "tank_" + rows[0]}) {
                assertTrue(what, dialog.findViewById(id(row + "_" + unit)).isShown());
                assertTrue(what, !dialog.findViewById(id(row + "_" + other)).isShown());
            }
            assertEquals(what, picture(shape), shadowOf(((ImageView) dialog.findViewById(R.id.tank_image_result)).getDrawable()).getCreatedFromResId());
            // Same 864 px height as the water quantity dialog, under the same qualifiers.
            assertEquals(what, 864, dialog.findViewById(R.id.tank_image_result).getLayoutParams().height);
        }
    }

    /** The seek bar's dissolved oxygen and the litres give the air stones and the pump. */
    @Test
    public void aerationFromSeekBarAndLitres() {
        // Secondary tab 2 is the aeration page.
        activity = Screens.open(0, 2);
        View page = Screens.page(activity, TankAirFragment.class);
        // Before the seek bar is moved, its label reads 4 mg/L, and that target goes into the
        // first calculation.
        assertEquals("4 mg/L", Screens.text(page, R.id.target_dissolved_oxygen_data));

        Screens.type(page, R.id.tank_water_quantity, "1000");
        page.findViewById(R.id.calculate_btn).performClick();
        Dialog dialog = Screens.dialog();
        // 1000 litres at 4 mg/L must give 2 air stones and 0.6 CFM, also given as 17 litres per
        // minute.
        assertEquals("Total number of air stones required: 2", Screens.text(dialog, R.id.calculated_result_total_number_of_airstones));
        assertEquals("Required air pump capacity: 0.6 CFM or 17 litres per minute", Screens.text(dialog, R.id.calculated_result_airpump_cfm));
        assertEquals("4", Screens.text(dialog, R.id.target_dissolved_oxygen_result));
        assertEquals("1000", Screens.text(dialog, R.id.water_quantity_in_tank_result));

        ((SeekBar) page.findViewById(R.id.target_dissolved_oxygen_seek_bar)).setProgress(5);
        // Moving the seek bar updates its label at once, before calculate is tapped.
        assertEquals("5 mg/L", Screens.text(page, R.id.target_dissolved_oxygen_data));
        Screens.type(page, R.id.tank_water_quantity, "10000");
        page.findViewById(R.id.calculate_btn).performClick();
        // The first result dialog is never dismissed, so the new result is read as the latest
        // dialog.
        dialog = Screens.dialog();
        // Ten times the litres and a target of 5 mg/L must give 22 stones and 6.6 CFM.
        assertEquals("Total number of air stones required: 22", Screens.text(dialog, R.id.calculated_result_total_number_of_airstones));
        assertEquals("Required air pump capacity: 6.6 CFM or 187 litres per minute", Screens.text(dialog, R.id.calculated_result_airpump_cfm));
        assertEquals("5", Screens.text(dialog, R.id.target_dissolved_oxygen_result));
    }

    /** Each shape's empty check gives the warning dialog; a zero flags its own field only. */
    @Test
    public void tankWaterQuantityEmptyAndZero() {
        activity = Screens.open(0, 0);
        View page = Screens.page(activity, TankWaterFragment.class);
        // On the fresh page nothing is typed, so the first tap must give the warning.
        Dialog warning = calculateExpectingWarning(page);
        // No shape is clicked, so this step relies on the page opening with the circular shape and
        // its diameter field.
        Screens.type(page, R.id.tank_calculation_diameter, "0");
        Screens.type(page, R.id.tank_calculation_water_level, "1");
        Screens.type(page, R.id.tank_calculation_bottom_slope_height, "0.3");
        page.findViewById(R.id.calculate_btn).performClick();
        // No new dialog appeared: the zero is caught on tap, and only the diameter field gets the
        // error.
        assertSame(warning, Screens.dialog());
        assertEquals(ZERO, Screens.error(page, R.id.tank_calculation_diameter));

        // The next warning check relies on the new shape's dimension fields starting empty.
        page.findViewById(R.id.tank_shape_rectangular).performClick();
        warning = calculateExpectingWarning(page);
        // Level and slope keep 1 and 0.3 from the circular step, so the zero width is the only
        // fault.
        Screens.type(page, R.id.tank_calculation_length, "4");
        Screens.type(page, R.id.tank_calculation_width, "0");
        page.findViewById(R.id.calculate_btn).performClick();
        assertSame(warning, Screens.dialog());
        assertEquals(ZERO, Screens.error(page, R.id.tank_calculation_width));

        page.findViewById(R.id.tank_shape_square).performClick();
        warning = calculateExpectingWarning(page);
        Screens.type(page, R.id.tank_calculation_length_all_side, "3");
        // A zero slope height is refused as well, not just a zero dimension.
        Screens.type(page, R.id.tank_calculation_bottom_slope_height, "0");
        page.findViewById(R.id.calculate_btn).performClick();
        assertSame(warning, Screens.dialog());
        assertEquals(ZERO, Screens.error(page, R.id.tank_calculation_bottom_slope_height));
    }

    /** Every range watcher in metres and feet: past the limit empties the field and sets its message. */
    @Test
    public void tankWaterQuantityRangeWatchers() {
        // The unit loop relies on the page opening in metres, because it clicks feet only for its
        // second pass.
        activity = Screens.open(0, 0);
        View page = Screens.page(activity, TankWaterFragment.class);
        // Limits are inclusive: the limit itself is kept, and half a unit more is refused.
        String[][] fields = { // field, metre limit, foot limit
                {"diameter", "100", "320"}, {"length", "100", "320"}, {"width", "100", "320"},
                {"length_all_side", "100", "320"}, {"water_level", "10", "30"}, {"bottom_slope_height", "3", "10"},
        };
        for (int u = 0; u < 2; u++) {
            if (u == 1) {
                page.findViewById(R.id.tank_size_foot).performClick();
            }
            for (String[] f : fields) {
                int field = id("tank_calculation_" + f[0]);
                String limit = f[1 + u];
                // E.g. 100.5 in the diameter field in metres: the watcher empties the field and
                // sets the string tank_diameter_warning_msg_meter.
                Screens.type(page, field, limit + ".5");
                assertEquals(f[0], "", Screens.text(page, field));
                assertEquals(activity.getString(Screens.id("tank_" + f[0] + "_warning_msg_" + (u == 0 ? "meter" : "foot"), "string")),
                        Screens.error(page, field));
                // The limit itself must then be kept as typed, and it must clear the error set
                // just before.
                Screens.type(page, field, limit);
                assertEquals(limit, Screens.text(page, field));
                assertNull(f[0], ((EditText) page.findViewById(field)).getError());
            }
        }
    }

    /** Tank size and aeration share their checks: empty, zero, and more than 1000000 litres. */
    @Test
    public void tankSizeAndAerationErrors() {
        // Each row holds the secondary tab, the page class and the litres field; both pages must
        // pass the same empty, zero and limit checks.
        Object[][] forms = {
                {1, TankSizeFragment.class, R.id.required_water_quantity_in_tank},
                {2, TankAirFragment.class, R.id.tank_water_quantity},
        };
        for (Object[] form : forms) {
            // A fresh activity for each form, so the new warning can be told apart from dialogs
            // the first form opened.
            activity = Screens.open(0, (Integer) form[0]);
            // The cast from Object is unchecked; the table holds only Fragment classes.
            @SuppressWarnings("unchecked")
            View page = Screens.page(activity, (Class<? extends Fragment>) form[1]);
            int field = (Integer) form[2];
            Dialog warning = calculateExpectingWarning(page);

            // The zero is caught on tap: no new dialog, and the zero error on the field.
            Screens.type(page, field, "0");
            page.findViewById(R.id.calculate_btn).performClick();
            assertSame(warning, Screens.dialog());
            assertEquals(ZERO, Screens.error(page, field));

            // 2000000 is over the limit, so the field is emptied as it is typed, while exactly
            // 1000000 is kept with no error.
            Screens.type(page, field, "2000000");
            assertEquals("", Screens.text(page, field));
            assertEquals("Water quantity cannot be more than 1000000 litres", Screens.error(page, field));
            Screens.type(page, field, "1000000");
            assertEquals("1000000", Screens.text(page, field));
            assertNull(((EditText) page.findViewById(field)).getError());
        }
    }

    /**
     * Taps calculate with a required field empty and asserts that a new dialog with WARNING
     * appeared; callers keep the returned dialog to prove that a later tap opened none.
     */
    private Dialog calculateExpectingWarning(View page) {
        Dialog before = Screens.dialog();
        page.findViewById(R.id.calculate_btn).performClick();
        Dialog warning = Screens.dialog();
        assertNotSame(before, warning);
        assertEquals(WARNING, Screens.text(warning, R.id.warning_and_error_dialog_msg));
        return warning;
    }

    /**
     * Drawable for a shape's picture, e.g. tank_size_circular_english; rectangular is looked up as
     * tank_size_rectanglular_english.
     */
    private int picture(String shape) {
        return Screens.id("tank_size_" + shape.replace("rectangular", "rectanglular") + "_english", "drawable");
    }

    /**
     * Shorthand for a view id looked up by name.
     */
    private static int id(String name) {
        return Screens.id(name, "id");
    }
}
