/*
 * Starts with the local translator running, Alice on the default English, Bob on Spanish and Carol
 * on French, then checks that each chat and message path delivers the original plus a copy in each
 * other player's language.
 */
package me.bai1.NewTrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Chat, /say, /msg, /r, /getmsg, language names and reload, with the translate stand-in. */
public class TranslationTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer(folder.getRoot());
        server.type("join Alice", "join Bob", "join Carol", "Bob: /setlang Spanish", "Carol: /setlang fr");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void chatReachesEveryOtherLanguageTranslated() throws Exception {
        server.type("Alice: hello friends");
        server.expect("[to Bob] Alice (From EN): hola amigos");
        server.expect("[to Carol] Alice (From EN): bonjour amis");
        // The sender gets no translated copy of her own line, and Bob's line below is also logged
        // to the console in English.
        assertFalse(server.output().contains("[to Alice] Alice (From"));
        server.type("Bob: hola amigos");
        server.expect("[to Alice] Bob (From ES): hello friends");
        server.expect("[to Carol] Bob (From ES): bonjour amis");
        server.expect("[INFO] [NewTrans] Bob (From ES): hello friends");
    }

    @Test
    public void offStopsTranslationsToThatPlayer() throws Exception {
        server.type("Bob: /newtrans off", "Bob: /newtrans", "Alice: hello friends");
        server.expect("[to Bob] Your local translations are disabled.");
        server.expect("[to Carol] Alice (From EN): bonjour amis");
        assertFalse(server.output().contains("[to Bob] Alice (From"));
    }

    @Test
    public void sayBroadcastsThenTranslates() throws Exception {
        // The translated copies of the console's /say are expected after the replies to the next
        // two commands, so they print later than the plain broadcast.
        server.type("/say hello", "Alice: /say hello", "/say");
        server.expect("[to Bob] [Server] hello");
        server.expect("[to Alice] You do not have permission to use this command.");
        server.expect("[to CONSOLE] Too few parameters. /say <message>");
        server.expect("[to Bob] CONSOLE (From EN): hola");
        server.expect("[to Carol] CONSOLE (From EN): bonjour");
    }

    @Test
    public void msgAndReplyCarryATranslatedCopy() throws Exception {
        server.type("Alice: /msg Bob hello", "Bob: /r hola");
        server.expect("[to Bob] [Alice -> Me] hello");
        // The receiver sees the plain text first and then the translated copy, tagged with its
        // source language.
        server.expect("[to Bob] [Alice -> Me] (From EN): hola");
        server.expect("[to Alice] [Bob -> Me] (From ES): hello");
        // tell and reply are accepted as aliases and CONSOLE can be a message target; the
        // console's copy carries a [NewTrans] prefix and is in English.
        server.type("Bob: /tell CONSOLE hola", "/reply hello");
        server.expect("[to CONSOLE] [NewTrans] [Bob -> Me] (From ES): hello");
        server.expect("[to Bob] [CONSOLE -> Me] (From EN): hola");
    }

    @Test
    public void getmsgTranslatesForTheSenderAlone() throws Exception {
        server.type("Alice: /getmsg from:auto to:fr hola amigos");
        // from:auto reports the detected source in brackets; the three lines after test a missing
        // to:, an unknown code and a missing message, in that order.
        server.expect("[to Alice] Original (AUTO (ES)): hola amigos");
        server.expect("[to Alice] Translated (Into FR): bonjour amis");
        server.type("Alice: /getmsg from:en hi there", "Alice: /getmsg to:fr from:xx hi",
                "Alice: /getmsg from:en");
        server.expect("[to Alice] Parameter not specified. /getmsg <from> <unknown> <message>");
        server.expect("[to Alice] Language not found. /getmsg <from> <to> <message>");
        server.expect("[to Alice] Too few parameters. /getmsg <a> <b> <message>");
    }

    @Test
    public void aLanguageNamedInAnotherTongueIsFound() throws Exception {
        server.type("Alice: /setlang francés");
        server.expect("[to Alice] Your language was changed to French (Français)");
    }

    @Test
    public void aFailedRequestWhileConnectedLeavesMessagesAndLanguageNamesWorking() throws Exception {
        // The translator stops while the plug-in still counts itself connected, so each path meets
        // a failed request: the message is delivered plain, a language named in English is still
        // found, and /getmsg reports no connection.
        server.stopTranslator();
        server.type("Alice: /msg Bob hello", "Alice: /setlang german", "Carol: /getmsg from:fr to:en bonjour");
        server.expect("[to Bob] [Alice -> Me] hello");
        server.expect("[to Alice] Your language was changed to German (Deutsch)");
        server.expect("[to Carol] There is no Google API connection right now. Please try again soon");
        assertFalse(server.output().contains("internal error"));
    }

    @Test
    public void reloadReportsTheConnectionAndTranslatesChatOnce() throws Exception {
        server.type("/newtrans reload", "Alice: /newtrans reload");
        server.expect("[to CONSOLE] [NewTrans] Plugin reloaded successfully and is connected to the Google API.");
        server.expect("[to Alice] You do not have permission to use this command.");
        server.type("Alice: hello", "Alice: friends");
        server.expect("[to Bob] Alice (From EN): amigos");
        // Counts occurrences by splitting: one hola copy gives two pieces, so 1, and a second copy
        // of the same line would make it 2. The amigos expectation first waits until the second
        // chat line has been handled.
        assertEquals(1, server.output().split("Alice \\(From EN\\): hola").length - 1);
    }
}
