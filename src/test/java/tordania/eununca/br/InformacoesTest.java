/*
 * Opens Informacoes with the data directory linked and checks the version line. It then checks
 * that tapping the site view copies riccihttp and that menu item1 copies linkapp to the clipboard.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InformacoesTest {

    @Test
    public void showsTheVersionAndCopiesTheSiteAndTheLink() throws Exception {
        Application app = AppHost.linkDataDir();
        Informacoes info = Robolectric.buildActivity(Informacoes.class).setup().get();
        // The expected text fixes the version shown, so this assertion follows the app's version.
        assertEquals("Versão do app: 1.0.6", ((TextView) info.findViewById(R.id.text_versao)).getText().toString());

        info.findViewById(R.id.sitericci).performClick();
        assertEquals(app.getString(R.string.riccihttp), AppHost.clipboard());
        Shadows.shadowOf(info).clickMenuItem(R.id.item1);
        assertEquals(app.getString(R.string.linkapp), AppHost.clipboard());
    }
}
