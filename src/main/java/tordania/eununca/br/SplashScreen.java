/*
 * Launch screen that makes sure the bundled phrase database exists and is at version 6 or higher
 * before moving on. After a one-second delay it either starts the next screen at once, or shows a
 * loading layout and extracts the zipped database from assets on a StreamLoadTask, which reports
 * back through onResult. A successful extraction records version 6 and continues. The next screen
 * is TelaInicial when the privacy policy was accepted and PoliticaPrivacidade otherwise. A launch
 * carrying a "tela" extra skips all of this and forwards to the screen built by
 * NotificationHelper.
 */
package tordania.eununca.br;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.IOException;
import java.io.InputStream;

import tordania.eununca.br.callbacks.ResultCallback;
import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.files.FileUtils;
import tordania.eununca.br.model.Result;
import tordania.eununca.br.notifications.NotificationHelper;
import tordania.eununca.br.preferences.PreferencesHelper;
import tordania.eununca.br.task.StreamLoadTask;

public class SplashScreen extends AppCompatActivity implements ResultCallback {
    private ConstraintLayout loadingLayout;
    private ConstraintLayout logoLayout;
    private DatabaseHelper database;
    /**
     * Set on the first navigation to TelaInicial so that screen is not started twice.
     */
    private Boolean navigated = false;

    private void showLogoLayout() {
        logoLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Tests only that the file exists under the app's database path for dbname, not that it opens.
     */
    private Boolean databaseExists() {

        String filePath = getDatabasePath(getString(R.string.dbname)).toString();
        return FileUtils.fileExists(filePath);
    }

    private void showLoadingLayout() {
        logoLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void checkDatabaseAndVersion() {
        /*
         * Duration of wait *
         */
        int SPLASH_DISPLAY_LENGTH = 1000;

        // Both checks run on the main thread after the delay; with &&, a missing file skips the
        // VERSAO query entirely.
        new Handler().postDelayed(() -> {
            // 1 segundo de tolerância

            if (databaseExists() && database.getVersion("VERSAO") >= 6) {
                startNextScreen();
            } else {
                // só mostra a tela de carregamento se não tem banco ou se ele está desatualizado
                showLoadingLayout();
                unzipDatabase();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

    /**
     * Opens the nomebancozip asset and passes its stream to StreamLoadTask, along with the
     * database directory and dbname; this activity is the callback, so the task's result arrives
     * in onResult.
     */
    private void unzipDatabase() {
        AssetManager assetManager = getAssets();

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(getString(R.string.nomebancozip));
        } catch (IOException e) {
            e.printStackTrace();
        }
        StreamLoadTask task = new StreamLoadTask(inputStream, this );
        task.execute(FileUtils.getDatabaseDirectory(this), getString(R.string.dbname));

    }

    /**
     * The navigated flag guards only the TelaInicial branch, and both branches call finish()
     * before starting the next screen.
     */
    private void startNextScreen() {
        Intent proximaTela;

        PreferencesHelper preferences = new PreferencesHelper(this);
        if (preferences.getBoolean(this.getString(R.string.TAG_POLITICA_PRIACIDADE))) {
            proximaTela = new Intent(this, TelaInicial.class);

            if (navigated) return;
            navigated = true;

            finish();
        } else {
            proximaTela = new Intent(this, PoliticaPrivacidade.class);

            finish();
        }


        startActivity(proximaTela);
        overridePendingTransition(R.anim.enter_right, R.anim.left_out);
    }

    /**
     * A null result only logs, and the loading layout stays on screen.
     */
    @Override
    public void onResult(Result result) {

        if(result == null) {

            Log.e("asyncExtraZip", "não copiou o banco");
            return;
        }

        boolean success = result.getSuccess();
        if (success) {
            // Storing 6 meets the threshold in checkDatabaseAndVersion, so later launches skip
            // extraction.
            database.updateVersion(6, "VERSAO");
            startNextScreen();
        } else {
            String jsonErro = result.getMessage();
            Log.e("callbackUnzip", jsonErro);
            // Closing the splash lets the next launch retry the extraction.
            Toast.makeText(this, "Erro ao preparar as frases, abra o app novamente", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        loadingLayout = findViewById(R.id.constraint_apresentacao_carrega);
        logoLayout = findViewById(R.id.constraint_apresentacao_logo);
        database = new DatabaseHelper(this);

        // The logo shows first; the loading layout replaces it only if extraction is needed.
        showLogoLayout();

        Intent intent = this.getIntent();
        String tela = intent.getStringExtra("tela");
        // A notification launch carries tela plus the tipo_site and site extras, which are copied
        // onto the target intent.
        if (tela != null) {
            Intent it = NotificationHelper.createIntent(tela, this);
            it.putExtra("tipo_site", intent.getStringExtra("tipo_site"));
            it.putExtra("site", intent.getStringExtra("site"));
            startActivity(it);
            finish();
        } else {
            checkDatabaseAndVersion();
        }
    }
}
