/*
 * Receives Firebase Cloud Messaging messages and turns each one that has a notification part into
 * a local notification. The "tela" and "site" data values do two jobs: they choose the intent and
 * they ride on it as extras, so the screen it opens can read them. Which notification helper is
 * called depends on the device's platform level.
 */
package tordania.eununca.br.services;

import android.content.Intent;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import tordania.eununca.br.R;
import tordania.eununca.br.notifications.NotificationHelper;

public class serviceFCM extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // A data-only message has no notification part, so there is no title or body to show.
        if (notification == null) return;
        // Either value is null when the data map lacks that key, and it is still passed on as is.
        String tela = remoteMessage.getData().get("tela");
        String site = remoteMessage.getData().get("site");
        String title = notification.getTitle();
        String body = notification.getBody();
        Intent intent = NotificationHelper.createIntent(tela, this);
        intent.putExtra("tela", tela);
        intent.putExtra("site", site);
        // Lollipop and newer go to showLollipopNotification, and older releases go to
        // showNotification, with the same icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NotificationHelper.showLollipopNotification(this, intent, title, body, R.mipmap.ic_fire);
        } else {
            NotificationHelper.showNotification(this, intent, title, body, R.mipmap.ic_fire);
        }
    }
}
