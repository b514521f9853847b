/*
 * Collects eleven water-quality readings as decimal text fields and, when the button is pressed,
 * opens a dialog. The dialog lists a fixed optimum range for each parameter. For each field whose
 * text parses as a number, it also shows the value rounded to at most two decimals, its unit, and
 * whether it is below, within or above that range. onCreateView inflates the layout, binds the
 * fields, then sets keyboard types and the click listener; the two setup calls must come after
 * binding because they dereference the fields. calculateWaterQuality reads the fields at click
 * time and relies on the small helpers at the end to validate, parse, format and compare each
 * value.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class WaterQualityFragment extends Fragment {

    /**
     * Root of the inflated layout; it is reassigned on every onCreateView call.
     */
    View view;
    /**
     * Input fields, assigned only in onCreateView, so every method that touches them depends on
     * the view having been created first.
     */
    private EditText tempOfWater, tdsOfWater, doOfWater, ammoniaOfWater, phOfWater,
                     alkalinityOfWater, salinityOfWater, nitrateOfWater, nitriteOfWater,
                     hardnessOfWater, flocDensityOfWater;
    private Button calculateBtn;


    /**
     * Only delegates to the superclass; the fragment keeps no state across recreation.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment machinery;
        // container is passed only so the layout parameters resolve.
        view = inflater.inflate(R.layout.water_quality_fragment, container, false);

        //set all edit text which are for input of water quality parameters
        tempOfWater = view.findViewById(R.id.water_temperature);
        // findViewById infers EditText from the field type; an id missing from the layout yields
        // null, which the setup methods below would then dereference.
        tdsOfWater = view.findViewById(R.id.water_tds);
        doOfWater = view.findViewById(R.id.water_dissolved_oxygen);
        ammoniaOfWater = view.findViewById(R.id.water_ammonia);
        phOfWater = view.findViewById(R.id.water_ph);
        alkalinityOfWater = view.findViewById(R.id.water_alkalinity);
        salinityOfWater = view.findViewById(R.id.water_salinity);
        nitrateOfWater = view.findViewById(R.id.water_nitrate);
        nitriteOfWater = view.findViewById(R.id.water_nitrite);
        hardnessOfWater = view.findViewById(R.id.water_hardness);
        flocDensityOfWater = view.findViewById(R.id.water_floc_density);
        calculateBtn = view.findViewById(R.id.calculate_btn);


        // set keyboard type for edittext to make the input clear
        setKeyboardTypeForEditTextInput();

        //set onclick to calculate btn
        setCalculateBtnClickListener();

        // The same root view is kept in the view field and returned to the fragment machinery.
        return view;
    }

    /**
     * setRawInputType changes only the soft keyboard shown, without changing any other text-view
     * state, so typed or pasted text is not filtered; calculateWaterQuality still checks each
     * value with isValidValue before using it.
     */
    public void setKeyboardTypeForEditTextInput(){
        tempOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tdsOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        doOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ammoniaOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        phOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alkalinityOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        salinityOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        nitrateOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        nitriteOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        hardnessOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        flocDensityOfWater.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

    }

    /**
     * Each click builds and shows a new dialog from the fields' current text; nothing is cached
     * between clicks.
     */
    public void setCalculateBtnClickListener(){

        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateWaterQuality();
            }
        });
    }

    /**
     * Every range line is always filled, but a result line is filled only for a field that passes
     * isValidValue; an empty or unparsable field leaves its result view with whatever text the
     * dialog layout gives it.
     */
    public void calculateWaterQuality(){

        // make the dialog for show water quality result
        final Dialog dialog = new Dialog(getContext());
        // The content view must be set before any dialog.findViewById call, because the dialog's
        // views exist only after this.
        dialog.setContentView(R.layout.custom_dailog_for_water_quality_result);

        // set close btn on the custom dialog
        Button closeBtn = dialog.findViewById(R.id.calculated_result_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown first and the window is resized to full width afterwards; the range
        // and result texts are then set on the already visible dialog.
        dialog.show();

        // set width of dialog to maximum
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // set optimum range to each water quality parameter
        ((TextView)dialog.findViewById(R.id.water_quality_temp_range)).setText("22"+"-"+"34"+" "+
                                                    getText(R.string.water_temperature_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_tds_range)).setText("600"+"-"+"1300"+" "+
                                                    getText(R.string.water_tds_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_do_range)).setText("5"+"-"+"9"+" "+
                                                    getText(R.string.water_dissolved_oxygen_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_ammonia_range)).setText("0"+"-"+"0.05"+" "+
                                                    getText(R.string.water_ammonia_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_ph_range)).setText("6.8"+"-"+"8"+" "+
                                                    getText(R.string.water_ph_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_alkalinity_range)).setText("160"+"-"+"180"+" "+
                                                    getText(R.string.water_alkalinity_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_salinity_range)).
                       setText(getText(R.string.water_quality_naturally).toString()+" "+
                       "0.3"+"-"+"0.5"+" "+
                       getText(R.string.water_salinity_unit).toString()+", "+"("+
                       getText(R.string.water_quality_different_species).toString()+")");
        ((TextView)dialog.findViewById(R.id.water_quality_nitrate_range)).setText("0.5"+"-"+"20"+" "+
                                                   getText(R.string.water_nitrate_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_nitrite_range)).setText("0"+"-"+"0.5"+" "+
                                                   getText(R.string.water_nitrite_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_hardness_range)).setText("600"+"-"+"650"+" "+
                                                   getText(R.string.water_hardness_unit).toString());
        ((TextView)dialog.findViewById(R.id.water_quality_floc_density_range)).setText("15"+"-"+"40"+" "+
                                                   getText(R.string.water_floc_density_unit).toString());

        // then compare the each water quality parameters with the optimum value and shown result
        // on the water_quality_param_result TextViews

        if(isValidValue(tempOfWater.getText().toString())){
            // The bounds 22.0 and 34.0 below repeat the "22"-"34" text written into the range line
            // above; the two are separate literals, so changing a range means editing both.
            // Example: "35" is shown as "35" and compared as 35 > 34, giving the
            // greater-than-range string.
            String tempInText = tempOfWater.getText().toString();
            // Parsing cannot throw here because isValidValue already parsed the same text
            // successfully.
            Double tempInDouble = getDoubleValueFromString(tempInText);

            // The result line is built as label, value, unit, then a comma and the verdict. The
            // value shown is rounded, but the verdict uses the unrounded number.
            String tempResult = getText(R.string.water_temperature_label).toString()+" "+
                                getTwoDecimalValuedText(tempInText)+" "+
                                getText(R.string.water_temperature_unit).toString()+", "+
                                getComparativeResultFromOptimumRange(tempInDouble, 22.0, 34.0);

            ((TextView)dialog.findViewById(R.id.water_quality_temp_result)).setText(tempResult);
        }

        if(isValidValue(tdsOfWater.getText().toString())){
            String tdsInText = tdsOfWater.getText().toString();
            // TDS uses the 600 to 1300 band; "1300.004" displays as "1300" yet is compared as
            // 1300.004 > 1300, so it is reported as above range.
            Double tdsInDouble =  getDoubleValueFromString(tdsInText);

            String tdsResult = getText(R.string.water_tds_label).toString()+" "+
                    getTwoDecimalValuedText(tdsInText)+" "+
                    getText(R.string.water_tds_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(tdsInDouble, 600.0, 1300.0);

            ((TextView)dialog.findViewById(R.id.water_quality_tds_result)).setText(tdsResult);
        }

        if(isValidValue(doOfWater.getText().toString())){
            String doInText = doOfWater.getText().toString();
            // Both bounds are inclusive: an input of "5" or "9" is reported as in range.
            Double doInDouble = getDoubleValueFromString(doInText);

            String doResult = getText(R.string.water_dissolved_oxygen_label).toString()+" "+
                    getTwoDecimalValuedText(doInText)+" "+
                    getText(R.string.water_dissolved_oxygen_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(doInDouble, 5.0, 9.0);

            ((TextView)dialog.findViewById(R.id.water_quality_do_result)).setText(doResult);
        }

        if(isValidValue(ammoniaOfWater.getText().toString())){
            String ammoniaInText = ammoniaOfWater.getText().toString();
            // This is where rounding matters most. "0.054" displays as "0.05", the top of the 0 to
            // 0.05 band, but 0.054 > 0.05, so the verdict is greater than range.
            Double ammoniaInDouble = getDoubleValueFromString(ammoniaInText);

            String ammoniaResult = getText(R.string.water_ammonia_label).toString()+" "+
                    getTwoDecimalValuedText(ammoniaInText)+" "+
                    getText(R.string.water_ammonia_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(ammoniaInDouble, 0.0, 0.05);

            ((TextView)dialog.findViewById(R.id.water_quality_ammonia_result)).setText(ammoniaResult);
        }

        if(isValidValue(phOfWater.getText().toString())){
            String phInText = phOfWater.getText().toString();
            // "6.8" equals the lower bound and is therefore in range. "6.79" is below it, and
            // "8.001" displays as "8" but is above range.
            Double phInDouble = getDoubleValueFromString(phInText);

            String phResult = getText(R.string.water_ph_label).toString()+" "+
                    getTwoDecimalValuedText(phInText)+" "+
                    getText(R.string.water_ph_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(phInDouble, 6.8, 8.0);

            ((TextView)dialog.findViewById(R.id.water_quality_ph_result)).setText(phResult);
        }

        if(isValidValue(alkalinityOfWater.getText().toString())){
            String alkalinityInText = alkalinityOfWater.getText().toString();
            // Alkalinity compares against 160 to 180, matching the "160"-"180" range text above.
            Double alkalinityInDouble = getDoubleValueFromString(alkalinityInText);

            String alkalinityResult = getText(R.string.water_alkalinity_label).toString()+" "+
                    getTwoDecimalValuedText(alkalinityInText)+" "+
                    getText(R.string.water_alkalinity_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(alkalinityInDouble, 160.0, 180.0);

            ((TextView)dialog.findViewById(R.id.water_quality_alkalinity_result)).setText(alkalinityResult);
        }

        if(isValidValue(salinityOfWater.getText().toString())){
            String salinityInText = salinityOfWater.getText().toString();
            // The salinity range line includes extra resource text, but the comparison uses only
            // the numeric band 0.3 to 0.5.
            Double salinityInDouble = getDoubleValueFromString(salinityInText);

            String salinityResult = getText(R.string.water_salinity_label).toString()+" "+
                    getTwoDecimalValuedText(salinityInText)+" "+
                    getText(R.string.water_salinity_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(salinityInDouble, 0.3, 0.5);

            ((TextView)dialog.findViewById(R.id.water_quality_salinity_result)).setText(salinityResult);
        }

        if(isValidValue(nitrateOfWater.getText().toString())){
            String nitrateInText = nitrateOfWater.getText().toString();
            // Nitrate compares against 0.5 to 20; "0.4" is reported as below range.
            Double nitrateInDouble = getDoubleValueFromString(nitrateInText);

            String nitrateResult = getText(R.string.water_nitrate_label).toString()+" "+
                    getTwoDecimalValuedText(nitrateInText)+" "+
                    getText(R.string.water_nitrate_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(nitrateInDouble, 0.5, 20.0);

            ((TextView)dialog.findViewById(R.id.water_quality_nitrate_result)).setText(nitrateResult);
        }
        if(isValidValue(nitriteOfWater.getText().toString())){
            String nitriteInText = nitriteOfWater.getText().toString();
            // Nitrite's lower bound is 0, so only a negative entry, such as a pasted "-0.1", can
            // be reported as below range.
            Double nitriteInDouble = getDoubleValueFromString(nitriteInText);

            String nitriteResult = getText(R.string.water_nitrite_label).toString()+" "+
                    getTwoDecimalValuedText(nitriteInText)+" "+
                    getText(R.string.water_nitrite_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(nitriteInDouble, 0.0, 0.5);

            ((TextView)dialog.findViewById(R.id.water_quality_nitrite_result)).setText(nitriteResult);
        }
        if(isValidValue(hardnessOfWater.getText().toString())){
            String hardnessInText = hardnessOfWater.getText().toString();
            // Hardness compares against the narrow 600 to 650 band; "651" is above range.
            Double hardnessInDouble = getDoubleValueFromString(hardnessInText);

            String hardnessResult = getText(R.string.water_hardness_label).toString()+" "+
                    getTwoDecimalValuedText(hardnessInText)+" "+
                    getText(R.string.water_hardness_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(hardnessInDouble, 600.0, 650.0);

            ((TextView)dialog.findViewById(R.id.water_quality_hardness_result)).setText(hardnessResult);
        }
        if(isValidValue(flocDensityOfWater.getText().toString())){
            String flocDensityInText = flocDensityOfWater.getText().toString();
            // Floc density compares against 15 to 40. The same read, validate, parse, format and
            // compare pattern as every block above applies.
            Double flocDensityInDouble = getDoubleValueFromString(flocDensityInText);
            String flocDensityResult = getText(R.string.water_floc_density_label).toString()+" "+
                    getTwoDecimalValuedText(flocDensityInText)+" "+
                    getText(R.string.water_floc_density_unit).toString()+", "+
                    getComparativeResultFromOptimumRange(flocDensityInDouble, 15.0, 40.0);

            ((TextView)dialog.findViewById(R.id.water_quality_floc_density_result)).setText(flocDensityResult);
        }

    }

    /**
     * Parameters are boxed Doubles that are unboxed for each comparison; callers pass literal
     * bounds and a value already parsed from validated text. The in-range test is checked first,
     * so a value equal to either bound is in range.
     */
    public String getComparativeResultFromOptimumRange(Double inputValue, Double lowerBound, Double upperBound){
        // Both ends are inclusive, and all three verdict strings come from string resources.
        if((inputValue >= lowerBound) && (inputValue <= upperBound)){
            return getText(R.string.water_quality_calculation_in_range).toString();
        }
        else if(inputValue < lowerBound){
            return getText(R.string.water_quality_calculation_less_than_range).toString();
        }
        else if(inputValue > upperBound){
            return getText(R.string.water_quality_calculation_greater_than_range).toString();
        }
        else{
            // The code reaches this only when inputValue is NaN, because every comparison with NaN
            // is false. Double.parseDouble accepts the text "NaN", so isValidValue lets it
            // through; "Infinity" instead lands in the greater-than branch.
            return "data not found";
        }
    }

    /*
    * this function checks whether the input value can be read as a number
    * if not (e.g. it is empty) then we need to ignore the value while we calculate water quality*/
    public boolean isValidValue(String textToCheck){
        // Guard before parsing, so a null argument is reported as invalid rather than throwing.
        if(textToCheck == null){
            return false;
        }

        try{
            // Validity means exactly what Double.parseDouble accepts. That includes surrounding
            // whitespace, exponent forms such as "1e3", a trailing d or f, "NaN" and "Infinity".
            // Empty text throws NumberFormatException, so blank fields return false.
            Double.parseDouble(textToCheck);
            return true;
        }catch (Exception e){
            return false;
        }
    }


    /*
    * This method will convert any valid water quality input value that String type to Double type*/
    public double getDoubleValueFromString(String stringData){
        // Throws NumberFormatException on unparsable text, so callers use it only after
        // isValidValue returned true for the same string.
        double doubleData = Double.parseDouble(stringData);
        return doubleData;
    }

    /*
    * This method will convert any String type valid water quality input value to two decimal */
    public String getTwoDecimalValuedText(String stringData){
        // "##.##" keeps at most two fraction digits and drops trailing zeros. It does not limit
        // the integer digits, rounds half-even, and uses the default locale's decimal separator.
        // Examples: "600" gives "600", "6.80" gives "6.8", and "7.125" gives "7.12".
        DecimalFormat df = new DecimalFormat("##.##");
        // The text is parsed again here, so the same isValidValue precondition as
        // getDoubleValueFromString applies.
        double doubleData = Double.parseDouble(stringData);
        return df.format(doubleData);
    }
}
