package com.core.app.bitgarage.model;

/**
 * The back-end's answer to a login: the user it found or made.
 */
public class LoginResponse extends ServerResponse {

    User data;

    public User getData() {
        return data;
    }

    public static class User {
        String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
