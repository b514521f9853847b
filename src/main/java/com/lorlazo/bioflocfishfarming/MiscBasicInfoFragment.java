/*
 * Shows a basic-info page whose text links each jump to a tab of MainActivity. onCreateView
 * inflates the layout, looks up nine link TextViews and then calls setTextLinkClickListener. That
 * method gives each link a listener that passes a fixed key string to goToSpecificTab, which turns
 * the key into a PrimaryTabNo and SecondaryTabNo pair and starts MainActivity with them. Two keys
 * are shared by two links each, so the daily-work water quality and water parameter links open the
 * same tabs as the plain ones.
 */
package com.lorlazo.bioflocfishfarming;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Keeps no state beyond view references, and each link's behaviour is decided by the key string
 * its listener passes.
 */
public class MiscBasicInfoFragment extends Fragment{

    View view;
    TextView allEquipmentLink, tankCapacityLink;
    TextView tankSizeLink, waterQuantityLink;
    TextView waterParameterLink, waterQualityLink;
    TextView dailyWorkFishFeedLink;
    TextView dailyWorkWaterQualityLink, dailyWorkWaterParameterLink;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The view is inflated without attaching it to container. setTextLinkClickListener must
        // run after the lookups below, because it dereferences every link field.
        view = inflater.inflate(R.layout.misc_basic_info_fragment, container, false);

        allEquipmentLink = view.findViewById(R.id.all_equipment_link);

        tankCapacityLink = view.findViewById(R.id.tank_capacity_link);
        tankSizeLink = view.findViewById(R.id.tank_size_link);

        waterQuantityLink = view.findViewById(R.id.water_quantity_link);
        waterParameterLink = view.findViewById(R.id.water_parameter_link);
        waterQualityLink = view.findViewById(R.id.water_quality_link);

        dailyWorkFishFeedLink = view.findViewById(R.id.daily_work_fish_feed_link);
        dailyWorkWaterQualityLink = view.findViewById(R.id.daily_work_water_quality_link);
        dailyWorkWaterParameterLink = view.findViewById(R.id.daily_work_water_parameter_link);

        setTextLinkClickListener();

        return view;
    }

    /**
     * Binds one anonymous listener to each of the nine links. Each key must equal a branch string
     * in goToSpecificTab exactly, since the comparison is case-sensitive, or the click does
     * nothing.
     */
    public void setTextLinkClickListener()
    {
        allEquipmentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("allEquipment");
            }
        });

        tankCapacityLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("tankCapacity");
            }
        });

        tankSizeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("tankSize");
            }
        });

        waterQuantityLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("waterQuantity");
            }
        });

        waterParameterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("waterParameter");
            }
        });

        waterQualityLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("waterQuality");
            }
        });

        dailyWorkFishFeedLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("fishFeed");
            }
        });

        // Reuses the waterQuality key, so this daily-work link lands on tab pair (1, 2) like
        // waterQualityLink.
        dailyWorkWaterQualityLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("waterQuality");
            }
        });

        // Reuses the waterParameter key, so this daily-work link lands on tab pair (1, 0) like
        // waterParameterLink.
        dailyWorkWaterParameterLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSpecificTab("waterParameter");
            }
        });

    }

    /**
     * Compares tabType with each known key in turn. The first match builds a new-task MainActivity
     * intent carrying its tab pair and starts it with request code 0. An unknown key matches no
     * branch and nothing happens, while a null tabType throws NullPointerException at the first
     * equals call.
     */
    public void goToSpecificTab(String tabType)
    {
        if(tabType.equals("allEquipment"))
        {
            // allEquipment maps to (3, 0), the same pair the drawer's misc equipments button
            // sends.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 3);
            intent.putExtra("SecondaryTabNo", 0);
            startActivityForResult(intent, 0);
        }
        else if(tabType.equals("tankCapacity"))
        {
            // tankCapacity maps to (0, 0), matching the drawer's tank water entry.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 0);
            intent.putExtra("SecondaryTabNo", 0);
            startActivityForResult(intent, 0);
        }
        else if(tabType.equals("tankSize"))
        {
            // tankSize maps to (0, 1), matching the drawer's tank size entry.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 0);
            intent.putExtra("SecondaryTabNo", 1);
            startActivityForResult(intent, 0);
        }
        else if(tabType.equals("waterQuantity"))
        {
            // waterQuantity maps to (1, 1), matching the drawer's water quantity entry.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 1);
            intent.putExtra("SecondaryTabNo", 1);
            startActivityForResult(intent, 0);
        }
        else
        if(tabType.equals("waterParameter"))
        {
            // waterParameter maps to (1, 0), and both the plain and the daily-work parameter links
            // arrive here.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 1);
            intent.putExtra("SecondaryTabNo", 0);
            startActivityForResult(intent, 0);
        }
        else
        if(tabType.equals("waterQuality"))
        {
            // waterQuality maps to (1, 2), and both the plain and the daily-work quality links
            // arrive here.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 1);
            intent.putExtra("SecondaryTabNo", 2);
            startActivityForResult(intent, 0);
        }
        else
        if(tabType.equals("fishFeed"))
        {
            // fishFeed maps to (2, 0), the same pair as the drawer's fish food button.
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PrimaryTabNo", 2);
            intent.putExtra("SecondaryTabNo", 0);
            startActivityForResult(intent, 0);
        }
    }

}
