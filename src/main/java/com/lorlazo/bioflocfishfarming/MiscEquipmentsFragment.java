/*
 * Shows four equipment category cards with images, sizes the images from the screen width, and
 * opens a web page for the tapped category in Bengali or English. onCreateView inflates the layout
 * and looks up the cards and images. It then stores the width in dp in screenWidth, sizes the
 * images, and attaches the click listeners. setImageResponsiveSize reads screenWidth, so the width
 * must be stored first. Each click reads the current locale through getAppLocale and passes the
 * matching URL field to goToWebPage, which hands it to an ACTION_VIEW intent.
 */
package com.lorlazo.bioflocfishfarming;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

public class MiscEquipmentsFragment extends Fragment {

    View aerationItemsCard, electricalItemsCard, waterTestingItemsCard, miscellaneousItemsCard;
    ImageView aerationItemsImage, electricalItemsImage, waterTestingItemsImage, miscellaneousItemsImage;
    View view;
    /**
     * Screen width in dp, not pixels; it is 0 until onCreateView runs, and stays 0 if
     * getScreenWidth fails, in which case every image height becomes 0.
     */
    int screenWidth = 0;
    String currentLangCode = "en";
    /**
     * Each category has an En and a Bn URL; a click picks the Bn one when the locale string
     * contains "bn" and the En one otherwise.
     */
    String aerationItemsEnUrl = "https://equipment-guide.example/en/equipments/aeration-items";
    String aerationItemsBnUrl = "https://equipment-guide.example/bn/equipments/aeration-items";
    String electricalItemsEnUrl = "https://equipment-guide.example/en/equipments/electrical-items";
    String electricalItemsBnUrl = "https://equipment-guide.example/bn/equipments/electrical-items";
    String waterTestingItemsEnUrl = "https://equipment-guide.example/en/equipments/water-testing-items";
    String waterTestingItemsBnUrl = "https://equipment-guide.example/bn/equipments/water-testing-items";
    String miscellaneousItemsEnUrl = "https://equipment-guide.example/en/equipments/miscellaneous-items";
    String miscellaneousItemsBnUrl = "https://equipment-guide.example/bn/equipments/miscellaneous-items";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.misc_equipments, container, false);
        aerationItemsCard = view.findViewById(R.id.aeration_items_card);
        electricalItemsCard = view.findViewById(R.id.electrical_items_card);
        waterTestingItemsCard = view.findViewById(R.id.water_testing_items_card);
        miscellaneousItemsCard = view.findViewById(R.id.miscellaneous_items_card);
        aerationItemsImage = view.findViewById(R.id.aeration_items_image);
        electricalItemsImage = view.findViewById(R.id.electrical_items_image);
        waterTestingItemsImage = view.findViewById(R.id.water_testing_items_image);
        miscellaneousItemsImage = view.findViewById(R.id.miscellaneous_items_image);
        // Must run before setImageResponsiveSize, which branches on this value and multiplies it
        // into the image heights.
        screenWidth = getScreenWidth();
        setImageResponsiveSize();
        setEquipmentCardsClickListener();

        return view;
    }

    /**
     * Converts the display width from pixels to dp by dividing by density and rounding, e.g. 1080
     * px at density 3 gives 360. Returns 0 if anything in the lookup throws, such as getContext()
     * returning null while the fragment is not attached.
     */
    public int getScreenWidth() {
        // Local copy that shadows the field; only the caller assigns the result to the field.
        int screenWidth = 0;
        try {
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            screenWidth = Math.round(dm.widthPixels / dm.density);
        } catch (Exception e) {
            System.out.println("Error occurred while calculating screen width");
        }
        return screenWidth;
    }

    /**
     * Above 480 dp, each image is sized to its drawable's intrinsic width and height. At 480 or
     * below, only the height changes: it becomes 80% of screenWidth in pixels, e.g. 360 dp at
     * density 3 gives 864 px, and the width is left as the layout set it.
     */
    public void setImageResponsiveSize() {
        // screenWidth is in dp but layout params are in pixels, so density converts it back when
        // the heights are computed.
        float density = getResources().getDisplayMetrics().density;
        aerationItemsImage.requestLayout();
        electricalItemsImage.requestLayout();
        waterTestingItemsImage.requestLayout();
        miscellaneousItemsImage.requestLayout();
        if (screenWidth > 480) {
            try {
                aerationItemsImage.getLayoutParams().width = Math.round(aerationItemsImage.getDrawable().getIntrinsicWidth());
                aerationItemsImage.getLayoutParams().height = Math.round(aerationItemsImage.getDrawable().getIntrinsicHeight());
                electricalItemsImage.getLayoutParams().width = Math.round(electricalItemsImage.getDrawable().getIntrinsicWidth());
                electricalItemsImage.getLayoutParams().height = Math.round(electricalItemsImage.getDrawable().getIntrinsicHeight());
                waterTestingItemsImage.getLayoutParams().width = Math.round(waterTestingItemsImage.getDrawable().getIntrinsicWidth());
                waterTestingItemsImage.getLayoutParams().height = Math.round(waterTestingItemsImage.getDrawable().getIntrinsicHeight());
                miscellaneousItemsImage.getLayoutParams().width = Math.round(miscellaneousItemsImage.getDrawable().getIntrinsicWidth());
                miscellaneousItemsImage.getLayoutParams().height = Math.round(miscellaneousItemsImage.getDrawable().getIntrinsicHeight());
            } catch (Exception e) {
                System.out.println("Error occurred while manually setting image dimension");
                aerationItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
                electricalItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
                waterTestingItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
                miscellaneousItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
            }
        } else {
            aerationItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
            electricalItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
            waterTestingItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
            miscellaneousItemsImage.getLayoutParams().height = (int) Math.round(screenWidth * 0.80 * density);
        }
    }

    /**
     * Registers one listener per category: the aeration listener goes on its card, and the other
     * three go on their image views.
     */
    public void setEquipmentCardsClickListener() {
        aerationItemsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale is read at click time, so a language change applies without
                // registering again; "bn" and "bn_BD" both contain "bn", while "en_US" falls to
                // the English page.
                if (getAppLocale().contains("bn")) {
                    goToWebPage(aerationItemsBnUrl);
                } else {
                    goToWebPage(aerationItemsEnUrl);
                }
            }
        });

        electricalItemsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAppLocale().contains("bn")) {
                    goToWebPage(electricalItemsBnUrl);
                } else {
                    goToWebPage(electricalItemsEnUrl);
                }
            }
        });

        waterTestingItemsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAppLocale().contains("bn")) {
                    goToWebPage(waterTestingItemsBnUrl);
                } else {
                    goToWebPage(waterTestingItemsEnUrl);
                }
            }
        });

        miscellaneousItemsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAppLocale().contains("bn")) {
                    goToWebPage(miscellaneousItemsBnUrl);
                } else {
                    goToWebPage(miscellaneousItemsEnUrl);
                }
            }
        });
    }

    /**
     * Parses the string into a Uri and starts whichever activity handles viewing it; startActivity
     * throws ActivityNotFoundException if none can.
     */
    public void goToWebPage(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Returns the first of the configuration's locales as a string such as "en_US" or "bn"; the
     * callers only test whether it contains "bn".
     */
    public String getAppLocale() {
        return ConfigurationCompat.getLocales(getResources().getConfiguration()).get(0).toString();
    }

}
