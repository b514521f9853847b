/*
 * Builds the navigation drawer's content as a fragment in which every inflated button reports to
 * one shared onClick. Four header buttons (water, tank, fish, misc) each toggle a child group
 * between VISIBLE and GONE and swap the header's arrow through getRelatedIcon, with each section's
 * open state kept in its own Boolean flag. Child buttons start MainActivity with a PrimaryTabNo
 * and SecondaryTabNo extra pair that picks the tab to show. The other buttons open the language,
 * info, disclaimer and credits screens, open the store page, or run a share flow. onCreateView
 * must run before any click, because it fills every view field the handler reads.
 */
package com.lorlazo.bioflocfishfarming;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Acts as the click listener for all of its buttons, and onClick dispatches on the clicked view's
 * id. A new button therefore needs both a setOnClickListener(this) call in onCreateView and a
 * matching case in the switch.
 */
public class LeftDrawerMenusActivity extends Fragment implements View.OnClickListener{

    /**
     * Root of the inflated layout. Every findViewById lookup goes through it, so it is assigned
     * first in onCreateView.
     */
    View view;
    /**
     * Section headers. Each one sits above its child group and shows the expand or collapse arrow
     * as its right compound drawable.
     */
    Button waterMainBtn, tankMainBtn, fishMainBtn, miscMainBtn;
    /**
     * Containers for each section's child buttons. Collapsing sets them to GONE, so a closed
     * section takes no space in the drawer.
     */
    View waterBtnsGroup, tankBtnsGroup, fishBtnsGroup, miscBtnsGroup;

    Button tankWaterBtn, tankSizeBtn, tankAirBtn;
    Button waterParameterBtn, waterQuantityBtn, waterQualityBtn;
    Button fishFoodBtn, fishFcrBtn, fishWeightBtn, fishGrowthBtn;
    Button miscEquipmentsBtn, miscBasicInfoBtn, miscTestBtn;
    /**
     * Buttons that belong to no section, so none of them has a group to toggle.
     */
    Button languageBtn, shareBtn, rateBtn,  infoBtn, disclaimerBtn, creditsBtn;

    /**
     * True while the section's child group is shown. All four start false, so the first click on a
     * header sets the flag to true and makes the group VISIBLE.
     */
    Boolean waterMenuExpanded = false;
    Boolean tankMenuExpanded = false;
    Boolean fishMenuExpanded = false;
    Boolean miscMenuExpanded = false;


