/*
 * Checks the storage layer without any screen. It covers Unzipper.unzip on an in-memory zip, bad
 * input and null input, and a DatabaseHelper that reports version 0 without creating the file
 * before extraction. It also checks that phrase draws don't repeat until the ETEMP rows are
 * deleted, and the category list with and without the mixed entry. Tests that need data start from
 * AppHost.installed(); the bare case uses AppHost.linkDataDir().
 */
package tordania.eununca.br;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import tordania.eununca.br.database.DatabaseHelper;
import tordania.eununca.br.files.Unzipper;
import tordania.eununca.br.model.ListItem;
import tordania.eununca.br.model.Result;

/**
 * The extraction and the database rules that the splash and the game pages rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test
    public void unzipSucceedsOnlyForAZipWithEntries() throws Exception {
        Path dir = Files.createTempDirectory("unzip");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The entry is named eununca.db but the target is out.db, so the read below shows that
            // unzip writes under the given file name, not the entry's.
            zip.putNextEntry(new ZipEntry("eununca.db"));
            zip.write("frases".getBytes());
        }
        // The novo folder does not exist yet, so success here also means unzip creates the target
        // folder.
        Result extracted = Unzipper.unzip(new ByteArrayInputStream(bytes.toByteArray()), dir + "/novo/", "out.db");
        assertTrue(extracted.getSuccess());
        assertEquals("frases", Files.readString(dir.resolve("novo/out.db")));

        // Plain text holds no zip entries, so unzip must report failure with an Unzipping error
        // message and leave no file behind.
        Result noEntries = Unzipper.unzip(new ByteArrayInputStream("not a zip".getBytes()), dir + "/", "none.db");
        assertFalse(noEntries.getSuccess());
        assertTrue(noEntries.getMessage().startsWith("Unzipping error"));
        assertFalse(Files.exists(dir.resolve("none.db")));

        // A null stream must come back as a failed Result rather than an exception.
        assertFalse(Unzipper.unzip(null, dir + "/", "null.db").getSuccess());
    }

    @Test
    public void databaseIsNotCreatedBeforeTheExtraction() throws Exception {
        Application app = AppHost.linkDataDir();
        // Asking for the version of a database that isn't there gives 0, and the asking must not
        // create the file.
        assertEquals(0, new DatabaseHelper(app).getVersion("VERSAO"));
        assertFalse(app.getDatabasePath(app.getString(R.string.dbname)).exists());
    }

    @Test
    public void phrasesAreDrawnOnceUntilTheTemporaryRecordsAreDeleted() throws Exception {
        DatabaseHelper database = new DatabaseHelper(AppHost.installed());
        List<String> quente = new ArrayList<>();
        // nextFrase returns null once category 2 is used up; the fixture gives three phrases and
        // all three are distinct.
        for (String frase; (frase = database.nextFrase(2)) != null; ) quente.add(frase);
        assertEquals(3, quente.size());
        assertEquals(3, new HashSet<>(quente).size());

        int mixed = 0;
        while (database.nextFrase(DatabaseHelper.MIXED) != null) mixed++;
        // The mixed draw also ends with null, here after six more phrases once the three
        // category-2 ones are taken.
        assertEquals(6, mixed);

        // Deleting every ETEMP row with TEMP_COD of 0 or more clears the draw record, so a
        // category-2 phrase can come out again.
        database.deleteRows(" ETEMP ", " TEMP_COD >=", "0");
        assertTrue(quente.contains(database.nextFrase(2)));
    }

    @Test
    public void categoriesListTheMixedOneOnlyAsATab() throws Exception {
        DatabaseHelper database = new DatabaseHelper(AppHost.installed());
        // The tab list has four entries with the mixed category first.
        List<ListItem> tabs = database.listFrases(true);
        assertEquals(4, tabs.size());
        assertEquals(DatabaseHelper.MIXED, tabs.get(0).getType());
        // Without the mixed entry three categories remain, Leve first, and none has the MIXED id.
        List<ListItem> spinner = database.listFrases(false);
        assertEquals(3, spinner.size());
        for (ListItem item : spinner) assertNotEquals(DatabaseHelper.MIXED, item.getId());
        assertEquals("Leve", spinner.get(0).getName());
    }
}
