/*
 * Robolectric tests for the category grid and the suggested topics list. Before each test one
 * topic with an English and a Hindi name is stored, and the topics list shows it. A grid tap
 * returns result 1001 with the position and moves the active flag, and a topic tap returns 1002
 * with the topic. The heading folds the topics away and back, and the settings item opens
 * SettingsActivity.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.SuggestedTopicsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void storeATopic() {
        SuggestedTopicsModel topic = new SuggestedTopicsModel();
        topic.setTopic_id(2);
        topic.setTopic_name("Weather");
        topic.setTopic_name_hindi("मौसम");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).createTopics(topic);
    }

    static View row(MenuActivity activity, int list, int position) {
        // The holder is only found for rows already laid out, which `setup` has done for these few
        // rows.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void gridHighlightsTheSelectedCategoryAndATapReturnsIt() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // Row 1 starts as the active category, with the active separator shown; inactive rows show
        // the inactive image instead.
        assertEquals(View.VISIBLE, row(activity, R.id.recyclerViewMenu, 1).findViewById(R.id.separatorActive).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, R.id.recyclerViewMenu, 0).findViewById(R.id.separatorActive).getVisibility());
        assertEquals(View.VISIBLE, row(activity, R.id.recyclerViewMenu, 0).findViewById(R.id.imageViewMenuInActive).getVisibility());

        // Tapping row 2 returns 1001 with position 2, stores the selection in the controller,
        // finishes, and moves the active flag from row 1 to row 2.
        row(activity, R.id.recyclerViewMenu, 2).performClick();

        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertEquals(2, activity.aController.getSelectedMenu());
        assertTrue(activity.isFinishing());
        assertTrue(activity.menuList.get(2).isActiveMenu());
        assertFalse(activity.menuList.get(1).isActiveMenu());

        // the active row's holder, bound again to an inactive row
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerViewMenu);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(1);
        // Rebinding the highlighted holder to inactive row 0 must reset the text colour, so a
        // reused holder does not keep the highlight.
        grid.getAdapter().onBindViewHolder(holder, 0);
        assertNotEquals(activity.getResources().getColor(R.color.colorPrimary),
                ((TextView) holder.itemView.findViewById(R.id.textViewMenu)).getCurrentTextColor());
    }

    @Test
    public void topicsShowInTheChosenLanguageAndATapReturnsTheTopic() {
        // With language 2 the topic row shows the Hindi name, and the tap returns the whole topic
        // as a serializable extra under "selectedTopic".
        new PrefManager(RuntimeEnvironment.getApplication()).setKeyLangPref(2);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View topic = row(activity, R.id.recyclerViewSuggestedTopics, 0);

        assertEquals("मौसम", ((TextView) topic).getText().toString());
        topic.performClick();

        assertEquals(1002, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, ((SuggestedTopicsModel) result.getSerializableExtra("selectedTopic")).getTopic_id());
    }

    @Test
    public void theHeadingFoldsTheTopicsAndSettingsOpen() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

        // The heading toggles the topics block between GONE and VISIBLE on each tap.
        activity.textViewSuggestedTopicsText.performClick();
        assertEquals(View.GONE, activity.suggestedLinear.getVisibility());
        activity.textViewSuggestedTopicsText.performClick();
        assertEquals(View.VISIBLE, activity.suggestedLinear.getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
