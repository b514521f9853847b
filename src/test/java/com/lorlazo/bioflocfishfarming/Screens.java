package com.lorlazo.bioflocfishfarming;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as the launcher or a drawer button does, and reaches its pages and dialogs. */
final class Screens {

    private Screens() {
    }

    /** MainActivity from the launcher intent. */
    static MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(intent);
    }

    /** MainActivity as a drawer button or a basic info link starts it. */
    static MainActivity open(int primaryTabNo, int secondaryTabNo) {
        Intent intent = new Intent().putExtra("PrimaryTabNo", primaryTabNo).putExtra("SecondaryTabNo", secondaryTabNo);
        return start(intent);
    }

    static MainActivity start(Intent intent) {
        intent.setClassName("com.lorlazo.bioflocfishfarming", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The view of the first page of the given class that has been created, anywhere in the tab tree. */
    static View page(MainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = find(activity.getSupportFragmentManager(), type);
        return fragment == null ? null : fragment.getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
            Fragment nested = find(fragment.getChildFragmentManager(), type);
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Closed for good: not showing, and its window taken off the screen rather than kept hidden. */
    static void assertClosed(Dialog dialog) {
        Assert.assertFalse(dialog.isShowing());
        Assert.assertNull(dialog.getWindow().getDecorView().getParent());
    }

    /** Whether a field asks for a keyboard with a decimal point. */
    static boolean decimal(View root, int id) {
        return (((EditText) root.findViewById(id)).getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The error a field shows, or null. */
    static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** A resource of the app by its name, such as ("tank_calculation_" + field, "id"). */
    static int id(String name, String kind) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, kind, "com.lorlazo.bioflocfishfarming");
        Assert.assertTrue(name, id != 0);
        return id;
    }
}
