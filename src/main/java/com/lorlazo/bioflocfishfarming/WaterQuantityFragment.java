/*
 * Computes the liters of water needed to hold a required total fish harvest weight at a chosen
 * stocking density. onCreateView inflates the layout, attaches range-limit watchers to the four
 * inputs, asks for numeric keyboards, checks the fish-per-cubic-meter radio button and wires the
 * radio group and the calculate button. The checked radio button's label text decides both which
 * input containers are visible and which formula calculateWaterQuantity applies. A successful
 * calculation packs inputs and results into a string map for the result dialog, which formats them
 * for display; missing input or no selection opens a separate warning dialog instead.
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.HashMap;

/*
This class represents the Water Quantity Page.
*/

public class WaterQuantityFragment extends Fragment {
    private EditText individualFishHarvestWeight;
    private EditText requiredTotalFishHarvestWeight;
    private EditText stockingDensityFishperCubicMeter;
    private EditText stockingDensityKgperCubicMeter;
    private RadioButton fishPerCubicMeterRadioBtn;
    private RadioButton kgPerCubicMeterRadioBtn;
    private Button calculateBtn;
    private RadioGroup radioGroup;
    /**
     * Overwritten on every getSelectedRadioButton call with the button found for the group's
     * checked id.
     */
    private RadioButton selectedStockingDensityRadioButton;
    /**
     * Written only by a successful calculation in calculateWaterQuantity and then passed on as
     * text inside the results map.
     */
    private double calculatedWaterQuantityInLiter;
    /**
     * Root of the inflated layout; getSelectedRadioButton searches it, so that method only works
     * after onCreateView has run.
     */
    View view;
    View individualFishHarvestContainer;
    View stockingDensityContainerForFishPerCubicMeter;
    View stockingDensityContainerForKgPerCubicMeter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and its container attaches
        // it.
        view = inflater.inflate(R.layout.water_quantity_fragment, container, false);

        //Get references to UI components
        radioGroup = view.findViewById(R.id.stocking_density_radio_group);
        fishPerCubicMeterRadioBtn = view.findViewById(R.id.stocking_density_radio_btn_fish_per_cubic_meter);
        kgPerCubicMeterRadioBtn = view.findViewById(R.id.stocking_density_radio_btn_kg_per_cubic_meter);
        individualFishHarvestContainer = view.findViewById(R.id.individual_fish_harvest_container);
        individualFishHarvestWeight = view.findViewById(R.id.individual_fish_harvest_weight);
        requiredTotalFishHarvestWeight = view.findViewById(R.id.required_total_fish_harvest_weight);
        stockingDensityFishperCubicMeter = view.findViewById(R.id.stocking_density_fish_per_cubic_meter);
        stockingDensityKgperCubicMeter = view.findViewById(R.id.stocking_density_kg_per_cubic_meter);
        stockingDensityContainerForFishPerCubicMeter = view.findViewById(R.id.stocking_density_fish_per_cubic_meter_container);
        stockingDensityContainerForKgPerCubicMeter = view.findViewById(R.id.stocking_density_kg_per_cubic_meter_container);
        calculateBtn = view.findViewById(R.id.calculate_btn);

        //Show error message on invalid input
        showErrorOnInvalidInput("individualFishHarvestWeight", individualFishHarvestWeight);
        // The name strings passed here must match the ones tested inside showErrorOnInvalidInput
        // exactly; any other name gets a watcher that never checks anything.
        showErrorOnInvalidInput("requiredTotalFishHarvestWeight", requiredTotalFishHarvestWeight);
        showErrorOnInvalidInput("stockingDensityFishperCubicMeter", stockingDensityFishperCubicMeter);
        showErrorOnInvalidInput("stockingDensityKgperCubicMeter", stockingDensityKgperCubicMeter);

