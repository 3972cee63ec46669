/*
 * Starts the server with one mute plug-in and checks that the muted sender's chat, messages and
 * /say produce no delivery, while messages to her still carry translations.
 */
package me.bai1.NewTrans;

import static org.junit.Assert.assertFalse;

import org.bukkit.Bukkit;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.earth2me.essentials.Essentials;

import org.maxgamer.maxbans.MaxBans;

import stefanazz.MuteAll;

/** A player muted by Essentials, MaxBans or MuteAllThePlayaz gets no translation and sends nothing. */
public class MuteTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestServer server;

    private void start(String plugin) throws Exception {
        server = new TestServer(folder.getRoot(), TestServer.VERSION_1_7, true, plugin);
        // Alice is made operator so that her /say is stopped only by the mute, not by permission;
        // Bob switches to Spanish so his message to Alice is translated.
        server.type("join Alice", "join Bob", "op Alice", "Bob: /setlang es");
    }

    /** Alice is muted; Bob, who is not, is still translated. */
    private void assertAliceMuted() throws Exception {
        server.type("Alice: hello friends", "Alice: /msg Bob hello", "Bob: /msg Alice hola", "Alice: /r hello",
                "Alice: /say hello");
        // Bob is not muted, so his message reaches Alice with its From tag; waiting for it also
        // lets the typed lines finish before the output is scanned.
        server.expect("[to Alice] [Bob -> Me] (From ES): hello");
        String output = server.output();
        assertFalse(output.contains("Alice (From EN)"));
        assertFalse(output.contains("[Alice -> Me]"));
        assertFalse(output.contains("[Alice] hello"));
    }

    @After
    public void stop() throws Exception {
        // MuteAll.Muted is static, so it is reset before the next test starts another server in
        // the same JVM.
        MuteAll.Muted = false;
        server.stop();
    }

    @Test
    public void essentialsMute() throws Exception {
        start("standin/Essentials.yml");
        ((Essentials) Bukkit.getPluginManager().getPlugin("Essentials")).getUser(Bukkit.getPlayer("Alice")).setMuted(true);
        assertAliceMuted();
    }

    @Test
    public void maxBansMute() throws Exception {
        start("standin/MaxBans.yml");
        ((MaxBans) Bukkit.getPluginManager().getPlugin("MaxBans")).getBanManager().mute("Alice", "CONSOLE");
        assertAliceMuted();
    }

    @Test
    public void muteAllMutesEveryone() throws Exception {
        start("standin/MuteAllThePlayaz.yml");
        MuteAll.Muted = true;
        // With everyone muted, chat is still broadcast untranslated and Bob's private message is
        // not delivered.
        server.type("Alice: hello friends", "Bob: /msg Alice hola");
        server.expect("[to Bob] <Alice> hello friends");
        assertFalse(server.output().contains("From"));
        assertFalse(server.output().contains("[Bob -> Me]"));
    }
}
