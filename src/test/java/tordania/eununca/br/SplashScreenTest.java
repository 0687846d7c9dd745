/*
 * Runs the splash activity under Robolectric in two states. A fresh data directory must make the
 * first launch extract the database, record version 6 and hand over to the privacy policy screen.
 * An installed database already at version 6 must send the launch straight to the main screen.
 * Both tests poll with AppHost.runUntil for the next started activity instead of checking right
 * after setup.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tordania.eununca.br.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void firstLaunchExtractsTheDatabaseAndOpensThePolicy() throws Exception {
        Application app = AppHost.linkDataDir();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PoliticaPrivacidade.class.getName(), next.getComponent().getClassName());
        // StorageTest shows this version reads 0 before extraction, so 6 here proves the first
        // launch wrote it.
        assertEquals(6, new DatabaseHelper(app).getVersion("VERSAO"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondLaunchGoesStraightToTheMainScreen() throws Exception {
        Application app = AppHost.installed();
        // Stores 6, the version the first launch leaves behind, so the splash meets a database
        // that has already been extracted.
        new DatabaseHelper(app).updateVersion(6, "VERSAO");
        Robolectric.buildActivity(SplashScreen.class).setup();

        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(TelaInicial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
