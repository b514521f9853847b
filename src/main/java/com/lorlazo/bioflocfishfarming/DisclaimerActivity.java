/*
 * Shows the disclaimer screen full screen, with a toolbar and two buttons that each open a fixed
 * web address in whatever app handles ACTION_VIEW. onCreate sets the window flag, inflates the
 * layout, wires the toolbar back action and title, then the button listeners; onResume sets the
 * title again.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

public class DisclaimerActivity extends Activity {

    /**
     * Filled from disclaimer_view in onCreate, so they are null until setContentView has run.
     */
    Button fullDisclaimerBtn, privacyPolicyBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.disclaimer_view);
        initializeBackButtonFuncitionality();
        setToolbarTitle();

        //-----Initializing full disclaimer button-----/
        fullDisclaimerBtn = findViewById(R.id.full_disclaimer_btn);

        //-----Initializing privacy policy button-----/
        privacyPolicyBtn = findViewById(R.id.privacy_policy_btn);

        // Each tap builds a new VIEW intent; startActivity throws ActivityNotFoundException if no
        // installed app can open the link, and nothing here catches it.
        fullDisclaimerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://publisher.example/disclaimer");
                Intent disclaimerActivityIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(disclaimerActivityIntent);
            }
        });

        privacyPolicyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the disclaimer button, with the privacy policy address.
                Uri uri = Uri.parse("https://publisher.example/privacy");
                Intent disclaimerActivityIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(disclaimerActivityIntent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle();
    }

    //-----Function for making the activity full screen-----/
    public void makeFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void initializeBackButtonFuncitionality(){
        Toolbar toolbarObj = findViewById(R.id.toolbar);
        toolbarObj.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //-----Function for setting title of the effected toolbar-----/
    public void setToolbarTitle(){
        // Looks the toolbar up on every call instead of keeping it in a field, so the layout must
        // already be set.
        Toolbar toolbarObj = findViewById(R.id.toolbar);
        toolbarObj.setTitle(R.string.nav_drawer_item_disclaimer);
    }
}