    /**
     * Store listing address of this app. It is the target of the rate button and the text passed
     * to shareOnFacebook.
     */
    String playstoreAppUrl = "https://play.google.com/store/apps/details?id=com.lorlazo.bioflocfishfarming";
    String facebookShareUrl = "https://www.facebook.com/sharer/sharer.php?u="+playstoreAppUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the drawer layout with attachToRoot false, because the fragment framework adds the
     * returned view to container itself. Each button is found by id and given this fragment as its
     * listener. If an id is absent from the layout, findViewById returns null and the following
     * setOnClickListener call throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.left_drawer_menus_fragment, container, false);

        waterMainBtn = view.findViewById(R.id.nav_btn_water);
        waterMainBtn.setOnClickListener(this);
        waterBtnsGroup = view.findViewById(R.id.nav_water_btns_group);

        tankMainBtn = view.findViewById(R.id.nav_btn_tank);
        tankMainBtn.setOnClickListener(this);
        tankBtnsGroup = view.findViewById(R.id.nav_tank_btns_group);

        fishMainBtn = view.findViewById(R.id.nav_btn_fish);
        fishMainBtn.setOnClickListener(this);
        fishBtnsGroup = view.findViewById(R.id.nav_fish_btns_group);

        miscMainBtn = view.findViewById(R.id.nav_btn_misc);
        miscMainBtn.setOnClickListener(this);
        miscBtnsGroup = view.findViewById(R.id.nav_misc_btns_group);


        // Tank section children, which use PrimaryTabNo 0 in onClick.
        tankWaterBtn = view.findViewById(R.id.nav_btn_tank_water);
        tankWaterBtn.setOnClickListener(this);
        tankSizeBtn = view.findViewById(R.id.nav_btn_tank_size);
        tankSizeBtn.setOnClickListener(this);
        tankAirBtn = view.findViewById(R.id.nav_btn_tank_air);
        tankAirBtn.setOnClickListener(this);



        // Water section children, which use PrimaryTabNo 1 in onClick.
        waterParameterBtn = view.findViewById(R.id.nav_btn_water_parameters);
        waterParameterBtn.setOnClickListener(this);
        waterQuantityBtn = view.findViewById(R.id.nav_btn_water_quantity);
        waterQuantityBtn.setOnClickListener(this);
        waterQualityBtn = view.findViewById(R.id.nav_btn_water_quality);
        waterQualityBtn.setOnClickListener(this);



        // Fish section children, which use PrimaryTabNo 2 in onClick.
        fishFoodBtn = view.findViewById(R.id.nav_btn_fish_food);
        fishFoodBtn.setOnClickListener(this);
        fishFcrBtn = view.findViewById(R.id.nav_btn_fish_fcr);
        fishFcrBtn.setOnClickListener(this);
        fishWeightBtn = view.findViewById(R.id.nav_btn_fish_weight);
        fishWeightBtn.setOnClickListener(this);
        fishGrowthBtn = view.findViewById(R.id.nav_btn_fish_growth);
        fishGrowthBtn.setOnClickListener(this);



        // Misc section children, which use PrimaryTabNo 3 in onClick.
        miscEquipmentsBtn = view.findViewById(R.id.nav_btn_misc_equipments);
        miscEquipmentsBtn.setOnClickListener(this);
        miscBasicInfoBtn = view.findViewById(R.id.nav_btn_misc_basic_info);
        miscBasicInfoBtn.setOnClickListener(this);
        miscTestBtn = view.findViewById(R.id.nav_btn_misc_test);
        miscTestBtn.setOnClickListener(this);


        languageBtn = view.findViewById(R.id.nav_btn_language);
        languageBtn.setOnClickListener(this);
        shareBtn = view.findViewById(R.id.nav_btn_share_app);
        shareBtn.setOnClickListener(this);
        rateBtn = view.findViewById(R.id.nav_btn_rate_app);
        rateBtn.setOnClickListener(this);
        infoBtn = view.findViewById(R.id.nav_btn_info);
        infoBtn.setOnClickListener(this);
        disclaimerBtn = view.findViewById(R.id.nav_btn_disclaimer);
        disclaimerBtn.setOnClickListener(this);
        creditsBtn = view.findViewById(R.id.nav_btn_credits);
        creditsBtn.setOnClickListener(this);

        return view;
    }

    /**
     * Each header case flips its flag first and then tests the new value, which keeps the flag and
     * the group's visibility in step. Starting from false, one click gives true, VISIBLE and the
     * collapse arrow, and a second click gives false, GONE and the expand arrow. Navigation cases
     * build a fresh Intent on every click, carry the tab pair as int extras and pass request code
     * 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_btn_water:

                // The toggle comes before the test, so the branch acts on the state this click
                // produces.
                waterMenuExpanded = !waterMenuExpanded;
                if (waterMenuExpanded == true) {
                    waterBtnsGroup.setVisibility(View.VISIBLE);
                    // Passing true selects the arrow that is shown while the group is open.
                    Drawable drawable = getRelatedIcon(true);
                    // Only the right slot gets a drawable, and the null arguments clear the left,
                    // top and bottom slots.
                    waterMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    waterBtnsGroup.setVisibility(View.GONE);
                    Drawable drawable = getRelatedIcon(false);
                    waterMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;

            // Water tabs use PrimaryTabNo 1, with SecondaryTabNo 0, 1 and 2 for parameters,
            // quantity and quality.
            case R.id.nav_btn_water_parameters:
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                // Starts MainActivity in a new task, and the two int extras name the tab pair for
                // this entry.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("PrimaryTabNo", 1);
                intent1.putExtra("SecondaryTabNo", 0);
                startActivityForResult(intent1, 0);
                break;

            case R.id.nav_btn_water_quantity:
                Intent intent2 = new Intent(getActivity(), MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("PrimaryTabNo", 1);
                intent2.putExtra("SecondaryTabNo", 1);
                startActivityForResult(intent2, 0);
                break;

            case R.id.nav_btn_water_quality:
                Intent intent3 = new Intent(getActivity(), MainActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent3.putExtra("PrimaryTabNo", 1);
                intent3.putExtra("SecondaryTabNo", 2);
                startActivityForResult(intent3, 0);
                break;


            // Same toggle as the water header, applied to the tank flag, group and button.
            case R.id.nav_btn_tank:

                tankMenuExpanded = !tankMenuExpanded;
                if (tankMenuExpanded == true) {
                    tankBtnsGroup.setVisibility(View.VISIBLE);
                    Drawable drawable = getRelatedIcon(true);
                    tankMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    tankBtnsGroup.setVisibility(View.GONE);
                    Drawable drawable = getRelatedIcon(false);
                    tankMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;

            // Tank tabs use PrimaryTabNo 0, with SecondaryTabNo 0, 1 and 2 for water, size and
            // air.
            case R.id.nav_btn_tank_water:
                Intent intent4 = new Intent(getActivity(), MainActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent4.putExtra("PrimaryTabNo", 0);
                intent4.putExtra("SecondaryTabNo", 0);
                startActivityForResult(intent4, 0);
                break;

            case R.id.nav_btn_tank_size:
                Intent intent5 = new Intent(getActivity(), MainActivity.class);
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent5.putExtra("PrimaryTabNo", 0);
                intent5.putExtra("SecondaryTabNo", 1);
                startActivityForResult(intent5, 0);
                break;

            case R.id.nav_btn_tank_air:
                    Intent intent6 = new Intent(getActivity(), MainActivity.class);
                    intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent6.putExtra("PrimaryTabNo", 0);
                    intent6.putExtra("SecondaryTabNo", 2);
                    startActivityForResult(intent6, 0);
                break;


            // Same toggle as the water header, applied to the fish flag, group and button.
            case R.id.nav_btn_fish:

                fishMenuExpanded = !fishMenuExpanded;
                if (fishMenuExpanded == true) {
                    fishBtnsGroup.setVisibility(View.VISIBLE);
                    Drawable drawable = getRelatedIcon(true);
                    fishMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    fishBtnsGroup.setVisibility(View.GONE);
                    Drawable drawable = getRelatedIcon(false);
                    fishMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;

            // Fish tabs use PrimaryTabNo 2, with food, fcr, weight and growth mapped to
            // SecondaryTabNo 0, 1, 2 and 3.
            case R.id.nav_btn_fish_food:
                Intent intent7 = new Intent(getActivity(), MainActivity.class);
                intent7.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent7.putExtra("PrimaryTabNo", 2);
                intent7.putExtra("SecondaryTabNo", 0);
                startActivityForResult(intent7, 0);
                break;

            case R.id.nav_btn_fish_fcr:
                Intent intent8 = new Intent(getActivity(), MainActivity.class);
                intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent8.putExtra("PrimaryTabNo", 2);
                intent8.putExtra("SecondaryTabNo", 1);
                startActivityForResult(intent8, 0);
                break;


            case R.id.nav_btn_fish_weight:
                Intent intent9 = new Intent(getActivity(), MainActivity.class);
                intent9.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent9.putExtra("PrimaryTabNo", 2);
                intent9.putExtra("SecondaryTabNo", 2);
                startActivityForResult(intent9, 0);
                break;

            case R.id.nav_btn_fish_growth:
                Intent intent10 = new Intent(getActivity(), MainActivity.class);
                intent10.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent10.putExtra("PrimaryTabNo", 2);
                intent10.putExtra("SecondaryTabNo", 3);
                startActivityForResult(intent10, 0);
                break;


            // Same toggle as the water header, applied to the misc flag, group and button.
            case R.id.nav_btn_misc:

                miscMenuExpanded = !miscMenuExpanded;
                if (miscMenuExpanded == true) {
                    miscBtnsGroup.setVisibility(View.VISIBLE);
                    Drawable drawable = getRelatedIcon(true);
                    miscMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    miscBtnsGroup.setVisibility(View.GONE);
                    Drawable drawable = getRelatedIcon(false);
                    miscMainBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;

            // Misc tabs use PrimaryTabNo 3, with equipments 0, test 1 and basic info 2, so the
            // case order here differs from the secondary index order.
            case R.id.nav_btn_misc_equipments:
                Intent intent11 = new Intent(getActivity(), MainActivity.class);
                intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent11.putExtra("PrimaryTabNo", 3);
                intent11.putExtra("SecondaryTabNo", 0);
                startActivityForResult(intent11, 0);
                break;

            case R.id.nav_btn_misc_basic_info:
                Intent intent12 = new Intent(getActivity(), MainActivity.class);
                intent12.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent12.putExtra("PrimaryTabNo", 3);
                intent12.putExtra("SecondaryTabNo", 2);
                startActivityForResult(intent12, 0);
                break;

            case R.id.nav_btn_misc_test:
                Intent intent13 = new Intent(getActivity(), MainActivity.class);
                intent13.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent13.putExtra("PrimaryTabNo", 3);
                intent13.putExtra("SecondaryTabNo", 1);
                startActivityForResult(intent13, 0);
                break;





            // Opens the language screen with no extras and without the new-task flag that the tab
            // entries add.
            case R.id.nav_btn_language:
                Intent intent14 = new Intent(getActivity(), LanguageActivity.class);
                startActivityForResult(intent14, 0);
                break;

            // Shares the store address, and shareOnFacebook chooses between an installed app and
            // the web page.
            case R.id.nav_btn_share_app:
                shareOnFacebook(playstoreAppUrl);
                break;

            // Hands the store address to whichever app handles ACTION_VIEW for that URI, such as a
            // store app or a browser.
            case R.id.nav_btn_rate_app:
                Uri uri = Uri.parse(playstoreAppUrl);
                Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToPlayStore);
                break;

            // The info, disclaimer and credits cases each print a line to standard output and then
            // open their own activity with no extras.
            case R.id.nav_btn_info:
                System.out.println("info pressed");
                Intent intent16 = new Intent(getActivity(), InfoActivity.class);
                startActivityForResult(intent16, 0);
                break;

            case R.id.nav_btn_disclaimer:
                System.out.println("disclaimer pressed");
                Intent intent17 = new Intent(getActivity(), DisclaimerActivity.class);
                startActivityForResult(intent17, 0);
                break;

            case R.id.nav_btn_credits:
                System.out.println("credits pressed");
                Intent intent18 = new Intent(getActivity(), CreditsActivity.class);
                startActivityForResult(intent18, 0);
                break;

        }
    }

    /**
     * Maps the open state to the header arrow: true gives the expand-less icon for an open group,
     * and false gives the expand-more icon. It calls getResources, so the fragment must be
     * attached when this runs, which holds inside onClick. The Boolean parameter is unboxed in the
     * comparison.
     */
    public Drawable getRelatedIcon(Boolean expanded)
    {
        Resources resource = getResources();
        if(expanded == true)
            return resource.getDrawable(R.drawable.ic_expand_less_black_24dp);
        else
            return resource.getDrawable(R.drawable.ic_expand_more_black_24dp);
    }

    /**
     * Builds a plain-text ACTION_SEND intent carrying url and looks for a matching installed
     * activity. When one is found, the intent is pinned to that activity's package. Any exception
     * is caught and only printed, so a failed share shows nothing to the user. That includes the
     * case where getActivity() returns null after the fragment is detached.
     */
    public void shareOnFacebook(String url)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            boolean facebookAppFound = false;
            // Flags 0 lists every activity able to handle this send intent. An empty list leaves
            // facebookAppFound false and sends control to the fallback.
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : matches) {
                // Lowercasing makes the package prefix test case-insensitive, and the break keeps
                // the first match in list order.
                if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                    intent.setPackage(info.activityInfo.packageName);
                    facebookAppFound = true;
                    break;
                }
            }
            // Fall back to the web sharer when the Facebook app is not installed
            if (!facebookAppFound) {
                String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
                // The fallback discards the send intent and uses a view intent for the sharer page
                // instead, with url appended unchanged as the u parameter.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            }
            startActivity(intent);
        }
        catch (Exception e)
        {
            System.out.println("Can not share app on facebook");
        }
    }




}
