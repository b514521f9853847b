/*
 * Sizes a fish tank from a requested water quantity and shows the result in a dialog. onCreateView
 * binds the views, checks circular shape and meter unit, shows the matching picture and attaches
 * listeners. The calculate button then runs calculateTankSize, which validates the input and
 * computes the diameter, width and length, or side length from fixed meter values for water level
 * and bottom slope height. It converts these to feet when that unit is checked, formats every
 * value to two decimals and passes a string map to showCalculatedResultDialog, which fills a
 * separate dialog with its own tank image. Shape and unit are read back as the checked radio
 * button's label and compared with string resources, so the labels and resources must match.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Keeps the views and the last computed dimensions in fields shared by the calculation, the image
 * helpers and the result dialog.
 */
public class TankSizeFragment extends Fragment {
    View view;
    private RadioGroup tankShapeRadioGroup;
    private RadioButton selectedTankShapeRadioButton;
    private RadioButton circularTankRadioBtn;
    private RadioButton rectangularTankRadioBtn;
    private RadioButton squareTankRadioBtn;
    private RadioGroup tankSizeUnitRadioGroup;
    private RadioButton selectedTankSizeUnitRadioButton;
    private RadioButton tankSizeUnitMeterRadioBtn;
    private RadioButton tankSizeUnitFootRadioBtn;
    ImageView tankImage;
    ImageView resultTankImage;
    EditText tankWaterQuantity;
    private Button calculateBtn;
    /**
     * Screen width in dp from getScreenWidth, set once in onCreateView; it is 0 if the context
     * could not be read.
     */
    int screenWidth = 0;
    /**
     * Last computed dimensions, already converted to the checked unit; a calculation updates only
     * the ones for the chosen shape.
     */
    Double tankDiameterNumVal;
    Double tankWidthNumVal;
    Double tankLengthNumVal;
    Double tankLengthAllSideNumVal;
    /**
     * Fixed heights in meters; calculateTankSize converts copies for display and never writes
     * these fields, so the formulas always work in meters.
     */
    Double tankHeightNumVal = 1.2192;
    Double tankWaterLevelNumVal = 1.0668;
    Double tankBottomSlopeHeightNumVal = 0.1524;
    /**
     * Locale string from getAppLocale, read by showLanguageSpecificImage; it must be set before
     * the first showRelatedData call.
     */
    String currentLang;
    /**
     * Unit label of the checked button; it is updated by the unit listener, by calculateTankSize
     * and again by showCalculatedResultDialog.
     */
    String currentSizeUnit;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tank_size_fragment, container, false );
        //assigning java constants to xml layout components
        tankShapeRadioGroup = view.findViewById(R.id.tank_shape_radio_group);
        circularTankRadioBtn = view.findViewById(R.id.tank_shape_circular);
        rectangularTankRadioBtn = view.findViewById(R.id.tank_shape_rectangular);
        squareTankRadioBtn = view.findViewById(R.id.tank_shape_square);
        tankSizeUnitRadioGroup = view.findViewById(R.id.tank_size_unit_radio_group);
        tankSizeUnitMeterRadioBtn = view.findViewById(R.id.tank_size_meter);
        tankSizeUnitFootRadioBtn = view.findViewById(R.id.tank_size_foot);
        tankWaterQuantity = view.findViewById(R.id.required_water_quantity_in_tank);
        tankImage = view.findViewById(R.id.tank_image);

        //getting current app locale and screen width
        currentLang = getAppLocale();
        // Both values feed showRelatedData below: a null currentLang would make
        // showLanguageSpecificImage throw, and screenWidth decides how setImageDimension sizes the
        // image.
        screenWidth = getScreenWidth();

        //setting required default values
        selectInitialRadioButton();

        //adding different type of listeners to view component
        showRelatedData("calculation");
        setRadioGroupOnChangeListener();
        showErrorOnInvalidInput("tankWaterQuantity", tankWaterQuantity);
        setKeyboardTypeForEditTextInput(); //only numeric keyboard will be shown
        calculateBtn = view.findViewById(R.id.calculate_btn);
        setCalculateBtnClickListener();

        return view;
    }

    /* This method is used to set the keyboard type (numeric) for the input in the edit text box */
    public void setKeyboardTypeForEditTextInput(){
        // setRawInputType changes only the keyboard hint, not other state of the field, so text
        // that is not a number can still arrive and getDoubleValueFromString turns it into 0.
        tankWaterQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    //Set calculate button click event listener
    public void setCalculateBtnClickListener(){
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateTankSize();
            }
        });
    }

