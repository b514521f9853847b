/*
 * Hosts four calculator pages (food, FCR, weight, growth) in a ViewPager linked to a TabLayout. It
 * asks the hosting MainActivity which tabs to open, and when the first entry is "2" it uses the
 * second entry as the page index to show first. Otherwise it opens page 0.
 */
package com.lorlazo.bioflocfishfarming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class FishTabsFragment extends Fragment {

    /**
     * Index of the sub-tab to show first, kept as text and parsed when the pager is set up.
     */
    private String secondaryTabToOpen = "0";
    private View view;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The host must be MainActivity, and the array must have at least two entries whenever its
        // first entry is "2".
        String[] particularTabs = ((MainActivity) getActivity()).getParticularTabs();

        if (particularTabs[0].equals("2")) {
            secondaryTabToOpen = particularTabs[1];
        }

        view = inflater.inflate(R.layout.fish_tabs_fragment, container, false);

        viewPager = view.findViewById(R.id.fishViewPager);
        tabLayout = view.findViewById(R.id.fishTabLayout);

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        adapter = new TabAdapter(getChildFragmentManager());

        adapter.addFragment(new FishFoodFragment(), getResources().getString(R.string.tab_sub_item_fish_food));
        adapter.addFragment(new FishFcrFragment(), getResources().getString(R.string.tab_sub_item_fish_fcr));
        adapter.addFragment(new FishWeightFragment(), getResources().getString(R.string.tab_sub_item_fish_weight));
        adapter.addFragment(new FishGrowthFragment(), getResources().getString(R.string.tab_sub_item_fish_growth));

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after the adapter is set, so indexes 0 to 3 map to the pages in the order they were
        // added; "3" opens the growth page.
        viewPager.setCurrentItem(Integer.parseInt(secondaryTabToOpen));
        return view;
    }
}
