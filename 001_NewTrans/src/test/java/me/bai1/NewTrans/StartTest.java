/*
 * Checks what the plug-in reads and writes across a start, a stop and a restart in the same
 * folder: the config file, the saved languages, and whether players are keyed by UUID or by name
 * according to the version string.
 */
package me.bai1.NewTrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start, stop and join: config.yml, playerLangs.dat, the server version and the default language. */
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Written before the server starts, so the plug-in reads this file instead of creating its
     * own.
     */
    private void config(String text) throws Exception {
        File dataFolder = new File(folder.getRoot(), "NewTrans");
        dataFolder.mkdirs();
        Files.writeString(new File(dataFolder, "config.yml").toPath(), text);
    }

    @Test
    public void startWritesConfigAndARestartKeepsLanguages() throws Exception {
        TestServer server = new TestServer(folder.getRoot());
        assertTrue(server.output().contains("[INFO] [NewTrans] Version detected above 1.7.x, using UUIDs"));
        assertTrue(new File(folder.getRoot(), "NewTrans/config.yml").exists());
        server.type("join Alice", "Alice: /setlang spanish");
        server.stop();

        TestServer again = new TestServer(folder.getRoot());
        again.type("join Alice", "/getlang Alice");
        again.expect("[to CONSOLE] Language of Alice is Spanish");
        again.stop();
        // No (default) line after the restart shows the saved Spanish was loaded rather than the
        // default reassigned at join.
        assertFalse(again.output().contains("(default)"));
    }

    @Test
    public void anUnreadableDataFileIsKeptAside() throws Exception {
        File dataFolder = new File(folder.getRoot(), "NewTrans");
        dataFolder.mkdirs();
        // A data file that is not a map must not stop the start, and the test then requires its
        // bytes moved unchanged to playerLangs.dat.old.
        Files.writeString(new File(dataFolder, "playerLangs.dat").toPath(), "not a map");
        TestServer server = new TestServer(folder.getRoot());
        server.type("join Alice");
        server.stop();
        assertEquals("not a map", Files.readString(new File(dataFolder, "playerLangs.dat.old").toPath()));
    }

    @Test
    public void joinGivesTheConfiguredDefaultLanguage() throws Exception {
        // Klingon matches no Language, so the console falls back to English with a SEVERE log,
        // while the valid Default-Language is given to Alice when she joins.
        config("Permission: \"&cNo.\"\nConsole-Language: Klingon\nDefault-Language: Spanish\n");
        TestServer server = new TestServer(folder.getRoot(), TestServer.VERSION_1_7, false);
        assertTrue(server.output().contains("[SEVERE] [NewTrans] Error setting console language, defaulting to English."));
        server.type("join Alice");
        server.expect("[to Alice] Your language was set to Spanish (default)");
        server.type("/getlang console");
        server.expect("[to CONSOLE] Language of CONSOLE is English");
        server.stop();
    }

    @Test
    public void belowOneSevenPlayersAreKeyedByTheirLowercasedName() throws Exception {
        // A 1.6.4 version string selects username keys, which are lowercased, so alice, ALICE and
        // Alice all reach one record.
        TestServer server = new TestServer(folder.getRoot(), "git-Bukkit-1.6.4-R2.0 (MC: 1.6.4)", false);
        assertTrue(server.output().contains("Version detected below 1.7.x, using USERNAMES"));
        server.type("join Alice", "/setlang alice Spanish");
        server.expect("[INFO] [NewTrans] Language of alice set to default (Spanish)");
        server.type("/getlang ALICE", "/getlang Dave");
        server.expect("[to CONSOLE] Language of ALICE is Spanish");
        server.expect("[to CONSOLE] We don't have a record of Dave playing here. Sorry");
        server.stop();

        // Alice is offline after a restart: a change made now is what she finds when she joins.
        TestServer again = new TestServer(folder.getRoot(), "git-Bukkit-1.6.4-R2.0 (MC: 1.6.4)", false);
        // Alice is offline when /setlang runs, yet her join afterwards must keep German rather
        // than reset her to the default.
        again.type("/setlang Alice German", "join Alice", "/getlang Alice");
        again.expect("[to CONSOLE] Language of Alice is German");
        again.stop();
    }

    @Test
    public void consoleLanguageNoneLeavesOtherTranslationsIntact() throws Exception {
        // Console-Language none must not switch translations off for players: Bob still gets
        // Alice's chat in Spanish.
        config("Permission: \"&cNo.\"\nConsole-Language: none\nDefault-Language: English\n");
        TestServer server = new TestServer(folder.getRoot());
        server.type("join Alice", "join Bob", "Bob: /setlang es", "Alice: hello friends");
        server.expect("[to Bob] Alice (From EN): hola amigos");
        server.stop();
    }
}
