/*
 * Runs six water calculators in one screen: un-ionized ammonia, carbon source and molasses for a
 * target C:N ratio from dissolved TAN or from feed, fish biomass, raw salt needed to raise
 * salinity, and a probiotic, molasses and salt mix scaled to water volume. Tapping a card opens an
 * input dialog in which only that calculator's container is made visible. Its result button opens
 * a second dialog, which reads the same EditText and SeekBar fields, validates them, runs a
 * calculate method and writes formatted strings into the result layout. A category literal such as
 * "ammonia" or "fco" chooses the branch at each step, so the same literal must match across the
 * card listeners, openCalculationDialog, openResultDialog and setKeyboardTypeForEditTextInput.
 * Text watchers clear out-of-range input as it is typed, and the view fields always point into the
 * most recently opened input dialog.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * Most fields hold views of whichever input dialog was opened last. Fields for a calculator that
 * has not been opened yet stay null. The result code for a category is reached only through that
 * category's own dialog button, which has already filled the fields it reads.
 */
public class WaterParameterFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment host; the cards below are
     * looked up inside it.
     */
    View view;
    /**
     * The six tappable cards on the main screen, one per calculator; each is wired to a fixed
     * category literal in setOpenCalculationDialogBtnClickListener.
     */
    View ammoniaCalculationCard, cnRatioTanCalculationCard, cnRatioFeedCalculationCard, biomassCalculationCard, rawSaltCalculationCard, fcoCalculationCard;
    EditText ammoniaCalculationTan, ammoniaCalculationSalinity, ammoniaCalculationTemperature, ammoniaCalculationPh;
    EditText cnRatioTanCalculationWaterQty, cnRatioTanCalculationTanPerLiter, cnRatioTanCalculationExpectedCnRatio;
    EditText cnRatioFeedCalculationFeedWeight, cnRatioFeedCalculationProtein, cnRatioFeedCalculationExpectedCnRatio;
    TextView carbonPercentInMolassesForCnRatioTanTextView, carbonPercentInMolassesForCnRatioFeedTextView;
    SeekBar cnRatioTanSeekbar, cnRatioFeedSeekbar;
    /**
     * The carbon percentage for the TAN calculator starts at 24.0. It is overwritten from the
     * SeekBar progress before every TAN calculation, so this starting value never reaches a
     * formula.
     */
    private Double carbonPercentInMolassesForCnRatioTan=24.0;
    /**
     * Same role for the feed-based calculator: reassigned from cnRatioFeedSeekbar in
     * calculateCnRatioFeed and openResultDialog before it is used.
     */
    private Double carbonPercentInMolassesForCnRatioFeed=24.0;
    EditText biomassCalculationFishWeight, biomassCalculationFishNumber;
    private RadioGroup biomassCalculationFishWeightUnitradioGroup;
    private RadioButton biomassCalculationFishWeightUnitGramRadioButton, biomassCalculationFishWeightUnitKiloGramRadioButton;
    /**
     * Radio button that was checked at the last call to getSelectedRadioButton; it is found by id
     * inside calculationDialog.
     */
    private RadioButton selectedFishWeightRadioButton;
    /**
     * Label text of the checked unit button. It is set only by showSelectedFishWeightUnit and read
     * through contains() tests by calculateBiomass, the fishWeight watcher and the biomass result
     * branch. It stays null until a biomass dialog has been opened.
     */
    private String selectedFishWeightUnitOfBiomass;

    EditText rawSaltCalculationWaterQuantity, rawSaltCalculationCurrentSalinity, rawSaltCalculationRequiredSalinity;
    EditText fcoCalculationWaterQuantity;
    SeekBar fcoProbioticSeekbar;
    TextView probioticAmountInOneThousandLiterWaterTextView;
    /**
     * Starts at 10.0 grams per thousand litres. The probiotic result replaces it with
     * fcoProbioticSeekbar's progress before computing, so only the SeekBar value is used.
     */
    private Double probioticAmountInOneThousandLiterWater = 10.0;

    /**
     * Replaced by a new Dialog on every card tap. The close button, showSelectedFishWeightUnit and
     * getSelectedRadioButton look up views through whichever instance is current.
     */
    Dialog calculationDialog;
    /**
     * Replaced by a new Dialog on every press of the result button; showResultDialog and the close
     * button act on the current instance.
     */
    Dialog resultDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.water_parameter_fragment, container,false);
        ammoniaCalculationCard = view.findViewById(R.id.ammonia_calculation_card);
        cnRatioTanCalculationCard = view.findViewById(R.id.cn_ratio_tan_calculation_card);
        cnRatioFeedCalculationCard = view.findViewById(R.id.cn_ratio_feed_calculation_card);
        biomassCalculationCard = view.findViewById(R.id.biomass_calculation_card);
        rawSaltCalculationCard = view.findViewById(R.id.raw_salt_calculation_card);
        fcoCalculationCard = view.findViewById(R.id.fco_calculation_card);

        // Must run after the six card lookups above, because it dereferences each card field to
        // attach a listener.
        setOpenCalculationDialogBtnClickListener();

        return view;
    }

    /**
     * Each card's listener passes its own category literal to openCalculationDialog; these
     * literals are the ones the later if-chains compare against.
     */
    public void setOpenCalculationDialogBtnClickListener() {
        ammoniaCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("ammonia");
            }
        });
        cnRatioTanCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("cnRatioTan");
            }
        });
        cnRatioFeedCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("cnRatioFeed");
            }
        });
        biomassCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("biomass");
            }
        });
        rawSaltCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("rawSalt");
            }
        });
        fcoCalculationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCalculationDialog("fco");
            }
        });
    }

    /**
     * Builds a fresh input dialog for one category and points the category's view fields at that
     * dialog's views. It then sets keyboards, attaches the range-checking watchers and, where
     * needed, SeekBar label listeners. The lookups must come before
     * setKeyboardTypeForEditTextInput and showErrorOnInvalidInput, because both dereference the
     * fields. An unknown category shows the dialog with a blank header and no container.
     */
    public void openCalculationDialog(String category) {
        // A final local lets the anonymous click listener below capture the category.
        final String calculationCategory = category;
        calculationDialog = new Dialog(getContext());
        calculationDialog.setContentView(R.layout.custom_dialog_for_water_parameters_calculation);
        Button calculationResultBtn = calculationDialog.findViewById(R.id.calculation_result_btn);
        // Forwards the same category to openResultDialog. The input dialog stays open underneath,
        // so the user can correct values and press again. A category outside the six literals does
        // nothing.
        calculationResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(calculationCategory.equals("ammonia")){
                    openResultDialog("ammonia");
                }
                else if(calculationCategory.equals("cnRatioTan")){
                    openResultDialog("cnRatioTan");
                }
                else if(calculationCategory.equals("cnRatioFeed")){
                    openResultDialog("cnRatioFeed");
                }
                else if(calculationCategory.equals("biomass")){
                    openResultDialog("biomass");
                }
                else if(calculationCategory.equals("rawSalt")){
                    openResultDialog("rawSalt");
                }
                else if(calculationCategory.equals("fco")){
                    openResultDialog("fco");
                }
            }
        });

        Button calculationCloseBtn = calculationDialog.findViewById(R.id.calculation_close_btn);
        calculationCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() hides this dialog, but the view fields keep pointing at its views
                // until another card is tapped.
                calculationDialog.dismiss();
            }
        });
        // The width is set after show(), so the dialog spans the screen width while its height
        // follows its content.
        calculationDialog.show();
        calculationDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // The header text is the calculator's caption joined to the shared "calculation" string
        // with a single space.
        TextView calculationHeader = calculationDialog.findViewById(R.id.calculation_dialog_header_data);
        if(calculationCategory.equals("ammonia")){
            String ammoniaCaption = getText(R.string.water_parameter_ammonia_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(ammoniaCaption);

            (calculationDialog.findViewById(R.id.water_parameter_ammonia_calculation_container)).setVisibility(View.VISIBLE);
            // These fields must be assigned before the keyboard and watcher setup calls that
            // follow, since both read them.
            ammoniaCalculationTan = calculationDialog.findViewById(R.id.water_parameter_ammonia_calculation_tan);
            ammoniaCalculationSalinity = calculationDialog.findViewById(R.id.water_parameter_ammonia_calculation_salinity);
            ammoniaCalculationTemperature = calculationDialog.findViewById(R.id.water_parameter_ammonia_calculation_temperature);
            ammoniaCalculationPh = calculationDialog.findViewById(R.id.water_parameter_ammonia_calculation_ph);
            setKeyboardTypeForEditTextInput("ammonia");

            // Each watcher is keyed by its own name string; that string picks the upper limit
            // enforced in showErrorOnInvalidInput.
            showErrorOnInvalidInput("ammoniaTan", ammoniaCalculationTan);
            showErrorOnInvalidInput("ammoniaSalinity", ammoniaCalculationSalinity);
            showErrorOnInvalidInput("ammoniaTemperature", ammoniaCalculationTemperature);
            showErrorOnInvalidInput("ammoniaPh", ammoniaCalculationPh);
        }
        else if(calculationCategory.equals("cnRatioTan")){
            String cnRatioTanCaption = getText(R.string.water_parameter_cn_ratio_tan_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(cnRatioTanCaption);

            (calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_container)).setVisibility(View.VISIBLE);
            cnRatioTanCalculationWaterQty = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_water);
            cnRatioTanCalculationTanPerLiter = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_tan_per_liter);
            cnRatioTanCalculationExpectedCnRatio = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_expected_cn_ratio);
            setKeyboardTypeForEditTextInput("cnRatioTan");

            showErrorOnInvalidInput("cnRatioWater", cnRatioTanCalculationWaterQty);
            showErrorOnInvalidInput("cnRatioTan", cnRatioTanCalculationTanPerLiter);
            showErrorOnInvalidInput("cnRatioCarbonRatio", cnRatioTanCalculationExpectedCnRatio);

            // The label is looked up before the SeekBar listener is attached, because the listener
            // writes into carbonPercentInMolassesForCnRatioTanTextView on every progress change.
            carbonPercentInMolassesForCnRatioTanTextView = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_carbon_content_percent_data);
            cnRatioTanSeekbar = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_tan_calculation_carbon_content_percent_seekbar);
            addSeekbarProgressListener("cnRatioTan", cnRatioTanSeekbar);
        }
        else if(calculationCategory.equals("cnRatioFeed")){
            String cnRatioFeedCaption = getText(R.string.water_parameter_cn_ratio_feed_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(cnRatioFeedCaption);

            (calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_container)).setVisibility(View.VISIBLE);
            // Same ordering as the TAN branch: fields first, then keyboard types, then watchers,
            // then the SeekBar label and listener.
            cnRatioFeedCalculationFeedWeight = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_feed_weight);
            cnRatioFeedCalculationProtein = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_protein);
            cnRatioFeedCalculationExpectedCnRatio = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_expected_cn_ratio);
            setKeyboardTypeForEditTextInput("cnRatioFeed");

            showErrorOnInvalidInput("cnRatioFeedWeight", cnRatioFeedCalculationFeedWeight);
            showErrorOnInvalidInput("cnRatioFeedProtein", cnRatioFeedCalculationProtein);
            showErrorOnInvalidInput("cnRatioFeedCarbonRatio", cnRatioFeedCalculationExpectedCnRatio);

            carbonPercentInMolassesForCnRatioFeedTextView = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_carbon_content_percent_data);
            cnRatioFeedSeekbar = calculationDialog.findViewById(R.id.water_parameter_cn_ratio_feed_calculation_carbon_content_percent_seekbar);
            addSeekbarProgressListener("cnRatioFeed", cnRatioFeedSeekbar);
        }
        else if(calculationCategory.equals("biomass")){
            String biomassCaption = getText(R.string.water_parameter_biomass_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(biomassCaption);

            (calculationDialog.findViewById(R.id.water_parameter_biomass_calculation_container)).setVisibility(View.VISIBLE);
            // The weight and count fields are looked up before the radio group setup, because
            // showSelectedFishWeightUnit clears biomassCalculationFishWeight.
            biomassCalculationFishWeight = calculationDialog.findViewById(R.id.water_parameter_biomass_calculation_fish_weight);
            biomassCalculationFishNumber = calculationDialog.findViewById(R.id.water_parameter_biomass_calculation_fish_number);
            setKeyboardTypeForEditTextInput("biomass");

            // The order matters here. Grams are checked before the change listener exists, so
            // setChecked fires no callback. showSelectedFishWeightUnit is then called directly to
            // set the unit label and selectedFishWeightUnitOfBiomass. Only after that is the
            // listener attached, so later unit switches repeat the same update.
            biomassCalculationFishWeightUnitradioGroup = calculationDialog.findViewById(R.id.fish_weight_radio_group);
            biomassCalculationFishWeightUnitGramRadioButton = calculationDialog.findViewById(R.id.fish_weight_radio_btn_gram);
            biomassCalculationFishWeightUnitKiloGramRadioButton = calculationDialog.findViewById(R.id.fish_weight_radio_btn_kilogram);
            selectInitialRadioButton();
            showSelectedFishWeightUnit();
            setFishWeightUnitRadioGroupOnChangeListener();

            // The weight watcher is added after the field was cleared above, so that initial clear
            // does not run it.
            showErrorOnInvalidInput("fishWeight",biomassCalculationFishWeight);
            showErrorOnInvalidInput("fishNumber", biomassCalculationFishNumber);
        }
        else if(calculationCategory.equals("rawSalt")){
            String rawSaltCaption = getText(R.string.water_parameter_raw_salt_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(rawSaltCaption);

            (calculationDialog.findViewById(R.id.water_parameter_raw_salt_calculation_container)).setVisibility(View.VISIBLE);
            // The three raw-salt fields all get decimal keyboards and their own range watchers
            // below.
            rawSaltCalculationWaterQuantity = calculationDialog.findViewById(R.id.water_parameter_raw_salt_calculation_water_quantity);
            rawSaltCalculationCurrentSalinity = calculationDialog.findViewById(R.id.water_parameter_raw_salt_calculation_current_salinity);
            rawSaltCalculationRequiredSalinity = calculationDialog.findViewById(R.id.water_parameter_raw_salt_calculation_required_salinity);
            setKeyboardTypeForEditTextInput("rawSalt");

            showErrorOnInvalidInput("rawSaltWaterQuantity", rawSaltCalculationWaterQuantity);
            showErrorOnInvalidInput("rawSaltCurrentSalinity", rawSaltCalculationCurrentSalinity);
            showErrorOnInvalidInput("rawSaltRequiredSalinity",rawSaltCalculationRequiredSalinity);
        }
        else if(calculationCategory.equals("fco")){
            String fcoCaption = getText(R.string.water_parameter_fco_caption)+" "+getText(R.string.calculation);
            calculationHeader.setText(fcoCaption);

            (calculationDialog.findViewById(R.id.water_parameter_fco_calculation_container)).setVisibility(View.VISIBLE);
            // Only the water quantity is typed. The probiotic rate comes from the SeekBar and is
            // read when the result is computed.
            fcoCalculationWaterQuantity = calculationDialog.findViewById(R.id.water_parameter_fco_calculation_water_quantity);
            setKeyboardTypeForEditTextInput("fco");
            showErrorOnInvalidInput("fcoWaterQuantity",fcoCalculationWaterQuantity);

            probioticAmountInOneThousandLiterWaterTextView = calculationDialog.findViewById(R.id.water_parameter_fco_calculation_probiotic_amount_data);
            fcoProbioticSeekbar = calculationDialog.findViewById(R.id.water_parameter_fco_calculation_probiotic_amount_seekbar);
            addSeekbarProgressListener("fco", fcoProbioticSeekbar);
        }
    }

    /**
     * Only keeps the SeekBar's label in sync. Calculations read getProgress() directly when the
     * result button is pressed. The label changes only when progress changes, so before the first
     * move it shows whatever text the layout gives it.
     */
    public void addSeekbarProgressListener(String refType, SeekBar seekbar){
        final String refName = refType;
        final SeekBar seekBarRef = seekbar;
        seekBarRef.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, progress 24 gives the label "24 %" in both C:N calculators.
                String progressText = progress+" "+"%";
                if(refName.equals("cnRatioTan")){
                    carbonPercentInMolassesForCnRatioTanTextView.setText(progressText);
                }
                else if(refName.equals("cnRatioFeed")){
                    carbonPercentInMolassesForCnRatioFeedTextView.setText(progressText);
                }
                else if(refName.equals("fco")){
                    // The probiotic label uses the gram resource string instead of a percent sign,
                    // e.g. progress 10 gives "10 " followed by that string.
                    progressText = Integer.toString(progress)+" "+getText(R.string.gram);
                    probioticAmountInOneThousandLiterWaterTextView.setText(progressText);
                }
            }

            // Touch start and stop need no handling; the result code reads the position directly.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Each unit switch re-runs showSelectedFishWeightUnit, which updates the stored unit label and
     * clears the weight field.
     */
    public void setFishWeightUnitRadioGroupOnChangeListener() {
        biomassCalculationFishWeightUnitradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showSelectedFishWeightUnit();
            }
        });
    }

    /**
     * Grams is the default unit every time a biomass dialog opens.
     */
    public void selectInitialRadioButton() {
        biomassCalculationFishWeightUnitGramRadioButton.setChecked(true);
    }

    /**
     * Reads the checked unit's label and shows the matching unit suffix next to the weight field.
     * It also clears the weight, so a number typed under one unit is never carried over to the
     * other. The clear re-runs the fishWeight watcher on empty text, which does nothing, because
     * empty text fails isValidValue.
     */
    public void showSelectedFishWeightUnit() {
        selectedFishWeightUnitOfBiomass = getSelectedRadioButton();
        TextView fishWeightGramTextView = calculationDialog.findViewById(R.id.water_parameter_biomass_calculation_fish_weight_gram);
        TextView fishWeightKilogramTextView = calculationDialog.findViewById(R.id.water_parameter_biomass_calculation_fish_weight_kilogram);
        // The gram test runs first, so a label that contains both resource strings is treated as
        // grams.
        if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_gram))){
            fishWeightGramTextView.setVisibility(View.VISIBLE);
            fishWeightKilogramTextView.setVisibility(View.GONE);
        }
        else if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_kilogram))){
            fishWeightGramTextView.setVisibility(View.GONE);
            fishWeightKilogramTextView.setVisibility(View.VISIBLE);
        }
        biomassCalculationFishWeight.setText("");
    }

    /**
     * With no button checked, getCheckedRadioButtonId returns -1 and findViewById(-1) returns
     * null. The resulting NullPointerException is caught: the warning dialog is shown and the
     * initial empty string is returned.
     */
    public String getSelectedRadioButton() {
        String selectedFishWeightUnit = "";
        try {
            int selectedId = biomassCalculationFishWeightUnitradioGroup.getCheckedRadioButtonId();
            selectedFishWeightRadioButton = calculationDialog.findViewById(selectedId);
            selectedFishWeightUnit = selectedFishWeightRadioButton.getText().toString();
        } catch (Exception e) {
            showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
        }
        return selectedFishWeightUnit;
    }

    /**
     * Reads the inputs of the current input dialog for one category, rejects unparseable or zero
     * values, computes the result and fills a new result dialog. The dialog is shown only on the
     * success paths. Failures either set an error on the offending field or open the warning
     * dialog, leaving this result dialog created but never shown.
     */
    public void openResultDialog(String resultCategory) {
        // A final copy of the category for use inside the method's branches.
        final String resultDataCategory = resultCategory;
        resultDialog = new Dialog(getContext());
        resultDialog.setContentView(R.layout.custom_dialog_for_water_parameters_result);
        Button resultCloseBtn = resultDialog.findViewById(R.id.calculated_result_close_btn);
        // The close button hides the result dialog, returning the user to the still-open input
        // dialog.
        resultCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResultDialog(false);
            }
        });
        TextView resultDialogTextCaption, resultDialogTextData;
        resultDialogTextCaption = resultDialog.findViewById(R.id.result_dialog_header_caption);
        resultDialogTextData = resultDialog.findViewById(R.id.result_dialog_header_data);
        // The ammonia branch requires only that all four fields parse. The upper limits were
        // already enforced while typing, and a TAN of 0 is allowed and yields 0 for both NH3 and
        // NH4.
        if(resultDataCategory.equals("ammonia")){
            String tanValue = ammoniaCalculationTan.getText().toString();
            String salinityValue = ammoniaCalculationSalinity.getText().toString();
            String temperatureValue = ammoniaCalculationTemperature.getText().toString();
            String phValue = ammoniaCalculationPh.getText().toString();
            if(isValidValue(tanValue) && isValidValue(salinityValue) && isValidValue(temperatureValue) && isValidValue(phValue)){
                // The dialog is shown before its texts are set; TextView updates on a showing
                // dialog appear immediately.
                showResultDialog(true);
                HashMap<String,String> ammoniaData = calculateAmmonia(tanValue,salinityValue,temperatureValue,phValue);
                String ammoniaCaption = getText(R.string.water_parameter_ammonia_result_caption).toString();
                resultDialogTextCaption.setText(ammoniaCaption);
                // Each part reads "label : value unit". The NH3 and NH4 parts are then joined with
                // a comma and two spaces into one line.
                String ammoniaData1 = getText(R.string.water_parameter_ammonia_nh3).toString()+" : "+ammoniaData.get("nh3")+" "+getText(R.string.water_ammonia_unit).toString();
                String ammoniaData2 = getText(R.string.water_parameter_ammonia_nh4).toString()+" : "+ammoniaData.get("nh4")+" "+getText(R.string.water_ammonia_unit).toString();
                String ammoniaData3 = ammoniaData1+",  "+ammoniaData2;
                resultDialogTextData.setText(ammoniaData3);

                resultDialog.findViewById(R.id.water_parameter_ammonia_result_container).setVisibility(View.VISIBLE);
                TextView resultTan = resultDialog.findViewById(R.id.water_parameter_ammonia_result_tan);
                // Echoes the inputs back in normalized form, e.g. "07" becomes "7" and "6.500"
                // becomes "6.5".
                resultTan.setText(removeLeadingZeroFromNumberString(tanValue));
                TextView resultSalinity = resultDialog.findViewById(R.id.water_parameter_ammonia_result_salinity);
                resultSalinity.setText(removeLeadingZeroFromNumberString(salinityValue));
                TextView resultTemperature = resultDialog.findViewById(R.id.water_parameter_ammonia_result_temperature);
                resultTemperature.setText(removeLeadingZeroFromNumberString(temperatureValue));
                TextView resultPh = resultDialog.findViewById(R.id.water_parameter_ammonia_result_ph);
                resultPh.setText(removeLeadingZeroFromNumberString(phValue));
            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        else if(resultDataCategory.equals("cnRatioTan")){
            // Water quantity and target ratio must be non-zero. The first zero value found gets
            // the error and focus, and no result is shown. A TAN of 0 passes and leads to the "no
            // molasses required" text.
            String waterQtyValue = cnRatioTanCalculationWaterQty.getText().toString();
            String cnRatioTanPerLiterValue = cnRatioTanCalculationTanPerLiter.getText().toString();
            String cnRatioExpectedValue = cnRatioTanCalculationExpectedCnRatio.getText().toString();
            if(isValidValue(waterQtyValue) && isValidValue(cnRatioTanPerLiterValue) && isValidValue(cnRatioExpectedValue)){
                if(getDoubleValueFromString(waterQtyValue)==0){
                    cnRatioTanCalculationWaterQty.requestFocus();
                    cnRatioTanCalculationWaterQty.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(getDoubleValueFromString(cnRatioExpectedValue)==0){
                    cnRatioTanCalculationExpectedCnRatio.requestFocus();
                    cnRatioTanCalculationExpectedCnRatio.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    // Only reached when both divisor-side inputs are non-zero.
                    showResultDialog(true);
                    HashMap<String,String> cnRatioTanData = calculateCnRatioTan(waterQtyValue, cnRatioTanPerLiterValue, cnRatioExpectedValue);
                    // A molasses or carbon value at or below zero shows the "no molasses required"
                    // text instead. The placeholder strings from the calculation's catch block
                    // also land here, because getDoubleValueFromString turns unparseable text into
                    // 0.
                    if(getDoubleValueFromString(cnRatioTanData.get("molasses"))<=0 || getDoubleValueFromString(cnRatioTanData.get("carbonSource"))<=0){
                        resultDialogTextCaption.setText("");
                        resultDialogTextData.setText(getText(R.string.no_molasses_required));
                    }
                    else{
                        String cnRatioTanData1 = getText(R.string.molasses).toString()+" : "+cnRatioTanData.get("molasses")+" "+getText(R.string.grams).toString();
                        String cnRatioTanData2 = getText(R.string.carbonSource).toString()+" : "+cnRatioTanData.get("carbonSource")+" "+getText(R.string.grams).toString();
                        // The line reads molasses amount, then the "or" string, then the carbon
                        // source amount, e.g. "... : 125 grams or ... : 30 grams".
                        String cnRatioTanData3 = cnRatioTanData1+" "+getText(R.string.or);
                        String cnRatioTanData4 = cnRatioTanData3+" "+cnRatioTanData2;
                        String cnRatioTanCaption = getText(R.string.water_parameter_cn_ratio_tan_result_caption).toString();
                        resultDialogTextCaption.setText(cnRatioTanCaption);
                        resultDialogTextData.setText(cnRatioTanData4);
                    }
                    resultDialog.findViewById(R.id.water_parameter_cn_ratio_tan_result_container).setVisibility(View.VISIBLE);
                    TextView resultWaterQty = resultDialog.findViewById(R.id.water_parameter_cn_ratio_tan_result_water_qty);
                    resultWaterQty.setText(removeLeadingZeroFromNumberString(waterQtyValue));
                    TextView resultCnRatioTanPerLiter = resultDialog.findViewById(R.id.water_parameter_cn_ratio_tan_result_tan_per_liter_water);
                    resultCnRatioTanPerLiter.setText(removeLeadingZeroFromNumberString(cnRatioTanPerLiterValue));
                    TextView resultCnRatioExpected = resultDialog.findViewById(R.id.water_parameter_cn_ratio_tan_result_expected_cn_ratio);
                    // The target ratio is shown as "N : 1", e.g. an input of 15 gives "15 : 1".
                    resultCnRatioExpected.setText(removeLeadingZeroFromNumberString(cnRatioExpectedValue)+" : 1");
                    TextView resultCarbonContent = resultDialog.findViewById(R.id.water_parameter_cn_ratio_tan_result_carbon_content);
                    // Re-reads the SeekBar so the echoed carbon percentage matches the one the
                    // calculation used; 24.0 is shown as "24".
                    carbonPercentInMolassesForCnRatioTan = (double)cnRatioTanSeekbar.getProgress();
                    resultCarbonContent.setText(getIntegerStringFromDouble(carbonPercentInMolassesForCnRatioTan));
                }
            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        else if(resultDataCategory.equals("cnRatioFeed")){
            // Feed weight, protein and target ratio are checked for zero in that order. Only the
            // first zero field gets the error and focus.
            String feedValue = cnRatioFeedCalculationFeedWeight.getText().toString();
            String proteinValue = cnRatioFeedCalculationProtein.getText().toString();
            String cnRatioExpected = cnRatioFeedCalculationExpectedCnRatio.getText().toString();
            if(isValidValue(feedValue) && isValidValue(proteinValue) && isValidValue(cnRatioExpected)){
                if(getDoubleValueFromString(feedValue)==0){
                    cnRatioFeedCalculationFeedWeight.requestFocus();
                    cnRatioFeedCalculationFeedWeight.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(getDoubleValueFromString(proteinValue)==0){
                    cnRatioFeedCalculationProtein.requestFocus();
                    cnRatioFeedCalculationProtein.setError(getText(R.string.value_cannot_be_zero));
                }
                else if(getDoubleValueFromString(cnRatioExpected)==0){
                    cnRatioFeedCalculationExpectedCnRatio.requestFocus();
                    cnRatioFeedCalculationExpectedCnRatio.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    showResultDialog(true);
                    HashMap<String,String> cnRatioFeedData = calculateCnRatioFeed(feedValue, proteinValue, cnRatioExpected);
                    // Same rule as the TAN branch: a result at or below zero, or a placeholder,
                    // switches to the "no molasses required" text. With the feed formula, a low
                    // target ratio makes the carbon value negative.
                    if(getDoubleValueFromString(cnRatioFeedData.get("molasses"))<=0 || getDoubleValueFromString(cnRatioFeedData.get("carbonSource"))<=0){
                        resultDialogTextCaption.setText("");
                        resultDialogTextData.setText(getText(R.string.no_molasses_required));
                    }
                    else{
                        String cnRatioFeedData1 = getText(R.string.molasses).toString()+" : "+cnRatioFeedData.get("molasses")+" "+getText(R.string.grams).toString();
                        String cnRatioFeedData2 = getText(R.string.carbonSource).toString()+" : "+cnRatioFeedData.get("carbonSource")+" "+getText(R.string.grams).toString();
                        String cnRatioFeedData3 = cnRatioFeedData1+" "+getText(R.string.or);
                        String cnRatioFeedData4 = cnRatioFeedData3+" "+cnRatioFeedData2;
                        String cnRatioFeedCaption = getText(R.string.water_parameter_cn_ratio_feed_result_caption).toString();
                        resultDialogTextCaption.setText(cnRatioFeedCaption);
                        resultDialogTextData.setText(cnRatioFeedData4);
                    }
                    resultDialog.findViewById(R.id.water_parameter_cn_ratio_feed_result_container).setVisibility(View.VISIBLE);
                    TextView resultFeedWeight = resultDialog.findViewById(R.id.water_parameter_cn_ratio_feed_result_feed_weight);
                    resultFeedWeight.setText(removeLeadingZeroFromNumberString(feedValue));
                    TextView resultProtein = resultDialog.findViewById(R.id.water_parameter_cn_ratio_feed_result_protein);
                    resultProtein.setText(removeLeadingZeroFromNumberString(proteinValue));
                    TextView resultCnRatioExpected = resultDialog.findViewById(R.id.water_parameter_cn_ratio_feed_result_expected_cn_ratio);
                    resultCnRatioExpected.setText(removeLeadingZeroFromNumberString(cnRatioExpected)+" : 1");
                    TextView resultCarbonContent = resultDialog.findViewById(R.id.water_parameter_cn_ratio_feed_result_carbon_content);
                    // The SeekBar is read again here, so the echoed percentage matches the one
                    // calculateCnRatioFeed used.
                    carbonPercentInMolassesForCnRatioFeed = (double)cnRatioFeedSeekbar.getProgress();
                    resultCarbonContent.setText(getIntegerStringFromDouble(carbonPercentInMolassesForCnRatioFeed));
                }
            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        else if(resultDataCategory.equals("biomass")){
            // Only a zero weight is rejected here. Zero or fractional fish counts are already
            // cleared by the fishNumber watcher, while a kilogram weight has no lower bound in its
            // watcher and can still arrive here as 0.
            String fishWeightValue = biomassCalculationFishWeight.getText().toString();
            String fishNumberValue = biomassCalculationFishNumber.getText().toString();
            if(isValidValue(fishWeightValue) && isValidValue(fishNumberValue)){
                if(getDoubleValueFromString(fishWeightValue)==0){
                    biomassCalculationFishWeight.requestFocus();
                    biomassCalculationFishWeight.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    showResultDialog(true);
                    String biomassData = calculateBiomass(fishWeightValue, fishNumberValue);
                    String biomassCaption = getText(R.string.water_parameter_biomass_result_caption).toString();
                    resultDialogTextCaption.setText(biomassCaption);
                    // The result is always labelled with the kilogram string, because
                    // calculateBiomass converts gram input to kilograms.
                    String biomassData1 = biomassData+" "+getText(R.string.water_parameter_biomass_fish_weight_kilogram).toString();
                    resultDialogTextData.setText(biomassData1);
                    resultDialog.findViewById(R.id.water_parameter_biomass_result_container).setVisibility(View.VISIBLE);
                    TextView biomassInputFishWeight = resultDialog.findViewById(R.id.water_parameter_biomass_result_fish_weight);
                    biomassInputFishWeight.setText(removeLeadingZeroFromNumberString(fishWeightValue));
                    TextView biomassInputFishNumber = resultDialog.findViewById(R.id.water_parameter_biomass_result_fish_number);
                    biomassInputFishNumber.setText(removeLeadingZeroFromNumberString(fishNumberValue));
                    TextView fishWeightGrams = resultDialog.findViewById(R.id.water_parameter_biomass_result_fish_weight_gram);
                    TextView fishWeightKilograms = resultDialog.findViewById(R.id.water_parameter_biomass_result_fish_weight_kilogram);
                    // The same contains() tests as showSelectedFishWeightUnit, so the unit suffix
                    // on the echoed weight matches the unit used in the calculation.
                    if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_gram))){
                        fishWeightGrams.setVisibility(View.VISIBLE);
                        fishWeightKilograms.setVisibility(View.GONE);
                    }
                    else if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_kilogram))){
                        fishWeightGrams.setVisibility(View.GONE);
                        fishWeightKilograms.setVisibility(View.VISIBLE);
                    }
                }

            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        else if(resultDataCategory.equals("rawSalt")){
            // Raw salt needs current salinity strictly below required salinity. Equal or higher
            // values put an error on the required-salinity field and show no result.
            String waterQuantityValue = rawSaltCalculationWaterQuantity.getText().toString();
            String currentSalinityValue = rawSaltCalculationCurrentSalinity.getText().toString();
            String requiredSalinityValue = rawSaltCalculationRequiredSalinity.getText().toString();
            if(isValidValue(waterQuantityValue) && isValidValue(currentSalinityValue) && isValidValue(requiredSalinityValue)){
                if(getDoubleValueFromString(currentSalinityValue)<getDoubleValueFromString(requiredSalinityValue)){
                    showResultDialog(true);
                    String rawSaltData = calculateRawSalt(waterQuantityValue, currentSalinityValue, requiredSalinityValue);
                    String rawSaltCaption = getText(R.string.water_parameter_raw_salt_result_caption).toString();
                    resultDialogTextCaption.setText(rawSaltCaption);
                    // The amount is labelled with the raw-salt kilogram string.
                    String rawSaltData1 = rawSaltData+" "+getText(R.string.water_parameter_raw_salt_quantity_kilogram).toString();
                    resultDialogTextData.setText(rawSaltData1);
                    resultDialog.findViewById(R.id.water_parameter_raw_salt_result_container).setVisibility(View.VISIBLE);
                    TextView resultWaterQuantity = resultDialog.findViewById(R.id.water_parameter_raw_salt_result_water_quantity);
                    resultWaterQuantity.setText(removeLeadingZeroFromNumberString(waterQuantityValue));
                    TextView resultCurrentSalinity = resultDialog.findViewById(R.id.water_parameter_raw_salt_result_current_salinity);
                    resultCurrentSalinity.setText(removeLeadingZeroFromNumberString(currentSalinityValue));
                    TextView resultRequiredSalinity = resultDialog.findViewById(R.id.water_parameter_raw_salt_result_required_salinity);
                    resultRequiredSalinity.setText(removeLeadingZeroFromNumberString(requiredSalinityValue));
                }
                else{
                    rawSaltCalculationRequiredSalinity.requestFocus();
                    rawSaltCalculationRequiredSalinity.setError(getText(R.string.water_parameter_raw_salt_required_salinity_warning_msg));
                }
            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        else if(resultDataCategory.equals("fco")){
            // The probiotic rate is taken from the SeekBar here, not typed. A progress of 10
            // becomes the string "10.0" and is parsed back to a double in calculateFco.
            String waterQuantityValue = fcoCalculationWaterQuantity.getText().toString();
            probioticAmountInOneThousandLiterWater = (double)fcoProbioticSeekbar.getProgress();
            String probioticAmountInOneThousandLiterWaterValue = Double.toString(probioticAmountInOneThousandLiterWater);
            if(isValidValue(waterQuantityValue)){
                // A zero water quantity sets the error without requesting focus, since this
                // calculator has only one field.
                if(getDoubleValueFromString(waterQuantityValue)==0){
                    fcoCalculationWaterQuantity.setError(getText(R.string.value_cannot_be_zero));
                }
                else{
                    showResultDialog(true);
                    HashMap<String,String> fcoData = calculateFco(waterQuantityValue,probioticAmountInOneThousandLiterWaterValue);
                    (resultDialog.findViewById(R.id.water_parameter_fco_result_container)).setVisibility(View.VISIBLE);
                    // The caption is emptied, and the data line shows a fixed header string above
                    // the result container.
                    String fcoCaption = "";
                    resultDialogTextCaption.setText(fcoCaption);
                    String fcoData1 = getText(R.string.water_parameter_fco_calculation_result_header).toString();
                    resultDialogTextData.setText(fcoData1);
                    TextView resultWaterQuantity = resultDialog.findViewById(R.id.water_parameter_fco_result_water_quantity);
                    TextView resultProbioticAmount = resultDialog.findViewById(R.id.water_parameter_fco_result_probiotic_amount);
                    TextView resultMolassesAmount = resultDialog.findViewById(R.id.water_parameter_fco_result_molasses_amount);
                    TextView resultRawSaltAmount = resultDialog.findViewById(R.id.water_parameter_fco_result_raw_salt_amount);
                    resultWaterQuantity.setText(removeLeadingZeroFromNumberString(waterQuantityValue));
                    // The three values come from calculateFco's map, already rounded to at most
                    // two decimals.
                    resultProbioticAmount.setText(fcoData.get("probioticAmount"));
                    resultMolassesAmount.setText(fcoData.get("molassesAmount"));
                    resultRawSaltAmount.setText(fcoData.get("rawSaltAmount"));
                }
            }
            else{
                showWarningAndErrorDialog(getString(R.string.water_qty_calculation_error_msg));
            }
        }
        // Runs for every outcome, including those where the dialog was never shown. Any exception
        // is caught and only logged.
        try {
            resultDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }catch (Exception e){
            System.out.println("Can not set layout of result dialog.");
        }
    }

    /**
     * Cuts at the decimal point instead of rounding, e.g. 24.0 gives "24" and 37.9 gives "37".
     * Input with no dot is returned as Double.toString produced it.
     */
    public String getIntegerStringFromDouble(Double value){
        String valueStr = Double.toString(value);
        int splitIndex = valueStr.indexOf(".");
        if(splitIndex>=0){
            valueStr = valueStr.substring(0,valueStr.indexOf("."));
        }
        return valueStr;
    }

    /**
     * Salt rises linearly with the salinity gap and the water volume. For example, required 10,
     * current 5 and water 2000 gives (10-5)*2000/1000 = 10.0, formatted as "10". The caller
     * guarantees current is below required, so the result is positive for positive water quantity.
     */
    public String calculateRawSalt(String waterQuantityValue, String currentSalinityValue, String requiredSalinityValue){
        String rawSaltAmount;
        Double waterQuantity = getDoubleValueFromString(waterQuantityValue);
        Double currentSalinity = getDoubleValueFromString(currentSalinityValue);
        Double requiredSalinity = getDoubleValueFromString(requiredSalinityValue);
        Double rawSalt = (requiredSalinity-currentSalinity)*waterQuantity/1000;
        rawSaltAmount = Double.toString(rawSalt);
        rawSaltAmount = getTwoDecimalValuedText(rawSaltAmount);
        return rawSaltAmount;
    }

    /**
     * Scales a per-thousand-litre probiotic rate to the water quantity. Molasses is ten times the
     * probiotic amount, and raw salt is a fixed 5 per thousand litres. For example, water 2000 and
     * rate 10 give probiotic 20, molasses 200 and salt 10. Any exception leaves the map empty, and
     * the caller then receives null for each key.
     */
    public HashMap<String,String> calculateFco(String waterQuantityValue, String probioticAmountInOneThousandLiterValue){
        HashMap<String,String> fcoData = new HashMap<String,String>();
        try {
            Double waterQuantity = getDoubleValueFromString(waterQuantityValue);
            Double probioticAmountInOneThousandLiter = getDoubleValueFromString(probioticAmountInOneThousandLiterValue);

            // The per-thousand rate becomes a total by multiplying by the water quantity and
            // dividing by 1000.
            Double probioticAmount = waterQuantity*probioticAmountInOneThousandLiter/1000;
            Double molassesAmount = probioticAmount*10;
            Double rawSaltAmount = waterQuantity*5/1000;

            // Each amount goes through Double.toString and then getTwoDecimalValuedText, so 20.0
            // is stored as "20".
            String probioticAmountStr = Double.toString(probioticAmount);
            probioticAmountStr = getTwoDecimalValuedText(probioticAmountStr);

            String molassesAmountStr = Double.toString(molassesAmount);
            molassesAmountStr = getTwoDecimalValuedText(molassesAmountStr);

            String rawSaltAmountStr = Double.toString(rawSaltAmount);
            rawSaltAmountStr = getTwoDecimalValuedText(rawSaltAmountStr);

            fcoData.put("probioticAmount", probioticAmountStr);
            fcoData.put("molassesAmount", molassesAmountStr);
            fcoData.put("rawSaltAmount", rawSaltAmountStr);
        }catch (Exception e){
            System.out.println("Error occurred while calculation FCO");
        }
        return fcoData;
    }

    /**
     * Returns biomass in kilograms, formatted to at most two decimals. If the stored unit label
     * matches neither unit string, it returns the initial empty string.
     */
    public String calculateBiomass(String fishWeightValue,String fishNumberValue){
        String fishBiomass = "";
        Double tenFishWeight = getDoubleValueFromString(fishWeightValue);
        Double fishNumber = getDoubleValueFromString(fishNumberValue);
        Double biomassVal;
        // the weight input is the weight of ten fish
        if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_gram))){
            // Grams example: ten fish weigh 500, so one fish is 50 g, or 0.05 kg; times 1000 fish
            // gives 50.0, formatted as "50".
            biomassVal = (tenFishWeight/10)/1000*fishNumber;
            fishBiomass = Double.toString(biomassVal);
            fishBiomass = getTwoDecimalValuedText(fishBiomass);
        }
        else if(selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_kilogram))){
            // Kilogram example: ten fish weigh 0.5 kg, so one fish is 0.05 kg; times 1000 fish
            // also gives "50".
            biomassVal = (tenFishWeight/10)*fishNumber;
            fishBiomass = Double.toString(biomassVal);
            fishBiomass = getTwoDecimalValuedText(fishBiomass);
        }
        return fishBiomass;
    }

    /**
     * Splits total ammonia nitrogen into NH3 and NH4 using a pKa that depends on temperature and
     * on a salinity-derived term. Results are kept to four decimals. Any exception puts the
     * placeholder string under both keys, so the caller always gets both "nh3" and "nh4".
     */
    public HashMap<String,String> calculateAmmonia(String tanValue, String salinityValue, String temperatureValue, String phValue){
        HashMap<String,String> ammoniaData;
        String nh3Amount;
        String nh4Amount;

        try {
            ammoniaData = new HashMap<String, String>();
            Double tan = getDoubleValueFromString(tanValue);
            Double salinity = getDoubleValueFromString(salinityValue);
            Double temperature = getDoubleValueFromString(temperatureValue);
            Double ph = getDoubleValueFromString(phValue);

            // With salinity 0 this term is 0, so the salinity part of the pKa below drops out and
            // only the temperature terms remain.
            Double osmoticPressure = (19.973*salinity)/(1000-(1.2005109*salinity));
            // pKa of ammonium, corrected for temperature and salinity
            Double dissociationConst = 2729.92/(temperature+273.1) + .0901821 + (.1552-(.0003142*temperature))*(osmoticPressure);
            // With a numerator of 1.0, the fraction below is 1/(1+10^(pKa-pH)). When pH equals the
            // pKa the fraction is exactly 0.5, and each unit of pH above the pKa pushes it further
            // toward 1.
            Double dissociationConstPositive = 1.0;
            // fraction of total ammonia present as un-ionized NH3
            Double dissociationConstTotal = dissociationConstPositive/(dissociationConstPositive+Math.pow(10,(dissociationConst-ph)));
            // Example: salinity 0, temperature 25 and pH 8 give a pKa of about 9.248, so the
            // fraction is 1/(1+10^1.248), about 0.0535. A TAN of 1 then splits into about 0.0535
            // NH3 and 0.9465 NH4.
            Double nh3 = dissociationConstTotal*tan;
            // NH4 is the remainder, so the two parts always add back to the TAN value before
            // rounding.
            Double nh4 = tan-nh3;
            nh3Amount = Double.toString(nh3);
            // Four decimals keep small NH3 values visible, e.g. 0.05348 is shown as "0.0535".
            nh3Amount = getFourDecimalValuedText(nh3Amount);
            nh4Amount = Double.toString(nh4);
            nh4Amount = getFourDecimalValuedText(nh4Amount);
            ammoniaData.put("nh3",nh3Amount);
            ammoniaData.put("nh4",nh4Amount);
        } catch (Exception e) {
            ammoniaData = new HashMap<String, String>();
            ammoniaData.put("nh3", getText(R.string.default_result_body_item_placeholder).toString());
            ammoniaData.put("nh4", getText(R.string.default_result_body_item_placeholder).toString());
            System.out.println("Error occured while calculating ammonia in water parameters tab.");
        }
        return ammoniaData;
    }

    /**
     * Computes the carbon source needed to bring dissolved TAN up to a target C:N ratio, and the
     * molasses that holds that carbon. Example: water 1000, TAN 2 per litre, ratio 15 and 24
     * percent carbon give total TAN 2, carbon 30 and molasses 100*30/24 = 125, returned as "30"
     * and "125". This method reads cnRatioTanSeekbar, so a TAN input dialog must have been opened
     * first.
     */
    public HashMap<String,String> calculateCnRatioTan(String waterQuantityValue, String tanValueLiter, String expectedCnRatio){
        HashMap<String,String> cnRatioTanData;
        String carbonSourceInGram;
        String molasses;

        try {
            cnRatioTanData = new HashMap<String, String>();

            Double waterQuantity = getDoubleValueFromString(waterQuantityValue);
            Double tanValue = getDoubleValueFromString(tanValueLiter);
            Double targetCnRatio = getDoubleValueFromString(expectedCnRatio);

            // The per-litre TAN is divided by 1000 before being multiplied by the water quantity.
            tanValue = tanValue/1000.0;
            // The SeekBar value also updates the shared field, which openResultDialog reads again
            // when it echoes the percentage.
            carbonPercentInMolassesForCnRatioTan = (double)cnRatioTanSeekbar.getProgress();
            Double carbonPercentInMolassesForCnRatio = carbonPercentInMolassesForCnRatioTan;

            Double tanValueInWaterTotal = waterQuantity*tanValue;
            Double carbonSourceInGramCalculated = tanValueInWaterTotal*targetCnRatio;
            // Molasses is the carbon amount divided by the carbon fraction of molasses; for
            // example, 30 of carbon at 24 percent needs 125 of molasses.
            Double molassesInGramCalculated = (100*carbonSourceInGramCalculated) / carbonPercentInMolassesForCnRatio;

            // Both values are rounded up to whole numbers, e.g. 124.2 becomes "125".
            carbonSourceInGram = getIntegerValueFromRoundedDecimalText(Double.toString(carbonSourceInGramCalculated));
            molasses = getIntegerValueFromRoundedDecimalText(Double.toString(molassesInGramCalculated));

            cnRatioTanData.put("carbonSource",carbonSourceInGram);
            cnRatioTanData.put("molasses",molasses);

        } catch (Exception e) {
            cnRatioTanData = new HashMap<String, String>();
            cnRatioTanData.put("carbonSource", getText(R.string.default_result_body_item_placeholder).toString());
            cnRatioTanData.put("molasses", getText(R.string.default_result_body_item_placeholder).toString());
            System.out.println("Error occured while calculating cn ratio tan in water parameters tab.");
        }
        return cnRatioTanData;
    }

    /**
     * Computes carbon source and molasses for a target C:N ratio from the feed weight and its
     * protein percentage. The nitrogen term is weighted by the target ratio, and the fixed
     * feed-carbon term is subtracted. Example: feed 1000, protein 30, ratio 15 and 24 percent
     * carbon give 15*30.24 - 315 = 138.6, so carbon is "139" and molasses 13860/24 = 577.5, or
     * "578".
     */
    public HashMap<String,String> calculateCnRatioFeed(String feedWeight, String feedProtein, String expectedCnRatio){
        HashMap<String,String> cnRatioFeedData;
        String carbonSourceInGram;
        String molasses;
        try {
            cnRatioFeedData = new HashMap<String, String>();

            Double feedWeightInTank = getDoubleValueFromString(feedWeight);
            Double feedProteinValue = getDoubleValueFromString(feedProtein);
            Double targetCnRatio = getDoubleValueFromString(expectedCnRatio);

            // The protein percentage becomes a fraction, e.g. 30 becomes 0.30.
            feedProteinValue = feedProteinValue/100.0;
            carbonPercentInMolassesForCnRatioFeed = (double)cnRatioFeedSeekbar.getProgress();
            Double carbonPercentInMolassesForCnRatio = carbonPercentInMolassesForCnRatioFeed;

            // For feed 1000 this gives 1000*0.9*0.7*0.5 = 315. It is the term subtracted in the
            // carbon formula below.
            Double nitrogenOfTotalFeed = feedWeightInTank*.90*.70*.50;
            // For feed 1000 and protein 0.30 this gives 189/6.25 = 30.24.
            Double nitrogenFedByProtein = feedWeightInTank*.90*.70*feedProteinValue/6.25;

            // The result can be negative when the target ratio is low. The caller then shows the
            // "no molasses required" text, because the rounded value is at or below zero.
            Double carbonSourceInGramCalculated = targetCnRatio*nitrogenFedByProtein - nitrogenOfTotalFeed;
            Double molassesInGramCalculated = (100*carbonSourceInGramCalculated) / carbonPercentInMolassesForCnRatio;

            // Rounding up keeps a small negative value such as -0.4 at "0", which still counts as
            // at or below zero.
            carbonSourceInGram = getIntegerValueFromRoundedDecimalText(Double.toString(carbonSourceInGramCalculated));
            molasses = getIntegerValueFromRoundedDecimalText(Double.toString(molassesInGramCalculated));

            cnRatioFeedData.put("carbonSource",carbonSourceInGram);
            cnRatioFeedData.put("molasses",molasses);

        }catch (Exception e) {
            cnRatioFeedData = new HashMap<String, String>();
            cnRatioFeedData.put("carbonSource", getText(R.string.default_result_body_item_placeholder).toString());
            cnRatioFeedData.put("molasses", getText(R.string.default_result_body_item_placeholder).toString());
            System.out.println("Error occured while calculating cn ratio feed in water parameters tab.");
        }
        return cnRatioFeedData;
    }

    /**
     * true shows the current result dialog and false dismisses it. The dialog object is kept.
     */
    public void showResultDialog(Boolean choice){
        // choice is unboxed here, so it must not be null.
        if(choice){
            resultDialog.show();
        }
        else{
            resultDialog.dismiss();
        }
    }

    /**
     * Sets a numeric keyboard for each field of the category; the fish count is the only field
     * without the decimal flag. setRawInputType changes only the keyboard shown, not the key
     * listener, so the watchers and the isValidValue checks still parse everything the field
     * holds.
     */
    public void setKeyboardTypeForEditTextInput(String category){
        if(category.equals("ammonia")){
            ammoniaCalculationTan.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ammoniaCalculationSalinity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ammoniaCalculationTemperature.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            ammoniaCalculationPh.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        else if(category.equals("cnRatioTan")){
            cnRatioTanCalculationWaterQty.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            cnRatioTanCalculationTanPerLiter.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            cnRatioTanCalculationExpectedCnRatio.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        else if(category.equals("cnRatioFeed")){
            cnRatioFeedCalculationFeedWeight.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            cnRatioFeedCalculationProtein.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            cnRatioFeedCalculationExpectedCnRatio.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        else if(category.equals("biomass")){
            biomassCalculationFishWeight.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The fish count gets a whole-number keyboard. Its watcher still rejects values below
            // 1.
            biomassCalculationFishNumber.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else if(category.equals("rawSalt")){
            rawSaltCalculationWaterQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            rawSaltCalculationCurrentSalinity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            rawSaltCalculationRequiredSalinity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        else if(category.equals("fco")){
            fcoCalculationWaterQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, including surrounding whitespace, exponent
     * forms such as "1e3", "NaN" and "Infinity". Null and empty text return false.
     */
    public boolean isValidValue(String value) {
        if (value == null) {
            return false;
        }
        try {
            Double.parseDouble(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 when the text does not parse. Callers therefore run isValidValue first, so that a
     * comparison with 0 means the user really typed zero.
     */
    public double getDoubleValueFromString(String value) {
        double result = 0;
        try {
            result = Double.parseDouble(value);
        } catch (Exception e) {
            System.out.println("Error occurred");
        }
        return result;
    }

    /**
     * Keeps at most two decimals and drops trailing zeros, e.g. 3.14159 gives "3.14" and 10.0
     * gives "10". The '#' pattern does not cap integer digits, so 12345.6 stays "12345.6".
     * DecimalFormat rounds half-even and uses the default locale's decimal separator. Text that
     * does not parse throws NumberFormatException to the caller.
     */
    public String getTwoDecimalValuedText(String value) {
        DecimalFormat twoDec = new DecimalFormat("##.##");
        return twoDec.format(Double.parseDouble(value));
    }

    /**
     * Same rules with four decimals, e.g. 0.053481 gives "0.0535".
     */
    public String getFourDecimalValuedText(String value) {
        DecimalFormat fourDec = new DecimalFormat("##.####");
        return fourDec.format(Double.parseDouble(value));
    }

    /**
     * Rounds up and then truncates to int, e.g. 124.2 gives "125", 125.0 stays "125", and -3.5
     * gives "-3".
     */
    public String getIntegerValueFromRoundedDecimalText(String value) {
        return Integer.toString((int)Math.ceil(Double.parseDouble(value)));
    }

    /**
     * Creates a new dialog on each call; the continue button dismisses it.
     */
    public void showWarningAndErrorDialog(String message) {
        // A final local lets the continue button's listener dismiss this particular dialog.
        final Dialog warningAndErrorDialog;
        warningAndErrorDialog = new Dialog(getContext());
        warningAndErrorDialog.setContentView(R.layout.custom_dialog_for_warning_and_error);
        TextView msg = warningAndErrorDialog.findViewById(R.id.warning_and_error_dialog_msg);
        msg.setText(message);


        Button warningAndErrorDialogClose = warningAndErrorDialog.findViewById(R.id.warning_and_error_dialog_continue_btn);
        warningAndErrorDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningAndErrorDialog.dismiss();
            }
        });
        warningAndErrorDialog.show();

        // The width is widened after show(), matching the other two dialogs.
        warningAndErrorDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Attaches a watcher that enforces a per-name range after each edit. A parseable value outside
     * the range empties the field and shows that name's warning; a value inside the range clears
     * any error. Unparseable or empty text changes nothing, so an earlier error stays. Emptying
     * the field calls afterTextChanged again with empty text, which fails isValidValue and ends
     * there, so there is no loop.
     */
    public void showErrorOnInvalidInput(String refName, EditText refLayout) {
        final String inputName = refName;
        final EditText inputField = refLayout;
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Upper limits by name: TAN 8 for both calculators, salinity 100, temperature 50, pH
            // 14, water quantities 1,000,000, both C:N ratios 50, protein 50, feed weight 100,000
            // and fish count 100,000. The fish count must also be at least 1. Fish weight in grams
            // must be between 1 and 100,000, and in kilograms at most 100.
            @Override
            public void afterTextChanged(Editable s) {
                if (inputName.equals("ammoniaTan")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            // For example, typing "9" gives a value above 8, so the field empties
                            // and the TAN warning appears; "7.5" clears any error.
                            if (Double.parseDouble(inputValue) > 8) {
                                // The field is emptied before the error is set, so the error
                                // message stays on the now-empty field.
                                inputField.setText("");
                                inputField.setError(getText(R.string.ammonia_tan_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("ammoniaSalinity")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 100) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.salinity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("ammoniaTemperature")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 50) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.temperature_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("ammoniaPh")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 14) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.ph_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("rawSaltWaterQuantity")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 1000000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.water_quantity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("rawSaltCurrentSalinity")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 100) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.salinity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("rawSaltRequiredSalinity")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 100) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.salinity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("fcoWaterQuantity")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 1000000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.water_quantity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioWater")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 1000000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.water_quantity_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioTan")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 8) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.ammonia_tan_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioCarbonRatio")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 50) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.cn_ratio_carbon_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioFeedWeight")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 100000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.fish_feed_weight_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioFeedProtein")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 50) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.feed_protein_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("cnRatioFeedCarbonRatio")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 50) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.cn_ratio_carbon_range_warning_msg));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                } else if (inputName.equals("fishWeight")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        // The limits follow the unit checked while the user types. Switching units
                        // clears the field, so a value accepted under one unit is never kept under
                        // the other.
                        if (selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_gram))) {
                            try {
                                if (Double.parseDouble(inputValue) > 100000) {
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.ten_fish_weight_grams_warning_msg));
                                } else if (Double.parseDouble(inputValue) < 1) {
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.value_cannot_be_zero));
                                } else {
                                    inputField.setError(null);
                                }
                            } catch (Exception e) {
                                System.out.println("Error occurred : " + e);
                            }
                        } else if (selectedFishWeightUnitOfBiomass.contains(getString(R.string.water_parameter_biomass_fish_weight_kilogram))) {
                            try {
                                // The kilogram branch has only an upper limit, so 0 survives here
                                // and is caught by the zero check in openResultDialog.
                                if (Double.parseDouble(inputValue) > 100) {
                                    inputField.setText("");
                                    inputField.setError(getText(R.string.ten_fish_weight_kg_warning_msg));
                                } else {
                                    inputField.setError(null);
                                }
                            } catch (Exception e) {
                                System.out.println("Error occurred : " + e);
                            }
                        }
                    }
                } else if (inputName.equals("fishNumber")) {
                    String inputValue = inputField.getText().toString();
                    if (isValidValue(inputValue)) {
                        try {
                            if (Double.parseDouble(inputValue) > 100000) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.total_fish_number_in_tank_warning_msg));
                            } else if (Double.parseDouble(inputValue) < 1) {
                                inputField.setText("");
                                inputField.setError(getText(R.string.value_cannot_be_zero));
                            } else {
                                inputField.setError(null);
                            }
                        } catch (Exception e) {
                            System.out.println("Error occurred : " + e);
                        }
                    }
                }
            }

        });
    }

    /**
     * Normalizes typed numbers for display. Text with a dot is reparsed and shown with at most two
     * decimals, e.g. "05.50" gives "5.5". Text without a dot goes through Integer.parseInt, e.g.
     * "007" gives "7". If parsing fails, as with "1e3" or a count beyond int range, the text is
     * returned unchanged.
     */
    public String removeLeadingZeroFromNumberString(String value) {
        if (value.contains(".")) {
            try {
                // The Double.toString round trip feeds getTwoDecimalValuedText a canonical number,
                // e.g. "3.14159" ends up as "3.14".
                String tempValue = Double.toString(Double.parseDouble(value));
                tempValue = getTwoDecimalValuedText(tempValue);
                value = tempValue;
            } catch (Exception e) {
                System.out.println("Exception occurred");
            }
        } else {
            try {
                // Integer.parseInt drops leading zeros; the result replaces value only when
                // parsing succeeds.
                String tempValue = Integer.toString(Integer.parseInt(value));
                value = tempValue;
            } catch (Exception e) {
                System.out.println("Exception occurred");
            }
        }
        return value;
    }
}
