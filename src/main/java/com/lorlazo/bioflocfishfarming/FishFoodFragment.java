/*
 * Works out how much feed a tank of fish needs per day from either the weight of one fish in grams
 * or the number of fish per kg, plus the fish count. onCreateView wires text watchers that clear
 * and flag out-of-range input, starts on the gram unit, and relabels the weight field whenever the
 * unit changes. Pressing calculate runs calculateFishFood, which stores the parsed inputs in
 * fields. It then calls setFoodPercentAndFoodProvidingTimes, getRequiredFishFood and
 * showCalculatedResultDialog in that order. Each later step reads the fields written by the step
 * before, so the steps must run in that order.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class FishFoodFragment extends Fragment {
    View view;
    private RadioGroup fishWeightRadioGroup;
    private RadioButton selectedFishWeightRadioButton;
    private RadioButton fishWeightGramRadioBtn, fishWeightLineRadioBtn;
    private TextView weightOfSingleFishLabelCalculation, weightOfSingleFishUnitCalculation;
    private EditText weightOfSingleFish, totalNumberOfFishesInTank;
    private Button calculateBtn;
    /**
     * Only the weight field for the selected unit is written on each calculation; the other keeps
     * its value from an earlier run, so later steps must branch on the same unit text.
     */
    private Double weightOfSingleFishGramNumVal, fishFoodQuantityResultNumVal, foodPercentNumVal;
    /**
     * foodProvidingTimesPerDay is also the divisor for the per-feeding quantity, so it must be set
     * by setFoodPercentAndFoodProvidingTimes before the result dialog is built.
     */
    private int weightOfSingleFishLineNumVal, totalNumberOfFishesInTankNumVal, foodProvidingTimesPerDay;

    public FishFoodFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view =  inflater.inflate(R.layout.fish_food_fragment, container, false);
        // Getting all field elements
        fishWeightRadioGroup = view.findViewById(R.id.fish_weight_unit_radio_group);
        fishWeightGramRadioBtn = view.findViewById(R.id.fish_weight_gram_radio_btn);
        fishWeightLineRadioBtn = view.findViewById(R.id.fish_weight_line_radio_btn);
        weightOfSingleFishLabelCalculation = view.findViewById(R.id.single_fish_weight_label_calculation);
        weightOfSingleFishUnitCalculation = view.findViewById(R.id.single_fish_weight_unit_calculation);
        weightOfSingleFish  = view.findViewById(R.id.single_fish_weight_calculation);
        totalNumberOfFishesInTank = view.findViewById(R.id.total_number_of_fishes_in_tank_calculation);
        calculateBtn = view.findViewById(R.id.calculate_btn);


        // Setting number keyboard for input fields of the fragment
        setKeyboardTypeForEditTextInput();

        // Show error massage with condition
        showErrorOnInvalidInput("weightOfSingleFish", weightOfSingleFish);
        // The watchers need the EditText references found above, so these calls must come after
        // the findViewById lookups.
        showErrorOnInvalidInput("totalNumberOfFishesInTank", totalNumberOfFishesInTank);

        // Auto select initial radio button
        selectInitialRadioButton();

        // Show the necessary field as per requirement
        showNecessaryFields();

        // Set radio group change listener
        setRadioGroupOnChangeListener();

        // Setting calculate button click listener
        setCalculateBtnClickListener();

        // The initial radio button is checked before the change listener is registered, so startup
        // does not clear the weight field. showNecessaryFields then sets the gram labels directly.
        return view;
    }

    // To check valid input and show error
    public void showErrorOnInvalidInput(String type, EditText editText) {
        // The type string picks which limits apply inside afterTextChanged; a string that matches
        // neither branch adds a watcher that does nothing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on every edit, so a value is rejected as soon as it passes its
                // limit rather than at calculate time.
                if(type.equals("weightOfSingleFish")) {
                    String inputValue = editText.getText().toString();
                    if(isValidValue(inputValue)) {
                        // The unit is read from the radio button's label each time, so a limit
                        // follows the unit selected at the moment of typing.
                        if(getSelectedRadioButton().contains(getString(R.string.fish_weight_unit_gram))) {
                            try {
                                // Above 10000 in gram mode the text is cleared first and the error
                                // set after. The nested callback caused by the clear sees an empty
                                // string and skips all checks, so the error stays in place.
                                if(Double.parseDouble(inputValue) > 10000.0) {
                                    editText.setText("");
                                    editText.setError(getText(R.string.individual_fish_weight_warning_msg_gram));
                                } else {
                                    editText.setError(null);
                                }
                            } catch (Exception e) {
                                // Text that is not a number, such as a lone decimal point, lands
                                // here; the field keeps the text and no error is shown until
                                // calculate treats it as zero.
                                System.out.print("Error happened : " + e);
                            }
                        } else if(getSelectedRadioButton().contains(getString(R.string.fish_weight_unit_line))) {
                            try {
                                // In the per-kg unit the limit is 20000 fish per kg, checked
                                // before the value is rounded up in calculateFishFood.
                                if(Double.parseDouble(inputValue) > 20000.0) {
                                    editText.setText("");
                                    editText.setError(getText(R.string.individual_fish_weight_warning_msg_gram_line));
                                } else {
                                    editText.setError(null);
                                }
                            } catch (Exception e) {
                                System.out.print("Error happened : " + e);
                            }
                        }
                    }
                } else if(type.equals("totalNumberOfFishesInTank")) {
                    String inputValue = editText.getText().toString();
                    if(isValidValue(inputValue)) {
                        try {
                            // The count is parsed as a double even though its keyboard allows only
                            // digits, so pasted decimals are still range-checked against 100000.
                            if(Double.parseDouble(inputValue) > 100000.0) {
                                editText.setText("");
                                editText.setError(getText(R.string.total_fish_number_in_tank_warning_msg));
                            } else {
                                editText.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                }
            }
        });
    }

    // To detect whether a value is valid
    public boolean isValidValue(String value) {
        // Only null and the empty string are rejected; a string of spaces passes here and then
        // fails parsing, which callers treat as zero.
        return value != null && !value.equals("");
    }

    // To get the selected radio button
    public String getSelectedRadioButton() {
        String selectedRadioButtonText = "";
        try {
            // If nothing is checked the id is -1 and findViewById returns null. The resulting
            // exception is caught and the method returns an empty string.
            int selectedId = fishWeightRadioGroup.getCheckedRadioButtonId();
            selectedFishWeightRadioButton = view.findViewById(selectedId);
            // Callers match units with contains on this label, so each radio button's text must
            // include its unit string resource.
            selectedRadioButtonText =  selectedFishWeightRadioButton.getText().toString();
        } catch (Exception e) {
            System.out.println("Error occurred while getting selected radio button");
        }
        return selectedRadioButtonText;
    }

    // To set the number keyboard type for edit text
    public void setKeyboardTypeForEditTextInput() {
        // The weight accepts decimals, while the fish count gets a digits-only keyboard.
        weightOfSingleFish.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        totalNumberOfFishesInTank.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    }

    // To auto select initial radio button
    public void selectInitialRadioButton() {
        fishWeightGramRadioBtn.setChecked(true);
    }

    // To show necessary fields as per requirement
    public void showNecessaryFields() {
        // In gram mode the field asks for one fish's weight. In the per-kg mode it asks for a
        // count of fish per kg, so the same EditText holds two different quantities.
        String selectedRadioButtonText = getSelectedRadioButton();

        if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_gram))) {
            weightOfSingleFishLabelCalculation.setText(getText(R.string.weight_of_single_fish));
            weightOfSingleFishUnitCalculation.setText(getText(R.string.fish_weight_unit_gram));
        } else if(selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_line))) {
            weightOfSingleFishLabelCalculation.setText(getText(R.string.number_of_fish_per_kg));
            weightOfSingleFishUnitCalculation.setText(getText(R.string.fish_weight_unit_line));
        }
    }

    // To set radio group change listener
    public void setRadioGroupOnChangeListener() {
        fishWeightRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clearing the weight stops a number typed under one unit from being read under
                // the other. It also fires the weight watcher, which skips the empty string.
                weightOfSingleFish.setText("");
                // Show the necessary field as per requirement
                showNecessaryFields();
            }
        });
    }

    // To set calculate button click listener
    public void setCalculateBtnClickListener() {
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate function
                calculateFishFood();
            }
        });
    }

    // The main calculation function
    public void calculateFishFood() {
        String selectedRadioButtonText = getSelectedRadioButton();
        String weightOfSingleFishString = weightOfSingleFish.getText().toString();
        String totalNumberOfFishesInTankString = totalNumberOfFishesInTank.getText().toString();

        // Check for empty value in any field
        if(!isValidValue(weightOfSingleFishString) || !isValidValue(totalNumberOfFishesInTankString)) {
            // An empty field shows a dialog. The zero checks below instead put an inline error on
            // the field itself.
            showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
        }
        // Check for entering zero in any field
        else if(getDoubleValueFromString(weightOfSingleFishString) == 0) {
            weightOfSingleFish.setError(getText(R.string.value_cannot_be_zero));
        } else if(getDoubleValueFromString(totalNumberOfFishesInTankString)  == 0) {
            totalNumberOfFishesInTank.setError(getText(R.string.value_cannot_be_zero));
        } else {
            if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_gram))) {
                weightOfSingleFishGramNumVal = getDoubleValueFromString(weightOfSingleFishString);
            }
            else if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_line))) {
                // Counts per kg are rounded up to a whole number: 1500.2 becomes 1501, which then
                // falls in the 1001 to 2000 band.
                weightOfSingleFishLineNumVal = (int) Math.ceil(getDoubleValueFromString(weightOfSingleFishString));
            }
            // The fish count is rounded up the same way: 12.2 becomes 13.
            totalNumberOfFishesInTankNumVal = (int) Math.ceil(getDoubleValueFromString(totalNumberOfFishesInTankString));
            // Set food percentage and the number of food providing time in a day
            setFoodPercentAndFoodProvidingTimes(selectedRadioButtonText);
            // Set the required amount total fish food quantity for the input
            fishFoodQuantityResultNumVal = getRequiredFishFood(selectedRadioButtonText);

            // Show result in a dialog
            showCalculatedResultDialog();
        }
    }

    // To get double value from string
    public double getDoubleValueFromString(String value) {
        try {
            return Double.parseDouble(value);
        }
        catch (Exception e) {
            System.out.println("Error Occurred : " + e);
            // Returning 0 makes unparseable text indistinguishable from a typed zero for every
            // caller.
            return 0;
        }
    }

    // To show a warning or error message in a dialog
    public void showWarningAndErrorDialog(String errorMsg) {
        // custom dialog
        final Dialog dialog = new Dialog(getContext());
        // The content layout must be set before the dialog's findViewById calls below can find the
        // message and button views.
        dialog.setContentView(R.layout.custom_dialog_for_warning_and_error);

        // Message show
        TextView errorMsgTV = dialog.findViewById(R.id.warning_and_error_dialog_msg);
        errorMsgTV.setText(errorMsg);

        // Close dialog
        Button closeDialogBtn = dialog.findViewById(R.id.warning_and_error_dialog_continue_btn);
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Show dialog
        dialog.show();
        // The window is sized after show(), making the dialog span the screen width and fit its
        // content's height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Set food percentage and the times of providing food in a day
    public void setFoodPercentAndFoodProvidingTimes(String selectedRadioButtonText) {
        if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_gram))) {
            // Each band runs from just above the previous band's top to its own top, and heavier
            // fish get a lower percent. The first band also takes fish below 2 g.
            if(weightOfSingleFishGramNumVal <= 5) {
                foodPercentNumVal = 6.0;
                foodProvidingTimesPerDay = 3;
            } else if(weightOfSingleFishGramNumVal > 5 && weightOfSingleFishGramNumVal <= 10) {
                foodPercentNumVal = 5.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 10 && weightOfSingleFishGramNumVal <= 20) {
                foodPercentNumVal = 5.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 20 && weightOfSingleFishGramNumVal <= 40) {
                foodPercentNumVal = 4.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 40 && weightOfSingleFishGramNumVal <= 75) {
                foodPercentNumVal = 3.5;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 75 && weightOfSingleFishGramNumVal <= 150) {
                foodPercentNumVal = 3.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 150 && weightOfSingleFishGramNumVal <= 300) {
                foodPercentNumVal = 3.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 300 && weightOfSingleFishGramNumVal <= 500) {
                foodPercentNumVal = 2.5;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 500 && weightOfSingleFishGramNumVal <= 700) {
                foodPercentNumVal = 2.0;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 700 && weightOfSingleFishGramNumVal <= 1000) {
                foodPercentNumVal = 1.5;
                foodProvidingTimesPerDay = 2;
            } else if(weightOfSingleFishGramNumVal > 1000){
                foodPercentNumVal = 1.0;
                foodProvidingTimesPerDay = 2;
            }
        } else if(selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_line))) {
            // In this unit a higher count per kg means smaller fish, so the percent and the number
            // of feedings rise with the count. Bands are inclusive at both ends, and the first also
            // takes counts below 500.
            if(weightOfSingleFishLineNumVal <= 1000) {
                foodPercentNumVal = 6.0;
                foodProvidingTimesPerDay = 3;
            } else if(weightOfSingleFishLineNumVal >= 1001 && weightOfSingleFishLineNumVal <= 2000) {
                foodPercentNumVal = 8.0;
                foodProvidingTimesPerDay = 3;
            } else if(weightOfSingleFishLineNumVal >= 2001 && weightOfSingleFishLineNumVal <= 5000) {
                foodPercentNumVal = 10.0;
                foodProvidingTimesPerDay = 3;
            } else if(weightOfSingleFishLineNumVal >= 5001 && weightOfSingleFishLineNumVal <= 10000) {
                foodPercentNumVal = 14.0;
                foodProvidingTimesPerDay = 4;
            } else if(weightOfSingleFishLineNumVal >= 10001) {
                foodPercentNumVal = 20.0;
                foodProvidingTimesPerDay = 4;
            }
        }
    }

    // Main mathematical logic to get the amount of fish food
    public Double getRequiredFishFood(String selectedRadioButtonText) {
        Double result = 0.0;
        if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_gram))) {
            // Total body weight times the percent: 100 fish at 8 g with 5.0 percent gives 100 × 8
            // × 0.05 = 40 g a day.
            result = (totalNumberOfFishesInTankNumVal) * (weightOfSingleFishGramNumVal) * ((foodPercentNumVal)/ 100);
        } else if (selectedRadioButtonText.contains(getString(R.string.fish_weight_unit_line))) {
            // Converts a count per kg into grams per fish: 2000 per kg gives 1000 / 2000 = 0.5 g.
            // With 500 fish at 8.0 percent the result is 500 × 0.5 × 0.08 = 20 g a day. The zero
            // check in calculateFishFood keeps this divisor at least 1 after rounding up.
            Double singleFishWeightInGram = (1000.0/Double.valueOf(weightOfSingleFishLineNumVal));
            result = (totalNumberOfFishesInTankNumVal) * (singleFishWeightInGram) * ((foodPercentNumVal)/ 100);
        }
        return result;
    }

    // To show the calculated result in a dialog
    public void showCalculatedResultDialog() {
        // custom dialog
        final Dialog dialog = new Dialog(getContext());
        // Same pattern as the warning dialog: the content is set before the view lookups, and the
        // window is sized after show().
        dialog.setContentView(R.layout.calculated_dialog_for_fish_food_result);

        // Message show
        TextView requiredTotalFoodQuantityTV = dialog.findViewById(R.id.required_total_food_quantity);
        TextView timesOfFeedingTV = dialog.findViewById(R.id.times_of_feeding);
        TextView eachTimeFoodQuantityTV = dialog.findViewById(R.id.each_time_food_quantity);
        TextView weightOfSingleFishLabelTV = dialog.findViewById(R.id.single_fish_weight_label_result);
        TextView weightOfSingleFishUnitTV = dialog.findViewById(R.id.single_fish_weight_unit_result);
        TextView weightOfSingleFishTV = dialog.findViewById(R.id.single_fish_weight_result);
        TextView totalNumberOfFishesInTankTV = dialog.findViewById(R.id.total_number_of_fishes_in_tank_result);

        // Close dialog
        Button closeDialogBtn = dialog.findViewById(R.id.calculated_result_close_btn);
        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Show dialog
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The daily total split evenly over the feedings: 20 g over 3 feedings gives 6.666…, shown
        // as 6.67.
        String eachTimeFoodQuantity = getTwoDecimalValuedText(Double.toString(fishFoodQuantityResultNumVal/Double.valueOf(foodProvidingTimesPerDay)));

        // The total is always labelled in grams, even in the per-kg mode, because
        // getRequiredFishFood converts to grams per fish first.
        String requiredTotalFoodQuantityText = getText(R.string.total_food_required) + " " + getTwoDecimalValuedText(Double.toString(fishFoodQuantityResultNumVal)) + " "  + getText(R.string.fish_weight_unit_gram);
        String timesOfFeedingText = getText(R.string.number_of_feeding_time) + " " + Integer.toString(foodProvidingTimesPerDay) + " " + getText(R.string.time_in_a_day);
        String eachTimeFoodQuantityText = getText(R.string.each_time_food_quantity) + " " + eachTimeFoodQuantity + " " + getText(R.string.fish_weight_unit_gram);

        requiredTotalFoodQuantityTV.setText(requiredTotalFoodQuantityText);
        timesOfFeedingTV.setText(timesOfFeedingText);
        eachTimeFoodQuantityTV.setText(eachTimeFoodQuantityText);

        // The unit is read from the radio group again here rather than from a stored value, and it
        // picks which of the two weight fields is echoed back.
        if(getSelectedRadioButton().contains(getString(R.string.fish_weight_unit_gram))) {
            weightOfSingleFishLabelTV.setText(getText(R.string.weight_of_single_fish));
            weightOfSingleFishUnitTV.setText(getText(R.string.fish_weight_unit_gram));
            // Double.toString shows a whole-gram entry with a trailing .0, for example 8 becomes
            // 8.0.
            weightOfSingleFishTV.setText(Double.toString(weightOfSingleFishGramNumVal));
        } else if(getSelectedRadioButton().contains(getString(R.string.fish_weight_unit_line))) {
            weightOfSingleFishLabelTV.setText(getText(R.string.number_of_fish_per_kg));
            weightOfSingleFishUnitTV.setText(getText(R.string.fish_weight_unit_line));
            weightOfSingleFishTV.setText(Integer.toString(weightOfSingleFishLineNumVal));
        }
        // Shows the rounded-up count used in the calculation, which can differ from what was typed
        // when decimals were pasted.
        totalNumberOfFishesInTankTV.setText(Integer.toString(totalNumberOfFishesInTankNumVal));
    }

    /**
     * Formats a numeric string to at most two decimals. The value goes through Double.parseDouble,
     * so the input must be a number as produced by Double.toString.
     */
    public String getTwoDecimalValuedText(String value) {
        // The pattern keeps every integer digit, allows up to two fraction digits and drops
        // trailing zeros: 40.0 becomes 40 and 1234.5 becomes 1234.5. It rounds with
        // DecimalFormat's default half-even mode.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        double valueToShow = Double.parseDouble(value);
        return decimalFormat.format(valueToShow);
    }
}
