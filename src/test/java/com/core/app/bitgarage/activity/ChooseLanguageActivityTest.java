/*
 * Tests the first-run language screen. Picking the second toggle stores language 2, sets a Hindi
 * locale, starts MainActivity and finishes. Once the first-launch flag is cleared, the screen
 * forwards to the feed straight away.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageActivityTest {

    @Test
    public void firstLaunchPickStoresTheLanguageSetsTheLocaleAndOpensTheFeed() {
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();

        ((ViewGroup) activity.findViewById(R.id.mstb_multi_id)).getChildAt(1).performClick();

        // The second toggle (child index 1) maps to language preference 2 and the locale "hi".
        assertEquals(2, activity.pref.getKeyLangPref());
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterLaunchesGoStraightToTheFeed() {
        // The flag is cleared before the activity is built, so its onCreate already sees a later
        // launch.
        new PrefManager(RuntimeEnvironment.getApplication()).setFirstTimeLaunch(false);

        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