//checks the validity of user input and prepares data for showing result
    public void calculateTankSize(){
        // There are three outcomes. Empty text opens the warning dialog. Text that parses to 0, or
        // does not parse at all (for example "." or " "), puts an error on the field, because
        // getDoubleValueFromString returns 0 for it. Anything else is calculated.
        String requiredWaterQty = tankWaterQuantity.getText().toString();
        if(!isValidValue(requiredWaterQty))
        {
            String errorMsg = getString(R.string.water_qty_calculation_error_msg);
            showWarningAndErrorDialog(errorMsg);
        }else if(getDoubleValueFromString(requiredWaterQty)==0){
            tankWaterQuantity.setError(getText(R.string.value_cannot_be_zero));
        }else{
            HashMap<String, String> calculatedDataMap = new HashMap<>();
            // Strings for the shapes not chosen stay empty and are still put into the map.
            String tankDiameter="";
            String tankWidth="";
            String tankLength="";
            String tankLengthAllSide="";
            String selectedTankShape = getSelectedTankShape();
            // Heights are formatted in meters first and replaced when foot is checked: 1.2192
            // shows as 1.22 in meters, and as 4 in feet, since 1.2192 × 3.28084 ≈ 4.0000 and the
            // pattern drops trailing zeros.
            String tankHeight = getTwoDecimalValuedText(Double.toString(tankHeightNumVal));
            String tankWaterLevel = getTwoDecimalValuedText(Double.toString(tankWaterLevelNumVal));
            String tankBottomSlopeHeight = getTwoDecimalValuedText(Double.toString(tankBottomSlopeHeightNumVal));
            // Read fresh from the radio group here instead of relying on the copy the listener
            // keeps.
            currentSizeUnit = getSelectedTankSizeUnit();

            if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                tankHeight = getTwoDecimalValuedText(Double.toString(convertMeterToFoot(tankHeightNumVal)));
                tankWaterLevel = getTwoDecimalValuedText(Double.toString(convertMeterToFoot(tankWaterLevelNumVal)));
                tankBottomSlopeHeight = getTwoDecimalValuedText(Double.toString(convertMeterToFoot(tankBottomSlopeHeightNumVal)));
            }

            if( getSelectedTankShape().equals(getText(R.string.tank_shape_circular)) ){
                // The formula works in meters and the result is converted afterwards, so no
                // calculation ever sees feet.
                tankDiameterNumVal = calculateDiameterForCircularTank(requiredWaterQty);
                if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankDiameterNumVal = convertMeterToFoot(tankDiameterNumVal);
                }
                tankDiameter = getTwoDecimalValuedText(Double.toString(tankDiameterNumVal));
            }else if( getSelectedTankShape().equals(getText(R.string.tank_shape_rectangular)) ){
                tankWidthNumVal = calculateWidthForRectangularTank(requiredWaterQty);
                // Length is width × 1.618, the same ratio calculateWidthForRectangularTank divides
                // by, so width × length × effective depth gives back the scaled quantity. For 1000
                // this is width ≈ 0.744 and length ≈ 1.203, shown as 0.74 and 1.2.
                tankLengthNumVal = tankWidthNumVal * 1.618;
                if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankWidthNumVal = convertMeterToFoot(tankWidthNumVal);
                    tankLengthNumVal = convertMeterToFoot(tankLengthNumVal);
                }
                tankWidth = getTwoDecimalValuedText(Double.toString(tankWidthNumVal));
                tankLength = getTwoDecimalValuedText(Double.toString(tankLengthNumVal));
            }else if( getSelectedTankShape().equals(getText(R.string.tank_shape_square)) ){
                tankLengthAllSideNumVal = calculateLengthAllSideForSquareTank(requiredWaterQty);
                if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankLengthAllSideNumVal = convertMeterToFoot(tankLengthAllSideNumVal);
                }
                tankLengthAllSide = getTwoDecimalValuedText(Double.toString(tankLengthAllSideNumVal));
            }

            //storing the data for showing result
            calculatedDataMap.put("tankShape", selectedTankShape);
            calculatedDataMap.put("tankWaterQuantity", requiredWaterQty);
            calculatedDataMap.put("tankDiameter", tankDiameter);
            calculatedDataMap.put("tankLength", tankLength);
            calculatedDataMap.put("tankWidth", tankWidth);
            calculatedDataMap.put("tankHeight", tankHeight);
            calculatedDataMap.put("tankWaterLevel", tankWaterLevel);
            calculatedDataMap.put("tankBottomSlopeHeight", tankBottomSlopeHeight);
            calculatedDataMap.put("tankLengthAllSide", tankLengthAllSide);

            // Results reach the dialog through this map, apart from the unit and shape, which the
            // dialog reads again from the radio groups.
            showCalculatedResultDialog(calculatedDataMap);

        }
    }


