/*
 * Drives the NewTrans commands through a TestServer started without a translator, so every path
 * that would reach the translate endpoint reports no connection instead. Each test types lines as
 * players or as the console, then expects replies in the order they print, because expect only
 * searches forward from the end of the previous match.
 */
package me.bai1.NewTrans;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The commands and their error paths, with no connection to the translate endpoint. */
public class CommandsTest {
    /**
     * A fresh folder per test means config.yml and playerLangs.dat start absent, so each player
     * begins on the default, English.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer(folder.getRoot(), TestServer.VERSION_1_7, false);
        // Joining first matters: /setlang for a player who never joined answers that they have
        // never been here, as the Dave lines show.
        server.type("join Alice", "join Bob");
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    @Test
    public void newtransShowsStatusAndTurnsTranslationsOff() throws Exception {
        // Lines without a name prefix run as CONSOLE, which may not change its own language but
        // may reload; the reload reply admits there is no API connection because this server
        // started with translation off.
        server.type("Alice: /newtrans", "Alice: /newtrans off", "Alice: /newtrans", "/newtrans none",
                "Alice: /newtrans a b", "Alice: /newtrans x", "/newtrans reload");
        server.expect("[to Alice] Your language is English (EN).");
        server.expect("[to Alice] | /setlang <language>");
        server.expect("[to Alice] Successfully disabled local translations.");
        server.expect("[to Alice] Your local translations are disabled.");
        server.expect("[to CONSOLE] Console and CmdBlocks cannot change language via commands.");
        // The usage strings are compared character for character, punctuation included, so editing
        // a message text breaks these expectations.
        server.expect("[to Alice] Too many parameters. /newtrans >a> <unknowns>");
        server.expect("[to Alice] Invalid argument. Do /newtrans");
        server.expect("[to CONSOLE] [NewTrans] Plugin reloaded successfully however is not connected to the Google API.");
    }

    @Test
    public void setlangSetsTheSendersOrWithPermissionAnotherPlayersLanguage() throws Exception {
        // Bob's first two-argument /setlang is refused as too many parameters because he is not
        // yet operator; after op Bob the same line changes Alice's language and tells both
        // players.
        server.type("Alice: /setlang spanish", "Bob: /setlang Alice German", "op Bob", "Bob: /setlang Alice German",
                "Bob: /setlang Dave French", "Bob: /setlang Alice klingon", "Alice: /setlang off", "Alice: /setlang",
                "Alice: /setlang a b c", "/setlang French");
        server.expect("[to Alice] Your language was changed to Spanish (Español)");
        server.expect("[to Bob] Too many parameters. /setlang <language> <unknowns>");
        server.expect("[to Bob] You changed Alice's language to German (Deutsch)");
        server.expect("[to Alice] Bob changed your language to German (Deutsch)");
        server.expect("[to Bob] We cannot set the language of a player who's never been here before.");
        server.expect("[to Bob] Language not found. /setlang <player> <language>");
        server.expect("[to Alice] Please disable translations using /newtrans off");
        server.expect("[to Alice] Too few parameters. /setlang [language]");
        server.expect("[to Alice] Too many parameters. /setlang <language> <unknowns>");
        server.expect("[to CONSOLE] Console and CmdBlocks cannot change their language via commands.");
    }

    @Test
    public void getlangAndLangreportTellLanguagesInEachForm() throws Exception {
        // es is accepted as a code; the name given to /getlang is echoed as typed, so alice prints
        // lowercase, server resolves to CONSOLE, and the iso3 and ISO2 options match in any case.
        server.type("Alice: /setlang es", "/getlang Alice", "/getlang alice iso3", "Bob: /getlang server ISO2",
                "/getlang Dave", "Bob: /getlang", "/langreport script");
        server.expect("[to CONSOLE] Language of Alice is Spanish");
        server.expect("[to CONSOLE] Language of alice is SPA");
        server.expect("[to Bob] Language of CONSOLE is EN");
        server.expect("[to CONSOLE] We don't have a record of Dave playing here. Sorry");
        server.expect("[to Bob] Too few parameters. /getlang <player>");
        server.expect("[to CONSOLE] Language of CONSOLE is English");
        server.expect("[to CONSOLE] Language of Alice is Español");
        server.expect("[to CONSOLE] Language of Bob is English");
    }

    @Test
    public void languagesAndLanginfoDescribeLanguages() throws Exception {
        // Only the opening entries of the /languages list are checked, in the declaration order of
        // Language.
        server.type("Alice: /languages", "Alice: /languages iso3", "Alice: /languages x", "Alice: /languages iso2 x",
                "Alice: /langinfo fra", "Alice: /langinfo", "Alice: /langinfo klingon", "Alice: /langinfo french x");
        server.expect("[to Alice] Off, Auto, Afrikaans, Albanian");
        server.expect("[to Alice] NONE, AUTO, AFR, SQI");
        server.expect("[to Alice] Argument invalid. Valid arguments are ISO2 or ISO3.");
        server.expect("[to Alice] Too many parameters. /languages<unknowns>");
        server.expect("[to Alice] Language name: French");
        server.expect("[to Alice] Language ISO 639-2: FR");
        server.expect("[to Alice] Language ISO 639-3: FRA");
        server.expect("[to Alice] Language name in relevant script: Français");
        server.expect("[to Alice] Too few parameters. /langinfo <language>");
        server.expect("[to Alice] Language not found. /langinfo <language>");
        server.expect("[to Alice] Too many parameters. /langinfo <language><unknowns>");
    }

    @Test
    public void messagesGoUntranslatedAndGetmsgRefusesWithoutAConnection() throws Exception {
        // Without a connection, /whisper and /reply deliver the plain text with no From tag, and
        // francés, which TranslationTest finds with a connection, is not found.
        server.type("Alice: /whisper Bob hi there", "Bob: /reply hello", "Alice: /m", "Alice: /msg Dave hi",
                "/r hi", "Alice: /getmsg from:en to:es hi", "Alice: /setlang francés");
        server.expect("[to Bob] [Alice -> Me] hi there");
        server.expect("[to Alice] [Bob -> Me] hello");
        server.expect("[to Alice] Not enough parameters. /msg <player> <message>");
        server.expect("[to Alice] Player is not online. /msg <player> <message>");
        server.expect("[to CONSOLE] You have no-one to reply to :(");
        server.expect("[to Alice] There is no Google API connection right now. Please try again soon");
        server.expect("[to Alice] Language not found. /setlang <language>");
    }
}
