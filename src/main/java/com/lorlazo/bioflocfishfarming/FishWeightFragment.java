/*
 * Computes a single-fish weight from one count entered by the user and shows it in a dialog.
 * onCreateView inflates the layout, sets a whole-number keyboard, attaches a watcher that clears
 * entries above 50000, and wires the calculate button. On a click, calculateSingleFishWeight
 * rejects empty or zero input, rounds the count up, and divides 1000 by it. It stores both values
 * in fields for showCalculatedResultDialog to display, and empty input opens a warning dialog
 * instead.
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

public class FishWeightFragment extends Fragment{

    /**
     * Root of the inflated layout, used for the view lookups.
     */
    View view;

    //Declare EditText field variables

    private EditText fishSizeInLineCalculation;

    //Declare Button variables

    private Button calculateBtn;

    //Declare required variables

    int fishSizeInLineNumVal;

    /**
     * Last computed weight; it stays null until a valid calculation runs, and the result dialog
     * reads it.
     */
    Double singleFishWeightNumVal;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fish_weight_fragment, container, false);

        //Initializing Edit text field variables

        fishSizeInLineCalculation = view.findViewById(R.id.fish_size_in_line_calculation);

        //Initializing Button

        calculateBtn = view.findViewById(R.id.calculate_btn);

        setKeyboardTypeForEditTextInput();

        //Methods for checking validity of user input data for input field

        showErrorOnInvalidInput("fishSizeInLineCalculation", fishSizeInLineCalculation);

        //Method for setting Calculate button onClickListener

        setCalculateBtnClickListener();

        return view;
    }

    //Setting numeric keyboard type for the input

    public void setKeyboardTypeForEditTextInput(){
        // Whole-number keyboard only; setRawInputType leaves the key listener unchanged, so other
        // text can still arrive and is caught when parsed.
        fishSizeInLineCalculation.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    //Method for checking validity of user input for each input field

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

                // Only this one name is handled; a watcher registered under another name would
                // never act.
                if(inputName.equals("fishSizeInLineCalculation")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            // Counts above 50000 are rejected: 60000 empties the field and shows
                            // the warning, while 40000 removes any earlier error.
                            if (Double.parseDouble(inputValue) > 50000) {
                                // Clearing re-enters this watcher with an empty string, which does
                                // nothing, so the error set next stays shown.
                                inputField.setText("");
                                inputField.setError(getText(R.string.fish_line_warning_msg));
                            }
                            else{
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            // Unparsable text such as "." leaves the error state unchanged and is
                            // only printed.
                            System.out.print("Error happened : " + e);
                        }
                    }
                }

            }
        });
    }

    /**
     * Treats only null and the empty string as invalid; whether the text is a number is left to
     * getDoubleValueFromString.
     */
    public boolean isValidValue(String inputValue){
        boolean validInput;
        if(inputValue == null || inputValue.equals(""))
            validInput = false;
        else
            validInput = true;

        return validInput;
    }

    public void setCalculateBtnClickListener(){
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateSingleFishWeight();
            }
        });
    }

    public void calculateSingleFishWeight(){


        String fishSizeInLineCalcVal = fishSizeInLineCalculation.getText().toString();


        // Empty input opens the warning dialog; non-empty input continues to the zero check.
        if(isValidValue(fishSizeInLineCalcVal)){
            // Unparsable text reads as 0 here, so it gets the same value-cannot-be-zero error as
            // an entered zero.
            if (getDoubleValueFromString(fishSizeInLineCalcVal)==0){
                fishSizeInLineCalculation.setError(getText(R.string.value_cannot_be_zero));
            }

            else{
                // Rounds up, so 2.5 becomes 3; any positive input that passed the zero check gives
                // at least 1, so the division below never divides by zero.
                fishSizeInLineNumVal = (int) Math.ceil(getDoubleValueFromString(fishSizeInLineCalcVal));
                // Divides in double arithmetic: 8 gives 125, and 3 gives 333.333..., shown as
                // "333.33".
                singleFishWeightNumVal = 1000 / Double.valueOf(fishSizeInLineNumVal);

                showCalculatedResultDialog();

            }
        }

        else{
            String recommendedMessage = getString(R.string.water_qty_calculation_error_msg);
            showWarningAndErrorDialog(recommendedMessage);
        }

    }

    /**
     * Returns 0 when parsing fails rather than throwing.
     */
    public double getDoubleValueFromString(String stringValue){
        double numValue = 0;
        try{
            numValue  = Double.parseDouble(stringValue);
        }
        catch (Exception e){
            System.out.println("Error Occurred : " + e);
        }

        return numValue;
    }

    public void showWarningAndErrorDialog(String dialogMessage){
        // A fresh dialog is built per call; getContext() needs the fragment to be attached.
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
        // Applied after show() so the dialog spans the full width, with height fitted to its
        // content.
        warningAndErrorDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Precondition: calculateSingleFishWeight has set both fields; a null singleFishWeightNumVal
     * throws when unboxed below.
     */
    public void showCalculatedResultDialog(){
        final Dialog calculatedResultDialog = new Dialog(getContext());
        calculatedResultDialog.setContentView(R.layout.calculated_dialog_for_fish_weight_result);

        TextView calculatedResultHeaderHolder = calculatedResultDialog.findViewById(R.id.calculated_result_header);
        TextView fishSizeInLineResultHolder = calculatedResultDialog.findViewById(R.id.fish_size_in_line_result);

        Button closeBtn = calculatedResultDialog.findViewById(R.id.calculated_result_close_btn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculatedResultDialog.dismiss();
            }
        });

        calculatedResultDialog.show();
        calculatedResultDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Shows the weight with at most two decimals followed by the grams label, for example "125
        // " plus that label for a count of 8.
        calculatedResultHeaderHolder.setText(getText(R.string.weight_of_single_fish) + " : " + getTwoDecimalValuedText(Double.toString(singleFishWeightNumVal)) + " "
                + getText(R.string.grams));
        // Shows the rounded-up count actually used, so an input of 2.5 displays as 3.
        fishSizeInLineResultHolder.setText(Integer.toString(fishSizeInLineNumVal));

    }

    //Method for displaying double values in two decimal value

    public String getTwoDecimalValuedText(String inputValue){
        // "##.##" keeps at most two fraction digits and drops trailing zeros, so 125.0 gives "125"
        // and 333.333 gives "333.33".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        double inputDoubleValue = Double.parseDouble(inputValue);
        return decimalFormat.format(inputDoubleValue);
    }


}
