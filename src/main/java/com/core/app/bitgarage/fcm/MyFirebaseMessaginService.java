/*
 * Turns incoming Firebase data messages into a single system notification that opens MainActivity.
 * onMessageReceived reads the tag, title, description, image URL and language id from the data map
 * and downloads the image. It then calls sendNotification only when the language matches the
 * user's stored preference or none was given. A tag of "image" selects a big-picture layout, and
 * any other tag gets a plain text notification.
 */
package com.core.app.bitgarage.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.core.app.bitgarage.R;
import com.core.app.bitgarage.activity.MainActivity;
import com.core.app.bitgarage.helper.PrefManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessaginService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    NotificationCompat.Builder notificationBuilder;
    /**
     * Overwritten for each message, and holds null when the download fails.
     */
    Bitmap image;

    PrefManager pref;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        pref = new PrefManager(getApplicationContext());
        // Messages with an empty data map are ignored, so a notification-only payload produces
        // nothing here.
        if (remoteMessage.getData().size() > 0) {

            String tag = remoteMessage.getData().get("tag");
            String title = remoteMessage.getData().get("title");
            String description = remoteMessage.getData().get("description");
            String img = remoteMessage.getData().get("image");
            String langId = remoteMessage.getData().get("langId");

            Log.d(TAG, "FCM Data: " + remoteMessage.getData());
            Log.d(TAG, "FCM Tag: " + tag);
            Log.d(TAG, "FCM Title: " + title);
            Log.d(TAG, "FCM Description: " + description);
            Log.d(TAG, "FCM Image Url: " + img);
            Log.d(TAG, "FCM Language: " + langId);

            // The download blocks the message-handling thread until it finishes or fails.
            image = getBitmapFromURL(img);

            // Only notify when the message targets the user's chosen language, or no language at all
            if (langId != null) {
                // langId has to be a decimal integer; text such as "en" makes parseInt throw, and
                // then no notification is shown.
                if (Integer.parseInt(langId) == pref.getKeyLangPref()) {
                    sendNotification(tag, title, description, image);
                }
            } else
                sendNotification(tag, title, description, image);

        }
    }


    private void sendNotification(String tag, String articleTitle, String articleDescription, Bitmap img) {

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder TSB = TaskStackBuilder.create(this);
        TSB.addParentStack(MainActivity.class);
        TSB.addNextIntent(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and updates its extras each time.
        PendingIntent pendingIntent = TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle()
                .bigPicture(img != null ? img : BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        s.setSummaryText(articleDescription);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // tag is assumed non-null, since calling equalsIgnoreCase on a missing "tag" key would
        // throw before any notification is built.
        if (tag.equalsIgnoreCase("image")) {

            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(articleTitle)
                    .setContentText(articleDescription)
                    .setStyle(s)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

        } else {

            notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setContentTitle(articleTitle)
                    .setContentText(articleDescription)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new message replaces the notification currently shown rather
        // than adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Returns null on any IOException, including a null or malformed src, since
     * MalformedURLException is an IOException. decodeStream can also return null when the body is
     * not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
