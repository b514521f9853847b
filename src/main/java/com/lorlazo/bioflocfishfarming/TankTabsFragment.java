/*
 * Shows the water, size and air tank fragments as pages of a ViewPager with matching tabs. It
 * opens on a page chosen through MainActivity's getParticularTabs.
 */
package com.lorlazo.bioflocfishfarming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TankTabsFragment extends Fragment {
    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabAdapter adapter;
    private String secondaryTabToOpen = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] particularTabs = ((MainActivity) getActivity()).getParticularTabs();
        // The second entry is used as the page index only when the first is "0"; {"0", "1"} opens
        // the size page, and otherwise the first page opens. That entry must parse as an integer.
        if(particularTabs[0].equals("0")){
            secondaryTabToOpen = particularTabs[1];
        }

        view = inflater.inflate(R.layout.tank_tabs_fragment, container, false);
        viewPager = view.findViewById(R.id.tankViewPager);
        tabLayout = view.findViewById(R.id.tankTabLayout);

        // The child fragment manager ties the pages' lifecycle to this fragment.
        adapter = new TabAdapter(getChildFragmentManager());

        adapter.addFragment(new TankWaterFragment(),getResources().getString(R.string.tab_sub_item_tank_water));
        adapter.addFragment(new TankSizeFragment(),getResources().getString(R.string.tab_sub_item_tank_size));
        adapter.addFragment(new TankAirFragment(),getResources().getString(R.string.tab_sub_item_tank_air));

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(Integer.parseInt(secondaryTabToOpen));

        return view;
    }
}
