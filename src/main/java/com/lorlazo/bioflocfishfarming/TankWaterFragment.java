/*
 * Calculates how much water a fish tank holds from its shape and measurements, and shows the
 * result in a pop-up dialog. The user picks a circular, rectangular or square shape and metre or
 * foot units with radio buttons. showRelatedData then swaps in the matching diagram and input
 * rows, and each field checks its own upper limit as the text changes. On the calculate button,
 * calculateTankWaterQuantity parses the visible fields into the shared Double fields, a
 * shape-specific formula turns them into a volume, and a unit step converts that volume to litres.
 * The result dialog is built afresh each time, its views are stored in fields, and showRelatedData
 * is rerun in result mode to fill it.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class TankWaterFragment extends Fragment {

    /**
     * Root of the inflated layout. getSelectedTankShape and getSelectedTankSizeUnit find the
     * checked radio button through it, so it must be set before either of them runs.
     */
    View view;
    /**
     * currentLang holds the locale string from getAppLocale and is tested for "bn" to pick the
     * diagram images. currentSizeUnit is the checked unit button's text;
     * showShapeAndUnitSpecificField and every text watcher reread it before use.
     */
    String currentLang, currentSizeUnit;
    /**
     * Screen width in density-independent pixels, set once in onCreateView. It stays 0 if it could
     * not be read, and a width of 0 makes setImageDimension set the image height to 0.
     */
    int screenWidth=0;
    /**
     * calculationTankImage belongs to the fragment layout. resultTankImage is reassigned to the
     * image view of each new result dialog, so it is null until the first dialog is shown.
     */
    ImageView calculationTankImage, resultTankImage;
    private RadioGroup tankShapeRadioGroup, tankSizeUnitRadioGroup;
    private RadioButton circularTankRadioBtn, rectangularTankRadioBtn, squareTankRadioBtn, selectedTankShapeRadioButton,
        tankSizeUnitMeterRadioBtn, tankSizeUnitFootRadioBtn, selectedTankSizeUnitRadioButton;
    private Button calculateBtn;
    EditText tankDiameter, tankLength, tankWidth, tankLengthAllSide, tankWaterLevel, tankBottomSlopeHeight;
    /**
     * Parsed copies of the inputs from the last calculation that passed validation. The three
     * volume methods and setUserInputInResultDialog read them, so they are written just before
     * those calls. waterQuantityResultNumVal is the volume in litres shown in the dialog header.
     */
    Double tankDiameterNumVal, tankLengthNumVal, tankWidthNumVal, tankLengthAllSideNumVal, tankWaterLevelNumVal,
           tankBottomSlopeHeightNumVal, waterQuantityResultNumVal;

    /**
     * Row containers of the input form. showShapeAndUnitSpecificField shows the rows the selected
     * shape needs and hides the rest.
     */
    View tankCalculationDiameterContainer, tankCalculationLengthContainer, tankCalculationWidthContainer,
         tankCalculationLengthAllSideContainer;
    /**
     * Paired meter and foot unit labels beside each input. In calculation mode one label of each
     * pair is shown for the checked unit and the other is hidden.
     */
    TextView tankCalculationDiameterUnitMeter, tankCalculationDiameterUnitFoot, tankCalculationLengthUnitMeter,
             tankCalculationLengthUnitFoot, tankCalculationWidthUnitMeter, tankCalculationWidthUnitFoot,
             tankCalculationWaterLevelUnitMeter, tankCalculationWaterLevelUnitFoot, tankCalculationBottomSlopeHeightUnitMeter, tankCalculationBottomSlopeHeightUnitFoot,
             tankCalculationLengthAllSideUnitMeter, tankCalculationLengthAllSideUnitFoot;

    /**
     * Views of the current result dialog. showCalculatedResultDialog reassigns them each time it
     * builds a dialog and they are null before that, so result mode in showRelatedData can only
     * run after that assignment.
     */
    View tankResultDiameterContainer, tankResultLengthContainer, tankResultWidthContainer, tankResultLengthAllSideContainer, tankResultHeightContainer;
    TextView tankResultShape, tankResultDiameter, tankResultLength, tankResultWidth, tankResultWaterLevel, tankResultBottomSlopeHeight,
             tankResultLengthAllSide, tankResultHeight,
             tankResultDiameterUnitMeter, tankResultDiameterUnitFoot, tankResultLengthUnitMeter,
             tankResultLengthUnitFoot, tankResultWidthUnitMeter, tankResultWidthUnitFoot,
             tankResultWaterLevelUnitMeter, tankResultWaterLevelUnitFoot, tankResultBottomSlopeHeightUnitMeter, tankResultBottomSlopeHeightUnitFoot,
             tankResultLengthAllSideUnitMeter, tankResultLengthAllSideUnitFoot, tankResultHeightUnitMeter, tankResultHeightUnitFoot;
    
    String tankHeightFoot="4", tankHeightMeter="1.22";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.tank_water_fragment, container, false);
        tankShapeRadioGroup = view.findViewById(R.id.tank_shape_radio_group);
        circularTankRadioBtn = view.findViewById(R.id.tank_shape_circular);
        rectangularTankRadioBtn = view.findViewById(R.id.tank_shape_rectangular);
        squareTankRadioBtn = view.findViewById(R.id.tank_shape_square);
        tankSizeUnitRadioGroup = view.findViewById(R.id.tank_size_unit_radio_group);
        tankSizeUnitMeterRadioBtn = view.findViewById(R.id.tank_size_meter);
        tankSizeUnitFootRadioBtn = view.findViewById(R.id.tank_size_foot);
        tankCalculationDiameterContainer = view.findViewById(R.id.tank_calculation_diameter_container);
        tankCalculationLengthContainer = view.findViewById(R.id.tank_calculation_length_container);
        tankCalculationWidthContainer = view.findViewById(R.id.tank_calculation_width_container);
        tankCalculationLengthAllSideContainer = view.findViewById(R.id.tank_calculation_length_all_side_container);

        tankDiameter = view.findViewById(R.id.tank_calculation_diameter);
        tankLength = view.findViewById(R.id.tank_calculation_length);
        tankWidth = view.findViewById(R.id.tank_calculation_width);
        tankWaterLevel = view.findViewById(R.id.tank_calculation_water_level);
        tankBottomSlopeHeight = view.findViewById(R.id.tank_calculation_bottom_slope_height);
        tankLengthAllSide = view.findViewById(R.id.tank_calculation_length_all_side);

        tankCalculationDiameterUnitMeter = view.findViewById(R.id.tank_calculation_diameter_meter);
        tankCalculationDiameterUnitFoot = view.findViewById(R.id.tank_calculation_diameter_foot);
        tankCalculationLengthUnitMeter = view.findViewById(R.id.tank_calculation_length_meter);
        tankCalculationLengthUnitFoot = view.findViewById(R.id.tank_calculation_length_foot);
        tankCalculationWidthUnitMeter = view.findViewById(R.id.tank_calculation_width_meter);
        tankCalculationWidthUnitFoot = view.findViewById(R.id.tank_calculation_width_foot);
        tankCalculationWaterLevelUnitMeter = view.findViewById(R.id.tank_calculation_water_level_meter);
        tankCalculationWaterLevelUnitFoot = view.findViewById(R.id.tank_calculation_water_level_foot);
        tankCalculationBottomSlopeHeightUnitMeter = view.findViewById(R.id.tank_calculation_bottom_slope_height_meter);
        tankCalculationBottomSlopeHeightUnitFoot = view.findViewById(R.id.tank_calculation_bottom_slope_height_foot);
        tankCalculationLengthAllSideUnitMeter = view.findViewById(R.id.tank_calculation_length_all_side_meter);
        tankCalculationLengthAllSideUnitFoot = view.findViewById(R.id.tank_calculation_length_all_side_foot);

        calculationTankImage = view.findViewById(R.id.calculation_tank_image);
        // The locale and screen width must be known before showRelatedData below, which reads both
        // to choose and size the diagram.
        currentLang = getAppLocale();

        screenWidth = getScreenWidth();
        // Sets the defaults to circular and metres. They are checked before the change listeners
        // are registered, so this first selection neither reruns showRelatedData nor clears the
        // fields through those listeners.
        selectInitialRadioButton();
        // Renders the form once for the default shape and unit. After this, only radio changes
        // rerun it.
        showRelatedData("calculation");
        setRadioGroupOnChangeListener();
        // Each field gets its own watcher. The name string selects which limits apply and must
        // match one of the names tested in showErrorOnInvalidInput, otherwise the watcher does
        // nothing.
        showErrorOnInvalidInput("tankDiameter", tankDiameter);
        showErrorOnInvalidInput("tankLength", tankLength);
        showErrorOnInvalidInput("tankWidth", tankWidth);
        showErrorOnInvalidInput("tankWaterLevel", tankWaterLevel);
        showErrorOnInvalidInput("tankBottomSlopeHeight", tankBottomSlopeHeight);
        showErrorOnInvalidInput("tankLengthAllSide", tankLengthAllSide);
        setKeyboardTypeForEditTextInput();
        // The button is looked up here rather than with the other views, but still before the next
        // call sets its listener.
        calculateBtn = view.findViewById(R.id.calculate_btn);
        setCalculateBtnClickListener();

        return view;
    }


    /**
     * Returns the first locale of the current configuration as Locale.toString(), for example
     * "bn_BD" or "en_US". showLanguageSpecificImage only checks whether it contains "bn".
     */
    public String getAppLocale(){
        String systemLang = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).toString();
        return systemLang;
    }

    /**
     * Converts the display width from pixels to dp by dividing by density; for example, 1080 px at
     * density 3 gives 360 dp. If the context is missing or the lookup throws, it prints a message
     * and returns 0.
     */
    public int getScreenWidth(){
        int screenWidth=0;
        try{
            DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
            screenWidth =  Math.round(displayMetrics.widthPixels / displayMetrics.density);

        }catch (Exception e){
            System.out.println("Error occurred while calculating screen width");
        }

        return screenWidth;
    }

    public void selectInitialRadioButton(){
        circularTankRadioBtn.setChecked(true);
        tankSizeUnitMeterRadioBtn.setChecked(true);
    }

    /**
     * Mode "calculation" updates the input form and "result" updates the dialog. The shape label
     * is matched with contains in the fixed order circular, rectangular, square, and only the
     * first match is applied. The image is set before setImageDimension, so the sizing sees the
     * new drawable.
     */
    public void showRelatedData(String mode){
        String selectedTankShape = getSelectedTankShape();

        if(selectedTankShape.contains(getString(R.string.tank_shape_circular))){
            showLanguageSpecificImage("circular", mode);
            showShapeAndUnitSpecificField("circular", mode);
        }
        else if(selectedTankShape.contains(getString(R.string.tank_shape_rectangular))){
            showLanguageSpecificImage("rectangular", mode);
            showShapeAndUnitSpecificField("rectangular", mode);
        }
        else if(selectedTankShape.contains(getString(R.string.tank_shape_square))){
            showLanguageSpecificImage("square", mode);
            showShapeAndUnitSpecificField("square", mode);
        }

        setImageDimension(mode);
    }

    /**
     * Reads the checked shape button's label through view and also keeps that button in
     * selectedTankShapeRadioButton. Any failure is caught, and the empty string is returned
     * instead of throwing.
     */
    public String getSelectedTankShape(){

        String selectedShape="";
        try{
            int radioId= tankShapeRadioGroup.getCheckedRadioButtonId();
            // When nothing is checked, getCheckedRadioButtonId gives -1 and findViewById(-1) gives
            // null. The getText call on the next line then throws into the catch.
            selectedTankShapeRadioButton = view.findViewById(radioId);
            selectedShape = selectedTankShapeRadioButton.getText().toString();
        }catch (Exception e){
            System.out.println("tank shape radio selection error occurred");
        }

        return selectedShape;
    }

    /**
     * Any locale containing "bn" gets the Bangla diagrams and all others get the English ones. The
     * mode chooses between the form image and the result dialog image. A shape or mode outside the
     * listed values leaves the image unchanged.
     */
    public void showLanguageSpecificImage(String shape, String mode){
        // Check for Bangla Language
        if(currentLang.contains("bn")){
            if(shape.equals("circular")){
                if(mode.equals("calculation")) calculationTankImage.setImageResource(R.drawable.tank_size_circular_bangla);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_circular_bangla);
            }
            else if(shape.equals("rectangular")){
                if(mode.equals("calculation")) calculationTankImage.setImageResource(R.drawable.tank_size_rectanglular_bangla);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_rectanglular_bangla);
            }
            else if(shape.equals("square")){
                if(mode.equals("calculation")) calculationTankImage.setImageResource(R.drawable.tank_size_square_bangla);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_square_bangla);
            }

        }

        // Check for English Language
        else{
            if(shape.equals("circular")){
                if(mode.equals("calculation"))calculationTankImage.setImageResource(R.drawable.tank_size_circular_english);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_circular_english);
            }
            else if(shape.equals("rectangular")){
                if(mode.equals("calculation")) calculationTankImage.setImageResource(R.drawable.tank_size_rectanglular_english);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_rectanglular_english);
            }
            else if(shape.equals("square")){
                if(mode.equals("calculation")) calculationTankImage.setImageResource(R.drawable.tank_size_square_english);
                else if(mode.equals("result")) resultTankImage.setImageResource(R.drawable.tank_size_square_english);
            }
        }
    }

    /**
     * Reads the unit first and stores it in currentSizeUnit. It then shows the units on water
     * level and slope height through showCommonFieldsUnit before handling the shape-specific rows.
     * In calculation mode each branch shows its own rows and hides the other shapes' rows, because
     * the same form is reused across shape changes.
     */
    public void showShapeAndUnitSpecificField(String shape, String mode){
        currentSizeUnit = getSelectedTankSizeUnit();
        showCommonFieldsUnit(currentSizeUnit, mode);

        if(shape.equals("circular")){
            if(mode.equals("calculation")){
                tankCalculationDiameterContainer.setVisibility(View.VISIBLE);
                tankCalculationLengthContainer.setVisibility(View.GONE);
                tankCalculationWidthContainer.setVisibility(View.GONE);
                tankCalculationLengthAllSideContainer.setVisibility(View.GONE);
                // The unit label is compared with the meter and foot string resources. Text
                // matching neither leaves both unit labels as they were.
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankCalculationDiameterUnitMeter.setVisibility(View.VISIBLE);
                    tankCalculationDiameterUnitFoot.setVisibility(View.GONE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankCalculationDiameterUnitFoot.setVisibility(View.VISIBLE);
                    tankCalculationDiameterUnitMeter.setVisibility(View.GONE);
                }
            }
            else if(mode.equals("result")){
                tankResultDiameterContainer.setVisibility(View.VISIBLE);
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankResultDiameterUnitMeter.setVisibility(View.VISIBLE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankResultDiameterUnitFoot.setVisibility(View.VISIBLE);
                }
            }
        }

        else if(shape.equals("rectangular")){
            if(mode.equals("calculation")){
                tankCalculationLengthContainer.setVisibility(View.VISIBLE);
                tankCalculationWidthContainer.setVisibility(View.VISIBLE);
                tankCalculationDiameterContainer.setVisibility(View.GONE);
                tankCalculationLengthAllSideContainer.setVisibility(View.GONE);
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankCalculationLengthUnitMeter.setVisibility(View.VISIBLE);
                    tankCalculationWidthUnitMeter.setVisibility(View.VISIBLE);
                    tankCalculationLengthUnitFoot.setVisibility(View.GONE);
                    tankCalculationWidthUnitFoot.setVisibility(View.GONE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankCalculationLengthUnitFoot.setVisibility(View.VISIBLE);
                    tankCalculationWidthUnitFoot.setVisibility(View.VISIBLE);
                    tankCalculationLengthUnitMeter.setVisibility(View.GONE);
                    tankCalculationWidthUnitMeter.setVisibility(View.GONE);
                }
            }
            else if(mode.equals("result")){
                tankResultLengthContainer.setVisibility(View.VISIBLE);
                tankResultWidthContainer.setVisibility(View.VISIBLE);
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankResultLengthUnitMeter.setVisibility(View.VISIBLE);
                    tankResultWidthUnitMeter.setVisibility(View.VISIBLE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankResultLengthUnitFoot.setVisibility(View.VISIBLE);
                    tankResultWidthUnitFoot.setVisibility(View.VISIBLE);
                }
            }
        }

        else if(shape.equals("square")){
            if(mode.equals("calculation")) {
                tankCalculationLengthAllSideContainer.setVisibility(View.VISIBLE);
                tankCalculationLengthContainer.setVisibility(View.GONE);
                tankCalculationWidthContainer.setVisibility(View.GONE);
                tankCalculationDiameterContainer.setVisibility(View.GONE);
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankCalculationLengthAllSideUnitMeter.setVisibility(View.VISIBLE);
                    tankCalculationLengthAllSideUnitFoot.setVisibility(View.GONE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankCalculationLengthAllSideUnitFoot.setVisibility(View.VISIBLE);
                    tankCalculationLengthAllSideUnitMeter.setVisibility(View.GONE);
                }
            }
            else if(mode.equals("result")){
                tankResultLengthAllSideContainer.setVisibility(View.VISIBLE);
                // Only the square branch hides the total height row of the result dialog. Circular
                // and rectangular results keep that row as the layout defines it.
                tankResultHeightContainer.setVisibility(View.GONE);
                if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                    tankResultLengthAllSideUnitMeter.setVisibility(View.VISIBLE);
                }
                else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                    tankResultLengthAllSideUnitFoot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles the unit labels shared by every shape. In result mode it also shows the unit on the
     * total height row, which setUserInputInResultDialog fills.
     */
    public void showCommonFieldsUnit(String unit, String mode){
        if(mode.equals("calculation")){
            if(unit.equals(getText(R.string.tank_size_meter))){
                tankCalculationWaterLevelUnitMeter.setVisibility(View.VISIBLE);
                tankCalculationBottomSlopeHeightUnitMeter.setVisibility(View.VISIBLE);
                tankCalculationWaterLevelUnitFoot.setVisibility(View.GONE);
                tankCalculationBottomSlopeHeightUnitFoot.setVisibility(View.GONE);
            }
            else if(unit.equals(getText(R.string.tank_size_foot))){
                tankCalculationWaterLevelUnitFoot.setVisibility(View.VISIBLE);
                tankCalculationBottomSlopeHeightUnitFoot.setVisibility(View.VISIBLE);
                tankCalculationWaterLevelUnitMeter.setVisibility(View.GONE);
                tankCalculationBottomSlopeHeightUnitMeter.setVisibility(View.GONE);
            }
        }
        else if(mode.equals("result")){
            if(unit.equals(getText(R.string.tank_size_meter))){
                tankResultHeightUnitMeter.setVisibility(View.VISIBLE);
                tankResultWaterLevelUnitMeter.setVisibility(View.VISIBLE);
                tankResultBottomSlopeHeightUnitMeter.setVisibility(View.VISIBLE);
            }
            else if(unit.equals(getText(R.string.tank_size_foot))){
                tankResultHeightUnitFoot.setVisibility(View.VISIBLE);
                tankResultWaterLevelUnitFoot.setVisibility(View.VISIBLE);
                tankResultBottomSlopeHeightUnitFoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works on calculationTankImage or resultTankImage depending on mode. density converts
     * screenWidth from dp back to pixels for the fallback height.
     */
    public void setImageDimension(String mode){
        float density = getResources().getDisplayMetrics().density;
        calculationTankImage.requestLayout();
        // Above 480 dp, the image takes its drawable's intrinsic size. Otherwise, or if the
        // drawable lookup throws, only the height is set, to 80% of screenWidth in pixels. Example:
        // 360 dp at density 3 gives 864 px.
        if(screenWidth>480){
            if(mode.equals("calculation")){
                try{
                    // The intrinsic size is that of the drawable just set by
                    // showLanguageSpecificImage. If no drawable is set, getDrawable returns null
                    // and the call throws into the catch.
                    calculationTankImage.getLayoutParams().width = Math.round(calculationTankImage.getDrawable().getIntrinsicWidth());
                    calculationTankImage.getLayoutParams().height = Math.round(calculationTankImage.getDrawable().getIntrinsicHeight());
                }catch(Exception e){
                    System.out.println("Error occurred while manually setting image dimension");
                    calculationTankImage.getLayoutParams().height = (int)Math.round(screenWidth* 0.8 * density);
                }


            }
            else if(mode.equals("result")){
                try{
                    resultTankImage.getLayoutParams().width = Math.round(resultTankImage.getDrawable().getIntrinsicWidth());
                    resultTankImage.getLayoutParams().height = Math.round(resultTankImage.getDrawable().getIntrinsicHeight());
                }catch(Exception e){
                    System.out.println("Error occurred while manually setting image dimension");
                    resultTankImage.getLayoutParams().height = (int)Math.round(screenWidth* 0.8 * density);
                }

            }
        }
        else{
            if(mode.equals("calculation")){
                calculationTankImage.getLayoutParams().height = (int)Math.round(screenWidth* 0.8 * density);
            }
            else if(mode.equals("result")){
                resultTankImage.getLayoutParams().height = (int)Math.round(screenWidth* 0.8 * density);
            }

        }
    }

    /**
     * A shape change only redraws the form and keeps the typed values. A unit change also clears
     * every input, so numbers typed for one unit are not read in the other.
     */
    public void setRadioGroupOnChangeListener(){
        tankShapeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showRelatedData("calculation");
            }
        });

        tankSizeUnitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                showRelatedData("calculation");
                // Clearing runs after the form is redrawn. Each setText("") fires that field's
                // watcher, which ignores empty text.
                setAllEditTextFieldEmpty();
            }
        });
    }

    /**
     * Clears all six inputs, including those hidden for the current shape.
     */
    public void setAllEditTextFieldEmpty(){
        tankDiameter.setText("");
        tankLength.setText("");
        tankWidth.setText("");
        tankLengthAllSide.setText("");
        tankWaterLevel.setText("");
        tankBottomSlopeHeight.setText("");
    }

    /**
     * Same pattern as getSelectedTankShape. It returns the checked unit button's label, or the
     * empty string if nothing is checked or the lookup throws, and keeps the button in
     * selectedTankSizeUnitRadioButton.
     */
    public String getSelectedTankSizeUnit(){
        String selectedSizeUnit="";
        try{
        int sizeUnitRadioId = tankSizeUnitRadioGroup.getCheckedRadioButtonId();
        selectedTankSizeUnitRadioButton = view.findViewById(sizeUnitRadioId);
        selectedSizeUnit = selectedTankSizeUnitRadioButton.getText().toString();
        }catch (Exception e){
            System.out.println("tank size unit radio selection error occurred");
        }
        return selectedSizeUnit;
    }

    /**
     * Installs a watcher that runs after each edit. It rereads the unit and compares the parsed
     * value with an upper limit for that field and unit. A value above the limit clears the field
     * and shows that field's warning; a value within the limit removes any error. The limits are
     * inclusive, so exactly 100 metres passes.
     */
    public void showErrorOnInvalidInput(final String inputName, final EditText inputField){
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reread on every edit so the limits follow whichever unit is checked at that
                // moment.
                currentSizeUnit= getSelectedTankSizeUnit();
                if(inputName.equals("tankDiameter")){
                    String inputVal = inputField.getText().toString();
                    // Empty text is skipped. This also makes the nested call triggered by
                    // setText("") below return at once.
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The diameter limit is 100 in metres and 320 in feet. A partial
                                // entry such as "." makes parseDouble throw; the catch below only
                                // logs it and leaves the text and any error as they were.
                                if(Double.parseDouble(inputVal)>100){
                                    // The text is cleared before the error is set. setText fires
                                    // this watcher again with empty text, which isValidValue
                                    // rejects, so the nested call does nothing and the error is
                                    // applied afterwards.
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_diameter_warning_msg_meter));
                                }
                                else {
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>320){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_diameter_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
                }
                else if(inputName.equals("tankWaterLevel")){
                    String inputVal = inputField.getText().toString();
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The water level limit is 10 metres or 30 feet.
                                if(Double.parseDouble(inputVal)>10){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_water_level_warning_msg_meter));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>30){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_water_level_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
                }
                else if(inputName.equals("tankBottomSlopeHeight")){
                    String inputVal = inputField.getText().toString();
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The bottom slope height limit is 3 metres or 10 feet.
                                if(Double.parseDouble(inputVal)>3){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_bottom_slope_height_warning_msg_meter));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>10){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_bottom_slope_height_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
                }
                else if(inputName.equals("tankLength")){
                    String inputVal = inputField.getText().toString();
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The length limit is 100 metres or 320 feet, the same as for
                                // diameter.
                                if(Double.parseDouble(inputVal)>100){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_length_warning_msg_meter));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>320){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_length_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
                }
                else if(inputName.equals("tankWidth")){
                    String inputVal = inputField.getText().toString();
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The width limit uses the same values as length.
                                if(Double.parseDouble(inputVal)>100){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_width_warning_msg_meter));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>320){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_width_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
                }

               else if(inputName.equals("tankLengthAllSide")){
                    String inputVal = inputField.getText().toString();
                    if(isValidValue(inputVal)){
                        try{
                            if(currentSizeUnit.equals(getText(R.string.tank_size_meter))){
                                // The side length limit of a square tank is again 100 metres or
                                // 320 feet.
                                if(Double.parseDouble(inputVal)>100){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_length_all_side_warning_msg_meter));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                            else if(currentSizeUnit.equals(getText(R.string.tank_size_foot))){
                                if(Double.parseDouble(inputVal)>320){
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.tank_length_all_side_warning_msg_foot));
                                }
                                else{
                                    inputField.setError(null);
                                }
                            }
                        }
                        catch (Exception e){
                            System.out.print("Error happened : "+e );
                        }
                    }
               }
            }
        });

    }

    /**
     * True for any text that is neither null nor empty. Whitespace or non-numeric text still
     * passes, and getDoubleValueFromString later turns it into 0.0.
     */
    public boolean isValidValue(String value){
        if (value== null || value.equals("")){
            return false;
        }
        else
            return true;
    }

    /**
     * setRawInputType only asks for a decimal number keyboard and installs no filter, so typed
     * text is still parsed defensively wherever it is read.
     */
    public void setKeyboardTypeForEditTextInput(){
        // Set keyboard type for numeric values
        tankDiameter.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tankLength.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tankWidth.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tankLengthAllSide.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tankWaterLevel.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tankBottomSlopeHeight.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * Each tap runs a full validation and calculation. Nothing from an earlier tap is reused
     * except the Double fields, which are overwritten when a calculation succeeds.
     */
    public void setCalculateBtnClickListener(){
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateTankWaterQuantity();
            }
        });
    }

    /**
     * Reads all six inputs but checks only those the selected shape uses, comparing the shape
     * label with equals. If any required field is empty, the error dialog is shown. Otherwise the
     * first field that parses to zero gets an inline error and nothing is computed. Text that
     * fails to parse also counts as zero, because getDoubleValueFromString returns 0.0.
     */
    public void calculateTankWaterQuantity(){
        String inputTankDiameter = tankDiameter.getText().toString();
        String inputTankWaterLevel = tankWaterLevel.getText().toString();
        String inputTankBottomSlopeHeight = tankBottomSlopeHeight.getText().toString();
        String inputTankLength = tankLength.getText().toString();
        String inputTankWidth = tankWidth.getText().toString();
        String inputTankLengthAllSide = tankLengthAllSide.getText().toString();

        if(getSelectedTankShape().equals(getText(R.string.tank_shape_circular))){
            if(!(isValidValue(inputTankDiameter) && isValidValue(inputTankWaterLevel) && isValidValue(inputTankBottomSlopeHeight))){
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
            else{
                double numericTankDiameter = getDoubleValueFromString(inputTankDiameter);
                double numericTankWaterLevel = getDoubleValueFromString(inputTankWaterLevel);
                double numericTankBottomSlopeHeight = getDoubleValueFromString(inputTankBottomSlopeHeight);

                // The checks run in field order and stop at the first zero, so a second zero field
                // is only flagged on a later tap.
                if(numericTankDiameter==0){

                    tankDiameter.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankWaterLevel==0){
                    tankWaterLevel.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankBottomSlopeHeight==0){
                    tankBottomSlopeHeight.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    // The fields are set before the volume call because
                    // getWaterQuantityForCircularTank reads them instead of taking arguments. For
                    // example, diameter 2, level 1 and slope 0.3 metres give about 3.4558 cubic
                    // metres, which converts to about 3455.75 litres.
                    tankDiameterNumVal = getDoubleValueFromString(inputTankDiameter);
                    tankWaterLevelNumVal = getDoubleValueFromString(inputTankWaterLevel);
                    tankBottomSlopeHeightNumVal = getDoubleValueFromString(inputTankBottomSlopeHeight);
                    Double unitSpecificWaterQuantity = getWaterQuantityForCircularTank();
                    waterQuantityResultNumVal = getSizeUnitSpecificWaterQuantity(unitSpecificWaterQuantity);
                    showCalculatedResultDialog();
                }
            }
        }

        else if(getSelectedTankShape().equals(getText(R.string.tank_shape_rectangular))){
            if(!(isValidValue(inputTankLength) && isValidValue(inputTankWidth) && isValidValue(inputTankWaterLevel) && isValidValue(inputTankBottomSlopeHeight))){
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
            else{
                double numericTankLength = getDoubleValueFromString(inputTankLength);
                double numericTankWidth = getDoubleValueFromString(inputTankWidth);
                double numericTankWaterLevel = getDoubleValueFromString(inputTankWaterLevel);
                double numericTankBottomSlopeHeight = getDoubleValueFromString(inputTankBottomSlopeHeight);

                if(numericTankLength==0){
                    tankLength.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankWidth==0){
                    tankWidth.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankWaterLevel==0){
                    tankWaterLevel.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankBottomSlopeHeight==0){
                    tankBottomSlopeHeight.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    // Same order as the circular case: set the fields first, then call
                    // getWaterQuantityForRectangularTank. For example, 4 by 3 metres with level
                    // 1.2 and slope 0.3 gives 12 × 1.3 = 15.6 cubic metres, or 15600 litres.
                    tankLengthNumVal = getDoubleValueFromString(inputTankLength);
                    tankWidthNumVal = getDoubleValueFromString(inputTankWidth);
                    tankWaterLevelNumVal = getDoubleValueFromString(inputTankWaterLevel);
                    tankBottomSlopeHeightNumVal = getDoubleValueFromString(inputTankBottomSlopeHeight);
                    Double unitSpecificWaterQuantity = getWaterQuantityForRectangularTank();
                    waterQuantityResultNumVal = getSizeUnitSpecificWaterQuantity(unitSpecificWaterQuantity);

                    showCalculatedResultDialog();
                }
            }
        }

        else if(getSelectedTankShape().equals(getText(R.string.tank_shape_square))){
            if(!(isValidValue(inputTankLengthAllSide) && isValidValue(inputTankWaterLevel) && isValidValue(inputTankBottomSlopeHeight))){
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
            else{
                double numericTankLengthAllSide = getDoubleValueFromString(inputTankLengthAllSide);
                double numericTankWaterLevel = getDoubleValueFromString(inputTankWaterLevel);
                double numericTankBottomSlopeHeight = getDoubleValueFromString(inputTankBottomSlopeHeight);

                if(numericTankLengthAllSide==0){
                    tankLengthAllSide.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankWaterLevel==0){
                    tankWaterLevel.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(numericTankBottomSlopeHeight==0){
                    tankBottomSlopeHeight.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    // Example in feet: side 10, level 3 and slope 0.6 give 100 × 3.2 = 320 cubic
                    // feet, times 28.3168 = 9061.376 litres, shown as 9061.38.
                    tankLengthAllSideNumVal = getDoubleValueFromString(inputTankLengthAllSide);
                    tankWaterLevelNumVal = getDoubleValueFromString(inputTankWaterLevel);
                    tankBottomSlopeHeightNumVal = getDoubleValueFromString(inputTankBottomSlopeHeight);
                    Double unitSpecificWaterQuantity = getWaterQuantityForSquareTank();
                    waterQuantityResultNumVal = getSizeUnitSpecificWaterQuantity(unitSpecificWaterQuantity);

                    showCalculatedResultDialog();
                }
            }
        }
    }

    /**
     * Returns the parsed value. If parsing throws, as it does for "." or "1,5", it logs the error
     * and returns 0.0.
     */
    public double getDoubleValueFromString(String numStringValue){
        Double doubleValue=0.0;
        try{
            doubleValue = Double.parseDouble(numStringValue);
            return doubleValue;
        }catch(Exception e){
            System.out.println("Error Occurred : "+e);
            return 0.0;
        }
    }

    /**
     * Multiplies the circle area πd²/4 by the water level plus one third of the bottom slope
     * height; one third is the volume factor of a cone over the same base. The result is in cubic
     * units of the chosen length unit.
     */
    public Double getWaterQuantityForCircularTank(){
        Double circularTankWaterQuantity = ((Math.pow(tankDiameterNumVal, 2)* Math.PI)/4)* (tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3));
        return circularTankWaterQuantity;
    }

    /**
     * Multiplies the base area, length × width, by the same effective height as the circular case.
     */
    public Double getWaterQuantityForRectangularTank(){
        Double rectangularTankWaterQuantity = (tankLengthNumVal* tankWidthNumVal) * (tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3));
        return rectangularTankWaterQuantity;
    }

    /**
     * Multiplies the side length squared by the same effective height as the other shapes.
     */
    public Double getWaterQuantityForSquareTank(){
        Double squareTankWaterQuantity = (Math.pow(tankLengthAllSideNumVal,2))* (tankWaterLevelNumVal + (tankBottomSlopeHeightNumVal/3));
        return squareTankWaterQuantity;
    }

    /**
     * Cubic metres × 1000 and cubic feet × 28.3168 both give litres. If the unit label matches
     * neither resource, 0.0 is returned. The unit is read again here, so it is the one checked at
     * the time of the tap.
     */
    public Double getSizeUnitSpecificWaterQuantity(Double waterQuantity){
        Double unitSpecificWaterQuantity=0.0;
        if(getSelectedTankSizeUnit().equals(getText(R.string.tank_size_meter))){
            unitSpecificWaterQuantity = waterQuantity * 1000;
        }
        else if(getSelectedTankSizeUnit().equals(getText(R.string.tank_size_foot))){
            unitSpecificWaterQuantity = waterQuantity * 28.3168;
        }
        return unitSpecificWaterQuantity;
    }

    /**
     * Builds a new dialog on each call, and the continue button only dismisses it. The window is
     * set to full width and content height after show().
     */
    public void showWarningAndErrorDialog(String errorMsg){
        final Dialog warningAndErrorMessageDialog = new Dialog(this.getContext());
        warningAndErrorMessageDialog.setContentView(R.layout.custom_dialog_for_warning_and_error);
        TextView errorMessage = warningAndErrorMessageDialog.findViewById(R.id.warning_and_error_dialog_msg);
        errorMessage.setText(errorMsg);

        Button continueBtn = warningAndErrorMessageDialog.findViewById(R.id.warning_and_error_dialog_continue_btn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningAndErrorMessageDialog.dismiss();
            }
        });

        warningAndErrorMessageDialog.show();
        Window window = warningAndErrorMessageDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Creates a new result dialog on each tap and stores its views in the tankResult fields and
     * resultTankImage, replacing any from an earlier dialog. showRelatedData and
     * setUserInputInResultDialog run last because both write into the views looked up here, and
     * setImageDimension inside showRelatedData needs resultTankImage.
     */
    public void showCalculatedResultDialog(){
        final Dialog tankWaterQuantityDialog = new Dialog(this.getContext());
        tankWaterQuantityDialog.setContentView(R.layout.custom_dialog_for_tank_water_quantity);

        TextView resultCaption = tankWaterQuantityDialog.findViewById(R.id.result_caption);
        resultCaption.setText(getText(R.string.tank_water_quantity_result_caption));

        TextView resultHeader = tankWaterQuantityDialog.findViewById(R.id.result_header);
        // The volume goes through Double.toString and then getTwoDecimalValuedText; for example,
        // 3455.7519 becomes "3455.75".
        resultHeader.setText(""+getTwoDecimalValuedText(Double.toString(waterQuantityResultNumVal))+" "+getText(R.string.water_quantity_in_tank_unit));

        // Initialize result element
        tankResultDiameterContainer = tankWaterQuantityDialog.findViewById(R.id.tank_result_diameter_container);
        tankResultLengthContainer = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_container);
        tankResultWidthContainer = tankWaterQuantityDialog.findViewById(R.id.tank_result_width_container);
        tankResultLengthAllSideContainer = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_all_side_container);
        tankResultHeightContainer = tankWaterQuantityDialog.findViewById(R.id.tank_result_height_container);

        tankResultShape = tankWaterQuantityDialog.findViewById(R.id.tank_result_shape);
        tankResultDiameter = tankWaterQuantityDialog.findViewById(R.id.tank_result_diameter);
        tankResultLength = tankWaterQuantityDialog.findViewById(R.id.tank_result_length);
        tankResultWidth = tankWaterQuantityDialog.findViewById(R.id.tank_result_width);
        tankResultWaterLevel = tankWaterQuantityDialog.findViewById(R.id.tank_result_water_level);
        tankResultBottomSlopeHeight = tankWaterQuantityDialog.findViewById(R.id.tank_result_bottom_slope_height);
        tankResultLengthAllSide = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_all_side);
        tankResultHeight = tankWaterQuantityDialog.findViewById(R.id.tank_result_height);
        tankResultDiameterUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_diameter_meter);
        tankResultDiameterUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_diameter_foot);
        tankResultLengthUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_meter);
        tankResultLengthUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_foot);
        tankResultWidthUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_width_meter);
        tankResultWidthUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_width_foot);
        tankResultWaterLevelUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_water_level_meter);
        tankResultWaterLevelUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_water_level_foot);
        tankResultBottomSlopeHeightUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_bottom_slope_height_meter);
        tankResultBottomSlopeHeightUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_bottom_slope_height_foot);
        tankResultLengthAllSideUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_all_side_meter);
        tankResultLengthAllSideUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_length_all_side_foot);
        tankResultHeightUnitMeter = tankWaterQuantityDialog.findViewById(R.id.tank_result_height_meter);
        tankResultHeightUnitFoot = tankWaterQuantityDialog.findViewById(R.id.tank_result_height_foot);

        resultTankImage = tankWaterQuantityDialog.findViewById(R.id.tank_result_image);

        Button closeBtn = tankWaterQuantityDialog.findViewById(R.id.calculated_result_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tankWaterQuantityDialog.dismiss();
            }
        });
        tankWaterQuantityDialog.show();
        Window window = tankWaterQuantityDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // These two calls depend on the result fields assigned above. Moving them earlier would
        // make them use null views or views from an earlier dialog.
        showRelatedData("result");
        setUserInputInResultDialog();
    }

    /**
     * DecimalFormat "##.##" keeps at most two fraction digits, rounds half-even and drops trailing
     * zeros; the integer part is not limited to two digits. For example, "15600.000000000002"
     * gives "15600" and "1.3524" gives "1.35". A non-numeric string makes parseDouble throw, and
     * nothing here catches it.
     */
    public String getTwoDecimalValuedText(String decimalValue){
        DecimalFormat df = new DecimalFormat("##.##");
        double twoDecimalValue = Double.parseDouble(decimalValue);
        String twoDecimalValStr = df.format(twoDecimalValue);
        return twoDecimalValStr;
    }

    /**
     * Copies the raw input text into the dialog, so values appear exactly as typed. Total height
     * adds a fixed margin to the water level: 0.1524 metres or 0.5 feet, the same distance in both
     * units. For example, a water level of 1.2 metres gives 1.3524, shown as "1.35".
     */
    public void setUserInputInResultDialog(){
        tankResultShape.setText(getSelectedTankShape());
        tankResultWaterLevel.setText(tankWaterLevel.getText().toString());
        tankResultBottomSlopeHeight.setText(tankBottomSlopeHeight.getText().toString());
        if(getSelectedTankSizeUnit().equals(getText(R.string.tank_size_meter))){
            Double tankResultHeightVal = (tankWaterLevelNumVal + 0.1524);
            tankResultHeight.setText(getTwoDecimalValuedText(Double.toString(tankResultHeightVal)));
        }
        else if(getSelectedTankSizeUnit().equals(getText(R.string.tank_size_foot))){
            Double tankResultHeightVal = (tankWaterLevelNumVal + 0.5);
            tankResultHeight.setText(getTwoDecimalValuedText(Double.toString(tankResultHeightVal)));
        }

        // Only the rows of the selected shape are filled; the other rows stay as the dialog layout
        // defines them.
        if(getSelectedTankShape().equals(getText(R.string.tank_shape_circular))){
            tankResultDiameter.setText(tankDiameter.getText().toString());
        }
        else if(getSelectedTankShape().equals(getText(R.string.tank_shape_rectangular))){
            tankResultLength.setText(tankLength.getText().toString());
            tankResultWidth.setText(tankWidth.getText().toString());
        }
        else if(getSelectedTankShape().equals(getText(R.string.tank_shape_square))){
            tankResultLengthAllSide.setText(tankLengthAllSide.getText().toString());
        }
    }

}
