package com.core.app.bitgarage.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * A video article's details. DatabaseHelper keeps them in one column as the JSON that
 * objectToString writes.
 */
public class VideoDetail implements Serializable {

    String ref_video_id;
    String ref_video_url;
    String ref_video_thumbnail;
    String ref_video_duration;

    public String getRef_video_id() {
        return ref_video_id;
    }

    public String getRef_video_url() {
        return ref_video_url;
    }

    public String getRef_video_thumbnail() {
        return ref_video_thumbnail;
    }

    public String getRef_video_duration() {
        return ref_video_duration;
    }

    public static String objectToString(VideoDetail videoDetail) {
        return new Gson().toJson(videoDetail);
    }

    /**
     * Null gives null; text that is not a stored VideoDetail throws.
     */
    public static VideoDetail stringToObject(String string) {
        return new Gson().fromJson(string, VideoDetail.class);
    }
}
