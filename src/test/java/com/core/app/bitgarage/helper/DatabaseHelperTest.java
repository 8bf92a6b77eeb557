/*
 * Tests DatabaseHelper against a Robolectric application context. It checks that topics are
 * inserted once and bulk-deleted, that articles are upserted by id, and that favourites are
 * filtered by language id. It also checks that a video detail survives storage, and that like
 * changes reach both the article and favourite copies. Articles are built from short JSON by the
 * article helper.
 */
package com.core.app.bitgarage.helper;

import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.core.app.bitgarage.model.VideoDetail;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own helper.
     * The size assertions assume the store starts empty.
     */
    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Gson accepts the lenient JSON used below (unquoted keys, single quotes), and fields absent
     * from it keep their defaults. The id and langId are set afterwards, so the JSON never needs
     * them.
     */
    static ArticleData article(String id, String langId, String json) {
        ArticleData article = new Gson().fromJson(json, ArticleData.class);
        article.setId(id);
        article.setLangId(langId);
        return article;
    }

    @Test
    public void topicsAreInsertedOnceAndDeletedAll() {
        SuggestedTopicsModel topic = new SuggestedTopicsModel();
        topic.setTopic_id(5);
        topic.setTopic_name("Crops");
        db.createTopics(topic);
        topic.setTopic_name("Renamed");
        // This second insert reuses topic_id 5 with a new name, and the assertions expect it to be
        // ignored rather than to replace "Crops".
        db.createTopics(topic);

        assertEquals(1, db.getAllTopics().size());
        assertEquals("Crops", db.getAllTopics().get(0).getTopic_name());
        db.deleteAllTopics();
        assertTrue(db.getAllTopics().isEmpty());
    }

    @Test
    public void videoDetailsRoundTripThroughAStoredArticle() {
        db.createArticle(article("3", "1", "{video_detail: {ref_video_id: 'v1', ref_video_duration: '04:12'}}"));
        // Article "3" is stored first, and the assertions expect it at index 0 even though its id
        // is higher than "1".
        db.createArticle(article("1", "1", "{}"));

        VideoDetail video = db.getAllArticles().get(0).getVideo_detail();
        assertEquals("v1", video.getRef_video_id());
        assertEquals("04:12", video.getRef_video_duration());
        // An article built from "{}" has no video detail, and it is expected to come back as null
        // rather than as an empty object.
        assertNull(db.getAllArticles().get(1).getVideo_detail());
        // AssertionError is an Error, not a RuntimeException, so if stringToObject returns
        // normally the catch below lets it through and the test fails.
        try {
            VideoDetail.stringToObject("not a video");
            throw new AssertionError("a string that can't be rebuilt must throw");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void createArticleUpdatesAnExistingId() {
        db.createArticle(article("7", "1", "{title: 'Old', likes: 1}"));
        // This insert has the same id "7", so one row holding the new title and likes (2) is
        // expected.
        db.createArticle(article("7", "1", "{title: 'New', likes: 2}"));

        assertEquals(1, db.getAllArticles().size());
        assertEquals("New", db.getAllArticles().get(0).getTitle());
        assertEquals(2, db.getAllArticles().get(0).getLikes());
    }

    @Test
    public void favouritesFilterByLanguage() {
        db.createFavourite(article("1", "1", "{}"));
        db.createFavourite(article("4", "2", "{}"));

        // Only article "4" carries langId "2", so it must be the single result.
        assertEquals("4", db.getAllFavourites("2").get(0).getId());
        assertEquals(1, db.getAllFavourites("2").size());
    }

    @Test
    public void likeUnlikeUpdatesCountAndFlagOfBothCopies() {
        ArticleData article = article("2", "1", "{likes: 4}");
        db.createArticle(article);
        db.createFavourite(article);
        // Both stored copies still hold 4 likes until the two like calls below write 5 and the
        // flag, one call for the article and one for the favourite.
        article.setLikes(5);
        article.setUser_like(true);

        db.likeUnlikeArticle(article);
        db.likeUnlikeFavArticle(article);

        assertEquals(5, db.getAllArticles().get(0).getLikes());
        assertTrue(db.getAllArticles().get(0).isUser_like());
        assertEquals(5, db.getAllFavourites("1").get(0).getLikes());
        assertTrue(db.getAllFavourites("1").get(0).isUser_like());
    }
}
