/*
 * Feeds RemoteMessage bundles straight to serviceFCM and follows each notification's tap intent to
 * the screen it opens. A separate test checks that NotificationHelper.createIntent maps tela 1, 2
 * and 3 to SplashScreen, TelaInicial and Informacoes. The started helper waits up to three seconds
 * for a pending activity start and consumes it, so each call takes exactly one start.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.notifications.NotificationHelper;
import tordania.eununca.br.services.serviceFCM;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Intent started(Application app) throws Exception {
        AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 3000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushedMessageOpensTheChosenScreen() throws Exception {
        // installed leaves the database extracted and the policy accepted, so the screens reached
        // from a tap open directly.
        Application app = AppHost.installed();
        new DatabaseHelper(app).updateVersion(6, "VERSAO");
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        Bundle dataOnly = new Bundle();
        dataOnly.putString("tela", "2");
        // A data-only message, without the gcm.n keys, posts nothing, as the next assertion
        // checks.
        Robolectric.buildService(serviceFCM.class).create().get().onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, notifications.size());
        for (String tela : new String[]{"1", "2", "3"}) {
            Bundle message = new Bundle();
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.title", "Novidade " + tela);
            message.putString("gcm.n.body", "Frases novas");
            message.putString("tela", tela);
            message.putString("site", "https://www.webservice.example");
            Robolectric.buildService(serviceFCM.class).create().get().onMessageReceived(new RemoteMessage(message));

            // The count stays 1 across all three rounds, so each message replaces the previous one
            // under the same tag and id.
            assertEquals(1, notifications.size());
            Notification notification = notifications.getNotification("NOTIFICACAO_21", 102);
            assertEquals("Novidade " + tela, notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Frases novas", notification.extras.getString(Notification.EXTRA_TEXT));
            Intent[] tapped = shadowOf(notification.contentIntent).getSavedIntents();
            // The target is the last of the intents the PendingIntent holds.
            Intent target = tapped[tapped.length - 1];
            assertEquals(tela, target.getStringExtra("tela"));
            assertEquals("https://www.webservice.example", target.getStringExtra("site"));
            Activity screen = AppHost.launch(target).get();
            if (tela.equals("1")) {
                // The splash forwards to a splash without "tela", which checks the database.
                Intent splash = started(app);
                assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
                assertEquals("https://www.webservice.example", splash.getStringExtra("site"));
                // Launched again, the splash finds the installed database and opens TelaInicial.
                AppHost.launch(splash);
                assertEquals(TelaInicial.class.getName(), started(app).getComponent().getClassName());
            } else if (tela.equals("2")) {
                assertEquals(TelaInicial.class, screen.getClass());
            } else {
                assertEquals(Informacoes.class, screen.getClass());
                // Back from an Informacoes opened by a tap starts TelaInicial rather than just
                // closing.
                screen.onBackPressed();
                assertEquals(TelaInicial.class.getName(), started(app).getComponent().getClassName());
            }
        }
    }

    @Test
    public void createIntentMapsEachScreen() {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] screens = {SplashScreen.class.getName(), TelaInicial.class.getName(), Informacoes.class.getName()};
        // tela runs from 1 to 3 and picks screens[tela - 1]; for example, tela 3 maps to
        // Informacoes.
        for (int tela = 1; tela <= 3; tela++) {
            Intent intent = NotificationHelper.createIntent(String.valueOf(tela), app);
            assertEquals(screens[tela - 1], intent.getComponent().getClassName());
            // Every mapped intent carries notification=true.
            assertTrue(intent.getBooleanExtra("notification", false));
        }
        // A tela outside 1 to 3, here "4", ends in a NullPointerException.
        assertThrows(NullPointerException.class, () -> NotificationHelper.createIntent("4", app));
    }
}
