/*
 * Top-level tabbed screen: a ViewPager with Tank, Water, Fish and Misc pages at positions 0 to 3
 * under a TabLayout, opened at the primary tab index MainActivity supplies. MiscTabsFragment
 * checks for "3" to decide whether to apply its sub-tab request, so reordering the addFragment
 * calls changes which index it treats as its own.
 */
package com.lorlazo.bioflocfishfarming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class PrimaryTabsFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    private View view;
    private String primaryTabToOpen = "0";

    /**
     * Builds the fragment with tabToOpen stored in its argument Bundle under the key "tabToOpen";
     * onCreateView takes its start index from MainActivity.getParticularTabs.
     */
    public static PrimaryTabsFragment newInstance(String tabToOpen) {
        PrimaryTabsFragment primaryTabsFragment = new PrimaryTabsFragment();
        Bundle args = new Bundle();
        args.putString("tabToOpen", tabToOpen);
        primaryTabsFragment.setArguments(args);
        return primaryTabsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to be MainActivity; element 0 must be a numeric
        // string such as "0" to "3".
        primaryTabToOpen = ((MainActivity) getActivity()).getParticularTabs()[0];
        view = inflater.inflate(R.layout.primary_tabs_fragment, container, false);
        viewPager = view.findViewById(R.id.primaryViewPager);
        tabLayout = view.findViewById(R.id.primaryTabLayout);
        adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new TankTabsFragment(), getResources().getString(R.string.tab_item_tank));
        adapter.addFragment(new WaterTabsFragment(), getResources().getString(R.string.tab_item_water));
        adapter.addFragment(new FishTabsFragment(), getResources().getString(R.string.tab_item_fish));
        adapter.addFragment(new MiscTabsFragment(), getResources().getString(R.string.tab_item_misc));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // parseInt throws NumberFormatException if the primary tab string is not numeric.
        viewPager.setCurrentItem(Integer.parseInt(primaryTabToOpen));
        return view;
    }

}
