/*
 * Caches articles, saved favourites and suggested topics in a local SQLite database and maps rows
 * to and from ArticleData and SuggestedTopicsModel objects. Writes go through create methods that
 * first count matching rows by id. A new article is inserted, and an existing one is rewritten
 * through updateArticle. Topics and favourites are inserted only when absent. Each method opens
 * the database itself via getReadableDatabase or getWritableDatabase, so the helper holds no
 * connection field of its own. Video details cross the table boundary as text built by
 * VideoDetail.objectToString and parsed back by VideoDetail.stringToObject.
 */
package com.core.app.bitgarage.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.core.app.bitgarage.model.ArticleData;
import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.core.app.bitgarage.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The schema is built in onCreate the first time the database file is opened. Every public method
 * after that reads or writes one of the three tables by the row's integer id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "bitgarage";

    // Table Names
    private static final String TABLE_ARTICLES = "articles";
    /**
     * Favourites repeat the article columns except top_stories and trending, so a favourite read
     * back has those fields unset. Its video column is named "videoDetails", not "video_detail".
     */
    private static final String TABLE_FAVOURITES = "favourites";
    /**
     * Topics are keyed by topic_id and hold a default name plus a Hindi name.
     */
    private static final String TABLE_TOPICS = "topics";

    // Articles Table Columns names
    private static final String KEY_ARTICLE_ID = "id";
    private static final String KEY_ARTICLE_TITLE = "title";
    private static final String KEY_ARTICLE_DESCRIPTION = "description";
    /**
     * Declared INTEGER but read back with getString, so a stored 2 comes back as the text "2".
     */
    private static final String KEY_ARTICLE_LANG_ID = "langId";
    private static final String KEY_ARTICLE_IMAGE = "thumbnails";
    private static final String KEY_ARTICLE_AUTHOR = "postedby";
    private static final String KEY_ARTICLE_REFERENCE_URL = "moreatlink";
    private static final String KEY_ARTICLE_REFERENCE_NAME = "websitename";
    private static final String KEY_ARTICLE_PUBLISH_DATE = "publishDate";
    private static final String KEY_ARTICLE_LIKES = "likes";
    /**
     * Stored as 1 or 0, since the writers map the boolean and the readers test for non-zero.
     */
    private static final String KEY_ARTICLE_USER_LIKE = "user_like";
    private static final String KEY_ARTICLE_TOPIC_ID = "categoryId";
    private static final String KEY_ARTICLE_TOP_STORIES = "top_stories";
    private static final String KEY_ARTICLE_TRENDING = "trending";
    /**
     * Holds the text form produced by VideoDetail.objectToString, or NULL when the article has no
     * video detail.
     */
    private static final String KEY_ARTICLE_VIDEO_DETAILS = "video_detail";
    private static final String KEY_ARTICLE_TYPE = "article_type";

    // Favourites Table Columns names
    private static final String KEY_FAV_ID = "id";
    private static final String KEY_FAV_TITLE = "title";
    private static final String KEY_FAV_DESCRIPTION = "description";
    private static final String KEY_FAV_LANG_ID = "langId";
    private static final String KEY_FAV_IMAGE = "thumbnails";
    private static final String KEY_FAV_AUTHOR = "postedby";
    private static final String KEY_FAV_REFERENCE_URL = "moreatlink";
    private static final String KEY_FAV_REFERENCE_NAME = "websitename";
    private static final String KEY_FAV_PUBLISH_DATE = "publishDate";
    private static final String KEY_FAV_LIKES = "likes";
    private static final String KEY_FAV_USER_LIKE = "user_like";
    private static final String KEY_FAV_TOPIC_ID = "categoryId";
    private static final String KEY_FAV_VIDEO_DETAILS = "videoDetails";
    private static final String KEY_FAV_TYPE = "article_type";

    // Topics Table Columns names
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_TOPIC_NAME = "topic_name";
    private static final String KEY_TOPIC_NAME_HINDI = "topic_name_hindi";

    // Table Create Statements
    // Article table create statement
    private static final String CREATE_TABLE_ARTICLES = "CREATE TABLE "
            + TABLE_ARTICLES + "(" + KEY_ARTICLE_ID + " INTEGER PRIMARY KEY,"
            + KEY_ARTICLE_TITLE + " TEXT," + KEY_ARTICLE_DESCRIPTION + " TEXT,"
            + KEY_ARTICLE_LANG_ID + " INTEGER ," + KEY_ARTICLE_IMAGE + " TEXT ,"
            + KEY_ARTICLE_AUTHOR + " TEXT ," + KEY_ARTICLE_REFERENCE_URL + " TEXT ,"
            + KEY_ARTICLE_REFERENCE_NAME + " TEXT ," + KEY_ARTICLE_PUBLISH_DATE + " TEXT ,"
            + KEY_ARTICLE_LIKES + " INTEGER ," + KEY_ARTICLE_USER_LIKE + " INTEGER ,"
            + KEY_ARTICLE_TOP_STORIES + " TEXT ," + KEY_ARTICLE_TOPIC_ID + " INTEGER ,"
            + KEY_ARTICLE_TRENDING + " TEXT ," + KEY_ARTICLE_VIDEO_DETAILS + " TEXT ,"
            + KEY_ARTICLE_TYPE + " TEXT )";

    // Favourites table create statement
    private static final String CREATE_TABLE_FAVOURITES = "CREATE TABLE "
            + TABLE_FAVOURITES + "(" + KEY_FAV_ID + " INTEGER PRIMARY KEY,"
            + KEY_FAV_TITLE + " TEXT," + KEY_FAV_DESCRIPTION + " TEXT,"
            + KEY_FAV_LANG_ID + " INTEGER ," + KEY_FAV_IMAGE + " TEXT ,"
            + KEY_FAV_AUTHOR + " TEXT ," + KEY_FAV_REFERENCE_URL + " TEXT ,"
            + KEY_FAV_REFERENCE_NAME + " TEXT ," + KEY_FAV_PUBLISH_DATE + " TEXT ,"
            + KEY_FAV_LIKES + " INTEGER ," + KEY_FAV_USER_LIKE + " INTEGER ,"
            + KEY_FAV_TOPIC_ID + " INTEGER ," + KEY_FAV_VIDEO_DETAILS + " TEXT ,"
            + KEY_FAV_TYPE + " TEXT )";

    // Topics table create statement
    private static final String CREATE_TABLE_TOPICS = "CREATE TABLE "
            + TABLE_TOPICS + "(" + KEY_TOPIC_ID + " INTEGER PRIMARY KEY,"
            + KEY_TOPIC_NAME + " TEXT," + KEY_TOPIC_NAME_HINDI + " TEXT )";

    public DatabaseHelper(Context context )
    {
        // A null cursor factory selects the default cursor. The fixed version 1 means onUpgrade
        // runs only after DATABASE_VERSION is raised.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist, creating all three tables in one
        // pass.
        db.execSQL(CREATE_TABLE_ARTICLES);
        db.execSQL(CREATE_TABLE_FAVOURITES);
        db.execSQL(CREATE_TABLE_TOPICS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop existing tables
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ARTICLES);
        // An upgrade drops the favourites table as well, so articles the user saved are lost along
        // with the cache.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOPICS);

        // create new tables
        onCreate(db);
    }

    /**
     * Inserts the topic only if its id is not stored yet. An existing topic keeps its old names,
     * because there is no update branch.
     */
    public int createTopics(SuggestedTopicsModel topic) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TOPIC_ID, topic.getTopic_id());
        values.put(KEY_TOPIC_NAME, topic.getTopic_name());
        values.put(KEY_TOPIC_NAME_HINDI, topic.getTopic_name_hindi());
        // A count of 0 means absent; because topic_id is the primary key, the count can only be 0
        // or 1.
        int t = checkTopicsExist(topic.getTopic_id());
        if (t == 0) {
            // insert row
            db.insert(TABLE_TOPICS, null, values);
        }

        // Returns the caller's topic id whether or not a row was inserted.
        return topic.getTopic_id();
    }

    /**
     * Upserts the article into the cache. The row is inserted when its id is new, and every column
     * except the id is rewritten when the id already exists.
     */
    public int createArticle(ArticleData article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ARTICLE_ID, article.getId());
        values.put(KEY_ARTICLE_TITLE, article.getTitle());
        values.put(KEY_ARTICLE_DESCRIPTION, article.getDescription());
        values.put(KEY_ARTICLE_LANG_ID, article.getLangId());
        values.put(KEY_ARTICLE_IMAGE, article.getThumbnails());
        values.put(KEY_ARTICLE_AUTHOR, article.getPostedby());
        values.put(KEY_ARTICLE_REFERENCE_URL, article.getMoreatlink());
        values.put(KEY_ARTICLE_REFERENCE_NAME, article.getWebsitename());
        values.put(KEY_ARTICLE_PUBLISH_DATE, article.getPublishDate());
        values.put(KEY_ARTICLE_LIKES, article.getLikes());
        // The boolean is stored as 1 or 0 to fit the INTEGER column.
        values.put(KEY_ARTICLE_USER_LIKE, article.isUser_like() ? 1 : 0);
        values.put(KEY_ARTICLE_TOPIC_ID, article.getCategoryId());
        values.put(KEY_ARTICLE_TOP_STORIES, article.getTop_stories());
        values.put(KEY_ARTICLE_TRENDING, article.getTrending());
        // Only a non-null video detail is serialised, so an article without one gets SQL NULL.
        values.put(KEY_ARTICLE_VIDEO_DETAILS, article.getVideo_detail() != null ? VideoDetail.objectToString(article.getVideo_detail()) : null);
        values.put(KEY_ARTICLE_TYPE, article.getArticle_type());

       // The id string must parse as an int. A value like "abc" throws NumberFormatException
       // before any row is written.
       int t = checkArticleExist(Integer.parseInt(article.getId()));
        if (t == 0) {
            // insert row
            db.insert(TABLE_ARTICLES, null, values);
        }
        else {
           // The prepared values are not used on this path; updateArticle builds its own set,
           // which leaves out the id.
           updateArticle(article);
        }

        // Parses the id again, so "0042" returns 42.
        return Integer.parseInt(article.getId());
    }

    /**
     * Saves a copy of the article into favourites only if that id is not there yet. A second call
     * with newer data leaves the stored copy as it was.
     */
    public int createFavourite(ArticleData article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FAV_ID, article.getId());
        values.put(KEY_FAV_TITLE, article.getTitle());
        values.put(KEY_FAV_DESCRIPTION, article.getDescription());
        values.put(KEY_FAV_LANG_ID, article.getLangId());
        values.put(KEY_FAV_IMAGE, article.getThumbnails());
        values.put(KEY_FAV_AUTHOR, article.getPostedby());
        values.put(KEY_FAV_REFERENCE_URL, article.getMoreatlink());
        values.put(KEY_FAV_REFERENCE_NAME, article.getWebsitename());
        values.put(KEY_FAV_PUBLISH_DATE, article.getPublishDate());
        values.put(KEY_FAV_LIKES, article.getLikes());
        values.put(KEY_FAV_USER_LIKE, article.isUser_like() ? 1 : 0);
        values.put(KEY_FAV_TOPIC_ID, article.getCategoryId());
        values.put(KEY_FAV_VIDEO_DETAILS, article.getVideo_detail() != null ? VideoDetail.objectToString(article.getVideo_detail()) : null);
        values.put(KEY_FAV_TYPE, article.getArticle_type());

        // Looks the id up in the favourites table, not in the article cache.
        int t = searchArticleInFavourites(Integer.parseInt(article.getId()));
        if (t == 0) {
            // insert row
            db.insert(TABLE_FAVOURITES, null, values);
        }

        return Integer.parseInt(article.getId());
    }

    /**
     * Builds one topic per row with no ORDER BY, so the list follows SQLite's default row order.
     * An empty table yields an empty list.
     */
    public List<SuggestedTopicsModel> getAllTopics() {
        List<SuggestedTopicsModel> topicsList = new ArrayList<SuggestedTopicsModel>();
        String selectQuery = "SELECT  * FROM " + TABLE_TOPICS;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                SuggestedTopicsModel td = new SuggestedTopicsModel();
                td.setTopic_id(c.getInt(c.getColumnIndex(KEY_TOPIC_ID)));
                td.setTopic_name((c.getString(c.getColumnIndex(KEY_TOPIC_NAME))));
                td.setTopic_name_hindi((c.getString(c.getColumnIndex(KEY_TOPIC_NAME_HINDI))));
                topicsList.add(td);
            } while (c.moveToNext());
        }
        // Closed after the loop, so an empty cursor, where moveToFirst returned false, is closed
        // as well.
        c.close();

        return topicsList;
    }

    public List<ArticleData> getAllArticles() {
        List<ArticleData> articleList = new ArrayList<ArticleData>();
        // Newest id first, e.g. stored ids 7, 12 and 9 come back as 12, 9, 7.
        String selectQuery = "SELECT  * FROM " + TABLE_ARTICLES + " order by " + KEY_ARTICLE_ID +" DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ArticleData td = new ArticleData();
                // The INTEGER id is turned back into a string, so an article inserted with id
                // "0042" reads back as "42".
                td.setId((String.valueOf(c.getInt(c.getColumnIndex(KEY_ARTICLE_ID)))));
                td.setTitle((c.getString(c.getColumnIndex(KEY_ARTICLE_TITLE))));
                td.setDescription(c.getString(c.getColumnIndex(KEY_ARTICLE_DESCRIPTION)));
                td.setLangId((c.getString(c.getColumnIndex(KEY_ARTICLE_LANG_ID))));
                td.setThumbnails(c.getString(c.getColumnIndex(KEY_ARTICLE_IMAGE)));
                td.setPostedby((c.getString(c.getColumnIndex(KEY_ARTICLE_AUTHOR))));
                td.setMoreatlink(c.getString(c.getColumnIndex(KEY_ARTICLE_REFERENCE_URL)));
                td.setWebsitename((c.getString(c.getColumnIndex(KEY_ARTICLE_REFERENCE_NAME))));
                td.setPublishDate(c.getString(c.getColumnIndex(KEY_ARTICLE_PUBLISH_DATE)));
                td.setLikes(c.getInt(c.getColumnIndex(KEY_ARTICLE_LIKES)));
                // Any non-zero stored value reads as liked.
                td.setUser_like(c.getInt(c.getColumnIndex(KEY_ARTICLE_USER_LIKE)) != 0);
                td.setCategoryId((c.getString(c.getColumnIndex(KEY_ARTICLE_TOPIC_ID))));
                td.setTop_stories(c.getString(c.getColumnIndex(KEY_ARTICLE_TOP_STORIES)));
                td.setTrending((c.getString(c.getColumnIndex(KEY_ARTICLE_TRENDING))));
                // A parse failure is only printed, so the article is still listed with its video
                // detail left unset.
                try {
                    td.setVideo_detail(VideoDetail.stringToObject(c.getString(c.getColumnIndex(KEY_ARTICLE_VIDEO_DETAILS))));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                td.setArticle_type((c.getString(c.getColumnIndex(KEY_ARTICLE_TYPE))));
                articleList.add(td);
            } while (c.moveToNext());
        }
        c.close();

        return articleList;
    }

    /**
     * Returns how many cached articles carry this id, 0 or 1 given the primary key. createArticle
     * uses it to choose between insert and update.
     */
    public int checkArticleExist(int article_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is written as a quoted literal, and the INTEGER column's affinity turns '42' into
        // 42, so the comparison matches numerically.
        String selectQuery = "SELECT * FROM " + TABLE_ARTICLES + " WHERE " + KEY_ARTICLE_ID + " = '" + article_id + "'";
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Same existence count as checkArticleExist, against topic_id; createTopics uses it to skip
     * duplicates.
     */
    public int checkTopicsExist(int topic_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_TOPICS + " WHERE " + KEY_TOPIC_ID + " = '" + topic_id + "'";
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Returns the saved favourites for one language, newest id first. The id column in both tables
     * is named "id", so the article key constant orders this table correctly.
     */
    public List<ArticleData> getAllFavourites(String lang_id) {
        List<ArticleData> favouriteList = new ArrayList<ArticleData>();
        String selectQuery = "SELECT  * FROM " + TABLE_FAVOURITES + " where " + KEY_FAV_LANG_ID + " = ? order by " + KEY_ARTICLE_ID +" DESC";

        SQLiteDatabase db = this.getReadableDatabase();
        // The language id is bound as text, and column affinity makes "2" match rows stored with
        // langId 2.
        Cursor c = db.rawQuery(selectQuery, new String[] { lang_id });

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                ArticleData td = new ArticleData();
                td.setId((String.valueOf(c.getInt(c.getColumnIndex(KEY_FAV_ID)))));
                td.setTitle((c.getString(c.getColumnIndex(KEY_FAV_TITLE))));
                td.setDescription(c.getString(c.getColumnIndex(KEY_FAV_DESCRIPTION)));
                td.setLangId((c.getString(c.getColumnIndex(KEY_FAV_LANG_ID))));
                td.setThumbnails(c.getString(c.getColumnIndex(KEY_FAV_IMAGE)));
                td.setPostedby((c.getString(c.getColumnIndex(KEY_FAV_AUTHOR))));
                td.setMoreatlink(c.getString(c.getColumnIndex(KEY_FAV_REFERENCE_URL)));
                td.setWebsitename((c.getString(c.getColumnIndex(KEY_FAV_REFERENCE_NAME))));
                td.setPublishDate(c.getString(c.getColumnIndex(KEY_FAV_PUBLISH_DATE)));
                td.setLikes(c.getInt(c.getColumnIndex(KEY_FAV_LIKES)));
                td.setUser_like(c.getInt(c.getColumnIndex(KEY_FAV_USER_LIKE)) != 0);
                // No top_stories or trending values are set here, because the favourites table
                // lacks those columns.
                td.setCategoryId((c.getString(c.getColumnIndex(KEY_FAV_TOPIC_ID))));
                try {
                    // As with articles, a failed parse is only printed, and the favourite is still
                    // returned.
                    td.setVideo_detail(VideoDetail.stringToObject(c.getString(c.getColumnIndex(KEY_FAV_VIDEO_DETAILS))));
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
                td.setArticle_type((c.getString(c.getColumnIndex(KEY_FAV_TYPE))));
                favouriteList.add(td);
            } while (c.moveToNext());
        }
        c.close();

        return favouriteList;
    }

    /**
     * Returns the number of rows removed: 0 if the id was not a favourite, otherwise 1.
     */
    public int deleteFromFav(int article_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_FAVOURITES, KEY_FAV_ID + " = ?",
                new String[] { String.valueOf(article_id) });
    }

    // deleting all rows from table
    public void deleteAllArticles() {
        // Empties the article cache but leaves favourites and topics. After the close, a later
        // get*Database call on this helper reopens the database.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ARTICLES, null, null);
        db.close(); // Closing database connection
    }

    public void deleteAllTopics() {
        // Empties only the topics table, then closes the connection like deleteAllArticles.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_TOPICS, null, null);
        db.close(); // Closing database connection
    }

    /**
     * Returns 0 or 1 for whether this id is already in favourites; createFavourite inserts only on
     * 0.
     */
    public int searchArticleInFavourites(int article_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_FAVOURITES + " WHERE "
                + KEY_FAV_ID + " = '" + article_id + "'";
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    /**
     * Rewrites every cached column for the article's id, leaving the id itself out of the values.
     * Returns the number of rows changed, 0 when the id is not cached.
     */
    public int updateArticle(ArticleData article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ARTICLE_TITLE, article.getTitle());
        values.put(KEY_ARTICLE_DESCRIPTION, article.getDescription());
        values.put(KEY_ARTICLE_LANG_ID, article.getLangId());
        values.put(KEY_ARTICLE_IMAGE, article.getThumbnails());
        values.put(KEY_ARTICLE_AUTHOR, article.getPostedby());
        values.put(KEY_ARTICLE_REFERENCE_URL, article.getMoreatlink());
        values.put(KEY_ARTICLE_REFERENCE_NAME, article.getWebsitename());
        values.put(KEY_ARTICLE_PUBLISH_DATE, article.getPublishDate());
        values.put(KEY_ARTICLE_LIKES, article.getLikes());
        values.put(KEY_ARTICLE_USER_LIKE, article.isUser_like() ? 1 : 0);
        values.put(KEY_ARTICLE_TOPIC_ID, article.getCategoryId());
        values.put(KEY_ARTICLE_TOP_STORIES, article.getTop_stories());
        values.put(KEY_ARTICLE_TRENDING, article.getTrending());
        values.put(KEY_ARTICLE_VIDEO_DETAILS, article.getVideo_detail() != null ? VideoDetail.objectToString(article.getVideo_detail()) : null);
        values.put(KEY_ARTICLE_TYPE, article.getArticle_type());

        // updating row
        return db.update(TABLE_ARTICLES, values, KEY_ARTICLE_ID + " = ?",
                new String[] { article.getId() });
    }

    /**
     * Changes only the like count and the user's like flag of a cached article. It returns 0 when
     * the article is not in the cache.
     */
    public int likeUnlikeArticle(ArticleData article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ARTICLE_LIKES, article.getLikes());
        values.put(KEY_ARTICLE_USER_LIKE, article.isUser_like());

        // updating row
        return db.update(TABLE_ARTICLES, values, KEY_ARTICLE_ID + " = ?",
                new String[] { article.getId() });
    }

    /**
     * The favourites row is a separate copy of the article, so a like change reaches it only
     * through this method. It returns 0 when the article is not a favourite.
     */
    public int likeUnlikeFavArticle(ArticleData article) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FAV_LIKES, article.getLikes());
        values.put(KEY_FAV_USER_LIKE, article.isUser_like());

        // updating row
        return db.update(TABLE_FAVOURITES, values, KEY_FAV_ID + " = ?",
                new String[] { article.getId() });
    }
}
