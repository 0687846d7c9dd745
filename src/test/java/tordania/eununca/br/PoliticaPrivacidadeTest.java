/*
 * Tests the privacy policy screen in its two modes. In the accepting mode, confirm only works
 * after the terms box is ticked, and then it stores the acceptance flag, starts TelaInicial and
 * finishes. In the read-only mode opened with the "visuliza" extra, the controls are gone and back
 * only closes.
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tordania.eununca.br.preferences.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class PoliticaPrivacidadeTest {

    @Test
    public void confirmNeedsTheTickAndThenOpensTheMainScreen() throws Exception {
        Application app = AppHost.linkDataDir();
        PoliticaPrivacidade policy = Robolectric.buildActivity(PoliticaPrivacidade.class).setup().get();
        String tag = app.getString(R.string.TAG_POLITICA_PRIACIDADE);

        // Without the tick, confirm shows the confirmarpolitica toast, stores nothing and starts
        // nothing.
        policy.findViewById(R.id.bt_corfirma).performClick();
        assertEquals(app.getString(R.string.confirmarpolitica), ShadowToast.getTextOfLatestToast());
        assertFalse(new PreferencesHelper(app).getBoolean(tag));
        // getNextStartedActivity consumes the pending start, so the later assertion sees only the
        // start made after confirming.
        assertNull(shadowOf(app).getNextStartedActivity());

        policy.findViewById(R.id.ck_termos).performClick();
        // Ticking the box enables confirm.
        assertTrue(policy.findViewById(R.id.bt_corfirma).isEnabled());
        policy.findViewById(R.id.bt_corfirma).performClick();
        assertTrue(new PreferencesHelper(app).getBoolean(tag));
        assertEquals(TelaInicial.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void readOnlyPolicyHidesTheControlsAndBackOnlyCloses() throws Exception {
        Application app = AppHost.linkDataDir();
        PoliticaPrivacidade policy = Robolectric.buildActivity(PoliticaPrivacidade.class,
                new Intent(app, PoliticaPrivacidade.class).putExtra("visuliza", true)).setup().get();

        // In read-only mode both controls are GONE rather than disabled.
        assertEquals(View.GONE, policy.findViewById(R.id.bt_corfirma).getVisibility());
        assertEquals(View.GONE, policy.findViewById(R.id.ck_termos).getVisibility());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        // Back in read-only mode starts no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
