/*
 * Robolectric tests for the Firebase token and message services. A token refresh starts
 * GcmIntentService with Firebase's current token, and that service sends the token to the back
 * end, stores it and broadcasts it locally. An HTTP error keeps the old token. Incoming messages
 * notify when their "langId" matches the user's language or is absent.
 */
package com.core.app.bitgarage.fcm;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.core.app.bitgarage.TestHost;
import com.core.app.bitgarage.helper.PrefManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseServicesTest {

    /**
     * Made per test instance, so each test works on that test's application and preferences.
     */
    Application app = RuntimeEnvironment.getApplication();
    PrefManager pref = new PrefManager(app);

    @Test
    public void tokenRefreshHandsFirebasesTokenToGcmIntentService() {
        // The host's part: Firebase starts through its provider before any service runs.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.core.app.bitgarage.firebaseinitprovider");
        try {
            // The refresh must start GcmIntentService with the token Firebase reports for this
            // instance under "token".
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();

            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
            assertEquals(FirebaseInstanceId.getInstance().getToken(), started.getStringExtra("token"));
        } finally {
            // Firebase singletons are cleared so later tests do not find an initialised instance.
            FirebaseInstanceId.clearInstancesForTest();
            FirebaseApp.clearInstancesForTest();
        }
    }

    @Test
    public void aTokenReachesTheBackEndIsStoredAndBroadcast() throws Exception {
        // This class has no class rule, so the test starts the back end itself and stops it in
        // `finally`.
        TestHost.start();
        try {
            // The user id is set before the token is sent.
            pref.setUserId("3");
            final List<String> broadcast = new ArrayList<>();
            // The local receiver records the token broadcast on "registrationComplete".
            LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    broadcast.add(intent.getStringExtra("token"));
                }
            }, new IntentFilter("registrationComplete"));

            GcmIntentService service = Robolectric.buildService(GcmIntentService.class).create().get();
            // Called directly rather than through a start; the stored token is polled for because
            // it appears only after the back end answers.
            service.onHandleIntent(new Intent().putExtra("token", "token-3"));
            TestHost.waitFor(() -> pref.getGCMID() != null);

            assertEquals("token-3", pref.getGCMID());
            assertEquals("token-3", broadcast.get(0));

            // an HTTP error keeps the stored token
            TestHost.startFailing(500);
            service.onHandleIntent(new Intent().putExtra("token", "token-4"));
            // The 500 answer only shows as a log entry under the service's tag, so the test waits
            // for that entry, then checks that "token-3" is still stored.
            BooleanSupplier answered = () -> ShadowLog.getLogsForTag("GcmIntentService").stream()
                    .anyMatch(log -> "Internal Server Error".equals(log.msg));
            TestHost.waitFor(answered);
            assertTrue(answered.getAsBoolean());
            assertEquals("token-3", pref.getGCMID());
        } finally {
            TestHost.stop();
        }
    }

    @Test
    public void messagesNotifyInTheUsersLanguageOrWithNoLanguage() {
        // The user's language is 2, so a message for language 2 notifies with its title and, for
        // the "image" tag, a picture.
        pref.setKeyLangPref(2);
        MyFirebaseMessaginService service = Robolectric.buildService(MyFirebaseMessaginService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);

        service.onMessageReceived(new RemoteMessage.Builder("app").addData("tag", "image").addData("title", "In Hindi")
                .addData("langId", "2").build());
        assertEquals(1, notifications.size());
        Notification shown = notifications.getAllNotifications().get(0);
        assertEquals("In Hindi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.extras.containsKey(Notification.EXTRA_PICTURE));

        // Notifications are cleared between messages so each size check counts one message only.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("tag", "text").addData("title", "For all").build());
        assertEquals(1, notifications.size());

        manager.cancelAll();
        // A message for language 1 does not match the user's language 2, so it shows no
        // notification.
        service.onMessageReceived(new RemoteMessage.Builder("app").addData("tag", "text").addData("langId", "1").build());
        assertEquals(0, notifications.size());
    }
}
