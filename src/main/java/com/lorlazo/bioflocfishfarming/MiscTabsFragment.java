/*
 * Hosts a ViewPager of three sub-tabs (equipments, water tests, basic info) under a TabLayout and
 * opens on the sub-tab requested through MainActivity. The request is honoured only when the
 * primary tab index is "3", the position at which PrimaryTabsFragment adds this fragment;
 * otherwise the pager opens on page 0.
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

public class MiscTabsFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;
    private View view;
    private String secondaryTabToOpen = "0";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be MainActivity; element 0 holds the primary tab index and
        // element 1 the sub-tab index, both as strings.
        String[] particularTabs = ((MainActivity) getActivity()).getParticularTabs();

        if (particularTabs[0].equals("3")) {
            secondaryTabToOpen = particularTabs[1];
        }

        view = inflater.inflate(R.layout.misc_tabs_fragment, container, false);
        viewPager = view.findViewById(R.id.miscViewPager);
        tabLayout = view.findViewById(R.id.miscTabLayout);
        // Uses the child fragment manager because these pages are nested inside this fragment
        // rather than owned by the activity.
        adapter = new TabAdapter(getChildFragmentManager());
        adapter.addFragment(new MiscEquipmentsFragment(), getResources().getString(R.string.tab_sub_item_misc_equipments));
        adapter.addFragment(new MiscTestFragment(), getResources().getString(R.string.tab_sub_item_misc_test));
        adapter.addFragment(new MiscBasicInfoFragment(), getResources().getString(R.string.tab_sub_item_misc_basic_info));
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // parseInt throws NumberFormatException if the stored sub-tab string is not numeric.
        viewPager.setCurrentItem(Integer.parseInt(secondaryTabToOpen));
        return view;
    }

}
