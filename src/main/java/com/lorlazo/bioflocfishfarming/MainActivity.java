package com.lorlazo.bioflocfishfarming;

import android.os.Bundle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Main screen: the toolbar and the primary tabs, with the drawer menu on the left. The drawer and
 * the basic info links start this activity again with the int extras PrimaryTabNo and
 * SecondaryTabNo, which the tab fragments read through getParticularTabs().
 */
public class MainActivity extends AppCompatActivity {

    private String[] particularTabs = {"0", "0"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which may already recreate the tab fragments.
        particularTabs = new String[]{
                Integer.toString(getIntent().getIntExtra("PrimaryTabNo", 0)),
                Integer.toString(getIntent().getIntExtra("SecondaryTabNo", 0))};
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);

        //-----The toolbar's navigation button opens the drawer-----/
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, PrimaryTabsFragment.newInstance(particularTabs[0]))
                    .replace(R.id.left_drawer_container, new LeftDrawerMenusActivity())
                    .commit();
        }
    }

    public String[] getParticularTabs() {
        return particularTabs;
    }
}
