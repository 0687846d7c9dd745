/*
 * Exercises the three jobs that call the web service: the version check on the main screen, the
 * contact form in Informacoes and the phrase suggestion form. They run against WebServiceStub, a
 * local HTTP server that AppHost.startStub starts with a chosen server version and an outbox file.
 * start() must come first in a test so app, outbox and stub are set, and stop() shuts the server
 * after each test. Assertions read the dialogs and toasts Robolectric records and the lines the
 * server appended to the outbox.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import webservice.WebServiceStub;

/**
 * The three jobs that talk to the web service, against its stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {
    /**
     * Stays null in a test that never calls start(), which stop() checks for.
     */
    private WebServiceStub stub;
    private Path outbox;
    private Application app;

    /**
     * versao is the version the server reports; the tests below treat 7 as newer than the app and
     * 6 as current.
     */
    private void start(int versao) throws Exception {
        app = AppHost.installed();
        outbox = Files.createTempFile("outbox", ".txt");
        stub = AppHost.startStub(versao, outbox);
    }

    @After
    public void stop() {
        if (stub != null) stub.stop();
    }

    /**
     * Waits up to 3000 for a showing dialog, then returns the latest one either way, which is null
     * if none was ever created.
     */
    private static Dialog shownDialog() throws Exception {
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void newerServerVersionShowsTheUpdateDialog() throws Exception {
        start(7);
        Robolectric.buildActivity(TelaInicial.class).setup();
        Dialog update = shownDialog();
        assertEquals("Nova versão disponível", ((TextView) update.findViewById(R.id.text_titulo)).getText().toString());
        String html = ((TextView) update.findViewById(R.id.texto)).getText().toString();
        // The message arrives as HTML; the shown text must have its tags rendered away.
        assertTrue(html.startsWith("Chegou uma nova versão!") && !html.contains("<"));
        // The positive button copies the store link but leaves the dialog open; only the negative
        // button closes it.
        update.findViewById(R.id.bt_positivo).performClick();
        assertEquals("https://apps.example/details?id=tordania.eununca.br", AppHost.clipboard());
        assertTrue(update.isShowing());
        update.findViewById(R.id.bt_negativo).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void currentServerVersionShowsNothing() throws Exception {
        start(6);
        Robolectric.buildActivity(TelaInicial.class).setup();
        // No dialog is ever created, so shownDialog waits out its limit and gives null.
        assertNull(shownDialog());
    }

    @Test
    public void contactMessageIsValidatedThenSent() throws Exception {
        start(6);
        Informacoes info = Robolectric.buildActivity(Informacoes.class).setup().get();
        info.findViewById(R.id.bt_dica).performClick();
        Dialog contact = shownDialog();
        EditText email = contact.findViewById(R.id.edt_email);
        // An empty address and one without @ both get the same campovazioouinvalido error on the
        // email field.
        for (String refused : new String[]{"", "not-an-email"}) {
            type(contact, R.id.edt_email, refused);
            contact.findViewById(R.id.bt_positivo).performClick();
            assertEquals(app.getString(R.string.campovazioouinvalido), email.getError().toString());
        }
        type(contact, R.id.edt_email, "ana@mail.example");
        // A theme made only of a space is refused and the dialog stays open, so blank text counts
        // as empty.
        type(contact, R.id.edt_tema, " ");
        contact.findViewById(R.id.bt_positivo).performClick();
        assertNotNull(((EditText) contact.findViewById(R.id.edt_tema)).getError());
        assertTrue(contact.isShowing());

        type(contact, R.id.edt_tema, "Ideia");
        type(contact, R.id.edt_frase, "Mais frases");
        // With all fields filled, the form closes and a loading dialog stays up until the reply
        // arrives.
        contact.findViewById(R.id.bt_positivo).performClick();
        assertFalse(contact.isShowing());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(AppHost.runUntil(() -> !loading.isShowing()));
        // The toast shows the mensagem text from the server's reply unchanged.
        assertEquals("Mensagem de ana@mail.example recebida: Ideia", ShadowToast.getTextOfLatestToast());
        // The outbox line is tab-separated, and the sent frase runs on past the typed text,
        // starting with <b><br>, so only the start of the line is compared.
        assertTrue(Files.readString(outbox).startsWith("contato\tana@mail.example\tIdeia\tMais frases<b><br>"));
    }

    @Test
    public void suggestedPhraseIsValidatedThenSentUnderTheChosenCategory() throws Exception {
        start(6);
        TelaInicial main = Robolectric.buildActivity(TelaInicial.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.runUntil(() -> false, 300);
        AppHost.page(main, 1).findViewById(R.id.bt_sugerir).performClick();
        Dialog suggest = shownDialog();
        Spinner categories = suggest.findViewById(R.id.spinner_categoria);
        // The spinner opens set to the category of the tab whose button was pressed, here Quente.
        assertEquals("Quente", categories.getSelectedItem());

        // Sending with an empty phrase sets an error on the phrase field and keeps the dialog
        // open.
        suggest.findViewById(R.id.bt_positivo).performClick();
        assertNotNull(((EditText) suggest.findViewById(R.id.edt_frase)).getError());
        assertTrue(suggest.isShowing());

        // Position 2 is Apimentado, and it is sent as tipo 3 because the spinner has no mixed
        // entry: positions 0, 1 and 2 map to categories 1, 2 and 3.
        categories.setSelection(2);
        // The surrounding spaces are trimmed before sending, as the exact outbox line below shows.
        type(suggest, R.id.edt_frase, "  Eu nunca subi num farol. ");
        suggest.findViewById(R.id.bt_positivo).performClick();
        assertTrue(AppHost.runUntil(() -> "1 frase(s) recebida(s): Eu nunca subi num farol.".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("frase\t3\tEu nunca subi num farol.\n", Files.readString(outbox));
        // The latest dialog is closed once the reply has come in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableServerGivesTheErrorToast() throws Exception {
        // No server is started in this test, so the send cannot get an answer.
        app = AppHost.installed();
        Informacoes info = Robolectric.buildActivity(Informacoes.class).setup().get();
        info.findViewById(R.id.bt_dica).performClick();
        Dialog contact = shownDialog();
        type(contact, R.id.edt_email, "ana@mail.example");
        type(contact, R.id.edt_tema, "Ideia");
        // Only email and theme are filled, yet the send goes ahead to the loading dialog, so the
        // phrase field is optional here.
        contact.findViewById(R.id.bt_positivo).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.runUntil(() -> !loading.isShowing()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Erro ao enviar e-mail, tente novamente mais tarde"));
    }
}
