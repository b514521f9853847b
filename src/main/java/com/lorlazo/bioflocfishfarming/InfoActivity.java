package com.lorlazo.bioflocfishfarming;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * Short text about the app, opened from the drawer's info button; laid out like CreditsActivity.
 */
public class InfoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.info_view);
        initializeBackButtonFuncitionality();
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
        Toolbar toolbarObj = findViewById(R.id.toolbar);
        toolbarObj.setTitle(R.string.nav_drawer_item_info);
    }
}