        setKeyboardTypeForEditTextInput();
        // The default button is checked before the change listener is registered, so this
        // setChecked does not reach the listener; that is why showNecessaryFields is then called
        // directly to set the first visibility.
        selectInitialRadioButton();
        showNecessaryFields();
        setRadioGroupOnChangeListener();
        setCalculateBtnClickListener();
        return view;
    }

    public void selectInitialRadioButton() {
        fishPerCubicMeterRadioBtn.setChecked(true);
    }

    public void showNecessaryFields() {
        /*
        Checks the selected radio button and displays the appropriate fields.
        */
        String selectedRadioButton;
        selectedRadioButton = getSelectedRadioButton();
        // Branches match the displayed label text against the string resources with contains, so
        // the first branch wins whenever both could match, and a label matching neither leaves
        // visibility unchanged.
        if (selectedRadioButton.contains(getString(R.string.water_qty_stocking_density_unit_radio_btn_fish_per_cubic_meter))) {
            individualFishHarvestContainer.setVisibility(View.VISIBLE);
            stockingDensityContainerForFishPerCubicMeter.setVisibility(View.VISIBLE);
            stockingDensityContainerForKgPerCubicMeter.setVisibility(View.GONE);
        } else if (selectedRadioButton.contains(getString(R.string.water_qty_stocking_density_unit_radio_btn_kg_per_cubic_meter))) {
            // In the kg branch the individual weight container is hidden too, since that formula
            // does not use it.
            individualFishHarvestContainer.setVisibility(View.GONE);
            stockingDensityContainerForFishPerCubicMeter.setVisibility(View.GONE);
            stockingDensityContainerForKgPerCubicMeter.setVisibility(View.VISIBLE);
        }
    }

    public String getSelectedRadioButton() {
        String selectedRadioButtonText = "";
        try {
            // When nothing is checked this id is -1, findViewById returns null and getText throws;
            // the catch shows the warning dialog and the empty text is returned.
            int selectedID = radioGroup.getCheckedRadioButtonId();
            selectedStockingDensityRadioButton = view.findViewById(selectedID);
            selectedRadioButtonText = selectedStockingDensityRadioButton.getText().toString();
        } catch (Exception e) {
            showWarningAndErrorDialog(getString(R.string.water_qty_stocking_density_warning_msg));
        }
        return selectedRadioButtonText;
    }

    public void setRadioGroupOnChangeListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Runs on every check change, programmatic or user, so visibility always follows
                // the current selection.
                showNecessaryFields();
            }
        });
    }

    public void setKeyboardTypeForEditTextInput() {
        /*
        Sets the keyboard as numeric in the specified Edit Texts.
        */
        // setRawInputType changes only the keyboard requested from the input method, not the key
        // listener.
        individualFishHarvestWeight.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The number class with the decimal flag asks for a numeric keyboard that also offers a
        // decimal point.
        requiredTotalFishHarvestWeight.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        stockingDensityFishperCubicMeter.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        stockingDensityKgperCubicMeter.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void setCalculateBtnClickListener() {
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap recomputes from whatever text the fields hold at that moment; nothing
                // is cached between taps.
                calculateWaterQuantity();
            }
        });
    }

    public void calculateWaterQuantity() {
        String selectedRadioButton;
        String requiredTotalFishHarvestWeightText;
        selectedRadioButton = getSelectedRadioButton();
        // Read once here because both density branches need the required total weight.
        requiredTotalFishHarvestWeightText = requiredTotalFishHarvestWeight.getText().toString();

        if (selectedRadioButton.contains(getString(R.string.water_qty_stocking_density_unit_radio_btn_fish_per_cubic_meter))) {
            String individualFishHarvestWeightText;
            String stockingDensityFishperCubicMeterText;
            individualFishHarvestWeightText = individualFishHarvestWeight.getText().toString();
            stockingDensityFishperCubicMeterText = stockingDensityFishperCubicMeter.getText().toString();

            //Check validity of inputs and calculate
            if (isValidValue(requiredTotalFishHarvestWeightText) && isValidValue(individualFishHarvestWeightText) && isValidValue(stockingDensityFishperCubicMeterText)) {
                // Zero checks run in a fixed order and stop at the first zero field, so only one
                // error is shown per tap; because zeros are rejected, neither division below
                // divides by zero.
                if (getDoubleValueFromString(individualFishHarvestWeightText) == 0) {
                    individualFishHarvestWeight.setError(getText(R.string.value_cannot_be_zero));
                } else if (getDoubleValueFromString(requiredTotalFishHarvestWeightText) == 0) {
                    requiredTotalFishHarvestWeight.setError(getText(R.string.value_cannot_be_zero));
                } else if (getDoubleValueFromString(stockingDensityFishperCubicMeterText) == 0) {
                    stockingDensityFishperCubicMeter.setError(getText(R.string.value_cannot_be_zero));
                } else {
                    //Calculate, show result and perform necessary operations
                    double doubleOfStockingDensityKgPerCubicMeter = getDoubleValueFromString(stockingDensityFishperCubicMeterText) * getDoubleValueFromString(individualFishHarvestWeightText);
                    // Total weight over weight density gives cubic meters, times 1000 gives
                    // liters; for example 500 / 50 = 10, then 10 * 1000 = 10000.
                    calculatedWaterQuantityInLiter = getDoubleValueFromString(requiredTotalFishHarvestWeightText) / doubleOfStockingDensityKgPerCubicMeter * 1000;
                    // Keys must match those read by showCalculatedResultDialog; typed inputs are
                    // stored as entered, while derived doubles go through String.valueOf, so 50
                    // becomes "50.0".
                    HashMap<String, String> calculatedResults = new HashMap<>();
                    calculatedResults.put("stockingDensityUnit", "fishPerCubicMeter");
                    calculatedResults.put("calculatedWaterQuantityInLiter", String.valueOf(calculatedWaterQuantityInLiter));
                    calculatedResults.put("individualFishHarvestWeight", individualFishHarvestWeightText);
                    calculatedResults.put("requiredTotalFishHarvestWeight", requiredTotalFishHarvestWeightText);
                    calculatedResults.put("stockingDensityFishPerCubicMeter", stockingDensityFishperCubicMeterText);
                    calculatedResults.put("stockingDensityKgPerCubicMeter", String.valueOf(doubleOfStockingDensityKgPerCubicMeter));
                    showCalculatedResultDialog(calculatedResults);
                }

            } else {
                //Show error message in calculation
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        } else if (selectedRadioButton.contains(getString(R.string.water_qty_stocking_density_unit_radio_btn_kg_per_cubic_meter))) {
            String stockingDensityKgperCubicMeterText;
            stockingDensityKgperCubicMeterText = stockingDensityKgperCubicMeter.getText().toString();

            //Check validity of inputs and calculate
            if (isValidValue(requiredTotalFishHarvestWeightText) && isValidValue(stockingDensityKgperCubicMeterText)) {
                if (getDoubleValueFromString(requiredTotalFishHarvestWeightText) == 0) {
                    requiredTotalFishHarvestWeight.setError(getText(R.string.value_cannot_be_zero));
                } else if (getDoubleValueFromString(stockingDensityKgperCubicMeterText) == 0) {
                    stockingDensityKgperCubicMeter.setError(getText(R.string.value_cannot_be_zero));
                } else {
                    //Calculate, show result and perform necessary operations
                    double doubleOfStockingDensityKgPerCubicMeter;
                    doubleOfStockingDensityKgPerCubicMeter = getDoubleValueFromString(stockingDensityKgperCubicMeterText);
                    // The density is used as typed; for example 500 / 25 * 1000 = 20000 liters.
                    calculatedWaterQuantityInLiter = getDoubleValueFromString(requiredTotalFishHarvestWeightText) / doubleOfStockingDensityKgPerCubicMeter * 1000;
                    HashMap<String, String> calculatedResults = new HashMap<>();
                    // This map has no individual weight or fish-per-cubic-meter keys, so the
                    // dialog's kg branch must not read them.
                    calculatedResults.put("stockingDensityUnit", "kgPerCubicMeter");
                    calculatedResults.put("calculatedWaterQuantityInLiter", String.valueOf(calculatedWaterQuantityInLiter));
                    calculatedResults.put("requiredTotalFishHarvestWeight", requiredTotalFishHarvestWeightText);
                    calculatedResults.put("stockingDensityKgPerCubicMeter", String.valueOf(doubleOfStockingDensityKgPerCubicMeter));
                    showCalculatedResultDialog(calculatedResults);
                }

            } else {
                //Show error message in calculation
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
    }

    public boolean isValidValue(String number) {
        /*
        Checks if the string is a valid value. It returns false if it is empty or null and returns true otherwise.
        */
        boolean validity = true;
        // Whitespace-only or non-numeric text still counts as valid here; parsing happens
        // elsewhere.
        if (number == null || number.equals("")) {
            validity = false;
        }
        return validity;
    }

    public double getDoubleValueFromString(String numberText) {
        //Extracts the double value from a string, handling exceptions
        double number = 0.0;
        try {
            // Any parse failure, including null text, leaves the result at 0.0 and only prints the
            // exception, so callers see bad text as zero.
            number = Double.parseDouble(numberText);
        } catch (Exception e) {
            System.out.println("Error Occurred : " + e);
        }
        return number;
    }

    public void showWarningAndErrorDialog(String textToBeDisplayed) {
        /*
        Displays an alert dialog with the passed string as the message.
        */
        final Dialog warningDialog = new Dialog(getContext());
        // A new dialog is built on every call, and its button dismisses it.
        warningDialog.setContentView(R.layout.custom_dialog_for_warning_and_error);

        // The warning layout must contain this message view and the continue button below.
        TextView messageTextView = warningDialog.findViewById(R.id.warning_and_error_dialog_msg);
        messageTextView.setText(textToBeDisplayed);

        Button continueBtn = warningDialog.findViewById(R.id.warning_and_error_dialog_continue_btn);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningDialog.dismiss();
            }
        });

        // Window width is set to match the parent and height to wrap content, applied once the
        // dialog is shown.
        warningDialog.show();
        Window window = warningDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showCalculatedResultDialog(HashMap<String, String> calculatedResults) {
        /*
        Displays the calculated water quantity and the given inputs in a dialog.
        */
        final Dialog dialog = new Dialog(getContext());
        // Views are looked up inside the dialog's own layout, not the fragment's.
        dialog.setContentView(R.layout.custom_dialog_for_general_result);

        View inputAndCaptionContainer = dialog.findViewById(R.id.water_quantity_calculation_container);
        View individualFishHarvestWeightContainer = dialog.findViewById(R.id.water_quantity_individual_fish_harvest_weight_container);
        View fishPerCubicMeterContainer = dialog.findViewById(R.id.water_quantity_fish_stocking_density_fish_per_cubic_meter_container);
        TextView captionTextView = dialog.findViewById(R.id.calculated_result_caption);
        TextView dataTextView = dialog.findViewById(R.id.calculated_result_data);
        TextView individualFishHarvestWeightValue = dialog.findViewById(R.id.water_quantity_individual_fish_harvest_weight_value);
        TextView totalFishHarvestWeightValue = dialog.findViewById(R.id.water_quantity_total_fish_harvest_weight_value);
        TextView stockingDensityFishPerCubicValue = dialog.findViewById(R.id.water_quantity_fish_stocking_density_fish_per_cubic_meter_value);
        TextView stockingDensityKgPerCubicValue = dialog.findViewById(R.id.water_quantity_fish_stocking_density_kg_per_cubic_meter_value);

        Button closeBtn = dialog.findViewById(R.id.calculated_result_close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The dialog is shown before the texts are filled; the views already exist after
        // setContentView, so setting them afterwards still updates what is displayed.
        dialog.show();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        inputAndCaptionContainer.setVisibility(View.VISIBLE);

        String captionText;
        captionText = getText(R.string.water_qty_meaning).toString();
        captionTextView.setText(captionText);
        String dataText;
        // The raw liter string is cut to at most two decimals before the unit is added; "10000.0"
        // becomes "10000".
        dataText = getTwoDecimalValuedText(calculatedResults.get("calculatedWaterQuantityInLiter")) + " " + getText(R.string.water_qty_output_unit);
        dataTextView.setText(dataText);

        // The unit key chooses which rows are filled; the kg branch leaves the individual weight
        // and fish-count containers as the layout defines them and sets only two values.
        if (calculatedResults.get("stockingDensityUnit").equals("fishPerCubicMeter")) {
            individualFishHarvestWeightContainer.setVisibility(View.VISIBLE);
            fishPerCubicMeterContainer.setVisibility(View.VISIBLE);
            // Each shown value is normalized first, so "007" appears as "7" and "50.0" as "50".
            individualFishHarvestWeightValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("individualFishHarvestWeight")));
            totalFishHarvestWeightValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("requiredTotalFishHarvestWeight")));
            stockingDensityFishPerCubicValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("stockingDensityFishPerCubicMeter")));
            stockingDensityKgPerCubicValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("stockingDensityKgPerCubicMeter")));
        } else if (calculatedResults.get("stockingDensityUnit").equals("kgPerCubicMeter")) {
            totalFishHarvestWeightValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("requiredTotalFishHarvestWeight")));
            stockingDensityKgPerCubicValue.setText(removeLeadingZeroFromNumberString(calculatedResults.get("stockingDensityKgPerCubicMeter")));
        }
    }

    /**
     * The pattern has no grouping separator and no forced trailing zeros, and uses DecimalFormat's
     * default half-even rounding and the default locale's decimal symbol; with no required integer
     * digit, 0.5 formats as ".5".
     */
    public String getTwoDecimalValuedText(String numberText) {
        /*Converts the passed string to double, rounds the digits after the decimal
         * point to at most two places and then returns the string.
         * */
        DecimalFormat format = new DecimalFormat("##.##");
        // Unparseable or null text throws here; callers in this class pass strings built from
        // doubles.
        double number = Double.parseDouble(numberText);
        return format.format(number);
    }

    /**
     * Runs after every edit in the field; a value above its limit clears the field and puts the
     * limit message on it, while a value in range clears any earlier error.
     */
    public void showErrorOnInvalidInput(final String inputName, final EditText inputField) {
        /*Checks if the entered value is within the appropriate range;
         * otherwise clears the field and shows an error on it.*/
        inputField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // inputName picks the limit: 10 for individual weight, 1000000 for total weight,
                // 1000 fish or 10000 kg per cubic meter; values equal to the limit are accepted.
                if (inputName.equals("individualFishHarvestWeight")) {
                    String inputText = inputField.getText().toString();

                    if (isValidValue(inputText)) {
                        try {
                            // Partial input such as "." makes parseDouble throw; the catch prints
                            // it and leaves the field and its error as they are.
                            if (Double.parseDouble(inputText) > 10) {
                                // Clearing the text fires afterTextChanged again with empty text,
                                // which isValidValue rejects, so the watcher does not loop;
                                // setting the error after the clear leaves it on the empty field.
                                inputField.setText("");
                                inputField.setError(getText(R.string.individual_fish_weight_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                } else if (inputName.equals("requiredTotalFishHarvestWeight")) {
                    String inputText = inputField.getText().toString();
                    if (isValidValue(inputText)) {
                        try {
                            if (Double.parseDouble(inputText) > 1000000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.required_total_fish_harvest_weight_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                } else if (inputName.equals("stockingDensityFishperCubicMeter")) {
                    String inputText = inputField.getText().toString();
                    if (isValidValue(inputText)) {
                        try {
                            if (Double.parseDouble(inputText) > 1000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.stocking_density_fish_per_cubic_meter_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                } else if (inputName.equals("stockingDensityKgperCubicMeter")) {
                    String inputText = inputField.getText().toString();
                    if (isValidValue(inputText)) {
                        try {
                            if (Double.parseDouble(inputText) > 10000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.stocking_density_kg_per_cubic_meter_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Text with a dot is parsed as a double and cut to two decimals, so "0.50" becomes ".5"; text
     * without a dot goes through Integer.parseInt, so "007" becomes "7".
     */
    public String removeLeadingZeroFromNumberString(String numberText) {
        //Removes the leading zero(if any) in the passed string
        if (numberText.contains(".")) {
            try {
                double number = Double.parseDouble(numberText);
                // Double.toString gives getTwoDecimalValuedText a canonical string to parse again.
                numberText = getTwoDecimalValuedText(Double.toString(number));
            } catch (Exception e) {
                System.out.println("Exception occurred");
            }
        } else {
            try {
                // Text that is not a plain int, such as "1e3" or anything above 2147483647, makes
                // parseInt throw, and the text is returned unchanged.
                int number = Integer.parseInt(numberText);
                numberText = Integer.toString(number);
            } catch (Exception e) {
                System.out.println("Exception occurred");
            }
        }
        // On any failure the caller still gets the original text, so the dialog always has
        // something to show.
        return numberText;
    }
}
