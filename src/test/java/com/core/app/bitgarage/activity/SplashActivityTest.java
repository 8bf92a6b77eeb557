/*
 * Robolectric tests for the splash screen's topic load against the back end from the class rule.
 * Each test first gives the package a signing certificate. A good answer stores 4 topics and opens
 * language choice, while a status other than 200 or an HTTP error toasts and stays. No answer or
 * no network toasts and finishes.
 */
package com.core.app.bitgarage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;

import com.core.app.bitgarage.TestHost;
import com.core.app.bitgarage.helper.DatabaseHelper;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @ClassRule
    public static final ExternalResource SERVER = TestHost.server();

    /** The host's part: an installed app has a signing certificate, which getFbKeyHash reads. */
    @Before
    public void signPackage() {
        Context app = RuntimeEnvironment.getApplication();
        // Without a signature in the package info, the key-hash read at startup would have none to
        // read.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123abcd")};
    }

    @Test
    public void connectedLaunchStoresTopicsAndOpensLanguageChoice() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestHost.printScreen(activity);
        // The load runs off the main thread, so the test polls until the splash finishes before
        // reading the next activity.
        TestHost.waitFor(activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseLanguageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, new DatabaseHelper(activity).getAllTopics().size());
        TestHost.printScreen(Robolectric.buildActivity(ChooseLanguageActivity.class, next).setup().get());
    }

    @Test
    public void statusOtherThan200ToastsTheServersMessageAndStays() throws Exception {
        // The back end is restarted with a file holding only "{}", so the answer carries no topics
        // and the splash shows the server's message.
        File empty = File.createTempFile("no-topics", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        TestHost.start(empty.getPath());
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);

            assertEquals("No topics found", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            // Restores the back end's usual data for the other tests.
            TestHost.start();
        }
    }

    @Test
    public void anHttpErrorToastsAndStaysAndNoAnswerToastsAndCloses() throws Exception {
        // A 500 answer toasts its status text and leaves the splash open.
        TestHost.startFailing(500);
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestHost.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());

            // With the back end stopped, the request gets no answer; the splash then toasts and
            // finishes.
            TestHost.stop();
            SplashActivity unanswered = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestHost.waitFor(unanswered::isFinishing);
            assertEquals("Unable to reach the server", ShadowToast.getTextOfLatestToast());
        } finally {
            TestHost.start();
        }
    }

    @Test
    public void noConnectionToastsAndCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the splash toasts and finishes during setup, so nothing needs to
        // be awaited.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