//This is used to show warning dialogs
    public void showWarningAndErrorDialog(String warningMsg){
        Dialog customDialog = new Dialog(getContext());
        customDialog.setContentView(R.layout.custom_dialog_for_warning_and_error);
        TextView warnMsg = customDialog.findViewById(R.id.warning_and_error_dialog_msg);
        Button continueBtn = customDialog.findViewById(R.id.warning_and_error_dialog_continue_btn);
        warnMsg.setText(warningMsg);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
        // Widens the shown dialog window to the full width while keeping its height to the
        // content.
        customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    //calculation of tank circular diameter
    public Double calculateDiameterForCircularTank(String requiredWaterQty){
        // Divides 4 × the scaled quantity by the effective depth, which is the water level plus
        // one third of the slope height (1.0668 + 0.0508 = 1.1176). It then takes sqrt(x / π), the
        // diameter of a circle with area x / 4. For 1000: 4 × 1 / 1.1176 ≈ 3.579, divided by π ≈
        // 1.139, root ≈ 1.067.
        Double areaOfTank = 4 * getDoubleValueFromString(requiredWaterQty) * 0.001 / (tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3));
        Double diameter = Math.sqrt(areaOfTank / Math.PI);
        return diameter;
    }

    //calculation of rectangular tank width
    public Double calculateWidthForRectangularTank(String requiredWaterQty){
        Double lengthWidthRatio = 1.618;
        Double volume = getDoubleValueFromString(requiredWaterQty) * 0.001;
        // Solves width² × 1.618 × effective depth = scaled quantity for the width; for 1000 that
        // is sqrt(1 / 1.808) ≈ 0.744.
        Double width = Math.sqrt(volume / ((tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3)) * lengthWidthRatio));
        return width;
    }

    //calculation of square tank side length
    public Double calculateLengthAllSideForSquareTank(String requiredWaterQty){
        // Gives the side of a square whose area times the effective depth equals the scaled
        // quantity; for 1000, sqrt(1 / 1.1176) ≈ 0.946, shown as 0.95.
        Double length = Math.sqrt(getDoubleValueFromString(requiredWaterQty) * 0.001 / (tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3)));
        return length;
    }


    //This method will return the value with at most 2 decimal places ex: 12.55
    public String getTwoDecimalValuedText(String num){
        // Parses the string back into a number, so callers pass Double.toString output. The
        // pattern keeps at most two fraction digits and drops trailing zeros, so 3.5000001 gives
        // 3.5. DecimalFormat rounds half-even and takes its symbols from the default locale.
        DecimalFormat twoDForm = new DecimalFormat("##.##");
        return twoDForm.format(Double.parseDouble(num));
    }

    //returns a double value from string
    public double getDoubleValueFromString(String val){
        try {
            // Any failure, including null or text that is not a number, yields 0, which
            // calculateTankSize treats like a zero input.
            return Double.parseDouble(val);
        }catch (Exception e){
            System.out.println("Error Occurred : "+e);
        }
        return 0;
    }

    //returns a converted value (meter to foot) for corresponding tank size
    public Double convertMeterToFoot(Double valInMeter){
        return valInMeter * 3.28084;
    }


    //This method returns the current language of the app
    public String getAppLocale(){
        // Takes the first configured locale. Locale.toString gives forms such as bn_BD or en_US,
        // which showLanguageSpecificImage tests with contains.
        Locale currentLocal = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0);
        return currentLocal.toString();
    }

    //This method is used to set the default radio button option for tank shape and sizes
    public void selectInitialRadioButton(){
        // These are checked before onCreateView attaches the group listeners, so no change
        // callback fires for the defaults.
        circularTankRadioBtn.setChecked(true);
        tankSizeUnitMeterRadioBtn.setChecked(true);
    }

    //This method is used to set listeners to radio groups for tank shapes and sizes
    public void setRadioGroupOnChangeListener(){
        tankShapeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the image on the calculation screen is redrawn; a result dialog that is
                // already open is not updated.
                showRelatedData("calculation");
            }
        });
        tankSizeUnitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only stores the new label; nothing is recomputed until the calculate button is
                // pressed.
                currentSizeUnit = getSelectedTankSizeUnit();
            }
        });
    }

    //This method shows the image for the selected tank shape and sets its dimension
    public void showRelatedData(String screen){
        // Uses contains, where other code uses equals. An empty shape string from a failed lookup
        // matches no branch, so no image is set, but sizing still runs.
        String selectedTankShape = getSelectedTankShape();
        if(selectedTankShape.contains(getString(R.string.tank_shape_circular))){
            showLanguageSpecificImage("circular", screen);
        }else if(selectedTankShape.contains(getString(R.string.tank_shape_rectangular))){
            showLanguageSpecificImage("rectangular", screen);
        }else if(selectedTankShape.contains(getString(R.string.tank_shape_square))){
            showLanguageSpecificImage("square", screen);
        }
        setImageDimension(screen);
    }

    //This Method is used to set image dimension according to screen width
    public void setImageDimension(String screen){
        // density converts dp into pixels for the 80% height.
        float density = getResources().getDisplayMetrics().density;
        int newImageDimension;
        tankImage.requestLayout();
        // screenWidth is in dp. Above 480 the image keeps its drawable's intrinsic size. Otherwise
        // the height is 80% of screenWidth in pixels, for example 400 dp at density 1 gives 320.
        if(screenWidth>480){
            if(screen.equals("calculation")){
                try{
                    // Above 480 dp the drawable's intrinsic size is copied. If no drawable is set,
                    // the call throws and the catch falls back to the 80% height.
                    tankImage.getLayoutParams().width = Math.round(tankImage.getDrawable().getIntrinsicWidth());
                    tankImage.getLayoutParams().height = Math.round(tankImage.getDrawable().getIntrinsicHeight());
                }catch (Exception e){
                    System.out.println("Error occurred while manually setting image dimension");
                    newImageDimension = (int) Math.round(screenWidth * 0.8 * density);
                    tankImage.getLayoutParams().height = newImageDimension;
                }
            }else if(screen.equals("result")){
                try{
                    // resultTankImage exists only after showCalculatedResultDialog has looked it
                    // up, so the result branch must not run before that.
                    resultTankImage.getLayoutParams().width = Math.round(resultTankImage.getDrawable().getIntrinsicWidth());
                    resultTankImage.getLayoutParams().height = Math.round(resultTankImage.getDrawable().getIntrinsicHeight());
                }catch (Exception e){
                    System.out.println("Error occurred while manually setting image dimension");
                    newImageDimension = (int) Math.round(screenWidth * 0.8 * density);
                    resultTankImage.getLayoutParams().height = newImageDimension;
                }
            }

        }else{
            if(screen.equals("calculation")){
                // If getScreenWidth failed and left screenWidth at 0, this sets a height of 0.
                newImageDimension = (int) Math.round(screenWidth * 0.8 * density);
                tankImage.getLayoutParams().height = newImageDimension;
            }else if(screen.equals("result")){
                newImageDimension = (int) Math.round(screenWidth * 0.8 * density);
                resultTankImage.getLayoutParams().height = newImageDimension;
            }
        }

    }

    //This method returns the current selected tank shape value
    public String getSelectedTankShape(){
        int id;
        String selectedTypeString = "";
        try {
            // With no checked button the id is -1, findViewById returns null, and the catch leaves
            // an empty string; callers then match no shape.
            id = tankShapeRadioGroup.getCheckedRadioButtonId();
            selectedTankShapeRadioButton = view.findViewById(id);
            selectedTypeString = selectedTankShapeRadioButton.getText().toString();
        }catch (Exception e){
            System.out.println("tank shape radio selection error occurred");
        }
        return selectedTypeString;
    }

    //This method returns the current selected tank size unit value
    public String getSelectedTankSizeUnit(){
        int id;
        String selectedTypeString = "";
        try {
            // Same lookup as for the shape. An empty unit matches neither meter nor foot, so
            // values stay in meters and the dialog makes no unit label visible.
            id = tankSizeUnitRadioGroup.getCheckedRadioButtonId();
            selectedTankSizeUnitRadioButton = view.findViewById(id);
            selectedTypeString = selectedTankSizeUnitRadioButton.getText().toString();
        }catch (Exception e){
            System.out.println("tank size unit radio selection error occurred");
        }
        return selectedTypeString;
    }

    //This method will return the screen width
    public int getScreenWidth(){
        int width;
        try{
            Context mContext = getContext();
            Resources mResources = mContext.getResources();
            DisplayMetrics dm = mResources.getDisplayMetrics();
            // Converts pixels into dp, so 1080 px at density 2.625 gives about 411 dp. A null
            // context throws here and the result becomes 0.
            width = Math.round(dm.widthPixels/dm.density);
        }catch (Exception e){
            System.out.println("Error occurred while calculating screen width");
            width = 0;
        }
        return width;
    }

    //This method will return different images according to current language and selected tank shape
    public void showLanguageSpecificImage(String selectedType, String screen){
        // Any locale string containing bn picks the Bangla drawables and every other one picks the
        // English ones. An unknown type or screen sets no image.
        if(currentLang.contains("bn")){
            if(selectedType.equals("circular")){
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_circular_bangla);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_circular_bangla);
                }
            }else if(selectedType.equals("rectangular")){
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_rectanglular_bangla);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_rectanglular_bangla);
                }
            }else if(selectedType.equals("square")) {
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_square_bangla);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_square_bangla);
                }
            }
        }else{
            if(selectedType.equals("circular")){
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_circular_english);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_circular_english);
                }
            }else if(selectedType.equals("rectangular")){
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_rectanglular_english);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_rectanglular_english);
                }
            }else if(selectedType.equals("square")) {
                if(screen.equals("calculation")){
                    tankImage.setImageResource(R.drawable.tank_size_square_english);
                }else if(screen.equals("result")){
                    resultTankImage.setImageResource(R.drawable.tank_size_square_english);
                }
            }
        }
    }

    //This method is used to show error on wrong input for tankWaterQuantity field
    public void showErrorOnInvalidInput(String inputFieldName, EditText inputField){
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the tankWaterQuantity name is acted on; for any other name the watcher does
                // nothing.
                if(inputFieldName.equals("tankWaterQuantity")) {
                    String inVal = inputField.getText().toString();
                    if (isValidValue(inVal)) {
                        try {
                            // Values above 1,000,000 empty the field and show the range message,
                            // while 1000000 itself is accepted. Emptying the field re-enters this
                            // watcher with an empty string, which isValidValue rejects, so the
                            // chain stops there. Unparsable text is only printed.
                            double inputNum = Double.parseDouble(inVal);
                            double maxAllowedWaterQuantity = 1000000;
                            if (inputNum > maxAllowedWaterQuantity) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.water_quantity_range_warning_msg));
                            } else {
                                // Clears an earlier range or zero error once a number within range
                                // is typed.
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                }
            }
        });
    }

    //This method will be used to check if a particular input is valid or not
    public boolean isValidValue(String data){
        // Only null and the empty string are rejected; spaces or non-numeric text pass and are
        // turned into 0 later by getDoubleValueFromString.
        if( data != null && !data.equals("") ){
            return true;
        }
        return false;
    }

    //This method is used to show the result dialog with the calculated tank size
    public void showCalculatedResultDialog(HashMap<String, String> calculatedData){
            // Builds a new dialog for each calculation and points resultTankImage at its image
            // view before showRelatedData("result") uses it.
            final Dialog customDialog = new Dialog(getContext());
            customDialog.setContentView(R.layout.custom_dialog_for_tank_size);

            //assigning the xml constants to custom dialog layout view components
            TextView resultHeader = customDialog.findViewById(R.id.result_header);
            resultHeader.setText(getText(R.string.tank_size_result_header));
            TextView tankShape = customDialog.findViewById(R.id.tank_shape);
            TextView tankWaterQuantity = customDialog.findViewById(R.id.tank_water_quantity);
            TextView tankHeight = customDialog.findViewById(R.id.tank_height);
            TextView tankWaterLevel = customDialog.findViewById(R.id.water_level);
            TextView tankBottomSlopeHeight = customDialog.findViewById(R.id.bottom_slope_height);
            resultTankImage = customDialog.findViewById(R.id.tank_image_result);
            Button closeBtn = customDialog.findViewById(R.id.calculated_result_close_btn);

            //closing the dialog on button click and showing it with full width
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
            customDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            //assigning values to the components of dialog view
            showRelatedData("result");
            tankShape.setText(calculatedData.get("tankShape"));
            tankWaterQuantity.setText(calculatedData.get("tankWaterQuantity"));
            tankHeight.setText(calculatedData.get("tankHeight"));
            tankWaterLevel.setText(calculatedData.get("tankWaterLevel"));
            tankBottomSlopeHeight.setText(calculatedData.get("tankBottomSlopeHeight"));

            //showing corresponding unit
            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                customDialog.findViewById(R.id.tank_height_meter).setVisibility(View.VISIBLE);
                customDialog.findViewById(R.id.water_level_meter).setVisibility(View.VISIBLE);
                customDialog.findViewById(R.id.bottom_slope_height_meter).setVisibility(View.VISIBLE);
            }else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                customDialog.findViewById(R.id.tank_height_foot).setVisibility(View.VISIBLE);
                customDialog.findViewById(R.id.water_level_foot).setVisibility(View.VISIBLE);
                customDialog.findViewById(R.id.bottom_slope_height_foot).setVisibility(View.VISIBLE);
            }

            // Unit and shape are read again from the radio groups. This runs in the same call as
            // the calculation, so they match the values in the map.
            currentSizeUnit = getSelectedTankSizeUnit();
            if(getSelectedTankShape().equals(getText(R.string.tank_shape_circular))){
                customDialog.findViewById(R.id.tank_diameter_container).setVisibility(View.VISIBLE);
                TextView tankDiameter = customDialog.findViewById(R.id.tank_diameter);
                tankDiameter.setText(calculatedData.get("tankDiameter"));
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    customDialog.findViewById(R.id.tank_diameter_meter).setVisibility(View.VISIBLE);
                }else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    customDialog.findViewById(R.id.tank_diameter_foot).setVisibility(View.VISIBLE);
                }
            }else if(getSelectedTankShape().equals(getText(R.string.tank_shape_rectangular))){
                customDialog.findViewById(R.id.tank_width_container).setVisibility(View.VISIBLE);
                TextView tankWidth = customDialog.findViewById(R.id.tank_width);
                tankWidth.setText(calculatedData.get("tankWidth"));
                customDialog.findViewById(R.id.tank_length_container).setVisibility(View.VISIBLE);
                TextView tankLength = customDialog.findViewById(R.id.tank_length);
                tankLength.setText(calculatedData.get("tankLength"));
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    customDialog.findViewById(R.id.tank_width_meter).setVisibility(View.VISIBLE);
                    customDialog.findViewById(R.id.tank_length_meter).setVisibility(View.VISIBLE);
                }else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    customDialog.findViewById(R.id.tank_width_foot).setVisibility(View.VISIBLE);
                    customDialog.findViewById(R.id.tank_length_foot).setVisibility(View.VISIBLE);
                }
            }else if(getSelectedTankShape().equals(getText(R.string.tank_shape_square))){
                // For a square tank the height row is hidden and the side-length row is shown
                // instead.
                customDialog.findViewById(R.id.tank_height_container).setVisibility(View.GONE);
                customDialog.findViewById(R.id.tank_length_all_side_container).setVisibility(View.VISIBLE);
                TextView tankLengthAllSide = customDialog.findViewById(R.id.tank_length_all_side);
                tankLengthAllSide.setText(calculatedData.get("tankLengthAllSide"));
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    customDialog.findViewById(R.id.tank_length_all_side_meter).setVisibility(View.VISIBLE);
                }else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    customDialog.findViewById(R.id.tank_length_all_side_foot).setVisibility(View.VISIBLE);
                }
            }

    }








}
