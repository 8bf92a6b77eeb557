/*
 * Holds one article's fields as the back-end's JSON gives them and as the local database keeps
 * them. Gson fills the fields by name, so renaming a field breaks parsing unless the JSON key
 * changes too. It is Serializable so it can travel as an Intent extra, as the like service's
 * "article" extra does.
 */
package com.core.app.bitgarage.model;

import java.io.Serializable;

/**
 * One article as the back-end sends it and DatabaseHelper stores it.
 */
public class ArticleData implements Serializable {

    String id;
    String title;
    String description;
    String langId;
    String thumbnails;
    String postedby;
    String moreatlink;
    String websitename;
    String publishDate;
    /**
     * Like count as sent by the back-end.
     */
    int likes;
    /**
     * The current user's own like; the like service sends true as 1 and false as 0.
     */
    boolean user_like;
    /**
     * Compared as text with a topic's numeric id in MainActivity.showArticles.
     */
    String categoryId;
    /**
     * Kept as text: only "1" counts as set in showArticles, so null or any other value counts as
     * unset; the same holds for trending.
     */
    String top_stories;
    String trending;
    /**
     * Nested video data, stored by DatabaseHelper as JSON in one column.
     */
    VideoDetail video_detail;
    String article_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getPostedby() {
        return postedby;
    }

    public void setPostedby(String postedby) {
        this.postedby = postedby;
    }

    public String getMoreatlink() {
        return moreatlink;
    }

    public void setMoreatlink(String moreatlink) {
        this.moreatlink = moreatlink;
    }

    public String getWebsitename() {
        return websitename;
    }

    public void setWebsitename(String websitename) {
        this.websitename = websitename;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isUser_like() {
        return user_like;
    }

    public void setUser_like(boolean user_like) {
        this.user_like = user_like;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTop_stories() {
        return top_stories;
    }

    public void setTop_stories(String top_stories) {
        this.top_stories = top_stories;
    }

    public String getTrending() {
        return trending;
    }

    public void setTrending(String trending) {
        this.trending = trending;
    }

    public VideoDetail getVideo_detail() {
        return video_detail;
    }

    public void setVideo_detail(VideoDetail video_detail) {
        this.video_detail = video_detail;
    }

    public String getArticle_type() {
        return article_type;
    }

    public void setArticle_type(String article_type) {
        this.article_type = article_type;
    }
}
