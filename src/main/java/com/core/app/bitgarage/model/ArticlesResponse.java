/*
 * Articles answer: ServerResponse's status and message plus the article list.
 */
package com.core.app.bitgarage.model;

import java.util.List;

public class ArticlesResponse extends ServerResponse {

    List<ArticleData> data;

    public List<ArticleData> getData() {
        return data;
    }
}
