package com.lorlazo.bioflocfishfarming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/*
This class represents the Water Tabs Page.
*/

public class WaterTabsFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    /**
     * Index of the tab to show first, held as text. "0" opens the first tab when no parameters
     * were passed.
     */
    private String secondaryTabToOpen = "0";
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        //Get tab parameters.
        String[] tabParams;
        // The host must be MainActivity, or this cast fails. Element 0 equal to "1" marks element
        // 1 as the tab index to open.
        tabParams = ((MainActivity) getActivity()).getParticularTabs();

        /*
        If tab parameters are sent, get the secondary tab to open.
        */
        if (tabParams[0].equals("1")) {
            secondaryTabToOpen = tabParams[1];
        }

        view = inflater.inflate(R.layout.water_tabs_fragment, container, false);
        viewPager = view.findViewById(R.id.waterViewPager);
        tabLayout = view.findViewById(R.id.waterTabLayout);
        // Pages use the child fragment manager because they live inside this fragment.
        adapter = new TabAdapter(getChildFragmentManager());

        //Add fragments to adapter.
        adapter.addFragment(new WaterParameterFragment(), getResources().getString(R.string.tab_sub_item_water_parameters));
        // The order tabs are added fixes their positions 0 to 2, which the index given to
        // setCurrentItem refers to. An index that is not an integer makes parseInt throw.
        adapter.addFragment(new WaterQuantityFragment(), getResources().getString(R.string.tab_sub_item_water_quantity));
        adapter.addFragment(new WaterQualityFragment(), getResources().getString(R.string.tab_sub_item_water_quality));

        //Set adapter to viewpager.
        viewPager.setAdapter(adapter);

        //Setup tab layout with viewpager.
        tabLayout.setupWithViewPager(viewPager);

        //Open the selected secondary tab
        viewPager.setCurrentItem(Integer.parseInt(secondaryTabToOpen));

        return view;
    }
}
