/*
 * Robolectric tests for the main feed activity against the back end held by the class rule.
 * `launch` sets the activity up and polls until the pager has an adapter, since articles arrive
 * off the main thread; ArticlePageFragmentTest reuses it. `shownIds` reads the article id from
 * each page's "current_article" argument, so assertions follow the adapter's contents in page
 * order. The tests cover language-specific feeds, toolbar items per page, menu results that filter
 * the feed, reload after a language change, the cached fallback on HTTP errors or no network, and
 * the login path up to the back end.
 */
package com.core.app.bitgarage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.TestHost;
import com.core.app.bitgarage.adapter.SwipeAdapter;
import com.core.app.bitgarage.helper.Controller;
import com.core.app.bitgarage.helper.DatabaseHelper;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.facebook.FacebookActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final ExternalResource SERVER = TestHost.server();

    /**
     * `setup` runs create, start and resume, but the feed loads asynchronously, so the adapter is
     * awaited before the activity is handed back.
     */
    static MainActivity launch(ActivityController<MainActivity> controller) throws Exception {
        final MainActivity activity = controller.setup().get();
        TestHost.waitFor(() -> activity.viewPager.getAdapter() != null);
        return activity;
    }

    static List<String> shownIds(MainActivity activity) {
        // `getItem` is asked for every position, so this reads the adapter's list even for pages
        // not yet on screen.
        SwipeAdapter adapter = (SwipeAdapter) activity.viewPager.getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((ArticleData) adapter.getItem(i).getArguments().getSerializable("current_article")).getId());
        }
        return ids;
    }

    @Test
    public void feedShowsTheChosenLanguagesArticlesAndACardTapTogglesTheToolbar() throws Exception {
        // The preference is set before launch, so the first load already asks for the Hindi feed
        // (6, 5, 4).
        new PrefManager(RuntimeEnvironment.getApplication()).setKeyLangPref(2);
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));

        assertEquals(Arrays.asList("6", "5", "4"), shownIds(activity));
        TestHost.printScreen(activity);
        View card = activity.viewPager.getChildAt(0).findViewById(R.id.cardView);
        // The first tap hides the action bar; the second shows it again, checked only after a
        // second of main-looper time has run.
        card.performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
        card.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void toolbarItemsFollowThePagesAndDoTheirJobs() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // A PopupMenu supplies a real Menu for the activity to inflate its items into.
        Menu menu = new PopupMenu(activity, activity.viewPager).getMenu();
        activity.onCreateOptionsMenu(menu);

        // the first page shows while the second is made ahead of it
        activity.onPrepareOptionsMenu(menu);
        // On the first page refresh is visible and the arrow hidden.
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        assertFalse(menu.findItem(R.id.action_arrow).isVisible());

        // Away from the first page the two items swap; the arrow then brings the pager back to
        // page 0, where refresh returns.
        activity.viewPager.setCurrentItem(2);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_refresh).isVisible());
        assertTrue(menu.findItem(R.id.action_arrow).isVisible());

        activity.onOptionsItemSelected(menu.findItem(R.id.action_arrow));
        assertEquals(0, activity.viewPager.getCurrentItem());
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_refresh).isVisible());
        assertFalse(menu.findItem(R.id.action_arrow).isVisible());

        // Local articles are deleted first, so a stored count of 3 after refresh shows the
        // articles were fetched again.
        activity.db.deleteAllArticles();
        activity.onOptionsItemSelected(menu.findItem(R.id.action_refresh));
        TestHost.waitFor(() -> activity.db.getAllArticles().size() == 3);
        assertEquals(Arrays.asList("3", "2", "1"), shownIds(activity));

        // The menu item opens MenuActivity for a result, which the next test feeds back by hand.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_menu));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void categoryAndTopicResultsShowOnlyTheirArticles() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));
        // Index 2 of the stored articles is article 1 (stored order 3, 2, 1); it becomes the only
        // favourite.
        ArticleData first = activity.db.getAllArticles().get(2);
        activity.db.createFavourite(first);

        // Category positions paired with the feeds they must give: position 0 shows only the
        // favourite "1", and position 1 shows all three.
        int[] positions = {0, 2, 3, 1};
        List<List<String>> expected = Arrays.asList(Arrays.asList("1"), Arrays.asList("3", "2"),
                Arrays.asList("1"), Arrays.asList("3", "2", "1"));
        for (int i = 0; i < positions.length; i++) {
            // Result code 1001 carries a category position, and 1002 below carries a topic; both
            // arrive under REQUEST_MENU.
            activity.onActivityResult(MainActivity.REQUEST_MENU, 1001, new Intent().putExtra("position", positions[i]));
            assertEquals(expected.get(i), shownIds(activity));
        }

        SuggestedTopicsModel topic = new SuggestedTopicsModel();
        topic.setTopic_id(4);
        // Topic 4 narrows the feed to article 3 alone.
        activity.onActivityResult(MainActivity.REQUEST_MENU, 1002, new Intent().putExtra("selectedTopic", topic));
        assertEquals(Arrays.asList("3"), shownIds(activity));
    }

    @Test
    public void aLanguageChangeReloadsTheFeedOnResume() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = launch(controller);
        assertEquals(Arrays.asList("3", "2", "1"), shownIds(activity));

        activity.pref.setKeyLangPref(2);
        // Both the new language and the changed flag are set before pause and resume, and the
        // resume must reload and then clear the flag.
        activity.aController.setLanguageChanged(true);
        controller.pause().resume();
        TestHost.waitFor(() -> shownIds(activity).contains("6"));

        assertEquals(Arrays.asList("6", "5", "4"), shownIds(activity));
        assertFalse(activity.aController.isLanguageChanged());
    }

    @Test
    public void onAnHttpErrorOrOfflineTheCachedArticlesShow() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A minimal cached article with id, type and a publish time in epoch seconds is enough for
        // the feed to show it.
        ArticleData cached = new ArticleData();
        cached.setId("42");
        cached.setArticle_type("Image");
        cached.setPublishDate("1700000000");
        new DatabaseHelper(app).createArticle(cached);
        // With the back end answering 500, the feed falls back to the stored article and toasts
        // the status text; `finally` restores normal answers for later tests.
        TestHost.startFailing(500);
        try {
            assertEquals(Arrays.asList("42"), shownIds(launch(Robolectric.buildActivity(MainActivity.class))));
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        } finally {
            TestHost.start();
        }
        // With no active network only `create` is run and nothing is awaited, so the cached feed
        // must already be set when onCreate returns.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals(Arrays.asList("42"), shownIds(activity));
    }

    @Test
    public void loginGoesThroughTheDialogFacebookAndTheBackEnd() throws Exception {
        MainActivity activity = launch(Robolectric.buildActivity(MainActivity.class));

        activity.loginPopUp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FacebookActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Facebook's answer can't be had here; its callback hands the profile on like this.
        TestHost.startFailing(500);
        // The first attempt meets a 500 answer and must leave the user logged out; the retry
        // succeeds and stores user id "1" and the name.
        try {
            activity.loginToServer("fb-42", "Asha Rao", "asha@mail.example", "https://pictures.example/asha");
            TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.pref.isLoggedIn());
        } finally {
            TestHost.start();
        }
        activity.loginToServer("fb-42", "Asha Rao", "asha@mail.example", "https://pictures.example/asha");
        TestHost.waitFor(activity.pref::isLoggedIn);

        assertEquals("1", activity.pref.getUserId());
        assertEquals("Asha Rao", activity.pref.getUserDetails().get(PrefManager.KEY_NAME));
    }
}
