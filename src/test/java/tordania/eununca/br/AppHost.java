package tordania.eununca.br;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import tordania.eununca.br.files.Unzipper;
import tordania.eununca.br.ui.FragmentTabAdapter;
import webservice.WebServiceStub;

/**
 * The host's part that Android would play, for the tests and the start: the app's data folder
 * under /data/data, the web service stand-in, and time for the main looper while background work
 * finishes.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Links /data/data/tordania.eununca.br, the path FileUtils builds, to Robolectric's data dir,
     * and points the web service at a closed local port until a test starts the stand-in.
     */
    public static Application linkDataDir() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Path link = Paths.get("/data/data", app.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, app.getDatabasePath("x").getParentFile().getParentFile().toPath());
        System.setProperty("eununca.baseUrl", "http://127.0.0.1:1");
        return app;
    }

    /**
     * What the splash's first launch leaves: the database extracted, the policy accepted.
     */
    public static Application installed() throws IOException {
        Application app = linkDataDir();
        Unzipper.unzip(app.getAssets().open(app.getString(R.string.nomebancozip)), "/data/data/" + app.getPackageName() + "/databases/", app.getString(R.string.dbname));
        app.getSharedPreferences(app.getString(R.string.myPrefs), 0).edit().putBoolean(app.getString(R.string.TAG_POLITICA_PRIACIDADE), true).commit();
        return app;
    }

    /**
     * Starts the web service stand-in with the shipped version record at the given versao, and
     * points the app at it.
     */
    public static WebServiceStub startStub(int versao, Path outbox) throws IOException {
        Path record = Files.createTempFile("versao", ".properties");
        Files.writeString(record, Files.readString(Paths.get("stubs/webservice/versao.properties")).replaceFirst("versao=\\d+", "versao=" + versao));
        WebServiceStub stub = new WebServiceStub(record, outbox);
        System.setProperty("eununca.baseUrl", stub.baseUrl());
        return stub;
    }

    /**
     * Launches the activity that the intent names, as Android would on startActivity.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /**
     * The view of the main screen's game page at that tab position.
     */
    public static View page(Activity main, int position) {
        return ((FragmentTabAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getItem(position).getView();
    }

    public static String clipboard() {
        return RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Runs the main looper, delayed tasks included, until the condition holds or ten seconds pass.
     */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        return runUntil(condition, 10_000);
    }

    public static boolean runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
