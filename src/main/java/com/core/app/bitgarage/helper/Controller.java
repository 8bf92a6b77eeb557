/*
 * Application subclass that initialises the Facebook SDK at process start and keeps a static
 * reference to itself. That reference lets other code reach the application context and a few
 * in-memory UI settings. Those settings are a language-changed flag, the selected topics, the
 * top-stories and trending flags, and the selected menu. None of them is persisted, so they reset
 * to their defaults whenever the process restarts.
 */
package com.core.app.bitgarage.helper;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.core.app.bitgarage.model.SuggestedTopicsModel;
import com.facebook.FacebookSdk;

import java.util.Locale;

public class Controller extends Application {

    /**
     * Set only in onCreate, so it stays null until the Application has been created.
     */
    private static Controller sInstance = null;

    private static Locale myLocale;

    boolean languageChanged = false;

    SuggestedTopicsModel selectedTopics;
    boolean top_stories, trending;

    /**
     * Starts at 1 in a fresh process.
     */
    int selectedMenu = 1;

    @Override
    public void onCreate() {
        super.onCreate();

        FacebookSdk.sdkInitialize(getApplicationContext());

        sInstance = this;

    }

    public static Controller getsInstance() {

        return sInstance;
    }

    public static Context getAppContext() {

        // Throws NullPointerException if called before onCreate has assigned sInstance.
        return sInstance.getApplicationContext();
    }

    public static void setLocale(Context context, String lang) {

        // Changes only the resources of the given context and stores nothing, so it has to be
        // applied again after a restart.
        myLocale = new Locale(lang);

        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    public boolean isLanguageChanged() {
        return languageChanged;
    }

    public void setLanguageChanged(boolean languageChanged) {
        this.languageChanged = languageChanged;
    }

    public SuggestedTopicsModel getSelectedTopics() {
        return selectedTopics;
    }

    public void setSelectedTopics(SuggestedTopicsModel selectedTopics) {
        this.selectedTopics = selectedTopics;
    }

    public boolean isTop_stories() {
        return top_stories;
    }

    public void setTop_stories(boolean top_stories) {
        this.top_stories = top_stories;
    }

    public boolean isTrending() {
        return trending;
    }

    public void setTrending(boolean trending) {
        this.trending = trending;
    }

    public int getSelectedMenu() {
        return selectedMenu;
    }

    public void setSelectedMenu(int selectedMenu) {
        this.selectedMenu = selectedMenu;
    }

}
