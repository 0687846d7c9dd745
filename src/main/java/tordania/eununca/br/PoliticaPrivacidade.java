/*
 * Activity that shows the privacy policy in one of two modes, chosen by the boolean extra
 * "visuliza" on its launch intent. With the extra true it hides the checkbox and confirm button
 * and shows an up arrow, so the policy can only be read. Otherwise the checkbox enables or
 * disables the confirm button, and confirming stores acceptance under the TAG_POLITICA_PRIACIDADE
 * preference and moves to TelaInicial. The fields are filled in onCreate and read later by the
 * listeners through getters and static helpers.
 */
package tordania.eununca.br;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import tordania.eununca.br.preferences.PreferencesHelper;
import tordania.eununca.br.ui.ToastHelper;
import nullchecks.Checks;

public final class PoliticaPrivacidade extends AppCompatActivity {
    private PreferencesHelper preferences;
    private Button confirmButton;
    private CheckBox termsCheckBox;
    /**
     * Kept from getIntent() so that onBackPressed can read the visuliza extra again.
     */
    private Intent launchIntent;
    private Toast toast;

    /**
     * Called from onCreate only when visuliza is false, after the views and preferences have been
     * assigned.
     */
    private final void setupListeners() {

        PreferencesHelper preferences = this.preferences;
        if (preferences == null) {

            Checks.throwNullException();
        }

        // A stored true means the policy was accepted before, so the user is sent on to
        // TelaInicial.
        if (preferences.getBoolean(this.getString(R.string.TAG_POLITICA_PRIACIDADE))) {

            this.navigateToMain();
        }

        CheckBox checkBox = this.termsCheckBox;
        if (checkBox == null) {

            Checks.throwNullException();
        }

        // The checkbox state drives the confirm button: checked enables it and unchecked disables
        // it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

                if (isChecked) {
                    Button confirm = PoliticaPrivacidade.this.getConfirmButton();
                    if (confirm == null) {

                        Checks.throwNullException();
                    }

                    confirm.setEnabled(true);
                } else {
                    Button confirm = PoliticaPrivacidade.this.getConfirmButton();
                    if (confirm == null) {

                        Checks.throwNullException();
                    }

                    confirm.setEnabled(false);
                }

            }
        });

        Button button = this.confirmButton;
        if (button == null) {

            Checks.throwNullException();
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox is read again at click time; only a checked box lets confirmation
                // go through.
                CheckBox terms = PoliticaPrivacidade.this.getTermsCheckBox();
                if (terms == null) {

                    Checks.throwNullException();
                }

                if (terms.isChecked()) {
                    PreferencesHelper helper = PoliticaPrivacidade.this.getPreferences();
                    if (helper == null) {

                        Checks.throwNullException();
                    }

                    String tag = PoliticaPrivacidade.this.getString(R.string.TAG_POLITICA_PRIACIDADE);
                    CheckBox accepted = PoliticaPrivacidade.this.getTermsCheckBox();
                    if (accepted == null) {

                        Checks.throwNullException();
                    }

                    // The stored value is read from the checkbox, so it is true in this branch,
                    // which runs only while the box is checked.
                    helper.putBoolean(tag, accepted.isChecked());
                    PoliticaPrivacidade.openMainScreen(PoliticaPrivacidade.this);
                } else {

                    // An unchecked box instead shows a long custom toast with the
                    // confirmarpolitica text in the accent color, drawn over the window's root
                    // view.
                    Toast toast = PoliticaPrivacidade.getToast(PoliticaPrivacidade.this);
                    Window window = PoliticaPrivacidade.this.getWindow();
                    Checks.checkNotNull(window, "window");
                    View decorView = window.getDecorView();
                    Checks.checkNotNull(decorView, "window.decorView");
                    ToastHelper.showCustomToast(toast, decorView.getRootView(), PoliticaPrivacidade.this.getString(R.string.confirmarpolitica), R.color.colorAccent, Toast.LENGTH_LONG, PoliticaPrivacidade.this.getApplicationContext());

                }
            }
        });
    }

    /**
     * Finishes this activity before starting TelaInicial, so the policy screen leaves the back
     * stack, then applies the enter_right and left_out slide pair used across these screens.
     */
    private void navigateToMain() {

        this.finish();
        this.startActivity(new Intent(this.getApplicationContext(), TelaInicial.class));
        this.overridePendingTransition(R.anim.enter_right, R.anim.left_out);
    }

    /**
     * Used in read-only mode; GONE removes both controls and also frees their space in the layout.
     */
    private void hideControls() {

        Button button = this.confirmButton;
        if (button == null) {

            Checks.throwNullException();
        }

        button.setVisibility(View.GONE);

        CheckBox checkBox = this.termsCheckBox;
        if (checkBox == null) {

            Checks.throwNullException();
        }

        checkBox.setVisibility(View.GONE);

    }

    /**
     * Read by the checkbox listener to toggle the button.
     */
    public final Button getConfirmButton() {
        return confirmButton;
    }

    /**
     * Read by the click listener at click time.
     */
    public final CheckBox getTermsCheckBox() {
        return termsCheckBox;
    }

    /**
     * After the default handling, read-only mode just closes, while accept mode sends the user on
     * to TelaInicial.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = launchIntent;
        if (intent == null) {

            Checks.throwNullException();
        }

        if (intent.getBooleanExtra("visuliza", false)) this.finish();
        else navigateToMain();


    }

    /**
     * Views, preferences and the launch intent must be stored before the mode check, because
     * hideControls and setupListeners read these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politica_privacidade);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.confirmButton = findViewById(R.id.bt_corfirma);
        this.termsCheckBox = findViewById(R.id.ck_termos);
        this.preferences = new PreferencesHelper(this.getApplicationContext());
        this.launchIntent = this.getIntent();

        Intent intent = this.launchIntent;
        if (intent == null) {

            Checks.throwNullException();
        }

        // TelaInicial's policy menu item sends visuliza true to open this read-only view.
        if (intent.getBooleanExtra("visuliza", false)) {
            this.hideControls();
            if (this.getSupportActionBar() != null) {
                androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
                if (actionBar == null) {

                    Checks.throwNullException();
                }

                actionBar.setDisplayHomeAsUpEnabled(true);
                // With the up arrow shown, the title is aligned to the start.
                TextView titulo = findViewById(R.id.titulo);
                titulo.setGravity(Gravity.START);
            }
        } else {
            this.setupListeners();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home (up) item closes this screen, and every item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {

            Checks.throwNullException();
        }

        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public final PreferencesHelper getPreferences() {
        return this.preferences;
    }

    /**
     * Static accessor the click listener uses to reach the toast field.
     */
    public static final Toast getToast(PoliticaPrivacidade activity) {
        return activity.toast;
    }

    /**
     * Static bridge the click listener uses to call the private navigateToMain.
     */
    public static final void openMainScreen(PoliticaPrivacidade activity) {
        activity.navigateToMain();
    }
}
