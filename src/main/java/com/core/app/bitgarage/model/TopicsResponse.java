/*
 * Topics answer: ServerResponse's status and message plus the topic list.
 */
package com.core.app.bitgarage.model;

import java.util.List;

public class TopicsResponse extends ServerResponse {

    List<SuggestedTopicsModel> data;

    public List<SuggestedTopicsModel> getData() {
        return data;
    }
}
