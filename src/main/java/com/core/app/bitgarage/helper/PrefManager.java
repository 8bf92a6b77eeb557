/*
 * Wraps the app's private "bitgarage" SharedPreferences with typed getters and setters for login
 * data, language choice, notification setting, the push token, the SMS wait state, the
 * first-launch flag and app-rating counters. Most setters write through one Editor created in the
 * constructor and commit at once, so each value is on disk when the call returns. The rating and
 * launch-count methods open a fresh Editor instead. Setting the language also applies the matching
 * locale through Controller.setLocale.
 */
package com.core.app.bitgarage.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Each instance reads and writes the same preferences file, so values set through one instance are
 * visible to any other.
 */
public class PrefManager {
    SharedPreferences pref;
    /**
     * A single Editor reused by most setters. Because each setter commits right after its put, no
     * edit is left pending between calls.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preference file name
    private static final String PREF_NAME = "bitgarage";

    /**
     * Set to true only by createLogin and back to false by clearUser; absent means logged out.
     */
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_LANG_PREF = "lang_pref";
    private static final String KEY_NOTIFICATION = "notification";

    private static final String KEY_ID = "user_id";
    private static final String KEY_FACEBOOK_ID = "user_facebook_id";
    public static final String KEY_PICTURE = "user_picture";
    private static final String KEY_GCM_ID = "user_gcm_id";
    public static final String KEY_NAME = "user_name";
    public static final String KEY_EMAIL = "user_email";
    private static final String KEY_MOBILE = "user_mobile";
    private static final String KEY_GENDER = "user_gender";
    private static final String KEY_DOB = "user_birthday";
    private static final String KEY_LOCATION = "user_location";
    private static final String KEY_OCCUPATION = "user_occupation";
    private static final String KEY_ACCOUNT_TYPE = "user_account_type";

    private static final String KEY_MOBILE_NUMBER = "mobile_number";
    private static final String KEY_IS_WAITING_FOR_SMS= "IsWaitingForSms";
    private static final String KEY_FLAG_EXIST= "flag_exist";

    /**
     * Read as true until setAppRate stores another value.
     */
    private static final String PREF_APP_RATE = "pref_app_rate";
    /**
     * Missing means 0. incrementLaunchCount adds one per call, and resetLaunchCount removes the
     * key.
     */
    private static final String PREF_LAUNCH_COUNT = "pref_launch_count";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public boolean getAppRate() {
        return pref.getBoolean(PREF_APP_RATE, true);
    }

    public void setAppRate(boolean appRate) {
        SharedPreferences.Editor prefs = pref.edit();
        prefs.putBoolean(PREF_APP_RATE, appRate);
        prefs.commit();
    }

    public int getLaunchCount() {
        return pref.getInt(PREF_LAUNCH_COUNT, 0);
    }

    /**
     * Reads the current count and writes count + 1, e.g. 0 becomes 1 on the first call.
     */
    public void incrementLaunchCount() {
        int cnt = getLaunchCount();
        SharedPreferences.Editor prefs = pref.edit();
        prefs.putInt(PREF_LAUNCH_COUNT, cnt + 1);
        prefs.commit();
    }

