/*
 * Lists twelve water-test cards and, on a tap, opens a dialog showing the colour chart for that
 * test. setOpenColorCardBtnClickListener ties each card to a fixed key string. openColorCardDialog
 * builds a new dialog, finds all twelve chart containers in it, and makes the one matching the key
 * visible with its header text. The keys passed by the listeners must equal the strings compared
 * in openColorCardDialog, since an unmatched key falls through every branch without error.
 */
package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MiscTestFragment extends Fragment {

    /**
     * Tap targets, one per test, all looked up in onCreateView before any listener is attached.
     */
    TextView ammoniaCard, highRangePhCard, phCard, nitriteCard, nitrateCard, dissolvedOxygenCard, alkalinityCard, hardnessCard, copperCard, phosphateCard, freeChlorineCard, ironCard;
    /**
     * Holds the most recently opened dialog; each call to openColorCardDialog replaces it.
     */
    Dialog colorCardDialog;
    /**
     * The container fields are fetched again from each new dialog in openColorCardDialog, so they
     * always refer to the latest dialog's views.
     */
    View view, ammoniaContainer, nitriteContainer, nitrateContainer, dissolvedOxygenContainer, alkalinityContainer, hardnessContainer, copperContainer, phosphateContainer, freeChlorineContainer, ironContainer, phContainer, highRangePhContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.misc_test_fragment, container, false);
        phCard = view.findViewById(R.id.ph_test_card);
        highRangePhCard = view.findViewById(R.id.high_range_ph_test_card);
        ammoniaCard = view.findViewById(R.id.ammonia_test_card);
        nitriteCard = view.findViewById(R.id.nitrite_test_card);
        nitrateCard = view.findViewById(R.id.nitrate_test_card);
        dissolvedOxygenCard = view.findViewById(R.id.dissolved_oxygen_test_card);
        alkalinityCard = view.findViewById(R.id.alkalinity_test_card);
        hardnessCard = view.findViewById(R.id.water_hardness_test_card);
        copperCard = view.findViewById(R.id.copper_test_card);
        phosphateCard = view.findViewById(R.id.phosphate_test_card);
        freeChlorineCard = view.findViewById(R.id.free_chlorine_test_card);
        ironCard = view.findViewById(R.id.iron_test_card);
        // Must run after every card is found, because it calls setOnClickListener on each field
        // and a null field would throw.
        setOpenColorCardBtnClickListener();

        return view;
    }

    public void setOpenColorCardBtnClickListener() {

        phCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are compared with equals, so they are case-sensitive; "ph" here must match
                // the first branch in openColorCardDialog exactly.
                openColorCardDialog("ph");
            }
        });

        highRangePhCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "highRangePh" is a separate key from "ph" and selects its own container and
                // header.
                openColorCardDialog("highRangePh");
            }
        });

        ammoniaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("ammonia");
            }
        });

        nitriteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("nitrite");
            }
        });

        nitrateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("nitrate");
            }
        });

        dissolvedOxygenCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("dissolvedOxygen");
            }
        });

        alkalinityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("alkalinity");
            }
        });

        hardnessCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("hardness");
            }
        });

        copperCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("copper");
            }
        });

        phosphateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("phosphate");
            }
        });

        freeChlorineCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("freeChlorine");
            }
        });

        ironCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorCardDialog("iron");
            }
        });
    }

    /**
     * A new Dialog is built on every call instead of reusing one, so each chart starts from the
     * layout's default state. getContext() must be non-null, so this only works while the fragment
     * is attached.
     */
    public void openColorCardDialog(String cardType) {
        colorCardDialog = new Dialog(getContext());
        colorCardDialog.setContentView(R.layout.custom_dialog_for_water_test_color_card);
        Button closeButton = colorCardDialog.findViewById(R.id.color_card_close_btn);
        // The listener reads colorCardDialog when clicked, so it dismisses whichever dialog the
        // field holds at that moment, which is the one most recently opened.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorCardDialog.dismiss();
            }
        });
        colorCardDialog.show();
        // Sets the window size once the dialog is shown: full screen width, height fitted to the
        // content.
        colorCardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cardHeader = colorCardDialog.findViewById(R.id.color_card_header);

        phContainer = colorCardDialog.findViewById(R.id.water_test_color_card_ph_container);
        highRangePhContainer = colorCardDialog.findViewById(R.id.water_test_color_card_high_range_ph_container);
        ammoniaContainer = colorCardDialog.findViewById(R.id.water_test_color_card_ammonia_container);
        nitriteContainer = colorCardDialog.findViewById(R.id.water_test_color_card_nitrite_container);
        nitrateContainer = colorCardDialog.findViewById(R.id.water_test_color_card_nitrate_container);
        dissolvedOxygenContainer = colorCardDialog.findViewById(R.id.water_test_color_card_dissolved_oxygen_container);
        alkalinityContainer = colorCardDialog.findViewById(R.id.water_test_color_card_alkalinity_container);
        hardnessContainer = colorCardDialog.findViewById(R.id.water_test_color_card_hardness_container);
        copperContainer = colorCardDialog.findViewById(R.id.water_test_color_card_copper_container);
        phosphateContainer = colorCardDialog.findViewById(R.id.water_test_color_card_phosphate_container);
        freeChlorineContainer = colorCardDialog.findViewById(R.id.water_test_color_card_free_chlorine_container);
        ironContainer = colorCardDialog.findViewById(R.id.water_test_color_card_iron_container);

        // Only the matching container is set to VISIBLE and none is hidden here, so how the other
        // eleven appear depends on the layout's own visibility. With an unknown key no branch
        // runs, and the header and containers stay as the layout defines them.
        if (cardType.equals("ph")) {
            phContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_ph));
        } else if (cardType.equals("highRangePh")) {
            highRangePhContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_high_range_ph));
        } else if (cardType.equals("ammonia")) {
            ammoniaContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_ammonia));
        } else if (cardType.equals("nitrite")) {
            nitriteContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_nitrite));
        } else if (cardType.equals("nitrate")) {
            nitrateContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_nitrate));
        } else if (cardType.equals("dissolvedOxygen")) {
            dissolvedOxygenContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_dissolved_oxygen));
        } else if (cardType.equals("alkalinity")) {
            alkalinityContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_alkalinity));
        } else if (cardType.equals("hardness")) {
            hardnessContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_water_hardness));
        } else if (cardType.equals("copper")) {
            copperContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_copper));
        } else if (cardType.equals("phosphate")) {
            phosphateContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_phosphate));
        } else if (cardType.equals("freeChlorine")) {
            freeChlorineContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_free_chlorine));
        } else if (cardType.equals("iron")) {
            ironContainer.setVisibility(View.VISIBLE);
            cardHeader.setText(getText(R.string.water_test_dialog_header_iron));
        }
    }

}
