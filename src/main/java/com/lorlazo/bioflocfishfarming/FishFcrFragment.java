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

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class FishFcrFragment extends Fragment {

    View view;

    //-----Declaring variable for storing fish weight at beginning-----/
    private EditText totalWeightOfFishAtInitial;
    /**
     * The parsed inputs and the result stay null until calculateFcr finishes a calculation with
     * all three inputs non-zero.
     */
    Double totalWeightOfFishAtInitialNumVal;

    //-----Declaring variable for storing fish weight at harvest-----/
    private EditText totalWeightOfFishAtHarvest;
    Double totalWeightOfFishAtHarvestNumVal;

    //-----Declaring variable for storing weight of fish feed-----/
    private EditText totalWeightOfFishFeed;
    Double totalWeightOfFishFeedNumVal;

    //-----Declaring variables for calculate button-----/
    private Button calculateBtn;

    //-----Declaring variables for calculated result-----/
    Double fcrResultNumVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //-----Setting view-----/
        view = inflater.inflate(R.layout.fish_fcr_fragment, container, false);

        //-----Initializing Text fields variables-----/
        totalWeightOfFishAtInitial = view.findViewById(R.id.total_weight_of_fishes_at_beginning);
        totalWeightOfFishAtHarvest = view.findViewById(R.id.total_weight_of_fishes_at_harvest);
        totalWeightOfFishFeed = view.findViewById(R.id.total_weight_of_feed_given_to_fish);

        //-----Initializing button variables-----/
        calculateBtn = view.findViewById(R.id.calculate_btn);

        //-----Function for setting keyboard type for input fields-----/
        setKeyboardTypeForEditTextInput();

        //-----Setting warning for weight value-----/
        showErrorOnInvalidInput("totalWeightOfFishAtInitial", totalWeightOfFishAtInitial);
        showErrorOnInvalidInput("totalWeightOfFishAtHarvest", totalWeightOfFishAtHarvest);
        showErrorOnInvalidInput("totalWeightOfFishFeed", totalWeightOfFishFeed);

        //-----Setting on click listener for calculate button-----/
        setCalculateBtnClickListener();

        return view;
    }

    //-----Function for setting keyboard type for input fields-----/
    public void setKeyboardTypeForEditTextInput(){
        // setRawInputType only picks the numeric keyboard and installs no character filter, so a
        // field can still hold text that Double.parseDouble rejects.
        totalWeightOfFishAtInitial.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        totalWeightOfFishAtHarvest.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        totalWeightOfFishFeed.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    //------Function for warming when the value of input is invalid-----/
    public void showErrorOnInvalidInput(String inputName, EditText inputField){
        //-----Setting warning for weight value-----/
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Branches on the name passed in from onCreateView; those strings must match the
            // literals below exactly, or the field gets no limit check.
            @Override
            public void afterTextChanged(Editable s) {
                //-----Condition for total weight of fish at initial field-----/
                if(inputName.equals("totalWeightOfFishAtInitial")){
                    // Empty text is skipped, so clearing a field never triggers a warning.
                    String  inputedValue = inputField.getText().toString();
                    if(isValidValue(inputedValue)){
                        try {
                            // The limit for the initial weight is 100000, ten times lower than the
                            // 1000000 used for harvest and feed.
                            if(Double.parseDouble(inputedValue) > 100000){
                                // Clearing the text re-enters this watcher, but the empty string
                                // fails isValidValue, so it stops after one step. The error is set
                                // after the clear, so it lands on the emptied field.
                                inputField.setText("");
                                inputField.setError(getText(R.string.fish_weight_at_beginning_warning_msg));
                            }else{
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            // Text such as "." or "-" is not a number; the exception is printed
                            // and the field is left as typed.
                            System.out.print("Error happened : " + e);
                        }
                    }
                }

                //-----Condition for total weight of fish at harvest field-----/
                else if(inputName.equals("totalWeightOfFishAtHarvest")){
                    String  inputedValue = inputField.getText().toString();
                    if(isValidValue(inputedValue)){
                        try {
                            if(Double.parseDouble(inputedValue) > 1000000){
                                inputField.setText("");
                                inputField.setError(getText(R.string.fish_weight_at_harvest_warning_msg));
                            }else{
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.print("Error happened : " + e);
                        }
                    }
                }

                //-----Condition for total weight of fish feed field-----/
                else if(inputName.equals("totalWeightOfFishFeed")){
                    String  inputedValue = inputField.getText().toString();
                    if(isValidValue(inputedValue)){
                        try {
                            if(Double.parseDouble(inputedValue) > 1000000){
                                inputField.setText("");
                                inputField.setError(getText(R.string.fish_feed_weight_warning_msg));
                            }else{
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

    //-----Function for checking different conditions for the entered value-----/
    public boolean isValidValue(String inputValue){
        // Only null and the empty string fail; whitespace-only text passes here and later becomes
        // 0 through getDoubleValueFromString.
        if(inputValue != null && !inputValue.equals("")){
            return true;
        }
        return false;
    }

    //-----Function for setting on click listener for calculate button-----/
    public void setCalculateBtnClickListener(){
        //-----Adding on clicklistener function for the calculate button-----/
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateFcr();
            }
        });
    }

    //-----Function for calculating FCR-----/
    public void calculateFcr(){
        // Checks run in order: any empty field opens the generic error dialog; otherwise the first
        // field whose value is 0, or a harvest weight not above the initial one, gets an error and
        // nothing is computed.
        String fishWeightAtInitial = totalWeightOfFishAtInitial.getText().toString();
        String fishWeightAtHarvest = totalWeightOfFishAtHarvest.getText().toString();
        String fishFeedWeight = totalWeightOfFishFeed.getText().toString();

        if(isValidValue(fishWeightAtInitial) &&
                isValidValue(fishWeightAtHarvest) &&
                isValidValue(fishFeedWeight)){

            //-----Checking for warnings-----/
            //-----Checking weather the input is zero or not-----/
            if(getDoubleValueFromString(fishWeightAtInitial) == 0){
                totalWeightOfFishAtInitial.setError(getText(R.string.value_cannot_be_zero));
            }else if(getDoubleValueFromString(fishWeightAtHarvest) == 0){
                totalWeightOfFishAtHarvest.setError(getText(R.string.value_cannot_be_zero));
            }else if(getDoubleValueFromString(fishFeedWeight) == 0){
                totalWeightOfFishFeed.setError(getText(R.string.value_cannot_be_zero));
            }else if(getDoubleValueFromString(fishWeightAtHarvest) <= getDoubleValueFromString(fishWeightAtInitial)){
                totalWeightOfFishAtHarvest.setError(getText(R.string.fish_weight_at_harvest_not_more_msg));
            }else{

                //-----Fetching and assigning the number value for user's inputed values-----/
                totalWeightOfFishAtInitialNumVal = getDoubleValueFromString(fishWeightAtInitial);
                totalWeightOfFishAtHarvestNumVal = getDoubleValueFromString(fishWeightAtHarvest);
                // FCR = feed / (harvest - initial). Example: feed 150, initial 20, harvest 120
                // gives 150 / 100 = 1.5. The harvest weight is above the initial weight here, so the
                // divisor is positive.
                totalWeightOfFishFeedNumVal = getDoubleValueFromString(fishFeedWeight);

                //-----Calculating and setting fcr-----/
                fcrResultNumVal = totalWeightOfFishFeedNumVal / (totalWeightOfFishAtHarvestNumVal - totalWeightOfFishAtInitialNumVal);

                //-----Function to show dialog for calculated result-----/
                showCalculatedResultDialog();
            }
        }else{
            //-----Function for showing warning and error message dialog-----/
            showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
        }
    }

    //-----Function for showing warning and error message dialog-----/
    public void showWarningAndErrorDialog(String dialogMsg){
        //-----Creating dialog object-----/
        final Dialog dialog = new Dialog(getContext());
        // A new Dialog is built on each call; the button dismisses this instance.
        dialog.setContentView(R.layout.custom_dialog_for_warning_and_error);

        //-----Initializing dialog variables-----/
        TextView dialogMsgTxtView = dialog.findViewById(R.id.warning_and_error_dialog_msg);
        Button dialogBtn = dialog.findViewById(R.id.warning_and_error_dialog_continue_btn);

        //-----Setting dialog message-----/
        dialogMsgTxtView.setText(dialogMsg);

        //-----Adding onclick lister to dialog buttons-----/
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //-----Closing the dialog-----/
                dialog.dismiss();
            }
        });

        //-----Showing dialog-----/
        dialog.show();
        // Sized after show(): full screen width, with height wrapping the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //-----Function for converting string to double-----/
    public double getDoubleValueFromString(String value){
        // Unparseable text returns 0 instead of throwing, so calculateFcr reports it as a zero
        // value.
        double num = 0;
        try{
            num = Double.parseDouble(value);
        }catch (Exception e){
            System.out.println("Error Occurred : " + e);
        }
        return num;
    }


    //-----Function for showing the result of calculation-----/
    public void showCalculatedResultDialog(){
        //-----Creating dialog object-----/
        final Dialog dialog = new Dialog(getContext());

        //-----Setting dialog view-----/
        dialog.setContentView(R.layout.calculated_dialog_for_fish_fcr_result);

        //-----Initializing text view of dialog-----/
        TextView headerTxtView = dialog.findViewById(R.id.calculated_result_header);
        // Reads the fields set by calculateFcr; calling this before a successful calculation
        // unboxes null Doubles and throws NullPointerException.
        TextView totalWeightOfFishesAtBeginning = dialog.findViewById(R.id.total_weight_of_fishes_at_beginning_result);
        TextView totalWeightOfFishesAtHarvestTxtView = dialog.findViewById(R.id.total_weight_of_fishes_at_harvest_result);
        TextView totalWeightOfFeedGivenToFishTxtView = dialog.findViewById(R.id.total_weight_of_feed_given_to_fish_result);

        //-----Initializing button variable for dialog-----/
        Button continuePreviousCalculationBtn = dialog.findViewById(R.id.calculated_result_close_btn);

        //-----Setting onclick listener for buttons-----/
        continuePreviousCalculationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //-----Function for closing dialog-----/
                dialog.dismiss();
            }
        });

        //-----Showing dialog-----/
        dialog.show();
        // Same full-width sizing as the warning dialog, applied after show().
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //-----Setting calculated values to their respective places-----/
        //-----Variable for FCR value-----/
        headerTxtView.setText(getText(R.string.nav_drawer_sub_item_fish_fcr) + " : " + getTwoDecimalValuedText(Double.toString(fcrResultNumVal)));
        //-----Variable for initial fish weight-----/
        totalWeightOfFishesAtBeginning.setText(Double.toString(totalWeightOfFishAtInitialNumVal));
        //-----Variable for final fish weight-----/
        totalWeightOfFishesAtHarvestTxtView.setText(Double.toString(totalWeightOfFishAtHarvestNumVal));
        //-----Variable for fish feed weight-----/
        totalWeightOfFeedGivenToFishTxtView.setText(Double.toString(totalWeightOfFishFeedNumVal));
    }

    //-----Function for retrieving two decimal valued string-----/
    public String getTwoDecimalValuedText(String resultStringNum){
        // Up to two fraction digits, no trailing zeros, and the integer digits are not capped:
        // 1.456 gives "1.46", 1.5 gives "1.5", 123.4 gives "123.4". The decimal separator follows
        // the default locale.
        DecimalFormat newFormat = new DecimalFormat("##.##");
        // The result arrives as text from Double.toString and is parsed back before formatting.
        return newFormat.format(Double.parseDouble(resultStringNum));
    }

}