    /**
     * Removing the key rather than writing 0 makes getLaunchCount fall back to its default of 0.
     */
    public void resetLaunchCount() {
        SharedPreferences.Editor prefs = pref.edit();
        prefs.remove(PREF_LAUNCH_COUNT);
        prefs.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until setFirstTimeLaunch(false) has been called.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Stores the language id, then applies a locale: 1 gives "en", 2 gives "hi", and any other
     * value, such as 3, also falls back to "en".
     */
    public void setKeyLangPref(int lang_id) {
        editor.putInt(KEY_LANG_PREF, lang_id);
        editor.commit();

        if (lang_id == 1) {
            Controller.setLocale(_context,"en");
        }
        else if (lang_id == 2) {
            Controller.setLocale(_context,"hi");
        }
        else {
            Controller.setLocale(_context,"en");
        }
    }

    public int getKeyLangPref() {
        // Defaults to 1, which setKeyLangPref treats as English.
        return pref.getInt(KEY_LANG_PREF, 1);
    }

    public void setNotification(int notify) {
        editor.putInt(KEY_NOTIFICATION, notify);
        editor.commit();
    }

    public int getNotification() {
        // Defaults to 1 when no choice has been stored.
        return pref.getInt(KEY_NOTIFICATION, 1);
    }

    public void setGCMID(String token) {
        editor.putString(KEY_GCM_ID, token);
        editor.commit();
    }

    public String getGCMID(){
        // Returns null until a token has been stored by setGCMID or createLogin.
        return pref.getString(KEY_GCM_ID, null);
    }

    public void setUserId(String user_id) {
        editor.putString(KEY_ID, user_id);
        editor.commit();
    }

    public String getUserId(){
        return pref.getString(KEY_ID, null);
    }

    public void setIsWaitingForSms(boolean isWaiting) {
        editor.putBoolean(KEY_IS_WAITING_FOR_SMS, isWaiting);
        editor.commit();
    }

    public boolean isWaitingForSms() {
        return pref.getBoolean(KEY_IS_WAITING_FOR_SMS, false);
    }

    public void setFlagExist(String flag_exist) {
        editor.putString(KEY_FLAG_EXIST, flag_exist);
        editor.commit();
    }

    public String getFlagExist(){
        return pref.getString(KEY_FLAG_EXIST, null);
    }

    public void setMobileNumber(String mobileNumber) {
        editor.putString(KEY_MOBILE_NUMBER, mobileNumber);
        editor.commit();
    }

    public String getMobileNumber(){
        return pref.getString(KEY_MOBILE_NUMBER, null);
    }

    /**
     * Stores the whole profile and marks the user logged in, all in one commit, so the profile and
     * the logged-in flag are written together.
     */
    public void createLogin(String user_id,String user_facebook_id,String user_picture,String user_name,String user_email,String user_gcm_id,String user_mobile,String user_gender,String user_birthday,String user_location,String user_occupation,String user_account_type) {

        editor.putString(KEY_ID, user_id);
        editor.putString(KEY_FACEBOOK_ID, user_facebook_id);
        editor.putString(KEY_PICTURE, user_picture);
        editor.putString(KEY_NAME, user_name);
        editor.putString(KEY_EMAIL, user_email);
        editor.putString(KEY_GCM_ID, user_gcm_id);
        editor.putString(KEY_MOBILE, user_mobile);
        editor.putString(KEY_GENDER, user_gender);
        editor.putString(KEY_DOB, user_birthday);
        editor.putString(KEY_LOCATION, user_location);
        editor.putString(KEY_OCCUPATION, user_occupation);
        editor.putString(KEY_ACCOUNT_TYPE, user_account_type);
        editor.putBoolean(KEY_IS_LOGGED_IN, true);

        editor.commit();
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    /**
     * Nulls the profile fields, which SharedPreferences treats as removing them, and clears the
     * logged-in flag. The push token, mobile_number, language, notification, launch and rating
     * values are kept.
     */
    public void clearUser() {
        editor.putString(KEY_ID, null);
        editor.putString(KEY_FACEBOOK_ID, null);
        editor.putString(KEY_PICTURE, null);
        editor.putString(KEY_NAME, null);
        editor.putString(KEY_EMAIL, null);
        editor.putString(KEY_MOBILE, null);
        editor.putString(KEY_GENDER, null);
        editor.putString(KEY_DOB, null);
        editor.putString(KEY_LOCATION, null);
        editor.putString(KEY_OCCUPATION, null);
        editor.putString(KEY_ACCOUNT_TYPE, null);
        editor.putBoolean(KEY_IS_LOGGED_IN, false);

        editor.commit();
    }

    /**
     * Wipes every key in the file, including language and first-launch state, so all getters fall
     * back to their defaults afterwards.
     */
    public void clearSession(){
        editor.clear();
        editor.commit();
    }

    /**
     * Getting user data from shared pref
     * Returns Hash map
     * */
    public HashMap<String, String> getUserDetails(){
        // Keys that were never stored, or were cleared, map to null in the returned map.
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_FACEBOOK_ID, pref.getString(KEY_FACEBOOK_ID, null));
        // user picture
        user.put(KEY_PICTURE, pref.getString(KEY_PICTURE, null));
        user.put(KEY_GCM_ID, pref.getString(KEY_GCM_ID, null));
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        // user email id
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        // KEY_MOBILE
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        // user gender
        user.put(KEY_GENDER, pref.getString(KEY_GENDER, null));
        // KEY_DOB
        user.put(KEY_DOB, pref.getString(KEY_DOB, null));
        user.put(KEY_LOCATION, pref.getString(KEY_LOCATION, null));
        user.put(KEY_OCCUPATION, pref.getString(KEY_OCCUPATION, null));
        user.put(KEY_ACCOUNT_TYPE, pref.getString(KEY_ACCOUNT_TYPE, null));

        // return user
        return user;
    }
}
