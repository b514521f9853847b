/*
 * Shows the credits screen full screen, with a toolbar whose navigation button acts as Back.
 * onCreate sets the window flag, inflates the layout, then wires the toolbar, and onResume sets
 * the title again each time the screen returns.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

public class CreditsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        // Must run before the toolbar lookups below, which find the toolbar inside this layout.
        setContentView(R.layout.credits_view);
        initializeBackButtonFuncitionality();
        setToolbarTitle();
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
                // Same action as the system Back key; by default it finishes this activity.
                onBackPressed();
            }
        });
    }

    //-----Function for setting title of the effected toolbar-----/
    public void setToolbarTitle(){
        Toolbar toolbarObj = findViewById(R.id.toolbar);
        toolbarObj.setTitle(R.string.nav_drawer_item_credits);
    }
}
