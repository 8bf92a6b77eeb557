/*
 * Holds one topic from the back-end. It is Serializable so MenuActivity can return it as the
 * "selectedTopic" extra.
 */
package com.core.app.bitgarage.model;

import java.io.Serializable;

public class SuggestedTopicsModel implements Serializable {

    /**
     * Turned into text and matched against an article's categoryId.
     */
    int topic_id;
    String topic_name;
    String topic_name_hindi;

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_name_hindi() {
        return topic_name_hindi;
    }

    public void setTopic_name_hindi(String topic_name_hindi) {
        this.topic_name_hindi = topic_name_hindi;
    }
}
