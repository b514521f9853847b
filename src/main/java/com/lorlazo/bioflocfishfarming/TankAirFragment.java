/*
 * Works out how many air stones and how much pump airflow a tank needs to reach a chosen dissolved
 * oxygen level, from a water quantity the user types in. onCreateView binds the views, shows the
 * default target on the seek bar and its label, and attaches the listeners. Pressing the button
 * runs calculateAerationData, which validates the input, writes the results into the shared result
 * fields, and then opens the result dialog that reads them. Empty input opens an error dialog
 * instead, and a zero value puts an error on the field.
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
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;

public class TankAirFragment extends Fragment {
    View view;
    TextView targetDissolvedOxygen;
    SeekBar targetDissolvedOxygenSeekbar;
    EditText waterQuantityInTank;
    private Button calculateBtn;
    /**
     * Default target oxygen level. onCreateView copies it to both the seek bar and its label, so
     * the two match before the user touches the bar.
     */
    int targetDissolvedOxygenNumVal = 4;
    /**
     * Airflow of one stone in cubic feet per minute. It is used both for the oxygen each stone
     * delivers and for the total pump capacity.
     */
    Double eachStoneCfm = 0.3;
    /**
     * Results from calculateAerationData, kept in fields so showCalculatedResultDialog can read
     * them. They stay unset until a calculation succeeds.
     */
    Double requiredTankCapacityCfmNumVal;
    int requiredTankCapacityLiterPerMinuteNumVal;
    int requiredTotalNumberOfAirStonesNumVal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tank_air_fragment, container, false);

        targetDissolvedOxygen = view.findViewById(R.id.target_dissolved_oxygen_data);
        targetDissolvedOxygenSeekbar = view.findViewById(R.id.target_dissolved_oxygen_seek_bar);
        waterQuantityInTank = view.findViewById(R.id.tank_water_quantity);
        calculateBtn = view.findViewById(R.id.calculate_btn);

        targetDissolvedOxygen.setText(Integer.toString(targetDissolvedOxygenNumVal) + " " + getText(R.string.water_dissolved_oxygen_unit));
        targetDissolvedOxygenSeekbar.setProgress(targetDissolvedOxygenNumVal);
        addSeekbarProgressListener();
        setKeyboardTypeForEditTextInput();
        showErrorOnInvalidInput("waterQuantityInTank", waterQuantityInTank);
        setCalculateBtnClickListener();

        return view;
    }

    public void addSeekbarProgressListener() {
        targetDissolvedOxygenSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Keeps the field in step with the bar, although calculateAerationData reads the
                // progress again itself.
                targetDissolvedOxygenNumVal = i;
                String targetDissolvedOxygenDataString = Integer.toString(i) + " " + getText(R.string.water_dissolved_oxygen_unit);
                targetDissolvedOxygen.setText(targetDissolvedOxygenDataString);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void setCalculateBtnClickListener () {
        calculateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calculateAerationData();

            }
        });
    }

    public void calculateAerationData() {
        String waterQuantityInTankString = waterQuantityInTank.getText().toString();
        // Only empty or null text is rejected here; text that does not parse gets through and is
        // handled by the zero check below.
        if (isValidValue(waterQuantityInTankString)) {

            // getDoubleValueFromString returns 0 for unparsable text such as ".", so that input
            // gets the zero error too.
            if (getDoubleValueFromString(waterQuantityInTankString) == 0) {
                waterQuantityInTank.setError(getText(R.string.value_cannot_be_zero));
            }
            else {
                // Reads the bar directly so the calculation uses what it shows now, whatever the
                // listener last stored.
                targetDissolvedOxygenNumVal = targetDissolvedOxygenSeekbar.getProgress();
                // Target oxygen (mg per unit of water) converted to pounds, times the water quantity
                Double targetDissolvedOxygenPounds = targetDissolvedOxygenNumVal * 2.20462e-06;
                // Example: a target of 4 and a water quantity of 1000 give 4 × 2.20462e-06 × 1000
                // ≈ 0.0088185.
                Double requiredBubblerFlow = targetDissolvedOxygenPounds * getDoubleValueFromString(waterQuantityInTankString);
                // Oxygen delivered per stone: flow (cfm) * air density (lb/ft3) * oxygen fraction of air
                Double eachStoneCfmToOxygenTransfer = eachStoneCfm * 0.0807 * 0.21;

                // Math.ceil rounds up so the stones supply at least the flow needed. Example:
                // 0.0088185 / (0.3 × 0.0807 × 0.21 ≈ 0.0050841) ≈ 1.73, which gives 2 stones.
                requiredTotalNumberOfAirStonesNumVal = (int) Math.ceil(requiredBubblerFlow / eachStoneCfmToOxygenTransfer);
                // Capacity follows from the rounded stone count, not the exact ratio: 2 × 0.3
                // gives 0.6 cfm, and 0.6 × 28.3168 ≈ 16.99, which rounds up to 17 liters per
                // minute.
                requiredTankCapacityCfmNumVal = requiredTotalNumberOfAirStonesNumVal * eachStoneCfm;
                // cubic feet per minute to liters per minute
                requiredTankCapacityLiterPerMinuteNumVal = (int) Math.ceil(requiredTankCapacityCfmNumVal * 28.3168);

                // Must come after the fields above are assigned, because the dialog only reads
                // them.
                showCalculatedResultDialog();
            }

        } else {
            // Reached only for empty input, as explained by the shown message.
            String errorMessage = getString(R.string.water_qty_calculation_error_msg);
            showWarningAndErrorDialog(errorMessage);

        }


    }

    /**
     * Whitespace or non-numeric text counts as valid; callers deal with parse failures themselves.
     */
    public boolean isValidValue(String inputValue){
        if (inputValue == null || inputValue.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Any parse failure returns 0 after printing the exception, so callers cannot tell bad text
     * from a real zero.
     */
    public double getDoubleValueFromString(String value) {

        try {
            return Double.parseDouble(value);
        }catch (Exception e) {
            System.out.println("Error Occurred : " + e);

            return 0;
        }

    }

    public void showWarningAndErrorDialog(String message) {
        // getContext is only available while the fragment is attached, which holds when this runs
        // from a click in its view.
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.custom_dialog_for_warning_and_error);

        TextView warningAndErrorDialogMessage = dialog.findViewById(R.id.warning_and_error_dialog_msg);
        warningAndErrorDialogMessage.setText(message);
        Button warningAndErrorDialogContinueBtn = dialog.findViewById(R.id.warning_and_error_dialog_continue_btn);

        warningAndErrorDialogContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        // The window size is set after show, making the dialog span the screen width while its
        // height wraps the content.
        dialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setKeyboardTypeForEditTextInput() {
        // Only chooses a numeric keyboard with a decimal point; it does not filter the characters
        // that reach the field.
        waterQuantityInTank.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void showErrorOnInvalidInput(String inputFieldName, EditText inputField) {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher does work only for this exact name, the one onCreateView passes.
                if (inputFieldName.equals("waterQuantityInTank")) {
                    String waterQuantityInTankString = inputField.getText().toString();
                    if (isValidValue(waterQuantityInTankString)) {

                        try {
                            Double waterQtyInTank = Double.parseDouble(waterQuantityInTankString);
                            // Values above one million are cleared. The setText("") call fires
                            // this watcher again with empty text, which does nothing, so the range
                            // error set next stays shown.
                            if (waterQtyInTank > 1000000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.water_quantity_range_warning_msg));
                            } else {
                                // Clears an earlier error once the value is back in range.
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
     * Builds a fresh dialog on each call from the result fields. It assumes calculateAerationData
     * has just filled them.
     */
    public void showCalculatedResultDialog() {
        Dialog calculatedResultDialog = new Dialog(getContext());
        calculatedResultDialog.setContentView(R.layout.custom_dialog_for_aeration_result);
        TextView calculatedResultTotalNumberOfAirStones = calculatedResultDialog.findViewById(R.id.calculated_result_total_number_of_airstones);
        TextView calculatedResultAirPumpCfm = calculatedResultDialog.findViewById(R.id.calculated_result_airpump_cfm);
        TextView calculatedResultTargetDissolvedOxygen = calculatedResultDialog.findViewById(R.id.target_dissolved_oxygen_result);
        TextView calculatedResultWaterQuantityInTank = calculatedResultDialog.findViewById(R.id.water_quantity_in_tank_result);
        Button calculatedResultDialogCloseBtn = calculatedResultDialog.findViewById(R.id.calculated_result_close_btn);

        calculatedResultDialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculatedResultDialog.dismiss();
            }
        });

        calculatedResultDialog.show();
        calculatedResultDialog.getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String totalAirstones = getText(R.string.total_number_of_required_airstone) + " " + Integer.toString(requiredTotalNumberOfAirStonesNumVal);
        // The cfm value goes through getTwoDecimalValuedText so floating-point noise is hidden,
        // while liters per minute are already a whole number.
        String airstonesCapacity = getText(R.string.airpump_capacity) + " "
                                    + getTwoDecimalValuedText(Double.toString(requiredTankCapacityCfmNumVal))
                                    + " " + getText(R.string.airstone_flow_rate_unit) + " " + getText(R.string.or) + " "
                                    + Integer.toString(requiredTankCapacityLiterPerMinuteNumVal) + " " + getText(R.string.liter_per_minute);
        calculatedResultTotalNumberOfAirStones.setText(totalAirstones);
        calculatedResultAirPumpCfm.setText(airstonesCapacity);
        // Shows the bar's current progress, the same value the calculation read.
        calculatedResultTargetDissolvedOxygen.setText(Integer.toString(targetDissolvedOxygenSeekbar.getProgress()));
        calculatedResultWaterQuantityInTank.setText(waterQuantityInTank.getText().toString());

    }

    public String getTwoDecimalValuedText(String stringValue) {
        // The "##.##" pattern keeps at most two fraction digits and drops trailing zeros. Example:
        // 3 × 0.3 gives 0.8999999999999999, which is shown as "0.9", and 0.6 is shown as "0.6".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        Double doubleValue = Double.parseDouble(stringValue);
        return decimalFormat.format(doubleValue);
    }
}
