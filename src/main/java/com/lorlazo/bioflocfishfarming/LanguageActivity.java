/*
 * Lets the user switch the app language between English and Bangla. onCreate sets full-screen
 * mode, loads the layout, and sets up the toolbar. It then checks the radio button that matches
 * the current locale and wires the set button. Pressing that button maps the checked button's
 * label to a locale, updates the resources, and replaces this screen with a new MainActivity.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

public class LanguageActivity extends Activity {

    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button langSetBtn;
    private RadioButton englishRadioBtn;
    private RadioButton banglaRadioBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags are set before setContentView, so the layout is shown full screen from the
        // start.
        makeFullScreen();

        setContentView(R.layout.language_view);

        //Toolbar
        initializeBackButtonFuncitionality();
        setToolbarTitle();

        // Runs after setContentView, because it looks up the radio buttons in the loaded layout.
        checkRadioBtnByAppLocale();

        addListenerOnButton();


    }

    public void checkRadioBtnByAppLocale() {

        englishRadioBtn = findViewById(R.id.english_radio_btn);
        banglaRadioBtn = findViewById(R.id.bangla_radio_btn);

        // Any locale string containing "bn", such as "bn_BD", checks the Bangla button; every
        // other locale checks English.
        if (getAppLocale().contains("bn")) {
            banglaRadioBtn.setChecked(true);
        } else {
            englishRadioBtn.setChecked(true);
        }

    }

    //Add a event listener for button
    public void addListenerOnButton() {

        radioGroup = findViewById(R.id.lang_radio_group);
        langSetBtn = findViewById(R.id.lang_set_btn);

        langSetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // get selected radio button from radiogroup
                    int selectedId = radioGroup.getCheckedRadioButtonId();

                    // find the radiobutton by returned id
                    radioButton = findViewById(selectedId);

                    // If nothing is checked, the id is -1, findViewById returns null, and this
                    // line throws; the catch below then shows the prompt toast.
                    String checkedRadioBtn = radioButton.getText().toString();

                    // The choice is made by the button's visible label, so renaming the label text
                    // changes which branch matches; a label matching neither leaves the locale
                    // unchanged.
                    if (checkedRadioBtn.contains("English"))
                        setAppLocale(new Locale("en"));
                    else if (checkedRadioBtn.contains("বাংলা"))
                        setAppLocale(new Locale("bn"));

                } catch (Exception e) {
                    Toast.makeText(LanguageActivity.this, "Please select a language", Toast.LENGTH_SHORT).show();
                }
            }//end of onClick(View...)

        });
    }

    public void makeFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }//end of makeFullScreen()

    public void initializeBackButtonFuncitionality() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }////end of initializeBackButtonFuncitionality()

    public void setToolbarTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        final String title = "Language";
        toolbar.setTitle(title);
    }//end of setToolbarTitle()

    public String getAppLocale() {

        // Takes the first locale of the current resource configuration and returns its string
        // form, for example "en_US".
        String appLocale = ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).toString();

        return appLocale;
    }

    private void setAppLocale(Locale locale) {

        // Sets the JVM default locale as well as the resources, so locale-dependent formatting
        // follows the new choice.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        Resources resources = getResources();
        // Only the locale is set on the new Configuration before it is applied to this app's
        // resources.
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        Intent currentIntent = new Intent(LanguageActivity.this, MainActivity.class);
        // Finishes this screen before starting MainActivity, so the back button does not return to
        // the language picker.
        this.finish();
        startActivity(currentIntent);
    }

}
