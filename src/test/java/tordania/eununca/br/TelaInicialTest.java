/*
 * Runs the main activity on an installed database and checks three behaviours. The category tabs
 * draw phrases until a category runs dry, a launch counter in preferences decides when the rating
 * dialog appears, and the menu opens the information and privacy policy screens. launch() builds
 * the activity and then lets pending work run for a fixed span. phrases() reads the expected texts
 * straight from the EFRASE table so they can be compared with what the screen shows.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import tordania.eununca.br.preferences.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class TelaInicialTest {
    /**
     * Set afresh before each test by install(), so every test starts from a newly installed
     * database.
     */
    private Application app;

    @Before
    public void install() throws Exception {
        app = AppHost.installed();
    }

    private TelaInicial launch() throws Exception {
        TelaInicial main = Robolectric.buildActivity(TelaInicial.class).setup().get();
        // The condition is never true, so this runs for the whole limit of 300 and gives work
        // begun during setup time to finish.
        AppHost.runUntil(() -> false, 300);
        return main;
    }

    /**
     * where is appended to the query as given, so an empty string selects every phrase; the
     * database is opened read-only, so the check cannot write to it.
     */
    private Set<String> phrases(String where) {
        Set<String> texts = new HashSet<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("eununca.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT FRA_TEXTO FROM EFRASE " + where, null)) {
            while (cursor.moveToNext()) texts.add(cursor.getString(0));
        }
        return texts;
    }

    /**
     * The launch counter the rating dialog depends on; launching the activity changes it.
     */
    private int rateCount() {
        return new PreferencesHelper(app).getInt(app.getString(R.string.TAG_AVALIA_CONTA));
    }

    @Test
    public void eachTabPlaysItsCategoryUntilNoneIsLeft() throws Exception {
        TelaInicial main = launch();
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Leve", "Quente", "Apimentado", "Misturado"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        // Tab 1 is Quente, whose phrases are category 2 in EFRASE.
        tabs.getTabAt(1).select();
        AppHost.runUntil(() -> false, 300);
        View quente = AppHost.page(main, 1);
        TextView frase = quente.findViewById(R.id.text_frase);
        Set<String> shown = new HashSet<>();
        // Each text is read before the click that replaces it, so three clicks collect all three
        // category-2 phrases and leave semfrases showing.
        for (int i = 0; i < 3; i++) {
            shown.add(frase.getText().toString());
            quente.findViewById(R.id.bt_proxima).performClick();
        }
        assertEquals(phrases("WHERE FRA_CAT = 2"), shown);
        assertEquals(app.getString(R.string.semfrases), frase.getText().toString());

        tabs.getTabAt(3).select();
        AppHost.runUntil(() -> false, 300);
        // The mixed tab shows some phrase from the whole table.
        assertTrue(phrases("").contains(((TextView) AppHost.page(main, 3).findViewById(R.id.text_frase)).getText().toString()));
        // After the mixed tab has been shown, Quente's next button yields a phrase again instead
        // of semfrases.
        quente.findViewById(R.id.bt_proxima).performClick();
        assertNotEquals(app.getString(R.string.semfrases), frase.getText().toString());
    }

    @Test
    public void ratingDialogShowsOnTheSixthCountedLaunch() throws Exception {
        PreferencesHelper preferences = new PreferencesHelper(app);
        String key = app.getString(R.string.TAG_AVALIA_CONTA);
        // A stored count of 5 only rises to 6 on this launch, and no dialog appears yet.
        preferences.putInt(key, 5);
        launch();
        assertEquals(6, rateCount());
        assertNull(ShadowDialog.getLatestDialog());

        // With the count already at 6 when it starts, this launch shows the rating dialog.
        launch();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertEquals(app.getString(R.string.avaliar_app), ((TextView) rating.findViewById(R.id.text_titulo)).getText().toString());
        // Declining closes the dialog and sets the counter back to 1, so the countdown starts
        // over.
        rating.findViewById(R.id.bt_negativo).performClick();
        assertEquals(1, rateCount());
        assertFalse(rating.isShowing());

        // Accepting from 6 moves the counter to 7 and copies linkapp to the clipboard; the launch
        // after that keeps 7, so the counter stops advancing once the app has been rated.
        preferences.putInt(key, 6);
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_positivo).performClick();
        assertEquals(7, rateCount());
        assertEquals(app.getString(R.string.linkapp), AppHost.clipboard());
        launch();
        assertEquals(7, rateCount());
    }

    @Test
    public void menuOpensInformationAndTheReadOnlyPolicy() throws Exception {
        TelaInicial main = launch();
        shadowOf(main).clickMenuItem(R.id.item_informacoes);
        assertEquals(Informacoes.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.item_politica);
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(PoliticaPrivacidade.class.getName(), policy.getComponent().getClassName());
        // The policy opened from the menu carries visuliza set to true.
        assertTrue(policy.getBooleanExtra("visuliza", false));
    }
}
