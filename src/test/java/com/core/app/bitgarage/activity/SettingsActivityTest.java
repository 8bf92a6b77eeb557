/*
 * Robolectric tests for the settings list. Each test instance builds its own activity, `tap`
 * clicks a view inside a row, and `choose` clicks an item in the latest dialog's list. `value`
 * reads the row's value from the adapter rather than from the screen. Language and notification
 * choices are checked in the preferences and in the shown values, and the later rows are checked
 * by the intents or dialog they start.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.adapter.SettingsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Built during construction, so every test starts from a freshly set-up activity.
     */
    SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    void tap(int row, int view) {
        activity.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
    }

    void choose(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Runs work that the dialog's item click posted to the main thread before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String value(int row) {
        return ((SettingsAdapter) activity.recyclerView.getAdapter()).getItem(row).getSettingValue();
    }

    @Test
    public void languageAndNotificationChoicesAreStoredAndShown() {
        assertEquals("English", value(0));
        tap(0, R.id.menu_value);
        // The second language choice stores preference 2, flags the change for MainActivity's
        // reload, and shows "Hindi".
        choose(1);
        assertEquals(2, activity.pref.getKeyLangPref());
        assertTrue(activity.aController.isLanguageChanged());
        assertEquals("Hindi", value(0));

        assertEquals("On", value(1));
        tap(1, R.id.menu_value);
        // The second notification choice stores 0 and shows "Off".
        choose(1);
        assertEquals(0, activity.pref.getNotification());
        assertEquals("Off", value(1));
    }

    @Test
    public void inviteStoreAndFeedbackRowsStartTheirIntents() {
        // Rows 2 to 5 start in turn an invite chooser around a send intent, the store page, a
        // mailto address and a dialog.
        tap(2, R.id.menu_name);
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) invite.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tap(3, R.id.menu_name);
        assertEquals("https://play.google.com/store/apps/details?id=com.core.app.bitgarage",
                shadowOf(activity).getNextStartedActivity().getDataString());

        tap(4, R.id.menu_name);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mailto:"));

        tap(5, R.id.menu_name);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
