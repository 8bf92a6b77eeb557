package com.core.app.bitgarage.model;

/**
 * The fields every back-end answer carries.
 */
public class ServerResponse {

    int status_code;
    String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
