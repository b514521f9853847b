/*
 * Computes a fish growth rate from an initial weight, a final weight and a number of days entered
 * in three fields, and shows the result in a dialog. onCreateView inflates the layout, sets
 * numeric keyboards, attaches a watcher to each field that clears and flags an over-limit entry,
 * and wires the calculate button. On a click, calculateFishGrowth reads all three fields and
 * rejects empty or zero values. It then stores the parsed inputs and the rate in fields, which
 * showCalculatedResultDialog reads to fill the result layout. Empty input opens a separate warning
 * dialog instead.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class FishGrowthFragment extends Fragment {

    /**
     * Root of the inflated layout, kept so the input fields and button can be looked up from it.
     */
    View view;

    //Declare EditText field variables

    private EditText initialWeightOfFishCalculation;
    private EditText finalWeightOfFishCalculation;
    private EditText durationOfGrowthCalculation;

    //Declare Button variables

    private Button calculateBtn;

    //Declare required variables

    private Double initialWeightOfFishNumVal;
    /**
     * Inputs and result of the last successful calculation. These Double fields stay null until
     * calculateFishGrowth assigns them.
     */
    private Double finalWeightOfFishNumVal;
    private Double fishGrowthNumVal;
    /**
     * Duration rounded up to whole days before it is used as the divisor.
     */
    private int durationOfGrowthNumVal;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fish_growth_fragment, container, false);

        //Initializing Edit text field variables

        initialWeightOfFishCalculation = view.findViewById(R.id.initial_weight_of_fish_calculation);
        finalWeightOfFishCalculation = view.findViewById(R.id.final_weight_of_fish_calculation);
        durationOfGrowthCalculation = view.findViewById(R.id.duration_of_growth_calculation);

        //Initializing Button

        calculateBtn = view.findViewById(R.id.calculate_btn);

        setKeyboardTypeForEditTextInput();

        //Methods for checking validity of user input data for input field

        showErrorOnInvalidInput("initialWeightOfFishCalculation", initialWeightOfFishCalculation);
        // Each name passed here must match one of the three strings tested in afterTextChanged,
        // because the watcher picks its limit and message by that name and does nothing for any
        // other name.
        showErrorOnInvalidInput("finalWeightOfFishCalculation", finalWeightOfFishCalculation);
        showErrorOnInvalidInput("durationOfGrowthCalculation", durationOfGrowthCalculation);

        //Method for setting Calculate button onClickListener

        setCalculateBtnClickListener();

        return view;
    }

    //Setting numeric keyboard type for the inputs

    public void setKeyboardTypeForEditTextInput() {
        // setRawInputType only changes the content type reported to the keyboard, so text from
        // other sources can still reach the watcher and the parsing code. The decimal flag lets
        // both weights take fractions.
        initialWeightOfFishCalculation.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        finalWeightOfFishCalculation.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Duration gets a whole-number keyboard without the decimal flag.
        durationOfGrowthCalculation.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    //Method for checking validity of user input for each input field

    public void showErrorOnInvalidInput(final String inputName, final EditText inputField) {
        // Only afterTextChanged does any work; it runs after every edit, including the clearing
        // done inside it.
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if(inputName.equals("initialWeightOfFishCalculation")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            // Weights above 10000 are rejected: typing 12000 empties the field and
                            // shows the warning, while 9500 removes any earlier error.
                            if (Double.parseDouble(inputValue) > 10000) {
                                // Clearing the text runs this watcher again. The nested pass sees
                                // an empty string and does nothing, and the error is set after the
                                // clear, so the error stays visible.
                                inputField.setText("");
                                inputField.setError(getText(R.string.individual_fish_weight_warning_msg_gram));
                            }
                            else{
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            // Text such as "." fails to parse, so the field's error state is left
                            // as it was and the exception is only printed.
                            System.out.print("Error happened : " + e);
                        }
                    }
                }

                else if(inputName.equals("finalWeightOfFishCalculation")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 10000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.individual_fish_weight_warning_msg_gram));
                            }
                            else{
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                }

                else if(inputName.equals("durationOfGrowthCalculation")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            // Duration is parsed as a double and limited to 180; 200 empties the
                            // field and shows the duration warning.
                            if (Double.parseDouble(inputValue) > 180) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.duration_of_growth_warning_msg));
                            }
                            else{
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

    /**
     * Rejects only null and the empty string; text such as "." or spaces counts as valid here and
     * is handled later by getDoubleValueFromString.
     */
    public boolean isValidValue(String inputValue) {
        boolean validInput;
        if (inputValue == null || inputValue.equals(""))
            validInput = false;
        else
            validInput = true;

        return validInput;
    }

    public void setCalculateBtnClickListener() {
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateFishGrowth();
            }
        });
    }

    /**
     * Runs on every calculate click. It validates the three fields, computes the rate, and either
     * opens the result dialog or marks a field or shows a warning.
     */
    public void calculateFishGrowth() {

        //Declare EditText field variables as String


        String initialWeightOfFishCalcVal = initialWeightOfFishCalculation.getText().toString();
        String finalWeightOfFishCalcVal = finalWeightOfFishCalculation.getText().toString();
        String durationOfGrowthCalcVal = durationOfGrowthCalculation.getText().toString();


        // All three fields must be non-empty; if any is empty the warning dialog opens and no
        // field error is set.
        if (isValidValue(initialWeightOfFishCalcVal) && isValidValue(finalWeightOfFishCalcVal)
                && isValidValue(durationOfGrowthCalcVal)) {
            // The zero checks run in field order, so only the first zero field gets an error.
            // Unparsable text such as "." also reads as 0 here and is reported as zero.
            if (getDoubleValueFromString(initialWeightOfFishCalcVal)==0){
                initialWeightOfFishCalculation.setError(getText(R.string.value_cannot_be_zero));
            }
            else if (getDoubleValueFromString(finalWeightOfFishCalcVal)==0){
                finalWeightOfFishCalculation.setError(getText(R.string.value_cannot_be_zero));
            }
            else if (getDoubleValueFromString(durationOfGrowthCalcVal)==0){
                durationOfGrowthCalculation.setError(getText(R.string.value_cannot_be_zero));
            }
            else{
                initialWeightOfFishNumVal = getDoubleValueFromString(initialWeightOfFishCalcVal);
                finalWeightOfFishNumVal = getDoubleValueFromString(finalWeightOfFishCalcVal);
                // Rounds the day count up, so 2.5 becomes 3 and 0.4 becomes 1; the earlier zero
                // check keeps this at least 1 for positive input.
                durationOfGrowthNumVal = (int) Math.ceil(getDoubleValueFromString(durationOfGrowthCalcVal));
                // Example: 10 g to 20 g over 7 days gives 100 * (ln 20 - ln 10) / 7 = 100 * 0.6931
                // / 7, about 9.90 percent per day. A final weight below the initial one gives a
                // negative rate.
                fishGrowthNumVal = (100*(Math.log(finalWeightOfFishNumVal) - Math.log(initialWeightOfFishNumVal)) / durationOfGrowthNumVal);

                // The dialog reads the fields assigned just above, so they must be set before this
                // call.
                showCalculatedResultDialog();

            }
        } else {
            String recommendedMessage = getString(R.string.water_qty_calculation_error_msg);
            showWarningAndErrorDialog(recommendedMessage);
        }

    }

    /**
     * Returns 0 when parsing fails, so the callers cannot tell unparsable text from an entered
     * zero.
     */
    public double getDoubleValueFromString(String stringValue) {
        double numValue = 0;
        try {
            numValue = Double.parseDouble(stringValue);
        } catch (Exception e) {
            System.out.println("Error Occurred : " + e);
        }

        return numValue;
    }

    public void showWarningAndErrorDialog(String dialogMessage) {
        // Builds a new dialog on every call; getContext() is only non-null while the fragment is
        // attached.
        final Dialog warningAndErrorDialog = new Dialog(getContext());
        warningAndErrorDialog.setContentView(R.layout.custom_dialog_for_warning_and_error);

        TextView dialogMessageHolder = warningAndErrorDialog.findViewById(R.id.warning_and_error_dialog_msg);
        dialogMessageHolder.setText(dialogMessage);

        Button continueBtn = warningAndErrorDialog.findViewById(R.id.warning_and_error_dialog_continue_btn);

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                warningAndErrorDialog.dismiss();
            }
        });

        warningAndErrorDialog.show();
        // Runs after show() to stretch the dialog to full width, with height fitted to its
        // content.
        warningAndErrorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Precondition: calculateFishGrowth has assigned the result fields. While they are null,
     * unboxing them for Double.toString or Integer.toString throws.
     */
    public void showCalculatedResultDialog() {
        final Dialog calculatedResultDialog = new Dialog(getContext());
        calculatedResultDialog.setContentView(R.layout.calculated_dialog_for_fish_growth_result);

        TextView calculatedResultHeaderHolder = calculatedResultDialog.findViewById(R.id.calculated_result_header);
        TextView initialWeightOfFishResultHolder = calculatedResultDialog.findViewById(R.id.initial_weight_of_fish_result);
        TextView finalWeightOfFishResultHolder = calculatedResultDialog.findViewById(R.id.final_weight_of_fish_result);
        TextView durationOfGrowthResultHolder = calculatedResultDialog.findViewById(R.id.duration_of_growth_result);

        Button closeBtn = calculatedResultDialog.findViewById(R.id.calculated_result_close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculatedResultDialog.dismiss();
            }
        });

        calculatedResultDialog.show();
        calculatedResultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The header joins the label, the rate formatted to at most two decimals, a percent sign
        // and the per-day text, for example "9.9%" for 9.9021.
        calculatedResultHeaderHolder.setText(getText(R.string.fish_growth_rate_header) + " :  " + getTwoDecimalValuedText(Double.toString(fishGrowthNumVal)) + "%"
                + " (" + getText(R.string.per_day) + " )");
        // The weights are shown unformatted, so an input of 10 displays as "10.0".
        initialWeightOfFishResultHolder.setText(Double.toString(initialWeightOfFishNumVal));
        finalWeightOfFishResultHolder.setText(Double.toString(finalWeightOfFishNumVal));
        durationOfGrowthResultHolder.setText(Integer.toString(durationOfGrowthNumVal));

    }

    //Method for displaying double values in two decimal value

    public String getTwoDecimalValuedText(String inputValue) {
        // The "##.##" pattern keeps at most two fraction digits, drops trailing zeros and forces
        // no leading zero. For example, 9.9021 gives "9.9", 12345.678 gives "12345.68", and 0.5
        // gives ".5".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        // The caller passes Double.toString output, so this parse always gets a value it can read.
        double inputDoubleValue = Double.parseDouble(inputValue);
        return decimalFormat.format(inputDoubleValue);
    }

}
