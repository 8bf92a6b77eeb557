/*
 * Robolectric tests that drive the article cards of the main feed against the back end kept up by
 * the class rule. They check texts, image or video visibility, localized button words, day counts,
 * like and unlike, bookmarks, sharing and outbound links. `card` launches MainActivity lazily, at
 * most once per activity reference, and finds the card by article id among the support fragment
 * manager's fragments. Tests that switch language null `activity` so the next `card` call
 * relaunches with the new preference. Like tests compare the card, the local database and the back
 * end, where `sendLike` runs the recorded service start by hand before the back end is read.
 */
package com.core.app.bitgarage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.TestHost;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.rest.ApiClient;
import com.core.app.bitgarage.rest.ApiInterface;
import com.core.app.bitgarage.service.ArticleLikeUnlikeService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticlePageFragmentTest {

    /**
     * Null until `card` first launches; JUnit makes a new instance per test, so each test starts
     * unlaunched unless it assigns this itself.
     */
    MainActivity activity;

    /**
     * Set up once before this class's tests and torn down after them; the feed's articles and the
     * like state come from it.
     */
    @ClassRule
    public static final ExternalResource SERVER = TestHost.server();

    /** The card that the feed (English: articles 3, 2, 1) shows for this article id. */
    ArticlePageFragment card(String id) throws Exception {
        if (activity == null) {
            activity = MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class));
            // Runs queued main-thread work so the pages the pager adds after launch are in the
            // fragment manager before it is searched.
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Casts every fragment, so any other kind of fragment in the manager would throw
            // ClassCastException instead of being skipped.
            if (((ArticlePageFragment) fragment).article.getId().equals(id)) {
                return (ArticlePageFragment) fragment;
            }
        }
        // Asking for an article of the other language, e.g. "6" while the English feed (3, 2, 1)
        // is shown, ends up here.
        throw new AssertionError("no card for article " + id);
    }

    /**
     * Looks the id up inside this card's own view, because every page inflates the same ids; the
     * id must name a TextView.
     */
    static String text(ArticlePageFragment card, int id) {
        return ((TextView) card.getView().findViewById(id)).getText().toString();
    }

    static void click(ArticlePageFragment card, int id) {
        card.getView().findViewById(id).performClick();
    }

    /**
     * Reads page 1 of the articles straight from the back end for this user, so `isUser_like`
     * reflects that user's state; the call is synchronous on the test thread.
     */
    static ArticleData articleAtBackEnd(String userId, String id) throws IOException {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        for (ArticleData article : api.getArticles(1, userId).execute().body().getData()) {
            if (article.getId().equals(id)) {
                return article;
            }
        }
        throw new AssertionError("no article " + id);
    }

    @Test
    public void cardsShowTheirTextsAndTheirImageOrVideo() throws Exception {
        ArticlePageFragment image = card("2");
        assertEquals("Monsoon retreat brings cooler nights", text(image, R.id.textViewArticleTitle));
        // Only the prefix is checked because the part after "/" depends on the publish date and
        // the current time.
        assertTrue(text(image, R.id.textViewAuthorNameDate).startsWith(" by Vikram Singh/"));
        assertEquals("4 Likes", text(image, R.id.textViewLikes));
        assertEquals("Weather Watch", text(image, R.id.textViewArticleMoreAt));
        // Article 2 is an image card, so the video container stays hidden; article 3 below is the
        // video case with the reverse visibility.
        assertEquals(View.INVISIBLE, image.videoRelative.getVisibility());

        ArticlePageFragment video = card("3");
        assertEquals("04:12", text(video, R.id.textViewArticleVideoDuration));
        assertEquals("Youtube", text(video, R.id.textViewArticleMoreAt));
        assertEquals(View.VISIBLE, video.videoRelative.getVisibility());
        assertEquals(View.INVISIBLE, video.imageViewArticleImage.getVisibility());
    }

    /** Whether the button shows the word. */
    static boolean shows(ArticlePageFragment card, int button, String word) {
        // Collects the views under the button whose text contains the word; exactly one match must
        // exist and it must be shown, so a hidden label fails.
        ArrayList<View> found = new ArrayList<>();
        card.getView().findViewById(button).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return found.size() == 1 && found.get(0).isShown();
    }

    @Test
    public void bookmarkAndShareCarryTheirWordInTheChosenLanguage() throws Exception {
        assertTrue(shows(card("2"), R.id.bookmarkRelative, "Bookmark"));
        assertTrue(shows(card("2"), R.id.shareRelative, "Share"));

        // Language 2 gives the Hindi feed (6, 5, 4); nulling the activity makes the next `card`
        // relaunch so the new preference and locale take effect.
        new PrefManager(RuntimeEnvironment.getApplication()).setKeyLangPref(2);
        activity = null;
        assertTrue(shows(card("6"), R.id.bookmarkRelative, "बुकमार्क"));
        assertTrue(shows(card("6"), R.id.shareRelative, "शेयर"));
    }

    @Test
    public void daysAgoCountsWholeDays() throws Exception {
        ArticlePageFragment card = card("2");
        // `getDaysAgo` takes epoch seconds; 23 h back gives 0 whole days ("today"), 36 h gives 1
        // ("yesterday"), 50 h gives 2 ("2 days ago").
        long now = System.currentTimeMillis() / 1000;
        assertEquals("today", card.getDaysAgo(now - 23 * 3600));
        assertEquals("yesterday", card.getDaysAgo(now - 36 * 3600));
        assertEquals("2 days ago", card.getDaysAgo(now - 50 * 3600));
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndReachTheBackEnd() throws Exception {
        // Launched here rather than in `card`, so the login below is stored before the card for
        // article 2 is looked up on this same activity.
        activity = MainActivityTest.launch(Robolectric.buildActivity(MainActivity.class));
        activity.pref.createLogin("7", "fb-7", null, "Ravi", null, null, null, null, null, null, null, "facebook");
        ArticlePageFragment card = card("2");

        click(card, R.id.likeRelative);
        assertEquals("5 Likes", text(card, R.id.textViewLikes));
        assertEquals(View.VISIBLE, card.imageViewLikePressed.getVisibility());
        // Index 1 of the stored articles is article 2, as the database holds them in feed order 3,
        // 2, 1.
        assertEquals(5, activity.db.getAllArticles().get(1).getLikes());
        // The tap only records a service start, so the back end sees nothing until `sendLike` runs
        // it.
        sendLike(true);
        assertEquals(5, articleAtBackEnd("7", "2").getLikes());

        // A second tap on the liked card unlikes: the count drops back to 4 and the stored flag
        // clears.
        click(card, R.id.likeRelative);
        assertEquals("4 Likes", text(card, R.id.textViewLikes));
        assertFalse(activity.db.getAllArticles().get(1).isUser_like());
        sendLike(false);
        assertEquals(4, articleAtBackEnd("7", "2").getLikes());
    }

    /** Runs the service that the like tap started, until the back-end has the user's like or unlike. */
    void sendLike(final boolean liked) throws Exception {
        // Takes the oldest recorded service start, so each call must follow exactly one like tap
        // or it would read the wrong intent.
        Intent like = shadowOf(activity).getNextStartedService();
        assertEquals(ArticleLikeUnlikeService.class.getName(), like.getComponent().getClassName());
        // Creates the service and hands it the recorded intent with flags 0 and start id 1; its
        // request may finish later, hence the polling below.
        Robolectric.buildService(ArticleLikeUnlikeService.class, like).create().startCommand(0, 1);
        TestHost.waitFor(() -> {
            try {
                // The checked IOException cannot leave the supplier, so it is rethrown as an
                // AssertionError to fail the test.
                return articleAtBackEnd("7", "2").isUser_like() == liked;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void likeWhenLoggedOutOpensTheLoginDialog() throws Exception {
        // No login exists in this test, so the tap opens the login dialog and the count stays at
        // 4.
        click(card("2"), R.id.likeRelative);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("4 Likes", text(card("2"), R.id.textViewLikes));
    }

    @Test
    public void bookmarkAddsAndRemovesAFavourite() throws Exception {
        ArticlePageFragment card = card("2");

        // The first tap adds article 2 to favourites; the second tap on the same card removes it
        // again.
        click(card, R.id.bookmarkRelative);
        assertEquals("Article Added to Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals("2", activity.db.getAllFavourites("1").get(0).getId());

        click(card, R.id.bookmarkRelative);
        assertEquals("Article Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.db.getAllFavourites("1").isEmpty());
    }

    @Test
    public void shareWritesTheImageAndOffersItThroughTheFileProvider() throws Exception {
        // an image card, then a video card
        for (String id : new String[] {"2", "3"}) {
            // The old file is deleted first so a non-empty file proves that this tap wrote it, for
            // the image card and then the video card.
            File image = new File(card(id).getActivity().getCacheDir(), "images/image.png");
            image.delete();
            click(card(id), R.id.shareRelative);

            assertTrue(image.length() > 0);
            // The share goes out as a chooser that wraps the send intent; its stream is a content
            // URI from the app's file provider.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("com.core.app.fileprovider", stream.getAuthority());
        }

        // the video card's file is its thumbnail, as Picasso hands it in
        card("3").imageViewArticleVideoImage.setImageBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        click(card("3"), R.id.shareRelative);
        assertEquals(30, BitmapFactory.decodeFile(activity.getCacheDir() + "/images/image.png").getWidth());
    }

    @Test
    public void moreAtAndTheVideoOpenTheirLinks() throws Exception {
        // Each link tap starts an activity whose data is the article's source URL; the video
        // thumbnail starts a view intent for the video.
        click(card("2"), R.id.textViewArticleMoreAt);
        assertEquals("https://news.example/monsoon", shadowOf(activity).getNextStartedActivity().getDataString());

        click(card("3"), R.id.textViewArticleMoreAt);
        assertEquals("https://video.example/watch?v=drip01", shadowOf(activity).getNextStartedActivity().getDataString());

        click(card("3"), R.id.imageViewArticleVideoImage);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertTrue(video.getDataString().endsWith("drip01"));
    }
}
