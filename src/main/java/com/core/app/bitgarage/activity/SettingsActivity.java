/*
 * Lists six settings rows and handles what each opens: language and notification choosers, an
 * invite share, the Play Store page, a feedback mail and an about dialog. showSettings builds the
 * rows from PrefManager and replaces the adapter; each chooser writes its preference and calls
 * showSettings again, so the row shows the new value. A language choice also sets the Controller's
 * language-changed flag, which MainActivity reads on resume to drop its cached articles and fetch
 * them again.
 */
package com.core.app.bitgarage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.adapter.SettingsAdapter;
import com.core.app.bitgarage.helper.Controller;
import com.core.app.bitgarage.helper.PrefManager;
import com.core.app.bitgarage.model.SettingsModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings list. The rows follow SettingsAdapter's positions: 0 language, 1 notifications,
 * 2 invite, 3 play store, 4 feedback, 5 about.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Notification labels: index 0 "On" stands for the stored value 1, and index 1 "Off" for any
     * other value.
     */
    static final String[] NOTIFICATION_VALUES = {"On", "Off"};

    PrefManager pref;
    Controller aController;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        pref = new PrefManager(this);
        aController = (Controller) getApplicationContext();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewSettings);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showSettings();
    }

    void showSettings() {
        String[] languages = getResources().getStringArray(R.array.language);
        List<SettingsModel> settingsList = new ArrayList<>();
        // The stored language is 1-based, so it must lie between 1 and the array length; a stored
        // 1 shows languages[0].
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "Language", languages[pref.getKeyLangPref() - 1]));
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "Notifications",
                NOTIFICATION_VALUES[pref.getNotification() == 1 ? 0 : 1]));
        // Action rows carry no value.
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "Invite Friends", null));
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "Rate Us on Play Store", null));
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "Feedback", null));
        settingsList.add(new SettingsModel(R.drawable.ic_placeholder, "About Us", null));
        // A fresh adapter on each call, so the rows repaint with the current values.
        recyclerView.setAdapter(new SettingsAdapter(this, settingsList));
    }

    public void showLanguage(String current) {
        final String[] languages = getResources().getStringArray(R.array.language);
        new AlertDialog.Builder(this)
                .setTitle("Language")
                .setSingleChoiceItems(languages, Arrays.asList(languages).indexOf(current),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Stores the 0-based choice plus one, matching the 1-based read in
                                // showSettings; picking the second language stores 2.
                                pref.setKeyLangPref(which + 1);
                                // Makes MainActivity clear and reload its articles when it
                                // resumes.
                                aController.setLanguageChanged(true);
                                dialog.dismiss();
                                showSettings();
                            }
                        })
                .show();
    }

    public void showNotifications(String current) {
        new AlertDialog.Builder(this)
                .setTitle("Notifications")
                .setSingleChoiceItems(NOTIFICATION_VALUES, Arrays.asList(NOTIFICATION_VALUES).indexOf(current),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reverse of the mapping in showSettings: "On" stores 1 and
                                // "Off" stores 0.
                                pref.setNotification(which == 0 ? 1 : 0);
                                dialog.dismiss();
                                showSettings();
                            }
                        })
                .show();
    }

    public void alertInvite() {
        Intent invite = new Intent(Intent.ACTION_SEND);
        invite.setType("text/plain");
        // The shared text links to this app's store page, built from the package name; the chooser
        // lets the user pick the app to send it with.
        invite.putExtra(Intent.EXTRA_TEXT, "Read the news in short with " + getString(R.string.app_name)
                + ": https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(invite, "Invite Friends"));
    }

    /**
     * Static, so it needs only a Context, not this activity.
     */
    public static void openAppInPlayStore(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
    }

    public static void openFeedback(Context context) {
        // ACTION_SENDTO with a mailto: URI is answered only by email apps; the address comes from
        // the feedback_email resource.
        Intent feedback = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        feedback.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Feedback");
        context.startActivity(feedback);
    }

    public void showAboutUs() {
        new AlertDialog.Builder(this)
                .setTitle("About Us")
                .setMessage(R.string.about_us)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
