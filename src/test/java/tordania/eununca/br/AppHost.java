package tordania.eununca.br;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Android would play, for the tests and the start: the app's data folder
 * under /data/data, and time for the main looper while background work finishes.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Links /data/data/tordania.eununca.br, the path FileUtils builds, to Robolectric's data dir.
     */
    public static Application linkDataDir() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Path link = Paths.get("/data/data", app.getPackageName());
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, app.getDatabasePath("x").getParentFile().getParentFile().toPath());
        return app;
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
